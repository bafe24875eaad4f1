/*
 * Shows one mall category's goods in a two-column grid, loading pages from the activity-scoped
 * HomeVSViewModel as the user scrolls. The page counter moves on only after a non-empty result, so
 * an empty or failed load never skips a page number. Tapping a good requests a shop entry for the
 * category's project and shop, with a detail path that carries the good's id. The login URL that
 * comes back is passed through StringHelper.urlSetValue once for each login info entry and then
 * opened in a WebActivity.
 */
package meta.uemapp.gfy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.aliyun.svideo.common.baseAdapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Map;

import meta.mhelper.StringHelper;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.adapter.GoodAdapter;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.databinding.FragmentMallDetailBinding;
import meta.uemapp.gfy.model.BaseModel;
import meta.uemapp.gfy.model.EntryShopModel;
import meta.uemapp.gfy.model.GoodModel;
import meta.uemapp.gfy.model.HomeMallSortModel;
import meta.uemapp.gfy.model.MallGoodsModel;
import meta.uemapp.gfy.viewmodel.HomeVSViewModel;

public class MallDetailFragment extends Fragment {

    private HomeVSViewModel mViewModel;
    private HomeMallSortModel.MallSortInfo mMallSortInfo;
    /**
     * The next page to request, starting at 1; it advances only when a page returns goods.
     */
    private int page = 1;
    private GoodAdapter mAdapter;

    public MallDetailFragment() {
    }

    public MallDetailFragment(HomeMallSortModel.MallSortInfo mallSortInfo) {
        Bundle args = new Bundle();
        args.putSerializable("mallSortInfo", mallSortInfo);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in the arguments, so a fragment the system rebuilds keeps its category.
        mMallSortInfo = (HomeMallSortModel.MallSortInfo) requireArguments().getSerializable("mallSortInfo");
        FragmentMallDetailBinding mBinding = FragmentMallDetailBinding.inflate(inflater, container, false);
        mViewModel = new ViewModelProvider(getActivity()).get(HomeVSViewModel.class);
        mBinding.goodsRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAdapter = new GoodAdapter(new ArrayList<>());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more reuses initData, which asks for whatever page the counter holds now.
                initData();
            }
        }, mBinding.goodsRv);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodModel goodModel = (GoodModel) adapter.getItem(position);
                // Example: a good with id 42 gives the redirect ../Shop/Detail.aspx?id=42, with
                // spbId left null.
                entryShop(mMallSortInfo.getProjectId(), mMallSortInfo.getShopId(), "../Shop/Detail.aspx?id=" + goodModel.getId(), null);
            }
        });
        mBinding.goodsRv.setAdapter(mAdapter);
        initData();
        return mBinding.getRoot();
    }

    public void entryShop(Long projectId, Long shopId, String redirectUrl, Long spbId) {
        // Each tap attaches a new observer, tied to the view's lifecycle.
        mViewModel.getEntryShop(projectId, shopId, redirectUrl, spbId).observe(getViewLifecycleOwner(), (Observer<BaseModel<EntryShopModel>>) model -> {
            if (model.success) {
                initShopUrl(model.data);
            } else {
                // On failure the server message is only toasted, and nothing opens.
                AppGlobal.toast(model.message);
            }
        });
    }

    public void initShopUrl(EntryShopModel model) {
        // Null entry data opens nothing.
        if (model != null) {
            String loginUrl = model.getLoginUrl();
            Map<String, String> loginInfo = model.getLoginInfo();
            for (Map.Entry<String, String> entry : loginInfo.entrySet()) {
                // Each entry is applied to the URL produced by the previous one, so all the pairs
                // end up on one URL.
                loginUrl = StringHelper.urlSetValue(loginUrl, entry.getKey(), entry.getValue());
            }
            WebActivity.start(getActivity(), loginUrl);
        }
    }

    public void initData() {
        // Each call observes a new request for the current page, tied to the view's lifecycle.
        mViewModel.getMallGoods(page, mMallSortInfo).observe(getViewLifecycleOwner(), new Observer<MallGoodsModel>() {
            @Override
            public void onChanged(MallGoodsModel model) {
                if (model != null) {
                    // A null or empty list ends paging and leaves page unchanged.
                    if (model.getGoodsList() == null || model.getGoodsList().size() == 0) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.addData(model.getGoodsList());
                        // Example: once page 1 returns goods, page becomes 2 and the next scroll
                        // to the end asks for page 2.
                        page++;
                        mAdapter.loadMoreComplete();
                    }
                } else {
                    // A null model marks the load as failed and leaves page unchanged, so the next
                    // request repeats the same page.
                    mAdapter.loadMoreFail();
                }
            }
        });
    }
}
