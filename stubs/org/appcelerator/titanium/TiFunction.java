// Stand-in for the Titanium runtime: a JavaScript function whose body is Java.
package org.appcelerator.titanium;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class TiFunction extends BaseFunction {
	public interface Body {
		Object call(Context cx, Scriptable thisObj, Object[] args);
	}

	private final Body body;

	public TiFunction(Scriptable scope, Body body) {
		super(scope, ScriptableObject.getFunctionPrototype(scope));
		this.body = body;
	}

	@Override
	public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		return body.call(cx, thisObj, args);
	}

	public static Object arg(Object[] args, int index) {
		return index < args.length ? args[index] : Undefined.instance;
	}
}
