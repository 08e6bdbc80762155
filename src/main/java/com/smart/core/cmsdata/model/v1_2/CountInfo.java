/*
 * Adds no fields or methods, so it carries only what BaseInfo from v1_1 defines.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class CountInfo extends BaseInfo {
}
