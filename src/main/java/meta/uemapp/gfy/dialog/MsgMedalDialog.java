/*
 * Presents a medal from a MsgMedalInfo in a full-screen window, with an optional background image
 * fetched from a relative path and the signed-in user's name filled in from UserRepository. The
 * medal button closes the dialog and then fires the confirm listener inherited from BaseDialog,
 * while the close button only dismisses.
 */
package meta.uemapp.gfy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import meta.uemapp.gfy.GlideApp;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.databinding.DialogMsgMedalBinding;
import meta.uemapp.gfy.model.MsgMedalModel;
import meta.uemapp.gfy.model.UserModel;
import meta.uemapp.gfy.network.UserRepository;

public class MsgMedalDialog extends BaseDialog {
    private Context mContext;
    private MsgMedalModel.MsgMedalInfo mModel;

    public MsgMedalDialog(Context context, MsgMedalModel.MsgMedalInfo model) {
        super(context);
        mContext = context;
        mModel = model;
    }

    public MsgMedalDialog(Context context, int themeResId, MsgMedalModel.MsgMedalInfo model) {
        super(context, themeResId);
        mContext = context;
        mModel = model;
    }

    public MsgMedalDialog(Context context, boolean cancelable, OnCancelListener cancelListener, MsgMedalModel.MsgMedalInfo model) {
        super(context, cancelable, cancelListener);
        mContext = context;
        mModel = model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DialogMsgMedalBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_msg_medal, null, false);

        binding.setModel(mModel);
        // An empty or null background path hides the image view instead of loading the bare host
        // prefix; otherwise the path is appended to that prefix.
        if (TextUtils.isEmpty(mModel.getBackgroundImg())){
            binding.medalBg.setVisibility(View.GONE);
        } else {
            binding.medalBg.setVisibility(View.VISIBLE);
            GlideApp.with(mContext).load("https://app.shop.example/" + mModel.getBackgroundImg())
                    .into(binding.medalBg);
        }
        // With no user or no user info, the name view keeps whatever the layout or the model
        // binding gave it.
        UserModel userModel = UserRepository.getInstance().getUserModel();
        if (userModel != null && userModel.getUserInfo() != null){
            binding.userName.setText(userModel.getUserInfo().getUserName());
        }

        // The dialog is dismissed before the listener runs, so the listener sees it already
        // closed.
        binding.medalBtn.setOnClickListener(v -> {
            dismiss();
            if (mOnConfirmListener != null){
                mOnConfirmListener.onConfirm();
            }
        });
        binding.close.setOnClickListener(v -> dismiss());

        setContentView(binding.getRoot());

        // Unlike MsgDialog's wrap-content window, this one fills the screen in both directions.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        setCanceledOnTouchOutside(true);
    }
}
