/*
 * Checks each ImageProcessor operation on pictures of a few pixels built from a MemoryImageSource,
 * reading results back through createImage and a PixelGrabber. Expected values follow each
 * operation's integer arithmetic, so changes to rounding or clamping show here.
 */
import static org.junit.Assert.*;

import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import org.junit.Test;

// The rules of the Process menu's operations, on small pictures.
public class ImageProcessorTest {

	static ImageProcessor picture(int width, int... pixels) {
		// The row count is pixels.length / width, so the array must fill whole rows.
		return new ImageProcessor(Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(width, pixels.length / width, pixels, 0, width)));
	}

	static int[] pixels(ImageProcessor ip) throws InterruptedException {
		return Dialogs.pixels(ip.createImage());
	}

	static int grey(int v) {
		return 0xff000000 | v << 16 | v << 8 | v;
	}

	@Test
	public void channelOperations() throws Exception {
		int[] two = { 0xff0a64c8, 0xffff0080 };
		ImageProcessor ip = picture(2, two);
		ip.invert();
		// 255 minus each channel: 0x0a becomes 0xf5 and 0x64 becomes 0x9b.
		assertArrayEquals(new int[] { 0xfff59b37, 0xff00ff7f }, pixels(ip));
		ip = picture(2, two);
		ip.brightness(120);
		assertArrayEquals(new int[] { 0xff0c78f0, 0xffff0099 }, pixels(ip));
		ip = picture(2, two);
		ip.contrast(40);
		// 40 more contrast: 0x0a falls to 0 and 0xc8 rises to 0xe4, while 0x80 and the clamped
		// 0xff and 0x00 stay.
		assertArrayEquals(new int[] { 0xff0059e4, 0xffff0080 }, pixels(ip));

		ip = picture(1, grey(100));
		ip.noise(40);
		for (int shift = 0; shift < 24; shift += 8)
			assertTrue(Math.abs((pixels(ip)[0] >> shift & 255) - 100) <= 40);

		ip = picture(2, grey(50), grey(150));
		ip.pseudoColors(40);
		int[] colours = pixels(ip);
		// Different greys give different hues, and none of the colours is grey.
		assertNotEquals(colours[0], colours[1]);
		for (int c : colours)
			assertFalse((c & 255) == (c >> 8 & 255) && (c & 255) == (c >> 16 & 255));
	}

	@Test
	public void neighbourhoods() throws Exception {
		ImageProcessor ip = picture(3, grey(0), grey(90), grey(180));
		ip.blur(1);
		assertArrayEquals(new int[] { grey(45), grey(90), grey(135) }, pixels(ip));

		ip = picture(3, grey(0), grey(0), grey(0), grey(0), grey(40), grey(0), grey(0), grey(10), grey(0));
		ip.sharpen();
		// Edges repeat their own value, so the bottom middle gets 50 - 40 - 10 = 0.
		assertArrayEquals(new int[] { grey(0), grey(0), grey(0), grey(0), grey(190), grey(0), grey(0), grey(0), grey(0) }, pixels(ip));

		// straight down, one pixel: the bottom row meets itself at the edge
		ip = picture(1, grey(100), grey(60));
		ip.emboss(Math.PI / 2, 1, 40, 40, 40);
		assertArrayEquals(new int[] { grey(80), grey(40) }, pixels(ip));
	}

	@Test
	public void geometry() throws Exception {
		int[] six = { grey(1), grey(2), grey(3), grey(4), grey(5), grey(6) };
		int black = 0xff000000;
		ImageProcessor ip = picture(3, six);
		ip.flipVertical();
		assertArrayEquals(new int[] { grey(4), grey(5), grey(6), grey(1), grey(2), grey(3) }, pixels(ip));
		ip.flipHorizontal();
		assertArrayEquals(new int[] { grey(6), grey(5), grey(4), grey(3), grey(2), grey(1) }, pixels(ip));
		ip.rotate(180);
		assertArrayEquals(six, pixels(ip));
		ip.move(1, 1);
		// Moved one right and one down: the top row and left column are black.
		assertArrayEquals(new int[] { black, black, black, black, grey(1), grey(2) }, pixels(ip));

		ip = picture(2, grey(1), grey(2), grey(3), grey(4));
		ip.reSize(4, 2);
		assertEquals(4, ip.width);
		assertArrayEquals(new int[] { grey(1), grey(1), grey(2), grey(2), grey(3), grey(3), grey(4), grey(4) }, pixels(ip));

		int[] square = new int[25];
		for (int i = 0; i < 25; i++) square[i] = grey(i);
		ip = picture(5, square);
		ip.zoom(60);
		int[] zoomed = pixels(ip);
		// With centre 2 and scale 0.6, x 0 reads 1.2 rounded to 1 and x 4 reads 3.2 rounded to 3:
		// old pixels 6 and 18.
		assertEquals(grey(6), zoomed[0]);
		assertEquals(grey(18), zoomed[24]);

		ip = picture(5, square);
		ip.spiral(90);
		int[] twisted = pixels(ip);
		// The centre and the corners turn by 0 degrees, but the pixels between them move.
		assertEquals(grey(12), twisted[12]);
		for (int corner : new int[] { 0, 4, 20, 24 })
			assertEquals(grey(corner), twisted[corner]);
		assertFalse(java.util.Arrays.equals(square, twisted));
	}

	@Test
	public void resetBringsBackTheSnapshot() throws Exception {
		ImageProcessor ip = picture(2, grey(1), grey(2));
		ip.snapshot();
		ip.reSize(3, 3);
		ip.invert();
		// Reset brings back both the size and the pixels taken before reSize and invert.
		ip.reset();
		assertEquals(2, ip.width);
		assertEquals(1, ip.height);
		assertArrayEquals(new int[] { grey(1), grey(2) }, pixels(ip));
	}
}
