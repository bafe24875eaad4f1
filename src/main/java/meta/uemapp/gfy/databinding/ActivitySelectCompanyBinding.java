/*
 * Declares typed handles for the company-selection views and a bindable view-model slot. Every
 * static inflate and bind call goes through the data-binding runtime, which returns an instance of
 * this type for the activity_select_company layout. The constructor only stores views that the
 * subclass has already located, and the subclass also implements setViewModel. The overloads
 * without a component argument fill in the default binding component and then delegate to the
 * deprecated ones.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.viewmodel.SelectCompanyViewModel;

/**
 * Abstract base for the activity_select_company layout: a search row, the company list and a
 * confirm button.
 */
public abstract class ActivitySelectCompanyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView search;

  @NonNull
  public final EditText searchEt;

  /**
   * Only the subclass's setter writes this field, and getViewModel reads it back, so it stays null
   * until a model is set.
   */
  @Bindable
  protected SelectCompanyViewModel mViewModel;

  /**
   * Receives views already found by the subclass. _localFieldCount is the number of observable
   * fields the binding watches.
   */
  protected ActivitySelectCompanyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, Button confirmBtn, RecyclerView rv, TextView search,
      EditText searchEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.confirmBtn = confirmBtn;
    this.rv = rv;
    this.search = search;
    this.searchEt = searchEt;
  }

  public abstract void setViewModel(@Nullable SelectCompanyViewModel viewModel);

  @Nullable
  public SelectCompanyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySelectCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A parent with attachToRoot false still lets the parent supply layout params for the inflated
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectCompanyBinding>inflateInternal(inflater, R.layout.activity_select_company, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, no container supplies layout params, so the root's layout size attributes
    // have nothing to apply to until the root is attached.
    return ViewDataBinding.<ActivitySelectCompanyBinding>inflateInternal(inflater, R.layout.activity_select_company, null, false, component);
  }

  @NonNull
  public static ActivitySelectCompanyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectCompanyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_select_company layout, because the cast assumes the
    // runtime returns a binding for that layout id.
    return (ActivitySelectCompanyBinding)bind(component, view, R.layout.activity_select_company);
  }
}
