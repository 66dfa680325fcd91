package com.bralavio.colombinas;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the app under Robolectric, prints the open window, then carries out each step
 * of the taps argument ("|" between steps) and prints the top window after each, until no window is open.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	public static void main(String[] args) {
		// With no argument, only the opening window is printed.
		System.setProperty("taps", args.length > 0 ? args[0] : "");
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// The exit code is 0 only if the run passed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() {
		Screen screen = new Screen();
		System.out.print(screen.print());
		// Steps are separated by "|", and blank steps are skipped. Any steps left after the last
		// window closes are not run.
		for (String step : System.getProperty("taps").split("\\|")) {
			if (screen.tiContext.getWindows().isEmpty()) {
				break;
			}
			if (!step.isBlank()) {
				System.out.println("> " + step);
				System.out.print(screen.step(step.trim()).print());
			}
		}
	}
}
