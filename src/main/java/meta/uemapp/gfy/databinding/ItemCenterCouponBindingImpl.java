/*
 * Concrete binding for item_center_coupon that looks up its six views once and then copies text
 * from the model onto three of them on every binding pass. mDirtyFlags is the shared state:
 * setModel ORs in 0x1L, and invalidateAll sets 0x2L to force a full pass. executeBindings takes
 * and clears the flags under a lock and updates the views when either bit is set. couponAmount and
 * view are never written here.
 */
package meta.uemapp.gfy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import meta.uemapp.gfy.R;

public class ItemCenterCouponBindingImpl extends ItemCenterCouponBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.coupon_amount, 4);
        sViewsWithIds.put(R.id.view, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemCenterCouponBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an Object[6] with the root at 0, the tagged views at 1 to 3 and the
        // ID'd views at 4 and 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemCenterCouponBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: couponAmount comes from
        // bindings[4], couponName from [2], couponRemark from [3], couponType from [1] and view
        // from [5].
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[5]
            );
        // Clears the binding tags used during lookup on the three views that receive text.
        this.couponName.setTag(null);
        this.couponRemark.setTag(null);
        this.couponType.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier flags with 0x2L. That bit alone is enough for the 0x3L
                // check in executeBindings to refresh every text view.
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
        // Variable id 3 goes to setModel, and setModel reports changes with the same id. Any other
        // id gives false.
        if (3 == variableId) {
            setModel((meta.uemapp.gfy.model.CenterCouponModel.CenterCouponInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable meta.uemapp.gfy.model.CenterCouponModel.CenterCouponInfo Model) {
        this.mModel = Model;
        synchronized(this) {
            // OR keeps any bit that is already pending. For example, flags of 0x2 followed by
            // setModel become 0x3, and one pass covers both.
            mDirtyFlags |= 0x1L;
        }
        // Notifies registered property callbacks first, then requestRebind schedules
        // executeBindings instead of running it immediately.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock. A setModel that arrives
            // during this pass therefore sets fresh bits for the next pass instead of being wiped
            // out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once into a local so the whole pass uses a single model reference.
        meta.uemapp.gfy.model.CenterCouponModel.CenterCouponInfo model = mModel;
        java.lang.String modelCouponTypeName = null;
        java.lang.String modelShopRangeName = null;

        // 0x3L combines the model bit and the full-pass bit. After construction the flags are 0x2,
        // and 0x2 & 0x3 = 2, so the views are written even when there is no model.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model both strings stay null, so the three text views are cleared.
                if (model != null) {
                    // read model.couponTypeName
                    modelCouponTypeName = model.getCouponTypeName();
                    // read model.shopRangeName
                    modelShopRangeName = model.getShopRangeName();
                }
        }
        // Views are written only after every value has been computed, under the same mask.
        if ((dirtyFlags & 0x3L) != 0) {

            // couponName and couponType both get couponTypeName, and couponRemark gets
            // shopRangeName. The adapter skips the update when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.couponName, modelCouponTypeName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.couponRemark, modelShopRangeName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.couponType, modelCouponTypeName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The model is not observed field by field, so only setModel or invalidateAll trigger a
        // refresh.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
