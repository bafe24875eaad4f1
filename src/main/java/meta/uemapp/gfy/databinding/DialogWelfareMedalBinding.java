/*
 * Abstract data-binding base for the welfare medal dialog. It exposes amount, date and userName
 * text views, close and medalBg images, a medalBtn button and a plain View field named view. It
 * also holds a bindable WelfareMedalModel.MedalInfo. Every inflate and bind overload goes through
 * ViewDataBinding with R.layout.dialog_welfare_medal, defaulting the component to
 * DataBindingUtil.getDefaultComponent(). Subclasses must implement setModel to store the model.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.model.WelfareMedalModel;

public abstract class DialogWelfareMedalBinding extends ViewDataBinding {
  @NonNull
  public final TextView amount;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView medalBg;

  @NonNull
  public final Button medalBtn;

  @NonNull
  public final TextView userName;

  /**
   * Typed only as View, so callers get no widget-specific methods through it.
   */
  @NonNull
  public final View view;

  /**
   * Stays null until setModel stores a value, and getModel returns it as is.
   */
  @Bindable
  protected WelfareMedalModel.MedalInfo mModel;

  /**
   * The local field count goes to ViewDataBinding, and the views are stored in parameter order.
   */
  protected DialogWelfareMedalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amount, ImageView close, TextView date, ImageView medalBg, Button medalBtn,
      TextView userName, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.close = close;
    this.date = date;
    this.medalBg = medalBg;
    this.medalBtn = medalBtn;
    this.userName = userName;
    this.view = view;
  }

  /**
   * An implementation is expected to store the model and schedule a rebind, as setModel does in
   * DialogUpgradeBindingImpl.
   */
  public abstract void setModel(@Nullable WelfareMedalModel.MedalInfo model);

  @Nullable
  public WelfareMedalModel.MedalInfo getModel() {
    return mModel;
  }

  @NonNull
  public static DialogWelfareMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root with attachToRoot false yields an unattached tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWelfareMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogWelfareMedalBinding>inflateInternal(inflater, R.layout.dialog_welfare_medal, root, attachToRoot, component);
  }

  @NonNull
  public static DialogWelfareMedalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWelfareMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a parent and unattached.
    return ViewDataBinding.<DialogWelfareMedalBinding>inflateInternal(inflater, R.layout.dialog_welfare_medal, null, false, component);
  }

  @NonNull
  public static DialogWelfareMedalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWelfareMedalBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view came from dialog_welfare_medal.
    return (DialogWelfareMedalBinding)bind(component, view, R.layout.dialog_welfare_medal);
  }
}
