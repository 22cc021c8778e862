/*
 * Extends AppCompatEditText with only the constructor that layout inflation calls with XML
 * attributes, and adds no behaviour.
 */
package com.melleria.shoppingguide.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The search screen's text field.
 */
public class CleanableEditText extends AppCompatEditText {

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
