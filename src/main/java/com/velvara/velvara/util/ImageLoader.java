/*
 * A singleton subclass of Universal Image Loader's ImageLoader that resolves relative URIs against
 * a base URL and sends GIF URLs to a GifImageLoader. initInstance must run once before getInstance
 * returns anything, and GifImageLoader's constructor depends on it. When the target wraps an
 * ImageView, a GIF URI goes to the activity's GIF loader or to the shared one. Any other URI first
 * cancels a pending GIF download for the view, then uses the normal pipeline.
 */
package com.velvara.velvara.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.common.base.Strings;
import com.velvara.velvara.activity.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.net.URI;
import java.net.URISyntaxException;

public class ImageLoader extends com.nostra13.universalimageloader.core.ImageLoader{
	private static ImageLoader instance;
	/**
	 * Stays null when the base URL cannot be parsed, and then URIs are passed through unchanged.
	 */
	private URI baseURI;
	private GifImageLoader gifImageLoader;
	
	public static ImageLoader getInstance(){
		return instance;
	}
	
	protected ImageLoader(){
		super();
	}
	
	protected ImageLoader(String baseURL){
		super();
		try{
			this.baseURI = new URI(baseURL);
		}catch(URISyntaxException e){
			
		}
	}
	
	public static void initInstance(String baseURL, ImageLoaderConfiguration configuration){
		// A second call throws even though the check inside the lock would otherwise ignore it.
		if(instance != null){
			throw new IllegalStateException("instance already initialized");
		}
		synchronized (ImageLoader.class) {
			if(instance == null){
				instance= new ImageLoader(baseURL);
				instance.init(configuration);
			}
		}
	}
	
	/**
	 * Loads a letter's theme image into the target, through Fresco as the newer screens do.
	 */
	public void loadImage(String uri, ThemedTextViewTarget target){
		com.facebook.imagepipeline.core.CustomImageLoader.loadBitmap(uri, target);
	}

	public GifImageLoader getGifImageLoader(){
		if(gifImageLoader == null){
			// The shared loader is built without a memory cache.
			gifImageLoader = new GifImageLoader(false);
		}
		return gifImageLoader;
	}

	/**
	 * Each BaseActivity's own GIF loader is used first, else the shared one.
	 */
	private GifImageLoader gifImageLoaderFor(View view){
		Context context = view.getContext();
		return context instanceof BaseActivity ? ((BaseActivity)context).getGifImageLoader() : getGifImageLoader();
	}
	
	@Override
	public void displayImage(String uri,
		      ImageAware imageAware,
		      DisplayImageOptions options,
		      ImageLoadingListener listener,
		      ImageLoadingProgressListener progressListener){
		try{
			if(baseURI != null && !Strings.isNullOrEmpty(uri)){
				URI _uri = new URI(uri);
				if(!_uri.isAbsolute()){
					// For example, a relative "img/a.gif" against a base whose path is "/static/"
					// becomes a URI with the path "/static/img/a.gif". A URI that cannot be parsed
					// is passed on unchanged because the exception is swallowed.
					uri = baseURI.resolve(_uri).toString();
				}
			}
		}catch(URISyntaxException e){	
		}
		// The GIF test runs after resolution, so relative GIF paths are matched too.
		if(!TextUtils.isEmpty(uri) && (uri.endsWith(".gif") || uri.endsWith(".GIF"))){
			View view = imageAware.getWrappedView();
			// Display options and the progress listener are not used for GIFs.
			if(view instanceof ImageView){
				gifImageLoaderFor(view).displayImage(uri, (ImageView)view, listener);
			}else{
				// A target without an ImageView, including one whose wrapped view is null, loads
				// the GIF through the normal pipeline.
				super.displayImage(uri, imageAware, options, listener, progressListener);
			}
		}else{
			View view = imageAware.getWrappedView();
			// A GIF still loading into this view is dropped, so it cannot overwrite this image.
			if(view instanceof ImageView){
				// A null URI only cancels, because GifImageLoader.displayImage skips empty URIs
				// after removing the view's pending call.
				gifImageLoaderFor(view).displayImage(null, (ImageView)view);
			}
			super.displayImage(uri, imageAware, options, listener, progressListener);
		}
	}
}
