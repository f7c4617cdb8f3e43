/*
 * Shows a bottom-anchored dialog that holds a one-page registration pager under a promotional
 * image. onCreate reads the last image URL saved in preferences. Once the view exists, that cached
 * image is shown first, and then the current image is requested from the server. The server image
 * is loaded, and its URL saved for next time, only if the response passes its checks and the
 * IS_HIDE preference is false; otherwise the image is hidden. The tv_login button replaces this
 * dialog with a RegisterDialog, and the close views or an outside touch dismiss it.
 */
package com.evdavan.tj.views.dialog;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ViewUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evdavan.tj.R;
import com.evdavan.tj.adapter.TabAdapter;
import com.evdavan.tj.arrangement.ui.fragment.RegisterDialogFragment;
import com.evdavan.tj.constans.Constans;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.AdvertisementBean;
import com.evdavan.tj.entity.PagerBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDialog extends DialogFragment {

    ViewPager mViewPager;

    ImageView dialog_close;

    ImageView mImgActivity;
    TextView top_close;
    View rl_top_close;
    private View contentView;
    private List<PagerBean> mShowItems = new ArrayList<>();

    /**
     * Holds the image URL saved under LOGIN_REGISTER_DIALOG_BANNER_URL, which defaults to an empty
     * string. It is read in onCreate and updated by isRefreshCache, so it stays in step with the
     * stored value.
     */
    private String sCacheBannerUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
        sCacheBannerUrl = SPUtil.getString(getActivity(), "LOGIN_REGISTER_DIALOG_BANNER_URL", "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the root's layout params from XML are not
        // applied; the width and position are set on the window in onStart instead.
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_register, null);
        mViewPager = contentView.findViewById(R.id.ViewPager);
        mImgActivity = contentView.findViewById(R.id.img_activity);
        top_close = contentView.findViewById(R.id.top_close);
        dialog_close = contentView.findViewById(R.id.dialog_close);
        rl_top_close = contentView.findViewById(R.id.rl_top_close);
        // The RegisterDialog is shown on the same fragment manager before this dialog is
        // dismissed, so the user moves straight from one dialog to the other.
        contentView.findViewById(R.id.tv_login).setOnClickListener(v -> {
            FragmentManager fm = getFragmentManager();
            RegisterDialog dialogFragment = new RegisterDialog();
            dialogFragment.show(fm, "fragment_register_dialog");
            dismiss();
        });
        rl_top_close.setOnClickListener(v -> dismiss());
        top_close.setOnClickListener(v -> dismiss());
        dialog_close.setOnClickListener(v -> dismiss());
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().getDecorView().setBackground(getResources().getDrawable(R.drawable.shape_white_15dp_radius_top));
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sizing runs after a 100 ms delay. By then the dialog or activity may be gone, so both
        // are checked first. The window is set to the full screen width, wrap-content height, and
        // pinned to the bottom.
        ViewUtils.runOnUiThreadDelayed(() -> {
            if (getDialog() == null || getActivity() == null) {
                return;
            }
            Window window = getDialog().getWindow();
            if (window != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                int width = dm.widthPixels;
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
            }
        }, 100);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView();
        getActivityImg();
    }

    private void initView() {
        // Resets the shared static position to 0 each time the pager is built.
        Constans.LOGIN_REGISTER_DIAOLOG_POSITION = 0;
        RegisterDialogFragment registerDialogFragment = new RegisterDialogFragment();
        mShowItems.add(new PagerBean("注册", registerDialogFragment));
        registerDialogFragment.setHide(true);
        // The adapter receives only the single page added above, so the pager never has more than
        // one page to swipe.
        TabAdapter adapter = new TabAdapter(getActivity(), getChildFragmentManager(), mShowItems);
        mViewPager.setAdapter(adapter);
    }

    private void getActivityImg() {
        // The cached image is drawn first so the view is not empty while the request is in flight.
        // A successful response loads over it.
        loadCacheImageToView();
        JSONObject object = new JSONObject();
        try {
            object.put("seatId", "19");
            // The JSON payload is passed through DES3Utils.encryptMode, and the result is sent as
            // the request data.
            String data = DES3Utils.encryptMode(object.toString());
            HttpManager.getInstance().provideApiService().showActivity(data)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<AdvertisementBean>() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        public void onSucc(AdvertisementBean bean) {
                            // The image is shown only if the bean is non-null, images is non-empty
                            // and status is exactly "0". For example, a status of "1" hides the
                            // view. If IS_HIDE is true, nothing here changes the view.
                            if (bean != null && !TextUtils.isEmpty(bean.images)
                                    && !TextUtils.isEmpty(bean.status) && "0".equals(bean.status)) {
                                boolean isHide = SPUtil.getBoolean(getContext(), "IS_HIDE", false);
                                if (!isHide) {
                                    mImgActivity.setVisibility(View.VISIBLE);
                                    // Glide.with fails on a destroyed activity, so the load is
                                    // skipped once the activity is gone.
                                    if (getActivity() == null || getActivity().isDestroyed()) {
                                        return;
                                    }
                                    Glide.with(getActivity())
                                            .load(bean.images)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//缓存
                                            .dontAnimate()//去除渐变动画
                                            .into(mImgActivity);
                                    // The URL is saved only after a response that passed the
                                    // checks above and was loaded into the view.
                                    isRefreshCache(bean.images);
                                }
                            } else {
                                mImgActivity.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            mImgActivity.setVisibility(View.GONE);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void isRefreshCache(String imageUrl) {
        // Preferences are written only when the URL differs from the cached one, so repeated
        // identical responses do not rewrite the stored value.
        if (!sCacheBannerUrl.equals(imageUrl)) {
            sCacheBannerUrl = imageUrl;
            SPUtil.setString(getActivity(), "LOGIN_REGISTER_DIALOG_BANNER_URL", sCacheBannerUrl);
        }
    }

    private void loadCacheImageToView() {
        // The cached URL is used only if it contains "http". This skips the empty default and any
        // non-web value. DiskCacheStrategy.ALL keeps both the source data and the decoded image on
        // disk.
        if (sCacheBannerUrl != null && sCacheBannerUrl.contains("http")) {
            Glide.with(getActivity())
                    .load(sCacheBannerUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(mImgActivity);
        }
    }
}
