/*
 * Shows a full-screen privacy consent prompt that cannot be closed by back press or outside touch,
 * so the user must press one of its two buttons. The body text comes from generatePrivacyContent
 * and holds two tappable titles that open the user agreement and privacy policy pages in
 * WebActivity. Agreeing records a confirmPrivacyPolicy flag through AppGlobal and then fires the
 * inherited confirm listener. Declining kills the app's own process.
 */
package meta.uemapp.gfy.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.databinding.DialogPrivacyPolicyBinding;

public class PrivacyDialog extends BaseDialog {

    public PrivacyDialog(Context context) {
        super(context);
    }

    public PrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PrivacyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Both cancel paths are turned off, so only the agree or not-agree buttons can close the
        // dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setAttributes(params);

        DialogPrivacyPolicyBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_privacy_policy, null, false);
        binding.privacyContent.setText(generatePrivacyContent());
        // Without LinkMovementMethod the ClickableSpans in the text would still draw but would
        // never receive taps.
        binding.privacyContent.setMovementMethod(LinkMovementMethod.getInstance());
        binding.notAgree.setOnClickListener(view -> {
            dismiss();
            // Declining ends the whole app rather than just closing the dialog, and the confirm
            // listener is not called on this path.
            android.os.Process.killProcess(android.os.Process.myPid());
        });
        binding.agree.setOnClickListener(view -> {
            // The flag is stored as the string "true" before dismissing, so whatever the confirm
            // listener does next already sees consent recorded.
            AppGlobal.set_sharePrivateData("confirmPrivacyPolicy", "true");
            dismiss();
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onConfirm();
            }
        });

        setContentView(binding.getRoot());
    }

    /**
     * Builds the body as intro text, the privacy policy title, a joining word, the user agreement
     * title and a closing paragraph. Appending a SpannableString to the builder keeps its spans.
     */
    private SpannableStringBuilder generatePrivacyContent() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString website1 = new SpannableString("《用户协议》");
        // The range 0 to 6 covers the whole title, four characters plus the two book-title marks,
        // so the full title is tappable.
        website1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebActivity.start(getContext(), "https://portal.example/MyCenter2/UserAgreement");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the default link draw state but turns off the underline, leaving the
                // foreground colour and bold spans to mark the link.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        website1.setSpan(new ForegroundColorSpan(Color.parseColor("#03A9F5")), 0, 6, 0);
        website1.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, 0);

        SpannableString website2 = new SpannableString("《隐私政策》");
        website2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebActivity.start(getContext(), "https://portal.example/MyCenter2/UserPrivacy");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 0, 6, 0);
        website2.setSpan(new ForegroundColorSpan(Color.parseColor("#03A9F5")), 0, 6, 0);
        website2.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, 0);
        stringBuilder.append("     感谢您使用我们的App！我们非常重视保护您的隐私及个人信息，依据最新的监管政策要求" +
                "，更新了《隐私政策》（点击了解更新后的详情内容），特向您推送本提示。\n     请您在使用（或继续使用）我们的产品或服务前仔细阅读本");
        stringBuilder.append(website2);
        stringBuilder.append("及");
        stringBuilder.append(website1);
        stringBuilder.append("。\n      您点击“同意”，即表示您已阅读并同意上述条款。我们将竭力保障您的合法权益与信息安全，并继续为您提供优质服务。");

        return stringBuilder;
    }
}
