/*
 * Binds the message dialog's views to a MsgModel, putting the model's title into one TextView and
 * its content into another after Html.fromHtml renders it. The constructor maps the inflated tree
 * into a twelve-slot array, passes the views found by id to the superclass and keeps the root and
 * the two bound TextViews itself. setModel and invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings later reads and clears those bits under the lock and writes the text
 * when either bit is set.
 */
package meta.uemapp.gfy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import meta.uemapp.gfy.R;

public class DialogMsgBindingImpl extends DialogMsgBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 11 hold views found by these ids, and slots 0 to 2 hold the root and the two
        // bound TextViews, so mapBindings needs an array of 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.normal, 3);
        sViewsWithIds.put(R.id.close_btn, 4);
        sViewsWithIds.put(R.id.picture_ll, 5);
        sViewsWithIds.put(R.id.picture, 6);
        sViewsWithIds.put(R.id.picture_close, 7);
        sViewsWithIds.put(R.id.birthday_ll, 8);
        sViewsWithIds.put(R.id.birthday_top, 9);
        sViewsWithIds.put(R.id.birthday_content, 10);
        sViewsWithIds.put(R.id.birthday_close, 11);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public DialogMsgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once to fill the 12-slot array, and the private constructor then
        // casts each slot, so a layout whose view types differ from these casts fails here with
        // ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogMsgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange returns false. Id-mapped slots follow the superclass's parameter order
        // rather than slot order: slot 11 comes first and slot 4 is the Button.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The tag is cleared once the view is captured in its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it from the
        // view later.
        setRootTag(root);
        // Makes the first executeBindings pass write the text even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones starting value or a pending 0x1.
                // The 0x2 alone still passes the 0x3 mask and forces a full rebind.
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
        // 3 is the id of the "model" variable
        if (3 == variableId) {
            setModel((meta.uemapp.gfy.model.MsgModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable meta.uemapp.gfy.model.MsgModel Model) {
        // The field is written before the dirty bit is set, so the rebind that the bit triggers
        // reads the new model; a null model binds a null title.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable id 3 changed, then schedules
        // executeBindings.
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
        // Reading and clearing the flags together under the lock means a setModel that runs during
        // this pass sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelMessageTitle = null;
        android.text.Spanned modelContentModelContentFromHtmlJavaLangStringIntN0 = null;
        meta.uemapp.gfy.model.MsgModel model = mModel;
        java.lang.String modelContent = null;

        // 0x3 covers both flags: after setModel the flags are 0x1, after invalidateAll they are
        // 0x2, and either gives a nonzero result.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.messageTitle
                    modelMessageTitle = model.getMessageTitle();
                    // read model.content
                    modelContent = model.getContent();
                }


                // read android.text.Html.fromHtml(model.content)
                modelContentModelContentFromHtmlJavaLangStringIntN0 = android.text.Html.fromHtml(modelContent);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The title goes to slot 1's TextView and the rendered content to slot 2's.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelMessageTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelContentModelContentFromHtmlJavaLangStringIntN0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
