/*
 * Maps the inflated notice page into fields, keeps the NoticeModel variable, and writes the
 * model's title and publish time into two text views. setModel, or setVariable, stores the model
 * and raises a dirty bit, and requestRebind schedules executeBindings. That pass reads and clears
 * the bits under the lock and then copies the two strings. invalidateAll raises a separate bit
 * that forces the same writes.
 */
package meta.uemapp.gfy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import meta.uemapp.gfy.R;

/**
 * Binds the notice title and publish time. The body text and attachments are filled by NoticeActivity.
 */
public class ActivityNoticeBindingImpl extends ActivityNoticeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and slots 1 and 2 hold the bound title and time views, so the five
        // id'd views take slots 3 to 7, which makes 8 slots for mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.share, 4);
        sViewsWithIds.put(R.id.ic_date, 5);
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.notice_ll, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActivityNoticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityNoticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // The tag only served mapBindings in locating this view; clearing it frees the tag for
        // other use.
        this.title.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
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
        // 3 is the id that setModel reports through notifyPropertyChanged; any other id returns
        // false, telling the caller this layout has no such variable.
        if (3 == variableId) {
            setModel((meta.uemapp.gfy.model.NoticeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable meta.uemapp.gfy.model.NoticeModel Model) {
        // Setting the bit under the lock that executeBindings uses keeps a change made during a
        // pass from being lost, because it lands after the clear and causes another pass.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelTitle = null;
        java.lang.String modelPublishTime = null;
        meta.uemapp.gfy.model.NoticeModel model = mModel;

        // The mask 0x3 covers the model bit and the invalidate bit. After setModel the flags are
        // 0x1, and after invalidateAll they are 0x2; either gives a nonzero result, so the first
        // pass writes the views even with no model.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves both strings null and they are still written, so clearing
                // the model empties the earlier title and time.
                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.publishTime
                    modelPublishTime = model.getPublishTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelPublishTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, modelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
