import java.awt.FileDialog;
import java.awt.Image;
import java.awt.Window;
import java.awt.image.PixelGrabber;
import java.io.File;

// Test helpers: find the dialog that the code under test shows, and read a picture's pixels.
class Dialogs {

	static <T extends Window> T showing(Class<T> type) throws InterruptedException {
		for (int i = 0; i < 200; i++, Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing()) return type.cast(w);
		throw new AssertionError("no " + type.getSimpleName() + " showing");
	}

	// answers the next FileDialog with this file, as a user who picks it
	static void choose(final File file) {
		new Thread() {
			public void run() {
				try {
					FileDialog d = showing(FileDialog.class);
					d.setDirectory(file.getParent() + File.separator);
					d.setFile(file.getName());
					d.dispose();
				} catch (InterruptedException e) {}
			}
		}.start();
	}

	static int[] pixels(Image image) throws InterruptedException {
		PixelGrabber grabber = new PixelGrabber(image, 0, 0, -1, -1, true);
		grabber.grabPixels();
		return (int[]) grabber.getPixels();
	}

	static File resource(String name) {
		return new File("src/test/resources/" + name);
	}
}
