/*
 * Compiled Rhino script for a Titanium app that builds app windows and controls how they open, how
 * they take focus and how they chain to each other. One class holds every function of the script,
 * and the id field picks the body: 0 is the script itself, 1 creates a window, 2 initialises it, 3
 * handles focus and 4 opens it. Running the script (id 0) only binds _createAppWindow. Each call
 * of that function makes its own activation scope, and the window functions it attaches capture
 * that scope, so they read its result, title and notInit variables and reach myapp, Ti and
 * Titanium through its parents. On iPhone, initWindow and the focus handler link a deeper window
 * to the window that was current before it through _windowToCloseBeforeOpenWindow, and the focus
 * handler closes the window it finds there.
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

/**
 * One NativeFunction subclass stands for the script and for every nested function; each instance
 * behaves as the function that its id selects.
 */
public class windows_app extends NativeFunction implements Script
{

// fields

    private windows_app enclosing;
    /**
     * Chooses the body that call dispatches to and the metadata the getters return; 0 is the
     * top-level script, 1 to 4 are the nested functions, and any other value falls to the script
     * body.
     */
    private int id;
    private Object[] regexps;
    /**
     * Title-length thresholds and font sizes used by initWindow; titles with fewer than 22
     * characters get 20, fewer than 25 get 17, fewer than 31 get 15, and longer titles get 13.
     */
    private static Integer titleLength25 = new Integer(25);
    private static Integer titleLength22 = new Integer(22);
    private static Integer fontSize17 = new Integer(17);
    private static Integer fontSize20 = new Integer(20);
    private static Integer fontSize13 = new Integer(13);
    private static Integer fontSize15 = new Integer(15);
    private static Integer titleLength31 = new Integer(31);

// event listeners

    private static Object onFocus(windows_app own, Context cx,
    	Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // The parent scope is the activation scope of the createAppWindow call that made this
        // listener, so "result" is that call's window, whatever thisObj the event passes.
        Scriptable closureScope = own.getParentScope();

        // only arguments here are from an event, ignore

        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, closureScope, "myapp"), "currentWindow", ScriptRuntime.name(cx, closureScope, "result"), cx);
        // The strict comparison against the global undefined skips the close step while no window
        // has been linked, which is the value createAppWindow starts with.
        if (!ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(thisObj, "_windowToCloseBeforeOpenWindow", cx), ScriptRuntime.name(cx, closureScope, "undefined"))) {
            // Closes the window that was current when this deeper window was initialised, so on
            // iPhone only the newly focused window of the pair stays open.
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj, "_windowToCloseBeforeOpenWindow", cx), "close", cx, closureScope);
            // mustRelease is read from the window after close() has run; the link is dropped only
            // when that property is exactly true, otherwise the reference stays for later focus
            // events.
            if (ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "_windowToCloseBeforeOpenWindow", cx), "mustRelease", cx, closureScope), Boolean.TRUE)) {
                ScriptRuntime.setObjectProp((Object) thisObj, "_windowToCloseBeforeOpenWindow", (Object) null, cx);
            }
        }
        // Event listeners return nothing, so undefined is returned.
        return Undefined.instance;
    }

// lifecycle functions

    private static Object createAppWindowBody(windows_app own, Context cx,
    	Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable closureScope;
        Object temp;
        windows_app tempFunc;
        Object temp2;

        // Makes a fresh activation scope for each call, holding the parameters (currentViewLevel,
        // title, notInit) and the local result, so every window gets its own closure.
        closureScope = ScriptRuntime.createFunctionActivation(own, own.getParentScope(), args);
        // Entering must be paired with exitActivationFunction; the finally block below does this
        // even when creating the window or initWindow throws.
        ScriptRuntime.enterActivationFunction(cx, closureScope);
        try {
            // result = Ti.UI.createWindow({...}); currentViewLevel is stored on the window as
            // _currentViewLevel, and _windowToCloseBeforeOpenWindow starts as undefined, which the
            // focus handler and openWindow test for.
            ScriptRuntime.setName(
                ScriptRuntime.bind(cx, closureScope, "result"),
                OptRuntime.call1(
                    ScriptRuntime.getPropFunctionAndThis(
                        ScriptRuntime.getObjectProp(
                            ScriptRuntime.name(cx, closureScope, "Ti"), "UI",
                                cx, closureScope), "createWindow",
                                cx, closureScope),
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.newObjectLiteral(new Object[] {
                        "_currentViewLevel", "backgroundImage",
                        "_windowToCloseBeforeOpenWindow" },
                        new Object[] { ScriptRuntime.name(cx, closureScope,
                            "currentViewLevel"), "images/main_bg.png",
                            ScriptRuntime.name(cx, closureScope, "undefined") },
                        new int[] { 0, 0, 0 }, cx, closureScope),
                    cx, closureScope),
                cx, closureScope, "result");
            temp = ScriptRuntime.name(cx, closureScope,
                "result");
            // Each nested function is built over closureScope, which becomes its parent scope and
            // so lets it see this call's result, title and notInit.
            tempFunc = new windows_app(closureScope, cx, 2);
            // Passes the script instance along, so every window function points to the same
            // enclosing script.
            tempFunc.enclosing = own.enclosing;
            ScriptRuntime.setObjectProp(temp, "initWindow", tempFunc, cx);
            temp = ScriptRuntime.name(cx, closureScope, "result");
            tempFunc = new windows_app(closureScope, cx, 3);
            tempFunc.enclosing = own.enclosing;
            // result.addEventListener("focus", handler); the handler is the id 3 function.
            OptRuntime.call2(
                ScriptRuntime.getPropFunctionAndThis(temp,
                "addEventListener",
                cx, closureScope),
                ScriptRuntime.lastStoredScriptable(cx), "focus", tempFunc,
                cx, closureScope);
            temp = ScriptRuntime.name(cx, closureScope,
                "result");
            // openWindow is attached before initWindow runs, so both methods exist on the window
            // by the time it is returned.
            tempFunc = new windows_app(closureScope, cx, 4);
            tempFunc.enclosing = own.enclosing;
            ScriptRuntime.setObjectProp(temp, "openWindow", tempFunc, cx);
            // Initialisation is skipped only when notInit is strictly true; an omitted or truthy
            // non-boolean value still leads to the initWindow call.
            temp2 = ScriptRuntime.name(cx, closureScope, "notInit");
            if (!ScriptRuntime.shallowEq(temp2, Boolean.TRUE)) {
                // Calls result.initWindow(title) with thisObj set to the window; no orientation is
                // passed, so initWindow pads it to undefined and sizes the font by title length
                // alone.
                OptRuntime.call1(
                    ScriptRuntime.getPropFunctionAndThis(
                    ScriptRuntime.name(cx, closureScope, "result"),
                    "initWindow",
                    cx, closureScope),
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.name(cx, closureScope, "title"),
                    cx, closureScope);
            }
            // Returns the window whether or not it was initialised; a caller that passed notInit
            // must call initWindow itself.
            return ScriptRuntime.name(cx, closureScope, "result");
        }
        finally
        { ScriptRuntime.exitActivationFunction(cx); }
    }

    /**
     * Applies per-platform settings to the window bound as thisObj; on iPhone it also adds a
     * header with the title and links the window to the window that was current, so the focus
     * handler can close it.
     */
    private static Object initWindow(windows_app own, Context cx,
    	Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Parent scope is the creating call's activation, through which myapp and Titanium are
        // looked up.
        Scriptable closureScope = own.getParentScope();
        Object[] tempArgs;
        Object temp;
        Object backButtonWindowToOpen;
        Object canEnableBackButton;
        Object temp2;
        Object fontSize;
        Object headView;
        Scriptable font;

        tempArgs = args;
        // Missing arguments are padded with undefined, so title and orientation can be read
        // without bounds checks.
        if (tempArgs.length < 2) {
            tempArgs = ScriptRuntime.padArguments(tempArgs, 2);
        }
        Object title = tempArgs[0];
        Object orientation = tempArgs[1];
        backButtonWindowToOpen = Undefined.instance;
        temp2 = ScriptRuntime.name(cx, closureScope, "myapp");
        // The header and the back-button link exist only on iPhone; other platforms go straight to
        // the window flags below.
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(temp2, "isIphone", cx))) {
            temp2 = ScriptRuntime.getObjectProp(thisObj, "_currentViewLevel", cx);
            // 0 < _currentViewLevel is true only for levels above zero; a level of 0, or an
            // undefined level (NaN), gives no back button.
            if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, temp2)) {
                // Cross-links the two windows: this window records the current window to close
                // later, and the current window records this one, so each can find the other on
                // focus.
                ScriptRuntime.setObjectProp((Object) thisObj, "_windowToCloseBeforeOpenWindow", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closureScope, "myapp"), "currentWindow", cx, closureScope), cx);
                backButtonWindowToOpen = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closureScope, "myapp"), "currentWindow", cx, closureScope);
                ScriptRuntime.setObjectProp(backButtonWindowToOpen, "_windowToCloseBeforeOpenWindow", thisObj, cx);
                canEnableBackButton = Boolean.TRUE;
            } else {
                canEnableBackButton = Boolean.FALSE;
            }
            // Arguments for myapp.ui.createAppHeader(enableBackButton, windowToOpen, orientation);
            // windowToOpen stays undefined when the level is 0.
            tempArgs = new Object[] {
                canEnableBackButton, backButtonWindowToOpen, orientation };
            headView = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closureScope, "myapp"), "ui", cx, closureScope), "createAppHeader", cx, closureScope),
                ScriptRuntime.lastStoredScriptable(cx), tempArgs, cx, closureScope);
            // title font size: landscape and short titles get the largest, longer titles shrink
            if (ScriptRuntime.shallowEq(orientation, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closureScope, "Titanium"), "UI", cx, closureScope), "LANDSCAPE_LEFT", cx, closureScope))) {
                // canEnableBackButton is reused from here on as a scratch flag for the landscape
                // test and, further down, for the length test; it no longer holds the back-button
                // state.
                canEnableBackButton = Boolean.TRUE;
            } else {
                canEnableBackButton = Boolean.FALSE;
            }
            if (ScriptRuntime.toBoolean(canEnableBackButton)) {
                fontSize = fontSize20;
            } else if (ScriptRuntime.cmp_LT(ScriptRuntime.getObjectProp(title, "length", cx, closureScope), titleLength22)) {
                fontSize = fontSize20;
            } else {
                // Example: a 24-character title fails the < 22 test but passes < 25, so it gets
                // 17; 30 characters get 15; 31 or more get 13.
                if (ScriptRuntime.cmp_LT(ScriptRuntime.getObjectProp(title, "length", cx, closureScope), titleLength25)) {
                    canEnableBackButton = Boolean.TRUE;
                } else {
                    canEnableBackButton = Boolean.FALSE;
                }
                if (ScriptRuntime.toBoolean(canEnableBackButton)) {
                    fontSize = fontSize17;
                } else if (ScriptRuntime.cmp_LT(ScriptRuntime.getObjectProp(title, "length", cx, closureScope), titleLength31)) {
                    fontSize = fontSize15;
                } else {
                    fontSize = fontSize13;
                }
            }
            // {fontSize, fontWeight: "bold", fontFamily: myapp.defaultFontFamily}; the header is
            // expected to expose a titleLabel to receive it.
            font = ScriptRuntime.newObjectLiteral(new Object[]{"fontSize",
                "fontWeight", "fontFamily" },
                new Object[] {
                fontSize,
                "bold",
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closureScope, "myapp"), "defaultFontFamily", cx, closureScope)
                },
                new int[] { 0, 0, 0 }, cx, closureScope);
            temp = ScriptRuntime.getObjectProp(headView,
                "titleLabel", cx, closureScope);
            ScriptRuntime.setObjectProp(temp, "font", font, cx);
            temp = ScriptRuntime.getObjectProp(headView,
                "titleLabel", cx, closureScope);
            ScriptRuntime.setObjectProp(temp, "text", title, cx);
            // this.add(headView) is the last iPhone step, made after the label's font and text are
            // set.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(thisObj, "add", cx, closureScope), ScriptRuntime.lastStoredScriptable(cx), headView, cx, closureScope);
        }
        // navBarHidden is set to true on every platform, the header above taking its place on
        // iPhone.
        ScriptRuntime.setObjectProp((Object) thisObj, "navBarHidden", (Object) Boolean.TRUE, cx);
        // A level of exactly 0 marks the root window: on Android closing it ends the app, and on
        // iPhone nothing more is set.
        if (ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(thisObj, "_currentViewLevel", cx), OptRuntime.zeroObj)) {
            temp2 = ScriptRuntime.name(cx, closureScope, "myapp");
            if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(temp2, "isAndroid", cx))) {
                ScriptRuntime.setObjectProp((Object) thisObj, "exitOnClose", (Object) Boolean.TRUE, cx);
            }
        } else {
            temp2 = ScriptRuntime.name(cx, closureScope, "myapp");
            // For deeper windows on non-iPhone platforms the window is not fullscreen and closing
            // it leaves the app running.
            if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(temp2, "isIphone", cx))) {
                ScriptRuntime.setObjectProp((Object) thisObj, "fullscreen", (Object) Boolean.FALSE, cx);
                ScriptRuntime.setObjectProp((Object) thisObj, "exitOnClose", (Object) Boolean.FALSE, cx);
            }
        }
        return Undefined.instance;
    }

    /**
     * Opens the window bound as thisObj; an undefined openParams means portrait, any other value
     * means landscape, and on iPhone it also picks the transition style.
     */
    private static Object openWindow(windows_app own, Context cx,
    	Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable closureScope = own.getParentScope();
        Object[] tempArgs;
        Object tempTwo;
        Scriptable orientationModes;

        // Pads so that openParams is undefined when the call has no argument.
        tempArgs = args;
        if (tempArgs.length < 1) {
            tempArgs = ScriptRuntime.padArguments(tempArgs, 1);
        }
        Object openParams = tempArgs[0];
        tempTwo = Undefined.instance;
        // An empty options object is what open() receives on non-iPhone platforms.
        Scriptable options = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[] {}, cx, closureScope);
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, closureScope, "myapp"), "isIphone", cx))) {
            // Once a previous window is linked, the transition depends on direction; with no link
            // the window always flips in.
            if (!ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(thisObj, "_windowToCloseBeforeOpenWindow", cx), ScriptRuntime.name(cx, closureScope, "undefined"))) {
                tempTwo = ScriptRuntime.getObjectProp(thisObj, "_currentViewLevel", cx);
                // FLIP_FROM_LEFT only when the linked window is shallower and openParams is
                // undefined. Example: this window at level 2 and the linked one at level 1 gives 1
                // < 2, so it flips; going back from level 2 to level 1 gives 2 < 1, false, so NONE
                // is used.
                if (!ScriptRuntime.cmp_LT(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "_windowToCloseBeforeOpenWindow", cx), "_currentViewLevel", cx, closureScope), tempTwo)) {
                    tempTwo = Boolean.FALSE;
                } else {
                    tempTwo = Boolean.TRUE;
                }
                if (ScriptRuntime.toBoolean(tempTwo)) {
                    if (!ScriptRuntime.shallowEq(openParams, ScriptRuntime.name(cx, closureScope, "undefined"))) {
                        tempTwo = Boolean.FALSE;
                    } else {
                        tempTwo = Boolean.TRUE;
                    }
                }
                if (ScriptRuntime.toBoolean(tempTwo)) {
                    tempTwo = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closureScope, "Titanium"), "UI", cx, closureScope), "iPhone", cx, closureScope), "AnimationStyle", cx, closureScope), "FLIP_FROM_LEFT", cx, closureScope);
                } else {
                    tempTwo = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closureScope, "Titanium"), "UI", cx, closureScope), "iPhone", cx, closureScope), "AnimationStyle", cx, closureScope), "NONE", cx, closureScope);
                }
                tempArgs = new Object[] { tempTwo };
                options = ScriptRuntime.newObjectLiteral(new Object[] { "transition" }, tempArgs, new int[] { 0 }, cx, closureScope);
            } else {
                // With no linked window yet, the transition is always FLIP_FROM_LEFT.
                tempArgs = new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, closureScope, "Titanium"), "UI", cx, closureScope), "iPhone", cx, closureScope), "AnimationStyle", cx, closureScope), "FLIP_FROM_LEFT", cx, closureScope) };
                options = ScriptRuntime.newObjectLiteral(new Object[] { "transition" }, tempArgs, new int[] { 0 }, cx, closureScope);
            }
        }
        // The same openParams test chooses orientation: undefined gives [Titanium.UI.PORTRAIT] and
        // any other value gives [Titanium.UI.LANDSCAPE_LEFT].
        if (ScriptRuntime.shallowEq(openParams, ScriptRuntime.name(cx, closureScope, "undefined"))) {
            tempTwo = Boolean.TRUE;
        } else {
            tempTwo = Boolean.FALSE;
        }
        if (ScriptRuntime.toBoolean(tempTwo)) {
            tempArgs = new Object[] {
                ScriptRuntime.getObjectProp(
                    ScriptRuntime.getObjectProp(
                    ScriptRuntime.name(cx, closureScope, "Titanium"),
                    "UI", cx, closureScope),
                "PORTRAIT", cx, closureScope) };
            orientationModes = OptRuntime.newArrayLiteral(tempArgs, null, 0, cx,
                closureScope);
        } else {
            tempArgs = new Object[] {
                ScriptRuntime.getObjectProp(
                    ScriptRuntime.getObjectProp(
                    ScriptRuntime.name(cx, closureScope, "Titanium"),
                    "UI", cx, closureScope),
                "LANDSCAPE_LEFT", cx, closureScope) };
            orientationModes = OptRuntime.newArrayLiteral(tempArgs, null, 0, cx,
                closureScope);
        }
        // The modes go on the captured result, not on thisObj. They match only when openWindow is
        // called as result.openWindow.
        ScriptRuntime.setObjectProp(
            ScriptRuntime.name(cx, closureScope, "result"), "orientationModes",
            orientationModes, cx);
        // this.open(options) runs last, after orientationModes is set.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(thisObj, 
            "open", cx, closureScope), ScriptRuntime.lastStoredScriptable(cx),
            options, cx, closureScope);
        return Undefined.instance;
    }

    /**
     * Body of the top-level script (id 0); it defines one function and returns undefined.
     */
    private static Object runScript(windows_app own, Context cx,
    	Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Sets up the script's top-level scope before any binding is created.
        ScriptRuntime.initScript(own, thisObj, cx, scope, false);

        Scriptable runScope = scope;
        // _createAppWindow is the script's only binding. Its instance gets this script as enclosing,
        // and it passes that on to every window function it creates.
        Scriptable bound = ScriptRuntime.bind(cx, runScope, "_createAppWindow");
        // id 1 makes this instance dispatch to createAppWindowBody; runScope becomes its parent
        // scope.
        windows_app createAppWindow = new windows_app(runScope, cx, 1);
        createAppWindow.enclosing = own;
        ScriptRuntime.setName(bound, createAppWindow, cx, runScope, "_createAppWindow");
        return Undefined.instance;
    }

// public main

    public static void main(String[] args)
    {
        // Hands the top-level script instance (id 0) and the command-line arguments to
        // TiScriptRunner.
        TiScriptRunner.main(new windows_app(), args);
    }

// NativeFunction

    @Override
    public int getParamCount() {
        // Declared parameter counts: createAppWindow takes 3, initWindow 2 and openWindow 1; the
        // focus handler and the script take none.
        switch (id) {
        case 1:     return 3;
        case 2:     return 2;
        case 4:     return 1;
        default:    return 0;
        }
    }

    @Override
    public int getParamAndVarCount() {
        // Parameters plus locals per function, e.g. createAppWindow has its 3 parameters plus
        // result, giving 4; the script's 1 is _createAppWindow.
        switch (id) {
        case 1:     return 4;
        case 2:     return 6;
        case 3:     return 0;
        case 4:     return 2;
        default:    return 1;
        }
    }

    @Override
    public String getParamOrVarName(int index) {
        // Index 0 falls to each inner default, so for id 1 it names currentViewLevel and for id 2
        // title.
        switch (id) {
        case 1:
            switch (index) {
            case 1:     return "title";
            case 2:     return "notInit";
            case 3:     return "result";
            default:    return "currentViewLevel";
            }
        case 2:
            switch (index) {
            case 1:     return "orientation";
            case 2:     return "enableBackButton";
            case 3:     return "backButtonWindowToOpen";
            case 4:     return "headView";
            case 5:     return "fontSize";
            default:    return "title";
            }
        case 3:
            return null;
        case 4:
            switch (index) {
            case 1:     return "openParams";
            default:    return "orientation";
            }
        default:
            return "_createAppWindow";
        }
    }

    @Override
    public boolean getParamOrVarConst(int index) {
        // The switches are empty, so no parameter or variable is ever reported as const.
        switch (id) {
        case 1:
            switch (index) {
            }
            break;
        case 2:
            switch (index) {
            }
            break;
        case 4:
            switch (index) {
            }
        }
        return false;}

    @Override
    public int getLanguageVersion() {
        // Reports language version 0 for every function.
        return 0;
    }

    @Override
    public String getFunctionName() {
        // Every function, script included, reports an empty name.
        switch (id) {
        case 0:
            return "";
        }
        return "";}

    @Override
    public final Object exec(Context cx, Scriptable scope) {
        // Runs the script with the scope as both scope and thisObj and no arguments, which ends up
        // in runScript.
        return call(cx, scope, scope, null);
    }

// Calling entry point

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj,
    	Object[] args)
    {
        Object result;
        // Without a top-level call in progress, doTopCall sets one up and calls this function
        // again, so the switch below runs with the top call in place.
        if (!ScriptRuntime.hasTopCall(cx)) {
            result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        else {
            // Dispatch on id; each body receives this instance as own, which gives it access to
            // its parent scope and the enclosing script.
            switch (id) {
            case 1:
                result = createAppWindowBody(this, cx, scope, thisObj, args);
                break;
            case 2:
                result = initWindow(this, cx, scope, thisObj, args);
                break;
            case 3:
                result = onFocus(this, cx, scope, thisObj, args);
                break;
            case 4:
                result = openWindow(this, cx, scope, thisObj, args);
                break;
            // id 0 and any unknown id run the script body.
            default:
                result = runScript(this, cx, scope, thisObj, args);
                break;
            }
        }
        return result;
    }

// constructor

    public windows_app()
    {
        // Used by main; id 0 makes call run the script body.
        id = 0;
    }

// initializers

    private final void initCreateAppWindow(Context cx, Scriptable scope)
    {
        // Each init method makes the same initScriptFunction call, which gives the function its
        // parent scope and its prototype.
        initScriptFunction(cx, scope);
    }

    private final void initInitWindow(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initOnFocus(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initOpenWindow(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

// nested function constructor

    public windows_app(Scriptable scope, Context cx, int id2)
    {
        // Stores the id before initialisation so that the getters and call see the right function.
        id = id2;
        switch (id2) {
        case 1:
            initCreateAppWindow(cx, scope);
            break;
        case 2:
            initInitWindow(cx, scope);
            break;
        case 3:
            initOnFocus(cx, scope);
            break;
        case 4:
            initOpenWindow(cx, scope);
            break;
        // Unknown ids are set up in the same way as createAppWindow.
        default:
            initCreateAppWindow(cx, scope);
            break;
        }
    }

}
