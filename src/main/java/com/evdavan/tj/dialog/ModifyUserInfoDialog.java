/*
 * Lets the user edit the nickname and avatar stored in AppConstants.User, shown as a
 * bottom-anchored activity. On start it fills the form from the stored user and asks the server
 * for a temporary storage token, from which it builds the upload client kept in mService. Choosing
 * an avatar runs the camera or album picker; onActivityResult resolves a file path, cropImage
 * compresses the file and upLoadOssListImage uploads it, leaving the returned URL in mAvatarUrl.
 * Confirm sends the trimmed nickname and mAvatarUrl to the server, writes both back into
 * AppConstants.User on success, and closes the activity on success or error.
 */
package com.evdavan.tj.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.clearedittext.ClearAbleEditText;
import com.app.commonlibrary.views.toast.Toaster;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evdavan.tj.R;
import com.evdavan.tj.entity.OSSBean;
import com.evdavan.tj.http.HttpManager;
import com.evdavan.tj.http.response.CommonResponse;
import com.evdavan.tj.util.AppConstants;
import com.evdavan.tj.util.OssService;
import com.evdavan.tj.util.RxUtil;
import com.evdavan.tj.util.tools.ImageUtil;
import com.evdavan.tj.util.tools.MediaStoreUtils;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ModifyUserInfoDialog extends FragmentActivity {
    @BindView(R.id.img_avatar)
    CircleImageView img_avatar;
    @BindView(R.id.et_nickname)
    ClearAbleEditText et_nickname;
    /**
     * Request codes that onActivityResult and onRequestPermissionsResult switch on.
     * SelectAvatarDialog declares the same three values.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA_CODE = 341;//权限申请自定义码
    public static final int PHOTO_PICKED_WITH_ALBUM = 10000;
    public static final int PHOTO_PICKED_WITH_CAMERA = 10001;

    /**
     * Avatar URL sent as "headimg" on confirm. It is "" when the user has no stored icon, starts
     * as the stored icon otherwise, and is replaced only by a successful upload.
     */
    private String mAvatarUrl = "";

    /**
     * Upload client built from the token in getStsToken. Each later successful token response
     * replaces it.
     */
    private OssService mService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modify_userinfo);
        // Binding must follow setContentView so the annotated views exist. initView then reads
        // them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Acts as the inflater's view-factory hook, so it runs for views inflated by this
        // activity. Each call reapplies the bottom gravity, full width and content height, which
        // keeps the window laid out as a bottom sheet.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        return super.onCreateView(name, context, attrs);
    }

    private void initView() {
        // An empty stored nickname leaves the field as the layout defines it.
        if(!TextUtils.isEmpty(AppConstants.User.nickName)){
            et_nickname.setText(AppConstants.User.nickName);
        }
        if(!TextUtils.isEmpty(AppConstants.User.headIcon)){
            // Seeding mAvatarUrl here means that confirming without a new upload resends the
            // current avatar instead of "".
            mAvatarUrl = AppConstants.User.headIcon;
            // With no disk cache, an image changed at the same URL is fetched again. A load
            // failure shows icon_avatar instead.
            Glide.with(ModifyUserInfoDialog.this).load(AppConstants.User.headIcon).error(R.mipmap.icon_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(img_avatar);
        }else{
            Glide.with(ModifyUserInfoDialog.this).load(R.mipmap.icon_avatar).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate().into(img_avatar);
        }
    }

    private void initData() {

        // mService stays null until this request succeeds, and until then upLoadOssListImage shows
        // a failure message and requests the token again.
        getStsToken();
    }

    /**
     * Wraps the three temporary credentials in an STS credential provider and builds a client for
     * the given endpoint. It returns an OssService bound to that client and bucket, and it does no
     * network work here.
     */
    public OssService initOSS(String endpoint, String AccessKeyId, String AccessKeySecret, String SecurityToken, String bucket) {
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(AccessKeyId, AccessKeySecret, SecurityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSS oss = new OSSClient(ModifyUserInfoDialog.this, endpoint, credentialProvider, conf);
        // Turns on the SDK's logging for the whole process, not just this client.
        OSSLog.enableLog(); // 开启OSS日志

        OssService ossService = new OssService(oss, bucket);
        return ossService;
    }
    @OnClick({R.id.img_close,R.id.layout_avatar,R.id.tv_confirm})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.layout_avatar:
                showMessageDialog(this);
                break;
            case R.id.tv_confirm:
                // A whitespace-only name such as "   " trims to "" and stops here. The avatar is
                // optional, so mAvatarUrl may still be "".
                if(TextUtils.isEmpty(et_nickname.getText().toString().trim())){
                    ToastUtils.showShort("请输入昵称");
                    return;
                }
                updateUserInfo();
                break;
            default:
                break;
        }
    }

    public void showMessageDialog(Context context) {
        // Each call builds a new bottom sheet. Camera and album start their flow before the sheet
        // is dismissed, while cancel and close only dismiss it.
        Dialog messageDialog = new Dialog(context, R.style.redpackage);
        // 加载对话框布局文件
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_select_avatar, null);
        TextView tv_camera = view.findViewById(R.id.tv_camera);
        TextView tv_photo = view.findViewById(R.id.tv_photo);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        ImageView img_close = view.findViewById(R.id.img_close);
        tv_camera.setOnClickListener((v) -> {
            takeCamera(ModifyUserInfoDialog.this);
            messageDialog.dismiss();
        });
        tv_photo.setOnClickListener((v) -> {
            loadPicture();
            messageDialog.dismiss();
        });
        tv_cancel.setOnClickListener((v) -> {
            messageDialog.dismiss();
        });
        img_close.setOnClickListener((v) -> {
            messageDialog.dismiss();
        });
        Window window = messageDialog.getWindow();
        // 设置窗口弹出动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.RedPackage);
        // Zero decor padding combined with MATCH_PARENT width lets the sheet span the full screen
        // width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        messageDialog.setContentView(view);
        if (messageDialog.isShowing()) {
            return;
        }
        messageDialog.show();
    }

    /**
     * 拍照
     */
    private void takeCamera(Activity activity) {
        // If either permission is missing it requests both and stops. The camera then opens from
        // onRequestPermissionsResult once both are granted.
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The order of this array sets the order of grantResults, so index 0 is storage and
            // index 1 is camera.
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            }, MY_PERMISSIONS_REQUEST_CAMERA_CODE);
        } else if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toaster.toast("SD卡不可用");
        } else {
            try {
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(intent, PHOTO_PICKED_WITH_CAMERA);
            } catch (Throwable e) {
                Toaster.toast("未找到相机应用");
            }
        }
    }

    /**
     * 从相册加载图片
     */
    private void loadPicture() {
        // Below API 23 the album picker opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            // Only storage access is checked before the album opens.
            int checkCallPhonePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 falls to the default case in onRequestPermissionsResult, so after
                // granting the picker opens only on a later tap.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
                // The broad type combined with EXTRA_MIME_TYPES still shows only images.
                innerIntent.setType("*/*");
                String[] mimeTypes = {"image/*"};
                // 只允许选择图片
                innerIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                startActivityForResult(innerIntent, PHOTO_PICKED_WITH_ALBUM);
            }
        } else {
            Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            innerIntent.setType("image/*");
            startActivityForResult(innerIntent, PHOTO_PICKED_WITH_ALBUM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not read. Null data or a path that resolves to empty ends the flow
        // silently, and other request codes are ignored.
        switch (requestCode) {
            case PHOTO_PICKED_WITH_ALBUM:
                if (data != null) {
                    Uri uri = data.getData();
                    String picPath = MediaStoreUtils.getPathFromUri(this, uri);
                    if (!TextUtils.isEmpty(picPath)) {
                        cropImage(this, picPath);
                    }
                }
                break;
            case PHOTO_PICKED_WITH_CAMERA:
                if(data != null){
                    String picPath1 = MediaStoreUtils.getCapturePathFromCamera(this, data);
                    if (!TextUtils.isEmpty(picPath1)) {
                        cropImage(this, picPath1);
                    }
                }
                break;
        }
    }

    private void cropImage(Context context, String url) {
        // Runs asynchronously, and its callbacks drive the rest of the flow. A successfully
        // compressed file goes straight to upload, and a compression error shows the same retry
        // toast as a failed upload.
        Luban.with(this)
                .load(new File(url))
                .ignoreBy(200)// 忽略不压缩图片的大小:如果图片大小小于200kb就不执行压缩方法
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onSuccess(File file) {
                        upLoadOssListImage(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // String.valueOf turns a null message into the text "null" instead of
                        // throwing.
                        Log.d("cropImage==>", String.valueOf(e.getMessage()));
                        Toaster.toast("上传失败,请重试");
                    }
                }).launch();
    }

    private void upLoadOssListImage(String url) {

        // Uploads the file at this path through the token-based client.
        if (null != mService) {
            mService.ossUploadSingle(url, new OssService.UploadListener() {
                @Override
                public void onSuccess(String urlPath) {
                    // The result is applied inside runOnUiThread because the view and the field
                    // are touched from the upload callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ImageUtil.display(urlPath,img_avatar,R.mipmap.icon_avatar);
                            // A failed upload leaves the previous URL in place, so confirm then
                            // sends the old avatar.
                            mAvatarUrl = urlPath;
                        }
                    });
                }

                @Override
                public void onFailure() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toaster.toast("上传失败,请重试");
                        }
                    });
                }
            });
        } else {
            Toaster.toast("上传失败,请重试");
            getStsToken();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA_CODE:
                // An interrupted request delivers empty results. Checking the length as well as
                // both entries means the camera starts only when storage and camera are both
                // granted.
                if (grantResults.length == 2
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        Toaster.toast("SD卡不可用");
                    } else {
                        try {
                            Intent intent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(intent, PHOTO_PICKED_WITH_CAMERA);
                        } catch (Throwable e) {
                            Toaster.toast("未找到相机应用");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void updateUserInfo() {
        // Builds the body as a JSON string with two keys. The nickname is trimmed here and trimmed
        // again on success, so "  Tom " is sent and stored as "Tom".
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("nickname",et_nickname.getText().toString().trim());
        jsonObject.put("headimg",mAvatarUrl);
        HttpManager.getInstance().provideApiService().updateUserInfo(jsonObject.toString())
                .compose(RxUtil.<Object>rxSchedulerHelper())
                .subscribe(new CommonResponse<Object>() {

                    @Override
                    public void onSucc(Object listBeans) {
                        ToastUtils.showShort("修改成功");
                        // Local user data changes only after the server accepts the update.
                        AppConstants.User.initHeadIcon(mAvatarUrl);
                        AppConstants.User.initNickName(et_nickname.getText().toString().trim());
                        finish();
                    }

                    @Override
                    public void onError(int errorcode, String msg) {
                        ToastUtils.showShort(msg);
                        // On error the server's message is shown and the activity closes, leaving
                        // AppConstants.User unchanged.
                        finish();
                    }
                });
    }

    /**
     * Errors are ignored and mService then stays null. All four credential fields must be
     * non-empty. The endpoint is the app's server (the tj.server setting).
     */
    private void getStsToken() {
        // Each call sends a new request, for example the retry from upLoadOssListImage, and the
        // token is fetched only at these two points.
        HttpManager.getInstance().provideApiService().getStsToken()
                .compose(RxUtil.<OSSBean>rxSchedulerHelper())
                .subscribe(new CommonResponse<OSSBean>() {
                    @Override
                    public void onSucc(OSSBean ossBean) {
                        if (ossBean != null && !TextUtils.isEmpty(ossBean.accessKeyId)
                                && !TextUtils.isEmpty(ossBean.accessKeySecret) && !TextUtils.isEmpty(ossBean.bucketName)
                                && !TextUtils.isEmpty(ossBean.securityToken)) {
                            mService = initOSS("http://" + HttpManager.serverAddress(), ossBean.accessKeyId,
                                    ossBean.accessKeySecret, ossBean.securityToken, ossBean.bucketName);
                        }
                    }

                    @Override
                    public void onError(int errorcode, String msg) {
                    }
                });
    }

}
