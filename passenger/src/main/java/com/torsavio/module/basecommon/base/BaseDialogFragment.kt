/*
 * Base dialog fragment that picks its theme in onCreate, either from a getStyle key or from
 * getDefaultStyleRes. onCreateView inflates getLayoutId and registers with the event bus.
 * onViewCreated then runs initParams, initView and onDataReady in that order. Window size and
 * gravity are applied in onActivityCreated, when the dialog window exists. show adds the fragment
 * under its class simple name and first removes any fragment already held under that tag.
 */
package com.torsavio.module.basecommon.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.torsavio.module.basecommon.R
import com.torsavio.module.basecommon.event.EventBusRegistrar
import org.greenrobot.eventbus.EventBus

abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Called from onDismiss before the superclass handles the dismissal; cleared in onDestroyView.
     */
    private var dismissListener: OnDismissListener? = null

    /**
     * True from onDestroyView until the next onViewCreated.
     */
    private var viewDestroyed = false

    /**
     * 0 means keep the window's own width; the same holds for height below.
     */
    protected open fun getDefaultWidth() = 0

    protected open fun getDefaultHeight() = 0

    protected open fun getDefaultGravity() = Gravity.BOTTOM

    private val simpleName = this.javaClass.simpleName

    private fun applyWindowAttributes() {
        // With both sizes 0 the window is not touched at all, so gravity also stays as the theme
        // sets it.
        if (getDefaultWidth() == 0 && getDefaultHeight() == 0) {
            return
        }
        // Runs from onActivityCreated, after the dialog has been created.
        val window = dialog!!.window
        if (window != null) {
            val params = window.attributes
            if (getDefaultWidth() != 0) {
                params.width = getDefaultWidth()
            }
            if (getDefaultHeight() != 0) {
                params.height = getDefaultHeight()
            }
            // Keys are matched by substring: "STYLE_BOTTOM_GREY" contains "BOTTOM" and gives
            // Gravity.BOTTOM. A non-null key with neither word leaves gravity unchanged and
            // ignores getDefaultGravity.
            getStyle()?.let {
                when {
                    it.contains("BOTTOM") -> {
                        params.gravity = Gravity.BOTTOM
                    }
                    it.contains("CENTER") -> {
                        params.gravity = Gravity.CENTER
                    }
                }
            } ?: kotlin.run {
                // getDefaultGravity is used only when getStyle returns null; returning 0 leaves
                // the theme's gravity.
                if (getDefaultGravity() != 0) {
                    params.gravity = getDefaultGravity()
                }
            }
            window.attributes = params
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        applyWindowAttributes()
    }

    protected open fun onDataReady() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getStyle()?.let {
            // An unknown non-null key matches no branch, so setStyle is not called and
            // getDefaultStyleRes is not used either.
            when (it) {
                BOTTOM_TRANS_STYLE -> {
                    setStyle(STYLE_NORMAL, R.style.BottomDialogStyle)
                }
                CENTER_TRANS_STYLE -> {
                    setStyle(STYLE_NORMAL, R.style.CenterDialogStyle)
                }
                CENTER_GREY_STYLE -> {
                    setStyle(STYLE_NORMAL, R.style.GreyCenterDialogStyle)
                }
                BOTTOM_GREY_STYLE -> {
                    setStyle(STYLE_NORMAL, R.style.GreyBottomDialogStyle)
                }
            }
        } ?: kotlin.run {
            setStyle(STYLE_NORMAL, getDefaultStyleRes())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        // Registered with each new view; paired with the unregister in onDestroyView.
        EventBusRegistrar.register(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        dismissListener = null
        viewDestroyed = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is told before the superclass handles the dismissal.
        dismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewDestroyed = false
        initParams()
        initView(view)
        onDataReady()
    }

    protected abstract fun getLayoutId(): Int
    protected abstract fun initView(rootView: View)
    protected open fun initParams() {}
    protected open fun getStyle(): String? {
        return null
    }

    protected open fun getDefaultStyleRes(): Int {
        return R.style.BottomDialogStyle
    }

    fun show(manager: FragmentManager) {
        try {
            //重复Tag的Fragment
            val fragment: Fragment? = manager.findFragmentByTag(javaClass.simpleName)
            if (fragment != null) {
                manager.beginTransaction().let {
                    it.remove(fragment)
                    // commitAllowingStateLoss lets this run after the host state is saved, at the
                    // cost that the change may be lost if that state is restored.
                    it.commitAllowingStateLoss()
                }
            }
            val transaction = manager.beginTransaction()
            transaction.add(this, javaClass.simpleName)
            transaction.commitAllowingStateLoss()
            transaction.show(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same as show, under another name.
     */
    fun showDialog(manager: FragmentManager) = show(manager)

    interface OnDismissListener {
        fun onDismiss()
    }

    /**
     * Style keys read by getStyle; only the two grey keys have public getters.
     */
    companion object {
        private const val CENTER_TRANS_STYLE = "STYLE_CENTER_TRANS"
        private const val BOTTOM_TRANS_STYLE = "STYLE_BOTTOM_TRANS"
        private const val CENTER_GREY_STYLE = "STYLE_CENTER_GREY"
        private const val BOTTOM_GREY_STYLE = "STYLE_BOTTOM_GREY"

        fun getCenterGreyStyle(): String {
            return CENTER_GREY_STYLE
        }

        fun getBottomGreyStyle(): String {
            return BOTTOM_GREY_STYLE
        }
    }
}
