/*
 * Full-screen viewer that uses Picasso to load the image at the "url" intent extra on a portrait,
 * untitled screen. When loading ends either way, the progress bar hides and the image view shows;
 * on failure Picasso puts the app icon in place of the image.
 */
package com.obverix.yardsale;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ShowImage extends Activity{
	private String imageUrl;
	private ImageView touchableImageView;
	private ProgressBar progressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since a window feature cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.show_image);
		touchableImageView = (ImageView) findViewById(R.id.showimage_iv);
		progressBar = (ProgressBar) findViewById(R.id.loading);
		imageUrl = getIntent().getStringExtra("url");
		Picasso.with(ShowImage.this).load(imageUrl).error(R.drawable.icon).into(touchableImageView, new Callback() { 
			@Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
                touchableImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
            	progressBar.setVisibility(View.GONE);
                touchableImageView.setVisibility(View.VISIBLE);
                
            }
		});
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
