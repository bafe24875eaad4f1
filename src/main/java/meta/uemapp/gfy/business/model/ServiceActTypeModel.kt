package meta.uemapp.gfy.business.model

/**
 * 活动筛选项（类型或状态）。id 为 null 的项表示不筛选。
 */
data class ServiceActTypeModel(
    val id: Int?,
    val value: String
)
