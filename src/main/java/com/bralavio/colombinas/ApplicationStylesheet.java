/*
 * Adds nothing to TiStylesheet; the application installs one instance of it at startup.
 */
package com.bralavio.colombinas;

import org.appcelerator.titanium.TiStylesheet;

public final class ApplicationStylesheet extends TiStylesheet {

}
