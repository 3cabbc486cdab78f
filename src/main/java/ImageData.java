/**
 * Holds a parsed file's size, geometry, bit layout, header bytes and pixel bytes, taken from a
 * FileParser. Values are copied only when the parser reports the file can be opened. Otherwise
 * every numeric field stays 0, the arrays and name stay null, and the flags stay false.
 * bytePerPixel comes from bitsAllocated by integer division, so 16 gives 2 and 12 gives 1.
 */
public class ImageData {

	public int size;

	public int width;

	public int height;

	public int highBit;

	public int bitsStored;

	public int fileHeaderSize;

	public int dataSize;

	public int bytePerPixel;

	public int bitsAllocated;

	public byte[] pixData;

	public byte[] headerData;

	public boolean signed;

	public boolean ignoreNegValues;

	public String fileName;

	private boolean canOpen = true;

	public ImageData(final FileParser FP) {
		canOpen = FP.getCanOpen();

		if (canOpen) {
			size = FP.getFileSize();
			height = FP.getHeight();
			width = FP.getWidth();
			highBit = FP.getHighBit();
			bitsStored = FP.getbitsStored();
			bitsAllocated = FP.getBitAllocated();
			bytePerPixel = bitsAllocated / 8;
			fileHeaderSize = FP.getHeaderSize();
			dataSize = FP.getDataSize();
			pixData = FP.getPixData();
			headerData = FP.getHeader();
			fileName = FP.getFileName();
			signed = FP.getPixelRepresentation();
			ignoreNegValues = FP.ignoreNegValues;
		}
	}

	public String toString() {
		return " file name :" + fileName + " can be open :" + canOpen + "size :" + size + " height :" + height + "width" + width + "highBit :" + highBit + "BytesPerPixel" + bytePerPixel;
	}
}
