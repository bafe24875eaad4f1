/*
 * Holds the fixed, absolute web addresses the app requests or opens, grouped by area: login, push,
 * home configuration, agreements, the energy centre pages and the order lists. As interface fields
 * they are implicitly public static final, and because each is a string literal they are
 * compile-time constants, copied into every class that uses them when that class is compiled.
 * MODULE_ICON and WELFARE_MODULE_ICON are templates whose single %s must be filled, for example
 * with String.format, before use.
 */
package meta.uemapp.gfy.network;

public interface ApiPath {
    //登录二维码
    String LOGIN_TICKET = "https://apiv2.sample-portal.example/api/auth/app.login.ticket";

    //小程序推送
    String PUSH = "https://app.sample-portal.example/push-api/push/user/add";

    //首页配置信息
    String PAGE_CONFIG = "https://apiv2.sample-portal.example/api/company.apppage.config/";
    //首页七宫格图标
    String MODULE_ICON = "https://app.sample-portal.example/staticpic/funcicons/skin1/default_icon_func_%s.png";
    //福利七宫格图标
    String WELFARE_MODULE_ICON = "https://app.sample-portal.example/staticpic/funcicons/skin1/default_icon_bf_%s_.png";
    //用户协议/服务协议
    String USER_AGREEMENT = "https://app.sample-portal.example/MyCenter2/UserAgreement";
    //隐私协议
    String PRIVACY = "https://app.sample-portal.example/MyCenter2/UserPrivacy";
    //公司认证消息
    String SERVICE_MSG = "https://app.sample-portal.example/MyCenter2/Notice";
    //"我的奖章"消息
    String MSG_MY_MEDAL="https://app.sample-portal.example/MyMedal/Index.aspx?title=我的奖章";

    /**
     * 微信授权登录
     */
    String WX_AUTH = "https://apiv2.sample-portal.example/api/wechat/select/auth";

    /**
     * 能量中心
     */
    //个人信息
    String CENTER_PERSONAL="https://app.sample-portal.example/MyCenter2/PersonalData";
    //积分
    String CENTER_POINT="https://app.sample-portal.example/MyIntegral/Index.aspx";
    //优惠券
    String CENTER_COUPON="https://app.sample-portal.example/MyCenter2/Coupon";
    //电子珍藏卡
    String CENTER_CARD="https://app.sample-portal.example/MyCenter2/CardList";
    //心理咨询
    String CENTER_CONSULT="https://app.sample-portal.example/PsychologyModule/Index.aspx?title=心理咨询";
    //心理咨询-待完成
    String CENTER_CONSULT_WAIT="https://app.sample-portal.example/PsychologyModule/ConsultingList.html";
    //心理咨询-已完成
    String CENTER_CONSULT_COMPLETE="https://app.sample-portal.example/PsychologyModule/ConsultingList.html?tabIndex=2";
    //卡充值
    String CENTER_RECHARGE="https://app.sample-portal.example/CardRrecharge/Index.html";
    //地址
    String CENTER_ADDRESS="https://app.sample-portal.example/MyCenter2/AddressList";
    //客户
    String CENTER_CUSTOMER="https://app.sample-portal.example/MyCenter2/Customer";
    //消息
    String CENTER_MSG="https://app.sample-portal.example/MyCenter2/Notice";
    //设置
    String CENTER_SETTING="https://app.sample-portal.example/MyCenter2/PersonalSettings";
    //客服
    String CENTER_SERVICE="https://app.sample-portal.example/MyCenter2/Service";
    //订单
    String ORDER="https://app.sample-portal.example/MyCenter2/OrderList";
    //待付款
    String ORDER_WAIT_PAY="https://app.sample-portal.example/MyCenter2/OrderList?orderState=待付款";
    //待收货
    String ORDER_WAIT_RECEIVE="https://app.sample-portal.example/MyCenter2/OrderList?orderState=待收货";
    //待发货
    String ORDER_WAIT_DELIVER="https://app.sample-portal.example/MyCenter2/OrderList?orderState=待发货";
    //售后
    String ORDER_AFTER_SALES="https://app.sample-portal.example/MyCenter2/OrderList?orderState=售后";
    //修改支付密码
    String CENTER_PAY_PWD="https://app.sample-portal.example/MyCenter2/PassWord";
    //修改密码
    String CHANGE_PWD="https://app.sample-portal.example/MyCenter2/ChangePassWord";
    //优惠券页面
    String CENTER_COUPON_DETAIL="https://app.sample-portal.example/MyCenter2/Coupon/CouponDetail";
}
