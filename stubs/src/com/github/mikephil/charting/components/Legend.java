// Stand-in for MPAndroidChart (chart library, not served here): the legend (kept, not drawn).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
