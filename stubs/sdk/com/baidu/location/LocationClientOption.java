// Stand-in for the Baidu Location SDK (com.baidu.location). Not the real SDK.
package com.baidu.location;

/** Settings for a {@link LocationClient}. */
public class LocationClientOption {
    /** Which providers to ask: both, network only, or GPS only. */
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan = 0;
    private boolean needAddress = false;
    private boolean openGps = false;

    public LocationClientOption() {
    }

    /** Copy constructor. */
    public LocationClientOption(LocationClientOption other) {
        locationMode = other.locationMode;
        coorType = other.coorType;
        scanSpan = other.scanSpan;
        needAddress = other.needAddress;
        openGps = other.openGps;
    }

    public void setLocationMode(LocationMode mode) { locationMode = mode; }
    public LocationMode getLocationMode() { return locationMode; }

    /** Kept as given; the stand-in does not convert coordinates. */
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public String getCoorType() { return coorType; }

    /** Milliseconds between reports; below 1000 means one report per start(). */
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public int getScanSpan() { return scanSpan; }

    /** Kept as given; the stand-in leaves address fields empty. */
    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
    public boolean isNeedAddress() { return needAddress; }

    /** When false, the GPS provider is not asked. */
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public boolean isOpenGps() { return openGps; }
}
