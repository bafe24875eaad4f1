/*
 * Declares the data-binding base class for the activity_change_pwd layout. It exposes twelve views
 * as final fields and holds a ChangePwdViewModel variable. Its static factories build the binding
 * through ViewDataBinding.inflateInternal or ViewDataBinding.bind, and these create the concrete
 * binding registered for this layout id. Overloads without a component argument pass
 * DataBindingUtil's default component. Concrete subclasses supply setViewModel and decide whether
 * the model affects the views.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.viewmodel.ChangePwdViewModel;

public abstract class ActivityChangePwdBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final Button changePwdBtn;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final LinearLayout codeLl;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final EditText phone;

  @NonNull
  public final LinearLayout phoneLl;

  @NonNull
  public final LinearLayout phoneTitle;

  @NonNull
  public final EditText pwdAgainEt;

  @NonNull
  public final LinearLayout pwdAgainLl;

  @NonNull
  public final EditText pwdEt;

  @NonNull
  public final LinearLayout pwdLl;

  /**
   * The model is null until a subclass setter stores it, and getViewModel returns it unchanged.
   */
  @Bindable
  protected ChangePwdViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass tracks. The view
   * arguments are stored in the same order they are passed.
   */
  protected ActivityChangePwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, Button changePwdBtn, EditText codeEt, LinearLayout codeLl,
      TextView codeText, EditText phone, LinearLayout phoneLl, LinearLayout phoneTitle,
      EditText pwdAgainEt, LinearLayout pwdAgainLl, EditText pwdEt, LinearLayout pwdLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.changePwdBtn = changePwdBtn;
    this.codeEt = codeEt;
    this.codeLl = codeLl;
    this.codeText = codeText;
    this.phone = phone;
    this.phoneLl = phoneLl;
    this.phoneTitle = phoneTitle;
    this.pwdAgainEt = pwdAgainEt;
    this.pwdAgainLl = pwdAgainLl;
    this.pwdEt = pwdEt;
    this.pwdLl = pwdLl;
  }

  /**
   * Each subclass decides whether setting the model marks the binding dirty.
   */
  public abstract void setViewModel(@Nullable ChangePwdViewModel viewModel);

  @Nullable
  public ChangePwdViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing DataBindingUtil's default component lets inflation use whatever component was set
    // app-wide, or none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater's meaning, and the result is the binding, not
    // the view.
    return ViewDataBinding.<ActivityChangePwdBinding>inflateInternal(inflater, R.layout.activity_change_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false attach flag give a detached tree, matching the single-argument
    // inflate.
    return ViewDataBinding.<ActivityChangePwdBinding>inflateInternal(inflater, R.layout.activity_change_pwd, null, false, component);
  }

  @NonNull
  public static ActivityChangePwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangePwdBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from activity_change_pwd. Otherwise the library finds no
    // binding for it.
    return (ActivityChangePwdBinding)bind(component, view, R.layout.activity_change_pwd);
  }
}
