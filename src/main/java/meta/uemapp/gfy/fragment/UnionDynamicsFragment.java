/*
 * Shows a notice page with a banner carousel and three notice lists, all loaded through a view
 * model whose LiveData results are observed against the view lifecycle. onCreateView reads the
 * page URL argument, creates the binding and view model, wires one shared item click listener into
 * the three adapters, then calls initData; pull-to-refresh calls initData again. Each load shows
 * or hides its own view depending on whether data came back. Clicking any notice opens its detail
 * screen, raises its displayed read count by one and reports the read through addNoticeCount.
 */
package meta.uemapp.gfy.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.activity.NoticeActivity;
import meta.uemapp.gfy.activity.NoticeMoreActivity;
import meta.uemapp.gfy.adapter.BannerAdapter;
import meta.uemapp.gfy.adapter.NoticeAdapter;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.databinding.FragmentUnionDynamicsBinding;
import meta.uemapp.gfy.model.NoticeModel;
import meta.uemapp.gfy.viewmodel.UnionDynamicsViewModel;

public class UnionDynamicsFragment extends Fragment {

    private FragmentUnionDynamicsBinding mBinding;
    private UnionDynamicsViewModel mViewModel;
    private String mPageUrl;
    /**
     * Holds the latest banner result; the banner click handler looks items up here by page
     * position, so it must stay the same list that was passed to create.
     */
    private List<NoticeModel> mBannerList;
    /**
     * The three lists start empty so the adapters built in onCreateView have data before any
     * response arrives; the load callbacks later replace them with the response lists.
     */
    private List<NoticeModel> mUnionList = new ArrayList<>();
    private List<NoticeModel> mBasicList = new ArrayList<>();
    private List<NoticeModel> mWorkerList = new ArrayList<>();

    /**
     * One listener shared by all three adapters and the banner, so every notice click takes the
     * same path.
     */
    private NoticeAdapter.OnItemClickedListener mItemClickedListener;
    private NoticeAdapter mUnionAdapter;
    private NoticeAdapter mBasicAdapter;
    private NoticeAdapter mWorkerAdapter;
    /**
     * Set in onAttach, which throws if the host does not implement the interface, so it is
     * non-null once the fragment is attached.
     */
    private OnPopupChangedListener mOnPopupChangedListener;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that is not an OnPopupChangedListener fails immediately instead of
        // failing later in initData.
        if (context instanceof OnPopupChangedListener) {
            mOnPopupChangedListener = (OnPopupChangedListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement " +
                    "OnPopupChangedListener");
        }
    }
    /**
     * Puts the page URL in the arguments bundle so it survives fragment recreation; onCreateView
     * reads it back under the same key.
     */
    public static UnionDynamicsFragment newInstance(String pageUrl) {
        UnionDynamicsFragment fragment = new UnionDynamicsFragment();
        Bundle args = new Bundle();
        args.putString("pageUrl", pageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // If the fragment was built without newInstance, mPageUrl stays null and null is what
        // initData passes to onPageChanged.
        Bundle args = getArguments();
        if (args != null) {
            mPageUrl = args.getString("pageUrl");
        }
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_union_dynamics,
                container, false);

        UnionDynamicsViewModel.Factory factory = new UnionDynamicsViewModel.Factory();
        // Scoped to this fragment, so the same view model instance is returned while the fragment
        // lives.
        mViewModel = new ViewModelProvider(this, factory)
                .get(UnionDynamicsViewModel.class);

        mBinding.setLifecycleOwner(this);
        // A single divider decoration instance is added to all three lists and draws the divider
        // drawable between rows.
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getActivity().getDrawable(R.drawable.divider));

        mItemClickedListener = model -> {
            Intent intent = new Intent(getActivity(), NoticeActivity.class);
            intent.putExtra("noticeId", String.valueOf(model.getNoticeId()));
            startActivity(intent);

            // The read count is kept as a string, so it is parsed, incremented and stored back,
            // for example "12" becomes "13"; a count that is not an integer throws here.
            model.setAccessCount(String.valueOf(Integer.parseInt(model.getAccessCount()) + 1));
            addNoticeCount(String.valueOf(model.getNoticeId()));
        };

        mBinding.unionRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mUnionAdapter = new NoticeAdapter(getActivity(), mUnionList);
        // The header click opens the full list with type 0, the same type loaded into this list by
        // loadNews(0); the basic and worker headers use 3 and 7 the same way.
        mUnionAdapter.setHeadView(getActivity().getString(R.string.union_notice), view -> {
            Intent intent = new Intent(getActivity(), NoticeMoreActivity.class);
            intent.putExtra("noticeType", 0);
            intent.putExtra("title", getActivity().getString(R.string.union_notice));
            startActivity(intent);
        });
        mBinding.unionRv.setAdapter(mUnionAdapter);
        mBinding.unionRv.addItemDecoration(decoration);
        mUnionAdapter.setListener(mItemClickedListener);

        mBinding.basicRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBasicAdapter = new NoticeAdapter(getActivity(), mBasicList);
        mBasicAdapter.setHeadView(getActivity().getString(R.string.basic_notice), view -> {
            Intent intent = new Intent(getActivity(), NoticeMoreActivity.class);
            intent.putExtra("noticeType", 3);
            intent.putExtra("title", getActivity().getString(R.string.basic_notice));
            startActivity(intent);
        });
        mBinding.basicRv.setAdapter(mBasicAdapter);
        mBinding.basicRv.addItemDecoration(decoration);
        mBasicAdapter.setListener(mItemClickedListener);

        mBinding.workerRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mWorkerAdapter = new NoticeAdapter(getActivity(), mWorkerList);
        mWorkerAdapter.setHeadView(getActivity().getString(R.string.worker_notice), view -> {
            Intent intent = new Intent(getActivity(), NoticeMoreActivity.class);
            intent.putExtra("noticeType", 7);
            intent.putExtra("title", getActivity().getString(R.string.worker_notice));
            startActivity(intent);
        });
        mBinding.workerRv.setAdapter(mWorkerAdapter);
        mBinding.workerRv.addItemDecoration(decoration);
        mWorkerAdapter.setListener(mItemClickedListener);

        // Refreshing reruns the whole initData, reloading the banner and all three lists.
        mBinding.swipe.setOnRefreshListener(this::initData);

        initData();

        return mBinding.getRoot();
    }

    /**
     * 页面初始化
     */
    public void initData() {

        // The spinner is turned off by whichever of the three news callbacks runs first; the
        // banner callback never clears it.
        mBinding.swipe.setRefreshing(true);

        // Observing with the view lifecycle owner stops these callbacks once the fragment's view
        // is destroyed.
        mViewModel.loadBanner().observe(getViewLifecycleOwner(), listApiEntity -> {
           if (listApiEntity.getSuccess()) {

               mBannerList = listApiEntity.getResultData();
               // A null or empty banner result hides the banner and returns before create, so
               // create never receives an empty list.
               if (mBannerList == null || mBannerList.size() == 0) {
                   mBinding.bannerView.setVisibility(View.GONE);
                   return;
               }
               mBinding.bannerView.setLifecycleRegistry(getLifecycle())
                       .setAdapter(new BannerAdapter())
                       .setOnPageClickListener((bannerView, position) -> {
                           // Banner pages map by position into mBannerList, so clicking a banner
                           // behaves exactly like clicking that notice in a list.
                           mItemClickedListener.onClick(mBannerList.get(position));
                       })
                       .create(listApiEntity.getResultData());

               mBinding.bannerView.setVisibility(View.VISIBLE);

           } else {
               mBinding.bannerView.setVisibility(View.GONE);
               AppGlobal.toast(listApiEntity.getMessage());
           }
        });

        // Type 0 feeds the union list; the two blocks below repeat the same pattern for types 3
        // and 7.
        mViewModel.loadNews(0).observe(getViewLifecycleOwner(), listApiEntity -> {
            mBinding.swipe.setRefreshing(false);

            if (listApiEntity.getSuccess()) {

                mUnionList = listApiEntity.getResultData();
                if (mUnionList == null || mUnionList.size() == 0) {
                    // A null result is swapped for an empty list so setList never receives null,
                    // and the list view is hidden.
                    mUnionList = new ArrayList<>();
                    mBinding.unionRv.setVisibility(View.GONE);
                } else {
                    mBinding.unionRv.setVisibility(View.VISIBLE);
                }

                // The adapter is given the new list object, since the field now points to the
                // response list rather than the one passed to the constructor.
                mUnionAdapter.setList(mUnionList);

            } else {
                // On failure the list is hidden and the server message shown, but the adapter
                // keeps whatever data it had before.
                mBinding.unionRv.setVisibility(View.GONE);
                AppGlobal.toast(listApiEntity.getMessage());
            }
        });

        mViewModel.loadNews(3).observe(getViewLifecycleOwner(), listApiEntity -> {
            mBinding.swipe.setRefreshing(false);

            if (listApiEntity.getSuccess()) {
                mBasicList = listApiEntity.getResultData();

                if (mBasicList == null || mBasicList.size() == 0) {
                    mBasicList = new ArrayList<>();
                    mBinding.basicRv.setVisibility(View.GONE);
                } else {
                    mBinding.basicRv.setVisibility(View.VISIBLE);
                }

                mBasicAdapter.setList(mBasicList);


            } else {
                mBinding.basicRv.setVisibility(View.GONE);
                AppGlobal.toast(listApiEntity.getMessage());
            }
        });

        mViewModel.loadNews(7).observe(getViewLifecycleOwner(), listApiEntity -> {
            mBinding.swipe.setRefreshing(false);

            if (listApiEntity.getSuccess()) {
                mWorkerList = listApiEntity.getResultData();

                if (mWorkerList == null || mWorkerList.size() == 0) {
                    mWorkerList = new ArrayList<>();
                    mBinding.workerRv.setVisibility(View.GONE);
                } else {
                    mBinding.workerRv.setVisibility(View.VISIBLE);
                }

                mWorkerAdapter.setList(mWorkerList);

            } else {
                mBinding.workerRv.setVisibility(View.GONE);
                AppGlobal.toast(listApiEntity.getMessage());
            }
        });
        // Tells the host which page is shown on every initData call, including each refresh.
        if(mOnPopupChangedListener != null) {
            mOnPopupChangedListener.onPageChanged(mPageUrl);
        }
    }

    /**
     * 更新公告或新闻阅读次数
     */
    public void addNoticeCount(String noticeId) {
        // Reports one read of the notice; the displayed count was already raised in the click
        // listener, and this observer changes nothing whether the request succeeds or fails.
        mViewModel.addNoticeCount(noticeId).observe(getViewLifecycleOwner(), booleanApiEntity -> {
            if (booleanApiEntity.getSuccess()) {
                return;
            }
        });
    }
}
