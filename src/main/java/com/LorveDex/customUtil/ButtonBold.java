/*
 * Button that sets the default bold typeface in both constructors, so buttons created in code and
 * those inflated from XML come out bold.
 */
package com.LorveDex.customUtil;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button drawn in the bold typeface.
 */
public class ButtonBold extends Button {

    public ButtonBold(Context context) {
        super(context);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    public ButtonBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
