/*
 * Checks the round's rules by calling FieldController.update directly, with fixed frame lengths,
 * inside a single harness step instead of through the render loop. Each test builds a new Field
 * and controller on the game assets in create, and the harness disposes them, then the assets,
 * when it ends. Scenarios set goals, scores and positions on the Field, then read back the game
 * over flag, score, arrest count, level and the arrays of balls, bombs and bonuses.
 */
package be.syderel.igoal;

import static be.syderel.igoal.GameHarness.get;
import static be.syderel.igoal.GameHarness.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import be.syderel.igoal.controller.FieldController;
import be.syderel.igoal.entities.Bonus;
import be.syderel.igoal.entities.Field;
import be.syderel.igoal.entities.box.Ball;
import be.syderel.igoal.entities.box.Player;
import be.syderel.igoal.manager.AssetsLoader;
import be.syderel.igoal.manager.PreferencesManager;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

/**
 * A round as GameScreen joins it: the Field with its FieldController, on the game assets.
 */
public class RoundTest {

	/**
	 * One 60 Hz frame, so a loop of 60 * n updates stands for n seconds.
	 */
	private static final float FRAME = 1f / 60f;

	private Field field;
	private FieldController controller;

	/**
	 * The body runs as one step after the first rendered frame; the harness then exits, since no
	 * step is left.
	 */
	private void round(Runnable body) {
		GameHarness.run(new ApplicationAdapter() {
			@Override
			public void create() {
				// The assets are loaded before the Field is built.
				AssetsLoader.getInstance().loadGameAssets(true);
				field = new Field();
				controller = new FieldController(field);
			}

			@Override
			public void dispose() {
				// Disposed in the reverse order of creation, with the assets last.
				field.dispose();
				controller.dispose();
				AssetsLoader.getInstance().dispose();
			}
		}, step(body));
	}

	@Test
	public void roundEndsOnTheThirdGoal() {
		round(() -> {
			// The keeper steps aside, so every ball shot at the goal reaches it.
			field.getPlayer().setPosition(-20, -20);
			// Runs at most 120 s of frames and stops on the first frame that ends in game over.
			for (int frame = 0; frame < 60 * 120 && !controller.isGameover(); frame++) {
				// The goal count is read before the update, so the check asserts that the round
				// ends on the first update starting with three goals counted, never sooner.
				boolean threeGoals = field.getBallInGoal() >= 3;
				controller.update(FRAME);
				assertEquals(threeGoals, controller.isGameover());
			}
			assertTrue(controller.isGameover());
			assertTrue(field.getBallInGoal() >= 3);
		});
	}

	@Test
	public void extraBallAllowsAFourthGoal() {
		round(() -> {
			// With the extra ball bought, three goals leave the round running and the fourth ends
			// it.
			PreferencesManager.getInstance().saveExtraBallPurchase();
			field.setBallInGoal(3);
			controller.update(FRAME);
			assertFalse(controller.isGameover());
			field.setBallInGoal(4);
			controller.update(FRAME);
			assertTrue(controller.isGameover());
		});
	}

	@Test
	public void keeperTouchingABallScoresAndArrestsIt() {
		round(() -> {
			Player player = field.getPlayer();
			Ball ball = field.getBallsArray().first();
			// The ball is put at the keeper's centre plus half its height, its top edge, so one
			// update brings the contact. That contact yields score 1, arrest count 1, and the ball
			// in TO_OUT.
			ball.setPosition(player.getPosition().x, player.getPosition().y + player.getHeight() / 2);
			controller.update(FRAME);
			assertEquals(1, field.getScore());
			assertEquals(1, field.getBallArrested());
			assertEquals(Ball.State.TO_OUT, ball.getState());

			// Box2D may report the ball as fixture A and the keeper as B.
			field.createBall();
			// peek returns the last element, the ball just created.
			Ball second = field.getBallsArray().peek();
			Array<Fixture> fixtures = new Array<>();
			field.getWorld().getFixtures(fixtures);
			// Fixtures are matched by body user data, which BaseBoxObject sets to the object
			// itself. Index 0, the ball, is returned as fixture A, the order the first half did
			// not cover. The Contact is built with address 0 and only its two getters overridden,
			// then passed straight to the world's listener.
			Fixture[] pair = new Fixture[2];
			for (Fixture fixture : fixtures) {
				if (fixture.getBody().getUserData() == second)
					pair[0] = fixture;
				if (fixture.getBody().getUserData() == player)
					pair[1] = fixture;
			}
			((ContactListener) get(field.getWorld(), "contactListener")).beginContact(new Contact(field.getWorld(), 0) {
				@Override
				public Fixture getFixtureA() {
					return pair[0];
				}

				@Override
				public Fixture getFixtureB() {
					return pair[1];
				}
			});
			// The direct call counts as the second arrest without any world step.
			assertEquals(2, field.getBallArrested());
			assertEquals(Ball.State.TO_OUT, second.getState());
		});
	}

	@Test
	public void bombEndsTheRoundUnlessShielded() {
		round(() -> {
			// round runs twice, in two windows, each starting with cleared preferences, so the
			// shield bought in the second run is absent in the first.
			touchBomb();
			assertTrue(controller.isGameover());
			// The bomb that reached the keeper is no longer alive after the update.
			assertFalse(field.getBombsArray().peek().isAlive());
		});
		round(() -> {
			// With the shield bought, the same contact leaves the round running.
			PreferencesManager.getInstance().saveBombShieldPurchase();
			touchBomb();
			assertFalse(controller.isGameover());
		});
	}

	private void touchBomb() {
		field.createBomb();
		// The newest bomb is put on the keeper's centre, so one update brings the contact.
		field.getBombsArray().peek().setPosition(field.getPlayer().getPosition().x, field.getPlayer().getPosition().y);
		controller.update(FRAME);
	}

	@Test
	public void levelRisesEveryFiftyPointsAndBombsComeFromLevelTwo() {
		round(() -> {
			field.getPlayer().setPosition(-20, -20);
			// With the keeper moved off the field, twelve seconds at level 1 bring no bomb.
			for (int frame = 0; frame < 60 * 12; frame++)
				controller.update(FRAME);
			assertEquals(0, field.getBombsArray().size);

			// Worked values: score 49 gives level 1, 50 gives level 2, and 100 gives level 3,
			// matching score / 50 + 1 in these cases.
			field.setScore(49);
			controller.update(FRAME);
			assertEquals(1, field.getLevel());
			field.setScore(50);
			// Waits up to 12 s of frames for the first bomb at level 2.
			for (int frame = 0; frame < 60 * 12 && field.getBombsArray().size == 0; frame++)
				controller.update(FRAME);
			assertEquals(2, field.getLevel());
			assertEquals(1, field.getBombsArray().size);
			field.setScore(100);
			controller.update(FRAME);
			assertEquals(3, field.getLevel());
		});
	}

	@Test
	public void bonusCaughtScoresTenAndOneLeftExpires() {
		round(() -> {
			Player player = field.getPlayer();
			field.createBonus();
			Bonus bonus = field.getBonusArray().first();
			// The bonus is put at the keeper's lower left corner. After 0.3 s it is still there;
			// after 0.6 s it is caught, adding 10 to the score and leaving the array.
			bonus.getPosition().set(player.getRectangleBounds().x, player.getRectangleBounds().y);
			controller.update(0.3f);
			assertEquals(1, field.getBonusArray().size);
			controller.update(0.3f);
			assertEquals(10, field.getScore());
			assertEquals(0, field.getBonusArray().size);

			field.createBonus();
			field.getBonusArray().first().getPosition().set(-20, -20);
			// A bonus out of reach is still present after 1 s and gone after 3.5 s in total.
			controller.update(1f);
			assertEquals(1, field.getBonusArray().size);
			controller.update(2.5f);
			assertEquals(0, field.getBonusArray().size);
		});
	}
}
