/*
 * BaseInfo subtype that carries a list of TalkCommentBean entries in data.
 */
package com.smart.core.cmsdata.model.talk;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class TalkCommentInfo extends BaseInfo{

	/**
	 * Public as well as wrapped by accessors, so direct writes bypass setData.
	 */
	public List<TalkCommentBean> data;

	public List<TalkCommentBean> getData() {
		return data;
	}

	public void setData(List<TalkCommentBean> data) {
		this.data = data;
	}
	
}
