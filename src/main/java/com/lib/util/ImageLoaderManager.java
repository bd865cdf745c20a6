/*
 * Shows remote pictures through the Universal Image Loader singleton, with one call per use case.
 * initImageLoader configures the shared loader, and every display, load and cache-clearing method
 * goes through ImageLoader.getInstance(), so it must run before any of them. Each display method
 * picks one of the private option builders. These differ in placeholder drawable, bitmap format
 * and scaling, and most of the display methods pass the URL through StringUtils.getHeadUrl first.
 * displayImageOnServer also records the shown URL in the view's tag, so a repeated call for the
 * same view and address does nothing.
 */
package com.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.norrirex.R;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;


public class ImageLoaderManager {
	// 显示列表网络图片
	public static void displayImage(String imageUrl, ImageView imageView) {
		// The URL is used as given, with the loading drawable for the loading, empty and failed
		// states, and the view's tag is left untouched.
		ImageLoader.getInstance().displayImage(imageUrl, imageView, getConfig());
	}

	public static void displayImageRoomGroup(String imageUrl, ImageView imageView,int iconId) {
		// Same caching and RGB_565 decoding as the list image, but iconId serves as the loading,
		// empty-URL and failure placeholder.
		ImageLoader.getInstance().displayImage(imageUrl, imageView, getConfigRoomGroup(iconId));
	}

	public static void displayImageFill(String imageUrl, ImageView imageView,Context mCtx) {
		// Every callback is empty, so the listener adds no behaviour; the request then follows the
		// tag-checked path of displayImageOnServer.
		ImageLoadingListener loadingListener = new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUrl, View view,
					Bitmap loadedImage) {
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		};
		displayImageOnServer(imageUrl, imageView, loadingListener);
	}

	public static void displayImageAttentBlock(String imageUrl,
			ImageView imageView) {
		// These options set no placeholders, so the view keeps its current drawable while loading
		// and on failure.
		ImageLoader.getInstance().displayImage(imageUrl, imageView,
				getConfigAttentBlcok(), null);
	}

	// 显示网络图片，服务器图片处理
	public static void displayImageOnServer(String imageUrl, ImageView imageView) {
		displayImageOnServer(imageUrl, imageView, null);
	}

	public static void displayHead(String imageUrl, ImageView imageView) {
		// An empty URL returns without calling the loader, so the view is not reset to the default
		// head and keeps whatever it showed before.
		if (!TextUtils.isEmpty(imageUrl)) {
			ImageLoader.getInstance().displayImage(
					StringUtils.getHeadUrl(imageUrl), imageView,
					getConfigHead(), null);
		}
	}
	public static void displayHistortyHead(String imageUrl, ImageView imageView) {
		if (!TextUtils.isEmpty(imageUrl)) {
			ImageLoader.getInstance().displayImage(
					StringUtils.getHeadUrl(imageUrl), imageView,
					getConfigHistoryHead(), null);
		}
	}

	public static void displayHead(String imageUrl, ImageView imageView,
			ImageLoadingListener loadingListener) {
		// Unlike the two-argument form, this overload has no empty check and always hands the
		// converted URL and the caller's listener to the loader.
		ImageLoader.getInstance().displayImage(
				StringUtils.getHeadUrl(imageUrl), imageView, getConfigHead(),
				loadingListener);
	}

	public static void displayImageOnServer(String imageUrl,
			ImageView imageView, ImageLoadingListener loadingListener) {
		// The tag comparison below uses this converted address, so the tag stored afterwards holds
		// it rather than the caller's string.
		imageUrl = StringUtils.getHeadUrl(imageUrl);
		// 同一地址已显示在该控件上时不再重复加载
		if (TextUtils.isEmpty(imageUrl)
				|| !(imageUrl.equals(imageView.getTag()))) {
			// An empty URL is always passed on so the empty-URI placeholder appears. Example: two
			// calls with the same address for one view load only the first time, while a recycled
			// view tagged with another address reloads.
			ImageLoader.getInstance().displayImage(imageUrl, imageView,
					getConfig(), loadingListener);
			// Only this method sets the tag, so views filled through the other display methods
			// keep whatever tag they had.
			imageView.setTag(imageUrl);
		}
	}

	public static void loadImage(String imageURI, ImageSize targetImageSize,
			SimpleImageLoadingListener l) {
		// Fetches a bitmap without a target view, decoded for targetImageSize, and delivers it
		// only through the listener.
		ImageLoader.getInstance().loadImage(imageURI, targetImageSize, l);
	}

	/**
	 * 初始化图片加载参数
	 */
	public static void initImageLoader(Context cxt) {
		// The disk cache is capped at 100 * 1024 * 1024 = 104,857,600 bytes and 200 files, named
		// by URI hash code. The memory cache takes 20% of available app memory and keeps one
		// decoded size per URI. Three threads take tasks in arrival order.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				cxt)// 你可以通过自己的内存缓存实现
				.memoryCacheExtraOptions(480, 800)
				// max width, max height，即保存的每个缓存文件的最大长宽
				.threadPoolSize(3)
				// 线程池内加载的数量

				.threadPriority(3)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheSizePercentage(20)
				// You can also set memory cache to certain percentage (1-100%)
				// of application's available memory. So memory cache size will
				// be calculated according to device's memory.
				.diskCacheSize(100 * 1024 * 1024)
				.diskCacheFileCount(200).diskCacheFileNameGenerator(
						new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(cxt)).defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.build();// 开始构建
		ImageLoader.getInstance().init(config);
	}

	private static DisplayImageOptions getConfig() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_loading).showImageForEmptyUri(R.drawable.ic_loading)
				.showImageOnFail(R.drawable.ic_loading)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		return options;
	}

	private static DisplayImageOptions getConfigRoomGroup(int iconDefault) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(iconDefault).showImageForEmptyUri(iconDefault)
				.showImageOnFail(iconDefault)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		return options;
	}

	private static DisplayImageOptions getConfigHead() {
		// Heads decode as ARGB_8888 with no scale type, so they keep higher quality than the
		// RGB_565 list images.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_defaulthead)
				.showImageForEmptyUri(R.drawable.ic_defaulthead)
				.showImageOnFail(R.drawable.ic_defaulthead)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
		return options;
	}

	private static DisplayImageOptions getConfigAttentBlcok() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
		return options;
	}

	private static DisplayImageOptions getConfigHistoryHead() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_defaulthead_square)
				.showImageForEmptyUri(R.drawable.ic_defaulthead_square)
				.showImageOnFail(R.drawable.ic_defaulthead_square)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
		return options;
	}

	/**
	 * 移除内存和硬盘上的缓存数据
	 */
	public static void clearImageFromCache() {
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().clearDiscCache();
	}
}
