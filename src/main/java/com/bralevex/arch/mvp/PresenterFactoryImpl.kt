/*
 * Creates a presenter from the BindPresenter annotation on the given class by calling the bound
 * class's public, parameterless primary constructor through Kotlin reflection. Every failure
 * returns null, after printing a message or a stack trace.
 */
package com.bralevex.arch.mvp

import kotlin.reflect.KVisibility
import kotlin.reflect.full.primaryConstructor

class PresenterFactoryImpl <V: MvpView,P : BasePresenter<V>>(private val presenterClass: Class<*>?) : PresenterFactory<V,P> {

    override fun createPresenter(): P? {
        var presenter: P? = null
        try {
            val kClass = presenterClass?.getAnnotation(BindPresenter::class.java)?.presenter
            val kFunction = kClass?.primaryConstructor

            // A class without a primary constructor gives a null kFunction and fails this check.
            if (KVisibility.PUBLIC == kFunction?.visibility && kFunction.parameters.isEmpty()) {
                @Suppress("UNCHECKED_CAST")
                presenter = kFunction.call() as? P
            } else {
                System.err.println("无法访问 ${kClass?.qualifiedName} 的无参构造!!!，请提供创建${kClass?.simpleName} 的 PresenterFactory")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return presenter
    }

}
