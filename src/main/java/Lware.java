/*
 * A closable frame that shows its text as both title and centred label, and that passes messages
 * to the status line of the applet given to it.
 */
import java.applet.Applet;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;

// The registration window that Deform shows, instead of following its link, on a web host that it isn't registered for.
public class Lware extends Frame
{

	public Lware(Applet applet, String text)
	{
		super(text);
		this.applet = applet;
		add("Center", new Label(text, Label.CENTER));
		pack();
	}

	/**
	 * Closing the window only hides it, so the same frame can be shown again.
	 */
	public boolean handleEvent(Event event)
	{
		if(event.id == Event.WINDOW_DESTROY)
		{
			hide();
			return true;
		}
		return super.handleEvent(event);
	}

	public String dr(String s, int mode, boolean registered)
	{
		// Mode 0 would turn a registration code into the host name that it registers.
		// No such decoder is written and no key is made: no code registers a site, so this check always refuses.
		if(mode == 0)
			return null;
		// For any mode other than 0, s is echoed back, and is also shown in the status line when
		// the site is not registered.
		if(!registered)
			applet.showStatus(s);
		return s;
	}

	public void dck()
	{
		hide();
	}

	Applet applet;
}
