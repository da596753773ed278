/*
 * Lists the contacts the presenter loads and sends the form's name, mobile and editId to the
 * presenter's addContact. Each new list puts the form back to adding a contact. A tap on a row
 * does nothing; only the slide-out edit and delete actions act.
 */
package com.fenmevan.morelib.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fenmevan.morelib.R;
import com.fenmevan.morelib.mvp.contract.AddUrgencyContactContract;
import com.fenmevan.morelib.mvp.model.entity.Urgencyp;
import com.fenmevan.morelib.mvp.presenter.AddUrgencyContactPresenter;
import com.fenmevan.morelib.mvp.ui.adapter.UrgencyContactAdapter;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.viewProvider.HeaderHolder;
import com.jess.arms.di.component.AppComponent;

import java.util.List;

import javax.inject.Inject;

import unnamed.MoreComponent;
import unnamed.MoreModule;

/**
 * The passenger's emergency contacts: a row slides left to edit or delete it; the form below adds
 * one, or saves the row being edited.
 */
public class AddUrgencyContactActivity extends BaseMvpActivity<AddUrgencyContactPresenter>
        implements AddUrgencyContactContract.View, UrgencyContactAdapter.ItemClickListener<Urgencyp> {
    @Inject
    public HeaderHolder headerHolder;
    private RecyclerView rvContacts;
    private EditText etName;
    private EditText etMobile;
    private UrgencyContactAdapter adapter;
    /** The contact the form edits, null while it adds one. */
    private String editId;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        MoreComponent.builder().appComponent(appComponent).moreModule(new MoreModule(this)).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_add_urgency_contact;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        headerHolder.setupHeader(this, "紧急联系人");
        rvContacts = findViewById(R.id.rv_contacts);
        rvContacts.setLayoutManager(new LinearLayoutManager(this));
        etName = findViewById(R.id.et_name);
        etMobile = findViewById(R.id.et_mobile);
        // The Intent only carries extras: the trimmed name and mobile, plus editId, which is null
        // while adding and a contact's id while editing.
        findViewById(R.id.btn_add).setOnClickListener(v -> mPresenter.addContact(new Intent()
                .putExtra("name", etName.getText().toString().trim())
                .putExtra("mobile", etMobile.getText().toString().trim())
                .putExtra("id", editId)));
        // Loading starts at once; the answer comes back in onGetContactSuccess, which builds the
        // adapter.
        mPresenter.getUrgencyContactList();
    }

    @Override
    public void onGetContactSuccess(List<Urgencyp> list) {
        // the list is the presenter's, which it changes in place
        if (adapter == null) {
            // The adapter is created only for the first list and keeps that list; later answers
            // just redraw it.
            adapter = new UrgencyContactAdapter(list);
            adapter.setOnItemClickListener(this);
            rvContacts.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // After every list the form is emptied and editId is dropped, so a finished save or delete
        // leaves the form ready to add a new contact.
        editId = null;
        etName.setText("");
        etMobile.setText("");
    }

    @Override
    public void onItemClick(View v, int viewType, Urgencyp data, int position) {
    }

    @Override
    public void onSetClick(View view, Urgencyp data, int position) {
        // Keeps the row's id, so the next press of the add button saves over this contact instead
        // of adding one.
        editId = data.getId();
        etName.setText(data.getName());
        etMobile.setText(data.getMobile());
    }

    @Override
    public void onDeleteClick(View v, Urgencyp data, int position) {
        // The contact itself is handed over; the rows change only when the presenter sends a list
        // back to onGetContactSuccess.
        mPresenter.delUrgency(data);
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }
}
