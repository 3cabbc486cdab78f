import static org.junit.Assert.*;

import java.awt.Event;
import java.awt.MenuItem;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import org.junit.Test;

// The viewer's starts: the splash, and the applet whose Quit leaves the host's JVM running.
public class StartTest {

	@Test
	public void splashClosesItselfAfterItsCredits() throws Exception {
		Splash splash = new Splash();
		while (!splash.isShowing()) Thread.sleep(100);
		for (int i = 0; i < 150 && splash.isDisplayable(); i++) Thread.sleep(100);
		assertFalse(splash.isDisplayable());
	}

	@Test
	public void appletOpensTheViewerAndQuitOnlyClosesIt() throws Exception {
		SDRApplet applet = new SDRApplet();
		applet.init();
		assertTrue(applet.go.isShowing());
		assertEquals("Simple Dicom Viewer Applet", applet.go.getTitle());
		// a System.exit here would end the test run
		applet.go.handleEvent(new Event(new MenuItem("Quit"), Event.ACTION_EVENT, "Quit"));
		assertFalse(applet.go.isDisplayable());

		// the close box, once a text field has had the focus
		applet.init();
		applet.go.TF.requestFocus();
		for (int i = 0; i < 50 && !applet.go.TF.hasFocus(); i++) Thread.sleep(100);
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(applet.go, WindowEvent.WINDOW_CLOSING));
		for (int i = 0; i < 50 && applet.go.isDisplayable(); i++) Thread.sleep(100);
		assertFalse(applet.go.isDisplayable());
	}
}
