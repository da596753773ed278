// One call-car geo fence the backend stand-in holds; fence is "lat,lng;lat,lng;...".
package com.talrivan.stubs.backend;

public class Fence {
    public long paxGeoFenceId;
    public String fenceNo;
    public String brandNo;
    public String brandName;
    public String cityCode;
    public String cityName;
    public Integer category;
    public Integer tag;
    public String name;
    public String fence;
    public Integer status;
    public String remark;
}
