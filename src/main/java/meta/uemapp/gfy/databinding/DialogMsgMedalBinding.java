/*
 * Declares the binding type for the dialog_msg_medal layout. It exposes the close icon, medal
 * background, button and user-name views as final fields and holds a MsgMedalInfo model that a
 * subclass binds through setModel. Static inflate and bind methods create instances, either by
 * inflating the layout or by wrapping an already inflated view. The overloads without a component
 * argument supply DataBindingUtil's default component and delegate to the overloads that take one.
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
import meta.uemapp.gfy.model.MsgMedalModel;

public abstract class DialogMsgMedalBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView medalBg;

  @NonNull
  public final Button medalBtn;

  @NonNull
  public final TextView userName;

  @Bindable
  protected MsgMedalModel.MsgMedalInfo mModel;

  protected DialogMsgMedalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, ImageView medalBg, Button medalBtn, TextView userName) {
    // _localFieldCount tells the base class how many observable fields to track; the views are
    // stored after the base is set up.
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.medalBg = medalBg;
    this.medalBtn = medalBtn;
    this.userName = userName;
  }

  /**
   * DialogMsgMedalBindingImpl stores the model, marks it dirty and requests a rebind.
   */
  public abstract void setModel(@Nullable MsgMedalModel.MsgMedalInfo Model);

  @Nullable
  public MsgMedalModel.MsgMedalInfo getModel() {
    return mModel;
  }

  @NonNull
  public static DialogMsgMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root is used for layout params and, when attachToRoot is true, receives the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMsgMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through data binding and returns the binding created for
    // its root.
    return ViewDataBinding.<DialogMsgMedalBinding>inflateInternal(inflater, R.layout.dialog_msg_medal, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMsgMedalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMsgMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogMsgMedalBinding>inflateInternal(inflater, R.layout.dialog_msg_medal, null, false, component);
  }

  @NonNull
  public static DialogMsgMedalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMsgMedalBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view under the dialog_msg_medal layout id; the cast
    // expects view to come from that layout.
    return (DialogMsgMedalBinding)bind(component, view, R.layout.dialog_msg_medal);
  }
}
