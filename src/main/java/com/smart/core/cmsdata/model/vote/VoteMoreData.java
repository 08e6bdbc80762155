/*
 * Wraps a further list of vote entries by reusing VoteData.Items; data stays null until setData
 * stores a list.
 */
package com.smart.core.cmsdata.model.vote;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class VoteMoreData extends BaseInfo{
    private List<VoteData.Items> data;//投票子项列表
    public List<VoteData.Items> getData() {
        return data;
    }
    public void setData(List<VoteData.Items> data) {
        this.data = data;
    }
}
