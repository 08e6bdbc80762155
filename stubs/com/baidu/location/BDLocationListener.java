// Stand-in for the Baidu location SDK: location callbacks.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
