/*
 * Title bar view that inflates its own layout into itself, configures the child views from
 * TitleBarLayout XML attributes, and binds the back text and back image to its own click handler.
 * A click enters onClick, which builds an AspectJ join point and hands a ViewClickInvoker to
 * ViewClickAspect.checkDelay; the invoker, when run, calls handleBackClick. That method lets an
 * optional BackInterceptor stop the back action and otherwise finishes the hosting Activity when
 * the view's context is one. Child views are public fields assigned once in applyAttributes, so
 * callers can change them after construction.
 */
package com.torsavio.module.basecommon.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torsavio.module.basecommon.R;
import org.aspectj.runtime.reflect.Factory;
import com.bralevex.library.aop.aspect.ViewClickAspect;

import org.aspectj.lang.JoinPoint;

/**
 * 标题栏组件
 */
public class TitleBarLayout extends LinearLayout implements View.OnClickListener {

    public TextView rightText;
    public TextView titleText;
    public TextView backText;
    public ImageView backImage;
    public ImageView moreImage;
    public ImageView printImage;
    public ConstraintLayout titleBarContainer;
    public View lineView;
    /**
     * Kept so handleBackClick can finish the Activity when the bar was created with an Activity
     * context.
     */
    private Context context;
    /**
     * Optional hook asked before the default back action; null means no interception.
     */
    private BackInterceptor clickBackListener;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        // Passes R.attr.layout as the default style attribute, so a style the theme sets under
        // that attribute supplies default values.
        this(context, attrs, R.attr.layout);
    }

    public TitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // and rootView is this view itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this, true);
        TypedArray typedArray =
                context
                        .getTheme()
                        .obtainStyledAttributes(attrs, R.styleable.TitleBarLayout, defStyleAttr, 0);
        // applyAttributes must run before bindListeners because it assigns backText and backImage;
        // the TypedArray is recycled right after and must not be used again.
        applyAttributes(rootView, typedArray);
        typedArray.recycle();
        bindListeners();
    }

    /**
     * Null-tolerant toggle; hidden views use GONE so they take no space in the bar.
     */
    private void setViewVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Looks up each child view, then applies each attribute with its default: title shown, more
     * icon hidden, divider shown, right text untouched, back shown as an image, white background.
     * Example: showBack and showBackByText both true shows the back text, hides the image, and
     * still sets its icon.
     */
    private void applyAttributes(View rootView, TypedArray typedArray) {
        titleBarContainer = rootView.findViewById(R.id.title_bar_layout);
        moreImage = rootView.findViewById(R.id.img_title_bar_more);
        lineView = rootView.findViewById(R.id.line_view);
        backImage = rootView.findViewById(R.id.img_title_bar_back);
        backText = rootView.findViewById(R.id.tv_title_bar_back);
        titleText = rootView.findViewById(R.id.tv_title_bar_title);
        rightText = rootView.findViewById(R.id.tv_title_bar_right);
        printImage = rootView.findViewById(R.id.img_title_bar_print);

        boolean showTitle = typedArray.getBoolean(R.styleable.TitleBarLayout_showTitle, true);
        setViewVisible(titleText, showTitle);
        if (showTitle) {
            String title = typedArray.getString(R.styleable.TitleBarLayout_titleText);
            // A missing or empty title becomes an empty string rather than null.
            titleText.setText(TextUtils.isEmpty(title) ? "" : title);
            boolean bold = typedArray.getBoolean(R.styleable.TitleBarLayout_titleBold, false);
            if (bold) {
                titleText.setTypeface(Typeface.defaultFromStyle(android.graphics.Typeface.BOLD));
            }
            ColorStateList colorStateList = typedArray.getColorStateList(R.styleable.TitleBarLayout_titleColor);
            if (colorStateList != null) {
                titleText.setTextColor(colorStateList);
            }
        }
        boolean showMore = typedArray.getBoolean(R.styleable.TitleBarLayout_showMore, false);
        setViewVisible(moreImage, showMore);
        boolean showLine = typedArray.getBoolean(R.styleable.TitleBarLayout_showLine, true);
        setViewVisible(lineView, showLine);
        if (showMore) {
            // moreIcon falls back to the back drawable when it is not set.
            int more = typedArray.getResourceId(R.styleable.TitleBarLayout_moreIcon, R.drawable.ic_back);
            moreImage.setImageResource(more);
        }
        boolean showRight = typedArray.getBoolean(R.styleable.TitleBarLayout_showRight, false);
        // With showRight false, rightText keeps whatever visibility the layout gives it.
        if (showRight) {
            rightText.setVisibility(VISIBLE);
            String rightTitle = typedArray.getString(R.styleable.TitleBarLayout_rightText);
            // A missing right text falls back to a fixed placeholder string.
            rightText.setText(TextUtils.isEmpty(rightTitle) ? "please set right text" : rightTitle);
            ColorStateList colorStateList = typedArray.getColorStateList(R.styleable.TitleBarLayout_rightColor);
            if (colorStateList != null) {
                rightText.setTextColor(colorStateList);
            }
        }
        boolean showBack = typedArray.getBoolean(R.styleable.TitleBarLayout_showBack, true);
        if (showBack) {
            boolean showBackText =
                    typedArray.getBoolean(R.styleable.TitleBarLayout_showBackByText, false);
            if (showBackText) {
                String backText = typedArray.getString(R.styleable.TitleBarLayout_leftText);
                // A missing leftText falls back to the default back label.
                this.backText.setText(TextUtils.isEmpty(backText) ? "返回" : backText);
                this.backText.setVisibility(VISIBLE);
                backImage.setVisibility(GONE);
            }
            // backImage gets its icon in both modes; in text mode it stays GONE.
            int res = typedArray.getResourceId(R.styleable.TitleBarLayout_backIcon, R.drawable.ic_back);
            backImage.setImageResource(res);
        } else {
            // With showBack false only the image is hidden; backText keeps its visibility from the
            // layout.
            backImage.setVisibility(GONE);
        }

        // bgColor defaults to white and is applied to the inner container, not to this
        // LinearLayout.
        int backgroundColor = typedArray.getColor(R.styleable.TitleBarLayout_bgColor, Color.WHITE);
        titleBarContainer.setBackgroundColor(backgroundColor);
    }

    /**
     * Static description of the onClick method, built once in the static initializer; onClick uses
     * it to create a join point for each click.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    // 返回按钮点击：未被拦截时关闭所在的 Activity
    static final void handleBackClick(TitleBarLayout titleBarLayout, View v, JoinPoint joinPoint) {
        // Only the back text and back image ids lead to back handling; any other view passed in
        // does nothing.
        int vid = v.getId();
        if (vid == R.id.tv_title_bar_back || vid == R.id.img_title_bar_back) {
            BackInterceptor backInterceptor = titleBarLayout.clickBackListener;
            if (backInterceptor != null) {
                // A true return from intercept consumes the click, so the Activity stays open.
                if (backInterceptor.intercept()) {
                    return;
                }
            }
            // Only an Activity context is finished; any other context leaves the click without
            // effect.
            if (titleBarLayout.context != null && titleBarLayout.context instanceof Activity) {
                ((Activity) titleBarLayout.context).finish();
            }
        }
    }

    /**
     * Only the back views go to this listener; the right text gets its own listener through
     * setRightClickListener, and the more and print images get none here.
     */
    private void bindListeners() {
        backText.setOnClickListener(this);
        backImage.setOnClickListener(this);
    }

    static {
        // Runs once when the class loads, so clickJoinPoint is ready before any onClick call.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory invocation = new Factory("TitleBarLayout.java", TitleBarLayout.class);
        // The signature names the public onClick(View v) of this class returning void, exposed to
        // the aspect as a method-execution join point.
        clickJoinPoint = invocation.makeSJP("method-execution", invocation.makeMethodSig("1",
                "onClick",
                "com.torsavio.module.basecommon.widget.TitleBarLayout",
                "android.view.View",
                "v",
                "",
                "void"),
                170);
    }

    @Override
    public void onClick(View v) {
        // 点击交给 ViewClickAspect 检查后再执行 handleBackClick
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        // The aspect is a shared singleton obtained through aspectOf.
        ViewClickAspect aspectOf = ViewClickAspect.aspectOf();
        Object[] objs = new Object[]{this, v, joinPoint};
        // The closure state holds this bar, the clicked view and the join point in that order,
        // matching the indexes ViewClickInvoker.run reads; handleBackClick runs only if the aspect
        // runs the closure.
        aspectOf.checkDelay(new ViewClickInvoker(objs).linkClosureAndJoinPoint(69648));
    }

    public interface BackInterceptor {
        /**
         * Return true to keep the default back action from running.
         */
        boolean intercept();
    }

    /**
     * Passing null removes the interceptor and restores the default finish behavior.
     */
    public void setClickBackListener(BackInterceptor listener) {
        clickBackListener = listener;
    }

    public void setRightClickListener(OnClickListener listener) {
        // Bound straight to the right text, so these clicks bypass onClick and the aspect.
        rightText.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        // Null or empty titles are shown as an empty string.
        titleText.setText(TextUtils.isEmpty(title) ? "" : title);
    }
}
