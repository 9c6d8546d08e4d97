package com.obverix.yardsale;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.parse.Parse;

/**
 * Starts Parse against the server named in the string resources, and the image loader that the
 * sale screens load their photos with.
 */
public class YardSaleApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs once per process before any screen, so every ParseUser and ParseQuery call finds
		// Parse set up.
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId(getString(R.string.parse_app_id))
				.clientKey(getString(R.string.parse_client_key))
				.server(getString(R.string.parse_server_url))
				.build());
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
