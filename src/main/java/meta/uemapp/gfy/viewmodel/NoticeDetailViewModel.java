/*
 * Loads a single notice and its attached files by notice id. Both methods put the id into a JSON
 * body, post it through the api service of DataSource, and map the response with Gson. They read
 * the payload differently: the notice arrives wrapped in a BaseEntity, while the file list arrives
 * as a bare JSON array that this class wraps itself.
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
import meta.uemapp.gfy.model.NoticeFileModel;
import meta.uemapp.gfy.model.NoticeModel;
import meta.uemapp.gfy.network.DataSource;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDetailViewModel extends ViewModel {

    private MutableLiveData<BaseEntity<NoticeModel>> mNoticeData = new MutableLiveData<>();

    private MutableLiveData<BaseEntity<List<NoticeFileModel>>> mNoticeFileData = new MutableLiveData<>();

    public MutableLiveData<BaseEntity<NoticeModel>> getNoticeModel(String noticeId){
        JSONObject requestJson = new JSONObject();
        try {
            // The id goes under the lowercase key noticeId. A null id removes the key, leaving the
            // body {}.
            requestJson.put("noticeId", noticeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson.toString());
        mNoticeData = (MutableLiveData<BaseEntity<NoticeModel>>) Transformations.map(DataSource.getInstance().mApiService.getNoticeModel(body),
                apiResponse -> {
                    Type type = new TypeToken<BaseEntity<NoticeModel>>() {
                    }.getType();
                    BaseEntity<NoticeModel> result = new Gson().fromJson(apiResponse.d, type);
                    if(result == null){
                        result = new BaseEntity<NoticeModel>();
                        result.setSuccess(false);
                        result.setMessage(apiResponse.message);
                    }
                    return result;
                });
        return mNoticeData;
    }

    public MutableLiveData<BaseEntity<List<NoticeFileModel>>> getNoticeFile(String noticeId){
        JSONObject requestJson = new JSONObject();
        try {
            // This request sends the key NoticeId with a capital N, which differs from the key in
            // getNoticeModel. The casing is part of what is sent.
            requestJson.put("NoticeId", noticeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson.toString());
        mNoticeFileData = (MutableLiveData<BaseEntity<List<NoticeFileModel>>>) Transformations.map(DataSource.getInstance().mApiService.getNoticeFile(body),
                apiResponse -> {
                    // d is read as a JSON array of files, not as a BaseEntity, so success is
                    // decided here rather than taken from a server flag.
                    Type type = new TypeToken<List<NoticeFileModel>>() {
                    }.getType();
                    List<NoticeFileModel> result = new Gson().fromJson(apiResponse.d, type);
                    BaseEntity<List<NoticeFileModel>> base = new BaseEntity<>();
                    // A null parse, as for a null or empty d, gives success false with no message
                    // and no resultData. An empty array [] still parses to an empty list and
                    // counts as success.
                    if(result != null){
                        base.setResultData(result);
                        base.setSuccess(true);
                    }else{
                        base.setSuccess(false);
                    }
                    return base;
                });
        return mNoticeFileData;
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory{
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new NoticeDetailViewModel();
        }
    }
}
