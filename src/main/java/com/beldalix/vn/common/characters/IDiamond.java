/*
 * Declares what phases, modules and effects ask of a board piece: value, type, sprites, the points
 * it moves between, an action code and links to other pieces. Callers set source and destination
 * before setAction starts a move, then poll isFinished(action) and reset with setAction(0).
 */
package com.beldalix.vn.common.characters;

import com.badlogic.androidgames.framework.gl.Animation;
import com.badlogic.androidgames.framework.math.Rectangle;
import com.badlogic.androidgames.framework.math.Vector2;
import com.beldalix.vn.classicdiamond.ClassicDiamond;

/**
 * A grid piece as the screens and phases see it. The members are those Diamond overrides,
 * plus setAction, setDiamondType and update, which are called through this type.
 */
public interface IDiamond {
	public void setScreen(ClassicDiamond screen);
	public void setDiamondValue(int value);
	public void setDiamondType(int type);
	public void setSprite(Animation sp);
	public void setSource(float x, float y);
	public void setDestination(float x, float y);
	public void setPosition(float x, float y);
	/**
	 * Codes the callers use: 2 vanish, 8 slide into a new special, 16 fall, 32 climb or fly to the
	 * counter.
	 */
	public void setAction(int action);
	public boolean isFinished();
	public boolean isFinished(int action);
	public void update(float deltaTime);
	public boolean isDestination();
	public boolean isFinish();
	public boolean containsAction(int action);
	public float getSourX();
	public float getSourY();
	public float getDesX();
	public float getDesY();
	public float getPosX();
	public float getPosY();
	public Animation getSprite();
	public void setRearSprite(Animation rearSprite);
	public Animation getRearSprite();
	public void setFrontSprite(Animation frontSprite);
	public Animation getFrontSprite();
	public float getTime();
	public Vector2 getSource();
	public Vector2 getDestination();
	public Vector2 getPosition();
	public Rectangle getBound();
	public void setFinish(boolean fin);
	public void setNextDiamond(IDiamond b);
	/**
	 * FallModule links a falling piece to the falling piece below it in its column, and to null
	 * once it lands.
	 */
	public void setPreDiamond(IDiamond b);
	public IDiamond getPreDiamond();
	public IDiamond getNextDiamond();
}
