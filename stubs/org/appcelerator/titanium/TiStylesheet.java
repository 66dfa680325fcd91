// Stand-in for the Titanium runtime: the application stylesheet, which holds nothing here.
package org.appcelerator.titanium;

public class TiStylesheet {
}
