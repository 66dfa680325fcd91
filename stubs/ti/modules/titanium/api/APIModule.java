// Stand-in for the Titanium runtime: Ti.API, booted by the application; the scripts call none of it.
package ti.modules.titanium.api;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class APIModule extends TiModule {
	public APIModule(TiContext tiContext) {
		super(tiContext);
	}
}
