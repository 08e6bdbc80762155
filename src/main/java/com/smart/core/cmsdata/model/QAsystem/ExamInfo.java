/*
 * Holds one exam record as a BaseInfo subtype whose data field carries an ExamInfoData. Callers
 * set and read it only through plain accessors, and nothing in the class validates or converts the
 * values.
 */
package com.smart.core.cmsdata.model.QAsystem;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class ExamInfo extends BaseInfo {

	
	/**
	 * Null until setData is called; getData returns the stored reference itself, not a copy.
	 */
	private ExamInfoData data; 


	public ExamInfoData getData() {
		return data;
	}

	public void setData(ExamInfoData data) {
		this.data = data;
	}
	
	
	/**
	 * Non-static inner class, so each ExamInfoData instance can only be created with an enclosing
	 * ExamInfo instance.
	 */
	public class ExamInfoData{
		
		
		/**
		 * Numeric fields default to 0 and String fields to null until they are set, so a 0 read
		 * back here cannot be told apart from a value that was never set.
		 */
		private int id; 
		private String name; 
		private String defaultpic; 
		private String details; 
		private int subjectnum; 
		private long endtime; 
		private long addtime; 
		private int limittime; 
		private int status; 
		private int selfexam; 
		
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
		
	
		
		public void setDetails(String details){
			this.details = details; 
		}
		
		public String getDetails(){
			return this.details; 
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
		
		public void setLimittime(int limittime){
			this.limittime = limittime; 
		}
		
		public int getLimittime(){
			return this.limittime; 
		}
		
		public void setStatus(int status){
			this.status = status; 
		}
		
		public int getStatus(){
			return this.status; 
		}
		
		public void setAddtime(long addtime){
			this.addtime = addtime; 
		}
		
		public long getAddtime(){
			return this.addtime; 
		}
		
		public void setSelfexam(int selfexam){
			this.selfexam = selfexam;
		}
		
		public int getSelfexam(){
			return this.selfexam; 
		}

	}
	
}
