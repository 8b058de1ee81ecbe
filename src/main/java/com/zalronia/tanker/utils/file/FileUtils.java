/*
 * Holds storage folder paths, writes byte arrays to JPEG-named files in the image folder, and
 * turns a path into a Uri. The folder constants are computed once when the class loads.
 * PICTURE_DIR is the app's external pictures folder, or the tanker folder on shared storage when
 * that folder is unavailable, and the other folders sit under it. saveBytes picks a name,
 * createImageFile makes sure the folder exists, and then the bytes are written.
 */
package com.zalronia.tanker.utils.file;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.zalronia.tanker.base.TankerApp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {
	public static final String EXTERNAL_STORAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String TANKER_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tanker";
	/**
	 * getExternalFilesDir returns null when external storage is unavailable, which is why
	 * TANKER_DIR is used as the fallback.
	 */
	public static final String PICTURE_DIR = (TankerApp.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES) == null)
			? TANKER_DIR :
			TankerApp.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
					.getAbsolutePath();
	public static final String IMAGE_DIR = PICTURE_DIR + "/image";
	public static final String VIDEO_DIR = PICTURE_DIR + "/video";
	public static final String LOG_DIR = PICTURE_DIR + "/logs";
	//	APK文件
	public static final String APK_DIR = PICTURE_DIR + "/apk";
	//	文件
	public static final String FILE_DIR = PICTURE_DIR + "/file";
	private static final Object LOCK = new Object();

	/**
	 * 获取uri
	 * @param context
	 * @param imagePath
	 * @return
	 */
	public static Uri toUri(Context context, String imagePath) {
		File imageFile = new File(imagePath);
		// From Android N on, file Uris cannot be handed to other apps, so FileProvider builds a
		// content Uri instead. Its authority is the package name plus ".provider" and has to match
		// a provider declared for the app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", imageFile);
		} else {
			return Uri.fromFile(imageFile);
		}
	}

	/**
	 * 将bytes保存进文件
	 * @param bytes
	 * @param fileName
	 * @return
	 */
	public static File saveBytes(byte[] bytes, String fileName) {
		File tempFile;
		//        对fileName判空
		if (fileName == null || "".equals(fileName)) {
			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			tempFile = createImageFile(timeStamp);
		} else {
			tempFile = createImageFile(fileName);
		}
		FileOutputStream os = null;
		// The file is returned only after a successful write. A folder that cannot be created, or
		// any write error, gives null, and the exception is swallowed. An existing file with the
		// same name is overwritten.
		if (tempFile != null) {
			try {
				os = new FileOutputStream(tempFile);
				os.write(bytes);
				os.close();
				return tempFile;
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return null;
	}

	private static File createImageFile(String name) {
		File folder = new File(IMAGE_DIR);
		// exists() is checked first because mkdirs() returns false when the folder is already
		// there.
		if (folder.exists() || folder.mkdirs()) {
			return new File((new StringBuilder(String.valueOf(folder.getPath()))).append(File.separator).append("IMG_")
					.append(name).append(".jpg").toString());
		} else {
			return null;
		}
	}

}
