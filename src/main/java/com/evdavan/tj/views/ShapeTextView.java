/*
 * Draws a rounded rectangle behind a text view, filling it with one color and outlining it with
 * another, with each corner's radius set from XML. The constructor reads the colors, stroke width
 * and radii from styled attributes once. onDraw rebuilds a four-arc path on every draw and paints
 * the fill and then the outline on that same path. Only after that does it let the superclass draw
 * the text on top.
 */
package com.evdavan.tj.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.evdavan.tj.R;

public class ShapeTextView extends AppCompatTextView {
    /**
     * Colors default to 0, which is fully transparent, so an unset fill or stroke draws nothing
     * visible.
     */
    private int solidColor;
    private int strokeColor;
    private int strokeWidth;
    private int radius;
    private int radiusLeftTop;
    private int radiusLeftBottom;
    private int radiusRightTop;
    private int radiusRightBottom;

    private int background;
    /**
     * Shared across draws; onDraw sets its color and style again each time because the stroke pass
     * leaves it in STROKE mode.
     */
    private Paint shapePaint;
    private Path path;
    private RectF rectF;

    private Drawable drawable;

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeTextView);
        solidColor = a.getColor(R.styleable.ShapeTextView_solidColor, 0);
        strokeColor = a.getColor(R.styleable.ShapeTextView_strokeColor, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.ShapeTextView_strokeWidth, 0);
        radius = a.getDimensionPixelSize(R.styleable.ShapeTextView_radius, 0);
        // Each corner falls back to the common radius when its own attribute is absent, e.g.
        // radius 8px with only radiusLeftTop set gives 8px on the other three corners.
        radiusLeftTop = a.getDimensionPixelSize(R.styleable.ShapeTextView_radiusLeftTop, radius);
        radiusLeftBottom = a.getDimensionPixelSize(R.styleable.ShapeTextView_radiusLeftBottom, radius);
        radiusRightTop = a.getDimensionPixelSize(R.styleable.ShapeTextView_radiusRightTop, radius);
        radiusRightBottom = a.getDimensionPixelSize(R.styleable.ShapeTextView_radiusRightBottom, radius);
        // -1 marks that no android:background was given, which the check below relies on.
        background = a.getResourceId(R.styleable.ShapeTextView_android_background, -1);
        a.recycle();

        shapePaint = new Paint();
        shapePaint.setAntiAlias(true);
        shapePaint.setDither(true);
        path = new Path();
        rectF = new RectF();

        if(background != -1){
            // The theme-aware getDrawable overload exists from API 21; older releases only have
            // the one-argument form.
            if(Build.VERSION.SDK_INT >= 21){
                drawable = getResources().getDrawable(background, getContext().getTheme());
            }else{
                drawable = getResources().getDrawable(background);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        shapePaint.setColor(solidColor);
        shapePaint.setStyle(Paint.Style.FILL);
        path.reset();

        // Integer division, so a 3px stroke insets the outer edges by 1px; the inset keeps the
        // centered stroke from being clipped at the view's edge.
        int strokeWidthHalf = strokeWidth / 2;

        //左上角圆角
        rectF.set(strokeWidthHalf, strokeWidthHalf, radiusLeftTop * 2, radiusLeftTop * 2);
        // Each corner is bounded by a box 2r wide and swept 90 degrees clockwise; since arcTo
        // continues the current contour, it joins each arc to the previous one with a straight
        // line, forming the top, right and bottom sides.
        path.arcTo(rectF, -180, 90);

        //右上角圆角
        rectF.set(width-radiusRightTop * 2, strokeWidthHalf, width - strokeWidthHalf, radiusRightTop * 2);
        path.arcTo(rectF, -90, 90);

        //右下角圆角
        rectF.set(width-radiusRightBottom * 2, height - radiusRightBottom * 2, width - strokeWidthHalf, height - strokeWidthHalf);
        path.arcTo(rectF, 0, 90);

        //左下角圆角
        rectF.set(strokeWidthHalf, height - radiusLeftBottom * 2, radiusLeftBottom * 2, height - strokeWidthHalf);
        path.arcTo(rectF, 90, 90);

        // Closing adds the left side from the end of the bottom-left arc back to the start of the
        // first arc.
        path.close();

        //绘制填充
        canvas.drawPath(path, shapePaint);

        //绘制边框
        shapePaint.setStyle(Paint.Style.STROKE);
        shapePaint.setStrokeWidth(strokeWidth);
        shapePaint.setColor(strokeColor);
        canvas.drawPath(path, shapePaint);

        // Called last so the text is drawn over the painted shape.
        super.onDraw(canvas);

    }
}
