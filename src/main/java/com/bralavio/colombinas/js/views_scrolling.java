/*
 * Lays out four content views side by side inside one Titanium view through the Rhino runtime. The
 * code runs Ti.include on four menu scripts, then reads colombinasView, agendaView, placesView and
 * infoView from the scope, so those includes must bind them first. It creates tabMenuView from
 * sizes in myapp, wraps each view in a viewData entry and walks those entries with a for-in loop.
 * Each view gets a left offset, is added to tabMenuView and is pushed into scrollViews. exec and
 * call both end in runScript.
 */
package com.bralavio.colombinas.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class views_scrolling extends NativeFunction implements Script {

/**
 * Hands a fresh instance to TiScriptRunner so the script can be started from the command line.
 */
public static void main(String[] args) {
    TiScriptRunner.main(new views_scrolling(), args);
}

private static Object runScript(views_scrolling script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{
    // Declares the five variables named by getParamOrVarName in the scope before the body runs.
    ScriptRuntime.initScript(script, thisObj, cx, scope, false);

    // getPropFunctionAndThis stores Ti as the receiver, and lastStoredScriptable passes it back so
    // include is called as a method of Ti.
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "menu/colombinas.js", cx, scope);

    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "menu/agenda.js", cx, scope);

    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "menu/places.js", cx, scope);

    // The script's completion value: the last include, then the last push in the loop
    Object result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "menu/info.js", cx, scope);

    // The width is the platform width times myapp.tabMenuSize. With platform 320 and tabMenuSize 4
    // the view is 1280 wide. The view sits at left 0, starts below the head height and is as tall
    // as the body with its footer.
    ScriptRuntime.setName(
    ScriptRuntime.bind(cx, scope, "tabMenuView"),
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"height", "top", "left", "width"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "height", cx, scope), "body", cx, scope), "withfoot", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "height", cx, scope), "head", cx, scope), OptRuntime.zeroObj, OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "width", cx, scope), "platform", cx, scope)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "tabMenuSize", cx, scope)))}, new int[] {0, 0, 0, 0}, cx, scope), cx, scope),
    cx, scope, "tabMenuView");

    // The array order fixes the order of the views from left to right.
    ScriptRuntime.setName(
    ScriptRuntime.bind(cx, scope, "viewData"),
    OptRuntime.newArrayLiteral(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"mainContent"}, new Object[] {ScriptRuntime.name(cx, scope, "colombinasView")}, new int[] {0}, cx, scope), ScriptRuntime.newObjectLiteral(new Object[] {"mainContent"}, new Object[] {ScriptRuntime.name(cx, scope, "agendaView")}, new int[] {0}, cx, scope), ScriptRuntime.newObjectLiteral(new Object[] {"mainContent"}, new Object[] {ScriptRuntime.name(cx, scope, "placesView")}, new int[] {0}, cx, scope), ScriptRuntime.newObjectLiteral(new Object[] {"mainContent"}, new Object[] {ScriptRuntime.name(cx, scope, "infoView")}, new int[] {0}, cx, scope)}, null, 0, cx, scope),
    cx, scope, "viewData");

    ScriptRuntime.setName(
    ScriptRuntime.bind(cx, scope, "scrollViews"),
    OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope),
    cx, scope, "scrollViews");

        // Flag 0 enumerates keys, so the loop gets the indices "0" to "3" as strings, not the
        // entries themselves.
        Object viewDataEnum = ScriptRuntime.enumInit(ScriptRuntime.name(cx, scope, "viewData"), cx, 0);
    while (ScriptRuntime.toBoolean(ScriptRuntime.enumNext(viewDataEnum))) {
        ScriptRuntime.setName(
        ScriptRuntime.bind(cx, scope, "i"),
        ScriptRuntime.enumId(viewDataEnum, cx),
        cx, scope, "i");

        // The for-in key picks the entry back out of viewData, because the loop yields keys only.
        ScriptRuntime.setName(
        ScriptRuntime.bind(cx, scope, "tmp"),
        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "viewData"), ScriptRuntime.name(cx, scope, "i"), cx, scope), "mainContent", cx, scope),
        cx, scope, "tmp");

        // toNumber turns the string key into its index. With a platform width of 320, the offsets
        // are 0, 320, 640 and 960, so each view fills one screen-wide slot.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "tmp"), "left", OptRuntime.wrapDouble((ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "i"))) * (ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "width", cx, scope), "platform", cx, scope)))), cx);

        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tabMenuView"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "tmp"), cx, scope);

        // Array push returns the new length, so after four entries the script's result is 4.
        result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "scrollViews"), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "tmp"), cx, scope);
    }

    return result;
}

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // If no top-level call is active yet, doTopCall sets one up and calls back in. The nested
        // call then reaches runScript.
        return !ScriptRuntime.hasTopCall(cx) ? ScriptRuntime.doTopCall(this, cx, scope, thisObj, args) : runScript(this, cx, scope, thisObj, args);
    }

    @Override
    public final Object exec(Context cx, Scriptable scope) {
        // Runs the script with the scope as its this object and with no arguments.
        return call(cx, scope, scope, null);
    }

    private Object[] regExps;

    private views_scrolling parentScript;

    private int scriptId = 0;

    @Override
    public String getFunctionName() {
        return "";
    }

    @Override
    public int getLanguageVersion() {
        return 0;
    }

    @Override
    public int getParamCount() {
        return 0;
    }

    @Override
    public int getParamAndVarCount() {
        // Matches the five names that getParamOrVarName returns for indices 0 to 4.
        return 5;
    }

    @Override
    public boolean getParamOrVarConst(int index) {
        switch (index) {
            default:
                return false;
        }
    }

    @Override
    public String getParamOrVarName(int index) {
        switch (index) {
            case 1: return "viewData";
            case 2: return "scrollViews";
            case 3: return "i";
            case 4: return "tmp";
            // Index 0 and any index outside 1 to 4 resolve to tabMenuView.
            default: return "tabMenuView";
        }
    }

}
