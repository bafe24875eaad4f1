/*
 * Concrete binding for fragment_home_vs. It resolves 27 views (root LinearLayout in slot 0 plus 26
 * views by id) and passes 26 of them to the superclass fields. Dirty flags follow the usual
 * pattern: the constructor's invalidateAll sets 0x2 and schedules a bind, hasPendingBindings
 * reports any set bit, and executeBindings clears them. No view reads from the view model.
 * setViewModel only stores it, so setting it never changes what the views show.
 */
package meta.uemapp.gfy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import meta.uemapp.gfy.R;

public class FragmentHomeVsBindingImpl extends FragmentHomeVsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 26 are listed here; slot 0 is the root layout, read separately in the
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.logo_rl, 1);
        sViewsWithIds.put(R.id.logo, 2);
        sViewsWithIds.put(R.id.swipe, 3);
        sViewsWithIds.put(R.id.search_root, 4);
        sViewsWithIds.put(R.id.cart, 5);
        sViewsWithIds.put(R.id.caring_space, 6);
        sViewsWithIds.put(R.id.caring_rv, 7);
        sViewsWithIds.put(R.id.public_space, 8);
        sViewsWithIds.put(R.id.public_rv, 9);
        sViewsWithIds.put(R.id.unit_space, 10);
        sViewsWithIds.put(R.id.unit_rv, 11);
        sViewsWithIds.put(R.id.feature_root, 12);
        sViewsWithIds.put(R.id.banner_view, 13);
        sViewsWithIds.put(R.id.feature_rv, 14);
        sViewsWithIds.put(R.id.shop_space, 15);
        sViewsWithIds.put(R.id.shop_rv, 16);
        sViewsWithIds.put(R.id.discount_shop_space, 17);
        sViewsWithIds.put(R.id.discount_shop_rv, 18);
        sViewsWithIds.put(R.id.brand_space, 19);
        sViewsWithIds.put(R.id.brand_banner, 20);
        sViewsWithIds.put(R.id.home_tabs, 21);
        sViewsWithIds.put(R.id.today, 22);
        sViewsWithIds.put(R.id.member, 23);
        sViewsWithIds.put(R.id.home_tabs_space, 24);
        sViewsWithIds.put(R.id.brand_rv, 25);
        sViewsWithIds.put(R.id.mall_container, 26);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentHomeVsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the array length covering slots 0 to 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentHomeVsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 tracked observable fields; the casts follow the superclass parameter order, not slot
        // order, e.g. bannerView comes from slot 13 (banner_view) and brandBanner from slot 20
        // (brand_banner).
        super(bindingComponent, root, 0
            , (com.zhpan.bannerview.BannerViewPager) bindings[13]
            , (com.zhpan.bannerview.BannerViewPager) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.Space) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.Space) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.Space) bindings[17]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.Space) bindings[24]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (meta.uemapp.gfy.view.consecutivescroller.ConsecutiveScrollerLayout) bindings[26]
            , (android.widget.TextView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.Space) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.Space) bindings[15]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.Space) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 and requests a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the viewModel variable id for this layout; other ids return false.
        if (5 == variableId) {
            setViewModel((meta.uemapp.gfy.viewmodel.HomeVSViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable meta.uemapp.gfy.viewmodel.HomeVSViewModel ViewModel) {
        // Only the field is written: no dirty bit, no notifyPropertyChanged and no rebind request.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view reads any value, so a bind pass only clears the flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
