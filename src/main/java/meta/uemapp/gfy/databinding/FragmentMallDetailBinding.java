/*
 * Holds the goods RecyclerView from the fragment_mall_detail layout, whose root is a
 * ConsecutiveScrollerLayout. inflate builds the tree, attaching it to the parent only on request.
 * bind finds the list by id and throws with the id's resource name when it is absent.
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
import meta.uemapp.gfy.view.consecutivescroller.ConsecutiveScrollerLayout;

public final class FragmentMallDetailBinding implements ViewBinding {
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  @NonNull
  public final RecyclerView goodsRv;

  private FragmentMallDetailBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull RecyclerView goodsRv) {
    this.rootView = rootView;
    this.goodsRv = goodsRv;
  }

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMallDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMallDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching below needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_mall_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMallDetailBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup can be reported by name
    int id;
    missingId: {
      id = R.id.goods_rv;
      RecyclerView goodsRv = rootView.findViewById(id);
      if (goodsRv == null) {
        break missingId;
      }

      // rootView must be the layout's ConsecutiveScrollerLayout or the cast throws
      // ClassCastException.
      return new FragmentMallDetailBinding((ConsecutiveScrollerLayout) rootView, goodsRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
