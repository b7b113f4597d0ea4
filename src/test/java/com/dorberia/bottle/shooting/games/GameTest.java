/*
 * Plays the whole game from JUnit. One game instance is created once for the class, and tests
 * reach it only through onGameThread, which posts work to the application's thread and waits for
 * it. Touches and the Back key go straight into whichever InputProcessor the current screen
 * installed. Time advances by calling render a chosen number of times under a chosen delta, and
 * private state such as the screen and its stage or simulation is read by reflection. The static
 * delta, the current screen and the LevelLogic singleton carry over from test to test, which is
 * why toFrontPage resets preferences and the screen first.
 */
package com.dorberia.bottle.shooting.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dorberia.bottle.shooting.games.fonts.ImageNumber;
import com.dorberia.bottle.shooting.games.fonts.SoundButton;
import com.dorberia.bottle.shooting.games.screens.FrontPage;
import com.dorberia.bottle.shooting.games.screens.GameLoop;
import com.dorberia.bottle.shooting.games.screens.MiddleScreen;
import com.dorberia.bottle.shooting.games.simulation.Bomb;
import com.dorberia.bottle.shooting.games.simulation.ImageActor;
import com.dorberia.bottle.shooting.games.simulation.LevelGenerator;
import com.dorberia.bottle.shooting.games.simulation.LevelLogic;
import com.dorberia.bottle.shooting.games.simulation.Physics;
import com.dorberia.bottle.shooting.games.simulation.Simulation;
import com.dorberia.bottle.shooting.games.simulation.Stone;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs BottleNinja, as the desktop launcher starts it, inside HeadlessApplication. The machines have
 * no GPU or window: a stand-in GL, a Graphics of 320x480 and an Input that keeps the screens'
 * processor are installed before the game is created.
 */
public class GameTest {

	/** Answers what libGDX asks of a GL when it compiles shaders and makes buffers and textures. */
	private static final GL20 GL = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
		(proxy, method, args) -> {
			// Shader compile and link status queries report success, and the texture-unit query
			// reports 16. Any other query leaves its buffer unchanged.
			String name = method.getName();
			if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
				&& ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
				((IntBuffer) args[2]).put(0, 1);
			} else if (name.equals("glGetIntegerv") && (Integer) args[0] == GL20.GL_MAX_TEXTURE_IMAGE_UNITS) {
				((IntBuffer) args[1]).put(0, 16);
			}
			// glCreate and glGen calls answer 1 and other int calls answer 0. Boolean calls give
			// false and float calls give 0. Every other call gets null, which a void method
			// ignores.
			Class<?> type = method.getReturnType();
			if (type == int.class) return name.startsWith("glCreate") || name.startsWith("glGen") ? 1 : 0;
			if (type == boolean.class) return false;
			if (type == float.class) return 0f;
			return type == String.class ? "" : null;
		});

	/**
	 * Keeps only what the tests check: the count of exit requests, the last submitted score (−1
	 * when none) and the last new-game listener. Every other callback does nothing.
	 */
	private static class RecordingListener implements AndroidListener {
		int exits;
		int submitted = -1;
		NewGameListener newGameListener;

		public void startAd() {}
		public void stopAd() {}
		public void startMoreActivity() {}
		public void startLoader() {}
		public void stopLoader() {}
		public void startHighScore() {}
		public void submitScore(int score) { submitted = score; }
		public void exit() { exits++; }
		public void popHelp() {}
		public void popNewGameDialog(NewGameListener listener) { newGameListener = listener; }
	}

	private static final RecordingListener listener = new RecordingListener();
	/**
	 * Shared by all tests, together with its current screen and its preferences.
	 */
	private static final BottleNinja game = new BottleNinja(listener);
	private static HeadlessApplication app;
	/**
	 * The frame time the mock Graphics reports, so each render advances the game by this many
	 * seconds. Tests raise it, and startLevel and timeUp set it back to 1/50.
	 */
	private static float delta = 1 / 50f;

	@BeforeClass
	public static void startGame() throws Exception {
		final CountDownLatch created = new CountDownLatch(1);
		// create runs on HeadlessApplication's own thread. The Gdx statics are replaced there,
		// before game.create, so the game's setup already sees the mock GL, graphics and input.
		app = new HeadlessApplication(new ApplicationAdapter() {
			@Override
			public void create() {
				Gdx.gl = Gdx.gl20 = GL;
				Gdx.graphics = new MockGraphics() {
					public int getWidth() { return 320; }
					public int getHeight() { return 480; }
					public float getDeltaTime() { return delta; }
					public GL20 getGL20() { return GL; }
				};
				// Keeps whatever processor a screen sets, so tests can call touchDown, touchUp and
				// keyDown on it directly.
				Gdx.input = new MockInput() {
					private InputProcessor processor;
					public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
					public InputProcessor getInputProcessor() { return processor; }
				};
				game.create();
				created.countDown();
			}
		});
		// Waits up to 30 s for create. Runnables posted later run on the same application thread.
		assertTrue(created.await(30, TimeUnit.SECONDS));
	}

	@AfterClass
	public static void stopGame() {
		app.exit();
	}

	/** Each test starts on the front page with empty settings. */
	@Before
	public void toFrontPage() {
		// Clears the preferences first. If another screen is up, one Back press and one render
		// lead to the front page, as the Back test shows for both the game and the result screen.
		onGameThread(() -> {
			settings().clear();
			settings().flush();
			if (!(screen() instanceof FrontPage)) {
				Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
				game.render();
			}
		});
		// These fields are reset on the test thread after the game-thread call returns, so a
		// leftover exit or score from leaving the previous screen does not count for the next
		// test.
		listener.exits = 0;
		listener.submitted = -1;
		listener.newGameListener = null;
	}

	// --- the front page, Start and Continue

	@Test
	public void frontPageShowsItsButtonsAndBackAsksToExit() {
		onGameThread(() -> {
			Stage stage = field(screen(), "stage");
			assertNotNull(stage.getRoot().findActor("background"));
			assertEquals(1 + 4 * 2, stage.getActors().size);
			// Back is handled inside this same posted call, so exits already reads 1 once the call
			// returns.
			Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
		});
		assertEquals(1, listener.exits);
	}

	@Test
	public void startPlaysLevelOneAfterTheNewGameDialogWhenAGameIsSaved() {
		onGameThread(() -> settings().putInteger("level", 3).flush());
		// With a saved level, Start at (160, 210) keeps the front page and only hands a listener
		// to popNewGameDialog. Calling startNewGame on that listener is what leads to GameLoop.
		click(160, 210);
		frames(1);
		assertTrue(onGameThread(() -> screen() instanceof FrontPage));
		onGameThread(() -> listener.newGameListener.startNewGame());
		frames(1);
		assertTrue(onGameThread(() -> screen() instanceof GameLoop));
		assertEquals(1, LevelLogic.getInstance().getLevel());
		// Starting a new game also resets the saved level to 1.
		assertEquals(1, LevelLogic.getInstance().getSavedLevel());
	}

	@Test
	public void continuePlaysTheSavedLevelWithTheSavedScore() {
		startLevel(6, 123);
		assertTrue(onGameThread(() -> screen() instanceof GameLoop));
		assertEquals(6, LevelLogic.getInstance().getLevel());
		assertEquals(123, LevelLogic.getInstance().getTotalScore());
		// The level target is the carried score plus the level's own target: 123 +
		// getLevelTarget(6).
		assertEquals(123 + LevelGenerator.getLevelTarget(6), LevelLogic.getInstance().getLevelTarget());
	}

	// --- playing a level

	@Test
	public void hitsBreakBottlesAndScoreTheComboUntilAllSixComeBack() {
		startLevel(1, 0);
		// Each consecutive hit scores one more than the last. Lanes 0 to 4 give 1 + 2 + 3 + 4 + 5
		// = 15 and the sixth hit adds 6, for 21. Each hit lane's glass state becomes 1.
		for (int i = 0; i < 5; i++) {
			throwAt(i);
			final int lane = i;
			onGameThread(() -> {
				assertFalse(actor("bottle" + lane).isShow());
				assertTrue(actor("broken" + lane).isShow());
				assertTrue(actor("lid" + lane).isShow());
				assertEquals(1, simulation().glassGroup.get(lane).state);
			});
		}
		assertEquals(1 + 2 + 3 + 4 + 5, LevelLogic.getInstance().getTotalScore());
		onGameThread(() -> assertTrue(actor("perfect").isShow()));
		throwAt(5);
		assertEquals(15 + 6, LevelLogic.getInstance().getTotalScore());
		onGameThread(() -> assertTrue(actor("star0").getActions().size > 0));
		// 100 frames of 1/50 s give two game seconds, after which all six bottles stand again.
		frames(100);
		onGameThread(() -> {
			for (int i = 0; i < 6; i++) {
				assertTrue(actor("bottle" + i).isShow());
				assertFalse(actor("broken" + i).isShow());
			}
		});
	}

	@Test
	public void aMissResetsTheComboAndANearMissShakesTheBottle() {
		startLevel(1, 0);
		throwAt(0);
		throwAt(1);
		onGameThread(() -> assertTrue(actor("good").isShow()));
		// Lane 2 broken, lane 3 moved so that a straight throw (stage x 240) passes just left of it.
		onGameThread(() -> {
			actor("bottle2").hide();
			actor("bottle3").setX(240 + Stone.STAGE_RADIUS * 1.25f);
		});
		// swipe(0, 1) has no sideways part. The stone passes beside bottle3 and leaves it standing
		// but rotated.
		swipe(0, 1);
		onGameThread(() -> {
			assertTrue(actor("bottle3").isShow());
			assertTrue(actor("bottle3").getRotation() != 0);
		});
		throwAt(4);
		// Lanes 0 and 1 score 1 and 2. The miss resets the combo, so the hit on lane 4 scores 1
		// again, 4 in all.
		assertEquals(1 + 2 + 1, LevelLogic.getInstance().getTotalScore());
	}

	@Test
	public void aShellDeflectsTheStoneAndKeepsTheBottle() {
		startLevel(1, 0);
		// The shells toggle at random every third wall-clock second: throw well away from one.
		untilSecond(1);
		onGameThread(() -> actor("shell2").show());
		throwAt(2);
		onGameThread(() -> {
			assertTrue(actor("bottle2").isShow());
			assertTrue(simulation().stones.get(0).linearVelocity.z > 0);
		});
		// The deflected stone breaks nothing, so the total stays 0.
		assertEquals(0, LevelLogic.getInstance().getTotalScore());
	}

	@Test
	public void shellsComeBackAfterEveryVisibleBottleHadOneShown() throws Exception {
		// Every coin flip comes up true: each toggle shows a hidden shell while there is room.
		Field random = S.class.getDeclaredField("random");
		random.setAccessible(true);
		Object original = random.get(null);
		random.set(null, new Random() {
			public boolean nextBoolean() { return true; }
		});
		try {
			// Waiting for remainder 1 before starting the level, then for remainder 0, makes the
			// first toggle come after the level is set up.
			untilSecond(1);
			startLevel(2, 0);
			untilSecond(0);
			frames(1);
			onGameThread(() -> assertTrue(actor("shell0").isShow()));
			// Only lane 0 stands, under its shell: the operator hides that shell.
			onGameThread(() -> { for (int i = 1; i < 6; i++) actor("bottle" + i).hide(); });
			frames(1);
			onGameThread(() -> {
				assertFalse(actor("shell0").isShow());
				for (int i = 1; i < 6; i++) actor("bottle" + i).show();
			});
			// Remainder 1 and then 0 reaches the next toggle second, three seconds after the
			// previous one.
			untilSecond(1);
			untilSecond(0);
			frames(1);
			onGameThread(() -> assertTrue(actor("shell0").isShow()));
		} finally {
			random.set(null, original);
		}
	}

	@Test
	public void aBombHitEndsTheLevelAsLost() {
		startLevel(6, 500);
		onGameThread(() -> {
			Bomb bomb = (Bomb) ((Group) simulation().stage.getRoot().findActor("bomb")).getChildren().first();
			bomb.show();
			// Centres the bomb on stage x 240, the path of a straight swipe.
			bomb.setX(240 - bomb.getWidth() / 2);
		});
		swipe(0, 1);
		assertTrue(LevelLogic.getInstance().isBombExploded());
		delta = 0.5f;
		// Eight frames at 0.5 s pass four seconds of game time before the screen is checked.
		frames(8);
		onGameThread(() -> {
			assertTrue(screen() instanceof MiddleScreen);
			Stage stage = field(screen(), "stage");
			assertNotNull(stage.getRoot().findActor("stagefail"));
		});
	}

	// --- time up and the result screen

	@Test
	public void timeUpLeadsToTheResultScreenWhoseButtonsWork() {
		startLevel(1, 0);
		LevelLogic.getInstance().setTotalScore(25);
		timeUp();
		// Won: the best score and the next level are saved.
		assertEquals("Score: 25", onGameThread(() -> field(screen(), "score")));
		assertEquals("Best: 25", onGameThread(() -> field(screen(), "best")));
		assertEquals(25, LevelLogic.getInstance().getBestScore());
		assertEquals(2, LevelLogic.getInstance().getSavedLevel());
		// The result-screen buttons are tapped by screen position: (190, 418) submits the total,
		// (190, 298) plays on, and (190, 358) returns to the front page, as the asserts after each
		// tap show.
		click(190, 418);
		assertEquals(25, listener.submitted);
		click(190, 298);
		frames(1);
		assertTrue(onGameThread(() -> screen() instanceof GameLoop));
		assertEquals(2, LevelLogic.getInstance().getLevel());
		// Lost at level 2: Retry takes back this level's points.
		LevelLogic.getInstance().addTotalScore(5);
		timeUp();
		// The best score follows the total, 25 + 5 = 30, even though this level is lost.
		assertEquals(30, LevelLogic.getInstance().getBestScore());
		assertEquals(2, LevelLogic.getInstance().getSavedLevel());
		click(190, 298);
		frames(1);
		assertEquals(2, LevelLogic.getInstance().getLevel());
		assertEquals(25, LevelLogic.getInstance().getTotalScore());
		timeUp();
		click(190, 358);
		frames(1);
		assertTrue(onGameThread(() -> screen() instanceof FrontPage));
	}

	// --- bonus levels, the sound button and Back

	@Test
	public void aBonusLevelRefillsItsBottlesAndCountsAsWon() {
		startLevel(5, 0);
		// The sign's y is read before and after a 400 ms wall-clock wait and one frame, and it
		// must rise.
		float signY = onGameThread(() -> actor("bonussign").getY());
		sleep(400);
		frames(1);
		assertTrue(onGameThread(() -> actor("bonussign").getY()) > signY);
		throwAt(3);
		onGameThread(() -> assertFalse(actor("bottle3").isShow()));
		// 55 frames are 1.1 game seconds, after which the broken bottle is back.
		frames(55);
		onGameThread(() -> assertTrue(actor("bottle3").isShow()));
		timeUp();
		// A saved level of 6 after time runs out on level 5 with score 0 shows the bonus level
		// counted as won.
		assertEquals(6, LevelLogic.getInstance().getSavedLevel());
	}

	@Test
	public void theSoundButtonTogglesAndKeepsItsState() {
		startLevel(1, 0);
		// clickActor turns the actor's centre into screen coordinates, because click feeds screen
		// positions to the processor.
		clickActor(simulation().stage, "sound");
		assertFalse(SoundButton.isSoundOn);
		// The off state is also stored in preferences under the key sound.
		assertFalse(onGameThread(() -> settings().getBoolean("sound", true)));
		clickActor(simulation().stage, "sound");
		assertTrue(SoundButton.isSoundOn);
	}

	@Test
	public void backLeavesTheGameAndTheResultScreenForTheFrontPage() {
		startLevel(1, 0);
		onGameThread(() -> Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK));
		frames(1);
		assertTrue(onGameThread(() -> screen() instanceof FrontPage));
		startLevel(1, 0);
		timeUp();
		onGameThread(() -> Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK));
		frames(1);
		assertTrue(onGameThread(() -> screen() instanceof FrontPage));
	}

	// --- the digits that the score, level and bonus numbers show

	@Test
	public void imageNumberShowsOneDigitImagePerDigitAndHidesTheRest() {
		startLevel(1, 0);
		onGameThread(() -> {
			ImageNumber number = new ImageNumber("n", Resources.atlas.findRegions("score"));
			number.setNumber(305);
			assertEquals("305", digits(number));
			number.setNumber(7);
			assertEquals("7", digits(number));
			// A negative number changes nothing, so the previous 7 stays shown.
			number.setNumber(-4);
			assertEquals("7", digits(number));
			number.setNumber(40);
			assertEquals("40", digits(number));
		});
	}

	private static String digits(ImageNumber number) {
		// Joins the index of each shown child in child order, so the string reads the digits as
		// shown.
		StringBuilder shown = new StringBuilder();
		for (Actor child : number.getChildren()) {
			ImageActor digit = (ImageActor) child;
			if (digit.isShow()) shown.append(digit.index);
		}
		return shown.toString();
	}

	// --- helpers

	private static Preferences settings() {
		return Gdx.app.getPreferences(LevelLogic.PREFERENCE_NAME);
	}

	/** Saves the level and score, then continues from the front page into the game. */
	private static void startLevel(int level, int score) {
		// Resets delta, since timeUp and the bomb test change it. (160, 260) is Continue, which
		// loads the saved level and score.
		delta = 1 / 50f;
		onGameThread(() -> settings().putInteger("level", level).putInteger("score", score).flush());
		click(160, 260);
		frames(1);
	}

	/** Runs the level's time out, lets "time up" play and waits for the result screen's buttons. */
	private static void timeUp() {
		// One-second frames: levelTime + 10 renders pass the level's time by 10 s of game time.
		delta = 1f;
		frames((int) LevelLogic.getInstance().getLevelTime() + 10);
		delta = 1 / 50f;
		assertTrue(onGameThread(() -> screen() instanceof MiddleScreen));
		// The result buttons are only waited for in wall-clock time, so this sleeps 2.1 s and then
		// renders once.
		sleep(2100);
		frames(1);
	}

	/** Waits for a wall-clock second whose remainder by 3 is the given one, as the shells count time. */
	private static void untilSecond(int remainder) {
		// Returns at once if the current second already has that remainder, so the time left in
		// that second can be anywhere under one second.
		while (System.currentTimeMillis() / 1000 % 3 != remainder) {
			sleep(20);
		}
	}

	/** Throws at the middle of a lane's bottle. */
	private static void throwAt(int lane) {
		// dx:dy is set to TARGET_X[lane]:startVelocity, with dy fixed at 200. For example, 60 and
		// 300 would give dx = 40.
		float startVelocity = Physics.getStartVelocity(1, S.TARGET_Y_BOTTLE - Stone.DEFAULT_Y);
		swipe(Math.round(200 * S.TARGET_X[lane] / startVelocity), 200);
	}

	/** An upward swipe from the bottom middle; the stone reaches the bottles within a second. */
	private static void swipe(int dx, int dy) {
		onGameThread(() -> {
			// (160, 470) is the bottom middle of the 320x480 screen. y grows downward, so 470 - dy
			// lies above the start.
			Gdx.input.getInputProcessor().touchDown(160, 470, 0, 0);
			Gdx.input.getInputProcessor().touchUp(160 + dx, 470 - dy, 0, 0);
		});
		// 50 frames at the default 1/50 s are one game second.
		frames(50);
	}

	private static void click(int x, int y) {
		onGameThread(() -> {
			Gdx.input.getInputProcessor().touchDown(x, y, 0, 0);
			Gdx.input.getInputProcessor().touchUp(x, y, 0, 0);
		});
	}

	private static void clickActor(Stage stage, String name) {
		Vector2 point = onGameThread(() -> {
			Actor actor = stage.getRoot().findActor(name);
			return stage.stageToScreenCoordinates(new Vector2(actor.getX() + actor.getWidth() / 2, actor.getY() + actor.getHeight() / 2));
		});
		click((int) point.x, (int) point.y);
	}

	private static void frames(int count) {
		// All renders run in one posted task, so no other posted work runs between them.
		onGameThread(() -> {
			for (int i = 0; i < count; i++) {
				game.render();
			}
		});
	}

	private static Object screen() {
		// Reads the game's private screen field, whichever screen class it holds.
		return field(game, "screen");
	}

	private static Simulation simulation() {
		return field(screen(), "simulation");
	}

	private static ImageActor actor(String name) {
		return simulation().stage.getRoot().findActor(name);
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object owner, String name) {
		try {
			// getDeclaredField looks only in the object's own class, not its superclasses. A
			// failed lookup becomes an AssertionError, which fails the test.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	private interface GameCall<T> {
		T call();
	}

	private static void onGameThread(Runnable runnable) {
		// Wraps a Runnable as a call that returns null.
		onGameThread(() -> {
			runnable.run();
			return null;
		});
	}

	/** Runs on the application's thread, as the game's own code runs, and hands back its result or error. */
	private static <T> T onGameThread(GameCall<T> call) {
		// One-element arrays carry the result and any error out of the lambda, which cannot assign
		// local variables.
		final Object[] result = new Object[1];
		final Throwable[] error = new Throwable[1];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				result[0] = call.call();
			} catch (Throwable t) {
				// Any Throwable is caught so the latch still counts down. Without this, the test
				// thread would wait the full 60 s.
				error[0] = t;
			}
			done.countDown();
		});
		try {
			assertTrue("the game thread did not answer", done.await(60, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		// Errors, including failed asserts made on the game thread, are rethrown as they are, so
		// JUnit reports the original failure. Other throwables are wrapped.
		if (error[0] instanceof Error) throw (Error) error[0];
		if (error[0] != null) throw new AssertionError(error[0]);
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}
}
