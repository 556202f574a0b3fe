/*
 * Starts the game: builds GameCanvas and an off-screen image matching its size, stores that
 * image's Graphics in GameCanvas statics, shows the canvas and runs it on its own thread.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AppHost extends MIDlet {
	public static AppHost midlet;

	public void startApp() {
		midlet = this;
		GameCanvas.canvas = new GameCanvas();
		GameCanvas.buffer = Image.createImage( GameCanvas.canvas.getWidth(), GameCanvas.canvas.getHeight() );
		GameCanvas.graphics = GameCanvas.buffer.getGraphics();
		Display.getDisplay( this ).setCurrent( GameCanvas.canvas );
		new Thread( GameCanvas.canvas ).start();
	}

	public void pauseApp() {
	}

	public void destroyApp( boolean unconditional ) {
		notifyDestroyed();
	}
}
