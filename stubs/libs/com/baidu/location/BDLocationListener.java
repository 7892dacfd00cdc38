package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location), which no
 * registry serves. Called on the main thread with each location the client reports.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation bdLocation);
}
