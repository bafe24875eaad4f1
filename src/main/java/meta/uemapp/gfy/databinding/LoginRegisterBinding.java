/*
 * Gives typed access to the register TextView of the login_register layout, built either by
 * inflating that layout or by binding a view already inflated from it. The short inflate and bind
 * forms pass DataBindingUtil's default component to the deprecated forms. Those forms call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.login_register.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import meta.uemapp.gfy.R;

public abstract class LoginRegisterBinding extends ViewDataBinding {
  @NonNull
  public final TextView register;

  protected LoginRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView register) {
    super(_bindingComponent, _root, _localFieldCount);
    this.register = register;
  }

  /**
   * The parent is required here, while the four-argument form also accepts null; attachToRoot
   * decides whether the inflated view is added to root.
   */
  @NonNull
  public static LoginRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginRegisterBinding>inflateInternal(inflater, R.layout.login_register, root, attachToRoot, component);
  }

  @NonNull
  public static LoginRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoginRegisterBinding>inflateInternal(inflater, R.layout.login_register, null, false, component);
  }

  public static LoginRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // Forwards the component, view and layout id to the base class's bind and casts the result to
    // this type.
    return (LoginRegisterBinding)bind(component, view, R.layout.login_register);
  }
}
