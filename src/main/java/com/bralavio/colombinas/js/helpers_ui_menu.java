/*
 * Builds myapp.ui.menu and puts five function objects on it, each an instance of this class whose
 * functionId picks the body that call runs. Button creation funnels into
 * createButtonMenuOnTouchEnd. createButtonMenu, and through it createAboutViewMenu, look that
 * function up on myapp.ui.menu at call time and hand it the function to run on touch end. Both
 * button factories keep their arguments and locals in a per-call activation. The opener and touch
 * handlers made there take that activation as parent scope, so each button's handlers find its own
 * result, label, title, view and func by name.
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
 * helpers/ui.menu.js: defines myapp.ui.menu, the menu pages and their buttons. Ids: 0 script body,
 * 1 createViewMenu, 2 createButtonMenu, 3 its window opener, 4 createButtonMenuOnTouchEnd, 5 to 7
 * the button's touchstart, touchend and touchcancel, 8 createAboutViewMenu, 9 createContainerView.
 */
public class helpers_ui_menu extends NativeFunction implements Script {
    /**
     * Boxed 2, read only as the divisor that halves the top margin band in createAboutViewMenu.
     */
    private static Integer two = new Integer(2);
    /**
     * The script object that defined this function; runScript sets it on each builder, and the
     * builders hand it on to the opener and touch handlers they create.
     */
    private helpers_ui_menu parent;
    /**
     * Chooses the body call runs and the parameter data reported below; the no-argument
     * constructor leaves 0, which call treats as the script body, as it does any id without a
     * case.
     */
    private int functionId = 0;

    // Defines myapp.ui.menu; myapp.ui must already exist
    private static Object runScript(helpers_ui_menu script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Declares the script's top-level names in scope; Rhino expects this before a script body
        // runs.
        ScriptRuntime.initScript(script, thisObj, cx, scope, false);
        // myapp is resolved through the scope chain; if myapp.ui is undefined, the property set
        // below throws a TypeError and no builder is defined.
        Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope);
        // Replaces any existing myapp.ui.menu with an empty object, so running this after a script
        // that adds to myapp.ui.menu, such as the one defining myapp.ui.menu.agenda.events, would
        // drop those additions.
        ScriptRuntime.setObjectProp(ui, "menu", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope), cx);
        // Read back so the builders land on the object actually stored.
        Object menu = ScriptRuntime.getObjectProp(ui, "menu", cx, scope);
        // names and ids pair up by index; ids 3 and 5 to 7 are absent here because those functions
        // are made per call inside the button factories.
        String[] names = { "createViewMenu", "createButtonMenu", "createButtonMenuOnTouchEnd", "createAboutViewMenu", "createContainerView" };
        int[] ids = { 1, 2, 4, 8, 9 };
        Object result = Undefined.instance;
        for (int i = 0; i < ids.length; i++) {
            // Each builder gets the script's scope as parent scope, so its myapp and Ti lookups
            // resolve there rather than in the caller's scope.
            helpers_ui_menu fn = new helpers_ui_menu(scope, cx, ids[i]);
            fn.parent = script;
            result = ScriptRuntime.setObjectProp(menu, names[i], fn, cx);
        }
        // The last assignment's value, the createContainerView function, becomes the script's
        // result.
        return result;
    }

    // createViewMenu(): one page of tabMenuView, a screen wide and as tall as the body
    private static Object createViewMenu(helpers_ui_menu function, Context cx, Scriptable thisObj, Object[] args)
    {
        // Lookups use the parent scope set at construction; the scope argument of call is not
        // passed to this body.
        Scriptable scope = function.getParentScope();
        Object myapp = ScriptRuntime.name(cx, scope, "myapp");
        // Passed through without conversion, so whatever myapp.height.body.withfoot holds goes to
        // Titanium as is.
        Object height = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(myapp, "height", cx, scope), "body", cx, scope), "withfoot", cx, scope);
        Object width = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(myapp, "width", cx, scope), "platform", cx, scope);
        Callable createView = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createView", cx, scope);
        Scriptable createViewThis = ScriptRuntime.lastStoredScriptable(cx);
        // lastStoredScriptable returns the this object that the preceding getPropFunctionAndThis
        // stored on the context, so it must be read right after that lookup; another lookup in
        // between would replace it.
        return OptRuntime.call1(createView, createViewThis, ScriptRuntime.newObjectLiteral(
                new Object[] { "top", "width", "height" },
                new Object[] { OptRuntime.zeroObj, width, height },
                new int[] { 0, 0, 0 }, cx, scope), cx, scope);
    }

    // createButtonMenu(position, total, title, view): the touch-end button, opening view in a new window
    private static Object createButtonMenu(helpers_ui_menu function, Context cx, Scriptable thisObj, Object[] args)
    {
        // title and view live in the activation, where the opener (id 3) reads them
        Scriptable scope = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        // Makes the activation current for this call; the finally below pops it even if the
        // factory throws.
        ScriptRuntime.enterActivationFunction(cx, scope);
        try {
            // The opener's parent scope is this activation, so when it runs on touch end it reads
            // this call's title and view, long after createButtonMenu has returned.
            helpers_ui_menu opener = new helpers_ui_menu(scope, cx, 3);
            opener.parent = function.parent;
            // Looked up on myapp.ui.menu on every call, so replacing that property changes every
            // button made here.
            Callable factory = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "menu", cx, scope), "createButtonMenuOnTouchEnd", cx, scope);
            Scriptable factoryThis = ScriptRuntime.lastStoredScriptable(cx);
            // position, total and title pass through unchanged and the opener goes in as func,
            // while view stays behind in the activation; a missing argument reads as undefined, so
            // createButtonMenu(1, 1) passes undefined as the title.
            return OptRuntime.callN(factory, factoryThis, new Object[] {
                    ScriptRuntime.name(cx, scope, "position"), ScriptRuntime.name(cx, scope, "total"), ScriptRuntime.name(cx, scope, "title"), opener }, cx, scope);
        } finally {
            // Pops the activation entered above.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    // Opens view in a level-1 window titled title, as historyFunc does
    private static Object openView(helpers_ui_menu function, Context cx, Scriptable thisObj, Object[] args)
    {
        // Here the parent scope is createButtonMenu's activation, so title and view resolve to
        // that call's arguments before any global of the same name.
        Scriptable scope = function.getParentScope();
        // Calls _createAppWindow(1, title), found through the scope chain; its result must have
        // add and openWindow methods.
        Object win = OptRuntime.callName(new Object[] { OptRuntime.oneObj, ScriptRuntime.name(cx, scope, "title") }, "_createAppWindow", cx, scope);
        // The view is added before openWindow, so it is present when the window opens.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(win, "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "view"), cx, scope);
        OptRuntime.callProp0(win, "openWindow", cx, scope);
        // The touchend handler ignores this value.
        return Undefined.instance;
    }

    /**
     * createButtonMenuOnTouchEnd(position, total, title, func): button position of total. The
     * buttons share margin.height of the body, one slot each, and are centred in their slot and
     * across the page.
     */
    private static Object createButtonMenuOnTouchEnd(helpers_ui_menu function, Context cx, Scriptable thisObj, Object[] args)
    {
        // result, label and func live in the activation, where the touch handlers read them
        Scriptable scope = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        // Entered so the handlers made below, whose parent scope is this activation, keep seeing
        // slot, height, result, label and func after this call returns; each call gets a new
        // activation, so buttons do not share them.
        ScriptRuntime.enterActivationFunction(cx, scope);
        try {
            Object myapp = ScriptRuntime.name(cx, scope, "myapp");
            // myapp.menu, not myapp.ui.menu, holds the layout settings: the button sizes and the
            // margin fractions.
            Object menu = ScriptRuntime.getObjectProp(myapp, "menu", cx, scope);
            Object button = ScriptRuntime.getObjectProp(menu, "button", cx, scope);
            // toNumber turns a missing or non-numeric value into NaN, which spreads into slot and
            // top rather than throwing.
            double body = ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(myapp, "height", cx, scope), "body", cx, scope), "withfoot", cx, scope));
            double marginHeight = ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(menu, "margin", cx, scope), "height", cx, scope));
            double marginWidth = ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(menu, "margin", cx, scope), "width", cx, scope));
            // slot = body * margin.height / total
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "slot"), OptRuntime.wrapDouble(body * marginHeight / ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "total"))), cx, scope, "slot");
            // height = Math.min(button.height, slot * margin.height), so many buttons still fit
            Callable min = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"), "min", cx, scope);
            Scriptable minThis = ScriptRuntime.lastStoredScriptable(cx);
            // If total is 0, slot is Infinity, so height falls back to button.height; the top
            // computed below is then NaN for position 1 (0 times Infinity) and Infinity for later
            // positions.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "height"), OptRuntime.call2(min, minThis,
                    ScriptRuntime.getObjectProp(button, "height", cx, scope),
                    OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "slot")) * marginHeight), cx, scope), cx, scope, "height");
            double slot = ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "slot"));
            // slot and height are read back from the activation. With body 400, margin.height 0.8,
            // total 4 and button.height 50, slot is 80 and height is min(50, 64) = 50, so position
            // 2 gets top 40 + 80 + 15 = 135.
            double height = ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "height"));
            // top = body * (1 - margin.height) / 2 + (position - 1) * slot + (slot - height) / 2
            double top = body * (1 - marginHeight) / 2 + (ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "position")) - 1) * slot + (slot - height) / 2;
            // left = width.platform * (1 - margin.width) / 2
            double left = ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(myapp, "width", cx, scope), "platform", cx, scope)) * (1 - marginWidth) / 2;
            // The left computed above centres the button only when button.width equals
            // width.platform * margin.width: with platform 320 and margin.width 0.75, left is 40,
            // and a 240-wide button leaves 40 on each side.
            Object colors = ScriptRuntime.getObjectProp(myapp, "colors", cx, scope);
            Object border = ScriptRuntime.getObjectProp(myapp, "border", cx, scope);
            Callable createView = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createView", cx, scope);
            Scriptable createViewThis = ScriptRuntime.lastStoredScriptable(cx);
            // Bound as result in the activation because paint finds the button by that name when a
            // handler runs; the width comes straight from button.width and the height from the
            // activation.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "result"), OptRuntime.call1(createView, createViewThis, ScriptRuntime.newObjectLiteral(
                    new Object[] { "top", "left", "width", "height", "backgroundColor", "borderColor", "borderWidth", "borderRadius" },
                    new Object[] { OptRuntime.wrapDouble(top), OptRuntime.wrapDouble(left),
                        ScriptRuntime.getObjectProp(button, "width", cx, scope), ScriptRuntime.name(cx, scope, "height"),
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(colors, "gray", cx, scope), "clear", cx, scope),
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(colors, "blue", cx, scope), "border", cx, scope),
                        ScriptRuntime.getObjectProp(border, "width", cx, scope), ScriptRuntime.getObjectProp(border, "radius", cx, scope) },
                    new int[] { 0, 0, 0, 0, 0, 0, 0, 0 }, cx, scope), cx, scope), cx, scope, "result");
            // The title goes on a label; its touches bubble to result, where the listeners sit
            Callable createLabel = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope);
            Scriptable createLabelThis = ScriptRuntime.lastStoredScriptable(cx);
            // Bound as label for the same reason: paint recolours it by name.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "label"), OptRuntime.call1(createLabel, createLabelThis, ScriptRuntime.newObjectLiteral(
                    new Object[] { "text", "color", "textAlign", "font" },
                    new Object[] { ScriptRuntime.name(cx, scope, "title"),
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(colors, "blue", cx, scope), "dark", cx, scope), "center",
                        ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight", "fontFamily" },
                            new Object[] { ScriptRuntime.getObjectProp(button, "fontSize", cx, scope), "bold", ScriptRuntime.getObjectProp(myapp, "defaultFontFamily", cx, scope) },
                            new int[] { 0, 0, 0 }, cx, scope) },
                    new int[] { 0, 0, 0, 0 }, cx, scope), cx, scope), cx, scope, "label");
            // The label becomes a child of result, so it draws inside the button's frame.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "result"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "label"), cx, scope);
            String[] events = { "touchstart", "touchend", "touchcancel" };
            for (int i = 0; i < events.length; i++) {
                Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "result"), "addEventListener", cx, scope);
                Scriptable addEventListenerThis = ScriptRuntime.lastStoredScriptable(cx);
                // Listener ids 5, 6 and 7 match touchstart, touchend and touchcancel by index, and
                // each listener's parent scope is this call's activation.
                helpers_ui_menu listener = new helpers_ui_menu(scope, cx, 5 + i);
                listener.parent = function.parent;
                OptRuntime.call2(addEventListener, addEventListenerThis, events[i], listener, cx, scope);
            }
            // Returns the button view; callers such as createAboutViewMenu may still change its
            // properties.
            return ScriptRuntime.name(cx, scope, "result");
        } finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    // Sets the button's background and its label's colour, both from myapp.colors
    private static void paint(Context cx, Scriptable scope, String backgroundGroup, String background, String colorGroup, String color)
    {
        // scope is the calling handler's parent, the activation of one createButtonMenuOnTouchEnd
        // call, so result and label are that button's own.
        Object colors = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "colors", cx, scope);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "result"), "backgroundColor", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(colors, backgroundGroup, cx, scope), background, cx, scope), cx);
        // A null colorGroup reads the colour straight off myapp.colors, as colors.white for
        // touchstart; otherwise it reads colors[colorGroup][color].
        Object labelColor = colorGroup == null ? ScriptRuntime.getObjectProp(colors, color, cx, scope) : ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(colors, colorGroup, cx, scope), color, cx, scope);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "label"), "color", labelColor, cx);
    }

    // touchstart: result.backgroundColor = blue.clear_header_bar; label.color = white
    private static Object onTouchStart(helpers_ui_menu function, Context cx, Scriptable thisObj, Object[] args)
    {
        paint(cx, function.getParentScope(), "blue", "clear_header_bar", null, "white");
        return Undefined.instance;
    }

    // touchend: restores gray.clear and blue.dark, then func()
    private static Object onTouchEnd(helpers_ui_menu function, Context cx, Scriptable thisObj, Object[] args)
    {
        Scriptable scope = function.getParentScope();
        // Colours are restored before func runs, so an error thrown by func leaves the button
        // unhighlighted; func comes from the activation and gets no arguments.
        paint(cx, scope, "gray", "clear", "blue", "dark");
        OptRuntime.callName0("func", cx, scope);
        return Undefined.instance;
    }

    // touchcancel: restores gray.clear and blue.dark only
    private static Object onTouchCancel(helpers_ui_menu function, Context cx, Scriptable thisObj, Object[] args)
    {
        // Unlike touchend, it does not call func, so a cancelled touch opens nothing.
        paint(cx, function.getParentScope(), "gray", "clear", "blue", "dark");
        return Undefined.instance;
    }

    // createAboutViewMenu(): a button over the top margin band, opening aboutView
    private static Object createAboutViewMenu(helpers_ui_menu function, Context cx, Scriptable thisObj, Object[] args)
    {
        Scriptable scope = function.getParentScope();
        Object myapp = ScriptRuntime.name(cx, scope, "myapp");
        // Built through createButtonMenu, looked up on myapp.ui.menu, so the about button takes
        // the same opener path as other menu buttons.
        Callable factory = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(myapp, "ui", cx, scope), "menu", cx, scope), "createButtonMenu", cx, scope);
        Scriptable factoryThis = ScriptRuntime.lastStoredScriptable(cx);
        // Position 1 of total 1 gives a single slot; aboutView and myapp.loc.about_title are
        // looked up at call time.
        Object result = OptRuntime.callN(factory, factoryThis, new Object[] {
                OptRuntime.oneObj, OptRuntime.oneObj,
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(myapp, "loc", cx, scope), "about_title", cx, scope),
                ScriptRuntime.name(cx, scope, "aboutView") }, cx, scope);
        // result.height = body.withfoot * (1 - margin.height) / 2; result.top = 0
        double body = ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(myapp, "height", cx, scope), "body", cx, scope), "withfoot", cx, scope));
        double marginHeight = ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(myapp, "menu", cx, scope), "margin", cx, scope), "height", cx, scope));
        // Overrides the layout from createButtonMenuOnTouchEnd: with body 400 and margin.height
        // 0.8, height becomes 400 * 0.2 / 2 = 40, the band above the first slot of a menu page,
        // and top 0 places the button in that band.
        ScriptRuntime.setObjectProp(result, "height", OptRuntime.wrapDouble(body * (1 - marginHeight) / ScriptRuntime.toNumber(two)), cx);
        ScriptRuntime.setObjectProp(result, "top", OptRuntime.zeroObj, cx);
        return result;
    }

    // createContainerView(): the body of a window without footer, under the header
    private static Object createContainerView(helpers_ui_menu function, Context cx, Scriptable thisObj, Object[] args)
    {
        Scriptable scope = function.getParentScope();
        Object myapp = ScriptRuntime.name(cx, scope, "myapp");
        Object height = ScriptRuntime.getObjectProp(myapp, "height", cx, scope);
        Callable createView = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createView", cx, scope);
        Scriptable createViewThis = ScriptRuntime.lastStoredScriptable(cx);
        // top is myapp.height.head, so the view starts under the header, and its height is
        // body.withoutfoot rather than the withfoot used by createViewMenu.
        return OptRuntime.call1(createView, createViewThis, ScriptRuntime.newObjectLiteral(
                new Object[] { "top", "width", "height" },
                new Object[] { ScriptRuntime.getObjectProp(height, "head", cx, scope),
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(myapp, "width", cx, scope), "platform", cx, scope),
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(height, "body", cx, scope), "withoutfoot", cx, scope) },
                new int[] { 0, 0, 0 }, cx, scope), cx, scope);
    }

    /**
     * Script instance: no parent scope is set here; exec supplies the scope.
     */
    public helpers_ui_menu()
    {
        functionId = 0;
    }

    /**
     * initScriptFunction records scope as the parent scope that every body reads through
     * getParentScope.
     */
    public helpers_ui_menu(Scriptable scope, Context cx, int id)
    {
        functionId = id;
        initScriptFunction(cx, scope);
    }

    /**
     * Runs the script body through TiScriptRunner.main.
     */
    public static void main(String[] args)
    {
        TiScriptRunner.main(new helpers_ui_menu(), args);
    }

    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Without an active top call, doTopCall sets one up and calls back in, so the switch runs
        // under a top call.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        switch (functionId) {
            case 1: return createViewMenu(this, cx, thisObj, args);
            case 2: return createButtonMenu(this, cx, thisObj, args);
            case 3: return openView(this, cx, thisObj, args);
            case 4: return createButtonMenuOnTouchEnd(this, cx, thisObj, args);
            case 5: return onTouchStart(this, cx, thisObj, args);
            case 6: return onTouchEnd(this, cx, thisObj, args);
            case 7: return onTouchCancel(this, cx, thisObj, args);
            case 8: return createAboutViewMenu(this, cx, thisObj, args);
            case 9: return createContainerView(this, cx, thisObj, args);
            default: return runScript(this, cx, scope, thisObj, args);
        }
    }

    public final Object exec(Context cx, Scriptable scope)
    {
        // The scope doubles as this; args is null, which runScript does not read.
        return call(cx, scope, scope, null);
    }

    public String getFunctionName()
    {
        // Every function here reports an empty name.
        return "";
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    public int getParamCount()
    {
        // Declared parameter counts: 4 for the two button factories, 1 (e) for the touch handlers,
        // 0 elsewhere.
        switch (functionId) {
            case 2: case 4: return 4;
            case 5: case 6: case 7: return 1;
            default: return 0;
        }
    }

    public int getParamAndVarCount()
    {
        // Parameters plus locals: id 4 has 4 parameters and the 4 locals slot, height, result and
        // label, while ids 3 and 8 each count one local.
        switch (functionId) {
            case 2: return 4;
            case 3: return 1;
            case 4: return 8;
            case 5: case 6: case 7: return 1;
            case 8: return 1;
            default: return 0;
        }
    }

    /**
     * Ids 2 and 4 have activations, so their names must be right: position, total, title, then
     * view (2) or func, slot, height, result, label (4).
     */
    public String getParamOrVarName(int index)
    {
        switch (functionId) {
            case 2:
            case 4:
                switch (index) {
                    case 0: return "position";
                    case 1: return "total";
                    case 2: return "title";
                    // Index 3 is the only one where the two ids differ.
                    case 3: return functionId == 2 ? "view" : "func";
                    case 4: return "slot";
                    case 5: return "height";
                    case 6: return "result";
                    // Any index from 7 up returns label.
                    default: return "label";
                }
            case 3: return "win";
            case 5: case 6: case 7: return "e";
            case 8: return "result";
            default: return null;
        }
    }

    public boolean getParamOrVarConst(int index)
    {
        // No parameter or local is declared const.
        return false;
    }
}
