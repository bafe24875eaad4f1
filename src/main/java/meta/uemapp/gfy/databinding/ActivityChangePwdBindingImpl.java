/*
 * Concrete binding for the activity_change_pwd layout. A static table maps each view id to a slot
 * number. mapBindings walks the inflated tree, fills an array by those slots, and the constructor
 * hands the slots to the base class fields. No expression in this binding reads the model.
 * setViewModel only stores it, onFieldChange reports no change, and executeBindings only clears
 * the dirty flags.
 */
package meta.uemapp.gfy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import meta.uemapp.gfy.R;

public class ActivityChangePwdBindingImpl extends ActivityChangePwdBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so mapBindings gets null for them.
        sIncludes = null;
        // Slot 0 is left for the root, and ids take slots 1 to 12. That gives 13 slots, the size
        // passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.phone_title, 2);
        sViewsWithIds.put(R.id.phone_ll, 3);
        sViewsWithIds.put(R.id.phone, 4);
        sViewsWithIds.put(R.id.code_ll, 5);
        sViewsWithIds.put(R.id.code_et, 6);
        sViewsWithIds.put(R.id.code_text, 7);
        sViewsWithIds.put(R.id.pwd_ll, 8);
        sViewsWithIds.put(R.id.pwd_et, 9);
        sViewsWithIds.put(R.id.pwd_again_ll, 10);
        sViewsWithIds.put(R.id.pwd_again_et, 11);
        sViewsWithIds.put(R.id.change_pwd_btn, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityChangePwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root plus the twelve id-mapped views in the static table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityChangePwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange can return
        // false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[12]
            , (android.widget.EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.EditText) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.EditText) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag drops the marker that mapping used on the root.
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root, so a later lookup of the binding from the
        // view finds it.
        setRootTag(root);
        // This replaces the all-ones initial flags with one pending bit and schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only whether mDirtyFlags is nonzero matters here, since executeBindings never
                // tests individual bits.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 goes to setViewModel. Any other id returns false, so the caller can
        // tell the variable was not accepted.
        if (5 == variableId) {
            setViewModel((meta.uemapp.gfy.viewmodel.ChangePwdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable meta.uemapp.gfy.viewmodel.ChangePwdViewModel ViewModel) {
        // The model is stored with no dirty bit and no rebind request, because no view in this
        // binding depends on it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock makes hasPendingBindings return false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
