/*
 * Abstract screen piece tied to an offline-map activity, which e() asks to show the screen.
 */
package com.amap.api.a;

import android.view.View;
import android.widget.RelativeLayout;

import com.amap.api.maps.offlinemap.OfflineMapActivity;

public abstract class b {
	public abstract void a();
	public abstract void a(View parent);
	public abstract void c();
	public abstract RelativeLayout b();


	public boolean d() {
		return true;
	}

	protected OfflineMapActivity a = null;

	public final void a(OfflineMapActivity activity) {
		this.a = activity;
	}

	/** 显示界面 **/
	public final void e() {
		// Throws NullPointerException unless an activity was set first, as the field starts null.
		a.showScr();
	}
}
