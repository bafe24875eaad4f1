/*
 * Runs an account-binding login screen that signs in by password or by SMS code and passes the
 * unionId and openId extras from the launching Intent into the login check. A login attempt goes
 * through the view model in steps. checkLoginInfo verifies the credentials, then shows a
 * department picker (showFinanceDialog) or calls judgeService. judgeService either hands off to
 * SelectCompanyActivity or goes to normalGetCompany and its company dialog. When no hand-off
 * happens, nativeLogin stores the user data and cookie, may exchange a ticket for an access token,
 * uploads the push token, loads route config and opens MainActivity on a fresh task. The login
 * mode lives in the view model's mPwdLogin LiveData, and the SMS resend countdown lives in
 * mCodeTimer and mCodeCount.
 */
package meta.uemapp.gfy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import meta.mhelper.DeviceHelper;
import meta.uemapp.auth.AuthUtil;
import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.databinding.ActivityBindAccountBinding;
import meta.uemapp.gfy.dialog.NormalCompanyDialog;
import meta.uemapp.gfy.model.LoginModel;
import meta.uemapp.gfy.model.LoginTicketModel;
import meta.uemapp.gfy.model.RouteModel;
import meta.uemapp.gfy.model.SortCInfo;
import meta.uemapp.gfy.model.SortInfo;
import meta.uemapp.gfy.model.SortModel;
import meta.uemapp.gfy.network.UserRepository;
import meta.uemapp.gfy.push.PushHelper;
import meta.uemapp.gfy.util.AppUtil;
import meta.uemapp.gfy.util.BuglyUtil;
import meta.uemapp.gfy.util.RouteUtil;
import meta.uemapp.gfy.viewmodel.BindAccountViewModel;

public class BindAccountActivity extends BaseActivity {

    /**
     * View binding for the layout. It is inflated in initStatusBar, not in onCreate, and every
     * method here reaches views through it.
     */
    ActivityBindAccountBinding mBinding;
    private BindAccountViewModel viewModel;
    /**
     * Drives the resend countdown on the code button. It is replaced on each successful code
     * request and cancelled when the count reaches zero or the activity is destroyed.
     */
    Timer mCodeTimer;
    /**
     * Seconds left in the countdown. It is set back to 120 whenever a countdown stops or restarts,
     * so the next run starts full.
     */
    int mCodeCount = 120;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBinding must already exist here because it is inflated in initStatusBar; if that
        // inflation had not run, this call would get a null binding.
        setContentView(mBinding.getRoot());
        BindAccountViewModel.Factory factory = new BindAccountViewModel.Factory();
        // Getting the view model through ViewModelProvider scopes it to this activity, so the
        // mPwdLogin mode survives configuration changes.
        viewModel = new ViewModelProvider(this, factory)
                .get(BindAccountViewModel.class);

        mBinding.back.setOnClickListener(view -> finish());
        // The tabs only flip the LiveData flag; the observer set up in initObserve does all the
        // view changes.
        mBinding.smsTab.setOnClickListener(view -> viewModel.setPwdLogin(false));
        mBinding.pwdTab.setOnClickListener(view -> viewModel.setPwdLogin(true));
        mBinding.codeText.setOnClickListener(view -> getCode());

        mBinding.loginBtn.setOnClickListener(view -> {
            String unionId = "";
            String openId = "";
            // Missing extras fall back to empty strings, so the unionId and openId arguments are
            // never null.
            if(getIntent() != null && getIntent().getStringExtra("unionId") != null){
                unionId = getIntent().getStringExtra("unionId");
            }
            if(getIntent() != null && getIntent().getStringExtra("openId") != null){
                openId = getIntent().getStringExtra("openId");
            }

            // Boolean.TRUE.equals treats an unset (null) mode as SMS mode. Both branches pass the
            // same nine values except the credential pair and the eighth value, which is "1" for
            // password and "2" for SMS. checkLoginInfo later reads positions 0, 1 and 2 as
            // account, secret and login type.
            if (Boolean.TRUE.equals(viewModel.mPwdLogin.getValue())) {
                // 密码登录
                String userName = mBinding.phone.getText().toString();
                String pwd = mBinding.pwdEt.getText().toString();
                // Checks stop at the first failure. An empty account gives the account prompt
                // whether or not the password is also empty.
                if (TextUtils.isEmpty(userName)
                        && TextUtils.isEmpty(pwd)) {
                    AppGlobal.toast("请输入手机号/账号");
                } else if (TextUtils.isEmpty(userName)) {
                    AppGlobal.toast("请输入手机号/账号");

                } else if (TextUtils.isEmpty(pwd)) {
                    AppGlobal.toast("请输入密码");
                } else {
                    // 登录
                    checkLoginInfo(userName, pwd,
                            "6",
                            DeviceHelper.getDeviceId(mContext),
                            unionId,
                            "3",
                            "",
                            "1",
                            openId);
                }

            } else {
                // 短信登录
                String phone = mBinding.phone.getText().toString();
                String code = mBinding.codeEt.getText().toString();
                // The phone must be non-empty and pass AppUtil.isPhone, and the code needs at
                // least six characters. For example, a five-character code stops at the wrong-code
                // toast and sends no request.
                if (TextUtils.isEmpty(phone)) {
                    AppGlobal.toast("请输入手机号");
                } else if (!AppUtil.isPhone(phone)) {
                    AppGlobal.toast("请输入正确的手机号");
                } else if (TextUtils.isEmpty(code)) {
                    AppGlobal.toast("请输入验证码");
                } else if (code.length() < 6) {
                    AppGlobal.toast("请输入正确的验证码");
                } else {
                    // 发起请求
                    checkLoginInfo(phone, code,
                            "6",
                            DeviceHelper.getDeviceId(mContext),
                            unionId,
                            "3",
                            "",
                            "2",
                            openId);
                }
            }
        });
        // Once the activity is started, this observer receives the current mPwdLogin value if one
        // is set and lays out the input field for it.
        initObserve();
    }

    @Override
    protected void initStatusBar() {
        // Inflating here lets ImmersionBar fit the title bar below the status bar; onCreate then
        // reuses this same binding.
        mBinding = ActivityBindAccountBinding.inflate(this.getLayoutInflater());
        ImmersionBar.with(this)
                .navigationBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .titleBar(mBinding.titleBar)
                .init();
    }

    /**
     * The selected tab is drawn at 18sp in fake bold and the other at 16sp in normal weight. Each
     * mode change calls this once with true and once with false.
     */
    public void setTabStyle(TextView tv, boolean isSelect) {
        if (isSelect) {
            tv.setTextSize(18);
            tv.setTextColor(Color.parseColor("#cc000000"));
            tv.getPaint().setFakeBoldText(true);
        } else {
            tv.setTextSize(16);
            tv.setTextColor(Color.parseColor("#ff737373"));
            //设置正常
            tv.getPaint().setFakeBoldText(false);
        }
    }

    public void initObserve() {
        viewModel.mPwdLogin.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The text is read before the input type and filters change, so the validity check
                // below judges what was typed in the previous mode.
                String phone = mBinding.phone.getText().toString();
                setTabStyle(mBinding.pwdTab, aBoolean);
                setTabStyle(mBinding.smsTab, !aBoolean);
                if (aBoolean) {
                    mBinding.phone.setInputType(InputType.TYPE_CLASS_TEXT);
                    mBinding.phone.setHint(R.string.login_account_hint);
                    mBinding.pwdLl.setVisibility(View.VISIBLE);
                    mBinding.codeLl.setVisibility(View.INVISIBLE);

                    // Returning "" drops the inserted chunk when AppUtil.isAccountStr rejects it;
                    // returning null keeps the input as typed.
                    InputFilter editFilter = (source, start, end, dest, dstart, dend) -> {
                        if (!AppUtil.isAccountStr(source.toString())) {
                            return "";
                        }
                        return null;
                    };

                    // setFilters replaces the SMS-mode filters, capping an account at 20
                    // characters.
                    mBinding.phone.setFilters(new InputFilter[]{editFilter, new InputFilter.LengthFilter(20)});

                    // Text carried over from SMS mode is cleared unless it already passes
                    // AppUtil.isAccount.
                    if (!AppUtil.isAccount(phone)) {
                        mBinding.phone.setText("");
                    }


                } else {
                    mBinding.phone.setInputType(InputType.TYPE_CLASS_PHONE);
                    mBinding.phone.setHint(R.string.login_phone_hint);
                    mBinding.pwdLl.setVisibility(View.INVISIBLE);
                    mBinding.codeLl.setVisibility(View.VISIBLE);
                    // Same scheme as the account filter, but AppUtil.isNumberStr decides, so a
                    // typed letter is discarded.
                    InputFilter editFilter = (source, start, end, dest, dstart, dend) -> {
                        if (!AppUtil.isNumberStr(source.toString())) {
                            return "";
                        }
                        return null;
                    };

                    // Phone mode caps input at 11 characters.
                    mBinding.phone.setFilters(new InputFilter[]{editFilter, new InputFilter.LengthFilter(11)});

                    // An account typed in password mode is wiped when switching unless it passes
                    // AppUtil.isPhone.
                    if (!AppUtil.isPhone(phone)) {
                        mBinding.phone.setText("");
                    }

                }
            }
        });
    }

    /**
     * The varargs array is forwarded whole to the view model. Only positions 0 to 2 are reused
     * afterwards as phone, pwd and loginType for later steps.
     */
    public void checkLoginInfo(String... loginInfo) {
        showLoading();
        AuthUtil.changeLoading(true);
        // Requests are chained by observing each returned LiveData inside the previous callback,
        // so every step starts only after the one before it succeeds.
        viewModel.checkLoginInfo(loginInfo).observe(this, loginModelBaseEntity -> {
            if (loginModelBaseEntity.getSuccess()) {
                // 判断是否有行政或者财务
                viewModel.getCompanyDepartment(loginModelBaseEntity.getResultData())
                        .observe(this, sortModelBaseEntity -> {
                            // Loading is hidden once the department query answers, whichever
                            // branch follows.
                            hideLoading();
                            if (sortModelBaseEntity.getSuccess()) {
                                // 弹出部门选择
                                AuthUtil.quitLoginPage();
                                // A successful department query opens the position picker;
                                // judgeService runs only after that choice is saved.
                                showFinanceDialog(sortModelBaseEntity.getResultData(),
                                        loginModelBaseEntity.getResultData(),
                                        loginInfo[0],
                                        loginInfo[1],
                                        loginInfo[2]);
                            } else {
                                //需要选择企业
                                judgeService(loginModelBaseEntity.getResultData(),
                                        loginInfo[0],
                                        loginInfo[1],
                                        loginInfo[2]);
                            }
                        });

            } else {
                // A failed credential check resets both loading indicators so the user can try
                // again.
                AppGlobal.toast(loginModelBaseEntity.getMessage());
                hideLoading();
                AuthUtil.changeLoading(false);
            }
        });
    }

    /**
     * When loginModel.getService() is true, company choice is delegated to SelectCompanyActivity
     * with the login data and the view model's encode info. Otherwise the company list is fetched
     * here.
     */
    public void judgeService(LoginModel loginModel, String phone, String pwd, String loginType) {
        if (loginModel.getService()) {
            // 需要选择企业登陆
            Intent entCompanyActivity = new Intent(mContext, SelectCompanyActivity.class);
            entCompanyActivity.putExtra("loginModel", loginModel);
            entCompanyActivity.putExtra("phone", phone);
            entCompanyActivity.putExtra("pwd", pwd);
            entCompanyActivity.putExtra("loginType", loginType);
            entCompanyActivity.putExtra("encodingInfo", viewModel.getEncodeInfo());
            startActivity(entCompanyActivity);
        } else {
            // 获取企业接口
            normalGetCompany(loginModel, phone, pwd, loginType);
        }
    }

    public void normalGetCompany(LoginModel loginModel, String phone, String pwd, String loginType) {
        // Observed on this activity so the callback stops when the screen is destroyed.
        viewModel.normalGetCompany(loginModel.getAccount()).observe(BindAccountActivity.this, companyInfoBaseEntity -> {
            if (companyInfoBaseEntity.getSuccess()) {
                // A null or empty company list skips the dialog and logs in with the model as it
                // is.
                if (companyInfoBaseEntity.getResultData() != null
                        && companyInfoBaseEntity.getResultData().size() != 0) {
                    AuthUtil.quitLoginPage();
                    // 弹出企业切换弹窗
                    NormalCompanyDialog normalCompanyDialog = new NormalCompanyDialog(
                            mContext, R.style.PrivacyDialogStyle,
                            companyInfoBaseEntity.getResultData()
                    );
                    // Choosing the company already on loginModel logs in at once. Any other choice
                    // is first saved with normalUpdateUserCompany and copied into loginModel, so
                    // the JSON sent by nativeLogin carries the new company.
                    normalCompanyDialog.setListener(companyInfo -> {
                        normalCompanyDialog.dismiss();
                        // 继续登陆
                        if (loginModel.getCompanyId() != null
                                && loginModel.getCompanyId().equals(companyInfo.getCompanyId())) {
                            nativeLogin(loginModel, phone, pwd, loginType);
                        } else {
                            viewModel.normalUpdateUserCompany(loginModel.getAccount(), companyInfo.getCompanyId()).observe(BindAccountActivity.this, resultBaseEntity -> {
                                if (resultBaseEntity.getSuccess()) {
                                    loginModel.setCompanyId(companyInfo.getCompanyId());
                                    loginModel.setCompanyName(companyInfo.getCompanyName());
                                    nativeLogin(loginModel, phone, pwd, loginType);
                                } else {
                                    AppGlobal.toast(resultBaseEntity.getMessage());
                                }
                            });
                        }
                    });
                    normalCompanyDialog.show();
                } else {
                    //登录
                    nativeLogin(loginModel, phone, pwd, loginType);
                }
            } else {
                // Failure resets loading, as the credential-check failure does.
                AppGlobal.toast(companyInfoBaseEntity.getMessage());
                hideLoading();
                AuthUtil.changeLoading(false);
            }
        });
    }

    /**
     * Builds a two-column picker where the first column is model.getList() and the second holds
     * sub-options for each first-level row.
     */
    public void showFinanceDialog(SortModel model, LoginModel loginModel, String phone, String pwd, String loginType) {
        // 选择职位弹窗
        // 一级数据
        List<List<SortInfo>> childDataList = new ArrayList<>();
        // childDataList stays index-aligned with the first column. A row whose classX is "2" gets
        // model.getChildList(), any other row gets an empty list. For example, rows of classX "1",
        // "2" give [[], childList].
        for (int i = 0; i < model.getList().size(); i++) {
            // 二级数据
            if ("2".equals(model.getList().get(i).getClassX())) {
                childDataList.add(model.getChildList());
            } else {
                // 当前没有二级数据
                List<SortInfo> data = new ArrayList<>();
                childDataList.add(data);
            }
        }

        //条件选择器初始化
        mOptionsPickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                // Records the current selection in fields, because the confirm button in the
                // custom layout reads those fields rather than the picker.
                mSortCInfo = model.getList().get(options1);
                if ("2".equals(mSortCInfo.getClassX())) {
                    //二级数据是二维的，第二层的list对应的是选中的对应的一级中的下标位置
                    mSortInfo = childDataList.get(options1).get(options2);
                } else {
                    mSortInfo = null;
                }

            }
        }).setLayoutRes(R.layout.dialog_finance, view -> {
            // The custom layout's own confirm button replaces the builder's submit callback for
            // saving.
            Button confirmBtn = view.findViewById(R.id.confirm_btn);
            confirmBtn.setOnClickListener(view12 -> {
                // Confirm does nothing until a first-level entry with a non-empty cName is
                // selected. A missing second-level choice is sent as an empty department name.
                if (mSortCInfo == null || TextUtils.isEmpty(mSortCInfo.getcName())) {
                    return;
                }
                String departmentName = "";
                if (mSortInfo != null) {
                    departmentName = mSortInfo.getName();
                }

                // 提交信息
                viewModel.saveCompanyDepartment(
                        loginModel.getUserId(), mSortCInfo.getcName(), departmentName
                ).observe(BindAccountActivity.this, booleanBaseEntity -> {
                    // The picker is dismissed once the save answers, before continuing or showing
                    // the error.
                    if (mOptionsPickerView != null && mOptionsPickerView.isDialog()) {
                        mOptionsPickerView.dismiss();
                    }
                    if (booleanBaseEntity.getSuccess()) {
                        //需要选择企业
                        judgeService(loginModel, phone, pwd, loginType);
                    } else {
                        AppGlobal.toast(booleanBaseEntity.getMessage());
                    }
                });


            });
        }).setContentTextSize(20)
                .isRestoreItem(true)
                .isDialog(true)
                .setLineSpacingMultiplier(1.6f)
                .setOutSideCancelable(false)
                .build();

        // Seeds the fields with the first row (and its first child when classX is "2"), so
        // confirming without scrolling still submits a value.
        if (!model.getList().isEmpty()) {
            mSortCInfo = model.getList().get(0);
            mSortInfo = "2".equals(mSortCInfo.getClassX()) && !childDataList.get(0).isEmpty()
                    ? childDataList.get(0).get(0) : null;
        }
        // The picker is fed the same first-level list and the aligned child lists built above.
        mOptionsPickerView.setPicker(model.getList(), childDataList);
        mOptionsPickerView.show();
    }

    /**
     * Sends loginModel as JSON with the device model. On success it stores user data, last-login
     * credentials and cookie before any further request.
     */
    public void nativeLogin(LoginModel loginModel, String phone, String pwd, String loginType) {
        viewModel.login(
                new Gson().toJson(loginModel),
                DeviceHelper.getLoginDeviceModel(mContext)
        ).observe(BindAccountActivity.this, loginModelBaseEntity -> {
            // Logs the full response as JSON before the result is checked.
            BuglyUtil.i("登录接口4", new Gson().toJson(loginModelBaseEntity));
            if (loginModelBaseEntity.getSuccess()) {
                AppGlobal.toast("登录成功，微信已绑定");
                // 保存用户名密码
                UserRepository.getInstance().saveUserData(loginModelBaseEntity.getResultData());
                UserRepository.getInstance().saveLastLoginData(phone, pwd, loginType);
                UserRepository.getInstance().saveCookie(loginModelBaseEntity.getResultData());

                // Without a cookie map the ticket exchange is skipped and the user goes straight
                // home. Otherwise the value under the "meta_tubs_userinfo" key is used as the
                // token.
                if (loginModelBaseEntity.getResultData().getCookie() != null) {
                    getLoginTicket(loginModelBaseEntity.getResultData().getCookie().get("meta_tubs_userinfo"));
                } else {
                    goHome();
                }
            } else {
                hideLoading();
                AuthUtil.changeLoading(false);
                AppGlobal.toast(loginModelBaseEntity.getMessage());
            }
        });
    }

    public void getCode() {
        // Validates the phone with the same rules as the SMS login before asking for a code.
        String phone = mBinding.phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            AppGlobal.toast("请输入手机号");
        } else if (!AppUtil.isPhone(phone)) {
            AppGlobal.toast("请输入正确的手机号");
        } else {
            // 请求
            viewModel.getCode(phone).observe(BindAccountActivity.this, stringBaseEntity -> {
                if (stringBaseEntity.getSuccess()) {
                    mBinding.codeEt.requestFocus();
                    AppGlobal.toast("短信已发送");
                    // A running countdown is cancelled and the count reset, so a resend starts
                    // again from 120.
                    if (mCodeTimer != null) {
                        mCodeTimer.cancel();
                        mCodeCount = 120;
                    }
                    mCodeTimer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on the Timer's background thread, so view updates are
                            // posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 更新倒计时
                                    if (mCodeCount == 0) {
                                        mBinding.codeText.setEnabled(true);
                                        mBinding.codeText.setText(getString(R.string.get_code));
                                        mBinding.codeText.setTextColor(Color.parseColor("#373737"));
                                        mCodeTimer.cancel();
                                        mCodeCount = 120;
                                    } else {
                                        // Each tick lowers the count and shows it. The first tick,
                                        // at delay 0, shows 119; after 120 ticks it shows 0, and
                                        // the next tick re-enables the button, cancels the timer
                                        // and resets to 120.
                                        mCodeCount -= 1;
                                        mBinding.codeText.setEnabled(false);
                                        mBinding.codeText.setText(mCodeCount + "秒");
                                        mBinding.codeText.setTextColor(Color.parseColor("#666666"));
                                    }

                                }
                            });
                        }
                    };
                    // Runs the task at once, then every 1000 ms.
                    mCodeTimer.schedule(timerTask, 0, 1000);
                } else {

                    AppGlobal.toast(stringBaseEntity.getMessage());
                }
            });
        }
    }

    // 登陆
    public void getLoginTicket(String token) {
        // The ticket exchange is the last step that shows the spinner, and it is hidden again as
        // soon as the answer arrives.
        showLoading();
        viewModel.getLoginTicketData(token).observe(this, bsrModel -> {
            hideLoading();
            // A null or failed response still finishes login by going home, without an access
            // token.
            if (bsrModel != null && bsrModel.success) {
                LoginTicketModel model = bsrModel.data;
                UserRepository.getInstance().saveAccessToken(model.getAccessToken());
                uploadDeviceToken(
                        PushHelper.getDeviceToken(mContext)
                );
                // The device-token upload is not awaited; the page config fetch starts right away.
                getAppPageConfig();
            } else {
                goHome();
            }
        });
    }

    public void getAppPageConfig() {
        // Routes are set up only from a non-empty list. Success, empty data or failure all end in
        // goHome.
        viewModel.getAppPageConfig().observe(this, resultData -> {
            if (resultData.success) {
                List<RouteModel> modelList = resultData.data;
                if (modelList != null && modelList.size() != 0) {
                    RouteUtil.init(modelList);
                }
            } else {
                AppGlobal.toast(resultData.message);
            }
            goHome();

        });
    }

    public void uploadDeviceToken(String deviceToken) {
        // An empty or null push token skips the upload; the result is only logged.
        if (TextUtils.isEmpty(deviceToken)) return;
        viewModel.uploadDeviceToken(getString(R.string.umeng_app_key),
                deviceToken).observe(this, bsrModel -> {
            Log.i("uploadDeviceToken", String.valueOf(bsrModel.data));
        });
    }

    public void goHome() {
        Intent mainActivity = new Intent(mContext, MainActivity.class);
        // NEW_TASK with CLEAR_TASK drops this and every earlier login screen, so back does not
        // return to them.
        mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainActivity);
    }

    /**
     * Current picker selection. The select-change listener and the initial seeding in
     * showFinanceDialog write it, and the confirm button reads it.
     */
    private SortCInfo mSortCInfo;
    private SortInfo mSortInfo;
    private OptionsPickerView mOptionsPickerView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops timer ticks from reaching views after the activity is gone.
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
            mCodeCount = 120;
        }
    }
}
