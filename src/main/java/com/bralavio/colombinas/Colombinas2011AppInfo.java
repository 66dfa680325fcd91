/*
 * Supplies fixed application metadata to the Titanium runtime through the ITiAppInfo interface.
 * Every getter returns a constant, so nothing here changes after construction. The only side
 * effect is in the constructor, which writes the deploy type into the application's system
 * properties. The application object creates one instance during startup.
 */
package com.bralavio.colombinas;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

public final class Colombinas2011AppInfo implements ITiAppInfo {
private static final String LCAT = "AppInfo";

    /**
     * Writes ti.deploytype as production into the passed application's properties, so creating
     * this object is not free of side effects; app must not be null because it is dereferenced at
     * once.
     */
    public Colombinas2011AppInfo(TiApplication app) {
        app.getSystemProperties().setString("ti.deploytype","production");
    }

    public String getId() {
        return "com.bralavio.colombinas";
    }

    public String getName() {
        return "Colombinas 2011";
    }

    public String getVersion() {
        return "1.0";
    }

    public String getPublisher() {
        return "Example Studio";
    }

    public String getUrl() {
        return "http://www.studio.example";
    }

    public String getCopyright() {
        return "by Example Studio";
    }

    public String getDescription() {
        return "Esta aplicaci\u221a\u2265n informa de todos los eventos y actuaciones de las Fiestas Colombinas 2011 que se celebrar\u221a\u00b0n desde el d\u221a\u2260a 1 de agosto hasta el d\u221a\u2260a 7 de agosto en el recinto colombino de Huelva, acercando de un modo r\u221a\u00b0pido, sencillo y de forma gratuita, al alcance de todos, la informaci\u221a\u2265n de nuestras fiestas, que junto a la r\u221a\u2260a vienen celebrando el descubrimiento de Am\u221a\u00a9rica desde finales del siglo XIX.";
    }

    public String getIcon() {
        return "appicon.png";
    }

    public boolean isAnalyticsEnabled() {
        return false;
    }

    public String getGUID() {
        return "00000000-0000-0000-0000-000000000000";
    }

    /**
     * Both this and isNavBarHidden return true, requesting a full-screen window with no navigation
     * bar.
     */
    public boolean isFullscreen() {
        return true;
    }

    public boolean isNavBarHidden() {
        return true;
    }
}
