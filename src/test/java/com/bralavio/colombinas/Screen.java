package com.bralavio.colombinas;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import ti.modules.titanium.ui.TiViewProxy;

/**
 * Drives the app as a person would: starts Colombinas2011Activity, taps what a view shows, presses
 * back, gives the device a position fix, and prints the top window as a text tree.
 */
public class Screen {
	/**
	 * find matches only the string values among these names, so the numbers in left and top never
	 * match. print shows all of them.
	 */
	private static final String[] SHOWN = { "text", "title", "message", "url", "image", "backgroundImage", "left", "top" };

	/**
	 * setupActivity takes the activity through create and resume, so the app's start-up has
	 * already run.
	 */
	public final Colombinas2011Activity activity = Robolectric.setupActivity(Colombinas2011Activity.class);
	public final TiContext tiContext = activity.getTiContext();

	public TiViewProxy top() {
		List<TiViewProxy> windows = tiContext.getWindows();
		// Throws if no window is open.
		return windows.get(windows.size() - 1);
	}

	/** A value of the scripts' global scope, by a dotted path such as "myapp.loc.history_text". */
	public Object global(String path) {
		Object value = tiContext.getScope();
		for (String name : path.split("\\.")) {
			// A path segment that is not an object fails the cast. A missing last segment returns
			// NOT_FOUND.
			value = ScriptableObject.getProperty((Scriptable) value, name);
		}
		return value;
	}

	/** Calls the scripts' function at a dotted path with args. */
	public Object call(String path, Object... args) {
		// Entering through TiContext's factory makes Java strings reach the scripts as JavaScript
		// strings. exit in finally balances the enter.
		Context cx = TiContext.enter();
		try {
			return ((Function) global(path)).call(cx, tiContext.getScope(), tiContext.getScope(), args);
		} finally {
			Context.exit();
		}
	}

	/** The texts of the labels under view, in order. */
	public static List<String> texts(TiViewProxy view) {
		List<String> texts = new ArrayList<String>();
		if (view.getType().equals("Label")) {
			texts.add(ScriptRuntime.toString(view.get("text", view)));
		}
		for (TiViewProxy child : view.getChildren()) {
			texts.addAll(texts(child));
		}
		return texts;
	}

	/** Carries out one step of the start: a text or image to tap, "back", "gps LAT,LNG" or "gps off". */
	public Screen step(String step) {
		if (step.equals("back")) {
			// A back press is sent as a down event and then an up event.
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (step.equals("gps off")) {
			shadowOf(activity.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		} else if (step.startsWith("gps ")) {
			String[] latLng = step.substring(4).split(",");
			Location location = new Location(LocationManager.GPS_PROVIDER);
			location.setLatitude(Double.parseDouble(latLng[0]));
			location.setLongitude(Double.parseDouble(latLng[1]));
			shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(location);
		} else {
			TiViewProxy view = find(top(), step);
			if (view == null) {
				throw new IllegalArgumentException("nothing shows " + step);
			}
			// touchstart, touchend and click are fired in the order a real tap produces them.
			view.fireEvent("touchstart", null);
			view.fireEvent("touchend", null);
			view.fireEvent("click", null);
		}
		// Runs the work posted to the main looper, so its effects show before the next step or
		// print.
		ShadowLooper.idleMainLooper();
		return this;
	}

	/** The first visible view under view that shows what. */
	public static TiViewProxy find(TiViewProxy view, String what) {
		// A hidden view hides its whole subtree from find.
		if (Boolean.FALSE.equals(view.get("visible", view))) {
			return null;
		}
		for (String name : SHOWN) {
			Object value = view.get(name, view);
			// Only a whole, exact match counts.
			if (value instanceof CharSequence && what.equals(value.toString())) {
				return view;
			}
		}
		for (TiViewProxy child : view.getChildren()) {
			TiViewProxy found = find(child, what);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The top window (or "the app has closed" when none is open) as an indented tree, then the alerts shown and the URLs opened since last asked. */
	public String print() {
		if (tiContext.getWindows().isEmpty()) {
			return "the app has closed\n";
		}
		StringBuilder out = new StringBuilder();
		print(top(), "", out);
		for (TiViewProxy alert : tiContext.getAlerts()) {
			out.append("alert: ").append(ScriptRuntime.toString(alert.get("message", alert))).append('\n');
		}
		// Cleared so that each print reports only the alerts shown since the last one.
		tiContext.getAlerts().clear();
		// Each started activity is taken off the queue as it is read, so it is printed only once.
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;) {
			out.append("url: ").append(intent.getDataString()).append('\n');
		}
		return out.toString();
	}

	private static void print(TiViewProxy view, String indent, StringBuilder out) {
		out.append(indent).append(view.getType());
		for (String name : SHOWN) {
			Object value = view.get(name, view);
			// Unset, null and undefined properties are left out of the output.
			if (value != Scriptable.NOT_FOUND && value != null && !(value instanceof Undefined)) {
				out.append(' ').append(name).append('=').append(value instanceof CharSequence ? "\"" + value + "\"" : ScriptRuntime.toString(value));
			}
		}
		if (Boolean.FALSE.equals(view.get("visible", view))) {
			out.append(" (hidden)");
		}
		out.append('\n');
		for (TiViewProxy child : view.getChildren()) {
			print(child, indent + "  ", out);
		}
	}
}
