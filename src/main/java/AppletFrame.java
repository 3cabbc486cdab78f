/*
 * Hosts a BaseApplet in a top-level window and turns menu picks into the applet's own button
 * actions. Each menu item sends its label as the action command. actionPerformed wraps that label
 * in an old-style Event, and process matches it against fixed strings and the processMenu table. A
 * Process entry selects the same index in the applet's doItChoice and then fires the applet's
 * action as if doItButton were pressed, so the table order must match the choice order. Print,
 * Close and window closing are handled here directly.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Properties;

public class AppletFrame extends Frame implements ActionListener, WindowListener {

	BaseApplet applet;

	String title;

	/**
	 * Labels double as action commands, and index i must match item i of the applet's doItChoice.
	 * The last entry has no Process menu item but matches the File menu's save command, so saving
	 * selects choice 15.
	 */
	String[] processMenu = {
		" invert ",
		" blur ",
		" brightness",
		" emboss ",
		" spiral ",
		" zoom ",
		" sharpen ",
		" Flip Vertical ",
		" Flip Horizontal ",
		" Move ",
		" PseudoColors ",
		" Resize ",
		" Rotate ",
		" Noise ! ",
		" Contrast ",
		"Save As Gif..."	};

	public AppletFrame(String title, BaseApplet applet, int width, int height) {
		super(title);

		this.title = title;
		this.applet = applet;

		setBackground(Color.black);

		// Holds only the first fifteen processMenu entries; the save entry is reached through the
		// File menu instead.
		MenuItem mi[] = new MenuItem[15];
		MenuBar menubar = new MenuBar();
		setMenuBar(menubar);
		addWindowListener(this);

		Menu file = new Menu("File", true);
		Menu process = new Menu("Process", true);
		MenuItem mi1;

		// add process menu

		process.add(mi1 = new MenuItem("Do It !", new MenuShortcut(KeyEvent.VK_D)));
		mi1.addActionListener(this);
		mi1.setActionCommand("Do It !");

		process.add(mi1 = new MenuItem("Reset", new MenuShortcut(KeyEvent.VK_R)));
		mi1.addActionListener(this);
		mi1.setActionCommand("Reset");
		process.addSeparator();

		// Items 0 to 9 get digit shortcuts; items 10 to 14 below have none.
		process.add(mi[0] = new MenuItem(processMenu[0], new MenuShortcut(KeyEvent.VK_0)));

		process.add(mi[1] = new MenuItem(processMenu[1], new MenuShortcut(KeyEvent.VK_1)));

		process.add(mi[2] = new MenuItem(processMenu[2], new MenuShortcut(KeyEvent.VK_2)));

		process.add(mi[3] = new MenuItem(processMenu[3], new MenuShortcut(KeyEvent.VK_3)));

		process.add(mi[4] = new MenuItem(processMenu[4], new MenuShortcut(KeyEvent.VK_4)));

		process.add(mi[5] = new MenuItem(processMenu[5], new MenuShortcut(KeyEvent.VK_5)));

		process.add(mi[6] = new MenuItem(processMenu[6], new MenuShortcut(KeyEvent.VK_6)));

		process.add(mi[7] = new MenuItem(processMenu[7], new MenuShortcut(KeyEvent.VK_7)));

		process.add(mi[8] = new MenuItem(processMenu[8], new MenuShortcut(KeyEvent.VK_8)));

		process.add(mi[9] = new MenuItem(processMenu[9], new MenuShortcut(KeyEvent.VK_9)));

		process.add(mi[10] = new MenuItem(processMenu[10]));

		process.add(mi[11] = new MenuItem(processMenu[11]));

		process.add(mi[12] = new MenuItem(processMenu[12]));

		process.add(mi[13] = new MenuItem(processMenu[13]));

		process.add(mi[14] = new MenuItem(processMenu[14]));

		// Wires every Process item at once, and each command is the item's own label, so process
		// can find it by index.
		for (int j = 0; j < mi.length; j++) {
			mi[j].addActionListener(this);
			mi[j].setActionCommand(processMenu[j]);
		}

		// add edit menu

		Menu edit = new Menu("Edit", false);
		// The Process items are already wired, so reusing these slots leaves them intact; the Edit
		// items get no listener and send no commands.
		edit.add(mi[0] = new MenuItem("Copy", new MenuShortcut(KeyEvent.VK_C)));

		edit.addSeparator();

		edit.add(mi[1] = new MenuItem("Cut", new MenuShortcut(KeyEvent.VK_X)));
		edit.addSeparator();

		edit.add(mi[2] = new MenuItem("Paste", new MenuShortcut(KeyEvent.VK_V)));

		// add file menu

		file.add(mi1 = new MenuItem("Close", new MenuShortcut(KeyEvent.VK_W)));
		mi1.addActionListener(this);
		mi1.setActionCommand("Close");

		file.addSeparator();

		file.add(mi1 = new MenuItem("Save As Gif...", new MenuShortcut(KeyEvent.VK_S)));
		mi1.addActionListener(this);
		mi1.setActionCommand("Save As Gif...");

		file.addSeparator();

		file.add(mi1 = new MenuItem("Print...", new MenuShortcut(KeyEvent.VK_P)));
		mi1.addActionListener(this);
		mi1.setActionCommand("Print...");

		// add menu to menubar

		menubar.add(file);
		menubar.add(edit);
		menubar.add(process);

		// resize it and add applet and show the applet frame

		resize(width, height);

		// The applet is added and initialised before show, so its controls and first image exist
		// when the frame first paints.
		add("Center", applet);
		applet.init();
		applet.start();
		show();
		repaint();

		mi = null;
	}

	public void actionPerformed(ActionEvent event) {
		String label = event.getActionCommand();
		// Event(target, id, arg) puts the label in arg, which process reads back as its command
		// string.
		process(new Event(null, 0, label));
	}

	/**
	 * Used by both the Close item and window closing; stop and destroy run before the frame is
	 * hidden and released.
	 */
	public void getOut() {
		applet.stop();
		applet.destroy();
		hide();
		dispose();
	}

	void process(Event e) {
		String s = (String) e.arg;

		// Checked before the table loop because this label is not in processMenu.
		if (s.equals("Do It !")) {
			e.id = Event.ACTION_EVENT;
			e.target = applet.doItButton;
			applet.action(e, e.arg);
			return;
		}

		// Example: " blur " matches i = 1, so choice index 1 is selected and the applet runs its
		// blur branch.
		for (int i = 0; i < processMenu.length; i++) {
			if (s.equals(processMenu[i])) {
				applet.doItChoice.select(i);
				e.id = Event.ACTION_EVENT;
				e.target = applet.doItButton;
				applet.action(e, e.arg);
				return;
			}
		}

		if (s.equals("Print...")) {

			Toolkit toolkit = getToolkit();
			Properties printPrefs = new Properties();
			PrintJob job = toolkit.getPrintJob(this, "Print Image", printPrefs);

			// A null job means the print dialog was dismissed.
			if (job == null) {
				return; // cancelled
			}

			Graphics g = job.getGraphics();

			// Shifts the page origin by 50 points. The title sits above a border drawn one pixel
			// outside the applet's area, drawing is clipped to that area, and the image goes at
			// offset 10, 20.
			g.translate(50, 50);
			Dimension size = applet.getSize();
			g.drawString("File  : " + title, 2, 12);
			g.drawRect(-1, -1, size.width + 1, size.height + 1);
			g.setClip(0, 0, size.width, size.height);
			g.drawImage(applet.toDisplay, 10, 20, this);
			g.dispose();
			job.end();
		}

		if (s.equals("Close")) {
			getOut();
		}

		// Routed to resetButton so the applet's reset branch runs rather than processImage.
		if (s.equals("Reset")) {
			e.id = Event.ACTION_EVENT;
			e.target = applet.resetButton;
			applet.action(e, e.arg);
			return;
		}
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	/**
	 * Closing the window tears down the same way as the Close menu item; the other listener
	 * methods do nothing.
	 */
	public void windowClosing(WindowEvent e) {
		getOut();
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}
}
