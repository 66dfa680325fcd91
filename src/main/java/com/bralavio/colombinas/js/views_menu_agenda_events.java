/*
 * Builds the agenda events view by running a Rhino script body against the given scope. The body
 * first creates a table view through myapp.ui.menu.agenda.createTableView. It then reads
 * data/events.xml through myapp.xml.parseXMLtoJSON with the key "events", creates one event button
 * for each entry of the result, and adds each button to the table view. Entry points are main,
 * call and exec. Each of them ends in runScript once Rhino has a top-level call active, and the
 * working values live as named properties of the scope rather than as Java locals.
 */
package com.bralavio.colombinas.js;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Node;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class views_menu_agenda_events extends NativeFunction implements Script {

	//
	// Compiled form of a Titanium script: the script body is a Rhino
	// NativeFunction and runs through runScript.
	//
	private views_menu_agenda_events parent;
	private Object[] regExps;
	private int functionId = 0;

	/**
	 * Runs the body and returns the value of the last expression statement run, which is either
	 * the last table add or undefined.
	 */
	private static Object runScript(views_menu_agenda_events script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		//
		// Variables of the script are bound by name in the given scope.
		//
		org.mozilla.javascript.ScriptRuntime.initScript(script,thisObj,cx,scope,false);
		// Stays undefined when data.length is 0, because the loop body never runs and nothing
		// overwrites it.
		Object objReturnValue = Undefined.instance;
		org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "eventTableView"), org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "menu", cx, scope), "agenda", cx, scope), "createTableView", cx, scope), cx, scope, "eventTableView");
		org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "data"), org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "xml", cx, scope), "parseXMLtoJSON", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "data/events.xml", "events", cx, scope), cx, scope, "data");
		// Seeds button with whatever the name undefined resolves to in the scope, so the name
		// exists before the loop assigns it.
		org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "button"), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "undefined"), cx, scope, "button");
		org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "i"), org.mozilla.javascript.optimizer.OptRuntime.zeroObj, cx, scope, "i");
		// Both i and data.length are read again by name on every pass, so a change to either in
		// the scope during the loop changes the bound.
		while(org.mozilla.javascript.ScriptRuntime.cmp_LT(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "i"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "data"), "length", cx, scope))) {
			// Passes i + 1, data.length and data[i].ddate. With three entries the buttons receive
			// (1, 3, …), (2, 3, …) and (3, 3, …), so positions are 1-based while the element index
			// stays 0-based.
			org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "button"), org.mozilla.javascript.optimizer.OptRuntime.callN(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "menu", cx, scope), "agenda", cx, scope), "events", cx, scope), "createEventButtonMenu", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), new Object[] { org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "i"), org.mozilla.javascript.optimizer.OptRuntime.oneObj, cx), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "data"), "length", cx, scope), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectElem(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "data"), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "i"), cx, scope), "ddate", cx, scope) }, cx, scope), cx, scope, "button");
			// Each result overwrites objReturnValue, so only the last add reaches the caller.
			objReturnValue = org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "eventTableView"), "add", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "button"), cx, scope);
			// Post-increments i in the scope itself, so code that shares the scope sees the new
			// value.
			org.mozilla.javascript.ScriptRuntime.nameIncrDecr(scope, "i", cx, Node.POST_FLAG);
		}
		return objReturnValue;
	}

	/**
	 * Hands a fresh instance and the command-line arguments to TiScriptRunner.
	 */
	public static void main(String args[]) {
		org.appcelerator.titanium.TiScriptRunner.main(new views_menu_agenda_events(), args);
	}

	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// With no top call active, doTopCall sets one up and calls back into call; otherwise the
		// body runs directly.
		if (!org.mozilla.javascript.ScriptRuntime.hasTopCall(cx))
			return org.mozilla.javascript.ScriptRuntime.doTopCall(this,cx,scope,thisObj,args);
		return runScript(this,cx,scope,thisObj,args);
	}
	/**
	 * Runs with the scope as this and with null arguments.
	 */
	public final Object exec(Context cx, Scriptable scope) { return call(cx, scope, scope, null); }

	public String getFunctionName() {
		return "";
	}

	public int getParamCount() {
		return 0;
	}

	public int getParamAndVarCount() {
		// Four slots: eventTableView, data, button and i.
		return 4;
	}

	public boolean getParamOrVarConst(int paramOrVarIndex) {
		switch (paramOrVarIndex) {
			default: return false;
		}
	}

	public int getLanguageVersion() {
		return 0;
	}
	public String getParamOrVarName(int index)
	{
		switch (index) {
				case 1: {
					return "data";
				}
				case 2: {
					return "button";
				}
				case 3: {
					return "i";
				}
				// Index 0 and any index not listed above both map here.
				default: {
					return "eventTableView";
				}
		}
	}
}
