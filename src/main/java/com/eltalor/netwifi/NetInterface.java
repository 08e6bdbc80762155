/*
 * Callback that NetWifiTool uses to report Wi-Fi being enabled (true) or disabled (false).
 */
package com.eltalor.netwifi;

/**
 * 网络可用
 *
 */
public interface NetInterface {
    void isHasNet(boolean isHasNet);

}
