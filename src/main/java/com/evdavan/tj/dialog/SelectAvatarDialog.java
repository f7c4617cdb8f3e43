/*
 * Shows a bottom-anchored sheet offering camera, album and cancel, and hands the chosen image back
 * to the screen that opened it. Tapping camera or album starts the system capture or picker for a
 * result, while close and cancel just finish. The returned Intent is passed on unchanged with
 * RESULT_OK. A result other than RESULT_OK leaves the sheet open for another choice.
 */
package com.evdavan.tj.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.views.toast.Toaster;
import com.evdavan.tj.R;

public class SelectAvatarDialog extends FragmentActivity {
    /**
     * Same request-code values as ModifyUserInfoDialog, used here only to start the camera and
     * picker.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA_CODE = 341;//权限申请自定义码
    public static final int PHOTO_PICKED_WITH_ALBUM = 10000;
    public static final int PHOTO_PICKED_WITH_CAMERA = 10001;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_avatar);
        // Binding wires the @OnClick handler to the four views of the inflated layout.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // View-factory hook that reapplies the bottom, full-width, content-height window layout
        // during inflation so the activity shows as a bottom sheet.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        return super.onCreateView(name, context, attrs);
    }

    private void initView() {
    }

    private void initData() {
    }
    @OnClick({R.id.img_close,R.id.tv_camera,R.id.tv_photo,R.id.tv_cancel})
    public void onViewClicked(View v) {

        switch (v.getId()) {
            // Close and cancel share one branch and finish without setting a result.
            case R.id.img_close:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_camera:
                takeCamera(SelectAvatarDialog.this);
                break;
            case R.id.tv_photo:
                loadPicture();
                break;
            default:
                break;
        }
    }

    /**
     * The picked or taken image goes back, as this sheet's result, to the screen that opened it,
     * and the sheet closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Intent is forwarded without being read, so the caller cannot tell camera from album
        // by request code. It sees only the code it used to open this sheet.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * 从相册加载图片
     */
    private void loadPicture() {
        // Below API 23 the picker opens directly. Permission code 1 is not handled here, so
        // after granting, the user taps again.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Only storage access is required before the album opens.
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                innerIntent.setType("image/*");
                startActivityForResult(innerIntent, PHOTO_PICKED_WITH_ALBUM);
            }
        } else {
            Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            innerIntent.setType("image/*");
            startActivityForResult(innerIntent, PHOTO_PICKED_WITH_ALBUM);
        }
    }

    /**
     * 拍照
     */
    private static void takeCamera(Activity activity) {
        // When either permission is missing it asks for both and returns. The camera opens only on
        // a later tap, once both are granted and storage is mounted.
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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
                // Starting from the passed activity sends the photo to that activity's
                // onActivityResult, which here forwards it to the caller.
                activity.startActivityForResult(intent, PHOTO_PICKED_WITH_CAMERA);
            } catch (Throwable e) {
                Toaster.toast("未找到相机应用");
            }
        }
    }

}
