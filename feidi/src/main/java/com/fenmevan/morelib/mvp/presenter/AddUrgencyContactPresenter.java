/*
 * Keeps an injected in-memory list of contacts in step with the server and pushes it to the view.
 * Each action builds a signed RequestParams map with the session's user id under ycer_id, then
 * calls the model. It composes ResultTransformer.transform with the view and handles the Result in
 * a MyErrorHandleSubscriber tied to the injected error handler. A fetch replaces the list's
 * contents, a delete removes one entry, and an add triggers a new fetch. The duplicate check
 * before an add reads the same list, so it only sees contacts loaded by an earlier fetch.
 */
package com.fenmevan.morelib.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.lib.async.Result;
import com.fenmevan.morelib.mvp.contract.AddUrgencyContactContract;
import com.fenmevan.morelib.mvp.model.entity.Urgencyp;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import unnamed.LogUtils;
import unnamed.RequestParams;
import unnamed.ResultTransformer;
import unnamed.UserSession;

@ActivityScope
public class AddUrgencyContactPresenter extends BasePresenter<AddUrgencyContactContract.Model, AddUrgencyContactContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;

    @Inject
    public RxPermissions permissions;
    /**
     * Shared cache of contacts; it is changed in place, and this same instance is passed to the
     * view on every update.
     */
    @Inject
    public List<Urgencyp> list;

    @Inject
    public AddUrgencyContactPresenter(AddUrgencyContactContract.Model model, AddUrgencyContactContract.View rootView) {
        super(model, rootView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.permissions = null;
        this.list = null;
    }


    public void getUrgencyContactList() {
        String id = UserSession.getInstance().getUserId() + "";
        Map<String, Object> map = new RequestParams.Builder()
                .put("ycer_id", id)
                .setSign(true)
                .build();
        mModel.getUrgency(map)
                .compose(ResultTransformer.<Result<List<Urgencyp>>>transform(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<List<Urgencyp>>>(mErrorHandler) {
                    @Override
                    public void onNextResult(Result<List<Urgencyp>> result) {
                        if (result.isSuccess()) {
                            // Clear then addAll keeps the list instance the view was given and
                            // replaces its contents with the server's data.
                            list.clear();
                            list.addAll(result.getData());
                            mRootView.onGetContactSuccess(list);
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Reads name, mobile and an optional id from the intent. A non-empty id marks an edit and is
     * added to the request; without one the request adds a new contact.
     */
    public void addContact(Intent intent) {
        String name = intent.getStringExtra("name");
        // An empty or missing name or mobile is only logged before returning, and the user sees no
        // message.
        if (TextUtils.isEmpty(name)) {
            LogUtils.debug(TAG, "name is error");
            return;
        }
        String num = intent.getStringExtra("mobile");
        if (TextUtils.isEmpty(num)) {
            LogUtils.debug(TAG, "num is error");
            return;
        }
        // Exact-string match against the cached list, leaving out the contact being edited.
        if (isPhoneNumexist(num, intent.getStringExtra("id"))) {
            mRootView.showMessage("不能添加相同的紧急联系人！");
            return;
        }

        RequestParams.Builder builder = new RequestParams.Builder();
        builder.put("ycer_id", String.valueOf(UserSession.getInstance().getUserId())).put("name", name).put("mobile", num);
        String id = intent.getStringExtra("id");
        // Final so the anonymous subscriber can read it; it decides only whether the success
        // message is shown.
        final boolean isEdit = !TextUtils.isEmpty(id);
        if (isEdit) {
            builder.put("id", id);
        }
        Map<String, Object> map = builder.setSign(true).build();
        mModel.addUrgency(map)
                .compose(ResultTransformer.<Result<String>>transform(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>(mErrorHandler) {
                    @Override
                    public void onNextResult(Result<String> result) {
                        if (result.isSuccess()) {
                            if (!isEdit){
                                mRootView.showMessage("添加成功");
                            }
                            // Starts a reload from the server. The next call hands the view the
                            // current cache at once, and when the reload succeeds it refills the
                            // list in place and notifies the view again.
                            getUrgencyContactList();

                            mRootView.onGetContactSuccess(list);

                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }


    /**
     * True when a cached contact has exactly the same mobile string but a different id; a null
     * list gives false. Example: with a cache holding {id "5", mobile "100"}, adding "100" with no
     * id matches, because TextUtils.equals("5", null) is false. Editing id "5" to "100" does not
     * match. Numbers that differ only in spacing count as different.
     */
    private boolean isPhoneNumexist(String s, String editId) {
        if (list != null) {
            for (Urgencyp urgencyp : list) {
                if (urgencyp.getMobile().equals(s) && !TextUtils.equals(urgencyp.getId(), editId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Deletes by mobile and user id rather than by contact id. On success it removes u through
     * List.remove, which matches by equals, and sends the updated list to the view.
     */
    public void delUrgency(final Urgencyp u) {
        UserSession instance = UserSession.getInstance();
        String id = instance.getUserId() + "";
        Map<String, Object> map = new RequestParams.Builder()
                .put("mobile", u.getMobile())
                .put("ycer_id", id)
                .setSign(true)
                .build();
        mModel.delUrgency(map)
                .compose(ResultTransformer.<Result<String>>transform(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>(mErrorHandler) {
                    @Override
                    public void onNextResult(Result<String> result) {
                        if (result.isSuccess()) {
                            mRootView.showMessage("删除成功");
                            list.remove(u);
                            mRootView.onGetContactSuccess(list);
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }
}
