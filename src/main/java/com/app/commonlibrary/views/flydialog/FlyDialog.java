/*
 * A dialog that collects translationY animators for its content and plays the collected show
 * animators together when it is attached to a window. Register animators with
 * setAnimationTranslation before the dialog is shown. Each constructor runs init first, so both
 * animator lists and both AnimatorSets exist before any registration.
 */
package com.app.commonlibrary.views.flydialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FlyDialog extends Dialog {

    //dialog显示时的动画集合
    private List<Animator> objectAnimatorsForDialogShow;
    //dialog消失时的动画集合
    private List<Animator> objectAnimatorsForDialogDismiss;

    private AnimatorSet animatorSetForDialogShow;
    private AnimatorSet animatorSetForDialogDismiss;

    public FlyDialog(Context context) {
        super(context);
        init();
    }

    public FlyDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        animatorSetForDialogShow = new AnimatorSet();
        animatorSetForDialogDismiss = new AnimatorSet();
        objectAnimatorsForDialogShow = new ArrayList<>();
        objectAnimatorsForDialogDismiss = new ArrayList<>();
    }

    /**
     * Attaching to a window is the moment the dialog appears, so the show animators start here.
     * Animators added after attachment wait for the next attach.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        onDialogShowing();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void onDialogShowing() {
        // With no registered show animators nothing starts, so the dialog appears without
        // animation.
        if (animatorSetForDialogShow != null && objectAnimatorsForDialogShow != null && objectAnimatorsForDialogShow.size() > 0) {
            animatorSetForDialogShow.playTogether(objectAnimatorsForDialogShow);
            animatorSetForDialogShow.start();
        }
    }

    /**
     * showOrDismiss true adds to the show list and false to the dismiss list. The values are
     * translationY keyframes in pixels. For example, (true, view, 800f, 0f) slides the view from
     * 800 px below its layout position into place over 1000 ms.
     */
    public void setAnimationTranslation(boolean showOrDismiss, View parent, float... values) {
        Animator translationY = ObjectAnimator.ofFloat(parent, "translationY", values).setDuration(1000);
        if (showOrDismiss) {
            objectAnimatorsForDialogShow.add(translationY);
        } else {
            objectAnimatorsForDialogDismiss.add(translationY);
        }
    }
}
