/*
 * JUnit tests that open the built page through AppletHost, take its applet as websitepoll and
 * drive it the way a user would. Each event is dispatched and each frame is drawn on the AWT event
 * thread with invokeAndWait, then the test reads the applet's fields or samples pixels of an
 * off-screen 400x300 image. Each test must call open first, and close later sends the frame a
 * closing event, which makes the host stop and destroy the applet.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Test;

// Each job runs through the shipped page and the stand-in host, as the start command joins them.
public class websitepollTest {
	/**
	 * The path is relative to the working directory, and the host loads classes from this page's
	 * folder.
	 */
	static final String PAGE="target/classes/websitepoll.html";
	AppletHost host;
	websitepoll applet;

	void open(String page) throws Exception {
		host=new AppletHost(page);
		host.open();
		applet=(websitepoll) host.applet;
	}

	@After
	public void close() {
		// The host's window listener runs stop, destroy and dispose for this event, so no frame
		// outlives a test.
		host.frame.dispatchEvent(new WindowEvent(host.frame, WindowEvent.WINDOW_CLOSING));
	}

	BufferedImage draw() throws Exception {
		BufferedImage img=new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		// Calling update on the event thread and waiting makes the picture complete before it is
		// returned. A new TYPE_INT_RGB image starts all black.
		EventQueue.invokeAndWait(() -> applet.update(img.getGraphics()));
		return img;
	}

	void mouse(int id, int x, int y) throws Exception {
		// The arguments are time 0, no modifiers, click count 1 and no popup trigger. Drawing
		// afterwards lets the test see the state the event left.
		EventQueue.invokeAndWait(() -> applet.dispatchEvent(new MouseEvent(applet, id, 0, 0, x, y, 1, false)));
		draw();
	}

	@Test
	public void startsWithThePoll() throws Exception {
		open(PAGE);
		assertEquals(400, applet.getWidth());
		assertEquals(300, applet.getHeight());
		assertEquals("Example Site", applet.getParameter("SiteName"));
		// Waits until the tracker's ID 0 images finish loading, so the pixel checks below see them
		// drawn.
		applet.tracker.waitForID(0);
		assertFalse(applet.tracker.isErrorID(0));
		BufferedImage img=draw();
		// getRGB adds an opaque alpha byte, which the mask drops before comparing with a plain RGB
		// value.
		assertEquals(0x20a020, img.getRGB(applet.currYesX+36, applet.currYesY+15) & 0xffffff);
		assertEquals(0xc02020, img.getRGB(applet.newX[0]+36, applet.newY[0]+15) & 0xffffff);
	}

	@Test
	public void yesBringsTheThanksAndAClickThePollBack() throws Exception {
		open(PAGE);
		applet.tracker.waitForID(0);
		mouse(MouseEvent.MOUSE_PRESSED, applet.currYesX-1, applet.currYesY);
		assertFalse(applet.showThanks);
		// One pixel left of the button does not count, but the far corner at x+buttonWidth,
		// y+buttonHeight does, so the hit test includes both edges.
		mouse(MouseEvent.MOUSE_PRESSED, applet.currYesX+applet.buttonWidth, applet.currYesY+applet.buttonHeight);
		assertTrue(applet.showThanks);
		assertEquals(0xe0c020, draw().getRGB(200, 134) & 0xffffff);
		// A press anywhere, even at (0,0), dismisses the thanks.
		mouse(MouseEvent.MOUSE_PRESSED, 0, 0);
		assertFalse(applet.showThanks);
	}

	@Test
	public void noJumpsThroughAllSixPlaces() throws Exception {
		open(PAGE);
		draw();
		for (int i=1; i<=6; i++) {
			// A pointer 5 pixels up and left of the no button moves it to the next place. After
			// six moves i%6 wraps to 0, so the places form a cycle.
			mouse(MouseEvent.MOUSE_MOVED, applet.currX-5, applet.currY-5);
			assertEquals(applet.newX[i%6], applet.currX);
			assertEquals(applet.newY[i%6], applet.currY);
		}
		// Six pixels to the left is out of reach, so posStep keeps the 0 the cycle ended on.
		mouse(MouseEvent.MOUSE_MOVED, applet.currX-6, applet.currY);
		assertEquals(0, applet.posStep);
		// Once yes has been pressed, even a pointer right on the no button no longer moves it.
		mouse(MouseEvent.MOUSE_PRESSED, applet.currYesX, applet.currYesY);
		mouse(MouseEvent.MOUSE_MOVED, applet.currX, applet.currY);
		assertEquals(0, applet.posStep);
	}

	@Test
	public void searchOpensTheEncodedQueryInANewWindow() throws Exception {
		open(PAGE);
		searchpanel bar=applet.reystarPanel;
		bar.reystarSearch.setText("cats & dogs");
		PrintStream out=System.out;
		ByteArrayOutputStream printed=new ByteArrayOutputStream();
		// The host prints showDocument calls, so standard output is captured here and restored in
		// the finally block.
		System.setOut(new PrintStream(printed, true));
		try {
			EventQueue.invokeAndWait(() -> bar.searchButton.dispatchEvent(
					new ActionEvent(bar.searchButton, ActionEvent.ACTION_PERFORMED, bar.searchButton.getLabel())));
		} finally { System.setOut(out); }
		// The space becomes '+' and '&' becomes %26, and the target _blank asks for a new window.
		assertEquals("showDocument http://search.example/cgi-bin/pfp/search.cgi?keywords=cats+%26+dogs _blank",
				printed.toString().trim());
	}

	@Test
	public void missingImagesShowTheErrorAndStop() throws Exception {
		Path dir=Files.createTempDirectory("page");
		// Only the page is copied. The class still loads from the test classpath through the
		// loader's parent, while nothing else from the page's folder is present.
		Files.copy(Paths.get(PAGE), dir.resolve("websitepoll.html"));
		open(dir.resolve("websitepoll.html").toString());
		// Waits up to 10 seconds, then requires the loading thread to have ended.
		applet.th.join(10000);
		assertFalse(applet.th.isAlive());
		BufferedImage expected=new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		Graphics g=expected.getGraphics();
		g.setFont(applet.font1);
		g.setColor(Color.white);
		// The first baseline is one line down, and the second, at three lines, leaves a blank line
		// between them.
		g.drawString("Error loading images.", 10, applet.font1Height);
		g.drawString("You may need a more recent version of your browser.", 10, applet.font1Height*3);
		BufferedImage img=draw();
		// Every pixel must match, so nothing but the two white lines may be drawn on the black
		// background.
		for (int y=0; y<300; y++) for (int x=0; x<400; x++) assertEquals(expected.getRGB(x, y), img.getRGB(x, y));
	}
}
