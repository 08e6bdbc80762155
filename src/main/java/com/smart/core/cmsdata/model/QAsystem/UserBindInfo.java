/*
 * Wraps a BindInfo with two int fields, hasbind and userinfoid, as a BaseInfo subtype; both fields
 * default to 0 until set.
 */
package com.smart.core.cmsdata.model.QAsystem;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class UserBindInfo extends BaseInfo {

	
	private BindInfo data; 


	public BindInfo getData() {
		return data;
	}

	public void setData(BindInfo data) {
		this.data = data;
	}
	
	
	/**
	 * Non-static inner class, so it needs an enclosing UserBindInfo instance.
	 */
	public class BindInfo{
		
		
		private int hasbind; 
		private int userinfoid; 
		
		
		public void setHasbind(int hasbind){
			this.hasbind = hasbind; 
		}
		
		public int getHasbind(){
			return this.hasbind; 
		}
		
		public void setUserinfoid(int userinfoid){
			this.userinfoid = userinfoid; 
		}
		
		public int getUserinfoid(){
			return this.userinfoid; 
		}
		

		
	}
	
}
