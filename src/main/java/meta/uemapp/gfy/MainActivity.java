/*
 * Hosts the app's main screen, where a bottom tab bar built from a server menu switches between
 * native fragments and a full-screen web layer. Startup fetches route config if needed and then
 * the menu, and each selected tab either shows a fragment in the container or loads its URL into
 * the web layer and hides the native root. Fragments report page changes back through the popup
 * listener, which triggers a chain of server-defined popups, one after another as each is
 * dismissed. A similar chain walks welfare items through a medal or coupon dialog, an optional
 * signature step and a receive call. Back-key handling, activity results and permission results
 * are routed either to the native tabs or to the current web view.
 */
package meta.uemapp.gfy;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import meta.mhelper.LogHelper;
import meta.mhelper.StringHelper;
import meta.uemapp.gfy.activity.BaseActivity;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.appcode.ApiAliyunVideo;
import meta.uemapp.gfy.appcode.AppCacheWebFiles;
import meta.uemapp.gfy.appcode.AppConfig;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.appcode.AtivityResultCode;
import meta.uemapp.gfy.databinding.ActivityMainBinding;
import meta.uemapp.gfy.databinding.DialogPopupVideoBinding;
import meta.uemapp.gfy.dialog.CouponNormalDialog;
import meta.uemapp.gfy.dialog.PopupDialog;
import meta.uemapp.gfy.dialog.SignDialog;
import meta.uemapp.gfy.dialog.WelfareMedalDialog;
import meta.uemapp.gfy.event.HomeTabEvent;
import meta.uemapp.gfy.fragment.HomeVSFragment;
import meta.uemapp.gfy.fragment.MyCenterFragment;
import meta.uemapp.gfy.fragment.OnPopupChangedListener;
import meta.uemapp.gfy.fragment.ServiceFragment;
import meta.uemapp.gfy.fragment.UnionDynamicsFragment;
import meta.uemapp.gfy.mcode.mlayactivity.MLayview;
import meta.uemapp.gfy.mcode.mlayactivity.MWebView;
import meta.uemapp.gfy.mcode.mlayactivity.MWebViewHybridInterface;
import meta.uemapp.gfy.model.BaseEntity;
import meta.uemapp.gfy.model.HomeTabModel;
import meta.uemapp.gfy.model.PopupModel;
import meta.uemapp.gfy.model.RouteModel;
import meta.uemapp.gfy.model.SignModel;
import meta.uemapp.gfy.model.SignSuccessModel;
import meta.uemapp.gfy.model.UserModel;
import meta.uemapp.gfy.model.UserMsgModel;
import meta.uemapp.gfy.model.WelfareInfo;
import meta.uemapp.gfy.model.WelfareMedalModel;
import meta.uemapp.gfy.model.WelfareModel;
import meta.uemapp.gfy.network.UserRepository;
import meta.uemapp.gfy.util.ActivityManager;
import meta.uemapp.gfy.util.AppUtil;
import meta.uemapp.gfy.util.IconFontUtil;
import meta.uemapp.gfy.util.RouteUtil;
import meta.uemapp.gfy.view.MyTabView;
import meta.uemapp.gfy.viewmodel.MainViewModel;
import meta.uemapp.gfy.wxapi.WxApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements OnPopupChangedListener {
    /**
     * Bundle key under which the selected tab index is saved in onSaveInstanceState and read back
     * in initTab.
     */
    private static final String POSITION_TAG = "tab_position";
    private ActivityMainBinding mBinding;
    /**
     * Web layer shared by every web tab, the home URL, debug URL entry, back navigation and
     * activity results; created once in onCreate.
     */
    private MLayview _layview;
    private MainViewModel mViewModel;
    /**
     * Tabs in the same order as the tab bar; each tab's tag holds its HomeTabModel, which the
     * selection, red-dot and event-matching code casts back.
     */
    private List<TabLayout.Tab> mTabList = new ArrayList<>();

    /**
     * Index into mInfoList of the next popup to consider; reset to 0 whenever a new popup list
     * arrives.
     */
    private int mCurrentPopupIndex = 0;
    private HomeVSFragment mHomeVSFragment;
    private UnionDynamicsFragment mUnionDynamicsFragment;
    private ServiceFragment mServiceFragment;
    private MyCenterFragment mMyCenterFragment;

    /**
     * First HomeTabEvent received, kept so initTab can replay it once the tabs exist, since an
     * event delivered earlier has no tabs to match.
     */
    private HomeTabEvent originEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A pending target URL is opened in a separate web activity and then cleared, so it is
        // opened at most once.
        if (!TextUtils.isEmpty(AppGlobal.sTargetUrl)) {
            WebActivity.start(mContext, AppGlobal.sTargetUrl);
            AppGlobal.sTargetUrl = null;
        }
        mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_main, null, false);
        setContentView(mBinding.getRoot());
        MainViewModel.Factory factory = new MainViewModel.Factory();
        mViewModel = new ViewModelProvider(this, factory).get(MainViewModel.class);

        mBinding.setLifecycleOwner(this);
        EventBus.getDefault().register(this);

        // When no routes are loaded yet, the page config is fetched first so tab URLs can be
        // resolved to native routes; the menu is requested afterwards even if that fetch fails,
        // with only a toast on failure.
        if (RouteUtil.isEmpty()) {
            mViewModel.getAppPageConfig().observe(this, model -> {
                if (model.success) {
                    List<RouteModel> routeModels = model.data;
                    if (routeModels != null && routeModels.size() != 0)
                        RouteUtil.init(routeModels);
                } else {
                    AppGlobal.toast(model.message);
                }
                getMainMenu(savedInstanceState);
            });
        } else {
            getMainMenu(savedInstanceState);
        }


        try {
            Log.d("MainActivity", "AppGlobal");
            // AppCacheWebFiles.start is called before the locale and web-layer setup; any
            // exception from the block is logged and toasted instead of crashing onCreate.
            AppCacheWebFiles.start(this);
            {
                Log.d("MainActivity", "AppCacheWebFiles");
                //修改语言
                Resources resources = getResources();// 获得res资源对象
                DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
                Configuration config = resources.getConfiguration();// 获得设置对象
                // Forces the resource configuration to Chinese through the older
                // updateConfiguration call, regardless of the device locale.
                config.locale = new Locale("zh"); // 中文语言
                resources.updateConfiguration(config, dm);
                Log.d("MainActivity", "onCreate complete");
            }

            {
                Log.d("MainActivity", "AppUpdate");

                // The web layer is built only once and switches pages without an animation.
                if (_layview == null) {
                    _layview = new MLayview();
                    _layview.create(this);
                    _layview.set_isDisplayAnimation(false);
                }



            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogHelper.error(ex, true);
            AppGlobal.toast(ex.getMessage());
        }

    }

    /**
     * Observes the menu request; an empty or missing menu falls back to the web home page,
     * otherwise tabs are built, and either way the red dots are refreshed.
     */
    public void getMainMenu(Bundle savedInstanceState) {
        mViewModel.getMainMenu().observe(this, new Observer<BaseEntity<List<HomeTabModel>>>() {
            @Override
            public void onChanged(BaseEntity<List<HomeTabModel>> listBaseEntity) {
                List<HomeTabModel> menuList = listBaseEntity.getResultData();
                if (menuList == null || menuList.size() == 0) {
                    showFragmentOrWeb(null);
                } else {
                    initTab(savedInstanceState, menuList);
                }

                getRedDot();
            }
        });
    }

    /**
     * Sticky subscription, so an event posted before registration is still delivered on the main
     * thread as soon as this activity registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getHomTabEvent(HomeTabEvent event) {
        if (originEvent == null) {
            originEvent = event;
        }
        // Removes the sticky copy so the same event is not delivered again to a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
        boolean isMatch = false;
        RouteModel mRouteModel = event.mRouteModel;
        // Looks for a tab whose URL resolves to the same activity name as the event's route;
        // selecting it lets the tab listener show the right page.
        for (TabLayout.Tab tab : mTabList) {
            HomeTabModel tabInfo = (HomeTabModel) tab.getTag();
            RouteModel model = RouteUtil.checkIsNormal(tabInfo.getItemUrl());
            if (model != null) {
                if (mRouteModel.getActivityName().equals(model.getActivityName())) {
                    mBinding.tab.selectTab(tab);//此处会触发tab切换，所以不需要重复设置VISIBLE
                    isMatch = true;
                    break;
                }
            }
        }
        // With no matching tab, the event's original URL is loaded in the web layer, or in the
        // "debug" company code the home URL dialog appears after one second, and the native root
        // is hidden.
        if (!isMatch) {
            if (!AppConfig.get_appCompanyCode().equals("debug")) {
                _layview.show(event.originUrl);
            } else {
                new Handler().postDelayed(() -> {
                    _checkHomeUrl();
                }, 1000);
            }
            mBinding.root.setVisibility(View.GONE);
        }

    }

    /**
     * Builds one tab per menu entry and selects the home tab, or the saved one after a restore; a
     * null list does nothing.
     */
    public void initTab(Bundle savedInstanceState, List<HomeTabModel> menuList) {
        if (menuList == null) {
            return;
        }
        final Typeface ttf = IconFontUtil.getTTF(mContext);

        mTabList = new ArrayList<>();
        for (int i = 0; i < menuList.size(); i++) {
            HomeTabModel tabInfo = menuList.get(i);
            TabLayout.Tab tab = mBinding.tab.newTab();
            // Clears the tab's tooltip on Android O and later, where the tooltip API exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tab.view.setTooltipText(null);
            }

            MyTabView tabView = new MyTabView(mContext);
            tabView.setIcon(tabInfo.getItemIcon(), ttf);
            tabView.setItemText(tabInfo.getItemText(), ttf);
            tabView.setSelected(false);
            tab.setCustomView(tabView);
            tab.setTag(tabInfo);

            // The second argument selects the tab as it is added when the entry is the home page;
            // the loop also records that index in mTabPosition, so the last flagged entry wins and
            // 0 is kept if none is flagged.
            mBinding.tab.addTab(tab, tabInfo.getHomePage());
            mTabList.add(tab);//tab.select()会触发,此处操作应放在下方
            if (tabInfo.getHomePage()) {
                mTabPosition = i;
            }
        }

        int position = mTabPosition;
        if (savedInstanceState != null) {
            // After a restore the saved selection is shown again; mTabPosition stays the home tab.
            position = savedInstanceState.getInt(POSITION_TAG, 0);
            Log.i("hyc_get_state_tab_position", position + "");
        }
        // Clamps an out-of-range index: with four tabs a saved 5, or the -1 saved when no tab was
        // selected, becomes 0.
        if (position >= mTabList.size() || position < 0) {
            position = 0;
        }
        TabLayout.Tab tab = mTabList.get(position);
        mBinding.tab.selectTab(tab);
        // The selection listener is only attached below, so the first page must be shown
        // explicitly here or the container would stay empty.
        showFragmentOrWeb((HomeTabModel) tab.getTag());

        mBinding.tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragmentOrWeb((HomeTabModel) tab.getTag());
                getRedDot();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                HomeTabModel tabInfo = (HomeTabModel) tab.getTag();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                RouteModel model = RouteUtil.checkIsNormal(tabInfo.getItemUrl());
                if (model != null && RouteUtil.isService(model.getActivityName())) {
                    if (mServiceFragment != null) {
                        transaction.hide(mServiceFragment);
                    }
                } else if (model != null && RouteUtil.isDynamic(model.getActivityName())) {
                    if (mUnionDynamicsFragment != null) {
                        transaction.hide(mUnionDynamicsFragment);
                    }
                } else if (model != null && RouteUtil.isHomeVS(model.getActivityName())) {
                    if (mHomeVSFragment != null) {
                        transaction.hide(mHomeVSFragment);
                    }
                } else if (model != null && (RouteUtil.isCenterCas(model.getActivityName()) || RouteUtil.isCenter(model.getActivityName()))) {
                    if (mMyCenterFragment != null) {
                        transaction.hide(mMyCenterFragment);
                    }
                }

                transaction.commitAllowingStateLoss();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Replays a HomeTabEvent that arrived before the tabs existed, now that mTabList can match
        // it.
        if (originEvent != null) {
            getHomTabEvent(originEvent);
        }

    }

    /**
     * Null input loads the configured home URL; otherwise the tab URL is resolved to a route, and
     * a service, dynamic, home or center route gets its fragment while anything else, including an
     * unresolved URL, is loaded as a web page.
     */
    public void showFragmentOrWeb(HomeTabModel tabInfo) {
        if (tabInfo == null) {
            if (!AppConfig.get_appCompanyCode().equals("debug")) {
                _layview.show(AppConfig.get_appHomeUrl());
            } else {
                new Handler().postDelayed(() -> {
                    _checkHomeUrl();
                }, 1000);
            }
            return;
        }
        boolean isWebView = true;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        RouteModel model = RouteUtil.checkIsNormal(tabInfo.getItemUrl());
        if (model != null && RouteUtil.isService(model.getActivityName())) {
            isWebView = false;
            // The fragment is looked up first in the field, then by its class-name tag in the
            // fragment manager so a fragment restored after recreation is reused; only when both
            // miss is a new one created and added.
            if (mServiceFragment == null) {
                mServiceFragment = (ServiceFragment) getSupportFragmentManager().findFragmentByTag(ServiceFragment.class.getSimpleName());
            }
            if (mServiceFragment == null) {
                mServiceFragment = ServiceFragment.newInstance(tabInfo);
                transaction.add(R.id.container, mServiceFragment, ServiceFragment.class.getSimpleName());
            } else {
                transaction.show(mServiceFragment);
            }
        } else if (model != null && RouteUtil.isDynamic(model.getActivityName())) {
            isWebView = false;
            // Opening the dynamics tab asks the server to clear its unread count, which then
            // refreshes the red dots.
            clearDynamicCount();
            if (mUnionDynamicsFragment == null) {
                mUnionDynamicsFragment = (UnionDynamicsFragment) getSupportFragmentManager().findFragmentByTag(UnionDynamicsFragment.class.getSimpleName());
            }
            if (mUnionDynamicsFragment == null) {
                mUnionDynamicsFragment = UnionDynamicsFragment.newInstance(tabInfo.getItemUrl());
                transaction.add(R.id.container, mUnionDynamicsFragment, UnionDynamicsFragment.class.getSimpleName());
            } else {
                transaction.show(mUnionDynamicsFragment);
            }
        } else if (model != null && RouteUtil.isHomeVS(model.getActivityName())) {
            isWebView = false;
            if (mHomeVSFragment == null) {
                mHomeVSFragment = (HomeVSFragment) getSupportFragmentManager().findFragmentByTag(HomeVSFragment.class.getSimpleName());
            }
            if (mHomeVSFragment == null) {
                mHomeVSFragment = HomeVSFragment.newInstance(tabInfo.getItemUrl());
                transaction.add(R.id.container, mHomeVSFragment,
                        HomeVSFragment.class.getSimpleName());
            } else {
                transaction.show(mHomeVSFragment);
            }
        } else if (model != null && (RouteUtil.isCenterCas(model.getActivityName()) || RouteUtil.isCenter(model.getActivityName()))) {
            isWebView = false;
            if (mMyCenterFragment == null) {
                mMyCenterFragment = (MyCenterFragment) getSupportFragmentManager()
                        .findFragmentByTag(MyCenterFragment.class.getSimpleName());
            }
            if(mMyCenterFragment == null){
                mMyCenterFragment = MyCenterFragment.newInstance(tabInfo.getItemUrl(),
                        RouteUtil.isCenterCas(model.getActivityName()));
                transaction.add(R.id.container, mMyCenterFragment,MyCenterFragment.class.getSimpleName());
            }else{
                transaction.show(mMyCenterFragment);
            }
        }

        // Committed allowing state loss, because tab changes can arrive from events or callbacks
        // after the state has been saved.
        transaction.commitAllowingStateLoss();

        if (isWebView) {
            if (!AppConfig.get_appCompanyCode().equals("debug")) {
                // Web tab URLs are relative and are joined to the app domain, e.g. a domain plus
                // "/news" gives the full page address.
                String realUrl = AppUtil.getDomain() + tabInfo.getItemUrl();
                _layview.show(realUrl);
            } else {
                new Handler().postDelayed(() -> {
                    _checkHomeUrl();
                }, 1000);
            }
            mBinding.root.setVisibility(View.GONE);
        } else {
            // When switching to a native tab, a page that was loaded in the web layer is replaced
            // with a blank page before the layer is hidden.
            if (_layview.get_webView().getOriginalUrl() != null) {
                _layview.show("about:blank");
            }
            initStatusBar();
            _layview.get_lay().setVisibility(View.GONE);
            mBinding.root.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the server's dynamic-notice count and refreshes the red dots only when that succeeds.
     */
    public void clearDynamicCount(){
        mViewModel.clearDynamicCount().observe(this, entity -> {
            if(entity.getSuccess()){
                getRedDot();
            }
        });
    }

    /**
     * Sets each tab's red dot from the user's message counts: the center tab, found by item id,
     * shows it when there are new coupons, and the dynamics tab, found by route, when there are
     * new notices; e.g. a coupon count of 2 and a notice count of 0 light only the center tab.
     */
    public void getRedDot() {
        mViewModel.getUserMessage().observe(this, entity -> {
            if (entity.getSuccess()) {
                UserMsgModel model = entity.getResultData();
                for (TabLayout.Tab tab : mTabList) {
                    HomeTabModel tabInfo = (HomeTabModel) tab.getTag();
                    RouteModel routeModel = RouteUtil.checkIsNormal(tabInfo.getItemUrl());
                    if (RouteUtil.isCenterTab(tabInfo.getItemId())) {
                        MyTabView tabView = (MyTabView) tab.getCustomView();
                        if (tabView != null) {
                            tabView.setRedDotVisible(model.getCouponNewCount() > 0);
                        }
                    }

                    if (routeModel != null && RouteUtil.isDynamic(routeModel.getActivityName())) {
                        MyTabView tabView = (MyTabView) tab.getCustomView();
                        if (tabView != null) {
                            tabView.setRedDotVisible(model.getNoticeNewCount() > 0);
                        }
                    }
                }
            } else {
                AppGlobal.toast(entity.getMessage());
            }
        });
    }


    /**
     * Fetches the popups for a page and restarts the chain at the first one; a failed fetch is
     * only logged.
     */
    public void getPopupSetting(String pageUrl) {
        mViewModel.getPopupSetting(pageUrl).observe(this, entity -> {
            if (entity.getSuccess()) {
                mInfoList = entity.getResultData().getListData();
                mCurrentPopupIndex = 0;
                showPopup();
            } else {
                Log.e("main_popup_error", "error");
            }
        });
    }


    /**
     * Popups of the current page, shown one at a time in list order through mCurrentPopupIndex.
     */
    private List<PopupModel.PopupInfo> mInfoList;
    /**
     * Name of the shared-preferences file that stores, per popup id, the count last recorded for
     * it.
     */
    private static final String TAG = "popup";

    /**
     * Shows the popup at mCurrentPopupIndex, or skips it and recurses to the next; the chain
     * continues from each dialog's or video's dismiss listener and stops once the index passes the
     * end of the list.
     */
    public void showPopup() {
        if (mInfoList == null || mInfoList.size() == 0 || mCurrentPopupIndex >= mInfoList.size())
            return;

        PopupModel.PopupInfo info = mInfoList.get(mCurrentPopupIndex);
        SharedPreferences preferences = getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String key = "popup_" + info.getPopupId();
        // Reads the count stored for this popup, or -1 if it was never shown.
        long countSp = preferences.getLong(key, -1);

        // A popup is skipped only when its stored count equals its current count and that value is
        // 1 or 3; e.g. stored -1 with count 1 is shown and 1 stored, so the next time it is
        // skipped, while a count of 2 is shown every time.
        if ((countSp != info.getPopupCount()) || (countSp != 1 && countSp != 3)) {
            preferences.edit().putLong(key, info.getPopupCount()).apply();//设置为当前
            if ("视频".equals(info.getType())) {
                String realUrl = AppUtil.getRealUrl(info.getPopupContent());
                showPopupVideo(realUrl);
            } else {
                PopupDialog dialog = new PopupDialog(mContext, R.style.PrivacyDialogStyle, info);
                dialog.setOnConfirmListener(() -> {
                    if (!TextUtils.isEmpty(info.getTargetUrl())) {
                        String appId = "";
                        // A target URL containing one of the step markers selects a mini-program
                        // id to open instead of a web page.
                        if (info.getTargetUrl().contains("#step1.0#")) {
                            appId = "YOUR_MINI_PROGRAM_ID_1";
                        } else if (info.getTargetUrl().contains("#step2.0#")) {
                            appId = "YOUR_MINI_PROGRAM_ID_2";
                        }
                        if (!TextUtils.isEmpty(appId)) {
                            //需要唤醒小程序
                            UserModel userModel = UserRepository.getInstance().getUserModel();
                            String recordId;
                            if (userModel != null && userModel.getUserInfo() != null && userModel.getUserInfo().getRecordId() != null) {
                                recordId = String.valueOf(userModel.getUserInfo().getRecordId());
                            } else {
                                recordId = "0";
                            }
                            // With no record id on the cached user, one is requested from the
                            // server, and "0" is used as the scene if that request fails.
                            if ("0".equals(recordId)) {
                                String finalAppId = appId;
                                mViewModel.getWxRecordId().observe(MainActivity.this, entity -> {
                                    WxApi.wxOpenMini2(finalAppId, "pages/index/index.html?scene=" + (entity.getSuccess() ? String.valueOf(entity.getResultData()) : "0"), 0);
                                });
                            } else {
                                WxApi.wxOpenMini2(appId, "pages/index/index.html?scene=" + recordId, 0);
                            }
                        } else {
                            WebActivity.start(mContext, AppUtil.getRealUrl(info.getTargetUrl()));
                        }
                    }
                });
                dialog.setOnDismissListener(dialog1 -> {
                    showPopup();
                });
                dialog.show();
            }
            // Incremented right after the dialog is shown, or after the video is scheduled, so the
            // dismiss callback's showPopup already sees the next popup.
            mCurrentPopupIndex = mCurrentPopupIndex + 1;
        } else {
            // 已按设定次数展示过，跳到下一个
            mCurrentPopupIndex = mCurrentPopupIndex + 1;
            showPopup();
        }
    }

    /**
     * The video popup currently or last shown; its dismiss listener drives the popup chain.
     */
    PopupWindow mVideoPopup;

    public void showPopupVideo(String videoPath) {
        // Builds the video popup after a 500 ms delay and gives up if the activity has been
        // destroyed by then.
        new Handler().postDelayed(() -> {
            if (isDestroyed()) return;
            DialogPopupVideoBinding videoBinding = DialogPopupVideoBinding.inflate(getLayoutInflater());
            videoBinding.videoView.setVideoURI(Uri.parse(videoPath));
            MediaController mediaController = new MediaController(mContext);
            videoBinding.videoView.setMediaController(mediaController);
            videoBinding.videoClose.setOnClickListener(view -> {
                if (mVideoPopup != null && mVideoPopup.isShowing()) {
                    mVideoPopup.dismiss();
                }
            });
            // A playback error or the end of the video closes the popup, which continues the popup
            // chain through the dismiss listener.
            videoBinding.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mVideoPopup.dismiss();
                    return false;
                }
            });
            videoBinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    videoBinding.videoView.stopPlayback();
                    mVideoPopup.dismiss();
                }
            });
            videoBinding.videoView.start();
            // Full-screen popup with a transparent background, shown centered over the main
            // layout.
            mVideoPopup = new PopupWindow(videoBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mVideoPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));

            mVideoPopup.showAtLocation(mBinding.getRoot(), Gravity.CENTER, 0, 0);
            // Makes the whole window slightly transparent while the video is up; the dismiss
            // listener sets it back to fully opaque.
            setBackgroundAlpha(0.8f);

            mVideoPopup.setOnDismissListener(() -> {
                showPopup();
                setBackgroundAlpha(1.0f);
            });
        }, 500);

    }

    /**
     * @description 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the window's alpha through its layout attributes; 1.0 is fully opaque and 0.8
        // lets 20 percent show through.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Index of the tab flagged as home page, set in initTab; the back key returns to it and asks
     * to exit when it is already selected.
     */
    private int mTabPosition = 0;

    @Override
    protected void onDestroy() {
        AppGlobal.onDestroy();
        // The dismiss listener is removed first so dismissing during destruction does not start
        // the next popup.
        if (mVideoPopup != null) {
            mVideoPopup.setOnDismissListener(null);
            mVideoPopup.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only for the "debug" company code: asks for a home URL in a non-cancelable dialog pre-filled
     * with the saved URL or the configured one.
     */
    private void _checkHomeUrl() {
        if (AppConfig.get_appCompanyCode().equals("debug")) {
            String url = AppGlobal.get_sharePrivateData("homeUrl");
            if (StringHelper.isNullOrEnpty(url)) {
                url = AppConfig.get_appHomeUrl();
            }
            final EditText editText = new EditText(this);
            if (!StringHelper.isNullOrEnpty(url)) {
                editText.setText(url, TextView.BufferType.EDITABLE);
            }
            editText.setHeight(300);
            AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.BaseDialog).setTitle("请输入首页链接：").setView(editText).
                    setPositiveButton("确定", null).
                    setCancelable(false).create();
            alertDialog.show();
            // The button listener is set after show, replacing the dialog's automatic dismiss, so
            // an empty entry keeps the dialog open with a toast.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String inputUrl = editText.getText().toString();
                    if (StringHelper.isNullOrEnpty(inputUrl)) {
                        AppGlobal.set_sharePrivateData("homeUrl", "");
                        AppGlobal.toast("请输入首页链接!");
                    } else {
                        alertDialog.dismiss();
                        // A non-empty URL is saved, made the configured home URL and loaded in the
                        // web layer.
                        AppGlobal.set_sharePrivateData("homeUrl", inputUrl);

                        AppConfig.set_appHomeUrl(inputUrl);
                        _layview.show(inputUrl);

                    }
                }
            });
        }
    }


    /**
     * Always true, so every _outputDebug call is logged.
     */
    private boolean _isOutputDebug() {
        return true;
    }

    /**
     * Formats the message with String.format and writes it to the debug log under the MainActivity
     * tag.
     */
    private void _outputDebug(String format, Object... args) {
        if (_isOutputDebug()) {
            Log.d("MainActivity", String.format(format, args));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        _outputDebug("onKeyDown %d", keyCode);

        switch (keyCode) {
            // The back key is always consumed here, so the default back handling never finishes
            // this activity.
            case KeyEvent.KEYCODE_BACK:
                //过滤全屏
                if ((this.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                    return true;
                }

                if (mBinding.root.getVisibility() == View.VISIBLE) {
                    // On the home tab back asks to exit the app; on any other tab it switches back
                    // to the home tab.
                    if (mTabPosition == mBinding.tab.getSelectedTabPosition()) {
                        new AlertDialog.Builder(mContext, R.style.BaseDialog)
                                .setTitle("询问")
                                .setMessage("确定要退出吗？")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        ActivityManager.getInstance().signOutApp();
                                    }
                                }).create().show();
                    } else if (mTabList != null && mTabPosition < mTabList.size()) {
                        TabLayout.Tab tab = mTabList.get(mTabPosition);
                        mBinding.tab.selectTab(tab);//此处会触发tab切换，所以不需要重复设置VISIBLE
                        showFragmentOrWeb((HomeTabModel) tab.getTag());
                    }
                } else {
                    // When the web layer is showing, the page's own goBack is called if the page
                    // defines it, otherwise browser history is stepped back.
                    if (_layview != null && _layview.getCurrentLay() != null) {
                        ((MWebView) _layview.getCurrentLay().get_webView()).evaluateJs("if(window.jmcm!=null && window.jmcm.page!=null && window.jmcm.page.goBack!=null)" +
                                "            window.jmcm.page.goBack();" +
                                "        else" +
                                "            window.history.back();");
                    }
                }
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    //region 处理返回值

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);//判断请求码

        // Each web-view request code is handed to its result handler with this activity; the
        // video-record result goes to the current web view, and unknown codes are ignored.
        switch (requestCode) {
            case AtivityResultCode.WEBVIEW_OPEN_CAMERA:
                MainActivity_OnActivityResult.handle_WEBVIEW_OPEN_CAMERA(this, resultCode, data);
                break;
            case AtivityResultCode.WEBVIEW_OPEN_CAMERACROP:
                MainActivity_OnActivityResult.handle_WEBVIEW_OPEN_CAMERACROP(this, resultCode, data);
                break;
            case AtivityResultCode.WEBVIEW_OPEN_ALBUM:
                MainActivity_OnActivityResult.handle_WEBVIEW_OPEN_ALBUM(this, resultCode, data);
                break;
            case AtivityResultCode.WEBVIEW_OPEN_ALBUMCROP:
                MainActivity_OnActivityResult.handle_WEBVIEW_OPEN_ALBUMCROP(this, resultCode, data);
                break;
            case AtivityResultCode.WEBVIEW_CROP_PHOTO:
                MainActivity_OnActivityResult.handle_WEBVIEW_CROP_PHOTO(this, resultCode, data);
                break;
            case AtivityResultCode.WEBVIEW_OPEN_AUDIO:
                MainActivity_OnActivityResult.handle_WEBVIEW_OPEN_AUDIO(this, resultCode, data);
                break;
            case AtivityResultCode.WEBVIEW_VIDEO_RECORD_ALI:
                ApiAliyunVideo.handle_WEBVIEW_VIDEO_RECORD_ALI(this._layview.getCurrentLay().get_webView(), resultCode, data);
                break;
            case AtivityResultCode.WEBVIEW_FILE_CHOOSER_1:
                MainActivity_OnActivityResult.handle_WEBVIEW_FILE_CHOOSER_1(this, resultCode, data);
                break;
            case AtivityResultCode.WEBVIEW_FILE_CHOOSER_2:
                MainActivity_OnActivityResult.handle_WEBVIEW_FILE_CHOOSER_2(this, resultCode, data);
                break;
            case AtivityResultCode.WEBVIEW_OPEN_SCAN:
                MainActivity_OnActivityResult.handle_WEBVIEW_OPEN_SCAN(this, resultCode, data);
                break;
            case AtivityResultCode.WEBVIEW_OPEN_ALBUM_MUL:
                MainActivity_OnActivityResult.handle_WEBVIEW_OPEN_ALBUM_MUL(this, resultCode, data);
                break;
            default:
                break;
        }
    }

    //endregion

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //提示用户是否已经获取了权限
        if (requestCode == 1) {
            // Arguments saved before the permission request are looked up under "MainActivity_"
            // followed by the request code; without them nothing is sent back.
            HashMap<String, Object> item = AppGlobal.get_activityResultArg(String.format("%s_%s", "MainActivity", AtivityResultCode.WEBVIEW_REQ_PERMISSION));
            if (item == null) return;

            // The stored hybrid callback name and web view identify the page call that asked for
            // the permission.
            String hybirdName = item.get("hybirdName").toString();
            WebView webView = (WebView) item.get("webview");
            if (!StringHelper.isNullOrEnpty(hybirdName)) {
                int len = 0;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        len++;
                    }
                }
                // Sends 1 to the page only when every requested permission was granted, otherwise
                // 0 (a cancelled request has empty arrays).
                MWebViewHybridInterface.sendMessage_EvaluateJs(webView, MWebViewHybridInterface.bulid_Hybird_CallbackJs(hybirdName, len > 0 && len == permissions.length ? 1 : 0));
            }

        }

    }

    @Override
    public void onPageChanged(String pageUrl) {
        getPopupSetting(pageUrl);
    }

    @Override
    public void getCouponInfo() {
        getCoupon();
    }

    /**
     * Welfare items being offered in sequence, and the index of the one currently shown.
     */
    private List<WelfareModel> mWelfareModelList;
    private int currentWelfare = 0;

    /**
     * Starts the welfare chain at the first item; an empty list shows nothing and a failed request
     * only toasts.
     */
    public void getCoupon() {
        mViewModel.getCouponInfo().observe(this, entity -> {
            if (entity.getSuccess()) {
                List<WelfareModel> welfareModelList = entity.getArrayValue();
                if (welfareModelList == null || welfareModelList.size() == 0) {
                    return;
                }
                mWelfareModelList = welfareModelList;
                currentWelfare = 0;
                WelfareModel model1 = welfareModelList.get(0);
                showWelfareDialog(model1);
            } else {
                AppGlobal.toast(entity.getMessage());
            }
        });
    }

    /**
     * Items with a medal id fetch medal info by their apply id and show a medal dialog, others a
     * coupon dialog; only confirming either dialog moves on to the signature step.
     */
    public void showWelfareDialog(WelfareModel model) {
        WelfareInfo list = model.getList();
        if (!TextUtils.isEmpty(list.getWelfareMedalId())) {
            mViewModel.getMedalInfo(list.getWelfareApplyId()).observe(MainActivity.this, welfareMedalModelBaseEntity -> {
                if (welfareMedalModelBaseEntity.getSuccess()) {
                    WelfareMedalModel welfareMedalModel = welfareMedalModelBaseEntity.getResultData();
                    WelfareMedalModel.MedalInfo medalInfo = welfareMedalModel.getMedal();
                    // Without medal info the chain stops with a toast.
                    if (medalInfo == null) {
                        AppGlobal.toast("信息丢失");
                        return;
                    }
                    WelfareMedalDialog medalDialog = new WelfareMedalDialog(MainActivity.this, R.style.PrivacyDialogStyle, medalInfo);
                    medalDialog.setOnConfirmListener(() -> {
                        getSignature(list.getWelfareApplyId());
                    });
                    medalDialog.show();
                } else {
                    AppGlobal.toast(welfareMedalModelBaseEntity.getMessage());
                }
            });
        } else {
            CouponNormalDialog dialog = new CouponNormalDialog(MainActivity.this, R.style.PrivacyDialogStyle, model);
            dialog.setOnConfirmListener(() -> {
                getSignature(list.getWelfareApplyId());
            });
            dialog.show();
        }
    }

    /**
     * When signing is required the signature is uploaded first and its stored file name is passed
     * on; otherwise the item is received with an empty path.
     */
    public void getSignature(String welfareApplyId) {
        mViewModel.getSignature().observe(this, model -> {
            if (model.data != null) {
                SignModel signModel = model.data;
                if (signModel.getIsSignatureReceiveCoupon() == 1) {
                    SignDialog signDialog = new SignDialog(MainActivity.this, R.style.PrivacyDialogStyle);
                    signDialog.setOnConfirmListener(signPath -> {
                        mViewModel.setSignature(signPath).observe(MainActivity.this, model1 -> {
                            if (model1.data != null) {
                                SignSuccessModel successModel = model1.data;
                                receiveWelfare(welfareApplyId, successModel.getFileName());
                            } else {
                                AppGlobal.toast("保存签名失败");
                            }
                        });
                    });
                    signDialog.show();
                } else {
                    receiveWelfare(welfareApplyId, "");
                }
            } else {
                AppGlobal.toast("获取签名信息失败");
            }
        });
    }

    /**
     * The index advances whether or not receiving succeeds; e.g. with three items, after the
     * second one index 2 still fits and the third is shown, and after the third, index 3 is past
     * the end and the chain stops.
     */
    public void receiveWelfare(String welfareApplyId, String singPath) {
        AppGlobal.toast("领取中...");
        mViewModel.receiveWelfare(welfareApplyId, singPath).observe(MainActivity.this, entity -> {
            currentWelfare = currentWelfare + 1;
            if (mWelfareModelList != null && currentWelfare <= mWelfareModelList.size() - 1) {
                WelfareModel model = mWelfareModelList.get(currentWelfare);
                showWelfareDialog(model);
            }
            if (entity.getSuccess()) {
                AppGlobal.toast("领取成功");
            } else {
                AppGlobal.toast("领取出现异常，请联系客服人员！");
            }
        });
    }

    /**
     * 保存Activity的状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The saved position is read back in initTab after recreation.
        super.onSaveInstanceState(outState);
        Log.i("hyc_save_state_tab_position", mBinding.tab.getSelectedTabPosition() + "");
        //保存Tab状态
        outState.putInt(POSITION_TAG, mBinding.tab.getSelectedTabPosition());
    }
}
