package com.fenmevan.feidi.passenger;

/**
 * The app's build settings, which GlobalConfiguration reads by reflection. The backend is one host
 * (host:port) that serves every domain: the setting feidi.serverHost points it at a machine, this
 * one unless told otherwise.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.fenmevan.feidi.passenger";
    public static final String BUILD_TYPE = "feidi_release";
    public static final int VERSION_CODE = 20211210;
    public static final String VERSION_NAME = "3.13.1";

    public static final String APP_SOURCE = "feidi";
    public static final String UPDATE_DEVICE_TYPE = "android";
    public static final String WX_APP_ID = "";
    public static final String WX_APP_SECRET = "";
    public static final String MCH_ID = "";
    public static final String API_KEY = "";
    public static final String key = "";
    public static final Boolean LOG_DEBUG = false;
    public static final String HTTP = "http://";
    public static final String SERVER_HOST = System.getProperty("feidi.serverHost", "localhost");
    public static final String UPDATESERVER = SERVER_HOST;
    public static final String MSG_SERVER_IP = SERVER_HOST;
    public static final String PORT = "";
    public static final Integer UDP_PORT = 0;
    public static final String HTML_PORT = "";
    public static final String UPLOAD_PORT = "";
    public static final String LOCATION_IP = SERVER_HOST;
    public static final String LOCATION_PORT = "";
}
