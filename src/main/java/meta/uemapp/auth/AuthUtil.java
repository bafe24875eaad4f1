/*
 * Wraps the gateway PhoneNumberAuthHelper for one-tap phone-number login on a customised page.
 * sdkInit must run first. It stores the helper in a static field and registers a token listener
 * that forwards result codes to the caller's AuthListener. It also installs a custom layout and UI
 * config and tracks the privacy checkbox in the static isPrivacyChecked flag. The other static
 * methods act on the stored helper and do nothing while it is null. checkEnvAvailable and
 * startLoginPage start asynchronous work whose results come back only through the token listener.
 */
package meta.uemapp.auth;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthUtil {
    private static final String TAG = "AuthUtil";
    /**
     * Shared state: the UI click listener sets it on code 700003, startLoginPage resets it, and
     * the wx_login button refuses to proceed while it is false.
     */
    private static boolean isPrivacyChecked = false;
    private static PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    /**
     * Progress view from the most recently created custom page; changeLoading uses it, and it
     * still points to that view after the page closes.
     */
    private static View mLoadingView;

    /**
     * @param context
     * @param secretInfo
     * @param deltaY 界面元素的纵向偏移量
     * @param privacyUrl
     * @param agreementUrl
     * @param topImageUrl
     * @param maskUrl
     * @param statusBarColor
     * @param authListener
     */
    public static void sdkInit(final Context context, String secretInfo, final int deltaY, String privacyUrl, String agreementUrl, String topImageUrl, final String maskUrl, final int statusBarColor, final AuthListener authListener) {

        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context, new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String s) {
                // Codes are compared one by one and any other code is ignored; only 600000 hands a
                // token to onSuccess, and only 600024 calls onAvailable.
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    Log.i(TAG, "TokenRet：" + tokenRet.getCode());
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i(TAG, "唤起授权页成功：" + s);
                    }
                    if ("600024".equals(tokenRet.getCode())) {
                        Log.i(TAG, "终端支持认证：" + s);
                        authListener.onAvailable();
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.i(TAG, "获取token成功");
                        String loginToken = tokenRet.getToken();
                        authListener.onSuccess(loginToken);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception from parsing or from the listener closes the page instead of
                    // reaching the SDK.
                    mPhoneNumberAuthHelper.quitLoginPage(); //退出授权页
                }
            }

            @Override
            public void onTokenFailed(String s) {
                Log.e(TAG, "获取token失败：" + s);
                // Every failure path, including an unparsable payload, hides the loading state and
                // closes the page; onError then runs in all cases.
                mPhoneNumberAuthHelper.hideLoginLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    if ("700000".equals(tokenRet.getCode())) {
                        mPhoneNumberAuthHelper.quitLoginPage(); //退出授权页。
                    } else if ("700001".equals(tokenRet.getCode())) {
                        mPhoneNumberAuthHelper.quitLoginPage(); //退出授权页。
                    } else {
                        mPhoneNumberAuthHelper.quitLoginPage(); //退出授权页
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG,"ERROR："+e.getMessage());
                    mPhoneNumberAuthHelper.quitLoginPage(); //退出授权页
                }
                authListener.onError();
            }
        });

        //debug模式可以输出日志，方便调试，发布时请去除
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);

        // Removing earlier registrations first keeps repeated sdkInit calls from stacking custom
        // layouts.
        mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig();
        mPhoneNumberAuthHelper.removeAuthRegisterViewConfig();
        mPhoneNumberAuthHelper.addAuthRegisterXmlConfig(
                new AuthRegisterXmlConfig.Builder()
                        .setLayout(R.layout.custom_login_type, new AbstractPnsViewDelegate() {
                            @Override
                            public void onViewCreated(View view) {
                                // findViewById searches the custom_login_type layout; both images
                                // load through Glide with full disk caching.
                                ImageView image = (ImageView) findViewById(R.id.image);
                                ImageView image2 = (ImageView) findViewById(R.id.mask);
                                Glide.with(context).load(topImageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
                                Glide.with(context).load(maskUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(image2);
                                mLoadingView = findViewById(R.id.progress);
                                findViewById(R.id.account_login).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Closes the page without notifying authListener.
                                        mPhoneNumberAuthHelper.quitLoginPage();
                                    }
                                });
                                findViewById(R.id.wx_login).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Checks the state reported through code 700003. The page
                                        // starts unchecked (setPrivacyState(false)) and
                                        // startLoginPage resets the flag, so a fresh page always
                                        // needs a tick first.
                                        if (!isPrivacyChecked) {
                                            Toast.makeText(context, "请仔细阅读用户协议及隐私政策并勾选", Toast.LENGTH_SHORT).show();
                                            return;
                                        }

                                        authListener.onWxLogin();
                                    }
                                });
                                // Uses the same deltaY shift as the UI config offsets: deltaY 100
                                // gives 458 dp, which is 1260 px at density 2.75.
                                int switchParamTopY = dip2px(context, 558-deltaY);
                                //动态设置账号登录按钮的上边距
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.account_login).getLayoutParams();
                                // The cast requires the parent of account_login to be a
                                // LinearLayout.
                                layoutParams.topMargin=switchParamTopY;
                            }
                        })
                        .build());

        // Vertical offsets are in dp and all move up by deltaY. With deltaY 0 the number sits at
        // 335, the privacy line at 392 and the login button at 454.
        mPhoneNumberAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                        .setStatusBarColor(statusBarColor)
                        .setNavHidden(true)
                        .setWebNavTextSizeDp(20)
                        .setWebViewStatusBarColor(Color.WHITE)
                        .setSloganHidden(true)
                        .setLogoHidden(true)
                        .setPrivacyState(false)
                        .setPrivacyOffsetY(392-deltaY)
                        .setNumberColor(0xff333333)
                        .setNumberSize(23)
                        .setNumFieldOffsetY(335-deltaY)
                        .setLogBtnOffsetY(454-deltaY)
                        .setLogBtnHeight(44)
                        .setLogBtnMarginLeftAndRight(24)
                        .setLogBtnBackgroundPath("auth_login_btn")
                        .setLogBtnText("一键登录")
                        .setLogBtnTextColor(Color.WHITE)
                        .setLogBtnTextSize(16)
                        .setSwitchAccHidden(true)
                        .setUncheckedImgPath("auth_checked_false")
                        .setCheckedImgPath("auth_checked")
                        .setAppPrivacyColor(0x8C000000, 0xCC000000)
                        .setVendorPrivacySuffix("》")
                        .setVendorPrivacyPrefix("《")
                        .setAppPrivacyOne("《用户协议》", agreementUrl)
                        .setAppPrivacyTwo("《隐私政策》", privacyUrl)
                        .setProtocolLayoutGravity(Gravity.CENTER)
                        .setProtocolAction("meta.uemapp.gfy.protocolWeb")
                        .setPackageName(context.getPackageName())
                        .setPrivacyTextSize(13)
                        .setPrivacyMargin(36)
                        .setAuthPageActIn("in_activity", "fade_out_activity")
                        .setAuthPageActOut("", "out_activity")
                        .create()
        );
        mPhoneNumberAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            /**
             * @param code
             * 700003 勾选隐私协议
             * @param jsonObj json格式，包含 isChecked
             */
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                // Only code 700003 changes state, but every click is logged. A missing isChecked
                // key leaves the flag unchanged, and malformed JSON is printed and ignored.
                if ("700003".equals(code)) {
                    try {
                        JSONObject json = new JSONObject(jsonObj);
                        if (json.has("isChecked")) {
                            isPrivacyChecked = json.getBoolean("isChecked");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.e("OnUIControlClick", "OnUIControlClick:code=" + code + ", jsonObj=" + (jsonObj != null ? jsonObj : ""));
            }
        });

        // Called last, once the listeners and UI config are in place.
        mPhoneNumberAuthHelper.setAuthSDKInfo(secretInfo);

    }

    public static void changeLoading(boolean enable) {
        if (mLoadingView !=null) {
            // INVISIBLE keeps the view's space, so the layout does not shift when loading toggles.
            mLoadingView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public static void hideLoadingDialog() {
        if(mPhoneNumberAuthHelper != null) {
            mPhoneNumberAuthHelper.hideLoginLoading();
        }

    }

    public static void clear() {
        if(mPhoneNumberAuthHelper != null) {
            // Detaches the listener from the helper; the helper itself stays in the static field.
            mPhoneNumberAuthHelper.setAuthListener(null);
        }

    }

    /**
     * Builds a LinearLayout holding a text label and an arrow image, with the top margin and image
     * size converted from dp through dip2px.
     */
    private static View initSwitchView(Context context,int marginTop) {
        LinearLayout llRoot = new LinearLayout(context);
        llRoot.setGravity(17);
        llRoot.setOrientation(0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.setMargins(0, dip2px(context, marginTop), 0, 0);
        params.addRule(14, -1);
        llRoot.setLayoutParams(params);
        TextView textView = new TextView(context);
        textView.setText("其他登陆方式");
        textView.setTextColor(Color.parseColor("#03A9F5"));
        textView.setTextSize(2, 16.0F);
        llRoot.addView(textView);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.auth_switch_arrow);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(dip2px(context,16), dip2px(context,12));
        layoutParams2.leftMargin = dip2px(context,7);
        imageView.setLayoutParams(layoutParams2);
        llRoot.addView(imageView);
        return llRoot;
    }

    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 16 dp at density 2.75 is 44.0
        // + 0.5, giving 44, and 7 dp is 19.25 + 0.5, giving 19.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 关闭授权页
     */
    public static void quitLoginPage() {
        if (mPhoneNumberAuthHelper != null) {
            // Loading is hidden before the page closes.
            mPhoneNumberAuthHelper.hideLoginLoading();
            mPhoneNumberAuthHelper.quitLoginPage();
        }
    }

    /**
     * 拉起授权页
     * 5000：SDK请求超时时间，单位是ms
     */
    public static void startLoginPage(Context context) {
        if (mPhoneNumberAuthHelper != null) {
            //重置勾选状态
            isPrivacyChecked = false;
            // Asynchronous; page events and the token come back through the listener registered in
            // sdkInit.
            mPhoneNumberAuthHelper.getLoginToken(context, 5000);
        }
    }

    /**
     * 检测当前环境是否支持号码认证
     */
    public static void checkEnvAvailable() {
        if (mPhoneNumberAuthHelper != null) {
            // The result arrives through the token listener, where code 600024 triggers
            // authListener.onAvailable.
            mPhoneNumberAuthHelper.checkEnvAvailable(2);
        }
    }
}
