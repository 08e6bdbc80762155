/*
 * Holds the details of one exam attempt as a BaseInfo subtype. Its data is an Examdetails with
 * answer totals, time values and a list of Details entries, each keyed by orderid and subjectid
 * with an int result.
 */
package com.smart.core.cmsdata.model.QAsystem;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class Userexamdetails extends BaseInfo {

	
	private Examdetails data; 


	public Examdetails getData() {
		return data;
	}

	public void setData(Examdetails data) {
		this.data = data;
	}
	
	
	public class Examdetails{
		
		
		private int examid; 
		private int corrects; 
		private int errors; 
		private long starttime; 
		private long endtime; 
		/**
		 * Null until setDetails; the same list reference is stored and returned, so callers share
		 * it.
		 */
		private List<Details> details; 
		
		
		public void setExamid(int examid){
			this.examid = examid; 
		}
		
		public int getExamid(){
			return this.examid; 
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
		
		public void setEndtime(long endtime){
			this.endtime = endtime; 
		}
		
		public long getEndtime(){
			return this.endtime; 
		}
		
		public void setDetails(List<Details> details){
			this.details = details; 
		}
		
		public List<Details> getDetails(){
			return this.details; 
		}
		
		

		
		
	}
	
	
	/**
	 * Declared beside Examdetails inside Userexamdetails rather than nested in it, and non-static,
	 * so each Details needs an enclosing Userexamdetails instance.
	 */
	public class Details{
		
		private int orderid; 
		private int subjectid; 
		/**
		 * Stored as a plain int that defaults to 0; no mapping to correct or wrong is applied
		 * here.
		 */
		private int result; 
		
		public void setOrderid(int orderid){
			this.orderid = orderid; 
		}
		
		public int getOrderid(){
			return this.orderid; 
		}
		
		public void setSubjectid(int subjectid){
			this.subjectid = subjectid; 
		}
		
		public int getSubjectid(){
			return this.subjectid; 
		}
		
		public void setResult(int result){
			this.result = result; 
		}
		
		public int getResult(){
			return this.result; 
		}
		
		
	}
	
}
