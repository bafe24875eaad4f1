/*
 * Backs a home screen with LiveData for user configuration, per-company data and settings, mall
 * categories and goods, service entry links and password checks. Each cached getter builds a
 * NetworkBoundObserver whose overrides read a JSON string from AppGlobal.mACache, report a fetch
 * need only when that read gave null, build the request, and write results back under the same
 * key; its asLiveData() is returned and stored in a field. The category, goods and shop-entry
 * requests read the shop URL and user from mUserConfigData, so getUserConfigData must have been
 * called and emitted first.
 */
package meta.uemapp.gfy.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.aliyun.common.utils.MD5Util;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.model.BaseEntity;
import meta.uemapp.gfy.model.BaseModel;
import meta.uemapp.gfy.model.EntryCakeModel;
import meta.uemapp.gfy.model.EntryMovieModel;
import meta.uemapp.gfy.model.EntryShopModel;
import meta.uemapp.gfy.model.HomeCompanyModel;
import meta.uemapp.gfy.model.HomeConfigModel;
import meta.uemapp.gfy.model.HomeMallSortModel;
import meta.uemapp.gfy.model.MallGoodsModel;
import meta.uemapp.gfy.model.ModifyPwdModel;
import meta.uemapp.gfy.model.UserConfigModel;
import meta.uemapp.gfy.network.DataSource;
import meta.uemapp.gfy.network.NetworkBoundObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeVSViewModel extends ViewModel {
    private LiveData<HomeCompanyModel> mCompanyData = new MediatorLiveData<>();
    private LiveData<HomeConfigModel> mConfigData = new MutableLiveData<>();
    private MutableLiveData<Integer> mRecommendPosition = new MutableLiveData<>();
    /**
     * Replaced by each getUserConfigData call; getHomeCategories, getMallGoods and getEntryShop
     * read its current value, so before that first call it is an empty placeholder whose getValue
     * returns null.
     */
    private LiveData<UserConfigModel> mUserConfigData = new MediatorLiveData<>();
    private LiveData<HomeMallSortModel> mMallSortData = new MediatorLiveData<>();
    private LiveData<MallGoodsModel> mMallGoodsData = new MediatorLiveData<>();
    private LiveData<BaseModel<EntryShopModel>> mEntryShopData = new MutableLiveData<>();
    private LiveData<BaseModel<EntryCakeModel>> mEntryCakeData = new MutableLiveData<>();
    private LiveData<BaseModel<EntryMovieModel>> mEntryMovieData = new MutableLiveData<>();
    private LiveData<BaseModel<String>> mEntryFanDengData = new MutableLiveData<>();
    private MutableLiveData<BaseEntity<ModifyPwdModel>> mNeedModifyPwdData = new MutableLiveData<>();
    private MutableLiveData<BaseEntity<String>> mModifyPwdData = new MutableLiveData<>();
    private MutableLiveData<BaseEntity<String>> mDisablePwdData = new MutableLiveData<>();

    public HomeVSViewModel() {
        super();
        // postValue hands the value to the main thread later, so right after construction getValue
        // can still return null; observers then receive 0.
        mRecommendPosition.postValue(0);
    }

    public MutableLiveData<Integer> getRecommendPosition() {
        return mRecommendPosition;
    }

    /**
     * postValue may be called from any thread; if several posts land before the main thread runs,
     * observers see only the last one.
     */
    public void setRecommendPosition(Integer position) {
        mRecommendPosition.postValue(position);
    }

    public LiveData<UserConfigModel> getUserConfigData() {
        // Each call builds a new observer and overwrites mUserConfigData, so other methods read
        // whatever this latest LiveData holds, not an earlier one that observers may still watch.
        return mUserConfigData = new NetworkBoundObserver<UserConfigModel>() {
            @Override
            protected void saveCallResult(UserConfigModel item) {
                // Stores the result as JSON under the fixed key userConfig with lifetime value
                // 120, the same key loadFromCache reads back.
                AppGlobal.mACache.put("userConfig", new Gson().toJson(item), 120);
            }

            @Override
            protected Boolean shouldFetch(UserConfigModel data) {
                // True only on a cache miss; any non-null cached object makes this return false.
                return data == null;
            }

            @Override
            protected LiveData<UserConfigModel> loadFromCache() {
                return new MutableLiveData<UserConfigModel>() {
                    @Override
                    protected void onActive() {
                        // The cache is read each time this LiveData becomes active, not once at
                        // creation, and a miss posts null rather than nothing, so observers still
                        // receive an emission.
                        super.onActive();
                        String cache = AppGlobal.mACache.getAsString("userConfig");
                        if (cache != null)
                            postValue(new Gson().fromJson(cache, UserConfigModel.class));
                        else
                            postValue(null);
                    }
                };
            }

            @Override
            protected LiveData<BaseModel<UserConfigModel>> createCall() {
                // The user-config request sends an empty JSON object, {}.
                JSONObject main = new JSONObject();
                RequestBody body = RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"), main.toString());
                return DataSource.getInstance().mApiService.getUserConfig(body);
            }
        }.asLiveData();
    }

    public LiveData<HomeCompanyModel> getHomeCompany(String companyId) {
        return mCompanyData = new NetworkBoundObserver<HomeCompanyModel>() {
            @Override
            protected void saveCallResult(HomeCompanyModel item) {
                // Company data gets lifetime value 5*60, longer than the 120 used for the user and
                // home config entries.
                AppGlobal.mACache.put("company_" + companyId, new Gson().toJson(item), 5*60);
            }

            @Override
            protected Boolean shouldFetch(HomeCompanyModel data) {
                return data == null;
            }

            @Override
            protected LiveData<HomeCompanyModel> loadFromCache() {
                return new MutableLiveData<HomeCompanyModel>() {
                    @Override
                    protected void onActive() {
                        super.onActive();
                        // The key includes companyId, so each company is cached separately until
                        // it expires.
                        String cache = AppGlobal.mACache.getAsString("company_" + companyId);
                        if (cache != null)
                            postValue(new Gson().fromJson(cache, HomeCompanyModel.class));
                        else
                            postValue(null);
                    }
                };
            }

            @Override
            protected LiveData<BaseModel<HomeCompanyModel>> createCall() {
                // The inner object is put as a string, so the body is double-encoded: companyId
                // "42" gives a body whose data field is the string {"companyid":"42"} rather than
                // a nested object.
                JSONObject main = new JSONObject();
                try {
                    JSONObject data = new JSONObject();
                    data.put("companyid", companyId);
                    main.put("data", data.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"), main.toString());
                return DataSource.getInstance().mApiService.getHomeCompany(body);
            }
        }.asLiveData();
    }

    public LiveData<HomeConfigModel> getHomeConfig(String companyId) {
        return mConfigData = new NetworkBoundObserver<HomeConfigModel>() {
            @Override
            protected void saveCallResult(HomeConfigModel item) {
                AppGlobal.mACache.put("home_config_" + companyId, new Gson().toJson(item), 120);
            }

            @Override
            protected Boolean shouldFetch(HomeConfigModel data) {
                return data == null;
            }

            @Override
            protected LiveData<HomeConfigModel> loadFromCache() {
                return new MutableLiveData<HomeConfigModel>() {
                    @Override
                    protected void onActive() {
                        super.onActive();
                        // There is one key per companyId, as with the company cache.
                        String cache = AppGlobal.mACache.getAsString("home_config_" + companyId);
                        if (cache != null)
                            postValue(new Gson().fromJson(cache, HomeConfigModel.class));
                        else
                            postValue(null);
                    }
                };
            }

            @Override
            protected LiveData<BaseModel<HomeConfigModel>> createCall() {
                JSONObject main = new JSONObject();
                try {
                    JSONObject data = new JSONObject();
                    data.put("companyid", companyId);
                    main.put("data", data.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"), main.toString());
                return DataSource.getInstance().mApiService.getHomeConfig(body);
            }
        }.asLiveData();
    }

    public LiveData<HomeMallSortModel> getHomeCategories() {
        return mMallSortData = new NetworkBoundObserver<HomeMallSortModel>() {
            // Filled inside createCall, because the endpoint is built from the shop URL in the
            // user config at the moment the call is made.
            String url = "";

            @Override
            protected void saveCallResult(HomeMallSortModel item) {
                // The fixed key mall_sort includes neither user nor project, so one cached
                // category list is returned for all of them within lifetime 600.
                AppGlobal.mACache.put("mall_sort", new Gson().toJson(item), 600);
            }

            @Override
            protected Boolean shouldFetch(HomeMallSortModel data) {
                return data == null;
            }

            @Override
            protected LiveData<HomeMallSortModel> loadFromCache() {
                return new MutableLiveData<HomeMallSortModel>() {
                    @Override
                    protected void onActive() {
                        super.onActive();
                        String cache = AppGlobal.mACache.getAsString("mall_sort");
                        if (cache != null)
                            postValue(new Gson().fromJson(cache, HomeMallSortModel.class));
                        else
                            postValue(null);
                    }
                };
            }

            @Override
            protected LiveData<BaseModel<HomeMallSortModel>> createCall() {
                JSONObject main = new JSONObject();
                try {
                    // Requires mUserConfigData to hold a value; if getValue returns null,
                    // project.getShopUrl throws a NullPointerException, which the JSONException
                    // catch does not handle.
                    UserConfigModel project = mUserConfigData.getValue();
                    url = project.getShopUrl() + "/api/project.getcategorys_hasgoods";
                    // A null or empty user id is sent as an empty string.
                    String userId = "";
                    if (!TextUtils.isEmpty(project.getUserId()))
                        userId = project.getUserId();
                    main.put("userId", userId);
                    // Falls back to 100 when the project id is null or not positive: 0 or -3 sends
                    // 100, while 42 sends 42.
                    Long projectId = 100L;
                    if (project.getProjectId() != null && project.getProjectId() > 0)
                        projectId = project.getProjectId();
                    main.put("projectId", projectId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Unlike the company calls, this passes the full URL and the raw JSON string
                // rather than a RequestBody, and the body is flat, e.g.
                // {"userId":"","projectId":100}.
                return DataSource.getInstance().mApiService.getHomeCategories(url, main.toString());
            }
        }.asLiveData();
    }

    public LiveData<MallGoodsModel> getMallGoods(int pageIndex, HomeMallSortModel.MallSortInfo info) {
        // The key joins the MD5 of the sort info's JSON with the page, so page 2 and page 3 of one
        // category are cached separately and any change to a field of info yields a new key.
        String key = "mall_goods_" + MD5Util.getMD5(new Gson().toJson(info)) + "_" + pageIndex;
        return mMallGoodsData = new NetworkBoundObserver<MallGoodsModel>() {
            String url = "";

            @Override
            protected void saveCallResult(MallGoodsModel item) {
                AppGlobal.mACache.put(key, new Gson().toJson(item), 600);
            }

            @Override
            protected Boolean shouldFetch(MallGoodsModel data) {
                return data == null;
            }

            @Override
            protected LiveData<MallGoodsModel> loadFromCache() {
                return new MutableLiveData<MallGoodsModel>() {
                    @Override
                    protected void onActive() {
                        super.onActive();
                        String cache = AppGlobal.mACache.getAsString(key);
                        if (cache != null)
                            postValue(new Gson().fromJson(cache, MallGoodsModel.class));
                        else
                            postValue(null);
                    }
                };
            }

            @Override
            protected LiveData<BaseModel<MallGoodsModel>> createCall() {
                JSONObject main = new JSONObject();
                try {
                    // Same precondition as getHomeCategories: mUserConfigData must already hold a
                    // value, or the dereference throws outside the JSONException catch.
                    url = mUserConfigData.getValue().getShopUrl() + "/api/goods.query";
                    main.put("PageIndex", pageIndex);
                    // Pages are fixed at 20 items.
                    main.put("PageSize", 20);
                    main.put("ProjectId", info.getProjectId());
                    main.put("ShopId", info.getShopId());
                    // CatId1 and DefineId2 are chosen by catType: type 1 with catId 7 sends CatId1
                    // 7 and DefineId2 0, type 2 sends CatId1 0 and DefineId2 7, any other type
                    // sends both as 0.
                    Long catId1 = 0L;
                    if (info.getCatType() == 1)
                        catId1 = info.getCatId();
                    Long defineId2 = 0L;
                    if (info.getCatType() == 2)
                        defineId2 = info.getCatId();
                    main.put("CatId1", catId1);
                    main.put("DefineId2", defineId2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return DataSource.getInstance().mApiService.getMallGoods(url, main.toString());
            }
        }.asLiveData();
    }

    /**
     * Not cached: each call sends a new request and replaces mEntryShopData with the API's
     * LiveData. Only the user id comes from mUserConfigData, which must hold a value; the other
     * fields come from the arguments and, as in the company call, are wrapped in a data string.
     */
    public LiveData<BaseModel<EntryShopModel>> getEntryShop(Long projectId, Long shopId, String redirectUrl, Long spbId) {
        JSONObject main = new JSONObject();
        try {
            UserConfigModel project = mUserConfigData.getValue();
            JSONObject data = new JSONObject();
            data.put("userId", project.getUserId());
            data.put("projectId", projectId);
            data.put("shopId", shopId);
            data.put("spbId", spbId);
            data.put("redirectUrl", redirectUrl);
            main.put("data", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), main.toString());
        return mEntryShopData = DataSource.getInstance().mApiService.getEntryShop(body);
    }

    /**
     * Sends {} and returns the API LiveData directly, also storing it in mEntryCakeData;
     * getEntryMovie and getEntryFanDeng follow the same pattern with their own endpoints.
     */
    public LiveData<BaseModel<EntryCakeModel>> getEntryCake() {
        JSONObject main = new JSONObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), main.toString());
        return mEntryCakeData = DataSource.getInstance().mApiService.getEntryCake(body);
    }

    public LiveData<BaseModel<EntryMovieModel>> getEntryMovie() {
        JSONObject main = new JSONObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), main.toString());
        return mEntryMovieData = DataSource.getInstance().mApiService.getEntryMovie(body);
    }

    public LiveData<BaseModel<String>> getEntryFanDeng() {
        JSONObject main = new JSONObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), main.toString());
        return mEntryFanDengData = DataSource.getInstance().mApiService.getEntryFanDeng(body);
    }

    /**
     * The raw response is mapped to a BaseEntity parsed from its d string; the cast to
     * MutableLiveData holds only while Transformations.map returns a MutableLiveData subclass.
     */
    public MutableLiveData<BaseEntity<ModifyPwdModel>> isNeedModifyPwd() {
        JSONObject main = new JSONObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), main.toString());
        return mNeedModifyPwdData = (MutableLiveData<BaseEntity<ModifyPwdModel>>) Transformations.map(
                DataSource.getInstance().mApiService.isNeedModifyPwd(body)
                , model -> {
                    // This TypeToken is Guava's; getType gives the full generic type, so Gson
                    // fills a ModifyPwdModel inside BaseEntity instead of a generic map.
                    Type type = new TypeToken<BaseEntity<ModifyPwdModel>>() {
                    }.getType();
                    // Gson returns null when model.d is null, and the fallback then builds a
                    // failed result carrying the response message, so this mapping never returns
                    // null.
                    BaseEntity<ModifyPwdModel> result = new Gson().fromJson(model.d, type);
                    if (result == null) {
                        result = new BaseEntity<>();
                        result.setSuccess(false);
                        result.setMessage(model.message);
                    }
                    return result;
                });
    }

    public MutableLiveData<BaseEntity<String>> modifyPwd(String pwd) {
        JSONObject main = new JSONObject();
        try {
            // The password is placed in the body exactly as passed in, with no checks in this
            // method.
            main.put("pwd", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), main.toString());
        // Same mapping and fallback as isNeedModifyPwd, with a string payload.
        return mModifyPwdData = (MutableLiveData<BaseEntity<String>>) Transformations.map(
                DataSource.getInstance().mApiService.modifyPwd(body)
                , model -> {
                    Type type = new TypeToken<BaseEntity<String>>() {
                    }.getType();
                    BaseEntity<String> result = new Gson().fromJson(model.d, type);
                    if (result == null) {
                        result = new BaseEntity<>();
                        result.setSuccess(false);
                        result.setMessage(model.message);
                    }
                    return result;
                });
    }

    public MutableLiveData<BaseEntity<String>> disablePwd() {
        JSONObject main = new JSONObject();
        try {
            // The body is always {"disable":true}; no argument changes it.
            main.put("disable", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), main.toString());
        return mDisablePwdData = (MutableLiveData<BaseEntity<String>>) Transformations.map(
                DataSource.getInstance().mApiService.disablePwd(body)
                , model -> {
                    Type type = new TypeToken<BaseEntity<String>>() {
                    }.getType();
                    BaseEntity<String> result = new Gson().fromJson(model.d, type);
                    if (result == null) {
                        result = new BaseEntity<>();
                        result.setSuccess(false);
                        result.setMessage(model.message);
                    }
                    return result;
                });
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Ignores modelClass and always builds a HomeVSViewModel, so the unchecked cast holds
            // only when the requested class is HomeVSViewModel or a supertype of it.
            return (T) new HomeVSViewModel();
        }
    }
}
