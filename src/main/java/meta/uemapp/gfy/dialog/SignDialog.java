/*
 * Shows a signature pad dialog and hands the drawn signature to a listener as a Base64-encoded PNG
 * string. The rewrite button delegates to the sign view. Confirm refuses to close until the view
 * returns a bitmap, then dismisses and converts it with bitmapToBase64.
 */
package meta.uemapp.gfy.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.databinding.DialogSignBinding;

public class SignDialog extends AlertDialog {

    /**
     * Set through setOnConfirmListener. It may stay null, in which case confirming only dismisses.
     */
    private OnConfirmListener mOnConfirmListener;

    public SignDialog(Context context) {
        super(context);
    }

    public SignDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SignDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogSignBinding binding = DialogSignBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.rewriteBtn.setOnClickListener(v -> {
            binding.signView.rewrite();
        });

        binding.confirmBtn.setOnClickListener(v -> {
            // A null bitmap means nothing to submit, so a toast shows the sign_title string and
            // the dialog stays open.
            if (binding.signView.getBitmap() == null) {
                AppGlobal.toast(getContext().getString(R.string.sign_title));
                return;
            }
            dismiss();
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onConfirm(bitmapToBase64(binding.signView.getBitmap()));
            }
        });

        // Full width but only as tall as its content, and unlike the full-screen dialogs it can be
        // cancelled by touching outside.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm(String base64);
    }

    /**
     * Returns null for a null bitmap or when an IOException is caught. Otherwise it returns the
     * PNG bytes encoded with Base64.DEFAULT, which wraps the output with line breaks.
     */
    public static String bitmapToBase64(Bitmap bm) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bm != null) {
                baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bm.compress(Bitmap.CompressFormat.PNG, 100, baos);

                baos.flush();
                baos.close();

                // Reading the bytes after close works because closing a ByteArrayOutputStream
                // leaves its buffer intact.
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
