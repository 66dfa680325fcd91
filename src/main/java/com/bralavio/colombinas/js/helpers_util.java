/*
 * Builds Titanium user-interface pieces from script code run on Rhino: a two-part window with a
 * title, a description, an image and an arrow marker, a header bar, a menu button that opens a
 * window when tapped, and swipe detection for a view. Running the script body (functionId 0)
 * declares four named functions in the given scope. createMenuButton and makeSwipeable then create
 * further instances as click and touch handlers, each parented to the activation of the call that
 * made it, so the handlers read and write that call's url, label, start, tolerance and
 * allowVertical. Sizes come from myapp.height.platform, myapp.width.platform and
 * myapp.headerHeightProportion, read from scope at call time, and layout branches compare
 * Ti.Platform.name with "android".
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
import org.mozilla.javascript.ast.FunctionNode;
import org.mozilla.javascript.optimizer.OptRuntime;

// Compiled form of helpers/util.js: one class serves the script body and each of its functions, picked by functionId.
public class helpers_util extends NativeFunction implements Script {

    /**
     * Boxed integers passed to the runtime as script number operands: divisors, margins, font
     * sizes, icon sizes, the squaring exponent, the default swipe tolerance and the minimum swipe
     * distance. Each is read through ScriptRuntime.toNumber or placed directly into an object
     * literal, so changing one changes every layout value that uses it.
     */
    private static Integer two = new Integer(2);
    private static Integer ten = new Integer(10);
    private static Integer eighteen = new Integer(18);
    private static Integer twenty = new Integer(20);
    private static Integer eight = new Integer(8);
    private static Integer five = new Integer(5);
    private static Integer four = new Integer(4);
    private static Integer sixteen = new Integer(16);
    private static Integer fifty = new Integer(50);

    /**
     * The script-body instance that declared this function. runScript sets it to itself for the
     * four top-level functions, and each handler built inside createMenuButton or makeSwipeable
     * copies it from its creator.
     */
    private helpers_util parentScript;
    private Object[] regExps;
    /**
     * Selects which body call and exec run and which answers the metadata methods give: 0 is the
     * script body, 1 to 8 are its functions and handlers. Set once in a constructor and never
     * changed.
     */
    private int functionId;

    /**
     * Opens a new window for the six arguments title, text_description, image, x, y and stage,
     * then fills it with a text area in the top half and an image area in the bottom half that
     * carries a small arrow at x, y. The window is opened before its children are created and
     * added, and nothing is returned.
     */
    private static Object createMiniMap(helpers_util self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Names resolve through the scope the function was declared in, not through the scope
        // argument passed to call, so myapp and Ti must be visible where runScript declared this
        // function.
        Scriptable _inScope = self.getParentScope();
        // Missing arguments are filled with undefined, so calling with fewer than six never reads
        // past the array; extra arguments are left in place and ignored.
        Object[] _jsArgs = args.length < 6 ? ScriptRuntime.padArguments(args, 6) : args;
        Object title = _jsArgs[0];
        Object text_description = _jsArgs[1];
        Object image = _jsArgs[2];
        Object x = _jsArgs[3];
        Object y = _jsArgs[4];
        Object stage = _jsArgs[5];

        // Java evaluates call arguments left to right, so lastStoredScriptable takes the
        // this-object of createWindow right after its lookup, before any later argument can
        // replace it. The window title is the title argument; this function looks up the global
        // "Titanium" while the others use "Ti".
        Object win = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                ScriptRuntime.name(cx, _inScope, "Titanium"), "UI", cx, _inScope), "createWindow", cx, _inScope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[]{"backButtonTitle", "title", "fullscreen", "exitOnClose",
                        "backgroundImage"},
                        new Object[]{"Volver", title, Boolean.FALSE, Boolean.FALSE, "../../images/background.png"},
                        new int[]{0, 0, 0, 0, 0}, cx, _inScope), cx, _inScope);
        // Any platform name other than "android" takes this branch, so the window is opened
        // through the current window's navGroup with animation instead of on its own.
        if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _inScope,
                "Ti"), "Platform", cx, _inScope), "name", cx, _inScope), "android")) {
            // barColor and navGroup are written before open is called, so the new window already
            // holds the navGroup taken from Ti.UI.currentWindow when it appears.
            ScriptRuntime.setObjectProp(win, "barColor", "#000", cx);
            // Reads navGroup from Ti.UI.currentWindow; if that window has none, the open call on
            // the next statement fails because there is no function to call.
            ScriptRuntime.setObjectProp(win, "navGroup",
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                            ScriptRuntime.name(cx, _inScope, "Ti"), "UI", cx, _inScope), "currentWindow", cx, _inScope),
                            "navGroup", cx, _inScope), cx);
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _inScope, "Ti"),
                            "UI", cx, _inScope), "currentWindow", cx, _inScope), "navGroup", cx, _inScope),
                    "open", cx, _inScope), ScriptRuntime.lastStoredScriptable(cx),
                    win,
                    ScriptRuntime.newObjectLiteral(new Object[]{"animated"}, new Object[]{Boolean.TRUE}, new int[]{0},
                            cx, _inScope), cx, _inScope);
        } else {
            // Android opens the window by itself with no navigation group or animation options.
            OptRuntime.callProp0(win, "open", cx, _inScope);
        }
        // Top half: top 0 and height equal to half of myapp.height.platform, for example 480 / 2 =
        // 240. The division is done in doubles, so an odd height such as 481 gives 240.5.
        Object textView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                ScriptRuntime.name(cx, _inScope, "Ti"), "UI", cx, _inScope), "createView", cx, _inScope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[]{"top", "height"},
                        new Object[]{OptRuntime.zeroObj,
                                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(
                                        ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _inScope, "myapp"),
                                                "height", cx, _inScope), "platform", cx, _inScope))
                                        / ScriptRuntime.toNumber(two))},
                        new int[]{0, 0}, cx, _inScope), cx, _inScope);
        // The bold 18-point heading shows the stage argument, not title; title only names the
        // window. It sits 10 from the top and 10 from each side, with automatic height.
        Object titleLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                ScriptRuntime.name(cx, _inScope, "Ti"), "UI", cx, _inScope), "createLabel", cx, _inScope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[]{"text", "top", "left", "right", "height", "color",
                        "textAlign", "font"},
                        new Object[]{stage, ten, ten, ten, "auto", "#000", "center",
                                ScriptRuntime.newObjectLiteral(new Object[]{"fontWeight", "fontSize"},
                                        new Object[]{"bold", eighteen}, new int[]{0, 0}, cx, _inScope)},
                        new int[]{0, 0, 0, 0, 0, 0, 0, 0}, cx, _inScope), cx, _inScope);
        // The description label has side margins and automatic height but no top value, so its
        // vertical place comes from how textView arranges its children.
        Object textLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                ScriptRuntime.name(cx, _inScope, "Ti"), "UI", cx, _inScope), "createLabel", cx, _inScope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[]{"text", "left", "right", "height", "color", "textAlign"},
                        new Object[]{text_description, ten, ten, "auto", "#000", "center"},
                        new int[]{0, 0, 0, 0, 0, 0}, cx, _inScope), cx, _inScope);
        // Bottom half: anchored at bottom 0 and sized to the same half of myapp.height.platform as
        // textView, with the image argument as its background.
        Object mapView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                ScriptRuntime.name(cx, _inScope, "Ti"), "UI", cx, _inScope), "createView", cx, _inScope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[]{"backgroundImage", "bottom", "height"},
                        new Object[]{image, OptRuntime.zeroObj,
                                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(
                                        ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _inScope, "myapp"),
                                                "height", cx, _inScope), "platform", cx, _inScope))
                                        / ScriptRuntime.toNumber(two))},
                        new int[]{0, 0, 0}, cx, _inScope), cx, _inScope);
        // The 20x20 arrow is shifted so that x, y falls at its horizontal middle and bottom edge:
        // x = 100, y = 60 gives left 90 and top 40. A non-numeric x or y becomes NaN.
        Object imgArrow = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                ScriptRuntime.name(cx, _inScope, "Ti"), "UI", cx, _inScope), "createImageView", cx, _inScope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[]{"title", "image", "height", "width", "left", "top"},
                        new Object[]{"Mapa", "../../images/view2/arrow.png", twenty, twenty,
                                OptRuntime.wrapDouble(ScriptRuntime.toNumber(x) - ScriptRuntime.toNumber(ten)),
                                OptRuntime.wrapDouble(ScriptRuntime.toNumber(y) - ScriptRuntime.toNumber(twenty))},
                        new int[]{0, 0, 0, 0, 0, 0}, cx, _inScope), cx, _inScope);
        // mapView is added to the window before textView; the two do not overlap when each is half
        // of the window height.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(win, "add", cx, _inScope),
                ScriptRuntime.lastStoredScriptable(cx), mapView, cx, _inScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(win, "add", cx, _inScope),
                ScriptRuntime.lastStoredScriptable(cx), textView, cx, _inScope);
        // Both labels go into textView, not the window, so their margins are measured inside the
        // top half.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(textView, "add", cx, _inScope),
                ScriptRuntime.lastStoredScriptable(cx), titleLabel, cx, _inScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(textView, "add", cx, _inScope),
                ScriptRuntime.lastStoredScriptable(cx), textLabel, cx, _inScope);
        // The arrow is a child of mapView, so x and y are measured within the image area, not the
        // whole window.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(mapView, "add", cx, _inScope),
                ScriptRuntime.lastStoredScriptable(cx), imgArrow, cx, _inScope);
        // The caller receives undefined; the window has already been opened, and nothing here
        // keeps a reference to it.
        return Undefined.instance;
    }

    /**
     * Builds and returns a header view from bg_image, label, fontSize and image: a background
     * strip whose height is the platform height times myapp.headerHeightProportion, a bold
     * centered caption, and a square icon on the left. The view is not added anywhere, so the
     * caller must place it.
     */
    private static Object createHeaderView(helpers_util self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable _inScope = self.getParentScope();
        // Pads to four arguments so that a missing fontSize or image arrives as undefined instead
        // of an index error.
        Object[] _jsArgs = args.length < 4 ? ScriptRuntime.padArguments(args, 4) : args;
        Object bg_image = _jsArgs[0];
        Object label = _jsArgs[1];
        Object fontSize = _jsArgs[2];
        Object image = _jsArgs[3];

        // Header height is myapp.height.platform times myapp.headerHeightProportion, for example
        // 480 * 0.1 = 48; top is 0 and the background is bg_image.
        Object headerView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                ScriptRuntime.name(cx, _inScope, "Ti"), "UI", cx, _inScope), "createView", cx, _inScope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[]{"height", "top", "backgroundImage"},
                        new Object[]{OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(
                                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _inScope, "myapp"), "height", cx,
                                        _inScope), "platform", cx, _inScope))
                                * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _inScope,
                                "myapp"), "headerHeightProportion", cx, _inScope))), OptRuntime.zeroObj, bg_image},
                        new int[]{0, 0, 0}, cx, _inScope), cx, _inScope);
        // The caption is centered at half the platform width and half the header height: width 320
        // and header 48 give center (160, 24). It starts black in Trebuchet MS bold at the given
        // fontSize.
        Object headerLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                ScriptRuntime.name(cx, _inScope, "Ti"), "UI", cx, _inScope), "createLabel", cx, _inScope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[]{"text", "color", "textAlign", "center", "font"},
                        new Object[]{label, "black", "center",
                                ScriptRuntime.newObjectLiteral(new Object[]{"x", "y"},
                                        new Object[]{OptRuntime.wrapDouble(ScriptRuntime.toNumber(
                                                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                                                        ScriptRuntime.name(cx, _inScope, "myapp"), "width", cx,
                                                        _inScope), "platform", cx, _inScope))
                                                / ScriptRuntime.toNumber(two)),
                                                OptRuntime.wrapDouble(ScriptRuntime.toNumber(
                                                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                                                                ScriptRuntime.name(cx, _inScope, "myapp"), "height",
                                                                cx, _inScope), "platform", cx, _inScope))
                                                        * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(
                                                        ScriptRuntime.name(cx, _inScope, "myapp"),
                                                        "headerHeightProportion", cx, _inScope))
                                                        / ScriptRuntime.toNumber(two))},
                                        new int[]{0, 0}, cx, _inScope),
                                ScriptRuntime.newObjectLiteral(new Object[]{"fontFamily", "fontSize", "fontWeight"},
                                        new Object[]{"Trebuchet MS", fontSize, "bold"}, new int[]{0, 0, 0}, cx,
                                        _inScope)},
                        new int[]{0, 0, 0, 0, 0}, cx, _inScope), cx, _inScope);
        // The caption is added before the platform check, so on non-Android the color and shadow
        // settings below change a label that is already in the view.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(headerView, "add", cx, _inScope),
                ScriptRuntime.lastStoredScriptable(cx), headerLabel, cx, _inScope);
        // Non-Android replaces the black text with white and adds a black shadow one unit up and
        // to the left; the Android branch leaves the caption black.
        if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _inScope,
                "Ti"), "Platform", cx, _inScope), "name", cx, _inScope), "android")) {
            ScriptRuntime.setObjectProp(headerLabel, "color", "white", cx);
            ScriptRuntime.setObjectProp(headerLabel, "shadowColor", "black", cx);
            ScriptRuntime.setObjectProp(headerLabel, "shadowOffset",
                    ScriptRuntime.newObjectLiteral(new Object[]{"x", "y"},
                            new Object[]{OptRuntime.minusOneObj, OptRuntime.minusOneObj}, new int[]{0, 0}, cx,
                            _inScope), cx);
        } else {
            // Android has no label shadows, so a white copy is drawn one pixel off
            Object shadowLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                    ScriptRuntime.name(cx, _inScope, "Ti"), "UI", cx, _inScope), "createLabel", cx, _inScope),
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.newObjectLiteral(new Object[]{"text", "color", "textAlign", "center", "font"},
                            new Object[]{label, "white", "center",
                                    ScriptRuntime.newObjectLiteral(new Object[]{"x", "y"},
                                            new Object[]{ScriptRuntime.add(OptRuntime.wrapDouble(
                                                    ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(
                                                            ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                                                                    _inScope, "myapp"), "width", cx, _inScope),
                                                            "platform", cx, _inScope))
                                                            / ScriptRuntime.toNumber(two)), OptRuntime.oneObj, cx),
                                                    ScriptRuntime.add(OptRuntime.wrapDouble(
                                                            ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(
                                                                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                                                                            _inScope, "myapp"), "height", cx,
                                                                            _inScope), "platform", cx, _inScope))
                                                                    * ScriptRuntime.toNumber(
                                                                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                                                                            _inScope, "myapp"),
                                                                            "headerHeightProportion", cx, _inScope))
                                                                    / ScriptRuntime.toNumber(two)),
                                                            OptRuntime.oneObj, cx)},
                                            new int[]{0, 0}, cx, _inScope),
                                    ScriptRuntime.newObjectLiteral(new Object[]{"fontFamily", "fontSize",
                                            "fontWeight"},
                                            new Object[]{"Trebuchet MS", fontSize, "bold"}, new int[]{0, 0, 0}, cx,
                                            _inScope)},
                            new int[]{0, 0, 0, 0, 0}, cx, _inScope), cx, _inScope);
            // Both center terms are numbers, so ScriptRuntime.add sums them numerically: with a
            // center of (160, 24) the white copy sits at (161, 25). It is added after the black
            // caption, with the same text and font.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(headerView, "add", cx, _inScope),
                    ScriptRuntime.lastStoredScriptable(cx), shadowLabel, cx, _inScope);
        }
        // The icon is a square whose side is the header height minus 8, left 20: a 48-high header
        // gives a 40x40 icon. A header height under 8 would give a negative size.
        Object headerImage = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                ScriptRuntime.name(cx, _inScope, "Ti"), "UI", cx, _inScope), "createView", cx, _inScope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[]{"backgroundImage", "left", "height", "width"},
                        new Object[]{image, twenty,
                                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(
                                        ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _inScope, "myapp"),
                                                "height", cx, _inScope), "platform", cx, _inScope))
                                        * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                                        _inScope, "myapp"), "headerHeightProportion", cx, _inScope))
                                        - ScriptRuntime.toNumber(eight)),
                                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(
                                        ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _inScope, "myapp"),
                                                "height", cx, _inScope), "platform", cx, _inScope))
                                        * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                                        _inScope, "myapp"), "headerHeightProportion", cx, _inScope))
                                        - ScriptRuntime.toNumber(eight))},
                        new int[]{0, 0, 0, 0}, cx, _inScope), cx, _inScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(headerView, "add", cx, _inScope),
                ScriptRuntime.lastStoredScriptable(cx), headerImage, cx, _inScope);
        // Returns the assembled header view, which holds the caption, the Android-only white copy
        // and the icon.
        return headerView;
    }

    /**
     * Builds and returns a tappable menu entry from top, button_bg, button_selected_bg, image,
     * label and url. Non-Android uses a Button and Android uses a View, each holding an icon and a
     * centered caption, and the tap handler opens a window for url. All values are read by name
     * from an activation scope, not from local Java variables.
     */
    private static Object createMenuButton(helpers_util self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // the click handlers read url and label from this activation
        Scriptable __scope = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        // Pushes the activation so the runtime treats it as the current function frame; the
        // finally block pops it even when a UI call throws.
        ScriptRuntime.enterActivationFunction(cx, __scope);
        // Holds the value handed back after the activation has been exited in the finally block.
        Object button;
        try {
            // Both branches give the same size and background images; they differ only in the
            // widget type, caption styling and which handler is attached.
            if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                    __scope, "Ti"), "Platform", cx, __scope), "name", cx, __scope), "android")) {
                // The button spans the width minus 10 on each side and is one eighth of the
                // platform height tall, for example 480 / 8 = 60. It has rounded corners of 10, a
                // 1-wide black border and the two background images from the arguments.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, __scope, "button1"),
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                                ScriptRuntime.name(cx, __scope, "Ti"), "UI", cx, __scope), "createButton", cx,
                                __scope),
                                ScriptRuntime.lastStoredScriptable(cx),
                                ScriptRuntime.newObjectLiteral(new Object[]{"top", "left", "right", "height",
                                        "borderRadius", "borderColor", "borderWidth", "backgroundImage",
                                        "backgroundSelectedImage"},
                                        new Object[]{ScriptRuntime.name(cx, __scope, "top"), ten, ten,
                                                OptRuntime.wrapDouble(ScriptRuntime.toNumber(
                                                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                                                                ScriptRuntime.name(cx, __scope, "myapp"), "height",
                                                                cx, __scope), "platform", cx, __scope))
                                                        / ScriptRuntime.toNumber(eight)), ten, "black",
                                                OptRuntime.oneObj,
                                                ScriptRuntime.name(cx, __scope, "button_bg"),
                                                ScriptRuntime.name(cx, __scope, "button_selected_bg")},
                                        new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, __scope), cx, __scope), cx,
                        __scope, "button1");
                // The icon side is one eighth of the height left below the header, less 4: height
                // 480 and proportion 0.1 give (480 - 48) / 8 - 4 = 50, so a 50x50 icon placed 5
                // from the left.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, __scope, "button1img"),
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                                ScriptRuntime.name(cx, __scope, "Ti"), "UI", cx, __scope), "createImageView", cx,
                                __scope),
                                ScriptRuntime.lastStoredScriptable(cx),
                                ScriptRuntime.newObjectLiteral(new Object[]{"image", "left", "height", "width"},
                                        new Object[]{ScriptRuntime.name(cx, __scope, "image"), five,
                                                OptRuntime.wrapDouble((ScriptRuntime.toNumber(
                                                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                                                                ScriptRuntime.name(cx, __scope, "myapp"), "height",
                                                                cx, __scope), "platform", cx, __scope))
                                                        - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(
                                                        ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, __scope,
                                                                "myapp"), "height", cx, __scope), "platform", cx,
                                                        __scope))
                                                        * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(
                                                        ScriptRuntime.name(cx, __scope, "myapp"),
                                                        "headerHeightProportion", cx, __scope)))
                                                        / ScriptRuntime.toNumber(eight)
                                                        - ScriptRuntime.toNumber(four)),
                                                OptRuntime.wrapDouble((ScriptRuntime.toNumber(
                                                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                                                                ScriptRuntime.name(cx, __scope, "myapp"), "height",
                                                                cx, __scope), "platform", cx, __scope))
                                                        - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(
                                                        ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, __scope,
                                                                "myapp"), "height", cx, __scope), "platform", cx,
                                                        __scope))
                                                        * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(
                                                        ScriptRuntime.name(cx, __scope, "myapp"),
                                                        "headerHeightProportion", cx, __scope)))
                                                        / ScriptRuntime.toNumber(eight)
                                                        - ScriptRuntime.toNumber(four))},
                                        new int[]{0, 0, 0, 0}, cx, __scope), cx, __scope), cx, __scope,
                        "button1img");
                // The caption is centered at ((width - 20) / 2, height / 16): width 320 and height
                // 480 give (150, 30). It is white, bold, 16 points, with a black shadow offset by
                // 1 down and right.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, __scope, "button1label"),
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                                ScriptRuntime.name(cx, __scope, "Ti"), "UI", cx, __scope), "createLabel", cx,
                                __scope),
                                ScriptRuntime.lastStoredScriptable(cx),
                                ScriptRuntime.newObjectLiteral(new Object[]{"text", "color", "textAlign", "center",
                                        "font", "shadowColor", "shadowOffset"},
                                        new Object[]{ScriptRuntime.name(cx, __scope, "label"), "white", "center",
                                                ScriptRuntime.newObjectLiteral(new Object[]{"x", "y"},
                                                        new Object[]{OptRuntime.wrapDouble((ScriptRuntime.toNumber(
                                                                ScriptRuntime.getObjectProp(
                                                                        ScriptRuntime.getObjectProp(
                                                                                ScriptRuntime.name(cx, __scope,
                                                                                        "myapp"), "width", cx,
                                                                                __scope), "platform", cx, __scope))
                                                                - ScriptRuntime.toNumber(twenty))
                                                                / ScriptRuntime.toNumber(two)),
                                                                OptRuntime.wrapDouble(ScriptRuntime.toNumber(
                                                                        ScriptRuntime.getObjectProp(
                                                                                ScriptRuntime.getObjectProp(
                                                                                        ScriptRuntime.name(cx,
                                                                                                __scope, "myapp"),
                                                                                        "height", cx, __scope),
                                                                                "platform", cx, __scope))
                                                                        / ScriptRuntime.toNumber(sixteen))},
                                                        new int[]{0, 0}, cx, __scope),
                                                ScriptRuntime.newObjectLiteral(new Object[]{"fontFamily", "fontSize",
                                                        "fontWeight"},
                                                        new Object[]{"Trebuchet MS", sixteen, "bold"},
                                                        new int[]{0, 0, 0}, cx, __scope), "black",
                                                ScriptRuntime.newObjectLiteral(new Object[]{"x", "y"},
                                                        new Object[]{OptRuntime.oneObj, OptRuntime.oneObj},
                                                        new int[]{0, 0}, cx, __scope)},
                                        new int[]{0, 0, 0, 0, 0, 0, 0}, cx, __scope), cx, __scope), cx, __scope,
                        "button1label");
                // The icon is added before the caption, so both are children of the button and
                // positioned inside it.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, __scope, "button1"),
                        "add", cx, __scope), ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.name(cx, __scope, "button1img"), cx, __scope);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, __scope, "button1"),
                        "add", cx, __scope), ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.name(cx, __scope, "button1label"), cx, __scope);
                Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, __scope,
                        "button1"), "addEventListener", cx, __scope);
                // This must be read right after the addEventListener lookup because
                // lastStoredScriptable returns the this-object of the most recent
                // getPropFunctionAndThis; another lookup in between would hand back the wrong
                // object.
                Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
                // Non-Android taps run openMenuWindowAnimated (id 5). The handler's parent scope
                // is this activation, so it later reads url from this call even after
                // createMenuButton has returned.
                helpers_util clickHandler = new helpers_util(__scope, cx, 5);
                // The handler keeps the same declaring script as its creator.
                clickHandler.parentScript = self.parentScript;
                OptRuntime.call2(addEventListener, listenerThis, "click", clickHandler, cx, __scope);
                // The returned button is read back by name from the activation, where the setName
                // above stored it.
                button = ScriptRuntime.name(cx, __scope, "button1");
            } else {
                // Android builds a View with the same size, border and background images instead
                // of a Button.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, __scope, "button1"),
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                                ScriptRuntime.name(cx, __scope, "Ti"), "UI", cx, __scope), "createView", cx,
                                __scope),
                                ScriptRuntime.lastStoredScriptable(cx),
                                ScriptRuntime.newObjectLiteral(new Object[]{"top", "left", "right", "height",
                                        "borderRadius", "borderColor", "borderWidth", "backgroundImage",
                                        "backgroundSelectedImage"},
                                        new Object[]{ScriptRuntime.name(cx, __scope, "top"), ten, ten,
                                                OptRuntime.wrapDouble(ScriptRuntime.toNumber(
                                                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                                                                ScriptRuntime.name(cx, __scope, "myapp"), "height",
                                                                cx, __scope), "platform", cx, __scope))
                                                        / ScriptRuntime.toNumber(eight)), ten, "black",
                                                OptRuntime.oneObj,
                                                ScriptRuntime.name(cx, __scope, "button_bg"),
                                                ScriptRuntime.name(cx, __scope, "button_selected_bg")},
                                        new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, __scope), cx, __scope), cx,
                        __scope, "button1");
                ScriptRuntime.setName(ScriptRuntime.bind(cx, __scope, "button1img"),
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                                ScriptRuntime.name(cx, __scope, "Ti"), "UI", cx, __scope), "createImageView", cx,
                                __scope),
                                ScriptRuntime.lastStoredScriptable(cx),
                                ScriptRuntime.newObjectLiteral(new Object[]{"image", "left", "height", "width"},
                                        new Object[]{ScriptRuntime.name(cx, __scope, "image"), five,
                                                OptRuntime.wrapDouble((ScriptRuntime.toNumber(
                                                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                                                                ScriptRuntime.name(cx, __scope, "myapp"), "height",
                                                                cx, __scope), "platform", cx, __scope))
                                                        - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(
                                                        ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, __scope,
                                                                "myapp"), "height", cx, __scope), "platform", cx,
                                                        __scope))
                                                        * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(
                                                        ScriptRuntime.name(cx, __scope, "myapp"),
                                                        "headerHeightProportion", cx, __scope)))
                                                        / ScriptRuntime.toNumber(eight)
                                                        - ScriptRuntime.toNumber(four)),
                                                OptRuntime.wrapDouble((ScriptRuntime.toNumber(
                                                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                                                                ScriptRuntime.name(cx, __scope, "myapp"), "height",
                                                                cx, __scope), "platform", cx, __scope))
                                                        - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(
                                                        ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, __scope,
                                                                "myapp"), "height", cx, __scope), "platform", cx,
                                                        __scope))
                                                        * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(
                                                        ScriptRuntime.name(cx, __scope, "myapp"),
                                                        "headerHeightProportion", cx, __scope)))
                                                        / ScriptRuntime.toNumber(eight)
                                                        - ScriptRuntime.toNumber(four))},
                                        new int[]{0, 0, 0, 0}, cx, __scope), cx, __scope), cx, __scope,
                        "button1img");
                // Android caption: black, bold Trebuchet MS with no fontSize set, centered at the
                // same point as on the other branch, for example (150, 30).
                ScriptRuntime.setName(ScriptRuntime.bind(cx, __scope, "button1label"),
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                                ScriptRuntime.name(cx, __scope, "Ti"), "UI", cx, __scope), "createLabel", cx,
                                __scope),
                                ScriptRuntime.lastStoredScriptable(cx),
                                ScriptRuntime.newObjectLiteral(new Object[]{"text", "color", "textAlign", "center",
                                        "font"},
                                        new Object[]{ScriptRuntime.name(cx, __scope, "label"), "black", "center",
                                                ScriptRuntime.newObjectLiteral(new Object[]{"x", "y"},
                                                        new Object[]{OptRuntime.wrapDouble((ScriptRuntime.toNumber(
                                                                ScriptRuntime.getObjectProp(
                                                                        ScriptRuntime.getObjectProp(
                                                                                ScriptRuntime.name(cx, __scope,
                                                                                        "myapp"), "width", cx,
                                                                                __scope), "platform", cx, __scope))
                                                                - ScriptRuntime.toNumber(twenty))
                                                                / ScriptRuntime.toNumber(two)),
                                                                OptRuntime.wrapDouble(ScriptRuntime.toNumber(
                                                                        ScriptRuntime.getObjectProp(
                                                                                ScriptRuntime.getObjectProp(
                                                                                        ScriptRuntime.name(cx,
                                                                                                __scope, "myapp"),
                                                                                        "height", cx, __scope),
                                                                                "platform", cx, __scope))
                                                                        / ScriptRuntime.toNumber(sixteen))},
                                                        new int[]{0, 0}, cx, __scope),
                                                ScriptRuntime.newObjectLiteral(new Object[]{"fontFamily",
                                                        "fontWeight"},
                                                        new Object[]{"Trebuchet MS", "bold"}, new int[]{0, 0}, cx,
                                                        __scope)},
                                        new int[]{0, 0, 0, 0, 0}, cx, __scope), cx, __scope), cx, __scope,
                        "button1label");
                // A white copy sits one unit up and left of the black caption: (150, 30) becomes
                // (149, 29). Unlike header captions, this copy is offset by minus one.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, __scope, "button1labelshadow"),
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                                ScriptRuntime.name(cx, __scope, "Ti"), "UI", cx, __scope), "createLabel", cx,
                                __scope),
                                ScriptRuntime.lastStoredScriptable(cx),
                                ScriptRuntime.newObjectLiteral(new Object[]{"text", "color", "textAlign", "center",
                                        "font"},
                                        new Object[]{ScriptRuntime.name(cx, __scope, "label"), "white", "center",
                                                ScriptRuntime.newObjectLiteral(new Object[]{"x", "y"},
                                                        new Object[]{OptRuntime.wrapDouble((ScriptRuntime.toNumber(
                                                                ScriptRuntime.getObjectProp(
                                                                        ScriptRuntime.getObjectProp(
                                                                                ScriptRuntime.name(cx, __scope,
                                                                                        "myapp"), "width", cx,
                                                                                __scope), "platform", cx, __scope))
                                                                - ScriptRuntime.toNumber(twenty))
                                                                / ScriptRuntime.toNumber(two)
                                                                - ScriptRuntime.toNumber(OptRuntime.oneObj)),
                                                                OptRuntime.wrapDouble(ScriptRuntime.toNumber(
                                                                        ScriptRuntime.getObjectProp(
                                                                                ScriptRuntime.getObjectProp(
                                                                                        ScriptRuntime.name(cx,
                                                                                                __scope, "myapp"),
                                                                                        "height", cx, __scope),
                                                                                "platform", cx, __scope))
                                                                        / ScriptRuntime.toNumber(sixteen)
                                                                        - ScriptRuntime.toNumber(OptRuntime.oneObj))},
                                                        new int[]{0, 0}, cx, __scope),
                                                ScriptRuntime.newObjectLiteral(new Object[]{"fontFamily",
                                                        "fontWeight"},
                                                        new Object[]{"Trebuchet MS", "bold"}, new int[]{0, 0}, cx,
                                                        __scope)},
                                        new int[]{0, 0, 0, 0, 0}, cx, __scope), cx, __scope), cx, __scope,
                        "button1labelshadow");
                // Children are added in the order icon, black caption, white copy.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, __scope, "button1"),
                        "add", cx, __scope), ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.name(cx, __scope, "button1img"), cx, __scope);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, __scope, "button1"),
                        "add", cx, __scope), ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.name(cx, __scope, "button1label"), cx, __scope);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, __scope, "button1"),
                        "add", cx, __scope), ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.name(cx, __scope, "button1labelshadow"), cx, __scope);
                Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, __scope,
                        "button1"), "addEventListener", cx, __scope);
                Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
                // Android taps run openMenuWindow (id 4), which opens a window titled with label
                // instead of pushing one onto appWindow.
                helpers_util clickHandler = new helpers_util(__scope, cx, 4);
                clickHandler.parentScript = self.parentScript;
                OptRuntime.call2(addEventListener, listenerThis, "click", clickHandler, cx, __scope);
                button = ScriptRuntime.name(cx, __scope, "button1");
            }
        } finally {
            // Pops the activation pushed by enterActivationFunction; without this pop the
            // runtime's frame stack stays unbalanced after a throw.
            ScriptRuntime.exitActivationFunction(cx);
        }
        return button;
    }

    /**
     * Tap handler used on Android. It opens a new window whose url and title come from the url and
     * label of the createMenuButton call that attached it, found through the parent scope. The
     * event argument is not read, and it returns undefined.
     */
    private static Object openMenuWindow(helpers_util self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable _inScope = self.getParentScope();
        // The window is created with fullscreen and exitOnClose both false and is opened right
        // away; nothing keeps a reference to it.
        OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                ScriptRuntime.name(cx, _inScope, "Titanium"), "UI", cx, _inScope), "createWindow", cx, _inScope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[]{"url", "title", "fullscreen", "exitOnClose"},
                        new Object[]{ScriptRuntime.name(cx, _inScope, "url"),
                                ScriptRuntime.name(cx, _inScope, "label"), Boolean.FALSE, Boolean.FALSE},
                        new int[]{0, 0, 0, 0}, cx, _inScope), cx, _inScope), "open", cx, _inScope);
        return Undefined.instance;
    }

    /**
     * Tap handler used on other platforms. It creates a window for url and asks the window found
     * under the name appWindow to open it with animation. appWindow is resolved by name through
     * the creating call's scope chain, so it must be defined where createMenuButton was declared
     * or above.
     */
    private static Object openMenuWindowAnimated(helpers_util self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable _inScope = self.getParentScope();
        // Only url is set; unlike openMenuWindow there is no title or fullscreen option.
        Object win = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                ScriptRuntime.name(cx, _inScope, "Titanium"), "UI", cx, _inScope), "createWindow", cx, _inScope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[]{"url"},
                        new Object[]{ScriptRuntime.name(cx, _inScope, "url")}, new int[]{0}, cx, _inScope),
                cx, _inScope);
        // The new window is passed as the argument to appWindow.open, with an options object whose
        // animated flag is true.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _inScope, "appWindow"),
                "open", cx, _inScope), ScriptRuntime.lastStoredScriptable(cx), win,
                ScriptRuntime.newObjectLiteral(new Object[]{"animated"}, new Object[]{Boolean.TRUE}, new int[]{0},
                        cx, _inScope), cx, _inScope);
        return Undefined.instance;
    }

    /**
     * Turns touchstart/touchend pairs on the view argument into "swipe" events fired on that same
     * view. Each call gets its own activation holding view, allowVertical, tolerance and start,
     * and both handlers are parented to it. Two calls on the same view therefore track their
     * touches separately and each fires its own swipe.
     */
    private static Object makeSwipeable(helpers_util self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // the touch handlers share start, tolerance and allowVertical through this activation
        Scriptable __scope = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, __scope);
        try {
            // The binding for tolerance is looked up before its value is read, so the default is
            // written back into this activation and seen by the touchend handler.
            Scriptable toleranceScope = ScriptRuntime.bind(cx, __scope, "tolerance");
            Object tolerance = ScriptRuntime.name(cx, __scope, "tolerance");
            // Any falsy tolerance (undefined, 0, null, NaN, empty string) becomes 2; any truthy
            // value is kept as given, including a non-numeric one.
            ScriptRuntime.setName(toleranceScope, !ScriptRuntime.toBoolean(tolerance) ? two : tolerance, cx, __scope,
                    "tolerance");
            // The touchstart handler is attached first; the order matters only in that both must
            // be in place before touches arrive.
            Callable addTouchStart = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, __scope, "view"),
                    "addEventListener", cx, __scope);
            Scriptable touchStartThis = ScriptRuntime.lastStoredScriptable(cx);
            // Handler id 7 stores each touchstart event under start in this activation.
            helpers_util touchStartHandler = new helpers_util(__scope, cx, 7);
            touchStartHandler.parentScript = self.parentScript;
            OptRuntime.call2(addTouchStart, touchStartThis, "touchstart", touchStartHandler, cx, __scope);
            Callable addTouchEnd = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, __scope, "view"),
                    "addEventListener", cx, __scope);
            Scriptable touchEndThis = ScriptRuntime.lastStoredScriptable(cx);
            // Handler id 8 compares the touchend event with the stored start and may fire a swipe.
            helpers_util touchEndHandler = new helpers_util(__scope, cx, 8);
            touchEndHandler.parentScript = self.parentScript;
            OptRuntime.call2(addTouchEnd, touchEndThis, "touchend", touchEndHandler, cx, __scope);
            // The handlers stay attached after return and keep this activation alive through their
            // parent scope.
            return Undefined.instance;
        } finally {
            // Pops the activation even if an addEventListener call throws.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Saves the touchstart event object as start in the enclosing makeSwipeable activation,
     * replacing any earlier one; onTouchEnd reads its x and y. A missing argument stores
     * undefined.
     */
    private static Object onTouchStart(helpers_util self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable _inScope = self.getParentScope();
        Object evt = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        // bind finds the nearest scope that declares start, which is the makeSwipeable activation,
        // so each swipeable view keeps its own start point.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, _inScope, "start"), evt, cx, _inScope, "start");
        return Undefined.instance;
    }

    /**
     * Decides whether a touchend completes a swipe. It measures the move from the stored start,
     * drops moves shorter than 50, classifies the rest as vertical, horizontal or neither using
     * tolerance, and fires "swipe" on the view with a direction. A touchstart must have been
     * stored first, since start.x and start.y are read. Always returns undefined.
     */
    private static Object onTouchEnd(helpers_util self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable _inScope = self.getParentScope();
        Object end = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        // Horizontal move, end.x minus start.x; positive means the touch moved right. Missing
        // coordinates give NaN.
        Double dx = OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(end, "x", cx,
                _inScope)) - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _inScope,
                "start"), "x", cx, _inScope)));
        // Vertical move, end.y minus start.y; positive means the touch moved down.
        Double dy = OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(end, "y", cx,
                _inScope)) - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _inScope,
                "start"), "y", cx, _inScope)));
        // Every path sets this to undefined; the handler's only effect is the event it may fire.
        Object _retval;
        // moves shorter than the minimum distance are not swipes
        if (!ScriptRuntime.cmp_LT(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,
                _inScope, "Math"), "sqrt", cx, _inScope), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.add(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,
                        _inScope, "Math"), "pow", cx, _inScope), ScriptRuntime.lastStoredScriptable(cx), dx, two,
                        cx, _inScope),
                        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _inScope,
                                "Math"), "pow", cx, _inScope), ScriptRuntime.lastStoredScriptable(cx), dy, two, cx,
                                _inScope), cx), cx, _inScope), fifty)) {
            // Vertical when |dx / dy| is below 1 / tolerance. With tolerance 2 the limit is 0.5:
            // dx 10, dy -80 gives 0.125, so vertical. A dy of 0 makes the ratio infinite, which is
            // never vertical.
            Boolean isVertical;
            if (!ScriptRuntime.cmp_LT(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,
                    _inScope, "Math"), "abs", cx, _inScope), ScriptRuntime.lastStoredScriptable(cx),
                    OptRuntime.wrapDouble(ScriptRuntime.toNumber(dx) / ScriptRuntime.toNumber(dy)), cx, _inScope),
                    OptRuntime.wrapDouble(ScriptRuntime.toNumber(OptRuntime.oneObj)
                            / ScriptRuntime.toNumber(ScriptRuntime.name(cx, _inScope, "tolerance"))))) {
                isVertical = Boolean.FALSE;
            } else {
                isVertical = Boolean.TRUE;
            }
            Boolean isHorizontal;
            // Horizontal when |dy / dx| is below 1 / tolerance: dx 100, dy 20 gives 0.2, under
            // 0.5, so horizontal. A dx of 0 makes the ratio infinite, which is never horizontal.
            if (!ScriptRuntime.cmp_LT(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,
                    _inScope, "Math"), "abs", cx, _inScope), ScriptRuntime.lastStoredScriptable(cx),
                    OptRuntime.wrapDouble(ScriptRuntime.toNumber(dy) / ScriptRuntime.toNumber(dx)), cx, _inScope),
                    OptRuntime.wrapDouble(ScriptRuntime.toNumber(OptRuntime.oneObj)
                            / ScriptRuntime.toNumber(ScriptRuntime.name(cx, _inScope, "tolerance"))))) {
                isHorizontal = Boolean.FALSE;
            } else {
                isHorizontal = Boolean.TRUE;
            }
            // A diagonal move is neither: dx 60, dy 50 gives 1.2 and 0.83, both at or above 0.5,
            // so nothing fires. NaN coordinates also land here, because every comparison with NaN
            // is false.
            if (!ScriptRuntime.toBoolean(isVertical) && !ScriptRuntime.toBoolean(isHorizontal)) {
                _retval = Undefined.instance;
            } else if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, _inScope, "allowVertical"))
                    && ScriptRuntime.toBoolean(isVertical)) {
                // Vertical moves are dropped unless allowVertical is truthy. This test runs before
                // the direction is chosen, so with a tolerance below 1 a move that counts both
                // ways is dropped too.
                _retval = Undefined.instance;
            } else {
                // Horizontal wins when both flags are set. dx below 0 gives "left" and 0 or above
                // gives "right"; otherwise dy below 0 gives "up" and 0 or above gives "down". For
                // example dx 100, dy 20 gives "right".
                ScriptRuntime.setObjectProp(end, "direction",
                        ScriptRuntime.toBoolean(isHorizontal)
                                ? (ScriptRuntime.cmp_LT(dx, OptRuntime.zeroObj) ? "left" : "right")
                                : (ScriptRuntime.cmp_LT(dy, OptRuntime.zeroObj) ? "up" : "down"), cx);
                // The touchend event object itself is changed and reused as the swipe event, so
                // listeners see its original fields plus direction and type.
                ScriptRuntime.setObjectProp(end, "type", "swipe", cx);
                // Fires synchronously through view.fireEvent; a swipe listener on the same view
                // receives the changed end object.
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _inScope, "view"),
                        "fireEvent", cx, _inScope), ScriptRuntime.lastStoredScriptable(cx), "swipe", end,
                        cx, _inScope);
                _retval = Undefined.instance;
            }
        } else {
            // Moves shorter than 50 reach here; a distance of exactly 50 counts as a swipe.
            _retval = Undefined.instance;
        }
        return _retval;
    }

    /**
     * Script body: prepares the scope, then creates and declares the four named functions
     * createMiniMap, createHeaderView, createMenuButton and makeSwipeable. Ids 4, 5, 7 and 8 are
     * not declared here; they are created only as handlers inside other functions. args is not
     * used.
     */
    private static Object runScript(helpers_util self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // initScript sets up the script's top-level declarations in scope before any function is
        // stored, so the function names exist as bindings when initFunction assigns them.
        ScriptRuntime.initScript(self, thisObj, cx, scope, false);
        // Id 1 is createMiniMap; it is parented to the scope given to the script, so its name
        // lookups resolve there.
        helpers_util createMiniMapFunction=new helpers_util(scope, cx, 1);
        createMiniMapFunction.parentScript=self;
        // FUNCTION_STATEMENT makes each function a declared function, stored in scope under the
        // name that getFunctionName gives.
        OptRuntime.initFunction(createMiniMapFunction, FunctionNode.FUNCTION_STATEMENT, scope, cx);
        // Id 2 is createHeaderView, declared the same way.
        helpers_util createHeaderViewFunction=new helpers_util(scope, cx, 2);
        createHeaderViewFunction.parentScript=self;
        OptRuntime.initFunction(createHeaderViewFunction, FunctionNode.FUNCTION_STATEMENT, scope, cx);
        // Id 3 is createMenuButton, declared the same way.
        helpers_util createMenuButtonFunction=new helpers_util(scope, cx, 3);
        createMenuButtonFunction.parentScript=self;
        OptRuntime.initFunction(createMenuButtonFunction, FunctionNode.FUNCTION_STATEMENT, scope, cx);
        // Id 6 is makeSwipeable; ids 4 and 5 are skipped here because they are anonymous handlers
        // made inside createMenuButton.
        helpers_util makeSwipeableFunction=new helpers_util(scope, cx, 6);
        makeSwipeableFunction.parentScript=self;
        OptRuntime.initFunction(makeSwipeableFunction, FunctionNode.FUNCTION_STATEMENT, scope, cx);
        // The script itself yields undefined; its effect is the four bindings left in scope.
        return Undefined.instance;
    }

    /**
     * Builds the script-body instance (id 0) without a parent scope or prototype; the scope
     * arrives later through exec or call.
     */
    public helpers_util()
    {
        functionId = 0;
    }
    /**
     * Builds a function instance for one id and sets its parent scope and prototype from scope and
     * cx. The caller must set parentScript separately, as every creator here does.
     */
    public helpers_util(Scriptable scope, Context cx, int id)
    {
        this.functionId = id;
        // Every case does the same work; any id not listed, including 0 and 1, falls to the
        // default branch.
        switch (id) {
        case 2:
            initFunction2(cx, scope);
            break;
        case 3:
            initFunction3(cx, scope);
            break;
        case 4:
            initFunction4(cx, scope);
            break;
        case 5:
            initFunction5(cx, scope);
            break;
        case 6:
            initFunction6(cx, scope);
            break;
        case 7:
            initFunction7(cx, scope);
            break;
        case 8:
            initFunction8(cx, scope);
            break;
        default:
            initFunction1(cx, scope);
            break;
        }
    }

    /**
     * Each initFunction variant only calls initScriptFunction, which gives this instance scope as
     * its parent scope and the standard function prototype, so it can be called and stored like
     * any script function.
     */
    private final void initFunction1(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initFunction2(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initFunction3(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initFunction4(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initFunction5(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initFunction6(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initFunction7(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initFunction8(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Entry point that passes a fresh script-body instance and the command-line arguments to the
     * Titanium script runner.
     */
    public static void main(String[] args)
    {
        TiScriptRunner.main(new helpers_util(), args);
    }

    /**
     * Single entry for every id, used both when script code calls a function and through exec for
     * the script body.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // With no top-level call active, doTopCall sets one up and calls back into this method,
        // where hasTopCall is then true and dispatch proceeds.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        // Picks the body by functionId; 0 and any other unlisted id run the script body.
        switch(this.functionId) {
        case 1:
            return createMiniMap(this, cx, scope, thisObj, args);
        case 2:
            return createHeaderView(this, cx, scope, thisObj, args);
        case 3:
            return createMenuButton(this, cx, scope, thisObj, args);
        case 4:
            return openMenuWindow(this, cx, scope, thisObj, args);
        case 5:
            return openMenuWindowAnimated(this, cx, scope, thisObj, args);
        case 6:
            return makeSwipeable(this, cx, scope, thisObj, args);
        case 7:
            return onTouchStart(this, cx, scope, thisObj, args);
        case 8:
            return onTouchEnd(this, cx, scope, thisObj, args);
        default:
            return runScript(this, cx, scope, thisObj, args);
        }
    }

    /**
     * Runs the script body with scope as both the lookup scope and this; args is null, and
     * runScript does not read it.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
       return call(cx, scope, scope, null);
    }

    /**
     * Number of declared parameters per id, for example 6 for createMiniMap and 1 for each
     * handler; 0 for the script body. It matches the padding each body applies.
     */
    @Override
    public int getParamCount()
    {
        switch(this.functionId) {
        case 1:
            return 6;
        case 2:
            return 4;
        case 3:
            return 6;
        case 4:
            return 1;
        case 5:
            return 1;
        case 6:
            return 3;
        case 7:
            return 1;
        case 8:
            return 1;
        default:
            return 0;
        }
    }

    /**
     * Parameters plus declared variables, the size of the name table below: createMiniMap has 6
     * parameters and 6 variables, so 12; the script body has its 4 function names.
     */
    @Override
    public int getParamAndVarCount()
    {
        switch(this.functionId) {
        case 1:
            return 12;
        case 2:
            return 8;
        case 3:
            return 10;
        case 4:
            return 2;
        case 5:
            return 2;
        case 6:
            return 4;
        case 7:
            return 1;
        case 8:
            return 6;
        default:
            return 4;
        }
    }

    /**
     * Only the four declared functions have names; ids 4, 5, 7 and 8 and the script body return an
     * empty name.
     */
    @Override
    public String getFunctionName()
    {
        switch(this.functionId) {
        case 1:
            return "createMiniMap";
        case 2:
            return "createHeaderView";
        case 3:
            return "createMenuButton";
        case 4:
            return "";
        case 5:
            return "";
        case 6:
            return "makeSwipeable";
        case 7:
            return "";
        case 8:
            return "";
        default:
            return "";
        }
    }

    /**
     * Name at each slot for the current id; slot 0 falls through to each default branch and
     * returns the first parameter, for example "title" for id 1 and "top" for id 3.
     */
    @Override
    public String getParamOrVarName(int index)
    {
        switch(this.functionId) {
        case 1:
            switch(index) {
            case 1:
                return "text_description";
            case 2:
                return "image";
            case 3:
                return "x";
            case 4:
                return "y";
            case 5:
                return "stage";
            case 6:
                return "win";
            case 7:
                return "textView";
            case 8:
                return "titleLabel";
            case 9:
                return "textLabel";
            case 10:
                return "mapView";
            case 11:
                return "imgArrow";
            default:
                return "title";
            }
        case 2:
            switch(index) {
            case 1:
                return "label";
            case 2:
                return "fontSize";
            case 3:
                return "image";
            case 4:
                return "headerView1";
            case 5:
                return "headerLabel1";
            case 6:
                return "headerLabel1shadow";
            case 7:
                return "headerImage1";
            default:
                return "bg_image";
            }
        case 3:
            switch(index) {
            case 1:
                return "button_bg";
            case 2:
                return "button_selected_bg";
            case 3:
                return "image";
            case 4:
                return "label";
            case 5:
                return "url";
            case 6:
                return "button1";
            case 7:
                return "button1img";
            case 8:
                return "button1label";
            case 9:
                return "button1labelshadow";
            default:
                return "top";
            }
        // Ids 4 and 5 name slot 0 "e" and slot 1 "win"; any other index also returns "e".
        case 4:
            switch(index) {
            case 1:
                return "win";
            }
            return "e";
        case 5:
            switch(index) {
            case 1:
                return "win";
            }
            return "e";
        case 6:
            switch(index) {
            case 1:
                return "allowVertical";
            case 2:
                return "tolerance";
            case 3:
                return "start";
            default:
                return "view";
            }
        // Id 7 has one slot, so every index returns "evt".
        case 7:
            return "evt";
        case 8:
            switch(index) {
            case 1:
                return "dx";
            case 2:
                return "dy";
            case 3:
                return "dist";
            case 4:
                return "isVertical";
            case 5:
                return "isHorizontal";
            default:
                return "end";
            }
        // The script body's slots are its four function names, with slot 0 being createMiniMap.
        default:
            switch(index) {
            case 1:
                return "createHeaderView";
            case 2:
                return "createMenuButton";
            case 3:
                return "makeSwipeable";
            default:
                return "createMiniMap";
            }
        }
    }

    /**
     * No parameter or variable of any id is a constant.
     */
    @Override
    public boolean getParamOrVarConst(int index)
    {
        return false;
    }

    /**
     * 0 is the runtime's default language version.
     */
    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

}
