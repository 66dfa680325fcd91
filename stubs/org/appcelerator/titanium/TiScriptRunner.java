// Stand-in for the Titanium runtime: runs one compiled script on its own.
package org.appcelerator.titanium;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;

public class TiScriptRunner {
	public static void main(NativeFunction script, String[] args) {
		Context cx = TiContext.enter();
		try {
			((Script) script).exec(cx, cx.initStandardObjects());
		} finally {
			Context.exit();
		}
	}
}
