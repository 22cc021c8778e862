/*
 * Abstract frame-layout base for tab item views; subclasses must supply Checkable's checked-state
 * methods.
 */
package com.melleria.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class TabItemView extends FrameLayout implements Checkable {
    public TabItemView(Context context) {
        super(context);
    }
}
