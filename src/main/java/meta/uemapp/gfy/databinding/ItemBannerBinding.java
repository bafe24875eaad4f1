/*
 * View binding for item_banner: a LinearLayout root holding an image view and two text views.
 * inflate builds the tree and hands it to bind. bind checks the three children in a fixed order
 * and throws as soon as one is missing.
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

public final class ItemBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bannerIv;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  private ItemBannerBinding(@NonNull LinearLayout rootView, @NonNull ImageView bannerIv,
      @NonNull TextView content, @NonNull TextView title) {
    this.rootView = rootView;
    this.bannerIv = bannerIv;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the item root. addView then
    // attaches it if the caller asked for that.
    View root = inflater.inflate(R.layout.item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so on failure it holds the ID that was not found.
    int id;
    // Lookups run in the order banner_iv, content, title. For example, if banner_iv exists but
    // content does not, id equals R.id.content when the break fires, and the message names
    // content.
    missingId: {
      id = R.id.banner_iv;
      ImageView bannerIv = (ImageView) rootView.findViewById(id);
      if (bannerIv == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = (TextView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root must be a LinearLayout for the
      // cast to work.
      return new ItemBannerBinding((LinearLayout) rootView, bannerIv, content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built from the resource name of the ID held in id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
