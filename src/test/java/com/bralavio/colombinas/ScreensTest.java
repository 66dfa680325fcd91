/*
 * Exercises screens that no tap reaches. It calls script functions directly through Screen.call
 * and runs script text with evaluateString in the app's global scope, then inspects the top window
 * or globals.
 */
package com.bralavio.colombinas;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.appcelerator.titanium.TiContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptRuntime;
import org.robolectric.RobolectricTestRunner;
import ti.modules.titanium.ui.TiViewProxy;

/** The screens that the scripts build but no job opens: helpers/ui.js's mini map and windows/container.js. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private final Screen screen = new Screen();

	@Test
	public void openMiniMapShowsTheTextsAndTheMapWithTheArrowOnIt() {
		// The arrow's expected place is 10 left of and 20 above the given point: x 50 gives left
		// 40, and y 80 gives top 60.
		screen.call("myapp.ui.openMiniMap", "Casetas", "Junto al río", "images/map/mapa.png", 50, 80, "Recinto");
		assertEquals(Arrays.asList("Recinto", "Junto al río"), Screen.texts(screen.top()));
		TiViewProxy arrow = Screen.find(screen.top(), "images/map/mapa.png").getChildren().get(0);
		assertEquals(40, ScriptRuntime.toNumber(arrow.get("left", arrow)), 0);
		assertEquals(60, ScriptRuntime.toNumber(arrow.get("top", arrow)), 0);
	}

	@Test
	public void showViewAddsAViewOnceHoweverOftenItIsShown() {
		// Entering and exiting in try/finally releases the Rhino context even when the script
		// throws.
		Context cx = TiContext.enter();
		try {
			cx.evaluateString(screen.tiContext.getScope(), "var headView = {}; Ti.include('windows/container.js');"
					+ " var view = Ti.UI.createView(); containerWindow.showView(view); containerWindow.showView(view);", "test", 1, null);
		} finally {
			Context.exit();
		}
		// Showing the same view twice must leave one child and one entry in the views array.
		assertEquals(1, ((TiViewProxy) screen.global("containerWindow")).getChildren().size());
		assertEquals(1, ScriptRuntime.toNumber(screen.global("containerWindow.views.length")), 0);
	}
}
