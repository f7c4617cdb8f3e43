/*
 * Builds a title bar holding a back button and a row of text tabs whose labels come from a
 * comma-separated XML attribute. The constructor inflates the layout, binds views, creates one
 * TextView per label and highlights the first one. A tap on a tab restyles every tab so only the
 * tapped one looks selected, then reports its position to the registered listener. The back button
 * finishes the hosting Activity.
 */
package com.evdavan.tj.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdavan.tj.R;
import com.evdavan.tj.util.DisplayUtil;

public class TitleBarMenuLayout extends LinearLayout implements View.OnClickListener {


    public interface OnMenuClickListener{
        void onMenuClick(int index);
    }

    @BindView(R.id.menu_layout)
    LinearLayout menuLayout;
    /**
     * Optional; when null, taps still update the selection but are not reported.
     */
    OnMenuClickListener onMenuClickListener;


    public TitleBarMenuLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar_menu, this);
        // Binding must follow inflation, since menuLayout is looked up among the inflated
        // children.
        ButterKnife.bind(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBarMenuLayout);
        String menus = typedArray.getString(R.styleable.TitleBarMenuLayout_menus);
        typedArray.recycle();
        // An empty or missing attribute still yields one tab with empty text, because splitting an
        // empty string on commas returns a single empty element.
        if(TextUtils.isEmpty(menus)) menus = "";
        for (String menuName : menus.split(",")){
            TextView menu = buildeTextView(menuName);
            menuLayout.addView(menu);
        }
        setSelected(0);
    }

    @OnClick(R.id.btn_back)
    void onBackClick(){
        // Only an Activity context can be finished; otherwise the click does nothing.
        if(getContext() instanceof Activity){
            ((Activity)getContext()).finish();
        }
    }

    private TextView buildeTextView(String menuName){
        TextView menu = new TextView(getContext());
        int paddingLeft = DisplayUtil.dip2Px(getContext(), 10);
        int paddingTop = DisplayUtil.dip2Px(getContext(), 5);
        int paddingRight = DisplayUtil.dip2Px(getContext(), 10);
        int paddingBottom = DisplayUtil.dip2Px(getContext(), 5);
        menu.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        menu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        menu.setText(menuName);
        // The layout itself handles every tab's clicks, so one place maps the tapped view to its
        // index.
        menu.setOnClickListener(this);
        return menu;
    }

    /**
     * Non-TextView children are skipped, but indexes still count them since they are child
     * positions.
     */
    private void setSelected(int index){
        for(int i=0; i<menuLayout.getChildCount(); i++){
            View child = menuLayout.getChildAt(i);
            if(child instanceof TextView){
                setSelected((TextView)child, index == i);
            }
        }
    }

    private void setSelected(TextView tv, boolean isSelected){
        int count = menuLayout.getChildCount();
        int index = menuLayout.indexOfChild(tv);

        int color = Color.parseColor(isSelected ? "#3F4058" : "#666873");
        int style = isSelected ? Typeface.BOLD : Typeface.NORMAL;
        int bg = 0;
        // The selected tab's background depends on its position so the highlight's rounded ends
        // match the bar's ends: with three tabs, index 0 gets the left-rounded shape, index 2 the
        // right-rounded one and index 1 a flat color, while a lone tab gets both ends rounded.
        if(isSelected){
            boolean left = index == 0;
            boolean right = index == count - 1;
            if(left && right) bg = R.drawable.shape_radius_fill_e8c38e_2dp;
            else if(left) bg = R.drawable.shape_radius_fill_e8c38e_2dp_left;
            else if(right) bg = R.drawable.shape_radius_fill_e8c38e_2dp_right;
            else bg = R.color.color_E8C38E;
        }else{
            bg = R.color.transparent;
        }
        tv.setTextColor(color);
        tv.setBackgroundResource(bg);
        tv.setTypeface(Typeface.defaultFromStyle(style));
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    @Override
    public void onClick(View v) {
        // Child position in menuLayout, used both to restyle the tabs and as the value passed to
        // the listener.
        int index = menuLayout.indexOfChild(v);
        setSelected(index);
        if(this.onMenuClickListener != null){
            this.onMenuClickListener.onMenuClick(index);
        }
    }
}
