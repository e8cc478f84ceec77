/*
 * Checks the engine's helpers through the shared game. A's text centring is measured from the box
 * of yellow pixels it draws. B's drawing of logo.png is sampled inside and outside the rectangle
 * it should cover. J plays a MIDI and a wave file while standard error is captured.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import javax.sound.sampled.LineEvent;
import org.junit.jupiter.api.Test;

/**
 * The engine n: text and images drawn where the game asks, images and sounds from the resources.
 */
class EngineTest extends GameTest{

	@Test
	void aCentresTextInItsBox(){
		BufferedImage image = new BufferedImage(400, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D gfx = image.createGraphics();
		gfx.setColor(Color.yellow);
		gfx.setFont(new Font("Arial", Font.BOLD, 36));
		game.A(gfx, "Bomberman", 0, 30, 400, 40);
		int left = 400, right = 0, top = 100, bottom = 0;
		for (int y = 0; y < 100; y++){
			for (int x = 0; x < 400; x++){
				if (pixel(image, x, y) == YELLOW){
					left = Math.min(left, x);
					right = Math.max(right, x);
					top = Math.min(top, y);
					bottom = Math.max(bottom, y);
				}
			}
		}
		// The box runs from x 0 to 400, so its centre is 200; the 3 pixel tolerance allows for
		// rounding in the glyphs' outline.
		assertEquals(200, (left + right)/2, 3);
		// Vertically the box spans y 30 to 70.
		assertTrue(top >= 30 && bottom < 70, top + " to " + bottom);
	}


	@Test
	void bCentresScalesAndTurnsAnImageAndLeavesGfxAsItWas(){
		BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D gfx = image.createGraphics();
		AffineTransform before = gfx.getTransform();
		BufferedImage logo = game.I("logo.png");
		assertEquals(List.of(64, 32), List.of(logo.getWidth(), logo.getHeight()));
		game.B(gfx, logo, 50, 50, 0.5, Math.toRadians(90));
		assertEquals(before, gfx.getTransform());
		// Half of 64 x 32 and upright: 16 wide and 32 high around (50, 50)
		int logoColour = colour("logo.png");
		assertEquals(logoColour, pixel(image, 43, 36));
		assertEquals(logoColour, pixel(image, 56, 64));
		// Unturned, the half-size logo would span x 34 to 66 and y 42 to 58, which covers (60,
		// 50). Turned a quarter, it spans x 42 to 58 and y 34 to 66, so neither (60, 50) nor (50,
		// 68) may be covered.
		assertNotEquals(logoColour, pixel(image, 60, 50));
		assertNotEquals(logoColour, pixel(image, 50, 68));
	}


	@Test
	void jPlaysMidiAndWaveOnceWithNoError() throws Throwable{
		// J reports failures only by printing them, so an empty error stream shows that both
		// sounds played.
		PrintStream errors = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed));
		try{
			for (String sound : new String[]{"bomberman.mid", "explosion.wav"}){
				List<LineEvent.Type> events = mixerEvents();
				game.J(sound);
				awaitMixer(events, LineEvent.Type.OPEN, LineEvent.Type.CLOSE);
			}
		}
		finally{
			System.setErr(errors);
		}
		assertEquals("", printed.toString());
	}

}
