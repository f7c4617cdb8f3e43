/*
 * Draws one line of text directly with a Paint on a plain View, positioned by the glyphs' tight
 * bounds rather than by font metrics. initPaint reads the text, color and size from styled
 * attributes into the paint. onMeasure sizes the view from the text's bounding box, and onDraw
 * draws using those same bounds. Each setter updates a field and the paint, then asks for both a
 * new layout and a redraw, so size and pixels change together.
 */
package com.evdavan.tj.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.app.commonlibrary.utils.DeviceUtils;
import com.evdavan.tj.R;

/**
 * 没有padding的文本view.
 */
public class NoPaddingTextView extends View {
    private Paint mPaint;   //绘制文本使用的画笔
    private int mTextColor;
    private float mTextSize;
    private String mText;

    public NoPaddingTextView(Context context) {
        this(context, null);
    }

    public NoPaddingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoPaddingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context, attrs, defStyle);
    }

    /**
     * 初始化画笔
     */
    private void initPaint(Context context, AttributeSet attrs, int defStyleAttr) {
        //获取属性值
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NoPaddingTextView, defStyleAttr, 0);
        // Styleable indices 0, 1 and 2 are read as text, color and dimension.
        mText = array.getString(0);
        if (TextUtils.isEmpty(mText)) {
            // Null or empty text becomes "", so measuring and drawing always get a non-null
            // string.
            mText = "";
        }
        mTextColor = array.getColor(1, Color.BLACK);
        // The fallback 12f goes to the paint as a raw pixel size.
        mTextSize = array.getDimension(2, 12f);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTypeface(Typeface.DEFAULT);
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(mTextColor);

    }

    /**
     * 获取指定字符串的宽度和高度
     *
     * @param paint   画笔
     * @param content 字符串
     * @return 返回对应的width和height,装在rect的矩形中
     */
    private Rect getWidthAndHeight(Paint paint, String content) {
        Rect bounds = new Rect();

        // getTextBounds gives the glyphs' box relative to the baseline, so top is negative for
        // text that rises above it; for "" the box is empty.
        paint.getTextBounds(content, 0, content.length(), bounds);
        return bounds;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size from the super call is replaced by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int myWidth = 0;
        int myHeight = 0;
        if (widthMode == MeasureSpec.EXACTLY) {
            //如果布局上写的确切的宽度,就用用户指定的
            myWidth = widthSize;
        } else {
            //否则,就由字符串长度来决定,另加6像素余量
            float width = getWidthAndHeight(mPaint, mText).width();
            myWidth = (int) (getPaddingLeft() + width + getPaddingRight());
            // Example: text bounds 40 px wide with 2 px padding on each side give 2 + 40 + 2 + 6 =
            // 50.
            myWidth += 6;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            myHeight = heightSize;
        } else {
            //如果是wrap_content,用测量文本的高度来设定,另加6像素余量
            float height = getWidthAndHeight(mPaint, mText).height();
            myHeight = (int) (getPaddingTop() + height + getPaddingBottom());
            // For empty text the bounds are 0, so the height becomes vertical padding plus 6.
            myHeight += 6;
        }
        setMeasuredDimension(myWidth, myHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds are recomputed on each draw from the current text and paint, e.g. a bounds top of
        // -9 puts the baseline at y 9 so the tallest glyph starts at y 0.
        Rect rect = getWidthAndHeight(mPaint, mText);
        // Padding counts toward the measured size only; drawing starts at x 0 with the baseline placed
        // so that the top of the text bounds touches the top edge.
        canvas.drawText(mText, 0, -rect.top, mPaint);
    }

    //外部调用,传入对应文本
    public void setText(String text) {
        // Null is turned into "" so later getTextBounds calls keep a non-null string.
        this.mText = text == null ? "" : text;
        //重新布局
        requestLayout();
        //重新绘制
        postInvalidate();
    }

    //外部调用,传入文字颜色
    public void setTextColor(int color) {
        this.mTextColor = color;
        mPaint.setColor(mTextColor);
        //重新布局
        requestLayout();
        //重新绘制
        postInvalidate();
    }

    //外部调用,传入文字大小
    public void setTextSize(int size) {
        // The int argument passes through DeviceUtils.sp2px before reaching the paint.
        this.mTextSize = DeviceUtils.sp2px(getContext(), size);
        mPaint.setTextSize(mTextSize);
        //重新布局
        requestLayout();
        //重新绘制
        postInvalidate();
    }
}
