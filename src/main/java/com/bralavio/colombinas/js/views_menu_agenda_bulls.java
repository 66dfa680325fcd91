/*
 * Builds a scrollable list of views from the records in data/bulls.xml and attaches it to a table
 * view from myapp.ui.menu.agenda, running as a Rhino script whose variables live in the scope it
 * runs in. Both exec and call lead to runScript. It creates the table, scroll and cover views,
 * parses the XML into data, then walks data once, choosing each row's layout from the isSection,
 * isType and isOwner flags. Rows are added to coverView, coverView to scrollView, and scrollView
 * to bullTableView, while the other overrides describe the script's eight declared variables to
 * Rhino.
 */
package com.bralavio.colombinas.js;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Node;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;

/**
 * Acts as both a Rhino NativeFunction and a Script, so the runtime can run it with exec or invoke
 * it with call; both routes end in runScript.
 */
public class views_menu_agenda_bulls
    extends NativeFunction
    implements Script
{

    /**
     * Evaluates the script body against scope. Every variable is read and written by name through
     * scope lookups (name, bind, setName) rather than Java locals, so the values stay in that
     * scope after the method returns and other code sharing the scope can see them. The args array
     * is never read here. The method returns whatever bullTableView.add(scrollView) returns.
     */
    private static Object runScript(views_menu_agenda_bulls script, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Declares the eight names listed by getParamOrVarName in scope before the first
        // assignment; the false argument marks this as ordinary script code rather than eval code.
        org.mozilla.javascript.ScriptRuntime.initScript(script, thisObj, cx, scope, false);
        // The three containers must exist before the loop, because every row reads
        // coverView.height and is added to coverView. Each factory is called with no arguments,
        // with agenda as this.
        org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "bullTableView"), org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "menu", cx, scope), "agenda", cx, scope), "createTableView", cx, scope), cx, scope, "bullTableView");
        org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "scrollView"), org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "menu", cx, scope), "agenda", cx, scope), "createScrollView", cx, scope), cx, scope, "scrollView");
        org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "coverView"), org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "menu", cx, scope), "agenda", cx, scope), "createCoverView", cx, scope), cx, scope, "coverView");
        // parseXMLtoJSON is called on myapp.xml with the file path and the element name as its two
        // arguments. The loop below treats the result as array-like: it needs a length and indexed
        // elements carrying the flag and text fields.
        org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "data"), org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "xml", cx, scope), "parseXMLtoJSON", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "data/bulls.xml", "toros", cx, scope), cx, scope, "data");
        // row starts undefined and gets a fresh view on every pass of the loop.
        org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "row"), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "undefined"), cx, scope, "row");
        // The counter starts at 0 and is a scope variable, so it is read back by name on each
        // test.
        org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "i"), org.mozilla.javascript.optimizer.OptRuntime.zeroObj, cx, scope, "i");
        // JavaScript less-than with data.length re-read on each pass. For three records, i takes
        // the values 0, 1 and 2. If length is undefined the comparison is false (0 < NaN), so no
        // rows are built and the empty coverView is still attached.
        while(org.mozilla.javascript.ScriptRuntime.cmp_LT(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "i"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "data"), "length", cx, scope))) 
        {
            Object objArgs2[] = {
                null
            };
            // Each record gets a view created from an empty object literal, so its whole layout
            // comes from the assignments that follow.
            objArgs2[0] = org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[0], new java.lang.Object[0], new int[0], cx, scope);
            org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "row"), org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createView", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), objArgs2[0], cx, scope), cx, scope, "row");
            // Every row, section or not, first takes coverView.height as it stands at this moment
            // as its top.
            org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "row"), "top", org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "coverView"), "height", cx, scope), cx);
            org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "row"), "backgroundColor", org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "colors", cx, scope), "gray", cx, scope), "clear", cx, scope), cx);
            // shallowEq is JavaScript strict equality, so only the boolean true selects the
            // section branch; a string "true" or the number 1 falls through to the next test. The
            // flags are tested in this order, so a record with both isSection and isOwner true is
            // handled only by configureSection.
            if(!org.mozilla.javascript.ScriptRuntime.shallowEq(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectElem(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "data"), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "i"), cx, scope), "isSection", cx, scope), Boolean.TRUE)) 
            {
                // isType true selects the branch that adds a spacer view before the row.
                if(!org.mozilla.javascript.ScriptRuntime.shallowEq(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectElem(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "data"), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "i"), cx, scope), "isType", cx, scope), Boolean.TRUE)) 
                {
                    // isOwner true gives a one-line title row; any other value gives the
                    // three-line item row.
                    if(!org.mozilla.javascript.ScriptRuntime.shallowEq(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectElem(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "data"), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "i"), cx, scope), "isOwner", cx, scope), Boolean.TRUE)) 
                    {
                        // The height is fontSize times 5, converted through toNumber, so a numeric
                        // string also works. For example, a fontSize of 20 gives 100, while a
                        // non-numeric fontSize gives NaN.
                        org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "row"), "height", org.mozilla.javascript.optimizer.OptRuntime.wrapDouble(org.mozilla.javascript.ScriptRuntime.toNumber(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "fontSize", cx, scope)) * org.mozilla.javascript.ScriptRuntime.toNumber(ROW_HEIGHT_FACTOR)), cx);
                        Object objArgs3[] = {
                            null
                        };
                        // The text joins t1, t2 and t3 with newlines using JavaScript +, so "A",
                        // "B", "C" becomes "A\nB\nC", and a missing field shows as the word
                        // undefined. The font uses the unscaled fontSize, bold, in the default
                        // family, and the color is blue.dark.
                        objArgs3[0] = org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[] {
                            "text", "font", "textAlign", "color"
                        }, new java.lang.Object[] {
                            org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.add(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectElem(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "data"), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "i"), cx, scope), "t1", cx, scope), "\n"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectElem(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "data"), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "i"), cx, scope), "t2", cx, scope), cx), "\n"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectElem(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "data"), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "i"), cx, scope), "t3", cx, scope), cx),
                            org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[] {
                                "fontSize", "fontWeight", "fontFamily"
                            }, new java.lang.Object[] {
                                org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "fontSize", cx, scope), "bold", org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "defaultFontFamily", cx, scope)
                            }, new int[] {
                                0, 0, 0
                            }, cx, scope),
                            "center",
                            org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "colors", cx, scope), "blue", cx, scope), "dark", cx, scope)
                        }, new int[] {
                            0, 0, 0, 0
                        }, cx, scope);
                        // tLabel is a scope variable overwritten for each item row, so after the
                        // loop it holds only the last one.
                        org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "tLabel"), org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), objArgs3[0], cx, scope), cx, scope, "tLabel");
                        // Labels go into their row with add, while rows go into coverView with
                        // addView.
                        org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "row"), "add", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "tLabel"), cx, scope);
                    } else
                    {
                        // The owner row's height is fontSize exactly as stored, passed without
                        // numeric conversion.
                        org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "row"), "height", org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "fontSize", cx, scope), cx);
                        Object objArgs4[] = {
                            null
                        };
                        // The title text comes from the record's title field in gray.gradientdark,
                        // with the font at 0.8 times fontSize; a fontSize of 20 gives 16.
                        objArgs4[0] = org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[] {
                            "text", "color", "font", "textAlign"
                        }, new java.lang.Object[] {
                            org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectElem(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "data"), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "i"), cx, scope), "title", cx, scope),
                            org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "colors", cx, scope), "gray", cx, scope), "gradientdark", cx, scope),
                            org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[] {
                                "fontSize", "fontWeight", "fontFamily"
                            }, new java.lang.Object[] {
                                org.mozilla.javascript.optimizer.OptRuntime.wrapDouble(org.mozilla.javascript.ScriptRuntime.toNumber(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "fontSize", cx, scope)) * org.mozilla.javascript.ScriptRuntime.toNumber(TITLE_FONT_SCALE)), "bold", org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "defaultFontFamily", cx, scope)
                            }, new int[] {
                                0, 0, 0
                            }, cx, scope),
                            "center"
                        }, new int[] {
                            0, 0, 0, 0
                        }, cx, scope);
                        // titleLabel is the same scope variable in the owner and type branches and
                        // is overwritten each time.
                        org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "titleLabel"), org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), objArgs4[0], cx, scope), cx, scope, "titleLabel");
                        org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "row"), "add", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "titleLabel"), cx, scope);
                    }
                } else
                {
                    // The spacer view row2 is not among the names declared by initScript, so it is
                    // bound by lookup when assigned.
                    Object objArgs5[] = {
                        null
                    };
                    objArgs5[0] = org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[0], new java.lang.Object[0], new int[0], cx, scope);
                    org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "row2"), org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createView", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), objArgs5[0], cx, scope), cx, scope, "row2");
                    // The spacer's top uses coverView.height read before the spacer is added.
                    org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "row2"), "top", org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "coverView"), "height", cx, scope), cx);
                    org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "row2"), "backgroundColor", org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "colors", cx, scope), "gray", cx, scope), "clear", cx, scope), cx);
                    // The spacer is half of fontSize tall; a fontSize of 20 gives 10.
                    org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "row2"), "height", org.mozilla.javascript.optimizer.OptRuntime.wrapDouble(org.mozilla.javascript.ScriptRuntime.toNumber(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "fontSize", cx, scope)) / org.mozilla.javascript.ScriptRuntime.toNumber(TWO)), cx);
                    // The spacer is added before the row, so it comes first in coverView's
                    // children for this record.
                    org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "coverView"), "addView", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "row2"), cx, scope);
                    // row.top is read again from coverView.height after the spacer is added,
                    // replacing the value set at the start of the pass.
                    org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "row"), "top", org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "coverView"), "height", cx, scope), cx);
                    // The type row takes the full fontSize as its height, like the owner row.
                    org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "row"), "height", org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "fontSize", cx, scope), cx);
                    Object objArgs6[] = {
                        null
                    };
                    // Builds the same title label as the owner branch: the title text,
                    // gradientdark color, 0.8-scaled bold font, centered.
                    objArgs6[0] = org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[] {
                        "text", "color", "font", "textAlign"
                    }, new java.lang.Object[] {
                        org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectElem(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "data"), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "i"), cx, scope), "title", cx, scope),
                        org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "colors", cx, scope), "gray", cx, scope), "gradientdark", cx, scope),
                        org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[] {
                            "fontSize", "fontWeight", "fontFamily"
                        }, new java.lang.Object[] {
                            org.mozilla.javascript.optimizer.OptRuntime.wrapDouble(org.mozilla.javascript.ScriptRuntime.toNumber(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "fontSize", cx, scope)) * org.mozilla.javascript.ScriptRuntime.toNumber(TITLE_FONT_SCALE)), "bold", org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "defaultFontFamily", cx, scope)
                        }, new int[] {
                            0, 0, 0
                        }, cx, scope),
                        "center"
                    }, new int[] {
                        0, 0, 0, 0
                    }, cx, scope);
                    org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "titleLabel"), org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), objArgs6[0], cx, scope), cx, scope, "titleLabel");
                    org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "row"), "add", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "titleLabel"), cx, scope);
                }
            } else
            {
                // Section rows are configured entirely by configureSection(row, data[i]) with
                // agenda as this. No height or label is set here, so unless that call changes it,
                // the row keeps only the top and background set at the start of the pass.
                org.mozilla.javascript.optimizer.OptRuntime.call2(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "ui", cx, scope), "menu", cx, scope), "agenda", cx, scope), "configureSection", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "row"), org.mozilla.javascript.ScriptRuntime.getObjectElem(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "data"), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "i"), cx, scope), cx, scope);
            }
            // Every branch ends here, so coverView gets one child per record plus one spacer per
            // isType record. For example, three records with one isType record give four children.
            org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "coverView"), "addView", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "row"), cx, scope);
            // i++ (POST_FLAG = post-increment)
            org.mozilla.javascript.ScriptRuntime.nameIncrDecr(scope, "i", cx, Node.POST_FLAG);
        }
        // coverView's background is set only after all rows have been added.
        org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "coverView"), "backgroundColor", org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "myapp"), "colors", cx, scope), "gray", cx, scope), "clear", cx, scope), cx);
        // The nesting is coverView inside scrollView inside bullTableView, and the next line
        // completes it.
        org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "scrollView"), "add", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "coverView"), cx, scope);
        // The result of this add call is the script's return value.
        return org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "bullTableView"), "add", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.name(cx, scope, "scrollView"), cx, scope);
    }

    public static void main(String args[])
    {
        // Hands a new instance and the command-line arguments to the Titanium script runner.
        org.appcelerator.titanium.TiScriptRunner.main(new views_menu_agenda_bulls(), args);
    }

    @Override
    public int getParamCount()
    {
        // The script takes no parameters, so all eight names reported below are variables.
        return 0;
    }

    @Override
    public int getParamAndVarCount()
    {
        // Eight matches indices 0 to 7 in getParamOrVarName and the names declared by initScript.
        return 8;
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {
        boolean result;
        // Only a default case exists, so every index reports a non-const variable.
        switch(index)
        {
        default:
            result = false;
            break;
        }
        return result;
    }

    @Override
    public java.lang.String getParamOrVarName(int index)
    {
        String result;
        switch(index)
        {
        // The default case covers index 0 and any index outside 1 to 7, so an out-of-range index
        // also yields "bullTableView".
        default:
            result = "bullTableView";
            break;

        case 1:
            result = "scrollView";
            break;

        case 2:
            result = "coverView";
            break;

        case 3:
            result = "data";
            break;

        case 4:
            result = "row";
            break;

        case 5:
            result = "i";
            break;

        case 6:
            result = "titleLabel";
            break;

        case 7:
            result = "tLabel";
            break;
        }
        return result;
    }

    @Override
    public int getLanguageVersion()
    {
        // 0 is Rhino's default language version, Context.VERSION_DEFAULT.
        return 0;
    }

    @Override
    public java.lang.String getFunctionName()
    {
        // An empty name marks this as an anonymous top-level script.
        return "";
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // With no top-level call active on the context, doTopCall sets one up and calls back into
        // this method, which then reaches runScript. Either way, the body always runs inside a top
        // call.
        return !org.mozilla.javascript.ScriptRuntime.hasTopCall(cx) ? org.mozilla.javascript.ScriptRuntime.doTopCall(this, cx, scope, thisObj, args) : runScript(this, cx, scope, thisObj, args);
    }

    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        // exec uses the scope as both scope and this, and passes null args, which runScript does
        // not read.
        return call(cx, scope, scope, null);
    }

    /**
     * Divisor for the spacer height: fontSize / 2.
     */
    private static Integer TWO = new Integer(2);
    /**
     * Scale for title fonts: 0.8 times fontSize.
     */
    private static Double TITLE_FONT_SCALE = org.mozilla.javascript.optimizer.OptRuntime.wrapDouble(0.80000000000000004D);
    /**
     * Multiplier for item row height: fontSize times 5.
     */
    private static Integer ROW_HEIGHT_FACTOR = new Integer(5);
    private views_menu_agenda_bulls parentScript;
    private Object regExps[];
    private int scriptId = 0;

}
