/*
 * Shows a goods search screen for the user described by the UserConfigModel passed in the "data"
 * extra, and closes at once with a toast when that extra is absent. initView builds four
 * flow-laid-out chip lists (recent, channel, discover, hot) with empty adapters, and initData then
 * fills each one from its own view-model LiveData as results arrive. Tapping a recent, discover or
 * hot chip, pressing the search button or pressing the keyboard's search key all go through
 * search. search asks the view model for an entry URL, opens it in WebActivity and closes this
 * screen. The recent list can be cleared on the server after a confirmation dialog.
 */
package meta.uemapp.gfy.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import meta.mhelper.StringHelper;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.adapter.ChannelSearchAdapter;
import meta.uemapp.gfy.adapter.SearchAdapter;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.databinding.ActivitySearchGoodsBinding;
import meta.uemapp.gfy.model.ChannelSearchModel;
import meta.uemapp.gfy.model.UserConfigModel;
import meta.uemapp.gfy.util.FlowManager;
import meta.uemapp.gfy.viewmodel.SearchGoodsViewModel;

public class SearchGoodsActivity extends BaseActivity {
    SearchGoodsViewModel mViewModel;
    private ActivitySearchGoodsBinding mBinding;
    UserConfigModel mUserConfigModel;
    SearchAdapter mSearchAdapter;
    /**
     * The recent-search list is replaced on load and on delete, never mutated here, and each
     * replacement is handed to mSearchAdapter through setList. The delete handler reads this field
     * to decide whether there is anything to delete.
     */
    List<String> mRecentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserConfigModel = (UserConfigModel) getIntent().getSerializableExtra("data");
        if (mUserConfigModel == null) {
            AppGlobal.toast("缺少关键信息,请重试");
            finish();
            return;
        }
        // initView must run before initData, because the observers in initData push results into
        // the adapters that initView creates.
        initView();
        initData();

    }

    private void initView() {
        // Inflated without a parent and then set as the content view, so the binding owns the
        // whole view tree.
        mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_search_goods, null, false);
        SearchGoodsViewModel.Factory factory = new SearchGoodsViewModel.Factory();
        mViewModel = new ViewModelProvider(this, factory).get(SearchGoodsViewModel.class);
        setContentView(mBinding.getRoot());
        mBinding.back.setOnClickListener(view -> finish());
        // One listener is shared by the recent, discover and hot adapters, so a tap on any of
        // their chips runs a search with that chip's text. The channel adapter gets no listener;
        // its chips only change the selected channel that search reads.
        SearchAdapter.OnItemClickedListener itemClickedListener = new SearchAdapter.OnItemClickedListener() {
            @Override
            public void onClick(String item) {
                search(item);
            }
        };
        mBinding.recentRv.setLayoutManager(new FlowManager());
        mSearchAdapter = new SearchAdapter(mRecentList);
        mSearchAdapter.setListener(itemClickedListener);
        mBinding.recentRv.setAdapter(mSearchAdapter);

        mBinding.channelRv.setLayoutManager(new FlowManager());
        mChannelAdapter = new ChannelSearchAdapter(mChannelList);
        mBinding.channelRv.setAdapter(mChannelAdapter);

        mBinding.discoverRv.setLayoutManager(new FlowManager());
        mDiscoverAdapter = new SearchAdapter(mDiscoverList);
        mDiscoverAdapter.setListener(itemClickedListener);
        mBinding.discoverRv.setAdapter(mDiscoverAdapter);

        mBinding.hotSearchRv.setLayoutManager(new FlowManager());
        mHotAdapter = new SearchAdapter(mHotList);
        mHotAdapter.setListener(itemClickedListener);
        mBinding.hotSearchRv.setAdapter(mHotAdapter);
        //删除搜索
        mBinding.deleteSearch.setOnClickListener(view -> {
            // Stops the dialog from opening when there is nothing to delete, which includes the
            // time before the recent list has loaded.
            if (mRecentList == null || mRecentList.size() == 0) {
                AppGlobal.toast("没有可删除的最近搜索哦");
                return;
            }
            new AlertDialog.Builder(mContext, R.style.BaseDialog)
                    .setTitle("询问")
                    .setMessage("确定要删除最近搜索吗？")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // mContext is cast to LifecycleOwner to observe the result, which
                            // works only while it refers to an activity such as this one.
                            mViewModel.deleteSearch(mUserConfigModel).observe((LifecycleOwner) mContext, model -> {
                                if (model.success) {
                                    // A new empty list is given to the adapter instead of clearing
                                    // the old one, so the field and the adapter keep sharing the
                                    // same list.
                                    mRecentList = new ArrayList<>();
                                    mSearchAdapter.setList(mRecentList);
                                } else {
                                    AppGlobal.toast(model.message);
                                }
                            });
                        }
                    }).create().show();
        });
        //输入监听
        mBinding.searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button stays disabled while the field is empty, so the click path never
                // searches with empty text.
                String                 query    = mBinding.searchEt.getText().toString();
                if(!TextUtils.isEmpty(query))
                    mBinding.searchBtn.setEnabled(true);
                else
                    mBinding.searchBtn.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //搜索
        mBinding.searchBtn.setOnClickListener(view -> {
            String                 query    = mBinding.searchEt.getText().toString();
            search(query);
        });
        mBinding.searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed by returning true; other actions
                // fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索
                    search(mBinding.searchEt.getText().toString());
                    return true;
                }
                return false;
            }
        });

        mBinding.searchEt.requestFocus();
    }
    //搜索内容
    public void search(String query) {
        // The source type is 0 when the unit checkbox is ticked and 100 otherwise.
        int sourceType = mBinding.unitChk.isChecked() ? 0 : 100;
        ChannelSearchModel channelSearchModel = mChannelAdapter.getSelectItem();
        // With no selected channel the channel id sent is "0"; a selected channel whose id is 12
        // sends "12".
        String channel = channelSearchModel != null ? channelSearchModel.getId().toString() : "0";
        mViewModel.getEntryShop(mUserConfigModel.getUserId(),sourceType,query,channel).observe(SearchGoodsActivity.this,model->{
            if(model.success) {
                // A successful response without data leaves the user on this screen with no
                // message.
                if(model.data != null) {
                    String url = model.data.getLoginUrl();
                    // Each login-info pair is written into the URL by StringHelper.urlSetValue,
                    // and each call takes the URL built by the call before it. Non-empty values
                    // are URL-encoded, so "a b" becomes "a+b"; empty or null values are written as
                    // an empty string.
                    for(Map.Entry<String,String> entry : model.data.getLoginInfo().entrySet()) {
                        url = StringHelper.urlSetValue(url,entry.getKey(),!TextUtils.isEmpty(entry.getValue()) ? URLEncoder.encode(entry.getValue()) : "");
                    }
                    WebActivity.start(mContext,url);
                    // The search screen closes once the web page is started, so back does not
                    // return to it.
                    finish();
                }
            } else {
                AppGlobal.toast(model.message);
            }
        });
    }

    public void initData() {
        mViewModel.getRecentSearch(mUserConfigModel).observe(this,model -> {
            if(model.success) {
                if(model.data != null) {
                    // Stores the loaded list so the delete handler sees it as non-empty.
                    mRecentList  = model.data;
                    mSearchAdapter.setList(mRecentList);
                }
            } else {
                AppGlobal.toast(model.message);
            }
        });

        mViewModel.getChannelSearch().observe(this,model -> {
            if(model.success) {
                if(model.data != null) {
                    mChannelList  = model.data;
                    mChannelAdapter.setList(mChannelList);
                    // The first channel the server flags as selected becomes the adapter's
                    // selection; if none is flagged, no position is set here.
                    for(int i = 0;i < mChannelList.size();i++) {
                        if(mChannelList.get(i).getSelected()) {
                            mChannelAdapter.setSelectPosition(i);
                            break;
                        }
                    }
                }
            } else {
                AppGlobal.toast(model.message);
            }
        });

        mViewModel.getDiscoverSearch(mUserConfigModel).observe(this,model->{
            if(model.success) {
                if(model.data != null) {
                    mDiscoverList = model.data;
                    mDiscoverAdapter.setList(mDiscoverList);
                }
            } else {
                AppGlobal.toast(model.message);
            }
        });
        mViewModel.getHotSearch(mUserConfigModel).observe(this,model -> {
            if(model.success) {
                if(model.data != null) {
                    mHotList = model.data;
                    mHotAdapter.setList(mHotList);
                }
            } else {
                AppGlobal.toast(model.message);
            }
        });
    }

    /**
     * These fields are initialised when the object is constructed, before onCreate, so the
     * adapters created in initView always get non-null lists even though the fields are declared
     * after the methods.
     */
    private List<ChannelSearchModel> mChannelList = new ArrayList<>();
    private ChannelSearchAdapter mChannelAdapter;

    private List<String> mDiscoverList = new ArrayList<>();
    private SearchAdapter mDiscoverAdapter;

    private List<String> mHotList = new ArrayList<>();
    private SearchAdapter mHotAdapter;


}
