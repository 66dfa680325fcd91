/*
 * Implements one JavaScript script and one function it defines as a single Rhino NativeFunction,
 * and functionId picks which body runs. Id 0 runs the script. The script creates an id-1 instance
 * and stores it in a new object as myapp.xml.parseXMLtoJSON, so myapp must already be defined in
 * the scope before the script runs. Id 1 reads a file from the Resources directory through
 * Ti.Filesystem, parses it with Ti.XML and returns an array of plain objects. call routes every
 * entry through a Rhino top call before dispatching on functionId.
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
 * helpers/xmlUtil.js. Id 0 is the script that builds myapp.xml, id 1 is parseXMLtoJSON.
 */
public class helpers_xmlUtil extends NativeFunction implements Script {
    /**
     * Set only on the parseXMLtoJSON instance, to the script instance that created it; null on the
     * script itself.
     */
    private helpers_xmlUtil enclosing;

    /**
     * 0 selects the script body and 1 selects parseXMLtoJSON; call, getParamCount,
     * getParamAndVarCount and getParamOrVarName all switch on it.
     */
    private int functionId;

    // Defines myapp.xml with parseXMLtoJSON
    private static Object runScript(helpers_xmlUtil function, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] arguments)
    {
        ScriptRuntime.initScript(function, thisObj, cx, scope, false);
        // A fresh function object is made on each run, so running the script again replaces
        // myapp.xml with a new object and a new function.
        helpers_xmlUtil parse = new helpers_xmlUtil(scope, cx, 1);
        parse.enclosing = function;
        // The 0 in the int array marks parseXMLtoJSON as a plain value property rather than a
        // getter or setter.
        Scriptable xml = ScriptRuntime.newObjectLiteral(new Object[] { "parseXMLtoJSON" },
                new Object[] { parse }, new int[] { 0 }, cx, scope);
        // Looking up myapp by name fails with a Rhino error if no such variable exists in scope.
        return ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "xml", xml, cx);
    }

    // parseXMLtoJSON(path, tagName): one object per tagName element of the Resources file, each
    // child element a property holding its text; "true"/"false" become booleans
    private static Object callParseXMLtoJSON(helpers_xmlUtil function, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] arguments)
    {
        // Ti is resolved in the scope the function was created in (set by initScriptFunction), not
        // in the scope argument it is called with.
        Scriptable sourceScope = function.getParentScope();
        Object[] args = arguments;
        // Missing arguments are padded with undefined, so parseXMLtoJSON("a.xml") runs with
        // tagName undefined instead of failing on a short array.
        if (2 > args.length)
            args = ScriptRuntime.padArguments(args, 2);
        Object path = args[0];
        Object tagName = args[1];
        // file = Ti.Filesystem.getFile(Ti.Filesystem.resourcesDirectory, path)
        Object filesystem = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, sourceScope, "Ti"), "Filesystem", cx, sourceScope);
        // lastStoredScriptable returns the object that getPropFunctionAndThis just stored (here
        // filesystem), so getFile runs as a method of it; it must be read right after that lookup.
        Object file = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(filesystem, "getFile", cx, sourceScope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.getObjectProp(filesystem, "resourcesDirectory", cx, sourceScope), path, cx, sourceScope);
        // doc = Ti.XML.parseString(file.read().text)
        Object text = ScriptRuntime.getObjectProp(OptRuntime.callProp0(file, "read", cx, sourceScope), "text", cx, sourceScope);
        Object doc = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, sourceScope, "Ti"), "XML", cx, sourceScope), "parseString", cx, sourceScope),
                ScriptRuntime.lastStoredScriptable(cx), text, cx, sourceScope);
        Object elements = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(doc, "getElementsByTagName", cx, sourceScope),
                ScriptRuntime.lastStoredScriptable(cx), tagName, cx, sourceScope);
        // Starts as an empty array and gets one pushed object per matching element, in document
        // order.
        Scriptable result = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, sourceScope);
        // The index is a boxed JavaScript number, and length is read again on each pass.
        Object i = OptRuntime.zeroObj;
        // This uses JavaScript comparison: if length is undefined, 0 < undefined is false and the
        // result stays empty.
        while (ScriptRuntime.cmp_LT(i, ScriptRuntime.getObjectProp(elements, "length", cx, sourceScope)))
        {
            Object element = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(elements, "item", cx, sourceScope),
                    ScriptRuntime.lastStoredScriptable(cx), i, cx, sourceScope);
            // A new empty object for each element, so an element with no child elements gives {}.
            Scriptable item = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, sourceScope);
            Object children = ScriptRuntime.getObjectProp(element, "childNodes", cx, sourceScope);
            Object j = OptRuntime.zeroObj;
            while (ScriptRuntime.cmp_LT(j, ScriptRuntime.getObjectProp(children, "length", cx, sourceScope)))
            {
                Object child = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(children, "item", cx, sourceScope),
                        ScriptRuntime.lastStoredScriptable(cx), j, cx, sourceScope);
                // only element nodes (nodeType 1); text and comments between them are skipped
                if (ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(child, "nodeType", cx, sourceScope), OptRuntime.oneObj))
                {
                    // Reuses the variable that held the file text, which is no longer needed at
                    // this point.
                    text = ScriptRuntime.getObjectProp(child, "textContent", cx, sourceScope);
                    Object value;
                    // This is strict equality on the whole text: "false" becomes Boolean.FALSE,
                    // while " false" or "False" stays a string.
                    if (ScriptRuntime.shallowEq(text, "true"))
                        value = Boolean.TRUE;
                    else if (ScriptRuntime.shallowEq(text, "false"))
                        value = Boolean.FALSE;
                    else
                        value = text;
                    // The key is the child's nodeName. If two children share a name, the later one
                    // overwrites the earlier, so <d1>a</d1><d1>b</d1> gives d1 = "b".
                    ScriptRuntime.setObjectElem(item, ScriptRuntime.getObjectProp(child, "nodeName", cx, sourceScope), value, cx, sourceScope);
                }
                j = OptRuntime.wrapDouble(ScriptRuntime.toNumber(j) + 1.0);
            }
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(result, "push", cx, sourceScope),
                    ScriptRuntime.lastStoredScriptable(cx), item, cx, sourceScope);
            i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0);
        }
        return result;
    }

    /**
     * The no-arg form gives the script body (id 0) and does not call initScriptFunction; main uses
     * it.
     */
    public helpers_xmlUtil()
    {
        functionId = 0;
    }

    public helpers_xmlUtil(Scriptable scope, Context cx, int id)
    {
        functionId = id;
        // Records scope as the parent scope, which callParseXMLtoJSON later reads through
        // getParentScope.
        initScriptFunction(cx, scope);
    }

    public static void main(String[] args)
    {
        TiScriptRunner.main(new helpers_xmlUtil(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj,
            Object[] args)
    {
        // Without a top call in progress, doTopCall sets one up and calls this method again, and
        // the switch below then runs.
        if (!ScriptRuntime.hasTopCall(cx))
        {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        switch (functionId)
        {
            case 1:
                return callParseXMLtoJSON(this, cx, scope, thisObj, args);
            // Any id other than 1 runs the script body.
            default:
                return runScript(this, cx, scope, thisObj, args);
        }
    }

    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        // The scope doubles as this, and no arguments are passed; runScript does not read its
        // arguments.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName()
    {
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
        switch (functionId)
        {
            case 1:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public int getParamAndVarCount()
    {
        switch (functionId)
        {
            case 1:
                // 13 is the 2 parameters plus the 11 locals named in getParamOrVarName, indices 0
                // to 12.
                return 13;
            default:
                return 0;
        }
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {
        return false;
    }

    @Override
    public String getParamOrVarName(int index)
    {
        switch (functionId)
        {
            case 1:
                // path and tagName, then the locals in the order they appear
                switch (index)
                {
                    case 1: return "tagName";
                    case 2: return "file";
                    case 3: return "doc";
                    case 4: return "elements";
                    case 5: return "result";
                    case 6: return "i";
                    case 7: return "element";
                    case 8: return "item";
                    case 9: return "children";
                    case 10: return "j";
                    case 11: return "child";
                    case 12: return "text";
                    // Index 0, and any index outside 1 to 12, gives "path".
                    default: return "path";
                }
            default:
                // The script body reports no parameter or variable names.
                return null;
        }
    }
}
