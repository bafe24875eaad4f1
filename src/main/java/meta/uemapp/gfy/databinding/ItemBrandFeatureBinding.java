/*
 * View binding for item_brand_feature, whose layout root is itself a RecyclerView, so there are no
 * child views to look up. inflate builds the tree and bind wraps the root after a null check.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.gfy.R;

public final class ItemBrandFeatureBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private ItemBrandFeatureBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrandFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrandFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the RecyclerView root, not the parent.
    View root = inflater.inflate(R.layout.item_brand_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrandFeatureBinding bind(@NonNull View rootView) {
    // The only validation, since there are no children to find. A null view fails here with the
    // message "rootView" rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a RecyclerView.
    return new ItemBrandFeatureBinding((RecyclerView) rootView);
  }
}
