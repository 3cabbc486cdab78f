/*
 * Builds an opaque grey Image from an ImageData in two passes: the first decodes each
 * little-endian sample and records the smallest and largest value, the second stretches that range
 * linearly onto 0..255.
 */
import java.awt.Component;
import java.awt.Image;
import java.awt.image.MemoryImageSource;

//---------------------------------------------------------------------------
// Turns the pixel data of an ImageData into a grey Image, row 0 at the top,
// the smallest value black and the largest white.
//---------------------------------------------------------------------------
public class DicomReader {

   ImageData imageData;

   public DicomReader(ImageData imageData) {
   		this.imageData = imageData;
   }

   public Image getImage(Component component) {
   		ImageData id = imageData;
   		int n = id.width * id.height;
   		int values[] = new int[n];
   		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
   		for (int i = 0; i < n; i++) {
   			int v = id.pixData[i * id.bytePerPixel] & 0xff;
   			if (id.bytePerPixel == 2) v |= (id.pixData[i * 2 + 1] & 0xff) << 8;
   			// Drops the bits above the stored ones, so with 12 stored a raw 0x1234 reads 0x234;
   			// when signed, a set top stored bit then makes the value negative.
   			v &= (1 << id.bitsStored) - 1;
   			if (id.signed && v >> (id.bitsStored - 1) != 0) v -= 1 << id.bitsStored;
   			if (id.ignoreNegValues && v < 0) v = 0;
   			values[i] = v;
   			min = Math.min(min, v);
   			max = Math.max(max, v);
   		}
   		for (int i = 0; i < n; i++) {
   			// A flat picture comes out all black; the long product cannot overflow, and min 0, max
   			// 3300, value 300 gives 23.
   			int grey = max == min ? 0 : (int) ((values[i] - min) * 255L / (max - min));
   			values[i] = 0xff000000 | grey << 16 | grey << 8 | grey;
   		}
   		return component.createImage(new MemoryImageSource(id.width, id.height, values, 0, id.width));
   }
}
