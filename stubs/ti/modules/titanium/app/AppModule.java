// Stand-in for the Titanium runtime: Ti.App, booted by the application; the scripts call none of it.
package ti.modules.titanium.app;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class AppModule extends TiModule {
	public AppModule(TiContext tiContext) {
		super(tiContext);
	}
}
