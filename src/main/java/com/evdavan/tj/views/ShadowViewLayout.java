/*
 * Wraps exactly one child and paints a rounded rectangle behind it that casts a blurred shadow,
 * with per-corner radii and the shadow's size, color and offset read from XML. onMeasure enforces
 * the single child and, for AT_MOST specs, sizes itself to the child plus padding. onLayout places
 * the child at the top-left padding corner. onDraw fills the rectangle inset by the padding, first
 * in the shadow color with a shadow layer and then again in the solid color, so the padding leaves
 * room around the shape for the shadow to spread into.
 */
package com.evdavan.tj.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evdavan.tj.R;

/**
 * 带阴影的图层
 */
public class ShadowViewLayout extends ViewGroup {
    private Paint paint;                            // 画笔
    private Path path;                              // 路径
    private RectF rect;                             // 矩形
    private int radius;                             // 圆角半径
    private int radiusLeftTop;                      // 左上角圆角半径
    private int radiusRightTop;                     // 右上角圆角半径
    private int radiusLeftBottom;                   // 左下角圆角半径
    private int radiusRightBottom;                  // 右下角圆角半径
    private int shadowRadius;                       // 阴影范围
    private int shadowDx;                           // 阴影方向 x
    private int shadowDy;                           // 阴影方向 y
    private int solidColor;                         // 绘制实色的颜色
    private int shadowColor;                        // 阴影颜色
    private float[] radii;                          // 圆角半径数列

    public ShadowViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray ary = context.obtainStyledAttributes(attrs, R.styleable.ShadowViewLayout);
        // radius is the default for every corner that has no value of its own.
        radius = ary.getDimensionPixelSize(0, 0);
        radiusLeftTop = ary.getDimensionPixelSize(2, radius);
        radiusRightTop = ary.getDimensionPixelSize(4, radius);
        radiusLeftBottom = ary.getDimensionPixelSize(1, radius);
        radiusRightBottom = ary.getDimensionPixelSize(3, radius);
        shadowRadius = ary.getDimensionPixelSize(8, 0);
        shadowColor = ary.getColor(5, 0);
        shadowDx = ary.getDimensionPixelSize(6, 0);
        shadowDy = ary.getDimensionPixelSize(7, 0);
        solidColor = ary.getColor(9, 0);
        ary.recycle();

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(shadowColor);

        rect = new RectF();
        path = new Path();
        // Path.addRoundRect takes an x and a y radius per corner, going top-left, top-right,
        // bottom-right, bottom-left, so each value appears twice.
        radii = new float[]{radiusLeftTop, radiusLeftTop,
                radiusRightTop, radiusRightTop,
                radiusRightBottom, radiusRightBottom,
                radiusLeftBottom, radiusLeftBottom};

        // Giving the ViewGroup a background, even a transparent one, makes it run onDraw, which it
        // would otherwise skip.
        setBackgroundColor(Color.TRANSPARENT);
        // Software layer rendering lets the paint's shadow layer show up when drawing paths.
        setLayerType(LAYER_TYPE_SOFTWARE, paint);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Relies on onMeasure having checked that there is one child; the child keeps its measured
        // size and is shifted only by the left and top padding.
        View view = getChildAt(0);
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        view.layout(paddingLeft, paddingTop, w + paddingLeft, h + paddingTop);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View view = getChildAt(0);
        // Zero children or more than one make measuring fail with a RuntimeException.
        if (view == null || getChildCount() > 1) {
            // 只接受一个子view
            throw new RuntimeException("must be one view"); //必须由一个子view
        }
        // measureChildren takes this layout's padding and the child's layout params into account.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int myWidth = MeasureSpec.getSize(widthMeasureSpec);
        int myHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Only AT_MOST shrinks to fit, while EXACTLY and UNSPECIFIED keep the spec size; e.g. a
        // 200x100 child with 20 px padding on every side gives 240x140.
        if (widthMode == MeasureSpec.AT_MOST) {
            myWidth = view.getMeasuredWidth() + paddingLeft + paddingRight;
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            myHeight = view.getMeasuredHeight() + paddingTop + paddingBottom;
        }
        setMeasuredDimension(myWidth, myHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With 240x140 and 20 px padding, the rounded rectangle below spans x 20..220 and y
        // 20..120.
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        path.reset();
        // In the layout editor, a translucent gray rounded rectangle grown by shadowRadius and
        // shifted by the offset is drawn in place of a shadow layer; the path is then rebuilt for
        // the padded rectangle for the fill below.
        if (isInEditMode()) {
            paint.setColor(Color.parseColor("#55c3c3c3"));
            rect.set(-shadowRadius + shadowDx, -shadowRadius + shadowDy, viewWidth + shadowRadius, viewHeight + shadowRadius);
            path.addRoundRect(rect, radii, Path.Direction.CCW);
            canvas.drawPath(path, paint);
            rect.set(paddingLeft, paddingTop, viewWidth - paddingRight, viewHeight - paddingBottom);
            path.reset();
            path.addRoundRect(rect, radii, Path.Direction.CCW);
        } else {
            rect.set(paddingLeft, paddingTop, viewWidth - paddingRight, viewHeight - paddingBottom);
            paint.setColor(shadowColor);
            // The shadow color serves as both fill and shadow, blurred by shadowRadius and offset
            // by shadowDx and shadowDy.
            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            path.addRoundRect(rect, radii, Path.Direction.CCW);
            canvas.drawPath(path, paint);
        }
        // The shadow layer is cleared first so only the first pass casts a shadow; the solid fill
        // covers the same path, so the shadow shows only outside it. With solidColor 0 this fill
        // is transparent and the shadow-colored shape stays visible.
        paint.clearShadowLayer();
        paint.setColor(solidColor);
        canvas.drawPath(path, paint);
        paint.setColor(Color.YELLOW);
        canvas.drawRect(0, 0, 0, 0, paint);
    }
}
