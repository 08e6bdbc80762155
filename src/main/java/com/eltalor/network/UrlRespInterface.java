/*
 * Callback that receives the non-empty string NetLess or URLGETHtml produce.
 */
package com.eltalor.network;

/**
 * 网络地址加载完毕
 *
 *
 */
public interface UrlRespInterface {
    void setResp(String str);
}
