/*
 * Loads a named image from the applet's code base, waits for the MediaTracker to finish loading
 * it, then sizes the canvas to the image plus three pixels of width and draws it.
 */
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

class imagepanel extends Canvas {

	Image image;

	public imagepanel(websitepoll applet, String img) {
		image = applet.getImage(applet.getCodeBase(), img);
		MediaTracker mt=new MediaTracker(this);
		mt.addImage(image, 0);
		try {
			mt.waitForID(0);
		} catch (Exception e) {};
		setSize(image.getWidth(null)+3, image.getHeight(null));
	} // end imagepanel()
	public void paint(Graphics g) {
		g.drawImage(image,0,0, this);
	}
} // end imagepanel
