/*
 * Supplies the concrete Service binding: a static table maps view ids to array slots, mapBindings
 * fills the array from the root, and the private constructor hands the cast views to the parent. A
 * dirty-flag word shared under the instance lock starts with all bits set, is set to one bit by
 * invalidateAll and is cleared by executeBindings. No view is written during a rebind and no
 * variable is stored.
 */
package meta.uemapp.gfy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import meta.uemapp.gfy.R;

public class FragmentServiceBindingImpl extends FragmentServiceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 belongs to the root, so the first id gets slot 1; white_header here becomes the
        // whiteHeader field through bindings[1].
        sViewsWithIds.put(R.id.white_header, 1);
        sViewsWithIds.put(R.id.red_header, 2);
        sViewsWithIds.put(R.id.scan, 3);
        sViewsWithIds.put(R.id.title_root, 4);
        sViewsWithIds.put(R.id.gk_logo, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.msg, 7);
        sViewsWithIds.put(R.id.msg_dot, 8);
        sViewsWithIds.put(R.id.swipe, 9);
        sViewsWithIds.put(R.id.banner_bg, 10);
        sViewsWithIds.put(R.id.banner_view, 11);
        sViewsWithIds.put(R.id.rv, 12);
        sViewsWithIds.put(R.id.welfare_ll, 13);
        sViewsWithIds.put(R.id.welfare_title, 14);
        sViewsWithIds.put(R.id.welfare_rv, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentServiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen ids plus the root give the array length of 16 passed to mapBindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast uses the slot from the table above, in the parent's alphabetical parameter
        // order; for example bannerBg comes from slot 10 and bannerView from slot 11.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (com.zhpan.bannerview.BannerViewPager) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 0 is the root LinearLayout, which has no entry in the id table.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag after mapping.
        this.mboundView0.setTag(null);
        // Records this binding on the root so it can be found again from the view.
        setRootTag(root);
        // Runs after every field is set, so the scheduled rebind sees complete state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One nonzero bit is enough to make hasPendingBindings report true until the rebind
            // runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns true for every variable id while storing nothing, so a caller cannot tell from
        // the result whether the id matched anything.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every change notice is reported as not handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the pending bits under the lock shared with invalidateAll and
            // hasPendingBindings.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
