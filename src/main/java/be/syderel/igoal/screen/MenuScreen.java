/*
 * Builds and runs the game's main menu with libGDX scene2d. show() loads the menu assets through
 * the shared AssetsLoader and registers textures in a Skin. It then builds the main buttons and
 * three hidden popup groups (Top 5, help, store) and adds them to a Stage that receives input.
 * Buttons switch to the game screen, call platform actions through the game's action resolver, or
 * make a popup group visible, and each popup's close button hides it again. render() clears the
 * screen, now and then queues a short shake on the logo image, and advances and draws the stage,
 * while the Top 5 list is fetched on a background thread and added on the render thread.
 */
package be.syderel.igoal.screen;

import static com.badlogic.gdx.math.Interpolation.bounce;
import static com.badlogic.gdx.math.Interpolation.bounceIn;
import static com.badlogic.gdx.math.Interpolation.bounceOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import be.syderel.igoal.Igoal;
import be.syderel.igoal.common.Definition;
import be.syderel.igoal.manager.AssetsLoader;
import be.syderel.igoal.manager.NetworkManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Represents the menu screen
 */
public class MenuScreen implements Screen {
	private static final String TAG = "MenuScreen";
	/**
	 * Period between logo shakes, compared against the frame deltas summed in render().
	 */
	private static final float IGOAL_ANIMATION_SPEED = 1.9f; // In seconds

	/**
	 * Used by button listeners to switch screens and to reach the platform action resolver.
	 */
	private Igoal game;
	/**
	 * Holds menu textures under string keys that buttons look up as drawables, so every key must
	 * be added in show() before initMenu and the popup builders run.
	 */
	private Skin buttonSkin;
	private AssetsLoader assetsLoader;

	private Stage stage;
	private Label.LabelStyle labelStyle;
	private Label.LabelStyle labelStyleDroidSans;
	private Label.LabelStyle labelStyleDroidSansBold;

	private Image background;
	private Button storeButton;
	private Button playButton;
	private Button ticketButton;
	private Button topButton;

	private Button questionButton;
	private Button facebookButton;
	private Button twitterButton;
	private Table tableButtons;

	private Image igoalImage;
	private Image pointsImage1;
	private Image pointsImage2;

	private Group topGroup;
	private Image imageTopPopup;
	private Image imageTopBackPopup;
	/**
	 * Kept as a field because the help and store popups read its width to center their own close
	 * buttons, so initTop5Popup must run before them.
	 */
	private Button buttonClose;

	private Group questionGroup;

	private Group storePopupGroup;

	/**
	 * Seconds since the last logo shake; reset in show() and after each shake.
	 */
	private float accumulatorIgoalAnimation;

	/**
	 * Only stores the game; the stage and all actors are created in show(), after the menu assets
	 * are loaded.
	 */
	public MenuScreen(Igoal game) {
		this.game = game;
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		accumulatorIgoalAnimation += delta;
		// Once more than 1.9 seconds have built up, one shake is queued. The six moves pair into
		// offsets that cancel: (-18,-12) then (18,12), (17,8) then (-17,-8), (13,-20) then
		// (-13,20). After 6 x 0.04 = 0.24 s the logo is back where it started.
		if (accumulatorIgoalAnimation > IGOAL_ANIMATION_SPEED) {
			int posX = -18;
			int posY = -12;
			int posX2 = 17;
			int posY2 = 8;
			int posX3 = -13;
			int posY3 = 20;
			igoalImage.addAction(sequence(moveBy(posX, posY, 0.04f, bounceIn),
					moveBy(-posX, -posY, 0.04f, bounce),
					moveBy(posX2, posY2, 0.04f, bounce),
					moveBy(-posX2, -posY2, 0.04f, bounce),
					moveBy(-posX3, -posY3, 0.04f, bounceOut),
					moveBy(posX3, posY3, 0.04f, bounceOut)));
			// Reset to zero rather than reduced by the period, so any overshoot past 1.9 s is
			// dropped and the next shake waits a full period again.
			accumulatorIgoalAnimation = 0f;
		}
		// act() runs queued actions, including the shake, before draw() renders the actors in the
		// order they were added.
		stage.act(delta);
		stage.draw();
	}

	
	@Override
	public void resize(int width, int height) {
	}

	
	@Override
	public void show() {
		assetsLoader = AssetsLoader.getInstance();
		// Menu assets must be loaded before any getTexture or getBitmapFont call below.
		assetsLoader.loadMenuAssets(true);
		accumulatorIgoalAnimation = 0f;
		// StretchViewport fixes the stage's coordinate space at SCREEN_WIDTH x SCREEN_HEIGHT units
		// stretched over the window, so the hard-coded positions below are in those units, not
		// pixels.
		stage = new Stage(new StretchViewport(Definition.SCREEN_WIDTH, Definition.SCREEN_HEIGHT));
		// Routes touch input to the stage so the buttons' ChangeListeners fire.
		Gdx.input.setInputProcessor(stage);
		// The three label styles share white text and differ only by font: labelStyle is used for
		// Top 5 rows, and the Droid Sans styles for help and store text.
		labelStyle = new Label.LabelStyle(
				assetsLoader.getBitmapFont(Definition.FONT), Color.WHITE);
		labelStyleDroidSans = new Label.LabelStyle(
				assetsLoader.getBitmapFont(Definition.FONT_DROID_SANS), Color.WHITE);
		labelStyleDroidSansBold = new Label.LabelStyle(
				assetsLoader.getBitmapFont(Definition.FONT_DROID_SANS_BOLD), Color.WHITE);
		// When a drawable is requested, Skin wraps the Texture stored under that key in a region.
		buttonSkin = new Skin();
		buttonSkin.add("play", assetsLoader.getTexture(Definition.MENU_PLAY_TEXTURE));
		buttonSkin.add("top", assetsLoader.getTexture(Definition.MENU_TOP_TEXTURE));
		buttonSkin.add("store", assetsLoader.getTexture(Definition.MENU_STORE_TEXTURE));
		buttonSkin.add("ticket", assetsLoader.getTexture(Definition.MENU_TICKET_TEXTURE));
		buttonSkin.add("close", assetsLoader.getTexture(Definition.MENU_CLOSE_TEXTURE));
		buttonSkin.add("closeIn", assetsLoader.getTexture(Definition.MENU_CLOSE_IN_TEXTURE));

		// Icons are keyed by their Definition constant rather than a short name, and initMenu and
		// initStorePopup look them up with the same constants.
		buttonSkin.add(Definition.MENU_QUESTION_ICON_TEXTURE,
				assetsLoader.getTexture(Definition.MENU_QUESTION_ICON_TEXTURE));
		buttonSkin.add(Definition.MENU_FACEBOOK_ICON_TEXTURE,
				assetsLoader.getTexture(Definition.MENU_FACEBOOK_ICON_TEXTURE));
		buttonSkin.add(Definition.MENU_TWITTER_ICON_TEXTURE,
				assetsLoader.getTexture(Definition.MENU_TWITTER_ICON_TEXTURE));

		buttonSkin.add(Definition.MENU_STORE_PRICE_TEXTURE, assetsLoader.getTexture(Definition.MENU_STORE_PRICE_TEXTURE));
		buttonSkin.add(Definition.MENU_STORE_RESTORE_TEXTURE, assetsLoader.getTexture(Definition.MENU_STORE_RESTORE_TEXTURE));
		
		// Add order sets drawing order. The background goes first, then the button table, logo and
		// icons, and the popups last, so a visible popup draws over the menu and receives touches
		// first.
		initMenu();
		stage.addActor(background);
		stage.addActor(tableButtons);
		stage.addActor(igoalImage);

		stage.addActor(questionButton);
		stage.addActor(facebookButton);
		stage.addActor(twitterButton);
		stage.addActor(pointsImage1);
		stage.addActor(pointsImage2);

		// initTop5Popup must come before the other two popup builders because they read
		// buttonClose, which it creates.
		initTop5Popup();
		stage.addActor(topGroup);
		
		initQuestionPopup();
		stage.addActor(questionGroup);
		
		initStorePopup();
		stage.addActor(storePopupGroup);
	}

	/**
	 * Initialize all elements of the menu
	 */
	public void initMenu() {
		// Only creates the main menu actors and wires their listeners; show() adds them to the
		// stage afterwards.
		background = new Image(assetsLoader.getTexture(Definition.MENU_BACKGROUND_TEXTURE));

		storeButton = new Button(buttonSkin.getDrawable("store"));
		playButton = new Button(buttonSkin.getDrawable("play"));
		ticketButton = new Button(buttonSkin.getDrawable("ticket"));
		topButton = new Button(buttonSkin.getDrawable("top"));
		
		questionButton = new Button(buttonSkin.getDrawable(Definition.MENU_QUESTION_ICON_TEXTURE));
		// Corner icons are placed absolutely; the two points images at y = 10 sit under the
		// Facebook and Twitter buttons, at the same x values of 450 and 550.
		questionButton.setPosition(50, 50);
		facebookButton = new Button(buttonSkin.getDrawable(Definition.MENU_FACEBOOK_ICON_TEXTURE));
		facebookButton.setPosition(450, 50);
		twitterButton = new Button(buttonSkin.getDrawable(Definition.MENU_TWITTER_ICON_TEXTURE));
		twitterButton.setPosition(550, 50);
		
		pointsImage1 = new Image(assetsLoader.getTexture(Definition.MENU_POINTS_ICON_TEXTURE));
		pointsImage1.setPosition(450, 10);
		pointsImage2 = new Image(assetsLoader.getTexture(Definition.MENU_POINTS_ICON_TEXTURE));
		pointsImage2.setPosition(550, 10);
		
		igoalImage = new Image(assetsLoader.getTexture(Definition.MENU_IGOAL_TEXTURE));
		igoalImage.setPosition(70, 681);
		// Sets the origin to the image's center; the moveBy actions in render() ignore the origin,
		// so it only affects rotate or scale actions.
		igoalImage.setOrigin(igoalImage.getWidth() / 2, igoalImage.getHeight() / 2);

		tableButtons = new Table();
		// The table fills the stage and stacks its content from the top, so the four main buttons
		// form one centered column.
		tableButtons.setFillParent(true);
		tableButtons.top();

		// spaceBottom(400) leaves a 400-unit gap below the top button, pushing play, ticket and
		// store lower; each cell also gets 10 units of padding.
		tableButtons.add(topButton).pad(10).spaceBottom(400).row();
		tableButtons.add(playButton).pad(10).row();
		tableButtons.add(ticketButton).pad(10).row();
		tableButtons.add(storeButton).pad(10).row();
		
		// ChangeListener fires when the button is clicked; both share buttons pass 0 to the action
		// resolver.
		facebookButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.getActionResolver().shareFacebook(0);
			}
		});
		
		twitterButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.getActionResolver().shareTwitter(0);
			}
		});

		playButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// A new GameScreen is created on each press.
				game.setScreen(new GameScreen(game));
			}
		});
		
		topButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Popups are only shown here; each is hidden again by its own close button.
				topGroup.setVisible(true);
			}
		});
		
		ticketButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.getActionResolver().openTicketIntent();
			}
		});
		
		questionButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				questionGroup.setVisible(true);
			}
		});
		
		storeButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				storePopupGroup.setVisible(true);
			}
		});
	}
	
	/**
	 * Initialise question popup
	 */
	public void initQuestionPopup() {
		// Builds the hidden help popup: a shared back image, the popup frame, a close button, and
		// a scroll pane listing five item images with their explanations.
		questionGroup = new Group();
		
		Image imageQuestionPopup = new Image(assetsLoader.getTexture(Definition.MENU_QUESTION_POPUP_TEXTURE));
		Image imageQuestionBackPopup = new Image(assetsLoader.getTexture(Definition.MENU_POPUP_TEXTURE));
		
		Button buttonCloseQuestion = new Button(buttonSkin.getDrawable("close"), buttonSkin.getDrawable("closeIn"));
		// Centers the button horizontally on x = 320 using the Top 5 close button's width; all
		// close buttons use the same drawables, so their widths match.
		buttonCloseQuestion.setPosition(320f - (buttonClose.getWidth() / 2f), 142f);
		buttonCloseQuestion.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				questionGroup.setVisible(false);
			}
		});
		
		Image questionPlayer = new Image(assetsLoader.getTexture(Definition.MENU_QUESTION_PLAYER_TEXTURE));
		Image questionBomb = new Image(assetsLoader.getTexture(Definition.MENU_QUESTION_BOMB_TEXTURE));
		Image questionBonus = new Image(assetsLoader.getTexture(Definition.MENU_QUESTION_BONUS_TEXTURE));
		Image questionFumigene = new Image(assetsLoader.getTexture(Definition.MENU_QUESTION_FUMIGENE_TEXTURE));
		Image questionShare = new Image(assetsLoader.getTexture(Definition.MENU_QUESTION_SHARE_TEXTURE));
		
		Label questionPlayerLabel = new Label("You are the goal keeper and \n"
				+ "you have to block and stop \n"
				+ "the balls from going into the \n"
				+ "goal. Place your finger on \n"
				+ "the red and orange circle to \n"
				+ "stop as many goals as \n"
				+ "possible !", labelStyleDroidSans);
		// Each label is scaled to 0.9 and wraps to the width its table cell gives it, while the
		// explicit line breaks still force line ends.
		questionPlayerLabel.setFontScale(0.9f);
		questionPlayerLabel.setWrap(true);
		
		Label questionBombLabel = new Label("Watch out for the bombs. If \n"
				+ "you hit one, you'll end up \n"
				+ "starting over immediately !", labelStyleDroidSans);
		questionBombLabel.setFontScale(0.9f);
		questionBombLabel.setWrap(true);
		
		Label questionBonusLabel = new Label("Quickly catch the cup with \n"
				+ "you goal keeper to get 10 \n"
				+ "easy points.", labelStyleDroidSans);
		questionBonusLabel.setFontScale(0.9f);
		questionBonusLabel.setWrap(true);
		
		Label questionFumigeneLabel = new Label("Watch out don't touch the \n"
				+ "smoke bombs or the balls \n"
				+ "will pick up speed !", labelStyleDroidSans);
		questionFumigeneLabel.setFontScale(0.9f);
		questionFumigeneLabel.setWrap(true);
		
		Label questionShareLabel = new Label("Share iGoal on Facebook \n"
				+ "and Twitter and make \n"
				+ "higher scores !", labelStyleDroidSans);
		questionShareLabel.setFontScale(0.9f);
		questionShareLabel.setWrap(true);
		
		Table tableQuestion = new Table();
		
		// Two columns per row: the item image with 30 units of right padding, then its label with
		// 50 units of space below before the next row.
		tableQuestion.left();
		tableQuestion.add(questionPlayer).padRight(30);
		tableQuestion.add(questionPlayerLabel).spaceBottom(50).row();
		
		tableQuestion.add(questionBomb).padRight(30);
		tableQuestion.add(questionBombLabel).spaceBottom(50).row();
		
		tableQuestion.add(questionBonus).padRight(30);
		tableQuestion.add(questionBonusLabel).spaceBottom(50).row();
		
		tableQuestion.add(questionFumigene).padRight(30);
		tableQuestion.add(questionFumigeneLabel).spaceBottom(50).row();
		
		tableQuestion.add(questionShare).padRight(30);
		tableQuestion.add(questionShareLabel).spaceBottom(50).row();
		// The scroll pane clips the table to a 750 x 470 area starting at (60, 340), and dragging
		// reveals rows that do not fit.
		ScrollPane scrollPane = new ScrollPane(tableQuestion);
		scrollPane.setBounds(60f, 340f, 750f, 470f);
		
		// The back image is added first so the frame, close button and list draw on top of it.
		questionGroup.addActor(imageQuestionBackPopup);
		questionGroup.addActor(imageQuestionPopup);
		questionGroup.addActor(buttonCloseQuestion);
		questionGroup.addActor(scrollPane);
		
		// A hidden group is neither drawn nor hit by touches until questionButton shows it.
		questionGroup.setVisible(false);
	}

	/**
	 * Create and initialise Top 5 popup
	 */
	public void initTop5Popup() {
		topGroup = new Group();
		imageTopPopup = new Image(assetsLoader.getTexture(Definition.MENU_TOP5_POPUP_TEXTURE));
		imageTopBackPopup = new Image(assetsLoader.getTexture(Definition.MENU_POPUP_TEXTURE));
		buttonClose = new Button(buttonSkin.getDrawable("close"), buttonSkin.getDrawable("closeIn"));
		// Centers on x = 320 using its own width, which the other two popups copy.
		buttonClose.setPosition(320f - (buttonClose.getWidth() / 2f), 142f);
		buttonClose.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				topGroup.setVisible(false);
			}
		});
		
		// Final so the render-thread runnable can add rows to it after this method has returned.
		final Table tableTop = new Table();
		tableTop.setPosition(300,580);

		// Fetch the Top 5 in the background and fill the table when it arrives.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This network call runs on its own thread so the render thread is not held up
				// waiting for it.
				JSONArray top5 = NetworkManager.getInstance().getTop();

				// If the response is null, do not display the Top 5.
				if (top5 == null) {
					return;
				}

				// The table belongs to the stage, so it is filled on the render thread.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						// Each entry is read as a JSON object with string fields name and score.
						// For index 0 with name "A" and score "42", the row reads "0. A" followed
						// by 42 in orange.
						for (int i = 0; i < top5.size(); i++) {
							String name = (String) ((JSONObject) top5.get(i)).get("name");
							String score = (String) ((JSONObject) top5.get(i)).get("score");

							// An entry missing either field is skipped, but the index still
							// advances, so later rows keep their original numbers.
							if (name == null || score == null) {
								continue;
							}

							Label labelName = new Label(i + ". " + name, labelStyle);
							Label labelScore = new Label(score, labelStyle);

							labelName.setFontScale(0.6f);
							labelName.setAlignment(Align.left);
							labelScore.setFontScale(0.6f);
							labelScore.setColor(Color.ORANGE);
							// Names are left aligned with 15 units of padding, the score goes in
							// the second column, and row() starts the next entry.
							tableTop.add(labelName).pad(15).align(Align.left);
							tableTop.add(labelScore).row();
						}
					}
				});
			}
		}).start();
		
		// The table is added empty now and gets its rows whenever the response arrives, even if
		// the popup is already open.
		topGroup.addActor(imageTopBackPopup);
		topGroup.addActor(imageTopPopup);
		topGroup.addActor(buttonClose);
		topGroup.addActor(tableTop);
		
		topGroup.setVisible(false);
	}
	
	/**
	 * Create and initialise the store popup
	 */
	public void initStorePopup() {
		// Builds the hidden store popup: two purchasable options, each with a title, description,
		// icon and price button, plus a restore button and its label.
		storePopupGroup = new Group();
		
		Image imageStorePopup = new Image(assetsLoader.getTexture(Definition.MENU_STORE_POPUP_TEXTURE));
		Image imageStoreBackPopup = new Image(assetsLoader.getTexture(Definition.MENU_POPUP_TEXTURE));
		
		Button buttonCloseStore = new Button(buttonSkin.getDrawable("close"), buttonSkin.getDrawable("closeIn"));
		// Reuses the Top 5 close button's width for centering, so buttonClose must already exist.
		buttonCloseStore.setPosition(320f - (buttonClose.getWidth() / 2f), 142f);
		buttonCloseStore.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				storePopupGroup.setVisible(false);
			}
		});
		
		Label labelExtraBallTitle = new Label("Extra ball", labelStyleDroidSansBold);
		labelExtraBallTitle.setFontScale(1);
		labelExtraBallTitle.setWrap(true);
		
		Label labelExtraBallSubTitle = new Label("With this optionm you will \n"
				+ "always play the game with 4 \n"
				+ "balls instead of 3.", labelStyleDroidSans);
		labelExtraBallSubTitle.setFontScale(0.9f);
		labelExtraBallSubTitle.setWrap(true);
		
		Label labelBombShieldTitle = new Label("Bomb shield", labelStyleDroidSansBold);
		labelBombShieldTitle.setFontScale(1);
		labelBombShieldTitle.setWrap(true);
		
		Label labelBombShieldSubTitle = new Label("With this optionm you will not \n"
				+ "loose the game when you hit a \n"
				+ "bomb.", labelStyleDroidSans);
		labelBombShieldSubTitle.setFontScale(0.9f);
		labelBombShieldSubTitle.setWrap(true);
		
		Label labelRestoreMyPurchase = new Label("Restore my purchases", labelStyleDroidSans);
		labelRestoreMyPurchase.setFontScale(0.9f);
		labelRestoreMyPurchase.setWrap(true);
		// Placed absolutely at (80, 340), to the left of the restore button at (400, 330).
		labelRestoreMyPurchase.setPosition(80, 340);
		
		// The same restore texture is used for the up, down and checked states, so only the text
		// color changes on press: black normally, white while held.
		TextButtonStyle restoreImageStyle = new TextButtonStyle(
				buttonSkin.getDrawable(Definition.MENU_STORE_RESTORE_TEXTURE),
				buttonSkin.getDrawable(Definition.MENU_STORE_RESTORE_TEXTURE),
				buttonSkin.getDrawable(Definition.MENU_STORE_RESTORE_TEXTURE), null);
		
		restoreImageStyle.font = assetsLoader.getBitmapFont(Definition.FONT_DROID_SANS_BOLD);
		restoreImageStyle.fontColor = Color.BLACK;
		restoreImageStyle.downFontColor = Color.WHITE;
		TextButton restoreImage = new TextButton("Restore", restoreImageStyle);
		restoreImage.setPosition(400, 330);
		
		restoreImage.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Asks the platform action resolver to restore earlier in-app purchases.
				game.getActionResolver().restoreInApp();
			}
		});
		
		TextButtonStyle priceButtonStyle = new TextButtonStyle(
				buttonSkin.getDrawable(Definition.MENU_STORE_PRICE_TEXTURE),
				buttonSkin.getDrawable(Definition.MENU_STORE_PRICE_TEXTURE),
				buttonSkin.getDrawable(Definition.MENU_STORE_PRICE_TEXTURE), null);
		priceButtonStyle.font = assetsLoader.getBitmapFont(Definition.FONT_DROID_SANS_BOLD);
		priceButtonStyle.fontColor = Color.BLACK;
		priceButtonStyle.downFontColor = Color.WHITE;
		// String.valueOf(STORE_BALL_PRICE) yields "1.79", so the button reads "1.79e". This text is only a
		// label; the purchase itself is identified by "extra_ball".
		TextButton extraBallPrice = new TextButton(String.valueOf(Definition.STORE_BALL_PRICE) + "e", priceButtonStyle);
		extraBallPrice.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.getActionResolver().buyInApp("extra_ball");
			}
		});
		
		// Same pattern as the extra ball button, with the bomb price as the text and "bomb_shield"
		// as the id passed to buyInApp.
		TextButton bombShieldPrice = new TextButton(String.valueOf(Definition.STORE_BOMB_PRICE) + "e", priceButtonStyle);
		bombShieldPrice.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.getActionResolver().buyInApp("bomb_shield");
			}
		});
		
		// Icons are positioned absolutely beside the table rather than inside it, at y = 650 and y
		// = 450.
		Image imageExtraBall = new Image(assetsLoader.getTexture(Definition.MENU_STORE_BALL_TEXTURE));
		imageExtraBall.setPosition(50, 650);
		Image imageBombShield = new Image(assetsLoader.getTexture(Definition.MENU_STORE_SHIELD_TEXTURE));
		imageBombShield.setPosition(50, 450);
		
		// Each option takes two rows: title and price button side by side with 250 units of left
		// padding, then the description alone in the first column. The extra ball description has
		// 50 units of space below to separate the options.
		Table tableStore = new Table();
		tableStore.setPosition(350, 600);
		tableStore.add(labelExtraBallTitle);
		tableStore.add(extraBallPrice).padLeft(250).row();
		tableStore.add(labelExtraBallSubTitle).spaceBottom(50).row();
		
		tableStore.add(labelBombShieldTitle);
		tableStore.add(bombShieldPrice).padLeft(250).row();
		tableStore.add(labelBombShieldSubTitle).row();
		
		storePopupGroup.addActor(imageStoreBackPopup);
		storePopupGroup.addActor(imageStorePopup);
		storePopupGroup.addActor(tableStore);
		storePopupGroup.addActor(imageExtraBall);
		storePopupGroup.addActor(imageBombShield);
		storePopupGroup.addActor(restoreImage);
		storePopupGroup.addActor(labelRestoreMyPurchase);
		// The close button is added last so it draws above every other store actor.
		storePopupGroup.addActor(buttonCloseStore);
		
		storePopupGroup.setVisible(false);
	}
	
	@Override
	public void hide() {
		// Leaving the menu disposes the stage and the asset loader; if the screen is shown again,
		// show() builds a new stage and reloads the menu assets.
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
		// Disposes the stage created in show(), so this must only run after show().
		stage.dispose();
		assetsLoader.dispose();
	}
}
