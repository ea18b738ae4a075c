/*
 * Runs one game session: it builds the field, controller, renderer and UI in show, then advances
 * and draws them on each render call. A RUNNING or PAUSE state gates the simulation and touch
 * control, while drawing goes on in both states. The screen is first in the input chain, ahead of
 * the UI stage, so it sees every key and touch before the UI does. Game over is detected in
 * render, which saves a higher score, shows the popup, pauses the game and reports the
 * arrested-ball count on a background thread.
 */
package be.syderel.igoal.screen;

import be.syderel.igoal.Igoal;
import be.syderel.igoal.common.Definition;
import be.syderel.igoal.common.Utils;
import be.syderel.igoal.controller.FieldController;
import be.syderel.igoal.entities.Field;
import be.syderel.igoal.manager.AssetsLoader;
import be.syderel.igoal.manager.NetworkManager;
import be.syderel.igoal.manager.PreferencesManager;
import be.syderel.igoal.manager.SoundManager;
import be.syderel.igoal.renderer.FieldRenderer;
import be.syderel.igoal.ui.GameUi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class GameScreen implements Screen, InputProcessor {

	static final String TAG = "GameScreen";

	private Igoal								game;
	private Field								field;
	private FieldController						fieldController;
	private FieldRenderer						fieldRenderer;

	private AssetsLoader						assetsLoader;
	private FPSLogger							fpsLogger;
	private PreferencesManager					preferencesManager;
	private OrthographicCamera					camera;
	private GameUi								gameUi;

	public enum State {
		RUNNING, PAUSE
	}

	/**
	 * Set to RUNNING at the end of show; toggled by the pause buttons and the P key, and forced to
	 * PAUSE when the game ends.
	 */
	private State	state;

	private Vector3	touchPos;

	public GameScreen(Igoal game) {
		this.game = game;
	}

	/**
	 * Game over is handled once, because state becomes PAUSE in the same step and the check needs
	 * RUNNING. The field is drawn and the UI acted on even while paused, so the frozen game stays
	 * on screen.
	 */
	@Override
	public void render(float delta) {
		fpsLogger.log();

		if (state == State.RUNNING && fieldController.isGameover()) {
			// The stored score is replaced only when the new score is strictly higher.
			if (field.getScore() > preferencesManager.getScore()) {
				preferencesManager.saveScore(field.getScore());
				preferencesManager.commit();
			}
			gameUi.setGameoverPopup(true);
			state = State.PAUSE;
			SoundManager.getInstance().stopBombBurningMusic();
			// The arrest count is posted off the render thread, so the frame does not wait on the
			// network call.
			new Thread(new Runnable() {
				@Override
				public void run() {
					NetworkManager.getInstance().postArrest(field.getBallArrested());
				}
			}).start(); 
		}
		
		if (state == State.RUNNING) {
			gameUi.setGameoverPopup(false);
			fieldController.update(delta);
		}
		fieldRenderer.render();
		gameUi.act(delta);
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		fpsLogger = new FPSLogger();

		assetsLoader = AssetsLoader.getInstance();
		assetsLoader.loadGameAssets(true);
		assetsLoader.loadGameUiAssets(true);

		preferencesManager = PreferencesManager.getInstance();

		camera = new OrthographicCamera();
		camera.setToOrtho(false, Definition.SCREEN_WIDTH, Definition.SCREEN_HEIGHT);

		field = new Field();
		gameUi = new GameUi(field);

		fieldRenderer = new FieldRenderer(field, camera);
		fieldController = new FieldController(field);

		// The starting score comes from the action resolver, so a session may begin with a
		// non-zero score.
		field.setScore(game.getActionResolver().getBonusShareIntent());

		// This screen is added first, so it gets each event before the UI stage; the stage only
		// sees events this screen returns false for.
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		inputMultiplexer.addProcessor(gameUi.getStage());
		Gdx.input.setInputProcessor(inputMultiplexer);

		gameUi.getPauseButton().addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// A game that is over stays paused.
				if (fieldController.isGameover())
					return;
				// Flips between RUNNING and PAUSE, the same toggle used by the pause-continue
				// button and the P key.
				state = state == State.RUNNING ? State.PAUSE : State.RUNNING;
				gameUi.showPauseImage();
			}
		});

		gameUi.getQuitButton().addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.setScreen(new MenuScreen(game));
			}
		});

		gameUi.getPauseContinueButton().addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// A game that is over stays paused.
				if (fieldController.isGameover())
					return;
				state = state == State.RUNNING ? State.PAUSE : State.RUNNING;
				gameUi.showPauseImage();
			}
		});

		gameUi.getPauseQuitButton().addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.setScreen(new MenuScreen(game));
			}
		});

		gameUi.getFacebookButton().addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.getActionResolver().shareFacebook(field.getScore());
			}
		});

		gameUi.getTwitterButton().addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.getActionResolver().shareTwitter(field.getScore());
			}
		});

		state = State.RUNNING;

	}

	@Override
	public void hide() {
		// Leaving the screen releases everything built in show, including the shared assets
		// loader.
		dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		Utils.log(TAG, "disposing screen");
		field.dispose();
		fieldRenderer.dispose();
		fieldController.dispose();
		gameUi.dispose();
		assetsLoader.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	/**
	 * Every key release returns true, so the stage never receives key-up events.
	 */
	@Override
	public boolean keyUp(int keycode) {
		if (keycode == Input.Keys.D) {
			Definition.DEBUG = !Definition.DEBUG;
		} else if (keycode == Input.Keys.SPACE) {
			field.createBall();
		} else if (keycode == Input.Keys.S) {
			// Rebuilds the whole session: dispose, then show creates a new field, UI and input
			// chain and sets the state back to RUNNING.
			dispose();
			show();
		} else if (keycode == Input.Keys.P && !fieldController.isGameover()) {
			state = state == State.RUNNING ? State.PAUSE : State.RUNNING;
			gameUi.showPauseImage();
		}
		return true;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	/**
	 * Touches move the player only while running. The screen position is unprojected into camera
	 * coordinates, and only points with y below 1062 are taken; other touches return false and
	 * pass on to the UI stage.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (state == State.RUNNING) {
			touchPos = new Vector3(screenX, screenY, 0);
			camera.unproject(touchPos);
			if (touchPos.y < 1062) {
				// Camera coordinates are converted to box units because the player's position is
				// kept in box units.
				field.getPlayer().setPosition(Utils.convertToBox(touchPos.x), Utils.convertToBox(touchPos.y));
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	/**
	 * Dragging follows the same rule as touchDown, so the player tracks the finger while it stays
	 * below y 1062.
	 */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (state == State.RUNNING) {
			touchPos = new Vector3(screenX, screenY, 0);
			camera.unproject(touchPos);
			if (touchPos.y < 1062) {
				field.getPlayer().setPosition(Utils.convertToBox(touchPos.x), Utils.convertToBox(touchPos.y));
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

}
