/*
 * Builds the request bodies for the login flow, sends them through DataSource's shared API service
 * and hands back LiveData that the UI observes. Most calls put their fields into a JSON object,
 * post it, and map the reply's d text into a BaseEntity with Gson, using data.message as a failure
 * entity when d does not parse. checkLoginInfo and wxLogin first join the user's fields with
 * commas and RSA-encrypt them with AppConfig's public key. Only checkLoginInfo keeps its encrypted
 * string in mInfo. login reads that string back, so checkLoginInfo or setEncodeInfo must run on
 * the same instance before login.
 */
package meta.uemapp.gfy.viewmodel;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;

import meta.uemapp.gfy.appcode.AppConfig;
import meta.uemapp.gfy.model.BaseEntity;
import meta.uemapp.gfy.model.BaseModel;
import meta.uemapp.gfy.model.DeviceModel;
import meta.uemapp.gfy.model.LoginModel;
import meta.uemapp.gfy.model.LoginTicketModel;
import meta.uemapp.gfy.model.NormalCompanyInfo;
import meta.uemapp.gfy.model.RouteModel;
import meta.uemapp.gfy.model.SortModel;
import meta.uemapp.gfy.model.UserModel;
import meta.uemapp.gfy.model.WxIdModel;
import meta.uemapp.gfy.network.DataSource;
import meta.uemapp.gfy.network.UserRepository;
import meta.uemapp.gfy.util.RsaUtil;
import meta.uemapp.gfy.wxapi.WxApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseLoginViewModel extends ViewModel {

    /**
     * Holds the encrypted login string under TAG between checkLoginInfo and login. It is built
     * here rather than handed in, so the value lives only as long as this view model instance.
     */
    private final SavedStateHandle mInfo;

    public static final String TAG = "info";

    public BaseLoginViewModel() {
        mInfo = new SavedStateHandle();
    }

    /**
     * Needs a stored user model with user info, because the company id is read through that chain
     * without null checks. uploadDeviceToken, by contrast, checks for null.
     */
    public LiveData<BaseModel<List<RouteModel>>> getAppPageConfig() {
        String comId = UserRepository.getInstance().getUserModel().getUserInfo().getCompanyId();
        return DataSource.getInstance().mApiService.getAppPageConfig("https://apiv2.backend.example/api/company.apppage.config/" + comId, "3.0", "android");
    }

    /**
     * 获取登录票据
     * @param codingInfo 登录凭证
     * @return 登录票据
     */
    public LiveData<BaseModel<LoginTicketModel>> getLoginTicketData(String codingInfo) {

        // The credential is wrapped in double quotes so that the body is a bare JSON string value.
        // Characters inside it are sent exactly as given.
        codingInfo = "\"" + codingInfo + "\"";

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                codingInfo);

        return DataSource.getInstance().mApiService.getLoginTicket("https://apiv2.backend.example/api/auth/app.login.ticket", requestBody);
    }

    /**
     * 登录获取验证码
     * @param account 手机号
     * @return 返回值
     */
    public MutableLiveData<BaseEntity> getCode(String account) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", account);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        // The same mapping step appears in every POST method below. If Gson returns null for d
        // (for example when d is null or empty), a failure entity carrying the envelope's message
        // takes its place, so observers always receive a non-null entity.
        return (MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.getCode(requestBody), data -> {
            Type type = new TypeToken<BaseEntity>() {}.getType();
            BaseEntity model = new Gson().fromJson(data.d, type); // 转换常规json返回值
            if (model == null) {
                model = new BaseEntity();
                model.setSuccess(false);
                model.setMessage(data.message);
            }
            return model;
        });
    }

    /**
     * 校验登录信息：以逗号拼接（第2、3项URL编码）后RSA加密上传
     * @return 校验结果
     */
    public MutableLiveData<BaseEntity<LoginModel>> checkLoginInfo(String... loginInfo) {

        // Joins the arguments in order with commas and no trailing comma. For example, ("a", "b
        // c", null) gives "a,b+c,".
        StringBuilder dataBuilder = new StringBuilder();

        for (int i = 0; i < loginInfo.length; i++) {
            String item = loginInfo[i];
            // A null argument becomes empty text, so its position in the comma list is kept.
            if (item == null) {
                item = "";
            }
            // Only the second and third items are trimmed and URL-encoded, which turns spaces into
            // "+" and escapes any commas. The first item and any items after the third are sent as
            // they are.
            if (i == 1 || i == 2) {
                item = URLEncoder.encode(item.trim());
            }
            if (i == loginInfo.length - 1) {
                dataBuilder.append(item);
            } else {
                dataBuilder.append(item).append(",");
            }
        }

        String publicKey = AppConfig.getPubKey();

        String dataEncode = "";
        try {
            // The joined text is encrypted with the public key and then passed through
            // RsaUtil.change. Any exception leaves dataEncode empty.
            dataEncode = RsaUtil.encrypt(dataBuilder.toString(), publicKey);
            dataEncode = RsaUtil.change(dataEncode);

        } catch (Exception exception) {
            Log.e("编码失败", String.valueOf(exception.getMessage()));
            exception.printStackTrace();
        }

        // When encryption fails, this returns at once with a LiveData that already holds a failure
        // entity. No request is sent, and mInfo keeps its earlier value.
        if (TextUtils.isEmpty(dataEncode)) {
            Log.e("编码失败", "编码失败");
            BaseEntity model = new BaseEntity();
            model.setMessage("信息校验失败，请重试");
            model.setSuccess(false);
            return new MutableLiveData<>(model);
        }
        // 设置加密字符串
        mInfo.set(TAG, dataEncode);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("info", dataEncode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        return (MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.checkLoginInfo(requestBody), data -> {
            Type type = new TypeToken<BaseEntity<LoginModel>>() {}.getType();
            BaseEntity model = new Gson().fromJson(data.d, type); // 转换常规json返回值
            if (model == null) {
                model = new BaseEntity();
                model.setSuccess(false);
                model.setMessage(data.message);
            }
            return model;
        });
    }

    /**
     * 登录
     * @param authStr 登录字符串
     * @return 登录结果
     */
    public MutableLiveData<BaseEntity<UserModel>> login(String authStr, DeviceModel deviceModel) {

        JSONObject jsonObject = new JSONObject();
        try {
            // Depends on checkLoginInfo or setEncodeInfo having stored the string first. Otherwise
            // getEncodeInfo returns null and the body carries no encrypted info.
            jsonObject.put("info", getEncodeInfo());
            jsonObject.put("loginStr", authStr);
            // agentId comes from the app's configured company code, not from the user.
            jsonObject.put("agentId", AppConfig.get_appCompanyCode());
            jsonObject.put("device", getDeviceJson(deviceModel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        return (MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.login(requestBody), data -> {
            Type type = new TypeToken<BaseEntity<UserModel>>() {}.getType();
            BaseEntity model = new Gson().fromJson(data.d, type); // 转换常规json返回值
            if (model == null) {
                model = new BaseEntity();
                model.setSuccess(false);
                model.setMessage(data.message);
            }
            return model;
        });
    }

    /**
     * Copies the seven device fields into the "device" object that login and wxLogin both embed.
     * deviceModel must not be null, because its getters are called directly.
     */
    public JSONObject getDeviceJson(DeviceModel deviceModel) {
        JSONObject result = new JSONObject();
        try {
            // 设备登录id
            result.put("deviceId", deviceModel.getDeviceId());
            // 设备登录类型
            result.put("deviceType", deviceModel.getDeviceType());
            // 设备系统
            result.put("deviceSystem", deviceModel.getDeviceSystem());
            // 系统版本
            result.put("version", deviceModel.getVersion());
            // 包名
            result.put("packageName", deviceModel.getPackageName());
            // APP版本号
            result.put("packageVersion", deviceModel.getPackageVersion());
            // 设备userAgent信息
            result.put("userAgent", deviceModel.getUserAgent());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 微信登录接口
     * @param unionid 微信unionid
     * @param openid 微信openid
     * @param deviceId 设备ID
     * @return baseEntity，包含userModel
     */
    public MutableLiveData<BaseEntity<UserModel>> wxLogin(String unionid, String openid, String deviceId, DeviceModel deviceModel) {


        // platform and appid are fixed values that are sent with every WeChat login body.
        int platform = 3;
        String appid = "";

        String publicKey = AppConfig.getPubKey();

        // Null ids become empty text, so the comma layout always has three positions.
        if(openid == null){
            openid = "";
        }
        if(unionid == null){
            unionid = "";
        }

        // Only unionid is trimmed, and both ids are URL-encoded while deviceId is appended raw.
        // For example, (" u1 ", "o 1", "d") gives "u1,o+1,d". A null deviceId becomes the text
        // "null" through string concatenation.
        String originData = URLEncoder.encode(unionid.trim()) + "," + URLEncoder.encode(openid) + "," + deviceId;
        String dataEncode = "";
        try {
            dataEncode = RsaUtil.encrypt(originData, publicKey);
            dataEncode = RsaUtil.change(dataEncode);

        } catch (Exception exception) {
            Log.e("编码失败", String.valueOf(exception.getMessage()));
            exception.printStackTrace();
        }

        // Encryption failure short-circuits here with a failure entity and no request. Unlike
        // checkLoginInfo, the encrypted string is never stored in mInfo.
        if (TextUtils.isEmpty(dataEncode)) {
            Log.e("编码失败", "编码失败");
            BaseEntity model = new BaseEntity();
            model.setMessage("信息校验失败，请重试");
            model.setSuccess(false);
            return new MutableLiveData<>(model);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("info", dataEncode); // 编码后的信息字符串
            jsonObject.put("platform", platform);
            jsonObject.put("appid", appid);
            jsonObject.put("device", getDeviceJson(deviceModel)); // 当前用户设备详情
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        return (MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.wxLogin(requestBody), data -> {
            Type type = new TypeToken<BaseEntity<UserModel>>() {}.getType();
            BaseEntity model = new Gson().fromJson(data.d, type); // 转换常规json返回值
            if (model == null) {
                model = new BaseEntity();
                model.setSuccess(false);
                model.setMessage(data.message);
            }
            return model;
        });
    }

    /**
     * 保存账号和所属企业
     * @param account 登录账号
     * @param companyId 公司编号
     * @return 保存结果
     */
    public MutableLiveData<BaseEntity> updateUserCompanyId(String account, String companyId) {
        // Sends the same two fields as normalUpdateUserCompany but calls the service's
        // updateUserCompanyId endpoint instead.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", account);
            jsonObject.put("companyId", companyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        return (MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.updateUserCompanyId(requestBody), data -> {
            Type type = new TypeToken<BaseEntity>() {}.getType();
            BaseEntity model = new Gson().fromJson(data.d, type); // 转换常规json返回值
            if (model == null) {
                model = new BaseEntity();
                model.setSuccess(false);
                model.setMessage(data.message);
            }
            return model;
        });
    }

    /**
     * 获取公司部门信息
     * @param loginModel 登录返回的公司信息
     * @return 公司部门
     */
    public MutableLiveData<BaseEntity<SortModel>> getCompanyDepartment(LoginModel loginModel) {
        JSONObject jsonObject = new JSONObject();
        try {
            // loginModel must not be null. The company id and jrghCompany come from the
            // checkLoginInfo result.
            jsonObject.put("companyId", loginModel.getCompanyId());
            jsonObject.put("jrghCompany", loginModel.getJrghCompany());
            // fcpid is always sent as empty text.
            jsonObject.put("fcpid", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        return (MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.getCompanyDepartment(requestBody), data -> {
            Type type = new TypeToken<BaseEntity<SortModel>>() {}.getType();
            BaseEntity model = new Gson().fromJson(data.d, type); // 转换常规json返回值
            if (model == null) {
                model = new BaseEntity();
                model.setSuccess(false);
                model.setMessage(data.message);
            }
            return model;
        });
    }

    /**
     * 获取账号可选企业列表
     * @param account 登录账号
     * @return 企业列表
     */
    public MutableLiveData<BaseEntity<List<NormalCompanyInfo>>> normalGetCompany(String account) {
        // Asks which companies the account may belong to. The reply is parsed as a list of
        // NormalCompanyInfo inside the entity.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", account);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        return (MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.normalGetCompany(requestBody), data -> {
            Type type = new TypeToken<BaseEntity<List<NormalCompanyInfo>>>() {}.getType();
            BaseEntity model = new Gson().fromJson(data.d, type); // 转换常规json返回值
            if (model == null) {
                model = new BaseEntity();
                model.setSuccess(false);
                model.setMessage(data.message);
            }
            return model;
        });
    }

    /**
     * 保存账号和所属企业
     * @param account 登录账号
     * @param companyId 公司编号
     * @return 保存结果
     */
    public MutableLiveData<BaseEntity> normalUpdateUserCompany(String account, String companyId) {
        // Has the same body shape as updateUserCompanyId, but posts to normalUpdateUserCompany.
        // The choice between them belongs to the caller.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", account);
            jsonObject.put("companyId", companyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        return (MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.normalUpdateUserCompany(requestBody), data -> {
            Type type = new TypeToken<BaseEntity>() {}.getType();
            BaseEntity model = new Gson().fromJson(data.d, type); // 转换常规json返回值
            if (model == null) {
                model = new BaseEntity();
                model.setSuccess(false);
                model.setMessage(data.message);
            }
            return model;
        });
    }

    /**
     * 保存用户公司部门信息
     * @param userId 用户ID
     * @param d1 一级部门
     * @param d2 二级部门
     * @return 保存结果
     */
    public MutableLiveData<BaseEntity> saveCompanyDepartment(String userId, String d1, String d2) {
        // d1 and d2 are sent as department1 and department2 for the given user.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("department1", d1);
            jsonObject.put("department2", d2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        return (MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.saveCompanyDepartment(requestBody), data -> {
            Type type = new TypeToken<BaseEntity>() {}.getType();
            BaseEntity model = new Gson().fromJson(data.d, type); // 转换常规json返回值
            if (model == null) {
                model = new BaseEntity();
                model.setSuccess(false);
                model.setMessage(data.message);
            }
            return model;
        });
    }

    /**
     * 上传设备推送token
     * @param deviceToken 设备token
     * @return 保存后返回布尔值
     */
    public LiveData<BaseModel<Boolean>> uploadDeviceToken(String appKey, String deviceToken) {
        // Falls back to an empty phone number when no user model or user info is stored yet. The
        // token can therefore be uploaded before login.
        String mobilePhone = "";
        if (UserRepository.getInstance().getUserModel() != null) {
            if (UserRepository.getInstance().getUserModel().getUserInfo() != null) {
                mobilePhone = UserRepository.getInstance().getUserModel().getUserInfo().getMobilePhone();
            }
        }

        // Unlike the POST methods, this call returns the service's LiveData directly, with no Gson
        // remapping.
        return DataSource.getInstance().mApiService.uploadDeviceToken("https://app.backend.example/push-api/push/user/add", appKey, deviceToken, mobilePhone);
    }

    /**
     * 通过微信授权code获取微信ID
     * @param code 微信授权code
     * @return 微信ID信息
     */
    public LiveData<BaseModel<WxIdModel>> wxAuth(String code) {

        // Used as the default when WxApi.WX_CONFIG does not parse as an integer. The parse failure
        // is only printed.
        int wxConfig = 2;

        try {
            wxConfig = Integer.parseInt(WxApi.WX_CONFIG);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return DataSource.getInstance().mApiService.wxAuth("https://apiv2.backend.example/api/wechat/select/auth", code, wxConfig);
    }

    /**
     * Returns null until checkLoginInfo succeeds or setEncodeInfo is called on this instance.
     */
    public String getEncodeInfo() {
        return mInfo.get(TAG);
    }

    /**
     * Lets a caller supply the encrypted string directly, which satisfies login's precondition
     * without calling checkLoginInfo.
     */
    public void setEncodeInfo(String codingInfo) {
        mInfo.set(TAG, codingInfo);
    }
}
