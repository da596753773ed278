/*
 * Shows the rating screen for one order and either collects a new evaluation or displays the one
 * already stored. initData takes the order from the host activity unless setData supplied one,
 * wires up the rating bar, tag grid and text box, then initEvaluate chooses a branch. An order
 * with a score or remark text is shown read-only, either from the presenter's cached order or
 * after a fetch by id; any other order asks the presenter for the per-star tag texts. Picking
 * stars loads that star count's tags into evaluateTagList, and taps toggle entries in
 * evaluateTagChecked. Submit joins the checked tags and the typed text into one string; on success
 * the order is marked complete, cached and broadcast, and an event bus message is posted.
 */
package com.fenmevan.orderlib.mvp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.fenmevan.orderlib.R;
import com.fenmevan.orderlib.R2;
import com.fenmevan.orderlib.mvp.contract.OrderDetailContract;
import com.fenmevan.orderlib.mvp.contract.OrderFragmentContract;
import com.fenmevan.orderlib.mvp.model.entity.EvaluateContent;
import com.fenmevan.orderlib.mvp.presenter.OrderEvaulateFragmentPresenter;
import com.fenmevan.provider.baseActivity.BaseMvpFragment;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.STATE;
import com.fenmevan.provider.viewProvider.FullyGridView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.simple.eventbus.EventBus;

import timber.log.Timber;

import unnamed.AdValidator;
import unnamed.DaggerOrderComponentBuilder;
import unnamed.DataCache;
import unnamed.DensityUtils;
import unnamed.EvaluateTagAdapter;
import unnamed.FragmentModule;

public class OrderEvaluateFragment extends BaseMvpFragment<OrderEvaulateFragmentPresenter> implements OrderFragmentContract.View {
    /**
     * Character cap for the free-text box, used both by the length filter and as the first value
     * of the remaining-count label.
     */
    private static final int MAX = 50;
    @BindView(R2.id.iv_evaluate_gone)
    ImageView ivEvaluateGone;
    @BindView(R2.id.rb_evaluate_star)
    RatingBar rbEvaluateStar;
    @BindView(R2.id.grid)
    FullyGridView grid;
    @BindView(R2.id.et_content)
    EditText etContent;
    @BindView(R2.id.btn_submit)
    ImageButton btnSubmit;
    // 评价内容区域
    @BindView(R2.id.ll_evaluate_content)
    LinearLayout llEvaluateContent;
    @BindView(R2.id.tv_evaluate_content)
    TextView tvEvaluateContent;
    @BindView(R2.id.tv_max_count)
    TextView tvMaxCount;
    @BindView(R2.id.tv_tips)
    TextView tvTips;// 提示文本
    // 评论标签容器
    private Set<String> evaluateTagChecked = new HashSet<>();// 已选择的标签
    /**
     * Handed to EvaluateTagAdapter in initUI and afterwards cleared and refilled in place before
     * the adapter is notified, so the adapter keeps seeing the same list object.
     */
    private List<String> evaluateTagList = new ArrayList<>();// 总的标签
    // 评论标签适配器
    private EvaluateTagAdapter evaluateAdapter;
    private OrderDetailContract.View orderDetailContract;
    private Order mOrder;
    @BindView(R2.id.ll_bottom_layout)
    LinearLayout llBottomLayout;
    /**
     * Height of llBottomLayout as measured by toStartFlow and returned by getBottomHeight; it is 0
     * until the first measurement.
     */
    private int bottomHeight;
    private Order cacheOrder;

    public static OrderEvaluateFragment newInstance() {
        OrderEvaluateFragment fragment = new OrderEvaluateFragment();
        return fragment;
    }

    /**
     * The cast throws ClassCastException unless the host activity implements
     * OrderDetailContract.View; initData and update both depend on this reference.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        orderDetailContract = (OrderDetailContract.View) context;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerOrderComponentBuilder.builder().appComponent(appComponent)
                .fragmentModule(new FragmentModule(this))
                .build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_evaluate_driver, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // An order delivered earlier through setData takes priority over the host's order.
        if (mOrder == null)
            mOrder = orderDetailContract.getOrder();
        initUI();
        initEvaluate();
    }

    private void initUI() {
        // Sets the rating bar's height to the pixel height of the selected-star bitmap.
        Bitmap bitmap1 = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.order_evaluate_start_select);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) rbEvaluateStar.getLayoutParams();
        params1.height = bitmap1.getHeight();
        rbEvaluateStar.setLayoutParams(params1);
        // The adapter has to exist before initEvaluate runs, because that method calls
        // notifyDataSetChanged on it.
        evaluateAdapter = new EvaluateTagAdapter(evaluateTagList, getActivity());
        grid.setAdapter(evaluateAdapter);
        grid.setClickable(true);
        ratingCheckChange();
        gridOnItemClick();
        initEtContent();
        setStateUI();
    }

    private boolean isTaxiOrder() {
        return mOrder.getOrder_type() == 1 || mOrder.getOrder_type() == 2;
    }

    @Override
    public void setData(@Nullable Object data) {
        // Anything other than an Order is ignored, and the new order is only used the next time
        // initData or initEvaluate reads mOrder.
        if (data == null) return;
        if (data instanceof Order) {
            mOrder = (Order) data;
        }
    }

    private void setStateUI() {
        switch (mOrder.getState()) {
            case COMPLETE:
                break;
        }
    }

    @Override
    public Activity getMyActivity() {
        return getActivity();
    }

    /**
     * 提交评价成功
     */
    @Override
    public void submitEvaluateSuccess(int score) {
        // Updates the local order, so with a score above zero isEvaluated is true on the next
        // initEvaluate and the read-only view is shown.
        DensityUtils.hideSoftInput(getContext(), etContent);
        mOrder.setState(STATE.COMPLETE);
        mOrder.setTcer_score(score);
        DataCache.getInstance().put("order", mOrder);

        //刷新
        Intent intent = new Intent("order_change");
        // Local receivers registered for "order_change" get the order id so they can refresh.
        intent.putExtra("order_id", mOrder.getId());
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

        Message message = Message.obtain();
        // Posts to the "change_fragment" tag with what = 5, while the close button posts the same
        // tag with what = 4.
        message.what = 5;
        EventBus.getDefault().post(message, "change_fragment");
    }

    /**
     * 是否评论过
     */
    private boolean isEvaluated() {
        // Any one of these is enough: for example, a score of 0 with tcer_bz "Fast;" still counts
        // as evaluated.
        return mOrder.getTcer_score() > 0 ||
                !TextUtils.isEmpty(mOrder.getTcer_bz()) ||
                !TextUtils.isEmpty(mOrder.getCustom_bz());
    }

    public void initEvaluate() {
        // Read-only branch: stale per-star tags are cleared first, and indicator mode both blocks
        // star input and keeps the rating listener from revealing the text area.
        if (isEvaluated()) {
            evaluateTagList.clear();
            evaluateAdapter.notifyDataSetChanged();
            llEvaluateContent.setVisibility(View.GONE);
            rbEvaluateStar.setIsIndicator(true);
            cacheOrder = mPresenter.getCacheOrder();
            if (cacheOrder != null) {
                showEvaluate(cacheOrder);
            } else {
                // When there is no cached order it is requested by id, and this path does not call
                // showEvaluate itself.
                mPresenter.getOrderById(mOrder.getId());
                Timber.tag(TAG).d("getOrderById showEvaluate");
            }
        } else {
            // The rating listener reads the result back through getEvaluateContent and returns
            // early while it is still null.
            mPresenter.getEvaluate(true);
            rbEvaluateStar.setIsIndicator(false);
        }
    }

    @Override
    public void showEvaluate(Order orderData) {
        // Semicolons are removed before the text is displayed, e.g. "a;b;" becomes "ab".
        String content = orderData.getCustom_bz().replace(";", "");
        // Stored tags are split on ";", whereas the per-star tag lists are split on ",".
        initEvaluateData(orderData.getTcer_bz(), ";");
        llEvaluateContent.setVisibility(View.GONE);
        tvTips.setVisibility(View.GONE);
        evaluateAdapter.setReadOnly(true);
        // Without the item listener the tags can no longer be toggled in read-only mode.
        grid.setOnItemClickListener(null);
        // This call is not from the user, so the rating listener returns at once.
        rbEvaluateStar.setRating(orderData.getTcer_score());
        if (!TextUtils.isEmpty(content)) {
            tvEvaluateContent.setVisibility(View.VISIBLE);
            tvEvaluateContent.setText(content);
        }
        toStartFlow();
    }

    @Override
    public void update(Order order) {
        // Replaces the working order and passes it on to the host's cache.
        mOrder = order;
        orderDetailContract.saveCache(order, false);
    }

    @Override
    public void getEvaluateSuccess() {
        toStartFlow();
    }

    private void toStartFlow() {
        // Stores the height that AdValidator.measureHeight reports for the bottom layout.
        bottomHeight = AdValidator.measureHeight(llBottomLayout);
    }

    /**
     * 初始化评价标签数据
     */
    private void initEvaluateData(String item, String tag) {
        evaluateTagChecked.clear();
        evaluateTagList.clear();
        // Empty pieces are dropped, so "a,,b," with tag "," gives the list [a, b].
        String[] tags = item.split(tag);
        for (String data : tags) {
            if (!TextUtils.isEmpty(data))
                evaluateTagList.add(data);
        }
        grid.setVisibility(evaluateTagList.size() > 0 ? View.VISIBLE : View.GONE);
        evaluateAdapter.notifyDataSetChanged();

        // Re-measures only in edit mode; the read-only path measures in showEvaluate instead.
        if (!isEvaluated()) {
            toStartFlow();
        }
    }

    @OnClick({R2.id.btn_submit, R2.id.iv_evaluate_gone})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_submit) {
            //提交评价
            submitEvaluate();

        } else if (i == R.id.iv_evaluate_gone) {
            // Hides the keyboard before posting what = 4 to "change_fragment".
            DensityUtils.hideSoftInput(getContext(), etContent);
            Message message = Message.obtain();
            message.what = 4;
            EventBus.getDefault().post(message, "change_fragment");
        }
    }

    /**
     * 初始化输入框
     */
    private void initEtContent() {
        tvMaxCount.setText(String.format("%d", MAX));

        // Runs the emoji filter first, then the length cap of MAX characters.
        etContent.setFilters(new InputFilter[]{
                DensityUtils.emojiFilter(), DensityUtils.lengthFilter(MAX),
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Shows how many characters are left, e.g. 12 typed characters display "38".
                int length = MAX - s.toString().length();
                tvMaxCount.setText(String.format("%d", length));
            }
        });
    }

    /**
     * 标签的点击
     */
    private void gridOnItemClick() {
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The checked state is read from the row's CheckedTextView, not from
                // evaluateTagChecked; gray marks an unselected tag and blue a selected one.
                CheckedTextView textView = (CheckedTextView) view.findViewById(R.id.tv_evaluate_tag);
                if (textView.isChecked()) {
                    textView.setTextColor(getActivity().getResources().getColor(R.color.txt_gray));
                    evaluateTagChecked.remove(evaluateTagList.get(position));
                    textView.setChecked(false);
                } else {
                    evaluateTagChecked.add(evaluateTagList.get(position));
                    textView.setTextColor(getActivity().getResources().getColor(R.color.txt_blue_97fc));
                    textView.setChecked(true);
                }
            }
        });
    }

    /**
     * 星星评分的点击事件
     */
    private void ratingCheckChange() {
        rbEvaluateStar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Programmatic setRating calls are ignored here.
                if (!fromUser) return;

                if (!rbEvaluateStar.isIndicator()) {
                    llEvaluateContent.setVisibility(View.VISIBLE);
                }
                EvaluateContent evaluateContent = mPresenter.getEvaluateContent();
                if (evaluateContent == null) return;
                String item = "";
                // A rating below one is raised to one. That setRating is not from the user, so the
                // tags for one star are loaded here directly.
                if (rating < 1) {
                    ratingBar.setRating(1);
                    item = evaluateContent.getStars1();
                    initEvaluateData(item, ",");
                } else {

                    // The cast truncates, so 3.5 stars loads the three-star tags; values above 5
                    // match no case and the list is left as it is.
                    switch ((int) rating) {
                        case 1:
                            item = evaluateContent.getStars1();
                            initEvaluateData(item, ",");
                            break;
                        case 2:
                            item = evaluateContent.getStars2();
                            initEvaluateData(item, ",");
                            break;
                        case 3:
                            item = evaluateContent.getStars3();
                            initEvaluateData(item, ",");

                            break;
                        case 4:
                            item = evaluateContent.getStars4();
                            initEvaluateData(item, ",");

                            break;
                        case 5:
                            item = evaluateContent.getStars5();
                            initEvaluateData(item, ",");
                            break;
                    }
                }
            }
        });
    }

    /**
     * 提交评论
     */
    private void submitEvaluate() {
        String editContent;
        // Leading and trailing spaces are trimmed, and blank input becomes "".
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            editContent = "";
        } else {
            editContent = etContent.getText().toString().trim();
        }
        //设置标签
        StringBuilder sb = new StringBuilder();
        // Builds "tag;tag;text", e.g. the tags Clean and Polite with text "ok" give
        // "Clean;Polite;ok"; the tag order follows HashSet iteration.
        for (String tags : evaluateTagChecked) {
            sb.append(tags).append(";");
        }
        //添加反馈内容
        if (!TextUtils.isEmpty(editContent)) {
            sb.append(editContent);
        }
        String content = sb.toString();
        // The rating is truncated to an int, so an untouched bar submits 0.
        int score = (int) rbEvaluateStar.getRating();
        mPresenter.submitEvaluate(mOrder.getId(), content, score);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-runs initEvaluate each time the fragment is shown again, so it picks up changes to
        // the order.
        if (!hidden) {
            initEvaluate();
        }
    }

    @Override
    public int getBottomHeight() {
        return bottomHeight;
    }

    /**
     * This and the following contract callbacks have empty bodies, so calls to them have no effect
     * on this screen.
     */
    @Override
    public void showTotalReal(String totalReal) {

    }

    @Override
    public void showDepositDialog(boolean isDeposit, String depositNo) {

    }

    @Override
    public void getDriverInfoSuccess(String header, String driverName, String driverPhone, String carNum, String carFrom, String carType, String starNum) {

    }

    @Override
    public void toSos() {

    }

    @Override
    public void onTaxiGetPriceSuccess() {

    }

}
