/*
 * Runs a 15 by 15 Bomberman round in which the player and one computer enemy place bombs on a grid
 * of pillars and breakable walls. The shared state is grid (null, "blackblock" or "whiteblock" per
 * cell), the parallel lists bombs and bombTypes, the two positions and the flags started, lost and
 * won, which A, E and h each branch on. E turns keys into moves and bombs, while h, once play has
 * started, raises ticks, counts bomb timers down on every fourth call and runs one enemy turn.
 * Explosions are resolved while the board is drawn: drawBombs removes spent bombs and sets the hit
 * flags that h then turns into lost or won.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Random;

public class Bomberman extends n{

	//Initialize class-level variables using private keyword
	
	private int rows = 15;
	/**
	 * With 15 rows and columns, pillars fill odd indices 1 to 13, so row and column 14 stay open
	 * along the enemy's start corner.
	 */
	private int cols = 15;
	/**
	 * Pixel border around the board. Board width is getWidth() minus twice this, e.g. 400 - 40 =
	 * 360, so each of 15 columns is 24 pixels wide.
	 */
	private int margin = 20;
	private int unusedLimit = 2;
	/**
	 * Raised once per four ticks while playing and shown as the time; reset sets it back to 0.
	 */
	private int elapsed = 0;
	/**
	 * Counts h calls made while playing; bomb timers move only when it is a multiple of 4.
	 */
	private int ticks = 0;
	/**
	 * A cell gets a breakable wall when nextInt(wallOdds) > 0, so with 3 the chance is 2 in 3.
	 */
	private int wallOdds = 3;
	/**
	 * The enemy acts when ticks % enemyMoveEvery == 0; with 1 it acts on every tick, with 2 on
	 * every second tick.
	 */
	private int enemyMoveEvery = 1;
	private int playerCol = 0;
	private int playerRow = 0;
	/**
	 * Most type-0 bombs alive at once; type 1 is capped by enemy.getMaxBombs() instead.
	 */
	private int bombLimit = 2;
	/**
	 * Recomputed in h from the window size; the menus use the last value, which is 1 until play
	 * begins.
	 */
	private double scale = 1;
	private Color boardColor = new Color(102, 101, 81);
	private Color lightColor = new Color(192, 192, 192);
	private Random random = new Random();
	private Enemy enemy = new Enemy();
	private String[][] grid = new String[rows][cols];
	/**
	 * The initial capacity is the combined cap of both bomb types, 2 + 2 = 4 with the defaults.
	 */
	private ArrayList<Bomb> bombs = new ArrayList<Bomb>(bombLimit + enemy.getMaxBombs());
	/**
	 * bombTypes.get(k) is the type of bombs.get(k); every add and remove touches both lists at the
	 * same index to keep them paired.
	 */
	private ArrayList<Integer> bombTypes = new ArrayList<Integer>(bombLimit + enemy.getMaxBombs());
	/**
	 * Set by the explosion code during drawing and read by checkPlayerHit in h; reset clears it.
	 */
	private boolean[] playerHit = {false};
	/**
	 * Set when a blast reaches the enemy; checkEnemyHit turns it into won.
	 */
	private boolean[] enemyHit = {false};
	/**
	 * Together with lost and won this picks the screen: menu before start, the board while neither
	 * lost nor won, then the lose or win screen.
	 */
	private boolean started = false;
	private boolean lost = false;
	private boolean won = false;
	private boolean showInstructions = false;
	private BufferedImage playerImage = I("bomberman.gif");
	private BufferedImage enemyImage = I("enemy.gif");
	private BufferedImage whiteBlockImage = I("whiteblock.gif");
	private BufferedImage blackBlockImage = I("blackblock.png");
	private BufferedImage bombImage = I("blackbomb.png");
	private BufferedImage explosionCenterImage = I("exC.png");
	private BufferedImage explosionSideImage = I("exS.png");
	private BufferedImage explosionEndImage = I("exSE.png");
	private BufferedImage logoImage = I("logo.png");
	
	
	public Bomberman() {
		super();
		G(400, 400);
	}
	
	@Override
	public void M(){
		J("bomberman.mid");
		// reset builds the first board and positions, since the field initializers leave grid
		// empty and the enemy at Enemy's default 10,10.
		reset();
	}
	
	
	//Checks to see if Player was Hit
	public void checkPlayerHit(){
		// The hit flags become lost or won only here and in checkEnemyHit, so a hit set while
		// drawing ends play on the next h call.
		if (playerHit[0] == true)
			lost = true;
	}
	
	
	//Checks to see if Enemy was Hit
	public void checkEnemyHit(){
		if (enemyHit[0] == true)
			won = true;
	}
	
	
	//Resets the Game
	public void reset(){
		// Returns to the menu with a fresh random board: all flags are cleared, the player is put
		// at 0,0, the enemy at the opposite corner rows-1, cols-1, and every bomb is removed from
		// both lists.
		playerHit[0] = false;
		enemyHit[0] = false;
		started = false;
		lost = false;
		won = false;
		showInstructions = false;
		elapsed = 0;
		ticks = 0;
		playerCol = 0;
		playerRow = 0;
		enemy.setRow(rows - 1);
		enemy.setCol(cols - 1);
		bombs.clear();
		bombTypes.clear();
		placeWalls();
	}
	
	
	//Places the fixed and breakable walls on the Board
	public void placeWalls(){
		
		//Fill grid with null
		
		for (int row = 0; row < rows; row++){
			// Clearing first matters because reset reuses the same array; otherwise old walls
			// would survive into the new board.
			for (int col = 0; col < cols; col++)
				grid[row][col] = null;
		}
		
		//Large center walls.
		
		for (int row = 1; row < rows; row+=2){
			// Pillars sit where row and col are both odd, e.g. 1,1 and 13,13; explosions never
			// remove them.
			for (int col = 1; col < cols; col+=2)
				grid[row][col] = "blackblock";
		}
		
		//Top walls.
		for (int col = 3; col < cols; col++){
			// The top row starts at column 3, so 0,0 to 0,2 stay open around the player's start
			// cell.
			if (random.nextInt(wallOdds) > 0)
				grid[0][col] = "whiteblock";
		}
		
		//Bottom walls.
		for (int col = cols - 5; col >= 0; col--){
			// The bottom row only covers columns 0 to cols-5, which is 10 with 15 columns, so
			// columns 11 to 14 stay open near the enemy's start at 14,14.
			if (random.nextInt(wallOdds) > 0)
				grid[rows - 1][col] = "whiteblock";
		}

		//Walls on the even inner rows.
		for (int row = 2; row < rows - 2; row+=2){
			// Even rows 2 to rows-3 (2 to 12) may get walls in every column. Odd rows keep only
			// their pillars, so column 0 and the gaps between pillars stay open there.
			for (int col = 0; col < cols; col++){
				if (random.nextInt(wallOdds) > 0)
					grid[row][col] = "whiteblock";
			}
		}
		
		
	}
	
	
	//Handles Player Inputs for Movement and Bombs
	@Override
	public void E(char key){
		
		// On the menu, 's' starts play and 'z' toggles the instruction screen; other keys do
		// nothing.
		if (!started && !lost && !won){
			if (key == 's'){
				started = true;
			}
			else
				if (key == 'z'){
					showInstructions = !showInstructions;
				}
		}
		else if (started && !lost && !won){
			
			// While playing, keys are compared with the KeyEvent arrow codes, and 'z' drops a
			// type-0 bomb on the player's own cell.
			if (key == KeyEvent.VK_UP)
				movePlayer(-1, 0);
			else if (key == KeyEvent.VK_DOWN)
				movePlayer(1, 0);
			else if (key == KeyEvent.VK_LEFT)
				movePlayer(0, -1);
			else if (key == KeyEvent.VK_RIGHT)
				movePlayer(0, 1);
			else if (key == 'z')
				placeBomb(playerRow, playerCol, 0);
			else if (key == 'w')
				won = true;
		}
		
		// 'r' is checked outside both branches, so it resets from any screen, including win and
		// lose.
		if (key == 'r'){
			reset();
		}
	}
	
	
	/**
	 * Moves one cell by moving first and undoing the move if the new cell is not free. isFree
	 * reads the updated playerRow and playerCol, so the move must happen before the check.
	 */
	public void movePlayer(int dRow, int dCol){
		int oldRow = playerRow;
		int oldCol = playerCol;
		
		playerRow += dRow;
		playerCol += dCol;

		if (!isFree(playerRow, playerCol)){
			playerRow = oldRow;
			playerCol = oldCol;
		}
	}
	
	
	/**
	 * A cell is free when it is on the board, empty in grid and holds no bomb, and the player's
	 * current position differs from the enemy's.
	 */
	public boolean isFree(int row, int col){
	
		int blocked = 0;
		
		for (int k = 0; k < bombs.size(); k++){
			if (bombs.get(k).getRow() == row && bombs.get(k).getCol() == col)
				blocked = 1;
		}
		
		// The bounds tests come before grid[row][col] in the || chain, so an off-board cell such
		// as -1,0 returns false without indexing.
		if (row < 0 || row >= rows || col < 0 || col >= cols || grid[row][col] != null || blocked != 0 || (playerRow == enemy.getRow() && playerCol == enemy.getCol()))
				return false;
		
		return true;
	}
	
	
	/**
	 * Adds a bomb with the default timer 2 and radius 2 at row,col, but only if fewer than the
	 * type's cap are alive and no bomb already occupies that cell. Type 0 is capped by bombLimit
	 * and type 1 by enemy.getMaxBombs(); any other type is never added. Example: with two type-0
	 * bombs alive and bombLimit 2, a third 'z' is ignored until drawBombs removes one.
	 */
	public void placeBomb(int row, int col, int type){
		
		int typeCount = 0;
		
		//get the number of current bombs of this type
		
		for (int k = 0; k < bombTypes.size(); k++){
			if (bombTypes.get(k) == type)
				typeCount++;
		}
		
		if ((type == 0 && typeCount < bombLimit) || (type == 1 && typeCount < enemy.getMaxBombs())){ //You can place a bomb if maximum hasn't been reached
			
			int found = 0;
			
			//can't place if there's already a bomb of that location
			
			for (int k = 0; k < bombs.size(); k++){
				if (bombs.get(k).getRow() == row && bombs.get(k).getCol() == col)
					found = 1;
			}
			
			if (found == 0){
				bombs.add(new Bomb(row, col));
				bombTypes.add(type);
			}
		}

	}
	
	
	@Override
	public void h(){
		// Runs only while playing, so the menus and end screens freeze ticks, elapsed and the bomb
		// timers.
		if (started && !lost && !won){
			
			// Average of width and height over 400: 400 by 400 gives 1, and 600 by 400 gives 1.25.
			scale = (getWidth() + getHeight())/2.0/400.0;
			
			ticks++;
			
			// Timers drop once per four ticks. A bomb placed at tick 5 reaches 1 at tick 8, 0 at
			// tick 12 and -1 at tick 16.
			if (ticks % 4 == 0){
				
				//If four ticks have past, increase the elapsed time
				
				elapsed++;
				
				for (int k = 0; k < bombs.size(); k++){
					bombs.get(k).tick();
				}
			}
			
			// The enemy acts after the timers change, so isEnemyCellFree already treats bombs that
			// just reached 0 as blocking their arms.
			if (ticks % enemyMoveEvery == 0){
				enemyTurn();
			}
			
			checkPlayerHit();
			checkEnemyHit();
			
		}
		

		
	}
	
	
	/**
	 * Picks one action by priority: flee a bomb line; else bomb when beside the player; else step
	 * toward the player; else bomb when beside a breakable wall; else take a random step. Each
	 * helper returns true once it has acted, which stops the chain, and the bombing actions leave
	 * the enemy in place.
	 */
	public void enemyTurn(){
		
		int row = enemy.getRow();
		int col = enemy.getCol();
		
		if (!escapeBlast(row, col)){

			if (!adjacentToPlayer(row, col)){
				if (!moveTowardPlayer(row, col)){
					if (!nextToWhiteBlock(row, col))
						moveEnemyRandom(row, col);
				}
			}

		}
		
	}
	

	/**
	 * Tries one of four directions at random. A blocked try leaves the enemy still, yet the method
	 * returns true either way.
	 */
	public boolean moveEnemyRandom(int row, int col){
		
		int choice = random.nextInt(4);
		
		if (choice == 0)
			tryEnemyMove(-1, 0, row, col);
		else if (choice == 1)
			tryEnemyMove(1, 0, row, col);
		else if (choice == 2)
			tryEnemyMove(0, -1, row, col);
		else if (choice == 3)
			tryEnemyMove(0, 1, row, col);

		return true;
		
	}
		
	/**
	 * Vertical steps are tried before horizontal ones, and only toward the player. Example: player
	 * 0,0 and enemy 14,14 give dRow -14 and dCol -14, so it tries up first and left only if up is
	 * blocked. False means every helpful step was blocked.
	 */
	public boolean moveTowardPlayer(int row, int col){
		
		//Determine the distance between the enemy and the player
		
		int dRow = playerRow - row;
		int dCol = playerCol - col;
		
		if (dRow < 0){
			if (tryEnemyMove(-1, 0, row, col))
				return true;
		}
		
		if (dRow > 0){
			if (tryEnemyMove(1, 0, row, col))
				return true;
		}
		
		if (dCol < 0){
			if (tryEnemyMove(0, -1, row, col))
				return true;
		}
		
		if (dCol > 0){
			if (tryEnemyMove(0, 1, row, col))
				return true;
		}
		
		return false;
		
	}
	
	/**
	 * Looks for a breakable wall among the four neighbours, testing bounds first so the grid is
	 * never indexed off the board, and drops a type-1 bomb on the enemy's cell if one is found. It
	 * returns true even when placeBomb refuses because the cap is reached, so the enemy then waits
	 * instead of moving randomly.
	 */
	public boolean nextToWhiteBlock(int row, int col){
		
		if ((row - 1 >= 0 && grid[row - 1][col] != null && grid[row - 1][col].equals("whiteblock")) ||
			(row + 1 < rows && grid[row + 1][col] != null && grid[row + 1][col].equals("whiteblock")) || 
				(col - 1 >= 0 && grid[row][col - 1] != null && grid[row][col - 1].equals("whiteblock")) || 
						(col + 1 < cols && grid[row][col + 1] != null && grid[row][col + 1].equals("whiteblock"))){
		
			placeBomb(row, col, 1);
		
			return true;
		}
		
		return false;
		
	}
	
	/**
	 * Only orthogonal neighbours count, not diagonal ones. The enemy bombs its own cell and
	 * returns true without moving, so escapeBlast moves it away on a later turn.
	 */
	public boolean adjacentToPlayer(int row, int col){
		
		if ((row - 1 == playerRow && col == playerCol) || 
			(row + 1 == playerRow && col == playerCol) || 
				(row == playerRow && col - 1 == playerCol) || 
						(row == playerRow && col + 1 == playerCol)){
			
			placeBomb(row, col, 1);
			
			return true;
		}
		
		return false;
		
	}
		
	
	/**
	 * Scans every bomb, including ones still counting down, for the enemy lying on the bomb or in
	 * line with it within its radius; walls in between are not checked. It returns true on the
	 * first match even if every flee step was blocked, so the enemy then stays put.
	 */
	public boolean escapeBlast(int row, int col){
		
		for (int k = 0; k < bombs.size(); k++){
			
			int bRow = bombs.get(k).getRow();
			int bCol = bombs.get(k).getCol();
			
			for (int dist = 1; dist <= bombs.get(k).getRadius(); dist++){
				
				// On the bomb itself, the enemy tries up, down, left and right in that order and
				// takes the first free step.
				if (bRow == row && bCol == col){
					if (!tryEnemyMove(-1, 0, row, col))
							if (!tryEnemyMove(1, 0, row, col))
								if (!tryEnemyMove(0, -1, row, col))
									tryEnemyMove(0, 1, row, col);
					
					return true;
				}
				else
					//Enemy is directly north of the bomb
					
					if (bRow - dist == row && bCol == col){
						// The enemy has the smaller row here, so it first steps further up and
						// otherwise sidesteps left or right; stepping down toward the bomb is
						// never tried.
						if (!tryEnemyMove(-1, 0, row, col))
							if (!tryEnemyMove(0, -1, row, col))
									tryEnemyMove(0, 1, row, col);
						
						return true;
					}
					else
						//Enemy is directly south of the bomb
						
						if (bRow + dist == row && bCol == col){
							if (!tryEnemyMove(1, 0, row, col))
								if (!tryEnemyMove(0, -1, row, col))
										tryEnemyMove(0, 1, row, col);
							
							return true;
						}
						else
							//Enemy is directly west of the bomb
							
							if (bRow == row && bCol - dist == col){
								// The enemy steps further west away from the bomb, else up or
								// down; the east case mirrors this.
								if (!tryEnemyMove(0, -1, row, col))
									if (!tryEnemyMove(-1, 0, row, col))
											tryEnemyMove(1, 0, row, col);
								
								return true;
							}
							else
								//Enemy is directly east of the bomb
								
								if (bRow == row && bCol + dist == col){
									if (!tryEnemyMove(0, 1, row, col))
										if (!tryEnemyMove(-1, 0, row, col))
												tryEnemyMove(1, 0, row, col);
									
									return true;
								}
			}
			
		}

		return false;
			
	}
	
	
	/**
	 * Moves the enemy first and then tests its new cell, because isEnemyCellFree compares the
	 * player with the enemy's stored position. On failure it restores row,col; callers read these
	 * from the enemy before any try, so a failed try never leaves the enemy displaced.
	 */
	public boolean tryEnemyMove(int dRow, int dCol, int row, int col){
		
		//Try to move the enemy to a new location
		
		enemy.setRow(enemy.getRow() + dRow);
		enemy.setCol(enemy.getCol() + dCol);
	
		if (!isEnemyCellFree(enemy.getRow(), enemy.getCol())){
			
			enemy.setRow(row);
			enemy.setCol(col);
		
			return false;
		}
		
		return true;
		
	}
	
	
		/**
		 * Works like isFree, but also blocks every cell in line with a bomb whose timer is 0 or
		 * less, within its radius and regardless of walls. Example: a bomb at 4,4 with radius 2 at
		 * timer 0 blocks 2,4 to 6,4 and 4,2 to 4,6.
		 */
		public boolean isEnemyCellFree(int row, int col){
			
			int blocked = 0;
			
			for (int k = 0; k < bombs.size(); k++){
				
				int bRow = bombs.get(k).getRow();
				int bCol = bombs.get(k).getCol();
				
				if (bCol == col && bRow == row)
					blocked = 1;
				
				//Cells inside an exploding bomb's blast are blocked
				if (bombs.get(k).getTimer() <= 0){
					for (int dist = 1; dist <= bombs.get(k).getRadius(); dist++){
						if ((bRow - dist == row && (bCol == col)) || 
							(bRow + dist == row && (bCol == col)) || 
								(bRow == row && (bCol - dist == col)) || 
									(bRow == row && (bCol + dist == col)))
							
							blocked = 1;
						
					}
				}
					
			}
			
			// The arguments drive the bounds and grid tests, while the last clause uses the
			// enemy's stored position, which tryEnemyMove has already moved to the same cell.
			if (row < 0 || row >= rows || col < 0 || col >= cols || grid[row][col] != null || blocked != 0 || (playerRow == enemy.getRow() && playerCol == enemy.getCol()))
					return false;
			
			return true;
			
		}
	

		@Override
		public void A(Graphics2D gfx){
			
			// The screen follows the flags: menu or instructions before start, the board during
			// play, then the lose or win screen.
			if (!started && !lost && !won){
				if (!showInstructions)
					drawMenu(gfx);
				else
					drawInstructions(gfx);
			}
			else if (started && !lost && !won){
				drawGame(gfx);
			}
			else if (started && lost && !won){
				drawLose(gfx);
			}
			else if (started && !lost && won){
				drawWin(gfx);
			}
		}
		
		
		public void drawInstructions(Graphics2D gfx){
			
			int width = getWidth();
			int height = getHeight();
			
			gfx.setColor(Color.black);
			gfx.fillRect(0, 0, width, height);
			
			B(gfx, logoImage, width/8, height/4*3, scale, 0);
			
			gfx.setColor(Color.yellow);
			
			gfx.setFont(new Font("Arial", Font.BOLD, 36));
			A(gfx, "Instructions", 0, height/8, width, 40);
			
			gfx.setFont(new Font("Arial", Font.BOLD, 16));
			A(gfx, "Blow up the Enemy!", 0, height/8*2, width, 20);
			A(gfx, "Use Arrow Keys to Move", 0, height/8*3, width, 20);
			A(gfx, "Press 'z' to place bomb", 0, height/8*4, width, 20);
			A(gfx, "Press 's' to start game", 0, height/8*5, width, 20);
			
			
		}
		
		public void drawWin(Graphics2D gfx){
			
			int width = getWidth();
			int height = getHeight();
			
			gfx.setColor(Color.black);
			gfx.fillRect(0, 0, width, height);	
			
			B(gfx, logoImage, width/8, height/4*3, scale, 0);
			
			gfx.setColor(Color.yellow);
			
			gfx.setFont(new Font("Arial", Font.BOLD, 36));
			A(gfx, "You Won!!", 0, height/3, width, 40);
			
			gfx.setFont(new Font("Arial", Font.BOLD, 16));
			// elapsed counts four-tick steps and stays frozen once play has stopped.
			A(gfx, "Time Taken to Win: " + elapsed + "seconds", 0, height/2, width, 20);
			A(gfx, "Press 'r' to reset", 0, height/3*2, width, 20);
			
		}
		
		
		public void drawLose(Graphics2D gfx){
			
			int width = getWidth();
			int height = getHeight();
			
			gfx.setColor(Color.black);
			gfx.fillRect(0, 0, width, height);
			
			B(gfx, logoImage, width/8, height/4*3, scale, 0);
			
			gfx.setColor(Color.yellow);
			
			gfx.setFont(new Font("Arial", Font.BOLD, 36));
			A(gfx, "Game Over", 0, height/3, width, 40);
			
			gfx.setFont(new Font("Arial", Font.BOLD, 16));
			A(gfx, "Time Taken to Lose: " + elapsed + "seconds", 0, height/2, width, 20);
			A(gfx, "Press 'r' to reset", 0, height/3*2, width, 20);
			
		}
		
		
		public void drawMenu(Graphics2D gfx){
			
			int width = getWidth();
			int height = getHeight();
			
			gfx.setColor(Color.black);
			gfx.fillRect(0, 0, width, height);
			
			B(gfx, logoImage, width/8, height/4*3, scale, 0);
			
			gfx.setColor(Color.yellow);
			
			gfx.setFont(new Font("Arial", Font.BOLD, 36));
			A(gfx, "Bomberman", 0, height/3, width, 40);

			gfx.setFont(new Font("Arial", Font.BOLD, 16));
			A(gfx, "Press 's' to start", 0, height/2, width, 20);
			A(gfx, "Press 'z' for instructions", 0, height/3*2, width, 20);
			
		}	
	
		
		/**
		 * drawBombs is called here, so explosions, wall breaks, chain reactions and bomb removal
		 * happen only while the game screen is drawn.
		 */
		public void drawGame(Graphics2D gfx){

			int width = getWidth();
			int height = getHeight();
			
			gfx.setColor(boardColor);
			gfx.fillRect(margin, margin, width - 2*margin, height - 2*margin);
			
			drawHud(gfx);
			drawGrid(gfx);
			drawBombs(gfx);
			drawPlayer(gfx);
			drawEnemy(gfx);
			
		}
		
		//Draws the elapsed time and the reset hint

		public void drawHud(Graphics2D gfx){
			
			int boardWidth = getWidth() - 2*margin;
			int boardHeight = getHeight() - 2*margin;
			
			gfx.setFont(new Font("Arial", Font.BOLD, 16));
			
			A(gfx, "Time: " + elapsed + " seconds", 0, 0, boardWidth, 20);
			A(gfx, "Press 'r' to reset", 0, boardHeight + margin, boardWidth, 20);
			
		}
		
		
		public void drawEnemy(Graphics2D gfx){
			
			int boardWidth = getWidth() - 2*margin;
			int boardHeight = getHeight() - 2*margin;
			
			// Pixel center of a cell: margin, plus the column's share of the board, plus half a
			// cell. At 400 wide the board is 360 and a cell 24, so col 3 gives 20 + 72 + 12 = 104.
			int x = margin + (enemy.getCol() * boardWidth) / cols + (boardWidth / cols) / 2; 
			int y = margin + (enemy.getRow() * boardHeight) / rows + (boardHeight / rows) / 2; 
			
			B(gfx, enemyImage, x, y, scale, 0);
			
		}
		
		
		/**
		 * Handles each bomb by its timer: above 0 shows the bomb, 0 runs explode and marks it
		 * exploded, below 0 removes it from both lists. A bomb stays at 0 for four ticks, so
		 * explode runs on every drawing in that window, but walls break only on the first because
		 * exploded is set afterwards.
		 */
		public void drawBombs(Graphics2D gfx){
			
			for (int k = 0; k < bombs.size(); k++){
				
				int bRow = bombs.get(k).getRow();
				int bCol = bombs.get(k).getCol();
				
				int boardWidth = getWidth() - 2*margin;
				int boardHeight = getHeight() - 2*margin;
				
				int x = margin + (bCol * boardWidth) / cols + (boardWidth / cols) / 2; 
				int y = margin + (bRow * boardHeight) / rows + (boardHeight / rows) / 2; 
				
				if (bombs.get(k).getTimer() > 0)
					B(gfx, bombImage, x, y, scale, 0);
				else
					if (bombs.get(k).getTimer() < 0){
						// k-- revisits the index that the next bomb shifted into, and removing
						// from both lists at k keeps them paired.
						bombs.remove(k);
						bombTypes.remove(k);
						k--;
					}
					else
						if (bombs.get(k).getTimer() == 0){
							// An arm may set a bomb later in the list to 0, which then explodes in
							// this same pass; a bomb earlier in the list waits until the next
							// drawing.
							explode(gfx, k, bRow, bCol);
							bombs.get(k).setExploded(true);
						}
				
			}
		}
		
		
		/**
		 * Resolves the center, then the left, right, up and down arms. The first piece that hits
		 * the player or enemy returns false, and the remaining arms are skipped for that drawing.
		 */
		public void explode(Graphics2D gfx, int index, int row, int col){
			J("explosion.wav");
			if (!explodeCenter(gfx, index, row, col))
					return;
			
			if (!explodeLeft(gfx, index, row, col))
					return;
			
			if (!explodeRight(gfx, index, row, col))
					return;
			
			if (!explodeUp(gfx, index, row, col))
					return;
			
			if (!explodeDown(gfx, index, row, col))
					return;
			
		}
		
		
		/**
		 * Checks the player before the enemy, so a bomb under both sets only playerHit.
		 */
		public boolean explodeCenter(Graphics2D gfx, int index, int row, int col){
			
			int boardWidth = getWidth() - 2*margin;
			int boardHeight = getHeight() - 2*margin;
			
			int x = margin + (col * boardWidth) / cols + (boardWidth / cols) / 2; 
			int y = margin + (row * boardHeight) / rows + (boardHeight / rows) / 2; 
			
			B(gfx, explosionCenterImage, x, y, scale, 0);
			
			if (row == playerRow && col == playerCol){
				playerHit[0] = true;
				return false;
			}
			
			if (row == enemy.getRow() && col == enemy.getCol()){
				enemyHit[0] = true;
				return false;
		
			}
					
			return true;
			
		}
		
		
		/**
		 * An arm stops at the board edge or a pillar, or stops at the first breakable wall, which
		 * it removes on the bomb's first frame at 0 only. Otherwise each cell may hit the player or
		 * enemy or set a waiting bomb to timer 0. The last cell of a full arm gets the end image.
		 */
		public boolean explodeLeft(Graphics2D gfx, int index, int row, int col){
			
			// index is the exploding bomb's position in bombs; nothing is removed while explode
			// runs, because removal waits until the timer goes below 0.
			for (int dist = 1; dist <= bombs.get(index).getRadius(); dist++){
				
				if (col - dist < 0)
					break;
				else
					if (grid[row][col - dist] != null && grid[row][col - dist].equals("blackblock"))
						break;
					else
						if (grid[row][col - dist] != null && grid[row][col - dist].equals("whiteblock")){
							// Example with radius 2 and a wall at distance 1: the first drawing
							// removes the wall and stops. Later drawings find that cell empty and
							// reach distance 2, but remove no further walls.
							if (!bombs.get(index).hasExploded())
								grid[row][col - dist] = null;
							break;
						}
						else{
							if (row == playerRow && col - dist == playerCol){
								playerHit[0] = true;
								return false;
							}
								
							
							if (row == enemy.getRow() && col - dist == enemy.getCol()){
								enemyHit[0] = true;
								return false;
							}
						
							//Explode another bomb
							
							for (int k = 0; k < bombs.size(); k++){
								// Only bombs still waiting are set to 0, so a bomb that is already
								// exploding keeps its timer.
								if (bombs.get(k).getCol() == col - dist && bombs.get(k).getRow() == row){
									if (bombs.get(k).getTimer() > 0)
										bombs.get(k).setTimer(0);
								}
									
							}
							
							int boardWidth = getWidth() - 2*margin;
							int boardHeight = getHeight() - 2*margin;
							
							int x = margin + ((col - dist) * boardWidth) / cols + (boardWidth / cols) / 2; 
							int y = margin + (row * boardHeight) / rows + (boardHeight / rows) / 2; 
							
							// Cells short of the radius get the side image and the cell at full
							// radius gets the end image; an arm cut short by a wall has no end
							// piece.
							if (dist < bombs.get(index).getRadius())
								B(gfx, explosionSideImage, x, y, scale, 0);
							else
								B(gfx, explosionEndImage, x, y, scale, 0);
						}
				
			}
			
			return true;
			
		}
		
		
		/**
		 * Mirrors explodeLeft toward higher columns, passing 180 degrees to B.
		 */
		public boolean explodeRight(Graphics2D gfx, int index, int row, int col){
			
			for (int dist = 1; dist <= bombs.get(index).getRadius(); dist++){
				
				if (col + dist >= cols)
					break;
				else
					if (grid[row][col + dist] != null && grid[row][col + dist].equals("blackblock"))
						break;
					else
						if (grid[row][col + dist] != null && grid[row][col + dist].equals("whiteblock")){
							if (!bombs.get(index).hasExploded())
								grid[row][col + dist] = null;
							break;
						}
						else{
							if (row == playerRow && col + dist == playerCol){
								playerHit[0] = true;
								return false;
							}
	
							if (row == enemy.getRow() && col + dist == enemy.getCol()){
								enemyHit[0] = true;
								return false;
							}
							
							//Explode another bomb
							
							for (int k = 0; k < bombs.size(); k++){
								if (bombs.get(k).getCol() == col + dist && bombs.get(k).getRow() == row){
									if (bombs.get(k).getTimer() > 0)
										bombs.get(k).setTimer(0);
								}
		
							}
							
							int boardWidth = getWidth() - 2*margin;
							int boardHeight = getHeight() - 2*margin;
							
							int x = margin + ((col + dist) * boardWidth) / cols + (boardWidth / cols) / 2; 
							int y = margin + (row * boardHeight) / rows + (boardHeight / rows) / 2; 
							
							if (dist < bombs.get(index).getRadius())
								B(gfx, explosionSideImage, x, y, scale, Math.toRadians(180));
							else
								B(gfx, explosionEndImage, x, y, scale, Math.toRadians(180));
						}
			}
			
			return true;
			
		}
			
		
		/**
		 * Same steps as explodeLeft, but along the column toward row 0, passing 90 degrees to B.
		 */
		public boolean explodeUp(Graphics2D gfx, int index, int row, int col){
			
			for (int dist = 1; dist <= bombs.get(index).getRadius(); dist++){
				
				if (row - dist < 0)
					break;
				else
					if (grid[row - dist][col] != null && grid[row - dist][col].equals("blackblock"))
						break;
					else
						if (grid[row - dist][col] != null && grid[row - dist][col].equals("whiteblock")){
							if (!bombs.get(index).hasExploded())
								grid[row - dist][col] = null;
							break;
						}
						else{
							if (row - dist == playerRow && col == playerCol){
								playerHit[0] = true;
								return false;
							}
	
							if (row - dist == enemy.getRow() && col == enemy.getCol()){
								enemyHit[0] = true;
								return false;
							}
							
							//Explode another bomb
							
							for (int k = 0; k < bombs.size(); k++){
								if (bombs.get(k).getCol() == col && bombs.get(k).getRow() == row - dist){
									if (bombs.get(k).getTimer() > 0)
										bombs.get(k).setTimer(0);
								}
		
							}
							
							int boardWidth = getWidth() - 2*margin;
							int boardHeight = getHeight() - 2*margin;
							
							int x = margin + (col * boardWidth) / cols + (boardWidth / cols) / 2; 
							int y = margin + ((row - dist) * boardHeight) / rows + (boardHeight / rows) / 2; 
							
							if (dist < bombs.get(index).getRadius())
								B(gfx, explosionSideImage, x, y, scale, Math.toRadians(90));
							else
								B(gfx, explosionEndImage, x, y, scale, Math.toRadians(90));
						}
			}
			
			return true;
			
		}
		
		
		/**
		 * Same steps toward higher rows, passing 270 degrees to B.
		 */
		public boolean explodeDown(Graphics2D gfx, int index, int row, int col){
			
			for (int dist = 1; dist <= bombs.get(index).getRadius(); dist++){
				
				if (row + dist >= rows)
					break;
				else
					if (grid[row + dist][col] != null && grid[row + dist][col].equals("blackblock"))
						break;
					else
						if (grid[row + dist][col] != null && grid[row + dist][col].equals("whiteblock")){
							if (!bombs.get(index).hasExploded())
								grid[row + dist][col] = null;
							break;
						}
						else{
							if (row + dist == playerRow && col == playerCol){
								playerHit[0] = true;
								return false;
							}
	
							if (row + dist == enemy.getRow() && col == enemy.getCol()){
								enemyHit[0] = true;
								return false;
							}
							
							//Explode another bomb
							
							for (int k = 0; k < bombs.size(); k++){
								if (bombs.get(k).getCol() == col && bombs.get(k).getRow() == row + dist){
									if (bombs.get(k).getTimer() > 0)
										bombs.get(k).setTimer(0);
								}
		
							}
							
							int boardWidth = getWidth() - 2*margin;
							int boardHeight = getHeight() - 2*margin;
							
							int x = margin + (col * boardWidth) / cols + (boardWidth / cols) / 2; 
							int y = margin + ((row + dist) * boardHeight) / rows + (boardHeight / rows) / 2; 
							
							if (dist < bombs.get(index).getRadius())
								B(gfx, explosionSideImage, x, y, scale, Math.toRadians(270));
							else
								B(gfx, explosionEndImage, x, y, scale, Math.toRadians(270));
						}
			}
			
			return true;
			
		}
		
		
		public void drawPlayer(Graphics2D gfx){
			
			int boardWidth = getWidth() - 2*margin;
			int boardHeight = getHeight() - 2*margin;

			int x = margin + (playerCol * boardWidth) / cols + (boardWidth / cols) / 2; 
			int y = margin + (playerRow * boardHeight) / rows + (boardHeight / rows) / 2; 
			
			B(gfx, playerImage, x, y, scale, 0);
			
		}
	
		
		
		/**
		 * Only pillar and breakable-wall cells get an image; null cells show the board color that
		 * drawGame filled.
		 */
		public void drawGrid(Graphics2D gfx){
			
			for (int col = 0; col < cols; col++){
				
				for (int row = 0; row < rows; row++){
					
					int boardWidth = getWidth() - 2*margin;
					int boardHeight = getHeight() - 2*margin;
					
					int x = margin + (col * boardWidth) / cols + (boardWidth / cols) / 2; 
					int y = margin + (row * boardHeight) / rows + (boardHeight / rows) / 2; 
					
					if (grid[row][col] != null && grid[row][col].equals("blackblock"))
						B(gfx, blackBlockImage, x, y, scale, 0);
					
					if (grid[row][col] != null && grid[row][col].equals("whiteblock"))
						B(gfx, whiteBlockImage, x, y, scale, 0);
					
				}
				
			}
			
		}
	
		
		/**
		 * main only creates the object, as Launcher's main also does.
		 */
		public static void main(String[] args) {
			new Bomberman();
		}
	
}
