/*
 * Shows a single message from a MsgModel in one of three layouts chosen by its message type: a
 * greeting card with HTML content and a rounded header image, a tappable picture that opens a web
 * page keyed by the message's object id, or a plain layout with a close button. The model is bound
 * first, then the chosen branch sets which of the three containers is visible. The window wraps
 * its content and closes on an outside touch.
 */
package meta.uemapp.gfy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import meta.uemapp.gfy.GlideApp;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.databinding.DialogMsgBinding;
import meta.uemapp.gfy.model.MsgModel;
import meta.uemapp.gfy.util.SizeUtils;

public class MsgDialog extends AlertDialog {
    private Context mContext;
    private MsgModel mModel;

    public MsgDialog(Context context, MsgModel model) {
        super(context);
        mContext = context;
        mModel = model;
    }

    public MsgDialog(Context context, int themeResId, MsgModel model) {
        super(context, themeResId);
        mContext = context;
        mModel = model;
    }

    public MsgDialog(Context context, boolean cancelable, OnCancelListener cancelListener, MsgModel model) {
        super(context, cancelable, cancelListener);
        mContext = context;
        mModel = model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with a null parent so the root can be handed to setContentView below; the
        // binding itself is only held inside onCreate.
        DialogMsgBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_msg, null, false);

        binding.setModel(mModel);
        // Each branch sets all three containers, so the visible view depends only on which literal
        // matches; a type matching neither literal, including a null type, falls through to the
        // plain layout.
        if ("生日祝福".equals(mModel.getMessageType())) {
            binding.birthdayLl.setVisibility(View.VISIBLE);
            binding.normal.setVisibility(View.GONE);
            binding.pictureLl.setVisibility(View.GONE);

            binding.birthdayClose.setOnClickListener(v -> dismiss());
            binding.birthdayContent.setText(Html.fromHtml(mModel.getContent()));

            // Placeholder and error both use the same flat colour, so a failed load shows a plain
            // block rather than an empty view.
            GlideApp.with(mContext).load(R.mipmap.msg_birthday_bg)
                    .placeholder(R.color.color_eee)
                    .error(R.color.color_eee)
                    .transform(new RoundedCorners(SizeUtils.dip2px(mContext, 10f)))
                    .into(binding.birthdayTop);
        } else if ("抽奖通知".equals(mModel.getMessageType())) {
            binding.birthdayLl.setVisibility(View.GONE);
            binding.normal.setVisibility(View.GONE);
            binding.pictureLl.setVisibility(View.VISIBLE);

            binding.pictureClose.setOnClickListener(v -> dismiss());
            binding.picture.setOnClickListener(v -> {
                // The message's object id is appended as the id query value, and the dialog closes
                // only after the web screen has been started.
                WebActivity.start(mContext, "https://app.shop.example/Lottery/Index.aspx?id=" + mModel.getMsgObjectId());
                dismiss();
            });
        } else {
            binding.birthdayLl.setVisibility(View.GONE);
            binding.normal.setVisibility(View.VISIBLE);
            binding.pictureLl.setVisibility(View.GONE);

            binding.closeBtn.setOnClickListener(v -> dismiss());
        }
        setContentView(binding.getRoot());

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        setCanceledOnTouchOutside(true);
    }
}
