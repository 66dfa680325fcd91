// Stand-in for the Titanium runtime: Ti.Filesystem, reading files under Resources in the app's assets.
package ti.modules.titanium.filesystem;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiFunction;
import org.appcelerator.titanium.TiModule;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class FilesystemModule extends TiModule {
	public FilesystemModule(TiContext tiContext) {
		super(tiContext);
		put("resourcesDirectory", this, "Resources");
		// getFile(directory, path) gives a file whose read() holds its text.
		function("getFile", (cx, thisObj, args) -> {
			String path = Context.toString(TiFunction.arg(args, 0)) + "/" + Context.toString(TiFunction.arg(args, 1));
			Scriptable file = cx.newObject(tiContext.getScope());
			// The file object has only read(), which opens the asset again on each call;
			// Titanium's file objects also have exists, write and other methods.
			file.put("read", file, new TiFunction(tiContext.getScope(), (cx2, thisObj2, args2) -> {
				Scriptable blob = cx2.newObject(tiContext.getScope());
				try (InputStream in = tiContext.getActivity().getAssets().open(path)) {
					blob.put("text", blob, new String(in.readAllBytes(), StandardCharsets.UTF_8));
				} catch (IOException e) {
					throw Context.reportRuntimeError("Ti.Filesystem: cannot read " + path);
				}
				return blob;
			}));
			return file;
		});
	}
}
