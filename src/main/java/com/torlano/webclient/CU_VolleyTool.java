/*
 * Holds one process-wide Volley request queue and image loader, backed by an in-memory LRU of
 * bitmaps keyed by URL. displayImageView cancels a view's earlier pending load, starts the new one
 * and records it until it delivers a bitmap or fails. release cancels everything, stops the queue,
 * empties the cache and clears the singleton, so a later createInstance builds a fresh one.
 */
package com.torlano.webclient;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 用 Volley 加载网络图片：一个请求队列加 MyImageLoader，内存里用 LRU 缓存图片。
 * 由 AidApplication 调 createInstance 建好，其他地方用 getInstance 取。
 */
public class CU_VolleyTool {

	/**
	 * Null until createInstance runs, and null again after release.
	 */
	private static CU_VolleyTool mInstance;

	private RequestQueue mRequestQueue;
	private MyImageLoader mImageLoader;
	private LruCache<String, Bitmap> mCache;
	/** 每个 ImageView 正在进行的请求；同一个视图换了地址时取消旧请求，免得旧图盖住新图 */
	private Map<ImageView, ImageLoader.ImageContainer> mRequests = new WeakHashMap<ImageView, ImageLoader.ImageContainer>();

	private CU_VolleyTool(Context context) {
		// Uses the application context when there is one, so the long-lived queue is not bound to
		// the passed-in context. The given context is used only if getApplicationContext returns
		// null.
		mRequestQueue = Volley.newRequestQueue(context.getApplicationContext() == null ? context
				: context.getApplicationContext());
		// 用可用内存的八分之一做图片缓存
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		mCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Cache size is counted in bytes. A 100x100 ARGB_8888 bitmap has 400 row bytes
				// times 100 rows, which is 40,000 against the maxMemory/8 budget.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
		mImageLoader = new MyImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
			@Override
			public Bitmap getBitmap(String url) {
				return mCache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				mCache.put(url, bitmap);
			}
		});
	}

	/**
	 * Synchronized so two first calls cannot build two instances. Later calls ignore the context
	 * and return the existing one.
	 */
	public static synchronized CU_VolleyTool createInstance(Context context) {
		if (mInstance == null) {
			mInstance = new CU_VolleyTool(context);
		}
		return mInstance;
	}

	/**
	 * Not synchronized; returns null before createInstance or after release.
	 */
	public static CU_VolleyTool getInstance() {
		return mInstance;
	}

	/**
	 * 把 url 的图片显示到 view 上。maxWidth/maxHeight 常是布局参数（-1、-2）或 0，
	 * 小于等于 0 都当作不限制大小。url 为空时什么也不做。
	 */
	public void displayImageView(String url, final ImageView view, int maxWidth, int maxHeight) {
		if (view == null) {
			return;
		}
		// Removing and cancelling the previous request comes first, so even an empty url clears a
		// pending load for this view.
		ImageLoader.ImageContainer old = mRequests.remove(view);
		if (old != null) {
			old.cancelRequest();
		}
		if (url == null || url.trim().length() == 0) {
			return;
		}
		int width = maxWidth > 0 ? maxWidth : 0;
		int height = maxHeight > 0 ? maxHeight : 0;
		ImageLoader.ImageContainer container = mImageLoader.get(url, new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				// Volley calls this immediately from get with a null bitmap when nothing is
				// cached. Only a real bitmap is shown.
				Bitmap bitmap = response.getBitmap();
				if (bitmap != null) {
					view.setImageBitmap(bitmap);
					// The comparison is by identity, so a late reply does not remove a newer
					// request registered for the same view.
					if (mRequests.get(view) == response) {
						mRequests.remove(view);
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				mRequests.remove(view);
			}
		}, width, height);
		// A cache hit has already delivered its bitmap synchronously, so only pending requests are
		// recorded.
		if (container.getBitmap() == null) {
			mRequests.put(view, container);
		}
	}

	/**
	 * 退出程序时调用：取消所有请求，停止队列，清空缓存。
	 */
	public void release() {
		// Tracked requests are cancelled first, then everything still queued through an
		// always-true filter, and only then is the queue stopped.
		for (ImageLoader.ImageContainer container : mRequests.values()) {
			container.cancelRequest();
		}
		mRequests.clear();
		mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(com.android.volley.Request<?> request) {
				return true;
			}
		});
		mRequestQueue.stop();
		mCache.evictAll();
		// Clears the singleton under the same class lock createInstance uses, and only if it still
		// points at this instance.
		synchronized (CU_VolleyTool.class) {
			if (mInstance == this) {
				mInstance = null;
			}
		}
	}
}
