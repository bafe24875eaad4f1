/*
 * Supplies the concrete MyCenter binding: it maps the layout's view ids to slots in an array,
 * hands those views to the parent constructor, and tracks a dirty-flag word for rebinding. The
 * static id table is built once per class load and read on every construction through mapBindings.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the instance lock,
 * so the flags move from set to zero once a rebind runs. executeBindings touches no views, and
 * setViewModel stores the view model without raising a dirty bit, so the layout shows whatever the
 * fragment's own code puts into the views.
 */
package meta.uemapp.gfy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import meta.uemapp.gfy.R;

public class FragmentMyCenterBindingImpl extends FragmentMyCenterBinding  {

    /**
     * Null because the layout includes no sub-layouts that need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array that mapBindings fills; slot 0 is left
     * for the root view, so ids start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example R.id.back is stored at slot 1, and the private constructor passes
        // bindings[1] as the back argument.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.msg, 3);
        sViewsWithIds.put(R.id.notice_dot, 4);
        sViewsWithIds.put(R.id.swipe, 5);
        sViewsWithIds.put(R.id.avatar, 6);
        sViewsWithIds.put(R.id.user_name, 7);
        sViewsWithIds.put(R.id.phone, 8);
        sViewsWithIds.put(R.id.company, 9);
        sViewsWithIds.put(R.id.department, 10);
        sViewsWithIds.put(R.id.user_info, 11);
        sViewsWithIds.put(R.id.count_root, 12);
        sViewsWithIds.put(R.id.my_point_root, 13);
        sViewsWithIds.put(R.id.my_point_tv, 14);
        sViewsWithIds.put(R.id.my_coupon_root, 15);
        sViewsWithIds.put(R.id.my_coupon_tv, 16);
        sViewsWithIds.put(R.id.my_medal_root, 17);
        sViewsWithIds.put(R.id.my_medal_tv, 18);
        sViewsWithIds.put(R.id.consult_root, 19);
        sViewsWithIds.put(R.id.consult_available_root, 20);
        sViewsWithIds.put(R.id.consult_available, 21);
        sViewsWithIds.put(R.id.consult_wait_root, 22);
        sViewsWithIds.put(R.id.consult_wait, 23);
        sViewsWithIds.put(R.id.consult_complete_root, 24);
        sViewsWithIds.put(R.id.consult_complete, 25);
        sViewsWithIds.put(R.id.all_order, 26);
        sViewsWithIds.put(R.id.wait_pay_root, 27);
        sViewsWithIds.put(R.id.wait_pay, 28);
        sViewsWithIds.put(R.id.wait_pay_dot, 29);
        sViewsWithIds.put(R.id.wait_deliver_root, 30);
        sViewsWithIds.put(R.id.wait_deliver, 31);
        sViewsWithIds.put(R.id.wait_deliver_dot, 32);
        sViewsWithIds.put(R.id.wait_receive_root, 33);
        sViewsWithIds.put(R.id.wait_receive, 34);
        sViewsWithIds.put(R.id.wait_receive_dot, 35);
        sViewsWithIds.put(R.id.after_sales_root, 36);
        sViewsWithIds.put(R.id.after_sales, 37);
        sViewsWithIds.put(R.id.coupon_root, 38);
        sViewsWithIds.put(R.id.coupon_title, 39);
        sViewsWithIds.put(R.id.all_coupon, 40);
        sViewsWithIds.put(R.id.coupon_rv, 41);
        sViewsWithIds.put(R.id.empty_coupon, 42);
        sViewsWithIds.put(R.id.my_card, 43);
        sViewsWithIds.put(R.id.my_medal, 44);
        sViewsWithIds.put(R.id.my_point, 45);
        sViewsWithIds.put(R.id.my_address, 46);
        sViewsWithIds.put(R.id.clear_cache, 47);
        sViewsWithIds.put(R.id.pay_pwd, 48);
        sViewsWithIds.put(R.id.member_recharge, 49);
        sViewsWithIds.put(R.id.service, 50);
        sViewsWithIds.put(R.id.setting, 51);
        sViewsWithIds.put(R.id.user_disabled, 52);
        // The last id takes slot 53, which is why the array length passed to mapBindings is 54: 53
        // id slots plus the root at slot 0.
        sViewsWithIds.put(R.id.customer, 53);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * mapBindings walks the view tree under root and places each view whose id appears in
     * sViewsWithIds into an Object array of 54 entries at its mapped slot.
     */
    public FragmentMyCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast picks the slot that sViewsWithIds gave that id, in the parent constructor's
     * alphabetical parameter order; for example afterSales is slot 37 and afterSalesRoot is slot
     * 36, so adding a view means updating both the table and this argument list together.
     */
    private FragmentMyCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[37]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[38]
            , (androidx.recyclerview.widget.RecyclerView) bindings[41]
            , (android.widget.TextView) bindings[39]
            , (android.widget.Button) bindings[53]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[51]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.LinearLayout) bindings[33]
            );
        // Slot 0 is the layout root, a FrameLayout, kept here because it has no id entry in the
        // table.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the plain tag that the view carried so it no longer holds that value once the
        // views are mapped.
        this.mboundView0.setTag(null);
        // Records this binding on the root so a later lookup from the view can find it.
        setRootTag(root);
        // Called last, after every field is assigned, so the first rebind never sees an unset view
        // field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit replaces the all-ones start value; any nonzero value counts as pending
            // in hasPendingBindings.
            mDirtyFlags = 0x2L;
        }
        // Asks the framework to schedule executeBindings, which resets the flags to zero.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, because the field starts with
            // every bit set and invalidateAll sets another nonzero value.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The result tells the caller whether this binding owns the variable id; only id 5 gives
        // true.
        boolean variableSet = true;
        // 5 is the generated binding id of the viewModel variable
        if (5 == variableId) {
            setViewModel((meta.uemapp.gfy.viewmodel.MyCenterViewModel) variable);
        }
        else {
            // Any other id, such as 4 or 6, is left untouched and reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable meta.uemapp.gfy.viewmodel.MyCenterViewModel ViewModel) {
        // Only the field changes; no dirty bit is set and no rebind is requested, so the views are
        // not refreshed by this call.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there are no observed objects, so every change notice is reported
        // as not handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears all pending bits under the same lock that invalidateAll uses; no view is
            // written here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
