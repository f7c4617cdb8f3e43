/*
 * Fills one home banner slot. createView inflates the layout and keeps its rounded image, then
 * onBind loads the bean's image with Glide and sets a click handler on that image. After a
 * fast-double-click guard, a click records an analytics event and opens the bean's url in the
 * in-app browser with a token query parameter. onBind relies on createView having run first for
 * this holder.
 */
package com.evdavan.tj.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.app.commonlibrary.utils.DeviceUtils;
import com.bumptech.glide.Glide;
import com.evdavan.tj.R;
import com.evdavan.tj.entity.HomeBannerBean;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.SaveBuriedPoint;
import com.evdavan.tj.util.tools.AndroidUtil;
import com.app.commonlibrary.views.RoundAngleImageView;
import com.ms.banner.holder.BannerViewHolder;

public class HomeBannerCustomViewHolder implements BannerViewHolder<HomeBannerBean> {
    private RoundAngleImageView image1;

    private Activity mActivity;

    public HomeBannerCustomViewHolder(Activity activity) {
        super();
        mActivity = activity;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.homebanner_item, null);
        image1 = (RoundAngleImageView) view.findViewById(R.id.imge1);
        return view;
    }

    @Override
    public void onBind(Context context, final int position, final HomeBannerBean data) {
        // A null bean leaves the image unloaded and unclickable.
        if (data != null) {
            Glide.with(context).load(data.images).into(image1);


            image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DeviceUtils.isFastDoubleClick())
                        return;
                    String title = "";
                    if (!TextUtils.isEmpty(data.title)) {
                        title = data.title;
                    }

                    // The analytics event is saved before the url check, so it is recorded even
                    // when the url is empty and nothing opens.
                    SaveBuriedPoint.saveBuriedPoint(mActivity, "home", "click", "home_click_banner", "用户点击banner位时", "banner位的单击点击事件", SaveBuriedPoint.getDeta(), SaveBuriedPoint.getDeta());
                    if (!TextUtils.isEmpty(data.url)) {
                        // The token joins with "&" when the url already has a query and with "?"
                        // otherwise; for example "page?id=3" becomes "page?id=3&token=…".
                        if (data.url.contains("?")) {
                            // The user's own token is appended only when it is non-empty and
                            // isServerPage accepts the url; otherwise the fixed string 123456789
                            // is sent.
                            if (!TextUtils.isEmpty(AppConstants.User.token) && AndroidUtil.isServerPage(data.url)) {
                                AndroidUtil.startBrower(mActivity, data.url + "&token=" + AppConstants.User.token, title);
                            } else {
                                AndroidUtil.startBrower(mActivity, data.url + "&token=" + "123456789", title);
                            }
                        } else {
                            if (!TextUtils.isEmpty(AppConstants.User.token) && AndroidUtil.isServerPage(data.url)) {
                                AndroidUtil.startBrower(mActivity, data.url + "?token=" + AppConstants.User.token, title);
                            } else {
                                AndroidUtil.startBrower(mActivity, data.url + "?token=" + "123456789", title);
                            }
                        }
                    }
                }
            });
        }
    }
}
