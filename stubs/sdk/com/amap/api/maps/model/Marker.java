// Stand-in for AMap's Marker: a point on the map; its animation runs on the main looper.
package com.amap.api.maps.model;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.animation.Animation;

import java.util.List;

public final class Marker {

    private final List<Marker> overlays;
    private final MarkerOptions options;
    private Animation animation;

    /** overlays: the map's marker list, which remove() takes this marker out of. */
    public Marker(List<Marker> overlays, MarkerOptions options) {
        this.overlays = overlays;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    /** The options hold the marker's current state, so getOptions().getIcon() is the icon shown. */
    public MarkerOptions getOptions() {
        return options;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Start is heard on the next main-looper turn (as from the render thread), end after the duration. */
    public void startAnimation() {
        final Animation running = animation;
        if (running == null) {
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (running.getAnimationListener() != null) {
                    running.getAnimationListener().onAnimationStart();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (running.getAnimationListener() != null) {
                            running.getAnimationListener().onAnimationEnd();
                        }
                    }
                }, running.getDuration());
            }
        });
    }

    public void remove() {
        overlays.remove(this);
    }
}
