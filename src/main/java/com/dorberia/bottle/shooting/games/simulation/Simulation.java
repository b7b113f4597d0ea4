/*
 * Builds and runs one round of the bottle-shooting scene. The constructor prepares one waiting
 * stone. loadResource then creates every bottle, broken image, lid, shell, bomb, star, glass burst
 * and the shine; it must run before update or any throw, because the collision code indexes those
 * lists. Each frame, update moves the stones, glass bursts, stage actions and tweens. A flying
 * stone past a set depth is mapped to stage coordinates and tested against bombs, then shells,
 * then bottles. The public listener must be set before the first throw, since throws, hits and
 * resets call it unconditionally.
 */
package com.dorberia.bottle.shooting.games.simulation;

import aurelienribon.libgdx.tween.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Frustum;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.dorberia.bottle.shooting.games.AndroidListener;
import com.dorberia.bottle.shooting.games.Renderer;
import com.dorberia.bottle.shooting.games.S;
import com.dorberia.bottle.shooting.games.fonts.FontManager;
import com.dorberia.bottle.shooting.games.screens.IScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Simulation {

	/**
	 * Rows of stars per bottle column; createStar makes NUM_BOTTLES times this many stars, each
	 * row 40 stage units above the last.
	 */
	private static final int STAR_LAYERS = 3;

	public transient SimulationListener listener;
	private Shine shine;
	/**
	 * Grows only in supplyNewStone when no invisible stone is left to recycle, and nothing here
	 * removes from it.
	 */
	public final List<Stone> stones = new ArrayList<Stone>();
	public final List<GlassGroup> glassGroup = new ArrayList<GlassGroup>();
	/**
	 * Stage coordinates are always 480x800 whatever the screen size. STAGE_DESK_Y is the baseline
	 * Y shared by bottles, broken images, bombs, shells and stars, so it must stay in step across
	 * them.
	 */
	public final Stage stage = new Stage(new StretchViewport(S.STAGE_WIDTH, S.STAGE_HEIGHT));

	/**
	 * These four per-bottle lists are filled in slot order, so index i in each one refers to the
	 * same bottle slot.
	 */
	private final List<Bottle> bottles = new ArrayList<Bottle>(S.NUM_BOTTLES);
	private final List<ImageActor> brokens = new ArrayList<ImageActor>(S.NUM_BOTTLES);
	private final List<Lid> lids = new ArrayList<Lid>(S.NUM_BOTTLES);
	private final List<AnimatedActor> shells = new ArrayList<AnimatedActor>(S.NUM_BOTTLES);
	private final List<Bomb> bombs = new ArrayList<Bomb>();
	/**
	 * The operators keep the lists handed to them, so bombs and shells added later are seen by
	 * them.
	 */
	private final BombOperator bombOperator = new BombOperator(bombs);
	private final List<Star> stars = new ArrayList<Star>(18);
	private final Combo combo = new Combo();
	private final ShellOperator shellOperator = new ShellOperator(shells, bottles);
	private final FontManager fontManager = new FontManager(this);
	/**
	 * RUNNING while playing, NEXT after next(), PREVIOUS after back().
	 */
	private int isDone = IScreen.RUNNING;
	/**
	 * Cleared by freezeInput after a bomb hit; nothing here sets it back to true.
	 */
	private boolean canInput = true;
	private final Vector3 vec = new Vector3();
	private final Vector2 screenVec = new Vector2();
	public AndroidListener androidListener;
	/**
	 * Camera frustum taken once and tested against every stone each frame.
	 */
	private final Frustum frustum;

	public void startAd() {
		androidListener.startAd();
	}

	public Simulation(AndroidListener listener) {
		this.androidListener = listener;
		// Only this stone starts in the list, already waiting (STATE_FLOATING) so the first throw
		// can be taken at once.
		Stone stone = new Stone();
		stone.reset();
		stones.add(stone);
		for (int i = 0; i < 4; i++) {
			new Stone().setState(Stone.STATE_INVISIBLE);
		}
		frustum = S.getInstance().getCamera().frustum;
		S.projectDeskTo3D(stage);
	}

	public void loadResource(TextureAtlas atlas) {
		// Bottles come first because createShells reads each bottle's height. Groups are added to
		// the stage in this order, so the stars and shine added last draw above the bottles.
		createBottles(atlas);
		createBroken(atlas);
		createShells(atlas);
		createBombs(atlas);
		fontManager.createFonts(stage, atlas);
		createGlassGroup();
		createStar(atlas);
		createShine(atlas);
		if (LevelLogic.getInstance().isBonusLevel()) {
			fontManager.bonusUp();
		}
	}

	private void createShine(TextureAtlas atlas) {
		TextureRegion region = atlas.findRegion("shine");
		shine = new Shine("shine", region);
		stage.addActor(shine);
	}

	private void createGlassGroup() {
		for (int i = 0; i < S.NUM_BOTTLES; i++) {
			glassGroup.add(new GlassGroup(Renderer.glassModels.get(i)));
		}
	}

	private void createBombs(TextureAtlas atlas) {
		TextureRegion region = atlas.findRegion("bomb");
		// The explosion actor is added before the bomb group, so bombs draw above it.
		stage.addActor(bombOperator.loadExplosion());
		Group group = new Group();
		group.setName("bomb");
		for (int i = 0; i < LevelLogic.getInstance().getLevelBombs(); i++) {
			Bomb actor = new Bomb("bomb", region);
			actor.setY(S.STAGE_DESK_Y);
			actor.hide();
			group.addActor(actor);
			bombs.add(actor);
		}
		stage.addActor(group);
	}

	private void createShells(TextureAtlas atlas) {
		Group shellGroup = new Group();
		shellGroup.setName("shell");
		Array<TextureAtlas.AtlasRegion> regionList = atlas.findRegions("shell");
		for (int i = 0; i < S.NUM_BOTTLES; i++) {
			AnimatedActor shell = new AnimatedActor("shell" + i, 0.1f, false,
					regionList);
			// The shell is doubled in size, then centred on the bottle's x and its mid-height,
			// e.g. bottle height 100 and shell height 60 give y = desk + 50 - 30 = desk + 20.
			shell.setHeight(shell.getHeight() * 2);
			shell.setWidth(shell.getWidth() * 2);
			shell.setX(S.STAGE_BOTTLE_X[i] - shell.getWidth() / 2);
			shell.setY(bottles.get(i).getHeight() / 2 + S.STAGE_DESK_Y
					- shell.getHeight() / 2);
			shell.index = i;
			shell.hide();
			shells.add(shell);
			shellGroup.addActor(shell);
		}
		stage.addActor(shellGroup);
	}

	private void createBottles(TextureAtlas atlas) {
		Group bottleGroup = new Group();
		bottleGroup.setName("bottle");
		Array<TextureAtlas.AtlasRegion> regions = atlas.findRegions("wine");
		// Bottle centre height is 37% of the first wine region's height above the desk, e.g. a
		// 200-pixel region gives desk + 74.
		S.STAGE_BOTTLE_Y = regions.get(0).getRegionHeight() * 0.37f
				+ S.STAGE_DESK_Y;
		S.projectBottleXToStageAnd3D(stage);
		S.projectBottleYTo3D(stage, S.getInstance().getCamera(), S.STAGE_BOTTLE_Y);
		for (int i = 0; i < S.NUM_BOTTLES; i++) {
			TextureRegion bottleRegion = regions
					.get(S.SELECTED_WINE_TEXTURE_INDEX[i]);
			Bottle bottle = new Bottle("bottle" + i, bottleRegion);
			bottle.setX(S.STAGE_BOTTLE_X[i] - bottle.getWidth() / 2);
			bottle.setY(S.STAGE_DESK_Y);
			bottle.index = i;
			// Pivot a third of the way up the bottle, used when it rotates.
			bottle.setOriginY(bottle.getHeight() / 3);
			bottles.add(bottle);
			bottleGroup.addActor(bottle);
			{
				// the lid uses the top fifth of the bottle texture
				TextureRegion region = new TextureRegion(bottleRegion);
				// V is the top edge of the region, so shrinking V2 keeps the top part, e.g. V 0.2
				// and V2 0.7 give V2 0.3.
				region.setV2(region.getV() + (region.getV2() - region.getV())
						/ 5);
				Lid lid = new Lid("lid" + i, region);
				lid.setX(bottle.getX());
				lid.setY(bottle.getY() + bottle.getHeight() - lid.getHeight());
				lid.setOriginX(lid.getWidth() / 2);
				lid.setOriginY(lid.getHeight() / 2);
				lid.record(bottle);
				lid.hide();
				lid.index = i;
				lids.add(lid);
				bottleGroup.addActor(lid);
			}
		}
		stage.addActor(bottleGroup);
	}

	private void createBroken(TextureAtlas atlas) {
		Group brokenGroup = new Group();
		brokenGroup.setName("broken");
		Array<TextureAtlas.AtlasRegion> regions = atlas.findRegions("broken");
		for (int i = 0; i < S.NUM_BOTTLES; i++) {
			ImageActor broken = new ImageActor("broken" + i,
					regions.get(S.SELECTED_WINE_TEXTURE_INDEX[i]));
			broken.setX(S.STAGE_BOTTLE_X[i] - broken.getWidth() / 2);
			broken.setY(S.STAGE_DESK_Y);
			broken.index = i;
			broken.hide();
			brokens.add(broken);
			brokenGroup.addActor(broken);
		}
		stage.addActor(brokenGroup);
	}

	private void createStar(TextureAtlas atlas) {
		Group starGroup = new Group();
		starGroup.setName("star");
		TextureRegion region = atlas.findRegion("star");
		Random r = S.getInstance().getRandom();
		// Column is i % NUM_BOTTLES and row is i / NUM_BOTTLES, with up to 20 units of random
		// jitter on each axis, e.g. star NUM_BOTTLES + 2 sits near column 2, about 40 above the
		// desk.
		for (int i = 0; i < S.NUM_BOTTLES * STAR_LAYERS; i++) {
			Star star = new Star("star" + i, region);
			star.setX(S.STAGE_BOTTLE_X[i % S.NUM_BOTTLES]
					+ ((r.nextFloat() - 0.5f) * 40f));
			star.setY(i / S.NUM_BOTTLES * 40 + S.STAGE_DESK_Y
					+ ((r.nextFloat() - 0.5f) * 40f));
			star.index = i;
			star.hide();
			stars.add(star);
			starGroup.addActor(star);
		}
		stage.addActor(starGroup);
	}

	/**
	 * Stones move before they are checked, so collision sees this frame's position.
	 */
	public void update(float delta) {
		for (Stone s : stones) {
			s.update(delta);
			checkStoneCollision(s);
		}
		for (GlassGroup g : glassGroup) {
			g.update(delta);
		}
		stage.act(delta);
		Tween.update();
		shellOperator.update(delta);
		fontManager.update(delta);
		bombOperator.update(delta);
	}

	/**
	 * Retires stones that left the view and tests a flying stone once it
	 * passes the collision depth.
	 */
	private void checkStoneCollision(Stone stone) {
		// A stone leaving the view, ignoring near and far planes, goes to STATE_INVISIBLE so
		// supplyNewStone can reuse it.
		if (!frustum.sphereInFrustumWithoutNearFar(stone.position, Stone.RADIUS)) {
			stone.setState(Stone.STATE_INVISIBLE);
		}
		// Only a flying stone is tested; setting SUBSTATE_COLLIDED makes the test run once per
		// throw.
		switch (stone.subState) {
		case Stone.SUBSTATE_FLYING:
			if (stone.position.z < -19f) {
				testStoneCollision(stone);
				stone.subState = Stone.SUBSTATE_COLLIDED;
			}
			break;
		default:
			break;
		}
	}

	private void testStoneCollision(Stone stone) {
		Camera camera = S.getInstance().getCamera();
		// camera.project gives a bottom-left origin, while screenToStageCoordinates expects
		// top-left, hence the y flip; the returned vector is screenVec itself.
		vec.set(stone.position);
		camera.project(vec);
		vec.y = Gdx.graphics.getHeight() - vec.y;
		screenVec.set(vec.x, vec.y);
		Vector2 hitPoint = stage.screenToStageCoordinates(screenVec);

		// Only x is compared. A bomb hit leaves the combo alone, a shell reflection counts as a
		// miss, and so does a throw that hits nothing.
		if (testCollisionWithBomb(stone, hitPoint)) {
			return;
		}

		if (testCollisionWithShell(stone, hitPoint)) {
			combo.miss();
			return;
		}

		if (testCollisionWithBottle(stone, hitPoint)) {
			return;
		}

		combo.miss();
	}

	private boolean testCollisionWithBomb(Stone stone, Vector2 hitPoint) {
		for (Bomb bomb : bombs) {
			// Bounds are strict, so a hit exactly on an edge is not a hit. Only the first shown
			// bomb matched is exploded.
			if (bomb.isShow() && hitPoint.x > bomb.getX()
					&& hitPoint.x < (bomb.getX() + bomb.getWidth())) {
				bombOperator.explode(bomb);
				listener.bomb();
				freezeInput();
				startAd();
				fontManager.bomb();
				LevelLogic.getInstance().bombExploded();
				return true;
			}
		}
		return false;
	}

	private boolean testCollisionWithShell(Stone stone, Vector2 hitPoint) {
		for (AnimatedActor shell : shells) {
			if (shell.isShow() && hitPoint.x > shell.getX()
					&& hitPoint.x < (shell.getX() + shell.getWidth())) {
				shell.start();
				// Depth speed is reversed and every axis is scaled by RESTITUTION, e.g. (2, 4,
				// -30) with 0.5 becomes (1, 2, 15).
				stone.linearVelocity.z = -stone.linearVelocity.z
						* Stone.RESTITUTION;
				stone.linearVelocity.y = stone.linearVelocity.y
						* Stone.RESTITUTION;
				stone.linearVelocity.x = stone.linearVelocity.x
						* Stone.RESTITUTION;
				listener.shellReflect();
				return true;
			}
		}
		return false;
	}

	private boolean testCollisionWithBottle(Stone stone, Vector2 hitPoint) {
		for (Bottle bottle : bottles) {
			if (!bottle.isShow()) {
				continue;
			}
			// The hit zone is widened by STAGE_RADIUS on each side, with a shake band half that
			// wide just outside it. E.g. x 100, width 50, radius 10: hits fall in 90..160, right
			// shakes in 85..90, left shakes in 160..165.
			float left = bottle.getX() - Stone.STAGE_RADIUS;
			float right = bottle.getX() + bottle.getWidth() + Stone.STAGE_RADIUS;
			if (hitPoint.x > left && hitPoint.x < right) {
				bottle.hide();
				// Returns on the first broken bottle, but shakes do not stop the scan, so several
				// bottles can shake and the throw still counts as a miss.
				explode(bottle.index, hitPoint);
				return true;
			} else if (hitPoint.x > (left - Stone.STAGE_RADIUS / 2)
					&& hitPoint.x <= left) {
				listener.shake();
				bottle.shakeRight();
			} else if (hitPoint.x >= right
					&& hitPoint.x < (right + Stone.STAGE_RADIUS / 2)) {
				listener.shake();
				bottle.shakeLeft();
			}
		}
		return false;
	}


	private void explode(int index, Vector2 position2D) {
		brokens.get(index).show();
		shine.pop(position2D);
		Lid lid = lids.get(index);
		Bottle bottle = bottles.get(index);
		lid.flyTo(bottle.getY(), bottle.getHeight());
		glassGroup.get(index).explode(S.TARGET_X[index], S.TARGET_Y_BOTTLE, S.TARGET_Z);
		// combo.hit() updates the combo and its result goes to the score display together with the
		// total score.
		fontManager.hit(index, combo.hit(), LevelLogic.getInstance().getTotalScore());
		listener.explode();
		// On a bonus level the slot refills after 1 second, so the round is never cleared;
		// otherwise the bottles reset once all of them are broken.
		if (LevelLogic.getInstance().isBonusLevel()) {
			bottle.showAfterDelay(1);
			brokens.get(index).hideAfterDelay(1);
			lid.hideAfterDelay(1);
		} else {
			resetIfAllBroken();
		}
	}

	/**
	 * Returns at the first bottle still shown, so reset runs only when every bottle is hidden.
	 */
	private void resetIfAllBroken() {
		for (Bottle bottle : bottles) {
			if (bottle.isShow()) {
				return;
			}
		}
		reset();
	}

	public int isDone() {
		return isDone;
	}

	public void back() {
		isDone = IScreen.PREVIOUS;
	}

	public void freezeInput() {
		canInput = false;
	}

	public void next() {
		isDone = IScreen.NEXT;
	}

	public void throwStone(Vector2 direction, long heldTime) {
		if (!canInput) {
			return;
		}

		// Only the first floating stone is thrown. If its throw is rejected (zero vertical
		// direction), the method returns before supplyNewStone, so that stone stays waiting.
		for (Stone s : stones) {
			// a stone waiting to be thrown
			if (s.state == Stone.STATE_FLOATING) {
				if (s.throwStone(direction, heldTime)) {
					listener.shoot();
				} else {
					return;
				}
				break;
			}
		}
		supplyNewStone();
	}

	private void supplyNewStone() {
		// Reuses the first invisible stone before growing the list.
		for (Stone s : stones) {
			// an unused stone that can be recycled
			if (s.state == Stone.STATE_INVISIBLE) {
				s.reset();
				return;
			}
		}
		Stone stone = new Stone();
		stone.reset();
		stones.add(stone);
	}

	/**
	 * Stars burst column by column, while broken images and lids hide and bottles return at 0.5 +
	 * 0.1 × index seconds (slot 3 at 0.8 s); glass bursts vanish at once.
	 */
	public void reset() {
		listener.star();
		for (Star star : stars) {
			// Taking the index modulo NUM_BOTTLES gives all rows in a column the same delay, 0.1 s
			// per column.
			float delay = star.index % S.NUM_BOTTLES * Star.STAR_SHRINK_STEP;
			star.shrink(delay);
		}
		for (ImageActor actor : brokens) {
			actor.hideAfterDelay(actor.index * 0.1f + 0.5f);
		}
		for (Lid actor : lids) {
			actor.hideAfterDelay(actor.index * 0.1f + 0.5f);
		}
		for (Bottle actor : bottles) {
			actor.showAfterDelay(actor.index * 0.1f + 0.5f);
		}
		for (GlassGroup g : glassGroup) {
			g.setState(GlassGroup.STATE_INVISIBLE);
		}
	}

	public void dispose() {
		stage.dispose();
	}

	public void startTimer() {
		fontManager.startTimer();
	}

}
