/*
 * Loads a file's bytes once and holds where its picture starts and how its samples are laid out,
 * first as DicomHeaderReader finds them in the constructor, then, in manual mode, as the user
 * gives them to answer(), which returns false to be asked again. canOpen says whether that layout
 * fits the bytes; getHeader and getPixData cut copies at headerSize, and bye releases the bytes,
 * so it belongs after those copies.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

//---------------------------------------------------------------------------
// Reads a whole file and tells where its picture lies and how it is stored:
// found by DicomHeaderReader, or said by the user in manual mode (answer()).
//---------------------------------------------------------------------------
public class FileParser {

   public boolean ignoreNegValues;

   private String fileName, pressed;
   private Frame parent;
   private byte[] data;
   private int width, height, bitsAllocated, bitsStored, highBit, headerSize, dataSize;
   private boolean signed, canOpen;

   // the manual parsing dialog
   private Dialog dialog;
   private TextField fields[];
   private Checkbox signedBox, ignoreBox;
   private Label message;

   public FileParser(String fileName, Frame parent, boolean manual) throws IOException {
   		this.fileName = fileName;
   		this.parent = parent;
   		File file = new File(fileName);
   		data = new byte[(int) file.length()];
   		DataInputStream dis = new DataInputStream(new FileInputStream(file));
   		try { dis.readFully(data); } finally { dis.close(); }

   		DicomHeaderReader dHR = new DicomHeaderReader(data);
   		// A header size of 0 means the reader met no Pixel Data; absent size and bit elements read
   		// as 0, so canOpen then comes out false.
   		setValues(dHR.getPixelDataOffset(), dHR.getColumns(), dHR.getRows(), dHR.getBitAllocated(),
   				dHR.getBitStored(), dHR.getHighBit(), dHR.getPixelRepresentation() == 1);
   		String syntax = dHR.getTransferSyntax();
   		// Refuses a Pixel Data of undefined length (-1), a picture larger than the bytes after the
   		// header, and any transfer syntax but none, implicit or explicit little endian.
   		canOpen = headerSize > 0 && dHR.getFileDataLength() != -1 && dataSize > 0
   				&& dataSize <= data.length - headerSize
   				&& (syntax.equals("") || syntax.equals(DicomHeaderReader.IMPLICIT) || syntax.equals(DicomHeaderReader.EXPLICIT));
   }

   private void setValues(int header, int w, int h, int bits, int stored, int high, boolean sign) {
   		headerSize = header;
   		width = w;
   		height = h;
   		bitsAllocated = bits;
   		bitsStored = stored;
   		highBit = high;
   		signed = sign;
   		// Whole bytes per pixel: 8 x 6 at 16 bits gives 96.
   		dataSize = w * h * (bits / 8);
   }

   //-----------------------------------------------
   // Manual mode: asks the user how to read the file.
   // True once the user said it well or cancelled.
   //-----------------------------------------------
   public boolean answer() {
   		// The dialog is built once, so fields and message keep the last attempt's text between
   		// calls; pack again fits a changed message.
   		if (dialog == null) makeDialog();
   		dialog.pack();
   		// Modal: blocks until a button's action disposes the dialog and sets pressed.
   		dialog.show();
   		if (!"OK".equals(pressed)) {
   			canOpen = false;
   			// Cancel ends the asking with nothing to open.
   			return true;
   		}
   		try {
   			int header = number(0, "Header size"), w = number(1, "Width"), h = number(2, "Height"), bits = number(3, "Bits");
   			if (bits != 8 && bits != 16) message.setText("Bits allocated must be 8 or 16");
   			else if (header < 0 || w <= 0 || h <= 0 || (long) w * h * (bits / 8) > data.length - header)
   				message.setText("These values do not fit the file's " + data.length + " bytes");
   			else {
   				// Manual mode has no separate stored bits: all allocated bits are stored and the
   				// high bit is the top one.
   				setValues(header, w, h, bits, bits, bits - 1, signedBox.getState());
   				ignoreNegValues = ignoreBox.getState();
   				canOpen = true;
   				return true;
   			}
   		} catch (NumberFormatException e) {
   			// The message names the field at fault, and false asks for the dialog again.
   			message.setText(e.getMessage());
   		}
   		return false;
   }

   private int number(int field, String name) {
   		try {
   			return Integer.parseInt(fields[field].getText().trim());
   		} catch (NumberFormatException e) {
   			// Rethrown with the field's name, which answer() shows as the dialog's message.
   			throw new NumberFormatException(name + " must be a whole number");
   		}
   }

   private void makeDialog() {
   		dialog = new Dialog(parent, "Manual parsing", true) {
   			public boolean action(Event e, Object what) {
   				if (e.target instanceof Button) {
   					// pressed holds the button's label, "OK" or "Cancel".
   					pressed = (String) what;
   					dispose();
   				}
   				return true;
   			}
   		};
   		// the automatic reading's values when the file is DICOM
   		boolean dicom = headerSize > 0;
   		String names[] = { "Header size (bytes to skip)", "Width", "Height", "Bits allocated (8 or 16)" };
   		// Header size always shows the automatic value, 0 when nothing was found.
   		String values[] = { String.valueOf(headerSize), dicom ? String.valueOf(width) : "",
   				dicom ? String.valueOf(height) : "", dicom ? String.valueOf(bitsAllocated) : "16" };
   		Panel p = new Panel(new GridLayout(0, 2, 5, 5));
   		fields = new TextField[4];
   		for (int i = 0; i < 4; i++) {
   			p.add(new Label(names[i]));
   			p.add(fields[i] = new TextField(values[i], 8));
   		}
   		p.add(signedBox = new Checkbox("signed", signed));
   		p.add(ignoreBox = new Checkbox("ignore negative values"));
   		dialog.add("North", message = new Label("How to read " + new File(fileName).getName() + " ?"));
   		dialog.add("Center", p);
   		p = new Panel();
   		p.add(new Button("OK"));
   		p.add(new Button("Cancel"));
   		dialog.add("South", p);
   }

   public String getFileName() { return fileName; }
   public int getFileSize() { return data.length; }
   public int getWidth() { return width; }
   public int getHeight() { return height; }
   public int getBitAllocated() { return bitsAllocated; }
   public int getbitsStored() { return bitsStored; }
   public int getHighBit() { return highBit; }
   public boolean getPixelRepresentation() { return signed; }
   public int getHeaderSize() { return headerSize; }
   public int getDataSize() { return dataSize; }
   public boolean getCanOpen() { return canOpen; }

   public byte[] getHeader() {
   		byte[] header = new byte[headerSize];
   		System.arraycopy(data, 0, header, 0, headerSize);
   		return header;
   }

   public byte[] getPixData() {
   		byte[] pixData = new byte[dataSize];
   		// Takes exactly dataSize bytes; any bytes after the picture are left out.
   		System.arraycopy(data, headerSize, pixData, 0, dataSize);
   		return pixData;
   }

   // lets go of the file's bytes
   public void bye() {
   		// Later calls to getHeader, getPixData or getFileSize would fail on the null bytes.
   		data = null;
   }
}
