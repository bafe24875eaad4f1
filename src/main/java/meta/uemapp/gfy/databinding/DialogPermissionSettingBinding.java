/*
 * Declares the binding type for the dialog_permission_setting layout, exposing agree and not-agree
 * Buttons plus title and content TextViews as final fields; it declares no model variable. Static
 * inflate methods build the layout through ViewDataBinding.inflateInternal, and bind wraps a view
 * that is already inflated. The overloads without a component argument supply DataBindingUtil's
 * default component and delegate to the overloads that take one.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import meta.uemapp.gfy.R;

public abstract class DialogPermissionSettingBinding extends ViewDataBinding {
  @NonNull
  public final Button agree;

  @NonNull
  public final Button notAgree;

  @NonNull
  public final TextView permissionContent;

  @NonNull
  public final TextView permissionTitle;

  protected DialogPermissionSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button agree, Button notAgree, TextView permissionContent,
      TextView permissionTitle) {
    // _localFieldCount tells the base class how many observable fields to track; the four views
    // are stored after that.
    super(_bindingComponent, _root, _localFieldCount);
    this.agree = agree;
    this.notAgree = notAgree;
    this.permissionContent = permissionContent;
    this.permissionTitle = permissionTitle;
  }

  @NonNull
  public static DialogPermissionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params and, when attachToRoot is true, receives the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPermissionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.dialog_permission_setting through data binding and returns the binding
    // created for its root.
    return ViewDataBinding.<DialogPermissionSettingBinding>inflateInternal(inflater, R.layout.dialog_permission_setting, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPermissionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPermissionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach leave the new view detached, with no layout params from a
    // container.
    return ViewDataBinding.<DialogPermissionSettingBinding>inflateInternal(inflater, R.layout.dialog_permission_setting, null, false, component);
  }

  @NonNull
  public static DialogPermissionSettingBinding bind(@NonNull View view) {
    // Delegates with the default component so callers don't need to pass one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPermissionSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view under this layout id; the cast expects view to come
    // from dialog_permission_setting.
    return (DialogPermissionSettingBinding)bind(component, view, R.layout.dialog_permission_setting);
  }
}
