/*
 * BaseInfo subtype whose data is a list of NewLifeData.NewLifeSidelist entries; the list is stored
 * and returned by reference and is null until set.
 */
package com.smart.core.cmsdata.model.newlife;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class ListSideData extends BaseInfo {
	
	private List<NewLifeData.NewLifeSidelist> data;

	public List<NewLifeData.NewLifeSidelist> getData() {
		return data;
	}

	public void setData(List<NewLifeData.NewLifeSidelist> data) {
		this.data = data;
	}
}
