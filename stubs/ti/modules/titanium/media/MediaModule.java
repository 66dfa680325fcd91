// Stand-in for the Titanium runtime: Ti.Media, booted by the application; the scripts call none of it.
package ti.modules.titanium.media;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class MediaModule extends TiModule {
	public MediaModule(TiContext tiContext) {
		super(tiContext);
	}
}
