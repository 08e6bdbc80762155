/*
 * Declares no members and adds only a distinct type over BaseInfo.
 */
package com.smart.core.cmsdata.model.v1_1;

public class UGCBaoliaoRequst extends BaseInfo {
}
