/*
 * Feeds a caller-owned pixel array to one image consumer at a time. The owner writes new pixels
 * into the array and calls startProduction again to push the next frame. The pixels are not
 * copied, so each frame shows whatever the array holds at that moment. The ColorModel, offset and
 * scansize fixed in the constructor apply to every frame.
 */
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;

// Image producer for VMs that cannot animate a MemoryImageSource: each startProduction sends the pixel array as it stands now.
public class anfy implements ImageProducer
{

	public anfy(int w, int h, ColorModel cm, int pix[], int off, int scan)
	{
		width = w;
		height = h;
		model = cm;
		pixels = pix;
		offset = off;
		scansize = scan;
	}

	/**
	 * Only one consumer is kept, so a second consumer replaces the first.
	 */
	public void addConsumer(ImageConsumer ic)
	{
		consumer = ic;
	}

	public boolean isConsumer(ImageConsumer ic)
	{
		return ic == consumer;
	}

	public void removeConsumer(ImageConsumer ic)
	{
		if(ic == consumer)
			consumer = null;
	}

	public ImageConsumer getConsumer()
	{
		return consumer;
	}

	public void startProduction(ImageConsumer ic)
	{
		if(ic == null)
			return; // not drawn yet
		addConsumer(ic);
		ic.setDimensions(width, height);
		ic.setColorModel(model);
		ic.setHints(ImageConsumer.TOPDOWNLEFTRIGHT | ImageConsumer.COMPLETESCANLINES);
		// The whole rectangle goes in one call: row r starts at pixels[offset + r * scansize].
		ic.setPixels(0, 0, width, height, model, pixels, offset, scansize);
		ic.imageComplete(ImageConsumer.SINGLEFRAMEDONE); // the image keeps its consumer for the next frame
	}

	public void requestTopDownLeftRightResend(ImageConsumer ic)
	{
		// Frames are always sent top-down in full, so a resend is just another production.
		startProduction(ic);
	}

	int width, height;
	ColorModel model;
	int pixels[];
	int offset, scansize;
	ImageConsumer consumer;
}
