/*
 * Models one grid piece that animates and moves according to a bit set of actions. setAction
 * stores the bits, clears finishFlag and sets velocity toward destination; update then advances
 * each active action every frame and records completed ones in finishFlag, which callers read with
 * isFinished(int). The board is an 8 by 8 grid of 60-unit cells anchored at screen.gridPos.
 * Falling reads screen.inGridFlag to decide where to stop and moves destination when the cells
 * below are free. A falling piece is kept at least 60 units above its preDiamond, and
 * recycleDiamond resets a piece for reuse.
 */
package com.beldalix.vn.common.characters;

import android.util.Log;

import com.badlogic.androidgames.framework.DynamicGameObject;
import com.badlogic.androidgames.framework.gl.Animation;
import com.badlogic.androidgames.framework.math.Operator;
import com.badlogic.androidgames.framework.math.Rectangle;
import com.badlogic.androidgames.framework.math.Vector2;
import com.beldalix.vn.classicdiamond.ClassicDiamond;
import com.beldalix.vn.common.Assets;
import com.beldalix.vn.common.effects.Effect;
import com.beldalix.vn.common.screens.CommonDiamond;

public class Diamond extends DynamicGameObject implements IDiamond{
	
	// Action bits: 1 appear, 2 disappear, 4 two aspect swap,
	// 8 combine move, 16 fall, 32 one aspect swap
	
	public int dValue; //typeNum*COLOR_NUM + colorNum
	protected Vector2 source = null;
	protected Vector2 destination = null;
	/**
	 * Seconds since the current action began. setAction resets it, and chainedFall also uses it as
	 * the time in its fall formula.
	 */
	protected float aniamationTime = 0;
	IDiamond  preDiamond = null;
	IDiamond  nextDiamond = null;
	
	public Animation rearAnimation = null;
	public Animation animation = null;
	public Animation frontAnimation = null;
	
	//////action character
	protected int actionFlags = 0;
	int diamondType = 0;
	int diamondColor = 0;
	
	CommonDiamond screen = null;
	
	/**
	 * Separate from finishFlag. It is set by disappear and combine move, and by
	 * setFinish(boolean).
	 */
	public boolean isFinish = false;
	public boolean isWait = false;
	
	/**
	 * Bits of the actions completed since the last setAction, which clears it.
	 */
	public int finishFlag = 0;
	
	/**
	 * Start point of the current free-fall segment used by chainedFall.
	 */
	public Vector2 accelStartPos = null;

	public Diamond(float x, float y, float width, float height, CommonDiamond screen) {
		super(x, y, width, height);
		this.screen = screen;
		if(source!=null)source=null;
		if(destination!=null)destination=null;
		// Each vector is a separate object, so moving one later does not move the others.
		source = new Vector2(x, y);
		destination = new Vector2(source);
		accelStartPos = new Vector2(source);
		isFinish = false;
	}
	
	/**
	 * Resets a piece for reuse without allocating. dValue, the animations, velocity, accel and
	 * accelStartPos keep their old values, while type and colour go to 0, so setDiamondValue is
	 * needed to make them match dValue again.
	 */
	public void recycleDiamond(float x, float y, float width, float height, CommonDiamond screen) {
		bounds.width = width;
		bounds.height = height;
		this.screen = screen;
		source.set(x, y);
		position.set(x, y);
		destination.set(x, y);
		preDiamond = null;
        nextDiamond = null;
        actionFlags = 0;
        diamondType = 0;
        diamondColor = 0;
        aniamationTime = 0;
        isFinish = false;
        isWait = false;
        finishFlag = 0;
	}

	@Override
	public void setScreen(ClassicDiamond screen) {
		this.screen = screen;
	}
	@Override
	public void setDiamondValue(int value) {
		// Splits the value by screen.COLOR_NUM, so screen must be set first. For example, with a
		// COLOR_NUM of 6, value 14 gives type 2 and colour 2.
		dValue = value;
		diamondType = value/screen.COLOR_NUM;
		diamondColor = value%screen.COLOR_NUM;
	}
	
	public int getDiamondValue() {
		return dValue;
	}
	
	public void setDiamondType(int type) {
		diamondType = type;
		
	}
	
	public int getDiamondType() {
		return diamondType;
	}
	
	public void setDiamondColor(int color) {
		diamondColor = color;
		
	}
	
	public int getDiamondColor() {
		return diamondColor;
	}
	
	@Override
	public void setSprite(Animation sp) {
		// A null sp keeps the current animation. The rear and front animations are always looked
		// up again from diamondType, so set the type before calling this.
		if(sp!=null)animation = null;
		if(sp!=null)animation = sp;
		if(rearAnimation!=null)rearAnimation = null;
		rearAnimation = Assets.getRearAnimation(diamondType);
		if(rearAnimation!=null)rearAnimation.setMode(2);
		if(frontAnimation!=null)frontAnimation = null;
		frontAnimation = Assets.getFrontAnimation(diamondType);
		if(frontAnimation!=null)frontAnimation.setMode(2);
		
	}
	
	

	@Override
	public void setSource(float x, float y) {
		// Moves the piece to the new source too; destination is left as it was.
		position.set(x, y);
		source.set(x, y);
	}


	@Override
	public void setDestination(float x, float y) {
		// A new vector replaces the old one, so a reference taken earlier from getDestination
		// keeps the old target.
		if(destination!=null)destination = null;
		destination = new Vector2(x, y);
		
	}

	@Override
	public void setPosition(float x, float y) {
		position.set(x, y);
		
	}
	
	/**
	 * Prepares the given actions, and animation must be non-null. Every set bit restarts the
	 * animation clock. When several movement bits are set, the speed of the last one checked wins,
	 * so 4|32 moves at 800. Each axis then gets that speed toward destination, or 0 if already
	 * level with it: from (100,200) to (160,200) with action 4 the velocity is (400,0).
	 */
	public void setAction(int action) {
		float vX = 0;
		float vY = 0;
		float speedX = 0;
		float speedY = 0;
		finishFlag = 0;
		actionFlags = action;
		animation.setMode(2);
		
		if(actionFlags == 0){
			aniamationTime = 0;
			if(diamondType!=3&&diamondType!=1)animation.setMode(0);
		}
		else{
			isFinish = false;
			if(containsAction(1)) {
				aniamationTime = 0;
			}
			if(containsAction(2)) {
				aniamationTime = 0;
				animation.setMode(0);
			}
			if(containsAction(4)) {
				aniamationTime = 0;
				speedX = 400;
				speedY = 400;
				
			}
			if(containsAction(8)) {
				Log.d("test", "actionCombine");
				aniamationTime = 0;
				speedX = 400;
				speedY = 400;
				animation.setMode(0);
			}
			if(containsAction(16)) {
				// accel is set only for a fall and is not cleared by other actions.
				accel.set(0, -588);
				aniamationTime = 0;
				speedX = 0;
				speedY = 200;
				accelStartPos.set(source.x, source.y);
				if(diamondType!=3)animation.setMode(0);
			}
			if(containsAction(32)) {
				aniamationTime = 0;
				speedX = 800;
				speedY = 800;
				animation.setMode(2);
			}
			
			if(position.x < destination.x) vX = speedX;
			else if(position.x > destination.x) vX = -speedX;
			if(position.y < destination.y) vY = speedY;
			else if(position.y > destination.y) vY = -speedY;
			
			velocity.set(vX, vY);
		
			
		}
	}
	
	public int getAction() {
		return this.actionFlags;
	}
	

	@Override
	public boolean isFinished() {
		return false;
	}
	
	@Override
	public boolean isFinished(int action) {
		// True if any bit in action has finished, so isFinished(8|16) is true once either has.
		return (finishFlag & action) > 0;
	}

	@Override
	public void update(float deltaTime) {
		// Actions 1 and 2 run alongside any other bit, but at most one movement runs per frame,
		// taken in the order 4, 8, 16, 32.
		aniamationTime += deltaTime;
		if(actionFlags!=0){
			if(containsAction(1)) {
				// Appear is only marked finished when the animation is in mode 1 and has reached
				// its last frame.
				if(animation.getMode()==1) {
					if(animation.isLastFrame(aniamationTime)) setFinish(1);
				}
			}
			if(containsAction(2)) {
				gradually_disappear(deltaTime);
			}
			// two_aspect_swap marks no finish bit, so its arrival is seen only through
			// isDestination.
			if(containsAction(4)){
				two_aspect_swap(deltaTime);
			}
			else if(containsAction(8)) {
				combine_move(deltaTime);
			}
			else if(containsAction(16)) {
				chainedFall(deltaTime);
				
			}
			else if(containsAction(32)){
				one_aspect_swap(deltaTime);
			}
			
		}
	}

	/**
	 * Steps toward destination at velocity, clamped per axis so it never overshoots. At x 100,
	 * target 160, speed 800 and delta 0.05 it goes to 140, then stops at 160 instead of 180, and
	 * marks action 32 finished.
	 */
	private void one_aspect_swap(float deltaTime) {
		float xx = position.x;
		float yy = position.y;
		Log.d("frame", "one swap deltaTime"+position.x+" "+ position.y);
		if (velocity.x > 0) {
            xx = Math.min(destination.x, xx + velocity.x * deltaTime);
        }
        else if (velocity.x < 0) {
            xx = Math.max(destination.x, xx + velocity.x * deltaTime);
        }
        if (velocity.y > 0) {
            yy = Math.min(destination.y, yy + velocity.y * deltaTime);
        }
        else if (velocity.y < 0) {
            yy = Math.max(destination.y, yy + velocity.y * deltaTime);
        }
        
       
		position.set(xx, yy);
		if(isDestination()){
			setFinish(32);
			Log.d("frame", "finish one swap deltaTime");
		}
	}

	@Override
	public boolean isDestination() {
		return position.x == destination.x && position.y == destination.y;
	}

	@Override
	public boolean isFinish() {
		return isFinish;
	}

	/**
	 * Driven by the animation clock, not deltaTime: each 0.05 s frame sets a fixed size, so at
	 * 0.12 s frame 2 gives 60 by 60. From 0.25 s on, the piece is marked finished.
	 */
	public void gradually_disappear(float deltaTime) {
		float frameDuration = 0.05f;
		int frameNumber = (int)(aniamationTime / frameDuration);
		// grow once, then shrink until the diamond vanishes
		switch(frameNumber) {
			case 0:
				bounds.width = 60;
		        bounds.height = 60;
		        break;
			case 1:
				bounds.width = 80;
		        bounds.height = 80;
		        break;
			case 2:
				bounds.width = 60;
		        bounds.height = 60;
		        break;
			case 3:
				bounds.width = 40;
		        bounds.height = 40;
		        break;
			case 4:
				bounds.width = 20;
		        bounds.height = 20;
		        break;
			default:
				isFinish = true;
				setFinish(2);
		}
	}

	public void two_aspect_swap(float deltaTime) {
		float xx = position.x;
		float yy = position.y;
		if (velocity.x > 0) {
            xx = Math.min(destination.x, xx + velocity.x * deltaTime);
        }
        else if (velocity.x < 0) {
            xx = Math.max(destination.x, xx + velocity.x * deltaTime);
        }
        if (velocity.y > 0) {
            yy = Math.min(destination.y, yy + velocity.y * deltaTime);
        }
        else if (velocity.y < 0) {
            yy = Math.max(destination.y, yy + velocity.y * deltaTime);
        }
        
		position.set(xx, yy);
	}

	public void combine_move(float deltaTime) {
		float xx = position.x;
		float yy = position.y;
		if (velocity.x > 0) {
            xx = Math.min(destination.x, xx + velocity.x * deltaTime);
        }
        else if (velocity.x < 0) {
            xx = Math.max(destination.x, xx + velocity.x * deltaTime);
        }
        if (velocity.y > 0) {
            yy = Math.min(destination.y, yy + velocity.y * deltaTime);
        }
        else if (velocity.y < 0) {
            yy = Math.max(destination.y, yy + velocity.y * deltaTime);
        }
       
		position.set(xx, yy);
		// Sets both isFinish and the action-8 bit on arrival.
		isFinish = isDestination();
		if(isDestination()) setFinish(8);
		
	}
	
	/**
	 * Computes height from the start of the current segment as y0 + v t + a t²/2 with a = -588,
	 * instead of stepping by deltaTime. With v = -200 and t = 0.5, the piece has dropped 173.5
	 * units. The result is kept no lower than destination and at least 60 above preDiamond.
	 */
	public void chainedFall(float deltaTime) {
		float xx = position.x;
		float yy = position.y;
		touchCell(xx, yy);
		
		yy = Math.max(destination.y, accelStartPos.y + velocity.y * aniamationTime + accel.y * (aniamationTime * aniamationTime) / 2);
		if(preDiamond!=null)yy = Math.max(yy, preDiamond.getPosY()+60);
		
		// Arrival is tested on the position from the previous frame, before this frame's move.
		if(isDestination()) {
			int sCell = touchCell(position.x,position.y);
			int sRow = sCell/8;
			int sCol = sCell%8;
			if(sRow > 0) {
				if(screen.inGridFlag[sRow-1][sCol] == Effect.EMPTY) {
					// find the lowest free cell below and fall on to it
					int up = sRow-1;
					while(up>-1 && screen.inGridFlag[up][sCol]<=Effect.EMPTY)up--;
					// With sRow 5, rows 4 and 3 empty and row 2 filled, the scan stops at 2 and
					// the new target is the centre of row 3, gridPos.y + 210.
					destination.set(xx, screen.gridPos.y + (up + 1) * 60 + 30);
					yy = Math.max(destination.y, accelStartPos.y + velocity.y * aniamationTime + accel.y * (aniamationTime * aniamationTime) / 2);
					if(preDiamond!=null)yy = Math.max(yy, preDiamond.getPosY()+60);
				}
				else if(inGrid(sRow,sCol) && Operator.getBit(Effect.FALLING, screen.inGridFlag[sRow-1][sCol])<=0) {
					setFinish(16);
				}
				
			}
			else {
				// Row 0 is the bottom row, so arrival there always ends the fall.
				setFinish(16);
			}
		}
		else if(preDiamond==null) {
			int sCell = touchCell(position.x,position.y);
			int sRow = sCell/8;
			int sCol = sCell%8;
			if(inGrid(sRow-1, sCol)) {
				if(screen.inGridFlag[sRow-1][sCol]>Effect.EMPTY) {
					destination.set(xx, screen.gridPos.y + sRow * 60 + 30);
					yy = Math.max(destination.y, accelStartPos.y + velocity.y * aniamationTime + accel.y * (aniamationTime * aniamationTime) / 2);
				}
			}
		}
		// When the piece did not move this frame, the fall restarts from here with time 0. It then
		// resumes from its initial speed instead of jumping by the time spent blocked.
		if(yy == position.y) {
			accelStartPos.set(position.x, position.y);
			aniamationTime = 0;
		}
		position.set(xx, yy);
		
		
	}
	
	

	/**
	 * Steps a fall at constant velocity and coordinates with pieces above the grid through
	 * screen.outGridFlag, whose rows are grid rows minus 8. isWait, together with the FIXED_POS
	 * bit, marks a piece held back by a filled cell ahead. Position only advances while the piece
	 * is neither finished nor waiting.
	 */
	public void fall(float deltaTime) {
		float xx = position.x;
		float yy = position.y;
		if (velocity.x > 0) {
            xx = Math.min(destination.x, xx + velocity.x * deltaTime);
        }
        else if (velocity.x < 0) {
            xx = Math.max(destination.x, xx + velocity.x * deltaTime);
        }
        if (velocity.y > 0) {
            yy = Math.min(destination.y, yy + velocity.y * deltaTime);
        }
        else if (velocity.y < 0) {
            yy = Math.max(destination.y, yy + velocity.y * deltaTime);
        }
        int dCell = touchCell(xx,yy );
        int dRow = CellRow(dCell);
        int dCol = CellCol(dCell);
        if(isDestination()) {
        	if(dRow>0) {
        		if(screen.inGridFlag[dRow-1][dCol]==Effect.EMPTY) {
        			int up = dRow-1;
        			while(up>-1 && screen.inGridFlag[up][dCol]<=Effect.EMPTY)up--;
        			destination.set(xx, screen.gridPos.y + (up + 1) * 60 + 30);
        		}
        		else {
        			Log.d("Fault1", "finishfrom "+source.x+" "+source.y+" to "+position.x+" "+position.y);
            		isFinish = true;
        		}
        	}
        	else {
        		isFinish = true;
        		Log.d("Fault1", "finishfrom "+source.x+" "+source.y+" to "+position.x+" "+position.y);
        	}
        }
        else {
        	// Probes 30 units below, half a cell ahead, to find the cell being entered.
        	int ahead = touchCell(xx,yy-30);
        	int ahead_row = CellRow(ahead);
        	dCol = CellCol(ahead);
        	int origin = touchCell(position.x,position.y-30);
        	int origin_row = CellRow(origin);
        	int origin_col = CellCol(origin);
        	
        	if(inGrid(ahead_row, dCol)) {
        		if(screen.inGridFlag[ahead_row][dCol]>Effect.EMPTY) {
            		if(inGrid(ahead_row+1, dCol)) {
            			if(screen.inGridFlag[ahead_row+1][dCol]==Effect.EMPTY) {
            				position.set(xx, screen.gridPos.y + (ahead_row + 1) * 60 + 30);
            				isFinish = true;
            				Log.d("Fault1", "finishfrom "+source.x+" "+source.y+" to "+position.x+" "+position.y);
            			}
            		}
            		else {
            			if(!isWait) {
            				isWait = true;
            				screen.outGridFlag[ahead_row+1-8][dCol] = Operator.onBit(Effect.FIXED_POS, screen.outGridFlag[ahead_row+1-8][dCol]);
            			}
            			
            		}
            	}
            	else {
            		if(!inGrid(ahead_row+1, origin_col)) {
            			if(isWait) {
            				isWait = false;
            				screen.outGridFlag[ahead_row+1-8][dCol] = Operator.offBit(Effect.FIXED_POS, screen.outGridFlag[ahead_row+1-8][dCol]);
            			}
            		}
            	}
        	}
        	else {
        		Log.d("error", "checkout"+(ahead_row-8)+" "+dCol+" yy ="+(yy-260));
        		
        		if(screen.outGridFlag[ahead_row-8][dCol]>Effect.EMPTY) {
        			if(!isWait) {
        				isWait = true;
        				screen.outGridFlag[origin_row-8][origin_col] = Operator.onBit(Effect.FIXED_POS, screen.outGridFlag[origin_row-8][origin_col]);
        			}
        		}
        		else {
        			if(isWait) {
        				isWait = false;
        				screen.outGridFlag[origin_row-8][origin_col] = Operator.offBit(Effect.FIXED_POS, screen.outGridFlag[origin_row-8][origin_col]);
        			}
        		}
        	}
        	
        }
        if(!isFinish&&!isWait)position.set(xx, yy);
	}
	
	public boolean inGrid(int i, int j) {
		return (i>-1)&&(i<8)&&(j>-1)&&(j<8);
	}
	
	public int CellRow(int i){
		return i/8;
	}

	public int CellCol(int i){
		return i%8;
	}

	/**
	 * Returns row*8+col; with gridPos (20,100), the point (155,250) is column 2, row 2, cell 18.
	 * The int cast truncates toward zero, so a point less than one cell below or left of the grid
	 * still maps to row or column 0.
	 */
	public int touchCell(float xx, float yy) {
		int j = (int)(xx - screen.gridPos.x) / 60;
		int i =(int)(yy - screen.gridPos.y) / 60;
		return i * 8 + j;
	}
	
	public void setFinish(int action) {
		finishFlag |= action;
	}

	@Override
	public boolean containsAction(int action) {
		// True if action shares a bit with the current flags, and 0 matches only when no action is
		// set. With flags 24, 8 and 16 match but 0 does not.
		return ((actionFlags & action)>0) || actionFlags==0&&(action==0);
	}
	@Override
	public float getSourX() {
		return source.x;
	}
	@Override
	public float getSourY() {
		return source.y;
	}
	@Override
	public float getDesX() {
		return destination.x;
	}
	@Override
	public float getDesY() {
		return destination.y;
	}
	@Override
	public float getPosX() {
		return position.x;
	}
	@Override
	public float getPosY() {
		return position.y;
	}

	@Override
	public Animation getSprite() {
		return animation;
	}

	@Override
	public void setRearSprite(Animation rearSprite) {
		// A null argument leaves the current animation in place.
		if(rearSprite!=null) {
			if(rearAnimation!=null)rearAnimation = null;
			rearAnimation = rearSprite;
		}
	}

	@Override
	public Animation getRearSprite() {
		return rearAnimation;
	}

	@Override
	public void setFrontSprite(Animation frontsprite) {
		if(frontsprite != null) {
			if(frontAnimation!=null)frontAnimation = null;
			frontAnimation = frontsprite;
		}
	}

	@Override
	public Animation getFrontSprite() {
		return frontAnimation;
	}

	@Override
	public float getTime() {
		return aniamationTime;
	}

	@Override
	public Vector2 getSource() {
		return source;
	}

	@Override
	public Vector2 getDestination() {
		return destination;
	}

	@Override
	public Vector2 getPosition() {
		return position;
	}
	
	@Override
	public Rectangle getBound() {
		return bounds;
	}

	@Override
	public void setFinish(boolean fin) {
		isFinish = fin;
		
	}

	@Override
	public void setNextDiamond(IDiamond b) {
		nextDiamond = b;
	}

	@Override
	public void setPreDiamond(IDiamond b) {
		preDiamond = b;
	}
	@Override
	public IDiamond getPreDiamond() {
		return preDiamond;
	}
	
	@Override
	public IDiamond getNextDiamond() {
		return nextDiamond;
	}
}
