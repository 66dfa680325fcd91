/*
 * Defines myapp.ui.text, an object holding four view builders, each an instance of this class
 * whose functionId call dispatches on. The builders keep no state between calls. Every call looks
 * up Ti.UI and the sizes, colours and fonts under myapp through the parent scope given at
 * construction and returns a new Titanium view. myapp.ui must exist when the script runs.
 */
package com.bralavio.colombinas.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * helpers/ui.text.js: builds myapp.ui.text, the views of the text screens (history, about). Id 0 is
 * the script, 1 createMainView, 2 createCoverView, 3 createScrollView and 4 createLabel.
 */
public class helpers_ui_text extends NativeFunction implements Script {
    /**
     * The script object that created this builder, set for each of the four.
     */
    private helpers_ui_text enclosing;

    /**
     * 0 for the script body, 1 to 4 for the builders; any id without a case also runs the script.
     */
    private int functionId;

    // createMainView(): the view that fills the window's body, under the header
    private static Object createMainView(helpers_ui_text function, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] arguments)
    {
        // The scope argument of call is ignored; names resolve from the scope given at
        // construction.
        Scriptable parentScope = function.getParentScope();
        // lastStoredScriptable returns the this object stored by the getPropFunctionAndThis just
        // before it; Java evaluates the arguments left to right, so that lookup runs first, and no
        // other lookup may come between them.
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "createView", cx, parentScope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] { "top" },
                        new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "myapp"), "height", cx, parentScope), "head", cx, parentScope) },
                        new int[1], cx, parentScope), cx, parentScope);
    }

    // createCoverView(): the framed panel, held off the main view's edges by the cover margins
    private static Object createCoverView(helpers_ui_text function, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] arguments)
    {
        Scriptable parentScope = function.getParentScope();
        // The vertical margin sets both top and bottom and the horizontal one both left and right,
        // so the panel stretches with its parent: a 320-wide parent with horizontal 10 leaves a
        // 300-wide panel.
        Object margin = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "myapp"), "coverview", cx, parentScope), "margin", cx, parentScope);
        Object border = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "myapp"), "border", cx, parentScope);
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "createView", cx, parentScope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] { "top", "bottom", "right", "left", "borderWidth", "borderColor", "borderRadius" },
                        new Object[] {
                            ScriptRuntime.getObjectProp(margin, "vertical", cx, parentScope),
                            ScriptRuntime.getObjectProp(margin, "vertical", cx, parentScope),
                            ScriptRuntime.getObjectProp(margin, "horizontal", cx, parentScope),
                            ScriptRuntime.getObjectProp(margin, "horizontal", cx, parentScope),
                            ScriptRuntime.getObjectProp(border, "width", cx, parentScope),
                            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "myapp"), "colors", cx, parentScope), "blue", cx, parentScope), "dark", cx, parentScope),
                            ScriptRuntime.getObjectProp(border, "radius", cx, parentScope)
                        },
                        new int[7], cx, parentScope), cx, parentScope);
    }

    // createScrollView(): content sized to itself, so a long label scrolls up and down
    private static Object createScrollView(helpers_ui_text function, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] arguments)
    {
        Scriptable parentScope = function.getParentScope();
        // Both content sizes are auto, so the scrollable area follows the size of its content.
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "createScrollView", cx, parentScope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] { "contentWidth", "contentHeight", "showVerticalScrollIndicator" },
                        new Object[] { "auto", "auto", Boolean.TRUE },
                        new int[3], cx, parentScope), cx, parentScope);
    }

    // createLabel(text): the text from the top, as high as it needs, in the app font
    private static Object createLabel(helpers_ui_text function, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] arguments)
    {
        Scriptable parentScope = function.getParentScope();
        // Pads a missing text with undefined, so createLabel() passes undefined as the text.
        if (1 > arguments.length)
            arguments = ScriptRuntime.padArguments(arguments, 1);
        Object text = arguments[0];
        // top 0 and height auto pin the label to the top of its parent and size it to its text;
        // the font comes from myapp.fontSize and myapp.defaultFontFamily.
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "createLabel", cx, parentScope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[] { "text", "top", "height", "font" },
                        new Object[] { text, OptRuntime.zeroObj, "auto",
                            ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily" },
                                    new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "myapp"), "fontSize", cx, parentScope),
                                        ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "myapp"), "defaultFontFamily", cx, parentScope) },
                                    new int[2], cx, parentScope) },
                        new int[4], cx, parentScope), cx, parentScope);
    }

    // Defines myapp.ui.text with the four builders
    private static Object runScript(helpers_ui_text script, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] arguments)
    {
        // Declares the script's top-level names before the body runs.
        ScriptRuntime.initScript(script, thisObj, cx, scope, false);
        // myapp.ui must exist; the new empty object replaces any earlier myapp.ui.text.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "text",
                ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope), cx);
        // Read back so the builders go on the stored object.
        Object text = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "text", cx, scope);
        // Each builder gets the script's scope as the parent scope its lookups use.
        helpers_ui_text function = new helpers_ui_text(scope, cx, 1);
        function.enclosing = script;
        ScriptRuntime.setObjectProp(text, "createMainView", function, cx);
        function = new helpers_ui_text(scope, cx, 2);
        function.enclosing = script;
        ScriptRuntime.setObjectProp(text, "createCoverView", function, cx);
        function = new helpers_ui_text(scope, cx, 3);
        function.enclosing = script;
        ScriptRuntime.setObjectProp(text, "createScrollView", function, cx);
        function = new helpers_ui_text(scope, cx, 4);
        function.enclosing = script;
        // The last assignment's value, the createLabel function, is the script's result.
        return ScriptRuntime.setObjectProp(text, "createLabel", function, cx);
    }

    /**
     * Script instance; exec supplies its scope.
     */
    public helpers_ui_text()
    {
        functionId = 0;
    }

    /**
     * initScriptFunction records scope as the parent scope read by getParentScope.
     */
    public helpers_ui_text(Scriptable scope, Context cx, int id)
    {
        functionId = id;
        initScriptFunction(cx, scope);
    }

    public static void main(String[] args)
    {
        TiScriptRunner.main(new helpers_ui_text(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Without an active top call, doTopCall sets one up and calls back in.
        if (!ScriptRuntime.hasTopCall(cx))
        {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        switch (functionId)
        {
            // Listed first but still the fallback: id 0 and any id without a case run the script.
            default:
                return runScript(this, cx, scope, thisObj, args);
            case 1:
                return createMainView(this, cx, scope, thisObj, args);
            case 2:
                return createCoverView(this, cx, scope, thisObj, args);
            case 3:
                return createScrollView(this, cx, scope, thisObj, args);
            case 4:
                return createLabel(this, cx, scope, thisObj, args);
        }
    }

    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        // The scope serves as this; args is null, which runScript does not read.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName()
    {
        // Every function here reports an empty name.
        return "";
    }

    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    @Override
    public int getParamCount()
    {
        // Only createLabel takes a parameter.
        switch (functionId)
        {
            case 4:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public int getParamAndVarCount()
    {
        // No builder declares locals, so this matches getParamCount.
        switch (functionId)
        {
            case 4:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public String getParamOrVarName(int index)
    {
        switch (functionId)
        {
            // Every index gives text, the only parameter.
            case 4:
                return "text";
            default:
                return null;
        }
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {
        // No parameter is declared const.
        return false;
    }
}
