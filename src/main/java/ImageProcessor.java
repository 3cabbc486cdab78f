/*
 * Keeps a picture as a row-major ARGB array with its size and rewrites it per operation. Channel
 * operations pass each pixel through a 256-entry table or a formula; neighbourhood operations read
 * the old array through c(), which clamps coordinates to the edge; geometry operations give
 * transform() the inverse mapping from each new pixel to an old one, read through at(), black
 * outside. snapshot() must run before reset().
 */
import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.util.Random;

//---------------------------------------------------------------------------
// Holds a picture's ARGB pixels and changes them in place: the operations
// of the image windows' Process menu. Every channel is kept in 0..255.
//---------------------------------------------------------------------------
public class ImageProcessor {

   public int width, height;
   int pixels[], saved[];
   int savedWidth, savedHeight;

   public ImageProcessor(Image image) {
   		// grabPixels waits for a picture that the toolkit is still loading
   		PixelGrabber grabber = new PixelGrabber(image, 0, 0, -1, -1, true);
   		try { grabber.grabPixels(); } catch (InterruptedException e) {}
   		width = grabber.getWidth();
   		height = grabber.getHeight();
   		pixels = (int[]) grabber.getPixels();
   }

   public Image createImage() {
   		// Hands the source a copy, so later operations do not change an image already made.
   		return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(width, height, pixels.clone(), 0, width));
   }

   public void snapshot() {
   		saved = pixels.clone();
   		savedWidth = width;
   		savedHeight = height;
   }

   public void reset() {
   		pixels = saved.clone();
   		width = savedWidth;
   		height = savedHeight;
   }

   //-----------------------------------------------
   // helpers
   //-----------------------------------------------
   static int rgb(int r, int g, int b) {
   		return 0xff000000 | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
   }

   static int clamp(int v) {
   		return v < 0 ? 0 : v > 255 ? 255 : v;
   }

   // the pixel at x, y, black outside the picture
   private int at(int x, int y) {
   		return x < 0 || y < 0 || x >= width || y >= height ? 0xff000000 : pixels[y * width + x];
   }

   // one channel (shift 16 red, 8 green, 0 blue) at x, y, the nearest edge pixel outside
   private int c(int x, int y, int shift) {
   		x = Math.min(Math.max(x, 0), width - 1);
   		y = Math.min(Math.max(y, 0), height - 1);
   		return pixels[y * width + x] >> shift & 255;
   }

   // each channel through the table
   private void map(int table[]) {
   		for (int i = 0; i < pixels.length; i++) {
   			int p = pixels[i];
   			pixels[i] = rgb(table[p >> 16 & 255], table[p >> 8 & 255], table[p & 255]);
   		}
   }

   // each new pixel of w x h is the old one nearest to a*x + b*y + c, d*x + e*y + f
   private void transform(int w, int h, double a, double b, double c, double d, double e, double f) {
   		int out[] = new int[w * h];
   		for (int y = 0; y < h; y++)
   			for (int x = 0; x < w; x++)
   				out[y * w + x] = at((int) Math.floor(a * x + b * y + c + 0.5), (int) Math.floor(d * x + e * y + f + 0.5));
   		pixels = out;
   		width = w;
   		height = h;
   }

   //-----------------------------------------------
   // one channel at a time
   //-----------------------------------------------
   public void invert() {
   		int table[] = new int[256];
   		for (int v = 0; v < 256; v++) table[v] = 255 - v;
   		map(table);
   }

   public void brightness(int percent) {
   		int table[] = new int[256];
   		// 120 percent takes 200 to 240 and 255 to 306, which clamps to 255.
   		for (int v = 0; v < 256; v++) table[v] = v * percent / 100;
   		map(table);
   }

   public void contrast(int amount) {
   		int table[] = new int[256];
   		// Stretches around 128 with integer division truncating toward zero: amount 40 takes 10 to
   		// 128 - 165 = -37, clamped to 0, and 200 to 228.
   		for (int v = 0; v < 256; v++) table[v] = 128 + (v - 128) * (100 + amount) / 100;
   		map(table);
   }

   public void noise(int amount) {
   		Random random = new Random();
   		for (int i = 0; i < pixels.length; i++) {
   			int p = pixels[i];
   			// Each channel moves by a uniform amount in -amount..amount; amount must not be
   			// negative, or nextInt throws.
   			pixels[i] = rgb((p >> 16 & 255) + random.nextInt(2 * amount + 1) - amount,
   					(p >> 8 & 255) + random.nextInt(2 * amount + 1) - amount,
   					(p & 255) + random.nextInt(2 * amount + 1) - amount);
   		}
   }

   public void pseudoColors(int offset) {
   		for (int i = 0; i < pixels.length; i++) {
   			int p = pixels[i];
   			int grey = ((p >> 16 & 255) + (p >> 8 & 255) + (p & 255)) / 3;
   			// The average grey plus offset, over 256, is the hue, which HSBtoRGB wraps past 1, at
   			// full saturation and brightness.
   			pixels[i] = Color.HSBtoRGB((grey + offset) / 256f, 1f, 1f);
   		}
   }

   //-----------------------------------------------
   // neighbourhoods
   //-----------------------------------------------
   public void blur(int r) {
   		int out[] = new int[pixels.length];
   		for (int y = 0; y < height; y++)
   			for (int x = 0; x < width; x++) {
   				int n = 0, red = 0, green = 0, blue = 0;
   				// The window is clipped to the picture and n counts only pixels inside, so a 3 x 1
   				// row 0, 90, 180 at r 1 gives 45, 90, 135.
   				for (int j = Math.max(y - r, 0); j <= Math.min(y + r, height - 1); j++)
   					for (int i = Math.max(x - r, 0); i <= Math.min(x + r, width - 1); i++, n++) {
   						red += c(i, j, 16);
   						green += c(i, j, 8);
   						blue += c(i, j, 0);
   					}
   				out[y * width + x] = rgb(red / n, green / n, blue / n);
   			}
   		pixels = out;
   }

   private int sharpened(int x, int y, int s) {
   		// Edge neighbours repeat the edge pixel: a 40 with 10 below and 0 elsewhere gives 200 - 10
   		// = 190.
   		return 5 * c(x, y, s) - c(x - 1, y, s) - c(x + 1, y, s) - c(x, y - 1, s) - c(x, y + 1, s);
   }

   public void sharpen() {
   		int out[] = new int[pixels.length];
   		for (int y = 0; y < height; y++)
   			for (int x = 0; x < width; x++)
   				out[y * width + x] = rgb(sharpened(x, y, 16), sharpened(x, y, 8), sharpened(x, y, 0));
   		pixels = out;
   }

   public void emboss(double angle, int distance, int r, int g, int b) {
   		int dx = (int) Math.round(Math.cos(angle) * distance), dy = (int) Math.round(Math.sin(angle) * distance);
   		int out[] = new int[pixels.length];
   		for (int y = 0; y < height; y++)
   			for (int x = 0; x < width; x++)
   				out[y * width + x] = rgb(c(x, y, 16) - c(x + dx, y + dy, 16) + r,
   						c(x, y, 8) - c(x + dx, y + dy, 8) + g, c(x, y, 0) - c(x + dx, y + dy, 0) + b);
   		pixels = out;
   }

   //-----------------------------------------------
   // geometry
   //-----------------------------------------------
   public void flipVertical() {
   		transform(width, height, 1, 0, 0, 0, -1, height - 1);
   }

   public void flipHorizontal() {
   		transform(width, height, -1, 0, width - 1, 0, 1, 0);
   }

   public void move(int dx, int dy) {
   		// The source is the pixel dx, dy back, so content moves right and down and the uncovered
   		// part turns black.
   		transform(width, height, 1, 0, -dx, 0, 1, -dy);
   }

   public void zoom(double percent) {
   		double s = percent / 100, cx = (width - 1) / 2.0, cy = (height - 1) / 2.0;
   		// Keeps the centre fixed and samples s apart: 60 percent on 5 x 5 maps x 0 to 1.2, so the
   		// corner shows old pixel (1, 1).
   		transform(width, height, s, 0, cx * (1 - s), 0, s, cy * (1 - s));
   }

   public void reSize(int w, int h) {
   		double sx = (double) width / w, sy = (double) height / h;
   		// Matches pixel centres: going from 2 to 4 wide, sx is 0.5 and new x 0..3 read old x 0, 0,
   		// 1, 1.
   		transform(w, h, sx, 0, sx / 2 - 0.5, 0, sy, sy / 2 - 0.5);
   }

   public void rotate(double degrees) {
   		double cos = Math.cos(Math.toRadians(degrees)), sin = Math.sin(Math.toRadians(degrees));
   		double cx = (width - 1) / 2.0, cy = (height - 1) / 2.0;
   		// Inverse rotation about the centre: the source is the centre plus (cos, sin; -sin, cos)
   		// times the offset from the centre.
   		transform(width, height, cos, sin, cx - cos * cx - sin * cy, -sin, cos, cy + sin * cx - cos * cy);
   }

   public void spiral(double degrees) {
   		double cx = (width - 1) / 2.0, cy = (height - 1) / 2.0, corner = Math.hypot(cx, cy);
   		int out[] = new int[pixels.length];
   		for (int y = 0; y < height; y++)
   			for (int x = 0; x < width; x++) {
   				double dx = x - cx, dy = y - cy;
   				// The turn falls linearly from degrees at the centre to 0 at the corners, so the
   				// centre and the corners stay put.
   				double turn = Math.toRadians(degrees) * (1 - Math.hypot(dx, dy) / corner);
   				double cos = Math.cos(turn), sin = Math.sin(turn);
   				out[y * width + x] = at((int) Math.round(cx + cos * dx + sin * dy), (int) Math.round(cy - sin * dx + cos * dy));
   			}
   		pixels = out;
   }
}
