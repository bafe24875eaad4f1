/*
 * Shows one medal record in a dialog: four strings from a MedalInfo model (content, title,
 * unitSettlement, postscript) are copied into four TextViews, and seven other views are handed to
 * the superclass as fields. The constructor maps the inflated tree into a 12-slot array, clears
 * the tags on the bound views and calls invalidateAll so a first bind is scheduled. setModel,
 * reached directly or through setVariable with id 3, stores the model and sets a dirty bit.
 * executeBindings then reads and clears the bits under the lock and copies the strings when either
 * bit is set.
 */
package meta.uemapp.gfy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import meta.uemapp.gfy.R;

public class DialogWelfareMedalBindingImpl extends DialogWelfareMedalBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 0 to 4 are not listed because
        // the constructor reads them as the root LinearLayout and the four model-bound TextViews.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.medal_bg, 5);
        sViewsWithIds.put(R.id.user_name, 6);
        sViewsWithIds.put(R.id.amount, 7);
        sViewsWithIds.put(R.id.date, 8);
        sViewsWithIds.put(R.id.view, 9);
        sViewsWithIds.put(R.id.medal_btn, 10);
        sViewsWithIds.put(R.id.close, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public DialogWelfareMedalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array length, one slot for each index 0 to 11 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogWelfareMedalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 means no observable fields are tracked, which is why onFieldChange always returns
        // false; each slot is cast to the superclass field in parameter order, e.g. slot 7
        // (amount) comes first and slot 11 (close) second.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The bound views get their tags cleared once they have been placed in the array.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and schedules the first executeBindings, so
        // the TextViews are filled even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the "model.null" bit; executeBindings tests the mask 0x3, so this bit
                // alone forces a text refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, e.g. from construction until the first executeBindings
            // finishes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 3 returns false so the caller knows this binding has no such variable.
        if (3 == variableId) {
            setModel((meta.uemapp.gfy.model.WelfareMedalModel.MedalInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable meta.uemapp.gfy.model.WelfareMedalModel.MedalInfo Model) {
        // The model is stored before the flag is set, so a bind triggered by the flag reads the
        // new value. Trace: after construction the flags are 0x2; this OR makes them 0x3; the next
        // executeBindings sees 0x3 & 0x3 != 0 and rewrites all four texts.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside the lock, so a setModel during this pass sets a
        // fresh bit and gets its own rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        meta.uemapp.gfy.model.WelfareMedalModel.MedalInfo model = mModel;
        java.lang.String modelPostscript = null;
        java.lang.String modelContent = null;
        java.lang.String modelTitle = null;
        java.lang.String modelUnitSettlement = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all four strings stay null and null is what each TextView is
                // given.
                if (model != null) {
                    // read model.postscript
                    modelPostscript = model.getPostscript();
                    // read model.content
                    modelContent = model.getContent();
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.unitSettlement
                    modelUnitSettlement = model.getUnitSettlement();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelUnitSettlement);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelPostscript);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.null
    flag mapping end*/
}
