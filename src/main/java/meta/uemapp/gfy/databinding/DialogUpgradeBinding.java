/*
 * Abstract data-binding base for the upgrade dialog. It exposes seven views: content, link,
 * notUpdate, progressBar, progressLl, update and version. It also holds a bindable UpdateModel.
 * Every inflate and bind overload resolves through ViewDataBinding with R.layout.dialog_upgrade,
 * defaulting the component to DataBindingUtil.getDefaultComponent(). Subclasses must implement
 * setModel, and DialogUpgradeBindingImpl does so by writing mModel and scheduling a rebind.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.model.UpdateModel;
import meta.uemapp.gfy.view.CustomProgressBar;

public abstract class DialogUpgradeBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  @NonNull
  public final TextView link;

  @NonNull
  public final TextView notUpdate;

  @NonNull
  public final CustomProgressBar progressBar;

  @NonNull
  public final LinearLayout progressLl;

  @NonNull
  public final TextView update;

  @NonNull
  public final TextView version;

  /**
   * Written by the subclass's setModel and read back by getModel and executeBindings. It stays
   * null until a model is set.
   */
  @Bindable
  protected UpdateModel mModel;

  /**
   * The view arguments arrive in the order the subclass passes them, which differs from their slot
   * order in the bindings array.
   */
  protected DialogUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView content, TextView link, TextView notUpdate, CustomProgressBar progressBar,
      LinearLayout progressLl, TextView update, TextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.link = link;
    this.notUpdate = notUpdate;
    this.progressBar = progressBar;
    this.progressLl = progressLl;
    this.update = update;
    this.version = version;
  }

  /**
   * The implementation must store the model and schedule a rebind so the version text and
   * notUpdate visibility follow it.
   */
  public abstract void setModel(@Nullable UpdateModel model);

  @Nullable
  public UpdateModel getModel() {
    // Returns the last model stored, or null if none has been set yet.
    return mModel;
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogUpgradeBinding>inflateInternal(inflater, R.layout.dialog_upgrade, root, attachToRoot, component);
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates unattached, with no parent.
    return ViewDataBinding.<DialogUpgradeBinding>inflateInternal(inflater, R.layout.dialog_upgrade, null, false, component);
  }

  @NonNull
  public static DialogUpgradeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogUpgradeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from dialog_upgrade.
    return (DialogUpgradeBinding)bind(component, view, R.layout.dialog_upgrade);
  }
}
