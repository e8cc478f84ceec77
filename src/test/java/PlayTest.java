/*
 * Drives the game the way a player would: keys are dispatched to the panel, ticks are called
 * directly, and frames are painted into images whose cells and yellow ink are checked. Most steps
 * run inside onEdt, so the window's own timer cannot tick between a key and its assertion.
 * GameTest puts the game back on the menu after each test. The launch tests and the resize test
 * each open a further window.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import javax.sound.sampled.LineEvent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/**
 * One test for each thing a player does, through the game as Launcher starts it.
 */
class PlayTest extends GameTest{

	//A new game opens in a 400 x 400 window on the menu, with the music
	static void assertOpensOnMenu(Step start) throws Throwable{
		List<LineEvent.Type> events = mixerEvents();
		// The private static field is read before and after, so a new instance proves that the
		// start made and opened its own game.
		Object before = field(n.class, "game").get(null);
		start.run();
		n opened = (n) field(n.class, "game").get(null);
		assertNotSame(before, opened);
		JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(opened);
		assertTrue(frame.isShowing());
		assertEquals(JFrame.EXIT_ON_CLOSE, frame.getDefaultCloseOperation());
		assertEquals(new Dimension(400, 400), opened.getSize());
		onEdt(() -> {
			BufferedImage menu = paint(opened);
			// The title at a third of the height, nothing where the instructions' title goes
			assertTrue(inkIn(menu, 133, 173, YELLOW));
			assertFalse(inkIn(menu, 50, 90, YELLOW));
			// The logo is checked at (50, 300), an eighth of the 400 width and three quarters of
			// the height.
			assertEquals(colour("logo.png"), pixel(menu, 50, 300));
		});
		// The menu's music opening the default output is the sign that it started.
		awaitMixer(events, LineEvent.Type.OPEN);
	}

	@Test
	void launcherOpensTheMenu() throws Throwable{
		assertOpensOnMenu(() -> Launcher.main(new String[0]));
	}

	@Test
	void bombermanMainOpensTheSameGame() throws Throwable{
		assertOpensOnMenu(() -> Bomberman.main(new String[0]));
	}


	@Test
	void zTogglesTheInstructions() throws Throwable{
		onEdt(() -> {
			type('z');
			assertTrue(inkIn(paint(game), 50, 90, YELLOW));
			type('z');
			assertFalse(inkIn(paint(game), 50, 90, YELLOW));
		});
	}


	@Test
	void sFromTheInstructionsStartsTheBoard() throws Throwable{
		onEdt(() -> {
			type('z');
			type('s');
			BufferedImage board = paint(game);
			assertEquals(colour("bomberman.gif"), cell(board, 0, 0));
			assertEquals(colour("enemy.gif"), cell(board, 14, 14));
			assertEquals(colour("blackblock.png"), cell(board, 1, 1));
			// The time above the board and the reset hint below it, in the board's colour
			assertTrue(inkIn(board, 0, 20, 0x666551));
			assertTrue(inkIn(board, 380, 400, 0x666551));
			tick(4);
			// Four ticks of 250 ms make one second.
			assertEquals(1, get("elapsed"));
		});
		// The window's own loop ticks every 250 ms
		Thread.sleep(600);
		// After the 600 ms sleep outside onEdt, the window's timer has had time to add ticks of
		// its own.
		assertTrue((int) get("ticks") > 4);
	}


	@Test
	void arrowsMoveThePlayerOneCell() throws Throwable{
		onEdt(() -> {
			type('s');
			arrow(KeyEvent.VK_RIGHT);
			// A pillar below, the edge above
			arrow(KeyEvent.VK_DOWN);
			arrow(KeyEvent.VK_UP);
			// (1, 1) is a pillar, on an odd row and column, and row 0 is the top edge, so both
			// moves fail.
			assertPlayerAt(0, 1);
			arrow(KeyEvent.VK_LEFT);
			arrow(KeyEvent.VK_DOWN);
			// Column 0 holds no pillars, so the move down from (0, 0) succeeds.
			assertPlayerAt(1, 0);
		});
	}


	@Test
	void zInPlayDropsABombThatExplodesTwoSecondsLater() throws Throwable{
		List<LineEvent.Type> events = mixerEvents();
		onEdt(() -> {
			type('s');
			type('z');
			// Out of the blast, at (1, 2)
			arrow(KeyEvent.VK_RIGHT);
			arrow(KeyEvent.VK_RIGHT);
			arrow(KeyEvent.VK_DOWN);
			tick(7);
			// Seven ticks leave the bomb waiting; the eighth, at two seconds, sets it off.
			assertEquals(colour("blackbomb.png"), cell(paint(game), 0, 0));
			tick(1);
			BufferedImage blast = paint(game);
			assertEquals(colour("exC.png"), cell(blast, 0, 0));
			assertEquals(colour("exS.png"), cell(blast, 0, 1));
			assertEquals(colour("exSE.png"), cell(blast, 0, 2));
			tick(4);
			paint(game);
			// The painting after four more ticks drops the finished bomb.
			assertTrue(bombs().stream().noneMatch(bomb -> bomb.getRow() == 0 && bomb.getCol() == 0));
			// (1, 2) lies in neither row 0 nor column 0, the lines of the arms from (0, 0).
			assertFalse((boolean) get("lost"));
		});
		awaitMixer(events, LineEvent.Type.OPEN);
	}


	@Test
	void enemyStepsOnItsTick() throws Throwable{
		onEdt(() -> {
			type('s');
			tick(1);
			// From (14, 14), the enemy's first tick takes it one row up.
			assertEnemyAt(13, 14);
		});
	}


	@Test
	void ownBlastLosesTheGame() throws Throwable{
		onEdt(() -> {
			type('s');
			type('z');
			tick(8);
			paint(game);
			tick(1);
			assertTrue((boolean) get("lost"));
			// Nine ticks of a quarter second give 2 whole seconds.
			assertEquals(2, get("elapsed"));
			// The loss screen shows yellow in the title rows.
			assertTrue(inkIn(paint(game), 133, 173, YELLOW));
		});
	}


	@Test
	void wWinsTheGame() throws Throwable{
		onEdt(() -> {
			type('s');
			type('w');
			assertTrue((boolean) get("won"));
			assertTrue(inkIn(paint(game), 133, 173, YELLOW));
		});
	}


	@Test
	void rGoesBackToTheMenuFromEveryScreen() throws Throwable{
		Step[] screens = {
			() -> type('z'),
			() -> {
				type('s');
				arrow(KeyEvent.VK_RIGHT);
				type('z');
				// Moving the enemy away makes the later check of (14, 14) show a reset.
				enemy().setRow(5);
			},
			() -> {
				type('s');
				set("lost", true);
			},
			() -> {
				type('s');
				type('w');
			}
		};
		onEdt(() -> {
			for (Step screen : screens){
				screen.run();
				// A wall put on a normally open cell must be gone after r, showing that the board
				// was rebuilt.
				grid()[0][1] = "whiteblock";
				type('r');
				for (String state : new String[]{"started", "lost", "won", "showInstructions"})
					assertEquals(false, get(state), state);
				assertPlayerAt(0, 0);
				assertEnemyAt(14, 14);
				assertTrue(bombs().isEmpty());
				assertNull(grid()[0][1]);
			}
		});
	}


	@Test
	void boardAndScreensFollowTheWindowSize() throws Throwable{
		Bomberman resized = new Bomberman();
		onEdt(() -> {
			JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(resized);
			frame.setSize(frame.getWidth() + 400, frame.getHeight() + 200);
			frame.validate();
			// The frame grew by 400 x 200 around a 400 x 400 panel.
			assertEquals(new Dimension(800, 600), resized.getSize());
			// The menu's logo at an eighth of the width and three quarters of the height
			assertEquals(colour("logo.png"), pixel(paint(resized), 100, 450));
			resized.E('s');
			resized.h();
			// The player's image 1.75 times its 24 pixels, centred on its cell at (45, 38)
			assertEquals(colour("bomberman.gif"), pixel(paint(resized), 45 + 18, 38));
		});
	}

}
