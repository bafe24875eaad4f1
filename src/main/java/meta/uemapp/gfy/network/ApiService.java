/*
 * Declares the app's HTTP endpoints for Retrofit. Each method becomes one request whose reply
 * arrives wrapped in LiveData<BaseModel<T>>, a return type that only works with a call adapter
 * such as LiveDataCallAdapter. Annotated paths are relative and resolve against the Retrofit base
 * URL. Methods marked @GET() or @POST() with no path instead take the full address through an @Url
 * argument at call time. Most POSTs accept a ready-made RequestBody, so the caller chooses the
 * encoding and content type. GET methods put their arguments in the query string, and Retrofit
 * leaves out any @Query value that is null. With that adapter, calling a method sends nothing: the
 * request starts only when the returned LiveData first gets an active observer, and each returned
 * LiveData issues at most one request.
 */
package meta.uemapp.gfy.network;

import androidx.lifecycle.LiveData;

import java.util.List;

import meta.uemapp.gfy.business.model.ServiceActSettingModel;
import meta.uemapp.gfy.business.model.ServiceActTypeModel;
import meta.uemapp.gfy.business.model.ServiceActivityModel;
import meta.uemapp.gfy.model.BaseModel;
import meta.uemapp.gfy.model.CenterConsultModel;
import meta.uemapp.gfy.model.CenterCountModel;
import meta.uemapp.gfy.model.CenterCouponModel;
import meta.uemapp.gfy.model.CenterDotModel;
import meta.uemapp.gfy.model.CenterUserModel;
import meta.uemapp.gfy.model.ChannelSearchModel;
import meta.uemapp.gfy.model.EntryCakeModel;
import meta.uemapp.gfy.model.EntryMovieModel;
import meta.uemapp.gfy.model.EntryShopModel;
import meta.uemapp.gfy.model.HomeCompanyModel;
import meta.uemapp.gfy.model.HomeConfigModel;
import meta.uemapp.gfy.model.HomeMallSortModel;
import meta.uemapp.gfy.model.LoginTicketModel;
import meta.uemapp.gfy.model.MallGoodsModel;
import meta.uemapp.gfy.model.RouteModel;
import meta.uemapp.gfy.model.SignModel;
import meta.uemapp.gfy.model.SignSuccessModel;
import meta.uemapp.gfy.model.UpdateModel;
import meta.uemapp.gfy.model.UserConfigModel;
import meta.uemapp.gfy.model.WxIdModel;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Endpoints use two server styles: page-method paths ending in .aspx/Name, and api/... or
 * MyCenterApi/... routes. Many reply with BaseModel<String>, which leaves the payload as raw text
 * for the caller to parse. Others, such as getUserConfig or getHomeConfig, have the converter
 * build a typed model instead. LiveDataCallAdapter casts every response body to BaseModel, so each
 * method's reply must fit that wrapper.
 */
public interface ApiService {

    @POST("Authentication/AuthLogin.aspx/Operate_IsNeedModifyPwd")
    LiveData<BaseModel<String>> isNeedModifyPwd(@Body RequestBody body);

    /**
     * This targets Operate_ModifyAutoPwd, a different page method from the Operate_ModifyPwd used
     * by changePwd and loginChangePwd. The three password calls are therefore not interchangeable,
     * even though all of them return BaseModel<String>.
     */
    @POST("Authentication/AuthLogin.aspx/Operate_ModifyAutoPwd")
    LiveData<BaseModel<String>> modifyPwd(@Body RequestBody body);

    /**
     * The answer comes back as BaseModel<String>. LiveDataCallAdapter sets success to true
     * whenever the d field holds non-empty text, so success here shows only that the server
     * returned some text, not what that text says.
     */
    @POST("Authentication/AuthLogin.aspx/CheckLoginInfo")
    LiveData<BaseModel<String>> checkLoginInfo(@Body RequestBody body);
    //登录
    @POST("api/native/login")
    LiveData<BaseModel<String>> login(@Body RequestBody body);

    //封禁账号
    @POST("api/native/enable")
    LiveData<BaseModel<String>> setUserDisabled(@Body RequestBody body);

    //验证码
    @POST("Authentication/AuthLogin.aspx/GetVerifyCode")
    LiveData<BaseModel<String>> getCode(@Body RequestBody body);

    /**
     * The method takes no parameter other than the body, so everything the server needs for
     * Operate_SetPwdDisabled must be in the body the caller builds.
     */
    @POST("Authentication/AuthLogin.aspx/Operate_SetPwdDisabled")
    LiveData<BaseModel<String>> disablePwd(@Body RequestBody body);

    /**
     * This calls AuthChangePwd.aspx, while loginChangePwd calls Operate_ModifyPwd on
     * AuthLogin.aspx. The server method name is the same but the page differs, so swapping the two
     * sends the request to a different handler.
     */
    @POST("Authentication/AuthChangePwd.aspx/Operate_ModifyPwd")
    LiveData<BaseModel<String>> changePwd(@Body RequestBody body);

    /**
     * Retrofit reads only the annotation, so the Java method name can change freely. The path
     * string, however, is sent exactly as written.
     */
    @POST("Authentication/AuthLogin.aspx/ConfirmedAgreement")
    LiveData<BaseModel<String>> ConfirmedAgreement(@Body RequestBody body);

    /**
     * Any choice of company must travel in the body, because this POST has no query or path
     * parameters.
     */
    @POST("Authentication/AuthLogin.aspx/GetCompanyServiceAgreement")
    LiveData<BaseModel<String>> getCompanyServiceAgreement(@Body RequestBody body);


    /**
     * Unlike the page-method calls above, this api/ route yields a typed UserConfigModel, so the
     * converter must map the reply's fields onto that class. A reply that cannot be converted
     * reaches the adapter's failure path instead of its response path.
     */
    @POST("api/user.getconfig")
    LiveData<BaseModel<UserConfigModel>> getUserConfig(@Body RequestBody body);

    //是否第一次登录
    @POST("Authentication/AuthLogin.aspx/Operate_IsFirstLogin")
    LiveData<BaseModel<String>> isFirstLogin(@Body RequestBody body);

    //登录-重置密码
    @POST("Authentication/AuthLogin.aspx/Operate_ModifyPwd")
    LiveData<BaseModel<String>> loginChangePwd(@Body RequestBody body);

    //切换公司
    @POST("Authentication/AuthLogin.aspx/UpdateUserCompanyId")
    LiveData<BaseModel<String>> updateUserCompanyId(@Body RequestBody body);

    //获取签名配置
    @POST("api/user.signature_get")
    LiveData<BaseModel<SignModel>> getSignature(@Body RequestBody body);

    //保存签名
    @POST("api/user.signature_set")
    LiveData<BaseModel<SignSuccessModel>> setSignature(@Body RequestBody body);

    //页面跳转配置
    @GET()
    LiveData<BaseModel<List<RouteModel>>> getAppPageConfig(@Url String url,@Query("version") String version,@Query("appType") String appType);

    //记录移动端错误信息
    @POST("api/app.common.clientlog")
    LiveData<BaseModel<String>> uploadInterfaceError(@Body RequestBody body);

    //登录二维码
    @POST()
    LiveData<BaseModel<LoginTicketModel>> getLoginTicket(@Url String url, @Body RequestBody body);

    //登录二维码-查询二维码
    @POST()
    LiveData<BaseModel<String>> QRCodeCheck(@Url String url, @Body RequestBody body);

    //商城--获取商品
    @GET()
    LiveData<BaseModel<MallGoodsModel>> getMallGoods(@Url String url, @Query("data") String data);

    //APP升级
    @GET("api/app.version.current")
    LiveData<BaseModel<UpdateModel>> getUpdateInfo(@Query("packageName") String packageName, @Query("companyId") String companyId, @Query("packageVersion") String packageVersion);


    //获得通知文件
    @POST("Notice/NoticeItem.aspx/GetNoticeFile")
    LiveData<BaseModel<String>> getNoticeFile(@Body RequestBody body);

    /**
     * This belongs with getNoticeFile and getNoticeModel on NoticeItem.aspx. Like them, it returns
     * raw text, so the caller must parse any result from BaseModel's fields.
     */
    @POST("Notice/NoticeItem.aspx/AddNoticeCount")
    LiveData<BaseModel<String>> addNoticeCount(@Body RequestBody body);

    //获取模块列表
    @POST("Default.aspx/GetModuleList")
    LiveData<BaseModel<String>> getBannerList(@Body RequestBody body);

    //获取菜单
    @POST("default.aspx/GetMainMenu")
    LiveData<BaseModel<String>> getMainMenu(@Body RequestBody body);
    //是否公司认证
    @POST("Default.aspx/IsGkCompany")
    LiveData<BaseModel<String>> isGkCompany(@Body RequestBody body);

    //是否有服务消息
    @POST("Default.aspx/IsMessageRead")
    LiveData<BaseModel<String>> isServiceMsgRead(@Body RequestBody body);

    //获取通知
    @POST("Notice/NoticeItem.aspx/GetNoticeModel")
    LiveData<BaseModel<String>> getNoticeModel(@Body RequestBody body);

    //保存步数
    @POST("step/stepindex.aspx/SaveStepData")
    LiveData<BaseModel<String>> saveStepData(@Body RequestBody body);


    /**
     * The server method is GetActivityNoticecount on EntryService.aspx, the same page used by
     * getWelfareModuleList and isWelfareAuditor further down. The count comes back as raw text in
     * BaseModel<String>.
     */
    @POST("MyCenter/EntryService.aspx/GetActivityNoticecount")
    LiveData<BaseModel<String>> getModuleNoticeCount(@Body RequestBody body);

    //消息列表--设置已读
    @POST("Notice/NoticeList.aspx/ClearCount")
    LiveData<BaseModel<String>> clearDynamicCount(@Body RequestBody body);

    //加载通知
    @POST("Notice/NoticeList.aspx/loadNotice")
    LiveData<BaseModel<String>> loadNotice(@Body RequestBody body);

    //消息LoadMore
    @POST("Notice/Notice.aspx/LoadMore")
    LiveData<BaseModel<String>> loadMore(@Body RequestBody body);

    //消息LoadNews
    @POST("Notice/NoticeList.aspx/loadNews")
    LiveData<BaseModel<String>> loadNews(@Body RequestBody body);

    //获取模块token
    @POST("Default.aspx/GetModuleToken")
    LiveData<BaseModel<String>> getModuleToken(@Body RequestBody body);

    //获取公司列表
    @POST("Authentication/CompanySel2.aspx/GetCompanyList")
    LiveData<BaseModel<String>> getCompanyList(@Body RequestBody body);

    //喜从天降
    @POST("default.aspx/GetblessingInfo")
    LiveData<BaseModel<String>> getCouponInfo(@Body RequestBody body);

    //入口蛋糕
    @POST("api/home.getentry_cakess")
    LiveData<BaseModel<EntryCakeModel>> getEntryCake(@Body RequestBody body);

    //入口电影
    @POST("api/home.getentry_tpp")
    LiveData<BaseModel<EntryMovieModel>> getEntryMovie(@Body RequestBody body);

    //入口商圈
    @POST("api/home.getentry_shop")
    LiveData<BaseModel<EntryShopModel>> getEntryShop(@Body RequestBody body);

    //入口fandeng
    @POST("api/home.getentry_fandeng")
    LiveData<BaseModel<String>> getEntryFanDeng(@Body RequestBody body);

    //首页模块
    @POST("api/home.getdata")
    LiveData<BaseModel<HomeConfigModel>> getHomeConfig(@Body RequestBody body);

    //首页公司信息
    @POST("api/company.getitem")
    LiveData<BaseModel<HomeCompanyModel>> getHomeCompany(@Body RequestBody body);

    //首页分类
    @GET()
    LiveData<BaseModel<HomeMallSortModel>> getHomeCategories(@Url String url, @Query("data") String data);

    //校验二维码
    @POST("Service/AnonymousService.aspx/VerifyQRCode")
    LiveData<BaseModel<String>> VerifyQRCode(@Body RequestBody body);

    //能量中心-个人信息
    @GET("MyCenterApi/api/Users/GetUserInfo")
    LiveData<BaseModel<CenterUserModel>> getUserInfo(@Query("timespan") Long timespan,@Query("token") String token);

    //能量中心-心理咨询角标
    @GET("MyCenterApi/api/ConsultingCard/GetBadgeNumbers")
    LiveData<BaseModel<CenterConsultModel>> getConsult(@Query("timespan") Long timespan,@Query("token") String token);

    //能量中心-属性统计
    @GET("MyCenterApi/api/Users/GetStatisticsInfo")
    LiveData<BaseModel<CenterCountModel>> getStatisticsInfo(@Query("timespan") Long timespan,@Query("token") String token);

    //能量中心-消息数量
    @GET("MyCenterApi/api/Notices/GetMyNoticeCount")
    LiveData<BaseModel<Integer>> getMyNoticeCount(@Query("timespan") Long timespan,@Query("token") String token);

    //能量中心-订单统计
    @GET("MyCenterApi/api/Notices/GetMyOrderCount")
    LiveData<BaseModel<CenterDotModel>> getMyOrderCount(@Query("timespan") Long timespan,@Query("token") String token);

    //能量中心-未过期的优惠券
    @GET("MyCenterApi/api/Coupon/GetAvailableCouponList")
    LiveData<BaseModel<CenterCouponModel>> getCenterCoupon(@Query("timespan") Long timespan,@Query("token") String token);

    //上传设备号
    @GET()
    LiveData<BaseModel<Boolean>> uploadDeviceToken(@Url String url,@Query("Appkey") String appkey,@Query("DeviceToken") String DeviceToken,@Query("MobilePhone") String mobile);

    //通知设置已读
    @POST("Service/Common.aspx/ChangeUserMsgRead")
    LiveData<BaseModel<String>> changeUserMsgRead( @Body RequestBody body);

    //服务消息提示
    @POST("Service/Common.aspx/GetUserMsgNotRead")
    LiveData<BaseModel<String>> getUserMsgNotRead( @Body RequestBody body);

    //获取用户消息
    @POST("default.aspx/GetUserMessage")
    LiveData<BaseModel<String>> getUserMessage( @Body RequestBody body);

    //上传用户头像
    @PUT("MyCenterApi/api/Users/UpLoadPhoto")
    LiveData<BaseModel<String>> uploadAvatar(@Query("timespan") Long timespan,@Query("token") String token,@Body RequestBody body);

    //渠道筛选
    @GET()
    LiveData<BaseModel<List<ChannelSearchModel>>> getChannelSearch(@Url String url, @Query("data") String data);

    //搜索条
    @GET()
    LiveData<BaseModel<List<String>>> getSearch(@Url String url, @Query("data") String data);

    //删除搜索记录
    @GET()
    LiveData<BaseModel<Long>> deleteSearch(@Url String url, @Query("data") String data);

    //微信授权登录
    @GET()
    LiveData<BaseModel<WxIdModel>> wxAuth(@Url String url, @Query("code") String code,@Query("config") int config);

    //微信登录--查询是否登录
    @POST("api/native/wx/bind/check")
    LiveData<BaseModel<String>> wxLogin(@Body RequestBody body);

    //获取模块
    @POST("Default.aspx/GetModuleListByCat")
    LiveData<BaseModel<String>> getModuleList(@Body RequestBody body);

    //获取福利模块
    @POST("MyCenter/EntryService.aspx/GetWalfareInfoWithCached")
    LiveData<BaseModel<String>> getWelfareModuleList(@Body RequestBody body);

    //是否显示审核
    @POST("MyCenter/EntryService.aspx/IsWelfareAuditor")
    LiveData<BaseModel<String>> isWelfareAuditor(@Body RequestBody body);

    //领取福利
    @POST("default.aspx/RecieveWalfare2")
    LiveData<BaseModel<String>> receiveWelfare(@Body RequestBody body);

    //奖章详情
    @POST("MyMedal/Detail.aspx/GetMedalInfo")
    LiveData<BaseModel<String>> getMedalInfo(@Body RequestBody body);

    //奖章战功
    @POST("MyMedal/Detail.aspx/GetMedalUserInfo")
    LiveData<BaseModel<String>> getMedalUserInfo(@Body RequestBody body);

    //奖章领取
    @POST("Default.aspx/RecieveMedal")
    LiveData<BaseModel<String>> receiveMedal(@Body RequestBody body);

    //获取奖章列表
    @POST("Default.aspx/GetRecievedMedal_YS")
    LiveData<BaseModel<String>> getReceiveMedalYS(@Body RequestBody body);

    //保存部门选择
    @POST("Authentication/AuthLogin.aspx/SaveCompanyDepartment_Jrgh")
    LiveData<BaseModel<String>> saveCompanyDepartment(@Body RequestBody body);

    //获取部门选择
    @POST("Authentication/AuthLogin.aspx/GetCompanyDepartment")
    LiveData<BaseModel<String>> getCompanyDepartment(@Body RequestBody body);

    //获取应用信息
    @POST("Default.aspx/GetAppInfo")
    LiveData<BaseModel<String>> getServiceTitle(@Body RequestBody body);

    //获取弹窗配置
    @POST("Service/Common.aspx/GetPopupSetting")
    LiveData<BaseModel<String>> getPopupSetting(@Body RequestBody body);

    //获取记录ID
    @POST("Service/Common.aspx/GetRecordId")
    LiveData<BaseModel<String>> getWxRecordId(@Body RequestBody body);

    //获取微信开放配置
    @POST("Service/Common.aspx/Wx_OpenConfig_Get")
    LiveData<BaseModel<String>> getWxConfig(@Body RequestBody body);

    //普通用户获取公司
    @POST("Authentication/AuthLogin.aspx/GetCompanySelect")
    LiveData<BaseModel<String>> normalGetCompany(@Body RequestBody body);

    //普通用户更新公司
    @POST("Authentication/AuthLogin.aspx/UpdateUserCompany")
    LiveData<BaseModel<String>> normalUpdateUserCompany(@Body RequestBody body);

    //活动列表
    @POST("api/activity.list")
    LiveData<BaseModel<ServiceActivityModel>> getServiceActivityList(@Body RequestBody body);

    //活动设置
    @POST("api/activity.setting")
    LiveData<BaseModel<ServiceActSettingModel>> getServiceActSetting(@Body RequestBody body);

    //活动类型
    @POST("api/activity.types")
    LiveData<BaseModel<List<ServiceActTypeModel>>> getServiceActTypes(@Body RequestBody body);

}
