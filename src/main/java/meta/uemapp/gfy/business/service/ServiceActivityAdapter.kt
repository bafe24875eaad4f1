package meta.uemapp.gfy.business.service

import meta.uemapp.common.baseAdapter.BaseQuickAdapter
import meta.uemapp.common.baseAdapter.BaseViewHolder
import meta.uemapp.gfy.R
import meta.uemapp.gfy.business.model.ServiceActivityModel

/**
 * Rows of the activity list. loadMoreEnable false keeps the list to the rows it is given.
 */
class ServiceActivityAdapter(data: List<ServiceActivityModel.ActivityBean>, loadMoreEnable: Boolean) :
    BaseQuickAdapter<ServiceActivityModel.ActivityBean, BaseViewHolder>(R.layout.item_service_activity, data) {

    init {
        mLoadMoreEnable = loadMoreEnable
    }

    override fun convert(helper: BaseViewHolder, item: ServiceActivityModel.ActivityBean) {
        helper.setText(R.id.activity_url, item.url)
    }
}
