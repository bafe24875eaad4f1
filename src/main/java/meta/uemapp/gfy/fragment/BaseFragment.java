/*
 * Gives subclass fragments the context they were attached to and one lazily built progress dialog
 * that they can show with a default or custom message and then hide.
 */
package meta.uemapp.gfy.fragment;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import meta.uemapp.gfy.R;

public class BaseFragment extends Fragment {

    protected Context mContext;

    private ProgressDialog mProgressDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mContext stays null until onAttach runs, and the dialog is built from it.
        mContext = context;
    }

    protected void showLoading() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext, R.style.BaseDialog);
            // The default message is set only when the dialog is first created, so after
            // showLoading("x") a later showLoading() still shows "x".
            mProgressDialog.setMessage("加载中...");
        }
        mProgressDialog.show();
    }

    protected void showLoading(String msg) {
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(mContext, R.style.BaseDialog);
        // Overwrites the message on every call, whether or not the dialog already existed.
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    protected void hideLoading() {
        if (mProgressDialog != null) {
            // Only dismisses; the dialog object is kept and reused by the next showLoading.
            mProgressDialog.dismiss();
        }
    }

}
