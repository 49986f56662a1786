/*
 * Loads thumbnail bitmaps into ImageViews through three cache tiers: an LruCache sized from the
 * device memory class, a map of soft references that receives bitmaps evicted from it, and image
 * files on disk that expire after four hours. setThumbnailView creates the LruCache on its first
 * call, builds a file path from the URL and the storage state, and calls showThumbnail, which asks
 * loadThumbnailImage for a bitmap. When every tier misses, loadThumbnailImage queues a download on
 * the ThreadPoolManager pool; the download fills both memory tiers, posts the bitmap to a Handler
 * that calls the ImageCallback, and writes the file. memoryCache must be created by
 * setThumbnailView before any other cache method runs, because they lock on it.
 */
package com.beldelin.platform.android.floatbutton.common;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.ImageView;

import com.beldelin.platform.android.BeldelinUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ImageUtil {
	/**
	 * 图片缓存技术的核心类，用于缓存所有下载好的图片，在程序内存达到设定值时会将最少最近使用的图片移除掉。
	 */
	private static LruCache<String, Bitmap> memoryCache;
	/**
	 * Second tier, keyed by image URL and filled by evictions from memoryCache and by disk or
	 * network loads; the garbage collector can clear a referent, so a present key may still yield
	 * null.
	 */
	private static Map<String, SoftReference> softCache;
	/**
	 * Lock taken only in entryRemoved while an evicted bitmap is moved into softCache.
	 */
	private static final Object obj = new Object();
	@SuppressWarnings("unused")
	private static int thumbnailSize = 15;
	/**
	 * Shown whenever loadThumbnailImage returns null; every setThumbnailView call overwrites it,
	 * so all views share the last value.
	 */
	private static Bitmap placeholderBitmap = null;

	static {
		// Each single call on the map is synchronized; 20 is only the initial capacity, so the map
		// has no size limit.
		softCache = Collections.synchronizedMap(new LinkedHashMap<String, SoftReference>(20));
	}

	/**
	 * 单位转换，返回当前字节对应的文件大小
	 * */
	public static String FormetFileSize(long fileS) {// 转换文件大小
		String fileSizeString;
		DecimalFormat df = new DecimalFormat("#.00");
		// Thresholds are 1024, 1024² and 1024³ bytes: 1536 takes the second branch, 1536/1024 =
		// 1.5, giving "1.50K"; under the "#.00" pattern 0 bytes gives ".00B".
		if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "K";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}

	/**
	 * 显示本地缓存好图片及图片下载失败显示默认图片
	 * */
	private static void showThumbnail(ImageView imgView, String imgurl,
			String imgCacheName, final ImageCallback cb, boolean islazyload) {
		// A null result means a download was queued, so the placeholder is shown now and the
		// downloaded bitmap later goes to cb rather than to this view.
		Bitmap bitmap = loadThumbnailImage(imgCacheName, imgurl, imgView, cb,
				islazyload);
		bitmap = (bitmap == null ? placeholderBitmap : bitmap);
		imgView.setImageBitmap(bitmap);
	}

	/**
	 * 将图片添加到LruCache中，已存在时不覆盖
	 * */
	private static void putMemoryCache(String path, Bitmap bitmap) {
		// A null or empty key is never cached.
		if (path == null || path.equals("")) {
			return;
		}

		if (bitmap != null) {
			// An existing entry is kept rather than replaced, and the lookup also marks it as
			// recently used.
			if (getMemoryCache(path) == null) {
				synchronized (memoryCache) {
					memoryCache.put(path, bitmap);
				}
			}
		}
	}

	/**
	 * 从LruCache中获取一张图片，如果不存在就返回null。
	 */
	private static Bitmap getMemoryCache(String path) {
		Bitmap bitmap = null;
		// A null or empty path skips the lookup and yields null.
		if (path == null || path.equals("")) {
		} else {
			synchronized (memoryCache) {
				bitmap = memoryCache.get(path);
			}
		}
		return bitmap;
	}

	/** 取SD卡路径 **/
	@SuppressLint("NewApi")
	public static String getExternalCacheDir(Context mContext) {
		// From Froyo on, the platform's external cache directory with an "img" subfolder is used;
		// otherwise the same layout is built under the external storage root.
		if (hasExternalCacheDir()) {
			return mContext.getExternalCacheDir().getPath() + File.separator
					+ "img";
		}

		// Before Froyo we need to construct the external cache dir ourselves
		final String cacheDir = "/Android/data/"
				+ mContext.getPackageName() + "/cache/img/";
		return Environment.getExternalStorageDirectory().getPath() + cacheDir;
	}

	/**
	 * 取SD卡中文件的总大小
	 * 
	 * @throws Exception
	 **/
	public static long getFileSize(File file) throws Exception {
		long size = 0;
		// Recurses into subdirectories and sums file lengths in bytes; the argument must be a
		// readable directory, since listFiles gives null otherwise.
		File flist[] = file.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getFileSize(flist[i]);
			} else {
				size = size + flist[i].length();
			}
		}
		return size;
	}

	/**
	 * 从本地取图片
	 * */
	public static Bitmap getImageFromLocal(String path) {
		// 从本地取图片
		File file = new File(path);
		try {
			// Null when the file is missing or cannot be decoded.
			if (file.exists()) {
				return BitmapFactory.decodeFile(path);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static Bitmap getDiskCache(String path) {
		Bitmap bitmap = null;
		File file = new File(path);
		try {
			if (file != null && file.exists() && file.isFile()) {
				// 文件存在期限4小时
				long diff = System.currentTimeMillis() - file.lastModified();
				// 14,400,000 ms is four hours; an older file is deleted and counts as a miss, so
				// the image will be downloaded again.
				if (diff > 14400000) {
					file.delete();
				} else {
					bitmap = getImageFromLocal(path);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 系统是否提供外部缓存目录（Froyo及以上）
	 */
	public static boolean hasExternalCacheDir() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}

	/**
	 * 后台下载启动一个异步线程后台下载图片
	 * */
	public static Bitmap loadThumbnailImage(final String localPath,
			final String imgurl, final ImageView imgView,
			final ImageCallback cb, boolean islazyload) {
		Bitmap bitmap = null;
		// 从缓存中取图片
		bitmap = getMemoryCache(imgurl);
		if (bitmap != null) {
			Log.d("kunlunfloatbutton", "lru_Img" + imgurl);
			return bitmap;
		} else {
			// The key can outlive its cleared referent; that case falls through to the disk
			// lookup.
			if (softCache.containsKey(imgurl)) {
				SoftReference<Bitmap> reference = softCache.get(imgurl);
				bitmap = reference.get();
				if (bitmap != null) {
					// 将软引用中获得的对象添加到缓存
					putMemoryCache(imgurl, bitmap);
					Log.d("kunlunfloatbutton", "softreference_Img" + imgurl);
					return bitmap;
				}
			}

			bitmap = getDiskCache(localPath);
			if (bitmap != null) {
				// 将本地获得的对象添加到缓存
				putMemoryCache(imgurl, bitmap);
				softCache.put(imgurl, new SoftReference<Bitmap>(bitmap));
				Log.d("kunlunfloatbutton", "local" + imgurl);
				return bitmap;
			}

			// Created on the calling thread, which therefore needs a Looper; handleMessage runs
			// there and skips cb when the download decoded to null.
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.obj != null) {
						Bitmap bitmap = (Bitmap) msg.obj;
						cb.loadImage(bitmap, localPath, imgView);
					}
				}
			};
			// Runs on the shared pool with 5-second connect and read timeouts; on an IOException
			// no message is sent, so cb is never called for that request.
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					Bitmap bitmap = null;
					try {
						URLConnection conn = new URL(imgurl).openConnection();
						conn.setConnectTimeout(5000);
						conn.setReadTimeout(5000);
						conn.connect();
						InputStream is = conn.getInputStream();
						BitmapFactory.Options opt = new BitmapFactory.Options();
						// Sample size 1 decodes the image at full size.
						opt.inSampleSize = 1;
						Rect rect = new Rect(0, 0, 0, 0);
						// 取得该文件的图片
						bitmap = BitmapFactory.decodeStream(is, rect, opt);
						is.close();
						// 将加载后的图片添加到内存中
						ImageUtil.putMemoryCache(imgurl, bitmap);
						softCache.put(imgurl, new SoftReference<Bitmap>(bitmap));
						Message msg = handler.obtainMessage();
						msg.obj = bitmap;
						handler.sendMessage(msg);
						if (null != bitmap) {
							// 将下载好的图片保存到本地
							ImageUtil.saveImage(localPath, bitmap);
						}
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			};

			ThreadPoolManager.getInstance().addTask(runnable);
		}
		// Null from the download path makes showThumbnail display the placeholder.
		return null;
	}

	/**
	 * Receives a downloaded bitmap on the Handler's thread together with the local cache path,
	 * which equals the tag setThumbnailView put on the requesting view.
	 */
	public interface ImageCallback {
		public void loadImage(Bitmap bitmap, String imgCacheName,
				ImageView imgView);
	}

	/**
	 * 保存方法
	 */
	public static void saveImage(String path, Bitmap bitmapImg) {

		if (bitmapImg == null || path == null || "".equals(path)) {
			return;
		}
		File file = new File(path);
		// An existing file is never overwritten; the bitmap is stored as PNG, and a failed write
		// deletes the partial file.
		if (!file.exists()) {
			try {
				// 判断目录是否存在，如果不存在则进行创建
				File parentDir = file.getParentFile();
				if (!parentDir.exists()) {
					parentDir.mkdirs();
				}
				file.createNewFile();

				FileOutputStream out = new FileOutputStream(file);
				bitmapImg.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (FileNotFoundException e) {
				file.delete();
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				file.delete();
			}
		}
	}

	/**
	 * 保存方法
	 */
	public static void saveImage(String path, byte[] bytes)
			throws IOException {
		File file = new File(path);
		// Same no-overwrite rule as the bitmap version, but I/O errors propagate to the caller and
		// the stream is closed in finally.
		if (!file.exists()) {
			File parentDir = file.getParentFile();
			if (!parentDir.exists()) {
				parentDir.mkdirs();
			}
			file.createNewFile();

			FileOutputStream out = new FileOutputStream(path);
			try {
				out.write(bytes);
				out.flush();
			} finally {
				out.close();
			}
		}
	}

	/** 判断SD卡是否可用 **/
	public static boolean sdCardIsAvailable() {
		String status = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts, so read-only storage reports false.
		if (!status.equals(Environment.MEDIA_MOUNTED)) {
			return false;
		}
		return true;
	}

	/**
	 * 图片提供者
	 * 
	 * @param imgurl
	 *            图片地址
	 * @param imgView
	 *            显示图片的容器
	 * @param context
	 *            上下文
	 * @param cb
	 *            回调接口
	 */
	public static void setThumbnailView(String imgurl, ImageView imgView,
			Context context, final ImageCallback cb, boolean islazyload,
			Bitmap placeholder) {
		placeholderBitmap = placeholder;

		// 首先保证LruCache的初始化
		if (memoryCache == null) {
			int memClass = ((ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
			// Budget in KB is one eighth of the memory class: a memory class of 64 MB gives 64 *
			// 1024 / 8 = 8192 KB.
			int max = memClass * 1024 / 8;
			memoryCache = new LruCache<String, Bitmap>(max){ 
				protected void entryRemoved (boolean evicted, String key,
						Bitmap oldValue, Bitmap newValue){
					// Only evictions move the bitmap into softCache; explicit removals and
					// replacements are dropped.
					if(evicted == true){
						synchronized (obj) {
							softCache.put(key, new SoftReference<Bitmap>(oldValue));
						}
					}
				}
				protected int sizeOf(String key, Bitmap bitmap){
					// Size in KB to match max: a 100x100 ARGB_8888 bitmap has 400 row bytes, and
					// 400 * 100 / 1024 = 39; bitmaps under 1 KB count as zero.
					return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
				}
			};
		}

		// 根据 URL md5一下作为图片文件名
		String md5 = BeldelinUtil.md5(imgurl);
		// The file name is BeldelinUtil.md5 of the URL, placed in the internal cache dir when
		// external storage is not mounted and in the external img folder otherwise.
		if (!sdCardIsAvailable()) {
			// 内部存储设备
			String path = context.getCacheDir().getAbsolutePath();
			String imgCacheName = path + "/" + md5;
			showThumbnail(imgView, imgurl, imgCacheName, cb, islazyload);
			imgView.setTag(imgCacheName);
		} else {
			// 外部存储设备
			String path = getExternalCacheDir(context);
			String imgCacheName = path + File.separator + md5;
			showThumbnail(imgView, imgurl, imgCacheName, cb, islazyload);
			imgView.setTag(imgCacheName);
		}
	}
}
