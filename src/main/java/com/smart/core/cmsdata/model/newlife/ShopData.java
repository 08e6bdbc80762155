/*
 * BaseInfo subtype whose data is a Side holding two lists, banner entries and item entries, both
 * typed by nested classes of NewLifeData.
 */
package com.smart.core.cmsdata.model.newlife;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class ShopData extends BaseInfo {
	
	private Side data;

	public Side getData() {
		return data;
	}

	public void setData(Side data) {
		this.data = data;
	}
	
	/**
	 * Non-static inner class; both lists stay null until their setters run, and each getter
	 * returns the stored list itself.
	 */
	public class Side{
		private List<NewLifeData.NewLifeBanner> banner;
		private List<NewLifeData.NewLifeItem> items;
		
		public void setBanner(List<NewLifeData.NewLifeBanner> banner){
			this.banner = banner;
		}
		
		public List<NewLifeData.NewLifeBanner> getBanner(){
			return this.banner;
		}
		
		public void setItems(List<NewLifeData.NewLifeItem> items){
			this.items = items;
		}
		
		public List<NewLifeData.NewLifeItem> getItems(){
			return this.items;
		}
		
		
	}
	
}
