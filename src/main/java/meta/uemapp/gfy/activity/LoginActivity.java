/*
 * Drives the login screen. It offers password, SMS-code, one-key (through AuthUtil) and WeChat
 * sign-in, then carries a successful credential check through company and department selection,
 * the final login call, and the ticket and config fetches, ending at MainActivity. Every path
 * funnels into checkLoginInfo with positional string parameters (account, secret, login type,
 * device id, and so on); the first three are passed along so nativeLogin can store them for later
 * automatic login. Each network step returns LiveData from LoginViewModel that is observed with
 * observeForever, so the chain continues in nested callbacks rather than in sequence. Loading is
 * shown on two surfaces, this activity and the one-key page, and paths that stop early turn both
 * off.
 */
package meta.uemapp.gfy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import meta.mhelper.DeviceHelper;
import meta.uemapp.auth.AuthListener;
import meta.uemapp.auth.AuthUtil;
import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.appcode.AppConfig;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.databinding.ActivityLoginBinding;
import meta.uemapp.gfy.dialog.NormalCompanyDialog;
import meta.uemapp.gfy.event.WxLoginEvent;
import meta.uemapp.gfy.model.BaseModel;
import meta.uemapp.gfy.model.LoginModel;
import meta.uemapp.gfy.model.LoginTicketModel;
import meta.uemapp.gfy.model.RouteModel;
import meta.uemapp.gfy.model.SortCInfo;
import meta.uemapp.gfy.model.SortInfo;
import meta.uemapp.gfy.model.SortModel;
import meta.uemapp.gfy.model.UserModel;
import meta.uemapp.gfy.model.WxIdModel;
import meta.uemapp.gfy.network.UserRepository;
import meta.uemapp.gfy.push.PushHelper;
import meta.uemapp.gfy.util.AppUtil;
import meta.uemapp.gfy.util.BuglyUtil;
import meta.uemapp.gfy.util.RouteUtil;
import meta.uemapp.gfy.util.SizeUtils;
import meta.uemapp.gfy.viewmodel.LoginViewModel;
import meta.uemapp.gfy.wxapi.WxApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    private ActivityLoginBinding mBinding;
    private LoginViewModel viewModel;
    /**
     * Drives the SMS resend countdown. getCode schedules it to tick once a second, and it is
     * cancelled at zero or in onDestroy.
     */
    private Timer mCodeTimer;
    /**
     * Seconds left before another code may be requested. It is reset to 120 on each new send, when
     * it reaches zero, and on destroy.
     */
    private int mCodeCount = 120;
    /**
     * Current picker selection in the finance dialog: mSortCInfo is the first-level entry and
     * mSortInfo its second-level child or null. The confirm button reads both.
     */
    private SortCInfo mSortCInfo;
    private SortInfo mSortInfo;
    /**
     * Kept so the confirm handler can dismiss the dialog once saving completes.
     */
    private OptionsPickerView mOptionsPickerView;

    /**
     * Set only by the one-key SDK's onAvailable callback; initFeatureLl adds the one-key entry
     * only when this is true.
     */
    private boolean isOneKeyAvailable = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for onWxLogin to receive WxLoginEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_login, null, false);
        View view =  mBinding.getRoot();
        setContentView(view);
        LoginViewModel.Factory factory = new LoginViewModel.Factory();
        viewModel = new ViewModelProvider(this, factory).get(LoginViewModel.class);
        // The lifecycle owner lets the layout's bindings to viewModel LiveData update on their
        // own.
        mBinding.setLifecycleOwner(this);
        mBinding.setViewModel(viewModel);

        //一键登录相关设置，不同公司展示不同的登录图片
        String logoUrl;
        // Company code "gfy" uses the base image; any other code is appended, e.g. code "abc"
        // gives "Images/image_page_login_abc.jpg". The same URLs feed both this screen's header
        // and the one-key page.
        if("gfy".equals(AppConfig.get_appCompanyCode())){
            logoUrl = AppUtil.getRealUrl("Images/image_page_login.jpg");
        }else{
            logoUrl = AppUtil.getRealUrl("Images/image_page_login_" + AppConfig.get_appCompanyCode() + ".jpg");
        }
        String maskUrl = AppUtil.getRealUrl("Images/login_mask.png");

        Glide.with(this).load(logoUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(mBinding.loginTop.image);
        Glide.with(this).load(maskUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(mBinding.loginTop.mask);
        // The "auto" extra triggers autoLogin below with stored credentials; a missing intent or
        // extra counts as false.
        boolean auto = getIntent() != null && getIntent().getBooleanExtra("auto", false);
        int statusColor = getColor(R.color.login_title_bar);
        Log.i("status----", Integer.toHexString(statusColor));
        // Configures the one-key page with the action bar height converted to dp, the agreement
        // pages, the images and the title color. Its callbacks connect SDK events to this
        // activity's flows.
        AuthUtil.sdkInit(mContext, getString(R.string.one_key_secret),
                SizeUtils.px2dip(mContext, ImmersionBar.getActionBarHeight(this)),
                "https://portal.example/MyCenter2/UserPrivacy",
                "https://portal.example/MyCenter2/UserAgreement",
                logoUrl, maskUrl, getColor(R.color.login_title_bar),
                new AuthListener() {
                  @Override
                  protected void onAvailable() {
                    // Availability arrives asynchronously, so the feature row is rebuilt to add
                    // the one-key entry.
                    isOneKeyAvailable = true;
                    initFeatureLl();
                  }

                  @Override
                  protected void onSuccess(String token) {
                      // The SDK token becomes the secret with login type "5", and the account slot
                      // is left empty.
                      checkLoginInfo("", token, "5", DeviceHelper.getAndroidId(mContext));
                  }

                  @Override
                  protected void onWxLogin() {
                    // WeChat started from the one-key page does not go through the privacy check
                    // done by the button below; the result comes back through onWxLogin.
                    WxApi.wxLogin();
                  }

                  @Override
                  protected void onError() {
                    super.onError();
                  }
                });
        // Must follow sdkInit; onAvailable fires from this check if the environment supports
        // one-key login.
        AuthUtil.checkEnvAvailable();

        mBinding.otherLogin.getRoot().setVisibility(View.VISIBLE);
        mBinding.otherLogin.wxLogin.setOnClickListener(v -> {
            // Only an explicit true passes, so a null privacy value blocks WeChat login.
            if(Boolean.TRUE.equals(viewModel.getPrivacyChecked().getValue())){
                WxApi.wxLogin();
            }else{
                AppGlobal.toast("请同意用户协议和隐私政策");
            }
        });

        // autoLogin only starts requests, so their results arrive after the remaining listeners
        // below are set up.
        if(auto){
            autoLogin();
        }
        mBinding.privacyTv.setText(generatePrivacyContent());
        mBinding.privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Built once here with the current mode; the isPwdLogin observer and onAvailable rebuild
        // it whenever those change.
        initFeatureLl();

        mBinding.smsTab.setOnClickListener(v -> viewModel.setPwdLogin(false));
        mBinding.pwdTab.setOnClickListener(v -> viewModel.setPwdLogin(true));

        mBinding.loginBtn.setOnClickListener(v -> {
            // Only an explicit false stops here, so a null privacy value lets login proceed.
            if(Boolean.FALSE.equals(viewModel.getPrivacyChecked().getValue())){
                AppGlobal.toast("请同意用户协议和隐私政策");
                return;
            }
            // The SMS branch checks in order: empty phone, phone format, empty code, code shorter
            // than 6. Only when all pass is checkLoginInfo called with type "2" and the code as
            // the secret.
            if(Boolean.TRUE.equals(viewModel.isPwdLogin().getValue())){
                pwdLogin();
            }else {
                String phone = mBinding.phone.getText().toString();
                String code = mBinding.codeEt.getText().toString();
                if(TextUtils.isEmpty(phone)){
                    AppGlobal.toast("请输入手机号");
                }else if(!AppUtil.isPhone(phone)){
                    AppGlobal.toast("请输入正确的手机号");
                }else if(TextUtils.isEmpty(code)){
                    AppGlobal.toast("请输入验证码");
                }else if(code.length() < 6){
                    AppGlobal.toast("请输入正确的验证码");
                }else{
                    checkLoginInfo(phone, code, "2", DeviceHelper.getAndroidId(mContext));
                }
            }
        });

         mBinding.codeText.setOnClickListener(v -> getCode());

         mBinding.privacyChkRl.setOnClickListener(v -> viewModel.setPrivacyChecked());

         // Keeps the checkbox and the button's activated look in sync with the view model's
         // privacy flag, which a tap on privacyChkRl toggles.
         viewModel.getPrivacyChecked().observe(this, new Observer<Boolean>() {
             @Override
             public void onChanged(Boolean aBoolean) {
                 mBinding.privacyChk.setChecked(aBoolean);
                 mBinding.loginBtn.setActivated(aBoolean);
             }
         });

         // Switching tabs reconfigures the shared phone field: password mode accepts account
         // characters up to 20, SMS mode digits up to 11. Text that does not fit the new mode is
         // cleared, e.g. an account name typed before switching to SMS.
         viewModel.isPwdLogin().observe(this, isPwdLogin -> {
             String phone = mBinding.phone.getText().toString();
             setTabStyle(mBinding.pwdTab, isPwdLogin);
             setTabStyle(mBinding.smsTab, !isPwdLogin);
             initFeatureLl();
             if(isPwdLogin){
                 mBinding.phone.setInputType(InputType.TYPE_CLASS_TEXT);
                 // Returning "" rejects the whole inserted chunk and null accepts it unchanged;
                 // only the inserted source is checked, not the resulting text.
                 InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
                     if(!AppUtil.isAccountStr(source.toString())){
                         return "";
                     }
                     return null;
                 };
                 // setFilters replaces the previous mode's filters rather than adding to them.
                 mBinding.phone.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(20)});
                 if(!AppUtil.isAccount(phone)){
                     mBinding.phone.setText("");
                 }
             }else{
                 mBinding.phone.setInputType(InputType.TYPE_CLASS_PHONE);
                 InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
                     if(!AppUtil.isNumberStr(source.toString())){
                         return "";
                     }
                     return null;
                 };
                 mBinding.phone.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(11)});
                 if(!AppUtil.isPhone(phone)){
                     mBinding.phone.setText("");
                 }
             }
         });


    }

    /**
     * Rebuilds the row of text links from scratch on each call: one-key if available, register if
     * its string is non-empty, and forget-password only in password mode. Dividers go only between
     * items, so three items get two dividers and a single item gets none.
     */
    public void initFeatureLl(){
        mBinding.featureLl.removeAllViews();
        List<View> viewList = new ArrayList<>();
        if(isOneKeyAvailable){
            viewList.add(generateFeatureChild(getString(R.string.one_key_login), v -> {
                //开启一键登录界面
                AuthUtil.startLoginPage(LoginActivity.this);
            }));
        }
        String regTxt = getString(R.string.register);
        if(!TextUtils.isEmpty(regTxt)){
            viewList.add(generateFeatureChild(regTxt, v -> {
                String registerUrl = getString(R.string.registerUrl);
                // The register link does nothing when the registerUrl resource is empty.
                if(!TextUtils.isEmpty(registerUrl))
                    WebActivity.start(mContext, registerUrl);
            }));
        }
        if(viewModel.isPwdLogin().getValue() == Boolean.TRUE){
            viewList.add(generateFeatureChild(getString(R.string.forget_pwd), v -> startActivity(new Intent(mContext, ChangePwdActivity.class))));
        }
        for(int i = 0; i < viewList.size(); i++){
            View child = viewList.get(i);
            mBinding.featureLl.addView(child);
            if(i < viewList.size() - 1){
                View dividerLine = new View(mContext);
                dividerLine.setBackgroundColor(Color.parseColor("#F67D63"));
                // Each divider is 1dp wide and 16dp tall, with 8dp on each side, converted to
                // pixels.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dip2px(mContext, 1), SizeUtils.dip2px(mContext, 16));
                layoutParams.setMargins(SizeUtils.dip2px(mContext, 8), 0, SizeUtils.dip2px(mContext, 8), 0);
                dividerLine.setLayoutParams(layoutParams);
                mBinding.featureLl.addView(dividerLine);
            }
        }
    }

    /**
     * Builds a plain clickable TextView for the feature row; size 16 is in sp, the default unit of
     * setTextSize(float).
     */
    private TextView generateFeatureChild(String txt, View.OnClickListener clickListener){
        TextView textView = new TextView(mContext);
        textView.setTextColor(Color.parseColor("#F35C3C"));
        textView.setTextSize(16);
        textView.setText(txt);
        textView.setOnClickListener(clickListener);
        return textView;
    }

    /**
     * The selected tab is larger (18 vs 16), darker and faux-bold. The observer calls this for
     * both tabs with opposite flags, so exactly one looks selected.
     */
    public void setTabStyle(TextView textView, boolean isSelect){
        if(isSelect){
            textView.setTextSize(18);
            textView.setTextColor(Color.parseColor("#cc000000"));
            textView.getPaint().setFakeBoldText(true);
        }else{
            textView.setTextSize(16);
            textView.setTextColor(Color.parseColor("#ff737373"));
            textView.getPaint().setFakeBoldText(false);
        }
    }

    /**
     * Runs on the main thread for each WxLoginEvent, whether WeChat was started here or from the
     * one-key page. The event's code is exchanged for union and open ids, then wxLogin continues;
     * on failure loading is cleared on both surfaces.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxLogin(WxLoginEvent event){
        showLoading();
        AuthUtil.changeLoading(true);
        viewModel.wxAuth(event.code).observeForever(new Observer<BaseModel<WxIdModel>>() {
            @Override
            public void onChanged(BaseModel<WxIdModel> model) {
                if(model.success){
                    WxIdModel idModel = model.data;
                    wxLogin(idModel.getUnionId(), idModel.getOpenId());
                }else{
                    AppGlobal.toast(model.message);
                    hideLoading();
                    AuthUtil.changeLoading(false);
                }
            }
        });
    }

    @Override
    protected void initStatusBar() {
        // The status bar uses login_title_bar, the same color passed to the one-key page.
        ImmersionBar.with(this)
                .statusBarColor(R.color.login_title_bar)
                .navigationBarColor(android.R.color.white)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * Asks the server whether this account's first login is pending before checking credentials. A
     * first array element of 1 sends the user to ChangePwdActivity with the phone; a non-null
     * result whose enabled flag is false stops with a toast; otherwise the password goes to
     * checkLoginInfo as type "1".
     */
    public void pwdLogin(){
        String phone = mBinding.phone.getText().toString();
        String pwd = mBinding.pwdEt.getText().toString();
        if(TextUtils.isEmpty(phone)){
            AppGlobal.toast("请输入手机号/账号");
        }else if(TextUtils.isEmpty(pwd)){
            AppGlobal.toast("请输入密码");
        }else {
            showLoading();
            viewModel.isFirstLogin(mBinding.phone.getText().toString()).observeForever(response -> {
                // Loading is hidden before branching; the normal branch shows it again inside
                // checkLoginInfo.
                hideLoading();
                if (response.getSuccess()) {
                    List<Integer> list = response.getArrayValue();
                    if (list != null && list.size() != 0 && list.get(0) == 1) {//第一次登录
                        Intent intent = new Intent(mContext, ChangePwdActivity.class);
                        intent.putExtra("phone", phone);
                        intent.putExtra("isFirstLogin", true);
                        startActivity(intent);
                    } else if (response.getResultData() != null && !response.getResultData().getEnabled()) {
                        //账号被禁用
                        AppGlobal.toast("您的账号已经被禁用，请联系管理员解除限制");
                    } else {
                        //正常
                        checkLoginInfo(phone, pwd, "1", DeviceHelper.getAndroidId(mContext));
                    }
                } else {
                    // For this one exact input a fixed message replaces the server's message.
                    if (mBinding.phone.getText().toString().equals("15000000000")) {
                        AppGlobal.toast("您的账号不存在！");
                    } else {
                        AppGlobal.toast(response.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Validates the phone the same way SMS login does, then requests a code; on success it starts
     * a one-second countdown on the code button.
     */
    public void getCode(){
        String phone = mBinding.phone.getText().toString();
        if(TextUtils.isEmpty(phone)){
            AppGlobal.toast("请输入手机号");
        }else if(!AppUtil.isPhone(phone)){
            AppGlobal.toast("请输入正确的手机号");
        }else{
            viewModel.getCode(phone).observeForever(entity -> {
                if(entity.getSuccess()){
                    mBinding.codeEt.requestFocus();
                    AppGlobal.toast("短信已发送");
                    // Cancelling any running timer keeps two countdowns from decrementing the same
                    // counter when codes are requested again.
                    if(mCodeTimer != null){
                        mCodeTimer.cancel();
                    }
                    mCodeCount = 120;
                    mCodeTimer = new Timer();
                    // The first tick runs at once, so the label reads "119秒" immediately and
                    // reaches "0秒" after 119 s. The tick at 120 s sees zero, re-enables the button
                    // and stops the timer.
                    mCodeTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {

                            // TimerTask runs on a background thread, so view updates and counter
                            // changes are posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(mCodeCount == 0){
                                        mBinding.codeText.setEnabled(true);
                                        mBinding.codeText.setText(getString(R.string.get_code));
                                        mBinding.codeText.setTextColor(Color.parseColor("#373737"));
                                        mCodeTimer.cancel();
                                        mCodeCount = 120;
                                    }else{
                                        mCodeCount--;
                                        mBinding.codeText.setEnabled(false);
                                        mBinding.codeText.setText(mCodeCount + "秒");
                                        mBinding.codeText.setTextColor(Color.parseColor("#666666"));
                                    }
                                }
                            });
                        }
                    }, 0, 1000);
                }else{
                    AppGlobal.toast(entity.getMessage());
                }
            });
        }
    }

    /**
     * Does nothing when the stored data is expired. Login types other than the four listed are
     * replayed with the stored phone and password unchanged; types "2", "3", "5" and "6" are
     * replayed as type "3" with the stored account and aesData.
     */
    public void autoLogin(){
        if(!UserRepository.getInstance().isExpire()) {
            String phone = UserRepository.getInstance().getPhone();
            String pwd = UserRepository.getInstance().getPwd();
            String loginType = UserRepository.getInstance().getLoginType();
            UserModel userModel = UserRepository.getInstance().getUserModel();
            if ("2".equals(loginType) || "3".equals(loginType)
                    || "5".equals(loginType) || "6".equals(loginType)) {//这些登录方式自动登录时，账号使用用户信息中的账号，密码使用返回的aesData，登录方式改为"3"
                // Relies on a stored user model with user info whenever one of these types was
                // saved.
                phone = userModel.getUserInfo().getAccount();
                pwd = userModel.getAesData();
                loginType = "3";
            }
            checkLoginInfo(phone, pwd, loginType, DeviceHelper.getAndroidId(mContext));
        }
    }

    /**
     * Params are positional: 0 account, 1 secret, 2 login type, 3 device id, with WeChat passing
     * extra ones. On success the department lookup decides the path: if it succeeds the finance
     * picker is shown, and if it fails judgeService runs directly. Only the first three params
     * travel onward.
     */
    public void checkLoginInfo(String...params){
        showLoading();
        AuthUtil.changeLoading(true);
        viewModel.checkLoginInfo(params).observeForever(loginModelEntity -> {
            if(loginModelEntity.getSuccess()) {
                viewModel.getCompanyDepartment(loginModelEntity.getResultData()).observeForever(response -> {
                    hideLoading();
                    if (response.getSuccess()) {
                        AuthUtil.quitLoginPage();
                        showFinanceDialog(response.getResultData(), loginModelEntity.getResultData(),
                                params[0], params[1], params[2]);
                    }else{
                        judgeService(loginModelEntity.getResultData(), params[0], params[1], params[2]);
                    }
                });
            }else{
                AppGlobal.toast(loginModelEntity.getMessage());
                hideLoading();
                AuthUtil.changeLoading(false);
                // Failure clears loading on this screen and on the one-key page, including its
                // loading dialog, so the user can retry.
                AuthUtil.hideLoadingDialog();
            }
        });
    }

    /**
     * A true service flag hands the login to SelectCompanyActivity with everything needed to
     * continue there, including the view model's encode info; otherwise companies are looked up
     * here.
     */
    public void judgeService(LoginModel loginModel, String phone, String pwd, String loginType){
        if(loginModel.getService()) {//跳到选择公司界面
            Intent intent = new Intent(mContext, SelectCompanyActivity.class);
            intent.putExtra("loginModel", loginModel);
            intent.putExtra("phone", phone);
            intent.putExtra("pwd", pwd);
            intent.putExtra("loginType", loginType);
            intent.putExtra("encodingInfo", viewModel.getEncodeInfo());
            startActivity(intent);
        }else{
            normalGetCompany(loginModel, phone, pwd, loginType);
        }
    }

    /**
     * Builds a two-level picker from sortModel's list. Entries whose class is "2" all receive the
     * same childList as their second level and the others get an empty list, so both lists stay
     * the same length and index-aligned with options1.
     */
    public void showFinanceDialog(SortModel sortModel, LoginModel loginModel, String phone, String pwd, String loginType){
        List<List<SortInfo>> mChildItems = new ArrayList<>();
        for(int i = 0; i < sortModel.getList().size(); i++){
            if("2".equals(sortModel.getList().get(i).getClassX())) {//二级
                mChildItems.add(sortModel.getChildList());
            }else{
                mChildItems.add(new ArrayList<>());
            }
        }
        // The selection callback is empty; the choice is read from mSortCInfo and mSortInfo when
        // the custom confirm button is pressed.
        mOptionsPickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                // mSortCInfo and mSortInfo start at the first entry and follow the selection
                // through this listener.
                mSortCInfo = sortModel.getList().get(options1);
                if("2".equals(mSortCInfo.getClassX())) {
                    // options2 indexes the shared child list of a class "2" entry.
                    mSortInfo = mChildItems.get(options1).get(options2);
                }else{
                    mSortInfo = null;
                }
            }
        }).setLayoutRes(R.layout.dialog_finance, view -> {
            Button confirmBtn = view.findViewById(R.id.confirm_btn);
            confirmBtn.setOnClickListener(v -> {
                // Confirm does nothing without a first-level selection that has a company name; a
                // null child sends an empty department.
                if(mSortCInfo == null || TextUtils.isEmpty(mSortCInfo.getcName())){
                    return;
                }
                String department = "";
                if(mSortInfo != null){
                    department = mSortInfo.getName();
                }
                // Saves the chosen company and department and dismisses the picker. On success it
                // continues to judgeService with the original credentials.
                viewModel.saveCompanyDepartment(loginModel.getUserId(), mSortCInfo.getcName(), department)
                        .observeForever(response -> {
                            if(mOptionsPickerView != null && mOptionsPickerView.isDialog()){
                                mOptionsPickerView.dismiss();
                            }
                            if(response.getSuccess()){
                                judgeService(loginModel, phone, pwd, loginType);
                            }else{
                                AppGlobal.toast(response.getMessage());
                            }
                        });
            });
        }).setContentTextSize(20).isRestoreItem(true).isDialog(true)
                .setLineSpacingMultiplier(1.6f)
                .setOutSideCancelable(false).build();
        // Seeds the selection with the first entry (and its first child for class "2"), so
        // confirming without scrolling still has values; an empty list leaves earlier values in
        // place.
        if(!sortModel.getList().isEmpty()){
            mSortCInfo = sortModel.getList().get(0);
            mSortInfo = "2".equals(mSortCInfo.getClassX()) && !mChildItems.get(0).isEmpty()
                    ? mChildItems.get(0).get(0) : null;
        }
        mOptionsPickerView.setPicker(sortModel.getList(), mChildItems);
        mOptionsPickerView.show();
    }

    /**
     * Sends the serialized login model with device info. On success it stores user data, the last
     * login triple that autoLogin reads, and the cookies. With a cookie map it fetches a login
     * ticket using the "meta_tubs_userinfo" value; without one it goes home.
     */
    public void nativeLogin(LoginModel loginModel, String phone, String pwd, String loginType){
        viewModel.login(new Gson().toJson(loginModel), DeviceHelper.getLoginDeviceModel(mContext))
                .observeForever(response -> {
                    BuglyUtil.i("登录接口2", new Gson().toJson(response));
                    if(response.getSuccess()){
                        AppGlobal.toast("登录成功");
                        UserModel userModel = response.getResultData();
                        UserRepository.getInstance().saveUserData(userModel);
                        UserRepository.getInstance().saveLastLoginData(phone, pwd, loginType);//保存最后一次登录使用的数据
                        UserRepository.getInstance().saveCookie(userModel);
                        if(userModel.getCookie() != null){
                            String cookie = userModel.getCookie().get("meta_tubs_userinfo");
                            getLoginTicket(cookie);
                        }else{
                            goHome();
                        }
                    }else{
                        hideLoading();
                        AuthUtil.changeLoading(false);
                        AppGlobal.toast(response.getMessage());
                    }
                });
    }

    /**
     * A success whose message is "bind" means there is no linked account yet, so
     * BindAccountActivity receives both ids; any other success continues to checkLoginInfo as type
     * "6".
     */
    public void wxLogin(String unionId, String openId){
        viewModel.wxLogin(unionId, openId,DeviceHelper.getAndroidId(mContext), DeviceHelper.getLoginDeviceModel(mContext))
                .observeForever(response -> {
                    if(response.getSuccess()){
                        if("bind".equals(response.getMessage())){//跳转到绑定账号界面
                            Intent intent = new Intent(mContext, BindAccountActivity.class);
                            intent.putExtra("openId", openId);
                            intent.putExtra("unionId", unionId);
                            startActivity(intent);
                            hideLoading();
                            AuthUtil.changeLoading(false);
                        }else{//微信登录成功，继续校验登录信息
                            // WeChat passes nine params, with the device id from getDeviceId
                            // rather than getAndroidId; only the first three are reused after the
                            // check.
                            checkLoginInfo("", "", "6", DeviceHelper.getDeviceId(mContext), unionId, "3", "", "", openId);
                        }
                    }else{
                        hideLoading();
                        AuthUtil.changeLoading(false);
                        AppGlobal.toast(response.getMessage());
                    }
                });
    }

    /**
     * A null or failed ticket response still goes home, skipping the token upload and page config.
     */
    public void getLoginTicket(String cookie){
        viewModel.getLoginTicketData(cookie).observeForever(model -> {
            if(model != null && model.success){
                LoginTicketModel ticketModel = model.data;
                UserRepository.getInstance().saveAccessToken(ticketModel.getAccessToken());
                String deviceToken = PushHelper.getDeviceToken(mContext);
                // The upload result is only logged and not waited on; page config is requested
                // right after.
                uploadDeviceToken(deviceToken);
                getAppPageConfig();//获取配置信息
            }else{
                goHome();
            }
        });
    }

    /**
     * Clears loading, opens MainActivity, closes the one-key page and finishes this activity so
     * back does not return to login.
     */
    public void goHome(){
        hideLoading();
        AuthUtil.changeLoading(false);
        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
        AuthUtil.quitLoginPage();
        finish();
    }

    /**
     * Route config is applied only when the list is non-empty; home follows whether the request
     * succeeded or not.
     */
    public void getAppPageConfig(){
        viewModel.getAppPageConfig().observeForever(new Observer<BaseModel<List<RouteModel>>>() {
            @Override
            public void onChanged(BaseModel<List<RouteModel>> model) {
                if(model.success){
                    List<RouteModel> list = model.data;
                    if(list != null && list.size() != 0){
                        RouteUtil.init(list);
                    }
                }else{
                    AppGlobal.toast(model.message);
                }
                goHome();
            }
        });
    }

    public void uploadDeviceToken(String deviceToken){
        // An empty or null token skips the upload.
        if(TextUtils.isEmpty(deviceToken))return;
        viewModel.uploadDeviceToken(getString(R.string.umeng_app_key), deviceToken)
                .observeForever(model -> Log.i("uploadDeviceToken", String.valueOf(model.data)));
    }

    /**
     * 获取当前账户所属的公司，有公司时弹窗选择，
     * 没有公司直接登录
     * @param loginModel
     */
    public void normalGetCompany(LoginModel loginModel, String phone, String pwd, String loginType){
        // With a non-empty company list a dialog lets the user pick. Picking the company already
        // on the login model logs in directly; any other company first updates the user's company,
        // then copies its id and name into the model. An empty or null list logs in directly.
        viewModel.normalGetCompany(loginModel.getAccount()).observeForever(listEntity -> {
            if(listEntity.getSuccess()){
                if(listEntity.getResultData() != null && listEntity.getResultData().size() != 0) {
                    AuthUtil.quitLoginPage();
                    NormalCompanyDialog dialog = new NormalCompanyDialog(mContext, R.style.PrivacyDialogStyle, listEntity.getResultData());
                    dialog.setListener(companyInfo -> {
                        dialog.dismiss();
                        if(loginModel.getCompanyId() != null && loginModel.getCompanyId().equals(companyInfo.getCompanyId())){//不用修改，直接登录
                            nativeLogin(loginModel, phone, pwd, loginType);
                        }else{
                            viewModel.normalUpdateUserCompany(loginModel.getAccount(), companyInfo.getCompanyId())
                                    .observeForever(entity -> {
                                        if(entity.getSuccess()){
                                            loginModel.setCompanyId(companyInfo.getCompanyId());
                                            loginModel.setCompanyName(companyInfo.getCompanyName());
                                            nativeLogin(loginModel, phone, pwd, loginType);
                                        }else{
                                            AppGlobal.toast(entity.getMessage());
                                        }
                                    });
                        }
                    });
                    dialog.show();
                }else{//没有公司  直接登录
                    nativeLogin(loginModel, phone, pwd, loginType);
                }
            }else{
                AppGlobal.toast(listEntity.getMessage());
                hideLoading();
                AuthUtil.changeLoading(false);
            }
        });
    }

    /**
     * Builds the agreement line with two blue, non-underlined links that open the agreement and
     * privacy pages.
     */
    private SpannableString generatePrivacyContent(){
        String text = "已阅读并同意《用户协议》和《隐私政策》";
        SpannableString spannableString = new SpannableString(text);
        int userAgreementEnd = 12;
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.start(mContext, "https://portal.example/MyCenter2/UserAgreement");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the default underline while keeping the rest of super's link styling.
                ds.setUnderlineText(false);
            }
        };
        int privacyEnd = spannableString.length();
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.start(mContext, "https://portal.example/MyCenter2/UserPrivacy");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // Offsets are character positions in the text above, so editing the wording means
        // recounting them. "《" sits at 6 and 13; the first span ends after its "》" at 11, and
        // the second runs to the full length, 19.
        spannableString.setSpan(userAgreementSpan, 6, userAgreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0080BB")), 6, userAgreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(privacySpan, 13, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0080BB")), 13, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the one-key page and releases the SDK state; unregistering here pairs with the
        // registration in onCreate. Cancelling the timer stops ticks that would touch views after
        // destroy.
        AuthUtil.quitLoginPage();
        AuthUtil.clear();
        EventBus.getDefault().unregister(this);
        if(mCodeTimer != null){
            mCodeTimer.cancel();
            mCodeCount = 120;
        }
    }
}
