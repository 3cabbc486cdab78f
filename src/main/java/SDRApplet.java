/*
 * Applet wrapper that opens the viewer in its own frame and closes that frame when the applet is
 * destroyed.
 */
import java.applet.Applet;

public class SDRApplet extends Applet {

  public static final String name = "SDRApplet";
  public static final String version = "1.0";
  MainClass go;

  public void init(){
		go=new MainClass( "Simple Dicom Viewer Applet" );
		go.show();
  		// Marks applet mode so MainClass.getOut hides and disposes the window without calling
  		// System.exit.
  		MainClass.isApplet=true;
  }
  
  public void destroy(){
  		go.hide();
  		go.dispose();
  }
  
  public String getAppletInfo(){ 
       return name + " version " + version;
  }
}
