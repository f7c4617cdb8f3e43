/*
 * Picks the artwork for a pull-to-refresh animation. One method returns a fixed drawable id for
 * the refreshing state. The other maps a pull distance onto twenty numbered loading frames, using
 * nineteen equal steps of the screen height. Each call decodes the chosen frame anew with
 * BitmapFactory and hands the new Bitmap back to the caller, with nothing cached in this class.
 */
package com.app.commonlibrary.utils.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.DrawableRes;

import com.app.commonlibrary.R;

public class PullRefreshAnimHelper {

    /**
     * Returns the same drawable id on every call, whatever the pull state.
     */
    @DrawableRes
    public static int getPullRefreshingAnimDrawable() {
        return R.drawable.refresh_release_step1;
    }

    // Picks one of 20 loading frames according to the progress within the range.
    public static Bitmap getDefaultFrameBitmap(Context mContext, int screenHeight, int yy) {
        Bitmap bitmap = null;
        int unit;
        int tmp;
        // Integer division cuts off the remainder. With screenHeight 1000, unit is 52 and the
        // nineteen steps end at 988, so any yy from 989 to 1000 reaches the final frame.
        tmp = screenHeight / 19;
        unit = tmp;
        // A yy of zero or less also lands here and gives the first frame. Example: with
        // screenHeight 1900, unit is 100, so yy 250 fails the first two tests and gets
        // loading_00003.
        if (yy <= unit) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading_00001);
        } else if (yy > unit && yy <= (unit * 2)) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading_00002);
        } else if (yy > (unit * 2) && yy <= (unit * 3)) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading_00003);
        } else if (yy > (unit * 3) && yy <= (unit * 4)) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading_00004);
        } else if (yy > (unit * 4) && yy <= (unit * 5)) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading_00005);
        } else if (yy > (unit * 5) && yy <= (unit * 6)) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading_00006);
        } else if (yy > (unit * 6) && yy <= (unit * 7)) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading_00007);
        } else if (yy > (unit * 7) && yy <= (unit * 8)) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading_00008);
        } else if (yy > (unit * 8) && yy <= (unit * 9)) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading_00009);
        }
        else if (yy > (unit * 9) && yy <= (unit * 10)) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading_00010);
        }
        else if (yy > (unit * 10) && yy <= (unit * 11)) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading_00011);
        }

        else if (yy > (unit * 11) && yy <= (unit * 12)) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading_00012);
        }else if (yy > (unit * 12) && yy <= (unit * 13)) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading_00013);
        } else if (yy > (unit * 13) && yy <= (unit * 14)) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading_00014);
        } else if (yy > (unit * 14) && yy <= (unit * 15)) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading_00015);
        } else if (yy > (unit * 15) && yy <= (unit * 16)) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading_00016);
        } else if (yy > (unit * 16) && yy <= (unit * 17)) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading_00017);
        } else if (yy > (unit * 17) && yy <= (unit * 18)) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading_00018);
        } else if (yy > (unit * 18) && yy <= (unit * 19)) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading_00019);
        } else  {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading_00020);
        }


        return bitmap;
    }

}
