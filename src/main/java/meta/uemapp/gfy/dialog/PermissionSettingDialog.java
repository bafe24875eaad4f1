/*
 * Supplies PermissionX with a custom rationale dialog in a transparent window. Its title names the
 * app, its body and button labels can be overridden, and its two buttons and permission list are
 * handed back through the RationaleDialog getters. Text from the constructor and setters is
 * applied only in onCreate, so the setters must be called before the dialog is shown.
 */
package meta.uemapp.gfy.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.permissionx.guolindev.dialog.RationaleDialog;

import java.util.ArrayList;
import java.util.List;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.databinding.DialogPermissionSettingBinding;

public class PermissionSettingDialog extends RationaleDialog {

    private String mPositiveText;
    private String mNegativeText;
    private String mContent;
    private DialogPermissionSettingBinding mBinding;
    private boolean mTitleVisible = true;
    private List<String> mPermissionList = new ArrayList<>();

    public PermissionSettingDialog(Context context, String content, List<String> permissionList) {
        super(context, R.style.PrivacyDialogStyle);
        mContent = content;
        mPermissionList = permissionList;
    }

    public PermissionSettingDialog(Context context, String content, List<String> permissionList,boolean titleVisible) {
        super(context, R.style.PrivacyDialogStyle);
        mContent = content;
        mPermissionList = permissionList;
        mTitleVisible = titleVisible;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The transparent background lets the layout draw its own shape instead of sitting on the
        // default window frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_permission_setting, null, false);
        // The permission_title string is a format whose single slot is filled with app_name.
        mBinding.permissionTitle.setText(String.format(getContext().getString(R.string.permission_title), getContext().getString(R.string.app_name)));
        mBinding.permissionTitle.setVisibility(mTitleVisible ? View.VISIBLE : View.GONE);
        // Empty or null values keep the text defined in the layout.
        if (!TextUtils.isEmpty(mContent)) {
            mBinding.permissionContent.setText(mContent);
        }
        if (!TextUtils.isEmpty(mPositiveText)) {
            mBinding.agree.setText(mPositiveText);
        }

        if (!TextUtils.isEmpty(mNegativeText)) {
            mBinding.notAgree.setText(mNegativeText);
        }

        setContentView(mBinding.getRoot());
    }

    public void setPositiveText(String positiveText) {
        mPositiveText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        mNegativeText = negativeText;
    }

    /**
     * mBinding is assigned only in onCreate, so these two getters return null if called before the
     * dialog has been created.
     */
    @Override
    public View getPositiveButton() {
        return mBinding.agree;
    }

    @Override
    public View getNegativeButton() {
        return mBinding.notAgree;
    }

    @Override
    public List<String> getPermissionsToRequest() {
        return mPermissionList;
    }
}
