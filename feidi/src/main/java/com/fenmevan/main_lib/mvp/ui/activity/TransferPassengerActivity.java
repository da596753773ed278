/*
 * Lets the user choose who will ride by entering or picking a name and phone number. It returns
 * both, with the notify switch state, as RESULT_OK extras. A shared list of {name, phone} pairs
 * feeds the contact list; it starts with the logged-in user's own row and is extended with
 * passengers from the presenter. Tapping a row, or picking a device contact after READ_CONTACTS is
 * granted, fills the two fields. Confirming validates them, sends the pair to the presenter unless
 * it is already listed, and finishes.
 */
package com.fenmevan.main_lib.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.PermissionUtil;
import com.kyleduo.switchbutton.SwitchButton;
import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.R2;
import com.fenmevan.main_lib.mvp.contract.TransferPassengerContract;
import com.fenmevan.main_lib.mvp.presenter.TransferPassengerPresenter;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.viewProvider.HeaderHolder;
import com.fenmevan.provider.viewProvider.RightIconOperationEditText;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import unnamed.ContactPickResult;
import unnamed.ContactsAdapter;
import unnamed.DensityUtils;
import unnamed.PermissionDenyHandler;
import unnamed.TransferPassengerComponent;
import unnamed.UserSession;

public class TransferPassengerActivity extends BaseMvpActivity<TransferPassengerPresenter> implements TransferPassengerContract.View {
    @BindView(R2.id.tv_contact)
    TextView tvContact;
    @BindView(R2.id.et_name)
    RightIconOperationEditText etName;
    @BindView(R2.id.et_phonenum)
    RightIconOperationEditText etPhonenum;
    @BindView(R2.id.btn_switch)
    SwitchButton btnSwitch;
    @BindView(R2.id.tv_clear)
    TextView tvClear;
    @BindView(R2.id.lv_contact)
    ListView lvContact;
    @Inject
    public RxErrorHandler mErrorHandler;

    /**
     * Checked in onActivityResult to recognise the contact picker's result.
     */
    private final static int REQ_SELECT_CONTACT = 0x01;
    /**
     * Each entry is {name, phone}, with the name at index 0 and the phone at index 1.
     * ContactsAdapter wraps this list, so changes show after notifyDataSetChanged.
     */
    private List<String[]> list = new ArrayList<>();
    private ContactsAdapter contactsAdapter;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        TransferPassengerComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_transfer_passengers;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        HeaderHolder header = new HeaderHolder();
        header.setupHeader(self, "换乘车人");
        header.setRightText("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // verify returns true on failure, so an invalid form stays open. A valid one is
                // uploaded and then returned to the caller.
                if (verify()) return;
                upload();
                back();
            }
        });
        //是否通知联系人
        boolean notifyPassenger = UserSession.getInstance().getBoolean("notifypassenger", false);
        btnSwitch.setChecked(notifyPassenger);
        // Phone input is capped at 11 characters and the name at 6.
        etPhonenum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        // The self row is added before the presenter's passengers are requested, so it is listed
        // first when the user is logged in.
        addDefault();
        mPresenter.getPassenger();
    }

    private void addDefault() {
        //本人
        if (UserSession.getInstance().isLogin()) {
            String[] user = new String[]{"本人", UserSession.getInstance().getPhone()};
            list.add(user);
        }
        // The adapter is built only once; later calls refresh the list it already wraps.
        if (contactsAdapter == null) {
            contactsAdapter = new ContactsAdapter(list, self);
            lvContact.setAdapter(contactsAdapter);
        } else {
            contactsAdapter.notifyDataSetChanged();
        }
    }

    private void back() {
        Intent intent = new Intent();
        // The caller reads these three extras.
        intent.putExtra("notifycontact", btnSwitch.isChecked());
        intent.putExtra("name", etName.getText().toString());
        intent.putExtra("num", etPhonenum.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnItemClick(R2.id.lv_contact)
    public void OnItemClick(int position) {
        String[] item = (String[]) contactsAdapter.getItem(position);
        etName.setText(item[0]);
        etPhonenum.setText(item[1]);
    }

    @OnClick(R2.id.btn_switch)
    public void onViewClicked() {
        // The switch toggles itself on click; this persists the new state under the key read in
        // initData.
        UserSession.getInstance().putBoolean("notifypassenger", btnSwitch.isChecked());
    }

    @OnClick(R2.id.tv_clear)
    public void onClearViewClicked() {
        // Clearing happens only when the list holds more than one entry. The list is emptied, the
        // self row is re-added, and the presenter is told to clear the stored passengers.
        if (list.size() > 1) {
            list.clear();
            addDefault();
            clearPassenger();
        }
    }

    private void clearPassenger() {
        mPresenter.clearPassenger();
    }

    private void upload() {
        final String phone = etPhonenum.getText().toString();
        final String name = etName.getText().toString();
        // A pair that exactly matches an existing row, including the self row, is not sent again.
        for (String[] item : list) {
            if (item[0].equals(name) && item[1].equals(phone)) {
                return;
            }
        }
        mPresenter.addPassenger(phone, name);
    }

    private boolean verify() {
        // Checks run in order, and the first failing one shows its message: an empty name, a name
        // that does not match NAME, and then a phone that does not match PHONE.
        if (TextUtils.isEmpty(etName.getText().toString())) {
            showMessage("请输入姓名！");
            return true;
        }
        if (!DensityUtils.RegexPatterns.NAME.matcher(etName.getText().toString()).matches()) {
            showMessage("请输入正确的姓名！");
            return true;
        }
        if (!DensityUtils.RegexPatterns.PHONE.matcher(etPhonenum.getText().toString()).matches()) {
            showMessage("请输入正确的手机号！");
            return true;
        }
        return false;
    }

    @Override
    public void getPassengerSuccess(List<String[]> passengers) {
        // New passengers are appended after any self row.
        this.list.addAll(passengers);
        if (contactsAdapter != null) {
            contactsAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R2.id.tv_contact)
    public void onViewClicked(View view) {
        //通讯录
        if (view.getId() == R.id.tv_contact) {
            // The picker opens only once READ_CONTACTS is granted. On denial, the first denied
            // permission goes to PermissionDenyHandler, with true when the user chose never to be
            // asked again.
            PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
                @Override
                public void onRequestPermissionSuccess() {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, REQ_SELECT_CONTACT);
                }

                @Override
                public void onRequestPermissionFailure(List<String> permissions) {
                    PermissionDenyHandler.handle(self, permissions.get(0), false);
                }

                @Override
                public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                    PermissionDenyHandler.handle(self, permissions.get(0), true);
                }
            }, new RxPermissions(this), mErrorHandler, Manifest.permission.READ_CONTACTS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the contact-picker request is handled here.
        if (requestCode == REQ_SELECT_CONTACT) {
            ContactPickResult result = new ContactPickResult(data).parse();
            final String phone = result.getPhone();
            final String name = result.getName();
            // A field is overwritten only when the picked contact supplies a non-empty value, so a
            // contact without a phone keeps the typed number.
            if (!TextUtils.isEmpty(phone)) {
                etPhonenum.setText(phone);
            }
            if (!TextUtils.isEmpty(name)) {
                etName.setText(name);
            }
        }
    }
}
