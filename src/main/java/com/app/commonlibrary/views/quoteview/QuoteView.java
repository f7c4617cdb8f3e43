/*
 * Compound quote tile, inflated from item_thingsprice, that shows a name, a price, a change amount
 * and a change percentage. Both setters parse num and compare it with openMoney. They color all
 * three numeric views red when trend is true and green otherwise. setDate shows the price as a
 * whole number; setDateUS shows price and change with two decimals.
 */
package com.app.commonlibrary.views.quoteview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 *  行情块：显示名称、价格、涨跌差值和涨跌百分比，
 *  上涨显示红色，下跌显示绿色
 * */


public class QuoteView extends LinearLayout{
    private TextView tv_price,tv_things,tv_price_spread,tv_price_percent;
    private View ll_back;
    public QuoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public QuoteView(Context context) {
        super(context);
        initView(context);
    }


    /**
     * Both constructors route here. Inflating with this view as root attaches the layout's views
     * directly to the tile before the ids are looked up.
     */
    private void initView(Context context){
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.item_thingsprice, this);


        tv_price = (TextView)findViewById(R.id.tv_price);
        tv_things = (TextView)findViewById(R.id.tv_things);
        tv_price_percent = (TextView)findViewById(R.id.tv_price_percent);
        tv_price_spread = (TextView)findViewById(R.id.tv_price_spread);

        ll_back = findViewById(R.id.ll_back);
    }


    /**
     * Note: 重置界面上显示的名称，价格，差值，百分比
     */
    public void setDate(String name, String num, boolean trend,double openMoney) {
        // The "#0" pattern drops the fraction using half-even rounding: num "110.4" shows "110",
        // and "110.5" also shows "110". Double.valueOf throws if num is not numeric.
        DecimalFormat mFormat = new DecimalFormat("#0");
        tv_price.setText(mFormat.format(Double.valueOf(num))+"");
        tv_things.setText(name);
        // These formatters use the default locale, so grouping and decimal separators follow the
        // device's locale.
        NumberFormat numberFormat = NumberFormat.getInstance();
        NumberFormat decimalFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        decimalFormat.setMinimumFractionDigits(3);
        decimalFormat.setMinimumFractionDigits(3);
        // The sign comes from trend, not from the numbers, so callers must pass a trend that
        // matches num against openMoney. Example: num "110", openMoney 100, trend true gives price
        // "110", spread "+10.0" (raw double text) and percent "+10.00%".
        if (trend){
            //红--涨

            tv_price.setTextColor(getResources().getColor(R.color.red));
            tv_price_percent.setTextColor(getResources().getColor(R.color.red));
            tv_price_spread.setTextColor(getResources().getColor(R.color.red));
            tv_price_spread.setText("+"+String.valueOf(Double.valueOf(num) - openMoney));
            // An openMoney of 0 divides by zero and yields a non-finite percent.
            String percent = numberFormat.format(((Double.valueOf(num) - openMoney) / openMoney) * 100);
            tv_price_percent.setText("+"+percent+"%");
        }else {
            tv_price.setTextColor(getResources().getColor(R.color.green));
            tv_price_percent.setTextColor(getResources().getColor(R.color.green));
            tv_price_spread.setTextColor(getResources().getColor(R.color.green));
            // The falling case negates both terms. Example: num "95", openMoney 100 gives spread
            // "-5.0" and percent "-5.00%".
            tv_price_spread.setText("-"+String.valueOf(openMoney  - Double.valueOf(num)));
            String percent = numberFormat.format(((-Double.valueOf(num) + openMoney) / openMoney) * 100);
            tv_price_percent.setText("-"+percent+"%");
        }
    }

    /**
     * Note: 价格与差值保留两位小数
     */
    public void setDateUS(String name, String num, boolean trend,double openMoney) {

        tv_things.setText(name);
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        // Price, spread and percent all use the two-digit formatter here. For example, num "95.5"
        // shows "95.50".
        tv_price.setText(numberFormat.format(Double.valueOf(num)));


        if (trend){
            //红--涨
            tv_price.setTextColor(getResources().getColor(R.color.red));
            tv_price_percent.setTextColor(getResources().getColor(R.color.red));
            tv_price_spread.setTextColor(getResources().getColor(R.color.red));
            // Example: num "102.5", openMoney 100, trend true gives "+2.50" and "+2.50%".
            tv_price_spread.setText("+"+numberFormat.format((Double.valueOf(num) - openMoney)));
            String percent = numberFormat.format(((Double.valueOf(num) - openMoney) / openMoney) * 100);
            tv_price_percent.setText("+"+percent+"%");
        }else {
            tv_price.setTextColor(getResources().getColor(R.color.green));
            tv_price_percent.setTextColor(getResources().getColor(R.color.green));
            tv_price_spread.setTextColor(getResources().getColor(R.color.green));
            tv_price_spread.setText("-"+numberFormat.format(openMoney  - Double.valueOf(num)));
            String percent = numberFormat.format(((-Double.valueOf(num) + openMoney) / openMoney) * 100);

            tv_price_percent.setText("-"+percent+"%");
        }

    }
}
