/**
 * A bomb on one cell. timer counts down without floor: above 0 waiting, 0 exploding, below 0
 * finished. exploded is set after its first frame at 0, so that only that frame breaks walls.
 */
class Bomb {
	
	//Initialize class-level variables using private keyword
	
	private int row;
	private int col;
	private int timer = 2;
	private int radius = 2;
	private boolean exploded = false;
	
	
	public Bomb(int row, int col){
		this.row = row;
		this.col = col;
	}
	
	public Bomb(int row, int col, int timer, int radius){
		this.row = row;
		this.col = col;
		this.timer = timer;
		this.radius = radius;
	}
	
	public void tick(){
		timer--;
	}
	
	public void setTimer(int timer){
		this.timer = timer;
	}
	
	public void setExploded(boolean exploded){
		this.exploded = exploded;
	}
	
	public int getRow(){
		return row;
	}
	
	public int getCol(){
		return col;
	}
	
	public int getRadius(){
		return radius;
	}
	
	public int getTimer(){
		return timer;
	}
	
	public boolean hasExploded(){
		return exploded;
	}
	
}
