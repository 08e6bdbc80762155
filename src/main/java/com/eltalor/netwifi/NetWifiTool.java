/*
 * Reports Wi-Fi state changes and connectivity checks to a single NetInterface callback.
 * getInstance builds a lazy singleton that keeps the callback passed on its first call.
 * isNetworkAvailable asks ConnectivityManager, using $.sAppContext, whether the active network is
 * connected. initBroadcastReceiver registers an inner receiver for Wi-Fi state broadcasts, and
 * that receiver calls the callback. removeBroadcastReceiver must later be called with a context to
 * unregister it.
 */
package com.eltalor.netwifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.eltalor.tools.$;

/**
 * 网络管理
 *
 */
public class NetWifiTool {

    private static NetWifiTool wifiTool;

    public NetWifiTool.NetworkConnectChangedReceiver netReceiver;

    public NetInterface netInterface;


    private NetWifiTool(NetInterface inNet) {
        netInterface = inNet;
    }

    /**
     * Not synchronized. inNet is used only when the instance is first created, so later arguments
     * are ignored and the first callback stays in place.
     */
    public static NetWifiTool getInstance(NetInterface inNet) {
        if (wifiTool == null) {
            wifiTool = new NetWifiTool(inNet);
        }
        return wifiTool;
    }

    // 是否有连接
    public boolean isNetworkAvailable() {
        Context context = $.sAppContext;
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // 获取网络连接管理的对象
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // No active network (null info) gives false, and so does a network that is not
            // connected. Both isConnected and a CONNECTED state are required before true is
            // returned.
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;

    }

    // 监听wifi状态变化
    public void initBroadcastReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // An existing receiver object is reused, so only one receiver instance exists per
        // NetWifiTool.
        if (netReceiver == null) {
            netReceiver = new NetWifiTool.NetworkConnectChangedReceiver();
        }
        context.registerReceiver(netReceiver, filter);
    }

    public void removeBroadcastReceiver(Context context) {
        if (netReceiver != null) {
            context.unregisterReceiver(netReceiver);
            // Clearing the field makes a second remove a no-op and lets the next
            // initBroadcastReceiver create a fresh receiver.
            netReceiver = null;
        }
    }

    /**
     * Inner, non-static class, so it reads the outer netInterface when each broadcast arrives.
     */
    public class NetworkConnectChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // A broadcast without the extra defaults to DISABLING, which does nothing. Only
                // ENABLED (true) and DISABLED (false) reach the callback.
                switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                        WifiManager.WIFI_STATE_DISABLING)) {
                    // 正在开启
                    case WifiManager.WIFI_STATE_ENABLING:
                        break;
                    // 已经开启
                    case WifiManager.WIFI_STATE_ENABLED:
                        if (netInterface != null) {
                            netInterface.isHasNet(true);
                        }
                        break;
                    // 已经关闭
                    case WifiManager.WIFI_STATE_DISABLED:
                        if (netInterface != null) {
                            netInterface.isHasNet(false);
                        }
                        break;
                    case WifiManager.WIFI_STATE_DISABLING:
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        break;
                }

            }
        }
    }
}
