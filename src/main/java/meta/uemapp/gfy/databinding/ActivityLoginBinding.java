/*
 * Holds typed references to the views of activity_login and to a LoginViewModel variable, and
 * offers static inflate and bind calls that all reach the data-binding library with the layout id
 * fixed to activity_login. The concrete subclass receives the views found in the inflated tree,
 * passes them to this constructor, and applies the view model when a binding pass runs. Callers
 * get an instance from inflate, or from bind on an already inflated root, and then call
 * setViewModel.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.viewmodel.LoginViewModel;

/**
 * Abstract base for the activity_login layout. loginTop and otherLogin are the bindings of the two
 * included layouts; every other field is a view of this layout.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText codeEt;

  @NonNull
  public final LinearLayout codeLl;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final LinearLayout featureLl;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final LoginTopBinding loginTop;

  @NonNull
  public final LoginOtherTypeBinding otherLogin;

  @NonNull
  public final EditText phone;

  @NonNull
  public final CheckBox privacyChk;

  @NonNull
  public final RelativeLayout privacyChkRl;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final EditText pwdEt;

  @NonNull
  public final LinearLayout pwdLl;

  @NonNull
  public final Button pwdTab;

  @NonNull
  public final Button smsTab;

  /**
   * Written by the subclass's setViewModel, which also marks the login-mode views dirty.
   */
  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * _localFieldCount goes to the library so it can size its table of observable fields the
   * subclass may watch; each view argument is stored as given, and the final fields never change
   * afterward.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText codeEt, LinearLayout codeLl, TextView codeText, LinearLayout featureLl,
      Button loginBtn, LoginTopBinding loginTop, LoginOtherTypeBinding otherLogin, EditText phone,
      CheckBox privacyChk, RelativeLayout privacyChkRl, TextView privacyTv, EditText pwdEt,
      LinearLayout pwdLl, Button pwdTab, Button smsTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeEt = codeEt;
    this.codeLl = codeLl;
    this.codeText = codeText;
    this.featureLl = featureLl;
    this.loginBtn = loginBtn;
    this.loginTop = loginTop;
    this.otherLogin = otherLogin;
    this.phone = phone;
    this.privacyChk = privacyChk;
    this.privacyChkRl = privacyChkRl;
    this.privacyTv = privacyTv;
    this.pwdEt = pwdEt;
    this.pwdLl = pwdLl;
    this.pwdTab = pwdTab;
    this.smsTab = smsTab;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  /**
   * Null until a model has been set through setViewModel.
   */
  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only lends its layout parameters to the inflated tree; with
   * true, the tree is also added to root.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  /**
   * With no parent, layout_ attributes on the layout's root element are not applied, so the caller
   * sizes the view when it adds it.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from activity_login; the cast holds because the
   * library lookup is keyed on that layout id.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
