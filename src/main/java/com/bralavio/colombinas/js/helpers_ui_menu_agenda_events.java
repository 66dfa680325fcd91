/*
 * Adds myapp.ui.menu.agenda.events with two builders, each an instance of this class picked out by
 * functionId. createEventButtonMenu looks up myapp.ui.menu.createButtonMenuOnTouchEnd at call time
 * and hands it its three arguments plus a function that returns undefined. Event buttons therefore
 * get the menu button's layout and press colours but do nothing when released. Unlike the menu
 * factories, these bodies use no activation and read their arguments straight from args.
 * myapp.ui.menu.agenda must exist when the script runs.
 */
package com.bralavio.colombinas.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * helpers/ui.menu.agenda.events.js: defines myapp.ui.menu.agenda.events. Ids: 0 script body,
 * 1 createSpaceView, 2 createEventButtonMenu, 3 the empty touch-end function of an event button.
 */
public class helpers_ui_menu_agenda_events extends NativeFunction implements Script {
    /**
     * Set to the script object for each function made here.
     */
    private helpers_ui_menu_agenda_events parent;
    /**
     * 0 means the script body; call also sends any id without a case there.
     */
    private int functionId = 0;

    // Defines myapp.ui.menu.agenda.events; myapp.ui.menu.agenda must already exist
    private static Object runScript(helpers_ui_menu_agenda_events script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        ScriptRuntime.initScript(script, thisObj, cx, scope, false);
        // If myapp.ui or myapp.ui.menu is undefined, reading the next property throws a TypeError;
        // an undefined agenda makes the set below throw.
        Object agenda = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "menu", cx, scope), "agenda", cx, scope);
        // Replaces any existing events object.
        ScriptRuntime.setObjectProp(agenda, "events", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope), cx);
        Object events = ScriptRuntime.getObjectProp(agenda, "events", cx, scope);
        helpers_ui_menu_agenda_events fn = new helpers_ui_menu_agenda_events(scope, cx, 1);
        fn.parent = script;
        ScriptRuntime.setObjectProp(events, "createSpaceView", fn, cx);
        fn = new helpers_ui_menu_agenda_events(scope, cx, 2);
        fn.parent = script;
        // The value of this last assignment is the script's result.
        return ScriptRuntime.setObjectProp(events, "createEventButtonMenu", fn, cx);
    }

    // createSpaceView(top): an empty row one font size tall, which addView adds to the cover height
    private static Object createSpaceView(helpers_ui_menu_agenda_events function, Context cx, Scriptable thisObj, Object[] args)
    {
        Scriptable scope = function.getParentScope();
        // Pads missing arguments with undefined, so createSpaceView() yields a view whose top is
        // undefined.
        if (args.length < 1)
            args = ScriptRuntime.padArguments(args, 1);
        Object top = args[0];
        Callable createView = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createView", cx, scope);
        Scriptable createViewThis = ScriptRuntime.lastStoredScriptable(cx);
        // The row is myapp.fontSize tall and sets no width.
        return OptRuntime.call1(createView, createViewThis, ScriptRuntime.newObjectLiteral(
                new Object[] { "top", "height" },
                new Object[] { top, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "fontSize", cx, scope) },
                new int[] { 0, 0 }, cx, scope), cx, scope);
    }

    // createEventButtonMenu(position, total, title): a menu button (ui.menu's layout and touch looks) that opens nothing
    private static Object createEventButtonMenu(helpers_ui_menu_agenda_events function, Context cx, Scriptable thisObj, Object[] args)
    {
        Scriptable scope = function.getParentScope();
        // Padding to three keeps the args reads below in range; missing ones are passed on as
        // undefined.
        if (args.length < 3)
            args = ScriptRuntime.padArguments(args, 3);
        // A fresh function per button, with id 3, so its call returns undefined; it stands in for
        // func in createButtonMenuOnTouchEnd.
        helpers_ui_menu_agenda_events nothing = new helpers_ui_menu_agenda_events(scope, cx, 3);
        nothing.parent = function.parent;
        Callable factory = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "menu", cx, scope), "createButtonMenuOnTouchEnd", cx, scope);
        Scriptable factoryThis = ScriptRuntime.lastStoredScriptable(cx);
        // The fourth argument takes func's place, so the touchend handler calls the do-nothing
        // function.
        return OptRuntime.callN(factory, factoryThis, new Object[] { args[0], args[1], args[2], nothing }, cx, scope);
    }

    public helpers_ui_menu_agenda_events()
    {
        functionId = 0;
    }

    public helpers_ui_menu_agenda_events(Scriptable scope, Context cx, int id)
    {
        functionId = id;
        initScriptFunction(cx, scope);
    }

    public static void main(String[] args)
    {
        TiScriptRunner.main(new helpers_ui_menu_agenda_events(), args);
    }

    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Without an active top call, doTopCall sets one up and calls back in.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        switch (functionId) {
            case 1: return createSpaceView(this, cx, thisObj, args);
            case 2: return createEventButtonMenu(this, cx, thisObj, args);
            // an event button's touch end: nothing to open
            case 3: return Undefined.instance;
            default: return runScript(this, cx, scope, thisObj, args);
        }
    }

    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    public String getFunctionName()
    {
        return "";
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    public int getParamCount()
    {
        switch (functionId) {
            case 1: return 1;
            case 2: return 3;
            default: return 0;
        }
    }

    public int getParamAndVarCount()
    {
        // No body declares locals, so this equals the parameter count.
        return getParamCount();
    }

    public String getParamOrVarName(int index)
    {
        switch (functionId) {
            // Every index gives top, since createSpaceView has one parameter.
            case 1: return "top";
            case 2:
                switch (index) {
                    case 0: return "position";
                    case 1: return "total";
                    // Index 2 and above give title.
                    default: return "title";
                }
            default: return null;
        }
    }

    public boolean getParamOrVarConst(int index)
    {
        return false;
    }
}
