/*
 * Wraps a list of Mysupportinfo.Support entries as the data field of a BaseInfo subclass; data
 * stays null until set.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

/**
 * 功能描述: 我的挺他列表<br>
 */
public class SupportList extends BaseInfo {

	private List<Mysupportinfo.Support> data;

	public List<Mysupportinfo.Support> getData() {
		return data;
	}

	public void setData(List<Mysupportinfo.Support> data) {
		this.data = data;
	}


}
