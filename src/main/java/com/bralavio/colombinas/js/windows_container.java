/*
 * Builds a Titanium container window and gives it two methods for switching between the child
 * views it holds. One class stands for the top-level script and for both of its inner functions,
 * and functionId picks which body call runs: 0 runs the script, 1 runs the view lookup installed
 * as _viewWasLoaded, and 2 runs showView. The script binds the window to containerWindow and then
 * sets the two function objects on it as properties. showView hides the current view, uses
 * _viewWasLoaded to add and record a view only on its first showing, and then makes that view
 * current and visible.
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

public class windows_container extends NativeFunction implements Script {

    /**
     * Set to the script instance that created this function object; it is assigned only for the
     * function objects made in runScript.
     */
    private windows_container enclosing;
    private Object[] regExps;
    private int functionId;

    /**
     * Runs once per script execution and must run before showView can be called, because it
     * creates the window and sets _viewWasLoaded and showView on it.
     */
    private static Object runScript(windows_container self, Context $cx, Scriptable $scope, Scriptable $thisObj,
            Object[] $args) {
        // Declares the script's top-level variables, here containerWindow, in the given scope
        // before the assignment below.
        ScriptRuntime.initScript(self, $thisObj, $cx, $scope, false);
        // Equivalent to containerWindow = Ti.UI.createWindow({...}): the window takes
        // myapp.colors.blue.dark1 as its background color and headView.height as its top, is
        // fullscreen, and starts with an undefined currentView and an empty views array.
        ScriptRuntime.setName(ScriptRuntime.bind($cx, $scope, "containerWindow"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $scope, "Ti"), "UI", $cx, $scope), "createWindow", $cx, $scope), ScriptRuntime.lastStoredScriptable($cx), ScriptRuntime.newObjectLiteral(new Object[]{"backgroundColor", "top", "fullscreen", "currentView", "views"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $scope, "myapp"), "colors", $cx, $scope), "blue", $cx, $scope), "dark1", $cx, $scope), ScriptRuntime.getObjectProp(ScriptRuntime.name($cx, $scope, "headView"), "height", $cx, $scope), Boolean.TRUE, ScriptRuntime.name($cx, $scope, "undefined"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, $cx, $scope)}, new int[]{0, 0, 0, 0, 0}, $cx, $scope), $cx, $scope), $cx, $scope, "containerWindow");
        Object containerWindowObj = ScriptRuntime.name($cx, $scope, "containerWindow");
        // Id 1 falls to the default branch of the constructor, so this object dispatches to
        // containsView when called.
        windows_container viewWasLoadedFunction = new windows_container($scope, $cx, 1);
        viewWasLoadedFunction.enclosing = self;
        ScriptRuntime.setObjectProp(containerWindowObj, "_viewWasLoaded", viewWasLoadedFunction, $cx);
        
        Object containerWindowRef = ScriptRuntime.name($cx, $scope, "containerWindow");
        windows_container showViewFunction = new windows_container($scope, $cx, 2);
        showViewFunction.enclosing = self;
        // The value of this last assignment, the showView function, becomes the result of the
        // whole script.
        return ScriptRuntime.setObjectProp(containerWindowRef, "showView", showViewFunction, $cx);
    }

    private static Object containsView(windows_container self, Context $cx, Scriptable $scope, Scriptable $thisObj,
            Object[] $args) {
        // Missing arguments are padded to undefined, so calling with no view compares undefined
        // against the stored views.
        Object view = (($args.length < 1) ? ScriptRuntime.padArguments($args, 1) : $args)[0];
        // This is a for-in loop over the keys of views, so each key is looked up in views to get
        // the stored view.
        Object enumeration = ScriptRuntime.enumInit(ScriptRuntime.getObjectProp($thisObj, "views", $cx), $cx, 0);
        while (ScriptRuntime.toBoolean(ScriptRuntime.enumNext(enumeration))) {
            // enumerates the keys of "views" and compares the views stored under them to the given view
            if (ScriptRuntime.shallowEq(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp($thisObj, "views", $cx), ScriptRuntime.enumId(enumeration, $cx), $cx, $scope), view)) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    private static Object showViewBody(windows_container self, Context $cx, Scriptable $scope, Scriptable $thisObj,
            Object[] $args) {
        Scriptable parentScope = self.getParentScope();
        // Missing arguments are padded to undefined, so showView(v) runs with viewLevel set to
        // undefined.
        Object[] paddedArgs = ($args.length < 2) ? ScriptRuntime.padArguments($args, 2) : $args;
        Object viewToShow = paddedArgs[0];
        Object viewLevel = paddedArgs[1];


        Object currentView = ScriptRuntime.getObjectProp($thisObj, "currentView", $cx);
        // Uses strict equality against the global undefined, so a currentView of null would still
        // reach the visible = false assignment.
        if (! ScriptRuntime.shallowEq(currentView, ScriptRuntime.name($cx, parentScope, "undefined"))) {
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp($thisObj, "currentView", $cx), "visible", Boolean.FALSE, $cx);

        }
        // When _viewWasLoaded reports false, the view is added to the window and pushed onto
        // views; a view shown again is only made visible.
        if (! ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis($thisObj, "_viewWasLoaded", $cx, parentScope), ScriptRuntime.lastStoredScriptable($cx), viewToShow, $cx, parentScope))) {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis($thisObj, "add", $cx, parentScope), ScriptRuntime.lastStoredScriptable($cx), viewToShow, $cx, parentScope);

            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp($thisObj, "views", $cx), "push", $cx, parentScope), ScriptRuntime.lastStoredScriptable($cx), viewToShow, $cx, parentScope);

        }
        // Set only after the add and push steps, so _viewWasLoaded is asked about views before the
        // new one is recorded.
        ScriptRuntime.setObjectProp((Object) $thisObj, "currentView", viewToShow, $cx);

        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp($thisObj, "currentView", $cx), "visible", Boolean.TRUE, $cx);

        return Undefined.instance;
    }

    /**
     * Used for the top-level script; it sets id 0 and calls no scope initialisation, unlike the
     * other constructor.
     */
    public windows_container() {
        functionId = 0;
    }

    /**
     * Ids 1 and 2 run the same initScriptFunction setup and differ only in which body call
     * dispatches to.
     */
    public windows_container(Scriptable scope, Context $cx, int id) {
        functionId = id;
        switch (id) {
            case 2: {
                initView($cx, scope);
                break;
            }
            default: {
                initDefault($cx, scope);
                break;
            }
        }

    }

    private final void initDefault(Context $cx, Scriptable scope) {

        initScriptFunction($cx, scope);
    }

    private final void initView(Context $cx, Scriptable scope) {

        initScriptFunction($cx, scope);
    }

    /**
     * Entry point that hands a fresh top-level script instance to the Titanium script runner.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new windows_container(), args);
    }
    
    @Override
    public final Object call(Context $cx, Scriptable $scope, Scriptable $thisObj, Object[] $args) {
        Object result;
        // On an outer call with no script call already active, doTopCall sets up the top call and
        // calls back into this method, which then takes the dispatch branch.
        if (! ScriptRuntime.hasTopCall($cx)) {
            result = ScriptRuntime.doTopCall(this, $cx, $scope, $thisObj, $args);
        } else {
            // For example, showView(view) on the window reaches case 2. Id 0, or any id not
            // listed, runs the top-level script again.
            switch (functionId) {
                case 1: {
                    result = containsView(this, $cx, $scope, $thisObj, $args);
                    break;
                }
                case 2: {
                    result = showViewBody(this, $cx, $scope, $thisObj, $args);
                    break;
                }
                default:
                    result = runScript(this, $cx, $scope, $thisObj, $args);
                    break;
            }
        }
        return result;
    }
    
    @Override
    public final Object exec(Context $cx, Scriptable scope) {
        // Runs the script with the scope itself as this and null as the arguments array.
        return call($cx, scope, scope, null);
    }
    
    @Override
    public String getFunctionName() {
        // Every id yields an empty name, so the functions are anonymous, matching their assignment
        // to properties.
        switch (functionId) {
            case 1: {
                return "";

            }
        }
        return "";
    }

    @Override
    public int getLanguageVersion() {
        return 0;
    }

    @Override
    public int getParamAndVarCount() {
        // Slot counts per body: containsView has the parameter view plus the loop variable v,
        // showView has its two parameters, and the script has the single variable containerWindow.
        switch (functionId) {
            case 1: {
                return 2;
            }
            case 2: {
                return 2;
            }
        }
        return 1;
    }

    @Override
    public int getParamCount() {
        switch (functionId) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
        }
        return 0;
    }

    @Override
    public String getParamOrVarName(int index) {
        // Slot index 0 is the first parameter of each function, so for id 2 index 0 is viewToShow
        // and index 1 is viewLevel.
        switch (functionId) {
            case 1: {
                switch (index) {
                    case 1: {
                        return "v";
                    }
                    default: {
                        return "view";
                    }
                }
            }
            case 2: {
                switch (index) {
                    case 1: {
                        return "viewLevel";
                    }
                    default: {
                        return "viewToShow";
                    }
                }
            }
        }
        return "containerWindow";
    }

    @Override
    public boolean getParamOrVarConst(int index) {
        // No parameter or variable of any function is const, and unlisted ids or indexes also fall
        // through to false.
        switch (functionId) {
            case 0: {
                switch (index) {
                    case 0: {
                        return false;
                    }
                }
                break;
            }
            case 1: {
                switch (index) {
                    case 0: {
                        return false;
                    }
                    case 1: {
                        return false;
                    }
                }
                break;
            }
            case 2: {
                switch (index) {
                    case 0: {
                        return false;
                    }
                    case 1: {
                        return false;
                    }
                }
                break;
            }
        }
        return false;
    }
}
