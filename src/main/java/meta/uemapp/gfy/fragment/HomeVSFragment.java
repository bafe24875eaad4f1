/*
 * Builds a home page whose sections come from a server config list, and sends taps on any section
 * item to a shop page, a web page or a partner entry. onCreateView reads the page URL argument,
 * gets the activity-scoped HomeVSViewModel, attaches an adapter to each RecyclerView with the
 * shared click listener, then starts loading data, the weak-password check and the permission
 * request. initData waits for the user config, and only then do getHomeCompany and getHomeConfig
 * run with its company id. getHomeConfig sorts config items by module type into per-section lists
 * and shows or hides each section. A tap goes through entryModule, which picks a redirect path or
 * a dedicated view-model call, and entryShop turns the returned login URL into a WebActivity
 * launch.
 */
package meta.uemapp.gfy.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import meta.mhelper.StringHelper;
import meta.uemapp.gfy.GlideApp;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.activity.SearchGoodsActivity;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.adapter.HomeBrandAdapter;
import meta.uemapp.gfy.adapter.HomeBrandFeatureAdapter;
import meta.uemapp.gfy.adapter.HomeCaringAdapter;
import meta.uemapp.gfy.adapter.HomeDiscountShopAdapter;
import meta.uemapp.gfy.adapter.HomeFeatureAdapter;
import meta.uemapp.gfy.adapter.HomeFeatureBannerAdapter;
import meta.uemapp.gfy.adapter.HomePublicAdapter;
import meta.uemapp.gfy.adapter.HomeShopAdapter;
import meta.uemapp.gfy.adapter.HomeUnitAdapter;
import meta.uemapp.gfy.adapter.OnHomeItemClickedListener;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.databinding.FragmentHomeVsBinding;
import meta.uemapp.gfy.dialog.ChangeWeakPwdDialog;
import meta.uemapp.gfy.dialog.PermissionSettingDialog;
import meta.uemapp.gfy.model.BaseEntity;
import meta.uemapp.gfy.model.BaseModel;
import meta.uemapp.gfy.model.EntryCakeModel;
import meta.uemapp.gfy.model.EntryMovieModel;
import meta.uemapp.gfy.model.EntryShopModel;
import meta.uemapp.gfy.model.HomeCompanyModel;
import meta.uemapp.gfy.model.HomeConfigModel;
import meta.uemapp.gfy.model.HomeMallSortModel;
import meta.uemapp.gfy.model.ModifyPwdModel;
import meta.uemapp.gfy.model.UserConfigModel;
import meta.uemapp.gfy.model.UserModel;
import meta.uemapp.gfy.network.UserRepository;
import meta.uemapp.gfy.util.AppUtil;
import meta.uemapp.gfy.util.IconFontUtil;
import meta.uemapp.gfy.util.SizeUtils;
import meta.uemapp.gfy.viewmodel.HomeVSViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeVSFragment extends Fragment {
    private FragmentHomeVsBinding mBinding;
    private HomeVSViewModel mViewModel;
    /**
     * Stays null until the user-config observer in initData fires, so getHomeCompany and
     * getHomeConfig must only be called from that observer; the search click passes whatever value
     * is held at tap time.
     */
    private UserConfigModel mUserConfigModel;
    private HomeCaringAdapter mHomeCaringAdapter;
    private HomePublicAdapter mHomePublicAdapter;
    private HomeUnitAdapter mHomeUnitAdapter;
    private HomeFeatureAdapter mHomeFeatureAdapter;
    private HomeShopAdapter mHomeShopAdapter;
    private HomeDiscountShopAdapter mHomeDiscountShopAdapter;
    private HomeBrandAdapter mHomeBrandAdapter;
    /**
     * Read from the "pageUrl" argument in onCreateView and reported to the host on every initData
     * call.
     */
    private String mPageUrl;
    private OnPopupChangedListener mOnPopupChangedListener;
    /**
     * Created at most once by createMallFragment, so later config refreshes keep the sort info
     * passed on the first call.
     */
    private HomeMemberMallFragment mMemberMallFragment;
    /**
     * Four banner images used only for shop 1001 in getHomeConfig; index i is paired with
     * sectionId i + 1.
     */
    private String[] mDiscountImageArray = new String[]{"https://static.example/StaticPic/module/v3/shops/惠采98折区.png",
            "https://static.example/StaticPic/module/v3/shops/惠采9折区.png",
            "https://static.example/StaticPic/module/v3/shops/惠采75折区.png",
            "https://static.example/StaticPic/module/v3/shops/惠采6折区.png"};

    /**
     * Each list starts empty so the adapters built in onCreateView have something to hold before
     * the first config arrives; getHomeConfig swaps in fresh lists and passes them on through
     * setList.
     */
    private List<HomeConfigModel.HomeConfigInfo> mCaringList = new ArrayList<>();
    private List<HomeConfigModel.HomeConfigInfo> mPublicList = new ArrayList<>();
    private List<HomeConfigModel.HomeConfigInfo> mUnitList = new ArrayList<>();
    private List<HomeConfigModel.HomeConfigInfo> mFeatureProductList = new ArrayList<>();
    private List<HomeConfigModel.HomeConfigInfo> mFeatureList = new ArrayList<>();
    private List<HomeConfigModel.HomeConfigInfo> mShopList = new ArrayList<>();
    private List<HomeConfigModel.HomeConfigInfo> mDiscountShopList = new ArrayList<>();
    /**
     * Pages for the brand banner, each an inner list of at most five brand-feature items.
     */
    private List<List<HomeConfigModel.HomeConfigInfo>> mBrandFeatureList = new ArrayList<>();
    private List<HomeConfigModel.HomeConfigInfo> mBrandPurchaseList = new ArrayList<>();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host activity must implement OnPopupChangedListener; attaching to any other context
        // throws, so initData can rely on the listener being set.
        if (context instanceof OnPopupChangedListener) {
            mOnPopupChangedListener = (OnPopupChangedListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnPopupChangedListener");
        }
    }

    /**
     * The URL goes into the arguments bundle under "pageUrl", which onCreateView reads back, so it
     * survives the fragment being recreated by the system.
     */
    public static HomeVSFragment newInstance(String pageUrl) {
        HomeVSFragment homeVSFragment = new HomeVSFragment();

        Bundle bundle = new Bundle();
        bundle.putString("pageUrl", pageUrl);
        homeVSFragment.setArguments(bundle);

        return homeVSFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();

        if (bundle != null) {
            mPageUrl = bundle.getString("pageUrl");
        }

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_vs, container, false);

        HomeVSViewModel.Factory factory = new HomeVSViewModel.Factory();
        // Scoped to the activity, so the view model and its LiveData outlive this fragment's view
        // and are shared with anything else in the same activity that asks for HomeVSViewModel.
        mViewModel = new ViewModelProvider(getActivity(), factory).get(HomeVSViewModel.class);
        mBinding.setLifecycleOwner(this);

        // Pull-to-refresh reruns the whole load, including the user-config lookup and the host
        // notifications.
        mBinding.swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        mBinding.searchRoot.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SearchGoodsActivity.class);
            intent.putExtra("data", mUserConfigModel);
            startActivity(intent);
        });

        mBinding.cart.setText(IconFontUtil.get("aui-icon-cart"));
        mBinding.cart.setTypeface(IconFontUtil.getTTF(getActivity()));

        // Position 0 selects the today tab: it gets the highlighted background and white text and
        // the brand list is shown; any other value, such as 1 from the member tab, highlights
        // member and shows the mall container instead.
        mViewModel.getRecommendPosition().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                boolean today = position == 0 ? true : false;

                mBinding.today.setBackground(today ? getResources().getDrawable(R.drawable.home_today_bg) : null);
                mBinding.today.setTextColor(today ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_333));

                mBinding.member.setBackground(today ? null : getResources().getDrawable(R.drawable.home_today_bg));
                mBinding.member.setTextColor(today ? getResources().getColor(R.color.color_333) : getResources().getColor(R.color.white));

                if (today) {
                    mBinding.brandRv.setVisibility(View.VISIBLE);
                    mBinding.mallContainer.setVisibility(View.GONE);
                } else {
                    mBinding.brandRv.setVisibility(View.GONE);
                    mBinding.mallContainer.setVisibility(View.VISIBLE);
                }
            }
        });
        mBinding.today.setOnClickListener(v -> {
            mViewModel.setRecommendPosition(0);
        });
        mBinding.member.setOnClickListener(v -> {
            mViewModel.setRecommendPosition(1);
        });

        // Five columns for the caring section.
        mBinding.caringRv.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        mHomeCaringAdapter = new HomeCaringAdapter(mCaringList);
        mHomeCaringAdapter.setListener(mHomeItemClickedListener);
        mBinding.caringRv.setAdapter(mHomeCaringAdapter);

        // 5 dp in pixels; outside audit mode the public grid gets padding * 7, that is 35 dp, on
        // top and none at the bottom.
        int padding = SizeUtils.dip2px(getActivity(), 5);

        // In audit mode the public grid gets a plain background and no minimum height, and the
        // tabs, brand list and mall container start hidden; getHomeConfig also skips the feature
        // banner, brand purchase list and mall fragment in this mode.
        if (AppGlobal.isAudit()) {
            mBinding.publicRv.setBackground(getResources().getDrawable(R.drawable.home_audit_bg));
            mBinding.publicRv.setMinimumHeight(0);
            mBinding.publicRv.setPadding(padding, padding, padding, padding);
            mBinding.homeTabs.setVisibility(View.GONE);
            mBinding.homeTabsSpace.setVisibility(View.GONE);
            mBinding.brandRv.setVisibility(View.GONE);
            mBinding.mallContainer.setVisibility(View.GONE);
        } else {
            mBinding.publicRv.setBackground(getResources().getDrawable(R.mipmap.home_public_bg));
            mBinding.publicRv.setMinimumHeight(SizeUtils.dip2px(getActivity(), 180));
            mBinding.publicRv.setPadding(padding, padding * 7, padding, 0);
            mBinding.homeTabs.setVisibility(View.VISIBLE);
            mBinding.homeTabsSpace.setVisibility(View.VISIBLE);
            mBinding.brandRv.setVisibility(View.VISIBLE);
            mBinding.mallContainer.setVisibility(View.VISIBLE);
        }

        // One divider instance is added to both the unit list and the brand list.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.item_divider));

        // Four columns; getHomeConfig keeps at most eight public items, so the grid shows at most
        // two rows.
        mBinding.publicRv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mHomePublicAdapter = new HomePublicAdapter(mPublicList);
        mHomePublicAdapter.setListener(mHomeItemClickedListener);
        mBinding.publicRv.setAdapter(mHomePublicAdapter);

        mBinding.unitRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.unitRv.addItemDecoration(dividerItemDecoration);
        // Like the other adapters, this one receives its displayed data through setList once the
        // config arrives.
        mHomeUnitAdapter = new HomeUnitAdapter(getActivity(), mPublicList);
        mHomeUnitAdapter.setListener(mHomeItemClickedListener);
        mBinding.unitRv.setAdapter(mHomeUnitAdapter);

        // Two columns for the feature section grid.
        mBinding.featureRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mHomeFeatureAdapter = new HomeFeatureAdapter(getActivity(), mFeatureList);
        mHomeFeatureAdapter.setListener(mHomeItemClickedListener);
        mBinding.featureRv.setAdapter(mHomeFeatureAdapter);

        mBinding.shopRv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mHomeShopAdapter = new HomeShopAdapter(mShopList);
        mHomeShopAdapter.setListener(mHomeItemClickedListener);
        mBinding.shopRv.setAdapter(mHomeShopAdapter);

        // Five columns, so the five entries built for shop 1001 (four discount sections plus the
        // shop) fill one row.
        mBinding.discountShopRv.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        mHomeDiscountShopAdapter = new HomeDiscountShopAdapter(getActivity(), mDiscountShopList);
        mHomeDiscountShopAdapter.setListener(mHomeItemClickedListener);
        mBinding.discountShopRv.setAdapter(mHomeDiscountShopAdapter);

        mBinding.brandRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.brandRv.addItemDecoration(dividerItemDecoration);
        mHomeBrandAdapter = new HomeBrandAdapter(getActivity(), mBrandPurchaseList);
        mHomeBrandAdapter.setListener(mHomeItemClickedListener);
        mBinding.brandRv.setAdapter(mHomeBrandAdapter);

        // The cart opens through the shop entry with project and shop ids of 0 and the cart page
        // as redirect.
        mBinding.cart.setOnClickListener(v -> {
            entryShop(0L, 0L, "/mycenter/cart.aspx", null);
        });

        // initData registers the user-config observer that drives the company and config loads;
        // the password check and permission request run independently of it.
        initData();
        isNeedModifyPwd();
        requestPermission();

        return mBinding.getRoot();
    }

    /**
     * Asks once per visit for storage and location access, tracking refusals in the app cache.
     */
    public void requestPermission() {
        // A missing counter is normalised to an empty string so the comparison below only matches
        // a stored "3".
        String result = AppGlobal.mACache.getAsString("main_storage_location" + "_count");
        result = TextUtils.isEmpty(result) ? "" : result;

        // Stop asking after three refusals or while a refusal is still cached
        if ("3".equals(result) || !TextUtils.isEmpty(AppGlobal.mACache.getAsString("main_storage_location"))) {
            return;
        }

        // All three permissions are requested together; explainReasonBeforeRequest shows the
        // explanation dialog before the system prompt, and onForwardToSettings handles permissions
        // the system will no longer prompt for.
        PermissionX.init(this)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                .setDialogTintColor(Color.parseColor("#1972e8"), Color.parseColor("#8ab6f5"))
                .explainReasonBeforeRequest()
                .onExplainRequestReason((ExplainScope scope, List<String> deniedList, boolean beforeRequest) -> {
                    String message = getString(R.string.storage_location_tip);
                    PermissionSettingDialog permissionSettingDialog = new PermissionSettingDialog(getActivity(), message, deniedList);

                    permissionSettingDialog.setPositiveText(getString(R.string.agree));
                    permissionSettingDialog.setNegativeText(getString(R.string.not_agree));
                    scope.showRequestReasonDialog(permissionSettingDialog);
                })
                .onForwardToSettings((ForwardScope scope, List<String> deniedList) -> {
                    String message = getString(R.string.never_ask_tip);
                    scope.showForwardToSettingsDialog(new PermissionSettingDialog(getActivity(), message, deniedList, false));
                })
                .request((boolean allGranted, List<String> grantedList, List<String> deniedList) -> {
                    if (!allGranted) {
                        AppGlobal.mACache.put("main_storage_location", "0", 24 * 60 * 60);
                        String countStr = AppGlobal.mACache.getAsString("main_storage_location" + "_count");
                        int count = 1;

                        if (!TextUtils.isEmpty(countStr)) {
                            count += Integer.parseInt(countStr);
                        }

                        AppGlobal.mACache.put("main_storage_location" + "_count", String.valueOf(count));
                    }
                });
    }

    /**
     * Each call observes a fresh LiveData from the view model: on success the returned login data
     * is opened through initShopUrl, otherwise the server message is toasted. It needs the
     * fragment's view to exist, since getViewLifecycleOwner throws without one.
     */
    public void entryShop(Long projectId, Long shopId, String redirectUrl, Long spbId) {
        mViewModel.getEntryShop(projectId, shopId, redirectUrl, spbId).observe(getViewLifecycleOwner(), new Observer<BaseModel<EntryShopModel>>() {
            @Override
            public void onChanged(BaseModel<EntryShopModel> entity) {
                if (entity.success) {
                    initShopUrl(entity.data);
                } else {
                    AppGlobal.toast(entity.message);
                }
            }
        });
    }

    /**
     * Starts from the login URL and sets every login-info pair on it as a query value through
     * StringHelper.urlSetValue, URL-encoding non-empty values and using an empty string for empty
     * or null ones; null data opens nothing.
     */
    public void initShopUrl(EntryShopModel data) {
        if (data != null) {
            String url = data.getLoginUrl();

            Map<String, String> map = data.getLoginInfo();

            for (Map.Entry<String, String> entry : map.entrySet()) {
                url = StringHelper.urlSetValue(url, entry.getKey(), !TextUtils.isEmpty(entry.getValue()) ? URLEncoder.encode(entry.getValue()) : "");
            }

            WebActivity.start(getActivity(), url);
        }
    }

    /**
     * Parses the JSON object in data into a map with Gson, folds each key and value into a form
     * body through StringHelper.formSetValue, and opens the login URL with that body; a null URL
     * opens nothing.
     */
    public void initPostUrl(String loginUrl, String data) {
        if (loginUrl != null) {
            String result = "";
            java.lang.reflect.Type type = new TypeToken<HashMap<String, Object>>() {}.getType();
            HashMap<String, Object> map = new Gson().fromJson(data, type);

            for (Map.Entry<String, Object> entry : map.entrySet()) {
                result = StringHelper.formSetValue(result, entry.getKey(), (String) entry.getValue());
            }

            WebActivity.start(getActivity(), loginUrl, result);
        }
    }

    /**
     * Routes a tapped config item by its entry type: some types build a redirect path for
     * entryShop, some call a dedicated view-model entry, and one opens a fixed page. Entry types
     * not listed here do nothing.
     */
    public void entryModule(HomeConfigModel.HomeConfigInfo item) {
        switch (item.getEntryType()) {
            // goodsId comes from the item's otherSetting JSON; if the key is missing or the JSON
            // fails to parse, it stays empty and the path ends in "?id=".
            case "商品":
                String goodsId = "";

                try {
                    JSONObject jsonObject = new JSONObject(item.getOtherSetting());

                    if (jsonObject.has("goodsId")) {
                        goodsId = jsonObject.getString("goodsId");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                entryShop(item.getProjectId(), item.getShopId(), "../Shop/Detail.aspx?id=" + goodsId, item.getSpbId());

                break;
            // Checks run in order: module name first, then module type, then module id 1325, which
            // only shows a toast; anything else falls through to commonSection.
            case "专区":
                if ("视听会员".equals(item.getModuleName())) {
                    entryShop(item.getProjectId(), item.getShopId(), "../Shop/GoodsAll.aspx", item.getSpbId());
                } else if ("品牌精选".equals(item.getModuleType())) {
                    entryShop(item.getProjectId(), item.getShopId(), "../Shop/GoodsList.aspx", item.getSpbId());
                } else if ("1325".equals(item.getModuleId())) {
                    AppGlobal.toast("敬请期待");
                } else {
                    commonSection(item);
                }

                break;
            case "大麦网":
                entryShop(item.getProjectId(), item.getShopId(), "../Shop1015/home", item.getSpbId());

                break;
            case "樊登":
                // The returned data is itself the URL to open, so no login-info step is needed
                // here.
                mViewModel.getEntryFanDeng().observe(getViewLifecycleOwner(), new Observer<BaseModel<String>>() {
                    @Override
                    public void onChanged(BaseModel<String> entity) {
                        if (entity.success) {
                            WebActivity.start(getActivity(), entity.data);
                        } else {
                            AppGlobal.toast(entity.message);
                        }
                    }
                });

                break;
            case "补位":
                commonSection(item);

                break;
            case "淘票票":
                // The login info is wrapped under a "LoginInfo" key so initPostUrl sends it as a
                // single form field.
                mViewModel.getEntryMovie().observe(getViewLifecycleOwner(), new Observer<BaseModel<EntryMovieModel>>() {
                    @Override
                    public void onChanged(BaseModel<EntryMovieModel> entity) {
                        if (entity.success) {
                            JSONObject jsonObject = new JSONObject();

                            try {
                                jsonObject.put("LoginInfo", entity.data.getLoginInfo());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            initPostUrl(entity.data.getLoginUrl(), jsonObject.toString());
                        } else {
                            AppGlobal.toast(entity.message);
                        }
                    }
                });

                break;

            case "二手商城":
                // Opens a fixed path on the app domain directly, without an entry request.
                WebActivity.start(getActivity(), AppUtil.getDomain() + "/SecondHand/Index.aspx");

                break;

            case "蛋糕叔叔":
                // A success with null data is treated like a failure and toasts the message.
                mViewModel.getEntryCake().observe(getViewLifecycleOwner(), new Observer<BaseModel<EntryCakeModel>>() {
                    @Override
                    public void onChanged(BaseModel<EntryCakeModel> entity) {
                        if (entity.success && entity.data != null) {
                            initPostUrl(entity.data.getLoginUrl(), entity.data.getLoginInfo());
                        } else {
                            AppGlobal.toast(entity.message);
                        }
                    }
                });

                break;
        }
    }

    /**
     * Builds the shop path for section-style items. For example, shop id 5 with otherSetting
     * {"sectionId":2} redirects to "../Shop/GoodsAll.aspx?sectionid=2"; a missing or non-positive
     * sectionId gives plain GoodsAll.aspx, and a shop id of 0 or less opens the project home with
     * pid set to the project id.
     */
    public void commonSection(HomeConfigModel.HomeConfigInfo item) {
        if ("1325".equals(item.getModuleId())) {
            AppGlobal.toast("敬请期待");
        } else {
            if (item.getShopId() > 0L) {
                int sectionId = 0;

                // A parse failure is only logged, leaving sectionId at 0 so the unfiltered goods
                // page is used.
                try {
                    JSONObject jsonObject = new JSONObject(item.getOtherSetting());

                    if (jsonObject.has("sectionId")) {
                        sectionId = jsonObject.getInt("sectionId");
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }

                if (sectionId > 0) {
                    entryShop(item.getProjectId(), item.getShopId(), "../Shop/GoodsAll.aspx?sectionid=" + sectionId, item.getSpbId());
                } else {
                    entryShop(item.getProjectId(), item.getShopId(), "../Shop/GoodsAll.aspx", item.getSpbId());
                }
            } else {
                entryShop(item.getProjectId(), item.getShopId(), "../Home/HomeProject.aspx?pid=" + item.getProjectId(), item.getSpbId());
            }
        }
    }

    /**
     * The observer may fire again when the LiveData emits, and each emission reloads the company
     * and config with the new company id. The host notifications below run at once, without
     * waiting for the config.
     */
    public void initData() {
        mViewModel.getUserConfigData().observe(getViewLifecycleOwner(), new Observer<UserConfigModel>() {
            @Override
            public void onChanged(UserConfigModel userConfigModel) {
                if (userConfigModel != null) {
                    mUserConfigModel = userConfigModel;
                } else {
                    // With no stored user config, a new one is filled from the cached user, so the
                    // company id stays unset if no user is logged in.
                    mUserConfigModel = new UserConfigModel();

                    UserModel userModel = UserRepository.getInstance().getUserModel();

                    if (userModel != null) {
                        mUserConfigModel.setUserId(userModel.getUserInfo().getUserId());
                        mUserConfigModel.setCompanyId(userModel.getUserInfo().getCompanyId());
                    }
                }

                getHomeCompany();
                getHomeConfig();
            }
        });

        if (mOnPopupChangedListener != null) {
            mOnPopupChangedListener.onPageChanged(mPageUrl);
            mOnPopupChangedListener.getCouponInfo();
        }
    }

    /**
     * Shows the weak-password dialog only when the server succeeds and sets the tip flag to "1"; a
     * failed check toasts the message instead.
     */
    public void isNeedModifyPwd() {
        mViewModel.isNeedModifyPwd().observe(getViewLifecycleOwner(), new Observer<BaseEntity<ModifyPwdModel>>() {
            @Override
            public void onChanged(BaseEntity<ModifyPwdModel> entity) {
                if (entity.getSuccess()) {
                    ModifyPwdModel data = entity.getResultData();

                    if (data != null && "1".equals(data.getIsTipModifyPwd())) {
                        ChangeWeakPwdDialog changeWeakPwdDialog = new ChangeWeakPwdDialog(getActivity(), R.style.WeakPwdDialogStyle, data.getPhone());

                        // An empty password means the user chose to disable the password
                        changeWeakPwdDialog.setListener(pwd -> {
                            if (!TextUtils.isEmpty(pwd)) {
                                // The dialog is dismissed only when the server accepts the change,
                                // so after a failure the user can try again in the same dialog.
                                mViewModel.modifyPwd(pwd).observe(getViewLifecycleOwner(), new Observer<BaseEntity<String>>() {
                                    @Override
                                    public void onChanged(BaseEntity<String> entity) {
                                        if (entity.getSuccess()) {
                                            AppGlobal.toast("修改密码成功");
                                            changeWeakPwdDialog.dismiss();
                                        } else {
                                            AppGlobal.toast(entity.getMessage());
                                        }
                                    }
                                });
                            } else {
                                mViewModel.disablePwd().observe(getViewLifecycleOwner(), new Observer<BaseEntity<String>>() {
                                    @Override
                                    public void onChanged(BaseEntity<String> entity) {
                                        if (entity.getSuccess()) {
                                            AppGlobal.toast("禁用成功");
                                            changeWeakPwdDialog.dismiss();
                                        } else {
                                            AppGlobal.toast(entity.getMessage());
                                        }
                                    }
                                });
                            }
                        });

                        changeWeakPwdDialog.show();
                    }
                } else {
                    AppGlobal.toast(entity.getMessage());
                }
            }
        });
    }

    /**
     * Shows the company logo when a photo file name is present, loading it through Glide with a
     * grey placeholder on error; a missing company or empty name hides the logo row, and a null
     * model leaves it unchanged.
     */
    public void getHomeCompany() {
        mViewModel.getHomeCompany(mUserConfigModel.getCompanyId()).observe(getViewLifecycleOwner(), new Observer<HomeCompanyModel>() {
            @Override
            public void onChanged(HomeCompanyModel homeCompanyModel) {
                if (homeCompanyModel != null) {
                    if (homeCompanyModel.getCompany() != null) {
                        String logoUrl = homeCompanyModel.getCompany().getPhotoFileName();

                        if (TextUtils.isEmpty(logoUrl)) {
                            mBinding.logoRl.setVisibility(View.GONE);
                        } else {
                            GlideApp.with(HomeVSFragment.this)
                                    .load(AppUtil.getRealUrl(logoUrl))
                                    .error(R.color.color_eee)
                                    .into(mBinding.logo);

                            mBinding.logoRl.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mBinding.logoRl.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * The refresh spinner is turned on before the request and turned off on any result, including
     * a null one. A null model or null config list leaves every section as it was.
     */
    public void getHomeConfig() {
        mBinding.swipe.setRefreshing(true);

        mViewModel.getHomeConfig(mUserConfigModel.getCompanyId()).observe(getViewLifecycleOwner(), new Observer<HomeConfigModel>() {
            @Override
            public void onChanged(HomeConfigModel homeConfigModel) {
                mBinding.swipe.setRefreshing(false);

                if (homeConfigModel != null && homeConfigModel.getConfigs() != null) {
                    List<HomeConfigModel.HomeConfigInfo> configList = homeConfigModel.getConfigs();

                    // Fresh lists on each result keep a refresh from adding to the previous
                    // result's items.
                    mCaringList = new ArrayList<>();
                    mPublicList = new ArrayList<>();
                    mUnitList = new ArrayList<>();
                    mFeatureProductList = new ArrayList<>();
                    mFeatureList = new ArrayList<>();
                    mShopList = new ArrayList<>();
                    mDiscountShopList = new ArrayList<>();

                    List<HomeConfigModel.HomeConfigInfo> brandFeatureList = new ArrayList<>();
                    mBrandPurchaseList = new ArrayList<>();
                    List<HomeConfigModel.HomeConfigInfo> memberList = new ArrayList<>();

                    for (HomeConfigModel.HomeConfigInfo item : configList) {
                        // Module types not matched below are dropped.
                        switch (item.getModuleType()) {
                            case "关爱":
                                mCaringList.add(item);

                                break;
                            case "公共专区":
                                mPublicList.add(item);

                                break;
                            case "单位专区":
                                mUnitList.add(item);

                                break;
                            case "精选商品":
                                mFeatureProductList.add(item);

                                break;
                            case "精选专区":
                                mFeatureList.add(item);

                                break;
                            case "店铺":
                                // Shop 1001 goes to the discount row instead of the shop grid.
                                if (item.getShopId() != 1001L) {
                                    mShopList.add(item);
                                } else {
                                    // Shop 1001 is shown as four discount sections followed by the shop itself
                                    for (int i = 0; i < 4; i ++) {
                                        // Each copy takes the shop's ids, module and entry fields,
                                        // plus banner image i and an otherSetting of sectionId i +
                                        // 1, so i = 0..3 gives sections 1..4; the original item
                                        // follows as the fifth entry.
                                        HomeConfigModel.HomeConfigInfo temp = new HomeConfigModel.HomeConfigInfo();

                                        temp.setBannerUrl(mDiscountImageArray[i]);
                                        temp.setCompanyId(item.getCompanyId());
                                        temp.setModuleId(item.getModuleId());
                                        temp.setModuleType(item.getModuleType());
                                        temp.setEntryType(item.getEntryType());
                                        temp.setProjectId(item.getProjectId());
                                        temp.setShopId(item.getShopId());
                                        temp.setOtherSetting("{\"sectionId\":" + (i + 1) + "}");

                                        mDiscountShopList.add(temp);
                                    }

                                    mDiscountShopList.add(item);
                                }

                                break;
                            case "品牌精选":
                                brandFeatureList.add(item);

                                break;
                            case "品牌直购":
                                mBrandPurchaseList.add(item);

                                break;
                            case "推荐专区":
                                memberList.add(item);

                                break;
                            default:
                                break;
                        }
                    }

                    // A section and its spacer are hidden together when the section has no items.
                    if (mCaringList == null || mCaringList.size() == 0) {
                        mBinding.caringRv.setVisibility(View.GONE);
                        mBinding.caringSpace.setVisibility(View.GONE);
                    } else {
                        mHomeCaringAdapter.setList(mCaringList);
                        mBinding.caringRv.setVisibility(View.VISIBLE);
                        mBinding.caringSpace.setVisibility(View.VISIBLE);
                    }

                    if (mPublicList == null || mPublicList.size() == 0) {
                        mBinding.publicRv.setVisibility(View.GONE);
                        mBinding.publicSpace.setVisibility(View.GONE);
                    } else {
                        // Only the first eight public items are kept; for example, eleven items
                        // become items 0..7 as a sub-list view of the full list.
                        if (mPublicList.size() > 8) {
                            mPublicList = mPublicList.subList(0, 8);
                        }

                        mHomePublicAdapter.setList(mPublicList);
                        mBinding.publicRv.setVisibility(View.VISIBLE);
                        mBinding.publicSpace.setVisibility(View.VISIBLE);
                    }

                    if (mUnitList == null || mUnitList.size() == 0) {
                        mBinding.unitRv.setVisibility(View.GONE);
                        mBinding.unitSpace.setVisibility(View.GONE);
                    } else {
                        mHomeUnitAdapter.setList(mUnitList);
                        mBinding.unitRv.setVisibility(View.VISIBLE);
                        mBinding.unitSpace.setVisibility(View.VISIBLE);
                    }

                    // The feature block appears only outside audit mode and when at least one
                    // feature product exists; the banner is rebuilt with those products, while the
                    // feature grid is updated only when it has items.
                    if (!AppGlobal.isAudit() && mFeatureProductList != null && mFeatureProductList.size() != 0) {
                        mBinding.featureRoot.setVisibility(View.VISIBLE);

                        mBinding.bannerView.setLifecycleRegistry(getLifecycle())
                                .setAdapter(new HomeFeatureBannerAdapter(getActivity(), mHomeItemClickedListener)).create(mFeatureProductList);

                        if (mFeatureList != null && mFeatureList.size() != 0) {
                            mHomeFeatureAdapter.setList(mFeatureList);
                        }
                    } else {
                        mBinding.featureRoot.setVisibility(View.GONE);
                    }

                    if (mShopList == null || mShopList.size() == 0) {
                        mBinding.shopRv.setVisibility(View.GONE);
                        mBinding.shopSpace.setVisibility(View.GONE);
                    } else {
                        mBinding.shopRv.setVisibility(View.VISIBLE);
                        mHomeShopAdapter.setList(mShopList);
                        mBinding.shopSpace.setVisibility(View.VISIBLE);
                    }

                    if (mDiscountShopList == null || mDiscountShopList.size() == 0) {
                        mBinding.discountShopRv.setVisibility(View.GONE);
                        mBinding.discountShopSpace.setVisibility(View.GONE);
                    } else {
                        mBinding.discountShopRv.setVisibility(View.VISIBLE);
                        mBinding.discountShopSpace.setVisibility(View.VISIBLE);
                        mHomeDiscountShopAdapter.setList(mDiscountShopList);
                    }

                    mBrandFeatureList = new ArrayList<>();

                    if (brandFeatureList.size() != 0) {
                        // Split the brand features into banner pages of five
                        for (int i = 0; i < brandFeatureList.size(); i = i + 5) {
                            List<HomeConfigModel.HomeConfigInfo> modelList = new ArrayList<>();

                            if ((i + 5) < brandFeatureList.size()) {
                                modelList = brandFeatureList.subList(i, i + 5);
                            } else {
                                modelList = brandFeatureList.subList(i, brandFeatureList.size());
                                i = brandFeatureList.size();
                            }

                            mBrandFeatureList.add(modelList);
                        }

                        mBinding.brandSpace.setVisibility(View.VISIBLE);
                        mBinding.brandBanner.setVisibility(View.VISIBLE);

                        mBinding.brandBanner.setLifecycleRegistry(getLifecycle())
                                .setAdapter(new HomeBrandFeatureAdapter(getActivity(), mHomeItemClickedListener)).create(mBrandFeatureList);
                    } else {
                        mBinding.brandSpace.setVisibility(View.GONE);
                        mBinding.brandBanner.setVisibility(View.GONE);
                    }

                    // Outside audit mode an empty brand purchase list leaves the adapter showing
                    // its previous items.
                    if (!AppGlobal.isAudit() && mBrandPurchaseList != null && mBrandPurchaseList.size() != 0) {
                        mHomeBrandAdapter.setList(mBrandPurchaseList);
                    }

                    // A recommend sort entry with category id 0 and type 1 is passed only when
                    // some recommend items exist; otherwise the mall fragment gets null.
                    if (!AppGlobal.isAudit()) {
                        HomeMallSortModel.MallSortInfo sort = null;

                        if (memberList.size() != 0) {
                            sort = new HomeMallSortModel.MallSortInfo();
                            sort.setCatId(0L);
                            sort.setCatType(1L);
                            sort.setCatName("推荐商品");
                        }

                        createMallFragment(sort);
                    }
                }
            }
        });
    }

    /**
     * Adds the member mall fragment into the mall container only if none exists yet;
     * commitAllowingStateLoss lets the commit go through even after the state has been saved, at
     * the cost of it possibly being lost on restore.
     */
    public void createMallFragment(HomeMallSortModel.MallSortInfo info) {
        if (mMemberMallFragment == null) {
            mMemberMallFragment = new HomeMemberMallFragment(info);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

            fragmentTransaction.add(R.id.mall_container, mMemberMallFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * One listener is shared by every adapter and both banners, so every tapped item is routed
     * through entryModule.
     */
    public OnHomeItemClickedListener mHomeItemClickedListener = new OnHomeItemClickedListener() {
        @Override
        public void onClick(HomeConfigModel.HomeConfigInfo item) {
            entryModule(item);
        }
    };
}
