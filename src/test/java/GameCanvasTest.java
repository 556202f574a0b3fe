/*
 * Runs the MIDlet in a headless emulator and checks through GameCanvas statics that frames are
 * counted, key 0 toggles the tested pixel, keys 8 and 2 move y1, and shutdown clears the MIDlet
 * context.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class GameCanvasTest {
	/**
	 * Polls pixel (10,40) of the off-screen buffer up to 20 times, 7 ms apart, masking off alpha,
	 * so about 140 ms of misses gives false.
	 */
	static boolean gridSeen() throws Exception {
		int[] rgb = new int[ 1 ];
		for ( int n = 0; n < 20; n++ ) {
			GameCanvas.buffer.getRGB( rgb, 0, 1, 10, 40, 1, 1 );
			if ( ( rgb[ 0 ] & 0xffffff ) == 0xfa0000 )
				return true;
			Thread.sleep( 7 );
		}
		return false;
	}

	static void hold( int keyCode ) throws Exception {
		GameCanvas.canvas.keyPressed( keyCode );
		Thread.sleep( 300 );
		GameCanvas.canvas.keyReleased( keyCode );
		Thread.sleep( 100 );
	}

	@Test
	public void jobs() throws Exception {
		org.microemu.app.Headless.main( new String[] { "--usesystemclassloader", "AppHost" } );
		// Gives the canvas thread time to start and count frames before fps is read.
		Thread.sleep( 2500 );
		assertTrue( GameCanvas.fps > 0 );
		assertTrue( gridSeen() );

		// one long press of key 0 toggles once
		GameCanvas.canvas.keyPressed( GameCanvas.KEY_NUM0 );
		Thread.sleep( 200 );
		for ( int n = 0; n < 10; n++ ) {
			Thread.sleep( 50 );
			assertEquals( 0, GameCanvas.gridMode );
		}
		GameCanvas.canvas.keyReleased( GameCanvas.KEY_NUM0 );
		assertFalse( gridSeen() );
		hold( GameCanvas.KEY_NUM0 );
		assertTrue( gridSeen() );

		hold( GameCanvas.KEY_NUM8 );
		int down = GameCanvas.y1;
		assertTrue( down > 0 );
		hold( GameCanvas.KEY_NUM2 );
		int up = GameCanvas.y1;
		assertTrue( up < down );
		hold( GameCanvas.KEY_NUM1 );
		assertEquals( up, GameCanvas.y1 );

		AppHost.midlet.destroyApp( true );
		assertNull( MIDletBridge.getMIDletContext( AppHost.midlet ) );
	}
}
