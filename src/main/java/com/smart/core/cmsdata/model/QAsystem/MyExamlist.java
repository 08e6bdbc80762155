/*
 * Holds a list of MyExam records as a BaseInfo subtype. Each record adds counts of correct and
 * wrong answers, start and end time values and a result code to the basic exam fields.
 */
package com.smart.core.cmsdata.model.QAsystem;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class MyExamlist extends BaseInfo {

	
	/**
	 * Null until setData; the getter hands back the stored list itself.
	 */
	private List<MyExam> data; 


	public List<MyExam> getData() {
		return data;
	}

	public void setData(List<MyExam> data) {
		this.data = data;
	}
	
	
	/**
	 * Non-static inner class, so a MyExam can only be built with an enclosing MyExamlist instance.
	 */
	public class MyExam{
		
		
		private int id; 
		private String name; 
		private String defaultpic; 
		private int subjectnum; 
		/**
		 * corrects and errors are stored independently, and nothing here checks that they add up
		 * to subjectnum.
		 */
		private int corrects; 
		private int errors; 
		private long starttime; 
		/**
		 * endtime is an int while starttime is a long, so the setter only accepts values up to
		 * 2147483647.
		 */
		private int endtime; 
		private int result; 
		
		
		public void setId(int id){
			this.id = id; 
		}
		
		public int getId(){
			return this.id; 
		}
		
		public void setDefaultpic(String defaultpic){
			this.defaultpic = defaultpic; 
		}
		
		public String getDefaultpic(){
			return this.defaultpic; 
		}
		
		public void setName(String name){
			this.name = name; 
		}
		
		public String getName(){
			return this.name; 
		}
		
		public void setSubjectnum(int subjectnum){
			this.subjectnum = subjectnum; 
		}
		
		public int getSubjectnum(){
			return this.subjectnum; 
		}
		
		public void setCorrects(int corrects){
			this.corrects = corrects; 
		}
		
		public int getCorrects(){
			return this.corrects; 
		}
		
		public void setErrors(int errors){
			this.errors = errors; 
		}
		
		public int getErrors(){
			return this.errors; 
		}
		
		public void setStarttime(long starttime){
			this.starttime = starttime; 
		}
		
		public long getStarttime(){
			return this.starttime; 
		}
		
		public void setEndtime(int endtime){
			this.endtime = endtime; 
		}
		
		public int getEndtime(){
			return this.endtime; 
		}
		
		public void setResult(int result){
			this.result = result;
		}
		
		public int getResult(){
			return this.result; 
		}
		

		
	}
	
}
