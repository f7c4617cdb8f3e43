/*
 * Static helpers that build and show the app's dialogs: version update, re-login prompt, privacy
 * consent, registration guide, phone service and several bottom-sheet notices. They also hold a
 * few network calls that load advertisement images or quote data into views the caller passes in.
 * Each dialog builder inflates a layout and wires click listeners that either dismiss the dialog
 * or hand it to a callback the caller supplies. The update, re-login, privacy and register dialogs
 * are marked not cancelable, so only their listeners or a key listener close them. Some dialogs
 * are kept in public static fields, and a later call replaces the earlier reference. The network
 * helpers encrypt a small JSON request and subscribe through the project's Rx helpers, then check
 * the activity before Glide writes into the view.
 */
package com.evdavan.tj.util.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commonlibrary.utils.DeviceUtils;
import com.app.commonlibrary.utils.helper.PermissionManager;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.adapter.UpDateAdapter;
import com.evdavan.tj.arrangement.ui.activity.LoginAndRegisterActivity;
import com.evdavan.tj.constans.HLContants;
import com.evdavan.tj.encypt.DES3Utils;
import com.evdavan.tj.entity.AdvertisementBean;
import com.evdavan.tj.entity.HighLowBean;
import com.evdavan.tj.entity.HomeMarketBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.DisplayUtil;
import com.evdavan.tj.util.LogUtil;
import com.evdavan.tj.util.PriceCalculationUtils;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.update.entity.UpdateEntity;
import com.evdavan.tj.views.dialog.PromptDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from mExitTime, every member is static. The helpers create and touch views, so they are
 * meant to be called on the main thread with a live Context or Activity.
 */
public class DialogUtils {
    public static Dialog sRedPackageDialog;
    public static Dialog sRechargeDialog;
    public static boolean IS_SHOW_ODER_DIALOG = false;
    public static Dialog sOderDialog;
    public static Dialog newbieSelfDialog;//新手首次平仓点击
    public static Dialog newbieSelfTrimmingProfitDialog;//新手止盈止损

    /**
     * dialogIsShowing dismisses and clears this field each time guideRegisterOrUseDialog runs.
     */
    public static Dialog sDialog;
    /**
     * guideRegisterOrUseDialog reuses this dialog across calls while its owner activity stays the
     * same. It creates a new one when the activity differs.
     */
    public static Dialog sDialogRegister;


    /**
     * Holds the most recent dialog from buildUpdateDialog. askForPermission declares a local
     * variable of the same name, which does not touch this field.
     */
    public static Dialog upDateDialog;
    private long mExitTime;

    /**
     * Shows a permission prompt whose single button opens the settings screen through
     * PermissionManager.goRoot and then dismisses. Auto-dismiss, cancel and outside-touch are all
     * off, so that button is the only exit wired here.
     */
    public static void askForPermission(Context context) {
        Dialog upDateDialog = PromptDialog.builder(context)
                .setAutoDismiss(false)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setTitle("版本更新权限提醒")
                .setMessage("请到设置中打开文件<读写存储>权限！", R.color.color_878787, R.dimen.dimen_16sp)
                .setPositiveBtnStyle(R.dimen.dimen_18sp, R.color.white, R.color.color_ff9300)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionManager.goRoot(context);
                        dialog.dismiss();
                    }
                })
                .create();
        upDateDialog.show();
    }

    /**
     * Both methods receive the update dialog itself. None of the dialog's own controls dismiss it,
     * so implementations decide when it closes.
     */
    public interface UpdateClickCallBack {
        void toUpDate(Dialog dialog);

        void cancle(Dialog dialog);
    }

    /**
     * Builds the update dialog but does not show it; the caller calls show(). A forced update
     * (is_force == 1) hides the back arrow, shows the bottom service link and wires no handlers on
     * close or views. The update button and the key listener are then the only way out.
     */
    public static Dialog buildUpdateDialog(Context context, UpdateEntity entity, UpdateClickCallBack callBack, DialogInterface.OnKeyListener onKeyListener) {
        // Each call replaces this static field. The click handlers below use the local dialog,
        // so they hand the callback the dialog they belong to.
        Dialog upDateDialog = new Dialog(context, R.style.redpackage);
        DialogUtils.upDateDialog = upDateDialog;
        // Inflating with a null parent drops the layout's root params. MATCH_PARENT is therefore
        // set explicitly so the view fills the dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        TextView versionName = view.findViewById(R.id.tv_version_name);
        TextView updateBtn = view.findViewById(R.id.btn_update);
        ProgressBar bar = view.findViewById(R.id.pb_downloading);
        ImageView back = view.findViewById(R.id.back);
        View close = view.findViewById(R.id.close);
        View views = view.findViewById(R.id.views);
        View view_ = view.findViewById(R.id.view);
        View layout = view.findViewById(R.id.layout);
        TextView cover = view.findViewById(R.id.cover);
        // A no-op listener makes each of these views clickable. Taps on them are consumed there
        // instead of passing to views underneath, including while the cover is shown during a
        // download.
        cover.setOnClickListener(v->{});
        view_.setOnClickListener(v->{});
        layout.setOnClickListener(v->{});
        //底部客服
        LinearLayout online_service = view.findViewById(R.id.layout_online_service_bottom);
        // The customer-service link is shown only for a forced update, where the user has no close
        // control.
        if (entity.is_force==1){
            online_service.setVisibility(View.VISIBLE);
        }else {
            online_service.setVisibility(View.GONE);
        }
        RecyclerView rv = view.findViewById(R.id.rv);
        // The adapter keeps this list instance, so lines are added to it afterwards and
        // notifyDataSetChanged redraws the rows. For example, a v_desc of "a<br>b" becomes two
        // rows, "a" and "b". An empty v_desc leaves the list empty.
        List<String> strings=new ArrayList<>();
        rv.setLayoutManager(new LinearLayoutManager(context));
        UpDateAdapter adapter=new UpDateAdapter(R.layout.item_update_layout,strings);
        rv.setAdapter(adapter);
        if(!TextUtils.isEmpty(entity.v_desc)){
            String[] split = entity.v_desc.split("<br>");
            strings.addAll(Arrays.asList(split));
            adapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(String.valueOf(entity.v_code))) {
            // Prefixes the code with V, so a v_code of 120 is shown as V120.
            versionName.setText(String.format("V%s", entity.v_code));
        } else {
            versionName.setText("--");
        }
        // is_force 1 hides the arrow and attaches no cancel handlers. Any other value shows the
        // arrow and lets both close and views call cancle.
        if (!TextUtils.isEmpty(String.valueOf(entity.is_force))) {
            if (1 == entity.is_force) {
                back.setVisibility(View.GONE);
            } else {
                back.setVisibility(View.VISIBLE);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callBack.cancle(upDateDialog);
                    }
                });
                views.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callBack.cancle(upDateDialog);
                    }
                });
            }
        } else {
            back.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.cancle(upDateDialog);
                }
            });
        }
        //底部客服(点击打开客服)
        online_service.setOnClickListener(v -> {
            AndroidUtil.openService(context);
        });
        // This listener is set whatever is_force holds. When the update is forced the arrow is
        // GONE, so it cannot be tapped.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.cancle(upDateDialog);
            }
        });
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastDoubleClick drops a quick second tap, so toUpDate is not called twice for
                // one intent.
                if (DeviceUtils.isFastDoubleClick()) return;
                // Swapping the button for the progress bar and raising the cover leaves no update
                // control to tap. Nothing here restores them, so the callback owns everything that
                // follows, including dismissal.
                updateBtn.setVisibility(View.GONE);
                bar.setVisibility(View.VISIBLE);
                cover.setVisibility(View.VISIBLE);
                callBack.toUpDate(upDateDialog);
            }
        });
        upDateDialog.setContentView(view);
        upDateDialog.setCancelable(false);
        upDateDialog.setCanceledOnTouchOutside(false);
        // With cancelable off, the back key no longer closes the dialog. The caller's key listener
        // is the hook for handling back or other keys.
        upDateDialog.setOnKeyListener(onKeyListener);
        return upDateDialog;
    }

    /**
     * Neither button dismisses the dialog; both hand it to the callback, which must close it.
     */
    public interface resetLoginCallBack {
        void cancel(Dialog dialog);

        void toLogin(Dialog dialog);
    }

    /**
     * Shows a full-screen, non-cancelable prompt at once. btn_leave maps to cancel and btn_update
     * maps to toLogin.
     */
    public static void resetLoginTip(Context context, resetLoginCallBack callBack) {
        Dialog dialog = new Dialog(context, R.style.redpackage);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_reset_login, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        Button cancelBtn = view.findViewById(R.id.btn_leave);
        Button updateBtn = view.findViewById(R.id.btn_update);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.cancel(dialog);
            }
        });
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.toLogin(dialog);
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * cancel and ok both receive the dialog. The dialog never dismisses itself, so the
     * implementation must close it.
     */
    public interface privacyCallBack {
        void cancel(Dialog dialog);

        void ok(Dialog dialog);
    }

    /**
     * Shows the privacy consent dialog at once. The two bracketed titles inside the text become
     * tappable spans that open pages through AndroidUtil.startBrower, and the buttons report the
     * user's choice to the callback.
     */
    public static void showPrivacy(Context context, DialogUtils.privacyCallBack callBack) {
        Dialog dialog = new Dialog(context, R.style.redpackage);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        Button cancelBtn = view.findViewById(R.id.cancel);
        Button updateBtn = view.findViewById(R.id.ok);
        TextView tv_content = view.findViewById(R.id.tv_content);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Span positions come from indexOf on this text, so first and second must appear in it
        // exactly. If either is edited out, indexOf returns -1 and setSpan throws.
        String content = "感谢您信任并使用星帆优选,个人信息的保护一直是我们工作的重中之重，我们将采用互联网业内的标准技术措施和数据安全措施，权利保护您的个人信息安全。请您仔细阅读并充分理解使用软件过程中我们如何收集、使用、存储及共享您的个人信息，其中的重点内容已为您标注如下:\n" +
                "1.为了防止您的账号被盗，我们可能会收集或使用您的硬件设备信息，\n" +
                "2.为了您更方便搜索文章，我们可能会收集或使用您的搜索历史、浏览记录等\n" +
                "3.未经您同意，我们不会像任何第三方提供您的信息. \n" +
                "\n更多详细信息，请您点击查看《用户协议》和《隐私政策》。点击“同意”，将视为您接受完整内容。";
        ssb.append(content);
        String first = "《用户协议》";
        String second = "《隐私政策》";
        // Covers the first occurrence of first, from its index to index plus length. Tapping it
        // opens the agreement page in a browser.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View pView) {
                AndroidUtil.startBrower(context, "http://www.appsite.example:8090/app-protocol.html", 0);
            }

            @Override
            public void updateDrawState(TextPaint p) {
                super.updateDrawState(p);
                p.setColor(Color.parseColor("#3D7EFF"));
                /**设置文本是否显示下划线*/
                p.setUnderlineText(false);
            }

        }, content.indexOf(first), content.indexOf(first) + first.length(), 0);
        // Same as the span above, but on the first occurrence of second and opening the policy
        // page.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View pView) {
                AndroidUtil.startBrower(context, "http://www.appsite.example:8090/app-policy.html", 0);
            }

            @Override
            public void updateDrawState(TextPaint p) {
                super.updateDrawState(p);
                p.setColor(Color.parseColor("#3D7EFF"));
                /**设置文本是否显示下划线*/
                p.setUnderlineText(false);
            }

        }, content.indexOf(second), content.indexOf(second) + second.length(), 0);
        // LinkMovementMethod routes taps on the TextView to the ClickableSpans. Without it the
        // spans are drawn but their onClick never fires.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(ssb);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.cancel(dialog);
            }
        });
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.ok(dialog);
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Does nothing when sDialog is null. Otherwise it dismisses the dialog and clears the field so
     * the next check sees no dialog.
     */
    private static void dialogIsShowing() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }



    /**
     * Shows the registration guide image dialog over the given activity. sDialog is cleared first,
     * even when the activity turns out to be null and the method returns early.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void guideRegisterOrUseDialog(Activity context, String imgUrl, closeCallBack callBack, DialogInterface.OnKeyListener onKeyListener) {
        dialogIsShowing();
        if (context == null) {
            return;
        }
        // The register dialog is created once per activity and reused. Each call replaces its content view,
        // listeners and window attributes.
        if (sDialogRegister == null || sDialogRegister.getOwnerActivity() != context) {
            sDialogRegister = new Dialog(context, R.style.redpackage);
            sDialogRegister.setOwnerActivity(context);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_guide_register, null);
        ImageView close = view.findViewById(R.id.img_close);
        ImageView registerOrUse = view.findViewById(R.id.img_register);

        // The image is the screen width minus 90dp wide, with a 270:400 width-to-height ratio. On
        // a 1080px screen at 3x density: 1080 − 270 = 810 px wide, and 810 × 400 / 270 = 1200 px
        // tall.
        int imgActivityHeight = (int) (((DeviceUtils.getScreenWidth(context) - (DeviceUtils.dip2px(context, 90))) * 400.0F) / 270.0F);

        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(DeviceUtils.getScreenWidth(context) - (DeviceUtils.dip2px(context, 90)), imgActivityHeight);
        imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        registerOrUse.setLayoutParams(imgParams);
        // Glide is not started for a destroyed activity, which it rejects, or for an empty URL. In
        // those cases the image stays blank.
        if (!context.isDestroyed() && !TextUtils.isEmpty(imgUrl)) {
            Glide.with(context)
                    .load(imgUrl)
                    .dontAnimate()
                    .into(registerOrUse);
        }

        // Each tap notifies the callback when one is present, then dismisses the shared dialog.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.close();
                }
                sDialogRegister.dismiss();
            }
        });

        registerOrUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.register();
                }
                sDialogRegister.dismiss();
            }
        });
        sDialogRegister.setContentView(view);
        // The window gets 80% of the display height and its full width, with the background dimmed
        // at 0.75. A 2000px tall display gives a 1600px dialog. It is sized after setContentView,
        // on every call.
        Window dialogWindow = sDialogRegister.getWindow();
        WindowManager m = (context).getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.8); // 高度设置为屏幕的0.8
        p.width = d.getWidth(); // 宽度设置为屏幕
        p.dimAmount = 0.75f;
        sDialogRegister.getWindow().setAttributes(p);
        sDialogRegister.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        sDialogRegister.setCancelable(false);
        sDialogRegister.setCanceledOnTouchOutside(false);
        // Because the dialog is reused, this replaces any dismiss listener left by an earlier call
        // with one that does nothing.
        sDialogRegister.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        // A null key listener leaves in place whatever listener an earlier call set on the reused
        // dialog.
        if (onKeyListener != null) {
            sDialogRegister.setOnKeyListener(onKeyListener);
        }
        // The finishing check keeps show() away from an activity that is closing, and isShowing
        // stops a repeat call from showing the dialog twice. Any exception from show is only
        // logged.
        try {
            if (!context.isFinishing() && sDialogRegister != null && !sDialogRegister.isShowing())
                sDialogRegister.show();
        } catch (Exception e) {
            Log.e("====", "guideRegisterOrUseDialog: " + e);
        }


    }


    /**
     * close is called from the close icon and register from a tap on the image, each just before
     * the dialog is dismissed.
     */
    public interface closeCallBack {
        void close();

        void register();
    }



    /*
        获取平仓处的图片
     */
    public static void getOpenPositionIcon(Activity context, ImageView imageView) {
        JSONObject object = new JSONObject();
        try {
            object.put("seatId", "14");
            // The JSON body is encrypted by DES3Utils.encryptMode before it is passed to
            // showActivity.
            String data = DES3Utils.encryptMode(object.toString());
            HttpManager.getInstance().provideApiService().showActivity(data)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<AdvertisementBean>() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        public void onSucc(AdvertisementBean bean) {
                            if (bean != null && !TextUtils.isEmpty(bean.images) && !TextUtils.isEmpty(bean.status) && "0".equals(bean.status)) {
                                // The response arrives asynchronously, so the activity may be gone
                                // by then; the load is skipped if it is destroyed.
                                if (context.isDestroyed()) return;
                                // DiskCacheStrategy.NONE stops Glide from writing or reading this
                                // image on disk, so each call fetches it again.
                                Glide.with(context).load(bean.images).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(imageView);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    });
        } catch (JSONException e) {
            // put can only fail here in ways JSONObject checks; the exception is printed and no
            // request is sent.
            e.printStackTrace();
        }
    }

    /**
     * 去除字符串后的无用0
     *
     * @param str
     * @return
     */
    public static String replace(String str) {
        // The lazy quantifier with the end anchor still matches the whole run of trailing zeros,
        // because $ only succeeds after the last one.
        String regex = "0+?$";
        if (null != str && str.indexOf(".") > 0) {
            //去掉多余的0
            str = str.replaceAll(regex, "");
            //如最后一位是.则去掉
            str = str.replaceAll("[.]$", "");

        }
        return str;
    }

    /*
        获取弹窗图片地址
     */
    private static void getActivityImg(Activity context, ImageView imageView) {
        JSONObject object = new JSONObject();
        try {
            object.put("seatId", "8");
            String data = DES3Utils.encryptMode(object.toString());
            HttpManager.getInstance().provideApiService().showActivity(data)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<AdvertisementBean>() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        public void onSucc(AdvertisementBean bean) {
                            if (bean != null && !TextUtils.isEmpty(bean.images) && !TextUtils.isEmpty(bean.status) && "0".equals(bean.status)) {
                                if (context.isDestroyed()) return;
                                Glide.with(context).load(bean.images).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(imageView);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /*
        获取止盈弹窗图片地址
     */
    private static void getprofitImg(Activity context, ImageView imageView) {
        JSONObject object = new JSONObject();
        try {
            object.put("seatId", "12");
            String data = DES3Utils.encryptMode(object.toString());
            HttpManager.getInstance().provideApiService().showActivity(data)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<AdvertisementBean>() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        public void onSucc(AdvertisementBean bean) {
                            if (bean != null && !TextUtils.isEmpty(bean.images) && !TextUtils.isEmpty(bean.status) && "0".equals(bean.status)) {
                                if (context.isDestroyed()) return;
                                Glide.with(context).load(bean.images).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(imageView);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /*
        获取止损弹窗图片地址
     */
    private static void getLossImg(Activity context, ImageView imageView) {
        JSONObject object = new JSONObject();
        try {
            object.put("seatId", "11");
            String data = DES3Utils.encryptMode(object.toString());
            HttpManager.getInstance().provideApiService().showActivity(data)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new CommonResponse<AdvertisementBean>() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        public void onSucc(AdvertisementBean bean) {
                            if (bean != null && !TextUtils.isEmpty(bean.images) && !TextUtils.isEmpty(bean.status) && "0".equals(bean.status)) {
                                if (context.isDestroyed()) return;
                                Glide.with(context).load(bean.images).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(imageView);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
        未登录时跳转登录页
     */
    private static void getUserInfo(Context context) {
        if (!AndroidUtil.isLogin()) {
            Intent intent = new Intent(context, LoginAndRegisterActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Scans HLContants.PRODUCT_PRICE for entries whose contract equals id and writes the formatted
     * price. The color compares price with close: price 10.5 against close 10.0 uses color_FF424A,
     * lower uses color_00AA3B, and equal uses color_666666. With duplicate contracts the last
     * match wins; with no match the view is left untouched.
     */
    private static void getContent(Context context, String id, TextView mTvCurrentPrice) {
        if (HLContants.PRODUCT_PRICE != null && HLContants.PRODUCT_PRICE.size() > 0) {
            if (!TextUtils.isEmpty(id)) {
                for (HomeMarketBean marketBean : HLContants.PRODUCT_PRICE) {
                    if (TextUtils.equals(id, marketBean.contract)) {
                        if (marketBean.price > marketBean.close) {
                            mTvCurrentPrice.setTextColor(context.getResources().getColor(R.color.color_FF424A));
                        } else if (marketBean.price < marketBean.close) {
                            mTvCurrentPrice.setTextColor(context.getResources().getColor(R.color.color_00AA3B));
                        } else {
                            mTvCurrentPrice.setTextColor(context.getResources().getColor(R.color.color_666666));
                        }
                        mTvCurrentPrice.setText(PriceCalculationUtils.formatDouble(marketBean.price));
                    }
                }
            }
        }
    }

    /*
       高低风控接口
    */
    private static void highLow(String productId, TextView up, TextView down) {
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("typeName", productId);
        HttpManager.getInstance().provideApiService().highLow(DES3Utils.encryptModeGet(object.toString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonResponse<HighLowBean>() {

                    @Override
                    public void onSucc(HighLowBean bean) {
                        if (bean != null) {
                            up.setText(String.format("%s", bean.getHigh()));
                            down.setText(String.format("%s", bean.getLow()));
                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        up.setText("50%");
                        down.setText("50%");
                    }
                });
    }

    /**
     * 功能：显示电话客服
     */
    public static void showTelephoneServiceDialog(Activity activity, String number, String description) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_telephone_service, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .create();
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        TextView cancel = view.findViewById(R.id.bt_cancel);
        TextView call_phone = view.findViewById(R.id.bt_call_phone);
        TextView numberTv = view.findViewById(R.id.number);
        TextView descTv = view.findViewById(R.id.textView11);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        numberTv.setText(number);
        descTv.setText(description);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //拨打电话
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + number);
                    intent.setData(data);
                    activity.startActivity(intent);
                } catch (Exception e) {
                }

            }
        });
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the sheet spans the screen width and fits
        // its content. It is applied after show() so the dialog's own window setup during show
        // does not override it.
        dialog.getWindow().setLayout(-1, -2);
    }

    /**
     * 功能：显示电话客服 新接口
     */
    public static void showTelephoneServiceDialogNew(Activity activity) {
        // Calls requestServerPhone on the io scheduler and handles the result on the main thread.
        // The phone dialog is shown unless the activity is finishing by then; on failure only a
        // toast appears.
        LogUtil.d("showTelephoneServiceDialogNew");
        HttpManager.getInstance().provideApiService().requestServerPhone()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponse<Map<String, Object>>() {

                    @Override
                    public void onSucc(Map<String, Object> s) {
                        // The map values are cast to String, and a missing key yields null, which
                        // is passed straight to the dialog.
                        String number = (String) s.get("phoneNumber");
                        String description = (String) s.get("description");
                        LogUtil.d("showTelephoneServiceDialog");
                        if (activity.isFinishing()) return;
                        showTelephoneServiceDialog(activity, number, description);

                    }

                    @Override
                    public void onError(int code, String msg) {//错误提示

                        ToastUtils.showLong("Error.");

                    }
                });


    }


    /**
     * 功能：显示豁免弹窗
     */
    public static void showExemptionDialog(Activity activity) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_exemption_service, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        Button cancel = view.findViewById(R.id.bt_cancel);
        Button call_phone = view.findViewById(R.id.bt_call_phone);
        ImageView iv_close = view.findViewById(R.id.iv_close);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unbindBankInfo(activity);
            }
        });
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        dialog.getWindow().setLayout(-1, -2);
    }


    /**
     * 功能：显示对账单弹窗
     */
    public static void showStatementBillDialog(Activity activity) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_statement_bill, null, false);
        final AlertDialog dialog = new AlertDialog.Builder( activity,R.style.Dialog_FS)
                .setView(view)
                .create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvClose = view.findViewById(R.id.tv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(-1, -2);
    }
    /**
     * 功能：获取对账递延声明弹窗
     */
    public static void showDeferredDialog(Activity activity) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_deferred_statement, null, false);
        final AlertDialog dialog = new AlertDialog.Builder( activity,R.style.Dialog_FS)
                .setView(view)
                .create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvClose = view.findViewById(R.id.tv_close);
        ImageView ivDelayedPictures =view.findViewById(R.id.iv_delayed_pictures) ;
        // The image request starts before show() and fills the view whenever the response arrives.
        getDelayedPictures(activity,ivDelayedPictures);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Integer division runs first, so a 2000px screen gives 2000 / 5 * 4 = 1600, and a 2001px
        // screen gives 400 * 4 = 1600 as well.
        dialog.getWindow().setLayout(-1, DisplayUtil.getScreenHeight(activity)/5*4);
    }

    /**
     * 递延声明
     */
    private static void getDelayedPictures(Activity activity ,ImageView view) {
        JSONObject object = new JSONObject();
        try {
            object.put("seatId", "21");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Encryption runs outside the try block, so the request is still sent after a failed put.
        String data = DES3Utils.encryptMode(object.toString());
        HttpManager.getInstance().provideApiService().showActivity(data)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonResponse<AdvertisementBean>() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    public void onSucc(AdvertisementBean bean) {
                        if (bean == null || activity.isDestroyed()) return;
                        Glide.with(activity)
                                .load(bean.images)
                                .dontAnimate()
                                .into(view);
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
    }


    /**
     * 功能：任性尽享规则
     */
    public static void showEnjoymentDialog(Activity activity) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_enjoyment_note, null, false);
        final AlertDialog dialog = new AlertDialog.Builder( activity,R.style.Dialog_FS)
                .setView(view)
                .create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvClose = view.findViewById(R.id.tv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(-1, -2);
    }

    public static void unbindBankInfo(Activity activity) {
    }

    /**
     * Returns widthPixels from the display metrics of the context's resources, which reflect the
     * current orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
