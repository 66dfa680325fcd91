/*
 * Sets up a shared set of UI helpers for a Titanium app, using Rhino. Running the script body
 * replaces myapp.ui with a new object and stores six functions on it. Each function is a
 * helpers_ui instance whose id picks the Java method that call() runs. The helpers read sizes,
 * fonts and colours from the global myapp object and build widgets through Ti.UI and Titanium.UI.
 * The table helper loads rows with myapp.xml.parseXMLtoJSON, styles each row by its hasChild value
 * and attaches a seventh instance as the click handler. That handler reaches getPhotoPosition and
 * openMiniMap through myapp.ui, so replacing those properties changes what a click does.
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
 * One class serves as both the script body (id 0) and every nested function (ids 1 to 7). Each
 * instance keeps its id for life, and call(), getParamCount(), getParamAndVarCount() and
 * getParamOrVarName() all switch on it. Adding a function means adding a case to each of these
 * switches and a registration in runScript.
 */
public class helpers_ui extends NativeFunction implements Script
{
    /**
     * Boxed numbers that the helpers pass as JS number values. They are filled in the static block
     * below when the class loads, so they are set before any call() can run.
     */
    private static Integer two;
    private static Integer ten;
    private static Integer eighteen;
    private static Integer twenty;

    /**
     * Implements myapp.ui.createAlertDialog(message). It returns the dialog object that
     * Ti.UI.createAlertDialog builds and does not show it, so the caller must show it. Names such
     * as Ti and myapp are resolved in the parent scope that runScript gave this function, and they
     * are looked up on each call.
     */
    private static Object createAlertDialog(helpers_ui script, Context context,
            Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = script.getParentScope();
        // Pads to one argument so that a call with no arguments passes undefined as the message
        // instead of failing on args[0].
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object message = args[0];
        // Builds the JS literal {font: {fontSize: myapp.fontSize, fontFamily:
        // myapp.defaultFontFamily}, message: message, buttonNames: ["OK"]}. lastStoredScriptable
        // returns the Ti.UI object that getPropFunctionAndThis stored just before, which becomes
        // the call's this. The two calls must stay adjacent, with no other property-function
        // lookup between them.
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "UI", context, parentScope), "createAlertDialog", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "font", "message", "buttonNames" }, new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "fontSize", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "defaultFontFamily", context, parentScope) }, new int[] { 0, 0 }, context, parentScope), message, OptRuntime.newArrayLiteral(new Object[] { "OK" }, null, 0, context, parentScope) }, new int[] { 0, 0, 0 }, context, parentScope), context, parentScope);
    }
    
    /**
     * The script body, run for id 0. It needs a global myapp in scope, because Rhino's name lookup
     * throws a ReferenceError when a name is missing. It then overwrites myapp.ui, so any earlier
     * myapp.ui object is replaced. The return value is the last function assigned, the table
     * helper.
     */
    private static Object runScript(helpers_ui script, Context context,
            Scriptable scope, Scriptable thisObj, Object[] args) {
        // Prepares scope for the script before anything is assigned. It is passed false, meaning
        // the script is not being run as an eval.
        ScriptRuntime.initScript(script, thisObj, context, scope, false);
        // Assigns a fresh empty object literal, so each run of the script body starts myapp.ui
        // from nothing.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "myapp"), "ui", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope), context);
        Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "ui", context, scope);
        // Each nested function gets id 1 and this scope as its parent scope, which
        // getParentScope() later returns. outer is set to the script-body instance.
        helpers_ui function = new helpers_ui(scope, context, 1);
        function.outer = script;
        ScriptRuntime.setObjectProp(ui, "createAlertDialog", function, context);
        // myapp.ui is read again before each assignment, as separate myapp.ui.x = ... statements
        // would do. If myapp.ui were replaced in between, each helper would land on the current
        // object.
        ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "ui", context, scope);
        function = new helpers_ui(scope, context, 2);
        function.outer = script;
        ScriptRuntime.setObjectProp(ui, "createActivityIndicator", function, context);
        ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "ui", context, scope);
        function = new helpers_ui(scope, context, 3);
        function.outer = script;
        // Registers createBackground (id 3) under the property name createViewInfo.
        // createTableView calls it by this name to get its container view.
        ScriptRuntime.setObjectProp(ui, "createViewInfo", function, context);
        ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "ui", context, scope);
        function = new helpers_ui(scope, context, 4);
        function.outer = script;
        ScriptRuntime.setObjectProp(ui, "openMiniMap", function, context);
        ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "ui", context, scope);
        function = new helpers_ui(scope, context, 5);
        function.outer = script;
        ScriptRuntime.setObjectProp(ui, "getPhotoPosition", function, context);
        ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "ui", context, scope);
        function = new helpers_ui(scope, context, 6);
        function.outer = script;
        // id 6 registers createTableView. It is the only helper that creates a further function
        // (id 7) when it runs.
        return ScriptRuntime.setObjectProp(ui, "createTableViewWithOpenMiniMapOnClick", function, context);
    }

    /**
     * Implements myapp.ui.createActivityIndicator(message). It builds the same font literal as
     * createAlertDialog, from myapp.fontSize and myapp.defaultFontFamily, but has no buttonNames.
     * It returns the indicator without showing it. A missing message is padded to undefined.
     */
    private static Object createActivityIndicator(helpers_ui script,
            Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = script.getParentScope();
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object message = args[0];
        // Calls Ti.UI.createActivityIndicator({font: {...}, message: message}) with Ti.UI as this,
        // taken from lastStoredScriptable right after the lookup.
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "UI", context, parentScope), "createActivityIndicator", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "font", "message" }, new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "fontSize", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "defaultFontFamily", context, parentScope) }, new int[] { 0, 0 }, context, parentScope), message }, new int[] { 0, 0 }, context, parentScope), context, parentScope);
    }

    /**
     * Implements myapp.ui.createViewInfo(). It takes no arguments, and any that are passed are
     * ignored. It returns a new view that sits below the header: top is myapp.height.head and
     * height is myapp.height.body.withoutfoot. The view shows images/background.png. The result is
     * not added to any window here.
     */
    private static Object createBackground(helpers_ui script, Context context,
            Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = script.getParentScope();
        // This helper looks up Titanium.UI instead of Ti.UI, so a global named Titanium must be
        // resolvable in the parent scope.
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createView", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "top", "height", "backgroundImage" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "height", context, parentScope), "head", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "height", context, parentScope), "body", context, parentScope), "withoutfoot", context, parentScope), "images/background.png" }, new int[] { 0, 0, 0 }, context, parentScope), context, parentScope);
    }

    /**
     * Implements myapp.ui.openMiniMap(title, text_description, image, x, y, stage). It builds a
     * window whose top part is a text panel and whose bottom part shows the image with a 20 by 20
     * arrow placed at (x, y) inside that image view. The window opens as the last step, and the
     * method returns undefined.
     */
    private static Object openMiniMapWindow(helpers_ui script, Context context,
            Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = script.getParentScope();
        // Pads to six arguments so that any missing ones read as undefined. A missing x or y then
        // becomes NaN in the arrow position below.
        if (args.length < 6) {
            args = ScriptRuntime.padArguments(args, 6);
        }
        Object title = args[0];
        Object textDescription = args[1];
        Object image = args[2];
        Object x = args[3];
        Object y = args[4];
        Object stage = args[5];
        // Calls the global function _createAppWindow with 2 and the title. The window it returns
        // must support add() and openWindow(), because both are called on it below.
        Object win = OptRuntime.callName(new Object[] { two, title }, "_createAppWindow", context, parentScope);
        ScriptRuntime.setObjectProp(win, "backgroundColor", ScriptRuntime
                .getObjectProp(ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(context, parentScope, "myapp"),
                        "colors", context, parentScope), "black", context,
                        parentScope), context);

        // The view-creating function and its this object are fetched into separate locals. The
        // this object must be read with lastStoredScriptable immediately after
        // getPropFunctionAndThis.
        Callable createView = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(context, parentScope, "Ti"), "UI",
                        context, parentScope), "createView", context,
                        parentScope);
        Scriptable scriptableCreateView = ScriptRuntime.lastStoredScriptable(context);
        // The text panel starts at myapp.height.head and is myapp.height.minimap tall. The map
        // view below is also myapp.height.minimap tall and is anchored at bottom 0.
        Object objCreateView = ScriptRuntime.newObjectLiteral(new Object[] { "top",
                        "height" },
                new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime
                                .getObjectProp(ScriptRuntime.name(context,
                                        parentScope, "myapp"), "height",
                                        context, parentScope), "head", context,
                                parentScope), ScriptRuntime.getObjectProp(
                                ScriptRuntime.getObjectProp(ScriptRuntime.name(
                                        context, parentScope, "myapp"),
                                        "height", context, parentScope),
                                "minimap", context, parentScope) }, new int[] {
                        0, 0 }, context, parentScope);

        Object textView = OptRuntime.call1(createView, scriptableCreateView, objCreateView, context, parentScope);

        // The bold 18-point heading shows the stage argument, not title. The title is passed only
        // to _createAppWindow. The heading is 10 from the top and is inset 10 on the left and
        // right.
        Object titleLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "UI", context, parentScope), "createLabel", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "text", "top", "left", "right", "height", "color", "textAlign", "font" }, new Object[] { stage, ten, ten, ten, "auto", "#000", "center", ScriptRuntime.newObjectLiteral(new Object[] { "fontWeight", "fontSize" }, new Object[] { "bold", eighteen }, new int[] { 0, 0 }, context, parentScope) }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0 }, context, parentScope), context, parentScope);
        // The description label has no top, so the panel's layout decides its vertical position.
        // It uses the same 10 insets, automatic height, black text and centred alignment as the
        // heading.
        Object textLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "UI", context, parentScope), "createLabel", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "text", "left", "right", "height", "color", "textAlign" }, new Object[] { textDescription, ten, ten, "auto", "#000", "center" }, new int[] { 0, 0, 0, 0, 0, 0 }, context, parentScope), context, parentScope);
        // The image argument becomes the view's backgroundImage, and OptRuntime.zeroObj gives
        // bottom: 0, so the view sits at the bottom of the window.
        Object mapView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "UI", context, parentScope), "createView", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "backgroundImage", "bottom", "height" }, new Object[] { image, OptRuntime.zeroObj, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "height", context, parentScope), "minimap", context, parentScope) }, new int[] { 0, 0, 0 }, context, parentScope), context, parentScope);
        // Places the arrow so that its bottom-centre touches (x, y). It is 20 wide and 20 tall, so
        // left = x - 10 and top = y - 20. For x = 160 and y = 50, left is 150 and top is 30.
        // toNumber applies JS number conversion, so string coordinates work.
        Object imgArrow = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(context, parentScope, "Ti"), "UI",
                        context, parentScope), "createImageView", context,
                        parentScope), ScriptRuntime.lastStoredScriptable(context),
                        ScriptRuntime.newObjectLiteral(new Object[] { "title", "image", "height", "width", "left", "top" },
                                new Object[] { "Mapa", "../../images/view2/arrow.png", twenty, twenty, 
                                    OptRuntime.wrapDouble(ScriptRuntime.toNumber(x) - ScriptRuntime.toNumber(ten)), 
                                    OptRuntime.wrapDouble(ScriptRuntime.toNumber(y) - ScriptRuntime.toNumber(twenty))},
                                new int[] { 0, 0, 0, 0, 0, 0 }, context, parentScope),
                                context, parentScope);
        // The arrow goes on mapView, so its x and y are taken within the map image.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(win, "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), mapView, context, parentScope);
        // The map view is added to the window before the text panel, so in the window's child
        // order the panel comes after it.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(win, "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), textView, context, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(textView, "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), titleLabel, context, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(textView, "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), textLabel, context, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(mapView, "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), imgArrow, context, parentScope);
        // The window opens only after every child has been built and added.
        OptRuntime.callProp0(win, "openWindow", context, parentScope);
        // Returns undefined, so callers get no handle to the window it opened.
        return Undefined.instance;
    }

    /**
     * Implements myapp.ui.getPhotoPosition(imageWidth, imageHeight, imageX, imageY, viewWidth,
     * viewHeight). It scales a point from image pixels to view units on each axis separately and
     * returns a new object {x, y}.
     */
    private static Object getPhotoPosition(helpers_ui script, Context context,
            Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = script.getParentScope();
        // Missing arguments are padded to undefined and convert to NaN, so x or y comes out NaN
        // instead of throwing.
        if (args.length < 6) {
            args = ScriptRuntime.padArguments(args, 6);
        }
        Object imageWidth = args[0];
        Object imageHeight = args[1];
        Object imageX = args[2];
        Object imageY = args[3];
        Object viewWidth = args[4];
        Object viewHeight = args[5];
        // result is a new empty object on every call, so callers may keep or change it freely.
        Scriptable result = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, parentScope);

        // x = imageX * viewWidth / imageWidth, computed in double arithmetic. For imageX 320,
        // viewWidth 320 and imageWidth 640, x is 160. An imageWidth of 0 gives Infinity, or NaN
        // when imageX or viewWidth is also 0.
        ScriptRuntime.setObjectProp(result, "x", OptRuntime.wrapDouble(
                        ScriptRuntime.toNumber(imageX)
                                * ScriptRuntime.toNumber(viewWidth)
                                / ScriptRuntime.toNumber(imageWidth)),
                context);
        // y is scaled the same way on the vertical axis. For imageY 100, viewHeight 200 and
        // imageHeight 400, y is 50. With imageHeight 0, y is Infinity or NaN as for x.
        ScriptRuntime.setObjectProp(result, "y", OptRuntime.wrapDouble(
                        ScriptRuntime.toNumber(imageY)
                                * ScriptRuntime.toNumber(viewHeight)
                                / ScriptRuntime.toNumber(imageHeight)),
                context);
        return result;
    }

    /**
     * Implements myapp.ui.createTableViewWithOpenMiniMapOnClick(xmlTagName, image, imageWidth,
     * imageHeight). It loads rows, styles them, builds a grouped table with a click handler, puts
     * the table inside a createViewInfo container and returns that container.
     */
    private static Object createTableView(helpers_ui script, Context context,
            Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = script.getParentScope();
        // Unlike the other helpers, this one runs inside an activation scope that holds its four
        // parameters and the locals data, i, tableView and result. Every bare name below is
        // resolved through that scope, and that scope becomes the click handler's parent scope.
        Scriptable activation = ScriptRuntime.createFunctionActivation(script, parentScope, args);
        ScriptRuntime.enterActivationFunction(context, activation);
        try {
            // data = myapp.xml.parseXMLtoJSON("data/data2.xml", xmlTagName). The file path is
            // fixed, so only the tag name varies between calls. The loop below treats the result
            // as an indexable list with a length.
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation,
                            "data"), OptRuntime.call2(
                            ScriptRuntime.getPropFunctionAndThis(
                                    ScriptRuntime.getObjectProp(
                                            ScriptRuntime.name(context,
                                                    activation, "myapp"), "xml",
                                            context, activation), "parseXMLtoJSON",
                                    context, activation),
                                    ScriptRuntime.lastStoredScriptable(context),
                            "data/data2.xml", ScriptRuntime.name(context,
                                    activation, "xmlTagName"), context, activation),
                    context, activation, "data");
            // Walks i from 0 while i < data.length, with i++ after each pass. An empty result
            // skips the loop, and the table is then built with no rows.
            for (ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "i"),
                    OptRuntime.zeroObj, context, activation, "i"); ScriptRuntime
                    .cmp_LT(ScriptRuntime.name(context, activation, "i"),
                            ScriptRuntime.getObjectProp(ScriptRuntime.name(
                                    context, activation, "data"), "length",
                                    context, activation)); ScriptRuntime.nameIncrDecr(
                    activation, "i", context, Node.POST_FLAG)) {
                // The test is strict: any row whose hasChild is not exactly false takes this
                // branch, including a row with no hasChild at all. Such rows get white background,
                // black text and the image data passed in.
                if (!ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(ScriptRuntime
                                .getObjectElem(ScriptRuntime.name(context,
                                        activation, "data"), ScriptRuntime.name(
                                        context, activation, "i"), context, activation),
                                "hasChild", context, activation), Boolean.FALSE)) {
                    ScriptRuntime.setObjectProp(
                            ScriptRuntime.getObjectElem(ScriptRuntime.name(context,
                                    activation, "data"), ScriptRuntime.name(context,
                                    activation, "i"), context, activation),
                                    "backgroundColor", ScriptRuntime
                                    .getObjectProp(ScriptRuntime.getObjectProp(
                                            ScriptRuntime.name(context, activation,
                                                    "myapp"), "colors", context,
                                                    activation), "white", context,
                                                    activation), context);
                    ScriptRuntime.setObjectProp(ScriptRuntime
                            .getObjectElem(ScriptRuntime.name(context, activation,
                                    "data"), ScriptRuntime.name(context, activation, "i"),
                                    context, activation), "color", ScriptRuntime
                            .getObjectProp(ScriptRuntime.getObjectProp(
                                    ScriptRuntime.name(context, activation, "myapp"),
                                    "colors", context, activation), "black", context,
                                    activation), context);
                    // Copies the function's image, imageWidth and imageHeight arguments onto the
                    // row. onRowClick later reads them back from event.rowData, so every row in
                    // this branch shares the same image.
                    ScriptRuntime.setObjectProp(ScriptRuntime
                            .getObjectElem(ScriptRuntime.name(context, activation,
                                    "data"), ScriptRuntime.name(context, activation,
                                    "i"), context, activation), "image",
                            ScriptRuntime.name(context, activation, "image"),
                            context);
                    ScriptRuntime.setObjectProp(ScriptRuntime
                            .getObjectElem(ScriptRuntime.name(context, activation,
                                    "data"), ScriptRuntime.name(context, activation,
                                    "i"), context, activation), "imageWidth",
                            ScriptRuntime.name(context, activation, "imageWidth"),
                            context);
                    ScriptRuntime.setObjectProp(ScriptRuntime
                            .getObjectElem(ScriptRuntime.name(context, activation,
                                    "data"), ScriptRuntime.name(context, activation,
                                    "i"), context, activation), "imageHeight",
                            ScriptRuntime.name(context, activation, "imageHeight"),
                            context);
                    // Skips the styling below, so each row gets exactly one of the two colour
                    // schemes.
                    continue;
                }
                // Only rows whose hasChild is exactly false reach this point. They get
                // myapp.colors.blue.dark1 behind white text and no image fields.
                ScriptRuntime.setObjectProp(ScriptRuntime
                        .getObjectElem(ScriptRuntime.name(context, activation,
                                "data"), ScriptRuntime.name(context, activation,
                                "i"), context, activation), "backgroundColor",
                        ScriptRuntime.getObjectProp(
                                ScriptRuntime.getObjectProp(ScriptRuntime
                                        .getObjectProp(ScriptRuntime.name(
                                                context, activation, "myapp"),
                                                "colors", context, activation),
                                        "blue", context, activation), "dark1",
                                context, activation), context);
                ScriptRuntime.setObjectProp(ScriptRuntime
                        .getObjectElem(ScriptRuntime.name(context, activation,
                                "data"), ScriptRuntime.name(context, activation,
                                "i"), context, activation), "color",
                        ScriptRuntime.getObjectProp(ScriptRuntime
                                .getObjectProp(ScriptRuntime.name(context,
                                        activation, "myapp"), "colors", context,
                                        activation), "white", context, activation),
                        context);
            }

            // tableView = Titanium.UI.createTableView({data, backgroundColor: "transparent",
            // style: Ti.UI.iPhone.TableViewStyle.GROUPED}). Both Titanium and Ti must resolve for
            // this call to succeed.
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation,
                    "tableView"), OptRuntime
                    .call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
                                    .getObjectProp(ScriptRuntime.name(context,
                                            activation, "Titanium"), "UI", context,
                                            activation), "createTableView", context,
                                            activation), ScriptRuntime.lastStoredScriptable(context),
                                            ScriptRuntime.newObjectLiteral(
                                                    new Object[] { "data", "backgroundColor", "style" },
                                                    new Object[] { ScriptRuntime.name(context, activation, "data"),
                                                            "transparent", ScriptRuntime.getObjectProp(
                                                                    ScriptRuntime.getObjectProp(
                                                                            ScriptRuntime.getObjectProp(
                                                                                    ScriptRuntime.getObjectProp(
                                                                                            ScriptRuntime.name(
                                                                                                    context,
                                                                                                    activation,
                                                                                                    "Ti"),
                                                                                            "UI", context,
                                                                                            activation), "iPhone",
                                                                                    context, activation),
                                                                            "TableViewStyle", context, activation),
                                                                    "GROUPED", context, activation) },
                                                    new int[] { 0, 0, 0 },
                                                    context, activation), context, activation),
                    context, activation, "tableView");

            // The listener's function and this object are fetched into locals, with
            // lastStoredScriptable read straight after getPropFunctionAndThis so that it returns
            // the table view.
            Object tableView = ScriptRuntime.name(context, activation, "tableView");
            Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(tableView,
                    "addEventListener", context, activation);
            Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(context);
            // The handler (id 7) has the activation as its parent, so it is created anew on every
            // call of this helper. outer is copied from this function, which points at the
            // script-body instance.
            helpers_ui clickHandler = new helpers_ui(activation, context, 7);
            clickHandler.outer = script.outer;
            OptRuntime.call2(addEventListener, listenerThis, "click", clickHandler, context, activation);

            // The binding for result is found before createViewInfo runs and is assigned once the
            // call returns.
            Scriptable resultBinding = ScriptRuntime.bind(context, activation, "result");
            // The container is fetched through myapp.ui.createViewInfo at call time, so a
            // replacement of that property is used here.
            Object viewInfo = OptRuntime.callProp0(ScriptRuntime
                    .getObjectProp(ScriptRuntime.name(context, activation, "myapp"),
                            "ui", context, activation), "createViewInfo", context,
                            activation);
            ScriptRuntime.setName(resultBinding, viewInfo, context, activation, "result");

            Callable add = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "result"), "add", context, activation);
            Scriptable addThis = ScriptRuntime.lastStoredScriptable(context);

            OptRuntime.call1(add, addThis, ScriptRuntime.name(context, activation, "tableView"), context, activation);
            // Returns the container with the table inside it. The caller still has to add it to a
            // window.
            return ScriptRuntime.name(context, activation, "result");
        }
        finally {
            // Runs in finally, so the activation entered above is left even if parsing, lookup or
            // a UI call throws.
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    /**
     * The row click handler (id 7). It does nothing unless the clicked row's data has hasChild
     * exactly true. It then converts the row's photo point to mini-map view coordinates and opens
     * the mini-map window for that row. It always returns undefined.
     */
    private static Object onRowClick(helpers_ui script, Context context,
            Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = script.getParentScope();
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object event = args[0];
        // Strict comparison with true. Rows that createTableView left with an undefined hasChild
        // get image data, but clicks on them do nothing.
        if (ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "rowData", context, parentScope), "hasChild", context, parentScope), Boolean.TRUE)) {

            // Calls myapp.ui.getPhotoPosition(rowData.imageWidth, rowData.imageHeight, rowData.x,
            // rowData.y, myapp.width.platform, myapp.height.minimap). createTableView does not set
            // x or y, so these are whatever the parsed data holds. Missing values give NaN.
            Object photoPosition = OptRuntime.callN(
                    ScriptRuntime.getPropFunctionAndThis(
                            ScriptRuntime
                                    .getObjectProp(ScriptRuntime.name(context,
                                            parentScope, "myapp"), "ui",
                                            context, parentScope),
                            "getPhotoPosition", context, parentScope),
                            ScriptRuntime.lastStoredScriptable(context),
                    new Object[] {
                            ScriptRuntime.getObjectProp(ScriptRuntime
                                    .getObjectProp(event, "rowData", context,
                                            parentScope), "imageWidth",
                                            context, parentScope),
                                            ScriptRuntime.getObjectProp(ScriptRuntime
                                            .getObjectProp(event, "rowData",
                                                    context, parentScope),
                                                    "imageHeight", context,
                                                    parentScope),
                            ScriptRuntime.getObjectProp(ScriptRuntime
                                    .getObjectProp(event, "rowData", context,
                                            parentScope), "x", context,
                                            parentScope),
                            ScriptRuntime.getObjectProp(ScriptRuntime
                                    .getObjectProp(event, "rowData", context,
                                            parentScope), "y", context,
                                            parentScope),
                            ScriptRuntime.getObjectProp(ScriptRuntime
                                    .getObjectProp(ScriptRuntime.name(context,
                                            parentScope, "myapp"), "width",
                                            context, parentScope), "platform",
                                            context, parentScope),
                            ScriptRuntime.getObjectProp(ScriptRuntime
                                    .getObjectProp(ScriptRuntime.name(context,
                                            parentScope, "myapp"), "height",
                                            context, parentScope), "minimap",
                                            context, parentScope) }, context,
                            parentScope);

            // Argument order must match openMiniMap's parameters: title, text_description, image,
            // x, y, stage. Here x and y come from the scaled position, not from the raw row.
            Object[] openMiniMapArgs = new Object[] {
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "rowData", context, parentScope), "title", context, parentScope),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "rowData", context, parentScope),
                        "text_description", context, parentScope),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "rowData", context, parentScope), "image", context, parentScope),
                ScriptRuntime.getObjectProp(photoPosition, "x", context, parentScope),
                ScriptRuntime.getObjectProp(photoPosition, "y", context, parentScope),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "rowData", context, parentScope), "stage", context, parentScope)
            };

            Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "ui", context, parentScope);
            Callable openMiniMap = ScriptRuntime.getPropFunctionAndThis(ui, "openMiniMap", context, parentScope);
            Scriptable scriptableOpenMiniMap = ScriptRuntime.lastStoredScriptable(context);

            // Dispatches through myapp.ui.openMiniMap at click time instead of calling
            // openMiniMapWindow directly.
            OptRuntime.callN(openMiniMap, scriptableOpenMiniMap, openMiniMapArgs, context, parentScope);
        }
        return Undefined.instance;
    }
    
    static {
        // Runs once, when the class loads. These values are shared by every instance and are never
        // reassigned.
        helpers_ui.two = Integer.valueOf(2);
        helpers_ui.ten = Integer.valueOf(10);
        helpers_ui.eighteen = Integer.valueOf(18);
        helpers_ui.twenty = Integer.valueOf(20);
    }
    
    /**
     * Points to the script-body instance. It is set on every nested function after construction
     * and is left null on the id 0 instance.
     */
    private helpers_ui outer;
    private Object[] regExps;
    /**
     * 0 selects the script body, and 1 to 7 select the nested functions. Any other value runs the
     * script body in call(), and the init switch treats it like id 1.
     */
    private int id;
    
    /**
     * Creates the script body with id 0. It is not attached to any scope until exec or call
     * supplies one.
     */
    public helpers_ui() {
        this.id = 0;
    }
    
    /**
     * Creates a nested function with the given id and attaches it to scope. Its parent scope is
     * later returned by getParentScope() and used for every global lookup.
     */
    public helpers_ui(final Scriptable scope, final Context context, final int id) {
        this.id = id;
        // Every branch calls the same initScriptFunction, so the case chosen here only reflects
        // the id. The default branch also covers id 1.
        switch (id) {
            default: {
                this.initAlertDialog(context, scope);
                return;
            }
            case 2: {
                this.initActivityIndicator(context, scope);
                return;
            }
            case 3: {
                this.initBackground(context, scope);
                return;
            }
            case 4: {
                this.initMiniMapWindow(context, scope);
                return;
            }
            case 5: {
                this.initPhotoPosition(context, scope);
                return;
            }
            case 6: {
                this.initTableView(context, scope);
                return;
            }
            case 7: {
                this.initRowClick(context, scope);
                return;
            }
        }
    }

    /**
     * Sets this function's parent scope and prototype from scope through Rhino's NativeFunction
     * setup. Each init method below does the same.
     */
    private final void initAlertDialog(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }
    
    private final void initActivityIndicator(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }
    
    private final void initBackground(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }
    
    private final void initMiniMapWindow(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }
    
    private final void initPhotoPosition(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }
    
    private final void initTableView(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }
    
    private final void initRowClick(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }
    
    /**
     * Entry point that hands a new script-body instance (id 0) and the command-line arguments to
     * TiScriptRunner.main.
     */
    public static void main(final String[] args) {
        TiScriptRunner.main(new helpers_ui(), args);
    }
    
    // The id picks which compiled function this instance runs; the default is the script body.
    @Override
    public final Object call(final Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
        // If no top-level call is active on this context, Rhino's doTopCall sets one up and calls
        // back into this method. The switch below therefore always runs inside a top call.
        if (!ScriptRuntime.hasTopCall(context)) {
            return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        }
        // Cases must agree with the ids that runScript and createTableView assign. For example, id
        // 4 is stored as myapp.ui.openMiniMap and runs openMiniMapWindow.
        switch (this.id) {
            default: {
                return runScript(this, context, scope, thisObj, args);
            }
            case 1: {
                return createAlertDialog(this, context, scope, thisObj, args);
            }
            case 2: {
                return createActivityIndicator(this, context, scope, thisObj, args);
            }
            case 3: {
                return createBackground(this, context, scope, thisObj, args);
            }
            case 4: {
                return openMiniMapWindow(this, context, scope, thisObj, args);
            }
            case 5: {
                return getPhotoPosition(this, context, scope, thisObj, args);
            }
            case 6: {
                return createTableView(this, context, scope, thisObj, args);
            }
            case 7: {
                return onRowClick(this, context, scope, thisObj, args);
            }
        }
    }
    
    /**
     * Runs the script body with scope as both the scope and this, and a null argument array.
     * runScript does not read args, so this is only correct for the id 0 instance.
     */
    @Override
    public final Object exec(final Context context, final Scriptable scope) {
        return this.call(context, scope, scope, null);
    }
    
    /**
     * Every instance reports an empty name, whichever function it stands for.
     */
    @Override
    public String getFunctionName() {
        return "";
    }
    
    @Override
    public int getLanguageVersion() {
        return 0;
    }
    
    /**
     * Each count is parameters plus locals. For example, id 4 has 6 parameters and 6 locals,
     * giving 12, and id 6 has 4 and 4, giving 8. A count must match the number of names that
     * getParamOrVarName gives for the same id.
     */
    @Override
    public int getParamAndVarCount() {
        switch (this.id) {
            default: {
                return 0;
            }
            case 1: {
                return 1;
            }
            case 2: {
                return 1;
            }
            case 3: {
                return 0;
            }
            case 4: {
                return 12;
            }
            case 5: {
                return 7;
            }
            case 6: {
                return 8;
            }
            case 7: {
                return 2;
            }
        }
    }
    
    /**
     * Number of declared JS parameters per id. Rhino reports this as the function's length.
     */
    @Override
    public int getParamCount() {
        switch (this.id) {
            default: {
                return 0;
            }
            case 1: {
                return 1;
            }
            case 2: {
                return 1;
            }
            case 3: {
                return 0;
            }
            case 4: {
                return 6;
            }
            case 5: {
                return 6;
            }
            case 6: {
                return 4;
            }
            case 7: {
                return 1;
            }
        }
    }
    
    /**
     * Reports no parameter or local as const for any id or index.
     */
    @Override
    public boolean getParamOrVarConst(final int index) {
        switch (this.id) {
            default: {
                return false;
            }
            case 4: {
                switch (index) {
                    default: {
                        return false;
                    }
                }
            }
            case 5: {
                switch (index) {
                    default: {
                        return false;
                    }
                }
            }
            case 6: {
                switch (index) {
                    default: {
                        return false;
                    }
                }
            }
            case 7: {
                switch (index) {
                    default: {
                        return false;
                    }
                }
            }
        }
    }
    
    @Override
    public String getParamOrVarName(final int index) {
        // The index runs from 0 to getParamAndVarCount() - 1. Parameters come first, in declaration
        // order, then locals.
        switch (this.id) {
            // The script body (id 0, or any unlisted id) and id 3 have no parameters or locals, so
            // they return null.
            default: {
                return null;
            }
            case 1: {
                return "message";
            }
            case 2: {
                return "message";
            }
            case 3: {
                return null;
            }
            // For id 4, index 0 falls into the default branch and gives "title". An index beyond
            // 11 would also give "title".
            case 4: {
                switch (index) {
                    default: {
                        return "title";
                    }
                    case 1: {
                        return "text_description";
                    }
                    case 2: {
                        return "image";
                    }
                    case 3: {
                        return "x";
                    }
                    case 4: {
                        return "y";
                    }
                    case 5: {
                        return "stage";
                    }
                    case 6: {
                        return "win";
                    }
                    case 7: {
                        return "textView";
                    }
                    case 8: {
                        return "titleLabel";
                    }
                    case 9: {
                        return "textLabel";
                    }
                    case 10: {
                        return "mapView";
                    }
                    case 11: {
                        return "imgArrow";
                    }
                }
            }
            case 5: {
                switch (index) {
                    default: {
                        return "imageWidth";
                    }
                    case 1: {
                        return "imageHeight";
                    }
                    case 2: {
                        return "imageX";
                    }
                    case 3: {
                        return "imageY";
                    }
                    case 4: {
                        return "viewWidth";
                    }
                    case 5: {
                        return "viewHeight";
                    }
                    case 6: {
                        return "result";
                    }
                }
            }
            case 6: {
                switch (index) {
                    default: {
                        return "xmlTagName";
                    }
                    case 1: {
                        return "image";
                    }
                    case 2: {
                        return "imageWidth";
                    }
                    case 3: {
                        return "imageHeight";
                    }
                    case 4: {
                        return "data";
                    }
                    case 5: {
                        return "i";
                    }
                    case 6: {
                        return "tableView";
                    }
                    case 7: {
                        return "result";
                    }
                }
            }
            // id 7 reports its parameter as "e" and its one local as "position". These are the
            // names Rhino sees, whatever the Java locals in onRowClick are called.
            case 7: {
                switch (index) {
                    default: {
                        return "e";
                    }
                    case 1: {
                        return "position";
                    }
                }
            }
        }
    }
}
