// Stand-in for the Baidu Location SDK (com.baidu.location). Not the real SDK.
package com.baidu.location;

/** Receives the positions a {@link LocationClient} finds, on the main thread. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
