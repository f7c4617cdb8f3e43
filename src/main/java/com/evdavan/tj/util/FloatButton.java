/*
 * Image view that can be dragged inside a fixed 600 by 1000 pixel area and, when released, glides
 * to the left or right edge nearer its centre. onDraw stores the area bounds and takes the canvas
 * size as the view's size, and onTouchEvent reads these, so they are all zero until the first
 * draw. A press records where the finger sits inside the view, moves keep that point under the
 * finger, and the release starts a 500 ms decelerating slide.
 */
package com.evdavan.tj.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public class FloatButton extends ImageView {
    //可移动区域的宽度
    private int maxWidth;

    //可移动区域的高度
    private int maxHeight;

    //按下的点与控件边缘的距离---X轴
    private float downx;

    //按下的点与控件边缘的距离---Y轴
    private float downy;

    //控件宽度
    private int viewWidth;

    //控件高度
    private int viewHeight;


    public FloatButton(Context context) {
        super(context,null);
    }

    public FloatButton(Context context, AttributeSet attrs) {
        super(context, attrs,0);
    }

    public FloatButton(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 说明：
     * <p>onDraw()这里只所以重写，不是为了画什么东西。而是为了获取控件的宽高
     * @param canvas 画布 跟onDraw()走 不用管
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        maxWidth = 600;
        maxHeight = 1000;
        viewWidth = canvas.getWidth();
        viewHeight = canvas.getHeight();
    }

    /**
     *
     * @param event 触摸事件
     * @return 跟onTouch()走 不用管
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //获取User的动作
        switch (event.getAction()){
            //开始按下
            case MotionEvent.ACTION_DOWN:
                clearAnimation();
                downx = event.getX();//获取当前按下的点，距离自己边缘的距离
                downy = event.getY();
                break;
            //按住移动中
            case MotionEvent.ACTION_MOVE:
                // Raw screen position minus the press offset gives the new left/top, clamped to
                // the area. With viewWidth 100, a raw x of 590 and downx 30 give 560; that exceeds
                // 600 - 100, so x is set to 500.
                float x = event.getRawX() - downx;
                float y = event.getRawY() - downy;
                if(x<0) x=0;
                else if(x+viewWidth>maxWidth) x=maxWidth-viewWidth;
                if(y<0) y=0;
                else if(y+viewHeight>maxHeight) y=maxHeight-viewHeight;
                setY(y);
                setX(x);
                break;
            case MotionEvent.ACTION_UP:

                // viewWidth is halved with integer division. With getX() 350 and viewWidth 100 the
                // centre is 400, past 300, so xBy(600 - 100 - 350) moves 150 to x = 500; otherwise
                // x(0) snaps to the left edge.
                float center_x=getX()+viewWidth/2;
                if(center_x> maxWidth/2){
                    animate().setInterpolator(new DecelerateInterpolator())
                            .setDuration(500)
                            .xBy(maxWidth-viewWidth-getX()).start();

                }else{
                    animate()
                            .setInterpolator(new DecelerateInterpolator())
                            .setDuration(500)
                            .x(0)
                            .start();
                }
                break;
            // Only other actions, such as cancel, reach ImageView. DOWN, MOVE and UP are consumed
            // above, so ImageView's own click handling never sees them.
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }
}
