/*
 * Bottom dialog that edits one field of the user profile, nickname or email, chosen by editType.
 * updateEditText sets the title, hint, input type, length limit and current value for that field,
 * both when the view is built and on every resume. Saving writes the text into the user info
 * object held by the activity-shared UserInfoViewModel and asks the view model to update. On
 * success it shows a toast and closes the dialog.
 */
package com.torsavio.module.business.ui.dialog

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.activityViewModels
import com.torsavio.module.basecommon.base.BaseDialogFragment
import com.torsavio.module.business.R
import com.dorrenor.widget.toast.ToastUtil
import com.bralevex.library.UserInfoViewModel
import com.bralevex.library.baselibrary.utils.ScreenUtils
import kotlinx.android.synthetic.main.dialog_edit_user_info_info.*

class InfoDialog constructor() : BaseDialogFragment() {
    override fun getStyle(): String {
        return getBottomGreyStyle()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_edit_user_info_info
    }

    private val viewModel: UserInfoViewModel by activityViewModels()
    // Set this before the dialog is shown, because it is read when the view is built, on resume
    // and on save. It defaults to the nickname field.
    var editType: UserInfoEnum = UserInfoEnum.NICK_NAME

    override fun initView(view: View) {
        cancel_tv1.setOnClickListener {
            onCancelClick(it)
        }
        val editText = edit_text
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Any non-empty text enables saving; the length is bounded only by the filter set
                // in updateEditText.
                save_btn1.isEnabled = !TextUtils.isEmpty(edit_text.text)
            }
        })
        save_btn1.setOnClickListener {
            onSaveClick(it)
        }
        updateEditText()
    }

    override fun onResume() {
        super.onResume()
        // Runs again on each resume, so the field is reloaded from the view model and replaces
        // whatever text it held.
        updateEditText()
    }

    private fun updateEditText() {
        // Other editType values match no branch and leave the layout's title and field unchanged.
        when (editType) {
            UserInfoEnum.NICK_NAME -> {
                title_tv.text = "设置您的昵称"
                edit_text.setText(viewModel.getUserInfo2()?.userNickname ?: "")
                edit_text.hint = "请输入8个字符以内的字符"
                edit_text.inputType = InputType.TYPE_CLASS_TEXT
                edit_text.filters = arrayOf(InputFilter.LengthFilter(8))
            }
            UserInfoEnum.EMAIL -> {
                title_tv.text = "设置您的邮箱"
                edit_text.setText(viewModel.getUserInfo2()?.email ?: "")
                edit_text.hint = "请输入50个字符以内的字符"
                edit_text.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                edit_text.filters = arrayOf(InputFilter.LengthFilter(50))
            }
            else -> {}
        }
    }

    private fun onSaveClick(view: View) {
        val userInfo = viewModel.getUserInfo2()
        // If no user info is loaded, nothing happens: no update and no dismissal. Otherwise the
        // text is written into that object, and updateUserInfo2 is passed only a success callback.
        userInfo?.let {
            when (editType) {
                UserInfoEnum.NICK_NAME -> {
                    it.userNickname = edit_text.text.toString()
                }
                UserInfoEnum.EMAIL -> {
                    it.email = edit_text.text.toString()
                }
                else -> {}
            }
            viewModel.updateUserInfo2 {
                ToastUtil.show("已保存", ToastUtil.TYPE_SUCCESS)
                dismissAllowingStateLoss()
            }
        }
    }

    private fun onCancelClick(view: View) {
        dismissAllowingStateLoss()
    }

    override fun getDefaultWidth(): Int {
        return ScreenUtils.getScreenWidth(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
