/*
 * Shows an UpdateModel in the upgrade dialog. It formats the version into the version text view
 * and hides notUpdate when an update is forced. The constructor maps the layout into an eight-slot
 * array and passes the views to the parent. It then marks everything dirty. setModel sets a dirty
 * bit and asks for a rebind. executeBindings takes and clears the bits under the lock and
 * recomputes both outputs from the current model. mDirtyFlags is shared by these paths and guarded
 * by synchronizing on this.
 */
package meta.uemapp.gfy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import meta.uemapp.gfy.R;

public class DialogUpgradeBindingImpl extends DialogUpgradeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 have no entry here. They hold version and notUpdate, whose tags the
        // constructor clears.
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.link, 4);
        sViewsWithIds.put(R.id.progress_ll, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
        sViewsWithIds.put(R.id.update, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public DialogUpgradeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 covers slots 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogUpgradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order maps to these slots: content[3], link[4], notUpdate[2],
        // progressBar[6], progressLl[5], update[7], version[1].
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (meta.uemapp.gfy.view.CustomProgressBar) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.notUpdate.setTag(null);
        this.version.setTag(null);
        setRootTag(root);
        // The first executeBindings then runs with 0x2, so visibility and version text are set
        // even when no model is set.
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
        // Only variable id 3 is handled, and it is routed to setModel. Other ids return false.
        if (3 == variableId) {
            setModel((meta.uemapp.gfy.model.UpdateModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable meta.uemapp.gfy.model.UpdateModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are told the property changed before the rebind, which will see bit 0x1.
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
            // Copying and clearing under the lock keeps a concurrent setModel from being dropped,
            // because its bit lands in the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        meta.uemapp.gfy.model.UpdateModel model = mModel;
        java.lang.String VERSION_MODELVERSIONVERSION = null;
        int ANDROIDXDATABINDINGVIEWDATABINDINGSAFEUNBOXMODELFORCEUPDATEViewGONEVISIBLE = 0;
        java.lang.String javaLangStringModelVersion = null;
        java.lang.Boolean modelForceUpdate = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelForceUpdate = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, version stays null and forceUpdate stays null. safeUnbox then
                // turns the null Boolean into false.
                if (model != null) {
                    // read model.version
                    javaLangStringModelVersion = model.getVersion();
                    // read model.forceUpdate
                    modelForceUpdate = model.getForceUpdate();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(model.forceUpdate)
                androidxDatabindingViewDataBindingSafeUnboxModelForceUpdate = androidx.databinding.ViewDataBinding.safeUnbox(modelForceUpdate);
            // read @{@string/update_version(model.version)}
            VERSION_MODELVERSIONVERSION = this.version.getResources().getString(R.string.update_version, javaLangStringModelVersion);
        // These bits go only into the local copy of the flags and record which branch forceUpdate
        // took for this pass.
        if((dirtyFlags & 0x3L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxModelForceUpdate) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }


                // read androidx.databinding.ViewDataBinding.safeUnbox(model.forceUpdate) ? View.GONE : View.VISIBLE
                ANDROIDXDATABINDINGVIEWDATABINDINGSAFEUNBOXMODELFORCEUPDATEViewGONEVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxModelForceUpdate) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // notUpdate hides when an update is forced, so the dialog then cannot be dismissed
            // through that view.
            this.notUpdate.setVisibility(ANDROIDXDATABINDINGVIEWDATABINDINGSAFEUNBOXMODELFORCEUPDATEViewGONEVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.version, VERSION_MODELVERSIONVERSION);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
        flag 2 (0x4L): model.forceUpdate
        flag 3 (0x8L): model.forceUpdate
    flag mapping end*/
}
