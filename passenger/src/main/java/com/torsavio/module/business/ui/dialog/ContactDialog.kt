/*
 * Bottom dialog for entering an emergency contact's phone number, backed by a ContactViewModel
 * that it shares with the host activity. initView wires the buttons and fills the field from the
 * current contact. It enables saving only for an 11-digit entry. On save, an existing contact is
 * updated by its id; otherwise a new one is added. Either success callback shows a toast, calls
 * onSaved and closes the dialog.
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
import com.bralevex.library.ContactViewModel
import com.bralevex.library.baselibrary.utils.ScreenUtils
import kotlinx.android.synthetic.main.dialog_edit_user_info_info.*

class ContactDialog : BaseDialogFragment() {
    override fun getStyle(): String {
        return getBottomGreyStyle()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_edit_user_info_info
    }

    // Scoped to the activity, so this dialog reads the same contact that the opening screen holds.
    private val viewModel: ContactViewModel by activityViewModels()

    override fun initView(view: View) {
        cancel_tv1.setOnClickListener {
            onCancelClick(it)
        }
        val editText = edit_text
        // The watcher is registered before the setText call below, so prefilling the field also
        // runs afterTextChanged and sets the save button's enabled state from the stored number.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Only a complete 11-digit phone number can be saved
                save_btn1.isEnabled =
                    !TextUtils.isEmpty(edit_text.text) && edit_text.text.length == 11
            }
        })
        save_btn1.setOnClickListener {
            onSaveClick(it)
        }
        // The label depends on whether a contact already exists, matching the update-or-add choice
        // in onSaveClick.
        save_btn1.text =
            if (viewModel.emergencyContact != null) "更换紧急联系人" else "保存"
        title_tv.text = "紧急联系人手机号码："
        editText.setText(viewModel.emergencyContact?.emergencyContactPhone ?: "")
        editText.hint = "请输入紧急联系人手机号码"
        editText.inputType = InputType.TYPE_CLASS_PHONE
        // Caps typing at 11 characters. With the watcher's exact-length check, 10 digits keep save
        // disabled and the 11th enables it.
        editText.filters = arrayOf(InputFilter.LengthFilter(11))
    }

    private fun onSaveClick(view: View) {
        val res = viewModel.emergencyContact
        if (res != null) { // edit
            viewModel.updateEmergencyContact(
                mapOf(
                    "phone" to edit_text.text.toString(),
                    "id" to res.id
                )
            ) {
                ToastUtil.show("修改成功", ToastUtil.TYPE_SUCCESS)
                onSaved?.invoke()
                dismissAllowingStateLoss()
            }
        } else { // add
            viewModel.addEmergencyContact(edit_text.text.toString()) {
                ToastUtil.show("添加成功", ToastUtil.TYPE_SUCCESS)
                onSaved?.invoke()
                dismissAllowingStateLoss()
            }
        }
    }

    // Optional hook set by the caller. It runs after a successful add or update, just before
    // dismissal; when null, nothing is notified.
    var onSaved: (() -> Unit)? = null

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
