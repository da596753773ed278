/*
 * Shows the upgrade details held by the shared HomeViewModel and, when the user taps update,
 * starts an APK download through the AppUpdateDownloader singleton. initView reads
 * viewModel.upgrade; when its policy is 1, the dialog cannot be cancelled and the skip button is
 * hidden. The update click swaps the button area for the progress area and registers
 * progressListener, whose callbacks write the percentage into the bar and its label. onDismiss
 * clears the singleton's listener so that later progress no longer reaches this dialog's views.
 */
package com.torsavio.module.business.ui.dialog

import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.torsavio.module.basecommon.base.BaseDialogFragment
import com.torsavio.module.basecommon.extens.getViewModel
import com.torsavio.module.basecommon.response.UpgradeRes
import com.torsavio.module.business.R
import com.torsavio.module.business.utils.AppUpdateDownloader
import com.bralevex.library.HomeViewModel
import com.bralevex.library.baselibrary.utils.ScreenUtils

class UpdateDialog : BaseDialogFragment() {
    private val viewModel by lazy {
        getViewModel(requireContext(), HomeViewModel::class.java)
    }
    /**
     * Created once per dialog. It is handed to the downloader right after download starts and
     * removed again in onDismiss.
     */
    private var progressListener: AppUpdateDownloader.ProgressListener? = AppUpdateDownloader.ProgressListener { progress -> updateProgress(progress) }

    override fun getLayoutId(): Int {
        return R.layout.update_dialog
    }


    private fun onSkipClick(view: View) {
        dismiss()
    }

    private fun onUpdateClick(res: UpgradeRes, view: View) {
        requireView().findViewById<LinearLayout>(R.id.protress_root).setVisibility(View.VISIBLE)
        AppUpdateDownloader.getInstance()
            .download(context, res.url, "passenger_" + res.lastVersion + ".apk")
        AppUpdateDownloader.getInstance().setProgressListener(progressListener)
        requireView().findViewById<LinearLayout>(R.id.update_layout).setVisibility(View.GONE)
    }

    /**
     * Uses requireView, so it assumes the view still exists when the downloader reports progress.
     * A progress value of 42 shows as "42%".
     */
    private fun updateProgress(progress: Int) {
        requireView().findViewById<ProgressBar>(R.id.progress_bar).setProgress(progress)
        requireView().findViewById<TextView>(R.id.tv_progress)
            .setText(progress.toString() + "%")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AppUpdateDownloader.getInstance().setProgressListener(null)
    }

    override fun onDataReady() {

    }

    override fun getStyle(): String {
        return getCenterGreyStyle()
    }

    override fun initView(view: View) {
        val bean = viewModel.upgrade
        // When no upgrade is present, nothing is filled in and no click is wired, so the layout's
        // defaults remain.
        if (bean != null) {
            requireView().findViewById<TextView>(R.id.version_tv).setText("V" + bean.lastVersion)
            // A policy of 1 makes the update mandatory in the UI: back presses and outside taps
            // are ignored and the skip button is hidden. The content's commas become line breaks
            // in msg_root.
            setCancelable(bean.policy != 1)
            requireView().findViewById<TextView>(R.id.skip_tv)
                ?.setVisibility(if (bean.policy == 1) View.GONE else View.VISIBLE)
            (requireView().findViewById<View>(R.id.msg_root) as TextView?)?.setText(
                bean.content?.replace(",", "\n")
            )
            (requireView().findViewById<View>(R.id.tv_update_now) as TextView?)?.setOnClickListener(
                View.OnClickListener { view -> onUpdateClick(bean, view) })
            (requireView().findViewById<View>(R.id.skip_tv) as TextView?)?.setOnClickListener(
                View.OnClickListener { view -> onSkipClick(view) })
        }
    }

    override fun getDefaultWidth(): Int {
        // The full screen width in pixels.
        return ScreenUtils.getScreenWidth(requireContext())
    }
}
