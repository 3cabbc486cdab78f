import java.awt.Color;
import java.awt.Insets;
import java.awt.Panel;

//---------------------------------------------------------------------------
// A panel of one colour with a small inset on each side.
//---------------------------------------------------------------------------
public class InsetPanel extends Panel {

   public InsetPanel(Color color) {
   		setBackground(color);
   }

   public Insets insets() {
   		return new Insets(5, 5, 5, 5);
   }
}
