/*
 * Animates a ripple distortion of a picture inside an applet, optionally overlaid with a GIF and
 * with scrolling or zooming text, and follows a link on click. init reads the applet parameters,
 * passing its string literals through deForm first, and clamps the numbers. It then grabs the
 * picture's pixels into a three-copy buffer, fills a sine-based wave height table, attaches an
 * image source to the shared pixels array, and creates a back buffer. start launches a thread
 * whose run loop moves two wave origins, remaps pixels in Deforma, pushes them out, composes
 * picture, GIF frame and text in the back buffer, and paces itself with waitsync. paint repeats
 * that composition without advancing the wave.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class Deform extends Applet implements Runnable, ImageObserver
{

	/**
	 * Sets gifFrameReady only when the flags equal exactly FRAMEBITS for the overlay GIF, so a
	 * combined flag value leaves it unchanged. Returning true keeps further updates coming, which
	 * prepaniframe relies on for every later frame.
	 */
	public boolean imageUpdate(Image image, int flags, int x, int y, int w, int h)
	{
		if(image == gifImage)
			if(flags == FRAMEBITS)
				gifFrameReady = true;
		return true;
	}

	/**
	 * Each reference is nulled right after it is released, so a second call finds nothing left to
	 * flush, dispose or hide.
	 */
	public void destroy()
	{
		if(gifImage != null)
			gifImage.flush();
		gifImage = null;
		if(backScreen != null)
			backScreen.flush();
		backScreen = null;
		if(backbufferGraphics != null)
			backbufferGraphics.dispose();
		backbufferGraphics = null;
		if(pleaseWait != null)
			pleaseWait.hide();
		pleaseWait = null;
		System.gc();
	}

	/**
	 * For an animated GIF this polls every 8 ms until imageUpdate reports a new frame, then clears
	 * the flag so the next call waits for the following frame; the render loop therefore cannot
	 * outrun the GIF. imageUpdate is not synchronized, so it can set the flag while this method
	 * holds the monitor.
	 */
	public synchronized void prepaniframe()
	{
		if(hasAnimatedGif)
		{
			notifyAll();
			while(!gifFrameReady)
			{
				Thread.yield();
				try
				{
					Thread.sleep(8L);
				} catch(InterruptedException interruptedexception) { }
			}
			//reset
			gifFrameReady = false;
		}
		backbufferGraphics.drawImage(gifImage, imageXOrigin, imageYOrigin, this); // draw the image
	}

	/**
	 * Starts loading the GIF and then gives it about 300 ms, as three 100 ms sleeps, to deliver a
	 * frame; the result decides hasAnimatedGif in run. Without animatedSupported, which
	 * createImageSource sets, the GIF is treated as static and false is returned.
	 */
	public synchronized boolean CheckAniGIF()
	{
		//prepare copy of animated GIF
		prepareImage(gifImage, this);
		if(animatedSupported)
		{
			for(int i = 0; i < 3; i++) // give the animation three waits to deliver a frame
			{
				notifyAll();
				Thread.yield();
				try
				{
					Thread.sleep(100L);
				} catch(InterruptedException interruptedexception) { }
			}
			return gifFrameReady;
		}
		return false;
	}

	/**
	 * A NoSuchMethodError from the first call causes exactly one retry; an error from the retry
	 * propagates to the caller.
	 */
	Image loadImage(String s)
	{
		try
		{
			return fetchImage(s);
		}
		catch(NoSuchMethodError nosuchmethoderror)
		{
			return fetchImage(s);
		}
	}


	/**
	 * Tries the class loader first, using the resolved URL string as the resource name and
	 * decoding the collected bytes. Failing that, it makes up to five tracked loads: attempts 0, 2
	 * and 4 use the default toolkit, attempts 1 and 3 use the applet. A load without error sets
	 * loop to 6 to end the attempts. On success it polls every 100 ms until the width is known; on
	 * failure it shows a status message 25 times at 250 ms intervals, about 6.25 s in all, and
	 * returns null.
	 */
	synchronized Image fetchImage(String s)
	{
		URL url = null;
		Image image = null;

		try { url = new URL(getDocumentBase(), s); }
		catch (MalformedURLException m) { }

		// first try to read the image as a resource
		try
		{
			InputStream inputstream = getClass().getResourceAsStream(url.toString());
			if(inputstream != null)
			{ // If successful...
				ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream(1024);//1k
				byte buffer[] = new byte[512];
				int done = 0;
				byte data[];
				try {
					while(done == 0)
					{
						int read = inputstream.read(buffer,0,512);
						if(read != -1)
						{
							bytearrayoutputstream.write(buffer,0,read);
							bytearrayoutputstream.flush();
						} else { done=1; }
					}
					data = bytearrayoutputstream.toByteArray();
					bytearrayoutputstream.close();
					inputstream.close();
				} catch(IOException ioexception) { data = null; }
				System.gc();
				if(data != null)
				{
					image = getToolkit().createImage(data);
					prepareImage(image,this);
				}
			}
		}
		catch(NoSuchMethodError nosuchmethoderror) { }
		catch(SecurityException securityexception) { }


		if(image == null)
		{
			int loop=0;
			while(loop<5) // loop to try to access image 5x.
			{
				try
				{
					if(loop % 2 == 0)
						image = Toolkit.getDefaultToolkit().getImage(url);
					else
						image = getImage(url);
					loop++;
					MediaTracker mediatracker = new MediaTracker(this);
					notifyAll();
					Thread.yield();
					try // follow and wait for image.
					{
						mediatracker.addImage(image, 0);
						mediatracker.waitForID(0);
					} catch(InterruptedException _ex) { image = null; }
					if(mediatracker.isErrorID(0)) { image = null; } else { loop = 6; } // leave the loop
				}
				catch(NullPointerException e) { System.gc(); }
			}
		}

		if(image == null)
		{ // report the failure
			for(int i = 0; i < 25; i++)
			{
				showStatus(deForm("7O2\016,\036\020t\0103\022M1A") + s + deForm("SD;\025~\025E!\017:"));
				try
				{
					Thread.sleep(250L);
				} catch(InterruptedException interruptedexception) { }
			}
		}
		else
		{
			while(image.getWidth(this) < 0)
			{
				notifyAll();
				Thread.yield();
				try
				{
					Thread.sleep(100L);
				} catch(InterruptedException interruptedexception1) { }
			}
		}
		return image;
	}

	/**
	 * Never returns: it repeats a status message every 500 ms, so init does not get past the point
	 * that calls it.
	 */
	private final void idleStatusLoop()
	{
		for(;;)
		{
			showStatus(deForm("7O2\016,\036\020t\002,\026N=\025-SG=\022-\032D3"));
			try { Thread.sleep(500L); } catch(InterruptedException interruptedexception) { }
		}
	}

	/**
	 * Subtracts j from i and keeps the result if it is at least k; otherwise it wraps below k down
	 * from l. Example i=5, j=10, k=0, l=255: i1 = -5, result 255 - (0 + 5 - 1) = 251, which the
	 * byte cast turns into -5.
	 */
	byte wrapByte(int i, int j, int k, int l)
	{
		int i1 = i - j;
		if(i1 >= k) return (byte)i1;
		return (byte)(l -(k - i1 -1));
	}

	public void init()
	{
		setLayout(null);
		super.addNotify();
		toolkit = getToolkit();
		hoverText = getParameter(deForm("\033E\042\004,\007O,\025"));
		String s = getParameter(deForm("\020X1\0057\007Y"));
		// A missing parameter, or one that lacks the expected prefix, stops init here for good.
		if(s == null || !s.startsWith(deForm("7O2\016,\036\0125\021.\037O ")))
			idleStatusLoop();
		// The window stays hidden until mouseDown shows it, which happens only while
		// restrictedHost is false.
		pleaseWait = new Lware(this, deForm("7O2\016,\036\012=\022~\035E A,\026M=\022*\026X1\005~\025E&A*\033C'A-\032^1"));
		pleaseWait.hide();
		String protocol;
		String thehost;
		// When the document base may not be read, the protocol becomes a fixed string and the host
		// becomes empty, and the empty host then satisfies the length test below.
		try { protocol = getDocumentBase().getProtocol(); }
		catch(SecurityException securityexception) { protocol = deForm("\033^ \021"); }
		try { thehost = getDocumentBase().getHost(); }
		catch(SecurityException securityexception1) { thehost = ""; }
		thehost.toLowerCase();
		protocol.toLowerCase();
		// restrictedHost is set for one protocol, for an empty host, or for hosts matching the
		// fixed prefix and name; every other host falls through to the parameter list.
		if(protocol.equals(deForm("\025C8\004")) || thehost.length() < 1 || thehost.startsWith(deForm("B\030cO"))
				|| thehost.equals(deForm("\037E7\0002\033E'\025")))
		{
			restrictedHost = true;
			s = getParameter(deForm("\037C:\012"));
		}
		else
		{
			// clean out host
			if(thehost.startsWith(deForm("\004]#O")))
				thehost = thehost.substring(4);
			// Replaces '0' by '1' at character positions 0, 5, 10 and so on; for example
			// "00000000" becomes "10000100".
			int hostLength = thehost.length();
			if(hostLength > 0)
			{
				char hostChars[] = new char[hostLength];
				thehost.getChars(0, hostLength, hostChars, 0);
				for(int i = 0; i < hostLength; i += 5)
					if(hostChars[i] == '0')
						hostChars[i] = '1';
				thehost = new String(hostChars);
			}
			// The list is split on '+': "a.com+b.org" gives count 2, ends {5, 11} and entries
			// "a.com" and "b.org". Each entry's dr result is compared with the cleaned host, and
			// any match sets restrictedHost. Lists of five characters or fewer are ignored.
			String hostList = getParameter(deForm("\001O3\0021\027O"));
			if(hostList != null)
			{
				if(hostList.length() > 5)
				{
					hostList.toLowerCase();
					// entries are separated by '+'
					int count = 1;
					for(int i = 0; i < hostList.length(); i++)
						if(hostList.charAt(i) == '+')
							count++;
					int ends[] = new int[count];
					if(count == 1)
						ends[0] = hostList.length();
					else
					{
						int k = 0;
						for(int i = 0; i < hostList.length(); i++)
							if(hostList.charAt(i) == '+')
							{
								ends[k] = i;
								k++;
							}
						ends[k] = hostList.length();
					}
					String hosts[] = new String[count];
					int start = 0;
					for(int i = 0; i < count; i++)
					{
						try { hosts[i] = hostList.substring(start, ends[i]); }
						catch(StringIndexOutOfBoundsException _ex) { }
						start = ends[i] + 1;
					}
					for(int i = 0; i < count; i++)
						if(thehost.equals(pleaseWait.dr(hosts[i], 0, restrictedHost)))
							restrictedHost = true;
				}
			}
			s = getParameter(deForm("\037C:\012"));
		}
		String useTarget;
		// Unless the parameter equals the fixed keyword, ignoring case, it is resolved against the
		// document base; a malformed URL leaves linkUrl null, and clicks then do nothing.
		if(s!=null)
		{
			if(!s.equalsIgnoreCase(deForm("\035E:\004")))
			{
				try { this.linkUrl = new URL(getDocumentBase(), s); }
				catch(MalformedURLException _ex) { this.linkUrl = null; }
			}
		}
		// A match makes mouseDown pass a target frame parameter to showDocument.
		useTarget=getParameter(deForm("\006Y1\025?\001M1\025"));
		if(useTarget.equalsIgnoreCase(deForm("\012O'")))
			this.linkOpensDocument = true;
		Container parent = getParent();
		// Walks up the containers to the first Frame and gives it the wait cursor; run later swaps
		// that cursor once loading is done.
		for(boolean flag = this instanceof Applet; flag;)
			if(parent instanceof Frame)
			{
				parentFrame = (Frame)parent;
				parentFrame.setCursor(Frame.WAIT_CURSOR);
				flag = false;
			}
			else
				parent = parent.getParent();

		String value=null;
		value=getParameter(deForm("\034\1341\0237\036K3\004"));

		// The GIF overlay is loaded only when its parameter is present and is not the fixed
		// keyword; its two origin parameters place it in the back buffer.
		if(value != null && !value.equalsIgnoreCase(deForm("\035E:\004")))
		{
			gifImage = loadImage(value);
			if(gifImage != null)
			{
				value = getParameter(deForm("\034\1341\0237\036K3\004&"));
				if(value == null) { value = ""; }
				imageXOrigin = Integer.valueOf(value).intValue();
				value = getParameter(deForm("\034\1341\0237\036K3\004'"));
				if(value == null) { value = ""; }
				imageYOrigin = Integer.valueOf(value).intValue();
			}
		}
		// Missing numeric parameters get fixed defaults before parsing; the clamping further down
		// then keeps every value within its working range.
		frameDelayParam = getParameter(deForm("\025X5\014;\027O8\000'"));
		if(frameDelayParam == null) { frameDelayParam = deForm("B\032"); }
		frameDelay = Integer.valueOf(frameDelayParam).intValue();
		imageUrl = getParameter(deForm("\032G5\006;"));
		scaleParam = getParameter(deForm("\000I5\015;"));
		if(scaleParam == null) { scaleParam = ""; }
		wavelengthParam = getParameter(deForm("\004K\042\0042\026D3\0256"));
		if(wavelengthParam == null) { wavelengthParam = deForm("E\032"); }
		dampingParam = getParameter(deForm("\027K9\0217\035M"));
		if(dampingParam == null) { dampingParam = deForm("B\032"); }
		speedParam = getParameter(deForm("\000Z1\004:"));
		if(speedParam == null) { speedParam = ""; }
		waveShiftParam = getParameter(deForm("\004K\042\004-\033C2\025"));
		if(waveShiftParam == null) { waveShiftParam = deForm("A"); }
		freqXaParam = getParameter(deForm("\025X1\020&\022"));
		if(freqXaParam == null) { freqXaParam = deForm("D"); }
		freqYaParam = getParameter(deForm("\025X1\020'\022"));
		if(freqYaParam == null) { freqYaParam = deForm("J"); }
		freqXbParam = getParameter(deForm("\025X1\020&\021"));
		if(freqXbParam == null) { freqXbParam = deForm("B\033"); }
		freqYbParam = getParameter(deForm("\025X1\020'\021"));
		if(freqYbParam == null) { freqYbParam = deForm("B\031"); }
		gcParam = getParameter(deForm("\024I"));
		priParam = getParameter(deForm("\003X=\016,\032^-"));
		gcInterval = Integer.valueOf(gcParam).intValue();
		threadPriority = Integer.valueOf(priParam).intValue();
		if(gcInterval < 0) { gcInterval = 0; }
		if(threadPriority > Thread.MAX_PRIORITY)
			threadPriority = Thread.MAX_PRIORITY;
		else if(threadPriority < Thread.MIN_PRIORITY)
			threadPriority = Thread.MIN_PRIORITY;
		scale = Integer.valueOf(scaleParam).intValue();
		// Raw parameters are mapped to working units: wavelength adds 40, damping and the four
		// frequencies divide by 10, and speed divides by 100, so a frequency parameter of 5
		// becomes 0.5.
		wavelength = Double.valueOf(wavelengthParam).doubleValue() + 40D;
		damping = Double.valueOf(dampingParam).doubleValue() / 10D;
		phaseSpeed = Double.valueOf(speedParam).doubleValue() / 100D;
		waveShift = Integer.valueOf(waveShiftParam).intValue();
		freqXa = Double.valueOf(freqXaParam).doubleValue() / 10D;
		freqYa = Double.valueOf(freqYaParam).doubleValue() / 10D;
		freqXb = Double.valueOf(freqXbParam).doubleValue() / 10D;
		freqYb = Double.valueOf(freqYbParam).doubleValue() / 10D;
		
		
		// clamp the parameters to their allowed ranges
		if(scale > 8)
			scale = 8;
		else if(scale < 1)
			scale = 1;
		// The picture is computed at 1/scale of the applet size and stretched back, so sizes round
		// down: a width of 301 with scale 2 gives imageWidth 150 and scaledWidth 300.
		imageWidth = size().width / scale;
		imageHeight = size().height / scale;
		scaledWidth = imageWidth * scale;
		scaledHeight = imageHeight * scale;
		// In raw parameter terms these ranges are wavelength 0 to 500, damping 1 to 100, speed 1
		// to 50 and frequencies 1 to 19.
		if(wavelength > 540D)
			wavelength = 540D;
		else if(wavelength < 40D)
			wavelength = 40D;
		if(damping > 10D)
			damping = 10D;
		else if(damping < 0.10000000000000001D)
			damping = 0.10000000000000001D;
		if(phaseSpeed > 0.5D)
			phaseSpeed = 0.5D;
		else if(phaseSpeed < 0.01D)
			phaseSpeed = 0.01D;
		if(waveShift > imageWidth)
			waveShift = imageWidth;
		else if(waveShift < 0)
			waveShift = 0;
		if(freqXa > 1.8999999999999999D)
			freqXa = 1.8999999999999999D;
		else if(freqXa < 0.10000000000000001D)
			freqXa = 0.10000000000000001D;
		if(freqYa > 1.8999999999999999D)
			freqYa = 1.8999999999999999D;
		else if(freqYa < 0.10000000000000001D)
			freqYa = 0.10000000000000001D;
		if(freqXb > 1.8999999999999999D)
			freqXb = 1.8999999999999999D;
		else if(freqXb < 0.10000000000000001D)
			freqXb = 0.10000000000000001D;
		if(freqYb > 1.8999999999999999D)
			freqYb = 1.8999999999999999D;
		else if(freqYb < 0.10000000000000001D)
			freqYb = 0.10000000000000001D;
		showStatus(deForm("7O2\016,\036\020t\0151\022N=\0179SC9\0009\026"));
		// Only the top-left imageWidth by imageHeight region of the picture is grabbed, in
		// row-major order.
		offscreenImage = loadImage(imageUrl);
		pixelCount=imageWidth * imageHeight;
		pixelBuffer = new int[imageWidth * imageHeight * 3];
		int grabbed[] = new int[imageWidth * imageHeight];
		pixels = new int[imageWidth * imageHeight];
		PixelGrabber pixelgrabber = new PixelGrabber(offscreenImage, 0, 0, imageWidth, imageHeight, grabbed, 0, imageWidth);
		try { pixelgrabber.grabPixels(); }
		catch(InterruptedException interruptedexception1) { }
		// three copies of the picture: reversed, normal, reversed
		for(int j = 0; j < imageWidth * imageHeight; j++)
			pixelBuffer[j] = grabbed[(imageWidth * imageHeight - j) - 1];
		for(int i1 = 0; i1 < imageWidth * imageHeight; i1++)
				pixelBuffer[i1 + imageWidth * imageHeight] = grabbed[i1];
		for(int k1 = 0; k1 < imageWidth * imageHeight; k1++)
				pixelBuffer[k1 + imageWidth * imageHeight * 2] = grabbed[(imageWidth * imageHeight - k1) - 1];

		// Set up the wave kinematics.
		center_x = imageWidth / 10D;
		rad_x = imageWidth / 10.666D;
		center_y = imageHeight / 2D;
		rad_y = imageHeight / 2.5D;
		double midX = imageWidth / 2D;
		double midY = imageHeight;
		// The table has twice the picture height. Height values are rings around (imageWidth/2,
		// imageHeight), with vertical distance weighted by the square root of 2, and each value
		// equals (sin(distance*12π/wavelength)+1)*15/damping. A wavelength of 60 thus gives a ring
		// every 10 pixels, and a damping of 1 gives values from 0 to 30.
		waveMatrix = new float[imageWidth * imageHeight * 2];
		for(int y = 0; y < imageHeight * 2; y++)
		{
				for(int x = 0; x < imageWidth; x++)
				{ //midX is half the image width, midY the full image height
					double squared =(midX - x) * (midX - x) + (midY - y) * (midY - y) * 2D;
					double distance = Math.sqrt(squared);
					waveMatrix[imageWidth * y + x] = (float)((Math.sin((distance * 6D * 6.283185307179586D) / wavelength) + 1.0D) * (15D / damping));
				}
		}
		try {
				createImageSource();
		} catch (NoSuchMethodError n) {
				createImageSource(); // retry once
		}
		// This must come before the back buffer is created, since it sets copyHeight, the number
		// of spare rows horizscroll needs below the picture.
		scrollinitial();

		// and then we're set for double buffer
		backScreen = createImage(scaledWidth, scaledHeight + copyHeight);
		backbufferGraphics = backScreen.getGraphics();
	}

	/**
	 * The source wraps the shared pixels array with 24-bit RGB masks, so pixels written by Deforma
	 * appear on the next push. When the property check passes, animated mode is tried; a
	 * NoSuchMethodError, or a property with the fixed prefix, leaves animatedSupported false and
	 * the anfy source is used instead. Only one of the two sources ends up in use.
	 */
	void createImageSource() {

		imageSource = new MemoryImageSource(imageWidth, imageHeight, new DirectColorModel(24, 0xff0000, 65280, 255), pixels, 0, imageWidth);

		String progString;
		try {
			progString = System.getProperty(deForm("\031K\042\000p\005O:\0051\001"));
		} catch (SecurityException e) {
			progString = deForm("\006D?\0171\004D");
		}
		if (!progString.startsWith(deForm("=O \022=\022Z1"))) {
			try {
				imageSource.setAnimated(true);
				imageSource.setFullBufferUpdates(true);
				offscreenImage = createImage(imageSource);
				imageSource.newPixels();
				animatedSupported = true;
			} catch(NoSuchMethodError n) {
				animatedSupported = false;
			} // 1.1 or earlier
		}

		if (!animatedSupported) {
			imageSource = null;
			fallbackSource = new anfy(imageWidth, imageHeight, new DirectColorModel(24, 0xff0000, 65280, 255), pixels, 0, imageWidth);
			offscreenImage = createImage(fallbackSource);
		}

	}

	/**
	 * A thread is created only when none is recorded, so calling start twice does not start two
	 * loops.
	 */
	public void start()
	{
		if(thread1==null)
		{
			thread1 = new Thread(this);
			thread1.start();
		}
	}

	/**
	 * Nulling thread1 also ends the run loop's condition, and the next start creates a fresh
	 * thread.
	 */
	public void stop()
	{
		if(thread1 != null && thread1.isAlive()) { thread1.stop(); }
		thread1 = null;
	}

	/**
	 * Sets the priority and the cursor once, then renders one frame per pass until thread1 becomes
	 * null.
	 */
	public void run()
	{
		thread1.setPriority(threadPriority);
		showStatus("");
		System.gc();
		lastTime = System.currentTimeMillis(); //ask time.
		Graphics g = getGraphics();
		// animated gif prep
		if(gifImage != null && !hasAnimatedGif)
			hasAnimatedGif = CheckAniGIF();
		if(linkUrl != null)
			parentFrame.setCursor(Frame.HAND_CURSOR);
		else
			parentFrame.setCursor(Frame.DEFAULT_CURSOR);
		pleaseWait.dr(deForm("7O2\016,\036\012yA+\035X1\0067\000^1\023;\027\0127\016.\012"),1,restrictedHost);
		while(thread1 != null)
		{
			// Each origin follows its own sine and cosine frequency, so the two ring centres trace
			// separate Lissajous paths; values are truncated to whole pixels.
			int xa = (int)(center_x + rad_x * Math.sin(phase * freqXa));
			int ya = (int)(center_y + rad_y * Math.cos(phase * freqYa));
			int xb = (int)(center_x + rad_x * Math.sin(phase * freqXb));
			int yb = (int)(center_y + rad_y * Math.cos(phase * freqYb));
			Deforma(xa, ya, xb, yb);
			phase += phaseSpeed;
			// The counter is incremented before the test, so the first collection happens after
			// gcInterval frames, and a gcInterval of 0 never matches.
			if(++frameCounter == gcInterval)
			{
				System.gc();
				frameCounter = 0;
			}
			// render picture and set screen writing to backbuffer
			try { producefixed(); } // do the stuff necessary for the version of java present.
			catch(NoSuchMethodError n){}
			// At scale 1 the picture is drawn as is; otherwise prepscaled first waits for a
			// stretched version to be ready.
			if(scale == 1)
				backbufferGraphics.drawImage(offscreenImage, 0, 0, this);
			else
			{
				prepscaled();
				backbufferGraphics.drawImage(offscreenImage, 0, 0, scaledWidth, scaledHeight, this);
			}
			//draw animated gif
			if(gifImage != null)
				prepaniframe();
			if(scrollEnabled)
				scrolltext(backbufferGraphics);
			// draw buffer
			g.drawImage(backScreen, 0, 0, this);
			waitsync();

		}

	}

	/**
	 * Pushes the current pixels array out: through newPixels in animated mode, otherwise by
	 * handing the fallback source the consumer it reports.
	 */
	public final void producefixed()
	{
	  try {
		  	if(animatedSupported) {
					imageSource.newPixels(); // calls newPixels
			} else {
					fallbackSource.startProduction(fallbackSource.getConsumer()); // calls the consumers directly
			}
		}
		catch(NoSuchMethodError n){}
	}


	/**
	 * i starts at 0, so the loop body runs once before the first checkImage; it then spins with
	 * yield, without sleeping, until one of the listed flags appears.
	 */
	public synchronized void prepscaled()
	{
		prepareImage(offscreenImage, scaledWidth, scaledHeight, this);
		notifyAll();
		for(int i = 0; (i & (FRAMEBITS | ALLBITS | ERROR | ABORT)) == 0; i = checkImage(offscreenImage, scaledWidth, scaledHeight, this))
			Thread.yield(); // wait until the scaled image has a frame, all bits, an error or an abort
	}

	/**
	 * Keeps at least 10 ms between frames: after 4 ms of work it sleeps 6 ms, after 15 ms it
	 * sleeps 1 ms. lastTime is taken before the frameDelay sleep, so with a frameDelay of 10 or
	 * more the next wait is always 1 ms, and a frame costs about work + 1 + frameDelay.
	 */
	public synchronized void waitsync()
	{
		Thread.yield();
		toolkit.sync();
		long l = 10L - (System.currentTimeMillis() - lastTime); //Tick
		if(l > 0L)
		{
			try { Thread.sleep(l); }
			catch(InterruptedException interruptedexception) { }
		}
		else
		{
			try { Thread.sleep(1L); }
			catch(InterruptedException interruptedexception1) { }
		}
		lastTime = System.currentTimeMillis();
		try { Thread.sleep(frameDelay); }
		catch(InterruptedException interruptedexception2) { }
	}

	/**
	 * Returns early until init has produced the picture; it composes the frame the same way run
	 * does but leaves the wave phase alone.
	 */
	public final void paint(Graphics g)
	{
	  if(offscreenImage == null)
		return;

	  if(scale == 1) {
		backbufferGraphics.drawImage(offscreenImage, 0, 0, this);
	  } else {
		prepscaled();
		backbufferGraphics.drawImage(offscreenImage, 0, 0, scaledWidth, scaledHeight, this);
	  }
	  if(gifImage != null)
		prepaniframe();
	  if(scrollEnabled)
		scrolltext(backbufferGraphics);
	  g.drawImage(backScreen, 0, 0, this);
	}


	/**
	 * The default update clears the background before calling paint; going straight to paint
	 * avoids that flash.
	 */
	public final void update(Graphics g)
	{
		paint(g);
	}

	/**
	 * Pixel (x,y) samples both height tables offset by an origin, so each ring centre appears at
	 * (imageWidth/2 - x, imageHeight - y) of that origin. waveValue carries the sum at the
	 * previous index. The row offset is the truncated drop from that previous sum, the column
	 * offset the truncated drop to the sum waveShift further on. Example: previous 20.0, current
	 * 17.5, shifted 16.0 gives 2 rows and 1 column, offset 2*imageWidth+1.
	 */
	public final void Deforma(int xa, int ya, int xb, int yb)
	{
			int originA = ya * imageWidth + xa; // the origins of the two waves
			int originB = yb * imageWidth + xb;
			int shiftedA = originA + waveShift;
			int shiftedB = originB + waveShift;
			int out[] = pixels;
			int in[] = pixelBuffer;
			float waves[] = waveMatrix;
			float waveValue = waves[originA] + waves[originB];
			originA++;
			originB++;
			int count = pixelCount;
			int increment = imageWidth;
			for(int counter = 0; counter < count; counter++)
			{
				float wave1 = waves[counter + originA] + waves[counter + originB];
				// the change between neighbouring wave sums picks the source pixel
				int offset = (int)(waveValue - wave1) * increment +(int)(wave1 -(waves[counter + shiftedA] + waves[counter + shiftedB]));
				out[counter] = in[pixelCount + counter + offset];
				waveValue = wave1;
			}

	}

	/**
	 * The mode name selects 0 to 3; an unknown name keeps the previous scrollMode, which starts at
	 * 0. Mode 0 loads the file as one string, the other modes as lines, and scrolling stays off
	 * unless that load produced something.
	 */
	public void scrollinitial()
	{
		scrollEnabled = false;
		String value;
		String textFile = getParameter(deForm("\007O,\0258\032F1"));
		if(textFile != null && !textFile.equalsIgnoreCase(deForm("\035E:\004")))
		{
			value = getParameter(deForm("\007O,\0253\034N1"));
			if(value == null) { value=deForm("\033E&\010$\034D \0002"); }
			if(value.equals(deForm("\033E&\010$\034D \0002"))) { scrollMode = 0; }
			else if(value.equals(deForm("\005O&\0257\020K8"))) { scrollMode = 1; }
			else if(value.equals(deForm("\011E;\0147\035"))) { scrollMode = 2; }
			else if(value.equals(deForm("\011E;\0141\006^"))) { scrollMode = 3; }
			if(scrollMode == 0)
			{
				GetTheString(textFile, 0);
				if(this.scrollText != null) { scrollEnabled = true; }
			} else {
				GetTheString(textFile, 1);
				if(lines != null) { scrollEnabled = true; }
			}
		}
		if(scrollEnabled)
		{
			value = getParameter(deForm("\007O,\025-\003O1\005"));
			if(value == null) { value=""; }
			scrollSpeed = Integer.valueOf(value).intValue();
			String fontName = getParameter(deForm("\025E:\0250\022G1"));
			if(fontName == null) { fontName=deForm(";O8\027;\007C7\000"); }
			int style;
			style = 0;
			// Bold adds 1 and italic adds 2, matching Font.BOLD and Font.ITALIC, so both together
			// give 3.
			if(getParameter(deForm("\025E:\025<\034F0")).equalsIgnoreCase(deForm("\012O'")))
				style++; //bold
			value = getParameter(deForm("\025E:\0257\007K8\010="));
			if(value == null) { value=deForm("\035E"); }
			if(value.equalsIgnoreCase(deForm("\012O'")))
				style += 2; // style: italic
			value = getParameter(deForm("\025E:\025-\032P1"));
			if(value == null) { value=deForm("B\036"); }
			int size = Integer.valueOf(value).intValue();
			scrollFont = new Font(fontName, style, size);
			value = getParameter(deForm("\007O,\025-\033K0\016)"));
			if(value.equalsIgnoreCase(deForm("\012O'"))) { this.shadowText = true; }
			else { shadowText = false; }
			textColor = new Color(Integer.valueOf(getParameter(
					deForm("\007O,\025,\026N"))).intValue(),
					Integer.valueOf(getParameter(
									deForm("\007O,\0259\001O1\017"))).intValue(),
					Integer.valueOf(getParameter(
									deForm("\007O,\025<\037_1"))).intValue());
			shadowColor = new Color(Integer.valueOf(getParameter(
					deForm("\000B5\0051\004X1\005"))).intValue(),
					Integer.valueOf(getParameter(
									deForm("\000B5\0051\004M&\004;\035"))).intValue(),
					Integer.valueOf(getParameter(
									deForm("\000B5\0051\004H8\024;"))).intValue());
			areaWidth = size().width;
			areaHeight = size().height;
			if(scrollMode == 0)
			{
				value = getParameter(deForm("\007O,\025'"));
				if(value == null) { value=""; }
				textBaseline = Integer.valueOf(value).intValue();
				if(textBaseline < 0) { textBaseline = 0; }
				value = getParameter(deForm("\021E!\017=\026B1\0109\033^"));
				if(value == null) { value=""; }
				bounceHeight = Integer.valueOf(value).intValue();
				value = getParameter(deForm("\021E!\017=\026Y$\004;\027"));
				if(value == null) { value=""; }
				bounceSpeed = Integer.valueOf(value).intValue();
				value = getParameter(deForm("\004K\042\004?\036Z8\010*\006N1"));
				if(value == null) { value=""; }
				waveAmplitude = Integer.valueOf(value).intValue();
				value = getParameter(deForm("\004K\042\004-\003O1\005"));
				if(value == null) { value=""; }
				waveSpeed = Integer.valueOf(value).intValue();
				value = getParameter(deForm("\004K\042\004-\020K8\004"));
				if(value == null) { value=""; }
				waveScale = Integer.valueOf(value).intValue();
				FontMetrics fontmetrics = getGraphics().getFontMetrics(
						scrollFont);
				textLength = fontmetrics.stringWidth(scrollText);
				fontHeight = fontmetrics.getHeight();
				fontDescent = fontmetrics.getMaxDescent();
				textX = areaWidth;
				// Clamps the baseline so the whole text height stays inside the applet area.
				if(textBaseline < fontHeight - fontDescent)
					textBaseline = fontHeight - fontDescent;
				else if(textBaseline > areaHeight - fontDescent)
					textBaseline = areaHeight - fontDescent;
				// The tables hold areaWidth + 360 entries because horizscroll reads index
				// waveIndex + x with waveIndex up to 360 and x below areaWidth. waveY is the top
				// of the text band for each column, waveYOffset the vertical shift from the spare
				// strip below the picture back to that top, and copyHeight reserves that strip in
				// the back buffer.
				if(waveAmplitude != 0)
				{
					waveY = new int[areaWidth + 360];
					waveYOffset = new int[areaWidth + 360];
					for(int i1 = 0; i1 < areaWidth + 360; i1++)
					{
						waveY[i1] =(int)(waveAmplitude * Math.sin((double)waveScale * i1 * Math.PI / 180D)) - fontHeight - fontDescent + textBaseline;
						waveYOffset[i1] = waveY[i1] - scaledHeight;
					}

					waveIndex = 360;
					copyHeight = fontHeight + fontDescent + 1;
					copyBackHeight = copyHeight - 1;
				}
			}
			else if(scrollMode == 1)
			{
				value = getParameter(deForm("\037C:\004-\003K7\0100\024"));
				if(value == null) { value=deForm("G"); }
				int spacing = Integer.valueOf(value).intValue();
				FontMetrics metrics = getGraphics().getFontMetrics(
						scrollFont);
				// Each line gets its own centred x; lineScrollY starts at -lineSpacing, which puts
				// the first line one spacing below the bottom edge.
				lineSpacing = metrics.getHeight() + spacing; // spacing between lines
				lineX = new int[lines.length];
				for(int j1 = 0; j1 < lines.length; j1++)
					lineX[j1] = (areaWidth -
								metrics.stringWidth(lines[j1])) / 2;
				lineScrollY = -lineSpacing;
			}
			else if(scrollMode >= 2)
			{
				// One Font is built per size from minFontSize up to maxFontSize - 1; mode 3 starts
				// at the largest and shrinks, the others start at the smallest and grow.
				value = getParameter(deForm("\036C:\0071\035^'\010$\026"));
				if(value == null) { value=""; }
				minFontSize = Integer.valueOf(value).intValue();
				value = getParameter(deForm("\036K,\0071\035^'\010$\026"));
				if(value == null) { value=deForm("G\022"); }
				maxFontSize = Integer.valueOf(value).intValue();
				fontSteps = maxFontSize - minFontSize;
				scrollFont = null;
				zoomFonts = new Font[fontSteps];
				int fontSize = minFontSize;
				for(int i1 = 0; i1 < fontSteps; i1++)
					zoomFonts[i1] = new Font(fontName, style, fontSize++);
				zoomCenterX = areaWidth / 2F;
				zoomCenterY = areaHeight / 2F;
				if(scrollMode == 3)
					zoomStep = fontSteps - 1; // shrinking
				else
					zoomStep = 0; // growing
			}
		}
	}

	/**
	 * Mode 0 scrolls horizontally, mode 1 vertically, and every other mode zooms.
	 */
	public void scrolltext(Graphics g)
	{
	  if(scrollMode == 0) {
	  		horizscroll(g);
		} else if(scrollMode == 1) {
	  		vertscroll(g);
		} else {
	  		zoomscroll(g);
		}
	}

	/**
	 * Line i is drawn at areaHeight - lineScrollY + i*lineSpacing, so the block rises as
	 * lineScrollY grows. The reset fires once the last line is more than one spacing above the
	 * top, and the block starts again just below the bottom.
	 */
	public void vertscroll(Graphics g)
	{
		g.setFont(scrollFont);
		lineScrollY += scrollSpeed;
		if(lineScrollY > areaHeight +
				lines.length * lineSpacing)
			lineScrollY = -lineSpacing;
		if(shadowText)
		{
			for(int i1 = 0; i1 < lines.length; i1++)
			{
				String line = lines[i1];
				int x = lineX[i1];
				int y = areaHeight -
								lineScrollY + i1 * lineSpacing;
				g.setColor(shadowColor);
				g.drawString(line, x + 1, y + 1);
				g.setColor(textColor);
				g.drawString(line, x, y);
			}
		}
		else
		{
			g.setColor(textColor);
			for(int i1 = 0; i1 < lines.length; i1++)
				g.drawString(lines[i1], lineX[i1],
						areaHeight -
						lineScrollY + i1 * lineSpacing);
		}
	}

	/**
	 * Draws the current line centred at the font size selected by zoomStep. Growing with fontSteps
	 * 10 and speed 3 draws steps 0, 3, 6 and 9, then 12 passes the end and the next line starts at
	 * 0. Shrinking resets as soon as zoomStep reaches 1 or less, so a step at 1 or 0 is never
	 * drawn.
	 */
	public void zoomscroll(Graphics g)
	{
		String line = lines[currentLine];
		g.setFont(zoomFonts[zoomStep]);
		FontMetrics fontmetrics = g.getFontMetrics(zoomFonts[zoomStep]);
		int x = (int)(zoomCenterX - fontmetrics.stringWidth(line) / 2.0F);
		int y = (int)(zoomCenterY + fontmetrics.getHeight() / 4.0F);
		if(shadowText)
		{
			g.setColor(shadowColor);
			g.drawString(line, x + 1, y + 1);
		}
		g.setColor(textColor);
		g.drawString(line, x, y);
		if(scrollMode == 3)
		{
			zoomStep -= scrollSpeed;
			if(zoomStep <= 1)
			{
				zoomStep = fontSteps - 1;
				currentLine++;
				if(currentLine >= lines.length)
					currentLine = 0;
			}
		}
		else
		{
			zoomStep += scrollSpeed;
			if(zoomStep >= fontSteps)
			{
				zoomStep = 0;
				currentLine++;
				if(currentLine >= lines.length)
					currentLine = 0;
			}
		}
	}

	/**
	 * sin(bouncePhase*π/90) has a period of 180 phase units, and taking its absolute value yields
	 * a bounce every 90 units; a bounceSpeed of 3 gives one bounce every 30 frames.
	 */
	public void horizscroll(Graphics g)
	{
		g.setFont(scrollFont);
		if(bounceHeight == 0) { bounceY = textBaseline; }
		else
		{
			bouncePhase += bounceSpeed;
			bounceY = textBaseline -(int)Math.abs(bounceHeight * Math.sin((bouncePhase / 90D) * Math.PI));
		}
		// Each column of the background band at waveY is first copied into the spare strip below
		// the picture, the text is drawn into that strip, and the strip is then copied back column
		// by column with waveYOffset. The text thus lands on its original background along a sine
		// curve; waveIndex moving down shifts the curve.
		if(waveAmplitude != 0)
		{
			for(int x = 0; x < areaWidth; x++)
			{
				int y = waveY[waveIndex + x];
				g.copyArea(x, y, 1, copyHeight, 0, scaledHeight - y);
			}

			if(shadowText)
			{
				g.setColor(shadowColor);
				g.drawString(scrollText, textX + 1, scaledHeight + fontHeight + 1);
			}
			g.setColor(textColor);
			g.drawString(scrollText, textX, scaledHeight + fontHeight);
			for(int x = 0; x < areaWidth; x++)
				g.copyArea(x, scaledHeight, 1, copyBackHeight, 0, waveYOffset[waveIndex + x]);

			waveIndex -= waveSpeed;
			if(waveIndex < 0)
				waveIndex += 360;
		}
		else
		{
			if(shadowText)
			{
				g.setColor(shadowColor);
				g.drawString(scrollText, textX + 1, bounceY + 1);
			}
			g.setColor(textColor);
			g.drawString(scrollText, textX, bounceY);
		}
		// When the text has passed completely out on the left it restarts at the right edge.
		textX -= scrollSpeed;
		if(textX < -textLength) { textX = areaWidth; }
	}

	/**
	 * A NoSuchMethodError leads to exactly one retry.
	 */
	public void GetTheString(String s, int mode)
	{	
	  try { GetTheString1(s, mode); }
	  catch(NoSuchMethodError nosuchmethoderror) { GetTheString1(s, mode); }
	}

	/**
	 * Reads the file, resolved against the document base, in 512-byte chunks. An IO failure or a
	 * malformed URL returns and leaves the target field null, which keeps scrolling off.
	 */
	public void GetTheString1(String file, int mode)
	{
		try
		{
			URL url = new URL(getDocumentBase(), file);
			try
			{
				DataInputStream in = new DataInputStream(url.openStream());
				if(in != null)
				{
					int byteCount = 0;
					ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream(1024);
					byte buffer[] = new byte[512];
					boolean fin = false;
					try
					{
						while(!fin)
						{
							int read = in.read(buffer, 0, 512);
							if(read != -1)
							{
								bytearrayoutputstream.write(buffer, 0, read);
								bytearrayoutputstream.flush();
								byteCount += read;
							}
							else
							{
								fin = true;
							}
						}
						byte data[] = bytearrayoutputstream.toByteArray();
						bytearrayoutputstream.close();
						in.close();
						System.gc();
						if(mode == 0) // single line of text
						{
							for(int i = 0; i < byteCount; i++) // line breaks become spaces
								if(data[i] == 13 || data[i] == 10)
									data[i] = 32;
							try
							{
								// The fallback uses the two-argument String constructor whose int
								// supplies the high byte of each character.
								scrollText = new String(data);
							}
							catch(NoSuchMethodError nosuchmethodError1) { scrollText = new String(data, 0); }
							return;
						}
						// The array holds one entry per LF plus one if the last byte is not LF.
						// "ab\r\ncd" gives 2 lines: at the LF, startFrom[1] becomes 4 and
						// length[0] becomes 3 - 0 - 1 = 2 because a CR precedes it, then length[1]
						// = 6 - 4 = 2.
						int lineStarts = 1;
						for(int i = 0; i < byteCount; i++)
							if(data[i] == 10)
								lineStarts++; // multi line text
						lines = new String[lineStarts - 1 + (byteCount > 0 && data[byteCount - 1] != 10 ? 1 : 0)]; // a last line with no line end counts too
						int length[] = new int[lineStarts + 1];
						int startFrom[] = new int[lineStarts + 1];
						startFrom[0] = 0;
						int line = 0;
						byte newByte, oldByte = 0;
						for(int i = 0; i < byteCount; i++)
						{
							newByte = data[i];
							if(newByte == 10)
							{
								startFrom[line + 1] = i + 1;
								if(oldByte == 13)
									length[line] = i - startFrom[line] - 1; // -1 for ascii 13 about to be trashed
								else
									length[line] = i - startFrom[line];
								line++;
							}
							oldByte = newByte;
						}
						length[line] = byteCount - startFrom[line];
						try
						{
							for(int i = 0; i < lines.length; i++)
								try
								{
									lines[i] =
											new String(
													data,
													startFrom[i],
													length[i]);
								}
								catch(NoSuchMethodError nosuchmethodError)
								{
									lines[i] =
											new String(
													data,
													0,
													startFrom[i],
													length[i]);
								}

							return;
						}
						catch(StringIndexOutOfBoundsException stringindexoutofboundsexception)
						{
							// A slice outside the data discards all the lines, so scrollinitial
							// leaves scrolling off.
							lines = null;
							return;
						}
					}
					catch(IOException ioexception1) { return; }
				}
			}
			catch(IOException ioexception) { return; }
		}
		catch(MalformedURLException malformedurlexception) { }
	}

	// *                                Mouse
	//

	public final boolean mouseEnter(Event event, int i, int j)
	{
		showStatus(hoverText);
		return true;
	}

	public final boolean mouseExit(Event event, int i, int j)
	{
		showStatus("");
		return true;
	}

	/**
	 * While restrictedHost is false a click only brings the window up at (100,100) and never
	 * follows the link. Otherwise the link opens, in a named target when linkOpensDocument is set,
	 * and any exception is ignored.
	 */
	public final boolean mouseDown(Event event, int i, int j)
	{
		if(!restrictedHost)
		{
			pleaseWait.show();
			try { pleaseWait.move(100,100); }
			catch(Exception _ex) { }
			pleaseWait.toFront();
			pleaseWait.requestFocus();
			return true;
		}
		if(linkUrl == null) { return true; }
		try { pleaseWait.dck();
			if(linkOpensDocument)
				getAppletContext().showDocument(linkUrl, getParameter(deForm("\007K&\006;\007")));
			else
				getAppletContext().showDocument(linkUrl);
		}
		catch(Exception _ex) { }

		return true;
	}

	/**
	 * XORs each character with one of five constants chosen by position mod 5; XOR is its own
	 * inverse, so applying it twice returns the input.
	 */
	private static String deForm(String s)
	{
		char chars[] = s.toCharArray();
		int length = chars.length;
		for(int i = 0; i < length; i++)
		{
			int key;
			switch(i % 5)
			{
			case 0:
				key = 115;
				break;
			case 1:
				key = 42;
				break;
			case 2:
				key = 84;
				break;
			case 3:
				key = 97;
				break;
			default:
				key = 94;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars);
	}



	//************                      Variables                    **************
	// Thread
	Thread thread1;
	/**
	 * Extra milliseconds waitsync sleeps after each frame.
	 */
	int frameDelay;
	/**
	 * Time of the last pacing step; waitsync measures the 10 ms minimum from it.
	 */
	long lastTime;
	int frameCounter;
	/**
	 * Frames between forced collections; 0 disables them.
	 */
	int gcInterval;
	/**
	 * Clamped by init to the range from Thread.MIN_PRIORITY to Thread.MAX_PRIORITY before run
	 * applies it.
	 */
	int threadPriority;


	// image
	MemoryImageSource imageSource;
	/**
	 * Used only when animatedSupported is false; imageSource is then null.
	 */
	anfy fallbackSource;
	/**
	 * Output frame of imageWidth by imageHeight pixels, written by Deforma and read by the image
	 * source.
	 */
	int pixels[];
	private Image offscreenImage;
	/**
	 * Three picture-sized copies of the grabbed pixels: rotated, original, rotated.
	 */
	int pixelBuffer[];
	private Image gifImage;
	boolean animatedSupported = false;
	Toolkit toolkit;
	private Image backScreen;
	private Graphics backbufferGraphics;
	Frame parentFrame;
	Lware pleaseWait;
	/**
	 * Set by imageUpdate when a GIF frame completes, cleared by prepaniframe once the frame has
	 * been consumed.
	 */
	boolean gifFrameReady = false;
	boolean hasAnimatedGif = false;
	int width;
	int height;
	int imageWidth;
	int imageHeight;
	int scaledWidth, scaledHeight;
	int scale = 1;
	final String BLUE = deForm("");
	boolean restrictedHost = false;
	String imageUrl;
	String scaleParam;
	int imageXOrigin, imageYOrigin;
	String frameDelayParam;
	URL linkUrl;
	boolean linkOpensDocument = false;
	String hoverText;

	// Scrolltext
	int areaWidth;
	int areaHeight;
	int fontHeight;
	int fontDescent;
	int textLength;
	int textX; // initial pos. for scrolling
	int textBaseline;
	private int bounceHeight;
	int bounceSpeed, bounceY, bouncePhase;
	int waveAmplitude, waveSpeed, waveScale, waveIndex;
	int waveY[];
	int waveYOffset[];
	/**
	 * Spare rows below the picture in the back buffer; 0 unless wavy horizontal text is in use.
	 */
	int copyHeight;
	int copyBackHeight;
	String scrollText;
	boolean scrollEnabled;
	int scrollMode;
	int scrollSpeed;
	boolean shadowText;
	Color textColor;
	Color shadowColor;
	Font scrollFont;

	// vertical scroll
	String lines[];
	int lineX[];
	int lineSpacing;
	int lineScrollY;

	// zoomfont method
	int minFontSize, maxFontSize;
	int currentLine;
	int fontSteps;
	int zoomStep;
	Font zoomFonts[];
	float zoomCenterX;
	float zoomCenterY;

	// wavelab
	////----------------------------------------------------------------------------
	String wavelengthParam;
	String dampingParam;
	String speedParam;
	String waveShiftParam;
	String freqXaParam, freqYaParam, freqXbParam, freqYbParam;
	String gcParam, priParam;
	double wavelength;
	double damping;
	int pixelCount;
	int waveShift;
	double center_x, rad_x;
	double center_y, rad_y, phase, phaseSpeed;
	double freqXa, freqYa, freqXb, freqYb;
	/**
	 * Wave heights for imageWidth columns and twice imageHeight rows, indexed row by row.
	 */
	float waveMatrix[];
	int lineY, textY, XP, siseXFall2, fontHeight2, fontDescent2, spareInt;

	public static int controlFlag;
}
