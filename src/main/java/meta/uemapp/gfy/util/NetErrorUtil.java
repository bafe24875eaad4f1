/*
 * Wraps an error text as the data field of a JSON object and sends it as a UTF-8 JSON body through
 * DataSource's api service. The method returns at once; the request starts on the main thread,
 * where a one-shot observer subscribes to the returned LiveData.
 */
package meta.uemapp.gfy.util;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import org.json.JSONException;
import org.json.JSONObject;

import meta.uemapp.gfy.model.BaseModel;
import meta.uemapp.gfy.network.DataSource;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 上报页面或接口的错误信息（api/app.common.clientlog），与其它 api/ 接口一样放在 data 字段里。
 */
public class NetErrorUtil {

    public static void uploadInterfaceError(String error) {
        JSONObject json = new JSONObject();
        try {
            json.put("data", error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // 请求在 LiveData 被观察时才发出，观察到一次结果后移除
        new Handler(Looper.getMainLooper()).post(() -> {
            LiveData<BaseModel<String>> liveData = DataSource.getInstance().mApiService.uploadInterfaceError(body);
            liveData.observeForever(new Observer<BaseModel<String>>() {
                @Override
                public void onChanged(BaseModel<String> model) {
                    liveData.removeObserver(this);
                }
            });
        });
    }
}
