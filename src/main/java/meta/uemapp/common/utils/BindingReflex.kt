package meta.uemapp.common.utils

import android.view.LayoutInflater

import androidx.viewbinding.ViewBinding

import java.lang.reflect.ParameterizedType

object BindingReflex {

    /**
     * Walks up from the given class to the first generic superclass whose type arguments include
     * a ViewBinding class, and inflates that binding through its static inflate(LayoutInflater).
     */
    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> reflexViewBinding(aClass: Class<*>, from: LayoutInflater): VB {
        var clazz: Class<*>? = aClass
        while (clazz != null) {
            val type = clazz.genericSuperclass
            if (type is ParameterizedType) {
                type.actualTypeArguments.forEach {
                    if (it is Class<*> && ViewBinding::class.java.isAssignableFrom(it)) {
                        val inflate = it.getDeclaredMethod("inflate", LayoutInflater::class.java)
                        return inflate.invoke(null, from) as VB
                    }
                }
            }
            clazz = clazz.superclass
        }
        throw IllegalArgumentException("no ViewBinding type argument found on ${aClass.name}")
    }
}
