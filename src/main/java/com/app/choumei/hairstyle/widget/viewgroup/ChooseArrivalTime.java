/*
 * A RelativeLayout subclass for XML inflation; its constructor calls init, which is empty, so it
 * behaves as a plain RelativeLayout.
 */
package com.app.choumei.hairstyle.widget.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ChooseArrivalTime extends RelativeLayout {

    public ChooseArrivalTime(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }

}
