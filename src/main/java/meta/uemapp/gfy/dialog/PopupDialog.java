/*
 * Shows a popup from a PopupInfo either as a remote picture or as text, chosen by the info's type.
 * Picture mode loads a relative image path from the fixed host, picks one of two close buttons by
 * popCloseType, and forwards a tap on the picture to the BaseDialog confirm listener. Text mode
 * shows the bound text with a close button. The window spans the screen width and wraps its
 * height.
 */
package meta.uemapp.gfy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import meta.uemapp.gfy.GlideApp;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.databinding.DialogPopupBinding;
import meta.uemapp.gfy.model.PopupModel;

public class PopupDialog extends BaseDialog {
    private Context mContext;
    private PopupModel.PopupInfo mInfo;

    public PopupDialog(Context context, PopupModel.PopupInfo mInfo) {
        super(context);
        mContext = context;
        this.mInfo = mInfo;
    }

    public PopupDialog(Context context, int themeResId, PopupModel.PopupInfo mInfo) {
        super(context, themeResId);
        mContext = context;
        this.mInfo = mInfo;
    }

    public PopupDialog(Context context, boolean cancelable, OnCancelListener cancelListener, PopupModel.PopupInfo mInfo) {
        super(context, cancelable, cancelListener);
        mContext = context;
        this.mInfo = mInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DialogPopupBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_popup, null, false);
        binding.setModel(mInfo);

        // Both close buttons are wired up front; the picture branch then leaves only one of them
        // visible.
        binding.pictureClose.setOnClickListener(v -> dismiss());
        binding.pictureCloseRight.setOnClickListener(v -> dismiss());
        // Only the two type literals call setContentView. getType must not be null, since a switch
        // on a null String throws.
        switch (mInfo.getType()){
            case "图片":
                binding.normal.setVisibility(View.GONE);
                binding.pictureLl.setVisibility(View.VISIBLE);
                binding.picture.setVisibility(View.VISIBLE);

                GlideApp.with(mContext).load("https://app.shop.example/" + mInfo.getPopupContent())
                        .placeholder(R.color.color_eee)
                        .error(R.color.color_eee)
                        .into(binding.picture);
                // Without a confirm listener the tap does nothing at all, not even dismiss.
                binding.picture.setOnClickListener(v -> {
                    if (mOnConfirmListener != null){
                        mOnConfirmListener.onConfirm();
                        dismiss();
                    }
                });
                // A popCloseType of 0 shows pictureClose; any other value, e.g. 1, shows
                // pictureCloseRight instead.
                if (mInfo.getPopCloseType() == 0){
                    binding.pictureCloseRight.setVisibility(View.GONE);
                    binding.pictureClose.setVisibility(View.VISIBLE);
                } else {
                    binding.pictureCloseRight.setVisibility(View.VISIBLE);
                    binding.pictureClose.setVisibility(View.GONE);
                }

                setContentView(binding.getRoot());
                break;
            case "文字":
                binding.normal.setVisibility(View.VISIBLE);
                binding.pictureLl.setVisibility(View.GONE);

                binding.closeBtn.setOnClickListener(v -> dismiss());
                setContentView(binding.getRoot());
                break;
        }

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        setCanceledOnTouchOutside(true);
    }
}
