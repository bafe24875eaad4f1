/*
 * Wraps the login_top layout's two ImageViews, image and mask, in a binding object created by
 * inflating the layout or by binding an already inflated view. Every overload without a component
 * argument passes DataBindingUtil's default component on to its deprecated counterpart. The
 * inflate and bind logic therefore lives in ViewDataBinding's inflateInternal and bind.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import meta.uemapp.gfy.R;

public abstract class LoginTopBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView mask;

  protected LoginTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, ImageView mask) {
    // The local field count goes to the base class unchanged; image and mask are the views the
    // subclass passes in.
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.mask = mask;
  }

  @NonNull
  public static LoginTopBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginTopBinding>inflateInternal(inflater, R.layout.login_top, root, attachToRoot, component);
  }

  @NonNull
  public static LoginTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and attachToRoot false, so the caller is responsible for adding the returned
    // root view to a container.
    return ViewDataBinding.<LoginTopBinding>inflateInternal(inflater, R.layout.login_top, null, false, component);
  }

  public static LoginTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginTopBinding bind(@NonNull View view, @Nullable Object component) {
    return (LoginTopBinding)bind(component, view, R.layout.login_top);
  }
}
