/**
 * Holds the enemy's cell and bomb cap; Bomberman moves it with the setters, resets it to the far
 * corner and caps type-1 bombs by maxBombs.
 */
class Enemy {
	
	//Initialize class-level variables using private keyword
	
	private int row = 10;
	private int col = 10;
	private int maxBombs = 2;

	
	public Enemy(){
		
	}
	
	public void setRow(int row){
		this.row = row;
	}
	
	public void setCol(int col){
		this.col = col;
	}
	
	public void setMaxBombs(int maxBombs){
		this.maxBombs = maxBombs;
	}
	
	public int getRow(){
		return row;
	}
	
	public int getCol(){
		return col;
	}
	
	public int getMaxBombs(){
		return maxBombs;
	}
	
}
