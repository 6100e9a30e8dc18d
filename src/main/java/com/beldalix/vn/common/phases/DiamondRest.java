/*
 * Runs the idle phase of the diamond board, where the player picks two adjacent diamonds on the
 * 8-by-8 grid by tapping or dragging, and draws the board meanwhile. onRunning reads the screen's
 * touch events each frame, and EventHandle turns them into a selection held in screen.selection.
 * Once a valid neighbour is chosen, EventHandle records sCell, dCell and branch and calls
 * setState(2). onEnd then either starts the two-way swap animation and hands over to the move
 * phase, or queues a chain effect and runs the board logic before handing over to the animation
 * phase. Cells are numbered row*8+col and map to 60-unit squares from screen.gridPos.
 */
package com.beldalix.vn.common.phases;

import android.util.Log;

import com.badlogic.androidgames.framework.Input;
import com.badlogic.androidgames.framework.gl.Texture;
import com.badlogic.androidgames.framework.gl.TextureRegion;
import com.badlogic.androidgames.framework.math.Operator;
import com.badlogic.androidgames.framework.math.OverlapTester;
import com.badlogic.androidgames.framework.math.Rectangle;
import com.badlogic.androidgames.framework.math.Vector2;
import com.beldalix.vn.common.Assets;
import com.beldalix.vn.common.characters.IDiamond;
import com.beldalix.vn.common.effects.Effect;
import com.beldalix.vn.common.screens.CommonDiamond;
import com.garnorel.game.DiamondGame.DiamondGame;

import java.util.List;

public class DiamondRest extends Phase{
	
	/**
	 * Source and destination cells of the chosen swap, or -1; onBegin resets them and onEnd reads
	 * them.
	 */
	public int sCell = -1;
	public int dCell = -1;
	// the next phase: DIAMOND_MOVE for a plain swap, DIAMOND_ANIMATION for a chain or the bomb
	public int branch = -1;
	
	/**
	 * Set from screen.touchEvents at the start of each onRunning, so EventHandle sees only the
	 * current frame's list.
	 */
	protected List<Input.TouchEvent> touchEvents =  null;
	public DiamondGame Instance = null;
	
	protected CommonDiamond screen;
	
	/**
	 * Keeps the screen whose board, grid, flags and touch state every method here reads and
	 * writes.
	 */
	public DiamondRest(CommonDiamond screen) {
		super();
		this.screen = screen;
		this.Instance = (DiamondGame)screen.game;
	}

	@Override
	public void onBegin() {
		// With branch cleared, onEnd does nothing unless a move is chosen during this run.
		branch = -1;
		sCell = -1;
		dCell = -1;		
	}

	@Override
	public void onRunning() {
		touchEvents = screen.touchEvents;	
		
		if(!screen.pauseBounds.getPressFlag()){ // haven't touch to the pause button yet
			EventHandle();
			ActionHandle();
		}
	}
	
	public void EventHandle(){
		int len = touchEvents.size();
		
		// Only pointer 0 is acted on, and each event's screen coordinates are first converted to
		// world units by guiCam so they compare with gridTable and gridPos.
		for(int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);			
			screen.touchPoint.set(event.x, event.y);
			screen.guiCam.touchToWorld(screen.touchPoint);
			
			if(screen.isPointer(0, event)){
				switch (event.type) 
				{
				case Input.TouchEvent.TOUCH_DOWN:
					if(OverlapTester.pointInRectangle(screen.gridTable, screen.touchPoint)) //on the table
					{
						int p = touchCell(screen.touchPoint);
						if(canTouchCell(p) == true){ // this is diamond
							// The first tap selects the diamond with action 1 and stores the press
							// point as the origin for a later drag.
							if(screen.selection == -1)
							{
								screen.selection = p;
								screen.diamonds.get(screen.selection).setAction(1);
								screen.touchDownX = screen.touchPoint.x;
								screen.touchDownY = screen.touchPoint.y;
							}
							else if(screen.selection != p) //swap
							{
								// A tap on a neighbour completes the move; a tap on any other
								// diamond makes that diamond the new selection instead.
								if(neighbourCell(screen.selection, p))
								{
									sCell = screen.selection;
									dCell = p;
									
									// If either cell holds a special diamond, the swap is resolved
									// as a chain in the animation phase; otherwise it only moves.
									if(chainCell(sCell, dCell) > -1)
										branch = CommonDiamond.DIAMOND_ANIMATION;
									else
										branch = CommonDiamond.DIAMOND_MOVE;
									screen.selection = -1;
									
									setState(2);
								}
								else //swap = false
								{
									screen.diamonds.get(screen.selection).setAction(0);
									screen.selection = p;
									screen.diamonds.get(screen.selection).setAction(1);
								}
								
								// The drag origin is refreshed, so a drag that starts from this
								// tap is measured from here.
								screen.touchDownX = screen.touchPoint.x;
								screen.touchDownY = screen.touchPoint.y;
								
							}
							else//unselect 
							{
								screen.diamonds.get(screen.selection).setAction(0);
								screen.selection = -1;
							}
						}
						else // not a diamond
						{
							if(screen.selection != -1)
								screen.diamonds.get(screen.selection).setAction(0);
							screen.selection = -1;
						}
					}
					else if(screen.pauseBounds.touchButton(screen.touchPoint))
					{
						screen.pauseBounds.setPressFlag(true);
						// Returning skips the remaining events of this frame; onRunning then
						// ignores input while the pause flag stays set.
						return;
					}
					else
					{
						if(screen.selection != -1)
							screen.diamonds.get(screen.selection).setAction(0);
						screen.selection = -1;
					}

					break;
				case Input.TouchEvent.TOUCH_DRAGGED:
				{
						if (!screen.itemBut.getPressFlag()) {
							if(screen.selection != -1){
							
							// The drag vector runs from the press point to the current point, and
							// its angle picks one of four 90-degree sectors. For example, 90
							// degrees gives selection+8 and 180 gives selection-1.
							Vector2 start = new Vector2(screen.touchDownX, screen.touchDownY);
							Vector2 stop = new Vector2(screen.touchPoint);
							stop.sub(start);	
							int neighbour = -1;
							if(stop.angle() >= 45 && stop.angle() < 135){ //next row
								neighbour = screen.selection + 8;
								if(neighbour > 63 || neighbour < 0)
									neighbour = -1;								
							}
							else if(stop.angle() >=135 && stop.angle() < 225){ //left
								neighbour = screen.selection-1;
								// Column 0 has no left neighbour, so cell 16 must not reach cell
								// 15 at the end of the row above.
								if(screen.selection % 8 == 0) neighbour = -1;
								if(neighbour > 63 || neighbour < 0)
									neighbour = -1;								
							}
							else if(stop.angle() >=225 && stop.angle() < 315){ //previous row
								neighbour = screen.selection - 8;
								if(neighbour > 63 || neighbour < 0)
									neighbour = -1;	
							}
							else //right
							{
								neighbour = screen.selection + 1;
								// A result divisible by 8 means the selection was in column 7,
								// e.g. 23+1=24, which would wrap onto the next row.
								if(neighbour % 8 == 0) neighbour = -1;
								if(neighbour > 63 || neighbour < 0)
									neighbour = -1;	
							}
							
							// The drag must exceed 30 world units, half of a 60-unit cell, before
							// it counts as a swap.
							if(stop.len() > 30 && neighbour != -1){//dragged far enough
								if(canTouchCell(neighbour))
								{
									sCell = screen.selection;
									dCell = neighbour;
									
									if(chainCell(sCell, dCell) > -1)
										branch = CommonDiamond.DIAMOND_ANIMATION;
									else
										branch = CommonDiamond.DIAMOND_MOVE;
									screen.selection = -1;
									
									setState(2);
									// This break leaves only the switch; the loop goes on through
									// later events with the selection cleared.
									break;
								}
								else
								{
									// Dragging toward an empty, unsettled or type-6 cell drops the
									// selection.
									screen.diamonds.get(screen.selection).setAction(0);
									screen.selection = -1;
								}
							}
							}

						}
						else
						{
							// While the item button is held, drags move itemPoint with the finger
							// instead of selecting diamonds.
							screen.itemPoint.set(screen.touchPoint);
						}
					break;
				}
				default:
					break;
				}
			}
		}
	}
	
	
	/**
	 * The bomb item of the modes that show it: a press on itemBut holds it, and releasing it over
	 * the board blows up the cells around that cell as a chain without a swap, so onEnd runs the
	 * logic and starts the Animation phase. Returns true when the release did so.
	 */
	public boolean itemEvent(Input.TouchEvent event){
		// Only pointer 0 counts, and the point is converted to world units as in EventHandle.
		if(!screen.isPointer(0, event))
			return false;
		screen.touchPoint.set(event.x, event.y);
		screen.guiCam.touchToWorld(screen.touchPoint);
		if(event.type == Input.TouchEvent.TOUCH_DOWN && screen.itemBut.touchButton(screen.touchPoint)){
			screen.itemBut.setPressFlag(true);
			screen.itemPoint.set(screen.touchPoint);
		}
		else if(event.type == Input.TouchEvent.TOUCH_UP && screen.itemBut.getPressFlag()){
			// The button is released on any TOUCH_UP while it is held, even when the finger is off
			// the board and nothing blasts.
			screen.itemBut.resume();
			if(OverlapTester.pointInRectangle(screen.gridTable, screen.touchPoint)){
				int cell = touchCell(screen.touchPoint);
				screen.logic.blast(CellRow(cell), CellCol(cell));
				branch = CommonDiamond.DIAMOND_ANIMATION;
				// An sCell of -1 tells onEnd there was no swap, so it runs the logic without
				// adding a chain effect.
				sCell = -1;
				setState(2);
				return true;
			}
		}
		return false;
	}
	
	public void ActionHandle()//animation or action
	{
		// Diamonds advance only in state 1, so after setState(2) they stop updating here.
		if(getState() == 1){
			for(int i = 0; i < screen.diamonds.size(); ++i)//update diamond
			{
				IDiamond d = screen.diamonds.get(i);	
				d.update(deltaTime);
			}
		}
	}
	
	/**
	 * Each diamond moves from its own position to the other's, with s taking action 5 and d taking
	 * action 4, and timeSwap restarts at 0.
	 */
	public void beginSwap(int s, int d){
		screen.timeSwap = 0;
		IDiamond selDiamond = screen.diamonds.get(s);
		IDiamond dest = screen.diamonds.get(d);
		Log.d("frame", "beginSwap in Rest");
		
		selDiamond.setSource(selDiamond.getPosX(), selDiamond.getPosY());
		selDiamond.setDestination(dest.getPosX(), dest.getPosY());
		selDiamond.setAction(5);
		
		int row = CellRow(s);
		int col = CellCol(s);
		
		// Clearing first leaves TWO_ASPECT_SWAP as the only bit set for this cell, dropping
		// whatever flags it had.
		screen.inGridFlag[row][col] = 0;
		screen.inGridFlag[row][col] = Operator.onBit(Effect.TWO_ASPECT_SWAP, screen.inGridFlag[row][col]); 
		
		dest.setSource(dest.getPosX(), dest.getPosY());
		dest.setDestination(selDiamond.getPosX(), selDiamond.getPosY());
		
		dest.setAction(4);		
		
		row = CellRow(d);
		col = CellCol(d);
		
		screen.inGridFlag[row][col] = 0;
		screen.inGridFlag[row][col] = Operator.onBit(Effect.TWO_ASPECT_SWAP, screen.inGridFlag[row][col]); 
	}
		
	
	/**
	 * Queues a CHAIN effect whose source lists the special cell first, e.g. a plain s=9 and a
	 * special d=10 give setSource(10, 9), then starts the board logic and steps it once.
	 */
	public void beginChain(int s, int d){
		
		Effect tag = screen.logic.allocateEffect(Effect.CHAIN);
		if(chainCell(s, d) == s)
			tag.setSource(s, d);
		else
			tag.setSource(d, s);
		
		screen.checkCellEffect.add(tag);
		
		screen.logic.init();
		screen.logic.update(deltaTime);
	}
	
	
	// returns the cell holding a special diamond (value between 20 and 28), or -1
	public int chainCell(int s, int d){ 
		int i = CellRow(s);
		int j = CellCol(s);
		// The strict bounds accept values 21 through 27, and s is checked first, so it wins when
		// both cells are special.
		if(screen.grid[i][j] > 20 && screen.grid[i][j] < 28)
			return s;
																	
		i = CellRow(d);
		j = CellCol(d);
		if(screen.grid[i][j] > 20 && screen.grid[i][j] < 28)
			return d;
		
		return -1;
	}
	
	
	@Override
	public void draw(float deltaTime) {
		// Each diamond draws up to three layers in order (rear, body, front), so the front sprite
		// covers the body.
		for(int i = 0; i < screen.diamonds.size(); ++i){	
			IDiamond diamond = screen.diamonds.get(i);
			if(diamond.getRearSprite() != null)
			{
				TextureRegion keyFrame = diamond.getRearSprite().getKeyFrame(diamond.getTime());
				Texture texture = keyFrame.texture;
				// The rear layer uses a fixed 120 by 120 size instead of the diamond's bound; only
				// width and height reach drawAnimation.
				Rectangle back = new Rectangle(40, 40, 120, 120);
				drawAnimation(texture, keyFrame, diamond.getPosition(), back);
			}

			TextureRegion keyFrame = diamond.getSprite().getKeyFrame(diamond.getTime());
			Texture texture = keyFrame.texture;
			drawAnimation(texture, keyFrame, diamond.getPosition(), diamond.getBound());
			
			if(diamond.getFrontSprite() != null)
			{
				keyFrame = diamond.getFrontSprite().getKeyFrame(diamond.getTime());
				texture = keyFrame.texture;
				drawAnimation(texture, keyFrame, diamond.getPosition(), diamond.getBound());
			}
			
			
		}
		if(screen.selection > -1)
		{
			int i = CellRow(screen.selection);
			int j = CellCol(screen.selection);
			// Draws at the centre of the selected cell: e.g. selection 10 is row 1, column 2,
			// drawn at gridPos plus (150, 90).
			drawAnimation(Assets.Selection.texture, Assets.Selection, screen.gridPos.x + (j)*(60) +30, screen.gridPos.y + (i)*(60) +30,
					60, 60);
		}
	}
	
	public void drawAnimation(Texture texture, TextureRegion keyFrame, Vector2 position, Rectangle bound){
		// Each call opens and closes its own batch for a single sprite, so sprites draw in call
		// order whatever texture they use.
		screen.batcher.beginBatch(texture);
		screen.batcher.drawSprite(position.x,
								  position.y,
								  bound.width,
								  bound.height,
								  keyFrame);
		screen.batcher.endBatch();
	}
	
	public void drawAnimation(Texture texture, TextureRegion keyFrame, float x, float y, float w, float h){
		screen.batcher.beginBatch(texture);
		screen.batcher.drawSprite(x,
								  y,
								  w,
								  h,
								  keyFrame);
		screen.batcher.endBatch();
	}
	
	@Override
	public void onEnd() {
		// branch indexes gamePhase.
		// The new phase is reset to state 0 and updated once before the next frame.
		if(branch  == CommonDiamond.DIAMOND_MOVE)
		{
			// The swap animation is set up before the move phase is reset and updated.
			beginSwap(sCell, dCell);

			screen.gamePhase[branch].setState(0);
			screen.stateGame = branch;
			screen.gamePhase[branch].update(0f);
			Log.d("Game", "Rest go to Move " + screen.stateGame);
		}
		else if(branch == CommonDiamond.DIAMOND_ANIMATION)
		{
			if(sCell != -1)//there is a swap
				beginChain(sCell, dCell);
			else
			{
				screen.logic.init();
				screen.logic.update(deltaTime);
			}
				
				screen.gamePhase[branch].setState(0);
				screen.stateGame = branch;
				screen.gamePhase[branch].update(0f);
				Log.d("Game", "Rest go to Animation " + screen.stateGame);
		}
	}
	
	public boolean canTouchCell(int p){
		int i = CellRow(p);
		int j = CellCol(p);
		return canTouchCell(i, j);
	}
	public boolean canTouchCell(int i, int j){
		// A cell is usable when it holds a diamond (not -1), its flag has FIXED_POS or
		// FIXED_TO_FALL set, and its diamond type is not 6.
		return (screen.grid[i][j] != -1 && certainCell(screen.inGridFlag[i][j])) && screen.logic.diamondType(screen.grid[i][j]) != 6;
	}
	
	public boolean certainCell(int cellFlag){
		return Operator.getBit(Effect.FIXED_POS, cellFlag) > 0 || Operator.getBit(Effect.FIXED_TO_FALL, cellFlag) > 0;
				
	}
	
	public boolean neighbourCell(int i, int j){
		// Vertical neighbours differ by 8, and horizontal ones by 1 only within a row, e.g. 7 and
		// 8 fail because 8 starts a new row.
		return (i == j - 8) || (i == j +8) || (i == j - 1 && j % 8 != 0 ) || (i == j + 1 && (i % 8) != 0);		
	}
	
	
	
	public int CellRow(int i){
		return i / 8;
	}
	
	public int CellCol(int i){
		return i % 8;
	}
	
	public int touchCell(Vector2 point){
		// Integer division by 60 gives the column and row; e.g. an offset of (130, 70) is column
		// 2, row 1, which is cell 10.
		int j = (int)(point.x - screen.gridPos.x)/60;			
		int i = (int)(point.y - screen.gridPos.y) /60;
		return (i*8 )+ j;
	}
	
}
