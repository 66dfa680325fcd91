// Stand-in for the Titanium runtime: Ti.UI, whose factories all make plain proxies (no Android views).
package ti.modules.titanium.ui;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiFunction;
import org.appcelerator.titanium.TiModule;

public class UIModule extends TiModule {
	private static final String[] TYPES = { "Window", "View", "Label", "ImageView", "ScrollView", "WebView",
			"TableView", "Button", "Animation", "AlertDialog", "ActivityIndicator" };

	public UIModule(TiContext tiContext) {
		super(tiContext);
		put("PORTRAIT", this, 1);
		put("LANDSCAPE_LEFT", this, 4);
		TiViewProxy prototype = TiViewProxy.prototype(tiContext);
		for (String type : TYPES) {
			// Only these eleven types get a factory, so a create call for any other type, such as
			// createTextField, is undefined in this stub, unlike Titanium.
			function("create" + type, (cx, thisObj, args) -> new TiViewProxy(tiContext, prototype, type, TiFunction.arg(args, 0)));
		}
	}
}
