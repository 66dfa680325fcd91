/*
 * Builds the places menu when run as a script. It first includes the casetas, map and howto
 * scripts into the current scope. It then creates a menu view and three buttons through
 * myapp.ui.menu and adds the buttons to the view. placesView and button1 to button3 are bound as
 * top-level names of the scope passed in. The includes must run first because the buttons read
 * casetaTableView, mapFunc and howToFunc by name when they are created, and the map and howto
 * scripts bind the last two.
 */
package com.bralavio.colombinas.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class views_menu_places extends NativeFunction implements Script {
    private static Integer twoValue = new Integer(2);
    private static Integer threeValue = new Integer(3);
    private views_menu_places enclosing;
    private int functionId = 0;
    private Object regExps[] = null;

    /**
     * Body of the script; args is never read. Each method call takes two steps:
     * getPropFunctionAndThis finds the function and stores its receiver in the Context, and
     * lastStoredScriptable then fetches that receiver. The second must come right after the first,
     * before any other such lookup.
     */
    private static Object runScript(views_menu_places function, Context cx, Scriptable scope, Scriptable _this, Object[] args)
    {
        ScriptRuntime.initScript(function, _this, cx, scope, false);
        // Included before any button is built, because the second and third buttons are handed
        // mapFunc and howToFunc, which the map and howto scripts bind.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), 
    ScriptRuntime.lastStoredScriptable(cx), 
    "./places/casetas.js", cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), 
    ScriptRuntime.lastStoredScriptable(cx), 
    "./places/map.js", cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), 
    ScriptRuntime.lastStoredScriptable(cx), 
    "./places/howto.js", cx, scope);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "placesView"), 
    OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "menu", cx, scope), "createViewMenu", cx, scope), cx, scope, "placesView");
        // Java evaluates call arguments left to right, so the stored receiver is fetched before
        // the lookups inside the argument array run.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "button1"), 
    OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "menu", cx, scope), "createButtonMenu", cx, scope), 
ScriptRuntime.lastStoredScriptable(cx), 
new Object[]{OptRuntime.oneObj, 
threeValue, 
ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "loc", cx, scope), "casetas", cx, scope), 
ScriptRuntime.name(cx, scope, "casetaTableView")}, cx, scope), cx, scope, "button1");
        // The buttons differ in their first argument (1, 2, 3), their myapp.loc label and their
        // handler. Only the first button uses createButtonMenu.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "button2"), 
    OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "menu", cx, scope), "createButtonMenuOnTouchEnd", cx, scope), 
ScriptRuntime.lastStoredScriptable(cx), 
new Object[]{twoValue, 
threeValue, 
ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "loc", cx, scope), "map", cx, scope), 
ScriptRuntime.name(cx, scope, "mapFunc")}, cx, scope), cx, scope, "button2");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "button3"), 
    OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "menu", cx, scope), "createButtonMenuOnTouchEnd", cx, scope), 
ScriptRuntime.lastStoredScriptable(cx), 
new Object[]{threeValue, 
threeValue, 
ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "loc", cx, scope), "howtoarrive", cx, scope), 
ScriptRuntime.name(cx, scope, "howToFunc")}, cx, scope), cx, scope, "button3");
        // Buttons are added in the order button1, button2, button3. The value of the last add call
        // becomes the script's result.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "placesView"), "add", cx, scope), 
    ScriptRuntime.lastStoredScriptable(cx), 
    ScriptRuntime.name(cx, scope, "button1"), cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "placesView"), "add", cx, scope), 
    ScriptRuntime.lastStoredScriptable(cx), 
    ScriptRuntime.name(cx, scope, "button2"), cx, scope);
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "placesView"), "add", cx, scope), 
    ScriptRuntime.lastStoredScriptable(cx), 
    ScriptRuntime.name(cx, scope, "button3"), cx, scope);
    }
public views_menu_places() {}

    /**
     * With no top-level call in progress, doTopCall sets one up and re-enters this method, which
     * then runs the body.
     */
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
         return ScriptRuntime.hasTopCall(cx) ? runScript(this, cx, scope, thisObj, args) : ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
 }
    /**
     * The scope serves as both scope and this, and args is null, which the body never reads.
     */
    public final Object exec(Context cx, Scriptable scope) {
        return call(cx, scope, scope, null);
     }
    public String getFunctionName() {
        return "";
     }
    public int getLanguageVersion() {
        return 0;
     }
    public int getParamCount() {
         return 0;}
    public int getParamAndVarCount() {
         return 4;}
    /**
     * Indices 0 to 3 give the four names in declaration order; any other index falls back to the
     * first.
     */
    public String getParamOrVarName(int index) {
        switch (index)  {
        case 0: return "placesView";
        case 1: return "button1";
        case 2: return "button2";
        case 3: return "button3";
        }
        return "placesView";
     }
    public boolean getParamOrVarConst(int index)  {
        return false;
     }
    public static void main(String[] args) {
        TiScriptRunner.main(new views_menu_places(), args);
     }
}
