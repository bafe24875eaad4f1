/*
 * Shows a full-screen card for one welfare medal record, filling the layout through data binding
 * plus a few fields set by hand. It hides or loads a background image, writes the amount and the
 * current user's name, and reformats the validity dates. The main button dismisses and fires the
 * inherited confirm listener, while the close button only dismisses.
 */
package meta.uemapp.gfy.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import meta.uemapp.gfy.GlideApp;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.databinding.DialogWelfareMedalBinding;
import meta.uemapp.gfy.model.UserModel;
import meta.uemapp.gfy.model.WelfareMedalModel;
import meta.uemapp.gfy.network.UserRepository;

public class WelfareMedalDialog extends BaseDialog {

    private Context mContext;
    private WelfareMedalModel.MedalInfo mModel;

    public WelfareMedalDialog(Context context, WelfareMedalModel.MedalInfo mModel) {
        super(context);
        this.mContext = context;
        this.mModel = mModel;
    }

    public WelfareMedalDialog(Context context, int themeResId, WelfareMedalModel.MedalInfo medalInfo) {
        super(context, themeResId);
        this.mContext = context;
        this.mModel = medalInfo;
    }

    public WelfareMedalDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, WelfareMedalModel.MedalInfo medalInfo) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        this.mModel = medalInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogWelfareMedalBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_welfare_medal, null, false);
        binding.setModel(mModel);
        // An empty or null image path hides the background view. Otherwise the relative path is
        // appended to the portal base address and loaded with Glide.
        if (TextUtils.isEmpty(mModel.getBackgroundImg())) {
            binding.medalBg.setVisibility(View.GONE);
        } else {
            binding.medalBg.setVisibility(View.VISIBLE);
            GlideApp.with(mContext)
                    .load("https://portal.example/" + mModel.getBackgroundImg())
                    .into(binding.medalBg);
        }
        // Builds the amount label from the face value, the yuan character and the coupon type
        // name, so a value of 50 reads 50元 followed by the type name.
        binding.amount.setText(mModel.getParvalue() + "元" + mModel.getCouponTypeName());
        UserModel currentUser = UserRepository.getInstance().getUserModel();
        // The user name is set only when a user and its info are loaded. Otherwise the view keeps
        // whatever the layout binds.
        if (currentUser != null && currentUser.getUserInfo() != null) {
            binding.userName.setText(currentUser.getUserInfo().getUserName());
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            // Both dates must match the full date-time pattern. On success they are shown in the
            // year-month-day pattern joined by --, and on a ParseException the raw strings are
            // joined instead.
            Date beginDate = format.parse(mModel.getBeginDate());
            Date endDate = format.parse(mModel.getExpiredDate());
            binding.date.setText(String.format("%s -- %s", format2.format(beginDate), format2.format(endDate)));
        } catch (ParseException e) {
            binding.date.setText(String.format("%s -- %s", mModel.getBeginDate(), mModel.getExpiredDate()));
            e.printStackTrace();
        }
        binding.medalBtn.setOnClickListener(v -> {
            dismiss();
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onConfirm();
            }
        });
        // Closing through this button skips the confirm listener.
        binding.close.setOnClickListener(view -> dismiss());

        setContentView(binding.getRoot());
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        // Outside touches cancel this dialog, unlike the consent and update dialogs.
        setCanceledOnTouchOutside(true);
    }

}
