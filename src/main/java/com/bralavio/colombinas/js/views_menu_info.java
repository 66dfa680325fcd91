/*
 * Runs a fixed script in a JavaScript scope that builds an info menu. It pulls in three more
 * scripts through Ti.include, creates infoView, aboutButton, button1 and button2 through factories
 * on myapp.ui.menu, then adds the three buttons to infoView. exec hands off to call, call makes
 * sure a top-level call exists, and only then does runScript run the statements in order. Every
 * name is read from or written to the scope passed in, after initScript has declared the four
 * script variables.
 */
package com.bralavio.colombinas.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class views_menu_info
extends NativeFunction
implements Script
{
    //-------------------------------------------------------------------------------------
    private views_menu_info enclosingScript;
    private int functionId;
    private Object regExpData[];

    //-------------------------------------------------------------------------------------
    private static Integer two =             new Integer(2);

    //-------------------------------------------------------------------------------------
    private static Object runScript (views_menu_info script, Context context, Scriptable infoViewScope, Scriptable thisObj, Object[] args)
    {

        // Declares every name from getParamOrVarName, indexes 0 to 3, on the scope as undefined
        // where it is missing, so the assignments below have a slot before any statement runs.
        ScriptRuntime.initScript(script, thisObj, context, infoViewScope, false);

        //Script lines start here.
        Scriptable parentScope = infoViewScope;
        // getPropFunctionAndThis finds Ti.include and stores Ti in the context, and
        // lastStoredScriptable must be the next runtime call to fetch it as this, which Java's
        // left-to-right argument order ensures. The includes come before the button lines, where
        // ScriptRuntime.name throws a ReferenceError for transportView or emapFunc if either is
        // not yet bound.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "Ti"), "include", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "./info/emergencies.js", context, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "Ti"), "include", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "./info/transports.js", context, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "Ti"), "include", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "./info/about.js", context, parentScope);
        // bind returns the scope object already holding infoView, and setName stores the result of
        // myapp.ui.menu.createViewMenu() there, with menu as this.
        ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "infoView"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "ui", context, parentScope), "menu", context, parentScope), "createViewMenu", context, parentScope), context, parentScope, "infoView");
        ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "aboutButton"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "ui", context, parentScope), "menu", context, parentScope), "createAboutViewMenu", context, parentScope), context, parentScope, "aboutButton");
        // Calls createButtonMenu(1, 2, myapp.loc.transport, transportView) with menu as this. If
        // myapp, myapp.ui or myapp.loc is undefined or null, getObjectProp throws a TypeError.
        ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "button1"), OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "ui", context, parentScope), "menu", context, parentScope), "createButtonMenu", context, parentScope), ScriptRuntime.lastStoredScriptable(context), new Object[] { OptRuntime.oneObj, two, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "loc", context, parentScope), "transport", context, parentScope), ScriptRuntime.name(context, parentScope, "transportView") }, context, parentScope), context, parentScope, "button1");
        // Same shape through createButtonMenuOnTouchEnd with 2, 2, myapp.loc.emergency and the
        // emapFunc function object itself, passed without calling it.
        ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "button2"), OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "ui", context, parentScope), "menu", context, parentScope), "createButtonMenuOnTouchEnd", context, parentScope), ScriptRuntime.lastStoredScriptable(context), new Object[] { two, two, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "loc", context, parentScope), "emergency", context, parentScope), ScriptRuntime.name(context, parentScope, "emapFunc") }, context, parentScope), context, parentScope, "button2");
        // Children go in the order aboutButton, button1, button2, with infoView read back by name
        // each time.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "infoView"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, parentScope, "aboutButton"), context, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "infoView"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, parentScope, "button1"), context, parentScope);
        // The third add's return value becomes the result of exec or call.
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "infoView"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, parentScope, "button2"), context, parentScope);

    }

    //-------------------------------------------------------------------------------------
    public views_menu_info (
    ) {

        functionId = 0;
    }

    //-------------------------------------------------------------------------------------
    public String getFunctionName (
    ) {
        return "";
    }

    //-------------------------------------------------------------------------------------
    public int getParamCount (
    ) {
        return 0;
    }

    //-------------------------------------------------------------------------------------
    public int getParamAndVarCount (
    ) {
        // Must equal the number of names getParamOrVarName gives, since initScript walks exactly
        // indexes 0 to 3.
        return 4;
    }

    //-------------------------------------------------------------------------------------
    public String getParamOrVarName (int paramOrVarIndex) {
        String paramOrVarName = "";
        // Index 0 and any index outside 1 to 3 fall to the default and give infoView.
        switch (paramOrVarIndex) {
            case 1:
                paramOrVarName = "aboutButton";
                break;
            case 2:
                paramOrVarName = "button1";
                break;
            case 3:
                paramOrVarName = "button2";
                break;
            default:
                paramOrVarName = "infoView";
                break;
        }
        return paramOrVarName;
    }

    //-------------------------------------------------------------------------------------
    public boolean getParamOrVarConst (int paramOrVarIndex) {
        boolean paramOrVarConst = false;
        // With no cases, every variable reports non-constant, so the script may reassign any of
        // them.
        switch (paramOrVarIndex) {
        }
        return paramOrVarConst;
    }

    //-------------------------------------------------------------------------------------
    public int getLanguageVersion (
    ) {
        // 0 is Context.VERSION_DEFAULT.
        return 0;
    }

    //-------------------------------------------------------------------------------------
    public final Object exec (Context context, Scriptable scope) {
        return call(context, scope, scope, null);
    }

    //-------------------------------------------------------------------------------------
    public final Object call (Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Without a top call, doTopCall sets one up and re-enters call, which then takes the
        // runScript path.
        if (!ScriptRuntime.hasTopCall(context))
        return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);

        return runScript(this, context, scope, thisObj, args);
    }

    //-------------------------------------------------------------------------------------
    public static void main (String[] args) {
        // Runs the script standalone by passing a new instance and the command-line arguments to
        // TiScriptRunner.
        TiScriptRunner.main(new com.bralavio.colombinas.js.views_menu_info(), args);
    }

}
