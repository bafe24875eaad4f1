/*
 * Turns a Retrofit Call into LiveData so that the ApiService methods can return
 * LiveData<BaseModel<R>>. The request is queued only when the LiveData first becomes active. Its
 * reply is then normalised into a single BaseModel: a 401 sends the user back to login, a missing
 * body becomes a failure, and several server reply shapes are folded into success, message and
 * data. Transport errors become a failed model that carries a message.
 */
package meta.uemapp.gfy.network;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Type;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicBoolean;

import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.model.BaseModel;
import meta.uemapp.gfy.util.ActivityManager;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveDataCallAdapter implements CallAdapter<LiveData<?>> {

    private Type bodyType;

    public LiveDataCallAdapter(Type type) {
        this.bodyType = type;
    }

    @Override
    public Type responseType() {
        return bodyType;
    }

    @Override
    public <R> LiveData<BaseModel<R>> adapt(Call<R> call) {
        return new LiveData<BaseModel<R>>() {
            // This guards against sending the request twice. onActive runs again each time
            // observers return after going inactive, but compareAndSet lets only the first run
            // enqueue the call.
            AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();
                if (started.compareAndSet(false, true)) {
                    call.enqueue(new Callback<R>() {
                        @Override
                        public void onResponse(Call<R> call, Response<R> response) {
                            // A 401 posts a failed model with no message before sending the user
                            // to login, so observers that are waiting still receive a value.
                            if(response.code()==401){
                                //重新登录
                                CrashReport.setUserSceneTag(AppGlobal.get_appInstance(),100);
                                BaseModel<R> value = new BaseModel<>();
                                value.success = false;
                                postValue(value);

                                Log.i("startLogin", "3");
                                ActivityManager.getInstance().startLogin(null,true,false);
                                return;
                            }

                            BaseModel model = (BaseModel) response.body();
                            // Any other non-2xx reply, for example a 500, has no parsed body, so
                            // it also ends here as a failure with a null message.
                            if (model == null) {
                                model = new BaseModel<>();
                                model.success = false;
                            } else {
                                if (model.d != null && model.d.length() != 0) {
                                    model.success = true;
                                }
                                if (model.code == 1) {
                                    model.success = true;
                                }
                                if (!TextUtils.isEmpty(model.msg)) {
                                    model.message = model.msg;
                                }
                                // The steps run in order and later ones win. A reply with mData
                                // overrides success, message and data using its m-fields, so a
                                // reply with code 1 and mSuccess false ends as a failure.
                                if(model.mData!=null){
                                    model.data = model.mData;
                                    model.message = model.mMessage;
                                    model.success = model.mSuccess;
                                }
                            }
                            postValue(model);
                        }

                        @Override
                        public void onFailure(Call<R> call, Throwable t) {
                            BaseModel<R> value = new BaseModel<>();
                            value.success = false;
                            // An unresolved host gets a fixed message; other errors keep the
                            // exception's own text.
                            if (t instanceof UnknownHostException) {
                                value.message = "网络错误";
                            } else {
                                value.message = t.getMessage();
                            }
                            postValue(value);
                        }
                    });
                }
            }
        };
    }
}
