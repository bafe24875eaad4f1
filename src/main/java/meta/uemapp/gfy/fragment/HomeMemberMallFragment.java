/*
 * Shows a tabbed pager of mall categories, one MallDetailFragment per tab, built from categories
 * observed in the activity-scoped HomeVSViewModel. An optional category passed at construction is
 * put in front as the first tab. A drop-down button opens a four-column grid popup of the same
 * categories. Picking one selects the matching tab, and the button's arrow icon flips while the
 * popup is open. The pager, the popup and the tab titles all index one shared list, so their
 * positions line up.
 */
package meta.uemapp.gfy.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.adapter.MallSortAdapter;
import meta.uemapp.gfy.databinding.FragmentHomeMemberMallBinding;
import meta.uemapp.gfy.databinding.PopMallSortBinding;
import meta.uemapp.gfy.model.HomeMallSortModel;
import meta.uemapp.gfy.viewmodel.HomeVSViewModel;

public class HomeMemberMallFragment extends Fragment {

    FragmentHomeMemberMallBinding mBinding;

    /**
     * Rebuilt on each open, and kept in this field so that a second tap on the button can close
     * the popup that is showing.
     */
    PopupWindow mPopupWindow;

    private HomeMallSortModel.MallSortInfo mMallSortInfo;

    public HomeMemberMallFragment() {
    }

    public HomeMemberMallFragment(HomeMallSortModel.MallSortInfo mallSortInfo) {
        Bundle args = new Bundle();
        args.putSerializable("mallSortInfo", mallSortInfo);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in the arguments, so a fragment the system rebuilds keeps its first tab.
        if (getArguments() != null) {
            mMallSortInfo = (HomeMallSortModel.MallSortInfo) getArguments().getSerializable("mallSortInfo");
        }
        mBinding = FragmentHomeMemberMallBinding.inflate(inflater, container, false);
        // Scoped to the activity, so this fragment and its MallDetailFragment pages get the same
        // view model instance.
        HomeVSViewModel mViewModel = new ViewModelProvider(getActivity()).get(HomeVSViewModel.class);
        mViewModel.getHomeCategories().observe(getViewLifecycleOwner(), model -> {
            // When the categories are null, nothing is built and the pager stays empty.
            if (model.getCategories() != null) {
                // Copied so that inserting the extra tab leaves the model's list untouched.
                // Example: categories A, B plus a passed C give C, A, B.
                List<HomeMallSortModel.MallSortInfo> categories = new ArrayList<>(model.getCategories());
                if (mMallSortInfo != null){
                    categories.add(0, mMallSortInfo);
                }
                // Each emission with categories builds a fresh adapter and click listener over
                // that emission's list.
                mBinding.vp.setAdapter(new FragmentStateAdapter(this) {
                    @NonNull
                    @Override
                    public Fragment createFragment(int position) {
                        // A page gets the category at its own position, so the passed category
                        // always feeds page 0.
                        return new MallDetailFragment(categories.get(position));
                    }

                    @Override
                    public int getItemCount() {
                        return categories.size();
                    }
                });
                mBinding.downRoot.setOnClickListener(view -> {
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    } else {
                        PopMallSortBinding popMallSortBinding = PopMallSortBinding.inflate(getLayoutInflater());
                        popMallSortBinding.sortRv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                        MallSortAdapter mallSortAdapter = new MallSortAdapter(categories);
                        // Starts the popup's highlight on the current tab, which is the same index
                        // in categories.
                        mallSortAdapter.setSelectPosition(mBinding.tl.getSelectedTabPosition());
                        mallSortAdapter.setListener(new MallSortAdapter.OnItemClickedListener() {
                            @Override
                            public void onClick(int position) {
                                // Selecting the tab moves the pager through the mediator, and then
                                // the popup closes.
                                mBinding.tl.selectTab(mBinding.tl.getTabAt(position));
                                mPopupWindow.dismiss();
                            }
                        });
                        popMallSortBinding.sortRv.setAdapter(mallSortAdapter);
                        // The popup spans the full width and takes the height of its grid.
                        mPopupWindow = new PopupWindow(popMallSortBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        mPopupWindow.showAsDropDown(mBinding.tl, 0, 0, Gravity.CENTER);
                        mBinding.downImage.setImageResource(R.mipmap.ic_up);
                        // Restores the down arrow on any dismissal, whether from an item click or
                        // a second tap on the button.
                        mPopupWindow.setOnDismissListener(() -> mBinding.downImage.setImageResource(R.mipmap.ic_down));
                    }
                });
                // Tab titles come from each category's catName, taken by the same index that the
                // pager uses.
                new TabLayoutMediator(mBinding.tl, mBinding.vp.getViewPager2(), (tab, position) -> tab.setText(categories.get(position).getCatName())).attach();
            }
        });
        return mBinding.getRoot();
    }
}
