// Stand-in for the Titanium runtime: system properties kept in the application's SharedPreferences.
package org.appcelerator.titanium;

import android.content.SharedPreferences;

public class TiProperties {
	private final SharedPreferences preferences;

	public TiProperties(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public void setString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}
}
