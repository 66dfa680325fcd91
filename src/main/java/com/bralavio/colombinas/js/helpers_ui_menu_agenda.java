/*
 * Builds the agenda-menu UI helpers as Rhino function objects: one class stands for the
 * registration script and for each helper, and functionId chooses which body execIdCall runs.
 * Running id 0, the script body, replaces myapp.ui.menu.agenda with a new object and hangs
 * createTableView, createScrollView, createCoverView, configureSection and addSectionBorder on it,
 * each a new instance with its own id. The helpers read sizes, colors and fonts from the myapp
 * global through their parent scope and build views with the Titanium UI factories.
 * createCoverView makes a fresh activation per call and attaches an addView helper bound to it, so
 * that helper keeps growing the same result view. The metadata getters report, per id, the
 * parameters and locals that Rhino uses to set up activations.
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

/**
 *  Helper routines for the agenda menu (myapp.ui.menu.agenda).
 */

public class helpers_ui_menu_agenda extends NativeFunction implements Script 
{
	// Maximum zoom scale of the agenda scroll view
	private static Integer MAX_ZOOM_SCALE = new Integer(50);
	// Multiplier applied to margins and font size
	private static Integer MARGIN_FACTOR = new Integer(2);
	
	/**
	 * Used for the id-0 script instance; unlike the scoped constructor it does not call
	 * initScriptFunction, so no parent scope or prototype is set here.
	 */
	public helpers_ui_menu_agenda() {
		functionId = 0;
	}
	/**
	 * Creates a helper instance for the given id. Every branch ends in the same initScriptFunction
	 * call, which ties the function to scope as its parent scope, so what the helper does is
	 * decided later by functionId in execIdCall. Id 1 and any unlisted id fall to initTableView.
	 */
	public helpers_ui_menu_agenda(Scriptable scope, Context cx, int id) {
		functionId = id;
		switch (id) {
			case 2: initScrollContainer(cx, scope); break;
			case 3: initCoverView(cx, scope); break;
			case 4: initAddView(cx, scope); break;
			case 5: initConfigureSection(cx, scope); break;
			case 6: initAddSectionBorder(cx, scope); break;
			default: initTableView(cx, scope); break;
		}
	}
	/**
	 * Entry point that hands an id-0 instance, the registration script, to TiScriptRunner.main
	 * together with the command-line arguments.
	 */
	public static void main(String args[]) {
		TiScriptRunner.main( new helpers_ui_menu_agenda(), args);
	}
	/**
	 * If no top-level call is active on cx, ScriptRuntime.doTopCall sets one up and calls back
	 * into call, which then goes straight to execIdCall; so every helper body runs inside a top
	 * call.
	 */
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		return !ScriptRuntime.hasTopCall(cx)?ScriptRuntime.doTopCall(this, cx, scope, thisObj,args):execIdCall(this, cx, scope, thisObj, args);
	}
	/**
	 * Running as a Script executes the body chosen by functionId, with the scope as both scope and
	 * this and null as the argument array; initScript, the id-0 body, does not read its arguments.
	 */
	public final Object exec(Context cx, Scriptable scope) {
		return call(cx, scope, scope, null);
	}
	/**
	 * Empty name and version 0 for every id, so the helpers carry no function name of their own.
	 */
	public String getFunctionName() {	
		return "";
	}
	public int getLanguageVersion() {
		return 0;
	}
	/**
	 * Counts parameters plus declared locals per id, which Rhino reads when building an
	 * activation: 0 for ids 1 and 2, 1 for id 3 (result) and for id 4, 4 for id 5, 3 for id 6, and
	 * 0 otherwise. createCoverView depends on id 3 reporting 1 so that its activation has a result
	 * slot for bind to find.
	 */
	public int getParamAndVarCount() {
		return (
			functionId != 1 && 
			functionId != 2 ?
			(
			functionId != 3 ?
			(
			functionId != 4 ?
			(
			functionId != 5 ?
			(
			functionId != 6 ?
			0:
			3):
			4):
			1):
			1):
			0);
	}
	/**
	 * Every branch returns false, so no parameter or local of any id is reported as const.
	 */
	public boolean getParamOrVarConst(int index) {
		return (functionId != 5) ?
			(functionId != 6 ?
					false:
					((index != 1) ? (index != 2 ? false : false) : false)
			) :
			(index != 1) ?
					(index != 2)?
							(index != 3 ? false : false):
							false :
					false;
	}
	/**
	 * Declared parameter counts per id: 1 for id 4, 2 for ids 5 and 6, 0 for the rest. Any further
	 * slots counted by getParamAndVarCount are locals, such as result for id 3.
	 */
	public int getParamCount() {
		return (
				functionId != 1 && 
				functionId != 2 ?
				(
				functionId != 3 ?
				(
				functionId != 4 ?
				(
				functionId != 5 ?
				(
				functionId != 6 ?
				0:
				2):
				2):
				1):
				0):
				0);
	}

	/**
	 * Names each parameter or local slot by index, in the order the activation defines them. Id 3
	 * gives result for every index and id 4 gives view for every index. Id 5 maps 0 to view, 1 to
	 * item, 2 to dateLabel and 3 to timeLabel. Id 6 maps 0 to view, 1 to position and 2 to
	 * darkBorder. Ids 1 and 2 and unknown ids give null.
	 */
	public String getParamOrVarName(int index) {
		return 
			(
				functionId != 1 && 
				functionId != 2?
				(
				functionId != 3 ?
				(
				functionId != 4 ?
				(
				functionId != 5 ?
				(
				functionId != 6 ?
				null:
				(
					index != 1 ?
					(
						index != 2 ?
						"view":
						"darkBorder"
					):
					"position"
				)):
				(
						index != 1?
						(
							index != 2 ?
							(
								index != 3?
								"view":
								"timeLabel"
							):
							"dateLabel"
						):
						"item"
				)):	"view"
				):	"result"
				):	null
			);
	}
	
	
	/**
	 * Like the five init methods after it, this only runs initScriptFunction with the given scope;
	 * which of them the constructor picks makes no difference to behavior.
	 */
	private final void initTableView(Context context, Scriptable newScope)
	{
		this.initScriptFunction(context, newScope);
	}

	private final void initScrollContainer(Context context, Scriptable newScope)
	{
		this.initScriptFunction(context, newScope);
	}

	private final void initCoverView(Context context, Scriptable newScope)
	{
		this.initScriptFunction(context, newScope);
	}

	private final void initAddView(Context context, Scriptable newScope)
	{
		this.initScriptFunction(context, newScope);
	}

	private final void initConfigureSection(Context context, Scriptable newScope)
	{
		this.initScriptFunction(context, newScope);
	}

	private final void initAddSectionBorder(Context context, Scriptable newScope)
	{
		this.initScriptFunction(context, newScope);
	}

	
	/**
	 * Body of id 0. It needs myapp.ui.menu to exist already, because the name lookup of myapp
	 * throws if it is not defined. Each run replaces myapp.ui.menu.agenda with a new empty object,
	 * so helpers set by an earlier run are not on it. The path is looked up again before each
	 * registration, so each function lands on whatever object agenda holds at that moment.
	 */
	private static Object initScript(helpers_ui_menu_agenda me, Context context, Scriptable scope, Scriptable thisObj, Object[] arguments)
	{
		// Sets up the script's top-level declarations in scope before any property work; the final
		// false says this run is not an eval.
		ScriptRuntime.initScript(me, thisObj, context, scope, false);
		
		// Implement the helpers namespace, myapp.ui.menu.agenda
		ScriptRuntime.setObjectProp(
			ScriptRuntime.getObjectProp(
				ScriptRuntime.getObjectProp(
					ScriptRuntime.name(context, scope, "myapp"),
					"ui", context, scope),
				"menu", context, scope),
			"agenda", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope),
			context);

		//  :createTableView
		Object agenda = ScriptRuntime.getObjectProp(
				ScriptRuntime.getObjectProp(
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(context, scope, "myapp"),
						"ui", context, scope),
					"menu", context, scope),
				"agenda", context, scope);
		// Each helper is a new instance whose parent scope is this call's scope, so its lookups of
		// myapp, Ti and Titanium resolve there and not in its caller's scope. Id 4 is not
		// registered here; createCoverView makes one per cover view.
		helpers_ui_menu_agenda fn = new helpers_ui_menu_agenda(scope, context, 1);
		// parent records the registering script instance; createCoverView copies it onto each
		// addView it makes.
		fn.parent = me;
		ScriptRuntime.setObjectProp(agenda, "createTableView", fn, context);
		
		//  :createScrollView
		agenda = ScriptRuntime.getObjectProp(
				ScriptRuntime.getObjectProp(
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(context, scope, "myapp"),
						"ui", context, scope),
					"menu", context, scope),
				"agenda", context, scope);
		fn = new helpers_ui_menu_agenda(scope, context, 2);
		fn.parent = me;
		ScriptRuntime.setObjectProp(agenda, "createScrollView", fn, context);
		
		//  :createCoverView
		agenda = ScriptRuntime.getObjectProp(
				ScriptRuntime.getObjectProp(
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(context, scope, "myapp"), 
						"ui", context, scope), 
					"menu", context, scope),
				"agenda", context, scope);
		fn = new helpers_ui_menu_agenda(scope, context, 3);
		fn.parent = me;
		ScriptRuntime.setObjectProp(agenda, "createCoverView", fn, context);
		
		//  :configureSection
		agenda = ScriptRuntime.getObjectProp(
			ScriptRuntime.getObjectProp(
				ScriptRuntime.getObjectProp(
					ScriptRuntime.name(context, scope, "myapp"), 
					"ui", context, scope), 
				"menu", context, scope),
			"agenda", context, scope);
		fn = new helpers_ui_menu_agenda(scope, context, 5);
		fn.parent = me;
		ScriptRuntime.setObjectProp(agenda, "configureSection", fn, context);
		
		//  :addSectionBorder
		agenda = ScriptRuntime.getObjectProp(
			ScriptRuntime.getObjectProp(
				ScriptRuntime.getObjectProp(
					ScriptRuntime.name(context, scope, "myapp"), 
					"ui", context, scope), 
				"menu", context, scope),
			"agenda", context, scope);
		fn = new helpers_ui_menu_agenda(scope, context, 6);
		fn.parent = me;
		// setObjectProp returns the value it stored, so the script's result is the
		// addSectionBorder function.
		return ScriptRuntime.setObjectProp(agenda, "addSectionBorder", fn, context);
	}
	/**
	 * The table view's top offset comes from myapp.height.head, looked up in the scope where the
	 * function was defined, not the caller's.
	 */
	private static Object createTableView(helpers_ui_menu_agenda f, Context context, Scriptable scope, Scriptable thisObj, Object[] arguments){
        // import scope from the function definition
        Scriptable parentScope = f.getParentScope();
        // call it by myapp.ui.menu.agenda.createTableView()
        return OptRuntime.call1(
        		ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createView", context, parentScope),
                ScriptRuntime.lastStoredScriptable(context),
                ScriptRuntime.newObjectLiteral(
					new Object[] { "top" },
					new Object[] { ScriptRuntime.getObjectProp(
												ScriptRuntime.getObjectProp(
														ScriptRuntime.name(context, parentScope, "myapp"),
														"height", context, parentScope), 
		        									"head", context, parentScope) }, 
		        	new int[1], context, parentScope), context, parentScope );
	}
	/**
	 * Body of id 2, registered as createScrollView. Its options give auto content size both ways,
	 * top 0, a zoom that starts at 1 and ranges from 1 to MAX_ZOOM_SCALE (50), and both scroll
	 * indicators shown. The new int[8] marks all eight properties as plain values, not getters or
	 * setters.
	 */
	private static Object createScrollContainer(helpers_ui_menu_agenda f, Context context, Scriptable scope, Scriptable thisObj, Object[] arguments){
        Scriptable parentScope = f.getParentScope();
        // getPropFunctionAndThis stores the receiver that lastStoredScriptable reads next. Java
        // evaluates these arguments left to right, so that read has to stay directly after it,
        // with no other lookup in between that could store a different receiver.
        return OptRuntime.call1(
        		ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createScrollView", context, parentScope),
                ScriptRuntime.lastStoredScriptable(context),
                ScriptRuntime.newObjectLiteral(
					new Object[] { "contentWidth","contentHeight","top","maxZoomScale","minZoomScale","zoomScale","showVerticalScrollIndicator","showHorizontalScrollIndicator" },
					new Object[] { "auto","auto",OptRuntime.zeroObj,MAX_ZOOM_SCALE,OptRuntime.oneObj,OptRuntime.oneObj,Boolean.TRUE,Boolean.TRUE }, 
		        	new int[8], context, parentScope), context, parentScope );
	}
	/**
	 * Body of id 3. Unlike the other helpers it runs in its own activation, which holds the local
	 * result for the rest of the call and for the addView function created below. A new activation
	 * per call means each cover view gets its own addView bound to it.
	 */
	private static Object createCoverView(helpers_ui_menu_agenda f, Context context, Scriptable scope, Scriptable thisObj, Object[] arguments){
		// "result" lives in the activation so that addView can reach it later
		Scriptable fa = ScriptRuntime.createFunctionActivation(f, f.getParentScope(), arguments);
		// Entering makes fa the current activation until the finally block exits it, even if a
		// lookup or a call throws.
		ScriptRuntime.enterActivationFunction(context, fa);
		try{
			// Off iPhone the view is inset on all four sides: top and bottom from
			// myapp.coverview.margin.vertical, left and right from margin.horizontal, with no
			// border.
			if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, fa, "myapp"), "isIphone", context))) {
				// bind finds the activation holding result, since id 3 declares it as a local;
				// setName then stores the created view there.
				ScriptRuntime.setName(ScriptRuntime.bind(context, fa, "result"),
						OptRuntime.call1(
								ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, fa, "Ti"), "UI", context, fa), "createView", context, fa),
								ScriptRuntime.lastStoredScriptable(context),
								ScriptRuntime.newObjectLiteral(
									new Object[] { "top",
										    "bottom",
										    "right",
										    "left" },
									new Object[] { ScriptRuntime.getObjectProp(
											ScriptRuntime.getObjectProp(
													ScriptRuntime.getObjectProp(ScriptRuntime.name(context, fa, "myapp"),
															"coverview", context, fa),
													"margin", context, fa),
												"vertical", context, fa),
											ScriptRuntime.getObjectProp(
													ScriptRuntime.getObjectProp(
															ScriptRuntime.getObjectProp(ScriptRuntime.name(context, fa, "myapp"),
																	"coverview", context, fa),
															"margin", context, fa),
														"vertical", context, fa),
											ScriptRuntime.getObjectProp(
													ScriptRuntime.getObjectProp(
															ScriptRuntime.getObjectProp(ScriptRuntime.name(context, fa, "myapp"),
																	"coverview", context, fa),
															"margin", context, fa),
														"horizontal", context, fa),
											ScriptRuntime.getObjectProp(
													ScriptRuntime.getObjectProp(
															ScriptRuntime.getObjectProp(ScriptRuntime.name(context, fa, "myapp"),
																	"coverview", context, fa),
															"margin", context, fa),
														"horizontal", context, fa)
										}, 
						        	new int[4], context, fa), context, fa ), context, fa, "result"
	
					);
			}else{
				// On iPhone, width is given in place of right: width = myapp.width.platform -
				// margin.horizontal * MARGIN_FACTOR, so 320 - 10 * 2 = 300 leaves 10 on each side,
				// with left = 10. This branch also adds a border of myapp.border.width in
				// myapp.colors.blue.dark with myapp.border.radius corners.
				ScriptRuntime.setName(ScriptRuntime.bind(context, fa, "result"),
						OptRuntime.call1(
								ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, fa, "Ti"), "UI", context, fa), "createView", context, fa),
								ScriptRuntime.lastStoredScriptable(context),
								ScriptRuntime.newObjectLiteral(
									new Object[] { "top",
									    "bottom",
									    "width",
									    "left",
									    "borderWidth",
									    "borderColor",
									    "borderRadius" },
									new Object[] { ScriptRuntime.getObjectProp(
											ScriptRuntime.getObjectProp(
													ScriptRuntime.getObjectProp(
															ScriptRuntime.name(context, fa, "myapp"),
															"coverview", context, fa), 
														"margin", context, fa),
													"vertical", context, fa), 
											ScriptRuntime.getObjectProp(
												ScriptRuntime.getObjectProp(
														ScriptRuntime.getObjectProp(ScriptRuntime.name(context, fa, "myapp"),
																"coverview", context, fa),
														"margin", context, fa),
													"vertical", context, fa),
											OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(
													ScriptRuntime.getObjectProp(ScriptRuntime.name(context, fa, "myapp"),
															"width", context, fa),
														"platform", context, fa))
											- ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(
													ScriptRuntime.getObjectProp(
															ScriptRuntime.getObjectProp(ScriptRuntime.name(context, fa, "myapp"),
																	"coverview", context, fa),
															"margin", context, fa),
														"horizontal", context, fa))
												* ScriptRuntime.toNumber(MARGIN_FACTOR)),
											ScriptRuntime.getObjectProp(
													ScriptRuntime.getObjectProp(
															ScriptRuntime.getObjectProp(ScriptRuntime.name(context, fa, "myapp"),
																	"coverview", context, fa),
															"margin", context, fa),
														"horizontal", context, fa),
											ScriptRuntime.getObjectProp(
													ScriptRuntime.getObjectProp(ScriptRuntime.name(context, fa, "myapp"),
															"border", context, fa),
														"width", context, fa),
											ScriptRuntime.getObjectProp(
													ScriptRuntime.getObjectProp(
														ScriptRuntime.getObjectProp(ScriptRuntime.name(context, fa, "myapp"),
																"colors", context, fa),
														"blue", context, fa),
													"dark", context, fa),
											ScriptRuntime.getObjectProp(
													ScriptRuntime.getObjectProp(ScriptRuntime.name(context, fa, "myapp"),
															"border", context, fa),
														"radius", context, fa)
								        }, 
						        	new int[7], context, fa), context, fa ), context, fa, "result"
	
					);
			}
			
			
			// Height starts at 0 on both branches because addView grows it by each child's height;
			// without this the first addition would start from whatever height value the view had
			// before.
			ScriptRuntime.setObjectProp(
					ScriptRuntime.name(context, fa, "result"),
					"height", OptRuntime.zeroObj, context);
			Object resultView = ScriptRuntime.name(context, fa, "result");
			// The new addView's parent scope is fa, not the top scope, so inside it the name
			// result resolves to this call's view.
			helpers_ui_menu_agenda addView = new helpers_ui_menu_agenda(fa, context, 4);
			// Passes on the registering script instance, not this cover-view function.
			addView.parent = f.parent;
			ScriptRuntime.setObjectProp(resultView, "addView", addView, context);
			// To return, result
			return ScriptRuntime.name(context, fa, "result");
		}finally {
			// Pairs with enterActivationFunction above; skipping it would leave fa as the
			// context's current activation after a return or an exception.
			ScriptRuntime.exitActivationFunction(context);
		}
	}
	
	// Adds a child view to "result" and grows result's height by the child's height
	private static Object addItemToResult(helpers_ui_menu_agenda f, Context context, Scriptable scope, Scriptable thisObj, Object[] arguments){
		// For this helper the parent scope is the createCoverView activation it was made in, which
		// is where result is found.
		Scriptable parentScope = f.getParentScope();
		// A call with no argument is padded, so item is undefined and not an array index error.
		Object[] args = arguments.length < 1 ? ScriptRuntime.padArguments(arguments, 1) : arguments;
		Object item = args[0];
		OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "result"), "add", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context), 
				item,
				context, parentScope );
		// Height uses JavaScript +, so with numeric heights the view grows by each child: from 0,
		// adding children of height 40 and 25 gives 40 and then 65.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "result"), 
				"height", 
				ScriptRuntime.add(
						ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "result"), "height", context, parentScope), 
						ScriptRuntime.getObjectProp(item, "height", context, parentScope), 
						context), context);
		// Returns undefined, as a script function with no return value would.
		return Undefined.instance;
	}
	
	/**
	 * Body of id 5, called as configureSection(view, item). It styles the section view in place
	 * and returns undefined: it sets a background image and a height, then adds a left date label
	 * from item.ddate and a right time label from item.dtime.
	 */
	private static Object configureSection(helpers_ui_menu_agenda f, Context context, Scriptable scope, Scriptable thisObj, Object[] arguments){
		Scriptable parentScope = f.getParentScope();
		// Missing arguments are padded, so with fewer than two the absent ones are undefined.
		Object[] args = arguments.length < 2 ? ScriptRuntime.padArguments(arguments, 2) : arguments;
		Object view = args[0], 
			   item = args[1],
			   dateLabel,
			   timeLabel;
		// Add the background image
		ScriptRuntime.setObjectProp(view, "backgroundImage", "images/section_bg.png", context);
		// Bind the font size for ease of computation
		ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "fontSize"), 
				ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "fontSize", context, parentScope), context, parentScope, "fontSize");
		
		// The section is twice as high as the font size
		ScriptRuntime.setObjectProp(view, "height", 
					OptRuntime.wrapDouble(
							ScriptRuntime.toNumber(ScriptRuntime.name(context, parentScope, "fontSize")) 
							* ScriptRuntime.toNumber(MARGIN_FACTOR)), context);
		
		
		// Add the left and right labels
		 dateLabel = OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), 
												     "UI", context, parentScope), 
													 "createLabel", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context),
				ScriptRuntime.newObjectLiteral(
						new Object[] { "text", 
									   "color", 
									   "font", 
									   "left", 
									   "textAlign"
								}, 
						new Object[] {
									   ScriptRuntime.getObjectProp(item, "ddate", context, parentScope),
									   ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "colors", context, parentScope), "white", context, parentScope),
									   ScriptRuntime.newObjectLiteral(
											   new Object[] { "fontSize", "fontWeight", "fontFamily" }, 
											   new Object[] { ScriptRuntime.name(context, parentScope, "fontSize"), 
									   						  "bold",
									   						  ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "defaultFontFamily", context, parentScope) 
											   }, 
											   new int[3], context, parentScope),
											   OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "coverview", context, parentScope), "margin", context, parentScope), "horizontal", context, parentScope))
												    * ScriptRuntime.toNumber(MARGIN_FACTOR)),
									   "left" }, 
								  new int[5], context, parentScope),
				context, parentScope);
		 // Mirrors dateLabel but anchored on the right: right = margin.horizontal * MARGIN_FACTOR,
		 // so 10 * 2 puts it 20 from the right edge, with text from item.dtime and right
		 // alignment. Both labels use fontSize, bold weight and myapp.defaultFontFamily.
		 timeLabel = OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), 
						     "UI", context, parentScope), 
							 "createLabel", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context),
				ScriptRuntime.newObjectLiteral(
						new Object[] { "text", 
									   "color", 
									   "font", 
									   "right", 
									   "textAlign"
								}, 
						new Object[] {
									   ScriptRuntime.getObjectProp(item, "dtime", context, parentScope),
									   ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "colors", context, parentScope), "white", context, parentScope),
									   ScriptRuntime.newObjectLiteral(
											   new Object[] { "fontSize", "fontWeight", "fontFamily" }, 
											   new Object[] { ScriptRuntime.name(context, parentScope, "fontSize"), 
									   						  "bold",
									   						  ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "defaultFontFamily", context, parentScope) 
											   }, 
											   new int[3], context, parentScope),
											   OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "coverview", context, parentScope), "margin", context, parentScope), "horizontal", context, parentScope))
												    * ScriptRuntime.toNumber(MARGIN_FACTOR)),
									   	"right" }, 
								  new int[5], context, parentScope),
				context, parentScope);
		
		// Add the labels to the view
		OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(view, "add", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context), 
				dateLabel,
				context, parentScope );
		// The time label is added after the date label, so it is the later child of view.
		OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(view, "add", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context), 
				timeLabel,
				context, parentScope );

		
		
		// Returns undefined; all changes were made to view in place.
		return Undefined.instance;
	}
	
	// Adds a border line to the view at the given position
	private static Object addSectionBorder(helpers_ui_menu_agenda f, Context context, Scriptable scope, Scriptable thisObj, Object[] arguments){
		// Body of id 6, called as addSectionBorder(view, position); myapp is looked up in the
		// registering scope.
		Scriptable parentScope = f.getParentScope();
		// An absent position is padded to undefined, which toNumber turns into NaN for the top
		// value.
		Object[] args = (arguments.length<2)? ScriptRuntime.padArguments(arguments,2):arguments;
		Object view = args[0],
			   position = args[1],
			   darkBorder;
		
		// The border is a strip myapp.border.width high whose top sits that far above position, so
		// its bottom edge meets position: position 50 with width 2 gives top 48 and height 2.
		darkBorder	= OptRuntime.call1(
							ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope,"Ti"), "UI", context, parentScope), "createView",context, parentScope),
							ScriptRuntime.lastStoredScriptable(context),
							ScriptRuntime.newObjectLiteral(
									new Object[] { "top", "backgroundColor", "height"},
									new Object[] { OptRuntime.wrapDouble(ScriptRuntime.toNumber(position) - 
															ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "border", context, parentScope), "width", context, parentScope))), // position - myapp.border.width
											ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "colors", context, parentScope), "blue", context, parentScope), "border", context, parentScope), // myapp.colors.blue.border
											ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "myapp"), "border", context, parentScope), "width", context, parentScope) // myapp.border.width
									},
							new int[3],
							context, parentScope),
							context, parentScope);

		// Adding the strip as a child of view is the only effect; the strip itself is not
		// returned.
		OptRuntime.call1(
			ScriptRuntime.getPropFunctionAndThis(view, "add", context, parentScope),
			ScriptRuntime.lastStoredScriptable(context), 
			darkBorder,
			context, parentScope );
		
		return Undefined.instance;
	}
	
	/**
	 * Dispatches on f.functionId to the matching helper body; id 0 and any unlisted id run
	 * initScript.
	 */
	private final Object execIdCall(helpers_ui_menu_agenda f, Context context, Scriptable scope, Scriptable thisArg, Object[]args)
	{
		switch(f.functionId)
		{
			case 1:	// createTableView
				return createTableView(f, context, scope, thisArg, args);
			case 2: // createScrollView
				return createScrollContainer(f, context, scope, thisArg, args);
			case 3: // createCoverView
				return createCoverView(f, context, scope, thisArg, args);
			// Id 4 is reached only through a cover view's addView property, never through
			// myapp.ui.menu.agenda.
			case 4: // addView
				return addItemToResult(f, context, scope, thisArg, args);
			case 5: // configureSection
				return configureSection(f, context, scope, thisArg, args);
			case 6: // addSectionBorder
				return addSectionBorder(f, context, scope, thisArg, args);
			default: // Main function
				return initScript(f, context, scope, thisArg, args);
		}
	}
	/**
	 * Selects the body execIdCall runs and the metadata the getters report; it is set only in the
	 * constructors.
	 */
	private int functionId;
	/**
	 * The id-0 script instance that registered this helper; it is read only when createCoverView
	 * copies it onto an addView.
	 */
	private helpers_ui_menu_agenda parent;
	private Object regExps[];
}
