// Stand-in for the Titanium runtime: one proxy for windows, views, animations and dialogs. It keeps
// every property as set, its children and its listeners; events bubble to the parent view.
package ti.modules.titanium.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiFunction;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class TiViewProxy extends ScriptableObject {
	private final TiContext tiContext;
	private final String type;
	private final List<TiViewProxy> children = new ArrayList<TiViewProxy>();
	private final Map<String, List<Object>> listeners = new HashMap<String, List<Object>>();
	private TiViewProxy parent;

	TiViewProxy(TiContext tiContext, Scriptable prototype, String type, Object options) {
		super(tiContext.getScope(), prototype);
		this.tiContext = tiContext;
		this.type = type;
		if (options instanceof Scriptable) {
			copy((Scriptable) options, this);
		}
	}

	// The methods shared by every proxy.
	static TiViewProxy prototype(TiContext tiContext) {
		TiViewProxy prototype = new TiViewProxy(tiContext, ScriptableObject.getObjectPrototype(tiContext.getScope()), "Proxy", null);
		prototype.method("add", (view, args) -> view.add((TiViewProxy) args[0]));
		prototype.method("remove", (view, args) -> view.children.remove(args[0]));
		prototype.method("addEventListener", (view, args) -> view.listeners.computeIfAbsent((String) args[0], k -> new ArrayList<Object>()).add(args[1]));
		prototype.method("removeEventListener", (view, args) -> view.listeners.getOrDefault((String) args[0], new ArrayList<Object>()).remove(args[1]));
		prototype.method("fireEvent", (view, args) -> view.fireEvent(Context.toString(args[0]), TiFunction.arg(args, 1)));
		prototype.method("open", (view, args) -> view.tiContext.open(view));
		prototype.method("close", (view, args) -> view.tiContext.close(view));
		prototype.method("animate", (view, args) -> view.animate((TiViewProxy) args[0]));
		prototype.method("show", (view, args) -> view.show());
		prototype.method("hide", (view, args) -> view.put("visible", view, Boolean.FALSE));
		return prototype;
	}

	private interface Method {
		void call(TiViewProxy view, Object[] args);
	}

	private void method(String name, Method method) {
		put(name, this, new TiFunction(tiContext.getScope(), (cx, thisObj, args) -> {
			method.call((TiViewProxy) thisObj, args);
			return Undefined.instance;
		}));
	}

	private static void copy(Scriptable from, Scriptable to) {
		for (Object id : from.getIds()) {
			if (id instanceof String) {
				to.put((String) id, to, from.get((String) id, from));
			}
		}
	}

	@Override
	public String getClassName() {
		return type;
	}

	public String getType() {
		return type;
	}

	public List<TiViewProxy> getChildren() {
		return children;
	}

	private void add(TiViewProxy view) {
		children.add(view);
		view.parent = this;
	}

	private void show() {
		put("visible", this, Boolean.TRUE);
		// Showing only sets visible and, for an AlertDialog, records it in the context; no dialog
		// appears on screen, unlike Titanium.
		if (type.equals("AlertDialog")) {
			tiContext.getAlerts().add(this);
		}
	}

	// Applies the animation's properties, then fires start and complete on the animation.
	private void animate(TiViewProxy animation) {
		// The properties change at once and both events fire before this returns, with no
		// duration; Titanium animates over time.
		copy(animation, this);
		animation.fireEvent("start", null);
		animation.fireEvent("complete", null);
	}

	// Calls the listeners of type here and on each parent, with this proxy as the event's source.
	public void fireEvent(String eventType, Object data) {
		Context cx = TiContext.enter();
		try {
			Scriptable event = cx.newObject(tiContext.getScope());
			if (data instanceof Scriptable) {
				copy((Scriptable) data, event);
			}
			event.put("type", event, eventType);
			event.put("source", event, this);
			for (TiViewProxy view = this; view != null; view = view.parent) {
				for (Object listener : new ArrayList<Object>(view.listeners.getOrDefault(eventType, new ArrayList<Object>()))) {
					((Callable) listener).call(cx, tiContext.getScope(), view, new Object[] { event });
				}
			}
		} finally {
			Context.exit();
		}
	}
}
