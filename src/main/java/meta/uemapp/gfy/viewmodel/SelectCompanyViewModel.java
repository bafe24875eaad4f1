/*
 * Drives a company picker. setQuery stores a search term in a SavedStateHandle, and the LiveData
 * from getCompanyList turns each stored term into a company list request. The response's raw d
 * string is then parsed into a BaseEntity with Gson. The class also overrides the device token
 * upload to attach the logged-in user's mobile number.
 */
package meta.uemapp.gfy.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import meta.uemapp.gfy.model.BaseEntity;
import meta.uemapp.gfy.model.BaseModel;
import meta.uemapp.gfy.model.SelectCompanyModel;
import meta.uemapp.gfy.network.DataSource;
import meta.uemapp.gfy.network.UserRepository;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectCompanyViewModel extends BaseLoginViewModel {
    public static final String TAG = "query";
    /**
     * This field holds the chain built by the most recent getCompanyList call.
     */
    private LiveData<BaseEntity<SelectCompanyModel>> data = new MutableLiveData<>();
    private final SavedStateHandle mQuery;

    public SelectCompanyViewModel() {
        super();
        // The handle is built directly instead of by the ViewModel provider, so it starts empty
        // and only holds what setQuery stores.
        this.mQuery = new SavedStateHandle();
    }

    public void setQuery(String query) {
        // Setting this key emits on getLiveData(TAG), which makes the switchMap in getCompanyList
        // start a new request.
        mQuery.set(TAG, query);
    }

    public LiveData<BaseEntity<SelectCompanyModel>> getCompanyList() {
        // switchMap drops the previous request's LiveData whenever a new query arrives, so only
        // the latest query's result reaches observers. Nothing is requested until a query is set
        // and the result is observed.
        data = Transformations.switchMap(mQuery.getLiveData(TAG), query -> {
            JSONObject jsonObject = new JSONObject();
            try {
                // The request always asks for page index 2 with the current keyword.
                jsonObject.put("pageIndex", 2);
                jsonObject.put("keyword", query);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    jsonObject.toString());

            return Transformations.map(DataSource.getInstance().mApiService.getCompanyList(body), input -> {
                Type type = new TypeToken<BaseEntity<SelectCompanyModel>>() {
                }.getType();
                Gson gson = new Gson();
                BaseEntity<SelectCompanyModel> result = gson.fromJson(input.d, type);

                // Gson returns null for null or empty input. In that case the caller gets a failed
                // entity carrying the service's message instead of null.
                if(result == null) {
                    result = new BaseEntity<>();
                    result.setSuccess(false);
                    result.setMessage(input.message);
                }
                return result;
            });
        });
        return data;
    }

    @Override
    public LiveData<BaseModel<Boolean>> uploadDeviceToken(String package_name, String device_token) {

        String mobile = "";
        // mobile stays empty unless both a user model and its user info are loaded.
        if (UserRepository.getInstance().getUserModel() != null && UserRepository.getInstance().getUserModel().getUserInfo() != null) {
            mobile = UserRepository.getInstance().getUserModel().getUserInfo().getMobilePhone();
        }

        // The device token, package name and mobile number are posted to a fixed push registration
        // endpoint.
        return DataSource.getInstance().mApiService.uploadDeviceToken("https://app.company.example/push-api/push/user/add", package_name, device_token, mobile);
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new SelectCompanyViewModel();
        }
    }
}
