/*
 * Builds a bottom tab bar for a Titanium window and, when a tab is tapped, moves a highlight view
 * and slides a content view to match. One class stands for five callable bodies, and the
 * functionId field picks which one runs. Id 0 is the top-level body: it creates footView, its top
 * border, the highlight view, one container per tab holding a label and two icons, and it
 * registers the click handler. Id 1 slides the highlight and tabMenuView, ids 2 and 3 remove and
 * re-add the click listener on every tab container, and id 4 handles a tab click. The bodies share
 * state only through names bound in the script scope, such as footIconTabContainers,
 * selectedBgTabContainer and the three per-tab view arrays, so the top-level body must run before
 * any other body is called.
 */
package com.bralavio.colombinas.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Node;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.ast.FunctionNode;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Each instance is both a callable script function and a runnable script. call dispatches on
 * functionId, and the metadata getters below answer per id, so a new body needs a matching case in
 * every switch.
 */
public class views_footer extends NativeFunction implements Script
{

	/**
	 * Boxed number values handed straight to the script runtime. TWO is the initial
	 * selectedBgBorderPixel, and it is also used as a multiplier and divisor in the layout math.
	 */
	private static Integer TWO = new Integer(2);

	/**
	 * Label font size used when myapp.isBigWidth is truthy.
	 */
	private static Integer SIXTEEN = new Integer(16);

	/**
	 * Label font size used when myapp.isBigWidth is falsy.
	 */
	private static Integer NINE = new Integer(9);

	/**
	 * Added to the label font size to give bottomIcon, the gap kept below each icon for its label.
	 */
	private static Integer SIX = new Integer(6);

	/**
	 * Duration passed to createAnimation when the tab menu slides.
	 */
	private static Integer FIVE_HUNDRED = new Integer(500);

	/**
	 * Every id path ends in initScriptFunction, which gives the function its parent scope. Id 1
	 * has no case of its own and uses the default init.
	 */
	public views_footer(Scriptable scope, Context cx, int id)
	{
		super();
		functionId = id;
		switch (id) {
			case 2:
			initStartListener(cx, scope);
			break;
			case 3:
			initCompleteListener(cx, scope);
			break;
			case 4:
			initTabClickHandler(cx, scope);
			break;
			default:
			initDefault(cx, scope);
			break;
		}
	}

	/**
	 * Used by main to run the top-level body. Id 0 makes call fall through to runScript.
	 */
	public views_footer()
	{
		super();
		functionId = 0;
	}

	/**
	 * Runs the whole top-level body in scope, storing every result as a named variable there so
	 * the other bodies can look it up later by name. It returns the value of its last assignment,
	 * the dark label color.
	 */
	private static Object runScript(views_footer fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable _scope = scope;
		Scriptable binding = null;
		Object result = null;
		// Declares the body's variables in scope before any of them is assigned. The false flag
		// means this is not an eval.
		ScriptRuntime.initScript(fn, thisObj, cx, scope, false);
		views_footer changeTabPositionFn = new views_footer(scope, cx, 1);
		changeTabPositionFn.enclosingFn = fn;
		OptRuntime.initFunction(changeTabPositionFn, FunctionNode.FUNCTION_STATEMENT, scope, cx);
		views_footer tabClickHandlerFn = new views_footer(scope, cx, 4);
		tabClickHandlerFn.enclosingFn = fn;
		OptRuntime.initFunction(tabClickHandlerFn, FunctionNode.FUNCTION_STATEMENT, scope, cx);
		// Each variable is written with a bind, to find the scope that owns the name, followed by
		// setName with the computed value.
		binding = ScriptRuntime.bind(cx, _scope, "footView");
		// The footer is as tall as myapp.height.foot, as wide as myapp.width.platform, and pinned
		// to the bottom edge.
		result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "Ti"), "UI", cx, _scope), "createView", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
			"height", 
			"width", 
			"bottom", 
			"backgroundImage" }, new Object[] {
			ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "height"
				, cx, _scope), "foot", cx, _scope), 
			ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "width"
				, cx, _scope), "platform", cx, _scope), 
			OptRuntime.zeroObj, 
			"images/footer_bg.png" }, new int[] {
			0, 
			0, 
			0, 
			0,
	
			}, cx, _scope), cx, _scope);
		ScriptRuntime.setName(binding, result, cx, _scope, "footView");
		binding = ScriptRuntime.bind(cx, _scope, "footTopBorder");
		// A thin strip sitting on the footer's top edge. For example, with foot 50 and
		// header_footer_width 1, the strip is 1 high and its bottom is 49, which fills the
		// footer's last pixel row.
		result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "Ti"), "UI", cx, _scope), "createView", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
			"backgroundColor", 
			"height", 
			"bottom" }, new Object[] {
			ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "colors"
				, cx, _scope), "blue", cx, _scope), "clear", cx, _scope), 
			ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "border", cx, _scope), "header_footer_width", cx, _scope), 
			OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "height"
				, cx, _scope), "foot", cx, _scope)) - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "border"
				, cx, _scope), "header_footer_width", cx, _scope))) }, new int[] {
			0, 
			0, 
			0,
	
			}, cx, _scope), cx, _scope);
		ScriptRuntime.setName(binding, result, cx, _scope, "footTopBorder");
		// The border is added first, so later children are stacked above it.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _scope, "footView"), "add", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, _scope, "footTopBorder"), cx, _scope);
		binding = ScriptRuntime.bind(cx, _scope, "selectedBgBorderPixel");
		ScriptRuntime.setName(binding, TWO, cx, _scope, "selectedBgBorderPixel");
		binding = ScriptRuntime.bind(cx, _scope, "footTabWidth");
		// Every tab gets an equal share of the width. For example, with platform width 320 and
		// tabMenuSize 4, footTabWidth is 80.
		result = OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "width", cx, _scope), "platform", cx, _scope)) / ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "tabMenuSize", cx, _scope)));
		ScriptRuntime.setName(binding, result, cx, _scope, "footTabWidth");
		binding = ScriptRuntime.bind(cx, _scope, "footTabHeigth");
		// Leaves selectedBgBorderPixel free above each tab. For example, foot 50 minus 2 gives 48.
		result = OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "height"
			, cx, _scope), "foot", cx, _scope)) - ScriptRuntime.toNumber(ScriptRuntime.name(cx, _scope, "selectedBgBorderPixel")));
		ScriptRuntime.setName(binding, result, cx, _scope, "footTabHeigth");
		binding = ScriptRuntime.bind(cx, _scope, "selectedBgTabContainer");
		// The highlight is inset by selectedBgBorderPixel on both sides. With footTabWidth 80 it
		// is 80 - 2*2 = 76 wide and starts at left 2, and its corner radius is half of
		// myapp.border.radius.
		result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "Ti"), "UI", cx, _scope), "createView", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
			"width", 
			"height", 
			"left", 
			"bottom", 
			"backgroundImage", 
			"borderRadius" }, new Object[] {
			OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, _scope, "footTabWidth")) - ScriptRuntime.toNumber(ScriptRuntime.name(cx, _scope, "selectedBgBorderPixel")) * ScriptRuntime.toNumber(TWO)), 
			ScriptRuntime.name(cx, _scope, "footTabHeigth"), 
			ScriptRuntime.name(cx, _scope, "selectedBgBorderPixel"), 
			OptRuntime.zeroObj, 
			"images/selected_footer_bg.png", 
			OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "border"
				, cx, _scope), "radius", cx, _scope)) / ScriptRuntime.toNumber(TWO)) }, new int[] {
			0, 
			0, 
			0, 
			0, 
			0, 
			0,
	
			}, cx, _scope), cx, _scope);
		ScriptRuntime.setName(binding, result, cx, _scope, "selectedBgTabContainer");
		binding = ScriptRuntime.bind(cx, _scope, "footIconTabContainers");
		// Holds one container view per tab, indexed from 0.
		result = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, _scope);
		ScriptRuntime.setName(binding, result, cx, _scope, "footIconTabContainers");
		binding = ScriptRuntime.bind(cx, _scope, "i");
		ScriptRuntime.setName(binding, OptRuntime.zeroObj, cx, _scope, "i");
		// Creates tabMenuSize containers side by side. With a width of 80 their lefts are 0, 80,
		// 160 and 240. The loop runs zero times if tabMenuSize is 0 or not a number.
		for (;;) {
			if (!ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, _scope, "i"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "tabMenuSize", cx, _scope))) {
				break;
			}
	
			// The container id is the numeric loop counter, while labels and icons later get
			// string keys. tabButtonClickHandler therefore passes the id through String before
			// comparing.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _scope, "footIconTabContainers"), "push", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "Ti"), "UI", cx, _scope), "createView", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
				"id", 
				"width", 
				"height", 
				"left", 
				"bottom" }, new Object[] {
				ScriptRuntime.name(cx, _scope, "i"), 
				ScriptRuntime.name(cx, _scope, "footTabWidth"), 
				ScriptRuntime.name(cx, _scope, "footTabHeigth"), 
				OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, _scope, "i")) * ScriptRuntime.toNumber(ScriptRuntime.name(cx, _scope, "footTabWidth"))), 
				OptRuntime.zeroObj }, new int[] {
				0, 
				0, 
				0, 
				0, 
				0,
	
				}, cx, _scope), cx, _scope), cx, _scope);
			// Post-increments the scope variable i, the same name the for-in loops below reuse.
			ScriptRuntime.nameIncrDecr(_scope, "i", cx, Node.POST_FLAG);
		}
	
		// One entry per tab in display order. Entry k is paired with container k by the shared
		// index.
		binding = ScriptRuntime.bind(cx, _scope, "iconData");
		result = OptRuntime.newArrayLiteral(new Object[] {
			ScriptRuntime.newObjectLiteral(new Object[] {
				"title", 
				"selectedImage", 
				"unselectedImage" }, new Object[] {
				"Colombinas", 
				"images/tab/selected_icon_colombinas.png", 
				"images/tab/unselected_icon_colombinas.png" }, new int[] {
				0, 
				0, 
				0,
	
				}, cx, _scope), 
			ScriptRuntime.newObjectLiteral(new Object[] {
				"title", 
				"selectedImage", 
				"unselectedImage" }, new Object[] {
				"Agenda", 
				"images/tab/selected_icon_agenda.png", 
				"images/tab/unselected_icon_agenda.png" }, new int[] {
				0, 
				0, 
				0,
	
				}, cx, _scope), 
			ScriptRuntime.newObjectLiteral(new Object[] {
				"title", 
				"selectedImage", 
				"unselectedImage" }, new Object[] {
				"Lugares", 
				"images/tab/selected_icon_places.png", 
				"images/tab/unselected_icon_places.png" }, new int[] {
				0, 
				0, 
				0,
	
				}, cx, _scope), 
			ScriptRuntime.newObjectLiteral(new Object[] {
				"title", 
				"selectedImage", 
				"unselectedImage" }, new Object[] {
				"Info", 
				"images/tab/selected_icon_info.png", 
				"images/tab/unselected_icon_info.png" }, new int[] {
				0, 
				0, 
				0,
	
				}, cx, _scope) }, null, 0, cx, _scope);
		ScriptRuntime.setName(binding, result, cx, _scope, "iconData");
		binding = ScriptRuntime.bind(cx, _scope, "footLabelTabView");
		result = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, _scope);
		ScriptRuntime.setName(binding, result, cx, _scope, "footLabelTabView");
		binding = ScriptRuntime.bind(cx, _scope, "footIconSelectedTabView");
		result = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, _scope);
		ScriptRuntime.setName(binding, result, cx, _scope, "footIconSelectedTabView");
		binding = ScriptRuntime.bind(cx, _scope, "footIconUnselectedTabView");
		result = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, _scope);
		ScriptRuntime.setName(binding, result, cx, _scope, "footIconUnselectedTabView");
		binding = ScriptRuntime.bind(cx, _scope, "labelFontSize");
		// The ternary picks SIXTEEN when myapp.isBigWidth is truthy and NINE otherwise.
		result = ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "isBigWidth", cx, _scope)) ? SIXTEEN : NINE;
		ScriptRuntime.setName(binding, result, cx, _scope, "labelFontSize");
		binding = ScriptRuntime.bind(cx, _scope, "bottomIcon");
		// Both operands are numbers, so this adds numerically: 16+6=22 or 9+6=15.
		result = ScriptRuntime.add(ScriptRuntime.name(cx, _scope, "labelFontSize"), SIX, cx);
		ScriptRuntime.setName(binding, result, cx, _scope, "bottomIcon");
		// build label and both icons for every tab entry
		Object iconDataEnum = ScriptRuntime.enumInit(ScriptRuntime.name(cx, _scope, "iconData"), cx, 0);
		while (ScriptRuntime.toBoolean(ScriptRuntime.enumNext(iconDataEnum))) {
			binding = ScriptRuntime.bind(cx, _scope, "i");
			// for-in keys are strings, so i is "0", "1", and so on. The check against "0" further
			// down relies on this.
			ScriptRuntime.setName(binding, ScriptRuntime.enumId(iconDataEnum, cx), cx, _scope, "i");
			binding = ScriptRuntime.bind(cx, _scope, "tmpLabel");
			// Every label starts in the unselected color. The label sits myapp.border.width above
			// the bottom and uses the font size chosen above.
			result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "Ti"), "UI", cx, _scope), "createLabel", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
				"id", 
				"text", 
				"bottom", 
				"height", 
				"color", 
				"textAlign", 
				"font" }, new Object[] {
				ScriptRuntime.name(cx, _scope, "i"), 
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _scope, "iconData"), ScriptRuntime.name(cx, _scope, "i"), cx, _scope), "title", cx, _scope), 
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "border"
					, cx, _scope), "width", cx, _scope), 
				"auto", 
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "colors"
					, cx, _scope), "blue", cx, _scope), "unselected", cx, _scope), 
				"center", 
				ScriptRuntime.newObjectLiteral(new Object[] {
					"fontWeight", 
					"fontSize", 
					"fontFamily" }, new Object[] {
					"bold", 
					ScriptRuntime.name(cx, _scope, "labelFontSize"), 
					ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "defaultFontFamily"
						, cx, _scope) }, new int[] {
					0, 
					0, 
					0,
	
					}, cx, _scope) }, new int[] {
				0, 
				0, 
				0, 
				0, 
				0, 
				0, 
				0,
	
				}, cx, _scope), cx, _scope);
			ScriptRuntime.setName(binding, result, cx, _scope, "tmpLabel");
			binding = ScriptRuntime.bind(cx, _scope, "tmpSelectedIcon");
			// The icon is square, with each side equal to the highlight height minus bottomIcon.
			// For example, 48 - 15 = 33 with the small font. Its bottom is bottomIcon, so the
			// label fits underneath.
			result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "Ti"), "UI", cx, _scope), "createImageView", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
				"id", 
				"height", 
				"width", 
				"image", 
				"bottom" }, new Object[] {
				ScriptRuntime.name(cx, _scope, "i"), 
				OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "selectedBgTabContainer"), "height", cx, _scope)) - ScriptRuntime.toNumber(ScriptRuntime.name(cx, _scope, "bottomIcon"))), 
				OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "selectedBgTabContainer"), "height", cx, _scope)) - ScriptRuntime.toNumber(ScriptRuntime.name(cx, _scope, "bottomIcon"))), 
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _scope, "iconData"), ScriptRuntime.name(cx, _scope, "i"), cx, _scope), "selectedImage", cx, _scope), 
				ScriptRuntime.name(cx, _scope, "bottomIcon") }, new int[] {
				0, 
				0, 
				0, 
				0, 
				0,
	
				}, cx, _scope), cx, _scope);
			ScriptRuntime.setName(binding, result, cx, _scope, "tmpSelectedIcon");
			binding = ScriptRuntime.bind(cx, _scope, "tmpUnselectedIcon");
			// Same geometry as the selected icon, so the two stack exactly and the pair shows one
			// state at a time by swapping visibility.
			result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "Ti"), "UI", cx, _scope), "createImageView", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
				"id", 
				"height", 
				"width", 
				"image", 
				"bottom" }, new Object[] {
				ScriptRuntime.name(cx, _scope, "i"), 
				OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "selectedBgTabContainer"), "height", cx, _scope)) - ScriptRuntime.toNumber(ScriptRuntime.name(cx, _scope, "bottomIcon"))), 
				OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "selectedBgTabContainer"), "height", cx, _scope)) - ScriptRuntime.toNumber(ScriptRuntime.name(cx, _scope, "bottomIcon"))), 
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _scope, "iconData"), ScriptRuntime.name(cx, _scope, "i"), cx, _scope), "unselectedImage", cx, _scope), 
				ScriptRuntime.name(cx, _scope, "bottomIcon") }, new int[] {
				0, 
				0, 
				0, 
				0, 
				0,
	
				}, cx, _scope), cx, _scope);
			ScriptRuntime.setName(binding, result, cx, _scope, "tmpUnselectedIcon");
			// Only tab "0" starts with its selected icon showing, which matches the selected_id of
			// "0" set at the end of this body.
			if (!(ScriptRuntime.shallowEq(ScriptRuntime.name(cx, _scope, "i"), "0"))) {
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, _scope, "tmpSelectedIcon"), "visible", Boolean.FALSE, cx);
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, _scope, "tmpUnselectedIcon"), "visible", Boolean.TRUE, cx);
			} else {
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, _scope, "tmpUnselectedIcon"), "visible", Boolean.FALSE, cx);
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, _scope, "tmpSelectedIcon"), "visible", Boolean.TRUE, cx);
			}
			// The three arrays are filled in the same order as iconData, so index k in each refers
			// to the same tab. The click handler relies on this when it indexes them by id.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _scope, "footLabelTabView"), "push", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, _scope, "tmpLabel"), cx, _scope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _scope, "footIconSelectedTabView"), "push", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, _scope, "tmpSelectedIcon"), cx, _scope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _scope, "footIconUnselectedTabView"), "push", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, _scope, "tmpUnselectedIcon"), cx, _scope);
			// The selected icon, the unselected icon and the label are added to the container in
			// that order, so the label is stacked on top.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _scope, "footIconTabContainers"), ScriptRuntime.name(cx, _scope, "i"), cx, _scope), "add", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, _scope, "tmpSelectedIcon"), cx, _scope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _scope, "footIconTabContainers"), ScriptRuntime.name(cx, _scope, "i"), cx, _scope), "add", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, _scope, "tmpUnselectedIcon"), cx, _scope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _scope, "footIconTabContainers"), ScriptRuntime.name(cx, _scope, "i"), cx, _scope), "add", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, _scope, "tmpLabel"), cx, _scope);
		}
		// Registers the one shared handler function on every container. disableTabClicks and
		// enableTabClicks later remove and re-add the same reference by name.
		Object listenerEnum = ScriptRuntime.enumInit(ScriptRuntime.name(cx, _scope, "footIconTabContainers"), cx, 0);
		while (ScriptRuntime.toBoolean(ScriptRuntime.enumNext(listenerEnum))) {
			binding = ScriptRuntime.bind(cx, _scope, "i");
			ScriptRuntime.setName(binding, ScriptRuntime.enumId(listenerEnum, cx), cx, _scope, "i");
			OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _scope, "footIconTabContainers"), ScriptRuntime.name(cx, _scope, "i"), cx, _scope), "addEventListener", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), new Object[] {
				"click", 
				ScriptRuntime.name(cx, _scope, "tabButtonClickHandler"), 
				Boolean.FALSE }, cx, _scope);
		}
	
		// The highlight is added before the containers, so it sits behind their icons and labels.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _scope, "footView"), "add", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, _scope, "selectedBgTabContainer"), cx, _scope);
		Object containerEnum = ScriptRuntime.enumInit(ScriptRuntime.name(cx, _scope, "footIconTabContainers"), cx, 0);
		while (ScriptRuntime.toBoolean(ScriptRuntime.enumNext(containerEnum))) {
			binding = ScriptRuntime.bind(cx, _scope, "i");
			ScriptRuntime.setName(binding, ScriptRuntime.enumId(containerEnum, cx), cx, _scope, "i");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _scope, "footView"), "add", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _scope, "footIconTabContainers"), ScriptRuntime.name(cx, _scope, "i"), cx, _scope), cx, _scope);
		}
		// Starts with tab "0" selected. selected_id is a string, so it matches the
		// String-converted ids in the click handler.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, _scope, "selectedBgTabContainer"), "selected_id", "0", cx);
		// Colors the first tab's label dark. The value of this assignment is what the script body
		// returns.
		return ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _scope, "footLabelTabView"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "selectedBgTabContainer"), "selected_id", cx, _scope), cx, _scope), "color", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "colors"
			, cx, _scope), "blue", cx, _scope), "dark", cx, _scope), cx);
	}

	/**
	 * Its arguments bind to the names selectedBgTabContainer, n and enableAnimation in a fresh
	 * activation scope, and its locals are position and b. Every other name resolves through the
	 * enclosing script scope.
	 */
	private static Object changeTabPosition(views_footer fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable binding = null;
		Object result = null;
		// The parent is the scope the function was defined in, so names like footIconTabContainers
		// and scrollViews resolve to the values set up by the top-level body.
		Scriptable varscope = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(cx, varscope);
		try {
			// Moves the highlight onto tab n plus the border inset. For example, n 2 with a
			// container left of 160 gives 162.
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, varscope, "selectedBgTabContainer"), "left", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, varscope, "footIconTabContainers"), ScriptRuntime.name(cx, varscope, "n"), cx, varscope), "left", cx, varscope), ScriptRuntime.name(cx, varscope, "selectedBgBorderPixel"), cx), cx);
			binding = ScriptRuntime.bind(cx, varscope, "position");
			// The menu is shifted left by the target page's own left offset, so page n lines up
			// with the view's origin. A left of 640 gives a position of -640.
			result = OptRuntime.wrapDouble(-ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, varscope, "scrollViews"), ScriptRuntime.name(cx, varscope, "n"), cx, varscope), "left", cx, varscope)));
			ScriptRuntime.setName(binding, result, cx, varscope, "position");
			// This is a strict test, so only the boolean true animates; any other value jumps
			// tabMenuView straight to position.
			if (!(ScriptRuntime.shallowEq(ScriptRuntime.name(cx, varscope, "enableAnimation"), Boolean.TRUE))) {
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, varscope, "tabMenuView"), "left", ScriptRuntime.name(cx, varscope, "position"), cx);
			} else {
				binding = ScriptRuntime.bind(cx, varscope, "b");
				// The animation moves tabMenuView to left = position, with top set to
				// myapp.height.head, over 500 ms.
				result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, varscope, "Ti"), "UI", cx, varscope), "createAnimation", cx, varscope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
					"duration", 
					"top", 
					"left" }, new Object[] {
					FIVE_HUNDRED, 
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, varscope, "myapp"), "height"
						, cx, varscope), "head", cx, varscope), 
					ScriptRuntime.name(cx, varscope, "position") }, new int[] {
					0, 
					0, 
					0,
	
					}, cx, varscope), cx, varscope);
				ScriptRuntime.setName(binding, result, cx, varscope, "b");
				// The read uses the no-warn getter, so a missing isAndroid property is quietly
				// falsy.
				if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, varscope, "myapp"), "isAndroid", cx))) {
					// tab clicks are switched off while the animation runs
					Callable addStartListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, varscope, "b"), "addEventListener", cx, varscope);
					Scriptable startTarget = ScriptRuntime.lastStoredScriptable(cx);
					// Id 2 on start removes the click listeners and id 3 on complete re-adds them.
					// Each listener's parent scope is this activation, so lookups from it still
					// reach the script variables.
					views_footer startListener = new views_footer(varscope, cx, 2);
					startListener.enclosingFn = fn.enclosingFn;
					OptRuntime.call2(addStartListener, startTarget, "start", startListener, cx, varscope);
					Callable addCompleteListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, varscope, "b"), "addEventListener", cx, varscope);
					Scriptable completeTarget = ScriptRuntime.lastStoredScriptable(cx);
					views_footer completeListener = new views_footer(varscope, cx, 3);
					completeListener.enclosingFn = fn.enclosingFn;
					OptRuntime.call2(addCompleteListener, completeTarget, "complete", completeListener, cx, varscope);
				}
				// Listeners are attached before animate is called, so the start event can reach
				// them.
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, varscope, "tabMenuView"), "animate", cx, varscope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, varscope, "b"), cx, varscope);
			}
			// Both branches return undefined.
			return Undefined.instance;
		}
		 finally  {
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	/**
	 * Removes the click listener from every container, so taps during the slide animation are
	 * ignored. It reads footIconTabContainers through its parent scope.
	 */
	private static Object disableTabClicks(views_footer fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable _scope = fn.getParentScope();
		Object containerEnum = ScriptRuntime.enumInit(ScriptRuntime.name(cx, _scope, "footIconTabContainers"), cx, 0);
		while (ScriptRuntime.toBoolean(ScriptRuntime.enumNext(containerEnum))) {
			Object i = ScriptRuntime.enumId(containerEnum, cx);
			OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _scope, "footIconTabContainers"), i, cx, _scope), "removeEventListener", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), new Object[] {
				"click", 
				ScriptRuntime.name(cx, _scope, "tabButtonClickHandler"), 
				Boolean.FALSE }, cx, _scope);
		}
		return Undefined.instance;
	}

	/**
	 * Re-registers the click listener on every container after the animation completes, the
	 * reverse of disableTabClicks. The same reference is found by name, so each container ends
	 * with the listener it started with.
	 */
	private static Object enableTabClicks(views_footer fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable _scope = fn.getParentScope();
		Object containerEnum = ScriptRuntime.enumInit(ScriptRuntime.name(cx, _scope, "footIconTabContainers"), cx, 0);
		while (ScriptRuntime.toBoolean(ScriptRuntime.enumNext(containerEnum))) {
			Object i = ScriptRuntime.enumId(containerEnum, cx);
			OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _scope, "footIconTabContainers"), i, cx, _scope), "addEventListener", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), new Object[] {
				"click", 
				ScriptRuntime.name(cx, _scope, "tabButtonClickHandler"), 
				Boolean.FALSE }, cx, _scope);
		}
		return Undefined.instance;
	}

	/**
	 * Reads the tapped view's id and compares it with the current selection. It then moves the
	 * highlight and swaps the icon visibility and label colors between the old and new tab.
	 */
	private static Object tabButtonClickHandler(views_footer fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable _scope = fn.getParentScope();
		// Pads the arguments, so with no arguments evt is undefined instead of causing an
		// out-of-range index.
		Object evt = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// The tapped source can be a container with a numeric id or a child with a string id.
		// String turns both into the same form, for example 2 and "2" both become "2".
		Object id = OptRuntime.callName(new Object[] {
			ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(evt, "source"
				, cx, _scope), "id", cx, _scope) }, "String", cx, _scope);
		Object oldSelectedId = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "selectedBgTabContainer"), "selected_id", cx, _scope);
		// This is strict equality with the global undefined, so an unset selected_id takes the
		// else branch and any other value, even null, takes this one.
		if ((!(ScriptRuntime.shallowEq(oldSelectedId, ScriptRuntime.name(cx, _scope, "undefined"))))) {
			// Tapping the tab that is already selected does nothing.
			if ((!(ScriptRuntime.shallowEq(id, oldSelectedId)))) {
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, _scope, "selectedBgTabContainer"), "selected_id", id, cx);
				// Calls changeTabPosition by name with animation on, after selected_id has been
				// updated.
				OptRuntime.callName(new Object[] {
					ScriptRuntime.name(cx, _scope, "selectedBgTabContainer"), 
					id, 
					Boolean.TRUE }, "changeTabPosition", cx, _scope);
				// Hides the unselected icon and shows the selected one on the new tab, then does
				// the reverse on the old tab. Both index the icon arrays with string keys.
				OptRuntime.callProp0(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _scope, "footIconUnselectedTabView"), id, cx, _scope), "hide", cx, _scope);
				OptRuntime.callProp0(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _scope, "footIconSelectedTabView"), id, cx, _scope), "show", cx, _scope);
				OptRuntime.callProp0(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _scope, "footIconSelectedTabView"), oldSelectedId, cx, _scope), "hide", cx, _scope);
				OptRuntime.callProp0(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _scope, "footIconUnselectedTabView"), oldSelectedId, cx, _scope), "show", cx, _scope);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _scope, "footLabelTabView"), id, cx, _scope), "color", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "colors"
					, cx, _scope), "blue", cx, _scope), "dark", cx, _scope), cx);
				ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _scope, "footLabelTabView"), oldSelectedId, cx, _scope), "color", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "colors"
					, cx, _scope), "blue", cx, _scope), "unselected", cx, _scope), cx);
			}
		} else {
			// This is the first-selection path. It removes wellcomeView from the current window,
			// reveals the highlight and jumps to the tab without animating, and since there is no
			// old tab there is nothing to reset.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "currentWindow"
				, cx, _scope), "remove", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, _scope, "wellcomeView"), cx, _scope);
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, _scope, "selectedBgTabContainer"), "selected_id", id, cx);
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, _scope, "selectedBgTabContainer"), "visible", Boolean.TRUE, cx);
			OptRuntime.callName(new Object[] {
				ScriptRuntime.name(cx, _scope, "selectedBgTabContainer"), 
				id, 
				Boolean.FALSE }, "changeTabPosition", cx, _scope);
			OptRuntime.callProp0(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _scope, "footIconUnselectedTabView"), id, cx, _scope), "hide", cx, _scope);
			OptRuntime.callProp0(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _scope, "footIconSelectedTabView"), id, cx, _scope), "show", cx, _scope);
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, _scope, "footLabelTabView"), id, cx, _scope), "color", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "colors"
				, cx, _scope), "blue", cx, _scope), "dark", cx, _scope), cx);
		}
		return Undefined.instance;
	}

	/**
	 * Id 0 and any id without its own case land here. Like the three methods below, it only sets
	 * the parent scope and prototype through initScriptFunction.
	 */
	private final void initDefault(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	/**
	 * Id 2, the animation start listener.
	 */
	private final void initStartListener(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	/**
	 * Id 3, the animation complete listener.
	 */
	private final void initCompleteListener(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	/**
	 * Id 4, the tab click handler.
	 */
	private final void initTabClickHandler(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	/**
	 * Runs the top-level body, id 0, through the Titanium script runner.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new views_footer(), args);
	}

	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// the outermost call is routed through doTopCall first
		if (!ScriptRuntime.hasTopCall(cx)) {
			// doTopCall sets up the top call and then calls back into call, which takes the switch
			// path the second time.
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}
		// Ids 1 to 4 go to their bodies. Any other id, 0 included, runs the top-level body.
		switch (functionId) {
			case 1:
			return changeTabPosition(this, cx, scope, thisObj, args);
			case 2:
			return disableTabClicks(this, cx, scope, thisObj, args);
			case 3:
			return enableTabClicks(this, cx, scope, thisObj, args);
			case 4:
			return tabButtonClickHandler(this, cx, scope, thisObj, args);
		}
		return runScript(this, cx, scope, thisObj, args);
	}

	/**
	 * Runs the script with the scope as both scope and this, and with no arguments. runScript
	 * never reads args, so null is allowed.
	 */
	public final Object exec(Context cx, Scriptable scope)
	{
		return call(cx, scope, scope, null);
	}

	/**
	 * Ids 2 and 3 are anonymous listeners and report an empty name, as does the top-level body.
	 */
	public String getFunctionName()
	{
		switch (functionId) {
			case 1:
			return "changeTabPosition";
			case 2:
			return "";
			case 3:
			return "";
			case 4:
			return "tabButtonClickHandler";
		}
		return "";
	}

	/**
	 * 0 is Rhino's default language version.
	 */
	public int getLanguageVersion()
	{
		return 0;
	}

	/**
	 * The count of parameters plus locals for each body. Id 1 has 3 parameters and 2 locals, id 4
	 * has evt plus 2 locals, and the top-level body has 19 names, footView plus the 18 listed in
	 * getParamOrVarName.
	 */
	public int getParamAndVarCount()
	{
		switch (functionId) {
			case 1:
			return 5;
			case 2:
			return 1;
			case 3:
			return 1;
			case 4:
			return 3;
		}
		return 19;
	}

	/**
	 * Only changeTabPosition, with 3, and the click handler, with 1 (evt), take parameters.
	 */
	public int getParamCount()
	{
		switch (functionId) {
			case 1:
			return 3;
			case 2:
			return 0;
			case 3:
			return 0;
			case 4:
			return 1;
		}
		return 0;
	}

	/**
	 * Every switch is empty, so every parameter and variable of every body reports non-const.
	 */
	public boolean getParamOrVarConst(int index)
	{
		switch (functionId) {
			case 1:
			switch (index) {
			}
			break;
			case 2:
			case 3:
			switch (index) {
			}
			break;
			case 4:
			switch (index) {
			}
			break;
			default:
			switch (index) {
			}
			break;
		}
		return false;
	}

	/**
	 * Index 0 of each body falls to the final return of its case. That is selectedBgTabContainer
	 * for id 1, evt for id 4 and footView for the top-level body, while ids 2 and 3 report i at
	 * every index.
	 */
	public String getParamOrVarName(int index)
	{
		switch (functionId) {
			case 1:
			switch (index) {
				case 1:
				return "n";
				case 2:
				return "enableAnimation";
				case 3:
				return "position";
				case 4:
				return "b";
			}
			return "selectedBgTabContainer";
			case 2:
			return "i";
			case 3:
			return "i";
			case 4:
			switch (index) {
				case 1:
				return "id";
				case 2:
				return "old_selected_id";
			}
			return "evt";
		}
		// The top-level body's names, in slot order. They must match the count of 19 that
		// getParamAndVarCount gives for the default id.
		switch (index) {
			case 1:
			return "footTopBorder";
			case 2:
			return "selectedBgBorderPixel";
			case 3:
			return "footTabWidth";
			case 4:
			return "footTabHeigth";
			case 5:
			return "selectedBgTabContainer";
			case 6:
			return "footIconTabContainers";
			case 7:
			return "i";
			case 8:
			return "iconData";
			case 9:
			return "footLabelTabView";
			case 10:
			return "footIconSelectedTabView";
			case 11:
			return "footIconUnselectedTabView";
			case 12:
			return "labelFontSize";
			case 13:
			return "bottomIcon";
			case 14:
			return "tmpLabel";
			case 15:
			return "tmpSelectedIcon";
			case 16:
			return "tmpUnselectedIcon";
			case 17:
			return "changeTabPosition";
			case 18:
			return "tabButtonClickHandler";
		}
		return "footView";
	}

	/**
	 * Selects the body that call runs and the metadata the getters return. It is set only in the
	 * constructors.
	 */
	private int functionId;
	private views_footer enclosingFn;
	private Object[] regexps;
}
