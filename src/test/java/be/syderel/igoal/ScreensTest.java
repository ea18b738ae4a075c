/*
 * Drives Igoal end to end through GameHarness. Steps press buttons and keys through the current
 * screen's input processor, and they read private fields of the screens and GameUi by name. A step
 * that changes screen or state is followed by another step, so the new state has rendered once
 * before it is checked. Conditions that depend on actions, timers or effects are suppliers that
 * wait. The Recorder's call list is compared whole and in order.
 */
package be.syderel.igoal;

import static be.syderel.igoal.GameHarness.click;
import static be.syderel.igoal.GameHarness.find;
import static be.syderel.igoal.GameHarness.get;
import static be.syderel.igoal.GameHarness.shown;
import static be.syderel.igoal.GameHarness.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import be.syderel.igoal.common.Definition;
import be.syderel.igoal.controller.FieldController;
import be.syderel.igoal.entities.Field;
import be.syderel.igoal.manager.PreferencesManager;
import be.syderel.igoal.screen.GameScreen;
import be.syderel.igoal.screen.MenuScreen;
import be.syderel.igoal.ui.GameUi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.ScreenUtils;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;

/**
 * The menu and the round as the desktop launcher starts them: Igoal and its screens in a window,
 * driven by input events, with a resolver that records what reaches it.
 */
public class ScreensTest {

	private final GameHarness.Recorder resolver = new GameHarness.Recorder();
	private final Igoal game = new Igoal(resolver);

	/**
	 * menu and round both read a field of the current screen. The two names only tell which screen
	 * the test expects at that point.
	 */
	private <T> T menu(String name) {
		return get(game.getScreen(), name);
	}

	private <T> T round(String name) {
		return get(game.getScreen(), name);
	}

	private GameUi ui() {
		return round("gameUi");
	}

	private Field field() {
		return round("field");
	}

	private static TextButton textButton(Group group, String text) {
		// Matches exact label text and takes the first such button found depth first.
		return find(group, actor -> actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text));
	}

	private static Button closeButton(Group group) {
		// Exact class Button, so TextButtons and other subclasses are skipped; the popup's first
		// plain Button is used as its close button.
		return find(group, actor -> actor.getClass() == Button.class);
	}

	private BooleanSupplier play() {
		// Pressing play swaps the screen, so the round is checked in a later step.
		return step(() -> click(menu("playButton")));
	}

	@Test
	public void menuStartsWithItsButtonsAndHiddenPopupsAndShakesTheLogo() {
		// The first supplier returns true after its checks. The second waits until the logo image
		// has actions queued.
		GameHarness.run(game, () -> {
			assertTrue(game.getScreen() instanceof MenuScreen);
			for (String button : Arrays.asList("topButton", "playButton", "ticketButton", "storeButton", "questionButton", "facebookButton", "twitterButton"))
				assertTrue(button, shown(menu(button)));
			assertTrue(shown(menu("background")));
			for (String popup : Arrays.asList("topGroup", "questionGroup", "storePopupGroup"))
				assertFalse(popup, shown(menu(popup)));
			return true;
		}, () -> ((Image) menu("igoalImage")).getActions().size > 0);
	}

	@Test
	public void popupsOpenAndClose() {
		GameHarness.run(game, step(() -> {
			Group help = menu("questionGroup");
			click(menu("questionButton"));
			assertTrue(shown(help));
			ScrollPane rows = find(help, actor -> actor instanceof ScrollPane);
			// The help list inside the scroll pane has 5 rows.
			assertEquals(5, ((Table) rows.getActor()).getRows());
			click(closeButton(help));
			assertFalse(shown(help));

			click(menu("topButton"));
			assertTrue(shown(menu("topGroup")));
			click(menu("buttonClose"));
			assertFalse(shown(menu("topGroup")));

			Group store = menu("storePopupGroup");
			click(menu("storeButton"));
			assertTrue(shown(store));
			// The store popup shows its three text buttons.
			for (String text : Arrays.asList("1.79e", "3.59e", "Restore"))
				assertTrue(text, shown(textButton(store, text)));
		}));
	}

	@Test
	public void storeTicketAndShareButtonsReachTheResolver() {
		// The store popup opens one frame before its buttons are pressed.
		GameHarness.run(game, step(() -> click(menu("storeButton"))), step(() -> {
			Group store = menu("storePopupGroup");
			click(textButton(store, "1.79e"));
			click(textButton(store, "3.59e"));
			click(textButton(store, "Restore"));
			click(closeButton(store));
			click(menu("ticketButton"));
			click(menu("facebookButton"));
			click(menu("twitterButton"));
			// Expected order: two purchases with their product ids, restore, the ticket page, then
			// both shares carrying 0 from the menu.
			assertEquals(Arrays.asList("buyInApp extra_ball", "buyInApp bomb_shield", "restoreInApp", "openTicketIntent",
					"shareFacebook 0", "shareTwitter 0"), resolver.calls);
		}));
	}

	@Test
	public void playStartsARoundAtTheBonusWithKeeperAndHud() {
		// Set before the game starts, so the round opens with a score of 50.
		resolver.bonus = 50;
		GameHarness.run(game, step(() -> PreferencesManager.getInstance().saveExtraBallPurchase()), play(), step(() -> {
			assertTrue(game.getScreen() instanceof GameScreen);
			assertEquals(50, field().getScore());

			// Worked example: (160, 284) is the centre of the 320x568 window, and the keeper goes
			// to (3.2, 5.68). (80, 426) is a quarter across and, counted from the bottom, (568 -
			// 426) / 568 = 0.25 up, giving (1.6, 2.84).
			Gdx.input.getInputProcessor().touchDown(160, 284, 0, 0);
			assertTrue(field().getPlayer().getPosition().epsilonEquals(3.2f, 5.68f, 0.01f));
			Gdx.input.getInputProcessor().touchDragged(80, 426, 0);
			assertTrue(field().getPlayer().getPosition().epsilonEquals(1.6f, 2.84f, 0.01f));
			// The top bar is the HUD's: a touch there leaves the keeper.
			Gdx.input.getInputProcessor().touchDown(160, 5, 0, 0);
			assertTrue(field().getPlayer().getPosition().epsilonEquals(1.6f, 2.84f, 0.01f));
		}), () -> {
			// Waited for until the level-up label fades in. Meanwhile the HUD must show score 50
			// and level 2, and with the extra ball bought, the fourth life is shown and its locked
			// image hidden.
			Label score = get(ui(), "labelScore");
			Label level = get(ui(), "labelLevel");
			assertEquals("50", score.getText().toString());
			assertEquals("level: 2", level.getText().toString());
			assertTrue(shown(get(ui(), "imageLife4")));
			assertFalse(shown(get(ui(), "imageLife4Locked")));
			// The level rose from 1 to 2 with the bonus.
			return shown(get(ui(), "labelLevelUp")) && ((Actor) get(ui(), "labelLevelUp")).getColor().a > 0;
		});
	}

	@Test
	public void pauseStopsTheFieldUntilContinueAndQuitReturnsToTheMenu() {
		// A one-element array lets the lambdas share the snapshot.
		Vector2[] ball = new Vector2[1];
		GameHarness.run(game, play(), step(() -> {
			click(ui().getPauseButton());
			assertEquals(GameScreen.State.PAUSE, ((GameScreen) game.getScreen()).getState());
			assertTrue(shown(get(ui(), "pausePopup")));
			// getPosition hands back the same vector each time, refreshed from the body, so cpy is
			// needed to keep a snapshot.
			ball[0] = field().getBallsArray().first().getPosition().cpy();
		}), step(() -> {
			// A frame later the paused ball has not moved.
			assertEquals(ball[0], field().getBallsArray().first().getPosition());
			click(ui().getPauseContinueButton());
			assertEquals(GameScreen.State.RUNNING, ((GameScreen) game.getScreen()).getState());
			assertFalse(shown(get(ui(), "pausePopup")));
		}), () -> !ball[0].equals(field().getBallsArray().first().getPosition()), step(() -> {
			// Key P pauses a running round, and the pause popup then offers quit.
			Gdx.input.getInputProcessor().keyUp(Input.Keys.P);
			assertEquals(GameScreen.State.PAUSE, ((GameScreen) game.getScreen()).getState());
			assertTrue(shown(ui().getPauseQuitButton()));
			// A bomb on the paused field keeps burning.
			field().createBomb();
		}), () -> ((ParticleEffect) get(round("fieldRenderer"), "particules")).getEmitters().first().getActiveCount() > 10, step(() -> {
			click(ui().getPauseQuitButton());
			assertTrue(game.getScreen() instanceof MenuScreen);
		}));
	}

	@Test
	public void gameOverShowsAndSavesTheScoreSharesItAndQuits() {
		// A highscore of 30 is saved first. The round's 42 beats it, so 42 is what gets saved.
		GameHarness.run(game, step(() -> PreferencesManager.getInstance().saveScore(30)), play(), step(() -> {
			field().setScore(42);
			// Three goals end the round, and the screen enters PAUSE, which the next supplier
			// waits for.
			field().setBallInGoal(3);
		}), () -> ((GameScreen) game.getScreen()).getState() == GameScreen.State.PAUSE, step(() -> {
			assertTrue(((FieldController) round("fieldController")).isGameover());
			assertEquals(42, PreferencesManager.getInstance().getScore());
			// A game that is over is not resumed.
			Gdx.input.getInputProcessor().keyUp(Input.Keys.P);
			assertEquals(GameScreen.State.PAUSE, ((GameScreen) game.getScreen()).getState());
		}), step(() -> {
			// One frame later, the game over panel shows score 42 and highscore 42. Both shares
			// carry 42, and quit returns to the menu.
			assertTrue(shown(get(ui(), "background")));
			assertEquals("42", ((Label) get(ui(), "labelScore2")).getText().toString());
			assertEquals("Highscore 42", ((Label) get(ui(), "labelHighscore")).getText().toString());
			click(ui().getFacebookButton());
			click(ui().getTwitterButton());
			assertEquals(Arrays.asList("shareFacebook 42", "shareTwitter 42"), resolver.calls);
			click(ui().getQuitButton());
			assertTrue(game.getScreen() instanceof MenuScreen);
		}));
	}

	@Test
	public void keysToggleOutlinesShootAndRestart() {
		// Keeps the first Field, so the restart can be checked to replace it.
		Field[] first = new Field[1];
		GameHarness.run(game, play(), step(() -> {
			// D toggles the static Definition.DEBUG. The test toggles it back below, because a
			// static flag outlives the test.
			Gdx.input.getInputProcessor().keyUp(Input.Keys.D);
			assertTrue(Definition.DEBUG);
		}), step(() -> {
			// The frame shows Box2D's light green outline of the static left goal post, 15x10 at
			// (80, 65) of the 640x1136 field; the frame's rows run from the bottom up.
			int width = Gdx.graphics.getBackBufferWidth(), height = Gdx.graphics.getBackBufferHeight();
			// For a 320x568 back buffer, the scanned area is x 35 to 44 and y 27 to 36.
			Pixmap frame = ScreenUtils.getFrameBufferPixmap(0, 0, width, height);
			boolean outline = false;
			for (int x = width * 70 / 640; x < width * 90 / 640; x++)
				for (int y = height * 55 / 1136; y < height * 75 / 1136; y++) {
					Color pixel = new Color(frame.getPixel(x, y));
					// A pixel matches when its red, green and blue distances from (0.5, 0.9, 0.5)
					// sum to less than 0.03.
					outline |= Math.abs(pixel.r - 0.5f) + Math.abs(pixel.g - 0.9f) + Math.abs(pixel.b - 0.5f) < 0.03f;
				}
			// The Pixmap holds native memory and is disposed before the assertion.
			frame.dispose();
			assertTrue(outline);
			Gdx.input.getInputProcessor().keyUp(Input.Keys.D);
			assertFalse(Definition.DEBUG);
			int balls = field().getBallsArray().size;
			// SPACE shoots one extra ball.
			Gdx.input.getInputProcessor().keyUp(Input.Keys.SPACE);
			assertEquals(balls + 1, field().getBallsArray().size);
			first[0] = field();
			field().setScore(7);
			// S restarts the round on a new Field with score 0. The last step checks, a frame
			// later, that the restarted round is running.
			Gdx.input.getInputProcessor().keyUp(Input.Keys.S);
			assertNotSame(first[0], field());
			assertEquals(0, field().getScore());
		}), step(() -> assertEquals(GameScreen.State.RUNNING, ((GameScreen) game.getScreen()).getState())));
	}
}
