/*
 * Builds a tabbed service screen. The tab model given to newInstance picks which header and
 * banners initHeader shows, and initData loads the grouped module grid, the welfare area, notice
 * counts and queued popups through ServiceViewModel requests observed on the view lifecycle.
 * Clicking a module either hands off to WxApi.wxOpenMini2 or opens WebActivity with a URL whose
 * placeholders convertUrl fills from the cached module token, fetching that token first when it is
 * still empty. A scan button asks for camera and storage permissions, launches CaptureActivity
 * through a launcher registered in onAttach, and sends the scanned content to verifyQRCode. The
 * host activity must implement OnPopupChangedListener, and initData notifies it on every load or
 * refresh.
 */
package meta.uemapp.gfy.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.zxing.activity.CaptureActivity;
import com.permissionx.guolindev.PermissionX;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import meta.helper.StepService;
import meta.mhelper.DeviceHelper;
import meta.mhelper.StringHelper;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.adapter.ModuleAdapter;
import meta.uemapp.gfy.adapter.ModuleListAdapter;
import meta.uemapp.gfy.adapter.ServiceBannerAdapter;
import meta.uemapp.gfy.adapter.WelfareModuleAdapter;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.databinding.FragmentServiceBinding;
import meta.uemapp.gfy.dialog.AgreementDialog;
import meta.uemapp.gfy.dialog.MsgDialog;
import meta.uemapp.gfy.dialog.MsgMedalDialog;
import meta.uemapp.gfy.dialog.PermissionSettingDialog;
import meta.uemapp.gfy.model.HomeTabModel;
import meta.uemapp.gfy.model.ModuleModel;
import meta.uemapp.gfy.model.MsgMedalModel;
import meta.uemapp.gfy.model.MsgModel;
import meta.uemapp.gfy.model.ScanModel;
import meta.uemapp.gfy.model.ServiceBannerModel;
import meta.uemapp.gfy.model.StepModel;
import meta.uemapp.gfy.model.UserModel;
import meta.uemapp.gfy.model.WelfareModuleInfo;
import meta.uemapp.gfy.model.WelfareModuleModel;
import meta.uemapp.gfy.network.UserRepository;
import meta.uemapp.gfy.util.AppUtil;
import meta.uemapp.gfy.viewmodel.ServiceViewModel;
import meta.uemapp.gfy.wxapi.WxApi;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceFragment extends BaseFragment {
    private ServiceViewModel mViewModel;
    /**
     * Module groups, one inner list per section in first-seen order; starts empty so
     * ModuleListAdapter can be built before initData replaces it.
     */
    private List<List<ModuleModel>> mList = new ArrayList<>();
    private ModuleListAdapter mAdapter;
    private WelfareModuleAdapter mWelfareModuleAdapter;
    /**
     * Module token from getToken; stays null until the first successful response with a non-empty
     * list, and startWebPage uses its emptiness to decide whether to fetch a token before opening
     * a page.
     */
    private String mToken;
    private ActivityResultLauncher<Intent> mLauncher;
    /**
     * Welfare items shown in welfareRv; the auditor check inserts the held-back module at index 0
     * of this same list.
     */
    private List<WelfareModuleInfo> mWelfareList = new ArrayList<>();
    /**
     * Item URL of the tab model; convertUrl appends it to the domain as the return URL, and
     * initData reports it to the host.
     */
    private String mPageUrl;
    private List<MsgModel> mMsgList;
    private List<MsgMedalModel.MsgMedalInfo> mMsgMedalList;
    /**
     * Indexes of the popup currently shown from mMsgList and mMsgMedalList; reset to 0 when a new
     * list arrives and advanced after each popup is handled.
     */
    private int currentMsg = 0;
    private int currentMsgMedal = 0;
    private List<ServiceBannerModel> mBannerList = new ArrayList<>();
    private FragmentServiceBinding mBinding;
    private HomeTabModel mHomeTabModel;
    private OnPopupChangedListener mOnPopupChangedListener;
    /**
     * Module with id "1007" from the last module-list response; kept out of the grid and, for
     * welfare auditors, shown as the first welfare item.
     */
    private ModuleModel mHasWelfareModule;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host does not implement the listener, so mOnPopupChangedListener is
        // non-null for the rest of the fragment's life.
        if (context instanceof OnPopupChangedListener) {
            mOnPopupChangedListener = (OnPopupChangedListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnPopupChangedListener");
        }

        // Registered here, before the fragment is started, as the Activity Result API requires;
        // the scan button later launches CaptureActivity through this launcher.
        mLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getData() != null) {
                String content = result.getData().getStringExtra("qr_scan_result");
                if (!TextUtils.isEmpty(content)) {// 如果是url的话，取出其中的扫码数据
                    // When the scan yields a URL, only its scaninfo value is verified; other text
                    // goes to verifyQRCode as is. A result with no data Intent does nothing.
                    if (content.startsWith("http"))
                        content = StringHelper.urlGetValue(content, "scaninfo");
                    verifyQRCode(content);
                } else
                    AppGlobal.toast("没有扫码数据");
            }
        });
    }

    public static ServiceFragment newInstance(HomeTabModel tabModel) {
        ServiceFragment fragment = new ServiceFragment();
        Bundle args = new Bundle();
        // The tab model is stored under the key "pageUrl", and onCreateView reads the same key
        // back.
        args.putSerializable("pageUrl", tabModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments, mHomeTabModel and mPageUrl stay null, and initHeader falls back to
        // the plain header with one fixed banner.
        if (args != null) {
            mHomeTabModel = (HomeTabModel) args.getSerializable("pageUrl");
            mPageUrl = mHomeTabModel.getItemUrl();
        }

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_service, container, false);
        ServiceViewModel.Factory factory = new ServiceViewModel.Factory();
        // The ViewModel is scoped to this fragment, so it outlives view recreation, while every
        // observe call below binds to the view lifecycle.
        mViewModel = new ViewModelProvider(this, factory).get(ServiceViewModel.class);
        mBinding.setLifecycleOwner(this);
        LinearLayoutManager layoutManage = new LinearLayoutManager(mContext);
        mBinding.rv.setLayoutManager(layoutManage);
        //设置适配器
        mAdapter = new ModuleListAdapter(mContext, mList);
        mAdapter.setListener(new ModuleAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(ModuleModel model) {
                // For module "1004", getMiniProgram values 1 and 2 select one of two ids; any
                // other value leaves the id empty, and the module opens as a web page instead.
                if (("1004").equals(model.getModuleId())) {
                    String miniProgramId = null;
                    String scene = null;
                    if (model.getMiniProgram() == 1L) {
                        miniProgramId = "gh_MINI_PROGRAM_ID_1";
                    } else if (model.getMiniProgram() == 2L) {
                        miniProgramId = "gh_MINI_PROGRAM_ID_2";
                    }

                    if (TextUtils.isEmpty(miniProgramId)) {
                        startWebPage(model);
                    } else {
                        UserModel userModel = UserRepository.getInstance().getUserModel();
                        // scene is the user's record id when the user model has one, else "0".
                        if (userModel != null && userModel.getUserInfo() != null && userModel.getUserInfo().getRecordId() != null)
                            scene = String.valueOf(userModel.getUserInfo().getRecordId());
                        else scene = "0";
                        // With no local record id, the id is fetched from the server and the page
                        // is opened inside that callback; the return keeps the call below from
                        // also opening it with scene 0. A failed fetch still sends scene 0.
                        if ("0".equals(scene)) {
                            String appId = miniProgramId;
                            mViewModel.getWxRecordId().observe(getViewLifecycleOwner(), entity -> {
                                WxApi.wxOpenMini2(appId, "pages/index/index.html?scene=" + (entity.getSuccess() ? String.valueOf(entity.getResultData()) : "0"), 0);
                            });
                            return;
                        }
                        WxApi.wxOpenMini2(miniProgramId, "pages/index/index.html?scene=" + scene, 0);
                    }
                } else if (("1343").equals(model.getModuleId())) {
                    String miniProgramId = "gh_MINI_PROGRAM_ID_3";
                    // For module "1343", the meta_tubs_userinfo cookie value is passed as the
                    // ticket, or an empty ticket when that cookie is absent.
                    String scene = UserRepository.getInstance().getUserModel().getCookie().get("meta_tubs_userinfo");
                    WxApi.wxOpenMini2(miniProgramId, "pages/loading/loading.html?ticket=" + (scene == null ? "" : scene), 0);
                } else startWebPage(model);
            }
        });
        mBinding.rv.setAdapter(mAdapter);
        // Pull to refresh reruns initData, which re-requests modules, welfare data, popups and the
        // agreement.
        mBinding.swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        // CaptureActivity is launched only when both camera and storage are granted; its result
        // comes back to the launcher callback set up in onAttach.
        mBinding.scan.setOnClickListener(v -> PermissionX.init(this).permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).setDialogTintColor(Color.parseColor("#1972e8"), Color.parseColor("#8ab6f5"))
                .explainReasonBeforeRequest()
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                    // Because of explainReasonBeforeRequest, this dialog appears before the system
                    // prompt, and the permissions not yet granted are handed to it.
                    String tip = getString(R.string.camera_tip);
                    PermissionSettingDialog dialog = new PermissionSettingDialog(mContext, tip, deniedList);
                    dialog.setPositiveText(getString(R.string.agree));
                    dialog.setNegativeText(getString(R.string.not_agree));
                    scope.showRequestReasonDialog(dialog);
                }).onForwardToSettings((scope, deniedList) -> {
                    // Used when a permission has been permanently denied; the dialog points the
                    // user to the app settings.
                    String tip = getString(R.string.never_ask_tip);
                    scope.showForwardToSettingsDialog(new PermissionSettingDialog(getActivity(), tip, deniedList, false));
                }).request((allGranted, grantedList, deniedList) -> {
                    // A partial grant does nothing, so the scanner opens only with every requested
                    // permission.
                    if (allGranted) {
                        Intent intent = new Intent(mContext, CaptureActivity.class);
                        mLauncher.launch(intent);
                    }
                }));

        //申请活动识别权限
        requestStepPermission();
        // Header setup and data loading run after the binding and adapter are ready, because both
        // write to views and initData feeds mAdapter.
        initHeader();
        initData();
        return mBinding.getRoot();
    }

    public void startWebPage(ModuleModel model) {
        // The module name, URL-encoded, becomes the title parameter of the default URL; "1352" is
        // the only module id that opens the page with the keyboard flag set.
        String defaultUrl = StringHelper.urlSetValue(model.getDefaultUrl(), "title", URLEncoder.encode(model.getModuleName()));
        boolean keyBoardEnabled = ("1352").equals(model.getModuleId());
        // Without a token the page can't be filled in yet, so getToken fetches one and opens the
        // page from its callback; otherwise convertUrl runs now.
        if (TextUtils.isEmpty(mToken)) {
            getToken(defaultUrl, keyBoardEnabled);
        } else {
            WebActivity.start(mContext, convertUrl(defaultUrl), null, keyBoardEnabled);
        }
    }

    public void requestStepPermission() {
        // Runs after a 6000 ms delay and only if the fragment is still visible, so the prompt
        // doesn't appear after the view is gone or hidden.
        new Handler().postDelayed(() -> {
            if (!isVisible()) return;
            // Activity recognition is asked for only from API level Q, and only while no
            // service_step entry exists; that entry is written on denial.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && TextUtils.isEmpty(AppGlobal.mACache.getAsString("service_step"))) {
                PermissionX.init(this).permissions(Manifest.permission.ACTIVITY_RECOGNITION)
                        .setDialogTintColor(Color.parseColor("#1972e8"), Color.parseColor("#8ab6f5"))
                        .explainReasonBeforeRequest()
                        .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                            String msg = getString(R.string.step_tip);
                            PermissionSettingDialog dialog = new PermissionSettingDialog(mContext, msg, deniedList);
                            dialog.setPositiveText(getString(R.string.agree));
                            dialog.setNegativeText(getString(R.string.not_agree));
                            scope.showRequestReasonDialog(dialog);
                        })
                        .onForwardToSettings((scope, deniedList) -> {
                            String msg = getString(R.string.never_ask_tip);
                            scope.showForwardToSettingsDialog(new PermissionSettingDialog(getActivity(), msg, deniedList, false));
                        }).request((allGranted, grantedList, deniedList) -> {
                            if (allGranted) {
                                saveStepData();
                            } else {
                                // Stores "0" with a lifetime of 24*60*60 = 86400, so a denial
                                // stops further prompts until the entry expires. A grant writes no
                                // entry, so each later view creation goes through this request
                                // again and calls saveStepData.
                                AppGlobal.mACache.put("service_step", "0", 24 * 60 * 60);
                            }
                        });
            }
        }, 6000);
    }

    public void saveStepData() {
        StepService stepService = AppGlobal.get_stepService(getActivity(), true);
        // Returns early when no StepService is available or the device does not support step
        // counting.
        if (stepService == null) return;
        if (!stepService.bSupportStep) return;
        Type type1 = new TypeToken<List<StepModel>>() {}.getType();
        String stepRecord = stepService.getStepRecord();
        // stepRecord is a JSON array of StepModel; the part of each record's theTime before the
        // first space is used as the day key.
        List<StepModel> list1 = new Gson().fromJson(stepRecord, type1);
        List<StepModel> stepList = new ArrayList<>();
        String theDay;
        // Records are merged per day into the first record seen for that day, which itself becomes
        // the day's entry. Example: "A 08:00" with 100 steps and "A 09:00" with 50 steps give one
        // entry with theDay "A", stepCount "150" and the second record's stepEnd. The inner search
        // is linear, so the merge grows quadratically with the record count.
        for (StepModel model : list1) {
            theDay = model.getTheTime().split(" ")[0];
            boolean isAdded = false;
            for (StepModel model1 : stepList) {
                if (theDay.equals(model1.getTheDay())) {
                    // Step counts are strings; parseInt throws NumberFormatException on a count
                    // that isn't numeric.
                    model1.setStepCount(String.valueOf(Integer.parseInt(model1.getStepCount()) + Integer.parseInt(model.getStepCount())));
                    model1.setStepEnd(model.getStepEnd());
                    isAdded = true;
                    break;
                }
            }

            if (!isAdded) {
                model.setTheDay(theDay);
                stepList.add(model);
            }
        }

        //采集设备信息
        String OSUUID = DeviceHelper.getOSUUID(getActivity());
        // Falls back to the Android id when no OS UUID is available.
        if (TextUtils.isEmpty(OSUUID)) OSUUID = DeviceHelper.getAndroidId(getActivity());
        // Device fields are comma-joined after two leading commas, so the first two positions of
        // the string are empty.
        String device = ",," + DeviceHelper.getAppVersion(getActivity())
                + "," + DeviceHelper.getOSVersion()
                + "," + OSUUID
                + "," + DeviceHelper.getIMEI(getActivity())
                + "," + android.os.Build.BRAND
                + "," + android.os.Build.MODEL
                + "," + DeviceHelper.getAndroidId(getActivity())
                + DeviceHelper.getLocalMac(getActivity());

        // The raw record last uploaded successfully is cached under saveStepData for 10*60 = 600;
        // an unchanged record within that lifetime skips the upload.
        String stepResult = AppGlobal.mACache.getAsString("saveStepData");
        if (stepResult != null && stepResult.equals(stepRecord)) return;
        mViewModel.saveStepData(new Gson().toJson(stepList), stepRecord, device).observe(getViewLifecycleOwner(), entity -> {
            if (entity.getSuccess()) {
                // The raw record is cached, and StepService drops records not from today, only
                // after a successful upload; a failure leaves both as they were, so the next call
                // retries.
                AppGlobal.mACache.put("saveStepData", stepRecord, 10 * 60);
                stepService.deleteNotTodayRecord();
            }
        });
    }

    public void initHeader() {
        if (mHomeTabModel != null) {
            // Home page: red header, server banners of type 0, and three more requests for the
            // logo, the title style and the unread-message dot.
            if (mHomeTabModel.getHomePage()) {//首页
                mBinding.redHeader.setVisibility(View.VISIBLE);
                mBinding.whiteHeader.setVisibility(View.GONE);
                mBinding.bannerBg.setVisibility(View.VISIBLE);

                getBannerList(0);

                // gkLogo shows only when the isGkCompany request reports success.
                mViewModel.isGkCompany().observe(getViewLifecycleOwner(), entity -> {
                    if (entity.getSuccess()) {
                        mBinding.gkLogo.setVisibility(View.VISIBLE);
                    } else mBinding.gkLogo.setVisibility(View.GONE);
                });

                mViewModel.getServiceTitle().observe(getViewLifecycleOwner(), entity -> {
                    if (entity.getSuccess() && entity.getResultData() != null && entity.getResultData().getAppName() != null) {
                        mBinding.title.setText(entity.getResultData().getAppName());
                        String backgroundColor = entity.getResultData().getAppNameStyle(); //更换标题背景色，如：background-color:#F33333
                        if (!TextUtils.isEmpty(backgroundColor)) {
                            // The 7 characters after background-color: are read as a #RRGGBB
                            // color. Example: "background-color:#F33333" gives index 0 + 17 = 17
                            // and substring 17..24, "#F33333". Too short a tail leaves the
                            // background unchanged, and an exception from Color.parseColor is
                            // caught.
                            int index = backgroundColor.indexOf("background-color:");
                            if (index >= 0) {
                                try {
                                    index = index + "background-color:".length();
                                    if ((index + 7) <= backgroundColor.length()) {
                                        backgroundColor = backgroundColor.substring(index, index + 7);
                                        mBinding.titleRoot.setBackgroundColor(Color.parseColor(backgroundColor));
                                    }
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            // An empty style resets the title background to the red_header color.
                            mBinding.titleRoot.setBackgroundColor(getResources().getColor(R.color.red_header));
                        }
                    }
                });

                mBinding.msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebActivity.start(mContext, "https://app.service-portal.example/MyCenter2/Notice");
                    }
                });

                mViewModel.isServiceMsgRead().observe(getViewLifecycleOwner(), entity -> {
                    if (entity.getSuccess()) {
                        // The dot follows the boolean result and hides on any failed request.
                        mBinding.msgDot.setVisibility(entity.getResultData() ? View.VISIBLE : View.GONE);
                    } else mBinding.msgDot.setVisibility(View.GONE);
                });
            } else if (mHomeTabModel.getShopPage()) {//商店页
                // Shop page: white header and two fixed default banners, with no server request;
                // the banner adapter gets type 1.
                mBinding.redHeader.setVisibility(View.GONE);
                mBinding.whiteHeader.setVisibility(View.VISIBLE);
                mBinding.bannerBg.setVisibility(View.GONE);

                mBannerList = new ArrayList<>();
                String defaultUrl1 = AppUtil.getRealUrl("/Images/defaultpage/banner/首页banner.jpg");
                String defaultUrl2 = AppUtil.getRealUrl("/Images/defaultpage/banner/首页banner2.jpg");
                mBannerList.add(new ServiceBannerModel(defaultUrl1));
                mBannerList.add(new ServiceBannerModel(defaultUrl2));
                mBinding.bannerView.setLifecycleRegistry(getLifecycle())
                        .setAdapter(new ServiceBannerAdapter(mContext, 1))
                        .create(mBannerList);

            } else {//服务大厅
                // Service hall: white header and server banners of type 1.
                mBinding.redHeader.setVisibility(View.GONE);
                mBinding.whiteHeader.setVisibility(View.VISIBLE);
                mBinding.bannerBg.setVisibility(View.GONE);

                getBannerList(1);
            }

        } else {
            // No tab model: white header and one fixed service-hall banner.
            mBinding.redHeader.setVisibility(View.GONE);
            mBinding.whiteHeader.setVisibility(View.VISIBLE);
            mBinding.bannerBg.setVisibility(View.GONE);
            mBannerList = new ArrayList<>();
            String defaultUrl1 = AppUtil.getRealUrl("/Images/服务大厅banner.jpg");
            mBannerList.add(new ServiceBannerModel(defaultUrl1));
            mBinding.bannerView.setLifecycleRegistry(getLifecycle())
                    .setAdapter(new ServiceBannerAdapter(mContext, 1))
                    .create(mBannerList);
        }
    }

    public void getBannerList(int bannerType) {
        // Banners come from the module list: module id page01 feeds type 0 and page02 feeds any
        // other type, each with its default URL and banner image resolved by AppUtil.getRealUrl.
        mViewModel.getBannerList().observe(getViewLifecycleOwner(), entity -> {
            if (entity.getSuccess() && entity.getResultData() != null) {
                List<ModuleModel> resultList = entity.getResultData();
                ArrayList<ServiceBannerModel> bannerList1 = new ArrayList<>();
                ArrayList<ServiceBannerModel> bannerList2 = new ArrayList<>();

                for (ModuleModel model : resultList) {
                    if ("page01".equals(model.getModuleId())) {
                        bannerList1.add(new ServiceBannerModel(AppUtil.getRealUrl(model.getDefaultUrl()), AppUtil.getRealUrl(model.getBannerUrl())));
                    }
                    if ("page02".equals(model.getModuleId())) {
                        bannerList2.add(new ServiceBannerModel(AppUtil.getRealUrl(model.getDefaultUrl()), AppUtil.getRealUrl(model.getBannerUrl())));
                    }
                }
                // When no matching entry came back, type 0 falls back to two fixed home banners
                // and other types to one service-hall banner.
                if (bannerType == 0) {
                    if (bannerList1.size() != 0) {
                        mBannerList = bannerList1;
                    } else {
                        mBannerList = new ArrayList<>();
                        String defaultUrl1 = AppUtil.getRealUrl("/Images/defaultpage/banner/首页banner.jpg");
                        String defaultUrl2 = AppUtil.getRealUrl("/Images/defaultpage/banner/首页banner2.jpg");
                        mBannerList.add(new ServiceBannerModel(defaultUrl1));
                        mBannerList.add(new ServiceBannerModel(defaultUrl2));
                    }
                } else {
                    if (bannerList2.size() != 0) {
                        mBannerList = bannerList2;
                    } else {
                        mBannerList = new ArrayList<>();
                        String defaultUrl1 = AppUtil.getRealUrl("/Images/服务大厅banner.jpg");
                        mBannerList.add(new ServiceBannerModel(defaultUrl1));
                    }
                }
            } else {
                // A failed request or null data always falls back to one home banner, whatever
                // bannerType is.
                mBannerList = new ArrayList<>();
                String defaultUrl1 = AppUtil.getRealUrl("/Images/defaultpage/banner/首页banner.jpg");
                mBannerList.add(new ServiceBannerModel(defaultUrl1));
            }

            // The banner view is rebuilt, with bannerType as the adapter type, each time this
            // request returns.
            mBinding.bannerView.setLifecycleRegistry(getLifecycle())
                    .setAdapter(new ServiceBannerAdapter(mContext, bannerType))
                    .create(mBannerList);
        });
    }

    public void verifyQRCode(String content) {
        showLoading();
        mViewModel.verifyQRCode(content).observe(getViewLifecycleOwner(), entity -> {
            // The loading indicator is hidden as soon as the verify response arrives, before any
            // page opens or the second request starts.
            hideLoading();
            if (entity.getSuccess()) {
                if (entity.getResultData() != null) {
                    ScanModel scanModel = entity.getResultData();
                    String url = scanModel.getUrl();

                    // As a regex ".." matches any two characters, but the string starts with "..",
                    // so the first match is at index 0 and only that prefix is replaced by the
                    // domain. Example: "../Scan/Do" becomes the domain followed by "/Scan/Do".
                    if (scanModel.getUrl() != null && scanModel.getUrl().startsWith("..")) {
                        url = url.replaceFirst("..", AppUtil.getDomain());
                    }

                    JSONObject jsonObject = new JSONObject();
                    // 带参数的页面地址，仅用于打开网页
                    String pageUrl = url;
                    // Each returned parameter is written twice: URL-encoded into pageUrl, with
                    // null values as empty strings, and raw into jsonObject for the type 1 check.
                    for (Map.Entry<String, Object> stringObjectEntry : scanModel.getParam().entrySet()) {
                        pageUrl = StringHelper.urlSetValue(pageUrl, stringObjectEntry.getKey(), stringObjectEntry.getValue() != null ? URLEncoder.encode(stringObjectEntry.getValue().toString()) : "");
                        try {
                            jsonObject.put(stringObjectEntry.getKey(), stringObjectEntry.getValue());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Types 2 and 3 open the page with its parameters; type 1 posts the bare URL
                    // and the parameters as JSON to qRCodeCheck and only toasts its message; any
                    // other type does nothing.
                    if (scanModel.getType() == 2 || scanModel.getType() == 3)
                        WebActivity.start(mContext, pageUrl);
                    if (scanModel.getType() == 1) {
                        String finalUrl = url;
                        showLoading();
                        mViewModel.qRCodeCheck(finalUrl, jsonObject).observe(getViewLifecycleOwner(), entity1 -> {
                            hideLoading();
                            AppGlobal.toast(entity1.getMessage());
                        });
                    }
                }
            } else AppGlobal.toast(entity.getMessage());
        });
    }

    public void initData() {
        // Only the module-list response turns the spinner off, so a refresh shows progress until
        // that request returns.
        mBinding.swipe.setRefreshing(true);

        // Fetches and caches the token, with no page to open.
        getToken(null, false);

        mViewModel.getModuleList().observe(getViewLifecycleOwner(), entity -> {
            mBinding.swipe.setRefreshing(false);
            if (entity.getSuccess()) {
                List<ModuleModel> resultList = entity.getResultData();
                Map<String, List<ModuleModel>> map = new LinkedHashMap<>();
                for (ModuleModel model : resultList) {
                    // Module "1007" goes to mHasWelfareModule and stays out of the grid; the rest
                    // are grouped by section in a LinkedHashMap, keeping first-seen order, with a
                    // missing section filed under the 会员活动 key. Example: m1 (A), m2 (no section),
                    // m3 (A), m4 (B) give [[m1, m3], [m2], [m4]].
                    if ("1007".equals(model.getModuleId())) {
                        mHasWelfareModule = model;
                        continue;
                    }
                    if (TextUtils.isEmpty(model.getSection())) {
                        List<ModuleModel> vipList = map.get("会员活动");
                        if (vipList == null) vipList = new ArrayList<>();
                        vipList.add(model);
                        map.put("会员活动", vipList);
                    } else {
                        List<ModuleModel> vipList = map.get(model.getSection());
                        if (vipList == null) vipList = new ArrayList<>();
                        vipList.add(model);
                        map.put(model.getSection(), vipList);
                    }
                }

                Set<Map.Entry<String, List<ModuleModel>>> moduleList = map.entrySet();
                List<List<ModuleModel>> list = new ArrayList<>();
                for (Map.Entry<String, List<ModuleModel>> entry : moduleList) {
                    list.add(entry.getValue());
                }
                // Only the group lists reach the adapter; the section keys are not passed on.
                mList = list;
                mAdapter.setData(list);
            } else AppGlobal.toast(entity.getMessage());

            //请求福利专区数据
            mViewModel.getWelfareModuleList().observe(getViewLifecycleOwner(), entity1 -> {
                // The welfare requests are nested in the module-list callback, so
                // mHasWelfareModule is set from this response before the auditor check runs; they
                // also run when the module list failed.
                if (entity1.getSuccess()) {
                    WelfareModuleModel welfareModel = entity1.getResultData();
                    if (welfareModel != null) {
                        if (!TextUtils.isEmpty(welfareModel.getTitle())) {
                            mBinding.welfareTitle.setText(welfareModel.getTitle());
                        } else {
                            mBinding.welfareTitle.setText(getString(R.string.welfare_module_title));
                        }
                        // A non-null list replaces mWelfareList and gets a fresh adapter on a
                        // 4-column grid, and the section hides when that list is empty; a null
                        // list keeps the previous list and adapter.
                        if (welfareModel.getList() != null) {
                            mWelfareList = welfareModel.getList();
                            mBinding.welfareRv.setLayoutManager(new GridLayoutManager(mContext, 4));
                            mWelfareModuleAdapter = new WelfareModuleAdapter(mContext, welfareModel.getList());
                            mBinding.welfareRv.setAdapter(mWelfareModuleAdapter);
                            if (welfareModel.getList().isEmpty()) {
                                mBinding.welfareLl.setVisibility(View.GONE);
                            } else {
                                mBinding.welfareLl.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    //福利审核权限判断
                    mViewModel.isWelfareAuditor().observe(getViewLifecycleOwner(), entity2 -> {
                        if (entity2.getSuccess()) {
                            // For auditors, an adapter is built over mWelfareList if none exists
                            // yet, the held-back module is inserted first with its id parsed as a
                            // long ("1007" becomes 1007), and the section then shows whenever the
                            // adapter has any item. For non-auditors the visibility set above
                            // stays.
                            if (entity2.getResultData()) {
                                if (mWelfareModuleAdapter == null) {
                                    mBinding.welfareRv.setLayoutManager(new GridLayoutManager(mContext, 4));
                                    mWelfareModuleAdapter = new WelfareModuleAdapter(mContext, mWelfareList);
                                    mBinding.welfareRv.setAdapter(mWelfareModuleAdapter);
                                }
                                if (mHasWelfareModule != null) {
                                    WelfareModuleInfo welfareModuleInfo = new WelfareModuleInfo();
                                    welfareModuleInfo.setWelfare(true);
                                    welfareModuleInfo.setWelfareTypeId(Long.parseLong(mHasWelfareModule.getModuleId()));
                                    welfareModuleInfo.setWelfareTypeName(getString(R.string.welfare_title));
                                    welfareModuleInfo.setWelfareUrl(mHasWelfareModule.getDefaultUrl());
                                    mWelfareList.add(0, welfareModuleInfo);
                                    mWelfareModuleAdapter.setData(mWelfareList);
                                }
                                if (mWelfareModuleAdapter.getItemCount() > 0) {
                                    mBinding.welfareLl.setVisibility(View.VISIBLE);
                                } else {
                                    mBinding.welfareLl.setVisibility(View.GONE);
                                }
                            }
                        } else AppGlobal.toast(entity2.getMessage());
                    });

                } else AppGlobal.toast(entity1.getMessage());
            });

            mViewModel.getModuleNoticeCount().observe(getViewLifecycleOwner(), entity2 -> {
                if (entity2.getSuccess()) {
                    // A count of 0 or less leaves the adapter's notice count unchanged.
                    if (entity2.getResultData() > 0)
                        mAdapter.setNoticeCount(entity2.getResultData());
                } else AppGlobal.toast(entity2.getMessage());
            });

        });

        mViewModel.getUserMsgNotRead().observe(getViewLifecycleOwner(), entity -> {
            if (entity.getSuccess()) {
                List<MsgModel> list = entity.getResultData();
                // Only messages flagged pop are queued; showMsgDialog shows the first, and each
                // dismissal advances through the rest.
                if (list != null && list.size() != 0) {
                    List<MsgModel> list1 = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        MsgModel model = list.get(i);
                        if (model.getPop()) list1.add(model);
                    }
                    mMsgList = list1;
                    currentMsg = 0;
                    if (list1.size() != 0)
                        showMsgDialog(mMsgList.get(currentMsg));
                }
            } else AppGlobal.toast(entity.getMessage());
        });

        mViewModel.getReceiveMedalYS().observe(getViewLifecycleOwner(), entity -> {
            if (entity.getSuccess()) {
                List<MsgMedalModel.MsgMedalInfo> list = entity.getArrayValue();
                if (list != null && list.size() != 0) {
                    List<MsgMedalModel.MsgMedalInfo> list1 = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        MsgMedalModel.MsgMedalInfo model = list.get(i);
                        // Medals are queued only when flagged popup and not yet received, meaning
                        // an empty receivedTime.
                        if (model.isPopup() && TextUtils.isEmpty(model.getReceivedTime()))
                            list1.add(model);
                    }
                    mMsgMedalList = list1;
                    currentMsgMedal = 0;
                    if (list1.size() != 0)
                        showMsgMedalDialog(mMsgMedalList.get(currentMsgMedal));
                }
            } else AppGlobal.toast(entity.getMessage());
        });

        //查看是否有服务协议需要查阅
        mViewModel.getCompanyServiceAgreement().observe(getViewLifecycleOwner(), entity3 -> {
            if (entity3.getSuccess()) {
                // Only the first agreement returned is shown; confirming it posts
                // ConfirmedAgreement and merely logs whether that succeeded.
                if (entity3.getArrayValue() != null && entity3.getArrayValue().size() != 0) {
                    AgreementDialog dialog = new AgreementDialog(mContext, R.style.PrivacyDialogStyle, entity3.getArrayValue().get(0));
                    dialog.setOnConfirmListener(() -> {
                        mViewModel.ConfirmedAgreement().observe(getViewLifecycleOwner(), entity4 -> {
                            Log.i("agreement_read", String.valueOf(entity4.getSuccess()));
                        });
                    });
                    dialog.show();
                }
            } else AppGlobal.toast(entity3.getMessage());
        });


        // onAttach throws for hosts without the listener, so this check passes after a normal
        // attach; the host hears of the page URL and is asked for coupon info on every load and
        // refresh.
        if (mOnPopupChangedListener != null) {
            mOnPopupChangedListener.onPageChanged(mPageUrl);//页面变更通知Activity
            mOnPopupChangedListener.getCouponInfo();//获取优惠券信息
        }
    }

    public void showMsgMedalDialog(MsgMedalModel.MsgMedalInfo model) {
        MsgMedalDialog dialog = new MsgMedalDialog(mContext, R.style.PrivacyDialogStyle, model);
        dialog.setOnConfirmListener(() -> {
            // The next medal is shown only after the receive request for this one returns, on
            // success or failure, so popups never stack; the chain continues only through the
            // confirm listener.
            mViewModel.receiveMedal(model.getWelfareMedalUserId()).observe(getViewLifecycleOwner(), entity32 -> {
                if (entity32.getSuccess()) {
                    AppGlobal.toast("领取成功");
                    WebActivity.start(mContext, "https://app.service-portal.example/MyMedal/Index.aspx?title=我的奖章");
                } else AppGlobal.toast(entity32.getMessage());
                Log.i("msg_medal_read", String.valueOf(entity32.getSuccess()));
                currentMsgMedal++;
                // Stops once the index passes the last item: with two medals, indexes 0 and 1 are
                // shown, and 2 ends the chain.
                if (mMsgMedalList != null && currentMsgMedal <= mMsgMedalList.size() - 1) {
                    MsgMedalModel.MsgMedalInfo model1 = mMsgMedalList.get(currentMsgMedal);
                    showMsgMedalDialog(model1);
                }
            });
        });
        dialog.show();
    }

    public void showMsgDialog(MsgModel model) {
        MsgDialog dialog = new MsgDialog(mContext, R.style.PrivacyDialogStyle, model);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Each dismissal marks the message read on the server and, once that answers,
                // shows the next queued message, whatever the result.
                mViewModel.changeUserMsgRead(model.getMessageId()).observe(getViewLifecycleOwner(), entity21 -> {
                    Log.i("msg_read", String.valueOf(entity21.getSuccess()));
                    currentMsg++;
                    if (mMsgList != null && currentMsg <= mMsgList.size() - 1) {
                        MsgModel model1 = mMsgList.get(currentMsg);
                        showMsgDialog(model1);
                    }
                });
            }
        });
        dialog.show();
    }

    public void getToken(String defaultUrl, boolean keyBoardEnabled) {//获取Token
        // On success the first token is cached, and a page opens only when a non-empty defaultUrl
        // was given; an empty token list changes nothing, and a failure only toasts.
        mViewModel.getModuleToken().observe(getViewLifecycleOwner(), entity -> {
            if (entity.getSuccess()) {
                List<String> tokens = entity.getArrayValue();
                if (tokens != null && tokens.size() != 0) {
                    mToken = tokens.get(0);
                    if (!TextUtils.isEmpty(defaultUrl))
                        WebActivity.start(mContext, convertUrl(defaultUrl), null, keyBoardEnabled);
                }
            } else AppGlobal.toast(entity.getMessage());
        });
    }

    public String convertUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Fills the token and return-URL placeholders with URL-encoded values, so callers must
            // have a non-empty mToken, as startWebPage and getToken ensure. Example:
            // "Home?t=[$gongfuclubtoken]" with token "a b" becomes "Home?t=a+b" before the prefix
            // check. An empty or null url yields null.
            String link = url.replace("[$gongfuclubtoken]", URLEncoder.encode(mToken))
                    .replace("[$returnUrl]", URLEncoder.encode(AppUtil.getDomain() + mPageUrl));
            // A link not beginning with http, such as a relative path, gets the portal base
            // prepended; https links also pass this check and stay as they are.
            if (link.indexOf("http") != 0)
                link = "https://app.service-portal.example/" + link;
            return link;
        } else return null;
    }

    public void getWxConfig(String url) {
        // Only failures are surfaced, as a toast; the success result is not used here.
        mViewModel.getWxConfig(url).observe(getViewLifecycleOwner(), entity -> {
            if (!entity.getSuccess()) {
                AppGlobal.toast(entity.getMessage());
            }
        });
    }
}
