/*
 * Concrete binding for the login screen. It switches between the password form and the SMS-code
 * form from the view model's isPwdLogin LiveData. mapBindings fills an 18-slot array from the id
 * table and two included layouts, and the constructor passes those slots to the base class fields.
 * Changes reach executeBindings as bits in mDirtyFlags: 0x1 and 0x2 come from the two included
 * bindings, 0x4 from isPwdLogin, 0x8 from setViewModel and 0x10 from invalidateAll.
 * executeBindings recomputes the form state only when one of 0x4, 0x8 or 0x10 is set. It then
 * always runs the two included bindings. Lifecycle owner, invalidation and pending checks are
 * passed on to both children.
 */
package meta.uemapp.gfy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import meta.uemapp.gfy.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot layout: 0 is the ScrollView root, 1 to 5 are views mapped by tag, 6 and 7 hold the
        // included bindings, and 8 to 17 hold the id-mapped views.
        sIncludes = new IncludedLayouts(18);
        // login_top is included inside the view in slot 1, and its binding lands in slot 6.
        // login_other_type is included inside slot 5, and its binding lands in slot 7.
        sIncludes.setIncludes(1,
            new String[] {"login_top"},
            new int[] {6},
            new int[] {R.layout.login_top});
        sIncludes.setIncludes(5,
            new String[] {"login_other_type"},
            new int[] {7},
            new int[] {R.layout.login_other_type});
        // Ids take slots 8 to 17, after the two include slots, so no slot is shared.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sms_tab, 8);
        sViewsWithIds.put(R.id.pwd_tab, 9);
        sViewsWithIds.put(R.id.pwd_et, 10);
        sViewsWithIds.put(R.id.code_et, 11);
        sViewsWithIds.put(R.id.code_text, 12);
        sViewsWithIds.put(R.id.privacy_chk_rl, 13);
        sViewsWithIds.put(R.id.privacy_chk, 14);
        sViewsWithIds.put(R.id.privacy_tv, 15);
        sViewsWithIds.put(R.id.login_btn, 16);
        sViewsWithIds.put(R.id.feature_ll, 17);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView5;

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 matches the slot count given to IncludedLayouts, so every index used in the
        // constructor is in range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 local fields match the three cases in onFieldChange: 0 for otherLogin, 1 for
        // loginTop and 2 for isPwdLogin.
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[11]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.Button) bindings[16]
            , (meta.uemapp.gfy.databinding.LoginTopBinding) bindings[6]
            , (meta.uemapp.gfy.databinding.LoginOtherTypeBinding) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.EditText) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[8]
            );
        // Views matched by tag in the layout have that tag cleared once they are mapped.
        this.codeLl.setTag(null);
        // Registering the included binding as contained makes its rebind requests go through this
        // binding.
        setContainedBinding(this.loginTop);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        setContainedBinding(this.otherLogin);
        this.phone.setTag(null);
        this.pwdLl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of the 0x1c mask, so the next executeBindings recomputes the hint
                // and visibilities even if nothing else changed.
                mDirtyFlags = 0x10L;
        }
        // The children are invalidated too, because executeBindings runs them on every pass.
        loginTop.invalidateAll();
        otherLogin.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The binding counts as pending if its own flags are set or either included binding has
        // work waiting.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loginTop.hasPendingBindings()) {
            return true;
        }
        if (otherLogin.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (5 == variableId) {
            setViewModel((meta.uemapp.gfy.viewmodel.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable meta.uemapp.gfy.viewmodel.LoginViewModel ViewModel) {
        // Setting bit 0x8 makes the next pass read isPwdLogin from the new model.
        // notifyPropertyChanged(5) informs observers of this binding, and requestRebind schedules
        // that pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included bindings get the same owner, so any LiveData they observe follows the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        loginTop.setLifecycleOwner(lifecycleOwner);
        otherLogin.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each localFieldId is the slot an observable was registered in. Slot 2 is registered by
        // updateLiveDataRegistration inside executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeOtherLogin((meta.uemapp.gfy.databinding.LoginOtherTypeBinding) object, fieldId);
            case 1 :
                return onChangeLoginTop((meta.uemapp.gfy.databinding.LoginTopBinding) object, fieldId);
            case 2 :
                return onChangeViewModelIsPwdLogin((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOtherLogin(meta.uemapp.gfy.databinding.LoginOtherTypeBinding OtherLogin, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the binding dirty. Any other id returns false, and no rebind is
            // requested.
            case 0: {
                synchronized(this) {
                        // Bit 0x1 is outside the 0x1c mask, so this change does not recompute the
                        // form. The child still updates through executeBindingsOn.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLoginTop(meta.uemapp.gfy.databinding.LoginTopBinding LoginTop, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x2 is outside the 0x1c mask as well, so only the loginTop child is
                        // affected on the next pass.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIsPwdLogin(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsPwdLogin, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x4 is inside the 0x1c mask, so a new isPwdLogin value updates the
                        // hint and both visibilities.
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. A change arriving during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelIsPwdLoginLoginAccountHintLoginPhoneHint = null;
        meta.uemapp.gfy.viewmodel.LoginViewModel viewModel = mViewModel;
        int viewModelIsPwdLoginViewVISIBLEViewINVISIBLE = 0;
        int viewModelIsPwdLoginViewINVISIBLEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsPwdLogin = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsPwdLogin = false;
        java.lang.Boolean viewModelIsPwdLoginGetValue = null;

        // 0x1c is 0x4, 0x8 and 0x10 combined. For example, a dirty value of 0x8 after setViewModel
        // gives 0x8 & 0x1c = 0x8, so the form is recomputed. A dirty value of 0x2 from loginTop
        // gives 0, so only the children run.
        if ((dirtyFlags & 0x1cL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.isPwdLogin()
                        viewModelIsPwdLogin = viewModel.isPwdLogin();
                    }
                    // Slot 2 now observes the current model's LiveData, replacing any earlier one.
                    // A null model leaves slot 2 with nothing observed.
                    updateLiveDataRegistration(2, viewModelIsPwdLogin);


                    if (viewModelIsPwdLogin != null) {
                        // read viewModel.isPwdLogin().getValue()
                        viewModelIsPwdLoginGetValue = viewModelIsPwdLogin.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPwdLogin().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsPwdLogin = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPwdLoginGetValue);
            if((dirtyFlags & 0x1cL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPwdLogin) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                }
            }


                    // read safeUnbox(viewModel.isPwdLogin().getValue()) ? R.string.login_account_hint : R.string.login_phone_hint
                    viewModelIsPwdLoginLoginAccountHintLoginPhoneHint = phone.getResources().getString(((androidxDatabindingViewDataBindingSafeUnboxViewModelIsPwdLogin) ? (R.string.login_account_hint) : (R.string.login_phone_hint)));
                        // read safeUnbox(viewModel.isPwdLogin().getValue()) ? View.INVISIBLE : View.VISIBLE
                        viewModelIsPwdLoginViewINVISIBLEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsPwdLogin) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                        // read safeUnbox(viewModel.isPwdLogin().getValue()) ? View.VISIBLE : View.INVISIBLE
                        viewModelIsPwdLoginViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsPwdLogin) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }

        // Views are updated under the same mask as the computation, so they never receive the
        // default values set before it.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.codeLl.setVisibility(viewModelIsPwdLoginViewINVISIBLEViewVISIBLE);
            this.phone.setHint(viewModelIsPwdLoginLoginAccountHintLoginPhoneHint);
            this.pwdLl.setVisibility(viewModelIsPwdLoginViewVISIBLEViewINVISIBLE);
        }
        // The children run on every pass, and their own dirty flags decide whether they do any
        // work.
        executeBindingsOn(loginTop);
        executeBindingsOn(otherLogin);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
