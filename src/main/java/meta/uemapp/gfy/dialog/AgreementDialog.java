/*
 * Shows a dialog whose text view displays the string given to the constructor, with a close button
 * that calls the inherited confirm listener, if one is set, and then dismisses. The layout is
 * inflated in onCreate, so the shown text is whatever string the constructor received.
 */
package meta.uemapp.gfy.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.databinding.DialogAgreementBinding;

public class AgreementDialog extends BaseDialog {

    private Context mContext;
    private String mModel;

    public AgreementDialog(Context context, String model) {
        super(context);
        this.mContext = context;
        mModel = model;
    }

    public AgreementDialog(Context context, int themeResId, String model) {
        super(context, themeResId);
        this.mContext = context;
        mModel = model;
    }

    public AgreementDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, String model) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        this.mModel = model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated without a parent and attached through setContentView below, so
        // it replaces the dialog's default content.
        DialogAgreementBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_agreement, null, false);
        binding.content.setText(mModel);
        // The listener runs before dismiss. Closing by touching outside goes through cancel
        // instead, so the confirm listener is not called in that case.
        binding.closeBtn.setOnClickListener(view -> {
            if(mOnConfirmListener != null) {
                mOnConfirmListener.onConfirm();
            }
            dismiss();
        });
        setContentView(binding.getRoot());

        // Both dimensions wrap the content, so the window is only as large as the agreement
        // layout.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);

    }

}
