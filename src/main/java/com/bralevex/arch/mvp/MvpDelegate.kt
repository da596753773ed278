/*
 * Owns one presenter built by a PresenterFactory and forwards each lifecycle callback to it. The
 * expected order is setPresenterFactory, then initialize, which stores the owner and calls
 * beforeOnCreate, then attachView, which hands that stored owner to the presenter.
 * destroyPresenter runs beforeOnDestroy and then detaches. Every call does nothing while no
 * presenter exists.
 */
package com.bralevex.arch.mvp

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.reflect.ParameterizedType

open class MvpDelegate<V : MvpView,P : BasePresenter<V>> : DefaultLifecycleObserver {
    private var presenter: P? = null
    private var lifecycleOwner: LifecycleOwner? = null

    open fun initialize(owner: LifecycleOwner) {
        this.lifecycleOwner = owner
        getPresenter()?.beforeOnCreate(owner)
    }

    override fun onCreate(owner: LifecycleOwner) {
        getPresenter()?.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        getPresenter()?.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        getPresenter()?.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        getPresenter()?.onResume(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        getPresenter()?.onStop(owner)
    }

    /**
     * This replaces any current presenter without detaching it, and a null factory leaves no
     * presenter.
     */
    fun setPresenterFactory(presenterFactoryImpl: PresenterFactory<V,P>?) {
        presenter = presenterFactoryImpl?.createPresenter()
    }

    open fun destroyPresenter(owner : LifecycleOwner) {
        getPresenter()?.beforeOnDestroy(owner)
        getPresenter()?.detachView()
    }

    fun getPresenter(): P? {
        return presenter
    }

    fun attachView(viewResponder: Any?) {
        try {
            // The cast throws ClassCastException when the responder does not implement MvpView.
            getPresenter()?.attachView(lifecycleOwner,viewResponder as MvpView?)
        } catch (e: ClassCastException) {
            // Name the expected view interface from the subclass's first type argument, if available
            val simpleName = try {
                (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0].let { it as Class<*> }.simpleName
            } catch (e: Exception) {
                // This is used when the class has no parameterized superclass, for example a plain
                // MvpDelegate instance.
                MvpView::class.simpleName
            }
            throw IllegalStateException("!!!!! ${javaClass.simpleName} 未实现 $simpleName 接口 !!!!!")
        }
    }

}
