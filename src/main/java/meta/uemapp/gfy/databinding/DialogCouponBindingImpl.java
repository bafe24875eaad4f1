/*
 * Completes the dialog_coupon binding: the views are collected into a 12-slot array, passed to the
 * parent constructor, and on each rebind text and visibility derived from the WelfareModel are
 * written into them. setModel and invalidateAll set bits in mDirtyFlags under the instance lock
 * and request a rebind. executeBindings later takes and clears those bits and writes the views
 * when bit 0x1 (model) or 0x2 (invalidate all) is set. The top text view and the untyped text view
 * in slot 2 are the only views it writes; the rest are only exposed as fields.
 */
package meta.uemapp.gfy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import meta.uemapp.gfy.R;

public class DialogCouponBindingImpl extends DialogCouponBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 11 are found by view id; slots 0, 1 and 2 (root, top and mboundView2) have no
        // entry here and are matched through their binding tags, which the constructor then
        // clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.welfare_bg, 3);
        sViewsWithIds.put(R.id.amount, 4);
        sViewsWithIds.put(R.id.top_tip, 5);
        sViewsWithIds.put(R.id.pop_title, 6);
        sViewsWithIds.put(R.id.company_name, 7);
        sViewsWithIds.put(R.id.coupon_tip, 8);
        sViewsWithIds.put(R.id.date, 9);
        sViewsWithIds.put(R.id.not_now_btn, 10);
        sViewsWithIds.put(R.id.get_btn, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public DialogCouponBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 12 covers slots 0 through 11, one per bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogCouponBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are picked by slot number, not in slot order; for example amount is slot 4,
        // getBtn slot 11 and notNowBtn slot 10, matching the ids registered above.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags on the three tag-matched views leaves only the root tag, set next, to
        // tie the hierarchy to this binding.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.top.setTag(null);
        setRootTag(root);
        // Setting flag 0x2 makes the first executeBindings write the views even when no model is
        // ever set; with a null model top is hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces any pending 0x1 bit, which loses nothing because 0x2 alone
                // passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, where every bit is set, until an executeBindings pass clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the only variable this layout accepts; any other id returns false so the caller
        // knows it was not applied.
        if (3 == variableId) {
            setModel((meta.uemapp.gfy.model.WelfareModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable meta.uemapp.gfy.model.WelfareModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // The bit is set under the lock so it cannot be lost between executeBindings reading
            // and clearing mDirtyFlags.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the model property, then schedules executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setModel during this pass sets a fresh
            // bit and requests another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidTextString = null;
        java.lang.String androidTextViewAndroidTextScope = null;
        meta.uemapp.gfy.model.WelfareModel model = mModel;
        java.lang.String modelTitleTip = null;
        int androidViewVisibleModelTitleTipEmptyViewGONEViewVISIBLE = 0;
        java.lang.String modelListRemark = null;
        java.lang.String androidTextViewTopTopGetLayoutGetParamsModelTitleTip = null;
        boolean modelTitleTipEmpty = false;
        meta.uemapp.gfy.model.WelfareInfo modelList = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves list and titleTip null, and a null titleTip counts as empty,
                // so top ends up hidden.
                if (model != null) {
                    // read model.list
                    modelList = model.getList();
                    // read model.titleTip
                    modelTitleTip = model.getTitleTip();
                }


                if (modelList != null) {
                    // read model.list.remark
                    modelListRemark = modelList.getRemark();
                }
                // read TextUtils.isEmpty(model.titleTip)
                modelTitleTipEmpty = android.text.TextUtils.isEmpty(modelTitleTip);
            if((dirtyFlags & 0x3L) != 0) {
                if(modelTitleTipEmpty) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


            // read @string/scope formatted with model.list.remark
            androidTextString = mboundView2.getResources().getString(R.string.scope, modelListRemark);
            // The scope string is formatted with the remark, which stays null when the model or
            // its list is null.
            androidTextViewAndroidTextScope = androidTextString;
            // read TextUtils.isEmpty(model.titleTip) ? View.GONE : View.VISIBLE
            androidViewVisibleModelTitleTipEmptyViewGONEViewVISIBLE = ((modelTitleTipEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: titleTip null or "" gives top GONE with text ""; titleTip "abc" gives top
            // VISIBLE with text "abc".
            if (modelTitleTipEmpty) {
                    // read ""
                    androidTextViewTopTopGetLayoutGetParamsModelTitleTip = "";
            }
            else {
                    // read model.titleTip
                    androidTextViewTopTopGetLayoutGetParamsModelTitleTip = modelTitleTip;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All three writes share one guard, so a pass with neither bit 0x1 nor 0x2 set leaves
            // every view untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, androidTextViewAndroidTextScope);
            this.top.setVisibility(androidViewVisibleModelTitleTipEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.top, androidTextViewTopTopGetLayoutGetParamsModelTitleTip);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
