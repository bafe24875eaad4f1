/*
 * Wraps the service screen's network calls as LiveData for the UI. Each public method builds a
 * JSON request body, passes it to the shared DataSource API service, and maps the raw response
 * into a typed result entity with Transformations.map. The response's d string is parsed by Gson
 * into the BaseEntity, BaseArrayEntity or BaseResultEntity type captured by a TypeToken. A parse
 * that yields null is replaced by an unsuccessful entity carrying the response's message. Several
 * requests read the account or company id from UserRepository's current user, so that user and its
 * user info must be present before they are called.
 */
package meta.uemapp.gfy.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.List;

import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.model.BaseArrayEntity;
import meta.uemapp.gfy.model.BaseEntity;
import meta.uemapp.gfy.model.BaseResultEntity;
import meta.uemapp.gfy.model.ModuleModel;
import meta.uemapp.gfy.model.MsgMedalModel;
import meta.uemapp.gfy.model.MsgModel;
import meta.uemapp.gfy.model.ScanModel;
import meta.uemapp.gfy.model.ServiceTitleModel;
import meta.uemapp.gfy.model.WelfareModuleModel;
import meta.uemapp.gfy.model.WxConfigModel;
import meta.uemapp.gfy.network.DataSource;
import meta.uemapp.gfy.network.UserRepository;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state beyond the LiveData fields below. Each field is rewritten only by its own request
 * method, so the methods don't depend on each other and can be called in any order.
 */
public class ServiceViewModel extends BaseViewModel {

    /**
     * The instance created in these initializers is never handed out, because every request method
     * reassigns its field before returning it. After a call, a field points at that call's mapped
     * LiveData. Observers attached to an earlier result are not moved over and receive nothing
     * from later calls, so callers must observe the object each call returns.
     */
    private MutableLiveData<BaseEntity<List<ModuleModel>>> mModuleData = new MutableLiveData<>();

    private MutableLiveData<BaseEntity<WelfareModuleModel>> mWelfareModuleData = new MutableLiveData<>();

    private MutableLiveData<BaseEntity<Boolean>> mIsWelfareAuditorData = new MutableLiveData<>();

    private MutableLiveData<BaseArrayEntity<String>> mTokenData = new MutableLiveData<>();

    private MutableLiveData<BaseEntity<Long>> mCountData = new MutableLiveData<>();

    private MutableLiveData<BaseResultEntity<WxConfigModel>> mWxData = new MutableLiveData<>();

    private MutableLiveData<BaseEntity<List<MsgModel>>> mMsgData = new MutableLiveData<>();

    private MutableLiveData<BaseEntity<Boolean>> mChangeMsgReadData = new MutableLiveData<>();

    private MutableLiveData<BaseArrayEntity<String>> munCheckedAgreementData = new MutableLiveData<>();

    private MutableLiveData<BaseEntity<Boolean>> mConfirmAgreementData = new MutableLiveData<>();

    private MutableLiveData<BaseArrayEntity<MsgMedalModel.MsgMedalInfo>> mMsgMedalListData = new MutableLiveData<>();

    private MutableLiveData<BaseEntity<MsgMedalModel>> mMsgMedalDetailData = new MutableLiveData<>();

    private MutableLiveData<BaseEntity<Boolean>> mReceiveMedalData = new MutableLiveData<>();

    private MutableLiveData<BaseEntity<List<ModuleModel>>> mHeaderBannerData = new MutableLiveData<>();

    private MutableLiveData<BaseEntity<String>> mIsGkCompanyData = new MutableLiveData<>();

    private MutableLiveData<BaseEntity<ScanModel>> mScanData = new MutableLiveData<>();

    private MutableLiveData<BaseEntity<String>> mScanCheckData = new MutableLiveData<>();

    private MutableLiveData<BaseEntity<ServiceTitleModel>> mTitleData = new MutableLiveData<>();

    private MutableLiveData<BaseEntity<Boolean>> mMsgReadData = new MutableLiveData<>();

    private MutableLiveData<BaseEntity<String>> mStepData = new MutableLiveData<>();

    public MutableLiveData<BaseEntity<List<ModuleModel>>> getModuleList(){
        JSONObject obj=new JSONObject();
        try {
            // The category is a fixed 0 and is the only field in this request body.
            obj.put("category",0);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // OkHttp encodes the string using the charset named in the media type, so the body is sent
        // as UTF-8 JSON. Every request method in this class builds its body the same way.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        // Transformations.map returns a MediatorLiveData, which is a MutableLiveData subclass, so
        // the raw cast succeeds. The lambda runs on the main thread each time the API LiveData
        // emits while the mapped result has an active observer.
        mModuleData= (MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.getModuleList(body), source -> {
            // Gson returns null when d is null or empty, and that null sends control into the
            // fallback below. The anonymous TypeToken subclass keeps the generic argument, so list
            // elements are built as ModuleModel objects rather than generic maps.
            BaseEntity<List<ModuleModel>> bean = new Gson().fromJson(source.d, new TypeToken<BaseEntity<List<ModuleModel>>>(){}.getType());
            // This fallback gives observers a non-null entity with success false and the
            // transport-level message. It lets the UI branch on success without a null check.
            if(bean==null){
                bean=new BaseEntity<>();
                bean.setSuccess(false);
                bean.setMessage(source.message);
            }
            return bean;
        });
        return mModuleData;
    }

    public MutableLiveData<BaseEntity<WelfareModuleModel>> getWelfareModuleList(){
        JSONObject obj=new JSONObject();
        try {
            // The request asks for a fixed 600 in cacheSeconds. Changing this number changes only
            // what is sent to the server.
            obj.put("cacheSeconds",600);
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        mWelfareModuleData= (MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.getWelfareModuleList(body), source -> {
            // The same parse-then-fallback pattern applies here, with a single WelfareModuleModel
            // as the result data instead of a list.
            BaseEntity<WelfareModuleModel> bean = new Gson().fromJson(source.d, new TypeToken<BaseEntity<WelfareModuleModel>>(){}.getType());
            if(bean==null){
                bean=new BaseEntity<>();
                bean.setSuccess(false);
                bean.setMessage(source.message);
            }
            return bean;
        });
        return mWelfareModuleData;
    }

    public MutableLiveData<BaseEntity<Boolean>> isWelfareAuditor(){
        JSONObject obj=new JSONObject();
        // No parameters are needed, so the body is the empty object {}. The server must identify
        // the user some other way, since nothing in this body does.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        mIsWelfareAuditorData= (MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.isWelfareAuditor(body), source -> {
            BaseEntity<Boolean> bean = new Gson().fromJson(source.d, new TypeToken<BaseEntity<Boolean>>(){}.getType());
            if(bean==null){
                bean=new BaseEntity<>();
                bean.setSuccess(false);
                bean.setMessage(source.message);
            }
            return bean;
        });
        return mIsWelfareAuditorData;
    }

    public MutableLiveData<BaseArrayEntity<String>> getModuleToken(){
        JSONObject obj=new JSONObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        mTokenData=(MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.getModuleToken(body), source -> {
            // The result is parsed as a BaseArrayEntity of strings. When the response can't be
            // parsed, the array entity fallback below is used instead.
            BaseArrayEntity<String> bean = new Gson().fromJson(source.d, new TypeToken<BaseArrayEntity<String>>(){}.getType());
            if(bean==null){
                bean=new BaseArrayEntity<>();
                bean.setSuccess(false);
                bean.setMessage(source.message);
            }
            return bean;
        });
        return mTokenData;
    }

    public MutableLiveData<BaseEntity<Long>> getModuleNoticeCount(){
        JSONObject obj=new JSONObject();
        // Sends an empty {} body. The count comes back as a Long inside a BaseEntity and goes
        // through the same fallback when parsing fails.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        mCountData=(MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.getModuleNoticeCount(body), source -> {
            BaseEntity<Long> bean = new Gson().fromJson(source.d, new TypeToken<BaseEntity<Long>>(){}.getType());
            if(bean==null){
                bean=new BaseEntity<>();
                bean.setSuccess(false);
                bean.setMessage(source.message);
            }
            return bean;
        });
        return mCountData;
    }

    /**
     * Takes a page URL and sends it unchanged under the key url. The caller decides which URL the
     * returned configuration is requested for.
     */
    public MutableLiveData<BaseResultEntity<WxConfigModel>> getWxConfig(String url){
        JSONObject obj=new JSONObject();
        try {
            obj.put("url",url);
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        mWxData=(MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.getWxConfig(body), source -> {
            // Unlike the other methods, this one parses into BaseResultEntity. The fallback below
            // therefore also creates a BaseResultEntity, so the declared return type holds on both
            // paths.
            BaseResultEntity<WxConfigModel> bean = new Gson().fromJson(source.d, new TypeToken<BaseResultEntity<WxConfigModel>>(){}.getType());
            if(bean==null){
                bean=new BaseResultEntity<>();
                bean.setSuccess(false);
                bean.setMessage(source.message);
            }
            return bean;
        });
        return mWxData;
    }

    public MutableLiveData<BaseEntity<List<MsgModel>>> getUserMsgNotRead(){
        JSONObject obj=new JSONObject();
        try {
            // Reads the account of the current user from UserRepository at call time. A user who
            // changes later is not reflected in a request already sent.
            obj.put("account", UserRepository.getInstance().getUserModel().getUserInfo().getAccount());
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        mMsgData=(MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.getUserMsgNotRead(body), source -> {
            BaseEntity<List<MsgModel>> bean = new Gson().fromJson(source.d, new TypeToken<BaseEntity<List<MsgModel>>>(){}.getType());
            if(bean==null){
                bean=new BaseEntity<>();
                bean.setSuccess(false);
                bean.setMessage(source.message);
            }
            return bean;
        });
        return mMsgData;
    }

    public MutableLiveData<BaseEntity<Boolean>> changeUserMsgRead(Long messageId){
        JSONObject obj=new JSONObject();
        try {
            // The key is capitalised as MessageId, unlike the other bodies' keys. With Android's
            // JSONObject, putting a null Long removes the key instead of writing null, so a null
            // messageId sends {}.
            obj.put("MessageId",messageId);
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        mChangeMsgReadData=(MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.changeUserMsgRead(body), source -> {
            BaseEntity<Boolean> bean = new Gson().fromJson(source.d, new TypeToken<BaseEntity<Boolean>>(){}.getType());
            if(bean==null){
                bean=new BaseEntity<>();
                bean.setSuccess(false);
                bean.setMessage(source.message);
            }
            return bean;
        });
        return mChangeMsgReadData;
    }

    public MutableLiveData<BaseArrayEntity<String>> getCompanyServiceAgreement(){
        JSONObject obj=new JSONObject();
        try {
            // Like the unread-message request, this sends only the current user's account. The
            // agreement result comes back as a string array entity.
            obj.put("account", UserRepository.getInstance().getUserModel().getUserInfo().getAccount());
        }catch (JSONException e){
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        munCheckedAgreementData=(MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.getCompanyServiceAgreement(body), source -> {
            BaseArrayEntity<String> bean = new Gson().fromJson(source.d, new TypeToken<BaseArrayEntity<String>>(){}.getType());
            if(bean==null){
                bean=new BaseArrayEntity<>();
                bean.setSuccess(false);
                bean.setMessage(source.message);
            }
            return bean;
        });
        return munCheckedAgreementData;
    }

    public MutableLiveData<BaseEntity<Boolean>> ConfirmedAgreement(){
        JSONObject obj=new JSONObject();
        try {
            // Confirming also sends only the account. The server's Boolean answer, or the failure
            // fallback, arrives through the returned LiveData.
            obj.put("account", UserRepository.getInstance().getUserModel().getUserInfo().getAccount());
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        mConfirmAgreementData=(MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.ConfirmedAgreement(body), source -> {
            BaseEntity<Boolean> bean = new Gson().fromJson(source.d, new TypeToken<BaseEntity<Boolean>>(){}.getType());
            if(bean==null){
                bean=new BaseEntity<>();
                bean.setSuccess(false);
                bean.setMessage(source.message);
            }
            return bean;
        });
        return mConfirmAgreementData;
    }

    public MutableLiveData<BaseArrayEntity<MsgMedalModel.MsgMedalInfo>> getReceiveMedalYS(){
        JSONObject obj=new JSONObject();
        try {
            // The account-only body returns an array of MsgMedalModel.MsgMedalInfo entries. These
            // are parsed through the nested type named in the TypeToken.
            obj.put("account", UserRepository.getInstance().getUserModel().getUserInfo().getAccount());
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        mMsgMedalListData=(MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.getReceiveMedalYS(body), source -> {
            BaseArrayEntity<MsgMedalModel.MsgMedalInfo> bean = new Gson().fromJson(source.d, new TypeToken<BaseArrayEntity<MsgMedalModel.MsgMedalInfo>>(){}.getType());
            if(bean==null){
                bean=new BaseArrayEntity<>();
                bean.setSuccess(false);
                bean.setMessage(source.message);
            }
            return bean;
        });
        return mMsgMedalListData;
    }


    public MutableLiveData<BaseEntity<MsgMedalModel>> getMedalUserInfo(String welfareMedalUserId){
        JSONObject obj=new JSONObject();
        try {
            // The id is passed as a String under WelfareMedalUserId. It is typed differently from
            // the Long id used by receiveMedal below.
            obj.put("WelfareMedalUserId",welfareMedalUserId);
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        mMsgMedalDetailData=(MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.getMedalUserInfo(body), source -> {
            BaseEntity<MsgMedalModel> bean = new Gson().fromJson(source.d, new TypeToken<BaseEntity<MsgMedalModel>>(){}.getType());
            if(bean==null){
                bean=new BaseEntity<>();
                bean.setSuccess(false);
                bean.setMessage(source.message);
            }
            return bean;
        });
        return mMsgMedalDetailData;
    }

    public MutableLiveData<BaseEntity<Boolean>> receiveMedal(Long id){
        JSONObject obj=new JSONObject();
        try {
            // As with MessageId above, a null id removes the key, so the server receives {}.
            obj.put("id",id);
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        mReceiveMedalData=(MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.receiveMedal(body), source -> {
            BaseEntity<Boolean> bean = new Gson().fromJson(source.d, new TypeToken<BaseEntity<Boolean>>(){}.getType());
            if(bean==null){
                bean=new BaseEntity<>();
                bean.setSuccess(false);
                bean.setMessage(source.message);
            }
            return bean;
        });
        return mReceiveMedalData;
    }

    public MutableLiveData<BaseEntity<List<ModuleModel>>> getBannerList(){
        JSONObject obj=new JSONObject();
        // Sends an empty body and reuses the ModuleModel list shape of getModuleList. Its result
        // still goes into its own field, so banner and module observers stay separate.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        mHeaderBannerData= (MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.getBannerList(body), source -> {
            BaseEntity<List<ModuleModel>> bean = new Gson().fromJson(source.d, new TypeToken<BaseEntity<List<ModuleModel>>>(){}.getType());
            if(bean==null){
                bean=new BaseEntity<>();
                bean.setSuccess(false);
                bean.setMessage(source.message);
            }
            return bean;
        });
        return mHeaderBannerData;
    }

    public MutableLiveData<BaseEntity<String>> isGkCompany(){
        JSONObject obj=new JSONObject();
        try {
            // Sends the current user's company id. The String result is passed to observers as
            // parsed, with no interpretation here.
            obj.put("companyId", UserRepository.getInstance().getUserModel().getUserInfo().getCompanyId());
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        mIsGkCompanyData=(MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.isGkCompany(body), source -> {
            BaseEntity<String> bean = new Gson().fromJson(source.d, new TypeToken<BaseEntity<String>>(){}.getType());
            if(bean==null){
                bean=new BaseEntity<>();
                bean.setSuccess(false);
                bean.setMessage(source.message);
            }
            return bean;
        });
        return mIsGkCompanyData;
    }

    public MutableLiveData<BaseEntity<ScanModel>> verifyQRCode(String scanData){
        JSONObject obj=new JSONObject();
        try {
            // The scanned payload goes to the server as is under scandata. This method doesn't
            // check or change the scanned content.
            obj.put("scandata",scanData);
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        mScanData=(MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.VerifyQRCode(body), source -> {
            BaseEntity<ScanModel> bean = new Gson().fromJson(source.d, new TypeToken<BaseEntity<ScanModel>>(){}.getType());
            if(bean==null){
                bean=new BaseEntity<>();
                bean.setSuccess(false);
                bean.setMessage(source.message);
            }
            return bean;
        });
        return mScanData;
    }

    /**
     * Both the endpoint url and the JSON payload come from the caller. This is the only request
     * whose body is not built inside this class, so its keys are entirely the caller's choice.
     */
    public MutableLiveData<BaseEntity<String>> qRCodeCheck(String url,JSONObject obj){
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        mScanCheckData=(MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.QRCodeCheck(url,body), source -> {
            BaseEntity<String> bean = new Gson().fromJson(source.d, new TypeToken<BaseEntity<String>>(){}.getType());
            if(bean==null){
                bean=new BaseEntity<>();
                bean.setSuccess(false);
                bean.setMessage(source.message);
            }
            return bean;
        });
        return mScanCheckData;
    }

    public MutableLiveData<BaseEntity<ServiceTitleModel>> getServiceTitle(){
        JSONObject obj=new JSONObject();
        try {
            // Uses the same company id source as isGkCompany, read when the call is made.
            obj.put("companyId", UserRepository.getInstance().getUserModel().getUserInfo().getCompanyId());
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        mTitleData=(MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.getServiceTitle(body), source -> {
            BaseEntity<ServiceTitleModel> bean = new Gson().fromJson(source.d, new TypeToken<BaseEntity<ServiceTitleModel>>(){}.getType());
            if(bean==null){
                bean=new BaseEntity<>();
                bean.setSuccess(false);
                bean.setMessage(source.message);
            }
            return bean;
        });
        return mTitleData;
    }

    public MutableLiveData<BaseEntity<Boolean>> isServiceMsgRead(){
        JSONObject obj=new JSONObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        mMsgReadData=(MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.isServiceMsgRead(body), source -> {
            // Unlike the Gson-based methods, this one reads two named keys by hand from d and
            // starts from an empty entity. If a key is missing, the matching field keeps whatever
            // default BaseEntity has.
            BaseEntity<Boolean> bean = new BaseEntity<>();
            try {
                // When the response or its d is null, the result is marked unsuccessful and no
                // message is set.
                if (source != null && source.d != null) {
                    JSONObject object = new JSONObject(source.d);
                    // Example: d of {"IsSuccess":true,"IsRead":false} gives success true with
                    // result data false. A d holding only {"IsRead":true} sets just the result
                    // data.
                    if (object.has("IsSuccess")) {
                        bean.setSuccess(object.getBoolean("IsSuccess"));
                    }
                    if (object.has("IsRead")) {
                        bean.setResultData(object.getBoolean("IsRead"));
                    }
                } else {
                    bean.setSuccess(false);
                }
            }catch (JSONException e){
                e.printStackTrace();
                bean.setMessage(e.getMessage());
            }
            return bean;
        });
        return mMsgReadData;
    }

    public MutableLiveData<BaseEntity<String>> saveStepData(String stepData,String srcData,String phoneInfo){
        JSONObject obj=new JSONObject();
        try {
            obj.put("stepData",stepData);
            obj.put("srcData",srcData);
            // fromiPhone is always sent as 0 from this code, next to the three caller-supplied
            // strings.
            obj.put("fromiPhone",0);
            obj.put("phoneInfo",phoneInfo);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // The exact JSON that is about to be sent is stored in the app cache under "key" with 600
        // as its third argument. Because this happens before the request is made, the cache is
        // written whether or not the upload later succeeds.
        AppGlobal.mACache.put("key",obj.toString(),600);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        mStepData=(MutableLiveData) Transformations.map(DataSource.getInstance().mApiService.saveStepData(body), source -> {
            BaseEntity<String> bean = new Gson().fromJson(source.d, new TypeToken<BaseEntity<String>>(){}.getType());
            if(bean==null){
                bean=new BaseEntity<>();
                bean.setSuccess(false);
                bean.setMessage(source.message);
            }
            return bean;
        });
        return mStepData;
    }

    /**
     * Lets a ViewModelProvider create this view model without constructor arguments.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory{
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Ignores modelClass and always builds a ServiceViewModel. If the factory is asked for
            // any other class, the unchecked cast fails with a ClassCastException where the result
            // is used.
            return (T) new ServiceViewModel();
        }
    }

}
