// Stand-in for the Baidu location SDK: there is no location service; start() never reports a fix.
package com.baidu.location;

import android.content.Context;

public class LocationClient {

    private BDLocationListener listener;
    private LocationClientOption option;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
    }
}
