// Stand-in for the Titanium runtime: the launcher activity that boots the modules and runs app.js.
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import java.util.List;
import org.mozilla.javascript.Context;
import ti.modules.titanium.ui.TiViewProxy;

public class TiRootActivity extends Activity {
	private TiContext tiContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TiApplication app = (TiApplication) getApplication();
		ITiAppInfo appInfo = app.getAppInfo();
		if (appInfo.isFullscreen()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setTitle(appInfo.getName());
		Context cx = TiContext.enter();
		try {
			tiContext = new TiContext(this, cx.initStandardObjects());
			app.bootModules(tiContext);
			tiContext.bind(app.modules);
			tiContext.include("app.js");
		} finally {
			Context.exit();
		}
	}

	public TiContext getTiContext() {
		return tiContext;
	}

	// The back key closes the top window; with none left the activity ends.
	@Override
	public void onBackPressed() {
		List<TiViewProxy> windows = tiContext.getWindows();
		if (!windows.isEmpty()) {
			tiContext.close(windows.get(windows.size() - 1));
		}
		if (windows.isEmpty()) {
			finish();
		}
	}
}
