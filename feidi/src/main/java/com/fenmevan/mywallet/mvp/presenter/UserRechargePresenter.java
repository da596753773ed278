/*
 * Runs the recharge screen. It fetches the selectable amounts sorted in ascending order, lets the
 * user pick a contact once READ_CONTACTS is granted, and starts a payment. toRecharge posts an
 * order request, and pay_mode picks the model call; the returned pay info goes to wxPay or aliPay,
 * which build a PayProcessor and pass it to doPay. doPay shows a confirmation dialog, and only its
 * confirm button runs PayExecutor; for pay_mode 1 the returned status string decides the toast and
 * whether the screen closes. iwxapi is created once per presenter and reused by later payments.
 */
package com.fenmevan.mywallet.mvp.presenter;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.PermissionUtil;
import com.fenmevan.lib.async.Result;
import com.fenmevan.mywallet.mvp.contract.UserRechargeContract;
import com.fenmevan.mywallet.mvp.model.entity.RechargeMoneyItem;
import com.fenmevan.paysdk.entity.AliPayInfo;
import com.fenmevan.paysdk.entity.OnlinePayInfo;
import com.fenmevan.paysdk.entity.WxPayInfo;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import unnamed.AliPayProcessor;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.AddressEditDialog;
import unnamed.PayCallback;
import unnamed.PayExecutor;
import unnamed.PayProcessor;
import unnamed.PayResult;
import unnamed.PermissionDenyHandler;
import unnamed.RequestParams;
import unnamed.ResultTransformer;
import unnamed.UserSession;
import unnamed.WxPayProcessor;

@ActivityScope
public class UserRechargePresenter extends BasePresenter<UserRechargeContract.Model, UserRechargeContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public Application mApplication;

    /**
     * Created lazily from the appid of the first pay info that carries a pay payload, then reused;
     * appids in later replies are not applied to it.
     */
    private IWXAPI iwxapi;

    /**
     * Holds the most recent confirmation dialog; each doPay call replaces it.
     */
    private AddressEditDialog dialog;

    /**
     * Request code that selectContact passes to startActivityForResult, so the picked contact
     * returns to the view's activity under this code.
     */
    public static final int GETCONTACTS = 1;//联系人内容选择标识

    @Inject
    public UserRechargePresenter(UserRechargeContract.Model model, UserRechargeContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * 获取充值金额
     */
    public void getRechargeMoneyList() {
        UserSession session = UserSession.getInstance();
        // type is always sent as "0"; the user id and the signature flag come with every request
        // in this class.
        Map<String, Object> params = new RequestParams.Builder()
                .add("obj_id", "" + session.getUserId())
                .add("type", "0")
                .enableSign(true)
                .build();
        mModel.getRechargeMoneyList(params)
                .compose(ResultTransformer.transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<List<RechargeMoneyItem>>>() {
                    @Override
                    public void onNextResult(Result<List<RechargeMoneyItem>> result) {
                        List<RechargeMoneyItem> list;
                        // A failed result or null data both become an empty list, so
                        // addRechargeItemView always gets a non-null list.
                        if (result.isSuccess() && result.getData() != null) {
                            list = result.getData();
                            // Sorts the response list in place by money: 100, 20, 50 becomes 20,
                            // 50, 100, and equal amounts keep their order because Collections.sort
                            // is stable.
                            Collections.sort(list, new Comparator() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    return compareByMoney((RechargeMoneyItem) o1, (RechargeMoneyItem) o2);
                                }
                                //按金额升序
                                public int compareByMoney(RechargeMoneyItem o1, RechargeMoneyItem o2) {
                                    return Double.compare(o1.getMoney(), o2.getMoney());
                                }
                            });
                        } else {
                            list = new ArrayList<>();
                        }
                        mRootView.addRechargeItemView(list);
                    }
                });
    }

    public void selectContact() {
        // Asks for READ_CONTACTS through RxPermissions bound to the view's activity; the two
        // failure callbacks differ only in the flag passed to PermissionDenyHandler, true when the
        // user chose never to be asked again.
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                // ACTION_PICK on the contacts URI opens a contact picker; the chosen entry comes
                // back under GETCONTACTS.
                Intent i = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                mRootView.getActivity().startActivityForResult(i, GETCONTACTS);
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                PermissionDenyHandler.handle(mRootView.getActivity(), Manifest.permission.READ_CONTACTS, false);
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                PermissionDenyHandler.handle(mRootView.getActivity(), Manifest.permission.READ_CONTACTS, true);
            }
        }, new RxPermissions(mRootView.getActivity()), mErrorHandler, Manifest.permission.READ_CONTACTS);
    }

    //充值处理=======================================================================================================
    /**
     * 开始充值
     */
    public void toRecharge(final float money, String phone, final int pay_mode) {
        UserSession userSession = UserSession.getInstance();
        // total_fee is the float turned into text, so 50f is sent as "50.0"; obj_type is fixed at
        // "1".
        Map<String, Object> params = new RequestParams.Builder()
                .add("obj_id", "" + userSession.getUserId())
                .add("mobile", phone)
                .add("pay_mode", pay_mode + "")    //1支付宝充值  2微信充值
                .add("obj_type", "1")
                .add("total_fee", "" + money)
                .enableSign(true)
                .build();
        // Any pay_mode other than 1 or 2 sends no request and gives the user no message.
        switch (pay_mode) {
            case 2:
                mModel.toWxRecharge(params)
                        .compose(ResultTransformer.transform(mRootView))
                        .subscribe(new MyErrorHandleSubscriber<Result<OnlinePayInfo<WxPayInfo>>>() {
                            @Override
                            public void onNextResult(Result<OnlinePayInfo<WxPayInfo>> result) {
                                // Only a successful result moves on to payment; otherwise the
                                // server's message is shown and nothing else happens.
                                if (result.isSuccess()) {
                                    OnlinePayInfo<WxPayInfo> info = result.getData();
                                    wxPay(pay_mode, money, info);
                                } else {
                                    mRootView.showMessage(result.getMessage());
                                }
                            }
                        });
                break;
            case 1:
                mModel.toAlixRecharge(params)
                        .compose(ResultTransformer.transform(mRootView))
                        .subscribe(new MyErrorHandleSubscriber<Result<OnlinePayInfo<AliPayInfo>>>() {
                            @Override
                            public void onNextResult(Result<OnlinePayInfo<AliPayInfo>> result) {
                                if (result.isSuccess()) {
                                    OnlinePayInfo<AliPayInfo> info = result.getData();
                                    aliPay(pay_mode, money, info);
                                } else {
                                    mRootView.showMessage(result.getMessage());
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    private void wxPay(int payMode, float money, OnlinePayInfo<WxPayInfo> info) {
        // The api is built only while iwxapi is still null and the info carries a pay payload; if
        // info or getPayArr() is null, no api is created here.
        if (iwxapi == null && info != null && info.getPayArr() != null) {
            String appid = info.getPayArr().getAppid();
            iwxapi = WXAPIFactory.createWXAPI(mRootView.getActivity(), appid);
            // Registers with the same appid that created the api.
            iwxapi.registerApp(appid);
        }
        PayProcessor processor = new WxPayProcessor(mRootView.getActivity(), iwxapi);
        doPay(payMode, money, processor, info);
    }

    private void aliPay(int payMode, float money, OnlinePayInfo<AliPayInfo> info) {
        PayProcessor processor = new AliPayProcessor(mRootView.getActivity());
        doPay(payMode, money, processor, info);
    }

    private void doPay(final int payMode, float money, final PayProcessor processor, final OnlinePayInfo info) {
        // Label for the dialog body, the formatted amount between the prefix and the unit.
        String amount = "支付金额:" + DensityUtils.formatMoney(money) + "元";
        // Payment starts only from the confirm click; the cancel button gets a null listener, so
        // cancelling starts no payment.
        dialog = DialogUtils.showDialog(mRootView.getActivity(), "支付确认", "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payMode of the enclosing call picks the callback type: mode 1 yields a
                // status string parsed by PayResult, and mode 2 yields a Boolean.
                switch (payMode) {
                    case 1:
                        PayExecutor.execute(processor, info, new PayCallback<String>() {
                            @Override
                            public void onResult(String result) {
                                PayResult payResult = new PayResult(result);
                                String states = payResult.resultStatus;
                                // The screen is closed only when the status counts as success and
                                // a view is still attached.
                                if (doAliPaySuccess(states) && mRootView != null) {
                                    mRootView.killMyself();
                                }
                            }
                        });
                        break;
                    case 2:
                        // The Boolean result of mode 2 is not acted on here, so this path shows no
                        // toast and does not close the screen.
                        PayExecutor.execute(processor, info, new PayCallback<Boolean>() {
                            @Override
                            public void onResult(Boolean result) {
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        }, "取消", null, true);

        // A centred 18sp grey TextView holding the amount becomes the dialog content after the
        // dialog is built and before show.
        TextView textView = new TextView(mRootView.getActivity());
        textView.setTextSize(18f);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#666666"));
        dialog.setContentView(textView);
        textView.setText(amount);
        dialog.show();
    }

    /**
     * Maps the status string to a toast: "9000" shows 充值成功 and returns true; "8000", "6001" and
     * any other value, including null since TextUtils.equals accepts it, show their own message
     * and return false, so the caller keeps the screen open.
     */
    private boolean doAliPaySuccess(String resultStatus) {
        if (TextUtils.equals(resultStatus, "9000")) {
            DensityUtils.showToast("充值成功");
            return true;
        } else {
            // 判断resultStatus 为非"9000"则代表可能支付失败
            if (TextUtils.equals(resultStatus, "8000")) {
                DensityUtils.showToast("支付结果确认中");
            } else if (TextUtils.equals(resultStatus, "6001")) {
                DensityUtils.showToast("支付已取消");
            } else {
                DensityUtils.showToast("支付失败");
            }
            return false;
        }
    }
}
