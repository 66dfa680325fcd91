// Stand-in for the Titanium runtime: the scripts' global scope, Ti.include and the window stack of
// one activity.
package org.appcelerator.titanium;

import android.app.Activity;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import ti.modules.titanium.ui.TiViewProxy;

public class TiContext {
	// Strings that Java hands back (XML text, for one) reach the scripts as JavaScript strings.
	private static final ContextFactory FACTORY = new ContextFactory() {
		@Override
		protected Context makeContext() {
			Context cx = super.makeContext();
			cx.getWrapFactory().setJavaPrimitiveWrap(false);
			return cx;
		}
	};

	private final Activity activity;
	private final Scriptable scope;
	private final Deque<String> folders = new ArrayDeque<String>();
	private final List<TiViewProxy> windows = new ArrayList<TiViewProxy>();
	private final List<TiViewProxy> alerts = new ArrayList<TiViewProxy>();

	public TiContext(Activity activity, Scriptable scope) {
		this.activity = activity;
		this.scope = scope;
	}

	public static Context enter() {
		return FACTORY.enterContext();
	}

	public Activity getActivity() {
		return activity;
	}

	public Scriptable getScope() {
		return scope;
	}

	public List<TiViewProxy> getWindows() {
		return windows;
	}

	public List<TiViewProxy> getAlerts() {
		return alerts;
	}

	// Binds the booted modules and include under both Ti and Titanium.
	void bind(List<TiModule> modules) {
		ScriptableObject ti = (ScriptableObject) Context.getCurrentContext().newObject(scope);
		for (TiModule module : modules) {
			ti.put(module.getName(), ti, module);
		}
		ti.put("include", ti, new TiFunction(scope, (cx, thisObj, args) -> {
			include(Context.toString(TiFunction.arg(args, 0)));
			return Undefined.instance;
		}));
		scope.put("Ti", scope, ti);
		scope.put("Titanium", scope, ti);
	}

	// Runs the compiled script of path, taken from the including script's folder.
	public void include(String path) {
		String file = Paths.get(folders.isEmpty() ? "" : folders.peek(), path).normalize().toString();
		String name = activity.getPackageName() + ".js." + file.replaceFirst("\\.js$", "").replace('/', '_').replace('.', '_');
		Script script;
		try {
			script = (Script) Class.forName(name, true, activity.getClassLoader()).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw Context.reportRuntimeError("Ti.include: no script " + path);
		}
		String folder = file.contains("/") ? file.substring(0, file.lastIndexOf('/')) : "";
		folders.push(folder);
		try {
			script.exec(Context.getCurrentContext(), scope);
		} finally {
			folders.pop();
		}
	}

	public void open(TiViewProxy window) {
		windows.add(window);
		window.fireEvent("focus", null);
	}

	public void close(TiViewProxy window) {
		boolean top = !windows.isEmpty() && windows.get(windows.size() - 1) == window;
		windows.remove(window);
		if (top && !windows.isEmpty()) {
			windows.get(windows.size() - 1).fireEvent("focus", null);
		}
	}
}
