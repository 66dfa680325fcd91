/*
 * Builds the concerts agenda screen as a compiled Titanium script running on Rhino. runScript
 * fetches a table view, a scroll view and a cover view from the agenda factories, parses
 * data/concerts.xml into an array of concert entries, and appends one or more child views to the
 * cover view per entry. The type of each entry decides its layout: a configured section row, one
 * titled row, or up to six detail rows with spacers between groups. It then nests the cover view
 * in the scroll view and the scroll view in the table view. Every value is read and written as a
 * name in the shared scope, which initScript prepares from the variable table near the end of the
 * class.
 */
package com.bralavio.colombinas.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Node;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class views_menu_agenda_concerts extends NativeFunction implements Script
{
    private views_menu_agenda_concerts enclosing;
    private Object[] regExps;
    private int scriptId = 0;
    /**
     * Multiplier for a titled entry's row height, applied to myapp.fontSize.
     */
    private static Integer plainRowHeightFactor = new Integer(3);
    /**
     * Multiplier for each detail row's height, applied to myapp.fontSize.
     */
    private static Double itemRowHeightFactor = OptRuntime.wrapDouble(1.2);
    /**
     * Multiplier for a detail label's font size, applied to myapp.fontSize.
     */
    private static Double labelFontSizeFactor = OptRuntime.wrapDouble(0.8);
    /**
     * Runs the script body once, top to bottom, and returns whatever concertTableView.add returns.
     */
    private static Object runScript(views_menu_agenda_concerts  thisScript, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    { 
		// Declares the names from getParamAndVarCount and getParamOrVarName in the scope before
		// the body runs, so the bind/setName pairs below find a home for each variable; false
		// marks this as a script, not eval code.
		ScriptRuntime.initScript(thisScript, thisObj, cx, scope, false);
		
		// The three containers must exist before the loop, since every row reads coverView.height
		// and is added to coverView.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "concertTableView"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "menu", cx, scope), "agenda", cx, scope), "createTableView", cx, scope), cx, scope, "concertTableView");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "scrollView"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "menu", cx, scope), "agenda", cx, scope), "createScrollView", cx, scope), cx, scope, "scrollView");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "coverView"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "menu", cx, scope), "agenda", cx, scope), "createCoverView", cx, scope), cx, scope, "coverView");
		// getPropFunctionAndThis stores myapp.xml as the receiver, and lastStoredScriptable hands
		// it back, so parseXMLtoJSON runs as a method of myapp.xml; the same pattern is used for
		// every method call below.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "data"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "xml", cx, scope), "parseXMLtoJSON", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "data/concerts.xml", "concert", cx, scope), cx, scope, "data");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), ScriptRuntime.name(cx, scope, "undefined"), cx, scope, "row");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "items"), OptRuntime.newArrayLiteral(new Object[]{"d1","d2","d3","d4","d5","d6"}, null, 0, cx, scope), cx, scope, "items");
		// i is a script variable, not a Java local, so it lives in the scope alongside the other
		// names.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj, cx, scope, "i");
		// data.length is read again before each pass, so an empty result skips the loop and the
		// cover view is still added empty.
		for (;ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "data"), "length", cx, scope));) {
		// A fresh row each pass, so properties set on one entry's row never carry into the next.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope), cx, scope), cx, scope, "row");
		// Each row is placed at the cover view's height as read at that moment.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"), "top", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "coverView"), "height", cx, scope), cx);
		// shallowEq is strict equality, so only the boolean true selects the section branch at the
		// else below; a string such as "true" goes to the row branches.
		if (!ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "data"), ScriptRuntime.name(cx, scope, "i"), cx, scope), "isSection", cx, scope), Boolean.TRUE)) {
		// entries without a "c1" title are shown as one row per detail field
		if (ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "data"), ScriptRuntime.name(cx, scope, "i"), cx, scope), "c1", cx, scope), ScriptRuntime.name(cx, scope, "undefined")) || ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "func", cx, scope), "isBlank", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "data"), ScriptRuntime.name(cx, scope, "i"), cx, scope), "c1", cx, scope), cx, scope))) {
		// A leading spacer view is added before the detail rows, sized from the cover view's
		// current height.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "menu", cx, scope), "agenda", cx, scope), "events", cx, scope), "createSpaceView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "coverView"), "height", cx, scope), cx, scope), cx, scope, "row");
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "coverView"), "addView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "row"), cx, scope);
		// Mode 0 enumerates keys, so item takes the array indices "0" to "5", not the d-names
		// themselves; items[item] maps each index back to its field name.
		Object itemEnum = ScriptRuntime.enumInit(ScriptRuntime.name(cx, scope, "items"), cx, 0);
		for (; ScriptRuntime.toBoolean(ScriptRuntime.enumNext(itemEnum));) {
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "item"), ScriptRuntime.enumId(itemEnum, cx), cx, scope, "item");
		// Each detail field gets its own row view.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope), cx, scope), cx, scope, "row");
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"), "top", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "coverView"), "height", cx, scope), cx);
		// Detail row height is fontSize times 1.2; for a fontSize of 20 that gives 24.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"), "height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "fontSize", cx, scope)) * ScriptRuntime.toNumber(itemRowHeightFactor)), cx);
		// The label text is data[i][items[item]]; for item "1" that is data[i].d2. Font size is
		// fontSize times 0.8, for example 16 when fontSize is 20, and the label is bold, centered
		// and dark blue.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "font", "textAlign", "color"}, new Object[]{ScriptRuntime.getObjectElem(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "data"), ScriptRuntime.name(cx, scope, "i"), cx, scope), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "items"), ScriptRuntime.name(cx, scope, "item"), cx, scope), cx, scope), ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight", "fontFamily"}, new Object[]{OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "fontSize", cx, scope)) * ScriptRuntime.toNumber(labelFontSizeFactor)), "bold", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "defaultFontFamily", cx, scope)}, new int[]{0, 0, 0}, cx, scope), "center", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "colors", cx, scope), "blue", cx, scope), "dark", cx, scope)}, new int[]{0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "tLabel");
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "tLabel"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "coverView"), "addView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "row"), cx, scope);
		// A spacer follows d2 and d4, so the six fields appear as three pairs: d1–d2, d3–d4 and
		// d5–d6.
		if (ScriptRuntime.shallowEq(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "items"), ScriptRuntime.name(cx, scope, "item"), cx, scope), "d2") || ScriptRuntime.shallowEq(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "items"), ScriptRuntime.name(cx, scope, "item"), cx, scope), "d4")) {
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "menu", cx, scope), "agenda", cx, scope), "events", cx, scope), "createSpaceView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "coverView"), "height", cx, scope), cx, scope), cx, scope, "row");
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "coverView"), "addView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "row"), cx, scope);
		}
		}
		// A closing spacer after d6 separates this entry's rows from whatever the next entry adds.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "menu", cx, scope), "agenda", cx, scope), "events", cx, scope), "createSpaceView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "coverView"), "height", cx, scope), cx, scope), cx, scope, "row");
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "coverView"), "addView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "row"), cx, scope);
		} else {
		// Entries with a non-blank c1 get a single row on the light gray background.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"), "backgroundColor", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "colors", cx, scope), "gray", cx, scope), "clear", cx, scope), cx);
		// Titled row height is fontSize times 3, for example 60 when fontSize is 20.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"), "height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "fontSize", cx, scope)) * ScriptRuntime.toNumber(plainRowHeightFactor)), cx);
		// Unlike the detail labels, the title uses myapp.fontSize unscaled and takes its text from
		// c1.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "font", "textAlign", "color"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "data"), ScriptRuntime.name(cx, scope, "i"), cx, scope), "c1", cx, scope), ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight", "fontFamily"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "fontSize", cx, scope), "bold", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "defaultFontFamily", cx, scope)}, new int[]{0, 0, 0}, cx, scope), "center", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "colors", cx, scope), "blue", cx, scope), "dark", cx, scope)}, new int[]{0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "tLabel");
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "tLabel"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "coverView"), "addView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "row"), cx, scope);
		}
		} else {
		// Section entries hand the row built at the top of this pass, together with the entry
		// itself, to configureSection, which fills it in before it is added.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "menu", cx, scope), "agenda", cx, scope), "configureSection", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "row"), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "data"), ScriptRuntime.name(cx, scope, "i"), cx, scope), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "coverView"), "addView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "row"), cx, scope);
		}
		// POST_FLAG selects a postfix increment of i. Skipping this step would re-render the same
		// entry forever.
		ScriptRuntime.nameIncrDecr(scope, "i", cx, Node.POST_FLAG);
		}
		// Runs only after every entry has been added, so the background is set once on the
		// finished cover view.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "coverView"), "backgroundColor", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "myapp"), "colors", cx, scope), "gray", cx, scope), "clear", cx, scope), cx);
		// Nesting order is cover view into scroll view, then scroll view into the table view.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "scrollView"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "coverView"), cx, scope);
		return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "concertTableView"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "scrollView"), cx, scope);
    }
    
    /**
     * Entry point that hands a new instance of this script and the command-line arguments to the
     * Titanium runner.
     */
    public static void main(String[] args)
    { 
        TiScriptRunner.main(new views_menu_agenda_concerts(), args);
    }
    
    /**
     * When no top-level call is active on this Context, doTopCall sets one up and comes back into
     * this method, which then reaches runScript through the else branch; this way the body always
     * runs inside a top call.
     */
    @Override public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    { 
        if (!ScriptRuntime.hasTopCall(cx)) 
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        
        else 
            return runScript(this, cx, scope, thisObj, args);
        
    }
    
    /**
     * Runs the script with the scope as both lookup scope and this object, with no arguments.
     */
    public final Object exec(Context cx, Scriptable scope)
    { 
        return call(cx, scope, scope, null);
    }
    
    /**
     * Returns an empty name, since the compiled unit is a script rather than a named function.
     */
    public String getFunctionName()
    { 
        return "";
    }
    
    /**
     * The script takes no parameters, so every entry in the variable table below is a variable.
     */
    public int getParamCount()
    { 
        return 0;
    }
    

    /**
     * Must match the indices 0 to 7 that getParamOrVarName answers, since initScript declares one
     * name per index.
     */
    public int getParamAndVarCount()
    { 
        return 8;
    }
    
    /**
     * Index 0 and any index outside 1 to 7 fall to the default case, which names concertTableView.
     */
    public String getParamOrVarName(int index)
    { 
        switch(index) {
        	case 1: return "scrollView";
        	case 2: return "coverView";
        	case 3: return "data";
        	case 4: return "row";
        	case 5: return "items";
        	case 6: return "i";
        	case 7: return "tLabel";
        	default: return "concertTableView";
        }
    }
     
    /**
     * The switch has no cases, so every index reports a non-const variable.
     */
    public boolean getParamOrVarConst(int index)
    { 
        switch(index) {
        }
        
        return false;
    }
    
    /**
     * Zero is Rhino's default language version.
     */
    public int getLanguageVersion()
    { 
        return 0;
    }
    
}
