/*
 * Cycles through a list of HTML strings, showing one every 2.8 seconds in a single-line
 * TextSwitcher. A Handler reposts one message to itself to drive the loop. startScollAds replaces
 * the list and restarts from the first item, while window attach and detach resume or stop the
 * loop and keep the current index.
 */
package com.evdavan.tj.views.textswitcher;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evdavan.tj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description ：文字垂直切换
 */
public class TextVerticalSwitcher extends TextSwitcher {

    private final static int SCROLL_AD_CHANG = 0;

    private final static int DUATION =2800;

    /**
     * Index of the next item to show; after the last item it goes back to 0.
     */
    private volatile int curPosition;

    private ArrayList<String> mList = new ArrayList<>();

    public TextVerticalSwitcher(Context context) {
        super(context);
        initView();
    }

    public TextVerticalSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The switcher calls this factory for both of its child views, so both get the same style,
        // and long text is cut with an ellipsis.
        setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                int dp_4 = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_4dp);
                TextView tv = new TextView(getContext());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv.setTextColor(getContext().getResources().getColor(R.color.color_black));
                tv.setPadding(dp_4, dp_4, dp_4, dp_4);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setSingleLine();//一行
                tv.setEllipsize(TextUtils.TruncateAt.END);//以省略号结束
                tv.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                return tv;
            }
        });
    }

    /**
     * Created without a Looper argument, so it runs on the thread that builds the view.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            try {
                if (msg.what == SCROLL_AD_CHANG) {
                    if (mList != null && mList.size() > 0) {
                        // Formats the item with one empty argument, so a %s placeholder
                        // disappears, and a malformed pattern throws into the catch below. Empty
                        // text is not shown but still advances the index. With three items,
                        // indexes 0, 1 and 2 are shown, then the index returns to 0.
                        String planText = String.format(mList.get(curPosition), "");
                        if (!TextUtils.isEmpty(planText)) setText(Html.fromHtml(planText));
                        if (curPosition >= mList.size() - 1) curPosition = 0;
                        else curPosition++;
                    }
                    // Rescheduling sits outside the list check, so the loop keeps running even
                    // while the list is empty.
                    mHandler.sendEmptyMessageDelayed(SCROLL_AD_CHANG, DUATION);
                }
            } catch (Exception ex) {
                // An item that cannot be shown is skipped; the rotation goes on with the next one.
                curPosition = curPosition >= mList.size() - 1 ? 0 : curPosition + 1;
                mHandler.sendEmptyMessageDelayed(SCROLL_AD_CHANG, DUATION);
            }
        }
    };

    public void startScollAds(List<String> sourse) {
        try {
            // Null or empty input leaves the old list and any running loop untouched.
            if (sourse != null && sourse.size() > 0) {
                mList.clear();
                mList.addAll(sourse);
                stopScollAds();
                if (mHandler != null) {
                    mHandler.removeMessages(SCROLL_AD_CHANG);
                    curPosition = 0;
                    mHandler.sendEmptyMessage(SCROLL_AD_CHANG);
                }
            }
        } catch (Exception ex) {

        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mList.isEmpty()) {
            // Removing first leaves exactly one pending message, so a restart never doubles the
            // rate; curPosition is kept, so the rotation resumes where it stopped.
            mHandler.removeMessages(SCROLL_AD_CHANG);
            mHandler.sendEmptyMessage(SCROLL_AD_CHANG);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeMessages(SCROLL_AD_CHANG);
        super.onDetachedFromWindow();
    }

    private void stopScollAds() {
        try {
            if (mHandler != null) {
                mHandler.removeMessages(SCROLL_AD_CHANG);
                curPosition = 0;
            }
        } catch (Exception ex) {

        }
    }
}
