/*
 * Application object that sets up process-wide services: Umeng analytics config, the global
 * ImageLoader configuration and a Volley request queue. The constructor stores the instance in a
 * static field so getInstance and the lazily built queue can reach it from anywhere. On low memory
 * it empties only the image memory cache, leaving the disk cache intact.
 */
package com.cyvovo.tv_sf.base;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.MobclickAgent;
import com.cyvovo.tv_sf.utils.LogCat;

import java.io.File;

public class MyApplation extends Application {

	// 请求队列
	private static RequestQueue requestQueue = null;

	// 创建 MyApplication 实例
	protected static MyApplation application = null;
	
	private File cacheDir = null;

	// Constructor
	public MyApplation() {
		LogCat.e("实例化MyApplation");
		// Set in the constructor, before onCreate, so getInstance returns non-null as soon as the
		// Application object exists.
		application = this;
	}

	// 获取MyApplication 实例
	public static MyApplation getInstance() {
		return application;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		MobclickAgent.updateOnlineConfig(this);//在线集成
		MobclickAgent.openActivityDurationTrack(false);

		cacheDir = StorageUtils.getOwnCacheDirectory(this, "imageloader/Cache"); 
		// Three loader threads at priority 3 (NORM_PRIORITY 5 minus 2), a 4 MiB LRU memory cache,
		// a 10 MiB disk cache of at most 120 MD5-named files, and 5 s connect and 15 s read
		// timeouts; ImageLoader must be initialised here before any display call.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)  
		.threadPoolSize(3)
		.threadPriority(Thread.NORM_PRIORITY - 2) 
		.denyCacheImageMultipleSizesInMemory()  
		.memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
		.memoryCacheSize(4 * 1024 * 1024) 
		.discCacheSize(10 * 1024 * 1024)
		.discCacheFileNameGenerator(new Md5FileNameGenerator())  
		.tasksProcessingOrder(QueueProcessingType.FIFO) 
		.discCacheFileCount(120) 
		.discCache(new LruDiscCache(cacheDir, new Md5FileNameGenerator(), 10 * 1024 * 1024, 120))
		.imageDownloader(new BaseImageDownloader(this, 5000, 15000))
		.writeDebugLogs() 
		.build();
		ImageLoader.getInstance().init(config);  
		
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(application);
		}
	}

	/**
	 * 获取请求队列实例
	 */
	public static synchronized RequestQueue getRequestQueueInstance(){
		if (requestQueue == null) {
			// 创建请求队列
			requestQueue = Volley.newRequestQueue(application);
		}
		return requestQueue;
	}

	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		ImageLoader image = ImageLoader.getInstance();
		image.clearMemoryCache();
	}
}
