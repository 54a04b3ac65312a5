package com.dorronor.shbstaff.model;

public class Api {

      public static final String URL = "api.delivery.example";

      /**
       * Keep the trailing slash. Retrofit needs a base URL ending in "/", and HttpUtils appends
       * "api.php" straight onto it. The system property staff.base_url points it at another
       * server, such as the stand-in on this machine.
       */
      public static final String BASE_URL = System.getProperty("staff.base_url", "https://" + URL + "/");

     public static final String BASE_PIC_URL = "";


    static public final String CLIENT_API = "STAFF";
    static public final String CLIENT_OS = "ANDROID";
    /**
     * CITY_ID and TOKEN are mutable statics read whenever a request is built, so each request
     * carries whatever value they hold at that moment.
     */
    static  public  String CITY_ID = "0551";
    static  public String TOKEN = "";
    static public String registrationID = "";
    static public double lng;
    static  public double lat;
    public static String FROM ="";

    static public String GOOGLE = "GOOGLE";
    static public String GAODE = "GAODE";

    static public final String api_get_protocol = "magic/privacy";
    public static String privacy_policy;
    public static String privacy_protocol;
    public static String protocol;
    public static final String PIC_PATH= "/sdcard/staff/";


    public static final String API_STAFF_ZHUANPAI = "staff/waimai/order/transfer_new";
    public static final String API_STAFF_ZHUANPAI_TIMES = "staff/waimai/order/is_transfer";
    public static final String API_STAFF_ZHUANPAI_CANCEL = "staff/waimai/order/cancel_transfer";
    public static final String API_STAFF_LIST = "staff/waimai/order/rider";

}
