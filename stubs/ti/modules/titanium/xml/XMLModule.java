// Stand-in for the Titanium runtime: Ti.XML, parsing with Android's DOM parser (the one that
// DocumentBuilderFactory gives on a device); the scripts read the W3C DOM members of what it returns.
package ti.modules.titanium.xml;

import java.io.StringReader;
import org.apache.harmony.xml.parsers.DocumentBuilderFactoryImpl;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiFunction;
import org.appcelerator.titanium.TiModule;
import org.mozilla.javascript.Context;
import org.xml.sax.InputSource;

public class XMLModule extends TiModule {
	public XMLModule(TiContext tiContext) {
		super(tiContext);
		function("parseString", (cx, thisObj, args) -> {
			try {
				InputSource source = new InputSource(new StringReader(Context.toString(TiFunction.arg(args, 0))));
				return Context.javaToJS(new DocumentBuilderFactoryImpl().newDocumentBuilder().parse(source), tiContext.getScope());
			} catch (Exception e) {
				throw Context.reportRuntimeError("Ti.XML: " + e.getMessage());
			}
		});
	}
}
