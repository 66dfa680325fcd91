// Stand-in for the Titanium runtime: the application's metadata, as the root activity reads it.
package org.appcelerator.titanium;

public interface ITiAppInfo {
	String getName();

	boolean isFullscreen();
}
