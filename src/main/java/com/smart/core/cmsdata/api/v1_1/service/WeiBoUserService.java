/*
 * Interface with no methods, so it offers no requests.
 */
package com.smart.core.cmsdata.api.v1_1.service;

public interface WeiBoUserService {
}
