/*
 * Turns a day's minute klines into chart points and the matching "HH:mm" axis labels. parseData
 * rebuilds both lists from scratch: each point gets its percent change against the previous close.
 * The label list is then padded minute by minute up to the contract's close time from
 * HLContants.PRODUCT_CLOSE_TIME_LIST, and setMnTimes fills in running totals and averages.
 * addmDataList later merges the newest and previous minute beans from the HLContants maps into the
 * points and recomputes the totals, so parseData must run first. Public mutators and getters lock
 * on this instance, but the getters hand out the live lists.
 */
package com.evdavan.tj.ui.trade.minute_hour.util;

import android.text.TextUtils;

import com.evdavan.tj.constans.HLContants;
import com.evdavan.tj.entity.CloseTimeBean;
import com.evdavan.tj.entity.OtherKlineBean;
import com.evdavan.tj.ui.trade.minute_hour.entity.MinuteHourBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MinuteHourParse {

    /**
     * Chart points in arrival order; total and average are recomputed over the whole list after
     * every parse or merge.
     */
    private ArrayList<MinuteHourBean> mBeans = new ArrayList<>();
    /**
     * Data periods first, then generated minutes up to close, so this can be longer than mBeans.
     */
    private ArrayList<String> mDateList = new ArrayList<>();
    private int offsetXUnit = 0;
    private String contract;//品种
    /**
     * Seeded from the last parseable period, then advanced by setMnTime as its cursor, so after
     * parsing it holds the last generated minute.
     */
    private int lastBeanHour;//最后一条数据的小时
    private int lastBeanMin;//最后一条数据的分钟

    public synchronized void parseData(List<OtherKlineBean> data,
            String typeCode, String yestodayCloseStr, String contract) {
        mBeans.clear();
        mDateList.clear();
        lastBeanHour = 0;
        lastBeanMin = 0;
        this.contract = contract;
        // Empty input leaves both lists empty and skips axis padding and averaging.
        if (data == null || data.size() <= 0) {
            return;
        }
        OtherKlineBean lastBean = data.get(data.size() - 1);//达到分时最后一条数据
        // Periods are "HH:mm"; the last parseable bean's hour and minute seed the axis extension.
        for (int i = data.size() - 1; i >= 0; i--) {
            lastBean = data.get(i);
            // A period without a colon or with non-numbers throws; the cursor resets and the
            // previous bean is tried, and if none parse it starts at 00:00.
            try {
                lastBeanHour = Integer.parseInt(lastBean.period.split(":")[0]);
                lastBeanMin = Integer.parseInt(lastBean.period.split(":")[1]);
                break;
            } catch (RuntimeException e) {
                lastBeanHour = 0;
                lastBeanMin = 0;
            }
        }
        for (OtherKlineBean bean : data) {
            // Beans with an empty period are dropped from both lists, keeping them index-aligned
            // over the data portion.
            if (!TextUtils.isEmpty(bean.period)) {
                mDateList.add(bean.period);
                MinuteHourBean minutesBean = new MinuteHourBean();
                minutesBean.price = bean.last;
                minutesBean.time = bean.period;
                // Fraction, not percent: close "10", price 10.5 gives 0.05; a non-numeric close
                // string throws NumberFormatException.
                minutesBean.percent =
                        (minutesBean.getPrice() - Double.parseDouble(yestodayCloseStr))
                                / Double.parseDouble(yestodayCloseStr);
                mBeans.add(minutesBean);
            }
        }
        setMnTimes();
    }

    /**
     * 补全到收盘的时间轴，并计算累计价格和均价
     */
    private void setMnTimes() {
        setMnTime(contract);
        MinuteHourBean bean;
        // Running sum and mean: prices 10, 11, 12 give totals 10, 21, 33 and averages 10, 10.5,
        // 11.
        for (int i = 0; i < mBeans.size(); i++) {
            bean = mBeans.get(i);
            if (i == 0) {
                bean.total = bean.getPrice();
                bean.average = MinuteHourLineUtils.round(bean.total / (i + 1), 2);
            } else if (i == mBeans.size() - 1) {
                bean.total = bean.getPrice() + mBeans.get(i - 1).total;
                bean.average = MinuteHourLineUtils.round(bean.total / (i + 1), 2);
            } else {
                bean.total = bean.getPrice() + mBeans.get(i - 1).total;
                bean.average = MinuteHourLineUtils.round(bean.total / (i + 1), 2);
            }
        }
    }

    private void setMnTime(String mContarct) {
        String open = "";
        String endTime = "";

        if (HLContants.PRODUCT_CLOSE_TIME_LIST != null
                && HLContants.PRODUCT_CLOSE_TIME_LIST.size() > 0) {
            // The first entry for this contract with a non-empty close time wins.
            for (CloseTimeBean time : HLContants.PRODUCT_CLOSE_TIME_LIST) {
                if (TextUtils.equals(mContarct, time.contract)) {
                    if (!TextUtils.isEmpty(time.close)) {
                        open = time.open;
                        endTime = time.close;
                        break;
                    }
                }
            }
        }
        if (TextUtils.isEmpty(endTime) || mDateList.contains(endTime)) {
            return;//没有收盘时间或者已经有收盘时间
        }
        String temp;
        // One label per minute after the cursor, wrapping 59→0 and 23→0 so sessions past midnight
        // work: cursor 14:58 and close "15:00" add "14:59", "15:00". The 4000 cap exceeds a day's
        // 1440 minutes, so a well-formed close is always reached.
        for (int i = 0; i < 4000; i++) {
            lastBeanMin += 1;
            if (lastBeanMin >= 60) {
                lastBeanMin = 0;
                lastBeanHour += 1;
            }
            if (lastBeanHour >= 24) {
                lastBeanHour = 0;
            }
            temp = "";
            // Zero-padding makes labels comparable with close strings like "09:05".
            if (lastBeanHour < 10) {
                temp += "0" + lastBeanHour;
            } else {
                temp += lastBeanHour;
            }

            temp += ":";
            if (lastBeanMin < 10) {
                temp += "0" + lastBeanMin;
            } else {
                temp += lastBeanMin;
            }
            if (temp.equals(endTime)) {
                mDateList.add(temp);

                break;
            } else {
                mDateList.add(temp);
            }
        }
    }

    public synchronized ArrayList<String> getmDateList() {
        return mDateList;
    }

    public synchronized ArrayList<MinuteHourBean> getmDataList() {
        return mBeans;
    }

    /**
     * A one-minute gap after the last point adds only the newest bean; otherwise the previous bean
     * goes in first. Because add replaces same-time points, repeated ticks update in place.
     */
    public synchronized void addmDataList(String contract) throws Exception {
        if (mBeans.size() < 1) {
            return;
        }
        MinuteHourBean otherKlineBean = HLContants.PRODUCT_K_ONE_NEW2.get(contract);
        MinuteHourBean otherKlineBeanOld = HLContants.PRODUCT_K_ONE_OLD2.get(contract);

        if ((dateToStamp(otherKlineBean.getTime()) - dateToStamp(
                mBeans.get(mBeans.size() - 1).getTime())) / 60000 == 1) {
            add(otherKlineBean);
        } else if ((dateToStamp(otherKlineBean.getTime()) - dateToStamp(
                mBeans.get(mBeans.size() - 1).getTime())) / 60000 == 2) {
            add(otherKlineBeanOld);
            add(otherKlineBean);
        } else {
            add(otherKlineBeanOld);
            add(otherKlineBean);
        }

        setMnTimes();
    }

    private void add(MinuteHourBean bean) throws Exception {
        // Zero-price beans are ignored rather than plotted.
        if (bean.getPrice() == 0) {
            return;
        }
        for (int i = 0; i < mBeans.size(); i++) {
            if (mBeans.get(i).getTime() != null) {
                if (bean != null && bean.getTime() != null) {
                    if (mBeans.get(i).getTime().equals(bean.getTime())) {
                        mBeans.set(i, bean);
                        return;
                    }
                }
            }
        }
        mBeans.add(bean);
    }

    // 将"HH:mm"时间转换为时间戳
    public long dateToStamp(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date = null;
        try {
            date = simpleDateFormat.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public int getOffsetXUnit() {
        return offsetXUnit;
    }
}
