// Stand-in for MPAndroidChart (chart library, not served here): one (x, y) point, with an optional payload.
package com.github.mikephil.charting.data;

public class Entry {

    private final float x;
    private float y;
    private Object data;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
