/*
 * Provides the how-to-arrive action: running the script binds howToFunc, and calling howToFunc
 * requests the current position and shows a route from it in a web view. One class plays three
 * roles chosen by functionId: 0 is the script body, 1 is howToFunc (locateUser) and 2 is the
 * position callback (onLocationReceived). locateUser creates an activation scope holding indicator
 * and builds the callback with that activation as its parent scope. That is how the callback,
 * which runs later, finds the same indicator to hide. The callback is created only when location
 * services are not reported as disabled.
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

public class views_menu_places_howto extends NativeFunction implements Script {
    /**
     * Value written to Titanium.Geolocation.distanceFilter before each position request.
     */
    private static Integer distanceFilterValue = new Integer(10);
    private views_menu_places_howto enclosing;
    private int functionId = 0;
    private Object regExps[] = null;

    /**
     * Body of howToFunc. It runs in its own activation scope, entered here and left in the finally
     * block, so every enter is matched by an exit even when a call throws.
     */
    private static Object locateUser(views_menu_places_howto function, Context cx, Scriptable callerScope, Scriptable thisObj, Object[] args)
    {
        Scriptable scope = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, scope);

        try {
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Geolocation", cx, scope), 
    "purpose", 
    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "loc", cx, scope), "colombinas_title", cx, scope), cx);
            // shallowEq is strict equality, so only a value of exactly false takes the alert
            // branch. Undefined or any other value goes on to request a position.
            if(!ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Geolocation", cx, scope), "locationServicesEnabled", cx, scope), Boolean.FALSE))
            {
                // indicator is bound in this activation scope, not globally, since it is this
                // function's declared variable.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "indicator"), 
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "createActivityIndicator", cx, scope), 
ScriptRuntime.lastStoredScriptable(cx), 
ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "loc", cx, scope), "geo_calculate_route", cx, scope), cx, scope), cx, scope, "indicator");
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Geolocation", cx, scope), 
    "accuracy", 
    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Geolocation", cx, scope), "ACCURACY_BEST", cx, scope), cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Geolocation", cx, scope), 
    "distanceFilter", 
    distanceFilterValue, cx);
                Callable getCurrentPosition = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Geolocation", cx, scope), "getCurrentPosition", cx, scope);
                Scriptable geolocation = ScriptRuntime.lastStoredScriptable(cx);
                // The callback's parent scope is this activation, which is why onLocationReceived
                // resolves names from getParentScope rather than from the caller's scope.
                views_menu_places_howto callback = new views_menu_places_howto(scope, cx, 2);
                callback.enclosing = function.enclosing;
                // getCurrentPosition receives only the callback. Accuracy and distanceFilter are
                // set on Titanium.Geolocation just before the request.
                OptRuntime.call1(getCurrentPosition, geolocation, callback, cx, scope);
            } else {
                OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "createAlertDialog", cx, scope), 
    ScriptRuntime.lastStoredScriptable(cx), 
    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "loc", cx, scope), "geo_active_gps", cx, scope), cx, scope), "show", cx, scope);
            }
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Position callback; callerScope and thisObj are ignored. With no arguments, e becomes
     * undefined.
     */
    private static Object onLocationReceived(views_menu_places_howto function, Context cx, Scriptable callerScope, Scriptable thisObj, Object[] args)
    {
        Scriptable scope = function.getParentScope();
        Object e = args.length > 0 ? args[0] : Undefined.instance;
        // Any falsy error (missing, null, false, 0 or empty string) is treated as success.
        if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(e, "error", cx)))
        {
            // Built by plain string concatenation. A latitude of 1.5 and a longitude of -2 give
            // saddr=1.5,-2, followed by the fixed label, destination and map-type parts.
            Object durl = ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("http://maps.google.com/maps?saddr=", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "coords", cx, scope), "latitude", cx, scope)), ","), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "coords", cx, scope), "longitude", cx, scope), cx), "(Su localizaci\u00F3n)&daddr=37.249728,-6.956666(Recinto Colombino)&t=m");
            // _createAppWindow is resolved by name through the scope chain and is passed 1 and the
            // localized howtoarrive title.
            Object win = OptRuntime.callName(new Object[]{OptRuntime.oneObj, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "loc", cx, scope), "howtoarrive", cx, scope)}, "_createAppWindow", cx, scope);
            Object containerView = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "menu", cx, scope), "createContainerView", cx, scope);
            // The web view is created from the object literal {url: durl}. It goes into the
            // container view, which then goes into the window.
            Object routeWebView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createWebView", cx, scope), 
    ScriptRuntime.lastStoredScriptable(cx), 
    ScriptRuntime.newObjectLiteral(new Object[]{"url"}, new Object[]{durl}, new int[]{0}, cx, scope), cx, scope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(containerView, "add", cx, scope), 
    ScriptRuntime.lastStoredScriptable(cx), 
    routeWebView, cx, scope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(win, "add", cx, scope), 
    ScriptRuntime.lastStoredScriptable(cx), 
    containerView, cx, scope);
            // On both paths the indicator is hidden before the window or the alert is shown.
            OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "indicator"), "hide", cx, scope);
            OptRuntime.callProp0(win, "openWindow", cx, scope);
        } else {
            OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "indicator"), "hide", cx, scope);
            OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "createAlertDialog", cx, scope), 
    ScriptRuntime.lastStoredScriptable(cx), 
    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "loc", cx, scope), "geo_error", cx, scope), cx, scope), "show", cx, scope);
        }
        return Undefined.instance;
    }

    private static Object script(views_menu_places_howto function, Context cx, Scriptable scope, Scriptable _this, Object[] args)
    {
        ScriptRuntime.initScript(function, _this, cx, scope, false);
        Scriptable howToFuncBinding = ScriptRuntime.bind(cx, scope, "howToFunc");
        views_menu_places_howto howToFunc = new views_menu_places_howto(scope, cx, 1);
        howToFunc.enclosing = function;
        ScriptRuntime.setName(howToFuncBinding, howToFunc, cx, scope, "howToFunc");
        return Undefined.instance;
    }
public views_menu_places_howto() {}

/**
 * Builds a nested function: id 1 gives howToFunc and id 2 the callback. Any other id initializes
 * like id 1. Every path only calls initScriptFunction, which attaches the function to the given
 * scope.
 */
public views_menu_places_howto(Scriptable scope, Context cx, int id) {
        functionId = id;
        switch(id)  {
        case 1:
            initBody(cx, scope);
            return;

        case 2:
            initCallback(cx, scope);
            return;
        }
        initBody(cx, scope);
     }
    private final void initBody(Context cx, Scriptable scope) {
         initScriptFunction(cx, scope);
     }
    private final void initCallback(Context cx, Scriptable scope) {
         initScriptFunction(cx, scope);
     }
    /**
     * Once a top-level call exists, the body is chosen by functionId; ids other than 1 and 2 run
     * the script body.
     */
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        switch(functionId)  {
        case 1:
            return locateUser(this, cx, scope, thisObj, args);
        case 2:
            return onLocationReceived(this, cx, scope, thisObj, args);
        }
        return script(this, cx, scope, thisObj, args);
 }
    public final Object exec(Context cx, Scriptable scope) {
        return call(cx, scope, scope, null);
     }
    public String getFunctionName() {
        switch(functionId)  {
        case 1:
            return "";
        }
        return "";
     }
    public int getLanguageVersion() {
        return 0;
     }
    public int getParamCount() {
        switch(functionId)  {
        case 1:
            return 0;
        case 2:
             return 1;}
        return 0;
     }
    /**
     * The callback's count covers e plus the four locals durl, win, containerView and
     * routeWebView.
     */
    public int getParamAndVarCount() {
        switch(functionId)  {
        case 1:
            return 1;
        case 2:
             return 5;}
        return 1;
     }
    /**
     * For howToFunc every index maps to indicator. For the callback, index 0 and out-of-range
     * indices give e.
     */
    public String getParamOrVarName(int index) {
        switch(functionId)  {
        case 1:
            return "indicator";
        case 2:
            switch (index)  {
            case 1: return "durl";
            case 2: return "win";
            case 3: return "containerView";
            case 4: return "routeWebView";
            }
            return "e";
        }
        return "howToFunc";
     }
    public boolean getParamOrVarConst(int index)  {
        return false;
     }
    public static void main(String[] args) {
        TiScriptRunner.main(new views_menu_places_howto(), args);
     }
}
