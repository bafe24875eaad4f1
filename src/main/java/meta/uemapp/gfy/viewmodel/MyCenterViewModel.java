/*
 * Supplies the personal center screen with server data. Most getters read the Auth_UemBoc entry
 * from the stored user's cookie map and pass it, with the current time in milliseconds, to the api
 * service of DataSource, returning the service's LiveData unchanged. uploadAvatar adds a JSON body
 * holding the image string. setUserDisabled posts an empty body and maps the response through Gson
 * into a BaseEntity with a failure fallback. Each call stores a fresh LiveData from the service in
 * its field, replacing the one handed out before.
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

import meta.uemapp.gfy.model.BaseEntity;
import meta.uemapp.gfy.model.BaseModel;
import meta.uemapp.gfy.model.CenterConsultModel;
import meta.uemapp.gfy.model.CenterCountModel;
import meta.uemapp.gfy.model.CenterCouponModel;
import meta.uemapp.gfy.model.CenterDotModel;
import meta.uemapp.gfy.model.CenterUserModel;
import meta.uemapp.gfy.network.DataSource;
import meta.uemapp.gfy.network.UserRepository;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCenterViewModel extends ViewModel {

    private LiveData<BaseModel<CenterUserModel>> mUserData = new MutableLiveData<>();

    private LiveData<BaseModel<CenterDotModel>> mDotData = new MutableLiveData<>();

    private LiveData<BaseModel<CenterCouponModel>> mCouponData = new MutableLiveData<>();

    private LiveData<BaseModel<CenterCountModel>> mCountData = new MutableLiveData<>();

    private LiveData<BaseModel<CenterConsultModel>> mConsultData = new MutableLiveData<>();

    private LiveData<BaseModel<String>> mAvatarData = new MutableLiveData<>();

    private LiveData<BaseModel<Integer>> mNoticeCountData = new MutableLiveData<>();

    private LiveData<BaseEntity<String>> mUserDisabledData = new MutableLiveData<>();

    public LiveData<BaseModel<CenterUserModel>> getUserInfo(){
        // Requires a logged-in user: a null user model or cookie map throws NullPointerException
        // here, and the cookie value must be a String or null for the cast to pass. Every getter
        // below except setUserDisabled repeats this same lookup.
        String uemBoc = (String) UserRepository.getInstance().getUserModel().getCookie().get("Auth_UemBoc");
        // System.currentTimeMillis() is read at call time, so each request carries the timestamp
        // of its own call.
        mUserData =  DataSource.getInstance().mApiService.getUserInfo(System.currentTimeMillis(),uemBoc);
        return mUserData;
    }

    public LiveData<BaseModel<CenterDotModel>> getCenterDot(){
        String uemBoc = (String) UserRepository.getInstance().getUserModel().getCookie().get("Auth_UemBoc");
        mDotData =  DataSource.getInstance().mApiService.getMyOrderCount(System.currentTimeMillis(),uemBoc);
        return mDotData;
    }

    public LiveData<BaseModel<CenterCouponModel>> getCenterCoupon(){
        String uemBoc = (String) UserRepository.getInstance().getUserModel().getCookie().get("Auth_UemBoc");
        mCouponData =  DataSource.getInstance().mApiService.getCenterCoupon(System.currentTimeMillis(),uemBoc);
        return mCouponData;
    }

    public LiveData<BaseModel<CenterCountModel>> getCenterCount(){
        String uemBoc = (String) UserRepository.getInstance().getUserModel().getCookie().get("Auth_UemBoc");
        mCountData =  DataSource.getInstance().mApiService.getStatisticsInfo(System.currentTimeMillis(),uemBoc);
        return mCountData;
    }

    public LiveData<BaseModel<CenterConsultModel>> getConsult(){
        String uemBoc = (String) UserRepository.getInstance().getUserModel().getCookie().get("Auth_UemBoc");
        mConsultData =  DataSource.getInstance().mApiService.getConsult(System.currentTimeMillis(),uemBoc);
        return mConsultData;
    }

    /**
     * imageBase is sent unchanged under the key imageBase. org.json's put removes the key for a
     * null value, so a null image gives the body {}.
     */
    public LiveData<BaseModel<String>> uploadAvatar(String imageBase){
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("imageBase", imageBase);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson.toString());
        String uemBoc = (String) UserRepository.getInstance().getUserModel().getCookie().get("Auth_UemBoc");
        mAvatarData =  DataSource.getInstance().mApiService.uploadAvatar(System.currentTimeMillis(),uemBoc,body);
        return mAvatarData;
    }

    public LiveData<BaseModel<Integer>> getMyNoticeCount(){
        String uemBoc = (String) UserRepository.getInstance().getUserModel().getCookie().get("Auth_UemBoc");
        mNoticeCountData =  DataSource.getInstance().mApiService.getMyNoticeCount(System.currentTimeMillis(),uemBoc);
        return mNoticeCountData;
    }

    public LiveData<BaseEntity<String>> setUserDisabled(){
        // Uses Gson's JsonObject rather than org.json. An empty object of either kind serializes
        // to {}, and that is the whole body.
        JsonObject requestJson = new JsonObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson.toString());
        // Rather than forwarding the service LiveData, this maps it: Gson parses apiResponse.d
        // into a BaseEntity of String, and a null result becomes success false with the response
        // message. The mapping therefore never returns null.
        mUserDisabledData = (MutableLiveData<BaseEntity<String>>)Transformations.map(DataSource.getInstance().mApiService.setUserDisabled(body),
                apiResponse -> {
                    Type type = new TypeToken<BaseEntity<String>>() {
                    }.getType();
                    BaseEntity<String> result = new Gson().fromJson(apiResponse.d, type);
                    if(result == null){
                        result = new BaseEntity<String>();
                        result.setSuccess(false);
                        result.setMessage(apiResponse.message);
                    }
                    return result;
                });
        return mUserDisabledData;
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory{
        /**
         * Ignores modelClass and always returns a new MyCenterViewModel, so requesting another
         * class through this factory fails with ClassCastException at the assignment.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new MyCenterViewModel();
        }
    }
}
