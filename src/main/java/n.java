import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import javax.imageio.ImageIO;
import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequencer;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * The game engine: a panel in a resizable window, a loop that calls h and repaints every 250 ms on
 * Swing's event thread, keys handed to E, and helpers to draw text and images, load images and
 * play sounds from the class path. A game overrides M, E, h and A.
 */
public abstract class n extends JPanel{

	//Initialize class-level variables using private keyword

	private static final int TICK_MILLIS = 250;
	/**
	 * The game that the last constructor made. G is static, so it opens this one.
	 */
	private static n game;


	public n(){
		game = this;
		setFocusable(true);
		addKeyListener(new KeyAdapter(){
			@Override
			public void keyPressed(KeyEvent event){
				// Keys with no character, such as the arrows, are handed on as their key code.
				char key = event.getKeyChar();
				if (key == KeyEvent.CHAR_UNDEFINED)
					key = (char) event.getKeyCode();
				E(key);
			}
		});
	}


	//Opens the game in a window whose drawing area is width x height, then starts its loop
	public static void G(int width, int height){
		n opened = game;
		JFrame frame = new JFrame();
		opened.setPreferredSize(new Dimension(width, height));
		frame.add(opened);
		frame.pack();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		opened.M();
		frame.setVisible(true);
		opened.requestFocusInWindow();
		new Timer(TICK_MILLIS, event -> {
			opened.h();
			opened.repaint();
		}).start();
	}


	//A game opens
	public abstract void M();

	//A key is pressed
	public abstract void E(char key);

	//One tick of the loop
	public abstract void h();

	//Draws one frame
	public abstract void A(Graphics2D gfx);


	@Override
	protected void paintComponent(Graphics graphics){
		super.paintComponent(graphics);
		A((Graphics2D) graphics);
	}


	//Draws text in the current colour and font, centred in the box at (x, y)
	public void A(Graphics2D gfx, String text, int x, int y, int width, int height){
		FontMetrics metrics = gfx.getFontMetrics();
		int textX = x + (width - metrics.stringWidth(text))/2;
		int baseline = y + (height - metrics.getHeight())/2 + metrics.getAscent();
		gfx.drawString(text, textX, baseline);
	}


	//Draws the image centred on (x, y), scaled and turned by angle radians about its centre
	public void B(Graphics2D gfx, BufferedImage image, int x, int y, double scale, double angle){
		AffineTransform saved = gfx.getTransform();
		gfx.translate(x, y);
		gfx.rotate(angle);
		gfx.scale(scale, scale);
		gfx.drawImage(image, -image.getWidth()/2, -image.getHeight()/2, null);
		gfx.setTransform(saved);
	}


	//Loads an image from the resources
	public BufferedImage I(String name){
		try{
			return ImageIO.read(n.class.getResource(name));
		}
		catch (IOException exception){
			throw new UncheckedIOException(exception);
		}
	}


	/**
	 * Plays a sound from the resources once and returns at once: a .mid file through a sequencer,
	 * any other as a clip. Each closes when it has played. A sound that can't play, as on a machine
	 * with no sound card (where getClip throws IllegalArgumentException), is printed and the game
	 * goes on.
	 */
	public void J(String name){
		try{
			if (name.endsWith(".mid")){
				Sequencer sequencer = MidiSystem.getSequencer();
				sequencer.open();
				sequencer.setSequence(MidiSystem.getSequence(n.class.getResource(name)));
				sequencer.addMetaEventListener(message -> {
					// Meta event 47 is the end of the track.
					if (message.getType() == 47)
						sequencer.close();
				});
				sequencer.start();
			}
			else{
				Clip clip = AudioSystem.getClip();
				clip.open(AudioSystem.getAudioInputStream(n.class.getResource(name)));
				clip.addLineListener(event -> {
					if (event.getType() == LineEvent.Type.STOP)
						clip.close();
				});
				clip.start();
			}
		}
		catch (MidiUnavailableException | InvalidMidiDataException | LineUnavailableException | UnsupportedAudioFileException | IOException | IllegalArgumentException exception){
			exception.printStackTrace();
		}
	}

}
