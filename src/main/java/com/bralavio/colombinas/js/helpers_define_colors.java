/*
 * Defines the app's colour palette as myapp.colors when the script runs: two groups of named hex
 * strings, gray and blue, plus plain black and white. It reads myapp from the global scope, so it
 * can only run after that object exists, which the startup script arranges before including it.
 * call and exec reach runScript the same way as in the startup script.
 */
package com.bralavio.colombinas.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;

public class helpers_define_colors
    extends NativeFunction
    implements Script
{

	private static Object runScript(helpers_define_colors me, Context ctx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(me, thisObj, ctx, scope, false);
        // newObjectLiteral takes parallel key and value arrays, so each key array must match its
        // value array in length (6, 8 and 4 here); the zeros in the third array mark every entry
        // as a plain value rather than a getter or setter. For example, myapp.colors.blue.dark
        // reads "#172983" and myapp.colors.white reads "#FFF". The assigned object is returned as
        // the script's result.
        return ScriptRuntime.setObjectProp(ScriptRuntime.name(ctx, scope, "myapp"), "colors", ScriptRuntime.newObjectLiteral(new Object[] {
            "gray", "blue", "black", "white"
        }, new Object[] {
            ScriptRuntime.newObjectLiteral(new Object[] {
                "dark", "gradientdark", "gradientclear", "medium", "border", "clear"
            }, new Object[] {
                "#666666", "#999999", "#E6E6E6", "#CCCCCC", "#B2B2B2", "#F2F2F2"
            }, new int[] {
                0, 0, 0, 0, 0, 0
            }, ctx, scope), ScriptRuntime.newObjectLiteral(new Object[] {
                "dark1", "medium", "clear", "clear_header_bar", "unselected", "border", 
                "clear_dark", "dark"
            }, new Object[] {
                "#007DA8", "#4891DC", "#0066FF", "#4891DC", "#C5D7ED", "#4A849B", "#A2C1DB", "#172983"
            }, new int[] {
                0, 0, 0, 0, 0, 0, 0, 0
            }, ctx, scope), "#000", "#FFF"
        }, new int[] {
            0, 0, 0, 0
        }, ctx, scope), ctx);
    }

    public static void main(String args[])
    {
        TiScriptRunner.main(new helpers_define_colors(), args);
    }

    public final Object call(Context ctx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        return !ScriptRuntime.hasTopCall(ctx) ? ScriptRuntime.doTopCall(this, ctx, scope, thisObj, args) : runScript(this, ctx, scope, thisObj, args);
    }

    public final Object exec(Context ctx, Scriptable scope)
    {
        return call(ctx, scope, scope, null);
    }

    public String getFunctionName()
    {
        return "";
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * No parameters or variables, so getParamOrVarName has nothing to name and returns null.
     */
    public int getParamAndVarCount()
    {
        return 0;
    }

    public int getParamCount()
    {
        return 0;
    }

    public boolean getParamOrVarConst(int index)
    {
        return false;
    }

    public String getParamOrVarName(int index)
    {
        return null;
    }

    private int functionId;
    private Object regExps[];
    private helpers_define_colors enclosing;
}
