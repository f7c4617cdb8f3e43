/*
 * A draggable floating container that holds a back image and a register image. The user drags it
 * around inside its parent, and on release it snaps to the nearer left or right edge with a
 * bounce. Touch handling runs in steps: dispatchTouchEvent claims every gesture, and ACTION_DOWN
 * caches the parent's size and window top. ACTION_MOVE then shifts the view by the raw-coordinate
 * delta and clamps it, and ACTION_UP starts the snap. The shared flag isDrug decides whether a
 * gesture counts as a drag, and a drag suppresses normal click handling.
 */
package com.evdavan.tj.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evdavan.tj.R;

public class AttachButton extends LinearLayout {
    private final String TAG = "AttachButton";
    private Context mContext;
    /**
     * Read from styleable index 0 with a default of true; when false, releasing the view never
     * snaps it to an edge.
     */
    private boolean customIsAttach; //是否自动吸附本人注解：设置自动吸附
    /**
     * When false, onTouchEvent skips all drag logic and only defers to the superclass.
     */
    private boolean customIsDrag; //是否可以拖拽本人注解：可以拖拽 默认是可以的
    private float mLastRawX; // 按下X
    private float mLastRawY; // 按下Y
    /**
     * Set on the first move of at least 2 px after a press and kept until the next ACTION_DOWN;
     * while true, touches are consumed instead of becoming clicks.
     */
    private boolean isDrug = false; // 是否拖动
    //父容器宽、高
    private int mRootMeasuredWidth = 0;
    private int mRootMeasuredHeight = 0;
    /**
     * Parent's top edge in window coordinates. Like the width and height above it, it is cached on
     * each ACTION_DOWN and stays 0 until the first press.
     */
    private int mRootTopY = 0; // 父容器 top Y

    View back_img;
    View img_register;

    /**
     * Callback for taps on back_img; while it is null those taps do nothing.
     */
    private BackOnClick backOnClick;

    public AttachButton(Context context) {
        this(context, null);
    }

    public AttachButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttrs(context, attrs);

        /*将自定义View对应的布局文件设置为AttachButton的子View*/
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null root, so the layout's root layout attributes are not applied here;
        // addView below gives it this LinearLayout's default parameters.
        View myView = inflater.inflate(R.layout.layout_attach_button, null);
        back_img = myView.findViewById(R.id.back_img);
        img_register = myView.findViewById(R.id.img_register);
        back_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backOnClick != null) {
                    backOnClick.back();
                }
            }
        });

        //将自定义View的主布局添加到容器中
        addView(myView);
    }

    // 初始化 获取默认值
    private void initAttrs(Context context, AttributeSet attrs) {
        // Indices 0 and 1 are the first two entries of the AttachButton styleable; each defaults
        // to true when the attribute is absent.
        TypedArray mTypedAttay = context.obtainStyledAttributes(attrs, R.styleable.AttachButton);
        customIsAttach = mTypedAttay.getBoolean(0, true);
        customIsDrag = mTypedAttay.getBoolean(1, true);
        // Recycling hands the TypedArray back for reuse, so it must not be read after this.
        mTypedAttay.recycle();
    }

    /**
     * 事件分发
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children still see the event through the superclass. Returning true regardless keeps
        // this view as the gesture's target, so MOVE and UP keep arriving even when nothing
        // consumed DOWN.
        super.dispatchTouchEvent(ev);
        return true;
    }

    /**
     * 处理事件 拖拽自定义布局个人注解：自定义View有子View 拖动优先级
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (customIsDrag) {
            float mRawX = ev.getRawX();
            float mRawY = ev.getRawY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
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
                    // A move whose raw point lies outside the cached parent area is dropped
                    // without updating the last position, so the next in-bounds move applies the
                    // whole accumulated delta.
                    if (mRawX < 0 || mRawX > mRootMeasuredWidth || mRawY < mRootTopY || mRawY > mRootMeasuredHeight + mRootTopY) {
                        break;
                    }
                    float differenceValueX = mRawX - mLastRawX; // X轴距离差值
                    float differenceValueY = mRawY - mLastRawY; // Y轴距离差值 (注：以左上角为x,y原点)

                    // The 2 px test runs only until a drag is detected. For example, a delta of
                    // (1, 1) gives about 1.41 and stays a tap, while (3, 0) marks a drag. The view
                    // still moves by the delta either way.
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
                    // The lowest allowed Y leaves 70 dp below the view. For example, parent height
                    // 1800, view height 150 and density 3 give 1800 - 150 - 210 = 1440.
                    float maxY = mRootMeasuredHeight - getHeight() - dip2px(mContext,70);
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
                        // The snap side comes from the last in-bounds raw X against half the
                        // parent width, using integer division. With a parent 1080 wide, X 540
                        // goes left and 541 goes right. Only X is animated, so Y stays where the
                        // drag left it.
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
        // A tap falls through to the superclass so normal click handling runs; a drag returns true
        // and consumes the event without producing a click.
        return !isDrug ? super.onTouchEvent(ev) : isDrug;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)  设备的密度(Density)来决定的
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive inputs; for
        // example, 70 dp at density 2.75 gives 192.5 + 0.5, which truncates to 193.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setBackOnClick(BackOnClick backOnClick) {
        this.backOnClick = backOnClick;
    }

    public interface BackOnClick {
        void back();
    }



    /**
     * Hides or shows only the two images; this container keeps its own visibility and still
     * receives touches.
     */
    public void setMyVisibility(int visibility){
        back_img.setVisibility(visibility);
        img_register.setVisibility(visibility);
    }

}
