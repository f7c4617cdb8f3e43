/*
 * Runs a two-stage onboarding overlay for the market buy screen, built as pages of steps that
 * UserGuideLauncher shows. startPurchaseUserGuideFlow posts a task that builds pages 1 and 2 over
 * the activity's decor view when AndroidUtil reports main position "1". That task launches the
 * pages and keeps them in preparePageLocations. The same call registers a listener that, once
 * handed a Dialog, checks the display_quote_home_guide flag, clears it, appends pages 3 and 4
 * anchored inside that dialog, and relaunches at list index 2. Each makeXYLocation method fills
 * one LocationParameter with an anchor, inflated overlay views and a LayoutParamsCalculator that
 * sizes those views from the anchor's on-screen position, and some steps add a next callback into
 * BuyWindow.
 */
package com.evdavan.tj.ui.market;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commonlibrary.utils.DeviceUtils;
import com.evdavan.tj.R;
import com.evdavan.tj.util.LogUtil;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.evdavan.tj.util.tools.SPUtil;

import java.util.ArrayList;

/**
 * Holds the host Activity and the BuyWindow callback, and builds guide steps on request. Nothing
 * here shows a view directly: every page list goes to UserGuideLauncher.getInstance(). Pages 1 and
 * 2 are anchored in the activity window and pages 3 and 4 in a Dialog's window. The two halves are
 * joined through preparePageLocations.
 */
public class PurchaseNoviceGuidance {
    /**
     * Pages 1 and 2 as built by the posted task in startPurchaseUserGuideFlow. It stays null until
     * that task has run with main position "1". The dialog listener returns early while it is
     * null, because pages 3 and 4 can only be appended after it.
     */
    public ArrayList<UserGuideLauncher.PageLocation> preparePageLocations;
    /**
     * Single slot for the dialog hook. addDialogShowUserGuideListener overwrites it, so only the
     * most recently registered listener is kept.
     */
    public UserGuideListener mUserGuideListener;
    /**
     * Source of every LayoutInflater, decor view, display size and SPUtil call in this class,
     * reached through getActivity(). The dialog path casts it to FragmentActivity, so it must be
     * one by the time pages 3 and 4 are built.
     */
    public Activity activity;
    /**
     * Receives the step callbacks: steps 2C and 2G call mBuyWindow(2), and step 2D calls
     * mBuyWindow(1).
     */
    public BuyWindow buyWindow;

    /**
     * Only stores the two references and reads no view, so it can run before any layout pass.
     */
    public PurchaseNoviceGuidance(Activity activity, BuyWindow buyWindow) {
        this.activity = activity;
        this.buyWindow = buyWindow;

    }

    /***
     * 准备前两页的引导信息
     */

    public ArrayList<UserGuideLauncher.PageLocation> preparePageLocation(
            RecyclerView mRecyclerView,
            LinearLayout mLinBuyLow,
            LinearLayout mLinBuyUp
    ) {

        // Page 1 holds the single step 1A, anchored to the RecyclerView. make1ALocation computes
        // its sizes right here while building, so the list must already be laid out for
        // getLocationOnScreen and getMeasuredHeight to return real values.
        ArrayList<UserGuideLauncher.LocationParameter> locationListOfFirstPage =
                new ArrayList();
        locationListOfFirstPage.add(
                make1ALocation(mRecyclerView)
        );

        // Page 2 steps are added as 2A, 2B, 2C, 2D, 2E, then 2G. These adds fix the order of the
        // list passed to the launcher, including where the BuyWindow callbacks of 2C, 2D and 2G
        // fall.
        ArrayList<UserGuideLauncher.LocationParameter> locationListOfSecondPage =
                new ArrayList();
        locationListOfSecondPage.add(
                make2ALocation(mLinBuyLow)
        );
        locationListOfSecondPage.add(
                make2BLocation(mLinBuyUp)
        );
        locationListOfSecondPage.add(
                make2CLocation(mLinBuyLow)
        );
        locationListOfSecondPage.add(
                make2DLocation(mLinBuyLow,mLinBuyUp)
        );
        locationListOfSecondPage.add(
                make2ELocation(mLinBuyLow)
        );
        locationListOfSecondPage.add(
                make2GLocation(mLinBuyLow)
        );

        // Each page wraps one step list; pouringLocationParameters is the only way the steps reach
        // a PageLocation here.
        UserGuideLauncher.PageLocation firstPage =
                new UserGuideLauncher.PageLocation();

        firstPage.pouringLocationParameters(locationListOfFirstPage);

        UserGuideLauncher.PageLocation secondPage =
                new UserGuideLauncher.PageLocation();

        secondPage.pouringLocationParameters(locationListOfSecondPage);


        // The result has firstPage at index 0 and secondPage at index 1. prepareNextPageLocation
        // copies this list and appends pages 3 and 4 after these two.
        ArrayList<UserGuideLauncher.PageLocation> pageLocations =
                new ArrayList();
        pageLocations.add(firstPage);
        pageLocations.add(secondPage);

        return pageLocations;
    }

    /**
     * 准备下一页的引导信息
     */


    private ArrayList<UserGuideLauncher.PageLocation> prepareNextPageLocation(
            ArrayList<UserGuideLauncher.PageLocation> prePageLocationList,
            Dialog customPopWindow,
            FragmentActivity activity,
            View top
    ) {

        // Page 3 steps look up their anchors, ll_deposit and ll_quantity, inside customPopWindow's
        // decor view. The dialog therefore has to be showing and laid out before this runs. The
        // top view is passed to every page 3 and 4 step, but only step 3E reads it.
        ArrayList<UserGuideLauncher.LocationParameter> locationListOfThirdPage =
                new ArrayList();
        locationListOfThirdPage.add(
                make3ALocation(customPopWindow, activity, top)
        );
        locationListOfThirdPage.add(
                make3BLocation(customPopWindow, activity, top)
        );
        locationListOfThirdPage.add(
                make3CLocation(customPopWindow, activity, top)
        );
        locationListOfThirdPage.add(
                make3DLocation(customPopWindow, activity, top)
        );
        locationListOfThirdPage.add(
                make3ELocation(customPopWindow, activity, top)
        );

        // Page 4 holds steps 4A, 4B and 4C, all anchored on lin_Bottom in the same dialog. Step 4B
        // carries the callback that re-enables outside-touch dismissal and clears the flags.
        ArrayList<UserGuideLauncher.LocationParameter> locationListOfFourthage =
                new ArrayList();
        locationListOfFourthage.add(
                make4ALocation(customPopWindow, activity, top)
        );
        locationListOfFourthage.add(
                make4BLocation(customPopWindow, activity, top)

        );
        locationListOfFourthage.add(
                make4CLocation(customPopWindow, activity, top)
        );


        UserGuideLauncher.PageLocation thirdPage =
                new UserGuideLauncher.PageLocation();

        thirdPage.pouringLocationParameters(locationListOfThirdPage);

        UserGuideLauncher.PageLocation fourthPage =
                new UserGuideLauncher.PageLocation();

        fourthPage.pouringLocationParameters(locationListOfFourthage);


        // Copies prePageLocationList rather than appending to it, so preparePageLocations keeps
        // only pages 1 and 2 and a repeated dialog event does not stack extra pages. The result
        // has four entries, with thirdPage at index 2.
        ArrayList<UserGuideLauncher.PageLocation> pageLocations =
                new ArrayList(prePageLocationList);
        pageLocations.add(thirdPage);
        pageLocations.add(fourthPage);

        return pageLocations;
    }

    /**
     * Entry point. It starts pages 1 and 2 after one post and arms the dialog hook for pages 3 and
     * 4. It must be called on a thread that has a Looper, because the no-argument Handler below
     * binds to the caller's looper.
     */
    public void startPurchaseUserGuideFlow(RecyclerView mRecyclerView, LinearLayout mLinBuyLow, LinearLayout mLinBuyUp,
                                           View top) {
        // A zero delay still defers the build to a later message on this looper. The anchors are
        // therefore read after the work already queued ahead of it, not inline in this call.
        new Handler().postDelayed(() -> {
            // Pages are built and launched only while the main position is "1". Otherwise
            // preparePageLocations stays null and the dialog stage returns early too.
            if (AndroidUtil.getMainPosition().equals("1")) {//在页面1时
                preparePageLocations = preparePageLocation(
                        mRecyclerView,
                        mLinBuyLow,
                        mLinBuyUp
                );
                UserGuideLauncher.getInstance().launch(getActivity(), preparePageLocations);
            }
        }, 0);
        // This registration runs at once, before the posted task above. The listener can therefore
        // exist while preparePageLocations is still null, and the null check inside covers that
        // gap.
        addDialogShowUserGuideListener(customPopWindow -> {


            // Posted to the main looper 300 ms after the dialog callback. The dialog's anchors for
            // pages 3 and 4 are looked up only when this runnable runs.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // Each guard returns silently. The main position must still be "1", pages 1 and 2
                // must exist, and display_quote_home_guide must read exactly "1".
                if (!AndroidUtil.getMainPosition().equals("1")) return;
                if (preparePageLocations == null) return;
                if (!SPUtil.getString(getActivity(), "display_quote_home_guide", "").equals("1")) {
                    return;
                }
                // Both flags are cleared before launching, so this stage runs once for each time
                // the flag is set back to "1". Step 4B's next callback clears them again.
                SPUtil.setString(getActivity(), "display_quote_home_guide", "");
                SPUtil.setString(getActivity(), "show_market_bullet_window_guide", "");

                // Stops taps outside the dialog from dismissing it while the guide points into it.
                // Step 4B's next callback turns this back on.
                customPopWindow.setCanceledOnTouchOutside(false);

                ArrayList<UserGuideLauncher.PageLocation> pageLocations = prepareNextPageLocation(
                        preparePageLocations,
                        customPopWindow,
                        /*must cast to FragmentActivity*/
                        (FragmentActivity) getActivity(),
                        top
                );

                // Launches the four-page list at index 2, which is thirdPage in the list built by
                // prepareNextPageLocation.
                UserGuideLauncher.getInstance().launchSpecificPageLocation(
                        pageLocations,
                        2
                );
            }, 300);

        });

    }

    /**
     * Replaces any earlier listener. Within this class the listener is only stored here, and its
     * body runs only when it is called with a shown Dialog.
     */
    public void addDialogShowUserGuideListener(UserGuideListener userGuideListener) {
        mUserGuideListener = userGuideListener;
    }



// 以下每个方法构建一个引导步骤：数字表示页数，字母表示该页中步骤的顺序。

    public UserGuideLauncher.LocationParameter make4CLocation(Dialog customPopWindow,  FragmentActivity activity,
                                                               View top) {
        /**********准备第4页第C个提示的内容**********/
        UserGuideLauncher.LocationParameter _4cLocationParameter =
                new UserGuideLauncher.LocationParameter();
        // Step 4C dims the part of the dialog above lin_Bottom. Both the anchor and decorview come
        // from customPopWindow's window, so the calculator must convert screen Y values into that
        // window's space.
        _4cLocationParameter.anchorView = customPopWindow.
                getWindow().getDecorView().findViewById(R.id.lin_Bottom);
        _4cLocationParameter.decorview = (ViewGroup) customPopWindow.getWindow().getDecorView();

        // Inflated with a null root, so the outline view has no layout params until the calculator
        // assigns some.
        LinearLayout tempBgView = (LinearLayout) LayoutInflater.from(getActivity()).
                inflate(R.layout.user_guide_page4c_content, null);
        _4cLocationParameter.bgOutlineView = tempBgView;

        _4cLocationParameter.bgConcreteView = (ViewGroup) _4cLocationParameter.bgOutlineView.
                findViewById(R.id.ll_concrete_bg);
        // Sizing is deferred: whoever calls this supplies anchorView and calculateView. The method
        // edits calculateView's own MarginLayoutParams in place, builds two
        // LinearLayout.LayoutParams copies from them and returns null. Its result is the side
        // effect on the outline and concrete views.
        _4cLocationParameter.bgCalculator = new LayoutParamsCalculator() {
            @Override
            public ViewGroup.MarginLayoutParams calculateLayoutParam(ViewGroup parent,
                                                                     ViewGroup anchorView,
                                                                     ViewGroup calculateView) {
                int i, anchorViewLocationY;
                int[] anchorViewLocation = new int[2];
                // Fills the array with screen coordinates; only index 1, the Y value, is used
                // afterwards.
                anchorView.getLocationOnScreen(anchorViewLocation);
                i = anchorViewLocation[0];
                anchorViewLocationY = anchorViewLocation[1];
                ViewGroup.MarginLayoutParams oriLayoutParams =
                        (ViewGroup.MarginLayoutParams) calculateView.getLayoutParams();
                oriLayoutParams.leftMargin = 0;
                oriLayoutParams.topMargin = 0;//在父布局顶部
                // windowDiff turns a screen Y into a height inside the dialog window. For example,
                // a display height of 2200, a dialog decor height of 900 and a status bar of 60
                // give 2200 - 900 + 60 = 1360. An anchor at screen Y 1500 then yields a height of
                // 140, measured down from the top of the overlay's parent.
                int wholeWindowHeight = activity.getWindow().getWindowManager().getDefaultDisplay().getHeight();
                int dialogWindowHeight = customPopWindow.getWindow().getDecorView().getHeight();
                int windowDiff = wholeWindowHeight - dialogWindowHeight + DeviceUtils.getStatusBarHeight(activity);
                oriLayoutParams.height = anchorViewLocationY - windowDiff;
                // The outline gets a copy of the edited params. The concrete view then gets
                // another copy with both margins forced to 0, so it sits at the outline's top-left
                // with the same width and height.
                LinearLayout.LayoutParams outLayoutParams =
                        new LinearLayout.LayoutParams(oriLayoutParams);
                _4cLocationParameter.bgOutlineView.setLayoutParams(outLayoutParams);

                oriLayoutParams.leftMargin = 0;
                oriLayoutParams.topMargin = 0;
                LinearLayout.LayoutParams concreteLayoutParams = new LinearLayout.LayoutParams(oriLayoutParams);
                _4cLocationParameter.bgConcreteView.setLayoutParams(concreteLayoutParams);
                // The value is delivered through the setLayoutParams calls above, not through this
                // return value.
                return null;
            }
        };
        return _4cLocationParameter;

    }

    public UserGuideLauncher.LocationParameter make4BLocation(Dialog customPopWindow, FragmentActivity activity,
                                                               View top) {
        /**********准备第4页第B个提示的内容**********/
        UserGuideLauncher.LocationParameter _4bLocationParameter =
                new UserGuideLauncher.LocationParameter();
        // Uses the same anchor and geometry as 4A and 4C, but the inflated page4b layout goes into
        // the content slots instead of the background ones.
        _4bLocationParameter.anchorView = customPopWindow.
                getWindow().getDecorView().findViewById(R.id.lin_Bottom);
        _4bLocationParameter.decorview = (ViewGroup) customPopWindow.getWindow().getDecorView();

        LinearLayout tempBgView = (LinearLayout) LayoutInflater.from(getActivity()).
                inflate(R.layout.user_guide_page4b_content, null);
        _4bLocationParameter.contentOutlineView = tempBgView;

        _4bLocationParameter.contentConcreteView = (ViewGroup) _4bLocationParameter.contentOutlineView.
                findViewById(R.id.ll_concrete_bg);
        // Runs when the guide moves past this step. It restores outside-touch dismissal, which was
        // disabled before launch, and clears both guide flags once more.
        _4bLocationParameter.next = () -> {
            customPopWindow.setCanceledOnTouchOutside(true);
            SPUtil.setString(getActivity(), "display_quote_home_guide", "");
            SPUtil.setString(getActivity(), "show_market_bullet_window_guide", "");
        };
        // Computes the same height as step 4C: anchor Y minus windowDiff, with the status bar
        // included. The result is applied to contentOutlineView and contentConcreteView.
        _4bLocationParameter.contentCalculator = new LayoutParamsCalculator() {
            @Override
            public ViewGroup.MarginLayoutParams calculateLayoutParam(ViewGroup parent,
                                                                     ViewGroup anchorView,
                                                                     ViewGroup calculateView) {
                int i, anchorViewLocationY;
                int[] anchorViewLocation = new int[2];
                anchorView.getLocationOnScreen(anchorViewLocation);
                i = anchorViewLocation[0];
                anchorViewLocationY = anchorViewLocation[1];
                ViewGroup.MarginLayoutParams oriLayoutParams =
                        (ViewGroup.MarginLayoutParams) calculateView.getLayoutParams();
                oriLayoutParams.leftMargin = 0;
                oriLayoutParams.topMargin = 0;//在父布局顶部
                int wholeWindowHeight = activity.getWindow().getWindowManager().getDefaultDisplay().getHeight();
                int dialogWindowHeight = customPopWindow.getWindow().getDecorView().getHeight();
                int windowDiff = wholeWindowHeight - dialogWindowHeight + DeviceUtils.getStatusBarHeight(activity);
                oriLayoutParams.height = anchorViewLocationY - windowDiff;
                LinearLayout.LayoutParams outLayoutParams =
                        new LinearLayout.LayoutParams(oriLayoutParams);
                _4bLocationParameter.contentOutlineView.setLayoutParams(outLayoutParams);

                oriLayoutParams.leftMargin = 0;
                oriLayoutParams.topMargin = 0;
                LinearLayout.LayoutParams concreteLayoutParams = new LinearLayout.LayoutParams(oriLayoutParams);
                _4bLocationParameter.contentConcreteView.setLayoutParams(concreteLayoutParams);
                return null;
            }
        };
        return _4bLocationParameter;

    }

    public UserGuideLauncher.LocationParameter make4ALocation(Dialog customPopWindow, FragmentActivity activity,
                                                               View top) {
        /**********准备第4页第A个提示的内容**********/
        UserGuideLauncher.LocationParameter _4aLocationParameter =
                new UserGuideLauncher.LocationParameter();
        // A background step over lin_Bottom that uses the page4a layout. Its calculator does the
        // same arithmetic as 4C.
        _4aLocationParameter.anchorView = customPopWindow.
                getWindow().getDecorView().findViewById(R.id.lin_Bottom);
        _4aLocationParameter.decorview = (ViewGroup) customPopWindow.getWindow().getDecorView();

        LinearLayout tempBgView = (LinearLayout) LayoutInflater.from(getActivity()).
                inflate(R.layout.user_guide_page4a_content, null);
        _4aLocationParameter.bgOutlineView = tempBgView;

        _4aLocationParameter.bgConcreteView = (ViewGroup) _4aLocationParameter.bgOutlineView.
                findViewById(R.id.ll_concrete_bg);
        _4aLocationParameter.bgCalculator = new LayoutParamsCalculator() {
            @Override
            public ViewGroup.MarginLayoutParams calculateLayoutParam(ViewGroup parent,
                                                                     ViewGroup anchorView,
                                                                     ViewGroup calculateView) {
                int i, anchorViewLocationY;
                int[] anchorViewLocation = new int[2];
                anchorView.getLocationOnScreen(anchorViewLocation);
                i = anchorViewLocation[0];
                anchorViewLocationY = anchorViewLocation[1];
                ViewGroup.MarginLayoutParams oriLayoutParams =
                        (ViewGroup.MarginLayoutParams) calculateView.getLayoutParams();
                oriLayoutParams.leftMargin = 0;
                oriLayoutParams.topMargin = 0;//在父布局顶部
                int wholeWindowHeight = activity.getWindow().getWindowManager().getDefaultDisplay().getHeight();
                int dialogWindowHeight = customPopWindow.getWindow().getDecorView().getHeight();
                int windowDiff = wholeWindowHeight - dialogWindowHeight + DeviceUtils.getStatusBarHeight(activity);
                // With the 4C numbers (windowDiff 1360, lin_Bottom at screen Y 1500) this is 140
                // px, the area above the bottom bar.
                oriLayoutParams.height = anchorViewLocationY - windowDiff;

                LinearLayout.LayoutParams outLayoutParams =
                        new LinearLayout.LayoutParams(oriLayoutParams);
                _4aLocationParameter.bgOutlineView.setLayoutParams(outLayoutParams);

                oriLayoutParams.leftMargin = 0;
                oriLayoutParams.topMargin = 0;
                LinearLayout.LayoutParams concreteLayoutParams = new LinearLayout.LayoutParams(oriLayoutParams);
                _4aLocationParameter.bgConcreteView.setLayoutParams(concreteLayoutParams);
                return null;
            }
        };
        return _4aLocationParameter;

    }

    public UserGuideLauncher.LocationParameter make3ELocation(Dialog customPopWindow, FragmentActivity activity,
                                                               View top) {
        /**********准备第3页第E个提示的内容**********/
        UserGuideLauncher.LocationParameter _3eLocationParameter =
                new UserGuideLauncher.LocationParameter();
        // Content step placed below ll_quantity inside the dialog. It is the only page 3 or 4 step
        // that reads the top view.
        _3eLocationParameter.anchorView = customPopWindow.
                getWindow().getDecorView().findViewById(R.id.ll_quantity);
        _3eLocationParameter.decorview = (ViewGroup) customPopWindow.getWindow().getDecorView();

        LinearLayout tempContentView = (LinearLayout) LayoutInflater.from(getActivity()).
                inflate(R.layout.user_guide_page3e_content, null);
        _3eLocationParameter.contentOutlineView = tempContentView;

        _3eLocationParameter.contentConcreteView = (ViewGroup) _3eLocationParameter.contentOutlineView.
                findViewById(R.id.ll_concrete_content);
        _3eLocationParameter.contentCalculator = new LayoutParamsCalculator() {
            @Override
            public ViewGroup.MarginLayoutParams calculateLayoutParam(ViewGroup parent,
                                                                     ViewGroup anchorView,
                                                                     ViewGroup calculateView) {
                int i, anchorViewLocationY;
                int[] anchorViewLocation = new int[2];
                anchorView.getLocationOnScreen(anchorViewLocation);
                i = anchorViewLocation[0];
                anchorViewLocationY = anchorViewLocation[1];
                ViewGroup.MarginLayoutParams oriLayoutParams =
                        (ViewGroup.MarginLayoutParams) calculateView.getLayoutParams();
                // Here windowDiff adds top.getHeight() rather than the status-bar height used by
                // the other dialog steps. The top view's height is therefore what shifts screen Y
                // into dialog space.
                int wholeWindowHeight = activity.getWindow().getWindowManager().getDefaultDisplay().getHeight();
                int dialogWindowHeight = customPopWindow.getWindow().getDecorView().getHeight();
                int windowDiff = wholeWindowHeight - dialogWindowHeight + top.getHeight();

                // For example, display 2200, dialog 900 and a top height of 150 give a windowDiff
                // of 1450. ll_quantity at screen Y 1700 with a measured height of 120 then gives
                // topMargin 1820 - 1450 = 370, just under the anchor.
                oriLayoutParams.topMargin = anchorView.getMeasuredHeight() + anchorViewLocationY - windowDiff;
                oriLayoutParams.leftMargin = 0;
                // The height runs from the bottom of ll_quantity to the display height read
                // through the dialog's window manager. With the same numbers this is 2200 - 1820 =
                // 380.
                oriLayoutParams.height = customPopWindow.getWindow().getWindowManager().getDefaultDisplay().getHeight()
                        - (anchorView.getMeasuredHeight() + anchorViewLocationY);
                LinearLayout.LayoutParams outLayoutParams =
                        new LinearLayout.LayoutParams(oriLayoutParams);
                _3eLocationParameter.contentOutlineView.setLayoutParams(outLayoutParams);

                oriLayoutParams.leftMargin = 0;
                oriLayoutParams.topMargin = 0;
                LinearLayout.LayoutParams concreteLayoutParams = new LinearLayout.LayoutParams(oriLayoutParams);
                _3eLocationParameter.contentConcreteView.setLayoutParams(concreteLayoutParams);
                return null;
            }
        };

        return _3eLocationParameter;

    }

    public UserGuideLauncher.LocationParameter make3DLocation(Dialog customPopWindow, FragmentActivity activity,
                                                               View top) {
        /**********准备第3页第D个提示的内容**********/
        UserGuideLauncher.LocationParameter _3dLocationParameter =
                new UserGuideLauncher.LocationParameter();
        // Background covering the dialog from its top down to ll_deposit, using the page3d layout.
        _3dLocationParameter.anchorView = customPopWindow.
                getWindow().getDecorView().findViewById(R.id.ll_deposit);
        _3dLocationParameter.decorview = (ViewGroup) customPopWindow.getWindow().getDecorView();

        LinearLayout tempBgView = (LinearLayout) LayoutInflater.from(getActivity()).
                inflate(R.layout.user_guide_page3d_bg, null);
        _3dLocationParameter.bgOutlineView = tempBgView;

        _3dLocationParameter.bgConcreteView = (ViewGroup) _3dLocationParameter.bgOutlineView.
                findViewById(R.id.ll_concrete_bg);
        _3dLocationParameter.bgCalculator = new LayoutParamsCalculator() {
            @Override
            public ViewGroup.MarginLayoutParams calculateLayoutParam(ViewGroup parent,
                                                                     ViewGroup anchorView,
                                                                     ViewGroup calculateView) {
                int i, anchorViewLocationY;
                int[] anchorViewLocation = new int[2];
                anchorView.getLocationOnScreen(anchorViewLocation);
                i = anchorViewLocation[0];
                anchorViewLocationY = anchorViewLocation[1];
                ViewGroup.MarginLayoutParams oriLayoutParams =
                        (ViewGroup.MarginLayoutParams) calculateView.getLayoutParams();
                int wholeWindowHeight = activity.getWindow().getWindowManager().getDefaultDisplay().getHeight();
                int dialogWindowHeight = customPopWindow.getWindow().getDecorView().getHeight();
                // The shift includes the status bar, as in the page 4 steps: display 2200, dialog
                // 900 and a status bar of 60 give 1360.
                int windowDiff = wholeWindowHeight - dialogWindowHeight + DeviceUtils.getStatusBarHeight(activity);
                //在紧贴anchor上方区域
                oriLayoutParams.leftMargin = 0;
                oriLayoutParams.topMargin = 0;
                // With ll_deposit at screen Y 1500 the height is 1500 - 1360 = 140, ending at the
                // anchor's top edge.
                oriLayoutParams.height = anchorViewLocationY - windowDiff;
                LinearLayout.LayoutParams outLayoutParams =
                        new LinearLayout.LayoutParams(oriLayoutParams);
                _3dLocationParameter.bgOutlineView.setLayoutParams(outLayoutParams);

                oriLayoutParams.leftMargin = 0;
                oriLayoutParams.topMargin = 0;
                LinearLayout.LayoutParams concreteLayoutParams = new LinearLayout.LayoutParams(oriLayoutParams);
                _3dLocationParameter.bgConcreteView.setLayoutParams(concreteLayoutParams);
                return null;
            }
        };

        return _3dLocationParameter;

    }

    public UserGuideLauncher.LocationParameter make3CLocation(Dialog customPopWindow, FragmentActivity activity,
                                                               View top) {
        /**********准备第3页第C个提示的内容**********/
        UserGuideLauncher.LocationParameter _3cLocationParameter =
                new UserGuideLauncher.LocationParameter();
        // Background below ll_quantity that reuses the page2b_bg layout.
        _3cLocationParameter.anchorView = customPopWindow.
                getWindow().getDecorView().findViewById(R.id.ll_quantity);
        _3cLocationParameter.decorview = (ViewGroup) customPopWindow.getWindow().getDecorView();

        LinearLayout tempBgView = (LinearLayout) LayoutInflater.from(getActivity()).
                inflate(R.layout.user_guide_page2b_bg, null);
        _3cLocationParameter.bgOutlineView = tempBgView;

        _3cLocationParameter.bgConcreteView = (ViewGroup) _3cLocationParameter.bgOutlineView.
                findViewById(R.id.ll_concrete_bg);
        _3cLocationParameter.bgCalculator = new LayoutParamsCalculator() {
            @Override
            public ViewGroup.MarginLayoutParams calculateLayoutParam(ViewGroup parent,
                                                                     ViewGroup anchorView,
                                                                     ViewGroup calculateView) {
                int i, anchorViewLocationY;
                int[] anchorViewLocation = new int[2];
                anchorView.getLocationOnScreen(anchorViewLocation);
                i = anchorViewLocation[0];
                anchorViewLocationY = anchorViewLocation[1];
                ViewGroup.MarginLayoutParams oriLayoutParams =
                        (ViewGroup.MarginLayoutParams) calculateView.getLayoutParams();
                int wholeWindowHeight = activity.getWindow().getWindowManager().getDefaultDisplay().getHeight();
                int dialogWindowHeight = customPopWindow.getWindow().getDecorView().getHeight();
                // This windowDiff leaves out the status bar. The status bar is subtracted in
                // topMargin and added back in height instead.
                int windowDiff = wholeWindowHeight - dialogWindowHeight;
                //在紧贴anchor下方区域
                oriLayoutParams.leftMargin = 0;
                // For example, display 2200 and dialog 900 give windowDiff 1300. With ll_quantity
                // at Y 1700 and height 120, a status bar of 60 and 4 dp equal to 12 px, topMargin
                // is 1820 - 1300 - 60 - 12 = 448. The extra 4 dp lifts the top edge slightly over
                // the anchor's bottom.
                oriLayoutParams.topMargin =
                        anchorView.getMeasuredHeight() + anchorViewLocationY - windowDiff -
                                DeviceUtils.getStatusBarHeight(activity) - DeviceUtils.dip2px(activity, 4);
                // Height is 2200 - 1820 + 60 + 12 = 452. The status-bar and 4 dp terms cancel
                // those in topMargin, so topMargin plus height always equals wholeWindowHeight -
                // windowDiff, the dialog decor height (448 + 452 = 900).
                oriLayoutParams.height = wholeWindowHeight -
                        (anchorView.getMeasuredHeight() + anchorViewLocationY)
                        + DeviceUtils.getStatusBarHeight(activity) + DeviceUtils.dip2px(activity, 4);
                LinearLayout.LayoutParams outLayoutParams =
                        new LinearLayout.LayoutParams(oriLayoutParams);
                _3cLocationParameter.bgOutlineView.setLayoutParams(outLayoutParams);

                oriLayoutParams.leftMargin = 0;
                oriLayoutParams.topMargin = 0;
                LinearLayout.LayoutParams concreteLayoutParams = new LinearLayout.LayoutParams(oriLayoutParams);
                _3cLocationParameter.bgConcreteView.setLayoutParams(concreteLayoutParams);
                return null;
            }
        };

        return _3cLocationParameter;

    }

    public UserGuideLauncher.LocationParameter make3BLocation(Dialog customPopWindow, FragmentActivity activity,
                                                               View top) {
        /**********准备第3页第B个提示的内容**********/
        UserGuideLauncher.LocationParameter _3bLocationParameter =
                new UserGuideLauncher.LocationParameter();
        // Background filling the gap between ll_deposit above and ll_quantity below. It reuses
        // page2b_bg.
        _3bLocationParameter.anchorView = customPopWindow.
                getWindow().getDecorView().findViewById(R.id.ll_deposit);
        // A second anchor that the calculator reads directly through _3bLocationParameter, since
        // only anchorView arrives as a parameter.
        _3bLocationParameter.extraAnchorView = customPopWindow.
                getWindow().getDecorView().findViewById(R.id.ll_quantity);
        _3bLocationParameter.decorview = (ViewGroup) customPopWindow.getWindow().getDecorView();

        LinearLayout tempBgView = (LinearLayout) LayoutInflater.from(getActivity()).
                inflate(R.layout.user_guide_page2b_bg, null);
        _3bLocationParameter.bgOutlineView = tempBgView;

        _3bLocationParameter.bgConcreteView = (ViewGroup) _3bLocationParameter.bgOutlineView.
                findViewById(R.id.ll_concrete_bg);
        _3bLocationParameter.bgCalculator = new LayoutParamsCalculator() {
            @Override
            public ViewGroup.MarginLayoutParams calculateLayoutParam(ViewGroup parent,
                                                                     ViewGroup anchorView,
                                                                     ViewGroup calculateView) {
                int anchorViewLocationY, extraAnchorViewLocationY;
                int[] anchorViewLocation = new int[2];
                anchorView.getLocationOnScreen(anchorViewLocation);
                anchorViewLocationY = anchorViewLocation[1];

                //extra
                int[] extraAnchorViewLocation = new int[2];
                _3bLocationParameter.extraAnchorView.getLocationOnScreen(extraAnchorViewLocation);
                extraAnchorViewLocationY = extraAnchorViewLocation[1];

                ViewGroup.MarginLayoutParams oriLayoutParams =
                        (ViewGroup.MarginLayoutParams) calculateView.getLayoutParams();
                int wholeWindowHeight = activity.getWindow().getWindowManager().getDefaultDisplay().getHeight();
                int dialogWindowHeight = customPopWindow.getWindow().getDecorView().getHeight();
                int windowDiff = wholeWindowHeight - dialogWindowHeight + DeviceUtils.getStatusBarHeight(activity);
                //在紧贴anchor下方区域
                oriLayoutParams.leftMargin = 0;
                // Subtracts the absolute value of windowDiff, so the shift applies the same way
                // whatever the sign of the difference. For example, ll_deposit at Y 1500 with
                // height 100 and a windowDiff of 1360 gives a topMargin of 240.
                oriLayoutParams.topMargin =
                        anchorView.getMeasuredHeight() + anchorViewLocationY - Math.abs(windowDiff);
                // Height is the on-screen gap from ll_deposit's bottom to ll_quantity's top:
                // quantity at Y 1700 gives 1700 - 1600 = 100. Both terms are screen coordinates,
                // so no window shift is needed.
                oriLayoutParams.height = extraAnchorViewLocationY -
                        (anchorView.getMeasuredHeight() + anchorViewLocationY);
                LinearLayout.LayoutParams outLayoutParams =
                        new LinearLayout.LayoutParams(oriLayoutParams);
                _3bLocationParameter.bgOutlineView.setLayoutParams(outLayoutParams);

                oriLayoutParams.leftMargin = 0;
                oriLayoutParams.topMargin = 0;
                LinearLayout.LayoutParams concreteLayoutParams = new LinearLayout.LayoutParams(oriLayoutParams);
                _3bLocationParameter.bgConcreteView.setLayoutParams(concreteLayoutParams);
                return null;
            }
        };

        return _3bLocationParameter;

    }

    public UserGuideLauncher.LocationParameter make3ALocation(Dialog customPopWindow, FragmentActivity activity,
                                                               View top) {
        /**********准备第3页第A个提示的内容**********/
        UserGuideLauncher.LocationParameter _3aLocationParameter =
                new UserGuideLauncher.LocationParameter();
        // Background from the top of the dialog down to ll_deposit, using page2b_bg.
        _3aLocationParameter.anchorView = customPopWindow.
                getWindow().getDecorView().findViewById(R.id.ll_deposit);
        _3aLocationParameter.decorview = (ViewGroup) customPopWindow.getWindow().getDecorView();

        LinearLayout tempBgView = (LinearLayout) LayoutInflater.from(getActivity()).
                inflate(R.layout.user_guide_page2b_bg, null);
        _3aLocationParameter.bgOutlineView = tempBgView;

        _3aLocationParameter.bgConcreteView = (ViewGroup) _3aLocationParameter.bgOutlineView.
                findViewById(R.id.ll_concrete_bg);
        _3aLocationParameter.bgCalculator = new LayoutParamsCalculator() {
            @Override
            public ViewGroup.MarginLayoutParams calculateLayoutParam(ViewGroup parent,
                                                                     ViewGroup anchorView,
                                                                     ViewGroup calculateView) {
                int anchorViewLocationY;
                int[] anchorViewLocation = new int[2];
                anchorView.getLocationOnScreen(anchorViewLocation);
                anchorViewLocationY = anchorViewLocation[1];
                ViewGroup.MarginLayoutParams oriLayoutParams =
                        (ViewGroup.MarginLayoutParams) calculateView.getLayoutParams();
                oriLayoutParams.leftMargin = 0;
                oriLayoutParams.topMargin = 0;//在父布局顶部
                int wholeWindowHeight = activity.getWindow().getWindowManager().getDefaultDisplay().getHeight();
                // screenHeight is used only in the debug log below.
                int screenHeight = DeviceUtils.getScreenHeight(activity);
                DeviceUtils.getNavigationBarHeight(activity);
                int dialogWindowHeight = customPopWindow.getWindow().getDecorView().getHeight();
                Log.d("height===>", "wholeWindowHeight=" + wholeWindowHeight + "\n"
                        + " screenHeight=" + screenHeight + "\n"
                        + "dialogWindowHeight=" + dialogWindowHeight + "\n"
                        + "statusBarHeight" + anchorViewLocationY);
                // windowDiff excludes the status bar here and is made absolute before the status
                // bar is subtracted. Display 2200, dialog 900, a status bar of 60 and ll_deposit
                // at Y 1500 give 1500 - 1300 - 60 = 140, the same as 3D for these numbers.
                int windowDiff = wholeWindowHeight - dialogWindowHeight;
                oriLayoutParams.height = anchorViewLocationY - Math.abs(windowDiff) -
                        DeviceUtils.getStatusBarHeight(activity);
                LinearLayout.LayoutParams outLayoutParams =
                        new LinearLayout.LayoutParams(oriLayoutParams);
                _3aLocationParameter.bgOutlineView.setLayoutParams(outLayoutParams);

                oriLayoutParams.leftMargin = 0;
                oriLayoutParams.topMargin = 0;
                LinearLayout.LayoutParams concreteLayoutParams = new LinearLayout.LayoutParams(oriLayoutParams);
                _3aLocationParameter.bgConcreteView.setLayoutParams(concreteLayoutParams);
                return null;
            }
        };

        return _3aLocationParameter;

    }

    public UserGuideLauncher.LocationParameter make2GLocation(
            LinearLayout mLinBuyLow

    ) {
        /**********准备第2页第G个提示的内容**********/
        UserGuideLauncher.LocationParameter _2gLocationParameter =
                new UserGuideLauncher.LocationParameter();
        // Content step over the activity window anchored on mLinBuyLow. It inflates page2f_bg into
        // the content slots and looks up ll_concrete_content inside it.
        _2gLocationParameter.anchorView = mLinBuyLow;
        _2gLocationParameter.decorview = (ViewGroup) getActivity().getWindow().getDecorView();

        LinearLayout tempContentView = (LinearLayout) LayoutInflater.from(getActivity()).
                inflate(R.layout.user_guide_page2f_bg, null);
        _2gLocationParameter.contentOutlineView = tempContentView;
        // When the guide moves past this step, the buy UI is called with 2.
        _2gLocationParameter.next = (() -> this.buyWindow.mBuyWindow(2)
        );
        _2gLocationParameter.contentConcreteView = (ViewGroup) _2gLocationParameter.contentOutlineView.
                findViewById(R.id.ll_concrete_content);
        _2gLocationParameter.contentCalculator = new LayoutParamsCalculator() {
            @Override
            public ViewGroup.MarginLayoutParams calculateLayoutParam(ViewGroup parent,
                                                                     ViewGroup anchorView,
                                                                     ViewGroup calculateView) {
                int i, anchorViewLocationY;
                int[] anchorViewLocation = new int[2];
                anchorView.getLocationOnScreen(anchorViewLocation);
                i = anchorViewLocation[0];
                anchorViewLocationY = anchorViewLocation[1];
                ViewGroup.MarginLayoutParams oriLayoutParams =
                        (ViewGroup.MarginLayoutParams) calculateView.getLayoutParams();
                // Covers the activity from its top down to the anchor's top. A buy-low view at
                // screen Y 1600 gives a height of 1600, and no window shift is needed because
                // decorview is the activity's own.
                oriLayoutParams.topMargin = 0;
                oriLayoutParams.leftMargin = 0;
                oriLayoutParams.height = anchorViewLocationY;
                LinearLayout.LayoutParams outLayoutParams =
                        new LinearLayout.LayoutParams(oriLayoutParams);
                _2gLocationParameter.contentOutlineView.setLayoutParams(outLayoutParams);

                oriLayoutParams.leftMargin = 0;
                oriLayoutParams.topMargin = 0;
                LinearLayout.LayoutParams concreteLayoutParams = new LinearLayout.LayoutParams(oriLayoutParams);
                _2gLocationParameter.contentConcreteView.setLayoutParams(concreteLayoutParams);

                return null;
            }
        };

        return _2gLocationParameter;


    }

    public UserGuideLauncher.LocationParameter make2FLocation(
            LinearLayout mLinBuyLow

    ) {
        /**********准备第2页第F个提示的内容**********/
        UserGuideLauncher.LocationParameter _2fLocationParameter =
                new UserGuideLauncher.LocationParameter();
        // Uses the same geometry as 2G, but fills the background slots and sets no next callback.
        // It also logs the computed height through LogUtil.
        _2fLocationParameter.anchorView = mLinBuyLow;
        _2fLocationParameter.decorview = (ViewGroup) getActivity().getWindow().getDecorView();

        LinearLayout tempBgView = (LinearLayout) LayoutInflater.from(getActivity()).
                inflate(R.layout.user_guide_page2f_bg, null);
        _2fLocationParameter.bgOutlineView = tempBgView;

        _2fLocationParameter.bgConcreteView = (ViewGroup) _2fLocationParameter.bgOutlineView.
                findViewById(R.id.ll_concrete_bg);
        _2fLocationParameter.bgCalculator = new LayoutParamsCalculator() {
            @Override
            public ViewGroup.MarginLayoutParams calculateLayoutParam(ViewGroup parent,
                                                                     ViewGroup anchorView,
                                                                     ViewGroup calculateView) {
                int i, anchorViewLocationY;
                int[] anchorViewLocation = new int[2];
                anchorView.getLocationOnScreen(anchorViewLocation);
                i = anchorViewLocation[0];
                anchorViewLocationY = anchorViewLocation[1];
                ViewGroup.MarginLayoutParams oriLayoutParams =
                        (ViewGroup.MarginLayoutParams) calculateView.getLayoutParams();
                oriLayoutParams.topMargin = 0;
                oriLayoutParams.leftMargin = 0;
                oriLayoutParams.height = anchorViewLocationY;
                LogUtil.d("2FLocation height is： " + oriLayoutParams.height);
                LinearLayout.LayoutParams outLayoutParams =
                        new LinearLayout.LayoutParams(oriLayoutParams);
                _2fLocationParameter.bgOutlineView.setLayoutParams(outLayoutParams);

                oriLayoutParams.leftMargin = 0;
                oriLayoutParams.topMargin = 0;
                LinearLayout.LayoutParams concreteLayoutParams = new LinearLayout.LayoutParams(oriLayoutParams);
                _2fLocationParameter.bgConcreteView.setLayoutParams(concreteLayoutParams);

                return null;
            }
        };

        return _2fLocationParameter;


    }

    public UserGuideLauncher.LocationParameter make2ELocation(
            LinearLayout mLinBuyLow

    ) {
        /**********准备第2页第E个提示的内容**********/
        UserGuideLauncher.LocationParameter _2eLocationParameter =
                new UserGuideLauncher.LocationParameter();
        // Background from just below mLinBuyLow downward, using page2b_bg.
        _2eLocationParameter.anchorView = mLinBuyLow;
        _2eLocationParameter.decorview = (ViewGroup) getActivity().getWindow().getDecorView();

        LinearLayout tempBgView = (LinearLayout) LayoutInflater.from(getActivity()).
                inflate(R.layout.user_guide_page2b_bg, null);
        _2eLocationParameter.bgOutlineView = tempBgView;

        _2eLocationParameter.bgConcreteView = (ViewGroup) _2eLocationParameter.bgOutlineView.
                findViewById(R.id.ll_concrete_bg);
        _2eLocationParameter.bgCalculator = new LayoutParamsCalculator() {
            @Override
            public ViewGroup.MarginLayoutParams calculateLayoutParam(ViewGroup parent,
                                                                     ViewGroup anchorView,
                                                                     ViewGroup calculateView) {
                int i, anchorViewLocationY;
                int[] anchorViewLocation = new int[2];
                anchorView.getLocationOnScreen(anchorViewLocation);
                i = anchorViewLocation[0];
                anchorViewLocationY = anchorViewLocation[1];
                ViewGroup.MarginLayoutParams oriLayoutParams =
                        (ViewGroup.MarginLayoutParams) calculateView.getLayoutParams();
                // With mLinBuyLow at screen Y 1600 and a measured height of 150, the overlay
                // starts at 1750. Its height is the full display height, so it reaches at least to
                // the bottom of the screen.
                oriLayoutParams.topMargin = anchorView.getMeasuredHeight() + anchorViewLocationY;
                oriLayoutParams.leftMargin = 0;
                oriLayoutParams.height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                LinearLayout.LayoutParams outLayoutParams =
                        new LinearLayout.LayoutParams(oriLayoutParams);
                _2eLocationParameter.bgOutlineView.setLayoutParams(outLayoutParams);

                oriLayoutParams.leftMargin = 0;
                oriLayoutParams.topMargin = 0;
                LinearLayout.LayoutParams concreteLayoutParams = new LinearLayout.LayoutParams(oriLayoutParams);
                _2eLocationParameter.bgConcreteView.setLayoutParams(concreteLayoutParams);

                return null;
            }
        };

        return _2eLocationParameter;


    }

    public UserGuideLauncher.LocationParameter make2BLocation(
            LinearLayout mLinBuyUp

    ) {
        /**********准备第2页第B个提示的内容**********/
        UserGuideLauncher.LocationParameter _2bLocationParameter =
                new UserGuideLauncher.LocationParameter();
        // Background anchored on mLinBuyUp rather than mLinBuyLow.
        _2bLocationParameter.anchorView = mLinBuyUp;
        _2bLocationParameter.decorview = (ViewGroup) getActivity().getWindow().getDecorView();

        LinearLayout tempBgView = (LinearLayout) LayoutInflater.from(getActivity()).
                inflate(R.layout.user_guide_page2b_bg, null);
        _2bLocationParameter.bgOutlineView = tempBgView;

        _2bLocationParameter.bgConcreteView = (ViewGroup) _2bLocationParameter.bgOutlineView.
                findViewById(R.id.ll_concrete_bg);
        _2bLocationParameter.bgCalculator = new LayoutParamsCalculator() {
            @Override
            public ViewGroup.MarginLayoutParams calculateLayoutParam(ViewGroup parent,
                                                                     ViewGroup anchorView,
                                                                     ViewGroup calculateView) {
                int anchorViewLocationX, anchorViewLocationY;
                int[] anchorViewLocation = new int[2];
                anchorView.getLocationOnScreen(anchorViewLocation);
                anchorViewLocationX = anchorViewLocation[0];
                anchorViewLocationY = anchorViewLocation[1];
                ViewGroup.MarginLayoutParams oriLayoutParams =
                        (ViewGroup.MarginLayoutParams) calculateView.getLayoutParams();
                oriLayoutParams.leftMargin = 0;
                // Fills the band to the left of mLinBuyUp in the same row. At X 540, Y 1600 and
                // height 150, the outline is 540 wide and 150 tall, with its top at 1600.
                oriLayoutParams.topMargin = anchorViewLocationY;//在紧贴anchorView位置
                oriLayoutParams.width = anchorViewLocationX;//只能在左侧Buy区域内
                oriLayoutParams.height = anchorView.getMeasuredHeight();//只能在左侧Buy区域内

                LinearLayout.LayoutParams outLayoutParams =
                        new LinearLayout.LayoutParams(oriLayoutParams);
                _2bLocationParameter.bgOutlineView.setLayoutParams(outLayoutParams);

                oriLayoutParams.leftMargin = 0;
                oriLayoutParams.topMargin = 0;
                LinearLayout.LayoutParams concreteLayoutParams =
                        new LinearLayout.LayoutParams(oriLayoutParams);
                _2bLocationParameter.bgConcreteView.setLayoutParams(concreteLayoutParams);
                return null;
            }
        };

        return _2bLocationParameter;

    }

    public UserGuideLauncher.LocationParameter make2CLocation(
            LinearLayout mLinBuyLow
    ) {

        /**********准备第2页第C个提示的内容**********/
        UserGuideLauncher.LocationParameter _2bLocationParameter =
                new UserGuideLauncher.LocationParameter();
        // Content step on mLinBuyLow that uses the transparent layout. Its concrete view is
        // R.id.but, not ll_concrete_content.
        _2bLocationParameter.anchorView = mLinBuyLow;
        _2bLocationParameter.decorview = (ViewGroup) getActivity().getWindow().getDecorView();

        LinearLayout tempBgView = (LinearLayout) LayoutInflater.from(getActivity()).
                inflate(R.layout.user_guide_transparent, null);
        _2bLocationParameter.contentOutlineView = tempBgView;
        // When the guide moves past this step, the buy UI is called with 2.
        _2bLocationParameter.next = (() -> this.buyWindow.mBuyWindow(2)
        );
        _2bLocationParameter.contentConcreteView = (ViewGroup) _2bLocationParameter.contentOutlineView.
                findViewById(R.id.but);
        _2bLocationParameter.contentCalculator = new LayoutParamsCalculator() {
            @Override
            public ViewGroup.MarginLayoutParams calculateLayoutParam(ViewGroup parent,
                                                                     ViewGroup anchorView,
                                                                     ViewGroup calculateView) {
                int anchorViewLocationX, anchorViewLocationY;
                int[] anchorViewLocation = new int[2];
                anchorView.getLocationOnScreen(anchorViewLocation);
                anchorViewLocationX = anchorViewLocation[0];
                anchorViewLocationY = anchorViewLocation[1];
                ViewGroup.MarginLayoutParams oriLayoutParams =
                        (ViewGroup.MarginLayoutParams) calculateView.getLayoutParams();
                // Uses the right half of the span between the screen's left edge and the anchor's
                // left edge. An anchor at X 400 gives leftMargin 200 and width 200, at the
                // anchor's Y and height.
                oriLayoutParams.leftMargin = anchorViewLocationX / 2;//在正中间
                oriLayoutParams.topMargin = anchorViewLocationY;//在紧贴anchorView位置
                oriLayoutParams.width = anchorViewLocationX / 2;//只能在左侧Buy区域内
                oriLayoutParams.height = anchorView.getMeasuredHeight();//只能在左侧Buy区域内

                LinearLayout.LayoutParams outLayoutParams =
                        new LinearLayout.LayoutParams(oriLayoutParams);
                _2bLocationParameter.contentOutlineView.setLayoutParams(outLayoutParams);

                oriLayoutParams.leftMargin = 0;
                oriLayoutParams.topMargin = 0;
                LinearLayout.LayoutParams concreteLayoutParams =
                        new LinearLayout.LayoutParams(oriLayoutParams);
                _2bLocationParameter.contentConcreteView.setLayoutParams(concreteLayoutParams);
                return null;
            }
        };

        return _2bLocationParameter;


    }

    public UserGuideLauncher.LocationParameter make2DLocation(
            LinearLayout mLinBuyLow,
            LinearLayout mLinBuyUp
    ) {

        /**********准备第2页第D个提示的内容**********/
        UserGuideLauncher.LocationParameter _2bLocationParameter =
                new UserGuideLauncher.LocationParameter();
        // Content step on mLinBuyLow that also records mLinBuyUp as extraAnchorView. Its concrete
        // view is R.id.but.
        _2bLocationParameter.anchorView = mLinBuyLow;
        _2bLocationParameter.extraAnchorView = mLinBuyUp;
        _2bLocationParameter.decorview = (ViewGroup) getActivity().getWindow().getDecorView();

        LinearLayout tempBgView = (LinearLayout) LayoutInflater.from(getActivity()).
                inflate(R.layout.user_guide_transparent, null);
        _2bLocationParameter.contentOutlineView = tempBgView;
        // This step calls the buy UI with 1, unlike 2C and 2G, which pass 2.
        _2bLocationParameter.next = (() -> this.buyWindow.mBuyWindow(1)
        );
        _2bLocationParameter.contentConcreteView = (ViewGroup) _2bLocationParameter.contentOutlineView.
                findViewById(R.id.but);
        _2bLocationParameter.contentCalculator = new LayoutParamsCalculator() {
            @Override
            public ViewGroup.MarginLayoutParams calculateLayoutParam(ViewGroup parent,
                                                                     ViewGroup anchorView,
                                                                     ViewGroup calculateView) {
                int anchorViewLocationX, anchorViewLocationY;
                int[] anchorViewLocation = new int[2];
                anchorView.getLocationOnScreen(anchorViewLocation);
                anchorViewLocationX = anchorViewLocation[0];
                anchorViewLocationY = anchorViewLocation[1];

                int calcocateX=0,calculateY=0;
                int[]calculateViewLocation=new int[2];
                anchorView.getLocationOnScreen(calculateViewLocation);
                calcocateX=calculateViewLocation[0];
                calculateY=calculateViewLocation[1];

                ViewGroup.MarginLayoutParams oriLayoutParams =
                        (ViewGroup.MarginLayoutParams) calculateView.getLayoutParams();
                // Starts at the anchor's left edge and is 20 px narrower than the anchor's X
                // offset. An anchor at X 300 and Y 1600 gives a view 280 wide at (300, 1600), as
                // tall as the anchor.
                oriLayoutParams.leftMargin = anchorViewLocationX;//在紧贴anchorView位置
                oriLayoutParams.topMargin = anchorViewLocationY;//在紧贴anchorView位置
                oriLayoutParams.width = anchorViewLocationX-20;
                oriLayoutParams.height = anchorView.getMeasuredHeight();

                LinearLayout.LayoutParams outLayoutParams =
                        new LinearLayout.LayoutParams(oriLayoutParams);
                _2bLocationParameter.contentOutlineView.setLayoutParams(outLayoutParams);

                oriLayoutParams.leftMargin = 0;
                oriLayoutParams.topMargin = 0;
                LinearLayout.LayoutParams concreteLayoutParams =
                        new LinearLayout.LayoutParams(oriLayoutParams);
                _2bLocationParameter.contentConcreteView.setLayoutParams(concreteLayoutParams);
                return null;
            }
        };

        return _2bLocationParameter;


    }

    public UserGuideLauncher.LocationParameter make2ALocation(
            LinearLayout mLinBuyLow
    ) {
        /**********准备第2页第A个提示的背景色（透明色）是如何创建的**********/
        UserGuideLauncher.LocationParameter _2aLocationParameter =
                new UserGuideLauncher.LocationParameter();
        // Background above mLinBuyLow that uses page2a_bg.
        _2aLocationParameter.anchorView = mLinBuyLow;
        _2aLocationParameter.decorview = (ViewGroup) getActivity().getWindow().getDecorView();

        LinearLayout tempBgView = (LinearLayout) LayoutInflater.from(getActivity()).
                inflate(R.layout.user_guide_page2a_bg, null);
        _2aLocationParameter.bgOutlineView = tempBgView;

        _2aLocationParameter.bgConcreteView = (ViewGroup) _2aLocationParameter.bgOutlineView.
                findViewById(R.id.ll_concrete_bg);
        _2aLocationParameter.bgCalculator = new LayoutParamsCalculator() {
            @Override
            public ViewGroup.MarginLayoutParams calculateLayoutParam(ViewGroup parent,
                                                                     ViewGroup anchorView,
                                                                     ViewGroup calculateView) {
                int anchorViewLocationY;
                int[] anchorViewLocation = new int[2];
                anchorView.getLocationOnScreen(anchorViewLocation);
                anchorViewLocationY = anchorViewLocation[1];
                ViewGroup.MarginLayoutParams oriLayoutParams =
                        (ViewGroup.MarginLayoutParams) calculateView.getLayoutParams();
                oriLayoutParams.topMargin = 0;//在父布局顶部
                oriLayoutParams.leftMargin = 0;//在父布局侧边
                // An anchor at screen Y 1600 gives a band 1600 tall from the top of the decor
                // view.
                oriLayoutParams.height = anchorViewLocationY;//在父布局顶部到anchorView顶自动得出高度

                LinearLayout.LayoutParams outLayoutParams =
                        new LinearLayout.LayoutParams(oriLayoutParams);
                _2aLocationParameter.bgOutlineView.setLayoutParams(outLayoutParams);

                // Both margins are already 0, so the concrete copy matches the outline without
                // zeroing them again.
                LinearLayout.LayoutParams concreteLayoutParams =
                        new LinearLayout.LayoutParams(oriLayoutParams);
                _2aLocationParameter.bgConcreteView.setLayoutParams(concreteLayoutParams);

                return null;
            }
        };


        return _2aLocationParameter;


    }


    public UserGuideLauncher.LocationParameter make1ALocation(RecyclerView mRecyclerView) {
        /**********准备第1页第A个提示的背景色（半透明色）是如何创建的**********/
        UserGuideLauncher.LocationParameter aLocationParameter = new UserGuideLauncher.LocationParameter();
        // Step 1A computes both sizes while it is being built instead of leaving calculators for
        // later. The results go into bgConcreteViewParam and contentConcreteViewParam, and the
        // concrete-view fields are then swapped for the outline views.
        aLocationParameter.anchorView = mRecyclerView;
        aLocationParameter.decorview = (ViewGroup) getActivity().getWindow().getDecorView();


        LinearLayout tempBgView = (LinearLayout) LayoutInflater.from(getActivity()).
                inflate(R.layout.user_guide_page1a_bg, null);
        aLocationParameter.bgOutlineView = tempBgView;

        aLocationParameter.bgConcreteView = (ViewGroup) aLocationParameter.bgOutlineView.
                findViewById(R.id.ll_concrete_bg);
        LayoutParamsCalculator calculator = new LayoutParamsCalculator() {
            @Override
            public ViewGroup.MarginLayoutParams calculateLayoutParam(ViewGroup parent,
                                                                     ViewGroup anchorView,
                                                                     ViewGroup calculateView) {
                int anchorViewLocationY;
                int[] anchorViewLocation = new int[2];
                anchorView.getLocationOnScreen(anchorViewLocation);
                anchorViewLocationY = anchorViewLocation[1];
                ViewGroup.MarginLayoutParams oriLayoutParams =
                        (ViewGroup.MarginLayoutParams) calculateView.getLayoutParams();
                // Works on a copy, so the view's own params stay unchanged; the copy is what gets
                // stored.
                ViewGroup.MarginLayoutParams newLayoutParams =
                        new ViewGroup.MarginLayoutParams(oriLayoutParams);
                // For example, a RecyclerView at screen Y 300 with a measured height of 1200 puts
                // the background top at 1500. The height is the full display height.
                newLayoutParams.topMargin = anchorView.getMeasuredHeight() + anchorViewLocationY;//在紧贴anchorView位置
                newLayoutParams.height = getActivity().getWindow().getWindowManager().getDefaultDisplay().getHeight();
                return newLayoutParams;
            }
        };
        // Called at once with the decor view, the RecyclerView and the inner ll_concrete_bg, so it
        // reads the RecyclerView's position at build time.
        aLocationParameter.bgConcreteViewParam = calculator.calculateLayoutParam(
                aLocationParameter.decorview, aLocationParameter.anchorView,
                aLocationParameter.bgConcreteView
        );
        // Reassigned only after the params were computed from the inner ll_concrete_bg. The step
        // therefore ends up with the outline view plus params derived from its child.
        aLocationParameter.bgConcreteView = aLocationParameter.bgOutlineView;

        /**********准备第1页第A个提示的内容**********/
        LinearLayout tempContentView = (LinearLayout) LayoutInflater.from(getActivity()).
                inflate(R.layout.user_guide_page1a_content, null);
        aLocationParameter.contentOutlineView = tempContentView;

        aLocationParameter.contentConcreteView = (ViewGroup) aLocationParameter.contentOutlineView.
                findViewById(R.id.ll_concrete_content);
        LayoutParamsCalculator contentsCalculator = new LayoutParamsCalculator() {
            @Override
            public ViewGroup.MarginLayoutParams calculateLayoutParam(ViewGroup root, ViewGroup anchorView, ViewGroup calculateView) {
                // If either view is missing this returns null, which leaves
                // contentConcreteViewParam null.
                if (anchorView == null || calculateView == null) return null;
                int anchorViewLocationY;
                int[] anchorViewLocation = new int[2];
                anchorView.getLocationOnScreen(anchorViewLocation);
                anchorViewLocationY = anchorViewLocation[1];
                ViewGroup.MarginLayoutParams oriLayoutParams = (ViewGroup.MarginLayoutParams) calculateView.getLayoutParams();
                ViewGroup.MarginLayoutParams newLayoutParams = new ViewGroup.MarginLayoutParams(oriLayoutParams);
                // Uses the same top as the background (1500 in the example above); the height
                // stays as the layout defines it.
                newLayoutParams.topMargin = anchorView.getMeasuredHeight() + anchorViewLocationY;//在紧贴anchorView位置
                return newLayoutParams;
            }
        };
        aLocationParameter.contentConcreteViewParam = contentsCalculator.calculateLayoutParam(
                aLocationParameter.decorview, aLocationParameter.anchorView,
                aLocationParameter.contentConcreteView
        );
        // As with the background, the content slot ends up holding the outline view, and the
        // computed params sit in contentConcreteViewParam.
        aLocationParameter.contentConcreteView = aLocationParameter.contentOutlineView;

        return aLocationParameter;
    }

    public UserGuideLauncher.LocationParameter make1BLocation(RecyclerView mRecyclerView) {
        /**********准备第1页第B个提示的内容**********/
        UserGuideLauncher.LocationParameter bLocationParameter = new UserGuideLauncher.LocationParameter();
        // Content below the RecyclerView that uses page1b. Like 1A, it is sized while being built.
        bLocationParameter.anchorView = mRecyclerView;
        bLocationParameter.decorview = (ViewGroup) getActivity().getWindow().getDecorView();

        LinearLayout tempContentView = (LinearLayout) LayoutInflater.from(getActivity()).
                inflate(R.layout.user_guide_page1b_content, null);
        bLocationParameter.contentOutlineView = tempContentView;

        bLocationParameter.contentConcreteView = (ViewGroup) bLocationParameter.contentOutlineView.
                findViewById(R.id.ll_concrete_content);
        final UserGuideLauncher.LocationParameter finalBLocationParameter = bLocationParameter;
        LayoutParamsCalculator contentCalculator = new LayoutParamsCalculator() {
            @Override
            public ViewGroup.MarginLayoutParams calculateLayoutParam(ViewGroup parent,
                                                                     ViewGroup anchorView, ViewGroup calculateView) {
                ViewGroup.MarginLayoutParams oriLayoutParams =
                        (ViewGroup.MarginLayoutParams) calculateView.getLayoutParams();
                int anchorViewLocationY;
                int[] anchorViewLocation = new int[2];
                anchorView.getLocationOnScreen(anchorViewLocation);
                anchorViewLocationY = anchorViewLocation[1];
                // The outline's top sits just under the anchor (300 + 1200 = 1500 in the 1A
                // example). topMargin is then reset to 0 so the concrete view sits at the
                // outline's top. These edits land on the concrete view's own params object.
                oriLayoutParams.topMargin = anchorView.getMeasuredHeight() + anchorViewLocationY;
                LinearLayout.LayoutParams outLayoutParams =
                        new LinearLayout.LayoutParams(oriLayoutParams);
                finalBLocationParameter.contentOutlineView.setLayoutParams(outLayoutParams);
                oriLayoutParams.topMargin = 0;
                LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(oriLayoutParams);
                finalBLocationParameter.contentConcreteView.setLayoutParams(contentLayoutParams);

                return null;
            }
        };
        // The calculator returns null, so this step's contentConcreteViewParam is null. Its
        // geometry exists only in the params set on the views.
        bLocationParameter.contentConcreteViewParam = contentCalculator.calculateLayoutParam(
                bLocationParameter.decorview, bLocationParameter.anchorView,
                bLocationParameter.contentConcreteView
        );
        bLocationParameter.contentConcreteView = bLocationParameter.contentOutlineView;

        return bLocationParameter;
    }

    /**
     * Hook for the dialog stage. The implementation in startPurchaseUserGuideFlow expects the
     * Dialog whose decor view contains ll_deposit, ll_quantity and lin_Bottom.
     */
    public interface UserGuideListener {
        void onDialogShowedAndUserGuideLaunch(Dialog customPopWindow);
    }

    /**
     * Returns the constructor's activity. Every step uses it, including the FragmentActivity cast
     * on the dialog path.
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * Callback into the buy UI. The steps here pass 1 from 2D and 2 from 2C and 2G.
     */
    public interface BuyWindow {
        void mBuyWindow(int i);
    }
}
