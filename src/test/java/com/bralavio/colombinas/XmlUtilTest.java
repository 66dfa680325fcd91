/*
 * Calls myapp.xml.parseXMLtoJSON from a freshly started app on the shipped XML files, and checks
 * how the calls turn elements into objects.
 */
package com.bralavio.colombinas;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Scriptable;
import org.robolectric.RobolectricTestRunner;

/** myapp.xml.parseXMLtoJSON as app.js includes it, on the shipped data. */
@RunWith(RobolectricTestRunner.class)
public class XmlUtilTest {
	private final Screen screen = new Screen();

	private Scriptable parse(String path, String tagName) {
		return (Scriptable) screen.call("myapp.xml.parseXMLtoJSON", path, tagName);
	}

	@Test
	public void givesOneObjectPerElementOfTheTagWithItsChildrenAsText() {
		Scriptable casetas = parse("data/casetas.xml", "casetas");
		assertEquals(3, ((Number) casetas.get("length", casetas)).intValue());
		Scriptable first = (Scriptable) casetas.get(0, casetas);
		assertEquals("Peña El Tinto", first.get("name", first));
		// Child text stays a string, so x is "25" and not the number 25; only true and false are
		// converted.
		assertEquals("25", first.get("x", first));
	}

	@Test
	public void turnsTrueAndFalseIntoBooleans() {
		Scriptable casetas = parse("data/casetas.xml", "casetas");
		assertEquals(Boolean.FALSE, ((Scriptable) casetas.get(0, casetas)).get("isFestival", casetas));
		assertEquals(Boolean.TRUE, ((Scriptable) casetas.get(2, casetas)).get("isFestival", casetas));
	}

	@Test
	public void leavesAnAbsentChildUndefined() {
		Scriptable concerts = parse("data/concerts.xml", "concert");
		Scriptable details = (Scriptable) concerts.get(2, concerts);
		assertEquals("Muelle de la Ría", details.get("d1", details));
		// A child missing from the element is never set on its object, so get returns NOT_FOUND
		// rather than an empty string.
		assertEquals(Scriptable.NOT_FOUND, details.get("c1", details));
		assertEquals(Scriptable.NOT_FOUND, details.get("isSection", details));
	}
}
