/*
 * Exposes the views of the dialog_change_weak_pwd layout as public final fields: a change-password
 * button, a confirm button, two checkboxes, the new-password text and its container. Every inflate
 * overload ends in inflateInternal with that layout id, filling in the default component when none
 * is given. Each bind overload casts the base bind result for the same layout. Callers wire
 * listeners and text through these fields directly.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import meta.uemapp.gfy.R;

public abstract class DialogChangeWeakPwdBinding extends ViewDataBinding {
  @NonNull
  public final Button changePwdBtn;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final CheckBox disableChk;

  @NonNull
  public final CheckBox generateChk;

  @NonNull
  public final TextView newPwd;

  @NonNull
  public final LinearLayout newPwdRoot;

  /**
   * changePwdBtn and confirmBtn share a type, as do disableChk and generateChk, so a caller that
   * swaps two of them still compiles but binds the wrong view.
   */
  protected DialogChangeWeakPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button changePwdBtn, Button confirmBtn, CheckBox disableChk, CheckBox generateChk,
      TextView newPwd, LinearLayout newPwdRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changePwdBtn = changePwdBtn;
    this.confirmBtn = confirmBtn;
    this.disableChk = disableChk;
    this.generateChk = generateChk;
    this.newPwd = newPwd;
    this.newPwdRoot = newPwdRoot;
  }

  @NonNull
  public static DialogChangeWeakPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through unchanged, so with true the root must be a non-null
    // ViewGroup.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChangeWeakPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogChangeWeakPwdBinding>inflateInternal(inflater, R.layout.dialog_change_weak_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static DialogChangeWeakPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChangeWeakPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogChangeWeakPwdBinding>inflateInternal(inflater, R.layout.dialog_change_weak_pwd, null, false, component);
  }

  public static DialogChangeWeakPwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogChangeWeakPwdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a dialog_change_weak_pwd layout.
    return (DialogChangeWeakPwdBinding)bind(component, view, R.layout.dialog_change_weak_pwd);
  }
}
