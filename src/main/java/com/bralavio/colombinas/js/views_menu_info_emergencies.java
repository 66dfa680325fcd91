/*
 * Defines one script-level function, emapFunc, which calls myapp.ui.map.openEMap() when invoked.
 * One class plays two roles told apart by functionId. Id 0 is the script: its runScript creates an
 * id 1 instance tied to the script scope and stores it under emapFunc. Id 1 is that function, and
 * its body runs in runEmapFunction. call routes on functionId once a top call exists, and the
 * metadata getters also switch on it.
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

public class views_menu_info_emergencies
extends NativeFunction
implements Script
{
    //-------------------------------------------------------------------------------------
    private views_menu_info_emergencies enclosingScript;
    private int functionId;
    private Object regExpData[];

    //-------------------------------------------------------------------------------------
    private static Object runEmapFunction (views_menu_info_emergencies function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        //Script lines starts here.
        Scriptable parentScope = function.getParentScope();
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "ui", context, parentScope), "map", context, parentScope), "openEMap", context, parentScope);

        // Returns undefined whatever openEMap returns; thisObj and args are ignored.
        return Undefined.instance;
    }

    //-------------------------------------------------------------------------------------
    private static Object runScript (views_menu_info_emergencies script, Context context, Scriptable emergenciesScope, Scriptable thisObj, Object[] args)
    {
        ScriptRuntime.initScript(script, thisObj, context, emergenciesScope, false);

        //Script lines start here.
        Scriptable parentScope = emergenciesScope;
        Scriptable emapFuncTarget = ScriptRuntime.bind(context, parentScope, "emapFunc");
        // The three-argument constructor gives functionId 1 and attaches parentScope, which
        // runEmapFunction later reads through getParentScope.
        views_menu_info_emergencies emapFunction = new views_menu_info_emergencies(parentScope, context, 1);
        emapFunction.enclosingScript = script;
        // Each run of the script stores a new function object under emapFunc, replacing any
        // earlier one.
        ScriptRuntime.setName(emapFuncTarget, emapFunction, context, parentScope, "emapFunc");

        return Undefined.instance;
    }

    //-------------------------------------------------------------------------------------
    public views_menu_info_emergencies (
    ) {

        functionId = 0;
    }

    //-------------------------------------------------------------------------------------
    public views_menu_info_emergencies (Scriptable scope, Context cx, int id) {

        // Any id other than 1 takes the script branch in call and the script's metadata in the
        // getters.
        functionId = id;
        initInstance(cx, scope);
    }

    //-------------------------------------------------------------------------------------
    private final void initInstance (Context cx, Scriptable scope) {

        // initScriptFunction attaches the instance to scope as its parent and gives it the
        // function prototype, so it can be called from the script.
        initScriptFunction(cx, scope);
    }

    //-------------------------------------------------------------------------------------
    public String getFunctionName (
    ) {

        switch (functionId) {
            default:
                return "";
        }
    }

    //-------------------------------------------------------------------------------------
    public int getParamCount (
    ) {

        switch (functionId) {
            default:
                return 0;
        }
    }

    //-------------------------------------------------------------------------------------
    public int getParamAndVarCount (
    ) {

        // The function declares no parameters or locals, and the script declares only emapFunc.
        switch (functionId) {
            case 1:
                return 0;

            default:
                return 1;
        }
    }

    //-------------------------------------------------------------------------------------
    public String getParamOrVarName (int paramOrVarIndex) {

        String name = "";
        // The answer depends on functionId, not on the index.
        switch (functionId) {
            case 1:
                 name = null;
                 break;

            default:
                name = "emapFunc";
        }
        return name;
    }

    //-------------------------------------------------------------------------------------
    public boolean getParamOrVarConst (int paramOrVarIndex) {

        boolean isConst = false;
        // With no cases, isConst stays false for every id and index.
        switch (functionId) {
        }
        return isConst;
    }

    //-------------------------------------------------------------------------------------
    public int getLanguageVersion (
    ) {

        return 0;
    }

    //-------------------------------------------------------------------------------------
    public final Object exec (Context context, Scriptable scope) {

        // The scope doubles as this, and no arguments are passed.
        return call(context, scope, scope, null);
    }

    //-------------------------------------------------------------------------------------
    public final Object call (Context context, Scriptable scope, Scriptable thisObj, Object[] args) {

        Object runnedScript;
        if (!ScriptRuntime.hasTopCall(context)) { // Typical call that should execute the script.
            //Runs this function.
            runnedScript = ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        } else {
            //Defines the execution by function id of javascript.
            switch (functionId) {
                // Id 1 runs the function body; any other id runs the script again, which rebinds
                // emapFunc.
                case 1:
                    runnedScript = runEmapFunction(this, context, scope, thisObj, args);
                    break;

                default:
                    runnedScript = runScript(this, context, scope, thisObj, args);
                    break;
            }
        }

        return runnedScript;
    }

    //-------------------------------------------------------------------------------------
    public static void main (String[] args) {
        // Runs the script standalone through TiScriptRunner with a new id 0 instance.
        TiScriptRunner.main(new com.bralavio.colombinas.js.views_menu_info_emergencies(), args);
    }

}
