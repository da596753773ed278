// One system configuration entry the backend stand-in holds (type, key, value).
package com.talrivan.stubs.backend;

public class ConfigEntry {
    public int id;
    public String type = "BASIC_CONFIG";
    public String keyName = "";
    public String value = "";
    public int sort;
    public int status = 1;
    public String channelNo = "";
    public String description = "";
}
