package meta.uemapp.gfy.business.service

import meta.uemapp.gfy.util.AppUtil

//相对地址补成服务器上的完整地址，null 为空串
fun String?.toWebUrl(): String = AppUtil.getRealUrl(this) ?: ""
