/*
 * Builds the "casetas" list screen by driving the Rhino runtime: the script body gets a table
 * view, scroll view and cover view from myapp.ui.menu.agenda, parses data/casetas.xml into an
 * array, and adds one row view per entry to the cover view. A single class acts as five callable
 * functions, and helperId picks which body call() runs: 0 or any other unlisted value for the
 * script body, 1 for the row builder, and 2 to 4 for touch handlers. Each row builder call runs in
 * its own activation scope. The handlers it creates use that scope as their parent, so every row's
 * handlers read that row's own i, result, name, posX, posY and isFestival. The handlers switch a
 * row between a selected and an unselected look, and touchend also opens a mini map.
 */
package com.bralavio.colombinas.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Node;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Function objects of this class are told apart only by helperId. That field also decides the
 * parameter and variable names that Rhino reads through the metadata overrides at the end of the
 * class.
 */
public class views_menu_places_casetas
    extends NativeFunction
    implements Script
{

    /**
     * Row height is myapp.fontSize times this value, so a fontSize of 16 gives rows 32 high.
     */
    private static Integer heightMultiplier = new Integer(2);
    /**
     * Label font size is myapp.fontSize times this value, so a fontSize of 16 gives 12.8.
     */
    private static Double labelFontScale = OptRuntime.wrapDouble(0.8d);

    /**
     * Set on each nested function object to the script-body instance. The row builder hands its
     * own declaringFn on to the handlers it creates, so they point at the script body as well.
     */
    private views_menu_places_casetas declaringFn;
    /**
     * Fixed at construction. It is read by call() and by the parameter metadata methods, which
     * must agree with each other for the same id.
     */
    private int helperId;

    /**
     * Runs the top-level script once. It returns the value of the final add call, which becomes
     * the script's completion value.
     */
    private static Object scriptBody(views_menu_places_casetas fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Registers the script's declared variables in scope before any statement runs. These are
        // the seven names getParamOrVarName lists for the default helperId.
        ScriptRuntime.initScript(fn, thisObj, cx, scope, false);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "casetas", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope), cx);
        Object v = ScriptRuntime.name(cx, scope, "myapp");
        v = ScriptRuntime.getObjectProp(v, "ui", cx, scope);
        v = ScriptRuntime.getObjectProp(v, "menu", cx, scope);
        v = ScriptRuntime.getObjectProp(v, "agenda", cx, scope);
        // Each of the three views comes from its own factory call on the same agenda object. Each
        // is bound as a scope name so the loop and the final nesting can look it up again by name.
        v = OptRuntime.callProp0(v, "createTableView", cx, scope);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "casetaTableView"), v, cx, scope, "casetaTableView");
        v = ScriptRuntime.name(cx, scope, "myapp");
        v = ScriptRuntime.getObjectProp(v, "ui", cx, scope);
        v = ScriptRuntime.getObjectProp(v, "menu", cx, scope);
        v = ScriptRuntime.getObjectProp(v, "agenda", cx, scope);
        v = OptRuntime.callProp0(v, "createScrollView", cx, scope);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "scrollView"), v, cx, scope, "scrollView");
        v = ScriptRuntime.name(cx, scope, "myapp");
        v = ScriptRuntime.getObjectProp(v, "ui", cx, scope);
        v = ScriptRuntime.getObjectProp(v, "menu", cx, scope);
        v = ScriptRuntime.getObjectProp(v, "agenda", cx, scope);
        v = OptRuntime.callProp0(v, "createCoverView", cx, scope);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "coverView"), v, cx, scope, "coverView");
        Object casetas = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "casetas", cx, scope);
        // The row builder gets helperId 1 and the script scope as its parent, so names such as
        // myapp and Ti inside it resolve through that scope.
        views_menu_places_casetas rowBuilder = new views_menu_places_casetas(scope, cx, 1);
        rowBuilder.declaringFn = fn;
        ScriptRuntime.setObjectProp(casetas, "createCasetaView", rowBuilder, cx);
        Callable func = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "xml", cx, scope), "parseXMLtoJSON", cx, scope);
        // getPropFunctionAndThis stores the receiver in the context. It has to be read right away,
        // because the next lookup of this kind replaces it.
        Scriptable funcThis = ScriptRuntime.lastStoredScriptable(cx);
        // The rest of the body expects an array-like result with a length and entries carrying
        // loc, name, x, y and isFestival.
        v = OptRuntime.call2(func, funcThis, "data/casetas.xml", "casetas", cx, scope);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "data"), v, cx, scope, "data");
        // i lives in the script scope, not in a Java local, so it is read and incremented through
        // name lookups. An empty data array skips the loop, and the empty cover view is still
        // nested below.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj, cx, scope, "i");
        while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "data"), "length", cx, scope)))
        {
            // an entry is a festival one when its isFestival attribute is not blank
            Callable isBlank = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "func", cx, scope), "isBlank", cx, scope);
            Scriptable isBlankThis = ScriptRuntime.lastStoredScriptable(cx);
            Object festivalAttr = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "data"), ScriptRuntime.name(cx, scope, "i"), cx, scope), "isFestival", cx, scope);
            // The blank check is inverted here. For example, an attribute that isBlank reports as
            // blank yields false.
            v = ScriptRuntime.toBoolean(OptRuntime.call1(isBlank, isBlankThis, festivalAttr, cx, scope)) ? Boolean.FALSE : Boolean.TRUE;
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "isFestival"), v, cx, scope, "isFestival");
            Callable createCasetaView = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "casetas", cx, scope), "createCasetaView", cx, scope);
            Scriptable createCasetaViewThis = ScriptRuntime.lastStoredScriptable(cx);
            // These seven arguments line up by position with the row builder's parameters i, loc,
            // name, top, posX, posY and isFestival. XML x and y become posX and posY, and every
            // row receives the cover view's current height as top.
            Object args2[] = new Object[7];
            args2[0] = ScriptRuntime.name(cx, scope, "i");
            args2[1] = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "data"), ScriptRuntime.name(cx, scope, "i"), cx, scope), "loc", cx, scope);
            args2[2] = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "data"), ScriptRuntime.name(cx, scope, "i"), cx, scope), "name", cx, scope);
            args2[3] = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "coverView"), "height", cx, scope);
            args2[4] = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "data"), ScriptRuntime.name(cx, scope, "i"), cx, scope), "x", cx, scope);
            args2[5] = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "data"), ScriptRuntime.name(cx, scope, "i"), cx, scope), "y", cx, scope);
            args2[6] = ScriptRuntime.name(cx, scope, "isFestival");
            v = OptRuntime.callN(createCasetaView, createCasetaViewThis, args2, cx, scope);
            // row is rebound on every pass and added right away, so the cover view keeps every row
            // while the name holds only the last one.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), v, cx, scope, "row");
            Callable addView = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "coverView"), "addView", cx, scope);
            Scriptable addViewThis = ScriptRuntime.lastStoredScriptable(cx);
            OptRuntime.call1(addView, addViewThis, ScriptRuntime.name(cx, scope, "row"), cx, scope);
            // This is a postfix increment on the scope variable i. It is the only thing that moves
            // the loop toward data.length.
            ScriptRuntime.nameIncrDecr(scope, "i", cx, Node.POST_FLAG);
        }
        // The three assignments run in order, so the cover view ends with "transparent". The two
        // color lookups still walk myapp.colors and throw if gray or blue is missing.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "coverView"), "backgroundColor", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "colors", cx, scope), "gray", cx, scope), "clear", cx, scope), cx);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "coverView"), "backgroundColor", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "colors", cx, scope), "blue", cx, scope), "clear_dark", cx, scope), cx);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "coverView"), "backgroundColor", "transparent", cx);
        // The nesting order is rows, then cover view, then scroll view, then table view. The
        // table's add result is what the script returns.
        Callable add = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "scrollView"), "add", cx, scope);
        Scriptable addThis = ScriptRuntime.lastStoredScriptable(cx);
        OptRuntime.call1(add, addThis, ScriptRuntime.name(cx, scope, "coverView"), cx, scope);
        add = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "casetaTableView"), "add", cx, scope);
        addThis = ScriptRuntime.lastStoredScriptable(cx);
        return OptRuntime.call1(add, addThis, ScriptRuntime.name(cx, scope, "scrollView"), cx, scope);
    }

    /**
     * Builds one row: a view with a parity-based background, a fixed height and a bold name label,
     * plus three touch listeners. It returns the view to the caller.
     */
    private static Object createCasetaRow(views_menu_places_casetas fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // A fresh activation per call holds the seven parameters and the locals result and tLabel.
        // Because the handlers keep this scope as their parent, each row's handlers see that row's
        // values after the loop has moved on.
        Scriptable refScope = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
        // Entering the activation is paired with exitActivationFunction in finally. That keeps the
        // context's activation stack balanced even when a UI call throws.
        ScriptRuntime.enterActivationFunction(cx, refScope);
        try
        {
            Callable rr = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, refScope, "Ti"), "UI", cx, refScope), "createView", cx, refScope);
            Scriptable rrThis = ScriptRuntime.lastStoredScriptable(cx);
            // The view is created from an empty literal. Its properties are set one at a time
            // afterwards, starting with top from the parameter.
            Object v = OptRuntime.call1(rr, rrThis, ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, refScope), cx, refScope);
            ScriptRuntime.setName(ScriptRuntime.bind(cx, refScope, "result"), v, cx, refScope, "result");
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, refScope, "result"), "top", ScriptRuntime.name(cx, refScope, "top"), cx);
            rr = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, refScope, "myapp"), "func", cx, refScope), "isEven", cx, refScope);
            rrThis = ScriptRuntime.lastStoredScriptable(cx);
            // When myapp.func.isEven(i) is truthy the unselected_even image is used, otherwise
            // unselected_odd. The touchend and touchcancel handlers repeat this choice to restore
            // the same look.
            if (ScriptRuntime.toBoolean(OptRuntime.call1(rr, rrThis, ScriptRuntime.name(cx, refScope, "i"), cx, refScope)))
                v = "images/button/unselected_even.png";
            else
                v = "images/button/unselected_odd.png";
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, refScope, "result"), "backgroundImage", v, cx);
            ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, refScope, "result"), "backgroundColor", cx, refScope);
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, refScope, "myapp"), "colors", cx, refScope), "gray", cx, refScope), "clear", cx, refScope);
            // Both operands go through toNumber, so a missing or non-numeric myapp.fontSize gives
            // a NaN height.
            v = OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, refScope, "myapp"), "fontSize", cx, refScope)) * ScriptRuntime.toNumber(heightMultiplier));
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, refScope, "result"), "height", v, cx);
            rr = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, refScope, "Ti"), "UI", cx, refScope), "createLabel", cx, refScope);
            rrThis = ScriptRuntime.lastStoredScriptable(cx);
            // The label gets text from name and a font at fontSize times 0.8, bold, in
            // myapp.defaultFontFamily. Its left offset equals fontSize and it is left-aligned. The
            // zero arrays mark every literal property as a plain value rather than a getter or
            // setter.
            Object labelProps = ScriptRuntime.newObjectLiteral(new Object[] {
                "text", "font", "left", "textAlign"
            }, new Object[] {
                ScriptRuntime.name(cx, refScope, "name"), ScriptRuntime.newObjectLiteral(new Object[] {
                    "fontSize", "fontWeight", "fontFamily"
                }, new Object[] {
                    OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, refScope, "myapp"), "fontSize", cx, refScope)) * ScriptRuntime.toNumber(labelFontScale)),
                    "bold",
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, refScope, "myapp"), "defaultFontFamily", cx, refScope)
                }, new int[] {
                    0, 0, 0
                }, cx, refScope),
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, refScope, "myapp"), "fontSize", cx, refScope),
                "left"
            }, new int[] {
                0, 0, 0, 0
            }, cx, refScope);
            v = OptRuntime.call1(rr, rrThis, labelProps, cx, refScope);
            ScriptRuntime.setName(ScriptRuntime.bind(cx, refScope, "tLabel"), v, cx, refScope, "tLabel");
            rr = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, refScope, "myapp"), "func", cx, refScope), "isEven", cx, refScope);
            rrThis = ScriptRuntime.lastStoredScriptable(cx);
            // The label color follows the same parity as the background: gray.clear for even and
            // blue.dark for odd. The touchend and touchcancel handlers restore this pairing.
            if (ScriptRuntime.toBoolean(OptRuntime.call1(rr, rrThis, ScriptRuntime.name(cx, refScope, "i"), cx, refScope)))
            {
                v = ScriptRuntime.name(cx, refScope, "myapp");
                v = ScriptRuntime.getObjectProp(v, "colors", cx, refScope);
                v = ScriptRuntime.getObjectProp(v, "gray", cx, refScope);
                v = ScriptRuntime.getObjectProp(v, "clear", cx, refScope);
            } else
            {
                v = ScriptRuntime.name(cx, refScope, "myapp");
                v = ScriptRuntime.getObjectProp(v, "colors", cx, refScope);
                v = ScriptRuntime.getObjectProp(v, "blue", cx, refScope);
                v = ScriptRuntime.getObjectProp(v, "dark", cx, refScope);
            }
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, refScope, "tLabel"), "color", v, cx);
            // Storing the label on result.label is how the handlers find it. They reach it through
            // result and have no reference of their own.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, refScope, "result"), "label", ScriptRuntime.name(cx, refScope, "tLabel"), cx);
            rr = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, refScope, "result"), "add", cx, refScope);
            rrThis = ScriptRuntime.lastStoredScriptable(cx);
            OptRuntime.call1(rr, rrThis, ScriptRuntime.name(cx, refScope, "tLabel"), cx, refScope);
            rr = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, refScope, "result"), "addEventListener", cx, refScope);
            rrThis = ScriptRuntime.lastStoredScriptable(cx);
            // Each handler is a new instance with its own helperId and with this row's activation
            // as its parent scope. That parent is what binds the handler to this row and not to
            // the last one built.
            views_menu_places_casetas touchStartHandler = new views_menu_places_casetas(refScope, cx, 2);
            touchStartHandler.declaringFn = fn.declaringFn;
            OptRuntime.call2(rr, rrThis, "touchstart", touchStartHandler, cx, refScope);
            rr = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, refScope, "result"), "addEventListener", cx, refScope);
            rrThis = ScriptRuntime.lastStoredScriptable(cx);
            views_menu_places_casetas touchEndHandler = new views_menu_places_casetas(refScope, cx, 3);
            touchEndHandler.declaringFn = fn.declaringFn;
            OptRuntime.call2(rr, rrThis, "touchend", touchEndHandler, cx, refScope);
            rr = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, refScope, "result"), "addEventListener", cx, refScope);
            rrThis = ScriptRuntime.lastStoredScriptable(cx);
            views_menu_places_casetas touchCancelHandler = new views_menu_places_casetas(refScope, cx, 4);
            touchCancelHandler.declaringFn = fn.declaringFn;
            OptRuntime.call2(rr, rrThis, "touchcancel", touchCancelHandler, cx, refScope);
            // The created view is returned for the caller to add. This happens before the finally
            // block exits the activation.
            return ScriptRuntime.name(cx, refScope, "result");
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Shows the pressed state. It switches the background to the selected image for the row's
     * parity and recolors the label.
     */
    private static Object onTouchStart(views_menu_places_casetas fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // The parent scope is the activation of the row builder call that created this handler. So
        // i, result and the other names resolve to that one row.
        Scriptable refScope = fn.getParentScope();
        // If the listener is called with no arguments, the array is padded so index 0 reads as
        // undefined instead of failing.
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Callable rr = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, refScope, "myapp"), "func", cx, refScope), "isEven", cx, refScope);
        Scriptable rrThis = ScriptRuntime.lastStoredScriptable(cx);
        Object v;
        if (ScriptRuntime.toBoolean(OptRuntime.call1(rr, rrThis, ScriptRuntime.name(cx, refScope, "i"), cx, refScope)))
            v = "images/button/selected_even.png";
        else
            v = "images/button/selected_odd.png";
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, refScope, "result"), "backgroundImage", v, cx);
        // The label is reached through result.label, which the row builder set, and not through
        // the tLabel name.
        Object label = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, refScope, "result"), "label", cx, refScope);
        rr = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, refScope, "myapp"), "func", cx, refScope), "isEven", cx, refScope);
        rrThis = ScriptRuntime.lastStoredScriptable(cx);
        // Both branches read myapp.colors.blue.clear_header_bar, so the pressed label color is the
        // same for even and odd rows.
        if (ScriptRuntime.toBoolean(OptRuntime.call1(rr, rrThis, ScriptRuntime.name(cx, refScope, "i"), cx, refScope)))
        {
            v = ScriptRuntime.name(cx, refScope, "myapp");
            v = ScriptRuntime.getObjectProp(v, "colors", cx, refScope);
            v = ScriptRuntime.getObjectProp(v, "blue", cx, refScope);
            v = ScriptRuntime.getObjectProp(v, "clear_header_bar", cx, refScope);
        } else
        {
            v = ScriptRuntime.name(cx, refScope, "myapp");
            v = ScriptRuntime.getObjectProp(v, "colors", cx, refScope);
            v = ScriptRuntime.getObjectProp(v, "blue", cx, refScope);
            v = ScriptRuntime.getObjectProp(v, "clear_header_bar", cx, refScope);
        }
        ScriptRuntime.setObjectProp(label, "color", v, cx);
        return Undefined.instance;
    }

    /**
     * Puts the row back to its unselected look, using the same parity choices as the row builder.
     * It then opens the mini map for this row.
     */
    private static Object onTouchEnd(views_menu_places_casetas fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable refScope = fn.getParentScope();
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Callable rr = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, refScope, "myapp"), "func", cx, refScope), "isEven", cx, refScope);
        Scriptable rrThis = ScriptRuntime.lastStoredScriptable(cx);
        Object v;
        if (ScriptRuntime.toBoolean(OptRuntime.call1(rr, rrThis, ScriptRuntime.name(cx, refScope, "i"), cx, refScope)))
            v = "images/button/unselected_even.png";
        else
            v = "images/button/unselected_odd.png";
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, refScope, "result"), "backgroundImage", v, cx);
        Object label = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, refScope, "result"), "label", cx, refScope);
        rr = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, refScope, "myapp"), "func", cx, refScope), "isEven", cx, refScope);
        rrThis = ScriptRuntime.lastStoredScriptable(cx);
        if (ScriptRuntime.toBoolean(OptRuntime.call1(rr, rrThis, ScriptRuntime.name(cx, refScope, "i"), cx, refScope)))
        {
            v = ScriptRuntime.name(cx, refScope, "myapp");
            v = ScriptRuntime.getObjectProp(v, "colors", cx, refScope);
            v = ScriptRuntime.getObjectProp(v, "gray", cx, refScope);
            v = ScriptRuntime.getObjectProp(v, "clear", cx, refScope);
        } else
        {
            v = ScriptRuntime.name(cx, refScope, "myapp");
            v = ScriptRuntime.getObjectProp(v, "colors", cx, refScope);
            v = ScriptRuntime.getObjectProp(v, "blue", cx, refScope);
            v = ScriptRuntime.getObjectProp(v, "dark", cx, refScope);
        }
        ScriptRuntime.setObjectProp(label, "color", v, cx);
        // openMiniMap receives the row's name, its XML coordinates as posX and posY, and its
        // festival flag, in that order. It runs after the look is restored, so an exception here
        // leaves the row already reset.
        rr = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, refScope, "myapp"), "ui", cx, refScope), "map", cx, refScope), "openMiniMap", cx, refScope);
        rrThis = ScriptRuntime.lastStoredScriptable(cx);
        Object args2[] = new Object[4];
        args2[0] = ScriptRuntime.name(cx, refScope, "name");
        args2[1] = ScriptRuntime.name(cx, refScope, "posX");
        args2[2] = ScriptRuntime.name(cx, refScope, "posY");
        args2[3] = ScriptRuntime.name(cx, refScope, "isFestival");
        OptRuntime.callN(rr, rrThis, args2, cx, refScope);
        return Undefined.instance;
    }

    /**
     * Restores the unselected background and label color exactly like the touchend handler, but
     * opens no map. An interrupted touch therefore only undoes the pressed look.
     */
    private static Object onTouchCancel(views_menu_places_casetas fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable refScope = fn.getParentScope();
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Callable rr = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, refScope, "myapp"), "func", cx, refScope), "isEven", cx, refScope);
        Scriptable rrThis = ScriptRuntime.lastStoredScriptable(cx);
        Object v;
        if (ScriptRuntime.toBoolean(OptRuntime.call1(rr, rrThis, ScriptRuntime.name(cx, refScope, "i"), cx, refScope)))
            v = "images/button/unselected_even.png";
        else
            v = "images/button/unselected_odd.png";
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, refScope, "result"), "backgroundImage", v, cx);
        Object label = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, refScope, "result"), "label", cx, refScope);
        rr = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, refScope, "myapp"), "func", cx, refScope), "isEven", cx, refScope);
        rrThis = ScriptRuntime.lastStoredScriptable(cx);
        if (ScriptRuntime.toBoolean(OptRuntime.call1(rr, rrThis, ScriptRuntime.name(cx, refScope, "i"), cx, refScope)))
        {
            v = ScriptRuntime.name(cx, refScope, "myapp");
            v = ScriptRuntime.getObjectProp(v, "colors", cx, refScope);
            v = ScriptRuntime.getObjectProp(v, "gray", cx, refScope);
            v = ScriptRuntime.getObjectProp(v, "clear", cx, refScope);
        } else
        {
            v = ScriptRuntime.name(cx, refScope, "myapp");
            v = ScriptRuntime.getObjectProp(v, "colors", cx, refScope);
            v = ScriptRuntime.getObjectProp(v, "blue", cx, refScope);
            v = ScriptRuntime.getObjectProp(v, "dark", cx, refScope);
        }
        ScriptRuntime.setObjectProp(label, "color", v, cx);
        return Undefined.instance;
    }

    /**
     * Used by main for the top-level script. helperId 0 sends call() to the script body.
     */
    public views_menu_places_casetas()
    {
        helperId = 0;
    }

    /**
     * Helper ids other than 2, 3 and 4, including 1, fall to initRowBuilder. Every branch runs the
     * same initialisation.
     */
    public views_menu_places_casetas(Scriptable scope, Context cx, int helperId)
    {
        // helperId is assigned before the init call, so the field is already set by the time the
        // object is in use.
        this.helperId = helperId;
        switch(helperId)
        {
        case 2:
            initTouchStart(cx, scope);
            break;

        case 3:
            initTouchEnd(cx, scope);
            break;

        case 4:
            initTouchCancel(cx, scope);
            break;

        default:
            initRowBuilder(cx, scope);
            break;
        }
    }

    /**
     * initScriptFunction gives the new function object its parent scope and function prototype.
     * The handlers need that parent to reach their row's variables.
     */
    private final void initRowBuilder(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initTouchStart(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initTouchEnd(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initTouchCancel(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Hands a fresh script-body instance and the command-line arguments to TiScriptRunner.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new views_menu_places_casetas(), args);
    }

    /**
     * The first call from outside any script goes through doTopCall, which sets up the top-level
     * call and then calls back into this method. That second pass finds a top call present and
     * dispatches on helperId.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Object result;
        if(!ScriptRuntime.hasTopCall(cx))
            result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        else
            switch(helperId)
            {
            case 1:
                result = createCasetaRow(this, cx, scope, thisObj, args);
                break;

            case 2:
                result = onTouchStart(this, cx, scope, thisObj, args);
                break;

            case 3:
                result = onTouchEnd(this, cx, scope, thisObj, args);
                break;

            case 4:
                result = onTouchCancel(this, cx, scope, thisObj, args);
                break;

            default:
                result = scriptBody(this, cx, scope, thisObj, args);
                break;
            }
        return result;
    }

    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        // The scope serves as both the scope and this. Args is null, and the script body never
        // reads it.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName()
    {
        // Every function object reports an empty name, so none of them has a name of its own.
        return "";
    }

    @Override
    public int getLanguageVersion()
    {
        // Zero is Rhino's Context.VERSION_DEFAULT.
        return 0;
    }

    @Override
    public int getParamAndVarCount()
    {
        // The counts are 9 for the row builder (seven parameters plus result and tLabel), 1 for
        // each handler (e) and 7 for the script body. They must match the names from
        // getParamOrVarName.
        switch(helperId)
        {
        case 1:
            return 9;

        case 2:
            return 1;

        case 3:
            return 1;

        case 4:
            return 1;
        }
        return 7;
    }

    @Override
    public int getParamCount()
    {
        // Parameters occupy the first slots of the names list. That gives 7 for the row builder, 1
        // for each handler and 0 for the script body, whose seven names are all variables.
        switch(helperId)
        {
        case 1:
            return 7;

        case 2:
            return 1;

        case 3:
            return 1;

        case 4:
            return 1;
        }
        return 0;
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {
        // No parameter or variable of any helper is declared const.
        return false;
    }

    @Override
    public String getParamOrVarName(int index)
    {
        // Index 0 falls through to the final return in both cases, giving i for the row builder
        // and casetaTableView for the script body. The handlers return e for every index, matching
        // their single slot.
        switch(helperId)
        {
        case 1:
            switch(index)
            {
            case 1:
                return "loc";

            case 2:
                return "name";

            case 3:
                return "top";

            case 4:
                return "posX";

            case 5:
                return "posY";

            case 6:
                return "isFestival";

            case 7:
                return "result";

            case 8:
                return "tLabel";
            }
            return "i";

        case 2:
            return "e";

        case 3:
            return "e";

        case 4:
            return "e";
        }
        switch(index)
        {
        case 1:
            return "scrollView";

        case 2:
            return "coverView";

        case 3:
            return "data";

        case 4:
            return "i";

        case 5:
            return "isFestival";

        case 6:
            return "row";
        }
        return "casetaTableView";
    }
}
