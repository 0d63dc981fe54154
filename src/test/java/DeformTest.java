/*
 * Tests Deform end to end. Each test writes a picture, an overlay and a text file into a temporary
 * folder and hosts the applet with a parameter table. It then reads fields after init, paints the
 * applet into an off-screen image, or polls until the animation changes the pixels. Status and
 * document strings recorded by the viewer are what the hover, link and error tests check. close()
 * also runs after each test, so a test that hosts twice calls it in between.
 */
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Hosts the real Deform through stubs/AppletViewer, as the example page does.
public class DeformTest
{
	/**
	 * The alpha byte is ff because deformed pixels are compared with these whole values, and the
	 * check fails on any other colour.
	 */
	static final int COLOURS[] = { 0xff2040c0, 0xffe0a020, 0xff20a040, 0xffc02020 };

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	URL page;
	AppletViewer viewer;
	Deform deform;
	Thread initThread;

	@Before
	public void writeFiles() throws Exception
	{
		BufferedImage picture = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		for(int y = 0; y < 48; y++)
			for(int x = 0; x < 64; x++)
				picture.setRGB(x, y, COLOURS[(x / 8 + y / 8) % 4]);
		ImageIO.write(picture, "png", folder.newFile("picture.png"));
		BufferedImage overlay = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		for(int y = 0; y < 8; y++)
			for(int x = 0; x < 8; x++)
				overlay.setRGB(x, y, 0x00ff00);
		ImageIO.write(overlay, "png", folder.newFile("overlay.png"));
		// The line ends are mixed on purpose: CRLF after "one", LF after the rest.
		Files.write(folder.newFile("text.txt").toPath(), "one\r\ntwo\nthree\n".getBytes("ISO-8859-1"));
		// page.html is never written; it only gives the base that relative names such as
		// picture.png resolve against.
		page = new File(folder.getRoot(), "page.html").toURI().toURL();
	}

	@After
	public void close()
	{
		// This is needed for tests whose init never returns, so their thread does not outlive the
		// test.
		if(initThread != null)
			initThread.stop();
		if(deform != null)
		{
			deform.stop();
			deform.destroy();
		}
		if(viewer != null)
			viewer.dispose();
	}

	// hosts Deform on a 64x48 page with the required parameters, and these names and values over them
	Deform host(String... extra) throws Exception
	{
		String base[] = { "credits", "Deform applet by test", "image", "picture.png", "scale", "1", "speed", "10",
				"gc", "0", "priority", "5", "usetarget", "no", "target", "_blank", "link", "target.html", "hovertext", "hover" };
		Hashtable params = new Hashtable();
		for(String list[] : new String[][] { base, extra })
			for(int i = 0; i < list.length; i += 2)
				if(list[i + 1] == null)
					params.remove(list[i]);
				else
					params.put(list[i], list[i + 1]);
		viewer = new AppletViewer(page, params);
		deform = (Deform)viewer.init("Deform", 64, 48);
		return deform;
	}

	// starts init in a thread of its own, for an init that does not return
	void hostInThread(final String... extra)
	{
		// Exceptions are swallowed; these tests judge only by the viewer's status.
		initThread = new Thread(() -> { try { host(extra); } catch(Exception e) { } });
		initThread.start();
	}

	static void until(BooleanSupplier condition) throws InterruptedException
	{
		// Polls every 20 ms and fails with "timed out" after 15 seconds.
		for(long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); Thread.sleep(20))
			assertTrue("timed out", System.currentTimeMillis() < end);
	}

	void mouse(int id)
	{
		// A single press, enter or exit at (10, 10) in the applet's own coordinates.
		deform.dispatchEvent(new MouseEvent(deform, id, 0, 0, 10, 10, 1, false));
	}

	static BufferedImage paint(Deform d)
	{
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		// paint is called directly on off-screen Graphics, so the result does not depend on the
		// window being drawn.
		d.paint(image.getGraphics());
		return image;
	}

	static int[] rgb(BufferedImage image)
	{
		return image.getRGB(0, 0, 64, 48, null, 0, 64);
	}

	@Test
	public void deformsThePicture() throws Exception
	{
		Deform d = host();
		viewer.start();
		// A non-zero last element is taken as the sign that a first frame has been written. The
		// next poll then waits for a later, different frame.
		until(() -> d.pixels[d.pixels.length - 1] != 0);
		int first[] = d.pixels.clone();
		until(() -> !Arrays.equals(first, d.pixels));
		for(int p : d.pixels)
			assertTrue(Integer.toHexString(p), Arrays.stream(COLOURS).anyMatch(c -> c == p));
		close();

		Deform scaled = host("scale", "2");
		// Scale 2 halves the 64x48 area to 32x24. Because of that, this part compares painted
		// output rather than whole pixel arrays.
		assertEquals(32, scaled.imageWidth);
		assertEquals(24, scaled.imageHeight);
		viewer.start();
		until(() -> scaled.pixels[0] != 0);
		BufferedImage before = paint(scaled);
		until(() -> !Arrays.equals(rgb(before), rgb(paint(scaled))));
	}

	@Test
	public void drawsTheOverlay() throws Exception
	{
		Deform d = host("overimage", "overlay.png", "overimagex", "20", "overimagey", "10");
		// The overlay is 8x8 at (20, 10), so (21, 11) lies inside it. The mask drops the alpha
		// byte.
		assertEquals(0x00ff00, paint(d).getRGB(21, 11) & 0xffffff);
	}

	// hosts Deform anew with the text file in this mode
	Deform scroller(String mode) throws Exception
	{
		close();
		return host("textmode", mode, "textfile", "text.txt", "textspeed", "2", "fontbold", "no", "textshadow", "yes",
				"textred", "255", "textgreen", "255", "textblue", "0", "shadowred", "0", "shadowgreen", "0", "shadowblue", "0",
				"texty", "30", "bounceheight", "5", "bouncespeed", "3", "waveamplitude", "0", "wavespeed", "2", "wavescale", "2",
				"minfontsize", "8", "maxfontsize", "20");
	}

	@Test
	public void scrollsTheTextInEachMode() throws Exception
	{
		Deform d = scroller("horizontal");
		// Horizontal mode keeps one space per line-end character: "\r\n" gives two spaces after
		// "one". Vertical mode below splits into three lines.
		assertEquals("one  two three ", d.scrollText);
		int x = d.textX;
		paint(d);
		// textspeed 2 moves the text left 2 pixels per paint; the other modes step by 2 the same
		// way.
		assertEquals(x - 2, d.textX);

		d = scroller("vertical");
		assertArrayEquals(new String[] { "one", "two", "three" }, d.lines);
		int y = d.lineScrollY;
		paint(d);
		assertEquals(y + 2, d.lineScrollY);

		d = scroller("zoomin");
		assertEquals(0, d.zoomStep);
		paint(d);
		assertEquals(2, d.zoomStep);

		d = scroller("zoomout");
		// Zoom out starts from step 11 and counts down.
		assertEquals(11, d.zoomStep);
		paint(d);
		assertEquals(9, d.zoomStep);

		// A file with no final line end must still give one line and paint without throwing.
		Files.write(new File(folder.getRoot(), "text.txt").toPath(), "one".getBytes("ISO-8859-1")); // no line end
		d = scroller("zoomin");
		assertArrayEquals(new String[] { "one" }, d.lines);
		paint(d);
	}

	@Test
	public void showsTheHoverTextInTheStatusLine() throws Exception
	{
		host();
		mouse(MouseEvent.MOUSE_ENTERED);
		assertEquals("hover", viewer.status);
		mouse(MouseEvent.MOUSE_EXITED);
		assertEquals("", viewer.status);
	}

	@Test
	public void opensTheLinkOnAFilePage() throws Exception
	{
		host();
		mouse(MouseEvent.MOUSE_PRESSED);
		// Without usetarget the one-argument showDocument is used; with "yes" the target name
		// follows the URL.
		assertEquals("showDocument " + new URL(page, "target.html"), viewer.document);
		close();

		host("usetarget", "yes");
		mouse(MouseEvent.MOUSE_PRESSED);
		assertEquals("showDocument " + new URL(page, "target.html") + " _blank", viewer.document);
	}

	@Test
	public void showsTheRegistrationWindowOnAnUnregisteredHost() throws Exception
	{
		page = new URL("http://www.example.com/page.html");
		// The image is given as an absolute file URI so it still loads while the page is on an
		// http host. The regcode names that host, but dr in Lware never returns a host for mode 0.
		Deform d = host("image", new File(folder.getRoot(), "picture.png").toURI().toString(), "regcode", "www.example.com+made-up-code");
		viewer.start();
		until(() -> "Deform - unregistered copy".equals(viewer.status));
		assertFalse(d.pleaseWait.isVisible());
		mouse(MouseEvent.MOUSE_PRESSED);
		assertTrue(d.pleaseWait.isVisible());
		// The press shows the window instead of following the link.
		assertNull(viewer.document);
	}

	@Test
	public void neverStartsWithoutCredits() throws Exception
	{
		hostInThread("credits", null);
		until(() -> viewer != null && "Deform: credits missing".equals(viewer.status));
		// The wait shows init is still blocked after reporting the missing credits.
		Thread.sleep(600);
		assertTrue(initThread.isAlive());
	}

	@Test
	public void namesAPictureThatCannotBeLoaded() throws Exception
	{
		hostInThread("image", "missing.png");
		until(() -> viewer != null && "Deform: image missing.png not found".equals(viewer.status));
	}

	@Test
	public void animatesThroughTheFallbackProducerOnNetscape() throws Exception
	{
		String vendor = System.getProperty("java.vendor");
		System.setProperty("java.vendor", "Netscape Communications");
		Deform d;
		// The vendor is changed only while init runs and is restored even if hosting fails.
		try { d = host(); }
		finally { System.setProperty("java.vendor", vendor); }
		assertFalse(d.animatedSupported);
		viewer.start();
		until(() -> d.pixels[0] != 0);
		BufferedImage before = paint(d);
		// The painted output must still change from frame to frame without animated
		// MemoryImageSource support.
		until(() -> !Arrays.equals(rgb(before), rgb(paint(d))));
	}
}
