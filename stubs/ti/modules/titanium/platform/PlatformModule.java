// Stand-in for the Titanium runtime: Ti.Platform, from Android's display metrics and intents.
package ti.modules.titanium.platform;

import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiFunction;
import org.appcelerator.titanium.TiModule;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class PlatformModule extends TiModule {
	public PlatformModule(TiContext tiContext) {
		super(tiContext);
		put("name", this, "android");
		DisplayMetrics metrics = tiContext.getActivity().getResources().getDisplayMetrics();
		// The screen size is read once, when the module is built, so it does not change when the
		// device rotates, unlike Titanium.
		Scriptable displayCaps = Context.getCurrentContext().newObject(tiContext.getScope());
		displayCaps.put("platformWidth", displayCaps, metrics.widthPixels);
		displayCaps.put("platformHeight", displayCaps, metrics.heightPixels);
		put("displayCaps", this, displayCaps);
		function("openURL", (cx, thisObj, args) -> {
			tiContext.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Context.toString(TiFunction.arg(args, 0)))));
			return Undefined.instance;
		});
	}
}
