/*
 * Supplies splash screen data. getData asks the API service for update information for an app
 * name, a registration value and a version. uploadDeviceToken sends the push device token together
 * with the current user's mobile number.
 */
package meta.uemapp.gfy.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import meta.uemapp.gfy.model.BaseModel;
import meta.uemapp.gfy.model.UpdateModel;
import meta.uemapp.gfy.network.DataSource;
import meta.uemapp.gfy.network.UserRepository;

public class SplashViewModel extends BaseLoginViewModel {
    public LiveData<BaseModel<UpdateModel>> getData(String appName, String appRegister, String version) {
        return DataSource.getInstance().mApiService.getUpdateInfo(appName, appRegister,version);
    }

    @Override
    public LiveData<BaseModel<Boolean>> uploadDeviceToken(String package_name, String device_token) {
        String mobile = "";
        // Without a loaded user model and user info, the token is uploaded with an empty mobile
        // string.
        if(UserRepository.getInstance().getUserModel()!=null&&UserRepository.getInstance().getUserModel().getUserInfo()!=null)
            mobile = UserRepository.getInstance().getUserModel().getUserInfo().getMobilePhone();
        return DataSource.getInstance().mApiService.uploadDeviceToken("https://app.company.example/push-api/push/user/add", package_name,device_token,mobile);
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new SplashViewModel();
        }
    }
}
