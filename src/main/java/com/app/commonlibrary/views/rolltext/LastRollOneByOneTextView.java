/*
 * A rolling number display that lays out one white 26sp TextView per character and animates each
 * changed digit in turn. An overlay holding the old character plays an out animation while the
 * cell, now holding the new character, plays an in animation. setText rebuilds the cells when the
 * length or decimal-point position changes and schedules one roll per changed cell, 450 ms apart,
 * on the handler. It keeps isAnimFinished false until the last slot ends; calls that arrive in the
 * meantime retry every 100 ms. clearViews resets the cells and the remembered string.
 */
package com.app.commonlibrary.views.rolltext;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 逐位滚动显示数字，变化的数字依次执行滚动动画
 */
public class LastRollOneByOneTextView extends RelativeLayout {
	//默认动画时长:ms
	private final int ANIMATION_DUATION = 450;
	/**
	 * One cell per character in left-to-right order. Cell i holds character i of preStr once its
	 * roll has run.
	 */
	private List<TextView> textViews;
	/**
	 * Size of a measured "8" at 26sp, used as each digit cell's size. A decimal-point cell gets
	 * 60% of this width, truncated to an int.
	 */
	private int numWidth;
	private int numHeight;
	/**
	 * False while scheduled rolls are pending or running. setText defers itself while this is
	 * false.
	 */
	private boolean isAnimFinished = true;
	private Handler mHandler = new Handler();
	/**
	 * Last string accepted by setText. Delayed rolls read their target character from it when they
	 * run.
	 */
	private String preStr;
	public LastRollOneByOneTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textViews = new ArrayList<>();
		TextView textView = new TextView(getContext());
		textView.setTextSize(26);
		textView.setText("8");
		// UNSPECIFIED specs let the sample measure at its natural size before this view has been
		// laid out.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		textView.measure(widthSpec, heightSpec);
		numWidth = textView.getMeasuredWidth();
		numHeight = textView.getMeasuredHeight();
	}

	/**
	 * After clearing, the next setText rebuilds every cell even for the previous string, because
	 * preStr is null and there are no cells.
	 */
	public void clearViews() {
		removeAllViews();
		textViews.clear();
		preStr = null;
	}

	/**
	 * 判断小数点位置是否与现有格子不一致（长度相同时调用）
	 */
	private boolean pointMoved(String curStr) {
		// Called only when curStr has exactly textViews.size() characters, so charAt(i) stays in
		// range. For example, cells "1.25" against "12.5" report a move at index 1.
		for (int i = 0; i < textViews.size(); i++) {
			boolean wasPoint = TextUtils.equals(textViews.get(i).getText(), ".");
			if (wasPoint != (curStr.charAt(i) == '.')) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 重置数字
	 */
	public void setText(final String curStr, final boolean isAboveZero) {
		// Repeating the same non-empty string does nothing until clearViews is called. curStr must not be null because it is
		// dereferenced below.
		if (!TextUtils.isEmpty(curStr) && TextUtils.equals(curStr, preStr)) {
			return;
		}
		// While a roll is in progress, the call re-posts itself every 100 ms with the same
		// arguments, so the values are applied once the flag clears.
		if (!isAnimFinished) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					setText(curStr, isAboveZero);
				}
			}, 100);
			return;
		}
		preStr = curStr;
		//如果新数字长度与旧的数字不一致，则重新绘制
		if (curStr.length() != textViews.size() || pointMoved(curStr)) {
			removeAllViews();
			textViews.clear();
			int alreadyTransLenth = 0;
			for (int i = 0; i < curStr.length(); i++) {
				final String tempStr = curStr.substring(i, i + 1);
				//判断小数点宽度
				int mNumWidth;
				if (TextUtils.equals(tempStr, ".")) {
					mNumWidth = (int) (numWidth * 0.6);
				} else {
					mNumWidth = numWidth;
				}
				RelativeLayout.LayoutParams nParams = new RelativeLayout.LayoutParams(mNumWidth, numHeight);
				nParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				nParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				TextView tempView = new TextView(getContext());
				tempView.setTextSize(26);
				tempView.setTextColor(Color.parseColor("#ffffff"));
				tempView.setText(TextUtils.equals(tempStr, ".") ? "." : "0");
				// Cells are pinned to the top-left and positioned only by their left margin, which
				// is the running sum of earlier cell widths. For "9.5" the margins are 0, w and w
				// plus 0.6w.
				nParams.setMargins(alreadyTransLenth, 0, 0, 0);
				addView(tempView, nParams);
				textViews.add(tempView);
				//TextView偏移值
				alreadyTransLenth += mNumWidth;
			}
		}
		//递增的延迟时间
		int parentDelayed = 0;
		// Only cells whose text differs from the new character are scheduled, each 450 ms after
		// the previous one. Example: cells "12.5" and the new string "13.7" roll index 1 at 0 ms
		// and index 3 at 450 ms, and isAnimFinished turns true at 900 ms.
		for (int i = 0; i < textViews.size(); i++) {
			//Prevent index out of bounds
			if (i >= textViews.size()) {
				return;
			}
			TextView tv = textViews.get(i);
			final String innerViewStr = tv.getText().toString();
			//如果内部数字是小数点，或者和外部数字相同，就不需要加动画
			if (TextUtils.equals(innerViewStr, ".") || TextUtils.equals(innerViewStr, preStr.substring(i, i + 1))) {
				continue;
			}
			//如果两个数字不相同：
			final int index = i;
			isAnimFinished = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips cells that clearViews or a rebuild removed before this delayed
                    // runnable fires.
                    if (index >= textViews.size()) {
                        return;
                    }
                    animateWithNum(preStr.substring(index, index + 1), textViews.get(index), isAboveZero);
                }
            }, parentDelayed);
			parentDelayed += ANIMATION_DUATION;
		}
		// Posted even when no cell changed; in that case the flag is set at 0 ms delay.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isAnimFinished = true;
			}
		}, parentDelayed);
	}

	/**
	 * 更新textView中的数字和动画
	 */
	private void animateWithNum(String num,final TextView tv, final boolean isAboveZero) {
		// A cell that is no longer in the list, after clearViews or a rebuild, is not animated.
		if (!textViews.contains(tv)) {
			return;
		}
		isAnimFinished = false;
		final TextView newTv = new TextView(getContext());
		newTv.setTextSize(26);
		newTv.setTextColor(Color.parseColor("#ffffff"));
		//生成新的textView
		RelativeLayout.LayoutParams params = new LayoutParams(tv.getWidth(), numHeight);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		//设置左边距
		RelativeLayout.LayoutParams oriParams = (LayoutParams) tv.getLayoutParams();
		params.setMargins(oriParams.leftMargin, 0, 0, 0);
		//添加
		addView(newTv, params);
		// The overlay keeps the old character while the cell itself takes the new one.
		newTv.setText(tv.getText().toString());
		//设置新的数字
		tv.setText(num);
		//设置动画
		Animation outAnimate;
		// isAboveZero chooses between the normal and the below-zero animation resources, for both
		// the outgoing and the incoming character.
		if (isAboveZero) {
			outAnimate = createOutAnimate();
		} else {
			outAnimate = createBelowZeroOutAnimate();
		}
		newTv.setAnimation(outAnimate);
		outAnimate.start();
		//新数字进入的动画
		Animation inAnimate;
		if (isAboveZero) {
			inAnimate = createInAnimate();
		} else {
			inAnimate = createBelowZeroInAnimate();
		}
		tv.setAnimation(inAnimate);
		inAnimate.start();
		//移除掉已经切换好的textView
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (newTv != null && newTv.getParent() != null) {
					removeView(newTv);
				}
			}
		}, ANIMATION_DUATION + 30);
		//设置newTv的动画监听器，动画结束后移除这个newTv
		outAnimate.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Removal is posted so that it runs after the end callback returns rather than
				// during it.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						newTv.setText("");
						if (newTv != null) {
							removeView(newTv);
						}
					}
				});
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	/**
	 * 动画1，第1个数字向上并且消失
	 */
	private Animation createOutAnimate() {
		// Each factory loads its anim resource and overrides it with a 450 ms duration, an
		// accelerating interpolator and fill-after, so the final frame stays applied after the
		// animation ends.
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rolltextview_out);
		animation.setDuration(ANIMATION_DUATION);
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

	/**
	 * 动画2, 新的数字上升出现
	 */
	private Animation createInAnimate() {
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.viewswitch_in);
		animation.setDuration(ANIMATION_DUATION);
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

	/**
	 * 0以下时旧数字移出的动画
	 */
	private Animation createBelowZeroOutAnimate(){
		Animation animation= AnimationUtils.loadAnimation(getContext(),R.anim.rolltextview_below_zero_out);
		animation.setDuration(ANIMATION_DUATION);
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

	private Animation createBelowZeroInAnimate(){
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.viewswitch_below_zero_in);
		animation.setDuration(ANIMATION_DUATION);
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}
}
