/*
 * Wraps a RelativeLayout inflated from item_tab and holds its four child views as final fields.
 * inflate always goes through bind, which looks up each child by id in a fixed order and throws on
 * the first one that is absent, naming it. On success the root is cast and every field is set once
 * in the constructor.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.gfy.R;

/**
 * View binding for item_tab, the content of one MyTabView: a bundled image or a font icon, the tab
 * text and a red dot.
 */
public final class ItemTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemIcon;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final View redDot;

  private ItemTabBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemIcon,
      @NonNull ImageView itemImage, @NonNull TextView itemText, @NonNull View redDot) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
    this.itemImage = itemImage;
    this.itemText = itemText;
    this.redDot = redDot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so the parent's layout params still apply.
    View root = inflater.inflate(R.layout.item_tab, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return, and id still holds the id
    // that failed.
    missingId: {
      id = R.id.item_icon;
      TextView itemIcon = rootView.findViewById(id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = rootView.findViewById(id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.red_dot;
      View redDot = rootView.findViewById(id);
      if (redDot == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ItemTabBinding((RelativeLayout) rootView, itemIcon, itemImage, itemText, redDot);
    }
    // Example: if item_text is missing, id is R.id.item_text and the message ends with that id's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
