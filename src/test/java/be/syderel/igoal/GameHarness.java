/*
 * Wraps the listener under test and drives it from a queue of steps, one step tried per rendered
 * frame. create clears and flushes the "preferences" store and drops the PreferencesManager
 * singleton before the wrapped listener's create runs. render draws the listener's frame first and
 * only then runs the head step. A true answer removes that step and restarts the clock, false
 * keeps it for the next frame, and an empty queue exits the application. The static helpers let
 * steps press actors through the screen's input processor, test visibility up the actor tree and
 * read private fields by name.
 */
package be.syderel.igoal;

import be.syderel.igoal.controller.ActionResolver;
import be.syderel.igoal.manager.PreferencesManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Runs a listener in a real LWJGL3 window, with no saved preferences, and after each of its frames
 * the test's next step; a step that answers false is tried again on the next frame, for 10 s at most.
 */
public class GameHarness implements ApplicationListener {

	/** An ActionResolver that records each call. */
	public static class Recorder implements ActionResolver {
		/**
		 * Each call is stored as its method name, a space and its argument, so a test can compare
		 * the whole list in order.
		 */
		public final List<String> calls = new ArrayList<>();
		/**
		 * Handed back by getBonusShareIntent; it is 0 unless a test sets it before the game
		 * starts.
		 */
		public int bonus;

		public void showToast(CharSequence c) { calls.add("showToast " + c); }
		public int getBonusShareIntent() { return bonus; }
		public void shareTwitter(int score) { calls.add("shareTwitter " + score); }
		public void shareFacebook(int score) { calls.add("shareFacebook " + score); }
		public void openTicketIntent() { calls.add("openTicketIntent"); }
		public void buyInApp(String idProduct) { calls.add("buyInApp " + idProduct); }
		public void restoreInApp() { calls.add("restoreInApp"); }
	}

	private final ApplicationListener listener;
	private final Queue<BooleanSupplier> steps;
	/**
	 * Start of the current step's wait. It is reset each time a step passes, so the 10 s limit
	 * counts for each step, not for the whole run.
	 */
	private long stepStart = System.nanoTime();

	private GameHarness(ApplicationListener listener, BooleanSupplier... steps) {
		this.listener = listener;
		// The ArrayDeque keeps the given order, and only its head is tried on each frame.
		this.steps = new ArrayDeque<>(Arrays.asList(steps));
	}

	/**
	 * The Lwjgl3Application constructor runs the loop, so this call returns only when the
	 * application ends. 320x568 is half the 640x1136 layout in each direction.
	 */
	public static void run(ApplicationListener listener, BooleanSupplier... steps) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(320, 568);
		new Lwjgl3Application(new GameHarness(listener, steps), config);
	}

	/**
	 * Wraps an action that never has to wait, so the step passes on the frame it first runs.
	 */
	public static BooleanSupplier step(Runnable action) {
		return () -> {
			action.run();
			return true;
		};
	}

	/** Presses and releases the actor's centre through the screen's input processor. */
	public static void click(Actor actor) {
		// The centre is taken in the actor's own coordinates, then to stage and then to screen
		// coordinates with y running down, because the input processor expects window pixels.
		Vector2 point = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		// The events reach whichever processor the current screen installed; pointer 0 and button
		// 0 make a single left-button touch.
		InputProcessor input = Gdx.input.getInputProcessor();
		input.touchDown((int) point.x, (int) point.y, 0, 0);
		input.touchUp((int) point.x, (int) point.y, 0, 0);
	}

	/** Whether the actor and all that hold it are visible. */
	public static boolean shown(Actor actor) {
		// Walks up getParent until null, so a hidden popup group makes every button inside it
		// count as not shown.
		for (; actor != null; actor = actor.getParent())
			if (!actor.isVisible())
				return false;
		return true;
	}

	@SuppressWarnings("unchecked")
	public static <T extends Actor> T find(Group group, Predicate<Actor> test) {
		// Depth first in child order: the first match is returned, or null when no descendant
		// matches.
		for (Actor child : group.getChildren()) {
			if (test.test(child))
				return (T) child;
			// A matching subtree is searched twice, once to learn that it holds a match and once
			// to return that match.
			if (child instanceof Group && find((Group) child, test) != null)
				return find((Group) child, test);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Object owner, String name) {
		try {
			// getDeclaredField sees only fields declared by the owner's own class, not inherited
			// ones; setAccessible lets private ones be read.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			// A missing or unreadable field fails the test as an AssertionError instead of a
			// checked exception.
			throw new AssertionError(e);
		}
	}

	/** Drops a lazily created singleton, so the next getInstance() builds it anew. */
	public static void reset(Class<?> singleton) {
		try {
			// The class must hold a static field named instance; since the field is static, set
			// ignores the null owner.
			Field field = singleton.getDeclaredField("instance");
			field.setAccessible(true);
			field.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public void create() {
		// Cleared and flushed before listener.create, so scores, purchases or keys from an earlier
		// run are not read. The singleton is then dropped, so its next getInstance() starts from
		// the cleared store.
		Preferences preferences = Gdx.app.getPreferences("preferences");
		preferences.clear();
		preferences.flush();
		reset(PreferencesManager.class);
		listener.create();
	}

	@Override
	public void render() {
		// The listener renders before the step runs, so each step sees the state left by that
		// frame.
		listener.render();
		if (steps.isEmpty()) {
			// exit ends the loop after this frame, and run then returns.
			Gdx.app.exit();
		} else if (steps.peek().getAsBoolean()) {
			steps.poll();
			stepStart = System.nanoTime();
		} else if (System.nanoTime() - stepStart > 10_000_000_000L) {
			// Thrown from render, the error ends the loop and fails the run.
			throw new AssertionError("a step still waits after 10 s");
		}
	}

	@Override
	public void resize(int width, int height) {
		// The lifecycle calls are forwarded unchanged, so the wrapped listener sees resizes,
		// pause, resume and dispose as it would if it ran alone.
		listener.resize(width, height);
	}

	@Override
	public void pause() {
		listener.pause();
	}

	@Override
	public void resume() {
		listener.resume();
	}

	@Override
	public void dispose() {
		listener.dispose();
	}
}
