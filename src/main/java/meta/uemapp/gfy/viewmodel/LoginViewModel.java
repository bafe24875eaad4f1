/*
 * Holds login screen state: a privacy-consent flag and a password-login flag, both starting false,
 * plus the server's answer on whether an account is logging in for the first time. isFirstLogin
 * replaces firstLoginData with a mapped request, so getFirstLoginData returns whichever LiveData
 * the latest call stored.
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

import meta.uemapp.gfy.model.BaseEntity;
import meta.uemapp.gfy.model.EnableModel;
import meta.uemapp.gfy.network.DataSource;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginViewModel extends BaseLoginViewModel {
    private MutableLiveData<BaseEntity<EnableModel>> firstLoginData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mPrivacyChecked = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> mPwdLogin = new MutableLiveData<>(false);

    public LoginViewModel() {
        super();
    }

    public LiveData<BaseEntity<EnableModel>> getFirstLoginData() {
        return firstLoginData;
    }

    public LiveData<Boolean> getPrivacyChecked() {
        return mPrivacyChecked;
    }

    public LiveData<Boolean> isPwdLogin() {
        return mPwdLogin;
    }

    public MutableLiveData<BaseEntity<EnableModel>> isFirstLogin(String account) {
        JSONObject main = new JSONObject();
        try {
            main.put("account", account);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), main.toString());
        // The response's d string is parsed into BaseEntity<EnableModel>; if Gson yields null, a
        // failed entity with the response message is returned instead.
        return firstLoginData = (MutableLiveData<BaseEntity<EnableModel>>) Transformations.map(DataSource.getInstance().mApiService.isFirstLogin(body)
                , model -> {
                    Type type = new TypeToken<BaseEntity<EnableModel>>() {
                    }.getType();
                    BaseEntity<EnableModel> result = new Gson().fromJson(model.d, type);
                    if (result == null) {
                        result = new BaseEntity<>();
                        result.setSuccess(false);
                        result.setMessage(model.message);
                    }
                    return result;
                });
    }

    public void setPrivacyChecked() {
        // The flip is computed from getValue, which does not include a value still waiting in
        // postValue; starting from false, the first call posts true.
        mPrivacyChecked.postValue(!mPrivacyChecked.getValue());
    }

    public void setPwdLogin(boolean on) {
        mPwdLogin.postValue(on);
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Ignores modelClass and always builds a LoginViewModel, so the unchecked cast holds
            // only for that class or a supertype.
            return (T) new LoginViewModel();
        }
    }

}
