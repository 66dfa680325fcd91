/*
 * Runs one JavaScript script and its nested functions through the Rhino runtime, with the int
 * functionId choosing which body call() runs. Id 0, or any id above 7, runs the top-level script;
 * ids 1 to 7 run the nested functions. The script replaces myapp.ui.map with a new empty object
 * and installs seven instances of this class on it as methods. It then builds three windows right
 * away through startMiniMap, startMap and startEMap. Each builder stores its window on
 * myapp.ui.map as MiniMap, Map or EMap, and the matching open method reads that window back, so an
 * open call only works after its builder has run. All shared state lives in the JavaScript global
 * scope (myapp, Ti, Titanium), not in Java fields.
 */
package com.bralavio.colombinas.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * One Java class stands for the script and for every function it declares. Each instance holds a
 * functionId, and call() sends each invocation to the matching private static body. Those bodies
 * receive the instance so they can reach its parent scope.
 */
public class helpers_ui_map extends NativeFunction implements Script
{

	/**
	 * Divisor in openMiniMapWindow; halving the icon width centres the icon horizontally on its
	 * target point.
	 */
	private static Integer TWO = new Integer(2);
	/**
	 * Divisor for myapp.fontSize when the icon scale is worked out on non-iPhone devices, so a
	 * fontSize of 15 gives a scale of 1.
	 */
	private static Integer FIFTEEN = new Integer(15);
	/**
	 * Top and left offset given to the icon view when it is first created; openMiniMapWindow
	 * replaces both before the window is shown with the icon visible.
	 */
	private static Integer FIFTY = new Integer(50);
	/**
	 * Unscaled side length of the square icon; it is multiplied by the scale factor for both width
	 * and height.
	 */
	private static Integer THIRTY = new Integer(30);
	/**
	 * Turns the percentage arguments x and y into fractions of the map view's width and height.
	 */
	private static Integer HUNDRED = new Integer(100);
	/**
	 * Divisor applied to the icon height when the icon's top is computed, so the icon's top edge
	 * sits 1/1.1 of its height above the target point.
	 */
	private static Double ONE_POINT_ONE = OptRuntime.wrapDouble(1.1);
	

	/**
	 * Body of myapp.ui.map.startMiniMap (id 1). It builds the MiniMap window, then nests an icon
	 * view inside a map image view, that view inside a scroll view, and the scroll view inside a
	 * table view. The map image view and the icon view are kept on the window for
	 * openMiniMapWindow.
	 */
	private static Object createMiniMap(helpers_ui_map function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
	{
		// Names are resolved in the parent scope set by initScriptFunction at construction, which
		// is the script's scope, not the caller's scope argument.
		Scriptable scriptable = function.getParentScope();
		// Calls the global _createAppWindow(2, "", true) and stores the result as
		// myapp.ui.map.MiniMap. Every later step reaches the window again through that property
		// path, so this step must come first.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "MiniMap", OptRuntime.callName(new Object[] {
			TWO, "", Boolean.TRUE
		}, "_createAppWindow", cx, scriptable), cx);
		// Marks the new window with mustRelease = false.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "MiniMap", cx, scriptable), "mustRelease", Boolean.FALSE, cx);
		// The table view and scroll view come from the agenda menu's factory functions, so the map
		// screens share that screen's container setup.
		Object tableView = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "menu", cx, scriptable), "agenda", cx, scriptable), "createTableView", cx, scriptable);
		Object scrollView = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "menu", cx, scriptable), "agenda", cx, scriptable), "createScrollView", cx, scriptable);
		// getPropFunctionAndThis looks up Ti.UI.createView and saves Ti.UI, which
		// lastStoredScriptable then hands back as the call's this. The same pattern is used for
		// every method call in this class. The empty object literal means createView gets no
		// initial properties.
		Object mapImageView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "UI", cx, scriptable), "createView", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scriptable), cx, scriptable);
		ScriptRuntime.setObjectProp(mapImageView, "backgroundImage", "images/map/mapa_casetas_iphone.png", cx);
		// Sizes the map view through configureViewLandscape(MiniMap, mapImageView). That function
		// must already be installed on myapp.ui.map, which runScript does before it calls
		// startMiniMap. openMiniMapWindow later reads the width and height set here to place the
		// icon.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "configureViewLandscape", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "MiniMap", cx, scriptable), mapImageView, cx, scriptable);
		// Scale factor for the icon. It is 1 when myapp.isIphone is truthy; otherwise it is
		// myapp.fontSize / 15. For example, a fontSize of 18 gives 1.2, so the icon becomes 36 by
		// 36.
		Double scale;
		if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "isIphone", cx, scriptable)))
			scale = OptRuntime.oneObj;
		else
			scale = OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "fontSize", cx, scriptable)) / ScriptRuntime.toNumber(FIFTEEN));
		// Creates the icon view through the Titanium alias rather than Ti. It starts at top 50 and
		// left 50, and both its width and height are 30 × scale.
		Object casetaIconView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Titanium"), "UI", cx, scriptable), "createView", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
				"top", "left", "width", "height", "backgroundImage"
		}, new Object[] {
				FIFTY, FIFTY, OptRuntime.wrapDouble(ScriptRuntime.toNumber(THIRTY) * ScriptRuntime.toNumber(scale)), OptRuntime.wrapDouble(ScriptRuntime.toNumber(THIRTY) * ScriptRuntime.toNumber(scale)), "images/icon_places.png"
		}, new int[] {
				0, 0, 0, 0, 0
		}, cx, scriptable), cx, scriptable);
		// Adds the views from the inside out: the icon goes into the map view, the map view into
		// the scroll view, and the scroll view into the table view.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(mapImageView, "add", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), casetaIconView, cx, scriptable);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(scrollView, "add", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), mapImageView, cx, scriptable);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(tableView, "add", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), scrollView, cx, scriptable);
		// Stores both views on the MiniMap window, because openMiniMapWindow moves, shows or hides
		// the icon and swaps the map image through these properties.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "MiniMap", cx, scriptable), "mapImageView", mapImageView, cx);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "MiniMap", cx, scriptable), "casetaIconView", casetaIconView, cx);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "MiniMap", cx, scriptable), "add", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), tableView, cx, scriptable);
		return Undefined.instance;
	}

	/**
	 * Top-level script body, run for id 0 and any id the switch in call() does not list. It
	 * rebuilds myapp.ui.map, installs the seven functions and eagerly builds all three windows.
	 */
	private static Object runScript(helpers_ui_map function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
	{
		// Rhino's script setup for this scope, run before any of the script's statements.
		ScriptRuntime.initScript(function, thisObj, cx, scope, false);
		Object myapp = ScriptRuntime.name(cx, scope, "myapp");
		// Overwrites myapp.ui.map with a new empty object, so anything stored there before is
		// dropped. myapp.ui must already exist, or the property read fails.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(myapp, "ui", cx, scope), "map", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope), cx);
		Object map = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "map", cx, scope);
		// Each nested function is a new instance of this class whose id picks its body in call():
		// 1 startMiniMap, 2 openMiniMap, 3 startMap, 4 openMap, 5 startEMap, 6 openEMap, 7
		// configureViewLandscape. The constructor links each instance to scope as its parent
		// scope.
		helpers_ui_map mapFunction = new helpers_ui_map(scope, cx, 1);
		mapFunction.enclosing = function;
		ScriptRuntime.setObjectProp(map, "startMiniMap", mapFunction, cx);
		// myapp.ui.map is read again before each assignment instead of reusing the earlier
		// reference, so each function is installed on whatever object that path holds at that
		// moment.
		map = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "map", cx, scope);
		mapFunction = new helpers_ui_map(scope, cx, 2);
		mapFunction.enclosing = function;
		ScriptRuntime.setObjectProp(map, "openMiniMap", mapFunction, cx);
		map = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "map", cx, scope);
		mapFunction = new helpers_ui_map(scope, cx, 3);
		mapFunction.enclosing = function;
		ScriptRuntime.setObjectProp(map, "startMap", mapFunction, cx);
		map = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "map", cx, scope);
		mapFunction = new helpers_ui_map(scope, cx, 4);
		mapFunction.enclosing = function;
		ScriptRuntime.setObjectProp(map, "openMap", mapFunction, cx);
		map = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "map", cx, scope);
		mapFunction = new helpers_ui_map(scope, cx, 5);
		mapFunction.enclosing = function;
		ScriptRuntime.setObjectProp(map, "startEMap", mapFunction, cx);
		map = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "map", cx, scope);
		mapFunction = new helpers_ui_map(scope, cx, 6);
		mapFunction.enclosing = function;
		ScriptRuntime.setObjectProp(map, "openEMap", mapFunction, cx);
		map = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "map", cx, scope);
		mapFunction = new helpers_ui_map(scope, cx, 7);
		mapFunction.enclosing = function;
		// configureViewLandscape is installed before startMiniMap runs below, because
		// createMiniMap calls it through myapp.ui.map.
		ScriptRuntime.setObjectProp(map, "configureViewLandscape", mapFunction, cx);
		// Builds the three windows in order. The script's result is whatever startEMap returns,
		// which is undefined.
		OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "map", cx, scope), "startMiniMap", cx, scope);
		OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "map", cx, scope), "startMap", cx, scope);
		return OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "map", cx, scope), "startEMap", cx, scope);
	}

	/**
	 * Body of myapp.ui.map.openMiniMap (id 2), with arguments (title, x, y, isFestival). x and y
	 * are percentages of the map view's width and height. It sets up the mini map's contents, then
	 * initialises and opens the MiniMap window in LANDSCAPE_LEFT. startMiniMap must have run
	 * first.
	 */
	private static Object openMiniMapWindow(helpers_ui_map function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
	{
		Scriptable scriptable = function.getParentScope();
		// Missing arguments are padded with undefined, so a call with fewer than four arguments
		// still reads args[0] to args[3] without an index error.
		if (args.length < 4)
			args = ScriptRuntime.padArguments(args, 4);
		Object title = args[0];
		Object x = args[1];
		Object y = args[2];
		Object isFestival = args[3];
		Object view;
		// shallowEq is JavaScript's strict equality, so only the boolean false takes the
		// normal-map branch. An omitted isFestival is undefined and leads to the festival branch.
		if (ScriptRuntime.shallowEq(isFestival, Boolean.FALSE))
		{
			// left = mapWidth × x / 100 − iconWidth / 2, which centres the icon on the point. For
			// example, a width of 480, x = 25 and an icon width of 30 give 120 − 15 = 105.
			Double left = OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "MiniMap", cx, scriptable), "mapImageView", cx, scriptable), "width", cx, scriptable)) * (ScriptRuntime.toNumber(x) / ScriptRuntime.toNumber(HUNDRED))	- ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "MiniMap", cx, scriptable), "casetaIconView", cx, scriptable), "width", cx, scriptable)) / ScriptRuntime.toNumber(TWO));
			double mapHeight = ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "MiniMap", cx, scriptable), "mapImageView", cx, scriptable), "height", cx, scriptable));
			// top = y / 100 × mapHeight − iconHeight / 1.1. For example, y = 50, a height of 320
			// and an icon height of 33 give 160 − 30 = 130.
			Double top = OptRuntime.wrapDouble(ScriptRuntime.toNumber(y) / ScriptRuntime.toNumber(HUNDRED) * mapHeight	- ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "MiniMap", cx, scriptable), "casetaIconView", cx, scriptable), "height", cx, scriptable)) / ScriptRuntime.toNumber(ONE_POINT_ONE));
			view = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "MiniMap", cx, scriptable), "mapImageView", cx, scriptable);
			// Puts the normal map image back, since an earlier festival call may have replaced it.
			ScriptRuntime.setObjectProp(view, "backgroundImage", "images/map/mapa_casetas_iphone.png", cx);
			view = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "MiniMap", cx, scriptable), "casetaIconView", cx, scriptable);
			// Shows the icon again after a festival call may have hidden it, then applies the
			// computed position.
			ScriptRuntime.setObjectProp(view, "visible", Boolean.TRUE, cx);
			view = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "MiniMap", cx, scriptable), "casetaIconView", cx, scriptable);
			ScriptRuntime.setObjectProp(view, "left", left, cx);
			view = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "MiniMap", cx, scriptable), "casetaIconView", cx, scriptable);
			ScriptRuntime.setObjectProp(view, "top", top, cx);
		} else
		{
			// Festival branch: swaps in the festival image and hides the icon. The icon's left and
			// top keep their previous values.
			view = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "MiniMap", cx, scriptable), "mapImageView", cx, scriptable);
			ScriptRuntime.setObjectProp(view, "backgroundImage", "images/map/mapa_festival_casetas_iphone.png", cx);
			view = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "MiniMap", cx, scriptable), "casetaIconView", cx, scriptable);
			ScriptRuntime.setObjectProp(view, "visible", Boolean.FALSE, cx);
		}
		// Initialises the window with the caller's title and the LANDSCAPE_LEFT orientation
		// constant before it is opened.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "MiniMap", cx, scriptable), "initWindow", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), title, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Titanium"), "UI", cx, scriptable), "LANDSCAPE_LEFT", cx, scriptable), cx, scriptable);
		// getObjectPropNoWarn reads myapp.isAndroid without a missing-property warning. When the
		// value is truthy, the window's nav bar is turned on and the window's own title is set as
		// well.
		if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, scriptable, "myapp"), "isAndroid", cx)))
		{
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "MiniMap", cx, scriptable), "navBarHidden", Boolean.FALSE, cx);
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "MiniMap", cx, scriptable), "title", title, cx);
		}
		// Opens the window last, after its content and properties have been set.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "MiniMap", cx, scriptable), "openWindow", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Titanium"), "UI", cx, scriptable), "LANDSCAPE_LEFT", cx, scriptable), cx, scriptable);
		return Undefined.instance;
	}

	/**
	 * Body of myapp.ui.map.startMap (id 3). It builds a window from _createAppWindow(1, "", true),
	 * stores it as myapp.ui.map.Map, and fills it with a full-size map image view nested in a
	 * scroll view and a table view. Unlike the mini map, it adds no icon.
	 */
	private static Object createMap(helpers_ui_map function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
	{
		Scriptable scriptable = function.getParentScope();
		Object obj = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable);
		ScriptRuntime.setObjectProp(obj, "Map", OptRuntime.callName(new Object[] {
			OptRuntime.oneObj, "", Boolean.TRUE
		}, "_createAppWindow", cx, scriptable), cx);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "Map", cx, scriptable), "mustRelease", Boolean.FALSE, cx);
		Object tableView = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "menu", cx, scriptable), "agenda", cx, scriptable), "createTableView", cx, scriptable);
		Object scrollView = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "menu", cx, scriptable), "agenda", cx, scriptable), "createScrollView", cx, scriptable);
		Object MapImageView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "UI", cx, scriptable), "createView", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scriptable), cx, scriptable);
		obj = MapImageView;
		ScriptRuntime.setObjectProp(obj, "backgroundImage", "images/map/mapa_casetas_entero_iphone.png", cx);
		obj = MapImageView;
		// The view's width is set to the display's platformHeight and its height to platformWidth,
		// which swaps the two dimensions. openMap opens this window with LANDSCAPE_LEFT.
		Object obj2 = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "Platform", cx, scriptable);
		obj2 = ScriptRuntime.getObjectProp(obj2, "displayCaps", cx, scriptable);
		obj2 = ScriptRuntime.getObjectProp(obj2, "platformHeight", cx, scriptable);
		ScriptRuntime.setObjectProp(obj, "width", obj2, cx);
		obj = MapImageView;
		obj2 = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "Platform", cx, scriptable);
		obj2 = ScriptRuntime.getObjectProp(obj2, "displayCaps", cx, scriptable);
		obj2 = ScriptRuntime.getObjectProp(obj2, "platformWidth", cx, scriptable);
		ScriptRuntime.setObjectProp(obj, "height", obj2, cx);
		// Same nesting order as the mini map: image view into the scroll view, then the scroll
		// view into the table view, then the table view into the stored window.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(scrollView, "add", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), MapImageView, cx, scriptable);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(tableView, "add", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), scrollView, cx, scriptable);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "Map", cx, scriptable), "add", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), tableView, cx, scriptable);
		return Undefined.instance;
	}

	/**
	 * Body of myapp.ui.map.openMap (id 4). It takes no arguments and must follow startMap. If
	 * myapp.ui.map.Map is undefined, looking up initWindow on it raises a JavaScript TypeError.
	 */
	private static Object openMap(helpers_ui_map function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
	{
		Scriptable scriptable = function.getParentScope();
		Object mapWindow = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "Map", cx, scriptable);
		// The title comes from the localisation table at myapp.loc.map, and the orientation is
		// LANDSCAPE_LEFT. The window is read from myapp.ui.map.Map again before openWindow is
		// called.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(mapWindow, "initWindow", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "loc", cx, scriptable), "map", cx, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Titanium"), "UI", cx, scriptable), "LANDSCAPE_LEFT", cx, scriptable), cx, scriptable);
		Object obj1 = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "Map", cx, scriptable);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(obj1, "openWindow", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Titanium"), "UI", cx, scriptable), "LANDSCAPE_LEFT", cx, scriptable), cx, scriptable);
		return Undefined.instance;
	}

	/**
	 * Body of myapp.ui.map.startEMap (id 5). It matches startMap step for step, except that it
	 * stores the window as myapp.ui.map.EMap and uses a different background image.
	 */
	private static Object createEMap(helpers_ui_map function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
	{
		Scriptable scriptable = function.getParentScope();
		Object obj = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable);
		ScriptRuntime.setObjectProp(obj, "EMap", OptRuntime.callName(new Object[] {
			OptRuntime.oneObj, "", Boolean.TRUE
		}, "_createAppWindow", cx, scriptable), cx);
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "EMap", cx, scriptable), "mustRelease", Boolean.FALSE, cx);
		Object tableView = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "menu", cx, scriptable), "agenda", cx, scriptable), "createTableView", cx, scriptable);
		Object scrollView = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "menu", cx, scriptable), "agenda", cx, scriptable), "createScrollView", cx, scriptable);
		Object MapImageView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "UI", cx, scriptable), "createView", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scriptable), cx, scriptable);
		obj = MapImageView;
		ScriptRuntime.setObjectProp(obj, "backgroundImage", "images/map/mapa_emergencias.png", cx);
		obj = MapImageView;
		// The width and height are swapped here in the same way as in createMap.
		Object obj2 = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "Platform", cx, scriptable);
		obj2 = ScriptRuntime.getObjectProp(obj2, "displayCaps", cx, scriptable);
		obj2 = ScriptRuntime.getObjectProp(obj2, "platformHeight", cx, scriptable);
		ScriptRuntime.setObjectProp(obj, "width", obj2, cx);
		obj = MapImageView;
		obj2 = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "Platform", cx, scriptable);
		obj2 = ScriptRuntime.getObjectProp(obj2, "displayCaps", cx, scriptable);
		obj2 = ScriptRuntime.getObjectProp(obj2, "platformWidth", cx, scriptable);
		ScriptRuntime.setObjectProp(obj, "height", obj2, cx);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(scrollView, "add", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), MapImageView, cx, scriptable);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(tableView, "add", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), scrollView, cx, scriptable);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "EMap", cx, scriptable), "add", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), tableView, cx, scriptable);
		return Undefined.instance;
	}

	/**
	 * Body of myapp.ui.map.openEMap (id 6). It initialises the EMap window with the title at
	 * myapp.loc.emergency and LANDSCAPE_LEFT, then opens it. startEMap must have run first.
	 */
	private static Object openEMap(helpers_ui_map function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
	{
		Scriptable scriptable = function.getParentScope();
		Object mapWindow = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "EMap", cx, scriptable);
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(mapWindow, "initWindow", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "loc", cx, scriptable), "emergency", cx, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Titanium"), "UI", cx, scriptable), "LANDSCAPE_LEFT", cx, scriptable), cx, scriptable);
		Object obj = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "myapp"), "ui", cx, scriptable), "map", cx, scriptable), "EMap", cx, scriptable);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(obj, "openWindow", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Titanium"), "UI", cx, scriptable), "LANDSCAPE_LEFT", cx, scriptable), cx, scriptable);
		return Undefined.instance;
	}

	/**
	 * Body of myapp.ui.map.configureViewLandscape (id 7), with arguments (win, view). It sets the
	 * view's width to the display height, and its height to myapp.width.platform minus
	 * myapp.height.statusbar and myapp.height.head.
	 */
	private static Object configureViewLandscape(helpers_ui_map function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
	{
		Scriptable scriptable = function.getParentScope();
		// Missing arguments become undefined. Setting width on an undefined view then raises a
		// JavaScript TypeError.
		if (args.length < 2)
			args = ScriptRuntime.padArguments(args, 2);
		Object win = args[0];
		Object view = args[1];
		// myapp.isIphone is read without a missing-property warning. Each branch writes view.width
		// and then view.height.
		if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, scriptable, "myapp"), "isIphone", cx)))
		{
			Object obj1 = view;
			Object obj2 = ScriptRuntime.name(cx, scriptable, "Ti");
			obj2 = ScriptRuntime.getObjectProp(obj2, "Platform", cx, scriptable);
			obj2 = ScriptRuntime.getObjectProp(obj2, "displayCaps", cx, scriptable);
			obj2 = ScriptRuntime.getObjectProp(obj2, "platformHeight", cx, scriptable);
			ScriptRuntime.setObjectProp(obj1, "width", obj2, cx);
			obj1 = view;
			obj2 = ScriptRuntime.name(cx, scriptable, "myapp");
			obj2 = ScriptRuntime.getObjectProp(obj2, "width", cx, scriptable);
			obj2 = ScriptRuntime.getObjectProp(obj2, "platform", cx, scriptable);
			Object result = ScriptRuntime.name(cx, scriptable, "myapp");
			result = ScriptRuntime.getObjectProp(result, "height", cx, scriptable);
			result = ScriptRuntime.getObjectProp(result, "statusbar", cx, scriptable);
			double result1 = ScriptRuntime.toNumber(result);
			result = ScriptRuntime.name(cx, scriptable, "myapp");
			result = ScriptRuntime.getObjectProp(result, "height", cx, scriptable);
			result = ScriptRuntime.getObjectProp(result, "head", cx, scriptable);
			double result2;
			result2 = ScriptRuntime.toNumber(result);
			// Height example: platform 480, statusbar 20 and head 44 give 480 − 20 − 44 = 416.
			// Each operand goes through toNumber, so a missing value produces NaN.
			result = OptRuntime.wrapDouble(ScriptRuntime.toNumber(obj2) - result1 - result2);
			ScriptRuntime.setObjectProp(obj1, "height", result, cx);
		} else
		{
			Object obj = view;
			Object obj1 = ScriptRuntime.name(cx, scriptable, "Ti");
			obj1 = ScriptRuntime.getObjectProp(obj1, "Platform", cx, scriptable);
			obj1 = ScriptRuntime.getObjectProp(obj1, "displayCaps", cx, scriptable);
			obj1 = ScriptRuntime.getObjectProp(obj1, "platformHeight", cx, scriptable);
			ScriptRuntime.setObjectProp(obj, "width", obj1, cx);
			obj = view;
			obj1 = ScriptRuntime.name(cx, scriptable, "myapp");
			obj1 = ScriptRuntime.getObjectProp(obj1, "width", cx, scriptable);
			obj1 = ScriptRuntime.getObjectProp(obj1, "platform", cx, scriptable);
			Object result3 = ScriptRuntime.name(cx, scriptable, "myapp");
			result3 = ScriptRuntime.getObjectProp(result3, "height", cx, scriptable);
			result3 = ScriptRuntime.getObjectProp(result3, "statusbar", cx, scriptable);
			double result4 = ScriptRuntime.toNumber(result3);
			result3 = ScriptRuntime.name(cx, scriptable, "myapp");
			result3 = ScriptRuntime.getObjectProp(result3, "height", cx, scriptable);
			result3 = ScriptRuntime.getObjectProp(result3, "head", cx, scriptable);
			double result5 = ScriptRuntime.toNumber(result3);
			result3 = OptRuntime.wrapDouble(ScriptRuntime.toNumber(obj1) - result4 - result5);
			ScriptRuntime.setObjectProp(obj, "height", result3, cx);
		}
		return Undefined.instance;
	}

	/**
	 * The no-argument form has id 0, so call() runs the top-level script. It does not run
	 * initScriptFunction, so the scope comes from the caller of exec or call.
	 */
	public helpers_ui_map()
	{
		functionId = 0;
	}

	/**
	 * Builds a nested-function instance. The id is kept for dispatch, and the matching init method
	 * is called to attach the instance to scope.
	 */
	public helpers_ui_map(Scriptable scope, Context cx, int id)
	{
		functionId = id;
		switch (id)
		{
		case 2:
			initOpenMiniMapWindow(cx, scope);
			break;

		case 3:
			initCreateMap(cx, scope);
			break;

		case 4:
			initOpenMap(cx, scope);
			break;

		case 5:
			initCreateEMap(cx, scope);
			break;

		case 6:
			initOpenEMap(cx, scope);
			break;

		case 7:
			initConfigureViewLandscape(cx, scope);
			break;

		// Id 1 and any unlisted id share the startMiniMap initialiser. Every init method below
		// does the same thing.
		case 1:
		default:
			initCreateMiniMap(cx, scope);
			break;
		}
	}

	/**
	 * initScriptFunction makes scriptable this function's parent scope, which the bodies later
	 * read through getParentScope.
	 */
	private final void initCreateMiniMap(Context cx, Scriptable scriptable)
	{
		initScriptFunction(cx, scriptable);
	}

	private final void initOpenMiniMapWindow(Context cx, Scriptable scriptable)
	{
		initScriptFunction(cx, scriptable);
	}

	private final void initCreateMap(Context cx, Scriptable scriptable)
	{
		initScriptFunction(cx, scriptable);
	}

	private final void initOpenMap(Context cx, Scriptable scriptable)
	{
		initScriptFunction(cx, scriptable);
	}

	private final void initCreateEMap(Context cx, Scriptable scriptable)
	{
		initScriptFunction(cx, scriptable);
	}

	private final void initOpenEMap(Context cx, Scriptable scriptable)
	{
		initScriptFunction(cx, scriptable);
	}

	private final void initConfigureViewLandscape(Context cx, Scriptable scriptable)
	{
		initScriptFunction(cx, scriptable);
	}

	/**
	 * Entry point that hands a top-level script instance to Titanium's script runner.
	 */
	public static void main(String args[])
	{
		TiScriptRunner.main(new helpers_ui_map(), args);
	}

	/**
	 * Shared entry point for every instance. If no top-level call is active on this Context,
	 * doTopCall sets one up and calls back into this method. Only after that does the switch run
	 * the body chosen by functionId.
	 */
	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
	{
		if (!ScriptRuntime.hasTopCall(cx))
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		switch (functionId)
		{
		case 1:
			return createMiniMap(this, cx, scope, thisObj, args);

		case 2:
			return openMiniMapWindow(this, cx, scope, thisObj, args);

		case 3:
			return createMap(this, cx, scope, thisObj, args);

		case 4:
			return openMap(this, cx, scope, thisObj, args);

		case 5:
			return createEMap(this, cx, scope, thisObj, args);

		case 6:
			return openEMap(this, cx, scope, thisObj, args);

		case 7:
			return configureViewLandscape(this, cx, scope, thisObj, args);

		default:
			return runScript(this, cx, scope, thisObj, args);
		}
	}

	/**
	 * Runs the instance as a script, with scope also acting as this and null as the argument
	 * array. runScript never reads its arguments.
	 */
	@Override
	public final Object exec(Context cx, Scriptable scope)
	{
		return call(cx, scope, scope, null);
	}

	/**
	 * Returns an empty name for every id.
	 */
	@Override
	public String getFunctionName()
	{
		switch (functionId)
		{
		default:
			return "";
		}
	}

	@Override
	public int getLanguageVersion()
	{
		return 0;
	}

	/**
	 * Count of parameters plus local variables for each id, matching getParamOrVarName. For
	 * example, id 2 has its four parameters plus left and top, which makes 6.
	 */
	@Override
	public int getParamAndVarCount()
	{
		switch (functionId)
		{
		case 2:
			return 6;

		case 6:
			return 0;

		case 4:
			return 0;

		case 5:
			return 3;

		case 3:
			return 3;

		case 7:
			return 2;

		case 1:
			return 5;

		default:
			return 0;
		}
	}

	/**
	 * Declared parameter counts: id 2 takes four, id 7 takes two, and every other id takes none.
	 */
	@Override
	public int getParamCount()
	{
		switch (functionId)
		{
		case 2:
			return 4;

		case 7:
			return 2;

		case 3:
			return 0;

		case 4:
			return 0;

		case 5:
			return 0;

		case 6:
			return 0;

		case 1:
			return 0;
		}
		return 0;
	}

	/**
	 * Returns false for every id and index, so no parameter or variable is reported as const.
	 */
	@Override
	public boolean getParamOrVarConst(int index)
	{
		switch (functionId)
		{
		case 2:
			switch (index)
			{
			default:
				break;
			}
			break;

		case 4:
		case 6:
			break;

		case 7:
			switch (index)
			{
			default:
				break;
			}
			break;

		case 3:
		case 5:
			switch (index)
			{
			default:
				break;
			}
			break;

		case 1:
			switch (index)
			{
			default:
				break;
			}
			break;

		default:
			break;
		}
		return false;
	}

	/**
	 * Names by slot index for each id, with parameters first and then locals. For id 2: 0 title, 1
	 * x, 2 y, 3 isFestival, 4 left, 5 top. Ids 3 and 5 share one table, and ids 4 and 6 have no
	 * slots. Any index a case does not list falls to that case's default name.
	 */
	@Override
	public String getParamOrVarName(int index)
	{
		switch (functionId)
		{
		case 2:
			switch (index)
			{
			case 3:
				return "isFestival";

			case 5:
				return "top";

			case 4:
				return "left";

			case 1:
				return "x";

			case 2:
				return "y";

			default:
				return "title";
			}

		case 4:
			return null;

		case 6:
			return null;

		case 7:
			switch (index)
			{
			case 1:
				return "view";

			default:
				return "win";
			}

		case 3:
		case 5:
			switch (index)
			{
			case 1:
				return "scrollView";

			case 2:
				return "mapImageView";

			default:
				return "mapView";
			}

		case 1:
			switch (index)
			{
			case 1:
				return "scrollView";

			case 2:
				return "mapImageView";

			case 3:
				return "scale";

			case 4:
				return "casetaIconView";

			default:
				return "casetaMapView";
			}

		default:
			return null;
		}
	}

	/**
	 * Chooses which body call() runs and which tables the metadata getters use. It is 0 for the
	 * top-level script and 1 to 7 for the nested functions.
	 */
	private int functionId;
	/**
	 * Set by runScript to the script instance that created this nested function.
	 */
	private helpers_ui_map enclosing;
	private Object regExpData[];
}
