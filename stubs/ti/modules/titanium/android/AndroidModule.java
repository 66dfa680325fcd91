// Stand-in for the Titanium runtime: Ti.Android, booted by the application; the scripts call none of it.
package ti.modules.titanium.android;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class AndroidModule extends TiModule {
	public AndroidModule(TiContext tiContext) {
		super(tiContext);
	}
}
