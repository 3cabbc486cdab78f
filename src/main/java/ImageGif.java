/*
 * Applet that loads an image file through the AWT toolkit and lets the user apply one effect at a
 * time from a choice list. init builds the button panel and choice, wraps the loaded image in an
 * ImageProcessor and makes the first display image. action then routes the Do It button to
 * processImage and the Reset button to the processor's reset. processImage runs the selected
 * effect on the shared processor, so effects build on each other until reset, and returns a fresh
 * image that paint draws at the current offsets.
 */
import GIFEncoder.GIFEncoder;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;
import java.io.FileOutputStream;

public class ImageGif extends BaseApplet {

    static final boolean debug = false;
    protected ImageProcessor ip;
    protected int amount = 40;
    Panel p1;
    int b = 1;
    protected int xOffset;
    protected int yOffset;
    public int width, height;
    MainClass parent;

    public ImageGif(String fileName, MainClass parent) {

        this.parent = parent;

        // The toolkit may load the image lazily; ImageProcessor receives it later in init.
        imageScanner = Toolkit.getDefaultToolkit().getImage(fileName);

        if (imageScanner == null) {
            System.out.println("Imagescanner =null");
        }
    }

    /**
     * The choice order here must match AppletFrame's processMenu, since that frame selects entries
     * by index.
     */
    public void init() {

        xOffset = 25;
        yOffset = 30;
        setBackground(Color.black);

        doItChoice.setBackground(Color.white);

        setLayout(new BorderLayout(15, 15));

        p1 = new Panel();

        doItButton = new Button("Do It !!! ");
        doItButton.setBackground(Color.white);

        resetButton = new Button("Reset");
        resetButton.setBackground(Color.white);

        p1.add(doItButton);
        p1.add(resetButton);
        p1.setFont(new Font("Monaco ", Font.PLAIN, 10));

        doItChoice.addItem(" invert ");
        doItChoice.addItem(" blur ");
        doItChoice.addItem(" brightness");
        doItChoice.addItem(" emboss ");
        doItChoice.addItem(" spiral ");
        doItChoice.addItem(" zoom ");
        doItChoice.addItem(" sharpen ");
        doItChoice.addItem(" Flip Vertical ");
        doItChoice.addItem(" Flip Horizontal ");
        doItChoice.addItem(" Move ");
        doItChoice.addItem(" PseudoColors ");
        doItChoice.addItem(" Resize ");
        doItChoice.addItem(" Rotate ");
        doItChoice.addItem(" Noise ! ");
        doItChoice.addItem(" Contrast ");
        doItChoice.addItem(" Save as GIF...");

        p1.add(doItChoice);
        add("North", p1);

        ip = new ImageProcessor(imageScanner);
        // snapshot runs before any effect is applied.
        ip.snapshot();
        toDisplay = ip.createImage();
        // The applet is sized to the image, and width and height keep those sizes for callers.
        resize(ip.width, ip.height);

        width = ip.width;
        height = ip.height;
    }

    /**
     * Centres the image: a 300 by 200 area with a 200 by 100 image gives offsets 50 and 50.
     */
    private void getOrigin(ImageProcessor imP) {
        xOffset = (size().width - imP.width) / 2;
        yOffset = (size().height - imP.height) / 2;
    }

    public void paint(Graphics g) {

        g.drawImage(toDisplay, xOffset, yOffset, this);

    }

    /**
     * Returns true for every event, so the event always counts as handled.
     */
    public boolean action(Event evt, Object what) {

        if (evt.target == doItButton) {
            toDisplay = processImage(imageScanner);
            repaint();
        }

        if (evt.target == resetButton) {
            ip.reset();
            toDisplay = ip.createImage();
            repaint();
        }
        return true;
    }

    public Image getImage() {
        return imageScanner;
    }

    /**
     * picture is not read; all work goes through ip.
     */
    public Image processImage(Image picture) {

        switch (doItChoice.getSelectedIndex()) {
          case 0:
            ip.invert();
            break;
          case 1:
            ip.blur(2);
            break;
          case 2:
            ip.brightness(120);
            break;
          case 3:
            // With amount 40, each of the last three emboss arguments is 40, and the result is
            // then inverted.
            ip.emboss(Math.PI / 2, 1, amount, amount, amount);
            ip.invert();
            break;
          case 4:
            // With amount 40, the angle argument is about 125.66.
            ip.spiral(Math.PI * amount);
            break;
          case 5:
            ip.zoom(90);
            break;
          case 6:
            ip.sharpen();
            break;
          case 7:
            ip.flipVertical();
            break;
          case 8:
            ip.flipHorizontal();
            break;
          case 9:
            ip.move(amount, amount);
            break;
          case 10:
            ip.pseudoColors(amount);
            break;
          case 11:
            ip.reSize(128, 128);
            break;
          case 12:
            ip.rotate(amount);
            break;
          case 13:
            ip.noise(amount);
            break;
          case 14:
            ip.contrast(amount);
            break;
          case 15:

            // The dialog needs a parent frame, which is created here and disposed after the save
            // ends.
            Frame f = new Frame();
            FileDialog fd = new FileDialog(f, "Saving file", FileDialog.SAVE);
            fd.pack();
            fd.show();
            String theFile = fd.getFile();
            String nameFile = fd.getDirectory() + fd.getFile();
            fd.dispose();

            // getFile returns null when the dialog is cancelled, so nothing is written.
            if (theFile != null) {

                try {
                    if (toDisplay != null) {

                        GIFEncoder saveImage = new GIFEncoder(toDisplay);
                        FileOutputStream fos = new FileOutputStream(nameFile);
                        // The finally block closes the stream even when encoding throws.
                        try {
                            saveImage.Write(fos);
                        } finally {
                            fos.close();
                        }

                    }
                } catch (Exception e) {
                    // Any failure while encoding or writing is reported with this fixed message.
                    AlertBox ab = new AlertBox(f, "Exception !!!", "Too many colors  !!!");
                    ab.show();
                }
            }
            f.dispose();
        }
        // Also reached after a save, so the displayed image is rebuilt from the processor.
        return ip.createImage();
    }

    public void stop() {
        // Drops the processor when the frame tears down the applet.
        ip = null;
    }
}
