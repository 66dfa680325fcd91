/*
 * Defines mapFunc. Running the script binds a nested instance with functionId 1 to that name in
 * the given scope. Calling mapFunc invokes myapp.ui.map.openMap() with no arguments and returns
 * undefined. The same class serves as the script (functionId 0) and as mapFunc (1), and call picks
 * the body by that id.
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

public class views_menu_places_map extends NativeFunction implements Script {
    private views_menu_places_map enclosing;
    private int functionId = 0;
    private Object regExps[] = null;

    /**
     * Resolves myapp from the scope mapFunc was created in, not from the caller's scope. Arguments
     * and this are ignored.
     */
    private static Object openMapWindow(views_menu_places_map function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = function.getParentScope();
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "myapp"), "ui", cx, parentScope), "map", cx, parentScope), "openMap", cx, parentScope);
        return Undefined.instance;
    }

    private static Object script(views_menu_places_map function, Context cx, Scriptable scope, Scriptable _this, Object[] args)
    {
        ScriptRuntime.initScript(function, _this, cx, scope, false);
        Scriptable mapFuncBinding = ScriptRuntime.bind(cx, scope, "mapFunc");
        // Created with the script's scope as its parent, which openMapWindow uses for its lookups.
        views_menu_places_map mapFunc = new views_menu_places_map(scope, cx, 1);
        mapFunc.enclosing = function;
        ScriptRuntime.setName(mapFuncBinding, mapFunc, cx, scope, "mapFunc");
        return Undefined.instance;
    }
public views_menu_places_map() {}

/**
 * Every id goes through the same initialization; only call and the metadata methods read
 * functionId.
 */
public views_menu_places_map(Scriptable scope, Context cx, int id) {
        functionId = id;
        initBody(cx, scope);
     }
    private final void initBody(Context cx, Scriptable scope) {
         initScriptFunction(cx, scope);
     }
    /**
     * With no top-level call in progress, doTopCall sets one up and re-enters; after that, id 1
     * runs mapFunc and any other id runs the script.
     */
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        switch(functionId)  {
        case 1:
            return openMapWindow(this, cx, scope, thisObj, args);
        }
        return script(this, cx, scope, thisObj, args);
 }
    public final Object exec(Context cx, Scriptable scope) {
        return call(cx, scope, scope, null);
     }
    public String getFunctionName() {
        switch(functionId)  {
        default:
            return "";
        }
     }
    public int getLanguageVersion() {
        return 0;
     }
    public int getParamCount() {
        switch(functionId)  {
        case 0:
        case 1:
            return 0;
        }
        return 0;
     }
    /**
     * The script has one variable, mapFunc. mapFunc itself has none, which is why
     * getParamOrVarName returns null for it.
     */
    public int getParamAndVarCount() {
        switch(functionId)  {
        case 0:
            return 1;

        case 1:
            return 0;
        }
        return 1;
     }
    public String getParamOrVarName(int index) {
        switch(functionId)  {
        case 1:
            return null;
        }
        return "mapFunc";
     }
    public boolean getParamOrVarConst(int index)  {
        return false;
     }
    public static void main(String[] args) {
        TiScriptRunner.main(new views_menu_places_map(), args);
     }
}
