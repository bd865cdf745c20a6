/*
 * Provides file helpers built on external storage. They find the mounted storage root, build paths
 * under its jiemo folder, save a Bitmap to the media store, and sum directory sizes in megabytes,
 * including the image loader's disk cache.
 */
package com.lib.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class FileUtils {
	/**
	 * Returns null when external storage is not mounted.
	 */
	public static String getSDCard() {
		boolean sdExist = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		String result = null;
		if (sdExist) {
			result = android.os.Environment.getExternalStorageDirectory().getPath();
		}
		return result;
	}

	/**
	 * picName must contain a "/": "a/b/pic.jpg" gives the title "/pic.jpg", slash included.
	 * insertImage returns the new image URI as a string, or null if the insert fails.
	 */
	public static String saveBitmap(String picName, Bitmap bm,Context context) {
		String result = null;
		if(TextUtils.isEmpty(picName))
			return result;
		int lastIndex = picName.lastIndexOf("/");
		String suffix = picName.substring(lastIndex);
		ContentResolver contentResolver = context.getContentResolver();
		result = MediaStore.Images.Media.insertImage(contentResolver, bm, suffix, "");
		return result;
	}

	/**
	 * oldFileName must contain a dot. "photo.jpg" yields a random UUID name ending in ".jpg"
	 * inside jiemo/img, and that folder is created if missing.
	 */
	public static File getRadiomImageFile(String oldFileName) {
		int index = oldFileName.lastIndexOf(".");
		String extName = oldFileName.substring(index);
		String filename = UUID.randomUUID() + extName;

		File root = new File(getSDCard() + "/" + "jiemo" + "/" + "img");
		File image = new File(root, filename);
		if (!image.getParentFile().exists()) {
			image.getParentFile().mkdirs();
		}
		return image;
	}
	
	/**
	 * Returns the same jiemo/download/jiemo.apk path on every call and creates the folder if
	 * missing.
	 */
	public static String getHashFileName(String url){
		String filename = "jiemo.apk";
		File root = new File(getSDCard() + "/" + "jiemo" + "/" + "download");
		File image = new File(root, filename);
		if (!image.getParentFile().exists()) {
			image.getParentFile().mkdirs();
		}
		return image.getAbsolutePath();
	}
	public static double getImageCacheSize(){
		File file = ImageLoader.getInstance().getDiskCache().getDirectory();
		return getDirSize(file);
	}
	//递归求取目录大小（MB）
	public static double getDirSize(File file) {
		double size = 0D;
		if (file.exists()) {
			if (file.isDirectory()) {
				for (File f : file.listFiles())
					size += getDirSize(f);
			} else {
				size = file.length() / 1024.0 / 1024.0;
			}
		} else {
			System.out.println("文件或者文件夹不存在，请检查路径是否正确！");
		}

		return size;
	}

	public static boolean exist(String filename){
		File file = new File(filename);
		return file.exists();
	}
	/**
	 * An entry equal to "add" never fails the check, and an empty list gives true.
	 */
	public static boolean exist(List<String> filenames){
		boolean allExist =true;
		for(String fname:filenames){
			boolean exists = exist(fname);
			if(!exists&&!"add".equals(fname))allExist =false;
		}
		return allExist;
	}
}
