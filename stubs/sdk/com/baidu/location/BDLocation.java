// Stand-in for the Baidu Location SDK (com.baidu.location). Not the real SDK.
package com.baidu.location;

/**
 * One position report. Coordinates are the ones Android's LocationManager gives (no datum
 * conversion, whatever coordinate type was asked for); address fields stay empty unless set.
 */
public class BDLocation {
    /** Position from the GPS provider. */
    public static final int TypeGpsLocation = 61;
    /** No position could be found. */
    public static final int TypeCriteriaException = 62;
    /** Position from the network provider. */
    public static final int TypeNetWorkLocation = 161;

    private double latitude;
    private double longitude;
    private int locType = TypeCriteriaException;
    private String time = "";
    private String addrStr = "";
    private String province = "";
    private String city = "";
    private String district = "";

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }

    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }

    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }

    /** Time of the fix as "yyyy-MM-dd HH:mm:ss". */
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }

    public String getAddrStr() { return addrStr; }
    public void setAddrStr(String addrStr) { this.addrStr = addrStr; }

    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }

    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }

    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
}
