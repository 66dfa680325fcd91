// Stand-in for the Titanium runtime: the Android application that holds the app info, the
// stylesheet and the modules that the root activity boots.
package org.appcelerator.titanium;

import android.app.Application;
import java.util.ArrayList;
import java.util.List;

public abstract class TiApplication extends Application {
	protected ITiAppInfo appInfo;
	protected TiStylesheet stylesheet;
	protected final List<TiModule> modules = new ArrayList<TiModule>();
	private ITiAppInfo postedAppInfo;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	protected void postAppInfo() {
		postedAppInfo = appInfo;
	}

	protected void postOnCreate() {
	}

	protected abstract void bootModules(TiContext tiContext);

	public ITiAppInfo getAppInfo() {
		return postedAppInfo;
	}

	public TiProperties getSystemProperties() {
		return new TiProperties(getSharedPreferences("titanium", MODE_PRIVATE));
	}
}
