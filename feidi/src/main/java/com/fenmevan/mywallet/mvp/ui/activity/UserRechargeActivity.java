/*
 * Shows a recharge screen where the user picks a preset amount or types one, chooses a payment
 * type, and submits the request through the injected presenter. The presenter replies through
 * addRechargeItemView with the amount tiers. Those tiers become numbered radio buttons in
 * rgContent, followed by an EditText for a custom amount. Listeners on both keep tvMoneyDescribe
 * showing the amount and bonus for the current choice. submit reads the checked tier's tag or the
 * EditText text, checks login, mobile and pay type, and then calls recharge. Payment results
 * arrive as local broadcasts handled by receiver, which is registered in initData and unregistered
 * in onDestroy.
 */
package com.fenmevan.mywallet.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding2.view.RxView;
import com.jess.arms.di.component.AppComponent;
import com.fenmevan.mywallet.R;
import com.fenmevan.mywallet.R2;
import com.fenmevan.mywallet.mvp.contract.UserRechargeContract;
import com.fenmevan.mywallet.mvp.model.entity.RechargeMoneyItem;
import com.fenmevan.mywallet.mvp.presenter.UserRechargePresenter;
import com.fenmevan.mywallet.mvp.ui.view.RadioBreakLayout;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.viewProvider.HeaderHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import unnamed.AppConfig;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.LoadingDialog;
import unnamed.LogUtils;
import unnamed.UserRechargeComponentImpl;
import unnamed.UserSession;

@Route(path = "/wallet/UserRechargeActivity")
public class UserRechargeActivity extends BaseMvpActivity<UserRechargePresenter> implements UserRechargeContract.View {
    @BindView(R2.id.rg_content)
    RadioGroup rgContent;
    @BindView(R2.id.tv_money_describe)
    TextView tvMoneyDescribe;
    @BindView(R2.id.iv_wxicon)
    ImageView ivWxicon;
    @BindView(R2.id.rb_wxrecharge)
    RadioButton rbWxrecharge;
    @BindView(R2.id.ll_wechat)
    RelativeLayout llWechat;
    @BindView(R2.id.iv_aplipay_icon)
    ImageView ivAplipayIcon;
    @BindView(R2.id.rb_aplipayrecharge)
    RadioButton rbAplipayrecharge;
    @BindView(R2.id.ll_aplipay)
    RelativeLayout llAplipay;
    @BindView(R2.id.iv_unionicon)
    ImageView ivUnionicon;
    @BindView(R2.id.rb_unionrecharge)
    RadioButton rbUnionrecharge;
    @BindView(R2.id.ll_union)
    RelativeLayout llUnion;
    @BindView(R2.id.rg_choose_recharge_type)
    RadioGroup rgChooseRechargeType;
    @BindView(R2.id.btn_submit)
    Button btnSubmit;
    @BindView(R2.id.tv_recharge_hint2)
    TextView tvRechargeHint2;
    @BindView(R2.id.tv_recharge_hint3)
    TextView tvRechargeHint3;
    @BindView(R2.id.ll_to_recharge_history)
    LinearLayout llToRechargeHistory;
    private String otherContact;
    /**
     * Holds the dialog made by showLoading so hideLoading can dismiss it; it stays null until
     * showLoading first runs.
     */
    private LoadingDialog waiting;
    /**
     * Handles "action_wxpay_entry" local broadcasts. The int extra "ok" selects the message: 0 is
     * success and also closes the screen, 1 is cancelled, and any other value is failure. A
     * missing extra defaults to 1, so it reads as a cancellation.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            int ok = intent.getIntExtra("ok", 1);
            showMessage(ok==0?"充值成功":(ok==1?"已取消充值":"支付失败"));
            if(ok==0){
                finish();
            }
        }
    };

    /**
     * Builds the injection component from the app component and this view, then injects it, which
     * supplies mPresenter before initData uses it.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        UserRechargeComponentImpl
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Returns the layout id the base activity inflates; the bound view fields come from this
     * layout.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_user_recharge;
    }

    /**
     * Sets up the header and hint texts, the click streams and the payment receiver. It then
     * preselects rbWxrecharge and last asks the presenter for the amount tiers, whose answer
     * arrives later in addRechargeItemView.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        HeaderHolder headerHolder = new HeaderHolder();
        headerHolder.setupHeader(this, "充值");
        headerHolder.hideBottomLine();
        tvRechargeHint2.setText(getResources().getString(R.string.wallet_recharge_hint2));
        // The agreement text is wrapped in a font tag whose colour is read from a string resource.
        tvRechargeHint3.setText(Html.fromHtml("<font color='" + getString(R.string.wallet_txt_blue) + "'>" + "《充值协议》" + "</font>"));
        //提交充值
        RxView.clicks(btnSubmit)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // throttleFirst lets only the first click in each 200 ms window through,
                        // so a double tap starts one submit, not two.
                        submit();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors from the click stream are printed rather than rethrown.
                        throwable.printStackTrace();
                    }
                });
        //充值记录
        RxView.clicks(llToRechargeHistory)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // Uses the same 200 ms throttle as the submit button; opens the recharge
                        // history screen with an explicit intent.
                        Intent intent = new Intent(self, RechargeHistoryActivity.class);
                        startActivity(intent);
                    }
                });
        //注册接收支付结果
        registerReceiver();

        // Preselects rbWxrecharge so getPayMode returns a valid mode even if the user never
        // touches the payment choice.
        setRgChooseRechargeType(rgChooseRechargeType, rbWxrecharge);

        // The tiers are requested last; the presenter's reply is delivered to addRechargeItemView.
        getData();
    }

    /**
     * 请求充值标准
     */
    private void getData() {
        mPresenter.getRechargeMoneyList();
    }

    /**
     * 微信支付广播接收器
     */
    private void registerReceiver() {
        // The action must match what the payment result sender broadcasts. LocalBroadcastManager
        // delivers only in-process broadcasts, so system-wide broadcasts with the same action
        // never reach receiver.
        IntentFilter filter = new IntentFilter("action_wxpay_entry");
        LocalBroadcastManager.getInstance(self).registerReceiver(receiver, filter);
    }

    /**
     * Rebuilds rgContent from the presenter's tiers: one RadioButton per item, with ids 1..n and
     * the item as tag, then an EditText for a custom amount. For three items the buttons get ids
     * 1, 2 and 3, and the EditText gets 5, because i is already 4 after the loop and gets one more
     * added. With at least one item the first tier is checked; with none, only the EditText shows
     * and nothing is checked.
     */
    @Override
    public void addRechargeItemView(List<RechargeMoneyItem> result) {
        // Fallback size of 103 by 49 dp; the width is kept when the list is empty or rgContent has
        // not been measured.
        int width = DensityUtils.dp2px(self, 103);
        int height = DensityUtils.dp2px(self, 49);
        //当有数据，使用计算的宽，否则使用数据宽
        if (result.size() > 0) {
            // Splits the row into three columns after taking off three spacings. For example, a
            // 990 px wide group with 30 px spacing gives (990 - 90) / 3 = 300 px per item. Before
            // layout getWidth is 0, so the result is negative and the dp fallback stays.
            int spaceWidth = (rgContent.getWidth() - RadioBreakLayout.itemSpacing * 3) / 3;
            //如果计算出来的宽度正确，使用此宽度
            if (spaceWidth > 0) {
                width = spaceWidth;
            }
        }

        // Resets the group's remembered checked id before the old buttons are removed, so a reload
        // starts with no selection.
        rgContent.clearCheck();
        rgContent.removeAllViews();
        int i = 1;
        for (RechargeMoneyItem item :
                result) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(self)
                    .inflate(R.layout.item_recharger, null);
            // Ids start at 1 so none equals -1, the value RadioGroup uses for no selection, and so
            // check(1) below selects the first tier.
            radioButton.setId(i);
            radioButton.setWidth(width);
            radioButton.setHeight(height);
            rgContent.addView(radioButton);
            radioButton.setText(String.format("%s元", DensityUtils.formatAmount(item.getMoney())));
            // The tag carries the tier to the checked-change listener and to submit, which read
            // its money and tip.
            radioButton.setTag(item);
            i++;
        }

        // The EditText is always the last child of rgContent; submit relies on that position when
        // no tier is checked.
        final EditText editText = (EditText) LayoutInflater.from(self).inflate(R.layout.item_recharger_edit, null);
        editText.setId(i + 1);
        editText.setWidth(width);
        editText.setHeight(height);
        editText.setHint("其他金额");
        editText.setHintTextColor(getResources().getColor(R.color.txt_color));
        rgContent.addView(editText);
        // All four listener helpers share the same result list, so descriptions for typed amounts
        // are computed against the tiers on screen.
        addClick(result, editText);
        addFocusChange(editText);
        addTextChange(result, editText);
        addCheckedChange(editText);

        if (result.size() > 0) {
            // check fires onCheckedChanged, which sets the description for the first tier.
            rgContent.check(1);
        }
    }

    /**
     * 为editText添加点击事件
     */
    private void addClick(final List<RechargeMoneyItem> result, final EditText editText) {
        // Tapping the field shows the keyboard and shows the bonus for any text already typed. It
        // also clears the tier selection, so submit falls back to the typed amount.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //唤起键盘
                DensityUtils.setKeyboardVisible(self, true, editText);
                SpannableString spannable = getSpannable(result, editText.getText().toString());
                setTvMoneyDescribe(spannable);
                rgContent.clearCheck();
            }
        });
    }

    /**
     * 给editText添加焦点改变
     */
    private void addFocusChange(final EditText editText) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On focus, the hint and a stroked background mark the field as active. On losing
                // focus the text is cleared, and the text watcher then recomputes the description
                // from empty text, which hides it; the idle look is also restored.
                if (b) {
                    editText.setHint(getResources().getString(R.string.wallet_userrecharge_input_money));
                    editText.setHintTextColor(getResources().getColor(R.color.txt_gray));
                    editText.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.wallet_recharge_item_stroke_bg));
                } else {
                    editText.setText("");
                    editText.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.wallet_recharge_item_bg));
                    editText.setHint("其他金额");
                    editText.setHintTextColor(getResources().getColor(R.color.txt_color));
                }
            }
        });
    }

    /**
     * 给editText添加改变监听
     */
    private void addTextChange(final List<RechargeMoneyItem> result, final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including the delete that setEditData itself makes.
                setEditData(editable, editText,result);
            }
        });
    }


    /**
     * editText输入变化设置数据
     */
    private void setEditData(Editable editable, EditText editText, List<RechargeMoneyItem> result) {
        String trim = editText.getText().toString();
        if (!TextUtils.isEmpty(trim)) {
            // Strips a leading character when the text is at least two characters long and its
            // value is zero, so "00" becomes "0". The delete fires the watcher again, so "000"
            // loses one zero per pass until "0" remains, and a single "0" is left alone.
            if (trim.length() >= 2 && Float.valueOf(trim) == 0) {
                editable.delete(0, 1);
            }
        }
        // The description is rebuilt from the text after any strip.
        SpannableString spannable = getSpannable(result, editable.toString());
        setTvMoneyDescribe(spannable);
    }

    /**
     * 添加radioButton点击事件
     */
    private void addCheckedChange(final EditText editText) {
        // Fires on every change of the checked tier, including check(1) in addRechargeItemView and
        // clearCheck from the custom field.
        rgContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                Timber.tag(TAG).d("onCheckedChanged: "+i);
                // -1 comes from clearCheck, as when the custom field is tapped; the description
                // set by the field is left as is.
                if(i==-1){
                    return;
                }
                RadioButton viewById = (RadioButton) radioGroup.findViewById(i);
                // Acts only on the button now checked: hides the keyboard and shows its tier's
                // bonus. The tag check skips any button without a RechargeMoneyItem.
                if(!viewById.isChecked()){
                    return;
                }
                //收起键盘
                DensityUtils.setKeyboardVisible(self, false, editText);
                //设置文字描述
                if (viewById.getTag() instanceof RechargeMoneyItem) {
                    RechargeMoneyItem tag = (RechargeMoneyItem) viewById.getTag();
                    SpannableString spannableString = setDescribe(tag);
                    setTvMoneyDescribe(spannableString);
                }
            }

        });
    }


    /**
     * Hides the view entirely when the text is empty, so no blank line remains.
     */
    public void setTvMoneyDescribe(SpannableString spannable) {
        tvMoneyDescribe.setText(spannable);
        tvMoneyDescribe.setVisibility(TextUtils.isEmpty(spannable)?View.GONE:View.VISIBLE);
    }

    @Override
    public void setRechargeNum(String otherContact) {
        this.otherContact = otherContact;
    }


    /**
     * 设置文字描述根据金额
     */
    private SpannableString setDescribe(RechargeMoneyItem item) {
        // Builds "充 money 返 tip", with both amounts passed through formatAmount. The two label
        // characters are sized at 11 dp and both amounts at 14 dp. The flag 18 is Spanned's
        // inclusive-inclusive span mode.
        String formatAmount = DensityUtils.formatAmount(item.getMoney());
        String formatAmount1 = DensityUtils.formatAmount(item.getTip());
        DensityUtils.formatAmount(item.getMoney() + item.getTip());
        String money = "充 " + formatAmount + " 返 " + formatAmount1;
        SpannableString spannable = new SpannableString(money);
        setSpannable(spannable, 11, 0, money.indexOf("充") + 1, 18);
        setSpannable(spannable, 11, money.indexOf("返"), money.indexOf("返") + 1, 18);
        setSpannable(spannable, 14, money.indexOf(formatAmount), money.indexOf(formatAmount) + formatAmount.length(), 18);
        // lastIndexOf is used so that, when tip and money format to the same text, the tip span
        // lands on the second copy instead of the first.
        setSpannable(spannable, 14, money.lastIndexOf(formatAmount1), money.lastIndexOf(formatAmount1) + formatAmount1.length(), 18);
        return spannable;
    }

    private void setSpannable(SpannableString spannable, int size, int indexOf, int i, int e) {
        // The true argument makes size a dp value. indexOf and i are the span's start and end
        // offsets, and e is the span flags.
        spannable.setSpan(new AbsoluteSizeSpan(size, true), indexOf, i, e);
    }

    /**
     * 获取文字描述金额
     */
    private SpannableString getSpannable(List<RechargeMoneyItem> result, String inputNum) {
        //输入不为空
        if (!TextUtils.isEmpty(inputNum)) {
            // Finds the bonus for a typed amount by walking the tiers, which it assumes are in
            // ascending order of money; one tier or fewer gives no description. With tiers 100/10,
            // 200/30 and 500/100: 200 matches exactly and shows tip 30; 250 lies between 200 and
            // 500 and shows 250 with tip 30; 600 is above the top tier and shows 600 with tip 100;
            // 50 is below the first tier and gives empty text.
            if (result.size() <= 1) {
                return new SpannableString("");
            }
            //转换为float
            float i;
            try {
                // Text that does not parse, such as ".", gives an empty description instead of
                // throwing.
                i = Float.valueOf(inputNum);
            } catch (NumberFormatException e) {
                return new SpannableString("");
            }
            for (int size = 0; size < result.size(); size++) {
                RechargeMoneyItem item = result.get(size);//遍历金额
                //有自定义金额直接返回
                if(!TextUtils.isEmpty(item.getCustomMoney())){
                    return new SpannableString("");
                }
                float money = item.getMoney();
                if (money == i) {//金额正好等于输入
                    return setDescribe(item);
                } else {
                    int i1 = size + 1;
                    // Running past the end means the last tier was reached; input above the top
                    // tier is handled after the loop.
                    if (i1 > result.size() - 1) break;
                    RechargeMoneyItem item1 = result.get(i1);
                    float money1 = item1.getMoney();
                    if (i > money && i < money1) {//输入介于两档金额之间
                        RechargeMoneyItem item2 = getRechargeMoneyItem(item, i);
                        return setDescribe(item2);
                    }
                }
            }
            // Input above the top tier takes the top tier's tip; input below the lowest tier falls
            // through to empty text.
            RechargeMoneyItem item = result.get(result.size() - 1);
            if (i > item.getMoney()) {
                RechargeMoneyItem item2 = getRechargeMoneyItem(item, i);
                return setDescribe(item2);
            }
        }
        return new SpannableString("");
    }

    /**
     * 获取对象
     */
    @NonNull
    private RechargeMoneyItem getRechargeMoneyItem(RechargeMoneyItem item, float i) {
        // Builds a display-only item with the typed amount and the matched tier's tip; the tier
        // list itself is not changed.
        RechargeMoneyItem item2 = new RechargeMoneyItem();
        item2.setMoney(i);
        item2.setTip(item.getTip());
        return item2;
    }

    /**
     * Clicks on the agreement text and the three payment buttons arrive here; rbUnionrecharge
     * matches no branch.
     */
    @OnClick({R2.id.tv_recharge_hint3, R2.id.rb_wxrecharge, R2.id.rb_aplipayrecharge, R2.id.rb_unionrecharge})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.rb_wxrecharge) {
            setRgChooseRechargeType(rgChooseRechargeType, rbWxrecharge);
        } else if (i == R.id.rb_aplipayrecharge) {
            setRgChooseRechargeType(rgChooseRechargeType, rbAplipayrecharge);
        } else if (i == R.id.tv_recharge_hint3) {
            // Opens the shared web page route with the agreement URL, passing the cache and
            // controller flags as false.
            ARouter.getInstance().build("/provider/WebActivity").withString("title", "充值协议").withString("url", AppConfig.RECHARGE_AGREEMENT_URL).withBoolean("cache", false).withBoolean("controller", false).navigation(this);
        }
    }

    /**
     * 选择充值种类
     */
    private void setRgChooseRechargeType(ViewGroup rgChooseRechargeType, View checkedPosition) {

        // Walks the group recursively and unchecks every RadioButton at any depth. Buttons wrapped
        // in layouts fall outside RadioGroup's own one-checked rule, which covers only direct
        // children.
        for (int i = 0; i < rgChooseRechargeType.getChildCount(); i++) {
            View child = rgChooseRechargeType.getChildAt(i);

            if (child instanceof RadioButton) {
                ((RadioButton) child).setChecked(false);
                this.rgChooseRechargeType.clearCheck();
            } else if (child instanceof ViewGroup) {
                setRgChooseRechargeType((ViewGroup) child, checkedPosition);
            }
        }

        // This block runs at every recursion level. The outermost call runs it last, so
        // checkedPosition ends checked even though clearCheck ran for each button found.
        if (checkedPosition instanceof RadioButton) {
            RadioButton radioButton = (RadioButton) checkedPosition;
            radioButton.setChecked(true);
            this.rgChooseRechargeType.check(radioButton.getId());
            LogUtils.d(TAG,"setRgChooseRechargeType: checkedPosition");
        }
    }


    /**
     * Returns true when the mobile number fails the pattern, after showing a toast, so a caller
     * stops on true.
     */
    private boolean vertifyNum(String mobile) {
        if (!DensityUtils.RegexPatterns.MOBILE_NUM.matcher(mobile).matches()) {
            DensityUtils.showToast(self, getString(R.string.wallet_error_mobile_num), 0);
            return true;
        }
        return false;
    }


    /**
     * 提交充值事件
     */
    private void submit() {
        // Checks run in order: login, mobile pattern, payment type, then amount. Each failure
        // shows a message and returns.
        if (!UserSession.getInstance().isLogin()) {
            showMessage("请先登录！");
            return;
        }
        String mobile = UserSession.getInstance().getMobile();
        if(vertifyNum(mobile))return;

        if (rgChooseRechargeType.getCheckedRadioButtonId() == -1) {
            showMessage(getString(R.string.wallet_select_recharge_type));
            return;
        }

        //选择的充值金额
        float money = 0;

        // No checked tier means the custom field is in use; the amount is read from the last
        // child, which is the EditText added by addRechargeItemView. Text that does not parse
        // counts as 0.
        if (rgContent.getCheckedRadioButtonId() == -1) {
            //没有选择则使用自定义金额
            if (rgContent.getChildCount() != 0) {
                View childAt = rgContent.getChildAt(rgContent.getChildCount() - 1);
                if (childAt instanceof EditText) {
                    String trim = ((EditText) childAt).getText().toString();
                    if (!TextUtils.isEmpty(trim)) {
                        try {
                            money = Float.valueOf(trim);
                        } catch (NumberFormatException e) {
                            money = 0;
                        }
                    } else {
                        showMessage(getString(R.string.wallet_select_recharge_money));
                    }
                }
            }

        } else {
            //获取选择的金额
            View checkedRadiobuttonId = rgContent.findViewById(rgContent.getCheckedRadioButtonId());
            // A checked tier's amount comes from the RechargeMoneyItem tag set when its button was
            // built.
            if (checkedRadiobuttonId instanceof RadioButton) {
                Object tag = checkedRadiobuttonId.getTag();
                if (tag instanceof RechargeMoneyItem)
                    money = ((RechargeMoneyItem) tag).getMoney();
            }
        }


        // Zero covers no selection, empty or unparsable text and a typed 0, so recharge never
        // receives an amount of 0 or less.
        if (money <= 0) {
            showMessage(getString(R.string.wallet_select_normal_money));
            return;
        }


        recharge(money, mobile);
    }

    /**
     * 充值
     */
    private void recharge(float money, String mobile) {
        // Only the two mapped buttons give a mode. Any other checked id, including
        // rbUnionrecharge's, gives -1, and no request is sent.
        int payMode = getPayMode();
        if (payMode == -1) {
            showMessage("请选择正确的支付方式");
            return;
        }
        mPresenter.toRecharge(money, mobile, payMode);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        waiting = DialogUtils.createLoadingDialog(self);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // waiting is null until showLoading has run at least once.
        if (waiting != null) {
            waiting.dismiss();
        }
    }

    @Override
    public FragmentActivity getActivity() {
        // Hands this activity to the presenter side as a FragmentActivity.
        return this;
    }

    /**
     * Maps the checked payment button to the mode number sent to the presenter: rbWxrecharge gives
     * 2 and rbAplipayrecharge gives 1.
     */
    public int getPayMode() {
        int i = rgChooseRechargeType.getCheckedRadioButtonId();
        if (i == R.id.rb_wxrecharge) {
            return 2;
        } else if (i == R.id.rb_aplipayrecharge) {
            return 1;
        }

        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册
        LocalBroadcastManager.getInstance(self).unregisterReceiver(receiver);
        // The unregister matches the registration in initData; nulling the field drops the
        // receiver once the screen is gone.
        receiver = null;
    }
}
