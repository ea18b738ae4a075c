/*
 * Builds and runs the in-game overlay as a scene2d stage at a fixed virtual resolution: score and
 * level labels, a life indicator, a pause button with a pause popup, and a game-over screen. The
 * constructor loads button textures into a private skin, builds each group of actors through the
 * init helpers and adds them all to the stage once. act must be called every frame: it runs
 * pending actions, copies score, level and ball count from the shared Field into the widgets,
 * shows or hides the game-over screen from the gameoverPopup flag, then draws. Getters expose the
 * buttons, and setGameoverPopup and showPauseImage switch the popups.
 */
package be.syderel.igoal.ui;

import be.syderel.igoal.common.Definition;
import be.syderel.igoal.entities.Field;
import be.syderel.igoal.manager.AssetsLoader;
import be.syderel.igoal.manager.PreferencesManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class GameUi {
    /**
     * labelScore2 repeats the score on the game-over screen, while labelScore sits in the top bar.
     */
    private Label labelScore, labelLevel, labelLevelUp, labelScore2, labelHighscore;
    /**
     * All life images are placed at the same point over the life box, so visibility alone decides
     * which one shows.
     */
    private Image imageLifeBox, imageLife3, imageLife2, imageLife1;
    private Image imageLife4, imageLife4Locked;
    private Button quitButton, pauseQuitButton, pauseSaveButton, pauseContinueButton, facebookButton, twitterButton;
    private Image background;
    /**
     * Held as an Actor although initPauseButton builds it as a Button.
     */
    private Actor pauseButton;
    private Image pausePopup;
    private Table table, tablePauseButton;
    private Field field;
    private AssetsLoader assetsLoader;
    private PreferencesManager preferencesManager;
    private Stage stage;
    private Label.LabelStyle labelStyle;
    private Skin skin;
    /**
     * Read by act on every frame to show or hide the whole game-over group.
     */
    private boolean gameoverPopup;
    /**
     * Last level seen; act compares it with the field's level so the level-up popup fires once per
     * increase.
     */
    private int level;

    public Button getQuitButton() {
        return quitButton;
    }

    public void setQuitButton(Button quitButton) {
        this.quitButton = quitButton;
    }

    public GameUi(Field field) {
        this.field = field;
        // Taking the starting level here keeps the first act call from treating the initial level
        // as a level up.
        level = field.getLevel();
        assetsLoader = AssetsLoader.getInstance();
        preferencesManager = PreferencesManager.getInstance();

        // Every hard-coded position below is in this virtual space, which StretchViewport scales
        // to the real screen.
        stage = new Stage(new StretchViewport(Definition.SCREEN_WIDTH, Definition.SCREEN_HEIGHT));
        labelStyle = new Label.LabelStyle(assetsLoader.getBitmapFont(Definition.FONT), Color.WHITE);
        // Textures are registered under their Definition names so the button builders can fetch
        // them with skin.getDrawable; this must happen before the init calls below.
        skin = new Skin();
        skin.add(Definition.PAUSE_TEXTURE, assetsLoader.getTexture(Definition.PAUSE_TEXTURE));
        skin.add(Definition.PAUSE_IN_TEXTURE, assetsLoader.getTexture(Definition.PAUSE_IN_TEXTURE));
        skin.add(Definition.GAMEOVER_QUIT_IN_TEXTURE, assetsLoader.getTexture(Definition.GAMEOVER_QUIT_IN_TEXTURE));
        skin.add(Definition.GAMEOVER_QUIT_TEXTURE, assetsLoader.getTexture(Definition.GAMEOVER_QUIT_TEXTURE));
        skin.add(Definition.UI_CONTINUE_TEXTURE, assetsLoader.getTexture(Definition.UI_CONTINUE_TEXTURE));
        skin.add(Definition.UI_CONTINUE_IN_TEXTURE, assetsLoader.getTexture(Definition.UI_CONTINUE_IN_TEXTURE));
        skin.add(Definition.UI_QUIT_TEXTURE, assetsLoader.getTexture(Definition.UI_QUIT_TEXTURE));
        skin.add(Definition.UI_QUIT_IN_TEXTURE, assetsLoader.getTexture(Definition.UI_QUIT_IN_TEXTURE));
        skin.add(Definition.UI_SAVE_QUIT_TEXTURE, assetsLoader.getTexture(Definition.UI_SAVE_QUIT_TEXTURE));
        skin.add(Definition.UI_SAVE_QUIT_IN_TEXTURE, assetsLoader.getTexture(Definition.UI_SAVE_QUIT_IN_TEXTURE));
        skin.add(Definition.UI_FACEBOOK_TEXTURE, assetsLoader.getTexture(Definition.UI_FACEBOOK_TEXTURE));
        skin.add(Definition.UI_FACEBOOK_IN_TEXTURE, assetsLoader.getTexture(Definition.UI_FACEBOOK_IN_TEXTURE));
        skin.add(Definition.UI_TWITTER_TEXTURE, assetsLoader.getTexture(Definition.UI_TWITTER_TEXTURE));
        skin.add(Definition.UI_TWITTER_IN_TEXTURE, assetsLoader.getTexture(Definition.UI_TWITTER_IN_TEXTURE));

        // labelStyle and skin must already exist here, because initLabels, initGameOver,
        // initPauseButton and initPausePopup all use them.
        initImageLife();
        initLabels();
        initPauseButton();
        initGameOver();
        initPausePopup();

        // Actors added later draw on top, so the game-over background covers the HUD, the pause
        // popup and its buttons come after it, and the game-over labels and buttons are added
        // after the background so they stay in front of it.
        stage.addActor(labelLevelUp);
        stage.addActor(imageLifeBox);
        stage.addActor(imageLife1);
        stage.addActor(imageLife2);
        stage.addActor(imageLife3);
        stage.addActor(imageLife4);
        stage.addActor(imageLife4Locked);
        stage.addActor(pauseButton);
        stage.addActor(table);
        stage.addActor(background);
        stage.addActor(pausePopup);
        stage.addActor(tablePauseButton);
        stage.addActor(labelScore2);
        stage.addActor(quitButton);
        stage.addActor(facebookButton);
        stage.addActor(twitterButton);
        stage.addActor(labelHighscore);

        // The game-over actors are created visible; they are only hidden when act first runs with
        // this flag false.
        gameoverPopup = false;
    }

    private void initGameOver() {
        background = new Image(assetsLoader.getTexture(Definition.GAMEOVER_BACKGROUND_TEXTURE));
        // The score text taken here is only a starting value; act overwrites it on every frame.
        labelScore2 = new Label(field.getScore() + "", labelStyle);
        labelScore2.setFontScale(0.6f);
        labelScore2.setPosition(300, 658);

        quitButton = new Button(skin.getDrawable(Definition.GAMEOVER_QUIT_TEXTURE), skin.getDrawable(Definition.GAMEOVER_QUIT_IN_TEXTURE));
        quitButton.setPosition(200, 418);

        facebookButton = new Button(skin.getDrawable(Definition.UI_FACEBOOK_TEXTURE), skin.getDrawable(Definition.UI_FACEBOOK_IN_TEXTURE));
        facebookButton.setPosition(512, 618);

        twitterButton = new Button(skin.getDrawable(Definition.UI_TWITTER_TEXTURE), skin.getDrawable(Definition.UI_TWITTER_IN_TEXTURE));
        twitterButton.setPosition(512, 518);

        // The high score read here is refreshed by setGameoverPopup, so a score saved after
        // construction still appears.
        labelHighscore = new Label("Highscore " + preferencesManager.getScore(), labelStyle);
        labelHighscore.setFontScale(0.6f);
        // Centres the label on x = 320 using its width at this moment; later text changes do not
        // move it.
        labelHighscore.setPosition(320-labelHighscore.getWidth()/2, 284);
        labelHighscore.setAlignment(Align.center, Align.center);

    }

    private void initLabels() {
        // The table fills the stage and is aligned top-left, putting the level and score labels in
        // one row along the top edge.
        table = new Table();
        table.setFillParent(true);
        table.align(Align.top | Align.left);

        labelScore = new Label(field.getScore() + "", labelStyle);
        // The placeholder text is replaced by "level: N" on the first act call.
        labelLevel = new Label("level:", labelStyle);
        labelLevelUp = new Label("Level up !", labelStyle);
        // Centred on x = 320 and hidden until levelUpPopup shows it.
        labelLevelUp.setPosition(320-labelLevelUp.getWidth()/2, 568);
        labelLevelUp.setVisible(false);


        labelScore.setFontScale(0.6f);
        labelLevel.setFontScale(0.6f);

        table.padTop(5);
        table.add(labelLevel).padLeft(100);
        table.add(labelScore).padLeft(40);
    }
    public void levelUpPopup(){
        // Alpha is forced to 0 so the fade starts from transparent. The sequence runs 2 seconds in
        // and 2 out, then leaves the label visible but fully transparent.
        labelLevelUp.setVisible(true);
        labelLevelUp.getColor().a = 0;
        labelLevelUp.addAction(Actions.sequence(Actions.fadeIn(2),Actions.fadeOut(2)));

    }
    private void initImageLife() {
        imageLifeBox = new Image(assetsLoader.getTexture(Definition.LIFE_BOX_TEXTURE));
        imageLifeBox.setPosition(392, 1060);
        imageLife3 = new Image(assetsLoader.getTexture(Definition.LIFE_3_TEXTURE));
        imageLife2 = new Image(assetsLoader.getTexture(Definition.LIFE_2_TEXTURE));
        imageLife1 = new Image(assetsLoader.getTexture(Definition.LIFE_1_TEXTURE));

        imageLife4 = new Image(assetsLoader.getTexture(Definition.LIFE_4_TEXTURE));
        imageLife4.setVisible(false);
        imageLife4Locked = new Image(assetsLoader.getTexture(Definition.LIFE_4_LOCKED_TEXTURE));
        // With the extra ball bought, the fourth-life image replaces its locked version. Otherwise
        // the locked image stays shown and imageLife4 stays hidden.
        if (preferencesManager.isExtraBallPurchased()) {
            imageLife4Locked.setVisible(false);
            imageLife4.setVisible(true);
        }

        imageLife4Locked.setPosition(392, 1060);
        imageLife4.setPosition(392, 1060);
        imageLife3.setPosition(392, 1060);
        imageLife2.setPosition(392, 1060);
        imageLife1.setPosition(392, 1060);
    }

    private void initPausePopup() {
        pausePopup = new Image(assetsLoader.getTexture(Definition.UI_PAUSE_POPUP));
        // The popup image and its button table start hidden and are shown together by
        // showPauseImage.
        pausePopup.setVisible(false);
        tablePauseButton = new Table();

        pauseQuitButton = new Button(skin.getDrawable(Definition.UI_QUIT_TEXTURE), skin.getDrawable(Definition.UI_QUIT_IN_TEXTURE));
        pauseContinueButton = new Button(skin.getDrawable(Definition.UI_CONTINUE_TEXTURE), skin.getDrawable(Definition.UI_CONTINUE_IN_TEXTURE));
        pauseSaveButton = new Button(skin.getDrawable(Definition.UI_SAVE_QUIT_TEXTURE), skin.getDrawable(Definition.UI_SAVE_QUIT_IN_TEXTURE));
        // The save-and-quit button is greyed and disabled when built, and nothing in this class
        // enables it again.
        pauseSaveButton.setColor(Color.GRAY);
        pauseSaveButton.setDisabled(true);

        tablePauseButton.setFillParent(true);
        tablePauseButton.center();
        // Stacks continue, save and quit in a centred column, 30 units of padding around each.
        tablePauseButton.add(pauseContinueButton).pad(30).row();
        tablePauseButton.add(pauseSaveButton).pad(30).row();
        tablePauseButton.add(pauseQuitButton).pad(30).row();
        tablePauseButton.setVisible(false);
    }

    private void initPauseButton() {
        pauseButton = new Button(skin.getDrawable(Definition.PAUSE_TEXTURE), skin.getDrawable(Definition.PAUSE_IN_TEXTURE));
        // Sits at the left edge, level with the life box at the top of the screen.
        pauseButton.setPosition(0, 1062);
    }

    public void act(float delta) {
        // Actions advance before the widgets are synced and drawn, so fades started this frame
        // begin moving on the next call.
        stage.act(delta);
        labelScore.setText(String.valueOf(field.getScore()));
        labelScore2.setText(String.valueOf(field.getScore()));
        labelLevel.setText("level: " + field.getLevel());
        // If the level rises by more than one between two calls, only one popup plays and level
        // jumps straight to the new value.
        if (field.getLevel() > level) {
            level = field.getLevel();
            levelUpPopup();
        }

        // On prend la vie actuel de field et on affiche le bon bonhomme sur le vie box
        switch(field.getBallInGoal()){
            case 0:
                if(preferencesManager.isExtraBallPurchased()){
                    imageLife1.setVisible(false);
                    imageLife2.setVisible(false);
                    imageLife3.setVisible(false);
                    imageLife4.setVisible(true);
                    break;
                }else {
                    // imageLife4 is not touched on this path; it stays hidden from initImageLife
                    // when the extra ball was not bought.
                    imageLife1.setVisible(false);
                    imageLife2.setVisible(false);
                    imageLife3.setVisible(true);
                    break;
                }

            case 1:
                if(preferencesManager.isExtraBallPurchased()){
                    imageLife1.setVisible(false);
                    imageLife2.setVisible(false);
                    imageLife3.setVisible(true);
                    imageLife4.setVisible(false);
                    break;
                }else {
                    imageLife1.setVisible(false);
                    imageLife2.setVisible(true);
                    imageLife3.setVisible(false);
                    break;
                }

            case 2:
                if(preferencesManager.isExtraBallPurchased()){
                    imageLife1.setVisible(false);
                    imageLife2.setVisible(true);
                    imageLife3.setVisible(false);
                    imageLife4.setVisible(false);
                    break;
                }else {
                    imageLife1.setVisible(true);
                    imageLife2.setVisible(false);
                    imageLife3.setVisible(false);
                    break;
                }

            case 3:
                if(preferencesManager.isExtraBallPurchased()){
                    imageLife1.setVisible(true);
                    imageLife2.setVisible(false);
                    imageLife3.setVisible(false);
                    imageLife4.setVisible(false);
                    break;
                }else {
                    imageLife1.setVisible(false);
                    imageLife2.setVisible(false);
                    imageLife3.setVisible(false);
                    break;
                }

            case 4:
                if(preferencesManager.isExtraBallPurchased()){
                    imageLife1.setVisible(false);
                    imageLife2.setVisible(false);
                    imageLife3.setVisible(false);
                    imageLife4.setVisible(false);
                    break;
                }else {
                    break;
                }

        }

        // Visibility is set again on every frame, so setting the flag is enough to open or close
        // the game-over screen.
        if (gameoverPopup) {
            labelScore2.setVisible(true);
            background.setVisible(true);
            quitButton.setVisible(true);
            labelHighscore.setVisible(true);
            facebookButton.setVisible(true);
            twitterButton.setVisible(true);
        }else{
            labelScore2.setVisible(false);
            background.setVisible(false);
            quitButton.setVisible(false);
            labelHighscore.setVisible(false);
            facebookButton.setVisible(false);
            twitterButton.setVisible(false);

        }

        // Drawing comes last so the frame shows the values and visibility set above.
        stage.draw();
    }

    public Stage getStage() {
        return stage;
    }

    /**
     * Actors already built stay on the old stage; act and dispose then use the new one.
     */
    public void setStage(Stage stage) {
        this.stage = stage;
    }

    public boolean isGameoverPopup() {
        return gameoverPopup;
    }

    public void setGameoverPopup(boolean gameoverPopup) {
        // The high score text is refreshed on every call, whether the flag is set to true or
        // false.
        this.gameoverPopup = gameoverPopup;
        labelHighscore.setText("Highscore " + preferencesManager.getScore());
    }

    public Button getPauseSaveButton() {
        return pauseSaveButton;
    }

    public Button getPauseContinueButton() {
        return pauseContinueButton;
    }

    public Button getPauseQuitButton() {
        return pauseQuitButton;
    }

    public void setPauseSaveButton(Button pauseSaveButton) {
        this.pauseSaveButton = pauseSaveButton;
    }

    public void setPauseContinueButton(Button pauseContinueButton) {
        this.pauseContinueButton = pauseContinueButton;
    }

    public void setPauseQuitButton(Button pauseQuitButton) {
        this.pauseQuitButton = pauseQuitButton;
    }

    public Button getFacebookButton() {
        return facebookButton;
    }

    public Button getTwitterButton() {
        return twitterButton;
    }

    public void setFacebookButton(Button facebookButton) {
        this.facebookButton = facebookButton;
    }

    public void setTwitterButton(Button twitterButton) {
        this.twitterButton = twitterButton;
    }

    public Actor getPauseButton() {
        return pauseButton;
    }

    public void setPauseButton(Actor pauseButton) {
        this.pauseButton = pauseButton;
    }

    public void dispose() {
        // Only the stage is disposed; the textures taken from AssetsLoader are not released by
        // this method.
        stage.dispose();
    }

    /**
     * Toggles on the popup image's current visibility and always changes the button table with it,
     * so the two stay in step.
     */
    public void showPauseImage() {
        if (pausePopup.isVisible()) {
            pausePopup.setVisible(false);
            tablePauseButton.setVisible(false);
        } else {
            pausePopup.setVisible(true);
            tablePauseButton.setVisible(true);
        }

    }
}
