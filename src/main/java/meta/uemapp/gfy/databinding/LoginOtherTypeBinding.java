/*
 * Exposes the otherLogin LinearLayout and the wxLogin ImageView of the login_other_type layout.
 * Instances come either from inflating that layout or from binding a view already inflated from
 * it. Each factory without a component argument fills in DataBindingUtil's default component and
 * forwards to its deprecated overload, which does the work through ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import meta.uemapp.gfy.R;

public abstract class LoginOtherTypeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout otherLogin;

  @NonNull
  public final ImageView wxLogin;

  protected LoginOtherTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout otherLogin, ImageView wxLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.otherLogin = otherLogin;
    this.wxLogin = wxLogin;
  }

  @NonNull
  public static LoginOtherTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginOtherTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginOtherTypeBinding>inflateInternal(inflater, R.layout.login_other_type, root, attachToRoot, component);
  }

  @NonNull
  public static LoginOtherTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent supplies the root's layout
    // parameters and the caller must add the view to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginOtherTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoginOtherTypeBinding>inflateInternal(inflater, R.layout.login_other_type, null, false, component);
  }

  public static LoginOtherTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginOtherTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view from login_other_type; the base binding returned is cast to this
    // type.
    return (LoginOtherTypeBinding)bind(component, view, R.layout.login_other_type);
  }
}
