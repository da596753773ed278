package unnamed;

import java.lang.reflect.Field;

/**
 * The app's settings: GlobalConfiguration copies them from the app's BuildConfig and derives the
 * server and page URLs from them.
 */
public class AppConfig {
    /** The ad kind the splash asks for. */
    public static final String AD_TYPE = "1";
    /** Where downloaded files (the map style) and the car icons are kept. */
    public static String FILE_DIR = System.getProperty("java.io.tmpdir") + "/feidi/";
    public static String carIconDir = FILE_DIR + "car_icon/";

    public static String appSource;
    public static String updateDeviceType;
    public static String wxAppId;
    public static String wxAppSecret;
    public static String mchId;
    public static String apiKey;
    public static String key;
    public static boolean isDebug;
    public static String serverHost;
    public static String updateServer;
    public static String msgServerIp;
    public static String http;
    public static String port;
    public static Integer udpPort;
    public static String htmlPort;
    public static String uploadPort;
    public static String locationIp;
    public static String locationPort;

    public static String baseUrl = "";
    public static String taxiAdminUrl;
    public static String taxiAdminApiUrl;
    public static String taxiUrl;
    public static String rentUrl;
    public static String apiUrl;
    public static String passengerHelpUrl;
    public static String passengerAgreementUrl;
    public static String normalRoleUrl;
    public static String rentRoleUrl;
    public static String planeRoleUrl;
    public static String shareInvitationUrl;
    public static String showInfoUrl;
    public static String cancelRuleUrl;
    public static String complaintInfoUrl;

    /** The logged-in passenger, 0 when nobody is logged in. */
    public static long userId;

    /** The value of a static field of the BuildConfig class, or null when it has none by that name. */
    public static Object getBuildConfigValue(Class<?> buildConfig, String name) {
        try {
            Field field = buildConfig.getField(name);
            return field.get(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }

    /** The state the app hands WeChat with a login request (the third-party account's type). */
    public static String thirdLoginType = "wx";

    /** The kind of account the pay screens pay for: a passenger. */
    public static final String OBJ_TYPE = "1";
    /** isDebug under the pay screens' names. */
    public static boolean FLAG;
    public static boolean DEBUG;
    /** The server's page of a coupon package (the info page). */
    public static String WEB_URL;
    /** The top-up agreement's page. */
    public static String RECHARGE_AGREEMENT_URL;
}
