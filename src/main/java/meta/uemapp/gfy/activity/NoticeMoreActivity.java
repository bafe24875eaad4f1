/*
 * Lists notices of one type, given by the noticeType extra, under a title from the title extra, in
 * a RecyclerView with swipe-to-refresh. Paging follows the page field: the loadMore observer
 * registered in onCreate replaces the list on page 1 and appends on later pages. It passes the
 * next page number to setPage when the server reports more. Tapping a row opens NoticeActivity and
 * sends addNoticeCount for that notice.
 */
package meta.uemapp.gfy.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import meta.uemapp.gfy.R;
import meta.uemapp.gfy.adapter.NoticeMoreAdapter;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.databinding.ActivityNoticeMoreBinding;
import meta.uemapp.gfy.model.NoticeListModel;
import meta.uemapp.gfy.model.NoticeMoreModel;
import meta.uemapp.gfy.viewmodel.NoticeMoreViewModel;

public class NoticeMoreActivity extends BaseActivity {

    private ActivityNoticeMoreBinding mBinding;
    private List<NoticeMoreModel> mList = new ArrayList<>();
    /**
     * Number of the page the next result belongs to; reset to 1 by refresh and advanced only when
     * the server reports another page.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_notice_more,
                null, false);
        NoticeMoreViewModel.Factory factory = new NoticeMoreViewModel.Factory();
        mViewModel = new ViewModelProvider(this,factory).get(NoticeMoreViewModel.class);
        setContentView(mBinding.getRoot());
        int type = getIntent().getIntExtra("noticeType", 0);
        String title = getIntent().getStringExtra("title");
        mBinding.title.setText(title);
        mBinding.back.setOnClickListener(v -> finish());

        NoticeMoreAdapter adapter = new NoticeMoreAdapter(mContext, mList);
        adapter.setListener(model -> {
            Intent intent = new Intent(mContext, NoticeActivity.class);
            intent.putExtra("noticeId", String.valueOf(model.getId()));
            startActivity(intent);

            // Sent alongside opening the notice, using the same id converted to a string.
            addNoticeCount(String.valueOf(model.getId()));
        });
        mBinding.noticeMoreRv.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.noticeMoreRv.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getDrawable(R.drawable.divider));
        mBinding.noticeMoreRv.addItemDecoration(itemDecoration);

        // Registered before the first setPage call. Example: a page-1 result with isNextPage true
        // sets mList to that list, raises page to 2 and calls setPage("2"); a page-2 result is
        // then appended to the same list.
        mViewModel.loadMore(type)
                .observe(this, entity -> {
                    mBinding.swipe.setRefreshing(false);
                    if (entity.getSuccess()) {
                        NoticeListModel noticeListModel = entity.getResultData();
                        List<NoticeMoreModel> list = noticeListModel.getList();
                        if (list != null) {
                            if (page == 1) {
                                // mList now refers to the returned list itself, so later pages are
                                // appended to it and the adapter receives that same object.
                                mList = list;
                            } else {
                                mList.addAll(list);
                            }
                            adapter.setList(mList);

                            if (noticeListModel.isNextPage()) {
                                page++;
                                mViewModel.setPage(String.valueOf(page));
                            }
                        }
                    } else {
                        AppGlobal.toast(entity.getMessage());
                    }
                });
        mBinding.swipe.setRefreshing(true);
        mViewModel.setPage(String.valueOf(page));
        // Refresh hides the spinner at once and restarts from page 1, whose result replaces the
        // list in the page == 1 branch.
        mBinding.swipe.setOnRefreshListener(() -> {
            mBinding.swipe.setRefreshing(false);
            page = 1;
            mViewModel.setPage(String.valueOf(page));
        });
    }

    private NoticeMoreViewModel mViewModel;

    public void addNoticeCount(String noticeId) {
        // The request's result is observed on this activity's lifecycle.
        mViewModel.addNoticeCount(noticeId)
                .observe(this, entity -> {
                    if (entity.getSuccess()) {

                    }
                });
    }
}
