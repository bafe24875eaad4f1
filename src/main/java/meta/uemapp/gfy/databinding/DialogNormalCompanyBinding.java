/*
 * Declares the binding type for the dialog_normal_company layout, exposing its confirm TextView
 * and a RecyclerView as final fields; it declares no model variable. Static inflate methods create
 * the view tree through ViewDataBinding.inflateInternal, and bind wraps a view that already
 * exists. The overloads without a component argument supply DataBindingUtil's default component
 * and delegate to the overloads that take one.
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
import androidx.recyclerview.widget.RecyclerView;

import meta.uemapp.gfy.R;

public abstract class DialogNormalCompanyBinding extends ViewDataBinding {
  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final RecyclerView rv;

  protected DialogNormalCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView confirmBtn, RecyclerView rv) {
    // _localFieldCount tells the base class how many observable fields to track; the two views are
    // stored after that.
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmBtn = confirmBtn;
    this.rv = rv;
  }

  @NonNull
  public static DialogNormalCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params and, when attachToRoot is true, receives the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNormalCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.dialog_normal_company through data binding and returns the binding created
    // for its root.
    return ViewDataBinding.<DialogNormalCompanyBinding>inflateInternal(inflater, R.layout.dialog_normal_company, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNormalCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNormalCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach leave the new view detached, with no layout params from a
    // parent.
    return ViewDataBinding.<DialogNormalCompanyBinding>inflateInternal(inflater, R.layout.dialog_normal_company, null, false, component);
  }

  @NonNull
  public static DialogNormalCompanyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNormalCompanyBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view under this layout id; the cast expects view to come
    // from dialog_normal_company.
    return (DialogNormalCompanyBinding)bind(component, view, R.layout.dialog_normal_company);
  }
}
