/*
 * Sets up the Titanium application when Android launches it. onCreate installs the app metadata
 * and the stylesheet, and bootModules registers the built-in Titanium modules that the scripts can
 * use. The base class calls both. onCreate runs its steps in a fixed order, assigning each field
 * before the matching post call.
 */
package com.bralavio.colombinas;

import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiContext;

import ti.modules.titanium.analytics.AnalyticsModule;
import ti.modules.titanium.android.AndroidModule;
import ti.modules.titanium.api.APIModule;
import ti.modules.titanium.app.AppModule;
import ti.modules.titanium.filesystem.FilesystemModule;
import ti.modules.titanium.geolocation.GeolocationModule;
import ti.modules.titanium.json.JSONModule;
import ti.modules.titanium.locale.LocaleModule;
import ti.modules.titanium.media.MediaModule;
import ti.modules.titanium.platform.PlatformModule;
import ti.modules.titanium.ui.UIModule;
import ti.modules.titanium.xml.XMLModule;

public final class Colombinas2011Application extends TiApplication {

	@Override
	public void onCreate() {
		super.onCreate();

		// appInfo is assigned before postAppInfo is called, so that call sees this app's info;
		// constructing it also writes the deploy-type property.
		appInfo = new Colombinas2011AppInfo(this);
		postAppInfo();

		// The stylesheet is likewise set before postOnCreate finishes startup.
		stylesheet = new ApplicationStylesheet();
		postOnCreate();
	}

	@Override
	protected void bootModules(TiContext tiContext) {
		// Appends one module per Titanium namespace to the inherited list, each bound to the same
		// context, so every call grows the list by twelve.
		modules.add(new XMLModule(tiContext));
                modules.add(new GeolocationModule(tiContext));
                modules.add(new PlatformModule(tiContext));
                modules.add(new LocaleModule(tiContext));
                modules.add(new MediaModule(tiContext));
                modules.add(new AppModule(tiContext));
                modules.add(new AnalyticsModule(tiContext));
                modules.add(new JSONModule(tiContext));
                modules.add(new APIModule(tiContext));
                modules.add(new UIModule(tiContext));
                modules.add(new FilesystemModule(tiContext));
                modules.add(new AndroidModule(tiContext) );

	}
}
