/*
 * Credit window that loads a logo, places itself from the screen size and animates credit lines on
 * a background thread. The constructor waits for the logo, then starts the thread. The thread's
 * run shows the frame, cycles the lines and disposes the frame. A click, key press or window close
 * disposes it early, and dispose stops a still-running thread first.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.util.Random;

//---------------------------------------------------------------------------
// A small splash screen of credit.
//---------------------------------------------------------------------------

public class Splash extends Frame implements Runnable  {
	
	private final static boolean debug = false;
   private int x,y,w,h,scW, scH;
   private Image logo;
   static final String lines[] = { "Une programme ecrit par Jean Dupont",
								  " \u00A9 copyright 1997-1998, Jean Dupont",
								  "   An application from Jean Dupont   ",
								  "    e-mail : jdupont@mail.example     ",
								  " 1, rue de l'Exemple , 75000 Paris    ",
								  "    Phone 00 33 (0)100000000 ",
								  "   Thanks for trying  this app !!!",
								  "    Special thanks to Claire   ",
								  "        Emma and Lucas  "
    };
   Thread runner;
   
   public Splash() {
   	  Toolkit tk = Toolkit.getDefaultToolkit();
      scW=tk.getScreenSize().width;
	  scH=tk.getScreenSize().height;
      logo= tk.getImage("logo.jdv");
      if (logo==null) System.out.println("logo =null");
      // Blocks until the logo has loaded or failed, so the width and height read next are settled;
      // getWidth gives -1 when the image is unavailable.
      MediaTracker tracker = new MediaTracker (this);
      tracker.addImage (logo,1);
      try {tracker.waitForID (1);}
      catch (InterruptedException ie) {System.out.println("Excep");}
  	  
      w=logo.getWidth(this);
      h=logo.getHeight(this);
      if (w==-1) System.out.println("Ressource manquante");
      resize(367,150);
      move((scW-w)/2,(scH-400)/2);
      setResizable(false);
      // The thread starts inside the constructor, so run and its show call begin as soon as the
      // object exists.
      if (runner == null) runner=new Thread(this);
      runner.start();
   }

   /**
    * Lets the user pick an image with a load dialog; returns null on cancel, otherwise the Toolkit
    * image for the chosen path.
    */
   public Image getImage(Toolkit tk) {
         FileDialog f=new FileDialog(this,"Open", FileDialog.LOAD);
         f.pack();
         f.show();
         if (f.getFile()==null) return null;
         String theFile=f.getDirectory()+f.getFile();
         System.out.println(theFile);
         f.dispose();
		 return tk.getImage(theFile);
   }
   
   public void pause(int delay) {
  	 	try {Thread.sleep(delay);}
	 	catch (InterruptedException e) {/*no op*/}
   }
   
   public boolean handleEvent(Event e) {
	   if (e.id == Event.MOUSE_DOWN) {
	     dispose();
	   }
	   if ( e.id == Event.KEY_PRESS ) {
	   	dispose();
	   }
	   if ( e.id == Event.WINDOW_DESTROY ) {
	   	dispose();
	   }
	   return super.handleEvent(e);
   }
   
   // Affn de libérer le thread.
   public void dispose() {
   		// Stops the thread only while it is still set, since run clears it before disposing.
   		if (runner!= null) {
   			runner.stop();
   			runner=null;
   		}
		super.dispose();
   }
   
   public void run() {
	   show();
	   repaint();
   	   int nbLines = lines.length;
   	   
   	   Graphics g=getGraphics();
   	   g.setFont(new Font("TimesRoman",Font.ITALIC,12));
   	   
   	   // Runs nine steps, each erasing the previous line by redrawing it in the background colour,
   	   // then drawing the next in a random colour; i=1 erases lines[0] and draws lines[1], and the
   	   // modulo keeps indexes inside the array.
   	   for (int i = 1; i < 10; i++) {
   		   // erase the previous line
		   g.setColor(getBackground());
		   g.drawString(lines[(i - 1) % nbLines],80,130);
		   g.setColor(new Color(new Random().nextInt()));

		   g.drawString(lines[i % nbLines],80,130);
		   pause(1000);
   	   }
   	   
   	   // The thread ends here by itself, so dispose must not stop it before closing the frame.
   	   runner = null;
   	   dispose();
   } 
  
   public void paint(Graphics g) {
 	  setBackground(Color.white);
      g.drawImage(logo,0,30, this);
      g.setFont(new Font("TimesRoman",Font.BOLD,12));
      g.drawString(lines[0],65,100);
   }

   public static void main(String args[]) {
      Splash n= new Splash();
      n.show();      
   }	
}
