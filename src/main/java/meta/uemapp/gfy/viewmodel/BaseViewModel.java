/*
 * Wraps the app's network calls in LiveData for screens that show popups, a record id, welfare
 * coupons, welfare claiming, electronic signatures and medal info. Each public method builds a
 * JSON request body, calls DataSource's API service, and returns a LiveData of the result. Most
 * methods map the raw reply's d payload through Gson into an entity object. When that parse yields
 * null, they build a failed entity that carries the reply's message instead. The two signature
 * methods pass the service's LiveData straight through without mapping.
 */
package meta.uemapp.gfy.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import meta.uemapp.gfy.model.BaseArrayEntity;
import meta.uemapp.gfy.model.BaseEntity;
import meta.uemapp.gfy.model.BaseModel;
import meta.uemapp.gfy.model.PopupModel;
import meta.uemapp.gfy.model.SignModel;
import meta.uemapp.gfy.model.SignSuccessModel;
import meta.uemapp.gfy.model.WelfareExInfo;
import meta.uemapp.gfy.model.WelfareMedalModel;
import meta.uemapp.gfy.model.WelfareModel;
import meta.uemapp.gfy.network.DataSource;
import meta.uemapp.gfy.network.UserRepository;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseViewModel extends ViewModel {
    /**
     * Each request method assigns a new LiveData to its field and returns it, so the initial
     * instances here are only placeholders. Callers must observe the object returned by each call,
     * not an earlier one.
     */
    protected MutableLiveData<BaseEntity<PopupModel>> mPopupData = new MutableLiveData<>();
    protected MutableLiveData<BaseEntity<Long>> mWxRecordIdData = new MutableLiveData<>();
    private MutableLiveData<BaseArrayEntity<WelfareModel>> mCouponData = new MutableLiveData<>();
    private MutableLiveData<BaseEntity> mReceiveData = new MutableLiveData<>();
    private LiveData<BaseModel<SignModel>> mSignData = new MutableLiveData<>();
    private LiveData<BaseModel<SignSuccessModel>> mSignSuccessData = new MutableLiveData<>();
    private MutableLiveData<BaseEntity<WelfareMedalModel>> mWelfareMedalData = new MutableLiveData<>();

    //是否提醒权益-定时弹窗
    public MutableLiveData<BaseEntity<PopupModel>> getPopupSetting(String pageUrl) {
        // With Android's org.json, putting a null pageUrl removes the key, so the body becomes an
        // empty JSON object.
        JSONObject json = new JSONObject();
        try{
            json.put("pageUrl",pageUrl);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Every method in this class uses the same UTF-8 JSON media type for its request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // The cast assumes Transformations.map returns a MutableLiveData subtype (its
        // MediatorLiveData result is one). The mapping runs on each emission of the service's
        // LiveData, so nothing is fetched until this LiveData has an active observer.
        mPopupData = (MutableLiveData<BaseEntity<PopupModel>>) Transformations.map(DataSource.getInstance().mApiService.getPopupSetting(body),
                value->{
                    BaseEntity<PopupModel> result = null;
                    // The anonymous TypeToken subclass captures the full generic type, so Gson can
                    // build PopupModel inside BaseEntity rather than a raw map.
                    Type type = new TypeToken<BaseEntity<PopupModel>>(){}.getType();
                    result = new Gson().fromJson(value.d,type);
                    // A null parse, for example from a null payload, becomes an entity with
                    // success false and the server's message, so observers never receive null.
                    if(result == null){
                        result = new BaseEntity<PopupModel>();
                        result.setSuccess(false);
                        result.setMessage(value.message);
                    }
                    return result;
                }
        );

        return mPopupData;

    }

    public MutableLiveData<BaseEntity<Long>> getWxRecordId() {
        // The body is an empty object "{}", so this call takes no parameters.
        JSONObject json = new JSONObject();

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        mWxRecordIdData = (MutableLiveData<BaseEntity<Long>>) Transformations.map(DataSource.getInstance().mApiService.getWxRecordId(body),
                value->{
                    BaseEntity<Long> result = null;
                    Type type = new TypeToken<BaseEntity<Long>>(){}.getType();
                    result = new Gson().fromJson(value.d,type);
                    if(result == null){
                        result = new BaseEntity<Long>();
                        result.setSuccess(false);
                        result.setMessage(value.message);
                    }
                    return result;
                }
        );

        return mWxRecordIdData;

    }

    //福利券列表
    public MutableLiveData<BaseArrayEntity<WelfareModel>> getCouponInfo() {
        JSONObject json = new JSONObject();

        // Same empty "{}" body as getWxRecordId.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        mCouponData = (MutableLiveData<BaseArrayEntity<WelfareModel>>) Transformations.map(DataSource.getInstance().mApiService.getCouponInfo(body),
                value->{
                    BaseArrayEntity<WelfareModel> result = null;
                    Type type = new TypeToken<BaseArrayEntity<WelfareModel>>(){}.getType();
                    // The first parse builds the typed list. The ExInfo block is then read
                    // separately, because it is copied into each list item.
                    result = new Gson().fromJson(value.d,type);
                    if(result == null){
                        result = new BaseArrayEntity<WelfareModel>();
                        result.setSuccess(false);
                        result.setMessage(value.message);
                    }else {
                        // The payload is parsed a second time as a generic tree so the ExInfo keys
                        // can be read by name.
                        JsonObject obj = new Gson().fromJson(value.d, JsonObject.class);
                        if(obj.get("ExInfo") != null){
                            JsonObject exobj = obj.getAsJsonObject("ExInfo");
                            WelfareExInfo welfareExInfo = new WelfareExInfo();
                            // Each of the three fields is set only when its key is present and not
                            // JSON null, so missing keys leave WelfareExInfo's defaults in place.
                            if(exobj.get("IsWelfareShow") != null && !exobj.get("IsWelfareShow").isJsonNull()){
                                welfareExInfo.setWelfareShow(exobj.get("IsWelfareShow").getAsBoolean());
                            }
                            if(exobj.get("CompanyName") != null && !exobj.get("CompanyName").isJsonNull()){
                                welfareExInfo.setCompanyName(exobj.get("CompanyName").getAsString());
                            }
                            if(exobj.get("UserName") != null && !exobj.get("UserName").isJsonNull()){
                                welfareExInfo.setUserName(exobj.get("UserName").getAsString());
                            }
                            // Every WelfareModel gets a reference to the same WelfareExInfo
                            // instance, so a change made through one item is seen by all of them.
                            for(WelfareModel welfareModel:result.getArrayValue()){
                                welfareModel.setExInfo(welfareExInfo);
                            }
                        }
                    }
                    return result;
                }
        );

        return mCouponData;

    }

    //福利领取
    public MutableLiveData<BaseEntity> receiveWelfare(String welfareApplyId,String fileName) {
        // Sends welfareApplyId together with signatureFileName. fileName names a signature file,
        // presumably one produced by the setSignature flow.
        JSONObject json = new JSONObject();
        try{
            json.put("welfareApplyId",welfareApplyId);
            json.put("signatureFileName",fileName);
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        mReceiveData = (MutableLiveData<BaseEntity>) Transformations.map(DataSource.getInstance().mApiService.receiveWelfare(body),
                value->{
                    BaseEntity result = null;
                    // The raw BaseEntity type has no generic payload, so Gson fills only the
                    // entity's own fields.
                    Type type = new TypeToken<BaseEntity>(){}.getType();
                    result = new Gson().fromJson(value.d,type);
                    if(result == null){
                        result = new BaseEntity();
                        result.setSuccess(false);
                        result.setMessage(value.message);
                    }
                    return result;
                }
        );

        return mReceiveData;

    }

    //获取电子签名
    public LiveData<BaseModel<SignModel>> getSignature() {
        JSONObject json = new JSONObject();
        try{
            JSONObject data = new JSONObject();
            // This reads the current user's id through UserRepository. It throws if the stored
            // user model or its user info is null.
            data.put("userId", UserRepository.getInstance().getUserModel().getUserInfo().getUserId());
            // The inner object is stored as a string, so the body is double-encoded, e.g.
            // {"data":"{\"userId\":…}"}, not a nested object.
            json.put("data",data.toString());
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // Unlike the other methods, the service's LiveData is returned as is, with no Gson mapping
        // and no null fallback.
        mSignData = DataSource.getInstance().mApiService.getSignature(body);

        return mSignData;

    }
    //生成电子签名
    public LiveData<BaseModel<SignSuccessModel>> setSignature(String base64) {
        JSONObject json = new JSONObject();
        try{
            JSONObject data = new JSONObject();
            data.put("userId", UserRepository.getInstance().getUserModel().getUserInfo().getUserId());
            // The signature image is sent as the base64 string passed in, nested inside the
            // string-encoded data object like getSignature.
            data.put("signatureData",base64);
            json.put("data",data.toString());
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // Passed through unmapped, so any failure handling is left to the caller.
        mSignSuccessData = DataSource.getInstance().mApiService.setSignature(body);

        return mSignSuccessData;

    }

    //获取勋章信息
    public MutableLiveData<BaseEntity<WelfareMedalModel>> getMedalInfo(String welfareApplyId) {
        JSONObject json = new JSONObject();
        try{
            json.put("welfareApplyId",welfareApplyId);
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // Follows the same map-and-fallback pattern as getPopupSetting, typed for
        // WelfareMedalModel.
        mWelfareMedalData = (MutableLiveData<BaseEntity<WelfareMedalModel>>) Transformations.map(DataSource.getInstance().mApiService.getMedalInfo(body),
                value->{
                    BaseEntity<WelfareMedalModel> result = null;
                    Type type = new TypeToken<BaseEntity<WelfareMedalModel>>(){}.getType();
                    result = new Gson().fromJson(value.d,type);
                    if(result == null){
                        result = new BaseEntity<WelfareMedalModel>();
                        result.setSuccess(false);
                        result.setMessage(value.message);
                    }
                    return result;
                }
        );

        return mWelfareMedalData;

    }




    /**
     * Ignores modelClass and always builds a BaseViewModel. It is only suited to requests for this
     * class, since the unchecked cast in create defers any type mismatch to the caller.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new BaseViewModel();
        }



    }

}
