// Stand-in for the Titanium runtime: Ti.Analytics, booted by the application; the scripts call none of it.
package ti.modules.titanium.analytics;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class AnalyticsModule extends TiModule {
	public AnalyticsModule(TiContext tiContext) {
		super(tiContext);
	}
}
