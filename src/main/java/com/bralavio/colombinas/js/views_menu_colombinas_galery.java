/*
 * Builds a gallery screen on the Rhino scripting engine under Titanium and cycles its images on
 * click. One class serves as three function bodies chosen by functionId: 0 runs the screen setup,
 * 1 is the image click handler and 2 is a handler that advances a coverFlowView. Setup binds
 * images, galeryView, coverView and imageView as names in the scope it runs in. The handlers look
 * these names up again through their parent scope on every click, so they share that state with
 * the setup and can only resolve it after the setup has bound those names.
 */
package com.bralavio.colombinas.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Each instance is one callable JavaScript function; functionId decides which body call dispatches
 * to and which parameter and variable names the engine is told about.
 */
public class views_menu_colombinas_galery extends NativeFunction implements Script {
	/**
	 * Boxed index constants 2 through 24, used as array keys when filling images; num2 also serves
	 * as the factor 2 in the size math. They are assigned in the static block at the end of the
	 * class.
	 */
	private static Integer num2;
	private static Integer num3;
	private static Integer num4;
	private static Integer num5;
	private static Integer num6;
	private static Integer num7;
	private static Integer num8;
	private static Integer num9;
	private static Integer num10;
	private static Integer num11;
	private static Integer num12;
	private static Integer num13;
	private static Integer num14;
	private static Integer num15;
	private static Integer num16;
	private static Integer num17;
	private static Integer num18;
	private static Integer num19;
	private static Integer num20;
	private static Integer num21;
	private static Integer num22;
	private static Integer num23;
	private static Integer num24;
	/**
	 * Set on the click handler to the instance that ran the setup.
	 */
	private views_menu_colombinas_galery parentFunction;
	private Object[] regExps;
	/**
	 * 0 for the setup script, 1 for the image click handler, 2 for the cover flow handler; fixed
	 * at construction.
	 */
	private int functionId;
	
	// Builds the image gallery: an image view inside a cover view that cycles images on click.
	private static Object runScript(views_menu_colombinas_galery script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		ScriptRuntime.initScript(script, thisObj, cx, scope, false);
		Object value;
		// images starts as an empty array and is filled by index: 0 and 1 from the runtime's
		// shared constants and 2 to 24 from the num fields. That gives 25 entries, so
		// images.length is 25 and the last index is 24, which is where the click handler wraps.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "images"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx, scope, "images");
		ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "images"), OptRuntime.zeroObj, "images/menu/colombinas/01.png", cx);
		ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "images"), OptRuntime.oneObj, "images/menu/colombinas/02.png", cx);
		ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "images"), num2, "images/menu/colombinas/03.png", cx);
		ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "images"), num3, "images/menu/colombinas/04.png", cx);
		ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "images"), num4, "images/menu/colombinas/05.png", cx);
		ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "images"), num5, "images/menu/colombinas/06.png", cx);
		ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "images"), num6, "images/menu/colombinas/1946.png", cx);
		ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "images"), num7, "images/menu/colombinas/1955.png", cx);
		ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "images"), num8, "images/menu/colombinas/1956.png", cx);
		ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "images"), num9, "images/menu/colombinas/1983.png", cx);
		ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "images"), num10, "images/menu/colombinas/1984.png", cx);
		ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "images"), num11, "images/menu/colombinas/1985.png", cx);
		ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "images"), num12, "images/menu/colombinas/1986.png", cx);
		ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "images"), num13, "images/menu/colombinas/1987.png", cx);
		ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "images"), num14, "images/menu/colombinas/1988.png", cx);
		ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "images"), num15, "images/menu/colombinas/1989.png", cx);
		ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "images"), num16, "images/menu/colombinas/1991.png", cx);
		ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "images"), num17, "images/menu/colombinas/1993.png", cx);
		ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "images"), num18, "images/menu/colombinas/1994.png", cx);
		ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "images"), num19, "images/menu/colombinas/1996.png", cx);
		ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "images"), num20, "images/menu/colombinas/2000.png", cx);
		ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "images"), num21, "images/menu/colombinas/2007.png", cx);
		ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "images"), num22, "images/menu/colombinas/2008.png", cx);
		ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "images"), num23, "images/menu/colombinas/2009.png", cx);
		ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "images"), num24, "images/menu/colombinas/2010.png", cx);
		value = ScriptRuntime.name(cx, scope, "myapp");
		value = ScriptRuntime.getObjectProp(value, "ui", cx, scope);
		// galeryView comes from the app's own myapp.ui.createViewInfo factory and is the outer
		// container that receives coverView at the end.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "galeryView"), OptRuntime.callProp0(value, "createViewInfo", cx, scope), cx, scope, "galeryView");
		value = ScriptRuntime.name(cx, scope, "Ti");
		value = ScriptRuntime.getObjectProp(value, "UI", cx, scope);
		Callable function = ScriptRuntime.getPropFunctionAndThis(value, "createView", cx, scope);
		Scriptable functionThis = ScriptRuntime.lastStoredScriptable(cx);
		// Cover view properties: black background, vertical margin on top and bottom, horizontal
		// margin on right and left, the unselected blue as border color and the shared border
		// radius, all read from myapp when the script runs.
		Object[] propertyIds = new Object[] { "backgroundColor", "top", "bottom", "right", "left", "borderColor", "borderRadius" };
		// Zeros mark each property as a plain value rather than a getter or setter; there is one
		// entry per property id.
		int[] getterSetters = new int[] { 0, 0, 0, 0, 0, 0, 0 };
		Object[] propertyValues = new Object[7];
		value = ScriptRuntime.name(cx, scope, "myapp");
		value = ScriptRuntime.getObjectProp(value, "colors", cx, scope);
		value = ScriptRuntime.getObjectProp(value, "black", cx, scope);
		propertyValues[0] = value;
		value = ScriptRuntime.name(cx, scope, "myapp");
		value = ScriptRuntime.getObjectProp(value, "coverview", cx, scope);
		value = ScriptRuntime.getObjectProp(value, "margin", cx, scope);
		value = ScriptRuntime.getObjectProp(value, "vertical", cx, scope);
		propertyValues[1] = value;
		value = ScriptRuntime.name(cx, scope, "myapp");
		value = ScriptRuntime.getObjectProp(value, "coverview", cx, scope);
		value = ScriptRuntime.getObjectProp(value, "margin", cx, scope);
		value = ScriptRuntime.getObjectProp(value, "vertical", cx, scope);
		propertyValues[2] = value;
		value = ScriptRuntime.name(cx, scope, "myapp");
		value = ScriptRuntime.getObjectProp(value, "coverview", cx, scope);
		value = ScriptRuntime.getObjectProp(value, "margin", cx, scope);
		value = ScriptRuntime.getObjectProp(value, "horizontal", cx, scope);
		propertyValues[3] = value;
		value = ScriptRuntime.name(cx, scope, "myapp");
		value = ScriptRuntime.getObjectProp(value, "coverview", cx, scope);
		value = ScriptRuntime.getObjectProp(value, "margin", cx, scope);
		value = ScriptRuntime.getObjectProp(value, "horizontal", cx, scope);
		propertyValues[4] = value;
		value = ScriptRuntime.name(cx, scope, "myapp");
		value = ScriptRuntime.getObjectProp(value, "colors", cx, scope);
		value = ScriptRuntime.getObjectProp(value, "blue", cx, scope);
		value = ScriptRuntime.getObjectProp(value, "unselected", cx, scope);
		propertyValues[5] = value;
		value = ScriptRuntime.name(cx, scope, "myapp");
		value = ScriptRuntime.getObjectProp(value, "border", cx, scope);
		value = ScriptRuntime.getObjectProp(value, "radius", cx, scope);
		propertyValues[6] = value;
		Object result = ScriptRuntime.newObjectLiteral(propertyIds, propertyValues, getterSetters, cx, scope);
		result = OptRuntime.call1(function, functionThis, result, cx, scope);
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "coverView"), result, cx, scope, "coverView");
		value = ScriptRuntime.name(cx, scope, "Ti");
		value = ScriptRuntime.getObjectProp(value, "UI", cx, scope);
		function = ScriptRuntime.getPropFunctionAndThis(value, "createView", cx, scope);
		functionThis = ScriptRuntime.lastStoredScriptable(cx);
		propertyIds = new Object[] { "height", "width", "backgroundImage", "selected" };
		getterSetters = new int[] { 0, 0, 0, 0 };
		propertyValues = new Object[4];
		value = ScriptRuntime.name(cx, scope, "myapp");
		value = ScriptRuntime.getObjectProp(value, "height", cx, scope);
		value = ScriptRuntime.getObjectProp(value, "body", cx, scope);
		value = ScriptRuntime.getObjectProp(value, "withoutfoot", cx, scope);
		// Image height is the body height without footer minus two vertical margins, one for the
		// top and one for the bottom: 400 - 10 * 2 = 380. toNumber turns a missing value into NaN,
		// which then flows into the height.
		double total = ScriptRuntime.toNumber(value);
		value = ScriptRuntime.name(cx, scope, "myapp");
		value = ScriptRuntime.getObjectProp(value, "coverview", cx, scope);
		value = ScriptRuntime.getObjectProp(value, "margin", cx, scope);
		value = ScriptRuntime.getObjectProp(value, "vertical", cx, scope);
		double margin = ScriptRuntime.toNumber(value);
		double factor = ScriptRuntime.toNumber(num2);
		value = OptRuntime.wrapDouble(total - margin * factor);
		propertyValues[0] = value;
		value = ScriptRuntime.name(cx, scope, "myapp");
		value = ScriptRuntime.getObjectProp(value, "width", cx, scope);
		value = ScriptRuntime.getObjectProp(value, "platform", cx, scope);
		// Width follows the same rule with the platform width and the horizontal margin: 320 - 10
		// * 2 = 300.
		total = ScriptRuntime.toNumber(value);
		value = ScriptRuntime.name(cx, scope, "myapp");
		value = ScriptRuntime.getObjectProp(value, "coverview", cx, scope);
		value = ScriptRuntime.getObjectProp(value, "margin", cx, scope);
		value = ScriptRuntime.getObjectProp(value, "horizontal", cx, scope);
		margin = ScriptRuntime.toNumber(value);
		factor = ScriptRuntime.toNumber(num2);
		value = OptRuntime.wrapDouble(total - margin * factor);
		propertyValues[1] = value;
		// The view opens on images[0] and selected starts at 0, so the handler's index and the
		// shown image agree from the first click.
		value = ScriptRuntime.name(cx, scope, "images");
		value = ScriptRuntime.getObjectElem(value, OptRuntime.zeroObj, cx, scope);
		propertyValues[2] = value;
		propertyValues[3] = OptRuntime.zeroObj;
		result = ScriptRuntime.newObjectLiteral(propertyIds, propertyValues, getterSetters, cx, scope);
		result = OptRuntime.call1(function, functionThis, result, cx, scope);
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "imageView"), result, cx, scope, "imageView");
		value = ScriptRuntime.name(cx, scope, "coverView");
		function = ScriptRuntime.getPropFunctionAndThis(value, "addEventListener", cx, scope);
		functionThis = ScriptRuntime.lastStoredScriptable(cx);
		// Id 1 makes this instance run onImageClick; passing scope as its parent scope is what
		// lets the handler find imageView and images by name later.
		views_menu_colombinas_galery clickHandler = new views_menu_colombinas_galery(scope, cx, 1);
		clickHandler.parentFunction = script;
		// The listener goes on coverView, so a click anywhere inside the cover, including over the
		// image, advances the gallery.
		result = OptRuntime.call2(function, functionThis, "click", clickHandler, cx, scope);
		// imageView is nested in coverView, then coverView in galeryView; the value of this last
		// add call is what the script returns.
		value = ScriptRuntime.name(cx, scope, "coverView");
		function = ScriptRuntime.getPropFunctionAndThis(value, "add", cx, scope);
		functionThis = ScriptRuntime.lastStoredScriptable(cx);
		result = ScriptRuntime.name(cx, scope, "imageView");
		result = OptRuntime.call1(function, functionThis, result, cx, scope);
		value = ScriptRuntime.name(cx, scope, "galeryView");
		function = ScriptRuntime.getPropFunctionAndThis(value, "add", cx, scope);
		functionThis = ScriptRuntime.lastStoredScriptable(cx);
		result = ScriptRuntime.name(cx, scope, "coverView");
		result = OptRuntime.call1(function, functionThis, result, cx, scope);
		return result;
	}
	

	// Shows the next image, wrapping back to the first one after the last.
	private static Object onImageClick(views_menu_colombinas_galery function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// Names are resolved in the scope the function was created in, not the caller's scope, so
		// they reach the setup's variables.
		Scriptable parentScope = function.getParentScope();
		Object value;
		// The engine may call with no arguments; padding to one Undefined slot keeps args[0]
		// readable. The event itself is not used further.
		int argCount = args.length;
		if (argCount < 1) {
			Object[] paddedArgs = new Object[1];
			paddedArgs[0] = Undefined.instance;
			args = paddedArgs;
		}
		
		value = args[0];
		// target holds the imageView looked up before the update; the new selected value is
		// written onto this object below.
		Object target = ScriptRuntime.name(cx, parentScope, "imageView");
		Object holder = ScriptRuntime.name(cx, parentScope, "imageView");
		Object selected = ScriptRuntime.getObjectProp(holder, "selected", cx, parentScope);
		holder = ScriptRuntime.name(cx, parentScope, "images");
		value = ScriptRuntime.getObjectProp(holder, "length", cx, parentScope);
		double length = ScriptRuntime.toNumber(value);
		// Wraps when selected equals images.length - 1 under JavaScript loose equality: with 25
		// images, selected 24 becomes 0, while selected 3 becomes 3 + 1 = 4. The increment uses
		// JavaScript +, so it counts upward only while selected stays a number.
		boolean isLast = ScriptRuntime.shallowEq(selected, OptRuntime.wrapDouble(length - ScriptRuntime.toNumber(OptRuntime.oneObj)));
		
		if (isLast) {
			value = OptRuntime.zeroObj;
		} else {
			value = ScriptRuntime.name(cx, parentScope, "imageView");
			value = ScriptRuntime.getObjectProp(value, "selected", cx, parentScope);
			value = ScriptRuntime.add(value, OptRuntime.oneObj, cx);
		}
		
		ScriptRuntime.setObjectProp(target, "selected", value, cx);
		// selected is written before it is read back here, so the background shows the image at
		// the new index.
		target = ScriptRuntime.name(cx, parentScope, "imageView");
		value = ScriptRuntime.name(cx, parentScope, "images");
		holder = ScriptRuntime.name(cx, parentScope, "imageView");
		holder = ScriptRuntime.getObjectProp(holder, "selected", cx, parentScope);
		value = ScriptRuntime.getObjectElem(value, holder, cx, parentScope);
		ScriptRuntime.setObjectProp(target, "backgroundImage", value, cx);
		return Undefined.instance;
	}

	// Advances the cover flow selection, wrapping back to the first one after the last.
	private static Object onCoverFlowClick(views_menu_colombinas_galery function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		
		// Same lookup and wrap as onImageClick, but on coverFlowView. It only moves selected and
		// sets no background, yet still uses images.length as its bound, so with 25 images it
		// counts 0 to 24 and then back to 0.
		Scriptable parentScope = function.getParentScope();
		Object value;
		int argCount = args.length;
		if (argCount < 1) {
			Object[] paddedArgs = new Object[1];
			paddedArgs[0] = Undefined.instance;
			args = paddedArgs;
		}
		
		value = args[0];
		Object target = ScriptRuntime.name(cx, parentScope, "coverFlowView");
		Object holder = ScriptRuntime.name(cx, parentScope, "coverFlowView");
		Object selected = ScriptRuntime.getObjectProp(holder, "selected", cx, parentScope);
		holder = ScriptRuntime.name(cx, parentScope, "images");
		value = ScriptRuntime.getObjectProp(holder, "length", cx, parentScope);
		double length = ScriptRuntime.toNumber(value);
		boolean isLast = ScriptRuntime.shallowEq(selected, OptRuntime.wrapDouble(length - ScriptRuntime.toNumber(OptRuntime.oneObj)));
		
		if (isLast) {
			value = OptRuntime.zeroObj;
		} else {
			value = ScriptRuntime.name(cx, parentScope, "coverFlowView");
			value = ScriptRuntime.getObjectProp(value, "selected", cx, parentScope);
			value = ScriptRuntime.add(value, OptRuntime.oneObj, cx);
		}
		
		ScriptRuntime.setObjectProp(target, "selected", value, cx);
		return Undefined.instance;
	}
	
	/**
	 * No-argument form used by main; functionId 0 makes call run the setup script.
	 */
	public views_menu_colombinas_galery() {
		this.functionId = 0;
	}
	
	/**
	 * Both branches register the function with the given scope through initScriptFunction, which
	 * sets the scope that getParentScope returns in the handlers.
	 */
	public views_menu_colombinas_galery(Scriptable scope, Context cx, int id) {
		this.functionId = id;
		switch (id) {
			case 2: {
				this.initSecondary(cx, scope);
				break;
			}
			
			default: {
				this.initPrimary(cx, scope);
				break;
			}
		}
		
	}
	
	private final void initPrimary(Context cx, Scriptable scope) {
		this.initScriptFunction(cx, scope);
	}
	
	private final void initSecondary(Context cx, Scriptable scope) {
		this.initScriptFunction(cx, scope);
	}
	
	public static void main(String[] args) {
		TiScriptRunner.main(new views_menu_colombinas_galery(), args);
	}
	
	/**
	 * Without an active top-level call, doTopCall sets one up and comes back into call, which then
	 * takes the else branch. The dispatch on functionId therefore happens only inside a top-level
	 * call.
	 */
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Object result;
		if (!ScriptRuntime.hasTopCall(cx)) {
			result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		} else {
			switch (this.functionId) {
				case 1: {
					result = onImageClick(this, cx, scope, thisObj, args);
					break;
				}
				
				case 2: {
					result = onCoverFlowClick(this, cx, scope, thisObj, args);
					break;
				}
				
				default: {
					result = runScript(this, cx, scope, thisObj, args);
					break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Runs the object as a script with scope as both scope and this; args is null, and runScript
	 * never reads it.
	 */
	public final Object exec(Context cx, Scriptable scope) {
		return this.call(cx, scope, scope, null);
	}
	
	public String getFunctionName() {
		return "";
	}
	
	public int getLanguageVersion() {
		return 0;
	}
	
	/**
	 * The setup body has five variables and each handler one parameter; these counts must agree
	 * with the names given below.
	 */
	public int getParamAndVarCount() {
		int count;
		switch (this.functionId) {
			case 1:
				count = 1;
				break;
			case 2:
				count = 1;
				break;
			default:
				count = 5;
		}
		
		return count;
	}
	
	public int getParamCount() {
		int count;
		switch (this.functionId) {
			case 1:
				count = 1;
				break;
			case 2:
				count = 1;
				break;
			default:
				count = 0;
		}
		
		return count;
	}
	
	public boolean getParamOrVarConst(int index) {
		return false;
	}
	
	/**
	 * Handlers name their single parameter e. For the setup, index 0 and any index outside 1 to 4
	 * map to images, while 1 to 4 give galeryView, coverView, imageView and coverFlowView.
	 */
	public String getParamOrVarName(int index) {
		String name;
		switch (this.functionId) {
			case 1:
				name = "e";
				break;
			case 2:
				name = "e";
				break;
			default:
				switch (index) {
					case 1: {
						name = "galeryView";
						break;
					}
					
					case 2: {
						name = "coverView";
						break;
					}
					
					case 3: {
						name = "imageView";
						break;
					}
					
					case 4: {
						name = "coverFlowView";
						break;
					}
					
					default: {
						name = "images";
						break;
					}
				}
				break;
		}
		
		return name;
	}
	
	static {
		// Runs once when the class loads, so the constants exist before any runScript call uses
		// them.
		num2 = new Integer(2);
		num3 = new Integer(3);
		num4 = new Integer(4);
		num5 = new Integer(5);
		num6 = new Integer(6);
		num7 = new Integer(7);
		num8 = new Integer(8);
		num9 = new Integer(9);
		num10 = new Integer(10);
		num11 = new Integer(11);
		num12 = new Integer(12);
		num13 = new Integer(13);
		num14 = new Integer(14);
		num15 = new Integer(15);
		num16 = new Integer(16);
		num17 = new Integer(17);
		num18 = new Integer(18);
		num19 = new Integer(19);
		num20 = new Integer(20);
		num21 = new Integer(21);
		num22 = new Integer(22);
		num23 = new Integer(23);
		num24 = new Integer(24);
	}
}
