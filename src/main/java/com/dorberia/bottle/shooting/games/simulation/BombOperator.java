/*
 * Drives a shared list of bombs: every call updates each bomb, and once per even wall-clock second
 * each hidden bomb may start shrinking at a random x. It also builds the explosion actor from a
 * 4x4 sprite sheet and centres it over a bomb in explode(); loadExplosion must run first so
 * explosion is set.
 */
package com.dorberia.bottle.shooting.games.simulation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dorberia.bottle.shooting.games.Resources;
import com.dorberia.bottle.shooting.games.S;

import java.util.List;
import java.util.Random;

public class BombOperator {
	private final List<Bomb> bombs;
	private AnimatedActor explosion;
	public BombOperator(List<Bomb> bombs) {
		super();
		this.bombs = bombs;
	}
	
	public void update(float deltaTime){
		int size=bombs.size();
		for(int i=0;i<size;i++){
			Bomb bomb=bombs.get(i);
			bomb.update(deltaTime);
		}
		// Uses wall-clock seconds; lastTime makes the even-second check fire once per such second
		// however many frames fall in it.
		long time=System.currentTimeMillis()/1000;
		if(time%2==0&&time!=lastTime){
			lastTime=time;
			for(Bomb bomb:bombs){
				operate(bomb);
			}
		}
	}
	
	private void showAtRandomX(ImageActor bomb){
			Random r=S.getInstance().getRandom();
			int x=r.nextInt((int) (S.STAGE_WIDTH-bomb.getWidth()));
			bomb.setX(x);
			bomb.show();
	}
	private void operate(Bomb bomb){
		Random r=S.getInstance().getRandom();
		// nextInt(10) gives 0–9, so 8 or 9 passes: a 2-in-10 chance per hidden bomb.
		if(bomb.isHide()&&r.nextInt(10)>=8){
			// x lies in 0..STAGE_WIDTH−width−1, keeping the bomb inside the stage; a bomb at least
			// as wide as the stage makes nextInt throw.
			int x=r.nextInt((int) (S.STAGE_WIDTH-bomb.getWidth()));
			bomb.setX(x);
			bomb.shrink();
		}
	}
	
	private long lastTime=0;

	public Actor loadExplosion() {
		// Splits the sheet into a 4x4 grid and flattens it row by row: row 2, column 1 goes to
		// index 9.
		TextureRegion explosionTextureRegion[][]=TextureRegion.split(Resources.explosionTexture, Resources.explosionTexture.getWidth()/4, Resources.explosionTexture.getHeight()/4);
		TextureRegion[] regions=new TextureRegion[16];
		for(int i=0;i<4;i++){
			for(int j=0;j<4;j++){
				regions[i*4+j]=explosionTextureRegion[i][j];
			}
		}
		// 16 frames at 0.1 each run for 1.6, non-looping.
		explosion=new AnimatedActor("explosion", 0.1f, false, regions);
		explosion.hide();
		explosion.setWidth(256);
		explosion.setHeight(256);
		return explosion;
	}
	
	public void explode(ImageActor bomb){
		bomb.hide();
		// Centres the explosion on the bomb's origin.
		explosion.setX(bomb.getX()+bomb.getOriginX()-explosion.getOriginX());
		explosion.setY(bomb.getY()+bomb.getOriginY()-explosion.getOriginY());
		explosion.show();
		explosion.hideAfterAnimation();
	}
}
