import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

//---------------------------------------------------------------------------
// Walks the top-level data elements of DICOM bytes (a Part 10 file, a bare
// data set, or the header part of either) up to Pixel Data, stepping over
// sequences, and answers the values it met.
//---------------------------------------------------------------------------
public class DicomHeaderReader {

   static final String IMPLICIT = "1.2.840.10008.1.2", EXPLICIT = "1.2.840.10008.1.2.1";

   private byte[] b;
   private boolean explicit;
   // top-level tag -> { offset, length } of its value
   private Hashtable<Integer, int[]> elements = new Hashtable<Integer, int[]>();
   private int pixelOffset, pixelLength;

   public DicomHeaderReader(byte[] header) {
   		b = header;
   		int start = 0;
   		if (b.length >= 132 && new String(b, 128, 4, StandardCharsets.ISO_8859_1).equals("DICM")) start = 132;
   		// an explicit VR element holds two upper case letters after its tag
   		explicit = b.length > start + 5 && Character.isUpperCase(b[start + 4]) && Character.isUpperCase(b[start + 5]);
   		walk(start, 0);
   }

   //-----------------------------------------------
   // Reads the elements from p on. Returns the offset
   // after the delimiter that ends the item or sequence,
   // or -1 once Pixel Data is met or the bytes run out.
   //-----------------------------------------------
   private int walk(int p, int depth) {
   		while (p + 8 <= b.length) {
   			int tag = u16(p) << 16 | u16(p + 2), length, at = p + 8;
   			if (tag >>> 16 != 0xFFFE && (explicit || tag >>> 16 == 2)) {
   				String vr = new String(b, p + 4, 2, StandardCharsets.ISO_8859_1);
   				if ("OB OW OF OD OL OV SQ UC UR UT UN SV UV".indexOf(vr) < 0) length = u16(p + 6);
   				else if (p + 12 > b.length) return -1;
   				else { length = u32(p + 8); at = p + 12; }
   			} else length = u32(p + 4);

   			if (tag == 0xFFFEE00D || tag == 0xFFFEE0DD) return at;
   			if (depth == 0 && tag == 0x7FE00010) {
   				pixelOffset = at;
   				pixelLength = length;
   				return -1;
   			}
   			if (length == -1) p = walk(at, depth + 1);	// undefined length: a sequence or an item
   			else if (length < 0 || length > b.length - at) return -1;
   			else {
   				if (depth == 0) elements.put(tag, new int[] { at, length });
   				if (tag == 0x00020010) explicit = !getString(tag).equals(IMPLICIT);
   				p = at + length;
   			}
   			if (p < 0) return -1;
   		}
   		return -1;
   }

   private int u16(int p) {
   		return (b[p] & 0xff) | (b[p + 1] & 0xff) << 8;
   }

   private int u32(int p) {
   		return u16(p) | u16(p + 2) << 16;
   }

   private String getString(int tag) {
   		int[] e = elements.get(tag);
   		return e == null ? "" : new String(b, e[0], e[1], StandardCharsets.ISO_8859_1).trim();
   }

   private int getInt(int tag) {
   		int[] e = elements.get(tag);
   		return e == null || e[1] < 2 ? 0 : u16(e[0]);
   }

   public String getImageType() { return getString(0x00080008); }
   public String getModality() { return getString(0x00080060); }
   public String getPatientName() { return getString(0x00100010); }
   public String getPatientID() { return getString(0x00100020); }
   public String getPatientBirthdate() { return getString(0x00100030); }
   public String getStudyDate() { return getString(0x00080020); }
   public String getManufacturer() { return getString(0x00080070); }
   public String getTransferSyntax() { return getString(0x00020010); }
   public int getRows() { return getInt(0x00280010); }
   public int getColumns() { return getInt(0x00280011); }
   public int getSamplesPerPixel() { return getInt(0x00280002); }
   public int getBitAllocated() { return getInt(0x00280100); }
   public int getBitStored() { return getInt(0x00280101); }
   public int getHighBit() { return getInt(0x00280102); }
   public int getPixelRepresentation() { return getInt(0x00280103); }
   // offset of the first pixel byte, 0 when there is no Pixel Data
   public int getPixelDataOffset() { return pixelOffset; }
   public int getFileDataLength() { return pixelLength; }
}
