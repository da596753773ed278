/*
 * Shows the user's profile and sends edits onward: the avatar, nickname and email through dialogs,
 * identity checks through AuthenticationAct, and gender through a switch. loadUserInfo fetches the
 * profile and fills the views. It runs from initData and from the two EventBus handlers, which run
 * on the main thread, so a posted verification result or user-info event refreshes the screen.
 * Gender edits are written into the object from getUserInfo2 and then sent with updateUserInfo2,
 * stored as 1 when the switch is checked and 2 when it is not.
 */
package com.torsavio.module.business.ui.activity

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.kyleduo.switchbutton.SwitchButton
import com.makeramen.roundedimageview.RoundedImageView
import com.torsavio.module.basecommon.base.BaseActivity
import com.torsavio.module.basecommon.base.ImmersionEnabled
import com.torsavio.module.basecommon.event.UserInfoEvent
import com.torsavio.module.basecommon.event.VerifyResult
import com.torsavio.module.basecommon.extens.getViewModel
import com.torsavio.module.business.R
import com.torsavio.module.business.ui.dialog.AvatarDialog
import com.torsavio.module.business.ui.dialog.InfoDialog
import com.torsavio.module.business.ui.dialog.UserInfoEnum
import com.dorrenor.widget.glide.ImageLoader
import com.bralevex.library.UserInfoViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description: 用户信息
 */
class UserInfoActivity : BaseActivity(), ImmersionEnabled {

    private val viewModel by lazy {
        getViewModel(UserInfoViewModel::class.java)
    }

    /**
     * Each dialog is created once on first tap and reused for later taps.
     */
    private val avatarDialog by lazy {
        AvatarDialog()
    }

    private val infoDialog by lazy {
        InfoDialog()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_info
    }

    override fun initView() {
        findViewById<ImageView>(R.id.back_img).setOnClickListener {
            finish()
        }
        findViewById<ConstraintLayout>(R.id.id_card_layout).setOnClickListener {
            startActivity(Intent(this, AuthenticationAct::class.java))
        }
        findViewById<RoundedImageView>(R.id.avatar_img).setOnClickListener {
            avatarDialog.show(supportFragmentManager)
        }
        findViewById<ConstraintLayout>(R.id.nick_name_layout).setOnClickListener {
            // editType must be set before show, because the one shared InfoDialog edits whichever
            // field was set last.
            infoDialog.editType = UserInfoEnum.NICK_NAME
            infoDialog.show(supportFragmentManager)
        }
        findViewById<ConstraintLayout>(R.id.email_layout).setOnClickListener {
            infoDialog.editType = UserInfoEnum.EMAIL
            infoDialog.show(supportFragmentManager)
        }
        findViewById<ConstraintLayout>(R.id.gender_layout).setOnClickListener {
            // Tapping the row flips the switch. The gender sent is read back from the new switch
            // state.
            findViewById<SwitchButton>(R.id.gender_btn).isChecked =
                !findViewById<SwitchButton>(R.id.gender_btn).isChecked
            // If the view model returns no user info, nothing is changed or sent.
            viewModel.getUserInfo2()?.let {
                // The switch state is inverted here. For example, a checked switch that the tap
                // unchecks gives gender 2.
                it.gender = if (!findViewById<SwitchButton>(R.id.gender_btn).isChecked) 2 else 1
                viewModel.updateUserInfo2 { }
            }
        }
        // Fires when the switch itself changes state.
        findViewById<SwitchButton>(R.id.gender_btn).setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.getUserInfo2()?.let {
                it.gender = if (findViewById<SwitchButton>(R.id.gender_btn).isChecked) 1 else 2
                viewModel.updateUserInfo2 { }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveFaceVerifyEvent(event: VerifyResult) {
        loadUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveUserInfoEvent(event: UserInfoEvent) {
        loadUserInfo()
    }

    override fun initData() {
        loadUserInfo()
        viewModel.fetchUserAvatar { }
    }

    private fun loadUserInfo() {
        viewModel.fetchUserInfo {
            ImageLoader.loadImageCenterCrop(
                findViewById<RoundedImageView>(R.id.avatar_img),
                it.userAvatar,
                R.drawable.ic_def_avatar
            )

            findViewById<TextView>(R.id.real_name_tv).text = it.userHideName
            findViewById<TextView>(R.id.nick_name_tv).text = it.name
            findViewById<TextView>(R.id.phone_tv).text = it.userHidePhone
            findViewById<TextView>(R.id.email_tv).text = it.email
            // setCheckedNoEvent updates the switch without calling the listener above, so loading
            // the profile does not send a gender update back.
            findViewById<SwitchButton>(R.id.gender_btn).setCheckedNoEvent(it.gender == 1)
        }
    }
}
