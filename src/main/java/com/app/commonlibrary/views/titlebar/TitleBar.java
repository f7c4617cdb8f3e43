/*
 * A reusable title bar view with a centered title, a left and a right action (each an image and a
 * text), and a separator line. The constructor reads the TitleBar styled attributes into fields,
 * inflates the child layout, looks up the children, and then pushes each field through the public
 * setters. The setters can also be called later to change a child at runtime. Clicking the left
 * image finishes the hosting Activity, and clicking the right image or right text calls the one
 * registered rightOnClickListener.
 */
package com.app.commonlibrary.views.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.app.commonlibrary.R;
import com.app.commonlibrary.utils.DeviceUtils;

/**
 * Extends RelativeLayout only to host the inflated title_bar_layout, and acts as the single click
 * listener for its action views.
 */
public class TitleBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Root of the inflated layout; the background setters paint this child, not the TitleBar
     * itself.
     */
    private View        mRootLy;
    private TextView    mTitleTV, mLeftActionTV, mRightActionTV;
    private ImageView   mLeftActionIV, mRightActionIV;
    private View        mSeparatorLineLy;

    /**
     * Attribute values are read once during construction and only used by initView; the setters
     * never update them. Attributes set neither in XML nor in the default style leave these at
     * Java defaults (null, 0, false).
     */
    private String title, leftText, rightText;
    private Drawable leftImg, rightImg;
    private int separatorColor, titleColor, titleSize, leftColor, leftSize,
            rightColor,  separatorSize, rightSize, bg, leftTextStyle,
            rightTextStyle, titleTextStyle, leftTextPaddingLeft, leftTextPaddingRight,
            rightTextPaddingLeft, rightTextPaddingRight;
    private boolean isSeparatorLine;

    public void setSeparatorLineColor(@ColorInt int color) {
        mSeparatorLineLy.setBackgroundColor(color);
    }

    public void setSeparatorLineColorRes(@ColorRes int color) {
        mSeparatorLineLy.setBackgroundResource(color);
    }

    /**
     * A height of 0 or less is ignored, so the line keeps its current height; this needs the
     * inflated separator view and its layout params.
     */
    public void setSeparatorLineSize(int height) {
        if (height > 0) {
            ViewGroup.LayoutParams lp = mSeparatorLineLy.getLayoutParams();
            lp.height = height;
            mSeparatorLineLy.setLayoutParams(lp);
        }
    }

    /**
     * Resolves the dimension to pixels first; a zero dimension leaves the height unchanged, as in
     * setSeparatorLineSize.
     */
    public void setSeparatorLineSizeRes(@DimenRes int height) {
        int hgHeight = getResources().getDimensionPixelSize(height);
        if (hgHeight > 0) {
            ViewGroup.LayoutParams lp = mSeparatorLineLy.getLayoutParams();
            lp.height = hgHeight;
            mSeparatorLineLy.setLayoutParams(lp);
        }
    }

    public void setTitle(String title) {
        mTitleTV.setText(title);
    }

    /**
     * Resolves the string resource and delegates to setTitle(String).
     */
    public void setTitle(@StringRes int title) {
        setTitle(getResources().getText(title).toString());
    }

    public void setTitleColor(@ColorInt int color) {
        mTitleTV.setTextColor(color);
    }

    public void setTitleColorRes(@ColorRes int color) {
        mTitleTV.setTextColor(getResources().getColor(color));
    }

    public void setBgColor(@ColorInt int color) {
        mRootLy.setBackgroundColor(color);
    }
    /**
     * Uses a color resource id as a background resource, so it targets mRootLy like setBgColor.
     */
    public void setBgColorRes(@ColorRes int color) {
        mRootLy.setBackgroundResource(color);
    }

    /**
     * TextView.setTextSize(float) interprets the value in scaled pixels, so initView passes pixel
     * sizes through DeviceUtils.px2sp before calling this.
     */
    public void setTitleSize(int size) {
        mTitleTV.setTextSize(size);
    }

    /**
     * unit is a TypedValue complex unit constant, for example TypedValue.COMPLEX_UNIT_PX to pass
     * raw pixels.
     */
    public void setTitleSize(int unit, int size) {
        mTitleTV.setTextSize(unit, size);
    }

    /**
     * set left action drawable
     * @param drawable
     */
    public void setLeftActionDrawable(Drawable drawable) {
        // A null drawable hides the image view instead of clearing it, so the previous drawable
        // stays set while it is hidden.
        if (null != drawable) {
            mLeftActionIV.setImageDrawable(drawable);
            mLeftActionIV.setVisibility(View.VISIBLE);
        } else {
            mLeftActionIV.setVisibility(View.GONE);
        }
    }

    /**
     * set title bar background
     * @param resId
     */
    public void setBackground(int resId) {
        // Overloads View.setBackground(Drawable) with a resource id and applies it to mRootLy
        // rather than to this view.
        mRootLy.setBackgroundResource(resId);
    }

    /**
     * set left action drawable
     * @param drawableId
     */
    public void setLeftActionDrawable(@DrawableRes int drawableId) {
        setLeftActionDrawable(getResources().getDrawable(drawableId));
    }

    /**
     * set left action text
     * @param leftText
     */
    public void setLeftActionText(String leftText) {
        // Null or empty text hides the view; the old text is kept but not shown.
        if (!TextUtils.isEmpty(leftText)) {
            mLeftActionTV.setText(leftText);
            mLeftActionTV.setVisibility(View.VISIBLE);
        } else {
            mLeftActionTV.setVisibility(View.GONE);
        }
    }

    /**
     * set left action text
     * @param text
     */
    public void setLeftActionText(@StringRes int text) {
        setLeftActionText(getResources().getText(text).toString());
    }

    /**
     * set left action text color
     * @param color
     */
    public void setLeftActionTextColor(@ColorInt int color) {
        mLeftActionTV.setTextColor(color);
    }

    /**
     * set left action text color
     * @param color
     */
    public void setLeftActionTextColorRes(@ColorRes int color) {
        mLeftActionTV.setTextColor(getResources().getColor(color));
    }

    /**
     * set left action text size
     * @param size
     */
    public void setLeftActionTextSize(int size) {
        mLeftActionTV.setTextSize(size);
    }

    /**
     * set left action text size
     * @param unit
     * @param size
     */
    public void setLeftActionTextSize(int unit, int size) {
        mLeftActionTV.setTextSize(unit, size);
    }

    /**
     * set left action text padding
     * @param leftPadding
     * @param rightPadding
     */
    public void setLeftTextPadding(int leftPadding, int rightPadding) {
        // Top and bottom padding are forced to 0, replacing any vertical padding set in the
        // layout.
        mLeftActionTV.setPadding(leftPadding,0, rightPadding, 0);
    }

    /**
     * set right action drawable
     * @param rightImg
     */
    public void setRightActionDrawable(Drawable rightImg) {
        if (null != rightImg) {
            mRightActionIV.setImageDrawable(rightImg);
            mRightActionIV.setVisibility(View.VISIBLE);
        } else {
            mRightActionIV.setVisibility(View.GONE);
        }
    }

    /**
     * set right action drawable
     * @param drawableId
     */
    public void setRightActionDrawable(@DrawableRes int drawableId) {
        setRightActionDrawable(getResources().getDrawable(drawableId));
    }

    /**
     * set right action text
     * @param rightText
     */
    public void setRightActionText(String rightText) {
        if (!TextUtils.isEmpty(rightText)) {
            mRightActionTV.setText(rightText);
            mRightActionTV.setVisibility(View.VISIBLE);
        } else {
            mRightActionTV.setVisibility(View.GONE);
        }
    }

    /**
     * set right action text
     * @param text
     */
    public void setRightActionText(@StringRes int text) {
        setRightActionText(getResources().getText(text).toString());
    }

    /**
     * set right action text color
     * @param color
     */
    public void setRightActionTextColor(@ColorInt int color) {
        mRightActionTV.setTextColor(color);
    }

    /**
     * set right action text color
     * @param color
     */
    public void setRightActionTextColorRes(@ColorRes int color) {
        mRightActionTV.setTextColor(getResources().getColor(color));
    }

    /**
     * set right action text size
     * @param size
     */
    public void setRightActionTextSize(int size) {
        mRightActionTV.setTextSize(size);
    }

    /**
     * set right action text size
     * @param unit
     * @param size
     */
    public void setRightActionTextSize(int unit, int size) {
        mRightActionTV.setTextSize(unit, size);
    }

    /**
     * set right action text padding
     * @param rightLeftPadding
     * @param rightRightPadding
     */
    public void setRightTextPadding(int rightLeftPadding, int rightRightPadding) {
        mRightActionTV.setPadding(rightLeftPadding,0, rightRightPadding, 0);
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors route here. defStyleAttr goes to the superclass only; attribute
     * reading uses TitleBarDefaultStyle as its default style.
     */
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Must run before the setters below, because they apply the fields this call fills.
        getObtainStyleAttributes(attrs, R.style.TitleBarDefaultStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.title_bar_layout, this);
        mRootLy = findViewById(R.id.root_ly);
        mSeparatorLineLy = findViewById(R.id.separator_line_ly);
        mTitleTV = findViewById(R.id.tv_title);
        mLeftActionIV = findViewById(R.id.iv_left_action_img);
        mLeftActionTV = findViewById(R.id.tv_left_action_text);
        mRightActionIV = findViewById(R.id.iv_right_action_img);
        mRightActionTV = findViewById(R.id.tv_right_action_text);

        // The left text view gets no listener, so only the left image finishes the Activity, and
        // the right image and right text reach the callback.
        mLeftActionIV.setOnClickListener(this);
        mRightActionIV.setOnClickListener(this);
        mRightActionTV.setOnClickListener(this);
        // Styles come from the textStyle attributes; when absent the field is 0, which is
        // Typeface.NORMAL.
        mTitleTV.setTypeface(mTitleTV.getTypeface(), titleTextStyle);
        mLeftActionTV.setTypeface(mLeftActionTV.getTypeface(), leftTextStyle);
        mRightActionTV.setTypeface(mRightActionTV.getTypeface(), rightTextStyle);

        // A missing image or text attribute leaves the field null, so the matching setter hides
        // that action view.
        setTitle(title);
        setTitleColor(titleColor);
        setBgColor(bg);
        // Sizes were read as pixels, while setTextSize(int) expects scaled pixels, hence the
        // conversion.
        setTitleSize(DeviceUtils.px2sp(getContext(), titleSize));
        setLeftActionDrawable(leftImg);
        setLeftActionText(leftText);
        setLeftActionTextColor(leftColor);
        setLeftActionTextSize(DeviceUtils.px2sp(getContext(), leftSize));
        setLeftTextPadding(leftTextPaddingLeft, leftTextPaddingRight);
        setRightActionDrawable(rightImg);
        setRightActionText(rightText);
        setRightActionTextColor(rightColor);
        setRightActionTextSize(DeviceUtils.px2sp(getContext(), rightSize));
        setRightTextPadding(rightTextPaddingLeft, rightTextPaddingRight);

        // When the flag is false or unset, the separator keeps the size and color from the layout;
        // it is not hidden here.
        if (isSeparatorLine) {
            setSeparatorLineSize(separatorSize);
            setSeparatorLineColor(separatorColor);
        }
    }

    private void getObtainStyleAttributes(AttributeSet attrs, int titleBarDefaultStyle) {
        // XML values override those from TitleBarDefaultStyle. The loop visits only attributes
        // that have a value, so the getter defaults below rarely apply. For example, with tb_bg in
        // neither XML nor the style, bg stays 0 and setBgColor(0) makes the background
        // transparent.
        TypedArray typeArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TitleBar, 0, titleBarDefaultStyle);
        int N = typeArray.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = typeArray.getIndex(i);
            if (attr == R.styleable.TitleBar_tb_isSeparatorLine) {
                isSeparatorLine = typeArray.getBoolean(attr, true);
            } else if (attr == R.styleable.TitleBar_tb_separatorLineColor) {
                separatorColor = typeArray.getColor(attr, Color.BLACK);
            } else if (attr == R.styleable.TitleBar_tb_separatorLineSize) {
                separatorSize = typeArray.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.TitleBar_tb_title_text) {
                title = typeArray.getString(attr);
            } else if (attr == R.styleable.TitleBar_tb_title_textColor) {
                titleColor = typeArray.getColor(attr, Color.WHITE);
            } else if (attr == R.styleable.TitleBar_tb_bg) {
                bg = typeArray.getColor(attr, Color.WHITE);
            } else if (attr == R.styleable.TitleBar_tb_title_textSize) {
                titleSize = typeArray.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.TitleBar_tb_title_textStyle) {
                titleTextStyle = typeArray.getInt(attr, Typeface.NORMAL);
            } else if (attr == R.styleable.TitleBar_tb_left_action_img) {
                leftImg = typeArray.getDrawable(attr);
            } else if (attr == R.styleable.TitleBar_tb_left_action_text) {
                leftText = typeArray.getString(attr);
            } else if (attr == R.styleable.TitleBar_tb_left_action_textColor) {
                leftColor = typeArray.getColor(attr, Color.WHITE);
            } else if (attr == R.styleable.TitleBar_tb_left_action_textSize) {
                // Uses getDimensionPixelOffset, which truncates, while the title and right sizes
                // use getDimensionPixelSize, which rounds and keeps any nonzero size at least 1
                // pixel.
                leftSize = typeArray.getDimensionPixelOffset(attr, 0);
            } else if (attr == R.styleable.TitleBar_tb_left_action_textStyle) {
                leftTextStyle = typeArray.getInt(attr, Typeface.NORMAL);
            } else if (attr == R.styleable.TitleBar_tb_right_action_img) {
                rightImg = typeArray.getDrawable(attr);
            } else if (attr == R.styleable.TitleBar_tb_right_action_text) {
                rightText = typeArray.getString(attr);
            } else if (attr == R.styleable.TitleBar_tb_right_action_textColor) {
                rightColor = typeArray.getColor(attr, Color.WHITE);
            } else if (attr == R.styleable.TitleBar_tb_right_action_textSize) {
                rightSize = typeArray.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.TitleBar_tb_right_action_textStyle) {
                rightTextStyle = typeArray.getInt(attr, Typeface.NORMAL);
            } else if (attr == R.styleable.TitleBar_tb_left_action_textPaddingLeft) {
                leftTextPaddingLeft = typeArray.getDimensionPixelOffset(attr, 0);
            } else if (attr == R.styleable.TitleBar_tb_left_action_textPaddingRight) {
                leftTextPaddingRight = typeArray.getDimensionPixelOffset(attr, 0);
            } else if (attr == R.styleable.TitleBar_tb_right_action_textPaddingLeft) {
                rightTextPaddingLeft = typeArray.getDimensionPixelOffset(attr, 0);
            } else if (attr == R.styleable.TitleBar_tb_right_action_textPaddingRight) {
                rightTextPaddingRight = typeArray.getDimensionPixelOffset(attr, 0);
            }
        }
        // Returns the array to the system; typeArray must not be read after this.
        typeArray.recycle();
    }

    /**
     * click event
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Ids are compared with the layout ids; each clicked view matches at most one branch.
        int vId = v.getId();
        if (vId == R.id.iv_left_action_img) {
            // 默认点击左侧按钮即退出页面
            Context context = getContext();
            // Nothing happens unless the view's context is an Activity itself, for example when it
            // is wrapped in a ContextThemeWrapper.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
        // The right image and the right text share one callback; with no listener set, the click
        // is ignored.
        if (vId == R.id.iv_right_action_img) {
            if (null != mClickListener) {
                mClickListener.rightOnClick();
            }
        }
        if (vId == R.id.tv_right_action_text) {
            if (null != mClickListener) {
                mClickListener.rightOnClick();
            }
        }
    }

    /**
     * 获取标题控件
     * @return
     */
    public TextView getTitleTextView() {
        // Callers that change the returned views directly bypass the visibility logic in the
        // setters.
        return mTitleTV;
    }

    /**
     * 获取左侧文本控件
     * @return
     */
    public TextView getLeftTextView() {
        // The left text view has no click listener attached by this class.
        return mLeftActionTV;
    }

    /**
     * 获取右侧文本控件
     * @return
     */
    public TextView getRightTextView() {
        return mRightActionTV;
    }

    /**
     * 获取左侧图片控件
     * @return
     */
    public ImageView getLeftImageView() {
        return mLeftActionIV;
    }

    /**
     * 获取右侧图片控件
     * @return
     */
    public ImageView getRightImageView() {
        return mRightActionIV;
    }

    /**
     * Holds one listener: each call replaces the previous one, and null stops right clicks from
     * being forwarded.
     */
    public void setRightOnClickListener (rightOnClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    /**
     * Callback for clicks on either right action view.
     */
    public interface rightOnClickListener {
        void rightOnClick();
    }
    /**
     * Null until setRightOnClickListener is called; onClick checks it before every call.
     */
    private rightOnClickListener mClickListener;
}
