/*
 * Runs each user job end to end through Screen: a fresh activity starts, steps tap views by the
 * text or image they show, press back or feed a GPS fix, and the assertions read labels, view
 * properties or the printed window tree. The expected strings and counts come from the app's
 * shipped data and localized texts, which the tests reach through screen.global.
 */
package com.bralavio.colombinas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.robolectric.RobolectricTestRunner;
import ti.modules.titanium.ui.TiViewProxy;

/** One test a job of the app, run from the start as a person would. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * JUnit makes a new instance for each test method, so every test starts from a newly launched
	 * app.
	 */
	private final Screen screen = new Screen();

	/**
	 * Reads the top window at call time, so after a step it reflects whatever window is now open.
	 */
	private List<String> texts() {
		return Screen.texts(screen.top());
	}

	private TiViewProxy shown(String what) {
		return Screen.find(screen.top(), what);
	}

	private boolean landscape() {
		Scriptable modes = (Scriptable) screen.top().get("orientationModes", screen.top());
		// Only the first entry of orientationModes is compared with Ti.UI.LANDSCAPE_LEFT.
		return modes.get(0, modes).equals(screen.global("Ti.UI.LANDSCAPE_LEFT"));
	}

	@Test
	public void startShowsTheFooterTabsAndTheColombinasMenu() {
		// print also empties the pending alerts and started-URL list; this test only checks the
		// tree text.
		String shown = screen.print();
		for (String text : new String[] { "Colombinas", "Agenda", "Lugares", "Info", "Historia", "Galería" }) {
			assertTrue(text, shown.contains("Label text=\"" + text + "\""));
		}
	}

	@Test
	public void tappingATabSlidesTheMenuAndMovesTheHighlight() {
		TiViewProxy tabMenuView = (TiViewProxy) screen.global("tabMenuView");
		// The tab menu slides left by one platform width per tab, so Agenda puts its left at
		// -width.
		double width = ScriptRuntime.toNumber(screen.global("myapp.width.platform"));
		screen.step("Agenda");
		assertEquals(-width, ScriptRuntime.toNumber(tabMenuView.get("left", tabMenuView)), 0);
		assertEquals("#172983", shown("Agenda").get("color", shown("Agenda")));
		assertEquals("#C5D7ED", shown("Colombinas").get("color", shown("Colombinas")));
		// Tapping the tab that is already selected leaves the menu where it is.
		screen.step("Agenda");
		assertEquals(-width, ScriptRuntime.toNumber(tabMenuView.get("left", tabMenuView)), 0);
		screen.step("Colombinas");
		assertEquals(0, ScriptRuntime.toNumber(tabMenuView.get("left", tabMenuView)), 0);
		assertEquals("#172983", shown("Colombinas").get("color", shown("Colombinas")));
	}

	@Test
	public void historiaShowsTheHistoryText() {
		screen.step("Historia");
		assertEquals(Arrays.asList(screen.global("myapp.loc.history_text")), texts());
	}

	@Test
	public void eachTapOnTheGalleryShowsTheNextImageThenWraps() {
		screen.step("Galería");
		List<String> images = new ArrayList<String>();
		// After 26 readings, index 25 must equal index 0 and there must be 25 distinct images.
		// This shows the gallery cycles through 25 images and wraps back to the first. Tapping the
		// current image string advances to the next one.
		for (int i = 0; i < 26; i++) {
			images.add(findImage(screen.top()));
			screen.step(images.get(i));
		}
		assertEquals("images/menu/colombinas/01.png", images.get(0));
		assertEquals(25, images.stream().distinct().count());
		assertEquals(images.get(0), images.get(25));
		assertEquals("images/menu/colombinas/02.png", images.get(1));
	}

	/**
	 * Depth-first search that returns the first backgroundImage under images/menu/colombinas/, or
	 * null if no view has one.
	 */
	private static String findImage(TiViewProxy view) {
		Object image = view.get("backgroundImage", view);
		if (image instanceof String && ((String) image).startsWith("images/menu/colombinas/")) {
			return (String) image;
		}
		for (TiViewProxy child : view.getChildren()) {
			String found = findImage(child);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void concertsListsTheDaysTitlesAndDetails() {
		screen.step("Agenda").step("Música junto a la Ría");
		assertEquals(Arrays.asList("Lunes 1 de agosto", "22:00", "Orquesta Costa de la Luz", "Muelle de la Ría", "Entrada libre",
				"Teloneros: Grupo Marismas", "Apertura de puertas a las 21:30", "Duración: dos horas", "Organiza: Ayuntamiento de Huelva"),
				texts().subList(0, 9));
		// Only the first 9 of the 18 labels are checked one by one.
		assertEquals(18, texts().size());
	}

	@Test
	public void torosListsSectionsTypesOwnersAndRows() {
		screen.step("Agenda").step("Toros");
		assertEquals(Arrays.asList("Martes 2 de agosto", "19:00", "Corrida de toros", "Ganadería de Las Dunas",
				"Juan Pérez\nAntonio Ruiz\nManuel Gómez"), texts().subList(0, 5));
		assertEquals(10, texts().size());
	}

	@Test
	public void eventosShowsOneButtonPerDay() {
		screen.step("Agenda").step("Eventos");
		assertEquals(Arrays.asList("Lunes 1 de agosto", "Viernes 5 de agosto", "Domingo 7 de agosto"), texts());
	}

	@Test
	public void casetasOpensTheMiniMapWithTheIconAtItsPlace() {
		screen.step("Lugares").step("Casetas");
		assertEquals(Arrays.asList("Peña El Tinto", "Casa de Huelva", "Caseta Festival"), texts());
		screen.step("Peña El Tinto");
		assertEquals("Peña El Tinto", screen.top().get("title", screen.top()));
		assertTrue(landscape());
		TiViewProxy map = Screen.find(screen.top(), "images/map/mapa_casetas_iphone.png");
		TiViewProxy icon = map.getChildren().get(0);
		double mapWidth = ScriptRuntime.toNumber(map.get("width", map));
		double iconWidth = ScriptRuntime.toNumber(icon.get("width", icon));
		// The caseta's x value is 25, read as a percentage of map width, and the icon is centred
		// on it. For example, a 480-wide map with a 20-wide icon gives 120 - 10 = 110.
		assertEquals(mapWidth * 25 / 100 - iconWidth / 2, ScriptRuntime.toNumber(icon.get("left", icon)), 1e-9);
		assertEquals(Boolean.TRUE, icon.get("visible", icon));
		// The same icon proxy is checked again: for the festival caseta it is hidden and the
		// festival map image is shown instead.
		screen.step("back").step("Caseta Festival");
		assertEquals(Boolean.FALSE, icon.get("visible", icon));
		assertTrue(screen.print().contains("images/map/mapa_festival_casetas_iphone.png"));
	}

	@Test
	public void mapaOpensTheLandscapeMap() {
		screen.step("Lugares").step("Mapa");
		assertTrue(landscape());
		assertTrue(screen.print().contains("images/map/mapa_casetas_entero_iphone.png"));
	}

	@Test
	public void comoLlegarLoadsTheRouteFromTheFixOrSaysWhyNot() {
		screen.step("Lugares").step("Cómo llegar");
		// With no position fix yet, the geo_error alert is shown instead of a route.
		assertTrue(screen.print().contains("alert: " + screen.global("myapp.loc.geo_error")));
		screen.step("gps 37.26,-6.95").step("Cómo llegar");
		// The simulated fix 37.26,-6.95 appears as the saddr of the maps URL.
		assertTrue(screen.print().contains("WebView url=\"http://maps.google.com/maps?saddr=37.26,-6.95("));
		screen.step("back").step("gps off").step("Cómo llegar");
		// With the GPS provider disabled, the geo_active_gps alert must be the last line printed.
		assertTrue(screen.print().endsWith("alert: " + screen.global("myapp.loc.geo_active_gps") + "\n"));
	}

	@Test
	public void aboutButtonShowsTheAboutText() {
		screen.step("Info").step(ScriptRuntime.toString(screen.global("myapp.loc.about_title")));
		assertEquals(Arrays.asList(screen.global("myapp.loc.about_message")), texts());
	}

	@Test
	public void transporteListsTheRoutesAndOpensThePdf() {
		screen.step("Info").step("Transporte");
		List<String> texts = texts();
		assertEquals(Arrays.asList("Del 1 al 7 de agosto", "18:00 a 04:00", "Desde Plaza de las Monjas hasta Recinto Colombino",
				"Desde Estación de autobuses hasta Recinto Colombino", "Sábado 6 de agosto", "20:00 a 06:00",
				"Desde Barriada de Isla Chica hasta Recinto Colombino"), texts.subList(0, 7));
		assertTrue(texts.get(7).startsWith("EL PRECIO DEL BILLETE"));
		// This print discards earlier alerts and URLs, so the next print shows only what + Info
		// opened.
		screen.print();
		screen.step("+ Info");
		// (?s) lets . cross newlines; the output must end with one url line ending in .pdf.
		assertTrue(screen.print().matches("(?s).*\nurl: http://\\S+\\.pdf\n"));
	}

	@Test
	public void emergenciaOpensTheLandscapeEmergencyMap() {
		screen.step("Info").step("Emergencia");
		assertTrue(landscape());
		assertTrue(screen.print().contains("images/map/mapa_emergencias.png"));
	}

	@Test
	public void backClosesTheTopWindowAndFocusesTheOneUnder() {
		TiViewProxy main = screen.top();
		screen.step("Historia");
		// myapp.currentWindow follows the focused window, so it changes when Historia opens and
		// returns to main after back.
		assertNotEquals(main, screen.global("myapp.currentWindow"));
		screen.step("back");
		assertSame(main, screen.top());
		assertSame(main, screen.global("myapp.currentWindow"));
		screen.step("back");
		// Back on the last open window finishes the activity.
		assertTrue(screen.activity.isFinishing());
	}
}
