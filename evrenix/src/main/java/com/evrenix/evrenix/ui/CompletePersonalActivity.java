/*
 * Collects the user's name and whether they ride as a private person or for a company, then
 * submits both through AsyncLoader. fillForm prefills from UserSession; picking the company option
 * opens CompanyInputActivity for result and keeps the chosen Company in companyText's tag. submit
 * turns the selection into one number, 1 for personal or the company's id, and
 * SubmitPersonalCallback handles the reply. The backable extra decides whether the screen simply
 * finishes or opens MainActivity.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.async.AsyncLoader;
import com.evrenix.evrenix.bean.Company;
import com.evrenix.evrenix.storage.UserSession;
import com.evrenix.evrenix.util.Analytics;
import com.evrenix.evrenix.util.LoadingDialog;
import com.evrenix.evrenix.view.DialogFactory;

public class CompletePersonalActivity extends BaseActivity implements
        View.OnClickListener {
    @ViewInject(R.id.name_edittext)
    private TextView nameInput;
    @ViewInject(R.id.complete_person_car_type_group)
    private RadioGroup carTypeGroup;
    @ViewInject(R.id.company_radio)
    private RadioButton companyRadio;
    @ViewInject(R.id.personal_radio)
    private RadioButton personalRadio;
    @ViewInject(R.id.company_text)
    private TextView companyText;
     @ViewInject(R.id.submit_button)
    private Button submitButton;
    private UserSession preferences;
    private final int requestCode = 1;

    private void fillForm() {
        nameInput.setText(preferences.getString("name", ""));
        // Without a stored "yc_id" the default 1 selects the personal option, matching the 1 that
        // submit sends for personal.
        long companyId = preferences.getLong("yc_id", 1);
        if (companyId == 1) {
            personalRadio.setChecked(true);
            companyText.setVisibility(View.GONE);
        } else {
            companyRadio.setChecked(true);
            companyText.setVisibility(View.VISIBLE);
            String companyName = preferences.getString("yc_name", "公司");
            companyText.setText(companyName);
            Company company = new Company();
            company.setId(companyId);
            company.setName(companyName);
            // The tag carries the company so submit can read its id without a new selection.
            companyText.setTag(company);
        }
    }

    private void initViews() {
        TitleBar titleBar = new TitleBar();
        titleBar.setup(activity, "信息完善");
        // Without backable=true the left title button gets a null icon and a null listener.
        if (!getIntent().getBooleanExtra("backable", false)) {
            titleBar.setLeftButton((Drawable) null, (View.OnClickListener) null);
        }

        // Injection fills the button fields, so it must precede the listener calls.
        ViewUtils.inject(activity);
        submitButton.setOnClickListener(this);
        companyRadio.setOnClickListener(this);
        personalRadio.setOnClickListener(this);
    }

    private void submit() {
        long userId = preferences.getUserId();
        String name = nameInput.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(activity, "姓名不能为空", Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // 获取单位选择类型
        int radioButtonId = carTypeGroup.getCheckedRadioButtonId();
        // Worked cases: the personal radio gives 1; the company radio with a tagged company of id
        // 42 gives 42; the company radio without a tag, or no radio checked, leaves 0 and shows
        // the toast below.
        long carType = 0;
        if (radioButtonId == R.id.personal_radio) {
            carType = 1;
        } else if (radioButtonId == R.id.company_radio) {
            Company company = (Company) companyText.getTag();
            // 用户选择了公司，但未输入公司名称时保持为0
            if (company != null) {
                carType = company.getId();
            }
        }

        // 没有单位选择，单位选项默认为0
        if (carType == 0) {
            Toast.makeText(activity, "请选择用车人类型", Toast.LENGTH_SHORT).show();
            return;
        }
        LoadingDialog loadingDialog = DialogFactory.createLoadingDialog(activity);
        AsyncLoader.execute(new SubmitPersonalTask(this, userId, carType, name),
                        new SubmitPersonalCallback(this, loadingDialog));
    }

    protected void finishOrGoMain() {
        // A backable screen returns to its caller; otherwise MainActivity is started before
        // finishing.
        if (getIntent().getBooleanExtra("backable", false)) {
            finish();
        } else {
            startActivity(new Intent(activity, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        switch (requestCode) {
        // Request 0 is the company picker started from onClick.
        case 0:
            if (resultCode == RESULT_OK) {
                Company company = (Company) intent.getSerializableExtra("data");
                companyText.setText(company.getName());
                companyText.setTag(company);
            }
            break;

        default:
            break;
        }

        // Runs after every result, including cancel: with no company tagged yet, a cancelled pick
        // flips the choice back to personal and hides the company text.
        if (companyText.getTag() != null) {
            companyText.setVisibility(View.VISIBLE);
            companyRadio.setChecked(true);
        } else {
            companyText.setVisibility(View.GONE);
            personalRadio.setChecked(true);
        }
    }

    @Override
    public void onClick(View view) {
        Analytics.logEvent(3);
        if (view == submitButton) {
            submit();
        } else if (view == companyRadio) {
            // The company text is shown before the pick; onActivityResult hides it again if
            // nothing is tagged.
            companyText.setVisibility(View.VISIBLE);
            Intent intent = new Intent(activity,
                    CompanyInputActivity.class);
            startActivityForResult(intent, 0);
        }
        // Checked separately from the chain above; tapping personal hides the company text but
        // keeps any earlier tag.
        if (view == personalRadio) {
            companyText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_info);
        // Created before fillForm, which reads the saved name and company from it.
        preferences = new UserSession(activity);
        initViews();
        fillForm();
    }

}
