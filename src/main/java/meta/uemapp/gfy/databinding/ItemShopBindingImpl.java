/*
 * Implements the item_shop binding around a two-slot view map: the root LinearLayout in slot 0 and
 * the id-mapped image in slot 1. The dirty mask exists so hasPendingBindings can report pending
 * work after construction or invalidateAll. The mask is then reset by the next executeBindings.
 */
package meta.uemapp.gfy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import meta.uemapp.gfy.R;

/**
 * No view reads the model, so the model is only stored and executeBindings writes nothing.
 */
public class ItemShopBindingImpl extends ItemShopBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The image is found by its id and placed in slot 1, which the private constructor casts
        // to ImageView.
        sViewsWithIds.put(R.id.image, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemShopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemShopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the mask at 0x2 after the field initializer's all-ones value, so
        // hasPendingBindings is true until the first executeBindings.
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
        // Id 3 routes to setModel; any other id returns false, so the caller knows the variable
        // was not taken.
        if (3 == variableId) {
            setModel((meta.uemapp.gfy.model.HomeConfigModel.HomeConfigInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable meta.uemapp.gfy.model.HomeConfigModel.HomeConfigInfo Model) {
        // No dirty bit or rebind request follows, so setting a model leaves hasPendingBindings
        // unchanged.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Done under the same lock that invalidateAll and hasPendingBindings use, so a check
            // running alongside sees either the old mask or zero.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
