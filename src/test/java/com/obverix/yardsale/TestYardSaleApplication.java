package com.obverix.yardsale;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.parse.ParseReset;

/**
 * The app's application class, started afresh in each test (robolectric.properties names it).
 */
public class TestYardSaleApplication extends YardSaleApplication {

	@Override
	public void onCreate() {
		ParseReset.destroy();
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		super.onCreate();
	}
}
