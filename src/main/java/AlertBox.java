import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

//---------------------------------------------------------------------------
// A small dialog with a title, a message and an OK button that closes it.
//---------------------------------------------------------------------------
public class AlertBox extends Dialog {

   public AlertBox(Frame parent, String title, String message) {
   		super(parent, title, true);
   		add("Center", new Label(message, Label.CENTER));
   		Panel p = new Panel();
   		p.add(new Button("OK"));
   		add("South", p);
   		pack();
   }

   public boolean action(Event e, Object what) {
   		if (e.target instanceof Button) dispose();
   		return true;
   }
}
