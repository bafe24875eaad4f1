/*
 * Lets the user either take a freshly generated password or choose the disable option, and reports
 * the choice to a listener set through setListener. The two checkboxes exclude each other:
 * checking one unchecks the other through its own listener. Each change re-enables the confirm
 * button when a checkbox is checked and disables it otherwise. The disable option is shown,
 * pre-checked, only when the phone string passes AppUtil.isPhone. A separate button dismisses the
 * dialog and opens the password-change page in WebActivity.
 */
package meta.uemapp.gfy.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.databinding.DialogChangeWeakPwdBinding;
import meta.uemapp.gfy.util.AppUtil;

public class ChangeWeakPwdDialog extends AlertDialog {

    private Context mContext;
    private String mPhone;
    private OnPwdCheckedListener mListener;

    public ChangeWeakPwdDialog(Context context, String phone) {
        super(context);
        this.mContext = context;
        this.mPhone = phone;
    }

    public ChangeWeakPwdDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, String phone) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        this.mPhone = phone;
    }

    public ChangeWeakPwdDialog(Context context, int themeResId, String phone) {
        super(context, themeResId);
        this.mContext = context;
        this.mPhone = phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window fills the screen in both dimensions. These parameters are applied before the
        // content view is set.
        WindowManager.LayoutParams params = getWindow().getAttributes(); //获取对话框当前的参数值
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
        DialogChangeWeakPwdBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_change_weak_pwd, null, false);
        // The listeners are attached before the initial check state is set further down, so that
        // first check also runs through them.
        binding.generateChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b) {
                    binding.newPwdRoot.setVisibility(View.VISIBLE);
                    // A new password is generated on every check, so unchecking and checking again
                    // replaces the previous one.
                    binding.newPwd.setText(AppUtil.generatePwd());
                    if(binding.disableChk.isChecked()) {
                        // setChecked fires the disable listener, which turns the confirm button
                        // off. The check just below then turns it back on, because b is true.
                        binding.disableChk.setChecked(false);
                    }
                }else {
                    binding.newPwdRoot.setVisibility(View.INVISIBLE);
                }
                // Worked case: with generate checked, b is true, so the button is enabled. With
                // generate unchecked and disable unchecked, the button is disabled.
                if(b || binding.disableChk.isChecked()) {
                    binding.confirmBtn.setEnabled(true);
                }else {
                    binding.confirmBtn.setEnabled(false);
                }
            }
        });
        binding.disableChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b) {
                    // Unchecking generate here runs its listener with false, which hides the
                    // password row. That listener leaves the button enabled because disableChk is
                    // already checked.
                    if(binding.generateChk.isChecked()) {
                        binding.generateChk.setChecked(false);
                    }
                }
                // In this listener b is disableChk's own state, so the button follows whether
                // disable is checked.
                if(b || binding.disableChk.isChecked()) {
                    binding.confirmBtn.setEnabled(true);
                }else {
                    binding.confirmBtn.setEnabled(false);
                }
            }
        });
        if(AppUtil.isPhone(mPhone)) {
            // Checking it here triggers its listener, which enables the confirm button before the
            // dialog is first shown.
            binding.disableChk.setChecked(true);
            binding.disableChk.setVisibility(View.VISIBLE);
        }else {
            binding.disableChk.setVisibility(View.GONE);
        }
        // Confirm never dismisses the dialog; closing is left to the listener's owner. If neither
        // branch applies, for example when the disable box is hidden, nothing is reported.
        binding.confirmBtn.setOnClickListener(view -> {
            if(mListener != null) {
                if(binding.generateChk.isChecked()) {
                    // Passes the text currently in the newPwd view, not a separately stored value.
                    mListener.onChecked(binding.newPwd.getText().toString());
                }else {
                    if(binding.disableChk.getVisibility() == View.VISIBLE && binding.disableChk.isChecked()) {
                        // Null tells the listener that the disable option was chosen instead of a
                        // new password.
                        mListener.onChecked(null);
                    }
                }
            }
        });

        binding.changePwdBtn.setOnClickListener((View view) -> {
            // The dialog is dismissed before the web page is started, so the page is not covered
            // by this full-screen window.
            dismiss();
            WebActivity.start(mContext, "https://app.service.example/MyCenter2/ChangePassWord");
        });

        setContentView(binding.getRoot());
    }

    public void setListener(OnPwdCheckedListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the new password, or null when the disable option was confirmed.
     */
    public interface OnPwdCheckedListener{
        void onChecked(String pwd);
    }

}
