// Stand-in for the Titanium runtime: a module, bound under Ti by its class name less "Module".
package org.appcelerator.titanium;

import org.mozilla.javascript.ScriptableObject;

public abstract class TiModule extends ScriptableObject {
	protected final TiContext tiContext;

	protected TiModule(TiContext tiContext) {
		this.tiContext = tiContext;
		setParentScope(tiContext.getScope());
	}

	@Override
	public String getClassName() {
		return getClass().getSimpleName();
	}

	public String getName() {
		return getClassName().replaceFirst("Module$", "");
	}

	protected void function(String name, TiFunction.Body body) {
		put(name, this, new TiFunction(tiContext.getScope(), body));
	}
}
