/*
 * Holds a chosen camera size and a flag that CameraSizeUtils sets true only when a preview size
 * was picked without any aspect-ratio match.
 */
package com.zalronia.tanker.business.author.util.size;

import java.io.Serializable;

public class MyCameraSize implements Serializable {
	public int width;
	public int height;

	public boolean isNeedResetSFV;

	public MyCameraSize() {
	}

	public MyCameraSize(int width, int height, boolean isNeedResetSFV) {
		this.width = width;
		this.height = height;
		this.isNeedResetSFV = isNeedResetSFV;
	}
}
