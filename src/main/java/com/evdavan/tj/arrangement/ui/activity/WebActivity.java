/*
 * Shows one WebFragment inside a ViewPager whose adapter reports one page and always returns that
 * same fragment. Key presses and back presses go to the fragment first. loadWeb starts the screen
 * with extras under the keys title and uri.
 */
package com.evdavan.tj.arrangement.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdavan.tj.R;
import com.evdavan.tj.arrangement.ui.fragment.WebFragment;
import com.evdavan.tj.base.BaseActivity;

public class WebActivity extends BaseActivity {
    ViewPager viewPager;
    WebFragment webFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        viewPager = findViewById(R.id.vp);
        webFragment=new WebFragment();
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int i) {
                // The index is ignored, so the pager always gets the single stored instance.
                return webFragment;
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the fragment exists, its result is returned as is, so the activity's own key
        // handling is never called.
        if(webFragment!=null){
            return webFragment.onKeyDown(keyCode, event);
       }
        return false;
    }

    @Override
    public void onBackPressed() {
        if(webFragment!=null){
            // The fragment decides whether back is consumed; to leave, it calls the callback,
            // which runs the activity's default back behaviour.
            webFragment.onBackPressed(new WebFragment.MyonBackPressed() {
                @Override
                public void onBackPressed() {
                    WebActivity.super.onBackPressed();
                }
            });
        }else{
            super.onBackPressed();
        }

    }
    public static void loadWeb(Context context, String uri, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("uri", uri);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The fragment's onDestroy is called directly here, and both references are then cleared.
        if(webFragment!=null){
            webFragment.onDestroy();
            webFragment=null;
        }
        if(viewPager!=null){
            viewPager=null;
        }
    }
}
