/*
 * BaseInfo subtype whose data is a single TalkMainDetail; the field is public, so it can also be
 * set without calling setData.
 */
package com.smart.core.cmsdata.model.talk;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class TalkMainDetailInfo extends BaseInfo{

	public TalkMainDetail data;

	public TalkMainDetail getData() {
		return data;
	}
	
	public void setData(TalkMainDetail data) {
		this.data = data;
	}
}
