import java.awt.Color;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.TextArea;
import java.awt.TextField;
import java.io.IOException;


/**
 * Main viewer window: a file field on top, header text in the center, and menus to open DICOM or
 * GIF/JPEG files and save the results.
 */
public class MainClass extends Frame {

   InsetPanel topPanel, centerPanel;

   TextField TF;	// the top textfield
   String fileString;
   StringBuffer buffer;	//buffer where all data are stored
   Menu file, process , help ;
   TextArea textArea;

   private static final boolean debug = false;
   ImageData imageData ;  // created in openFile
   /**
    * Shared by openFile and openGIF, so only the first dialog of either kind starts in the working
    * directory.
    */
   private boolean firstPass = true; //first time only

   /**
    * Static, so it covers every MainClass in the JVM; getOut reads it at quit time to choose
    * between just closing and exiting.
    */
   static public boolean isApplet;

   //--------------------------------------
   // constructor
   //--------------------------------------
   public MainClass(String theString) {
		super(theString);

		setBackground(Color.lightGray);
	 	resize(600,350);
	 	move(100,100);

	 	MenuBar mb=new MenuBar();

	 	file = new Menu("File");
	 	file.add(new MenuItem("Open Dicom File",new MenuShortcut( 'O' ) ) );
		file.add("Open with manual parsing");
	 	file.addSeparator();
	 	file.add(new MenuItem("Open Image GIF or JPEG",new MenuShortcut( 'G' ) ) );
	 	file.addSeparator();
	 	file.add(new MenuItem("Save as GIF image...",new MenuShortcut( 'S' ) ) );
	 	file.add(new MenuItem("Save text file...",new MenuShortcut( 'T' ) ) );
	 	file.addSeparator();
	 	file.add("Quit");

	 	help=new Menu("Help");
	 	help.add(new MenuItem("About...") );

	 	mb.add(file);
	 	mb.add(help);
	 	mb.setHelpMenu(help);
	 	setMenuBar(mb);

	 	// the top panel configuration
	 	topPanel = new InsetPanel( Color.pink );
	 	TF = new TextField( 70 );
	 	TF.setBackground( Color.white );
	 	TF.setEditable( true );
	 	TF.setFont(new Font("Courier", Font.PLAIN,10));
	 	// Input methods would add a window listener on focus, which keeps WINDOW_DESTROY from
	 	// handleEvent, so the text fields go without them.
	 	TF.enableInputMethods(false);
	 	topPanel.add( TF, 0 );
	 	add( "North", topPanel );

	 	// the center text area configuration 
	 	textArea = new TextArea(25,50);
	 	textArea.setFont(new Font("Courier", Font.PLAIN,10));
	 	textArea.setEditable(true);
	 	textArea.enableInputMethods(false);
		add( "Center" , textArea);
	
	 	pack();
   }//--------------Fin du constructeur-----------------

   
   //--------------------------------------------------------------------------
   // management of events
   //--------------------------------------------------------------------------
   public boolean handleEvent( Event e ) {
	
 		// Closing the window goes through getOut, which ends the JVM unless running as an applet.
 		if ( e.id == Event.WINDOW_DESTROY ) getOut();
	
	 	if ( e.id == Event.ACTION_EVENT ) {
           if ( e.target instanceof MenuItem ) {
			  // Labels are tested against the literal menu texts, so renaming a menu item in the
			  // constructor means changing its test here too.
			  String label=(String)e.arg;
			  if ( label == "Quit") getOut();
			  if ( label == "Open Image GIF or JPEG") openGIF();
			  if ( label == "Open Dicom File") openFile(false);
			  if ( label == "Open with manual parsing") {
			  			// manual parsing runs in its own thread
						ActionThread ac =new ActionThread(this);
			  			ac.start();
			  }
			  if ( label == "About...") openAbout();
			  if ( label == "Save text file...") openSave();
			  if ( label == "Save as GIF image...") SaveAsGIF.saveIt(imageData, this);
		   }
	    }
	    // Returning true marks every event as handled, so none reaches Frame's default handling.
	    return true;
   }

   //---------------------------------------------------------------------------
   //	Open a Dicom file
   //---------------------------------------------------------------------------
   public void openFile(boolean manual) {

	   TF.setText( " Open file .." );
	
	   FileDialog file_dialog = new FileDialog( this, "Open File", FileDialog.LOAD );
	   if ( firstPass ) {
			   	file_dialog.setDirectory( System.getProperty("user.dir"));
			   	firstPass = false;
	   }
   		file_dialog.pack();
   		file_dialog.show();

   		// The path is built before the cancel test; on cancel, concatenation turns null into
   		// "null", and the text is overwritten just below.
   		fileString =file_dialog.getDirectory()+file_dialog.getFile() ;
   		TF.setText( "File://" +fileString);
   		if ( file_dialog.getFile() == null ) 
	    	TF.setText( " File selection canceled " );

   		else {
				// parseFile returns null when the FileParser constructor throws IOException; both
				// null checks below rely on that.
				FileParser FP = parseFile(fileString, manual);
				TF.setText( " Parsing File :" +fileString);
				if (manual && FP != null) {
					boolean done = false;
					// Manual mode repeats answer() until it returns true; nothing else ends this
					// loop.
					while (!done) {
						done = FP.answer();
					}
				}

				if ( FP != null ) {
						imageData = getImageData(FP); //Here the rawData is located !!!
				} else imageData = null;

				if (imageData != null) {
						// Fills buffer, which openSave writes later, so openSave can rely on
						// buffer whenever imageData was set here.
						fillTextAreaWithHeader(imageData);
						openThisFileAsDicom(imageData);
						
						// release the current FileParser
						FP.bye();
						FP = null;
				
				} else TF.setText("Error ImageData = null");
	
	   }
	
	   // The dialog is disposed on every path, including cancel.
	   file_dialog.dispose();
   }

   //---------------------------------------------------------------------------
   // When wanting to open a GIF or JPEG file
   //---------------------------------------------------------------------------
   void openGIF(){
		FileDialog file_dialog = new FileDialog( this, "Open File", FileDialog.LOAD );
		if ( firstPass ) {
			   	file_dialog.setDirectory( System.getProperty("user.dir"));
			   	firstPass = false;
	   	}
   		file_dialog.pack();
   		file_dialog.show();
		
   		fileString =file_dialog.getDirectory()+file_dialog.getFile() ;
   		TF.setText( "File://" +fileString);
   		if ( file_dialog.getFile() == null ) 
	   		 TF.setText( " File selection canceled " );
  	 	else {
				
   			TF.setText( " Parsing File :" +fileString);
			// The frame is 50 pixels wider and 60 taller than the image, e.g. a 200x100 GIF gets a
			// 250x160 frame.
			ImageGif applet = new ImageGif(fileString, this);
			Frame frame = new AppletFrame(fileString, applet, applet.width, applet.height);
			frame.resize( applet.width+50, applet.height +60);
			frame.show();
		}
		file_dialog.dispose();
   }
		
   //---------------------------------------------------------------------------
   // When wanting to save a file
   //---------------------------------------------------------------------------
   void openSave(){

	   // imageData is only set by openFile, so text can be saved only after a DICOM file was read.
	   if (imageData == null) TF.setText("Nothing to save");
	   else TF.setText("Saving text file...");
	   if (imageData != null) {
	   		FileDialog FD= new FileDialog(this, "Saving text file",  FileDialog.SAVE );
  	  		FD.pack();
   	  		FD.show();
			String theFile=FD.getFile();
			String nameFile=FD.getDirectory()+FD.getFile(); 
			FD.dispose();
			if (theFile == null)
	    		TF.setText( " File selection canceled " );
   	  		else {
			     	try {
				 		// Any exception from writing is shown in the top field instead of
				 		// propagating.
				 		new SaveText(nameFile, buffer.toString(), imageData);
			 		}
			 	catch (Exception exp) {TF.setText(exp.toString());}		
  			}
	  }
			
   }

   //---------------------------------------------------------------------------
   // Open the file read in a new Frame using the ImageScan Applet.
   // The AppletFrame size follows the width and height of the image.
   //---------------------------------------------------------------------------
   void openThisFileAsDicom(ImageData id){
   
   		// Size rule: width up to 300 gives 300, else width+50; height over 300 gives height+60,
   		// else 350. E.g. 512x512 gives 562x572, and 256x256 gives 300x350.
   		BaseApplet applet = new ImageScan(id);

		int w=300;
		if (imageData.width > 300) w=imageData.width+50;
		int h =350;
		if (imageData.height > 300) h=imageData.height+60;
		new AppletFrame(id.fileName , applet,  w,  h);
   }
   
   //-----------------------------------------------
   // We create a fileParser and send the FileName
   // as argument. If we can get going then we parse 
   // the file.
   //-----------------------------------------------
   private FileParser parseFile(String fileString, boolean manual){
   		 FileParser FP = null;
   		 try {
   	  	 	// The third argument is the manual flag chosen from the menu.
   	  	 	FP = new FileParser( fileString, this, manual);
		} catch( IOException e ) { return null;	}
		return FP;
   }
   
   //-----------------------------------------------
   // We get the Headerfile data and make a huge
   // string with it
   //-----------------------------------------------
   private void fillTextAreaWithHeader( ImageData id) {

   			// A new buffer each time, so a saved text file holds only the last file's header.
   			buffer = new StringBuffer();
			byte[] headerData = id.headerData;
   			char c=0;
  	 		boolean already=true;
   			int index=0;
   
   			// Cleared so the new header is not appended to the previous file's text.
   			textArea.setText("");
   			buffer.append("\nHere are the header datas  :\n");
   			buffer.append("Header length :  "+String.valueOf(headerData.length)+" bytes.\n");

			// we use the Dicom Header Reader to fill the Edit box
			DicomHeaderReader dHR = new DicomHeaderReader( headerData);

			buffer.append("\n Image Type :\t" +  dHR.getImageType());
			buffer.append("\n Modality                        :\t" +  dHR.getModality());
			buffer.append("\n Patient's Name                  :\t" +  dHR.getPatientName());
			buffer.append("\n Patient's ID                    :\t"  + dHR.getPatientID());
			buffer.append("\n Patient's birthdate             :\t"  + dHR.getPatientBirthdate());
			buffer.append("\n Study date                      :\t"  + dHR.getStudyDate());
			buffer.append("\n Manufacturer's Name             :\t"    +  dHR.getManufacturer());
			
			int r = dHR.getRows();
			buffer.append("\n Number of rows                  :\t"  + String.valueOf(r) );
			int col = dHR.getColumns();
			buffer.append("\n Number of columns               :\t"+ String.valueOf(col));

			buffer.append("\n Samples per pixel               :\t"  + String.valueOf(dHR.getSamplesPerPixel()));
			buffer.append("\n Number of bits Allocated        :\t"  + String.valueOf(dHR.getBitAllocated()));
			buffer.append("\n Number of bits Stored           :\t"  + String.valueOf(dHR.getBitStored()));

			buffer.append("\n Value of  high bit              :\t"  + String.valueOf(dHR.getHighBit()));
			buffer.append("\n PixelRepresentation             :\t"  + String.valueOf(dHR.getPixelRepresentation()));

			buffer.append("\n FileDataLength                  :\t" +  String.valueOf(dHR.getFileDataLength())); 
			

			textArea.appendText(buffer.toString());
   }
   
   //-------------------------------------------------------------------
   //Transform the fileparser into an Image Data adapted to our needs
   //-------------------------------------------------------------------
   private ImageData getImageData( FileParser FP ) {
		if (FP.getCanOpen()) {
   		 	return new ImageData(FP);// Here the rawData is located !!!!
		}
		// openFile then replaces this message with its own "Error ImageData = null".
		TF.setText( "Cannot open this file " );
   		return null;
   }
   
   //----------------------------------------------------------------
   // if I am a standalone, I get out
   // if I am an applet, just hide myself.
   //----------------------------------------------------------------
   private void getOut(){
    		// Hide and dispose come first so the window closes even as an applet, where exit is
    		// skipped.
    		hide();
    		dispose();
    		if (!isApplet) System.exit(0);
   }
   
   //----------------------------------------------------------------
   // Let's pop up a small window about me !
   //----------------------------------------------------------------
   protected void openAbout () {
		TF.setText( "About... ");
		// The Splash constructor starts its own thread, which shows the window, so no further call
		// is needed.
		new Splash();
   }
   
   //----------------------------------------------------------------
   // Starting function of the main window
   // as a standalone.
   //----------------------------------------------------------------
   public static void main( String args[] ) {
        
		// Built first so the splash is on screen while the main window is created; toBack and
		// toFront keep it above the main window.
		Splash splash = new Splash();
        MainClass go=new MainClass( " JDicomViewer" );
        go.toBack();
        go.show();
    	splash.toFront();
		// The splash thread alone would run about nine seconds; disposing here after five stops it
		// early.
		try {Thread.sleep(5000);} catch (InterruptedException ie) {}
    	splash.dispose();
   }				
}
