/*
 * Subclasses SurfaceView with its three standard constructors, each passing its arguments straight
 * to the superclass, so the view can be built from code or inflated from XML.
 */
package com.zalronia.tanker.business.author.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class PreviewSurfaceView extends SurfaceView {
    public PreviewSurfaceView(Context context) {
        super(context);
    }

    public PreviewSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
