/*
 * Shows a step-by-step overlay guide over an activity's decor view. Each PageLocation is one step
 * made of LocationParameters, and each parameter can add a background overlay and a content
 * overlay. launch shows step 0 only when the SHOWED_USER_GUIDE preference is not true. Tapping the
 * view with id but inside a content overlay runs that parameter's next callback, removes every
 * overlay of the current step and shows the following step from mPageLocations. del removes the
 * overlays of all steps at once.
 */
package com.evdavan.tj.ui.market;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.app.commonlibrary.utils.DeviceUtils;
import com.evdavan.tj.R;
import com.evdavan.tj.util.LogUtil;
import com.evdavan.tj.util.tools.SPUtil;

import java.util.ArrayList;

public class UserGuideLauncher{

    /**
     * One guide step: every LocationParameter in the list is shown at the same time.
     */
    public static class PageLocation{
        public ArrayList<LocationParameter> mLocationParameters=new ArrayList<>();
        public Runnable mCommand;
        public void pouringLocationParameters(ArrayList<LocationParameter> LocationParameters){
            this.mLocationParameters=LocationParameters;
        }

        public void addCommand(Runnable command){
            mCommand =command;
        }

    }

    /**
     * Describes one overlay pair. The outline views are what get added to the decor view, and the
     * concrete views inside them are what the optional layout params position.
     */
    public static class LocationParameter{

        public  ViewGroup decorview; //根View

        public  ViewGroup anchorView; //锚点View

        public int startPointX;
        public int startPointY;

        public ViewGroup bgConcreteView;

        public ViewGroup bgOutlineView;

        public LayoutParamsCalculator bgCalculator;

        public ViewGroup.MarginLayoutParams bgConcreteViewParam;

        public int bgWidth;
        public int bgHeight;

        public ViewGroup contentConcreteView;

        public ViewGroup contentOutlineView;

        public LayoutParamsCalculator contentCalculator;

        public ViewGroup.MarginLayoutParams contentConcreteViewParam;

        public int contentWidth;
        public int contentHeight;

        public ViewGroup extraAnchorView;

        /**
         * Called when the but button of this parameter's content overlay is tapped, before the
         * step's overlays are removed.
         */
        public Next next;

        public interface  Next{
            void next();
        }
    }



    private static UserGuideLauncher mUserGuideLauncher;
    /**
     * List read when a but click advances the guide; it is set by launch and
     * launchSpecificPageLocation.
     */
    private ArrayList<PageLocation> mPageLocations;

    /**
     * When the static field is null, each call returns a new launcher. The step list used by
     * button clicks lives on whichever instance launch was called on.
     */
    public static  UserGuideLauncher getInstance(){
        if (mUserGuideLauncher==null){
            return new UserGuideLauncher();
        }

        return mUserGuideLauncher;
    }

    public void launch(Activity activity,ArrayList<PageLocation> PageLocations){
        mPageLocations = PageLocations;
        boolean userFirstComing = isUserFirstComing(activity);
        // When the stored flag is true, nothing is shown and no views are added.
        if (!userFirstComing) return;
        launchPageLocation(mPageLocations,0);

    }

    private void launchPageLocation(ArrayList<PageLocation> pageLocations ,int i){
        launchBackground(pageLocations, i);
        launchContent(pageLocations, i);
    }

    /**
     * Shows step i without checking the preference; a null list is ignored.
     */
    public void launchSpecificPageLocation(ArrayList<PageLocation> pageLocations ,int i){
        if(pageLocations==null){
            return;
        }
        mPageLocations = pageLocations;
        launchBackground(pageLocations, i);
        launchContent(pageLocations, i);
    }

    private void launchContent(ArrayList<PageLocation> pageLocations ,final int i) {
        ArrayList<LocationParameter> parameters = pageLocations.get(i).mLocationParameters;
        // Captured for the click handler, so each button knows which step follows the one that
        // created it.
        final  int nextIndex=i+1;

        for (final LocationParameter parameter : parameters) {
            if (parameter == null) {
                continue;
            }
            if (parameter.contentOutlineView ==null){
                continue;
            }
            // The calculator's returned params are not used. What gets applied is
            // contentConcreteViewParam, and only when an anchor view is set.
            if(parameter.contentCalculator !=null){
                parameter.contentCalculator.calculateLayoutParam(parameter.decorview,parameter.anchorView,parameter.contentConcreteView);
            }

            if (parameter.anchorView !=null && parameter.contentConcreteViewParam !=null){
                parameter.contentConcreteView.setLayoutParams(parameter.contentConcreteViewParam);
            }

            if (parameter.contentOutlineView !=null){
                // Content is added after launchBackground has added the background. Because
                // addView appends to the end, the content draws on top.
                parameter.decorview.addView(parameter.contentOutlineView);
            }

            View but = parameter.contentOutlineView.findViewById(R.id.but);

            if (but!=null){
                but.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When DeviceUtils.isFastDoubleClick reports a rapid repeat the tap is
                        // ignored, which keeps one press from advancing more than one step.
                        if (DeviceUtils.isFastDoubleClick()) {
                            return;
                        }
                        if (parameter.next !=null){
                            parameter.next.next();
                        }
                        // Every overlay of this step is removed, including other parameters' ones,
                        // using the tapped parameter's decor view.
                        for (LocationParameter p : parameters) {
                            if (p == null) {
                                continue;
                            }
                            if (p.contentOutlineView !=null){
                                parameter.decorview.removeView(p.contentOutlineView);
                            }

                            if (p.bgOutlineView !=null){
                                parameter.decorview.removeView(p.bgOutlineView);
                            }
                        }
                        // For example, with 3 steps, tapping on step index 2 gives nextIndex 3,
                        // which is not below 3, so the guide ends.
                        if(nextIndex<mPageLocations.size()){
                            launchNext(nextIndex);
                        }
                    }
                });
            }

            // Swallow clicks so they don't reach the views underneath the guide
            parameter.contentOutlineView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Removes the overlays of every step. For each parameter with a content view it reruns the
     * calculator and reapplies params, then removes all content and background views of that step
     * from that parameter's decor view. Parameters without a content view never trigger removal,
     * so a step made only of backgrounds keeps them.
     */
    public void del(ArrayList<PageLocation> mPageLocations){
        if (mPageLocations !=null){
            for (int i = 0; i < mPageLocations.size(); i++) {
                ArrayList<LocationParameter> parameters = mPageLocations.get(i).mLocationParameters;

                for (final LocationParameter parameter : parameters) {
                    if (parameter == null) {
                        continue;
                    }
                    if (parameter.contentOutlineView ==null){
                        continue;
                    }
                    if(parameter.contentCalculator !=null){
                        parameter.contentCalculator.calculateLayoutParam(parameter.decorview,parameter.anchorView,parameter.contentConcreteView);
                    }

                    if (parameter.anchorView !=null && parameter.contentConcreteViewParam !=null){
                        parameter.contentConcreteView.setLayoutParams(parameter.contentConcreteViewParam);
                    }

                    for (LocationParameter parameter1 : parameters) {
                        if (parameter1 == null) {
                            continue;
                        }
                        if (parameter1.contentOutlineView !=null){
                            parameter.decorview.removeView(parameter1.contentOutlineView);
                        }

                        if (parameter1.bgOutlineView !=null){
                            parameter.decorview.removeView(parameter1.bgOutlineView);
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors launchContent for backgrounds: it skips parameters without a background outline and
     * adds the rest to their decor view.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void launchBackground(ArrayList<PageLocation> pageLocations , int i) {
        LogUtil.d("launchBackground");
        ArrayList<LocationParameter> parameters = pageLocations.get(i).mLocationParameters;
        for (LocationParameter parameter : parameters) {
            if (parameter == null) {
                continue;
            }
            if (parameter.bgOutlineView ==null){
                continue;
            }
            if(parameter.bgCalculator !=null){
                parameter.bgCalculator.calculateLayoutParam(parameter.decorview,parameter.anchorView,parameter.bgConcreteView);
            }

            if (parameter.anchorView !=null && parameter.bgConcreteViewParam !=null){
                parameter.bgConcreteView.setLayoutParams(parameter.bgConcreteViewParam);
            }

            if (parameter.bgOutlineView !=null){
                parameter.decorview.addView(parameter.bgOutlineView);
            }

            // Setting a listener makes the outline clickable, so taps on the background are
            // consumed instead of reaching the screen below.
            parameter.bgOutlineView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }


    /**
     * Shows step nextIndex from the stored list, background first and then content.
     */
    private void launchNext(int nextIndex){
        if(nextIndex>mPageLocations.size()){
            return;
        }
        launchBackground(mPageLocations,nextIndex);
        launchContent(mPageLocations,nextIndex);
    }

    private static final String SHOWED_USER_GUIDE="SHOWED_USER_GUIDE";
    private boolean isUserFirstComing(Context ctx) {
        // A missing preference reads as false, so on a first run the guide is shown.
        boolean showedUserGuide = SPUtil.getBoolean(ctx, SHOWED_USER_GUIDE,false);
        if (showedUserGuide){
            return false;
        }else {
            return true;
        }
    }
}
