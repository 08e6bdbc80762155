/*
 * BaseInfo subtype whose data is a list of NewLifeData.NewLifeItem, the same element type that
 * ShopData.Side uses for items.
 */
package com.smart.core.cmsdata.model.newlife;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class ShopMoreData extends BaseInfo {
	
	private List<NewLifeData.NewLifeItem> data;

	public List<NewLifeData.NewLifeItem> getData() {
		return data;
	}

	public void setData(List<NewLifeData.NewLifeItem> data) {
		this.data = data;
	}
}
