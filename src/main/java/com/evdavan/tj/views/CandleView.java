/*
 * Draws a signed bar chart of up to ten values around a horizontal zero line, with nine dashed
 * grid lines and yuan labels down the left. insertData parses strings into the shared list under
 * its lock and posts a redraw. onDraw holds the same lock, recomputes the scale through initData,
 * and then draws the grid, labels and bars in that order. The scale topPrice is rounded up so that
 * each of the four steps above and below zero is a multiple of 50.
 */
package com.evdavan.tj.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.evdavan.tj.R;

import java.util.ArrayList;
import java.util.List;

public class CandleView extends View {

    private static final int PADDING = 25;
    private static final int PADDINGTEXT = 20;
    private List<Float> mData = new ArrayList<>();
    private int mWidth, mHeight;
    private float mTextSize = getResources().getDimension(R.dimen.dimen_9sp);
    private int textWith, textHeight;
    private float topPrice;

    public CandleView(Context context) {
        this(context, null);
    }

    public CandleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CandleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Holding the list's lock for the whole draw keeps insertData from clearing it mid-frame;
        // an empty list draws nothing and leaves the view blank.
        synchronized (mData) {
            if (mData.size() <= 0) {
                return;
            }
            initData();
            drawYLine(canvas);
            drawYValue(canvas);
            drawCandle(canvas);
        }

    }

    private void drawCandle(Canvas canvas) {
        // Nine grid lines split the height, minus top and bottom padding, into eight bands, and
        // the zero line sits four bands down.
        float spacing = (mHeight - 2 * PADDING) / 8f;//高
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setAntiAlias(true);
        // Only the first ten values are drawn; any beyond that are ignored.
        for (int i = 0; i < (mData.size() > 10 ? 10 : mData.size()); i++) {
            float min = (mWidth - textWith - PADDINGTEXT - 2 * PADDING);
            // The plot width is split into 31 units. Each bar takes 2 units and starts 3 units
            // after the previous one, so ten bars end at unit 30 and leave one unit before the
            // right padding.
            float spacing2 = min / 31f;//宽
            float next = mData.get(i);
            // A positive bar rises from the zero line by |next|/topPrice of four bands; topPrice
            // 800 and next 400 put its top halfway between the top line and zero. A negative bar
            // hangs the same distance down, and a zero value draws nothing.
            if (next > 0) {
                p.setColor(Color.parseColor("#FFFF5376"));
                canvas.drawRect(
                        (PADDING + textWith + PADDINGTEXT + spacing2) + i * 3 * spacing2,
                        4 * spacing * ((topPrice - (Math.abs(next))) / topPrice) + PADDING,
                        (PADDING + textWith + PADDINGTEXT + 3 * spacing2) + i * 3 * spacing2,
                        4 * spacing + PADDING, p);
            } else if (next < 0) {
                p.setColor(Color.parseColor("#FF00CE64"));
                canvas.drawRect(
                        (PADDING + textWith + PADDINGTEXT + spacing2) + i * 3 * spacing2,
                        4 * spacing + PADDING,
                        (PADDING + textWith + PADDINGTEXT + 3 * spacing2) + i * 3 * spacing2,
                        4 * spacing * ((Math.abs(next)) / topPrice + 1) + PADDING, p);
            }
        }
    }

    private void drawYValue(Canvas canvas) {
        float spacing = (mHeight - 2 * PADDING) / 8f;//高

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setAntiAlias(true);
        p.setColor(Color.parseColor("#ff9300"));
        p.setTextSize(mTextSize);

        for (int i = 4; i >= -4; i--) {
            // Labels step by a quarter of topPrice from +4 to -4 quarters, truncated to int, and
            // the positive ones get a plus sign; topPrice 800 gives +800, +600, +400, +200, 0 and
            // so on down to -800.
            String text = (int) ((topPrice / 4) * i) + "元";
            if (i > 0) {
                text = "+" + (int) ((topPrice / 4) * i) + "元";
                p.setColor(Color.parseColor("#FFFF5376"));
            } else if (i == 0) {
                p.setColor(Color.parseColor("#FF878787"));
            } else {
                p.setColor(Color.parseColor("#FF00CE64"));
            }
            // Subtracting each label's width right-aligns every label against the widest one,
            // textWith. Adding half the text height to the baseline roughly centers each label on
            // its grid line.
            canvas.drawText(text,
                    PADDING + textWith - getPaintWidth(mTextSize, text),
                    PADDING + (4 - i) * spacing + textHeight / 2, p);
        }
    }

    /**
     * 画横线
     */
    private void drawYLine(Canvas canvas) {
        float spacing = (mHeight - 2 * PADDING) / 8f;//高

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setAntiAlias(true);
        p.setColor(Color.parseColor("#10000000"));
        p.setStyle(Paint.Style.STROKE);//设置空心
        p.setStrokeWidth(2);
        PathEffect effects = new DashPathEffect(new float[]{4, 4, 4, 4}, 1);
        p.setPathEffect(effects);//虚线
        for (int i = 0; i < 9; i++) {
            // Index 4 is the zero line, drawn solid with its own paint; the other lines use the
            // dashed paint.
            if (i == 4) {
                Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p2.setAntiAlias(true);
                p2.setColor(Color.parseColor("#10000000"));
                p2.setStrokeWidth(2);//宽度
                canvas.drawLine(PADDING + textWith + PADDINGTEXT, PADDING + i * spacing, mWidth - PADDING, PADDING + i * spacing, p2);
            } else {
                canvas.drawLine(PADDING + textWith + PADDINGTEXT, PADDING + i * spacing, mWidth - PADDING, PADDING + i * spacing, p);
            }
        }
    }

    /**
     * A null or empty list is ignored and keeps the old data. Entries that fail to parse become 0,
     * so the value count still matches the input size.
     */
    public void insertData(List<String> mData1) {
        if (null == mData1 || mData1.size() <= 0) {
            return;
        }
        synchronized (mData) {
            mData.clear();
            for (int i = 0; i < mData1.size(); i++) {
                try {
                    float value = Float.valueOf(mData1.get(i));
                    mData.add(value);
                } catch (Exception e) {
                    mData.add(0f);
                }
            }
        }
        // postInvalidate lets this method be called off the UI thread.
        postInvalidate();
    }

    /**
     * Refreshes mWidth and mHeight from the last measure pass before the draw methods use them.
     * topPrice starts from its value at the previous draw, so the max loop below can only raise
     * it.
     */
    private void initData() {
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        if (mData.size() <= 0) {
            return;
        }
        //绝对值最大
        for (int i = 0; i < mData.size(); i++) {
            float next1 = Math.abs(mData.get(i));
            if (next1 > topPrice) {
                topPrice = next1;
            }
        }

        //用最大值算间距
        int k1 = (int) (topPrice / 4 / 100);
        float eventPrice = topPrice / 4 % 100;
        if (eventPrice == 0) {
            topPrice = k1 * 100 * 4;
        } else {
            int k2 = ((topPrice / 4) > (k1 * 100 + 50))
                    ? (k1 * 100 + 100) : (k1 * 100 + 50);
            topPrice = k2 * 4;
        }
        String text;
        // The label for the largest magnitude is measured with both signs, and the wider width
        // becomes textWith, which sets the width of the left label column.
        if (getPaintWidth(mTextSize, -(int) topPrice + "元") >
                getPaintWidth(mTextSize, "+" + (int) topPrice + "元")) {
            text = -(int) topPrice + "元";
        } else {
            text = "+" + (int) topPrice + "元";
        }
        textWith = getPaintWidth(mTextSize, text);
        textHeight = getPaintHeight(mTextSize, -(int) topPrice + "元");
    }

    private int getPaintWidth(float textSize, String text) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(textSize);
        Rect rect = new Rect();
        p.getTextBounds(text, 0, text.length(), rect);
        int w = rect.width();
        return w;
    }

    private int getPaintHeight(float textSize, String text) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(textSize);
        Rect rect = new Rect();
        p.getTextBounds(text, 0, text.length(), rect);
        int h = rect.height();
        return h;
    }

}
