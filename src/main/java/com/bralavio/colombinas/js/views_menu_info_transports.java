/*
 * Builds a transport information screen: a table view wraps a scroll view, and the scroll view
 * wraps a cover view that stacks one row per record parsed from a bundled XML file, followed by a
 * price block, a footer line and a touchable "more info" button. One class serves both as the
 * script body and as the button's three touch handlers, chosen by the variant field, and call
 * sends each invocation to the matching static method. The script body binds its views and the
 * button as names in the scope it runs in. The handlers are created with that scope as their
 * parent and later look up "button" there, so they depend on the body having run first. Sizes are
 * derived from myapp.fontSize times the static scale factors near the end of the class.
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
 * Extending NativeFunction lets instances be registered as event listeners. Implementing Script
 * lets a variant-0 instance run through exec.
 */
public class views_menu_info_transports
extends NativeFunction
implements Script
{

    /**
     * Sets the button back to its unselected image when a touch is cancelled, undoing what
     * onTouchStart did. It finds "button" by name in the parent scope, so runScript must have
     * bound that name first.
     */
    private static Object onTouchCancel(views_menu_info_transports function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // The parent scope is the scope passed to the constructor in runScript, where button,
        // myapp and Titanium are bound.
        Scriptable parentScope = function.getParentScope();
        // padArguments fills a missing first argument with undefined, so reading element 0 cannot
        // go out of bounds. For example, an empty args array becomes a one-element array.
        Object event = (args.length >= 1 ? args : ScriptRuntime.padArguments(args, 1))[0];
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "button"), "backgroundImage", "images/button/unselected_info_button.png", context);
        return Undefined.instance;
    }

    /**
     * When a touch ends, opens the transport document in a way that depends on the platform, then
     * resets the button image.
     */
    private static Object onTouchEnd(views_menu_info_transports function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = function.getParentScope();
        Object event = (args.length >= 1 ? args : ScriptRuntime.padArguments(args, 1))[0];
        // Unless myapp.isAndroid is truthy, the document is shown in an app window with an
        // embedded web view. On Android it is passed to Titanium.Platform.openURL instead.
        if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, parentScope, "myapp"), "isAndroid", context)))
        {
            // Builds the window by calling _createAppWindow as a constructor. Its arguments are
            // windowType and the transport string from myapp.loc.
            Scriptable win = ScriptRuntime.newObject(ScriptRuntime.name(context, parentScope, "_createAppWindow"), context, parentScope, new Object[] {
                windowType, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "loc", context, parentScope), "transport", context, parentScope)
            });
            // The container view comes from myapp.ui.menu.createContainerView, which takes no
            // arguments.
            Object containerView = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "ui", context, parentScope), "menu", context, parentScope), "createContainerView", context, parentScope);
            // The web view loads the bundled PDF with scalesPageToFit on. getPropFunctionAndThis
            // records the object that owns createWebView, and lastStoredScriptable returns it as
            // the call's this, so no other lookup may run between the two.
            Object viewToShow = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createWebView", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
                "scalesPageToFit", "url"
            }, new Object[] {
                Boolean.TRUE, "./html/transport.pdf"
            }, new int[] {
                0, 0
            }, context, parentScope), context, parentScope);
            // Nesting happens in a fixed order: the web view goes into the container, then the
            // container into the window. openWindow runs last, after the content is in place.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(containerView, "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), viewToShow, context, parentScope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(win, "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), containerView, context, parentScope);
            OptRuntime.callProp0(win, "openWindow", context, parentScope);
        } else
        {
            // On Android no window is built here; the remote document is handed to the platform's
            // URL opener.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "Platform", context, parentScope), "openURL", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "http://www.emtusahuelva.es/public/004_2%20Recorridos%20de%20l%C3%ADneas%20Colombinas%202011%20AYTOHUELVA.pdf", context, parentScope);
        }
        // This reset runs after both branches, so the button shows the unselected image after
        // every completed tap.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "button"), "backgroundImage", "images/button/unselected_info_button.png", context);
        return Undefined.instance;
    }

    /**
     * Shows the selected image while the button is pressed. touchend and touchcancel both swap it
     * back to the unselected image.
     */
    private static Object onTouchStart(views_menu_info_transports function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = function.getParentScope();
        Object event = (args.length >= 1 ? args : ScriptRuntime.padArguments(args, 1))[0];
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "button"), "backgroundImage", "images/button/selected_info_button.png", context);
        return Undefined.instance;
    }

    /**
     * Runs the script body. It creates the three nested containers, adds one row per XML record to
     * coverView, then adds the price row, the footer row, the button row and a spacer. The last
     * step puts the nest into transportView. Every value lives in a scope name rather than a Java
     * local, and the touch handlers read those names later.
     */
    private static Object runScript(views_menu_info_transports script, Context context, Scriptable scriptable, Scriptable thisObj, Object args[])
    {
        // initScript declares in the scope each name that getParamOrVarName lists for variant 0,
        // before any setName below binds a value to it.
        ScriptRuntime.initScript(script, thisObj, context, scriptable, false);
        // All three containers come from factories on myapp.ui.menu.agenda. transportView is the
        // outermost; at the end scrollView is added to it and coverView to scrollView.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "transportView"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "ui", context, scriptable), "menu", context, scriptable), "agenda", context, scriptable), "createTableView", context, scriptable), context, scriptable, "transportView");
        ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "scrollView"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "ui", context, scriptable), "menu", context, scriptable), "agenda", context, scriptable), "createScrollView", context, scriptable), context, scriptable, "scrollView");
        ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "coverView"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "ui", context, scriptable), "menu", context, scriptable), "agenda", context, scriptable), "createCoverView", context, scriptable), context, scriptable, "coverView");
        // data holds the records parsed from data/transports.xml under the tag transport. The loop
        // reads length, isSection, d1 and d2 from it.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "data"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "xml", context, scriptable), "parseXMLtoJSON", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "data/transports.xml", "transport", context, scriptable), context, scriptable, "data");
        // row starts as whatever the name "undefined" resolves to in scope. It is reassigned on
        // every pass and for every later block.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "row"), ScriptRuntime.name(context, scriptable, "undefined"), context, scriptable, "row");
        ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "i"), OptRuntime.zeroObj, context, scriptable, "i");
        // cmp_LT compares i with data.length on each pass, and i is incremented after the body. If
        // data is empty, or its length is undefined so the comparison is false, no record rows are
        // built.
        for(; ScriptRuntime.cmp_LT(ScriptRuntime.name(context, scriptable, "i"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "data"), "length", context, scriptable)); ScriptRuntime.nameIncrDecr(scriptable, "i", context, Node.POST_FLAG))
        {
            // Each pass makes a fresh empty view and rebinds row to it. Only coverView keeps
            // references to the rows built earlier.
            ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scriptable), context, scriptable), context, scriptable, "row");
            // top reads coverView.height as it stands while the row is built, before this row is
            // added to coverView.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "row"), "top", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "coverView"), "height", context, scriptable), context);
            // Record rows share the light gray background that is also given to coverView at the
            // end.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "row"), "backgroundColor", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "colors", context, scriptable), "gray", context, scriptable), "clear", context, scriptable), context);
            // shallowEq is strict equality, so only the boolean true marks a section. A value such
            // as the string "true" goes to the label branch.
            if(ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, scriptable, "data"), ScriptRuntime.name(context, scriptable, "i"), context, scriptable), "isSection", context, scriptable), Boolean.TRUE))
            {
                // Section rows are styled entirely by configureSection, which gets the row and the
                // record. This branch sets no height.
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "ui", context, scriptable), "menu", context, scriptable), "agenda", context, scriptable), "configureSection", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "row"), ScriptRuntime.getObjectElem(ScriptRuntime.name(context, scriptable, "data"), ScriptRuntime.name(context, scriptable, "i"), context, scriptable), context, scriptable);
            } else
            {
                // Height is fontSize times 2.5. For example, fontSize 20 gives a row height of 50.
                ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "row"), "height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "fontSize", context, scriptable)) * ScriptRuntime.toNumber(rowHeightScale)), context);
                // Text is loc.from, d1, loc.to and d2 joined by single spaces. The font is bold at
                // fontSize times 0.8, so fontSize 20 gives 16. The label is centered in the dark
                // blue color.
                ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "tLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createLabel", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
                    "text", "font", "textAlign", "color"
                }, new Object[] {
                    ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "loc", context, scriptable), "from", context, scriptable), " "), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, scriptable, "data"), ScriptRuntime.name(context, scriptable, "i"), context, scriptable), "d1", context, scriptable), context), " "), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "loc", context, scriptable), "to", context, scriptable), context), " "), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, scriptable, "data"), ScriptRuntime.name(context, scriptable, "i"), context, scriptable), "d2", context, scriptable), context), ScriptRuntime.newObjectLiteral(new Object[] {
                    "fontSize", "fontWeight", "fontFamily"
                }, new Object[] {
                    OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "fontSize", context, scriptable)) * ScriptRuntime.toNumber(labelFontScale)), "bold", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "defaultFontFamily", context, scriptable)
                }, new int[] {
                    0, 0, 0
                }, context, scriptable), "center", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "colors", context, scriptable), "blue", context, scriptable), "dark", context, scriptable)
                }, new int[] {
                    0, 0, 0, 0
                }, context, scriptable), context, scriptable), context, scriptable, "tLabel");
                // tLabel is rebound for every record row, just like row.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "row"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "tLabel"), context, scriptable);
            }
            // addView is called once per record, section rows included, in the order the records
            // appear in data.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "coverView"), "addView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "row"), context, scriptable);
        }

        // This row holds the price block. Its height is fontSize times 5, so fontSize 20 gives
        // 100, and it uses the info section background image.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
            "top", "height", "backgroundImage"
        }, new Object[] {
            ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "coverView"), "height", context, scriptable), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "fontSize", context, scriptable)) * ScriptRuntime.toNumber(sectionHeightScale)), "images/section_bg_info.png"
        }, new int[] {
            0, 0, 0
        }, context, scriptable), context, scriptable), context, scriptable, "row");
        // Joins price messages 1 to 3, with a blank line after the first and a single newline
        // after the second. The font is fontSize times 0.6, for example 12 at fontSize 20, in
        // light gray.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "tLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createLabel", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
            "text", "font", "textAlign", "color"
        }, new Object[] {
            ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "loc", context, scriptable), "transport_price_msg1", context, scriptable), "\n\n"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "loc", context, scriptable), "transport_price_msg2", context, scriptable), context), "\n"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "loc", context, scriptable), "transport_price_msg3", context, scriptable), context), ScriptRuntime.newObjectLiteral(new Object[] {
                    "fontSize", "fontWeight", "fontFamily"
                }, new Object[] {
                    OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "fontSize", context, scriptable)) * ScriptRuntime.toNumber(priceFontScale)), "bold", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "defaultFontFamily", context, scriptable)
                }, new int[] {
                    0, 0, 0
                }, context, scriptable), "center", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "colors", context, scriptable), "gray", context, scriptable), "clear", context, scriptable)
        }, new int[] {
            0, 0, 0, 0
        }, context, scriptable), context, scriptable), context, scriptable, "tLabel");
        // Same pattern as the record rows: the label goes into the row, then the row is added to
        // coverView.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "row"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "tLabel"), context, scriptable);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "coverView"), "addView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "row"), context, scriptable);
        // The footer row has the record-row height of fontSize times 2.5 and sets no background
        // color.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
            "top", "height"
        }, new Object[] {
            ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "coverView"), "height", context, scriptable), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "fontSize", context, scriptable)) * ScriptRuntime.toNumber(rowHeightScale))
        }, new int[] {
            0, 0
        }, context, scriptable), context, scriptable), context, scriptable, "row");
        // The footer shows price message 4 in bold dark blue at fontSize times 0.7, for example 14
        // at fontSize 20.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "tLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createLabel", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
            "text", "font", "textAlign", "color"
        }, new Object[] {
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "loc", context, scriptable), "transport_price_msg4", context, scriptable), ScriptRuntime.newObjectLiteral(new Object[] {
                "fontSize", "fontWeight", "fontFamily"
            }, new Object[] {
                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "fontSize", context, scriptable)) * ScriptRuntime.toNumber(footerFontScale)), "bold", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "defaultFontFamily", context, scriptable)
            }, new int[] {
                0, 0, 0
            }, context, scriptable), "center", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "colors", context, scriptable), "blue", context, scriptable), "dark", context, scriptable)
        }, new int[] {
            0, 0, 0, 0
        }, context, scriptable), context, scriptable), context, scriptable, "tLabel");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "row"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "tLabel"), context, scriptable);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "coverView"), "addView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "row"), context, scriptable);
        // The button row is fontSize times 4 tall, 80 at fontSize 20, with the light gray
        // background.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
            "top", "height", "backgroundColor"
        }, new Object[] {
            ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "coverView"), "height", context, scriptable), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "fontSize", context, scriptable)) * ScriptRuntime.toNumber(colorRowHeightScale)), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "colors", context, scriptable), "gray", context, scriptable), "clear", context, scriptable)
        }, new int[] {
            0, 0, 0
        }, context, scriptable), context, scriptable), context, scriptable, "row");
        // On iPhone buttonScale is fixed at 1.1. Elsewhere it is fontSize divided by 17, so
        // fontSize 34 gives 2.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "buttonScale"), ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "isIphone", context, scriptable)) ? iphoneButtonScale : OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "fontSize", context, scriptable)) / ScriptRuntime.toNumber(buttonScaleDivisor)), context, scriptable, "buttonScale");
        // Both width and height are header.button.width times buttonScale, so the button is
        // square. A width of 40 with scale 2 gives 80 by 80. It starts with the unselected image,
        // the same one the end and cancel handlers restore.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "button"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Titanium"), "UI", context, scriptable), "createView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
            "backgroundImage", "width", "height"
        }, new Object[] {
            "images/button/unselected_info_button.png", OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "header", context, scriptable), "button", context, scriptable), "width", context, scriptable)) * ScriptRuntime.toNumber(ScriptRuntime.name(context, scriptable, "buttonScale"))), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "header", context, scriptable), "button", context, scriptable), "width", context, scriptable)) * ScriptRuntime.toNumber(ScriptRuntime.name(context, scriptable, "buttonScale")))
        }, new int[] {
            0, 0, 0
        }, context, scriptable), context, scriptable), context, scriptable, "button");
        // The label shows the localized more_info text, bold and centered in light gray, at
        // fontSize times 0.9.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "buttonLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Titanium"), "UI", context, scriptable), "createLabel", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
            "text", "color", "textAlign", "font"
        }, new Object[] {
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "loc", context, scriptable), "more_info", context, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "colors", context, scriptable), "gray", context, scriptable), "clear", context, scriptable), "center", ScriptRuntime.newObjectLiteral(new Object[] {
                "fontSize", "fontWeight", "fontFamily"
            }, new Object[] {
                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "fontSize", context, scriptable)) * ScriptRuntime.toNumber(moreInfoFontScale)), "bold", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "defaultFontFamily", context, scriptable)
            }, new int[] {
                0, 0, 0
            }, context, scriptable)
        }, new int[] {
            0, 0, 0, 0
        }, context, scriptable), context, scriptable), context, scriptable, "buttonLabel");
        // The label is stored as the button's label property and also added as a child view.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "button"), "label", ScriptRuntime.name(context, scriptable, "buttonLabel"), context);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "button"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "buttonLabel"), context, scriptable);
        // The listener function and its this are captured in separate statements.
        // lastStoredScriptable holds only the result of the most recent getPropFunctionAndThis, so
        // it must be read before any other lookup.
        Callable addTouchStart = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "button"), "addEventListener", context, scriptable);
        Scriptable touchStartThis = ScriptRuntime.lastStoredScriptable(context);
        // Id 1 sets variant 1, so a touchstart event runs onTouchStart. The handler's parent scope
        // is this script's scope, which is where it later finds "button".
        views_menu_info_transports touchStartHandler = new views_menu_info_transports(scriptable, context, 1);
        touchStartHandler.parentScript = script;
        OptRuntime.call2(addTouchStart, touchStartThis, "touchstart", touchStartHandler, context, scriptable);
        Callable addTouchEnd = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "button"), "addEventListener", context, scriptable);
        Scriptable touchEndThis = ScriptRuntime.lastStoredScriptable(context);
        // Id 2 sets variant 2, so touchend runs onTouchEnd.
        views_menu_info_transports touchEndHandler = new views_menu_info_transports(scriptable, context, 2);
        touchEndHandler.parentScript = script;
        OptRuntime.call2(addTouchEnd, touchEndThis, "touchend", touchEndHandler, context, scriptable);
        Callable addTouchCancel = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "button"), "addEventListener", context, scriptable);
        Scriptable touchCancelThis = ScriptRuntime.lastStoredScriptable(context);
        // Id 3 sets variant 3, so touchcancel runs onTouchCancel.
        views_menu_info_transports touchCancelHandler = new views_menu_info_transports(scriptable, context, 3);
        touchCancelHandler.parentScript = script;
        OptRuntime.call2(addTouchCancel, touchCancelThis, "touchcancel", touchCancelHandler, context, scriptable);
        // The button goes into its row, and that row is added to coverView after the footer row.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "row"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "button"), context, scriptable);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "coverView"), "addView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "row"), context, scriptable);
        // The last row is a spacer from myapp.ui.menu.agenda.events.createSpaceView, given
        // coverView's current height.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "ui", context, scriptable), "menu", context, scriptable), "agenda", context, scriptable), "events", context, scriptable), "createSpaceView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "coverView"), "height", context, scriptable), context, scriptable), context, scriptable, "row");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "coverView"), "addView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "row"), context, scriptable);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "coverView"), "backgroundColor", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "myapp"), "colors", context, scriptable), "gray", context, scriptable), "clear", context, scriptable), context);
        // Finishes the nesting: coverView goes into scrollView, then scrollView into
        // transportView. The result of that final add call is what the script returns.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "scrollView"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "coverView"), context, scriptable);
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "transportView"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "scrollView"), context, scriptable);
    }

    /**
     * The no-argument constructor builds the variant-0 script instance that main uses. Unlike the
     * id constructor, it does not call initScriptFunction.
     */
    public views_menu_info_transports()
    {
        variant = 0;
    }

    /**
     * Ids 2 and 3 select their own init method, and any other id, including 1, uses initVariant1.
     * All three init methods call initScriptFunction with the given scope as the parent.
     */
    public views_menu_info_transports(Scriptable scope, Context context, int id)
    {
        variant = id;
        switch(variant)
        {
        case 2:
            initVariant2(context, scope);
            break;

        case 3:
            initVariant3(context, scope);
            break;

        default:
            initVariant1(context, scope);
            break;
        }
    }

    private final void initVariant1(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void initVariant2(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void initVariant3(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    /**
     * Hands a variant-0 instance to TiScriptRunner.main together with the command-line arguments.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new views_menu_info_transports(), args);
    }

    // variant 0 runs the script body, 1-3 are the button's touch handlers
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
    	// With no top-level call active, doTopCall sets one up and calls back into call, which
    	// then takes the switch branch. Either way the variant method runs under a top call.
    	Object object;
        if(!ScriptRuntime.hasTopCall(context))
        {
        	object = ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        }else
        {
        	switch(variant)
            {
            case 1:
            	object = onTouchStart(this, context, scope, thisObj, args);
                break;
            case 2:
                object = onTouchEnd(this, context, scope, thisObj, args);
                break;
            case 3:
                object = onTouchCancel(this, context, scope, thisObj, args);
            	break;
            default:
                object = runScript(this, context, scope, thisObj, args);
                break;
            }	
        }
        return object;    
    }

    public final Object exec(Context context, Scriptable scope)
    {
        // Runs the body with scope serving as both scope and this. args is null here, and
        // runScript never reads args.
        return call(context, scope, scope, null);
    }

    public String getFunctionName()
    {
        // The switch has only a default case, so every variant reports an empty name.
        switch(variant)
        {
        default:
            return "";
        }
    }

    public int getLanguageVersion()
    {
        // Zero is the runtime's default language version.
        return 0;
    }

    /**
     * The counts match the names in getParamOrVarName. Variants 1 and 3 have only the event
     * parameter. Variant 2 adds win, containerView and viewToShow. Variant 0 has ten variables,
     * from transportView to buttonLabel.
     */
    public int getParamAndVarCount()
    {
    	int i;
        switch(variant)
        {
        case 1:
        	i = 1;
            break;

        case 2:
        	i = 4;
            break;

        case 3:
        	i = 1;
            break;

        default:
        	i = 10;
            break;
        }
        return i;
    }

    /**
     * Each touch handler takes one parameter, the event. The script body takes none.
     */
    public int getParamCount()
    {
        int i;
        switch(variant)
        {
        case 1:
        	i = 1;
            break;

        case 2:
        	i = 1;
            break;

        case 3:
        	i = 1;
            break;

        default:
        	i = 0;
            break;
        }
        return i;
    }

    /**
     * Every variant and index reaches the final assignment, so every name is reported as not
     * constant.
     */
    public boolean getParamOrVarConst(int index)
    {
        boolean flag;
        switch(variant)
        {
        case 1:
        	break;

        case 2:
            switch(index)
            {
            default:
            	flag = false;
            }
            break;

        case 3:
        	break;

        default:
            switch(index)
            {
            default:
            	flag = false;
            }
            break;
        }
        flag = false;
        return flag;
    }

    /**
     * Index 0 is the parameter for handlers and the first variable for the body. In variant 0,
     * index 0 and any index outside 1 to 9 fall to the default, transportView. In variant 2,
     * indexes other than 1 to 3 give e.
     */
    public String getParamOrVarName(int index)
    {
        String s;
        switch(variant)
        {
        case 1:
        	s = "e";
            break;

        case 2:
            switch(index)
            {
            case 1:
            	s = "win";
                break;

            case 2:
            	s = "containerView";
                break;

            case 3:
            	s = "viewToShow";
                break;

            default:
            	s = "e";
                break;
            }
            break;

        case 3:
        	s = "e";
            break;

        default:
            switch(index)
            {
            default:
            	s = "transportView";
                break;

            case 1:
            	s = "scrollView";
                break;

            case 2:
            	s = "coverView";
                break;

            case 3:
            	s = "data";
                break;

            case 4:
            	s = "row";
                break;

            case 5:
            	s = "i";
                break;

            case 6:
            	s = "tLabel";
                break;

            case 7:
            	s = "buttonScale";
                break;

            case 8: // '\b'
            	s = "button";
                break;

            case 9: // '\t'
            	s = "buttonLabel";
                break;
            }
            break;
        }
        return s;
    }

    /**
     * Scale factors multiplied by myapp.fontSize in runScript: rowHeightScale sets the record and
     * footer row heights, and the font scales size the labels.
     */
    private static Double rowHeightScale = OptRuntime.wrapDouble(2.5D);
    private static Double labelFontScale = OptRuntime.wrapDouble(0.80000000000000004D);
    /**
     * Multiplied by fontSize to get the price row height, for example 5 times 20 gives 100.
     */
    private static Integer sectionHeightScale = new Integer(5);
    private static Double priceFontScale = OptRuntime.wrapDouble(0.59999999999999998D);
    private static Double footerFontScale = OptRuntime.wrapDouble(0.69999999999999996D);
    /**
     * Multiplied by fontSize to get the button row height.
     */
    private static Integer colorRowHeightScale = new Integer(4);
    /**
     * Fixed buttonScale on iPhone, used instead of fontSize divided by buttonScaleDivisor.
     */
    private static Double iphoneButtonScale = OptRuntime.wrapDouble(1.1000000000000001D);
    private static Integer buttonScaleDivisor = new Integer(17);
    private static Double moreInfoFontScale = OptRuntime.wrapDouble(0.90000000000000002D);
    /**
     * Passed as the first constructor argument to _createAppWindow in onTouchEnd.
     */
    private static Integer windowType = new Integer(2);
    /**
     * Set on each handler instance to the script instance that created it.
     */
    private views_menu_info_transports parentScript;
    /**
     * Chooses what call runs: 0 is the script body, and 1 to 3 are the touch handlers. It also
     * drives the metadata getters.
     */
    private int variant;
    private Object regExps[];

}
