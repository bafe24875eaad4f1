/*
 * Loads notices and banners and posts notice ids to a counter call. Each raw API response is
 * wrapped into a BaseEntity. Every method sends a JSON body and maps the service's LiveData so
 * that its d string is parsed with Gson. When parsing yields null, the method falls back to a
 * failed entity carrying the service's message. Each call replaces its field with a freshly mapped
 * LiveData, so callers must observe the instance returned.
 */
package meta.uemapp.gfy.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import meta.uemapp.gfy.model.BaseEntity;
import meta.uemapp.gfy.model.NoticeModel;
import meta.uemapp.gfy.network.DataSource;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionDynamicsViewModel extends ViewModel {

    private MutableLiveData<BaseEntity<List<NoticeModel>>> mNoticeData = new MutableLiveData<>();
    private MutableLiveData<BaseEntity<List<NoticeModel>>> mBannerData = new MutableLiveData<>();
    private MutableLiveData<BaseEntity> mAddCountData = new MutableLiveData<>();

    public MutableLiveData<BaseEntity<List<NoticeModel>>> loadNews(int noticeType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("noticeType", noticeType);
            // The request always takes the first page of three items of the given notice type.
            jsonObject.put("pageIndex", 1);
            jsonObject.put("pageSize", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        // Transformations.map returns a MediatorLiveData, which extends MutableLiveData, and that
        // is what lets this cast succeed.
        mNoticeData = (MutableLiveData<BaseEntity<List<NoticeModel>>>) Transformations.map(DataSource.getInstance().mApiService.loadNews(body), (e) -> {
            Type type = new TypeToken<BaseEntity<List<NoticeModel>>>() {
            }.getType();
            Gson gson = new Gson();
            // Here d must hold a whole BaseEntity envelope. loadBanner differs: its d is a bare
            // list.
            BaseEntity<List<NoticeModel>> result = gson.fromJson(e.d, type);

            if(result == null) {
                result = new BaseEntity<>();
                result.setSuccess(false);
                result.setMessage(e.message);
            }
            return result;
        });
        return mNoticeData;
    }

    public MutableLiveData<BaseEntity<List<NoticeModel>>> loadBanner() {
        JSONObject jsonObject = new JSONObject();

        // The banner request carries an empty object, {}, as its body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        mBannerData = (MutableLiveData<BaseEntity<List<NoticeModel>>>) Transformations.map(DataSource.getInstance().mApiService.loadNotice(body), (e) -> {
            Type type = new TypeToken<List<NoticeModel>>() {
            }.getType();
            Gson gson = new Gson();
            // d is parsed as a bare list and the envelope is built here. "[]" gives success with
            // an empty list, while a null or empty d gives a failure with the service's message.
            List<NoticeModel> result = gson.fromJson(e.d, type);
            BaseEntity<List<NoticeModel>> datas = new BaseEntity<>();
            if (result==null){
                datas.setSuccess(false);
                datas.setMessage(e.message);
            }else {
                datas.setSuccess(true);
                datas.setResultData(result);
            }
            return datas;
        });
        return mBannerData;
    }

    public MutableLiveData<BaseEntity> addNoticeCount(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            // If id is null, JSONObject.put removes the key and the body is sent as {}.
            jsonObject.put("NoticeId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        mAddCountData =(MutableLiveData<BaseEntity>) Transformations.map(DataSource.getInstance().mApiService.addNoticeCount(body), (e) -> {

            // The raw BaseEntity type gives any nested result data no declared type, so Gson fills
            // it with generic maps or lists.
            Type type = new TypeToken<BaseEntity>() {
            }.getType();
            Gson gson = new Gson();
            BaseEntity result = gson.fromJson(e.d, type);
            if(result==null){
                result = new BaseEntity();
                result.setSuccess(false);
                result.setMessage(e.message);
            }
            return result;
        });
        return mAddCountData;
    }

    /**
     * It ignores modelClass and always builds an UnionDynamicsViewModel, so the unchecked cast
     * only holds when that class is requested.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new UnionDynamicsViewModel();
        }
    }
}
