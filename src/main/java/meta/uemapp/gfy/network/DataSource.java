package meta.uemapp.gfy.network;

import meta.uemapp.gfy.util.AppUtil;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口：Retrofit 的基础地址是 AppUtil.getDomain()，Cookie 与 UserRepository 共用。
 */
public class DataSource {

    private static DataSource sInstance;

    public ApiService mApiService;

    public static DataSource getInstance() {
        if (sInstance == null) {
            synchronized (DataSource.class) {
                if (sInstance == null) {
                    sInstance = new DataSource();
                }
            }
        }
        return sInstance;
    }

    private DataSource() {
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(UserRepository.getInstance().mCookieJar)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppUtil.getDomain() + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .build();
        mApiService = retrofit.create(ApiService.class);
    }
}
