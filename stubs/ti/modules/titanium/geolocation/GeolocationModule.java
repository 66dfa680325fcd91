// Stand-in for the Titanium runtime: Ti.Geolocation, from Android's LocationManager (GPS provider).
package ti.modules.titanium.geolocation;

import android.location.Location;
import android.location.LocationManager;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiFunction;
import org.appcelerator.titanium.TiModule;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class GeolocationModule extends TiModule {
	private final LocationManager locationManager;

	public GeolocationModule(TiContext tiContext) {
		super(tiContext);
		locationManager = tiContext.getActivity().getSystemService(LocationManager.class);
		put("ACCURACY_BEST", this, 0);
		// Calls back at once with the last known fix, or with an error when there is none.
		function("getCurrentPosition", (cx, thisObj, args) -> {
			// Titanium may ask for a fresh fix and call back later; this stub reads only the
			// stored GPS fix and calls back before returning.
			Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			Scriptable event = cx.newObject(tiContext.getScope());
			if (location == null) {
				event.put("error", event, "no location fix");
			} else {
				Scriptable coords = cx.newObject(tiContext.getScope());
				coords.put("latitude", coords, location.getLatitude());
				coords.put("longitude", coords, location.getLongitude());
				event.put("coords", event, coords);
			}
			((Callable) TiFunction.arg(args, 0)).call(cx, tiContext.getScope(), thisObj, new Object[] { event });
			return Undefined.instance;
		});
	}

	@Override
	public Object get(String name, Scriptable start) {
		if (name.equals("locationServicesEnabled")) {
			return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		}
		return super.get(name, start);
	}
}
