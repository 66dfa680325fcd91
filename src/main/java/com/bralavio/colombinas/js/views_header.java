/*
 * Builds the app's header bar in the Titanium UI layer and publishes a factory for it as
 * myapp.ui.createAppHeader when the script runs. One class stands for five script bodies: the
 * top-level script, the header factory and three touch handlers for the optional back button; the
 * functionId field picks which one call runs. Running the script creates the factory, whose parent
 * scope is the script scope. Each factory call builds a fresh activation scope holding its
 * parameters and locals. It creates the handlers with that activation as parent scope, so at event
 * time they look up backButton and myapp through it.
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
 * Each instance is one callable script body; instances differ only in functionId and in the scope
 * passed at construction, which becomes the parent scope that the bodies resolve free names
 * against.
 */
public class views_header extends NativeFunction implements Script
{

    /**
     * Takes enableBackButton, windowToOpen and orientation as arguments, assigns every local
     * through scope name binding rather than Java locals, and returns the container view with
     * titleLabel and, when enabled, backButton attached as properties.
     */
    private static Object createHeader(views_header script, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // The activation holds the three parameters and seven locals as properties, and its parent
        // is the factory's parent scope, so myapp, Ti and Titanium resolve from the script scope.
        Scriptable _scope = ScriptRuntime.createFunctionActivation(script, script.getParentScope(), args);
        // Must be paired with exitActivationFunction, which the finally block guarantees even when
        // a UI call throws.
        ScriptRuntime.enterActivationFunction(cx, _scope);
        try
        {
        // Strict equality on orientation: when it is Titanium.UI.LANDSCAPE_LEFT the width is the
        // display's platformHeight, otherwise myapp.width.platform; any other landscape value
        // takes the second branch.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, _scope, "width"), ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.name(cx, _scope, "orientation"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "Titanium"), "UI", cx, _scope), "LANDSCAPE_LEFT", cx, _scope)) ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "Ti"), "Platform", cx, _scope), "displayCaps", cx, _scope), "platformHeight", cx, _scope) : ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "width", cx, _scope), "platform", cx, _scope), cx, _scope, "width");
        // The container starts at the top-left corner, takes its height from myapp.height.head and
        // uses the width computed above.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, _scope, "result"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "Ti"), "UI", cx, _scope), "createView", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "top", "left", "navBarHidden", "height", "width", "backgroundImage"
        }, new Object[] {
            OptRuntime.zeroObj, OptRuntime.zeroObj, Boolean.TRUE, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "height", cx, _scope), "head", cx, _scope), ScriptRuntime.name(cx, _scope, "width"), "images/header_bg.png"
        }, new int[6], cx, _scope), cx, _scope), cx, _scope, "result");
        // The border's top is the container height minus twice the border width, e.g. a height of
        // 50 and header_footer_width of 2 give top = 50 - 2*2 = 46; it reads result.height back
        // from the created view.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, _scope, "headBottomBorder"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "Ti"), "UI", cx, _scope), "createView", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "backgroundColor", "height", "top"
        }, new Object[] {
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "colors", cx, _scope), "blue", cx, _scope), "clear_header_bar", cx, _scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "border", cx, _scope), "header_footer_width", cx, _scope), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "result"), "height", cx, _scope)) - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "border", cx, _scope), "header_footer_width", cx, _scope)) * ScriptRuntime.toNumber(TWO))
        }, new int[3], cx, _scope), cx, _scope), cx, _scope, "headBottomBorder");
        // With a falsy enableBackButton no button or listeners are made and result.backButton is
        // never set.
        if(ScriptRuntime.toBoolean(ScriptRuntime.name(cx, _scope, "enableBackButton")))
        {
            // Places the button inset from the right edge: width minus (margin.left +
            // button.width), e.g. 320 - (10 + 60) = 250. The sum goes through script addition, so
            // a string operand would concatenate before toNumber converts it.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, _scope, "leftPosition"), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, _scope, "width")) - ScriptRuntime.toNumber(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "header", cx, _scope), "margin", cx, _scope), "left", cx, _scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "header", cx, _scope), "button", cx, _scope), "width", cx, _scope), cx))), cx, _scope, "leftPosition");
            // The top centers the button in a fixed 44-unit bar, not the container height: (44 -
            // button.height) / 2, e.g. a 30-high button gives top 7. windowToOpen is copied onto
            // the button so the touchend handler can reach it.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, _scope, "backButton"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "Titanium"), "UI", cx, _scope), "createView", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "backgroundImage", "width", "height", "top", "left", "windowToOpen"
            }, new Object[] {
                "images/button/back_button.png", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "header", cx, _scope), "button", cx, _scope), "width", cx, _scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "header", cx, _scope), "button", cx, _scope), "height", cx, _scope), OptRuntime.wrapDouble((ScriptRuntime.toNumber(BAR_HEIGHT) - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "header", cx, _scope), "button", cx, _scope), "height", cx, _scope))) / ScriptRuntime.toNumber(TWO)), ScriptRuntime.name(cx, _scope, "leftPosition"), ScriptRuntime.name(cx, _scope, "windowToOpen")
            }, new int[6], cx, _scope), cx, _scope), cx, _scope, "backButton");
            // The label text comes from myapp.loc.back, in bold at the fixed font size and
            // myapp.defaultFontFamily.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, _scope, "backLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "Titanium"), "UI", cx, _scope), "createLabel", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "text", "color", "textAlign", "font"
            }, new Object[] {
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "loc", cx, _scope), "back", cx, _scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "colors", cx, _scope), "gray", cx, _scope), "clear", cx, _scope), "center", ScriptRuntime.newObjectLiteral(new Object[] {
                    "fontSize", "fontWeight", "fontFamily"
                }, new Object[] {
                    FONT_SIZE, "bold", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "defaultFontFamily", cx, _scope)
                }, new int[3], cx, _scope)
            }, new int[4], cx, _scope), cx, _scope), cx, _scope, "backLabel");
            // Storing the label on the button is what lets the touch handlers recolor it through
            // backButton.label.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, _scope, "backButton"), "label", ScriptRuntime.name(cx, _scope, "backLabel"), cx);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _scope, "backButton"), "add", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, _scope, "backLabel"), cx, _scope);
            // Each listener is a new instance built with this call's activation as parent scope,
            // so it acts on the backButton of the header that registered it, even when several
            // headers exist.
            Callable addListenerFn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _scope, "backButton"), "addEventListener", cx, _scope);
            Scriptable addListenerThis = ScriptRuntime.lastStoredScriptable(cx);
            views_header listener = new views_header(_scope, cx, 2);
            listener.enclosing = script.enclosing;
            // touchstart shows the pressed look; touchend and touchcancel restore the normal look.
            OptRuntime.call2(addListenerFn, addListenerThis, "touchstart", listener, cx, _scope);
            addListenerFn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _scope, "backButton"), "addEventListener", cx, _scope);
            addListenerThis = ScriptRuntime.lastStoredScriptable(cx);
            listener = new views_header(_scope, cx, 3);
            listener.enclosing = script.enclosing;
            OptRuntime.call2(addListenerFn, addListenerThis, "touchend", listener, cx, _scope);
            addListenerFn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _scope, "backButton"), "addEventListener", cx, _scope);
            addListenerThis = ScriptRuntime.lastStoredScriptable(cx);
            listener = new views_header(_scope, cx, 4);
            listener.enclosing = script.enclosing;
            OptRuntime.call2(addListenerFn, addListenerThis, "touchcancel", listener, cx, _scope);
            // Exposed on the container so callers can reach the button after creation.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, _scope, "result"), "backButton", ScriptRuntime.name(cx, _scope, "backButton"), cx);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _scope, "result"), "add", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, _scope, "backButton"), cx, _scope);
        }
        // The title label gets position and color here but no text; callers fill it in through
        // result.titleLabel.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, _scope, "label"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "Titanium"), "UI", cx, _scope), "createLabel", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "left", "color"
        }, new Object[] {
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "header", cx, _scope), "margin", cx, _scope), "left", cx, _scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "colors", cx, _scope), "gray", cx, _scope), "clear", cx, _scope)
        }, new int[2], cx, _scope), cx, _scope), cx, _scope, "label");
        // The border and title are added in both branches; the back button, when present, was
        // added to the container first.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _scope, "result"), "add", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, _scope, "headBottomBorder"), cx, _scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _scope, "result"), "add", cx, _scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, _scope, "label"), cx, _scope);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, _scope, "result"), "titleLabel", ScriptRuntime.name(cx, _scope, "label"), cx);
        return ScriptRuntime.name(cx, _scope, "result");
        }
        finally
        {
            // Restores the runtime's previous activation so later calls do not see this header's
            // locals.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * initScriptFunction records scope as the function's parent scope; every body relies on this,
     * since getParentScope supplies the names they resolve.
     */
    private static void initCreateHeader(views_header script, Context cx, Scriptable scope)
    {
        script.initScriptFunction(cx, scope);
    }

    /**
     * Gives the pressed look: the label turns myapp.colors.blue.dark and the button switches to
     * its selected image.
     */
    private static Object onTouchStart(views_header script, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // The parent scope is the activation of the createHeader call that registered this
        // handler, so backButton resolves to that header's button.
        Scriptable _scope = script.getParentScope();
        Object e = args.length <= 0 ? Undefined.instance : args[0];
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "backButton"), "label", cx, _scope), "color", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "colors", cx, _scope), "blue", cx, _scope), "dark", cx, _scope), cx);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, _scope, "backButton"), "backgroundImage", "images/button/selected_back_button.png", cx);
        return Undefined.instance;
    }

    /**
     * Same setup as the factory: the parent scope becomes the header activation passed from
     * createHeader.
     */
    private static void initTouchStart(views_header script, Context cx, Scriptable scope)
    {
        script.initScriptFunction(cx, scope);
    }

    /**
     * Opens the target window, if one was given, and then restores the unpressed image and gray
     * label color whatever happened before.
     */
    private static Object onTouchEnd(views_header script, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable _scope = script.getParentScope();
        Object e = args.length <= 0 ? Undefined.instance : args[0];
        // Compares against whatever the name undefined resolves to in scope, using strict
        // inequality; a windowToOpen of null passes this test.
        if(!ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "backButton"), "windowToOpen", cx, _scope), ScriptRuntime.name(cx, _scope, "undefined")))
        {
            // Any mustRelease value other than false, including undefined, is forced to true,
            // while an explicit false is kept. windowToOpen must have a
            // _windowToCloseBeforeOpenWindow object, or reading its property throws a TypeError.
            if(!ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "backButton"), "windowToOpen", cx, _scope), "_windowToCloseBeforeOpenWindow", cx, _scope), "mustRelease", cx, _scope), Boolean.FALSE))
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "backButton"), "windowToOpen", cx, _scope), "_windowToCloseBeforeOpenWindow", cx, _scope), "mustRelease", Boolean.TRUE, cx);
            // openWindow is called with windowToOpen as this and no arguments.
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "backButton"), "windowToOpen", cx, _scope), "openWindow", cx, _scope);
        }
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, _scope, "backButton"), "backgroundImage", "images/button/back_button.png", cx);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "backButton"), "label", cx, _scope), "color", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "colors", cx, _scope), "gray", cx, _scope), "clear", cx, _scope), cx);
        return Undefined.instance;
    }

    /**
     * Registers this touchend handler's parent scope like the other bodies.
     */
    private static void initTouchEnd(views_header script, Context cx, Scriptable scope)
    {
        script.initScriptFunction(cx, scope);
    }

    /**
     * Resets the button without opening anything, so a touch that ends outside the button only
     * drops the pressed look.
     */
    private static Object onTouchCancel(views_header script, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable _scope = script.getParentScope();
        Object e = args.length <= 0 ? Undefined.instance : args[0];
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, _scope, "backButton"), "backgroundImage", "images/button/back_button.png", cx);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "backButton"), "label", cx, _scope), "color", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _scope, "myapp"), "colors", cx, _scope), "gray", cx, _scope), "clear", cx, _scope), cx);
        return Undefined.instance;
    }

    /**
     * Registers this touchcancel handler's parent scope like the other bodies.
     */
    private static void initTouchCancel(views_header script, Context cx, Scriptable scope)
    {
        script.initScriptFunction(cx, scope);
    }

    /**
     * Top-level script body: myapp and myapp.ui must already exist in scope, or reading ui throws
     * before the factory is published.
     */
    private static Object runScript(views_header script, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Declares the script's top-level names in scope before the body reads them.
        ScriptRuntime.initScript(script, thisObj, cx, scope, false);
        Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope);
        // The factory's parent scope is the top-level scope, so every header activation chains to
        // it.
        views_header createHeaderFn = new views_header(scope, cx, 1);
        createHeaderFn.enclosing = script;
        // The value of the assignment, which is the factory function, is returned.
        return ScriptRuntime.setObjectProp(ui, "createAppHeader", createHeaderFn, cx);
    }

    /**
     * Leaves functionId at 0, which callMethod treats as the top-level script.
     */
    public views_header()
    {
    }

    /**
     * Every id other than 2, 3 and 4, including 1, goes through the default branch; all four init
     * methods do the same initialization.
     */
    public views_header(Scriptable scope, Context cx, int fnId)
    {
        functionId = fnId;
        switch(functionId)
        {
        case 2:
            initTouchStart(this, cx, scope);
            break;

        case 3:
            initTouchEnd(this, cx, scope);
            break;

        case 4:
            initTouchCancel(this, cx, scope);
            break;

        default:
            initCreateHeader(this, cx, scope);
            break;
        }
    }

    /**
     * Hands a top-level script instance to the Titanium runner together with the command-line
     * arguments.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new views_header(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Without an active top-level call, doTopCall sets one up and calls back into this method,
        // so callMethod always runs inside a top call.
        return ScriptRuntime.hasTopCall(cx) ? callMethod(cx, scope, thisObj, args) : ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
    }

    // Dispatches to the body of the script or nested function this instance represents.
    private Object callMethod(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        switch(functionId)
        {
        case 1:
            return createHeader(this, cx, scope, thisObj, args);

        case 2:
            return onTouchStart(this, cx, scope, thisObj, args);

        case 3:
            return onTouchEnd(this, cx, scope, thisObj, args);

        case 4:
            return onTouchCancel(this, cx, scope, thisObj, args);
        }
        // Ids outside 1 to 4, such as the 0 from the no-argument constructor, run the top-level
        // script.
        return runScript(this, cx, scope, thisObj, args);
    }

    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        // Runs the script with scope as both scope and this; the script body never reads the null
        // args.
        return call(cx, scope, scope, null);
    }

    @Override
    public int getParamCount()
    {
        // The factory declares three parameters (enableBackButton, windowToOpen, orientation),
        // each handler declares e, and the script declares none.
        switch(functionId)
        {
        case 1:
            return 3;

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
    public int getParamAndVarCount()
    {
        // The factory's 10 is its 3 parameters plus 7 locals: width, result, headBottomBorder,
        // leftPosition, backButton, backLabel and label.
        switch(functionId)
        {
        case 1:
            return 10;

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
    public String getParamOrVarName(int index)
    {
        // Slots 0 to 2 are the factory's parameters and 3 to 9 its locals. Slot 0 is reached
        // through the inner default, so an index outside 1 to 9 also yields enableBackButton.
        // Handlers name their single slot e, and the script has no slots, hence null.
        switch(functionId)
        {
        case 1:
            switch(index)
            {
            case 1:
                return "windowToOpen";

            case 2:
                return "orientation";

            case 3:
                return "width";

            case 4:
                return "result";

            case 5:
                return "headBottomBorder";

            case 6:
                return "leftPosition";

            case 7:
                return "backButton";

            case 8:
                return "backLabel";

            case 9:
                return "label";

            default:
                return "enableBackButton";
            }

        case 2:
            return "e";

        case 3:
            return "e";

        case 4:
            return "e";
        }
        return null;
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {
        // No parameter or local of any body is declared constant.
        switch(functionId)
        {
        case 1:
            switch(index)
            {
            case 0:
            default:
                return false;
            }

        case 2:
        case 3:
        case 4:
        default:
            return false;
        }
    }

    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    @Override
    public String getFunctionName()
    {
        // Every body is anonymous, so each instance reports an empty name.
        switch(functionId)
        {
        }
        return "";
    }

    /**
     * Multiplier for the doubled bottom-border width and divisor for centering the back button.
     */
    private static Integer TWO = new Integer(2);
    /**
     * Bar height used only when centering the back button vertically.
     */
    private static Integer BAR_HEIGHT = new Integer(44);
    /**
     * Font size of the back button's label.
     */
    private static Integer FONT_SIZE = new Integer(12);
    /**
     * Selects the body that callMethod runs and the slot metadata the getters report; it is set
     * once, in the constructor.
     */
    private int functionId;
    private Object regexps[];
    // Script instance that created this function.
    private views_header enclosing;

}
