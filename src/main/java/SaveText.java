/*
 * Writes a text string to a file from the constructor. When image data is given, the text is
 * printed after a label naming the image's file.
 */
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class SaveText {

   String toSave;
	

	public SaveText(String fileName, String toSave, ImageData imData)throws IOException{
   	if (fileName != null) {
		FileOutputStream fos = new FileOutputStream(fileName);
		PrintStream ps =new PrintStream(fos);
		if (imData != null) ps.println("Dicom file for "+imData.fileName+toSave);
		else ps.println(toSave);
		ps.close();
		fos.close();
	}
   }
	
	/**
	 * Writes the text alone, with no file label.
	 */
	public SaveText( String fileName , String toSave) throws IOException {
		this( fileName, toSave , null );
   }

}
