/*
 * A Runnable that downloads an image through Glide and hands the local File to a callback. run
 * blocks on the download future, so it belongs on a worker thread, and the callback fires on that
 * same thread. onLoadSuccess runs when a file was obtained, and onLoadFailed runs after any
 * exception or null file.
 */
package com.landario.laobanmeng.user.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

public class ImageFileLoader implements Runnable {
	
	private String url;
	private ImageLoadCallback callback;
	private Context context;
	
	public ImageFileLoader(Context context, String url, ImageLoadCallback callback) {
		this.url = url;
		this.callback = callback;
		this.context = context;
	}
	
	@Override
	public void run() {
		File file = null;
		try {
            // downloads the image at its original size and waits for the file
            file = Glide.with(context).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (file != null) {
				callback.onLoadSuccess(file);
			} else {
				callback.onLoadFailed();
			}
		}
	}
	
	public static interface ImageLoadCallback {
		
		void onLoadSuccess(File file);
		void onLoadFailed();
	}
}
