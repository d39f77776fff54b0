/*
 * Image-loader callback bound to one ImageView. It shows the bg_default drawable at start, on
 * failure and on cancel, and swaps in the bitmap on success. It always writes to the view given at
 * construction and ignores the view passed to each callback.
 */
package com.lanrilin.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lanrilin.R;

public class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	private ImageView imageView;
	
	public ImageLoadListener(ImageView imageView){
		this.imageView = imageView;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view){
		imageView.setImageResource(R.drawable.bg_default);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		imageView.setImageBitmap(loadedImage);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		imageView.setImageResource(R.drawable.bg_default);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		imageView.setImageResource(R.drawable.bg_default);
	}
}
