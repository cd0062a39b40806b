/*
 * Gathers the app's shared constants: server addresses, push-notification keys and topic names, ad
 * unit keys, preference file names and notification ids. Most addresses are built at class load by
 * appending a path to one of two base addresses, each read from a system property with a built-in
 * default.
 */
package com.evrolio.mobile1.utils;

public class Constants {

    /**
     * URL_MAIN is not final, but changing it after class load does not affect the final addresses
     * below, which were concatenated from its value during class initialisation. The base must end
     * with a slash, because paths are appended with no separator.
     */
    public static String URL_MAIN = System.getProperty("mobile1.url_main", "https://www.app-main.example/mobile/");
    public static String URL_Original = System.getProperty("mobile1.url_original", "https://www.app-origin.example/");
    public static final String PUSH_NOTIFICATION = "pushNotification";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String TOPIC_GLOBAL = "global";
    public static final String TOPIC_MALE = "male";
    public static final String TOPIC_FEMALE = "female";

    /**
     * Starts with a space so it can be appended straight after a number.
     */
    public static final String SP = " ل.س";

    public static final String FCMTOKEN = URL_MAIN + "fcmtest/TOKEN.php";


    /**
     * The names ending in 2 repeat the update paths against URL_Original instead of URL_MAIN.
     */
    public static final String AppUpdateInfo = URL_MAIN + "updates/VersionNormal.json";
    public static final String AppUpdateInfoForce = URL_MAIN + "updates/VersionForced.json";
    public static final String AppUpdateInfoForce2 = URL_Original + "updates/VersionForced.json";

    public static final String AppUpdateDirectory = URL_MAIN + "download/";
    public static final String AppUpdateDirectory2 = URL_Original + "download/";

    public static final String AppUpdateDirectoryForceMirror = "https://update-mirror.example/site%20files/updates/updates/new_update_force_mode.json";

    public static final String BANNER_ADS_KEY = "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID";
    public static final String INTERSITIAL_ADS_KEY = "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID";
    public static final String getMobileBySearch = URL_MAIN + "fetch_all_mobiles.php";

    public static final String getCountryList = URL_MAIN + "getCountryList.php";

    /**
     * These are positional String.format templates. For example, String.format(getMobileBrands,
     * "4", "7") fills %1$s with title_id 4 and %2$s with country_id 7; values are inserted as
     * given, without URL encoding.
     */
    public static final String getMobileBrands = URL_MAIN + "getMobiles.php?title_id=%1$s&&country_id=%2$s";

    public static final String getMobileSearch = URL_MAIN + "getMobileSearch.php?searchname=%1$s&&country_id=%2$s";

    public static final String getAllMobile = URL_MAIN + "dataphpjsongroup.php";

    public static final String getMobileLimit = URL_MAIN + "mobilelimits.php";

    public static final String getMobileDetails = URL_MAIN + "getMobileDetails.php?mob_id=%1$s&&country_id=%2$s";

    public static final String getMobileImagesDetails = URL_MAIN + "getMobileImagesDetails.php?mob_id=%1$s";

    public static final String getAllOffersImages = URL_MAIN + "getMobileOffersImages.php";

    public static final String getAllTraders = URL_MAIN + "getMobileTraders.php";

    public static final String getTraderDetails = URL_MAIN + "getTraderDetails.php";

    public static final String getUserPosts = URL_MAIN + "getPostsByC.php?country_id=%1$s";

    public static final String getReviewAllServices = URL_MAIN + "userFeedback.php";

    /**
     * The preference file name that LanguageHelper uses to store the chosen language.
     */
    public static final String APP_SETTINGS = "appsettings";



    public static final String SHARED_PREF = "ah_firebase";
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

}
