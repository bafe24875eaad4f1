/*
 * Pages through a notice list and records notice views. loadMore binds a request to the page value
 * held under the key page: each setPage call sets a new value, and switchMap turns it into a fresh
 * request whose response Gson maps into a BaseEntity. loadMore is therefore called and observed
 * once, after which setPage alone drives paging. addNoticeCount is an independent single request.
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
import meta.uemapp.gfy.model.NoticeListModel;
import meta.uemapp.gfy.network.DataSource;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeMoreViewModel extends ViewModel {

    public static final String TAG = "page";

    private LiveData<BaseEntity<NoticeListModel>> mNoticeData = new MutableLiveData<>();

    /**
     * Built with no arguments, the handle starts empty. It serves only as a keyed holder whose
     * LiveData feeds loadMore.
     */
    private final SavedStateHandle mPage = new SavedStateHandle();

    private MutableLiveData<BaseEntity> mAddCountData = new MutableLiveData<>();

    public void setPage(String page){
        mPage.set(TAG, page);
    }

    public LiveData<BaseEntity<NoticeListModel>> loadMore(int noticeType){

        // Until setPage is first called the key has no value, so nothing emits and no request is
        // made. When a new page arrives, switchMap drops the previous inner source, so a late
        // response for an older page is not delivered.
        mNoticeData = Transformations.switchMap(mPage.<String>getLiveData(TAG),page -> {
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("noticeType", noticeType);
                // The page string must be a decimal integer. setPage("3") sends pageIndex 3, while
                // setPage("next") throws NumberFormatException inside the switchMap.
                requestJson.put("pageIndex",  Integer.parseInt(page));
                requestJson.put("stepId", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson.toString());
            return (MutableLiveData<BaseEntity<NoticeListModel>>) Transformations.map(
                    DataSource.getInstance().mApiService.loadMore(body),
                    apiResponse -> {
                        Type type = new TypeToken<BaseEntity<NoticeListModel>>() {
                        }.getType();
                        BaseEntity<NoticeListModel> result = new Gson().fromJson(apiResponse.d, type);
                        if(result == null){
                            result = new BaseEntity<NoticeListModel>();
                            result.setSuccess(false);
                            result.setMessage(apiResponse.message);
                        }
                        return result;
                    });
            }
        );
        return mNoticeData;
    }

    public MutableLiveData<BaseEntity> addNoticeCount(String noticeId){
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("NoticeId", noticeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson.toString());
        mAddCountData = (MutableLiveData<BaseEntity>) Transformations.map(DataSource.getInstance().mApiService.addNoticeCount(body),
                apiResponse -> {
                    // The raw BaseEntity type binds no generic argument, so Gson reads any generic
                    // content into its default JSON types.
                    Type type = new TypeToken<BaseEntity>() {
                    }.getType();
                    BaseEntity result = new Gson().fromJson(apiResponse.d, type);
                    if(result == null){
                        result = new BaseEntity();
                        result.setSuccess(false);
                        result.setMessage(apiResponse.message);
                    }
                    return result;
                });
        return mAddCountData;
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory{
        /**
         * Ignores modelClass and always returns a new NoticeMoreViewModel, so it must only be
         * asked for this class or the caller's assignment throws ClassCastException.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new NoticeMoreViewModel();
        }
    }

}
