/*
 * Builds an about screen in a JavaScript scope. It makes a main view from myapp.ui.text, picks a
 * scale from myapp.isIphone, and sizes a cover view and an image view from myapp.coverview.margin
 * and myapp.height.body.withoutfoot. A scroll view holds a localized label. exec calls call, call
 * ensures a top call, and runScript then runs the statements top to bottom. The six variables are
 * declared first, filled by name and read back by name, so a view must be built before any line
 * that adds it.
 */
package com.bralavio.colombinas.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class views_menu_info_about
extends NativeFunction
implements Script
{
    //-------------------------------------------------------------------------------------
    private views_menu_info_about enclosingScript;
    private int functionId;
    private Object regExpData[];

    //-------------------------------------------------------------------------------------
    private static Double iphoneScale =      OptRuntime.wrapDouble(1.2);
    private static Integer defaultScale =    new Integer(2);
    /**
     * Divides withoutfoot to get the cover view's extra top offset; imageDivisor does the same for
     * the image height.
     */
    private static Double coverDivisor =     OptRuntime.wrapDouble(3.2);
    private static Double imageDivisor =     OptRuntime.wrapDouble(3.5);
    /**
     * Multiplies the image height to give its width, so width over height stays at this ratio for
     * any withoutfoot.
     */
    private static Double imageRatio =       OptRuntime.wrapDouble(1.2980132450331126);

    //-------------------------------------------------------------------------------------
    private static Object runScript (views_menu_info_about script, Context context, Scriptable aboutViewScope, Scriptable thisObj, Object[] args)
    {

        // Declares aboutView, scale, coverView, image, scrollView and label on the scope before
        // the first statement runs.
        ScriptRuntime.initScript(script, thisObj, context, aboutViewScope, false);

        //Script lines start here.
        Scriptable parentScope = aboutViewScope;
        ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "aboutView"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "ui", context, parentScope), "text", context, parentScope), "createMainView", context, parentScope), context, parentScope, "aboutView");
        // toBoolean turns an undefined isIphone into false, so an app without the flag gets scale
        // 2.
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "isIphone", context, parentScope))) {
            ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "scale"), iphoneScale, context, parentScope, "scale");
        } else {
            ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "scale"), defaultScale, context, parentScope, "scale");
        }
        // Top is margin.vertical times scale plus withoutfoot / 3.2, and bottom is margin.vertical
        // times scale. Left and right take margin.horizontal unconverted. With vertical 10, scale
        // 2 and withoutfoot 320, top is 20 + 100 = 120 and bottom is 20. ScriptRuntime.add gets
        // two numbers here, so it adds rather than concatenates, and a missing vertical or
        // withoutfoot becomes NaN instead of throwing. The zeros in the int array mark all four
        // keys as plain values, not getters or setters.
        ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "coverView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "UI", context, parentScope), "createView", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "top", "bottom", "right", "left" }, new Object[] { ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "coverview", context, parentScope), "margin", context, parentScope), "vertical", context, parentScope)) * ScriptRuntime.toNumber(ScriptRuntime.name(context, parentScope, "scale"))), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "height", context, parentScope), "body", context, parentScope), "withoutfoot", context, parentScope)) / ScriptRuntime.toNumber(coverDivisor)), context), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "coverview", context, parentScope), "margin", context, parentScope), "vertical", context, parentScope)) * ScriptRuntime.toNumber(ScriptRuntime.name(context, parentScope, "scale"))), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "coverview", context, parentScope), "margin", context, parentScope), "horizontal", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "coverview", context, parentScope), "margin", context, parentScope), "horizontal", context, parentScope) }, new int[] { 0, 0, 0, 0 }, context, parentScope), context, parentScope), context, parentScope, "coverView");
        // With withoutfoot 350, the image is 350 / 3.5 = 100 high and 100 * 1.2980132450331126 ≈
        // 129.8 wide. Its top is margin.vertical times scale, which equals the cover view's
        // bottom. The image property is the path string as written.
        ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "image"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "UI", context, parentScope), "createImageView", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "top", "width", "height", "image" }, new Object[] { OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "coverview", context, parentScope), "margin", context, parentScope), "vertical", context, parentScope)) * ScriptRuntime.toNumber(ScriptRuntime.name(context, parentScope, "scale"))), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "height", context, parentScope), "body", context, parentScope), "withoutfoot", context, parentScope)) / ScriptRuntime.toNumber(imageDivisor) * ScriptRuntime.toNumber(imageRatio)), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "height", context, parentScope), "body", context, parentScope), "withoutfoot", context, parentScope)) / ScriptRuntime.toNumber(imageDivisor)), "images/about_i2factory.png" }, new int[] { 0, 0, 0, 0 }, context, parentScope), context, parentScope), context, parentScope, "image");
        // createScrollView is called with no arguments and myapp.ui.text as this.
        ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "scrollView"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "ui", context, parentScope), "text", context, parentScope), "createScrollView", context, parentScope), context, parentScope, "scrollView");
        // The label is built from the single value myapp.loc.about_message; an undefined value is
        // passed on as is.
        ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "label"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "ui", context, parentScope), "text", context, parentScope), "createLabel", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "loc", context, parentScope), "about_message", context, parentScope), context, parentScope), context, parentScope, "label");
        // Nesting runs inside out: label into scrollView, scrollView into coverView, then image
        // and coverView into aboutView.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "scrollView"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, parentScope, "label"), context, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "coverView"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, parentScope, "scrollView"), context, parentScope);
        // image is added before coverView, so it becomes aboutView's first child.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "aboutView"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, parentScope, "image"), context, parentScope);
        // The last add's return value becomes the result of exec or call.
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "aboutView"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, parentScope, "coverView"), context, parentScope);

    }

    //-------------------------------------------------------------------------------------
    public views_menu_info_about (
    ) {

        functionId = 0;
    }

    //-------------------------------------------------------------------------------------
    public String getFunctionName (
    ) {
        return "";
    }

    //-------------------------------------------------------------------------------------
    public int getParamCount (
    ) {
        return 0;
    }

    //-------------------------------------------------------------------------------------
    public int getParamAndVarCount (
    ) {
        // Must equal the number of names getParamOrVarName gives for indexes 0 to 5.
        return 6;
    }

    //-------------------------------------------------------------------------------------
    public String getParamOrVarName (int paramOrVarIndex) {
        String paramOrVarName = "";
        // Index 0 and any index outside 1 to 5 fall to the default and give aboutView.
        switch (paramOrVarIndex) {
            case 1:
                paramOrVarName = "scale";
                break;

            case 2:
                paramOrVarName = "coverView";
                break;

            case 3:
                paramOrVarName = "image";
                break;

            case 4:
                paramOrVarName = "scrollView";
                break;

            case 5:
                paramOrVarName = "label";
                break;

            default:
                paramOrVarName = "aboutView";
                break;
        }
        return paramOrVarName;
    }

    //-------------------------------------------------------------------------------------
    public boolean getParamOrVarConst (int paramOrVarIndex) {
        boolean paramOrVarConst = false;
        // With no cases, every variable reports non-constant.
        switch (paramOrVarIndex) {
        }
        return paramOrVarConst;
    }

    //-------------------------------------------------------------------------------------
    public int getLanguageVersion (
    ) {
        return 0;
    }

    //-------------------------------------------------------------------------------------
    public final Object exec (Context context, Scriptable scope) {
        // The scope doubles as this, and no arguments are passed.
        return call(context, scope, scope, null);
    }

    //-------------------------------------------------------------------------------------
    public final Object call (Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Without a top call, doTopCall sets one up and re-enters call, which then runs runScript.
        if (!ScriptRuntime.hasTopCall(context))
        return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);

        return runScript(this, context, scope, thisObj, args);
    }

    //-------------------------------------------------------------------------------------
    public static void main (String[] args) {
        // Runs the script standalone through TiScriptRunner with the command-line arguments.
        TiScriptRunner.main(new com.bralavio.colombinas.js.views_menu_info_about(), args);
    }

}
