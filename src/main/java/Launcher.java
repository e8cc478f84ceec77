//Launches the game

public class Launcher{
	public static void main(String[] args) {
		// Only constructs Bomberman. Its constructor does the setup.
		new Bomberman();
	}	
}
