/*
 * Binds the medal dialog's three TextViews to a MsgMedalInfo model, writing its content, title and
 * unitSettlement as plain strings. The constructor maps the view tree into an eight-slot array,
 * passes four id-mapped views to DialogMsgMedalBinding and keeps the root and the three TextViews.
 * setModel and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings takes
 * and clears the bits under the lock and writes the text when either bit is set.
 */
package meta.uemapp.gfy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import meta.uemapp.gfy.R;

public class DialogMsgMedalBindingImpl extends DialogMsgMedalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 7 are found by these ids, and slots 0 to 3 are the root LinearLayout and
        // three TextViews kept locally, giving an array size of 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.medal_bg, 4);
        sViewsWithIds.put(R.id.user_name, 5);
        sViewsWithIds.put(R.id.medal_btn, 6);
        sViewsWithIds.put(R.id.close, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public DialogMsgMedalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogMsgMedalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order close, medalBg, medalBtn, userName, so slot 7
        // comes first and slot 6 is the Button.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag is cleared once the view is captured in its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can return it from the
        // view.
        setRootTag(root);
        // Makes the first binding pass write the text even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites both the all-ones initial value and any pending model bit with 0x2,
                // which still passes the 0x3 mask and rebinds everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a binding pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the "model" variable
        if (3 == variableId) {
            setModel((meta.uemapp.gfy.model.MsgMedalModel.MsgMedalInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable meta.uemapp.gfy.model.MsgMedalModel.MsgMedalInfo Model) {
        // Stored before the dirty bit is set, so the pass the bit triggers reads this model.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers that variable id 3 changed, then schedules executeBindings.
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
        // Taking and clearing the flags together means a setModel during this pass sets a new bit
        // and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelContent = null;
        meta.uemapp.gfy.model.MsgMedalModel.MsgMedalInfo model = mModel;
        java.lang.String modelUnitSettlement = null;
        java.lang.String modelTitle = null;

        // Either flag passes: 0x1 from setModel or 0x2 from invalidateAll, each ANDed with 0x3,
        // gives a nonzero result.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all three strings stay null and the three TextViews are bound
                // to null.
                if (model != null) {
                    // read model.content
                    modelContent = model.getContent();
                    // read model.unitSettlement
                    modelUnitSettlement = model.getUnitSettlement();
                    // read model.title
                    modelTitle = model.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Unlike the MsgModel dialog, no HTML rendering is applied: content goes to slot 1,
            // title to slot 2 and unitSettlement to slot 3.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelUnitSettlement);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
