/*
 * Holds a list of exam summaries as a BaseInfo subtype; each Examlistinfo carries an id, name,
 * picture, subject count and three time values through plain accessors.
 */
package com.smart.core.cmsdata.model.QAsystem;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class Examlist extends BaseInfo {

	
	/**
	 * The same List reference is stored and returned, so changes a caller makes to the list after
	 * setData show through getData; the field is null until set.
	 */
	private List<Examlistinfo> data; 


	public List<Examlistinfo> getData() {
		return data;
	}

	public void setData(List<Examlistinfo> data) {
		this.data = data;
	}
	
	
	/**
	 * Non-static inner class, so instances need an enclosing Examlist.
	 */
	public class Examlistinfo{
		
		
		private int id; 
		private String name; 
		private String defaultpic; 
		private int subjectnum; 
		private long endtime; 
		private long addtime; 
		/**
		 * Declared long here, while ExamInfoData keeps limittime as an int; the accessor pair
		 * below also uses long.
		 */
		private long limittime; 
		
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
		
		public void setEndtime(long endtime){
			this.endtime = endtime; 
		}
		
		public long getEndtime(){
			return this.endtime; 
		}
		
		public void setLimittime(long limittime){
			this.limittime = limittime; 
		}
		
		public long getLimittime(){
			return this.limittime; 
		}
		
		public void setAddtime(long addtime){
			this.addtime = addtime; 
		}
		
		public long getAddtime(){
			return this.addtime; 
		}

		
	}
	
}
