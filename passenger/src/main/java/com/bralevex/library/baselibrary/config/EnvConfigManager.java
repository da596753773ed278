package com.bralevex.library.baselibrary.config;

/**
 * The hosts the app talks to; EnvConfig.changeEnv sets them, EnvironmentTask chooses the environment.
 */
public class EnvConfigManager {
    public static String baseUrl = "";
    public static String webUrl = "";
    public static String fileUrl = "";
    public static String integralUrl = "";
    public static String tcpHost = "";
    public static int tcpPort;

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getWebUrl() {
        return webUrl;
    }

    public static String getFileUrl() {
        return fileUrl;
    }

    public static String getTcpHost() {
        return tcpHost;
    }
}
