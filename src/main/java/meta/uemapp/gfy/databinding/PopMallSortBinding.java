/*
 * Binds the pop_mall_sort layout, a LinearLayout root holding the sortRv RecyclerView. inflate
 * creates the layout, optionally adds it to a parent, and passes the root to bind, which looks up
 * sort_rv and throws if it is absent.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.gfy.R;

public final class PopMallSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView sortRv;

  private PopMallSortBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView sortRv) {
    this.rootView = rootView;
    this.sortRv = sortRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMallSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMallSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching happens on the next line, so with
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.pop_mall_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMallSortBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sort_rv;
      RecyclerView sortRv = rootView.findViewById(id);
      if (sortRv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of a different type fails with
      // ClassCastException.
      return new PopMallSortBinding((LinearLayout) rootView, sortRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
