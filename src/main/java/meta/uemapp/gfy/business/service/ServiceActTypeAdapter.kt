package meta.uemapp.gfy.business.service

import android.graphics.Color
import android.widget.TextView

import meta.uemapp.common.baseAdapter.BaseQuickAdapter
import meta.uemapp.common.baseAdapter.BaseViewHolder
import meta.uemapp.gfy.R
import meta.uemapp.gfy.business.model.ServiceActTypeModel

/**
 * Rows of a filter list (status or type). The row at the index of selected is drawn highlighted.
 */
class ServiceActTypeAdapter(data: List<ServiceActTypeModel>) :
    BaseQuickAdapter<ServiceActTypeModel, BaseViewHolder>(R.layout.item_service_act_type, data) {

    var selected: Pair<Int, ServiceActTypeModel>? = null //选中的索引和筛选项

    override fun convert(helper: BaseViewHolder, item: ServiceActTypeModel) {
        val isSelected = selected?.first == helper.bindingAdapterPosition
        helper.getView<TextView>(R.id.act_type_name).apply {
            text = item.value
            setTextColor(if (isSelected) Color.parseColor("#FF6A00") else Color.parseColor("#333333"))
            paint.isFakeBoldText = isSelected
        }
    }
}
