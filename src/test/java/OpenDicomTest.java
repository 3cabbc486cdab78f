/*
 * Runs the viewer's open and save paths on small DICOM files from the test resources, answering
 * each file dialog through Dialogs.choose, and checks what FileParser and DicomHeaderReader
 * accept, read and refuse.
 */
import static org.junit.Assert.*;

import java.awt.Canvas;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// File > Open Dicom File, Save text file... and Save as GIF image..., as the viewer runs them.
public class OpenDicomTest {

	@Rule public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void opensShowsAndSavesADicomFile() throws Exception {
		MainClass viewer = new MainClass("test");
		viewer.openSave();
		assertEquals("Nothing to save", viewer.TF.getText());
		SaveAsGIF.saveIt(null, viewer);
		assertEquals("Nothing to save", viewer.TF.getText());

		// explicit VR CT, signed, with a PatientID nested in a sequence after the top-level one
		File ct = Dialogs.resource("ct.dcm");
		// Queued before openFile, whose file dialog blocks until the helper fills it.
		Dialogs.choose(ct);
		viewer.openFile(false);
		String text = viewer.textArea.getText();
		for (String s : new String[] { "Doe^John", "CT-0001", "CT", "rows                  :\t6", "columns               :\t8" })
			assertTrue(s, text.contains(s));
		// Elements inside a sequence are never stored, so the nested ID does not show.
		assertFalse(text.contains("NESTED-ID"));

		AppletFrame frame = null;
		for (Window w : Window.getWindows())
			if (w instanceof AppletFrame && w.isShowing()) frame = (AppletFrame) w;
		assertEquals(viewer.imageData.fileName, frame.getTitle());
		// row 0 holds the padding -2000: black at the top; the largest value, bottom right, white
		int[] shown = Dialogs.pixels(frame.applet.toDisplay);
		// The picture is 8 wide, so index 7 ends row 0 and 47 is the last of 6 rows.
		assertEquals(0xff000000, shown[7]);
		assertEquals(0xffffffff, shown[47]);

		File textFile = folder.newFile("header.txt");
		Dialogs.choose(textFile);
		viewer.openSave();
		assertTrue(new String(Files.readAllBytes(textFile.toPath())).startsWith("Dicom file for " + ct.getPath() + "\nHere are"));

		File gif = folder.newFile("picture.gif");
		Dialogs.choose(gif);
		SaveAsGIF.saveIt(viewer.imageData, viewer);
		BufferedImage saved = ImageIO.read(gif);
		assertEquals(8, saved.getWidth());
		assertEquals(0xff000000, saved.getRGB(0, 0));
		// The GIF keeps the shown picture's size, its black top row and its white bottom-right
		// corner.
		assertEquals(0xffffffff, saved.getRGB(7, 5));

		frame.getOut();
		Dialogs.choose(folder.newFile("notes.txt"));
		viewer.openFile(false);
		// A plain text file cannot be opened, so no ImageData is made.
		assertEquals("Error ImageData = null", viewer.TF.getText());
		viewer.dispose();
	}

	@Test
	public void readsABareImplicitDataSetToItsStoredBits() throws Exception {
		FileParser parser = new FileParser(Dialogs.resource("mr.dcm").getPath(), null, false);
		assertTrue(parser.getCanOpen());
		ImageData data = new ImageData(parser);
		// The header bytes end right after Pixel Data's tag and length, so a reader over them
		// alone still finds the element and its length of 24.
		DicomHeaderReader header = new DicomHeaderReader(data.headerData);
		assertEquals("MR-0002", header.getPatientID());
		assertEquals(12, header.getBitStored());
		assertEquals(24, header.getFileDataLength());
		// values 300 * index; pixel 1 has bits set above its 12 stored ones
		int[] grey = Dialogs.pixels(new DicomReader(data).getImage(new Canvas()));
		assertEquals(0xff000000, grey[0]);
		// DicomReader masks to the 12 stored bits, so pixel 1 reads 300 and scales against 3300 to
		// 23.
		assertEquals(300 * 255 / 3300, grey[1] & 0xff);
		assertEquals(0xffffffff, grey[11]);
	}

	@Test
	public void refusesWhatItCannotRead() throws Exception {
		File text = folder.newFile("notes.txt");
		Files.write(text.toPath(), "Hello, this is no DICOM file at all.\n".getBytes());
		byte[] ct = Files.readAllBytes(Dialogs.resource("ct.dcm").toPath());
		File cut = folder.newFile("cut.dcm");
		Files.write(cut.toPath(), java.util.Arrays.copyOf(ct, ct.length - 2));
		for (File f : new File[] { text, Dialogs.resource("jpeg.dcm"), cut })
			assertFalse(f.getName(), new FileParser(f.getPath(), null, false).getCanOpen());

		DicomHeaderReader none = new DicomHeaderReader(Files.readAllBytes(text.toPath()));
		assertEquals("", none.getPatientName());
		assertEquals(0, none.getRows());
		try {
			new FileParser(new File(folder.getRoot(), "missing.dcm").getPath(), null, false);
			// A file that does not exist fails in the constructor with an IOException.
			fail();
		} catch (IOException expected) {}
	}
}
