/*
 * Edits one user field, a name or an email, chosen by the "type" extra, and returns the trimmed
 * input to the caller through setResult. initData reads the type and sets the hint. For a name it
 * installs input filters, and for an email it sets the email input type. It then registers the
 * header's right text button, whose click handler checks the input and finishes the screen. Any
 * other type gets an empty label and no extra input rules.
 */
package com.fenmevan.main_lib.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.R2;
import com.fenmevan.main_lib.mvp.contract.EditUserInfoContract;
import com.fenmevan.main_lib.mvp.presenter.EditUserInfoPresenter;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.viewProvider.HeaderHolder;
import com.fenmevan.provider.viewProvider.RightIconOperationEditText;

import unnamed.AdValidator;
import unnamed.DensityUtils;
import unnamed.EditUserInfoComponent;

public class EditUserInfoActivity extends BaseMvpActivity<EditUserInfoPresenter> implements EditUserInfoContract.View {
    /**
     * Holds a view id (R.id.et_name or R.id.et_email) passed by the caller, or 0 when the extra is
     * missing.
     */
    private int type;

    @BindView(R2.id.et_Input)
    RightIconOperationEditText etInput;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        EditUserInfoComponent
                .builder()
                .appComponent(appComponent)
                .activity(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_edit_user_info;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        HeaderHolder headerHolder = new HeaderHolder();
        headerHolder.setupHeader(this, "");
        headerHolder.rightTextBtn.setTextSize(14);
        headerHolder.setRightTextColor(R.color.blue97fc);
        type = getIntent().getIntExtra("type", 0);
        // The label comes from getType(), so an unknown type shows the prefix alone.
        etInput.setHint("请输入" + getType());

        if (type == R.id.et_name) {
            setName();
        } else if (type == R.id.et_email) {
            AdValidator.setEmailInputType(etInput);
        }
        submit(headerHolder);
    }


    private void submit(HeaderHolder headerHolder) {
        headerHolder.setRightText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text is both what is checked for emptiness and what is sent back as
                // "value".
                String input = etInput.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    showMessage(getType() + "不能为空");
                    return;
                }

                // isEmail() returns true for every type except email, so this check can only block
                // the email field.
                if (!isEmail()) {
                    showMessage("邮箱格式不正确");
                    return;
                }

                Intent intent = new Intent();
                // Returns the same type so the caller can tell which field the value belongs to.
                intent.putExtra("type", type);
                intent.putExtra("value", input);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Matches the whole text against emailPattern only for the email type with non-empty text;
     * every other case returns true.
     */
    private boolean isEmail() {
        if (type == R.id.et_email) {
            String inputStr = etInput.getText().toString();
            if (!TextUtils.isEmpty(inputStr)) {
                return DensityUtils.RegexPatterns.emailPattern.matcher(inputStr).matches();
            }
        }
        return true;
    }

    private String getType() {
        return type == R.id.et_name ? "姓名" : type == R.id.et_email ? "邮箱" : "";
    }

    private void setName() {
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                boolean b = DensityUtils.RegexPatterns.namePattern.matcher(charSequence.toString()).matches();
                if (!b) {
                    return "";
                }
                return null;
            }
        };
        // The pattern filter runs first and the 16-character cap second; for example, pasting 20
        // accepted characters into an empty field keeps the first 16.
        etInput.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(16)});
    }
}
