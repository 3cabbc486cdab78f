// Stand-in for the outside GIF encoder that ImageGif, ImageScan and SaveAsGIF import: it takes the
// picture's pixels and hands the writing on to the JDK's ImageIO GIF writer.
package GIFEncoder;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.ImageIO;

public class GIFEncoder {

	BufferedImage picture;

	public GIFEncoder(Image image) throws InterruptedException {
		PixelGrabber grabber = new PixelGrabber(image, 0, 0, -1, -1, true);
		grabber.grabPixels();
		int w = grabber.getWidth(), h = grabber.getHeight();
		picture = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		picture.setRGB(0, 0, w, h, (int[]) grabber.getPixels(), 0, w);
	}

	public void Write(OutputStream output) throws IOException {
		if (!ImageIO.write(picture, "gif", output)) throw new IOException("no GIF writer");
	}
}
