// Stand-in for the Baidu Location SDK (com.baidu.location). Not the real SDK.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reports the newest last-known position of Android's GPS/network providers to the registered
 * listeners, on the main thread. With no position (or no permission) it reports loc type 62.
 * With a scan span of 1000 ms or more it repeats until stop().
 */
public class LocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.getScanSpan() >= 1000) {
                mainHandler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? new LocationClientOption(option) : new LocationClientOption();
    }

    public LocationClientOption getLocOption() {
        return new LocationClientOption(option);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(report);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation locate() {
        LocationClientOption.LocationMode mode = option.getLocationMode();
        boolean useGps = option.isOpenGps() && mode != LocationClientOption.LocationMode.Battery_Saving;
        boolean useNetwork = mode != LocationClientOption.LocationMode.Device_Sensors;
        Location best = null;
        int bestType = BDLocation.TypeCriteriaException;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            if (useGps) {
                Location gps = lastKnown(manager, LocationManager.GPS_PROVIDER);
                if (gps != null) {
                    best = gps;
                    bestType = BDLocation.TypeGpsLocation;
                }
            }
            if (useNetwork) {
                Location net = lastKnown(manager, LocationManager.NETWORK_PROVIDER);
                if (net != null && (best == null || net.getTime() > best.getTime())) {
                    best = net;
                    bestType = BDLocation.TypeNetWorkLocation;
                }
            }
        }
        // No address is ever set on the result, even when isNeedAddress is on, whereas the Baidu
        // SDK fills in the address in that case.
        BDLocation result = new BDLocation();
        long time = System.currentTimeMillis();
        if (best != null) {
            // Latitude and longitude are copied as Android gives them (WGS84), and the option's
            // coorType is never read; the Baidu SDK returns them in that coordinate type, gcj02
            // unless set otherwise.
            result.setLatitude(best.getLatitude());
            result.setLongitude(best.getLongitude());
            result.setLocType(bestType);
            if (best.getTime() > 0) {
                time = best.getTime();
            }
        } else {
            result.setLocType(BDLocation.TypeCriteriaException);
        }
        result.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time)));
        return result;
    }

    private static Location lastKnown(LocationManager manager, String provider) {
        try {
            return manager.getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
