/*
 * Completes a login that needs a company choice: it receives a LoginModel plus the credentials
 * used, lists companies from the view model, and lets the user check one. The company already on
 * the login model is preselected and moved to the front, and a placeholder is added for it when
 * the server list lacks it. On confirm, a different company is first bound to the account through
 * updateUserCompanyId. login then posts the model and saves user data, credentials and cookie, and
 * the cookie token is exchanged for an access token. The push device token is then uploaded and
 * route config loaded before goHome replaces the task with MainActivity.
 */
package meta.uemapp.gfy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import meta.mhelper.DeviceHelper;
import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.adapter.CompanyAdapter;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.databinding.ActivitySelectCompanyBinding;
import meta.uemapp.gfy.model.CompanyInfo;
import meta.uemapp.gfy.model.LoginModel;
import meta.uemapp.gfy.model.LoginTicketModel;
import meta.uemapp.gfy.model.RouteModel;
import meta.uemapp.gfy.network.UserRepository;
import meta.uemapp.gfy.push.PushHelper;
import meta.uemapp.gfy.util.BuglyUtil;
import meta.uemapp.gfy.util.RouteUtil;
import meta.uemapp.gfy.viewmodel.SelectCompanyViewModel;

public class SelectCompanyActivity extends BaseActivity {

    private SelectCompanyViewModel mViewModel;

    private ActivitySelectCompanyBinding mBinding;

    private List<CompanyInfo> mList;

    private CompanyInfo mCurrentCompanyInfo;

    private CompanyAdapter mAdapter;

    /**
     * Carries the current company id and name; it is updated when a different company is bound and
     * is then serialised as the login request body.
     */
    LoginModel mLoginModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //传递过来的用户信息
        mLoginModel = (LoginModel) getIntent().getSerializableExtra("loginModel");
        // The phone, password and login type are only passed through, to be saved as the last
        // login once login succeeds; encodingInfo is handed to the view model just before the
        // login call.
        String phone = getIntent().getStringExtra("phone");
        String password = getIntent().getStringExtra("pwd");
        String loginType = getIntent().getStringExtra("loginType");
        String encodeInfo = getIntent().getStringExtra("encodingInfo");

        // Without a login model the activity is asked to close.
        if(mLoginModel == null) finish();

        SelectCompanyViewModel.Factory factory = new SelectCompanyViewModel.Factory();

        mViewModel = new ViewModelProvider(this,factory).get(SelectCompanyViewModel.class);



        mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_select_company, null, false);

        setContentView(mBinding.getRoot());

        mBinding.setLifecycleOwner(this);
        mBinding.setViewModel(mViewModel);

        mBinding.back.setOnClickListener(view -> {
            finish();
        });

        mBinding.rv.setLayoutManager(new LinearLayoutManager(mContext));

        mList = new ArrayList<>();
        mAdapter = new CompanyAdapter(mList);
        mAdapter.setListener(new CompanyAdapter.OnCompanyCheckedListener() {
            @Override
            public void onCompanyChecked(CompanyInfo companyInfo) {
                mCurrentCompanyInfo = companyInfo;
                // The full refresh is posted to the RecyclerView's queue, so it runs after the
                // adapter's check callback has returned rather than inside it.
                mBinding.rv.post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();

                        mBinding.executePendingBindings();
                    }
                });
            }
        });
        mBinding.rv.setAdapter(mAdapter);

        showLoading();
        // This observer handles every company-list result, both the first load and later searches.
        // Its hideLoading pairs with the showLoading just before it and with the one in the search
        // click handler.
        mViewModel.getCompanyList().observe(SelectCompanyActivity.this,companyInfoBaseEntity -> {
            hideLoading();
            if(companyInfoBaseEntity.getSuccess()) {

                mBinding.rv.post(() -> {

                    // A null list from the server becomes an empty list, so the placeholder
                    // insertion below can still add to it.
                    mList = companyInfoBaseEntity.getResultData().getListData();
                    if(mList == null) mList = new ArrayList<>();
                    mAdapter.setList(mList);


                    CompanyInfo currentCompanyInfo = null;
                    if(mList != null && mList.size() != 0) {
                        // There is no break, so if two entries share the login model's company id,
                        // the last one is taken.
                        for(int i =0 ; i < mList.size();i++) {
                            CompanyInfo cInfo = mList.get(i);
                            if (!TextUtils.isEmpty(mLoginModel.getCompanyId()) && mLoginModel.getCompanyId().equals(mList.get(i).getCompanyId())) {
                                currentCompanyInfo = cInfo;
                            }
                        }

                    }

                    // When the login's company is missing from the list, or the list is empty, a
                    // placeholder built from the login model's id and name is put at the front.
                    // This lets the current company still be checked and confirmed.
                    if(currentCompanyInfo == null) {
                        currentCompanyInfo = new CompanyInfo();
                        currentCompanyInfo.setCompanyId(mLoginModel.getCompanyId());
                        currentCompanyInfo.setFullName(mLoginModel.getCompanyName());
                        mList.add(0,currentCompanyInfo);
                    }

                    // The comparator ranks an entry whose id equals the login model's company id
                    // ahead of the entry it is compared with, which moves that company toward the
                    // front.
                    Collections.sort(mList, new Comparator<CompanyInfo>() {
                        @Override
                        public int compare(CompanyInfo o1, CompanyInfo o2) {
                            if(o1.getCompanyId().equals(mLoginModel.getCompanyId())) return -1;
                            return 0;
                        }
                    });


                    // currentCompanyInfo is itself an element of mList, so indexOf finds its
                    // position after sorting and that row is shown as checked.
                    mAdapter.setCheckedPosition(mList.indexOf(currentCompanyInfo));
                    mCurrentCompanyInfo = currentCompanyInfo;
                    mAdapter.notifyDataSetChanged();
                    mBinding.executePendingBindings();
                });

            } else {
                AppGlobal.toast(companyInfoBaseEntity.getMessage());
            }
        });

        // Sets an empty query after the observer is attached; the search button later replaces it
        // with the typed text.
        mViewModel.setQuery("");

        mBinding.search.setOnClickListener( view -> {
            showLoading();
            mViewModel.setQuery(mBinding.searchEt.getText().toString());
        });

        mBinding.confirmBtn.setOnClickListener( v -> {

            if(mCurrentCompanyInfo == null) {
                AppGlobal.toast("请选择公司");
                return;
            }

            // The account is bound to another company only when the choice differs from the login
            // model's company. On success the model takes the new id and name, so the login
            // request carries them.
            if(!mCurrentCompanyInfo.getCompanyId().equals(mLoginModel.getCompanyId())) {
                showLoading();
                //先调用绑定公司接口
                mViewModel.updateUserCompanyId(mLoginModel.getAccount(),mCurrentCompanyInfo.getCompanyId()).observe(SelectCompanyActivity.this,baseBooleanEntity -> {
                    hideLoading();
                    if(baseBooleanEntity.getSuccess()) {

                        mLoginModel.setCompanyId(mCurrentCompanyInfo.getCompanyId());
                        mLoginModel.setCompanyName(mCurrentCompanyInfo.getFullName());
                        login(mLoginModel,phone,password,loginType,encodeInfo);
                    } else {
                        AppGlobal.toast(baseBooleanEntity.getMessage());
                    }
                });
            } else {
                login(mLoginModel,phone,password,loginType,encodeInfo);
            }

        });
    }

    /**
     * Sends the login model as JSON along with the device model from DeviceHelper, after handing
     * the encoding info to the view model so it is in place for this call. On success, the user
     * data, the last phone, password and login type, and the cookie are saved through
     * UserRepository before moving on.
     */
    public void login(LoginModel loginModel,String phone,String password,String loginType,String encodeInfo) {
        mViewModel.setEncodeInfo(encodeInfo);
        mViewModel.login(new Gson().toJson(loginModel), DeviceHelper.getLoginDeviceModel(mContext)).observe(SelectCompanyActivity.this, baseEntity -> {
            hideLoading();
            BuglyUtil.i("登录接口3",String.valueOf(baseEntity.getSuccess()));
            if (baseEntity.getSuccess()) {
                AppGlobal.toast("登录成功");
                // 保存用户信息
                UserRepository.getInstance().saveUserData(baseEntity.getResultData());
                // 保存用户名及密码
                UserRepository.getInstance().saveLastLoginData(phone,password,loginType);
                //保存cookie
                UserRepository.getInstance().saveCookie(baseEntity.getResultData());

                // Without a cookie map, the ticket, push-token and route-config steps are skipped
                // and the app goes straight home.
                if(baseEntity.getResultData().getCookie() != null) {
                    //拿一下token
                    getLoginTicket(baseEntity.getResultData().getCookie().get("meta_tubs_userinfo"));
                } else {
                    goHome();
                }
            } else {
                AppGlobal.toast(baseEntity.getMessage());
            }
        });
    }

    /**
     * Exchanges the "meta_tubs_userinfo" cookie value for a ticket; a null or failed answer goes
     * home without saving an access token.
     */
    public void getLoginTicket(String token) {
        showLoading();
        mViewModel.getLoginTicketData(token).observe(SelectCompanyActivity.this,model->{
            hideLoading();
            if(model != null && model.success) {
                LoginTicketModel loginTicketModel = model.data;
                // The access token is saved before the push-token upload and the config fetch
                // start.
                UserRepository.getInstance().saveAccessToken(loginTicketModel.getAccessToken());
                //uploadDeviceToken
                uploadDeviceToken(PushHelper.getDeviceToken(SelectCompanyActivity.this));
                // The push-token upload is not waited for; only the config fetch leads on to
                // goHome.
                getAppPageConfig();
            } else {
                goHome();
            }
        });
    }

    //进入首页
    public void goHome() {
        Intent intent = new Intent(mContext, MainActivity.class);
        // NEW_TASK with CLEAR_TASK ends every activity in the task, so back from the home screen
        // cannot return to this screen or the ones before it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    /**
     * goHome runs whether the config request succeeds or fails; routes are initialised only from a
     * non-null, non-empty list.
     */
    public void getAppPageConfig() {
        mViewModel.getAppPageConfig().observe(this,model -> {
            if(model.success) {
                List<RouteModel> routeModelList = model.data;
                if(routeModelList != null && routeModelList.size() != 0) {
                    RouteUtil.init(routeModelList);
                }
            } else {
                AppGlobal.toast(model.message);
            }
            goHome();
        });
    }

    //上传友盟key
    public void uploadDeviceToken(String token) {
        // An empty or null token skips the upload, and when the upload does run its result is only
        // logged.
        if(TextUtils.isEmpty(token)) return;
        mViewModel.uploadDeviceToken( getString(R.string.umeng_app_key),token).observe(this,model -> {
            Log.i("uploadDeviceToken",String.valueOf(model.data));
        });
    }
}
