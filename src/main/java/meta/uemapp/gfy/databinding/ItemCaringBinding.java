/*
 * Holds references to the image and text views of item_caring, together with a bindable model of
 * type HomeConfigModel.HomeConfigInfo. Static factories either inflate the layout or attach to a
 * view already inflated from it, and ViewDataBinding creates the concrete subclass. The model is
 * written through the subclass's setModel and read back through getModel.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.model.HomeConfigModel;

public abstract class ItemCaringBinding extends ViewDataBinding {
  @NonNull
  public final ImageView caringIv;

  @NonNull
  public final TextView caringTv;

  @Bindable
  protected HomeConfigModel.HomeConfigInfo mModel;

  /**
   * Receives views the subclass has already looked up; _localFieldCount is passed straight through
   * to ViewDataBinding.
   */
  protected ItemCaringBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView caringIv, TextView caringTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caringIv = caringIv;
    this.caringTv = caringTv;
  }

  /**
   * Implemented by the concrete subclass, which decides whether setting the model triggers a
   * rebind.
   */
  public abstract void setModel(@Nullable HomeConfigModel.HomeConfigInfo model);

  @Nullable
  public HomeConfigModel.HomeConfigInfo getModel() {
    // Returns whatever setModel stored last, or null if it was never called.
    return mModel;
  }

  @NonNull
  public static ItemCaringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent. With attachToRoot false, root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCaringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_caring and returns the matching binding object.
    return ViewDataBinding.<ItemCaringBinding>inflateInternal(inflater, R.layout.item_caring, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCaringBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view gets no container layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCaringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCaringBinding>inflateInternal(inflater, R.layout.item_caring, null, false, component);
  }

  public static ItemCaringBinding bind(@NonNull View view) {
    // Wraps a view already inflated from item_caring instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCaringBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns ViewDataBinding, so the cast narrows it to this type.
    return (ItemCaringBinding)bind(component, view, R.layout.item_caring);
  }
}
