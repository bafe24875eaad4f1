/*
 * Holds the nine views of activity_search_goods, found once by id and kept in final fields, along
 * with the static calls that produce an instance: inflate for a new tree and bind for one already
 * inflated. Each call ends in the data-binding library with this layout id, and the library builds
 * the concrete subclass. The layout has no variables, so callers wire clicks, text and adapters on
 * these fields themselves.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import meta.uemapp.gfy.R;

/**
 * Data binding for activity_search_goods: the search bar, the unit filter and the four term lists. No variables.
 */
public abstract class ActivitySearchGoodsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView channelRv;

  @NonNull
  public final ImageView deleteSearch;

  @NonNull
  public final RecyclerView discoverRv;

  @NonNull
  public final RecyclerView hotSearchRv;

  @NonNull
  public final RecyclerView recentRv;

  @NonNull
  public final TextView searchBtn;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final CheckBox unitChk;

  /**
   * Arguments arrive in alphabetical field order, not layout order. The subclass picks each one
   * from its slot array, so a reordered parameter list must be matched there.
   */
  protected ActivitySearchGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, RecyclerView channelRv, ImageView deleteSearch, RecyclerView discoverRv,
      RecyclerView hotSearchRv, RecyclerView recentRv, TextView searchBtn, EditText searchEt,
      CheckBox unitChk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.channelRv = channelRv;
    this.deleteSearch = deleteSearch;
    this.discoverRv = discoverRv;
    this.hotSearchRv = hotSearchRv;
    this.recentRv = recentRv;
    this.searchBtn = searchBtn;
    this.searchEt = searchEt;
    this.unitChk = unitChk;
  }

  /**
   * With attachToRoot true, the new tree is added to root; with false, root is only used for
   * layout parameters.
   */
  @NonNull
  public static ActivitySearchGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchGoodsBinding>inflateInternal(inflater, R.layout.activity_search_goods, root, attachToRoot, component);
  }

  /**
   * With no parent, the root element's layout_ attributes are ignored.
   */
  @NonNull
  public static ActivitySearchGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchGoodsBinding>inflateInternal(inflater, R.layout.activity_search_goods, null, false, component);
  }

  /**
   * The view must come from activity_search_goods; the cast follows from the layout id passed to
   * the lookup.
   */
  public static ActivitySearchGoodsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchGoodsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySearchGoodsBinding)bind(component, view, R.layout.activity_search_goods);
  }
}
