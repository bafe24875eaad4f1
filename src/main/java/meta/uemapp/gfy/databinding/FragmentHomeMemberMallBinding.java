/*
 * Holds typed references to four views in the fragment_home_member_mall layout, whose root is a
 * ConsecutiveScrollerLayout. inflate builds the view tree and passes it to bind. bind looks up
 * each view by id in a fixed order and either builds the holder or throws, naming the first id
 * that was not found.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.view.consecutivescroller.ConsecutiveScrollerLayout;
import meta.uemapp.gfy.view.consecutivescroller.ConsecutiveViewPager2;

public final class FragmentHomeMemberMallBinding implements ViewBinding {
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  @NonNull
  public final ImageView downImage;

  @NonNull
  public final LinearLayout downRoot;

  @NonNull
  public final TabLayout tl;

  @NonNull
  public final ConsecutiveViewPager2 vp;

  private FragmentHomeMemberMallBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull ImageView downImage, @NonNull LinearLayout downRoot, @NonNull TabLayout tl,
      @NonNull ConsecutiveViewPager2 vp) {
    this.rootView = rootView;
    this.downImage = downImage;
    this.downRoot = downRoot;
    this.tl = tl;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeMemberMallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeMemberMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root itself. It is attached by
    // hand below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_member_mall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeMemberMallBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup can be reported by name
    int id;
    missingId: {
      id = R.id.down_image;
      ImageView downImage = rootView.findViewById(id);
      if (downImage == null) {
        break missingId;
      }

      id = R.id.down_root;
      LinearLayout downRoot = rootView.findViewById(id);
      if (downRoot == null) {
        break missingId;
      }

      id = R.id.tl;
      TabLayout tl = rootView.findViewById(id);
      if (tl == null) {
        break missingId;
      }

      id = R.id.vp;
      ConsecutiveViewPager2 vp = rootView.findViewById(id);
      if (vp == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's ConsecutiveScrollerLayout; any other root type
      // throws ClassCastException here.
      return new FragmentHomeMemberMallBinding((ConsecutiveScrollerLayout) rootView, downImage,
          downRoot, tl, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields a "package:type/name" string, so the message names the missing view's
    // id rather than its number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
