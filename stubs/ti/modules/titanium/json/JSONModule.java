// Stand-in for the Titanium runtime: Ti.JSON, booted by the application; the scripts call none of it.
package ti.modules.titanium.json;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class JSONModule extends TiModule {
	public JSONModule(TiContext tiContext) {
		super(tiContext);
	}
}
