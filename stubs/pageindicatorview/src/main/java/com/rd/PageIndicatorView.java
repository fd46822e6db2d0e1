/*
 * Stand-in for the PageIndicatorView library, which no registry here serves. It is not the real
 * library: the app only looks the view up, so this is a plain View that layouts can inflate.
 */
package com.rd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
