package com.lanrilin.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lanrilin.R;

public class ImageLoadListener implements com.a.a.b.f.a_2 {

	private ImageView imageView;
	
	public ImageLoadListener(ImageView imageView){
		this.imageView = imageView;
	}
	
	@Override
	public void a(String imageUri, View view){
		imageView.setImageResource(R.drawable.bg_default);
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		imageView.setImageBitmap(loadedImage);
	}

	@Override
	public void a(String imageUri, View view, com.a.a.b.a.b failReason) {
		imageView.setImageResource(R.drawable.bg_default);
	}

	@Override
	public void b(String imageUri, View view) {
		imageView.setImageResource(R.drawable.bg_default);
	}
}
