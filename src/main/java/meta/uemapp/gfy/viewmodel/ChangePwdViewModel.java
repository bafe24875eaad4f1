/*
 * Drives password changes: one request for changing the password at first login, a
 * verification-code request, and a code-checked password change. Each method builds a JSON body
 * from its arguments, posts it through DataSource's API service, and maps the reply's d payload
 * into a BaseEntity with Gson. When parsing yields null, it returns a failed entity carrying the
 * reply's message. getCode and changePwd carry the same account value, which suggests calling
 * getCode first so the user has a code to pass to changePwd.
 */
package meta.uemapp.gfy.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import meta.uemapp.gfy.model.BaseEntity;
import meta.uemapp.gfy.network.DataSource;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

//修改密码viewmodel
public class ChangePwdViewModel extends ViewModel {
    /**
     * Each field is replaced by a new LiveData on every call to its method. Observers need the
     * returned instance, not this initial placeholder.
     */
    private MutableLiveData<BaseEntity> mFirstChangeData = new MutableLiveData<>();
    private MutableLiveData<BaseEntity> mChangeData = new MutableLiveData<>();
    private MutableLiveData<BaseEntity> mCodeData = new MutableLiveData<>();

    //首次登陆修改密码
    public MutableLiveData<BaseEntity> firstChangePwd(String phone,String pwd) {
        // The phone argument is sent under the key "account". Only account and the new password
        // are sent, with no old password or code.
        JSONObject json = new JSONObject();
        try{
            json.put("account", phone);
            json.put("pwd",pwd);
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // The cast relies on Transformations.map returning a MutableLiveData subtype. The mapping
        // runs whenever the service's LiveData emits while observed.
        mFirstChangeData = (MutableLiveData<BaseEntity>) Transformations.map(DataSource.getInstance().mApiService.loginChangePwd(body),
                value->{
                    BaseEntity result = null;
                    Type type = new TypeToken<BaseEntity>(){}.getType();
                    result = new Gson().fromJson(value.d,type);
                    // A null parse becomes success false plus the server's message, so observers
                    // always get a non-null entity.
                    if(result == null){
                        result = new BaseEntity();
                        result.setSuccess(false);
                        result.setMessage(value.message);
                    }
                    return result;
                }
        );

        return mFirstChangeData;

    }

    //修改密码
    public MutableLiveData<BaseEntity> changePwd(String phone,String pwd,String code) {
        JSONObject json = new JSONObject();
        try{
            json.put("account", phone);
            json.put("pwd",pwd);
            // oldPwd and vmode are always sent as empty strings, so this change is authorised by
            // verifyCode rather than by the old password.
            json.put("oldPwd","");
            json.put("verifyCode",code);
            json.put("vmode","");
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // Uses the same parse-or-fallback mapping as firstChangePwd, against the changePwd
        // endpoint.
        mChangeData = (MutableLiveData<BaseEntity>) Transformations.map(DataSource.getInstance().mApiService.changePwd(body),
                value->{
                    BaseEntity result = null;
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

        return mChangeData;
    }

    //获取验证码
    public MutableLiveData<BaseEntity> getCode(String phone) {
        // Only the account is sent. The entity returned here reports whether the request
        // succeeded, not the code itself.
        JSONObject json = new JSONObject();
        try{
            json.put("account", phone);
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        mCodeData = (MutableLiveData<BaseEntity>) Transformations.map(DataSource.getInstance().mApiService.getCode(body),
                value->{
                    BaseEntity result = null;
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

        return mCodeData;
    }




    /**
     * Always builds a ChangePwdViewModel whatever modelClass is passed, so it should only be used
     * to request that class.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new ChangePwdViewModel();
        }

    }
}
