/*
 * Builds the history screen: the myapp.ui.text factories create a main view, a cover view and a
 * scroll view, and a label is made from the localized myapp.loc.history_text. runScript then nests
 * the label into the scroll view, the scroll view into the cover view and the cover view into the
 * main view, binding each one as a name in the running scope. The class holds a single function
 * body, so call ends in runScript once a top-level call is active.
 */
package com.bralavio.colombinas.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class views_menu_colombinas_history extends NativeFunction implements Script {
	private views_menu_colombinas_history parentFunction;
	private Object[] regExps;
	private int functionId = 0;
	
	// Builds the history view: a scrollable label with the localized history text.
	private static Object runScript(views_menu_colombinas_history script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// initScript declares the script's variables in scope before any of the names below are
		// bound.
		ScriptRuntime.initScript(script, thisObj, cx, scope, false);
		Object value = ScriptRuntime.name(cx, scope, "myapp");
		value = ScriptRuntime.getObjectProp(value, "ui", cx, scope);
		value = ScriptRuntime.getObjectProp(value, "text", cx, scope);
		value = OptRuntime.callProp0(value, "createMainView", cx, scope);
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "historyView"), value, cx, scope, "historyView");
		value = ScriptRuntime.name(cx, scope, "myapp");
		value = ScriptRuntime.getObjectProp(value, "ui", cx, scope);
		value = ScriptRuntime.getObjectProp(value, "text", cx, scope);
		value = OptRuntime.callProp0(value, "createCoverView", cx, scope);
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "coverView"), value, cx, scope, "coverView");
		value = ScriptRuntime.name(cx, scope, "myapp");
		value = ScriptRuntime.getObjectProp(value, "ui", cx, scope);
		value = ScriptRuntime.getObjectProp(value, "text", cx, scope);
		value = OptRuntime.callProp0(value, "createScrollView", cx, scope);
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "scrollView"), value, cx, scope, "scrollView");
		value = ScriptRuntime.name(cx, scope, "myapp");
		value = ScriptRuntime.getObjectProp(value, "ui", cx, scope);
		value = ScriptRuntime.getObjectProp(value, "text", cx, scope);
		// createLabel is fetched together with its this object, so the call runs with
		// myapp.ui.text as this.
		Callable function = ScriptRuntime.getPropFunctionAndThis(value, "createLabel", cx, scope);
		Scriptable functionThis = ScriptRuntime.lastStoredScriptable(cx);
		Object argument = ScriptRuntime.name(cx, scope, "myapp");
		argument = ScriptRuntime.getObjectProp(argument, "loc", cx, scope);
		argument = ScriptRuntime.getObjectProp(argument, "history_text", cx, scope);
		value = OptRuntime.call1(function, functionThis, argument, cx, scope);
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "label"), value, cx, scope, "label");
		// Nesting goes from the innermost view outward; the result of the final add on historyView
		// is the script's value.
		value = ScriptRuntime.name(cx, scope, "scrollView");
		function = ScriptRuntime.getPropFunctionAndThis(value, "add", cx, scope);
		functionThis = ScriptRuntime.lastStoredScriptable(cx);
		argument = ScriptRuntime.name(cx, scope, "label");
		value = OptRuntime.call1(function, functionThis, argument, cx, scope);
		value = ScriptRuntime.name(cx, scope, "coverView");
		function = ScriptRuntime.getPropFunctionAndThis(value, "add", cx, scope);
		functionThis = ScriptRuntime.lastStoredScriptable(cx);
		argument = ScriptRuntime.name(cx, scope, "scrollView");
		value = OptRuntime.call1(function, functionThis, argument, cx, scope);
		value = ScriptRuntime.name(cx, scope, "historyView");
		function = ScriptRuntime.getPropFunctionAndThis(value, "add", cx, scope);
		functionThis = ScriptRuntime.lastStoredScriptable(cx);
		argument = ScriptRuntime.name(cx, scope, "coverView");
		return OptRuntime.call1(function, functionThis, argument, cx, scope);
	}
	
	public static void main(String[] args) {
		TiScriptRunner.main(new views_menu_colombinas_history(), args);
	}
	
	/**
	 * Without an active top-level call, doTopCall sets one up and re-enters call, which then runs
	 * the body.
	 */
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Object result;
		if (!ScriptRuntime.hasTopCall(cx)) {
			result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		} else {
			result = runScript(this, cx, scope, thisObj, args);
		}
		
		return result;
	}
	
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
	 * Four script variables and no parameters, matching the names returned by getParamOrVarName.
	 */
	public int getParamAndVarCount() {
		return 4;
	}
	
	public int getParamCount() {
		return 0;
	}
	
	public boolean getParamOrVarConst(int index) {
		return false;
	}
	
	/**
	 * Index 0 and any index outside 1 to 3 map to historyView.
	 */
	public String getParamOrVarName(int index) {
		String name;
		switch (index) {
			case 1: {
				name = "coverView";
				break;
			}
			
			case 2: {
				name = "scrollView";
				break;
			}
			
			case 3: {
				name = "label";
				break;
			}
			
			default: {
				name = "historyView";
				break;
			}
		}
		
		return name;
	}
}
