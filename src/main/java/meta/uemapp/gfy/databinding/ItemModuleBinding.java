/*
 * Finds the icon, name and count badge views of one module item by id and keeps them together with
 * the root LinearLayout, without variables or dirty flags. inflate always inflates item_module
 * with attach set to false, adds the root to parent itself when asked, and then passes the root to
 * bind. bind looks up each view in turn and throws NullPointerException naming the first id it
 * cannot find.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.gfy.R;

/**
 * View binding for item_module: module icon, name and the red count badge.
 */
public final class ItemModuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView redDot;

  @NonNull
  public final TextView tv;

  private ItemModuleBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv,
      @NonNull TextView redDot, @NonNull TextView tv) {
    this.rootView = rootView;
    this.iv = iv;
    this.redDot = redDot;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without
    // attaching, so bind always receives the layout root and never the parent.
    View root = inflater.inflate(R.layout.item_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModuleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.red_dot;
      TextView redDot = rootView.findViewById(id);
      if (redDot == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      // The cast assumes the root of item_module is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemModuleBinding((LinearLayout) rootView, iv, redDot, tv);
    }
    // This point is reached only by a break, while id still holds the missing view's id. For
    // example, if iv is found but the badge is not, id is R.id.red_dot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
