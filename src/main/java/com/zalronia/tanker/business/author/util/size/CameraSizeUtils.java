/*
 * Picks a camera preview or picture size for a target area, comparing a camera size's width with
 * the target's height and its height with the target's width. Each finder sorts the supported
 * sizes widest first and takes the first size that passes a test, so among several matches the
 * widest wins. The preview finder relaxes its test in steps, while the picture finder has one
 * aspect test and then takes the widest size.
 */
package com.zalronia.tanker.business.author.util.size;

import android.hardware.Camera;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

//获取合适的camera预览和拍照大小
public class CameraSizeUtils {

	public static MyCameraSize findBestPreviewSize(Camera mCamera, int valuesWidth, int valuesHeight) {
		if (mCamera == null) {
			throw new NullPointerException("camera params is null");
		}

		// The target ratio is height over width so it can be compared with camera width over
		// height. For a 1080x1920 target it is 1.778: 1280x720 matches, while 1440x1080 (1.333)
		// fails both tolerances.
		float aspectRatio = (float) (1.0 * valuesHeight / valuesWidth);
		List<Camera.Size> rawSupportedSizes = getSortedSizes(mCamera, false);

		// 最好处理,相机的宽高正好与给定的宽高相吻合
		for (Camera.Size ppsfv : rawSupportedSizes) {
			if (ppsfv.width == valuesHeight && ppsfv.height == valuesWidth) {
				return new MyCameraSize(ppsfv.width, ppsfv.height, false);
			}
		}

		// 宽高比相差不超过0.1
		for (Camera.Size supportedPreviewSize : rawSupportedSizes) {
			if (isAspectRatioClose(supportedPreviewSize, aspectRatio, 0.1F)) {
				return new MyCameraSize(supportedPreviewSize.width, supportedPreviewSize.height, false);
			}
		}

		// 宽高比相差不超过0.15
		for (Camera.Size supportedPreviewSize : rawSupportedSizes) {
			if (isAspectRatioClose(supportedPreviewSize, aspectRatio, 0.15F)) {
				return new MyCameraSize(supportedPreviewSize.width, supportedPreviewSize.height, false);
			}
		}

		// 宽高比无法匹配时,取宽度不超过给定高度的最大尺寸
		for (Camera.Size supportedPreviewSize : rawSupportedSizes) {
			// As a last resort, takes the widest size no wider than the target height and sets
			// isNeedResetSFV to true. Returns null when every size is wider.
			if (supportedPreviewSize.width <= valuesHeight) {
				return new MyCameraSize(supportedPreviewSize.width, supportedPreviewSize.height, true);
			}
		}
		return null;
	}

	public static MyCameraSize findBestPictureSize(Camera mCamera, int valuesWidth, int valuesHeight) {
		if (mCamera == null) {
			throw new NullPointerException("camera params is null");
		}

		float aspectRatio = (float) (1.0 * valuesHeight / valuesWidth);
		List<Camera.Size> rawSupportedSizes = getSortedSizes(mCamera, true);

		for (Camera.Size supportedPreviewSize : rawSupportedSizes) {
			if (isAspectRatioClose(supportedPreviewSize, aspectRatio, 0.1F)) {
				return new MyCameraSize(supportedPreviewSize.width, supportedPreviewSize.height, false);
			}
		}

		// Falls back to the widest supported size; an empty list throws here.
		return new MyCameraSize(rawSupportedSizes.get(0).width, rawSupportedSizes.get(0).height, false);
	}

	private static List<Camera.Size> getSortedSizes(Camera mCamera, boolean isPictureSize) {
		List<Camera.Size> rawSupportedSizes = null;
		if (isPictureSize) {
			rawSupportedSizes = mCamera.getParameters().getSupportedPictureSizes();
			Collections.sort(rawSupportedSizes, new SizeComparator()); //按降序排列
		} else {
			rawSupportedSizes = mCamera.getParameters().getSupportedPreviewSizes();
			Collections.sort(rawSupportedSizes, new SizeComparator()); //按降序排列
		}
		return rawSupportedSizes;
	}

	private static boolean isAspectRatioClose(Camera.Size size, float aspectRatio, float maxDiff) {
		return Math.abs((float) size.width / size.height - aspectRatio) <= maxDiff;
	}

	public static class SizeComparator implements Comparator {
		@Override
		public int compare(final Object a, final Object b) {
			return compareSizes((Camera.Size) a, (Camera.Size) b);
		}

		/**
		 * Orders by width only, widest first. Equal widths compare as 0, and since
		 * Collections.sort is stable, such sizes keep the camera's order regardless of height.
		 */
		public int compareSizes(Camera.Size a, Camera.Size b) {
			if (a.width == b.width) {
				return 0;
			}
			return a.width > b.width ? -1 : 1; //降序排列
		}
	}
}
