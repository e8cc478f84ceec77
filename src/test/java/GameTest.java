import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.Mixer;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

/**
 * What the tests share: one game, opened as Launcher opens it in a window under Xvfb, and ways to
 * press its keys, paint it, read its private state and hear its sounds.
 */
abstract class GameTest{

	static final int YELLOW = 0xFFFF00;
	static Bomberman game;

	interface Step{
		void run() throws Exception;
	}


	@BeforeAll
	static void openGame(){
		if (game == null)
			game = new Bomberman();
	}


	//Each test leaves the game on the menu, where the timer changes nothing
	@AfterEach
	void backToMenu() throws Throwable{
		onEdt(game::reset);
	}


	//Runs the steps on Swing's event thread, so that no tick or repaint of the game comes between them
	static void onEdt(Step steps) throws Throwable{
		Throwable[] failure = {null};
		SwingUtilities.invokeAndWait(() -> {
			try{
				steps.run();
			}
			catch (Throwable thrown){
				failure[0] = thrown;
			}
		});
		if (failure[0] != null)
			throw failure[0];
	}


	static Field field(Class<?> owner, String name) throws Exception{
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	static Object get(String name) throws Exception{
		return field(Bomberman.class, name).get(game);
	}

	static void set(String name, Object value) throws Exception{
		field(Bomberman.class, name).set(game, value);
	}

	static String[][] grid() throws Exception{
		return (String[][]) get("grid");
	}

	@SuppressWarnings("unchecked")
	static List<Bomb> bombs() throws Exception{
		return (List<Bomb>) get("bombs");
	}

	static Enemy enemy() throws Exception{
		return (Enemy) get("enemy");
	}


	//Presses a key in the game's window
	static void press(int keyCode, char keyChar){
		game.dispatchEvent(new KeyEvent(game, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, keyChar));
	}

	static void type(char letter){
		press(Character.toUpperCase(letter), letter);
	}

	//Arrow keys have no character
	static void arrow(int keyCode){
		press(keyCode, KeyEvent.CHAR_UNDEFINED);
	}

	static void assertPlayerAt(int row, int col) throws Exception{
		assertEquals(List.of(row, col), List.of(get("playerRow"), get("playerCol")));
	}

	static void assertEnemyAt(int row, int col) throws Exception{
		assertEquals(List.of(row, col), List.of(enemy().getRow(), enemy().getCol()));
	}

	static void tick(int ticks){
		for (int tick = 0; tick < ticks; tick++)
			game.h();
	}


	//Paints the panel as its window would, into an image
	static BufferedImage paint(n panel){
		BufferedImage screen = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D gfx = screen.createGraphics();
		panel.paint(gfx);
		gfx.dispose();
		return screen;
	}

	static int pixel(BufferedImage image, int x, int y){
		return image.getRGB(x, y) & 0xFFFFFF;
	}

	//The colour at the centre of a cell of the 400 x 400 board, whose cells are 24 pixels
	static int cell(BufferedImage screen, int row, int col){
		return pixel(screen, 32 + 24*col, 32 + 24*row);
	}

	//The one colour of a placeholder image
	static int colour(String image){
		return pixel(game.I(image), 0, 0);
	}

	//Whether any pixel of that colour lies in the rows from top to bottom
	static boolean inkIn(BufferedImage screen, int top, int bottom, int rgb){
		for (int y = top; y < bottom; y++){
			for (int x = 0; x < screen.getWidth(); x++){
				if (pixel(screen, x, y) == rgb)
					return true;
			}
		}
		return false;
	}


	//Waits until no sound plays, then collects the opening and closing of the default sound output
	static List<LineEvent.Type> mixerEvents() throws InterruptedException{
		Mixer output = AudioSystem.getMixer(null);
		for (int wait = 0; wait < 50 && output.isOpen(); wait++)
			Thread.sleep(100);
		List<LineEvent.Type> events = Collections.synchronizedList(new ArrayList<>());
		output.addLineListener(event -> events.add(event.getType()));
		return events;
	}

	static void awaitMixer(List<LineEvent.Type> events, LineEvent.Type... expected) throws InterruptedException{
		for (int wait = 0; wait < 50 && !events.containsAll(List.of(expected)); wait++)
			Thread.sleep(100);
		assertTrue(events.containsAll(List.of(expected)), "sound output events: " + events);
	}

}
