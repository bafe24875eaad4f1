/*
 * Declares the data binding for the item_normal_company layout, holding the chk CheckBox, the
 * companyChk LinearLayout and a bindable NormalCompanyInfo. The inflate and bind factories all
 * pass R.layout.item_normal_company to ViewDataBinding and return the binding built for that
 * layout. The abstract setInfo is supplied by the concrete subclass, which stores mInfo and
 * schedules a rebind.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.model.NormalCompanyInfo;

/**
 * Data binding for item_normal_company, one row for a company offered by NormalCompanyDialog. The name text is bound from the info
 * variable; chk and companyChk are driven by the adapter.
 */
public abstract class ItemNormalCompanyBinding extends ViewDataBinding {
  /**
   * Final and non-null; the subclass passes the view from index 3 of its bindings array.
   */
  @NonNull
  public final CheckBox chk;

  /**
   * Comes from index 2 of the subclass's bindings array.
   */
  @NonNull
  public final LinearLayout companyChk;

  /**
   * Announced under property id 2 by setInfo in the concrete binding.
   */
  @Bindable
  protected NormalCompanyInfo mInfo;

  /**
   * _localFieldCount counts watched observable fields; the subclass passes 0.
   */
  protected ItemNormalCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox chk, LinearLayout companyChk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chk = chk;
    this.companyChk = companyChk;
  }

  /**
   * A null info is accepted; the concrete binding then clears the company name text on its next
   * pass.
   */
  public abstract void setInfo(@Nullable NormalCompanyInfo info);

  @Nullable
  public NormalCompanyInfo getInfo() {
    return mInfo;
  }

  /**
   * Delegates with DataBindingUtil's default component. With attachToRoot true the row is added to
   * root; with false root only supplies layout parameters.
   */
  @NonNull
  public static ItemNormalCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNormalCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNormalCompanyBinding>inflateInternal(inflater, R.layout.item_normal_company, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNormalCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so no container supplies layout parameters for the root element.
   */
  @NonNull
  @Deprecated
  public static ItemNormalCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemNormalCompanyBinding>inflateInternal(inflater, R.layout.item_normal_company, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_normal_company, using the default component.
   */
  @NonNull
  public static ItemNormalCompanyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNormalCompanyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemNormalCompanyBinding)bind(component, view, R.layout.item_normal_company);
  }
}
