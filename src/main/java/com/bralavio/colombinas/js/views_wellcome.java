/*
 * Creates one Titanium view and binds it to the scope variable wellcomeView. The view is as tall
 * as the body with its footer, starts below the head height and is as wide as the platform, all
 * read from myapp. exec passes to call, which reaches runScript directly or through doTopCall when
 * no top-level call is active.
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

public class views_wellcome extends NativeFunction implements Script {

public static void main(String[] args) {
    TiScriptRunner.main(new views_wellcome(), args);
}

private static Object runScript(views_wellcome script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{
    // Declares wellcomeView in the scope before it is assigned.
    ScriptRuntime.initScript(script, thisObj, cx, scope, false);

    // myapp must already be in the scope, because each size is read through it when this line
    // runs.
    ScriptRuntime.setName(
    ScriptRuntime.bind(cx, scope, "wellcomeView"),
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"height", "top", "width"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "height", cx, scope), "body", cx, scope), "withfoot", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "height", cx, scope), "head", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "width", cx, scope), "platform", cx, scope)}, new int[] {0, 0, 0}, cx, scope), cx, scope),
    cx, scope, "wellcomeView");

    // The script returns no value, so callers of exec or call always get undefined.
    return Undefined.instance;
}

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // doTopCall opens a top-level call when none is active, then calls back in, and that
        // nested call runs the script.
        return !ScriptRuntime.hasTopCall(cx) ? ScriptRuntime.doTopCall(this, cx, scope, thisObj, args) : runScript(this, cx, scope, thisObj, args);
    }

    @Override
    public final Object exec(Context cx, Scriptable scope) {
        return call(cx, scope, scope, null);
    }

    private Object[] regExps;

    private views_wellcome parentScript;

    private int scriptId = 0;

    @Override
    public String getFunctionName() {
        return "";
    }

    @Override
    public int getLanguageVersion() {
        return 0;
    }

    @Override
    public int getParamCount() {
        return 0;
    }

    @Override
    public int getParamAndVarCount() {
        // Only the one variable, wellcomeView, is declared.
        return 1;
    }

    @Override
    public boolean getParamOrVarConst(int index) {
        switch (index) {
            default:
                return false;
        }
    }

    @Override
    public String getParamOrVarName(int index) {
        // Every index resolves to wellcomeView, since it is the only variable.
        return "wellcomeView";
    }

}
