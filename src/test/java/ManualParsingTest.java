/*
 * Drives FileParser.answer() on a headerless raw file: a helper thread waits for the modal dialog,
 * types the fields, sets the two checkboxes and posts the button's action, while the test thread
 * sits blocked in answer(). The dialog object is reused across calls, so each answerLater finds
 * the same one showing again.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Open with manual parsing: answer() through its own dialog, as openFile(true) loops on it.
public class ManualParsingTest {

	@Rule public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Set by the helper thread, read by the test after answer() returns.
	 */
	Dialog dialog;

	// fills the next dialog shown and presses the button
	void answerLater(final String[] values, final boolean signed, final boolean ignore, final String button) {
		new Thread() {
			public void run() {
				try {
					dialog = Dialogs.showing(Dialog.class);
					List<Component> all = new ArrayList<Component>();
					collect(dialog, all);
					int field = 0, box = 0;
					for (Component c : all) {
						// Fields and checkboxes are filled in the order collect finds them, the
						// dialog's own order: header size, width, height, bits, then signed and
						// ignore.
						if (c instanceof TextField) ((TextField) c).setText(values[field++]);
						if (c instanceof Checkbox) ((Checkbox) c).setState(box++ == 0 ? signed : ignore);
						if (c instanceof Button && ((Button) c).getLabel().equals(button))
							Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, button));
					}
				} catch (InterruptedException e) {}
			}
		}.start();
	}

	static void collect(Container c, List<Component> all) {
		for (Component child : c.getComponents()) {
			all.add(child);
			if (child instanceof Container) collect((Container) child, all);
		}
	}

	@Test
	public void readsARawFileAsTheUserSays() throws Exception {
		// 4 x 3 signed 16-bit pixels, no header: -500, then 0, 100, 200 ...
		File raw = folder.newFile("picture.raw");
		FileOutputStream out = new FileOutputStream(raw);
		for (int i = 0; i < 12; i++) {
			int v = i == 0 ? -500 : (i - 1) * 100;
			out.write(v & 0xff);
			out.write(v >> 8 & 0xff);
		}
		out.close();
		Frame parent = new Frame();
		FileParser parser = new FileParser(raw.getPath(), parent, true);

		// Must start before answer(), which blocks until the dialog closes.
		answerLater(new String[] { "0", "", "3", "16" }, true, true, "OK");
		assertFalse(parser.answer());
		Label message = (Label) dialog.getComponent(0);
		// An empty width is no whole number, so the message names Width and answer() asks again.
		assertTrue(message.getText(), message.getText().startsWith("Width"));
		answerLater(new String[] { "0", "4", "4", "16" }, true, true, "OK");
		// 4 x 4 at 16 bits needs 32 bytes, more than the file's 24.
		assertFalse(parser.answer());

		answerLater(new String[] { "0", "4", "3", "16" }, true, true, "OK");
		assertTrue(parser.answer());
		assertTrue(parser.getCanOpen());
		ImageData data = new ImageData(parser);
		assertEquals(0, data.headerData.length);
		assertEquals(24, data.pixData.length);
		// ignoring negative values, -500 counts as 0: both black
		int[] grey = Dialogs.pixels(new DicomReader(data).getImage(parent));
		assertEquals(0xff000000, grey[0]);
		assertEquals(0xff000000, grey[1]);
		// The largest value, 1000 in the last pixel, is white.
		assertEquals(0xffffffff, grey[11]);

		answerLater(new String[] { "0", "4", "3", "16" }, false, false, "Cancel");
		assertTrue(parser.answer());
		// Cancel ends the asking but leaves nothing to open.
		assertFalse(parser.getCanOpen());
		parent.dispose();
	}
}
