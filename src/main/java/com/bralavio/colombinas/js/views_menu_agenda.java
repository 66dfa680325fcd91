/*
 * Builds the agenda menu by running a JavaScript script through Rhino. Callers enter through exec
 * or call, and call makes sure a top-level call is active before it runs runScript. The script
 * first runs Ti.include for three agenda scripts. It then creates a view with
 * myapp.ui.menu.createViewMenu and three buttons with myapp.ui.menu.createButtonMenu, storing each
 * under a scope name. Each button reads a table view name such as concertTableView from scope only
 * after the includes have run. The value returned is the result of the last add call.
 */
package com.bralavio.colombinas.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;

public class views_menu_agenda extends org.mozilla.javascript.NativeFunction
        implements org.mozilla.javascript.Script {

    /**
     * Returns 0, which is Rhino's Context.VERSION_DEFAULT, so the language version used is the
     * context's default.
     */
    public int getLanguageVersion() {
        return 0;
    }

    /**
     * The script declares no parameters, and exec passes null for args.
     */
    public int getParamCount() {
        return 0;
    }

    /**
     * The count is 4, matching the four names from getParamOrVarName: agendaView and button1 to
     * button3.
     */
    public int getParamAndVarCount() {
        return 4;
    }

    /**
     * Index 0 and any index outside 1 to 3 fall through to "agendaView". For example, index 2
     * gives "button2" and index 7 gives "agendaView".
     */
    public String getParamOrVarName(int index) {
        String result = "agendaView";
        switch (index) {
            case 1:
                result = "button1";
                break;

            case 2:
                result = "button2";
                break;

            case 3:
                result = "button3";
                break;

        }
        return result;
    }

    /**
     * The switch is empty, so every index, for example 0 to 3, reports false (not const).
     */
    public boolean getParamOrVarConst(int index) {
        boolean result = false;
        switch (index) {
        }
        return result;
    }

    /**
     * The name is empty because this is a top-level script body, not a named function.
     */
    public String getFunctionName() {
        return "";
    }

    /**
     * Uses scope as both the scope and the this object, with no arguments.
     */
    public final Object exec(Context cx, Scriptable scope) {
        return call(cx, scope, scope, null);
    }

    public final Object call(Context cx, Scriptable scope, Scriptable thisObj,
                       Object[] args) {
        // With no active top-level call on cx, doTopCall sets one up and calls back into call.
        // That second call finds hasTopCall true and goes on to runScript.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }

        return runScript(this, cx, scope, thisObj, args);
    }

    // Includes the agenda sub-scripts and builds the agenda menu with its three buttons.
    private static Object runScript(views_menu_agenda script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Declares the script's top-level names in scope before the body binds or reads them. The
        // false flag marks this as a non-eval script.
        ScriptRuntime.initScript(script, thisObj, cx, scope, false);
        // getPropFunctionAndThis stores Ti as the this object, and lastStoredScriptable fetches it
        // for the call. The two must stay paired, with no other lookup between them.
        org.mozilla.javascript.optimizer.OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx), "./agenda/bulls.js", cx, scope);
        org.mozilla.javascript.optimizer.OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx), "./agenda/concerts.js", cx, scope);
        org.mozilla.javascript.optimizer.OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx), "./agenda/events.js", cx, scope);
        // bind finds the scope object that holds agendaView, which initScript declared, and
        // setName assigns the new menu view there.
        ScriptRuntime.setName(
                ScriptRuntime.bind(cx, scope, "agendaView"),
                org.mozilla.javascript.optimizer.OptRuntime.callProp0(
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"),
                                "ui", cx, scope), "menu", cx, scope), "createViewMenu", cx, scope), cx, scope,
                "agendaView");
        // The arguments are position 1, total 3, the label myapp.loc.concerts and
        // concertTableView. If the includes left concertTableView undefined, name lookup throws a
        // ReferenceError here.
        ScriptRuntime.setName(
                ScriptRuntime.bind(cx, scope, "button1"),
                org.mozilla.javascript.optimizer.OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"),
                                "ui", cx, scope),
                                "menu", cx, scope), "createButtonMenu", cx, scope),
                        ScriptRuntime.lastStoredScriptable(cx),
                        new Object[]{org.mozilla.javascript.optimizer.OptRuntime.oneObj, three,
                                ScriptRuntime
                                        .getObjectProp(
                                                ScriptRuntime.getObjectProp(
                                                        ScriptRuntime.name(cx, scope, "myapp"), "loc", cx, scope),
                                                "concerts", cx, scope),
                                ScriptRuntime.name(cx, scope, "concertTableView")},
                        cx, scope),
                cx, scope, "button1");
        // Button 2 takes position 2 of 3 and pairs the bulls label with bullTableView, although
        // bulls.js was included first.
        ScriptRuntime.setName(
                ScriptRuntime.bind(cx, scope, "button2"),
                org.mozilla.javascript.optimizer.OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"),
                                "ui", cx, scope),
                                "menu", cx, scope), "createButtonMenu", cx, scope),
                        ScriptRuntime.lastStoredScriptable(cx),
                        new Object[]{two, three,
                                ScriptRuntime
                                        .getObjectProp(
                                                ScriptRuntime.getObjectProp(
                                                        ScriptRuntime.name(cx, scope, "myapp"), "loc", cx, scope),
                                                "bulls", cx, scope),
                                ScriptRuntime.name(cx, scope, "bullTableView")},
                        cx, scope),
                cx, scope, "button2");
        // Button 3 takes position 3 of 3 and uses the events label and eventTableView.
        ScriptRuntime.setName(
                ScriptRuntime.bind(cx, scope, "button3"),
                org.mozilla.javascript.optimizer.OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"),
                                "ui", cx, scope),
                                "menu", cx, scope), "createButtonMenu", cx, scope),
                        ScriptRuntime.lastStoredScriptable(cx),
                        new Object[]{three, three,
                                ScriptRuntime
                                        .getObjectProp(
                                                ScriptRuntime.getObjectProp(
                                                        ScriptRuntime.name(cx, scope, "myapp"), "loc", cx, scope),
                                                "events", cx, scope),
                                ScriptRuntime.name(cx, scope, "eventTableView")},
                        cx, scope),
                cx, scope, "button3");
        // The buttons are added to agendaView in the order 1, 2, 3, each resolved again by name
        // from scope.
        org.mozilla.javascript.optimizer.OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "agendaView"), "add", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "button1"), cx, scope);
        org.mozilla.javascript.optimizer.OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "agendaView"), "add", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "button2"), cx, scope);
        // The result of this final add becomes the script's value, which call and exec return.
        return org.mozilla.javascript.optimizer.OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "agendaView"), "add", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "button3"), cx, scope);
    }

    /**
     * Passes a new instance and the command-line arguments to TiScriptRunner.main.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new views_menu_agenda(), args);
    }

    private int id = 0;

    /**
     * This is a shared boxed constant, used as the position argument of button2.
     */
    private static Integer two = new Integer(2);

    /**
     * This is a shared boxed constant, used as the total argument of every button and as the
     * position of button3.
     */
    private static Integer three = new Integer(3);

    private Object[] regExps;

    private views_menu_agenda enclosing;
}
