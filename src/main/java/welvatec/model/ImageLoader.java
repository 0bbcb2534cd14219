package welvatec.model;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;

import javax.swing.ImageIcon;

/**
* ImageLoader is a utility class that is responsible for loading images.
*/
public class ImageLoader extends Component {
	
	/**
	 * The path is relative to the working directory.
	 */
	public static final String IMAGE_DIR = "./data/image/";

	/**
	* Creates a new ImageLoader.
	*/
	public ImageLoader() {
		// do nothing
	}
	
	/**
	* Loads the image contained within the file at the relative path given
	* by the String parameter file.
	* @param file The filename of the image to be used.
	*/
	public BufferedImage loadImage(String file) {
		// The loader itself is the ImageObserver, which is why the class extends Component.
		ImageIcon image = new ImageIcon(IMAGE_DIR + file);
		return createBufferedImage(image.getImage(), this);
	}
	
	/**
	* Creates a new {@link BufferedImage} from the image and component
	* provided.
	* @param image The image to be converted into a {@link BufferedImage}.
	* @param observer The {@link Component} observer object.
	*/
	private BufferedImage createBufferedImage(Image image, Component observer) {
		// Polls every 100 ms and stops only when the ERROR or ALLBITS flag appears. Returns null
		// on error.
		int status;
		int width, height;
		observer.prepareImage(image, null);

		while(true) {
			status = observer.checkImage(image, null);
			if((status & ImageObserver.ERROR) != 0) {
				System.out.println("Error: in loading image");
				return null;
			} else if((status & ImageObserver.ALLBITS) != 0) {
				width = image.getWidth(observer);
				height = image.getHeight(observer);
				BufferedImage bImage = new BufferedImage(width, height,
					BufferedImage.TYPE_INT_ARGB);
				// The grabber writes into the BufferedImage's own int array. A scansize of width
				// packs rows back to back.
				int[] intPixels = ((DataBufferInt) bImage.getRaster
					().getDataBuffer()).getData();
				PixelGrabber pg = new PixelGrabber(image, 0, 0, width, height,
					intPixels, 0, width);
				try {
					// If the wait is interrupted, the returned image may be only partly filled.
					pg.grabPixels();
				} catch(InterruptedException e) { }
				return bImage;
			} else {
				try {
					Thread.sleep(100); //wait 0.1 seconds
				} catch(InterruptedException e) { }
			}
		}
	}
}
