/*
 * Lets a user set a new password in one of two modes, chosen by the isFirstLogin intent extra. In
 * first-login mode the phone comes from the phone extra, the phone and code rows are hidden, and
 * firstChangePwd sends only phone and password. Otherwise changePwd reads the typed phone and a
 * verification code fetched by getCode. Both paths check the inputs locally, then observe a
 * LiveData from ChangePwdViewModel and either finish on success or toast the server message.
 * getCode also runs a Timer-driven countdown on the code button, which onDestroy cancels.
 */
package meta.uemapp.gfy.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import java.util.Timer;
import java.util.TimerTask;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.databinding.ActivityChangePwdBinding;
import meta.uemapp.gfy.util.AppUtil;
import meta.uemapp.gfy.viewmodel.ChangePwdViewModel;

public class ChangePwdActivity extends BaseActivity {

    ActivityChangePwdBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before the views are set up because it decides both which rows show and which
        // request the change button sends; a missing extra gives the normal flow with a
        // verification code.
        boolean isFirstLogin = getIntent().getBooleanExtra("isFirstLogin", false);
        mPhone = getIntent().getStringExtra("phone");

        ChangePwdViewModel.Factory factory = new ChangePwdViewModel.Factory();
        mViewModel = new ViewModelProvider(this, factory).get(ChangePwdViewModel.class);
        mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_change_pwd, null, false);
        setContentView(mBinding.getRoot());

        mBinding.setLifecycleOwner(this);
        mBinding.setViewModel(mViewModel);
        // 返回
        mBinding.back.setOnClickListener(v -> finish());
        if (isFirstLogin) {
            mBinding.phoneTitle.setVisibility(View.GONE);
            mBinding.phoneLl.setVisibility(View.GONE);
            mBinding.codeLl.setVisibility(View.GONE);
        } else {
            mBinding.phoneTitle.setVisibility(View.VISIBLE);
            mBinding.phoneLl.setVisibility(View.VISIBLE);
            mBinding.codeLl.setVisibility(View.VISIBLE);
        }
        // 修改密码
        mBinding.changePwdBtn.setOnClickListener(v -> {
            // The mode captured in onCreate picks the path; both paths read the same two password
            // fields.
            if (isFirstLogin) {
                firstChangePwd();
            } else {
                changePwd();
            }
        });
        // 获取验证码
        mBinding.codeText.setOnClickListener(v -> getCode());
        mBinding.phone.setInputType(InputType.TYPE_CLASS_PHONE);
        // Rejects any inserted chunk that AppUtil.isNumberStr does not accept by replacing it with
        // an empty string, while returning null keeps the input as typed.
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
            if (!AppUtil.isNumberStr(source.toString())) {
                return "";
            }
            return null;
        };
        // setFilters replaces the field's whole filter list, so both filters are passed together;
        // with the 11-character LengthFilter, an 11-digit number fits but a 12th digit is dropped.
        mBinding.phone.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(11)});
    }

    private ChangePwdViewModel mViewModel;
    private String mPhone;

    public void firstChangePwd() {
        // First-login mode has no visible phone field to fall back on, so an empty phone extra
        // closes the screen instead of prompting.
        if (TextUtils.isEmpty(mPhone)) {
            AppGlobal.toast("手机号为空");
            finish();
            return;
        }
        String pwd = mBinding.pwdEt.getText().toString();
        String pwdAgain = mBinding.pwdAgainEt.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            AppGlobal.toast("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(pwdAgain)) {
            AppGlobal.toast("请确认密码");
            return;
        }
        if (!pwd.equals(pwdAgain)) {
            AppGlobal.toast("请输入相同的密码");
            return;
        }
        // Sends the phone from the intent, not the hidden phone field.
        mViewModel.firstChangePwd(mPhone, pwd)
                .observe(this, entity -> {
                    if (entity.getSuccess()) {
                        finish();
                        AppGlobal.toast("密码修改成功，请使用新密码重新登录");
                    } else {
                        AppGlobal.toast(entity.getMessage());
                    }
                });
    }

    public void changePwd() {
        String phone = mBinding.phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            AppGlobal.toast("手机号为空");
            return;
        }
        String code = mBinding.codeEt.getText().toString();
        String pwd = mBinding.pwdEt.getText().toString();
        String pwdAgain = mBinding.pwdAgainEt.getText().toString();

        // The order of checks sets the message: an empty phone gets its own prompt before the
        // format check.
        if (!AppUtil.isPhone(phone)) {
            AppGlobal.toast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            AppGlobal.toast("请输入验证码");
            return;
        }
        // Only a minimum length is checked, so for example a 5-character code is rejected here
        // while a 7-character one goes to the server.
        if (code.length() < 6) {
            AppGlobal.toast("请输入正确的验证码");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            AppGlobal.toast("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(pwdAgain)) {
            AppGlobal.toast("请确认密码");
            return;
        }
        if (!pwd.equals(pwdAgain)) {
            AppGlobal.toast("请输入相同的密码");
            return;
        }
        mViewModel.changePwd(phone, pwd, code)
                .observe(this, entity -> {
                    if (entity.getSuccess()) {
                        finish();
                        AppGlobal.toast("密码修改成功，请使用新密码重新登录");
                    } else {
                        AppGlobal.toast(entity.getMessage());
                    }
                });
    }

    // 倒计时
    Timer mCodeTimer;
    /**
     * Seconds left on the resend countdown; 120 is the resting value, restored whenever a
     * countdown stops.
     */
    int mCodeCount = 120;

    /**
     * Validates the typed phone, asks the server for a code, and starts the countdown only after a
     * successful reply.
     */
    public void getCode() {
        String phone = mBinding.phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            AppGlobal.toast("请输入手机号");
            return;
        }
        if (!AppUtil.isPhone(phone)) {
            AppGlobal.toast("请输入正确的手机号");
            return;
        }
        mViewModel.getCode(phone)
                .observe(this, entity -> {
                    if (entity.getSuccess()) {
                        AppGlobal.toast("发送成功");
                        // 倒计时开始
                        if (mCodeTimer != null) {
                            mCodeTimer.cancel();
                            mCodeCount = 120;
                        }
                        mCodeTimer = new Timer();
                        // Ticks every 1000 ms starting at once; each tick posts to the UI thread
                        // because TimerTask runs on the Timer's own thread. Trace: tick 1 turns
                        // 120 into 119 and shows "119秒", tick 120 shows "0秒", and tick 121 sees 0,
                        // re-enables the button and stops the timer, so the button stays disabled
                        // for about 120 seconds.
                        mCodeTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mCodeCount == 0) {
                                            mBinding.codeText.setEnabled(true);
                                            mBinding.codeText.setText(getString(R.string.get_code));
                                            mBinding.codeText.setTextColor(Color.parseColor("#373737"));
                                            mBinding.codeText.setBackgroundColor(getColor(R.color.white));
                                            mCodeTimer.cancel();
                                            mCodeCount = 120;
                                        } else {
                                            mCodeCount--;
                                            mBinding.codeText.setEnabled(false);
                                            mBinding.codeText.setText(mCodeCount + "秒");
                                            mBinding.codeText.setTextColor(Color.parseColor("#666666"));
                                            mBinding.codeText.setBackgroundColor(Color.parseColor("#EEEEEE"));
                                        }
                                    }
                                });
                            }
                        }, 0, 1000);
                    } else {
                        AppGlobal.toast(entity.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks once the activity is gone, so the posted Runnable no longer updates its
        // views.
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
            mCodeCount = 120;
        }
    }
}
