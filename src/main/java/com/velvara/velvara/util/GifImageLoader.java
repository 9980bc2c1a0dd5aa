/*
 * Shows images in ImageViews, loading GIF URLs itself as GifDrawables and passing every other URL
 * to the shared ImageLoader. A GIF is looked up first in an optional in-memory LRU cache, then in
 * the ImageLoader's disk cache, and otherwise downloaded with OkHttp, saved to that disk cache and
 * decoded on the main thread. imageLoadingMapping holds the latest download call for each view. A
 * new displayImage cancels the older call, and a finished download changes the view only if its
 * call is still the mapped one. The mapping has no locking, so displayImage is meant to run on the
 * main thread.
 */
package com.velvara.velvara.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara2.R;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.util.WeakHashMap;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifIOException;

public class GifImageLoader{
	/**
	 * Null when the memory cache is disabled. Sizes are counted in kilobytes, both for the limit
	 * and in sizeOf.
	 */
	LruCache<String, GifDrawable> memoryCache = null;
	final DiskCache diskCache;
	/**
	 * Weak keys let a view that has been garbage collected drop its entry. The value is the most
	 * recent download started for that view.
	 */
	WeakHashMap<ImageView, Call> imageLoadingMapping = new WeakHashMap<ImageView, Call>();
	final OkHttpClient okHttpClient;
	/**
	 * Created on first use by getMainHandler. That first use can happen on an OkHttp callback
	 * thread, which works because the handler is bound to the main looper.
	 */
	Handler mainHandler;
	
	public GifImageLoader(){
		this(true);
	}
	
	public GifImageLoader(boolean enableMemoryCache){
		// ImageLoader.initInstance must already have run, because getInstance returns null until
		// then.
		this.diskCache = ImageLoader.getInstance().getDiskCache();
		this.okHttpClient = VelvaraApplication.getInstance().getOkHttp2Client();
		if(enableMemoryCache){
			int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024);
			// An eighth of the heap limit, in KB. For example, a 256 MB limit is 262144 KB, which
			// gives a 32768 KB cache.
			int cacheSize = memClass / 8;
			this.memoryCache = new LruCache<String, GifDrawable>(cacheSize) {
				@Override
				protected int sizeOf(String key, GifDrawable gifDrawable){
					// Integer division truncates, so a drawable under 1 KB counts as 0 toward the
					// limit.
					return (int) (gifDrawable.getAllocationByteCount() / 1024);
				}
			};
		}
	}
	
	public void displayImage(String imageUri, ImageView imageView){
		this.displayImage(imageUri, imageView, null);
	}
	
	public void displayImage(String imageUri, ImageView imageView, ImageLoadingListener listener){
		// The entry is removed even when the new URI is empty. Passing null therefore only cancels
		// a pending GIF download and leaves the view as it is.
		final Call lastCall = imageLoadingMapping.remove(imageView);
		if(lastCall != null){
			// cancel the previous request for this view off the main thread
			AsyncTask<Void, Void, Void> cancelTask = new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					lastCall.cancel();
					return null;
				}
			};
			AsyncTaskInstrumentation.execute(cancelTask, new Void[0]);
		}
		if(!TextUtils.isEmpty(imageUri)){
			// Only an exact ".gif" or ".GIF" suffix matches. A URL with ".Gif" or a trailing query
			// string goes to the ImageLoader.
			if(imageUri.endsWith(".gif") || imageUri.endsWith(".GIF")){
				try{
					displayGif(imageUri, imageView, listener);
				}catch(IOException ioe){
					Log.i("GifImageLoader", "Failed to load image " + imageUri, ioe);
					if(listener != null)listener.onLoadingFailed(imageUri, imageView, new FailReason(FailReason.FailType.IO_ERROR, ioe));
				}
			}else{
				ImageLoader.getInstance().displayImage(imageUri, imageView, VelvaraApplication.getImageDisplayOptions(), listener);
			}
		}
	}
	
	protected Handler getMainHandler(){
		if(this.mainHandler == null){
			this.mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}
	
	/**
	 * onLoadingStarted always fires first. A memory or disk cache hit completes synchronously,
	 * while a download completes later through the OkHttp callback.
	 */
	protected void displayGif(final String imageUri, final ImageView imageView, final ImageLoadingListener listener) throws IOException{
		if(listener != null)listener.onLoadingStarted(imageUri, imageView);
		GifDrawable gifDrawable = null;
		if(this.memoryCache != null)gifDrawable = memoryCache.get(imageUri);
		if(gifDrawable != null){
			imageView.setImageDrawable(gifDrawable);
			if(listener != null)listener.onLoadingComplete(imageUri, imageView, null);
		}else{
			File cachedFile = this.diskCache.get(imageUri);
			if(cachedFile != null && cachedFile.exists()){
				try{
					setImageByFile(imageUri, imageView, cachedFile);
					if(listener != null)listener.onLoadingComplete(imageUri, imageView, null);
				}catch(GifIOException e){
					downloadAndDisplayGif(imageUri, imageView, listener);
				}
			}else{
				downloadAndDisplayGif(imageUri, imageView, listener);
			}
		}
	}
	
	private void setImageByFile(final String imageUri, final ImageView imageView, File cachedFile) throws IOException{
		GifDrawable gifDrawable = new GifDrawable(cachedFile);
		imageView.setImageDrawable(gifDrawable);
		// The drawable is cached only after it decodes successfully.
		if(this.memoryCache != null)this.memoryCache.put(imageUri, gifDrawable);
	}
	
	protected void downloadAndDisplayGif(final String imageUri, final ImageView imageView, final ImageLoadingListener listener){
		// With no OkHttp client nothing happens: no placeholder is set and the listener is never
		// told.
		if(okHttpClient != null){
			imageView.setImageResource(R.drawable.loading_image);
			final Request request = new Request.Builder().url(imageUri).build();
			final Call call = okHttpClient.newCall(request);
			// Callbacks run on OkHttp's thread, so every listener call and view change is posted
			// to the main handler.
			call.enqueue(new Callback(){
				@Override
				public void onFailure(Request request, final IOException e) {
					// The failure is reported without checking whether this call is still the one
					// mapped to the view.
					if(listener != null){
						getMainHandler().post(new Runnable() {
								@Override
								public void run() {
									listener.onLoadingFailed(imageUri, imageView, new FailReason(FailReason.FailType.IO_ERROR, e));
								}
						});
					}
				}
				@Override
				public void onResponse(Response response) throws IOException {
					if(response.isSuccessful()){
						try {
							// The response is streamed straight into the disk cache. The GIF is
							// then read back from the saved file, not from memory.
							boolean writeToFile = diskCache.save(imageUri, new BufferedInputStream(response.body().byteStream()), null);
							if(writeToFile){
								getMainHandler().post(new Runnable() {
									@Override
									public void run() {
										// The call is compared by identity. If the view was given
										// a new URI or cleared since this call started, the
										// downloaded file stays cached but the view is not
										// touched.
										if(imageLoadingMapping.get(imageView) != call)return;
										File cachedFile = diskCache.get(imageUri);
										// If the file is gone by now, neither completion nor
										// failure is reported.
										if(cachedFile != null && cachedFile.exists()){
											try{
												setImageByFile(imageUri, imageView, cachedFile);
												if(listener != null)listener.onLoadingComplete(imageUri, imageView, null);
											}catch(IOException e){
												Log.i("GifImageLoader", "error when displaying gif after downloaded to cache", e);
												if(listener != null)listener.onLoadingFailed(imageUri, imageView, new FailReason(FailReason.FailType.DECODING_ERROR, e));
											}
										}
									}
								});
							}else{
								Log.w("GifImageLoader", "Failed to save file to disk cache");
								// onFailure is reused so that a failed save reaches the listener
								// the same way a network error does.
								onFailure(request, new IOException("Failed to save file to disk cache"));
							}
						} catch (IOException e) {
							Log.i("GifImageLoader", "Failed to download", e);
							onFailure(request, e);
						}
					}else{
						String errorMsg;
						try{
							// The body is read only to log it.
							errorMsg = response.body().string();
							if(errorMsg == null){
								errorMsg = "<empty response string>";
							}
						}catch(IOException e){
							errorMsg = "<error getting response string>";
						}
						Log.i("GifImageLoader", "Response error, " + errorMsg);
						if(listener != null)
						getMainHandler().post(new Runnable() {
							@Override
							public void run() {
								// Every non-successful status is reported as NETWORK_DENIED with
								// no cause attached.
								listener.onLoadingFailed(imageUri, imageView, new FailReason(FailReason.FailType.NETWORK_DENIED, null));
							}
						});
					}
				}
			});
			// The call is stored after enqueue. When displayImage runs on the main thread, the
			// runnable that checks this mapping cannot run until the current task ends, so the put
			// always comes first.
			imageLoadingMapping.put(imageView, call);
		}
	}
}
