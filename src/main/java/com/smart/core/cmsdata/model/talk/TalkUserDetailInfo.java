/*
 * BaseInfo subtype whose public data field holds one TalkUserDetailBean, readable and writable
 * either directly or through the accessors.
 */
package com.smart.core.cmsdata.model.talk;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class TalkUserDetailInfo extends BaseInfo{

	public TalkUserDetailBean data;

	public TalkUserDetailBean getData() {
		return data;
	}

	public void setData(TalkUserDetailBean data) {
		this.data = data;
	}
	
}
