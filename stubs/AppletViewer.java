// Stand-in for the web browser that hosts an applet; no browser with Java runs here.
// java AppletViewer page.html reads the page's <applet> and <param> tags and runs the applet in a window.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletViewer extends Frame implements AppletStub, AppletContext
{

	public AppletViewer(URL page, Hashtable params)
	{
		super(page.toString());
		this.page = page;
		this.params = params;
	}

	// creates the applet named by code, at that size, with its peers, and calls init()
	public Applet init(String code, int width, int height) throws Exception
	{
		applet = (Applet)Class.forName(code).getDeclaredConstructor().newInstance();
		applet.setStub(this);
		applet.setPreferredSize(new Dimension(width, height));
		add("Center", applet);
		pack();
		applet.init();
		return applet;
	}

	public void start()
	{
		show();
		applet.start();
	}

	public boolean handleEvent(Event event)
	{
		if(event.id == Event.WINDOW_DESTROY)
		{
			applet.stop();
			applet.destroy();
			System.exit(0);
		}
		return super.handleEvent(event);
	}

	public static void main(String args[]) throws Exception
	{
		File file = new File(args[0]);
		String html = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
		Hashtable params = new Hashtable();
		Matcher tags = Pattern.compile("<param\\b[^>]*>", Pattern.CASE_INSENSITIVE).matcher(html);
		while(tags.find())
			params.put(attribute(tags.group(), "name").toLowerCase(), attribute(tags.group(), "value"));
		tags = Pattern.compile("<applet\\b[^>]*>", Pattern.CASE_INSENSITIVE).matcher(html);
		tags.find();
		String tag = tags.group();
		AppletViewer viewer = new AppletViewer(file.getAbsoluteFile().toURI().toURL(), params);
		viewer.init(attribute(tag, "code").replaceFirst("\\.class$", ""),
				Integer.parseInt(attribute(tag, "width")), Integer.parseInt(attribute(tag, "height")));
		viewer.start();
	}

	static String attribute(String tag, String name)
	{
		Matcher m = Pattern.compile("\\s" + name + "\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s>]+))", Pattern.CASE_INSENSITIVE).matcher(tag);
		if(!m.find())
			return null;
		return m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
	}

	// AppletStub

	public boolean isActive()
	{
		// This is always true here, even before start() and after stop(), unlike a browser, which
		// reports the applet active only while it is running.
		return true;
	}

	public URL getDocumentBase()
	{
		return page;
	}

	public URL getCodeBase()
	{
		try { return new URL(page, "."); }
		catch(Exception e) { return page; }
	}

	public String getParameter(String name)
	{
		return (String)params.get(name.toLowerCase());
	}

	public AppletContext getAppletContext()
	{
		return this;
	}

	/**
	 * A resize request is ignored here, whereas a browser resizes the applet's area.
	 */
	public void appletResize(int width, int height) { }

	// AppletContext

	public void showStatus(String s)
	{
		if(s == null)
			s = "";
		if(!s.equals(status))
			System.out.println("status: " + s);
		status = s;
	}

	public void showDocument(URL url)
	{
		showDocument(url, null);
	}

	public void showDocument(URL url, String target)
	{
		document = "showDocument " + url + (target == null ? "" : " " + target);
		System.out.println(document); // a browser would open it
	}

	public Image getImage(URL url)
	{
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	/**
	 * Audio clips are never loaded here: null is returned where a browser returns a playable clip.
	 */
	public AudioClip getAudioClip(URL url) { return null; }
	public Applet getApplet(String name) { return null; }
	public Enumeration getApplets() { return null; }
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator getStreamKeys() { return null; }

	URL page;
	Hashtable params;
	Applet applet;
	volatile String status = "";
	volatile String document;
}
