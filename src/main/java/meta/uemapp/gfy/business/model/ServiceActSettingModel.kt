package meta.uemapp.gfy.business.model

/**
 * 活动设置：各活动状态筛选项是否显示
 */
data class ServiceActSettingModel(
    val startAct: Boolean?, //未开始
    val onGoingAct: Boolean?, //进行中
    val endAct: Boolean? //已结束
)
