/*
 * Radio button row built from item_pay_item: a left icon and label, an optional tag, and content
 * text shown inline when it fits or on a second line when it does not. Sizing uses widths known
 * only after layout, so the work runs from onDraw when layoutPending is set; markForRelayout sets
 * it again after the tag or content change. refreshLayout moves the tag to the right of the label,
 * chooses where the content goes, then requests layout. setLeftDrawable must run before the first
 * draw that has content or a visible tag, because both getRadLeft and fitContentText read its
 * drawables.
 */
package com.fenmevan.provider.viewProvider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmevan.provider.R;

import unnamed.DensityUtils;

public class PaySelectRadioButton extends FrameLayout {

    /**
     * Stored by setTag; display reads tvTag's visibility, not this field.
     */
    private String tag = "";
    private String content = "";
    private RelativeLayout.LayoutParams tagLayoutParams;
    private Paint paint = new Paint();
    /**
     * Starts true so the first draw positions the tag and content once the width is known.
     */
    private boolean layoutPending = true;
    /**
     * Both drawables are null until setLeftDrawable is called.
     */
    private Drawable leftDrawable;
    private Drawable selectorDrawable;

    @BindView(R.id.rad_type)
    RadioButton radType;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_tag_content)
    TextView tvTagContent;
    @BindView(R.id.rl_union)
    RelativeLayout rlUnion;
    @BindView(R.id.tv_tag_content1)
    TextView tvTagContent1;

    public PaySelectRadioButton(Context context) {
        super(context);
        initView();
    }

    public PaySelectRadioButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PaySelectRadioButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with this as root attaches the layout's views as children, so ButterKnife can bind
     * them from this view.
     */
    private void initView() {
        //step1 设置背景颜色
        setBackgroundColor(getResources().getColor(R.color.white));
        //step2 设置布局大小，必须设置，需要给自定义控件一个初始大小和位置
        setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        //step3 加载布局文件，必须添加，否则自定义控件是空白页
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.item_pay_item, this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 计算适配当前文字显示的区域
     */
    private void fitContentText() {
        // With no content there is nothing to place; setContent has already hidden both content
        // views.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        //计算
        float contentWidth = measureTextWidth(content, 13.0F);
        // Content width is estimated at 13dp and the label at 16dp, not read from the TextViews,
        // so changing the layout's text sizes won't change these estimates.
        float radNameWidth = getRadLeft();
        int offsetX = tvTag.getWidth();
        int spacing = DensityUtils.dp2px(getContext(), 10.0F);
        int paddingRight = radType.getPaddingRight();
        //选择器图标的宽度
        int selectorWidth = selectorDrawable.getMinimumWidth();
        // Example: width 720, label edge 154, tag 80, gap 20, padding 0 and selector 40 leave 426
        // px; content 500 px wide moves to the second line.
        displayContent(content
                , contentWidth
                , (int) (getWidth() - (radNameWidth + offsetX + spacing + paddingRight + selectorWidth))
        );
    }

    /**
     * 更新左侧标签位置
     */
    private void updateTagMargin() {
        //如果有标签
        if (tvTag.getVisibility() == VISIBLE) {
            // Puts the tag just after the label text; a hidden tag keeps its old margin.
            tagLayoutParams = (RelativeLayout.LayoutParams) tvTag.getLayoutParams();
            tagLayoutParams.leftMargin = (int) getRadLeft();
            tvTag.setLayoutParams(tagLayoutParams);
        }
    }

    /**
     * 获取按钮左边离控件边界的距离
     * [图标icon+图标padding+文字width+当前控件左边的padding+10dp间距]
     */
    public float getRadLeft() {
        // Example at density 2: icon 60 + padding 0 + drawable padding 10 + label 64 + 20 gives
        // 154 px.
        return leftDrawable.getMinimumWidth() + radType.getPaddingLeft() + radType.getCompoundDrawablePadding() + measureTextWidth(radType.getText().toString(), 16.0F) + DensityUtils.dp2px(getContext(), 10.0F);
    }

    /**
     * 显示文字，宽度超过可用区域时显示在下方
     */
    private void displayContent(String content, float contentWidth, int offsetX) {
        //如果内容现实不全
        if (contentWidth > offsetX) {
            // Too-wide content goes in the second-line view, and the inline view is hidden.
            tvTagContent1.setText(content);
            tvTagContent1.setVisibility(VISIBLE);
            tvTagContent.setVisibility(GONE);
        } else {
            tvTagContent1.setVisibility(GONE);
            //重置显示文本
            tvTagContent.setVisibility(VISIBLE);
            tvTagContent.setText(content);
            //如果没有标签,就直接显示内容
            if (tvTag.getVisibility() == GONE) {
                // Without a tag the inline content takes the tag's place right after the label;
                // with one, the layout's own positioning applies.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTagContent.getLayoutParams();
                layoutParams.leftMargin = ((int) getRadLeft());
                tvTagContent.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * The right-hand selector is loaded here too, so this call must precede any width calculation.
     */
    public void setLeftDrawable(Drawable drawable) {
        leftDrawable = drawable;
        selectorDrawable = getResources().getDrawable(R.drawable.rad_selector);
        // setCompoundDrawables uses the given bounds, so each drawable is sized to its minimum
        // width and height first.
        leftDrawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        selectorDrawable.setBounds(0, 0, selectorDrawable.getMinimumWidth(), selectorDrawable.getMinimumHeight());
        radType.setCompoundDrawables(drawable, null, selectorDrawable, null);
    }

    /**
     * 计算文字宽度
     */
    private float measureTextWidth(String text, float size) {
        // The shared Paint is resized on every call; empty or null text measures 0.
        int textSize = DensityUtils.dp2px(getContext(), size);
        //获取实际显示字符的宽度
        paint.setTextSize(textSize);
        return TextUtils.isEmpty(text) ? 0 : paint.measureText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clearing the flag first means the requestLayout and the redraw it causes do not rerun
        // the refresh.
        if (layoutPending) {
            layoutPending = false;
            refreshLayout();
        }
    }

    /**
     * 重新布局
     */
    private void refreshLayout() {
        //设置文字或者标签位置
        updateTagMargin();
        fitContentText();
        // Margin and visibility changes made above only show after a new layout pass.
        requestLayout();
    }

    /**
     * 标记需要重新布局
     */
    public void markForRelayout() {
        // Call after setTag or setContent when the view has already been drawn, or the new text
        // isn't placed.
        layoutPending = true;
        invalidate();
    }

    @OnClick(R.id.tv_tag_content1)
    public void onViewClicked() {
        // Tapping the wrapped content line selects the radio button, as tapping the button itself
        // would.
        radType.setChecked(true);
    }

    /**
     * Overloads View.setTag(Object) rather than overriding it, so a String argument lands here and
     * no view tag is stored.
     */
    public void setTag(String tag) {
        this.tag = tag;
        if (!TextUtils.isEmpty(tag)) {
            tvTag.setVisibility(VISIBLE);
            tvTag.setText(tag);
        } else {
            tvTag.setVisibility(GONE);
        }
    }

    /**
     * Nonempty content becomes visible only on the next refresh run from onDraw.
     */
    public void setContent(String content) {
        this.content = content;
        if (TextUtils.isEmpty(content)) {
            tvTagContent.setVisibility(GONE);
            tvTagContent1.setVisibility(GONE);
        }
    }

    public void setChecked(boolean isChecked) {
        radType.setChecked(isChecked);
    }

    /**
     * Gives the inner RadioButton this ID, which a RadioGroup would use to identify the checked
     * option.
     */
    public void setRadId(int id) {
        radType.setId(id);
    }

    public void setText(int id) {
        radType.setText(id);
    }

    public void setText(String text) {
        radType.setText(text);
    }

}
