/*
 * Saves the loaded image as a GIF. It asks for a file name with a save dialog, rebuilds an AWT
 * image from the image data through an ImageScan and a DicomReader, then encodes that image into
 * the chosen file. Progress and failures are reported in the parent's top text field.
 */
import GIFEncoder.GIFEncoder;

import java.awt.FileDialog;
import java.awt.Image;
import java.awt.TextField;
import java.io.FileOutputStream;

public class SaveAsGIF {

	MainClass parent;
	private final static boolean debug = true;
	

	public static void saveIt(ImageData imageData, MainClass parent) {

	    TextField TF = parent.TF;
	    TF.setText("Saving Dicom file as GIF file...");
	    if (imageData == null) TF.setText("Nothing to save");
		else TF.setText("Saving file...");
		String theFile, nameFile;
		if (imageData != null) {
			FileDialog FD= new FileDialog(parent, "Saving file",  FileDialog.SAVE );
			FD.pack();
			FD.show();
			theFile =FD.getFile();
			nameFile =FD.getDirectory()+FD.getFile(); 
			FD.dispose();
			// getFile is null when the dialog is cancelled, so only the bare file name is checked,
			// not the joined path.
			if (theFile == null)
		    		TF.setText( " File selection canceled " );
			else {
				 	try {
						TF.setText("Saving ");

				  		ImageScan applet = new ImageScan(imageData);
						
						debug( " ImageScann" + applet);

						DicomReader dicomReader = new DicomReader( imageData );

						Image imageScanner = dicomReader.getImage( applet);
						
						GIFEncoder saveImage = new GIFEncoder( imageScanner );

			 			FileOutputStream fos = new FileOutputStream (nameFile);
			 			// The inner finally closes the stream even when encoding throws, and the
			 			// outer catch then only reports the failure.
			 			try {
			 				saveImage.Write( fos );
			 			} finally {
			 				fos.close();
			 			}
					}
			 		catch (Exception e) {
					TF.setText("Exception while saving this file, try again !");
			 		}		
			}
  		}
	}


	public static void debug( String message ) {
		if (debug) 
			System.out.println( message );
	}

}
