/*
 * Runs a MIDP game loop on an offscreen image: gameLoop clears the buffer each frame, draws a grid
 * of squares when gridMode is -1, prints the previous second's frame count and pushes the buffer
 * to screen through repaint and paint. Key events only write the static KC and KP fields, which
 * the loop polls. The static canvas, buffer and graphics must be set before run is called, since
 * gameLoop uses them without creating them.
 */
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable {
	public static GameCanvas canvas;
	public static Image buffer;
	public static Graphics graphics;
	public static Random RNG;
	public static int[] IC;

	public static int fps, frame, sec, KC, KP, x, y, gridMode,
	 x1, y1;
	
	public void paint( final Graphics g ) {
		g.drawImage( buffer , 0, 0, Graphics.TOP | Graphics.LEFT );
	}

	public void run() {
		try {
			// Any exception from the loop ends this thread without being reported.
			gameLoop();
		} catch ( Exception e ) {
		}
	}
	
	public void keyPressed( int keyCode ) { 
		KC = keyCode;
		// KP holds the key currently down and is cleared on release, while KC keeps the last key
		// pressed.
		KP = keyCode;
	}

	public void keyReleased( int keyCode ) { 
		KP = 0;
	}
	
	public static void map( int mode ) throws Exception {
		// the grid is only drawn in mode -1
		if ( mode == -1 ) {
			for ( x = 0; x <= 63; x++ ) {
				for ( y = 0; y <= 128; y++ ) {
					// 64 columns by 129 rows of 31-pixel squares on a 32-pixel pitch, shifted by
					// x1 and y1.
					graphics.fillRect( x1 + x * 32, y1 + y * 32, 31, 31 );
				}
			}
		}
	}
	
	public static void cls() throws Exception {
		graphics.setColor( 0, 0, 0 );
		graphics.fillRect( 0, 0, buffer.getWidth(), buffer.getHeight() );
		graphics.setColor( 250, 0, 0 );
	}	

	public static void gameLoop() throws Exception {
		RNG = new Random();
		IC = new int[ 25 ];
		boolean exitMidlet = false;
		KC = KP = x = y = x1 = y1 = fps = frame = sec = gridMode = 0;
		
		fps = 0;
		
		x1 = 0;
		y1 = 0;
		
		gridMode = -1;
		
		while ( !exitMidlet ) {
			// rendering and logic goes here
			/*** START OF MAIN GAME LOOP ***/
			frame = 0;
			Calendar now = Calendar.getInstance();
			now.setTime( new Date( ((long) (int) (System.currentTimeMillis() / 1000)) * 1000 ) );
			sec = now.get( Calendar.SECOND );
						
			// begin frame loop, runs until the current second changes
			while ( true ) {
				Calendar current = Calendar.getInstance();
				current.setTime( new Date( ((long) (int) (System.currentTimeMillis() / 1000)) * 1000 ) );
				// Frames are counted until the second field changes, so fps gets one second's
				// count, at most 50 with the 20 ms sleep.
				if ( sec != current.get( Calendar.SECOND ) )
					break;
				// next frame
				frame++;
				// wipe last frame
				cls();

				map( gridMode );				
				
				// Holding 2 or 8 scrolls the grid 2 pixels per frame.
				if ( KP == KEY_NUM2 )
					y1 -= 2;
				if ( KP == KEY_NUM8 )
					y1 += 2;
				
				// toggle grid mode
				
				if ( KP == KEY_NUM0 & gridMode == -1 ) {
					Thread.sleep( 3 );
					gridMode = 0;
					// Clearing KP makes a held 0 key toggle the grid once, not every frame.
					KP = 0;
				} 
				else if ( KP == KEY_NUM0 & gridMode == 0 ) {
					Thread.sleep( 3 );
					gridMode = -1;
					KP = 0;
				}
				
				// indicate current FPS value
				graphics.setColor( 0, 250, 0 );
				graphics.drawString( "Fps:"+fps, 5, 5,  Graphics.TOP | Graphics.LEFT );
				
				// repaint
				canvas.repaint();
				canvas.serviceRepaints();
				
				// sleep
				Thread.sleep( 20 );
				
			} // end frame loop
			
			fps = frame;
			/*** END OF MAIN GAME LOOP ***/
				
			if ( exitMidlet ) {
				AppHost.midlet.destroyApp( true );
				return;
			}
				
		} // end of game loop
	}
}
