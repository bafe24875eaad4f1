/*
 * Acts as the app's launch screen and decides where the user lands next. On creation it drops
 * duplicate launcher entries, sends builds whose package name ends in "custom" to CustomActivity,
 * and captures any tapped push payload. It then waits for privacy consent before starting push,
 * crash reporting, config and the update check. The update check is wired so that its callback
 * runs startLogin. startLogin either opens the login screen or replays the stored credentials
 * through two view-model calls, then fetches a ticket, access token and page config before opening
 * MainActivity, with every failure falling back to LoginActivity or MainActivity.
 */
package meta.uemapp.gfy.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.message.UmengNotifyClick;
import com.umeng.message.entity.UMessage;

import java.io.File;

import meta.mhelper.DeviceHelper;
import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.appcode.AppConfig;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.appcode.AppUpdate;
import meta.uemapp.gfy.databinding.ActivitySplashBinding;
import meta.uemapp.gfy.dialog.OldUpdateDialog;
import meta.uemapp.gfy.dialog.PrivacyDialog;
import meta.uemapp.gfy.model.NotifyModel;
import meta.uemapp.gfy.model.OldUpdateBean;
import meta.uemapp.gfy.model.UpdateModel;
import meta.uemapp.gfy.model.UserModel;
import meta.uemapp.gfy.network.UserRepository;
import meta.uemapp.gfy.push.PushHelper;
import meta.uemapp.gfy.util.AppUtil;
import meta.uemapp.gfy.util.BuglyUtil;
import meta.uemapp.gfy.util.InstallUtil;
import meta.uemapp.gfy.util.RouteUtil;
import meta.uemapp.gfy.viewmodel.SplashViewModel;

public class SplashActivity extends BaseActivity {

    /**
     * Built in onCreate only after the task-root and "custom" early returns, and used by every
     * network call below.
     */
    private SplashViewModel viewModel;
    /**
     * Created at most once, so a repeated LiveData emission in newUpdate cannot stack a second
     * update dialog.
     */
    private OldUpdateDialog mUpdateDialog;

    /**
     * Parses the raw push JSON into NotifyModel and stores its extra URL in AppGlobal.sTargetUrl,
     * shared state that code outside this activity can read after launch.
     */
    private final UmengNotifyClick mNotificationClick = new UmengNotifyClick() {
        @Override
        public void onMessage(UMessage msg) {
            String content = msg.getRaw().toString();
            // Gson returns null for empty input, which is why both the model and its extra are
            // checked before reading the URL.
            NotifyModel result = new Gson().fromJson(content, NotifyModel.class);
            if (result != null && result.getExtra() != null) {
                AppGlobal.sTargetUrl = result.getExtra().getUrl();
            }
            Log.d("PushHelper", "msg: " + content);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the app's task is already running and the launcher icon starts a second splash on top
        // of it, finishing here returns the user to the existing screen instead of restarting the
        // flow.
        if (!this.isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        String gyfPackageName = getPackageName();
        // Builds whose package name ends with "custom" skip consent, update and login and open
        // CustomActivity instead.
        if (gyfPackageName.endsWith("custom")) {
            Intent intent = new Intent(mContext, CustomActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        //应用在进程内存中被回收了，而用户又是从点击推送消息条目进行应用的冷启动过程。
        // 此时增加了以下方法调用就能获取到点击的消息内容
        mNotificationClick.onCreate(this, getIntent());
        ActivitySplashBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        SplashViewModel.Factory factory = new SplashViewModel.Factory();
        viewModel = new ViewModelProvider(this, factory).get(SplashViewModel.class);
        binding.setLifecycleOwner(this);
        binding.setViewmodel(viewModel);
        // The start image is loaded through Glide only on API 31 and later; on older versions the
        // image view keeps whatever the layout gives it.
        if (Build.VERSION.SDK_INT >= 31) {
            Glide.with(this).load(R.mipmap.img_appstart).into(binding.image);
        }
        // Only the exact string "true" counts as consent; any other value shows the privacy
        // dialog, whose confirm path calls PushHelper.init instead of onAppStart and then runs the
        // same getUpdateInfo.
        String isAgree = AppGlobal.get_sharePrivateData("confirmPrivacyPolicy");
        if (isAgree.equals("true")) {
            PushHelper.onAppStart(this);
            getUpdateInfo();
        } else {
            showPrivacyPolicyDialog();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //从消息栏唤醒应用的intent中获取消息内容
        mNotificationClick.onNewIntent(intent);
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
    }

    /**
     * Runs only after consent, because it starts config loading and crash reporting tagged with
     * the device id.
     */
    public void getUpdateInfo() {
        AppConfig.iniFromAppConfigUrl();
        Bugly.init(getApplication(), getApplication().getString(R.string.bugly_id), false);
        CrashReport.setDeviceId(this, DeviceHelper.getDeviceId(this));
        // The callback must be set before checkUpdate starts, so that whatever AppUpdate invokes
        // through sCallback continues into startLogin.
        AppUpdate.sCallback = () -> startLogin();
        AppUpdate.checkUpdate(this);
    }

    //上传友盟deviceToken
    public void uploadDeviceToken(String deviceToken) {
        // A null or empty token skips the upload entirely, and a successful upload is only logged.
        if (TextUtils.isEmpty(deviceToken)) {
            return;
        }
        viewModel.uploadDeviceToken(getString(R.string.umeng_app_key), deviceToken).observe(SplashActivity.this, result -> {
            Log.i("uploadDeviceToken", String.valueOf(result.data));
        });
    }

    public void newUpdate() {
        // Asks the server for the latest version of this package, company code and installed
        // version; a failed request or a current version goes straight to startLogin.
        viewModel.getData(getPackageName(), AppConfig.get_appCompanyCode(), DeviceHelper.getAppVersion(mContext))
                .observe(this, result -> {
                    if (result != null && result.success) {
                        UpdateModel data = result.data;
                        boolean needUpdate = AppUtil.needUpdate(data.getVersion(), DeviceHelper.getAppVersion(mContext));
                        if (needUpdate) {
                            OldUpdateBean requestBean;
                            // Runs only while no APK path is set yet. If a leftover file at that
                            // path is under 100000 bytes or fails InstallUtil.checkApk, it is
                            // deleted so a broken earlier download is not reused.
                            if (TextUtils.isEmpty(InstallUtil.sApkPath)) {
                                InstallUtil.initPath(mContext, data.getApkPath());
                                File file = new File(InstallUtil.sApkPath);
                                if (file.exists() && (file.length() < 100000 || !InstallUtil.checkApk(mContext, InstallUtil.sApkPath))) {
                                    Log.e("update-----", "apk size error, file would be deleted");
                                    //文件存在，但是有问题,删除文件
                                    file.delete();
                                }
                            }
                            // The third argument is the server version when the update is forced
                            // and "0.0.0" otherwise. For example, a forced 2.1.0 passes "2.1.0",
                            // while an optional 2.1.0 passes "0.0.0".
                            requestBean = new OldUpdateBean(data.getApkPath(), data.getDescription(), data.getForceUpdate() ? data.getVersion() : "0.0.0", data.getDescription(), data.getVersion());

                            //弹窗展示更新内容,触发下载和更新
                            if (mUpdateDialog == null) {
                                mUpdateDialog = new OldUpdateDialog(this, R.style.PrivacyDialogStyle, requestBean);
                                mUpdateDialog.setOnConfirmListener(() -> {
                                    startLogin();
                                });
                                mUpdateDialog.show();
                            }
                        } else {
                            startLogin();
                        }
                    } else {
                        startLogin();
                    }
                });
    }

    /**
     * Confirming initializes push and runs getUpdateInfo. No decline handler is set here, so
     * without confirmation the flow stops on this screen.
     */
    protected void showPrivacyPolicyDialog() {
        PrivacyDialog privacyPolicyDialog = new PrivacyDialog(mContext, R.style.PrivacyDialogStyle);
        privacyPolicyDialog.setOnConfirmListener(() -> {
            PushHelper.init(this);
            getUpdateInfo();
        });
        privacyPolicyDialog.show();
    }

    public void startLogin() {
        // The Handler is bound to the main looper of the creating thread, and the 1000 ms delay
        // keeps the splash visible for at least one second before routing.
        new Handler().postDelayed(() -> {
            // Expired stored credentials skip the server check and open the login screen.
            if (UserRepository.getInstance().isExpire()) {
                normalLogin();
            } else {
                String phone = UserRepository.getInstance().getPhone();
                String pwd = UserRepository.getInstance().getPwd();
                String type = UserRepository.getInstance().getLoginType();
                UserModel userModel = UserRepository.getInstance().getUserModel();
                // Stored types "2", "3", "5" and "6" send the account and AES data from the saved
                // UserModel and are always sent as type "3". For example, stored type "5" becomes
                // checkLoginInfo(account, aesData, "3", androidId); other types send the stored
                // phone, password and type unchanged.
                if ("2".equals(type) || "3".equals(type) || "5".equals(type) || "6".equals(type)) {
                    phone = userModel.getUserInfo().getAccount();
                    pwd = userModel.getAesData();
                    // 特殊处理
                    type = "3";
                }

                // Login happens in two steps: the resultData of checkLoginInfo is serialized to
                // JSON and passed to login together with the device model.
                viewModel.checkLoginInfo(phone, pwd, type, DeviceHelper.getAndroidId(mContext))
                        .observe((LifecycleOwner) mContext, result -> {
                            if (result.getSuccess()) {
                                viewModel.login(new Gson().toJson(result.getResultData()), DeviceHelper.getLoginDeviceModel(mContext))
                                        .observe((LifecycleOwner) mContext, loginResult -> {
                                            hideLoading();
                                            BuglyUtil.i("登录接口1", new Gson().toJson(loginResult));
                                            if (loginResult.getSuccess()) {
                                                // User data, cookie and last login time are saved
                                                // before the ticket request, so they persist even if
                                                // the ticket step fails and goHome is used.
                                                UserRepository.getInstance().saveUserData(loginResult.getResultData());
                                                UserRepository.getInstance().saveCookie(loginResult.getResultData());
                                                UserRepository.getInstance().saveLastLoginTime();
                                                // With a cookie map, the "meta_tubs_userinfo" entry
                                                // becomes the ticket; without one, MainActivity
                                                // opens with no access token fetched.
                                                if (loginResult.getResultData().getCookie() != null) {
                                                    getLoginTicket(loginResult.getResultData().getCookie().get("meta_tubs_userinfo"));
                                                } else {
                                                    goHome();
                                                }
                                            } else {
                                                AppGlobal.toast(loginResult.getMessage());
                                                normalLogin();
                                            }
                                        });
                            } else {
                                AppGlobal.toast(result.getMessage());
                                normalLogin();
                            }
                        });
            }
        }, 1000);
    }

    public void getLoginTicket(String ticket) {
        // On success it saves the access token, loads the page config (which itself calls goHome)
        // and uploads the push token. These last two steps run independently. On failure it goes
        // home without a token.
        viewModel.getLoginTicketData(ticket).observe(SplashActivity.this, result -> {
            if (result != null && result.success) {
                UserRepository.getInstance().saveAccessToken(result.data.getAccessToken());
                getAppPageConfig();
                uploadDeviceToken(PushHelper.getDeviceToken(SplashActivity.this));
            } else {
                goHome();
            }
        });
    }

    public void goHome() {
        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public void getAppPageConfig() {
        viewModel.getAppPageConfig().observe(SplashActivity.this, result -> {
            // goHome runs whether or not the request succeeded. Routes are initialized only from a
            // non-empty list, and a failed request shows the server message first.
            if (result.success) {
                if (result.data != null && result.data.size() != 0) {
                    RouteUtil.init(result.data);
                }
            } else {
                AppGlobal.toast(result.message);
            }
            goHome();
        });
    }

    /**
     * Opens LoginActivity with a fade. The transition override follows finish() so that it applies
     * to this switch.
     */
    public void normalLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
