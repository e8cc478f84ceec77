import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * The rules that play rests on: the board, moving, bombs, blasts and the enemy's turn.
 */
class RulesTest extends GameTest{

	//Empties the board of walls and bombs and puts the player and the enemy on the given cells
	static void clearBoard(int playerRow, int playerCol, int enemyRow, int enemyCol) throws Exception{
		for (String[] row : grid())
			Arrays.fill(row, null);
		bombs().clear();
		bombTypes().clear();
		set("playerRow", playerRow);
		set("playerCol", playerCol);
		enemy().setRow(enemyRow);
		enemy().setCol(enemyCol);
	}

	@SuppressWarnings("unchecked")
	static List<Integer> bombTypes() throws Exception{
		return (List<Integer>) get("bombTypes");
	}

	static List<String> bombCells() throws Exception{
		return bombs().stream().map(bomb -> bomb.getRow() + "," + bomb.getCol()).toList();
	}


	@Test
	void boardHasPillarsOnOddCellsAndOpenCorners() throws Throwable{
		onEdt(() -> {
			String[][] grid = grid();
			for (int row = 1; row < 15; row += 2){
				for (int col = 0; col < 15; col++)
					assertEquals(col % 2 == 1 ? "blackblock" : null, grid[row][col], row + "," + col);
			}
			for (int[] open : new int[][]{{0, 0}, {0, 1}, {0, 2}, {14, 14}, {14, 13}})
				assertNull(grid[open[0]][open[1]]);
			assertTrue(Arrays.stream(grid).flatMap(Arrays::stream).anyMatch("whiteblock"::equals));
		});
	}


	@Test
	void wallsBombsAndTheEnemyBlockThePlayer() throws Throwable{
		onEdt(() -> {
			clearBoard(0, 0, 5, 5);
			grid()[0][1] = "whiteblock";
			game.movePlayer(0, 1);
			grid()[0][1] = null;
			game.placeBomb(0, 1, 0);
			game.movePlayer(0, 1);
			bombs().clear();
			bombTypes().clear();
			enemy().setRow(0);
			enemy().setCol(1);
			game.movePlayer(0, 1);
			assertPlayerAt(0, 0);
			enemy().setRow(5);
			game.movePlayer(0, 1);
			assertPlayerAt(0, 1);
		});
	}


	@Test
	void eachSideDropsTwoBombsAtMostOneACellAndFinishedOnesLeaveBothLists() throws Throwable{
		onEdt(() -> {
			game.placeBomb(0, 0, 0);
			game.placeBomb(0, 0, 0);
			game.placeBomb(0, 1, 0);
			game.placeBomb(0, 2, 0);
			for (int col = 0; col < 3; col++)
				game.placeBomb(14, col, 1);
			assertEquals(List.of("0,0", "0,1", "14,0", "14,1"), bombCells());
			assertEquals(List.of(0, 0, 1, 1), bombTypes());
			bombs().get(0).setTimer(-1);
			type('s');
			paint(game);
			assertEquals(List.of("0,1", "14,0", "14,1"), bombCells());
			assertEquals(List.of(0, 1, 1), bombTypes());
		});
	}


	@Test
	void blastArmsStopAtEdgesPillarsAndTheFirstWallAndSetOffWaitingBombs() throws Throwable{
		onEdt(() -> {
			type('s');
			clearBoard(8, 8, 8, 10);
			String[][] grid = grid();
			grid[3][2] = "whiteblock";
			grid[4][2] = "whiteblock";
			grid[2][3] = "blackblock";
			grid[2][4] = "whiteblock";
			// Exploding at (2, 2); waiting at (0, 2); exploding in a corner; finished at (2, 1)
			int[][] bombs = {{2, 2, 0}, {0, 2, 2}, {14, 0, 0}, {2, 1, -1}};
			for (int[] bomb : bombs){
				bombs().add(new Bomb(bomb[0], bomb[1], bomb[2], 2));
				bombTypes().add(0);
			}
			paint(game);
			// A later frame of the same blast breaks no wall behind the first
			paint(game);
			assertNull(grid[3][2]);
			assertEquals("whiteblock", grid[4][2]);
			assertEquals("whiteblock", grid[2][4]);
			assertEquals(0, bombs().get(1).getTimer());
			assertEquals(List.of("2,2", "0,2", "14,0"), bombCells());
			tick(1);
			assertFalse((boolean) get("lost"));
			assertFalse((boolean) get("won"));
			// In an arm, the enemy is hit and the game is won
			enemy().setRow(1);
			enemy().setCol(2);
			paint(game);
			tick(1);
			assertTrue((boolean) get("won"));
		});
	}


	@Test
	void enemyEscapesThenBombsThePlayerThenStepsTowardHimThenBombsAWall() throws Throwable{
		onEdt(() -> {
			// In a bomb's line it steps away, even beside the player
			clearBoard(4, 4, 5, 4);
			game.placeBomb(5, 6, 0);
			game.enemyTurn();
			assertEnemyAt(5, 3);
			assertEquals(List.of(0), bombTypes());
			// Beside the player it bombs and stays
			clearBoard(5, 5, 5, 4);
			game.enemyTurn();
			assertEnemyAt(5, 4);
			assertEquals(List.of(1), bombTypes());
			// Else it steps toward the player, vertically first
			clearBoard(2, 2, 5, 4);
			game.enemyTurn();
			assertEnemyAt(4, 4);
			// Blocked from the player, it bombs the breakable wall beside it
			clearBoard(5, 0, 5, 4);
			grid()[5][3] = "whiteblock";
			game.enemyTurn();
			assertEnemyAt(5, 4);
			assertEquals(List.of(1), bombTypes());
			// A cell in an exploding bomb's arm is not free for it
			clearBoard(0, 0, 5, 4);
			game.placeBomb(4, 6, 0);
			assertTrue(game.isEnemyCellFree(4, 4));
			bombs().get(0).setTimer(0);
			assertFalse(game.isEnemyCellFree(4, 4));
		});
	}

}
