package com.bralavio.colombinas;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One test a job of the app, run from the start as a person would. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	private final Screen screen = new Screen();

	@Test
	public void startShowsTheFooterTabsAndTheColombinasMenu() {
		String shown = screen.print();
		for (String text : new String[] { "Colombinas", "Agenda", "Lugares", "Info", "Historia", "Galería" }) {
			assertTrue(text, shown.contains("Label text=\"" + text + "\""));
		}
	}
}
