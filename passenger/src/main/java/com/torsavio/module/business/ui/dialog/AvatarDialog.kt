/*
 * Shows a bottom-sheet avatar picker backed by the activity-scoped UserInfoViewModel, which
 * supplies both the avatar list and the starting selection. The adapter tracks the highlighted
 * row, and Save copies that avatar into the view model's user info and asks it to update. The
 * dialog toasts and closes only once the update callback runs.
 */
package com.torsavio.module.business.ui.dialog

import android.view.View

import androidx.fragment.app.activityViewModels

import com.torsavio.module.basecommon.base.BaseDialogFragment
import com.torsavio.module.business.R
import com.dorrenor.widget.toast.ToastUtil
import com.dorrenor.widget.toast.showToast
import com.bralevex.library.AvatarAdapter
import com.bralevex.library.UserInfoViewModel
import com.bralevex.library.baselibrary.utils.ScreenUtils

import kotlinx.android.synthetic.main.dialog_edit_user_info_avatar.*

class AvatarDialog : BaseDialogFragment() {

    private val viewModel: UserInfoViewModel by activityViewModels()

    // Lazy, so the view model is first read in initView, once the fragment is attached to its
    // activity.
    private val adapter by lazy {
        AvatarAdapter().apply {
            selectedPosition = viewModel.getAvatarIndex()
            setNewInstance(viewModel.getAvatarList())
            // Only the old and new rows are redrawn: moving from 2 to 5 refreshes rows 2 and 5.
            setOnItemClickListener { _, _, position ->
                val preIndex = selectedPosition
                selectedPosition = position
                notifyItemChanged(preIndex)
                notifyItemChanged(position)
            }
        }
    }

    override fun getLayoutId(): Int =
        layoutId

    override fun getStyle(): String {
        return getBottomGreyStyle()
    }

    override fun initView(v: View) {
        cancel_tv.setOnClickListener {
            dismissAllowingStateLoss()
        }

        recyclerView.adapter = adapter
        save_btn.setOnClickListener {
            // With no user info loaded, Save does nothing and the dialog stays open.
            viewModel.getUserInfo2()?.let { info ->
                info.userAvatar =
                    adapter.data[adapter.selectedPosition]
                viewModel.updateUserInfo2(callback = {
                    "已保存".showToast(ToastUtil.TYPE_SUCCESS)
                    dismissAllowingStateLoss()
                })
            }
        }

    }

    override fun getDefaultWidth(): Int {
        return ScreenUtils.getScreenWidth(requireContext())
    }

    private val layoutId = R.layout.dialog_edit_user_info_avatar

}
