package com.evdavan.tj.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow set up through PopupWindowBuilder and shown over an activity, either centred
 * (show) or at the bottom (showBottom). With enableBackgroundDark the activity is dimmed while it
 * shows.
 */
public class CustomPopWindow {

    private static final float DARK_ALPHA = 0.5f;

    private final Context mContext;
    private View mContentView;
    private int mWidth;
    private int mHeight;
    private boolean mFocusable;
    private boolean mOutsideTouchable;
    private boolean mIsBackgroundDark;
    private boolean mIsOutsideTouchDismiss = true;
    private int mAnimationStyle = -1;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private PopupWindow mPopupWindow;
    private Window mDarkWindow;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    @SuppressLint("ClickableViewAccessibility")
    private CustomPopWindow build() {
        mPopupWindow = new PopupWindow(mContext);
        mPopupWindow.setContentView(mContentView);
        mPopupWindow.setWidth(mWidth);
        mPopupWindow.setHeight(mHeight);
        mPopupWindow.setFocusable(mFocusable);
        mPopupWindow.setOutsideTouchable(mOutsideTouchable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (mAnimationStyle != -1) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        if (!mIsOutsideTouchDismiss) {
            // swallow touches outside the content so they do not close the window
            mPopupWindow.setTouchInterceptor((v, event) -> {
                int x = (int) event.getX();
                int y = (int) event.getY();
                return event.getAction() == MotionEvent.ACTION_OUTSIDE
                        || (event.getAction() == MotionEvent.ACTION_DOWN
                        && (x < 0 || x >= v.getWidth() || y < 0 || y >= v.getHeight()));
            });
        }
        mPopupWindow.setOnDismissListener(() -> {
            setBackgroundAlpha(1f);
            mDarkWindow = null;
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
        return this;
    }

    /**
     * Shows the window in the middle of the activity's screen.
     */
    public void show(Context context) {
        showAt(context, Gravity.CENTER);
    }

    /**
     * Shows the window at the bottom of the activity's screen.
     */
    public void showBottom(Context context) {
        showAt(context, Gravity.BOTTOM);
    }

    private void showAt(Context context, int gravity) {
        Activity activity = (Activity) context;
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
        if (mIsBackgroundDark) {
            mDarkWindow = activity.getWindow();
            setBackgroundAlpha(DARK_ALPHA);
        }
    }

    private void setBackgroundAlpha(float alpha) {
        if (mDarkWindow == null) {
            return;
        }
        WindowManager.LayoutParams lp = mDarkWindow.getAttributes();
        lp.alpha = alpha;
        mDarkWindow.setAttributes(lp);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public static class PopupWindowBuilder {

        private final CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        /**
         * Width and height in pixels, or ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT.
         */
        public PopupWindowBuilder size(int width, int height) {
            mCustomPopWindow.mWidth = width;
            mCustomPopWindow.mHeight = height;
            return this;
        }

        /**
         * A focusable window takes the keyboard and the back key (which closes it).
         */
        public PopupWindowBuilder setFocusable(boolean focusable) {
            mCustomPopWindow.mFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
            mCustomPopWindow.mOutsideTouchable = touchable;
            return this;
        }

        /**
         * Whether a touch outside the window closes it; it does unless this is set to false.
         */
        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean dismiss) {
            mCustomPopWindow.mIsOutsideTouchDismiss = dismiss;
            return this;
        }

        /**
         * Dims the activity behind the window while it shows.
         */
        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            mCustomPopWindow.mIsBackgroundDark = isDark;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            mCustomPopWindow.mAnimationStyle = animationStyle;
            return this;
        }

        /**
         * Called whenever the window closes, by dismiss(), the back key or an outside touch.
         */
        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            mCustomPopWindow.mOnDismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            return mCustomPopWindow.build();
        }
    }
}
