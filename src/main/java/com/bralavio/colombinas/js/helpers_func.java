/*
 * Adds two utility functions to the existing global myapp: running the script sets myapp.func to a
 * new object and stores an isBlank and an isEven function in it. All three are instances of this
 * class, told apart by functionId: 0 is the script body, 1 is isBlank and 2 is isEven. call, the
 * constructor and the metadata overrides each switch on that id. The whitespace pattern behind
 * isBlank is compiled once into static state and shared, while each instance built through
 * initMain wraps it in a RegExp object of its own.
 */
package com.bralavio.colombinas.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.RegExpProxy;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class helpers_func extends NativeFunction implements Script {
    /**
     * Holds the compiled ^\s*$ pattern shared by every instance; it is written only inside the
     * synchronized initRegExps.
     */
    private static Object blankPattern;

    private static boolean regExpInitDone;

    /**
     * Divisor for isEven, kept boxed and converted with ScriptRuntime.toNumber on every call.
     */
    private static Integer two = new Integer(2);

    // isBlank(str): true when str is falsy or only whitespace
    private static Object callIsBlank(helpers_func function, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] arguments)
    {
        Scriptable sourceScope = function.getParentScope();
        Object[] padVarsArgs = arguments;
        // Pads a call with no arguments so that str reads as undefined instead of indexing past
        // the array; undefined is falsy, so isBlank() returns true.
        if (1 > padVarsArgs.length)
            padVarsArgs = ScriptRuntime.padArguments(padVarsArgs, 1);
        Object str = padVarsArgs[0];
        // Falsy values are treated as blank without reaching the regex, so undefined, null, 0,
        // NaN, false and the empty string all give true.
        Object result = ((!(ScriptRuntime.toBoolean(str))) ? (Boolean.TRUE) : (Boolean.FALSE));
        if (!(ScriptRuntime.toBoolean(result)))
        {
            // Only truthy values reach the pattern. regExps[0] exists because isBlank was built
            // with id 1 and so ran initMain, and the parent scope was set by initScriptFunction.
            Callable resultFunction = ScriptRuntime.getPropFunctionAndThis(function.regExps[0], "test", cx, sourceScope);
            // Picks up the this value that getPropFunctionAndThis left in the Context, which is
            // the RegExp object, so it has to be read right after that lookup.
            Scriptable resultThis = ScriptRuntime.lastStoredScriptable(cx);
            // Calls test with str. For example, "   " matches and gives true, while " a " gives
            // false; the number 5 is turned into the string "5" and gives false.
            result = OptRuntime.call1(resultFunction, resultThis, str, cx, sourceScope);
        }
        return result;
    }

    // Defines myapp.func with isBlank and isEven
    private static Object runScript(helpers_func function, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] arguments)
    {
        ScriptRuntime.initScript(function, thisObj, cx, scope, false);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "func",
                ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope), cx);
        // Reads myapp.func back instead of keeping the literal, so each function is stored on
        // whatever object the property lookup returns.
        Object funcObject = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "func", cx, scope);
        // Id 1 sends the constructor to initMain, which gives isBlank its RegExp; the scope passed
        // here becomes the function's parent scope.
        helpers_func isBlank = new helpers_func(scope, cx, 1);
        isBlank.enclosing = function;
        ScriptRuntime.setObjectProp(funcObject, "isBlank", isBlank, cx);
        Object funcObject2 = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "func", cx, scope);
        // Id 2 takes initSub, so isEven gets no RegExp, and callIsEven never reads one.
        helpers_func isEven = new helpers_func(scope, cx, 2);
        isEven.enclosing = function;
        // The script's result is the isEven function, since setObjectProp returns the value it
        // assigns.
        return ScriptRuntime.setObjectProp(funcObject2, "isEven", isEven, cx);
    }

    public helpers_func()
    {
        // Builds the script-body instance used by main; this skips initScriptFunction and the
        // regex setup, neither of which runScript needs.
        functionId = 0;
    }

    public helpers_func(Scriptable scope, Context cx, int id)
    {
        functionId = id;
        // Only id 2 skips the regex setup; any other id, including 1, goes through initMain.
        switch (id)
        {
            case 2:
                initSub(cx, scope);
                break;
            default:
                initMain(cx, scope);
                break;
        }
    }

    public static void main(String[] args)
    {
        final helpers_func func = new helpers_func();
        TiScriptRunner.main(func, args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj,
            Object[] args)
    {
        if (!ScriptRuntime.hasTopCall(cx))
        {
            // Opens a top-level call and re-enters this method, which then dispatches on
            // functionId below.
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        switch (functionId)
        {
            // Any id other than 1 or 2, including the 0 set by the no-arg constructor, runs the
            // script body.
            default:
            {
                return runScript(this, cx, scope, thisObj, args);
            }
            case 1:
            {
                return callIsBlank(this, cx, scope, thisObj, args);
            }
            case 2:
            {
                return callIsEven(this, cx, scope, thisObj, args);
            }
        }
    }

    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName()
    {
        // All three functions report an empty name; their JavaScript names come only from the
        // myapp.func properties they are stored in.
        switch (functionId)
        {
            default:
            {
                return "";
            }
        }
    }

    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    @Override
    public int getParamAndVarCount()
    {
        // One slot for the single parameter of isBlank and of isEven; the script body declares
        // none.
        switch (functionId)
        {
            default:
            {
                return 0;
            }
            case 1:
                {
                    return 1;
                }
            case 2:
            {
                return 1;
            }
        }
    }

    @Override
    public int getParamCount()
    {
        switch (functionId)
        {
            default:
            {
                return 0;
            }
            case 1:
            {
                return 1;
            }
            case 2:
            {
                return 1;
            }
        }
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {
        switch (functionId)
        {
            default:
            {
                return false;
            }
        }
    }

    @Override
    public String getParamOrVarName(int index)
    {
        // Returns the parameter name for the id regardless of index, since each function has only
        // index 0.
        switch (functionId)
        {
            default:
            {
                return null;
            }
            case 1:
            {
                return "str";
            }
            case 2:
            {
                return "val";
            }
        }
    }

    private helpers_func enclosing;

    private Object[] regExps;

    private int functionId;

    // isEven(val): true when val % 2 == 0
    private static Object callIsEven(helpers_func function, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] arguments)
    {
        Object[] padVarsArgs = arguments;
        if (1 > padVarsArgs.length)
            padVarsArgs = ScriptRuntime.padArguments(padVarsArgs, 1);
        Object val = padVarsArgs[0];
        // JavaScript remainder on numbers: 4 gives 0 and so true, 3 gives 1, -3 gives -1 and 2.5
        // gives 0.5, all false. "6" and null convert to 6 and 0, so both count as even, while
        // undefined or a non-numeric string gives NaN.
        double remainder = ScriptRuntime.toNumber(val) % ScriptRuntime.toNumber(two);
        // Loose equality with the shared zero object. NaN never equals 0, so it gives false, while
        // -0 from -4 does equal 0, so negative even numbers count as even.
        return ((!(ScriptRuntime.eq(OptRuntime.wrapDouble(remainder), OptRuntime.zeroObj))) ? (Boolean.FALSE) : (Boolean.TRUE));
    }

    private void initMain(Context cx, Scriptable scope)
    {
        // Sets the parent scope and Function prototype; callIsBlank relies on getParentScope
        // returning that scope.
        initScriptFunction(cx, scope);
        Object[] array = new Object[1];
        // Fails if the Context has no RegExp support; otherwise it supplies the proxy used both to
        // compile and to wrap the pattern.
        RegExpProxy re = ScriptRuntime.checkRegExpProxy(cx);
        initRegExps(re, cx);
        // Wraps the shared compiled pattern in this instance's own RegExp object, created in the
        // scope passed to the constructor.
        Object regexp0 = re.wrapRegExp(cx, scope, blankPattern);
        array[0] = regexp0;
        this.regExps = array;
    }

    private void initSub(Context cx, Scriptable scope)
    {
        // Only the function setup, because isEven needs no regex.
        initScriptFunction(cx, scope);
    }

    private static synchronized void initRegExps(RegExpProxy re, Context cx)
    {
        // The flag is checked and set inside this synchronized method, so concurrent first calls
        // compile the pattern only once.
        if (!regExpInitDone)
        {
            // Empty flags mean the pattern is not global, so test does not carry lastIndex from
            // one call to the next.
            blankPattern = re.compileRegExp(cx, "^\\s*$", "");

            regExpInitDone = true;
        }
    }

}
