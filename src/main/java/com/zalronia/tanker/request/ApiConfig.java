/*
 * Builds every server and web page address from one host setting, read once when the class loads.
 * appUrl and baseUrl come from HOST, and each page URL comes from baseUrl, all in static
 * initializers that run in declaration order. Reassigning baseUrl later does not change the page
 * URLs already built from it.
 */
package com.zalronia.tanker.request;

/**
 * 接口与H5地址. 服务地址是一个设置: 系统属性 tanker.api.url (以 "/" 结尾), 默认指向本机.
 * appUrl 不是 final, 测试和启动命令可以把它指到本地的后端替身上; H5 地址在类加载时由同一设置拼出.
 */
public class ApiConfig {
    /**
     * The system property is read only at class load, so setting it afterwards has no effect.
     */
    private static final String HOST = System.getProperty("tanker.api.url", "http://127.0.0.1:8080/");

    /** Retrofit 的 baseUrl, 以 "/" 结尾 */
    public static String appUrl = HOST;

    /** H5 根地址, 不带结尾的 "/" */
    public static String baseUrl = HOST + "h5";

    /**
     * These initializers read baseUrl, so it must stay declared above them; moved below, they
     * would be built from null.
     */
    public static String serviceRuleUrl = baseUrl + "/serviceRule";
    public static String privacyRuleUrl = baseUrl + "/privacyRule";
    /** 后面直接拼订单号, 以 "/" 结尾 */
    public static String paymentResultUrl = baseUrl + "/paymentResult/";
    /**
     * For example, a host of H/ gives baseUrl H/h5 and this H/h5/deposit. A host without the
     * trailing slash would join "h5" straight onto it.
     */
    public static String depositUrl = baseUrl + "/deposit";
    public static String orderUrl = baseUrl + "/order";
    public static String purseUrl = baseUrl + "/purse";
    public static String recommendUrl = baseUrl + "/recommend";
    public static String userServiceUrl = baseUrl + "/userService";
    public static String priceRuleUrl = baseUrl + "/priceRule";
    public static String guideBannerUrl = baseUrl + "/guideBanner";
    public static String serviceUrl = baseUrl + "/service";
    public static String messageUrl = baseUrl + "/message";
    public static String packagePriceUrl = baseUrl + "/packagePrice";
    public static String guideIndexUrl = baseUrl + "/guideIndex";
    public static String categoryIndexUrl = baseUrl + "/categoryIndex";
}
