/*
 * Base for the image applets, holding the controls and three images that AppletFrame reads and
 * triggers directly.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Image;

public abstract class BaseApplet extends Applet {

	public Button doItButton;

	public Button resetButton;

	public Choice doItChoice = new Choice();

	public Image imageScanner;

	public Image processedImage;

	public Image toDisplay;

	public BaseApplet() {

	}
}
