// Stand-in for the Titanium runtime: Ti.Locale, booted by the application; the scripts call none of it.
package ti.modules.titanium.locale;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class LocaleModule extends TiModule {
	public LocaleModule(TiContext tiContext) {
		super(tiContext);
	}
}
