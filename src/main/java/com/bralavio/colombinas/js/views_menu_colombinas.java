/*
 * Builds the colombinas menu by running a Rhino script body and a nested function body from one
 * class. The functionId field picks which body call runs. The body includes two scripts and
 * creates the menu view. It then adds two buttons: one wired to a nested history function and one
 * given galeryView. The nested function is a second instance with id 1, and its parent scope is
 * the scope that was current when the body created it. When that function runs, it opens a window
 * that holds historyView. Names such as myapp, galeryView, historyView and _createAppWindow are
 * looked up in the scope at the moment each line runs, so they must exist there by then.
 */
package com.bralavio.colombinas.js;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class views_menu_colombinas extends NativeFunction implements Script {

	//
	// Compiled form of a Titanium script: function id 0 is the script body,
	// function id 1 is the nested function that opens the history window.
	//
	private views_menu_colombinas parent;
	private Object[] regExps;
	/**
	 * Set only by the constructors: 0 selects the script body and 1 selects the history window
	 * function.
	 */
	private int functionId = 0;

	/**
	 * Returns the result of the second add, which is the last statement of the body.
	 */
	private static Object runScript(views_menu_colombinas script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		//
		// Variables of the script are bound by name in the given scope.
		//
		org.mozilla.javascript.ScriptRuntime.initScript(script,thisObj,cx,scope,false);
		// Both includes run before any later name lookup in this body, galery first and history
		// second.
		org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "./colombinas/galery.js", cx, scope);
		org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "./colombinas/history.js", cx, scope);
		org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "colombinasView"), org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "menu", cx, scope), "createViewMenu", cx, scope), cx, scope, "colombinasView");
		// The binding target for historyFunc is looked up before the function object exists, and
		// setName then stores the function into it.
		Scriptable historyFuncTarget = org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "historyFunc");
		// Id 1 makes call dispatch to runHistoryWindow, and the constructor registers the current
		// scope as the function's parent scope.
		views_menu_colombinas historyFunc = new views_menu_colombinas(scope, cx, 1);
		historyFunc.parent = script;
		org.mozilla.javascript.ScriptRuntime.setName(historyFuncTarget, historyFunc, cx, scope, "historyFunc");
		// Passes 1, 2, myapp.loc.history and the historyFunc function itself, so the window opens
		// only when that function is later called.
		org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "button1"), org.mozilla.javascript.optimizer.OptRuntime.callN(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "menu", cx, scope), "createButtonMenuOnTouchEnd", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), new Object[] { org.mozilla.javascript.optimizer.OptRuntime.oneObj, two, org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "loc", cx, scope), "history", cx, scope), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "historyFunc") }, cx, scope), cx, scope, "button1");
		// Passes 2, 2, myapp.loc.galery and the value of galeryView. If the name galeryView is not
		// defined in the scope, the lookup throws.
		org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "button2"), org.mozilla.javascript.optimizer.OptRuntime.callN(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "menu", cx, scope), "createButtonMenu", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), new Object[] { two, two, org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "loc", cx, scope), "galery", cx, scope), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "galeryView") }, cx, scope), cx, scope, "button2");
		org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "colombinasView"), "add", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "button1"), cx, scope);
		return org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "colombinasView"), "add", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "button2"), cx, scope);
	}

	public static void main(String args[]) {
		org.appcelerator.titanium.TiScriptRunner.main(new views_menu_colombinas(), args);
	}

	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		if (!org.mozilla.javascript.ScriptRuntime.hasTopCall(cx))
			return org.mozilla.javascript.ScriptRuntime.doTopCall(this,cx,scope,thisObj,args);
		// Any id other than 1, including the 0 of the no-argument constructor, runs the script
		// body.
		switch (functionId) {
				case 1: {
					return runHistoryWindow(this,cx,scope,thisObj,args);
				}
				default: {
					return runScript(this,cx,scope,thisObj,args);
				}
		}
	}

	/**
	 * Looks names up in the function's parent scope instead of the scope passed in by the caller,
	 * so it sees the bindings made by runScript.
	 */
	private static Object runHistoryWindow(views_menu_colombinas script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parent__ = script.getParentScope();
		// Calls _createAppWindow by name with arguments 1 and myapp.loc.history.
		Object win = org.mozilla.javascript.optimizer.OptRuntime.callName(new Object[] { org.mozilla.javascript.optimizer.OptRuntime.oneObj, org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent__, "myapp"), "loc", cx, parent__), "history", cx, parent__) }, "_createAppWindow", cx, parent__);
		// Uses JavaScript truthiness on myapp.isIphone: a truthy value picks the iPhone image,
		// while false, undefined or 0 pick the Android image.
		org.mozilla.javascript.ScriptRuntime.setObjectProp(win, "backgroundImage", org.mozilla.javascript.ScriptRuntime.toBoolean(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parent__, "myapp"), "isIphone", cx, parent__)) ? "images/text_bg_iphone.png" : "images/text_bg_android.png", cx);
		org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(win, "add", cx, parent__), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.name(cx, parent__, "historyView"), cx, parent__);
		org.mozilla.javascript.optimizer.OptRuntime.callProp0(win, "openWindow", cx, parent__);
		// Returns undefined whatever the window calls returned.
		return Undefined.instance;
	}

	public views_menu_colombinas()
	{
		functionId = 0;
	}

	/**
	 * Used for nested functions: records the id before init registers the scope.
	 */
	public views_menu_colombinas(Scriptable scope, Context cx, int id)
	{
		functionId = id;
		init(cx, scope);
	}
	private final void init(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	public final Object exec(Context cx, Scriptable scope) { return call(cx, scope, scope, null); }

	public String getFunctionName() {
		return "";
	}

	public int getParamCount() {
		return 0;
	}

	/**
	 * The history function has one slot (win) and the script body has four.
	 */
	public int getParamAndVarCount() {
		switch (functionId) {
				case 1: {
					return 1;
				}
				default: {
					return 4;
				}
		}
	}

	public boolean getParamOrVarConst(int paramOrVarIndex) {
		return false;
	}

	public int getLanguageVersion() {
		return 0;
	}
	public String getParamOrVarName(int index)
	{
		// For id 1, every index maps to win.
		switch (functionId) {
				case 1: {
					return "win";
				}
				default: {
					switch (index) {
						case 1: {
							return "historyFunc";
						}
						case 2: {
							return "button1";
						}
						case 3: {
							return "button2";
						}
						default: {
							return "colombinasView";
						}
					}
				}
		}
	}

	/**
	 * A single boxed 2 shared by both button calls in runScript.
	 */
	private static Integer two = new Integer(2);
}
