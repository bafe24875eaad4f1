/*
 * Builds the main screen's request LiveData. Each public method calls the api service of
 * DataSource and hands the caller a LiveData that later delivers the result. The methods that post
 * JSON share one shape: they turn a small JSONObject into an application/json body, map the raw
 * response through Gson into a BaseEntity, and substitute a failed BaseEntity carrying the
 * response message when parsing yields null. Each call replaces the matching field with a new
 * LiveData, so callers must observe the instance returned by that call.
 */
package meta.uemapp.gfy.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import meta.uemapp.gfy.model.BaseEntity;
import meta.uemapp.gfy.model.BaseModel;
import meta.uemapp.gfy.model.HomeTabModel;
import meta.uemapp.gfy.model.RouteModel;
import meta.uemapp.gfy.model.UserMsgModel;
import meta.uemapp.gfy.network.DataSource;
import meta.uemapp.gfy.network.UserRepository;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MainViewModel extends BaseViewModel {

    private MutableLiveData<BaseEntity<List<HomeTabModel>>> mTabData = new MutableLiveData<>();

    private LiveData<BaseModel<List<RouteModel>>> mRouteData = new MutableLiveData<>();

    private MutableLiveData<BaseEntity<UserMsgModel>> mMsgData = new MutableLiveData<>();

    private MutableLiveData<BaseEntity<String>> mClearDynamicData = new MutableLiveData<>();

    public MutableLiveData<BaseEntity<List<HomeTabModel>>> getMainMenu(){
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("useCache", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson.toString());
        // The mapping function runs only once the returned LiveData is observed and the service
        // source emits. Until then no BaseEntity exists, and an observer attached to an instance
        // from an earlier call never sees this request's result.
        mTabData = (MutableLiveData<BaseEntity<List<HomeTabModel>>>) Transformations.map(DataSource.getInstance().mApiService.getMainMenu(body),
                apiResponse -> {
                    // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
                    // a List of HomeTabModel inside the entity rather than untyped maps.
                    Type type = new TypeToken<BaseEntity<List<HomeTabModel>>>() {
                    }.getType();
                    BaseEntity<List<HomeTabModel>> result = new Gson().fromJson(apiResponse.d, type);
                    // Gson gives null for a null or empty d, so the observer then gets success
                    // false plus the response's message instead of a null value.
                    if(result == null){
                        result = new BaseEntity<List<HomeTabModel>>();
                        result.setSuccess(false);
                        result.setMessage(apiResponse.message);
                    }
                    return result;
                });
        return mTabData;
    }

    public LiveData<BaseModel<List<RouteModel>>>  getAppPageConfig(){
        String companyId = "";
        // Without a stored user model, companyId stays empty and the request path ends right after
        // its trailing slash. With a user model, getUserInfo must be non-null or this line throws.
        if (UserRepository.getInstance().getUserModel() != null) {
            companyId = UserRepository.getInstance().getUserModel().getUserInfo().getCompanyId();
        }
        // Unlike the other methods, the service LiveData is returned as is, with no request body,
        // no Gson mapping and no null fallback.
        mRouteData =  DataSource.getInstance().mApiService.getAppPageConfig("https://api.app.example/api/company.apppage.config/"+companyId,"3.0", "android");
        return mRouteData;
    }

    public MutableLiveData<BaseEntity<UserMsgModel>> getUserMessage(){
        JSONObject requestJson = new JSONObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson.toString());
        mMsgData = (MutableLiveData<BaseEntity<UserMsgModel>>)Transformations.map(DataSource.getInstance().mApiService.getUserMessage(body),
                apiResponse -> {
                    Type type = new TypeToken<BaseEntity<UserMsgModel>>() {
                    }.getType();
                    BaseEntity<UserMsgModel> result = new Gson().fromJson(apiResponse.d, type);
                    if(result == null){
                        result = new BaseEntity<UserMsgModel>();
                        result.setSuccess(false);
                        result.setMessage(apiResponse.message);
                    }
                    return result;
                });
        return mMsgData;
    }

    public MutableLiveData<BaseEntity<String>> clearDynamicCount(){
        JSONObject requestJson = new JSONObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson.toString());
        mClearDynamicData = (MutableLiveData<BaseEntity<String>>)Transformations.map(DataSource.getInstance().mApiService.clearDynamicCount(body),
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
        return mClearDynamicData;
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory{
        /**
         * Ignores modelClass and always builds a MainViewModel, so it must only be asked for this
         * class. A request for any other class fails with ClassCastException where the result is
         * assigned.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new MainViewModel();
        }
    }
}
