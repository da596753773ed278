// One recommended boarding point the backend stand-in holds; near-point queries measure from it.
package com.talrivan.stubs.backend;

public class BoardingPoint {
    public String id = "";
    public String title = "";
    public String address = "";
    public String category = "";
    public Location location = new Location();
    public AdInfo adInfo = new AdInfo();

    public static class Location {
        public double lat;
        public double lng;
    }

    public static class AdInfo {
        public String adcode;
        public String province;
        public String city;
        public String district;
    }
}
