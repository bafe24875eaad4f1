/*
 * An AlertDialog base whose three constructors pass straight through to AlertDialog, and which
 * keeps one confirm listener for subclasses to call.
 */
package meta.uemapp.gfy.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Base of the dialogs that report one confirm action through mOnConfirmListener.
 */
public class BaseDialog extends AlertDialog {
    /**
     * Null until setOnConfirmListener is called; a later call replaces the earlier listener, so
     * only one is held.
     */
    protected OnConfirmListener mOnConfirmListener;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
