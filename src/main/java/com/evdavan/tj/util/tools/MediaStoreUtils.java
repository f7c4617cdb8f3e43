package com.evdavan.tj.util.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns picked or captured images into local files that can be compressed and uploaded.
 */
public class MediaStoreUtils {

    /**
     * Path of a picked image. A file uri gives its path; a content uri is copied into the cache
     * directory, since its real path is not readable on newer systems. Null when it cannot be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = newImageFile(context);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Path of a camera result. The camera returns either a uri or, without an output target, a
     * small bitmap in the "data" extra, which is saved as a JPEG in the cache directory.
     */
    public static String getCapturePathFromCamera(Context context, Intent data) {
        if (data.getData() != null) {
            return getPathFromUri(context, data.getData());
        }
        Bundle extras = data.getExtras();
        Object bitmap = extras == null ? null : extras.get("data");
        if (!(bitmap instanceof Bitmap)) {
            return null;
        }
        File file = newImageFile(context);
        try (OutputStream out = new FileOutputStream(file)) {
            ((Bitmap) bitmap).compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static File newImageFile(Context context) {
        return new File(context.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
    }
}
