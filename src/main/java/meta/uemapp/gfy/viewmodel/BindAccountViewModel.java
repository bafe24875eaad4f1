package meta.uemapp.gfy.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class BindAccountViewModel extends BaseLoginViewModel {
    /**
     * true: password login, false: SMS code login. Read directly by BindAccountActivity.
     */
    public final MutableLiveData<Boolean> mPwdLogin = new MutableLiveData<>(false);

    public BindAccountViewModel() {
        super();
    }

    public void setPwdLogin(boolean on) {
        mPwdLogin.postValue(on);
    }

    /**
     * Always creates BindAccountViewModel, whatever modelClass is passed.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new BindAccountViewModel();
        }
    }

}
