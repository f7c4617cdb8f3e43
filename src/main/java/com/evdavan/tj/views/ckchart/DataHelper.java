package com.evdavan.tj.views.ckchart;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 计算 K 线图需要的均线（MA5、MA10、MA20，按收盘价）。
 * KLineEntity 只有价格字段，结果按蜡烛对象保存，蜡烛不再使用后随之回收。
 */
public class DataHelper {

    static final int[] MA_DAYS = {5, 10, 20};

    private static final Map<KLineEntity, float[]> MA_VALUES = new WeakHashMap<>();

    /**
     * 第 i 根的 MAn 是第 i-n+1 到第 i 根收盘价的平均；不足 n 根时为 0（不画）
     */
    public static void calculate(List<KLineEntity> datas) {
        float[] sums = new float[MA_DAYS.length];
        for (int i = 0; i < datas.size(); i++) {
            float[] ma = new float[MA_DAYS.length];
            for (int j = 0; j < MA_DAYS.length; j++) {
                sums[j] += datas.get(i).close;
                if (i >= MA_DAYS[j]) {
                    sums[j] -= datas.get(i - MA_DAYS[j]).close;
                }
                ma[j] = i >= MA_DAYS[j] - 1 ? sums[j] / MA_DAYS[j] : 0;
            }
            MA_VALUES.put(datas.get(i), ma);
        }
    }

    /**
     * {MA5, MA10, MA20}；未经 calculate 的蜡烛返回 null
     */
    static float[] getMA(KLineEntity entity) {
        return MA_VALUES.get(entity);
    }
}
