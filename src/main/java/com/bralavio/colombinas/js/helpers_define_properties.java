/*
 * Fills the shared `myapp` object in a Rhino script scope with layout settings taken from
 * Titanium's `Ti.Platform`. These cover platform flags, status bar height, usable width and
 * height, font size and family, and the sizes and margins of header, footer, body, menu, buttons,
 * borders and cover view. All the work happens in one straight pass inside runScript. Many values
 * are written to `myapp` and then read back from it, so the order of statements matters: moving a
 * line above the value it reads changes the results. The host enters through exec or call, and
 * both reach runScript once a top-level Rhino call is active; main hands a fresh instance to
 * TiScriptRunner.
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
 * Is both a Rhino function and a Script, so a host can either exec it against a scope or invoke
 * call directly; both routes end in the same runScript pass.
 */
public class helpers_define_properties extends NativeFunction implements Script
{
    /**
     * Boxed numbers are created once and reused on every run. The screen sizes among them (800,
     * 480, 320, 240, 400) are compared against displayCaps values through ScriptRuntime, so
     * JavaScript comparison rules apply rather than Java equality.
     */
    private static Integer tabMenuSize = new Integer(4);
    private static Integer statusbarSmall = new Integer(20);
    private static Integer screenHeight800 = new Integer(800);
    private static Integer statusbarLarge = new Integer(38);
    private static Integer screenSize480 = new Integer(480);
    private static Integer statusbarMedium = new Integer( 25 );
    private static Integer screenHeight320 = new Integer( 320 );
    private static Integer screenWidth240 = new Integer(240);
    private static Integer iphoneFontSize = new Integer(17);
    private static Integer screenWidth400 = new Integer(400);
    private static Integer fontDivisorWide = new Integer(33);
    private static Integer fontDivisorNarrow = new Integer(30);
    /**
     * Ratios are wrapped as Double once, so the arithmetic below receives the same boxed objects
     * on every run.
     */
    private static Double defaultFootRatio = OptRuntime.wrapDouble( .15 );
    private static Double defaultHeaderRatio = OptRuntime.wrapDouble( .12 );
    private static Double tallHeaderRatio = OptRuntime.wrapDouble( .1 );
    private static Integer footIfNotAndroid = new Integer( 49 );
    private static Integer headIfNotAndroid = new Integer( 44);
    private static Integer minimapDivisor = new Integer(2);
    private static Double marginHeightRatio = OptRuntime.wrapDouble( .8 );
    private static Double marginWidthRatio = OptRuntime.wrapDouble( .7 );
    private static Double buttonRatio = OptRuntime.wrapDouble( .27 );
    private static Integer buttonFontSizeIphone = new Integer(18);
    private static Double buttonFontScale = OptRuntime.wrapDouble( 1.1 );
    private static Double headerMarginRatio = OptRuntime.wrapDouble( 0.025 );
    private static Integer headerButtonWidth = new Integer(60);
    private static Integer headerButtonHeight = new Integer(28);
    private static Integer borderRadius = new Integer(15);
    private static Double headerFooterBorderWidth = OptRuntime.wrapDouble( .5 );
    private static Double coverviewVerticalRatio = OptRuntime.wrapDouble( .06 );
    private static Double coverviewHorizontalRatio = OptRuntime.wrapDouble( .03 );

    private helpers_define_properties enclosing;
    private Object[] regExps;
    private int id = 0;

    /**
     * Resolves `myapp`, `Ti` and `Math` by name from the scope on every access. `myapp` must
     * therefore already be an object in scope, and `Ti.Platform.displayCaps` must provide
     * platformWidth and platformHeight. Returns the result of the final property write.
     */
    private static Object runScript(helpers_define_properties script, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Prepares the scope for the script body before any property is written.
        ScriptRuntime.initScript(script, thisObj, context, scope, false);
        // isAndroid is true only when Ti.Platform.name is shallow-equal to "android". For example,
        // a name of "iphone" gives false.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "myapp"), "isAndroid", ScriptRuntime.toBoolean(!ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Platform", context, scope), "name", context, scope), "android") ? Boolean.FALSE : Boolean.TRUE) ? Boolean.TRUE : Boolean.FALSE, context);
        // isIphone is simply the negation of isAndroid, so every platform that is not "android"
        // takes the isIphone branches below.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "myapp"), "isIphone", !ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "isAndroid", context, scope)) ? Boolean.TRUE : Boolean.FALSE, context);
        // currentWindow gets whatever the name `undefined` resolves to in the scope.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "myapp"), "currentWindow", ScriptRuntime.name(context, scope, "undefined"), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "myapp"), "tabMenuSize", tabMenuSize, context);
        // width and height start as empty objects because the steps below add their fields by
        // reading myapp.width and myapp.height back; those reads need the objects to exist.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "myapp"), "width", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "myapp"), "height", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope), context);
        // Chooses height.statusbar. Non-android platforms always get 20. On android it depends on
        // the exact platformHeight: 800 gives 38, 480 gives 25, 320 gives 20, and any other height
        // gives 25.
        if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scope, "myapp"), "isIphone", context)))
        {
            // An android platformHeight of exactly 800 is the only case that gets the 38 status
            // bar.
            if (!ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Platform", context, scope), "displayCaps", context, scope), "platformHeight", context, scope), screenHeight800))
            {
                if (!ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Platform", context, scope), "displayCaps", context, scope), "platformHeight", context, scope), screenSize480))
                {
                    // After 800 and 480 are ruled out, exactly 320 gets 20 and every other height
                    // falls to the 25 default.
                    if (!ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Platform", context, scope), "displayCaps", context, scope), "platformHeight", context, scope), screenHeight320))
                    {
                        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "height", context, scope), "statusbar", statusbarMedium, context);
                    }
                    else
                    {
                        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "height", context, scope), "statusbar", statusbarSmall, context);
                    }
                }
                else
                {
                    // A platformHeight of 480 gets the same 25 as the unmatched default.
                    ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "height", context, scope), "statusbar", statusbarMedium, context);
                }
            }
            else
            {
                ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "height", context, scope), "statusbar", statusbarLarge, context);
            }
        }
        else
        {
            // The non-android status bar is 20 whatever the screen height.
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "height", context, scope), "statusbar", statusbarSmall, context);
        }
        // width.platform is the raw platformWidth, with nothing subtracted. Every width-based
        // margin below scales from it.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "width", context, scope), "platform", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Platform", context, scope), "displayCaps", context, scope), "platformWidth", context, scope), context);
        // height.platform is the screen height minus the status bar chosen above, so it must
        // follow that block. Example: android at 800 gives 800 - 38 = 762.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "height", context, scope), "platform", OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Platform", context, scope), "displayCaps", context, scope), "platformHeight", context, scope)) - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "height", context, scope), "statusbar", context, scope))), context);
        // isSmallWidth is platformWidth <= 240. A width of 240 gives true and 241 gives false.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "myapp"), "isSmallWidth", !ScriptRuntime.cmp_LE(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Platform", context, scope), "displayCaps", context, scope), "platformWidth", context, scope), screenWidth240) ? Boolean.FALSE : Boolean.TRUE, context);
        // Caches `myapp` and platformWidth in locals for the isBigWidth test only.
        Object myapp = ScriptRuntime.name(context, scope, "myapp");
        Object platformWidth = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Platform", context, scope), "displayCaps", context, scope), "platformWidth", context, scope);
        // The argument order is reversed from isSmallWidth. Here it is 480 <= platformWidth, so it
        // is true at widths of 480 and up.
        ScriptRuntime.setObjectProp(myapp, "isBigWidth", !ScriptRuntime.cmp_LE(screenSize480, platformWidth) ? Boolean.FALSE : Boolean.TRUE, context);
        // Chooses fontSize. Non-android platforms get a fixed 17. On android the width decides the
        // divisor, but the number divided is platformHeight, not the width.
        if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scope, "myapp"), "isIphone", context)))
        {
            myapp = ScriptRuntime.name(context, scope, "myapp");
            Object platformWidthInBlock = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Platform", context, scope), "displayCaps", context, scope), "platformWidth", context, scope);
            // If 400 < platformWidth, fontSize is round(platformHeight / 33); otherwise it is
            // round(platformHeight / 30). Example: 480x800 gives round(24.24) = 24, and 320x480
            // gives round(16) = 16.
            ScriptRuntime.setObjectProp(myapp, "fontSize", ScriptRuntime.toBoolean(!ScriptRuntime.cmp_LT(screenWidth400, platformWidthInBlock) ? Boolean.FALSE : Boolean.TRUE) ? OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Math"), "round", context, scope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Platform", context, scope), "displayCaps", context, scope), "platformHeight", context, scope)) / ScriptRuntime.toNumber(fontDivisorWide)), context, scope) : OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Math"), "round", context, scope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Platform", context, scope), "displayCaps", context, scope), "platformHeight", context, scope)) / ScriptRuntime.toNumber(fontDivisorNarrow)), context, scope), context);
        }
        else
        {
            // Fixed font size on every non-android platform; menu.button.fontSize below also skips
            // the scaling for these platforms.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "myapp"), "fontSize", iphoneFontSize, context);
        }
        // The font family follows isAndroid alone: "Droid Sans" on android and "Helvetica Neue"
        // everywhere else.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "myapp"), "defaultFontFamily", ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "isAndroid", context, scope)) ? "Droid Sans" : "Helvetica Neue", context);
        // Default proportions are foot 0.15 and header 0.12. The block below can replace both.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "myapp"), "footHeightProportion", defaultFootRatio, context);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "myapp"), "headerHeightProportion", defaultHeaderRatio, context);
        Object platformHeight = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Platform", context, scope), "displayCaps", context, scope), "platformHeight", context, scope);
        // This test applies on every platform and uses the raw platformHeight, not
        // height.platform. Any height above 320 switches to foot 0.12 and header 0.1; exactly 320
        // keeps 0.15 and 0.12.
        if (ScriptRuntime.cmp_LT(screenHeight320, platformHeight))
        {
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "myapp"), "footHeightProportion", defaultHeaderRatio, context);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "myapp"), "headerHeightProportion", tallHeaderRatio, context);
        }
        // On android the foot is height.platform times footHeightProportion, so it needs both of
        // those first. Example: 762 * 0.12 = 91.44. Other platforms use a fixed 49.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "height", context, scope), "foot", ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "isAndroid", context, scope)) ? (Object) OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "height", context, scope), "platform", context, scope)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "footHeightProportion", context, scope))) : footIfNotAndroid, context);
        // The header takes no height on android (0); other platforms use a fixed 44.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "height", context, scope), "head", ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "isAndroid", context, scope)) ? (Object) OptRuntime.zeroObj : headIfNotAndroid, context);
        // body must exist before withfoot and withoutfoot are written into it.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "height", context, scope), "body", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope), context);
        // withfoot = platform - head - foot. Android at 800: 762 - 0 - 91.44 = 670.56. A 480-high
        // non-android screen: 460 - 44 - 49 = 367.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "height", context, scope), "body", context, scope), "withfoot", OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "height", context, scope), "platform", context, scope)) - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "height", context, scope), "head", context, scope)) - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "height", context, scope), "foot", context, scope))), context);
        // withoutfoot subtracts only the head. Android at 800 gives 762; a 480-high non-android
        // screen gives 416.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "height", context, scope), "body", context, scope), "withoutfoot", OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "height", context, scope), "platform", context, scope)) - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "height", context, scope), "head", context, scope))), context);
        // minimap is half of withoutfoot. For example, 762 / 2 = 381.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "height", context, scope), "minimap", OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "height", context, scope), "body", context, scope), "withoutfoot", context, scope)) / ScriptRuntime.toNumber(minimapDivisor)), context);
        // menu must exist before margin and button are written into it.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "myapp"), "menu", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope), context);
        // These margin ratios are also read back by menu.button.width on the next line, so this
        // write must come first.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "menu", context, scope), "margin", ScriptRuntime.newObjectLiteral(new Object[]{"height", "width"}, new Object[]{marginHeightRatio, marginWidthRatio}, new int[]{0, 0}, context, scope), context);
        // Button height on android is (withfoot - height.platform * headerHeightProportion) *
        // 0.27. For 480x800 that is (670.56 - 76.2) * 0.27 = 160.4772. Elsewhere it is withfoot *
        // 0.27, e.g. 367 * 0.27 = 99.09. Width is width.platform * menu.margin.width, e.g. 480 *
        // 0.7 = 336. Font size is 18 on non-android platforms, otherwise round(fontSize * 1.1),
        // e.g. round(26.4) = 26.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "menu", context, scope), "button", ScriptRuntime.newObjectLiteral(new Object[]{"height", "width", "fontSize"}, new Object[]{ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "isAndroid", context, scope)) ? OptRuntime.wrapDouble((ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "height", context, scope), "body", context, scope), "withfoot", context, scope)) - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "height", context, scope), "platform", context, scope)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "headerHeightProportion", context, scope))) * ScriptRuntime.toNumber(buttonRatio)) : OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "height", context, scope), "body", context, scope), "withfoot", context, scope)) * ScriptRuntime.toNumber(buttonRatio)), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "width", context, scope), "platform", context, scope)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "menu", context, scope), "margin", context, scope), "width", context, scope))), ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "isIphone", context, scope)) ? buttonFontSizeIphone : OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Math"), "round", context, scope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "fontSize", context, scope)) * ScriptRuntime.toNumber(buttonFontScale)), context, scope)}, new int[]{0, 0, 0}, context, scope), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "myapp"), "header", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope), context);
        // Left and right header margins are the same value, width.platform * 0.025. A width of 480
        // gives 12 each.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "header", context, scope), "margin", ScriptRuntime.newObjectLiteral(new Object[]{"left", "right"}, new Object[]{OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "width", context, scope), "platform", context, scope)) * ScriptRuntime.toNumber(headerMarginRatio)), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "width", context, scope), "platform", context, scope)) * ScriptRuntime.toNumber(headerMarginRatio))}, new int[]{0, 0}, context, scope), context);
        // Header buttons have a fixed size of 60 by 28, whatever the screen.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "header", context, scope), "button", ScriptRuntime.newObjectLiteral(new Object[]{"width", "height"}, new Object[]{headerButtonWidth, headerButtonHeight}, new int[]{0, 0}, context, scope), context);
        // Border settings are fixed: radius 15, width 1, and 0.5 for header and footer.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "myapp"), "border", ScriptRuntime.newObjectLiteral(new Object[]{"radius", "width", "header_footer_width"}, new Object[]{borderRadius, OptRuntime.oneObj, headerFooterBorderWidth}, new int[]{0, 0, 0}, context, scope), context);

        // coverview must exist before its margin object is attached.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "myapp"), "coverview", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope), context);
        // Both cover view margins scale from width.platform, including the vertical one. A width
        // of 480 gives vertical 28.8 and horizontal 14.4. The value of this last write becomes the
        // return value of runScript, and through it of call and exec.
        return ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "coverview", context, scope), "margin", ScriptRuntime.newObjectLiteral(new Object[]{"vertical", "horizontal"}, new Object[]{OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "width", context, scope), "platform", context, scope)) * ScriptRuntime.toNumber(coverviewVerticalRatio)), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "myapp"), "width", context, scope), "platform", context, scope)) * ScriptRuntime.toNumber(coverviewHorizontalRatio))}, new int[]{0, 0}, context, scope), context);

    }

    /**
     * Gives a new instance to TiScriptRunner together with the command-line arguments.
     */
    public static void main(String[] args)
    {
        TiScriptRunner.main(new helpers_define_properties(), args);
    }

    /**
     * Entry point for running the script as a function.
     */
    @Override
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // When no top-level Rhino call is active, doTopCall sets one up and calls back into this
        // method. The second pass then finds the top call and goes on to runScript, so the body
        // never runs outside a top call.
        if (!ScriptRuntime.hasTopCall(context))
        {
            return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        }
        return runScript(this, context, scope, thisObj, args);
    }

    /**
     * Runs the script with the scope serving as both scope and `this`, and no arguments. runScript
     * does not read the arguments.
     */
    @Override
    public final Object exec(Context context, Scriptable scope)
    {
        return call(context, scope, scope, null);
    }

    /**
     * The script declares no parameters.
     */
    @Override
    public int getParamCount()
    {
        return 0;
    }

    /**
     * It has no parameters and no local variables, so any Rhino code that sizes variable storage
     * from this count allocates none.
     */
    @Override
    public int getParamAndVarCount()
    {
        return 0;
    }

    /**
     * A top-level script has no function name, so the name is empty.
     */
    @Override
    public String getFunctionName()
    {
        return "";
    }

    /**
     * Reports language version 0 to Rhino.
     */
    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Returns null for every index, since there are no parameters or variables to name.
     */
    @Override
    public String getParamOrVarName(int index)
    {
        return null;
    }

    /**
     * Returns false for every index; no slot is marked const.
     */
    @Override
    public boolean getParamOrVarConst(int index)
    {
        return false;
    }
}
