package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

/**
 * 投诉建议列表返回的信息
 *
 */
public class InteractiveList extends BaseInfo {
}
