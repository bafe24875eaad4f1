/*
 * Shows a popup dialog's title and content from a PopupModel.PopupInfo in two text views. The
 * constructor maps the inflated layout into a nine-slot array and passes the id-bearing views to
 * the parent. It keeps the root and the two text views itself, then marks everything dirty.
 * setModel, or setVariable with id 3, stores the model, sets a dirty bit and asks for a rebind.
 * executeBindings later takes and clears the bits and copies the model's strings into the views.
 * mDirtyFlags is shared between these paths and is read and written only while synchronized on
 * this.
 */
package meta.uemapp.gfy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import meta.uemapp.gfy.R;

public class DialogPopupBindingImpl extends DialogPopupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to an index into the array the constructor receives. For example, close_btn
        // lands in bindings[4] and becomes the parent's Button argument. Slots 0 to 2 have no
        // entry here and hold the root and the two text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.normal, 3);
        sViewsWithIds.put(R.id.close_btn, 4);
        sViewsWithIds.put(R.id.picture_ll, 5);
        sViewsWithIds.put(R.id.picture, 6);
        sViewsWithIds.put(R.id.picture_close_right, 7);
        sViewsWithIds.put(R.id.picture_close, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public DialogPopupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 9 covers slots 0 through 8, the highest index listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogPopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, which is why onFieldChange always returns false. The
        // casts follow the parent constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The first pass therefore runs with 0x2 set, which passes the 0x3 mask, so both texts are
        // written even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bits are assigned rather than ORed, so a pending model bit is replaced. That
                // is harmless, because the 0x3 mask in executeBindings accepts either bit.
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
        // Only id 3 is accepted, and it is routed to setModel. Any other id returns false so the
        // caller knows this layout has no such variable. A value of the wrong type makes the cast
        // throw ClassCastException.
        if (3 == variableId) {
            setModel((meta.uemapp.gfy.model.PopupModel.PopupInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable meta.uemapp.gfy.model.PopupModel.PopupInfo Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are notified before the rebind is requested. The rebind then runs
        // executeBindings with bit 0x1 set.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setModel that arrives during
            // the update sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        meta.uemapp.gfy.model.PopupModel.PopupInfo model = mModel;
        java.lang.String javaLangStringModelPopupTitle = null;
        java.lang.String modelPopupContent = null;

        // For example, after setModel, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the texts
        // refresh.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model both strings stay null, and both text views are then given
                // null text.
                if (model != null) {
                    // read model.popupContent
                    modelPopupContent = model.getPopupContent();
                    // read model.popupTitle
                    javaLangStringModelPopupTitle = model.getPopupTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, javaLangStringModelPopupTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelPopupContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
