/*
 * Central configuration of server hosts, payment settings and request paths, all held as public
 * static non-final strings, so any code can read or reassign them. The URL_ paths under /api are
 * relative and carry no host, whereas the URL_h5_ pages are complete URLs built by joining
 * h5domain to a page path. Those joins run once when the class is initialised, so reassigning
 * h5domain afterwards leaves every URL_h5_ value pointing at the old host. URL_unpay and
 * URL_getUnPayList hold the same path but are independent fields.
 */
package com.pririnia.runpig.interfaces;

public class Consts {

    public static String domain="https://mp.rental.example";//生产  
    public static String h5domain = "https://h5.rental.example";//生产
    public static String xxcd_domain="https://open.ccchong.com/api";//生产,
    /**
     * Full URL including its path, unlike domain and h5domain, which are bare hosts.
     */
    public static String pay_url = "https://pay.rental.example/wscommon/ESB/UXUNDBF/UXUNCOMMONFRONT/common";//支付使用的地址生产

    public static String pay_CustNo="PAY_CUST_NO";//生产
    public static String pay_MemberNo="PAY_MEMBER_NO";//生产
    /**
     * A two-character string rather than a number, so its leading zero is kept as written.
     */
    public static String pay_ModeType="00";//生产

    public static boolean isZs = true;//生产
    /**
     * Plain http rather than https, unlike the hosts above.
     */
    public static String update_url = "http://203.0.113.10:8080/xzbbapp/update.json";//版本更新信息
    /**
     * Host of the older version's API (/user, /rent1, /account, /charge, /app); each of its
     * requests is this field plus the path.
     */
    public static String old_domain = "https://api.app.example";//旧版接口
    public static String homepage_url = "http://www.homepage.example/";//旧版 WebActivity 无地址时打开的主页
    public static String share_home_url = "http://www.share-home.example/";//旧版分享无下载地址时的链接


    public static String URL_Adv = "/api/index/getAdvImages";//首页滚动广告
    public static String URL_h5 = "/api/index/h5";

    /**
     * Lower-case car here, while the later Car paths are capitalised.
     */
    public static String URL_getCarTypeCity = "/api/car/getcartypecity";//城市列表
    public static String URL_getCarTypeStore = "/api/car/getcartypestore";//门店列表

    public static String URL_Login = "/api/user/login";//登录
    public static String URL_Logout = "/api/user/logout";//登出
    /**
     * Paths differ in letter case (user vs User); keep each exactly as written, since a
     * case-sensitive server would treat them as different routes.
     */
    public static String URL_Register = "/api/User/register";//注册
    public static String URL_ValidCode = "/api/User/getValidCode";//验证码

    public static String URL_RentCarBaseInfo = "/api/Car/rentCarBaseInfo";//租车基本信息
    public static String URL_getCities = "/api/Car/getCities";//租车城市
    public static String URL_getStores = "/api/Car/getStores";//取/还车网点

    public static String URL_getURLcarckcc = "/api/tbox/query";//车况查看
    public static String URL_getBranchFilter = "/api/Car/getBranchFilter";//车品牌过滤条件
    public static String URL_getPriceFilter = "/api/Car/getPriceFilter";//租车价格过滤条件
    public static String URL_getCarTypeFilter = "/api/Car/getCarTypeFilter";//车快速查询
    public static String URL_getCarByFilter = "/api/Car/getCarByFilter";//车高级搜索
    public static String URL_message = "/api/Message/getMsg";//获取消息
    /**
     * Same string as URL_getUnPayList below; the two are separate fields, so changing one leaves
     * the other unchanged.
     */
    public static String URL_unpay = "/api/Order/getUnPayList";//获取待支付信息
    public static String URL_payUnPay = "/api/Order/payUnpay";//支付待支付项
    public static String URL_getMsgCount = "/api/Message/getMsgCount";//未读消息
    public static String URL_getCSTel = "/api/Index/getCSTel";//客服电话
    public static String URL_readMsg = "/api/Message/readMsg";//读取消息
    public static String URL_getHotCarType = "/api/Car/getHotCarType";//精品推荐

    //订单
    public static String URL_getOrderInfo = "/api/Order/getOrderInfo";
    public static String URL_getOrderList = "/api/Order/getOrderList";
    public static String URL_getQuCheQrCode = "/api/Order/getQuCheQrCode";
    public static String URL_getHuanCheQrCode = "/api/Order/getHuanCheQrCode";
    public static String URL_cancelOrder = "/api/Order/cancelOrder";
    public static String URL_xzOrder = "/api/Order/xzOrder";
    public static String URL_getUnPayList = "/api/Order/getUnPayList";
    public static String URL_saveOrder = "/api/Order/saveOrder";
    public static String URL_getOrderFee = "/api/Order/getOrderFee";
    public static String URL_getPayInfo = "/api/Order/getPayInfo";
    public static String URL_getXzOrderFee = "/api/Order/getXzOrderFee";
    public static String URL_payOrder = "/api/Order/payOrder";
    public static String URL_uploadCarImg="/api/Order/uploadCarImg";
    public static String URL_delOrderImg="/api/Order/delOrderImg";
    public static String URL_companyInfo = "/api/Company/getCompanyInfo";

    //充电桩
    public static String URL_xxcdFreshToken="/api/Charge/refreshToken";
    /**
     * Unlike the other charging paths this one has no /api prefix; xxcd_domain is the only host
     * here that already ends in /api.
     */
    public static String URL_stubGroupList="/stubGroupList";
    public static String URL_chargeStart="/api/Charge/chargeStart";
    public static String URL_ChargeOrderInfo="/api/Charge/orderInfo";
    public static String URL_ChargeOrderList="/api/Charge/orderList";
    public static String URL_chargeStop="/api/Charge/chargeStop";
    public static String URL_payChargeOrder="/api/Charge/payChargeOrder";

    //车辆控制
    public static String URL_carControl = "/api/tbox/control";



    /**
     * Concatenated at class initialisation; later changes to h5domain do not reach this or the
     * following URL_h5_ values.
     */
    public static String URL_h5_auth = h5domain+"/intelligence";
    public static String URL_h5_setting = h5domain+"/setting";
    public static String URL_h5_draw = h5domain+"/withdraw";
    public static String URL_h5_modify_psd = h5domain+"/modify_psd";
    public static String URL_h5_invoice = h5domain+"/invoice";
    public static String URL_h5_invoice_list = h5domain+"/invoice_list";
    public static String URL_h5_invoice_his = h5domain+"/invoice_his";
    public static String URL_h5_bind_card = h5domain+"/bind_card";
    public static String URL_h5_bind_billlist = h5domain+"/billlist";
    public static String URL_h5_Illegal_record = h5domain+"/Illegal_record";
    public static String URL_h5_getpass = h5domain+"/getpass";
    public static String URL_h5_service = h5domain+"/service";
    public static String URL_h5_contact = h5domain+"/contact";

}
