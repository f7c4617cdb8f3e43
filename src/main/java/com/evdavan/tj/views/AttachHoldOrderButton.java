/*
 * A draggable floating panel that shows a signed money amount with an arrow and a unit label, both
 * colored by the amount's sign. Dragging follows the same path as AttachButton. dispatchTouchEvent
 * claims each gesture, and ACTION_DOWN caches the parent's size and window top. ACTION_MOVE moves
 * and clamps the panel, and ACTION_UP bounces it to the nearer side. setData picks the colors and
 * arrow by sign and writes the formatted amount.
 */
package com.evdavan.tj.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evdavan.tj.R;
import com.evdavan.tj.util.PriceCalculationUtils;
import com.evdavan.tj.util.tools.AndroidUtil;

public class AttachHoldOrderButton extends LinearLayout {
    private Context mContext;
    /**
     * Index 0 of the AttachHoldOrderButton styleable, defaulting to true; when false, the panel
     * stays wherever it was dropped.
     */
    private boolean customIsAttach; //是否自动吸附本人注解：设置自动吸附
    private boolean customIsDrag; //是否可以拖拽本人注解：可以拖拽 默认是可以的
    private float mLastRawX; // 按下X
    private float mLastRawY; // 按下Y
    /**
     * True means the current gesture is a drag. It is reset to false on each ACTION_DOWN, so this
     * initial value only matters for events handled before the first press.
     */
    private boolean isDrug = true; // 是否允许拖动
    //父容器宽、高
    private int mRootMeasuredWidth = 0;
    private int mRootMeasuredHeight = 0;
    /**
     * Window-coordinate top of the parent. Together with the cached width and height, it bounds
     * which raw move points are accepted.
     */
    private int mRootTopY = 0; // 父容器 top Y

    private TextView txtFloatingMoney, priceUnitTv;
    private ImageView img_arrow;
    private LinearLayout lin_warehouse;

    public AttachHoldOrderButton(Context context) {
        this(context, null);
    }

    public AttachHoldOrderButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachHoldOrderButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttrs(context, attrs);

        /*将自定义View对应的布局文件设置为AttachHoldOrderButton的子View*/
        LayoutInflater inflater = LayoutInflater.from(context);
        // A null root means the layout's root layout attributes are dropped; addView then applies
        // this LinearLayout's default parameters.
        View myView = inflater.inflate(R.layout.layout_hold_order, null);

        txtFloatingMoney = myView.findViewById(R.id.txt_FloatingMoney);
        priceUnitTv = myView.findViewById(R.id.price_unit);
        img_arrow = myView.findViewById(R.id.img_arrow);
        lin_warehouse = myView.findViewById(R.id.lin_warehouse);

        // Applies the app's typeface helper to the amount text once, during construction.
        AndroidUtil.setTextTypeface(txtFloatingMoney, getContext());

        //将自定义View的主布局添加到容器中
        addView(myView);
    }


    // 初始化 获取默认值
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray mTypedAttay = context.obtainStyledAttributes(attrs, R.styleable.AttachHoldOrderButton);
        customIsAttach = mTypedAttay.getBoolean(0, true);
        customIsDrag = mTypedAttay.getBoolean(1, true);
        mTypedAttay.recycle();
    }

    /**
     * 事件分发
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true whatever the children did keeps MOVE and UP events coming to this view
        // for the rest of the gesture.
        super.dispatchTouchEvent(ev);
        return true;
    }

    /**
     * 处理事件 拖拽自定义布局个人注解：自定义View有子View 拖动优先级
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (customIsDrag) {
            float mRawX = ev.getRawX();
            float mRawY = ev.getRawY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each press starts as a potential tap. The parent bounds are refreshed here,
                    // so a parent resized between gestures is picked up on the next press.
                    isDrug = false; //false 不拖动 true 拖动
                    mLastRawX = mRawX;
                    mLastRawY = mRawY;
                    ViewGroup mViewGroup = (ViewGroup) getParent();

                    if (mViewGroup != null) {
                        int mViewGroupLocation[] = new int[2];
                        mViewGroup.getLocationInWindow(mViewGroupLocation);
                        mRootMeasuredHeight = mViewGroup.getMeasuredHeight();
                        mRootMeasuredWidth = mViewGroup.getMeasuredWidth();
                        mRootTopY = mViewGroupLocation[1];
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // An out-of-bounds move is skipped without updating the last position, so the
                    // next accepted move carries the full delta since the last accepted one.
                    if (mRawX < 0 || mRawX > mRootMeasuredWidth || mRawY < mRootTopY || mRawY > mRootMeasuredHeight + mRootTopY) {
                        break;
                    }
                    float differenceValueX = mRawX - mLastRawX; // X轴距离差值
                    float differenceValueY = mRawY - mLastRawY; // Y轴距离差值 (注：以左上角为x,y原点)

                    // The distance test runs only until a drag is detected. A delta of (0, 2)
                    // gives exactly 2, which is not below 2, so it already counts as a drag.
                    if (!isDrug) {
                        double distance = Math.sqrt(differenceValueX * differenceValueX + differenceValueY * differenceValueY);
                        if (distance < 2) {
                            isDrug = false;
                        } else {
                            isDrug = true;
                        }
                    }
                    //原始位置
                    float originalX = getX();
                    float originalY = getY();

                    //移动后位置
                    float finalX = originalX + differenceValueX;
                    float finalY = originalY + differenceValueY;

                    // finalRawX或finalRawY < 0 时 设置坐标0点，finalRawX或finalRawY > rootMeasuredWidth或rootMeasuredHeight 时设置坐标为最大值
                    // 不允许拖动出父容器
                    float maxX = mRootMeasuredWidth - getWidth();
                    // No bottom margin is subtracted here, so the panel can reach the parent's
                    // bottom edge. For example, a parent 1800 tall and a panel 200 tall give maxY
                    // 1600.
                    float maxY = mRootMeasuredHeight - getHeight();
                    if (finalX < 0) {
                        finalX = 0;
                    } else if (finalX > maxX) {
                        finalX = maxX;
                    }
                    if (finalY < 0) {
                        finalY = 0;
                    } else if (finalY > maxY) {
                        finalY = maxY;
                    }
                    setX(finalX);
                    setY(finalY);

                    mLastRawX = mRawX;
                    mLastRawY = mRawY;
                    break;
                case MotionEvent.ACTION_UP:
                    //实现吸附，判断滑动的位置
                    if (customIsAttach && isDrug) {
                        // Half the width uses integer division; a parent 1081 wide gives 540, so a
                        // last raw X of 540 snaps left and 541 snaps right.
                        if (mLastRawX <= (mRootMeasuredWidth / 2)) {
                            animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(0).start();
                        } else {
                            animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(mRootMeasuredWidth - getWidth()).start();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // A tap goes to the superclass for normal click handling; a drag returns true so no click
        // fires.
        return !isDrug ? super.onTouchEvent(ev) : isDrug;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)  设备的密度(Density)来决定的
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For positive inputs, the added 0.5 rounds to the nearest pixel; for example, 10 dp at
        // density 1.5 gives 15.5, which truncates to 15.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Above zero the unit text uses #FB4363 and ic_arrow_red, and below zero it uses #27BC91 and
     * ic_arrow_blue. Both 0.0 and -0.0 fail both comparisons and fall to the grey branch, and so
     * does NaN.
     */
    public void setData(double mSelectProductFloatingMoney) {
        if (mSelectProductFloatingMoney > 0) {
            priceUnitTv.setTextColor(Color.parseColor("#FB4363"));
            img_arrow.setImageResource(R.drawable.ic_arrow_red);

        } else if (mSelectProductFloatingMoney < 0) {
            priceUnitTv.setTextColor(Color.parseColor("#27BC91"));
            img_arrow.setImageResource(R.drawable.ic_arrow_blue);

        } else {
            priceUnitTv.setTextColor(Color.parseColor("#666666"));
            img_arrow.setImageResource(R.drawable.ic_arrow_grey);
        }
        // The amount text is formatted and set by PriceCalculationUtils after the colors, and it
        // receives the signed value unchanged.
        PriceCalculationUtils.setYuanTextKeepTwo(getContext(), txtFloatingMoney, mSelectProductFloatingMoney);

    }

}
