/*
 * Wraps Glide to load images into ImageViews with options suited to each use. Each method sets
 * high priority and disk caching of all variants, chooses a scaling mode and placeholder, and
 * starts the load into the view. Only loadImage also accepts a drawable resource id written as a
 * digit string.
 */
package com.zalronia.tanker.utils.image;

import android.widget.ImageView;

import com.zalronia.tanker.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片读取类
 *
 */
public class ImageLoader {

	private static final String TAG = ImageLoader.class.getSimpleName();

	/**
	 * 加载作为UI显示的图片
	 * @param imageView 对应的图片控件
	 * @param result    加载路径   可能为Resource  也可能为url
	 */
	public static void loadImage(ImageView imageView, String result) {
		RequestOptions requestOptions = new RequestOptions().fitCenter().placeholder(R.drawable.icon_loading).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL);
		try {
			// A string that parses as an int is loaded as a resource id. A non-numeric or null
			// string makes Integer.valueOf throw NumberFormatException, and the catch then retries
			// it as a path or URL. Any other exception from this first attempt is also retried the
			// same way.
			Glide.with(imageView.getContext()).load(Integer.valueOf(result)).apply(requestOptions).into(imageView);
		} catch (Exception e) {
			Glide.with(imageView.getContext()).load(result).apply(requestOptions).into(imageView);
		}
	}

	public static void loadImageNoPlaceholder(ImageView imageView, String result) {
		// centerInside only scales an image down to fit and never enlarges it. Exceptions from
		// starting the request are printed rather than thrown.
		RequestOptions requestOptions = new RequestOptions().centerInside().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL);
		try {
			Glide.with(imageView.getContext()).load(result).apply(requestOptions).into(imageView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载车辆图片
	 * @param imageView 对应的图片控件
	 * @param url       加载路径
	 */
	public static void loadCarImage(ImageView imageView, String url) {
		RequestOptions requestOptions = new RequestOptions().centerInside().placeholder(R.drawable.ic_default_car).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL);
		try {
			Glide.with(imageView.getContext()).load(url).apply(requestOptions).into(imageView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void loadNoParkImage(ImageView imageView, String url) {
		// Unlike the other loaders, this sets no scaling transformation, so Glide applies its
		// default for the view's scale type.
		RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.no_park_img).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL);
		try {
			Glide.with(imageView.getContext()).load(url).apply(requestOptions).into(imageView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载直接在资源文件中的Drawable
	 * @param imageView 对应的图片控件
	 * @param resource  加载路径
	 */
	public static void loadResourceImage(ImageView imageView, Integer resource) {
		RequestOptions requestOptions = new RequestOptions().centerCrop().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL);
		// This call has no try/catch, so an exception while starting the request reaches the
		// caller.
		Glide.with(imageView.getContext()).load(resource).apply(requestOptions).into(imageView);
	}

}
