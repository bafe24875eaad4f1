/*
 * Backs a goods search screen. The constructor parses a fixed channel list once and publishes it.
 * Recent, recommended and hot keyword lists, keyword deletion and the shop entry lookup each send
 * a request through the shared API service and return its LiveData. The four keyword methods each
 * build a JSON body holding only the user id and send it to a path appended to the configured shop
 * URL. Each request method overwrites its field with the LiveData from its latest call, so
 * observers must attach to the instance that call returned, not to an earlier one.
 */
package meta.uemapp.gfy.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;

import meta.mhelper.StringHelper;
import meta.uemapp.gfy.model.BaseModel;
import meta.uemapp.gfy.model.ChannelSearchModel;
import meta.uemapp.gfy.model.EntryShopModel;
import meta.uemapp.gfy.model.UserConfigModel;
import meta.uemapp.gfy.network.DataSource;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchGoodsViewModel extends ViewModel {
    private LiveData<BaseModel<List<String>>> mRecentData = new MutableLiveData<>();
    /**
     * This is the only MutableLiveData field because the constructor posts into it. The other
     * fields start as empty placeholders that the request methods replace.
     */
    private MutableLiveData<BaseModel<List<ChannelSearchModel>>> mChannelSearchData = new MutableLiveData<>();
    private LiveData<BaseModel<List<String>>> mDiscoverData = new MutableLiveData<>();
    private LiveData<BaseModel<List<String>>> mHotSearchData = new MutableLiveData<>();
    private LiveData<BaseModel<Long>> mDeleteSearchData = new MutableLiveData<>();
    private LiveData<BaseModel<EntryShopModel>>mEntryShopData = new MutableLiveData<>();

    public SearchGoodsViewModel(){
        // An embedded JSON array of six channels, each with Id, Name and Selected. Only the first
        // entry, Id 0, starts selected.
        String data ="[ { \"Id\": 0, \"Name\": \"全部\", \"Selected\": true }, { \"Id\": 9000, \"Name\": \"工福精选\", \"Selected\": false }, { \"Id\": 1001, \"Name\": \"优品\", \"Selected\": false }, { \"Id\": 1002, \"Name\": \"网易严选\", \"Selected\": false }, { \"Id\": 1003, \"Name\": \"本来生活\", \"Selected\": false }, { \"Id\": 1004, \"Name\": \"中粮商城\", \"Selected\": false }]";

        // The anonymous subclass captures the generic List<ChannelSearchModel> type, so Gson
        // builds typed elements instead of generic maps.
        Type type = new TypeToken<List<ChannelSearchModel>>() {
        }.getType();
        Gson gson = new Gson();
        List<ChannelSearchModel> result = gson.fromJson(data, type);
        BaseModel<List<ChannelSearchModel>> model = new BaseModel<>();
        model.success = true;
        model.data = result;
        // postValue hands the value to the main thread asynchronously, so observers see the list
        // shortly after construction rather than inside the constructor.
        mChannelSearchData.postValue(model);

    }

    public LiveData<BaseModel<List<String>>> getRecentSearch(UserConfigModel config) {
        JSONObject jsonObject = new JSONObject();
        String url = null;
        String userId = "";
        try {
            url = config.getShopUrl() + "/api/goods.getsearchkey_user";
            // TextUtils.isEmpty also treats null as empty. This keeps the key present as
            // "userId":"", because putting a null value would remove the key from the JSONObject.
            userId = TextUtils.isEmpty(config.getUserId()) ? "" : config.getUserId();
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mRecentData = DataSource.getInstance().mApiService.getSearch(url, jsonObject.toString());
        return mRecentData;
    }

    public LiveData<BaseModel<List<ChannelSearchModel>>> getChannelSearch() {
        return mChannelSearchData;
    }

    public LiveData<BaseModel<List<String>>> getDiscoverSearch(UserConfigModel config) {
        JSONObject jsonObject = new JSONObject();
        String url = null;
        String userId = "";
        try {
            // The body matches getRecentSearch; only the path differs.
            url = config.getShopUrl() + "/api/goods.getsearchkey_tuijian";
            userId = TextUtils.isEmpty(config.getUserId()) ? "" : config.getUserId();
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mDiscoverData = DataSource.getInstance().mApiService.getSearch(url, jsonObject.toString());
        return mDiscoverData;
    }

    public LiveData<BaseModel<List<String>>> getHotSearch(UserConfigModel config) {
        JSONObject jsonObject = new JSONObject();
        String url = null;
        String userId = "";
        try {
            // The body matches getRecentSearch; only the path differs.
            url = config.getShopUrl() + "/api/goods.getsearchkey_hot";
            userId = TextUtils.isEmpty(config.getUserId()) ? "" : config.getUserId();
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mHotSearchData = DataSource.getInstance().mApiService.getSearch(url, jsonObject.toString());
        return mHotSearchData;
    }

    public LiveData<BaseModel<Long>> deleteSearch(UserConfigModel config) {
        JSONObject jsonObject = new JSONObject();
        String url = null;
        String userId = "";
        try {
            url = config.getShopUrl() + "/api/goods.searchkey_delete";
            userId = TextUtils.isEmpty(config.getUserId()) ? "" : config.getUserId();
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This goes through the service's deleteSearch call, which yields a Long result instead of
        // a keyword list.
        mDeleteSearchData = DataSource.getInstance().mApiService.deleteSearch(url, jsonObject.toString());
        return mDeleteSearchData;
    }

    public LiveData<BaseModel<EntryShopModel>> getEntryShop(String userId,int projectId,String keyword,String sid){
        JSONObject jsonObject = new JSONObject();
        String redirectUrl="../Shop/GoodsList.aspx";
        // The keyword is form-encoded before it goes into the redirect URL, so "a b&c" becomes
        // "a+b%26c" and cannot split the redirect's own query. The sid is inserted as given.
        redirectUrl = StringHelper.urlSetValue(redirectUrl,"key1",URLEncoder.encode(keyword));
        redirectUrl = StringHelper.urlSetValue(redirectUrl,"sid",sid);
        try {
            JSONObject data = new JSONObject();
            data.put("userId",userId);
            data.put("projectId",projectId);
            data.put("redirectUrl",redirectUrl);
            // The inner object is stored as a string, so the body looks like
            // {"data":"{\"userId\":...}"} with escaped JSON, not as a nested object.
            jsonObject.put("data",data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // OkHttp sends the JSON text with an explicit UTF-8 content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        mEntryShopData = DataSource.getInstance().mApiService.getEntryShop(body);
        return mEntryShopData;
    }

    /**
     * It ignores modelClass and always builds a SearchGoodsViewModel, so the unchecked cast only
     * holds when that class is requested.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new SearchGoodsViewModel();
        }
    }
}
