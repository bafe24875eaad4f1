package meta.uemapp.gfy.business.service.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import meta.uemapp.common.mvvm.vm.BaseViewModel
import meta.uemapp.common.utils.StateViewEnum
import meta.uemapp.gfy.appcode.AppGlobal
import meta.uemapp.gfy.business.model.ServiceActSettingModel
import meta.uemapp.gfy.business.model.ServiceActTypeModel
import meta.uemapp.gfy.business.model.ServiceActivityModel
import meta.uemapp.gfy.model.BaseModel
import meta.uemapp.gfy.network.DataSource

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

/**
 * Fetches the activity list page by page, the status settings and the type list. Each result is
 * posted to the same LiveData, so the page observes each one once. A failed reply is shown as a
 * toast and posts nothing; stateView then becomes ERROR.
 */
class ServiceActViewModel : BaseViewModel() {

    val stateView = MutableLiveData<StateViewEnum>() //列表加载状态
    val activityListData = MutableLiveData<ServiceActivityModel?>() //活动列表
    val settingData = MutableLiveData<ServiceActSettingModel?>() //活动设置
    val typeListData = MutableLiveData<List<ServiceActTypeModel>?>() //活动类型

    //活动列表，typeId 和 statusId 为 null 时不筛选
    fun requestActivityList(page: Int, typeId: Int?, statusId: Int?) {
        stateView.value = StateViewEnum.LOADING
        val data = JSONObject()
        data.put("page", page)
        // JSONObject drops a key put with null, so a null filter is not sent.
        data.put("typeId", typeId)
        data.put("statusId", statusId)
        DataSource.getInstance().mApiService.getServiceActivityList(createBody(data)).observeOnce {
            if (it != null && it.success) {
                stateView.value = StateViewEnum.SUCCESS
                activityListData.value = it.data
            } else {
                stateView.value = StateViewEnum.ERROR
                AppGlobal.toast(it?.message)
            }
        }
    }

    //活动设置
    fun requestSetting() {
        DataSource.getInstance().mApiService.getServiceActSetting(createBody(JSONObject())).observeOnce {
            if (it != null && it.success) {
                settingData.value = it.data
            } else {
                AppGlobal.toast(it?.message)
            }
        }
    }

    //活动类型
    fun requestTypeList() {
        DataSource.getInstance().mApiService.getServiceActTypes(createBody(JSONObject())).observeOnce {
            if (it != null && it.success) {
                typeListData.value = it.data
            } else {
                AppGlobal.toast(it?.message)
            }
        }
    }

    private fun createBody(data: JSONObject): RequestBody {
        val main = JSONObject()
        main.put("data", data.toString())
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), main.toString())
    }

    /**
     * The call starts when the LiveData gets its first observer, and one reply is delivered, so
     * the observer removes itself on that reply.
     */
    private fun <T> LiveData<BaseModel<T>>.observeOnce(onResult: (BaseModel<T>?) -> Unit) {
        observeForever(object : Observer<BaseModel<T>> {
            override fun onChanged(value: BaseModel<T>) {
                removeObserver(this)
                onResult(value)
            }
        })
    }
}
