/*
 * Runs the app's startup script as a compiled Rhino function. runScript creates the global myapp
 * object with an empty currentWindow and pulls in helper, window and view scripts through
 * Ti.include in a fixed order. It then builds appWindow from _createAppWindow, adds footView and
 * tabMenuView to it, and opens it. call makes sure runScript executes inside a Rhino top call, and
 * exec is the Script entry point that leads into call. The later steps read everything by name
 * from the global scope, so the includes must come before them.
 */
package com.bralavio.colombinas.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class app
    extends NativeFunction
    implements Script
{

	/**
	 * Body of the script; me, ctx and scope arrive from call.
	 */
	private static Object runScript(app me, Context ctx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(me, thisObj, ctx, scope, false);
        // myapp is created as an empty object before any include, because the included scripts run
        // in the same scope and can then attach to it, as the colors helper does with
        // myapp.colors.
        ScriptRuntime.setName(ScriptRuntime.bind(ctx, scope, "myapp"), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], ctx, scope), ctx, scope, "myapp");
        ScriptRuntime.setObjectProp(ScriptRuntime.name(ctx, scope, "myapp"), "currentWindow", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], ctx, scope), ctx);
        // getPropFunctionAndThis looks up Ti.include and stores Ti as the receiver, which
        // lastStoredScriptable then hands to call1 as this; the same pattern repeats for each
        // include below, in the order listed.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope, "Ti"), "include", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), "helpers/define/i18n.js", ctx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope, "Ti"), "include", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), "helpers/define/colors.js", ctx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope, "Ti"), "include", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), "helpers/define/properties.js", ctx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope, "Ti"), "include", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), "helpers/xmlUtil.js", ctx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope, "Ti"), "include", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), "helpers/func.js", ctx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope, "Ti"), "include", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), "helpers/ui.js", ctx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope, "Ti"), "include", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), "windows/app.js", ctx, scope);

        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope, "Ti"), "include", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), "helpers/ui.menu.js", ctx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope, "Ti"), "include", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), "helpers/ui.menu.agenda.js", ctx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope, "Ti"), "include", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), "helpers/ui.menu.agenda.events.js", ctx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope, "Ti"), "include", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), "helpers/ui.map.js", ctx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope, "Ti"), "include", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), "helpers/ui.text.js", ctx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope, "Ti"), "include", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), "views/header.js", ctx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope, "Ti"), "include", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), "views/footer.js", ctx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope, "Ti"), "include", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), "views/wellcome.js", ctx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope, "Ti"), "include", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), "views/scrolling.js", ctx, scope);
        // _createAppWindow is called with 0 and the localized title myapp.loc.colombinas_title;
        // neither name is defined in this script, so both must already exist in scope or the name
        // lookup fails.
        ScriptRuntime.setName(ScriptRuntime.bind(ctx, scope, "appWindow"), OptRuntime.callName(new Object[] {
            OptRuntime.zeroObj, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, scope, "myapp"), "loc", ctx, scope), "colombinas_title", ctx, scope)
        }, "_createAppWindow", ctx, scope), ctx, scope, "appWindow");
        // footView and tabMenuView are also read from scope, then added to the window in that
        // order.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope, "appWindow"), "add", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.name(ctx, scope, "footView"), ctx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope, "appWindow"), "add", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.name(ctx, scope, "tabMenuView"), ctx, scope);
        // The value of appWindow.openWindow() becomes the script's result.
        return OptRuntime.callProp0(ScriptRuntime.name(ctx, scope, "appWindow"), "openWindow", ctx, scope);
    }

    /**
     * Standalone entry that hands a fresh instance to TiScriptRunner.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new app(), args);
    }

    /**
     * Without an active top call, doTopCall sets one up and re-enters this method, which then
     * reaches runScript; so runScript only ever runs inside a top call.
     */
    public final Object call(Context ctx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        return !ScriptRuntime.hasTopCall(ctx) ? ScriptRuntime.doTopCall(this, ctx, scope, thisObj, args) : runScript(this, ctx, scope, thisObj, args);
    }

    /**
     * Runs the script with scope as both the scope and the this object, and with no arguments.
     */
    public final Object exec(Context ctx, Scriptable scope)
    {
        return call(ctx, scope, scope, null);
    }

    public String getFunctionName()
    {
        return "";
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * One variable, appWindow, which matches the name returned below for any index.
     */
    public int getParamAndVarCount()
    {
        return 1;
    }

    public int getParamCount()
    {
        return 0;
    }

    public boolean getParamOrVarConst(int index)
    {
        return false;
    }

    public String getParamOrVarName(int index)
    {
        return "appWindow";
    }

    private int functionId;
    private Object regExps[];
    private app enclosing;
}
