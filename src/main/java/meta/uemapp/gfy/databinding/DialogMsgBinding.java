/*
 * Exposes nine views of the dialog_msg layout as public final fields and holds a bindable
 * MsgModel. The views fall into three groups by name prefix: the birthday group (close icon,
 * content text, container, top image), the normal container with its close button, and the picture
 * group (image, close icon, container). setModel is abstract and left to a subclass; getModel
 * returns what was stored. Every inflate overload ends in inflateInternal with the dialog_msg
 * layout, and each bind overload casts the base bind result for that layout.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.model.MsgModel;

public abstract class DialogMsgBinding extends ViewDataBinding {
  @NonNull
  public final ImageView birthdayClose;

  @NonNull
  public final TextView birthdayContent;

  @NonNull
  public final LinearLayout birthdayLl;

  @NonNull
  public final ImageView birthdayTop;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final LinearLayout normal;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final ImageView pictureClose;

  @NonNull
  public final RelativeLayout pictureLl;

  @Bindable
  protected MsgModel mModel;

  /**
   * Five ImageViews and two LinearLayouts share types among the parameters, so a swapped argument
   * still compiles but binds the wrong view.
   */
  protected DialogMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView birthdayClose, TextView birthdayContent, LinearLayout birthdayLl,
      ImageView birthdayTop, Button closeBtn, LinearLayout normal, ImageView picture,
      ImageView pictureClose, RelativeLayout pictureLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.birthdayClose = birthdayClose;
    this.birthdayContent = birthdayContent;
    this.birthdayLl = birthdayLl;
    this.birthdayTop = birthdayTop;
    this.closeBtn = closeBtn;
    this.normal = normal;
    this.picture = picture;
    this.pictureClose = pictureClose;
    this.pictureLl = pictureLl;
  }

  /**
   * Implementations must write mModel, because getModel reads only that field.
   */
  public abstract void setModel(@Nullable MsgModel model);

  @Nullable
  public MsgModel getModel() {
    return mModel;
  }

  @NonNull
  public static DialogMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through unchanged, so with true the root must be a non-null
    // ViewGroup.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMsgBinding>inflateInternal(inflater, R.layout.dialog_msg, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogMsgBinding>inflateInternal(inflater, R.layout.dialog_msg, null, false, component);
  }

  public static DialogMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMsgBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a dialog_msg layout.
    return (DialogMsgBinding)bind(component, view, R.layout.dialog_msg);
  }
}
