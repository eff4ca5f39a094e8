/*
 * FrameLayout for XML inflation, painted black at alpha 0x99 (60% opaque) so it dims the views
 * beneath it.
 */
package com.obrevel.sdk.customer_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PartTransparentLayout extends FrameLayout {
    public PartTransparentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x99000000);
    }
}
