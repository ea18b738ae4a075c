package be.syderel.igoal.ui;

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
    private Label labelScore, labelLevel, labelLevelUp, labelScore2, labelHighscore;
    private Image imageLifeBox, imageLife3, imageLife2, imageLife1;
    private Image imageLife4, imageLife4Locked;
    private Button quitButton, pauseQuitButton, pauseSaveButton, pauseContinueButton, facebookButton, twitterButton;
    private Image background;
    private Actor pauseButton;
    private Image pausePopup;
    private Table table, tablePauseButton;
    private Field field;
    private AssetsLoader assetsLoader;
    private PreferencesManager preferencesManager;
    private Stage stage;
    private Label.LabelStyle labelStyle;
    private Skin skin;
    private boolean gameoverPopup;
    private int level;

    public Button getQuitButton() {
        return quitButton;
    }

    public void setQuitButton(Button quitButton) {
        this.quitButton = quitButton;
    }

    public GameUi(Field field) {
        this.field = field;
        level = field.getLevel();
        assetsLoader = AssetsLoader.getInstance();
        preferencesManager = PreferencesManager.getInstance();

        stage = new Stage(new StretchViewport(640, 1136));
        // The virtual screen is 640 by 1136 units, and every position below uses it; x = 320 is
        // the horizontal center.
        labelStyle = new Label.LabelStyle(assetsLoader.getBitmapFont("sniglet.fnt"), Color.WHITE);
        skin = new Skin();
        // Each skin drawable is registered under its asset path, so the getDrawable calls below
        // must use exactly these strings.
        skin.add("ui/pause.png", assetsLoader.getTexture("ui/pause.png"));
        skin.add("ui/pause_in.png", assetsLoader.getTexture("ui/pause_in.png"));
        skin.add("gameover/quit_in.png", assetsLoader.getTexture("gameover/quit_in.png"));
        skin.add("gameover/quit.png", assetsLoader.getTexture("gameover/quit.png"));
        skin.add("ui/continue.png", assetsLoader.getTexture("ui/continue.png"));
        skin.add("ui/continue_in.png", assetsLoader.getTexture("ui/continue_in.png"));
        skin.add("ui/quit.png", assetsLoader.getTexture("ui/quit.png"));
        skin.add("ui/quit_in.png", assetsLoader.getTexture("ui/quit_in.png"));
        skin.add("ui/save_quit.png", assetsLoader.getTexture("ui/save_quit.png"));
        skin.add("ui/save_quit_in.png", assetsLoader.getTexture("ui/save_quit_in.png"));
        skin.add("ui/facebook.png", assetsLoader.getTexture("ui/facebook.png"));
        skin.add("ui/facebook_in.png", assetsLoader.getTexture("ui/facebook_in.png"));
        skin.add("ui/twitter.png", assetsLoader.getTexture("ui/twitter.png"));
        skin.add("ui/twitter_in.png", assetsLoader.getTexture("ui/twitter_in.png"));

        // The init calls must run before the addActor calls, which need every actor to exist
        // already.
        initImageLife();
        initLabels();
        initPauseButton();
        initGameOver();
        initPausePopup();

        // Actors added later are drawn on top. The game-over background is added after the HUD so
        // it covers it, and tablePauseButton comes after pausePopup so the buttons sit above the
        // popup image.
        stage.addActor(labelLevelUp);
        stage.addActor(imageLifeBox);
        stage.addActor(imageLife1);
        stage.addActor(imageLife2);
        stage.addActor(imageLife3);
        stage.addActor(imageLife4);
        // All life images share one position and overlap. imageLife4Locked is added after the
        // other life images, so it draws over them while it is visible.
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

        // The game-over widgets are not hidden here. act() hides them on every frame while this
        // flag is false, starting with the first frame.
        gameoverPopup = false;
    }

    private void initGameOver() {
        background = new Image(assetsLoader.getTexture("gameover/background.png"));
        labelScore2 = new Label(field.getScore() + "", labelStyle);
        labelScore2.setFontScale(0.6f);
        labelScore2.setPosition(300, 658);

        quitButton = new Button(skin.getDrawable("gameover/quit.png"), skin.getDrawable("gameover/quit_in.png"));
        quitButton.setPosition(200, 418);

        facebookButton = new Button(skin.getDrawable("ui/facebook.png"), skin.getDrawable("ui/facebook_in.png"));
        facebookButton.setPosition(512, 618);

        twitterButton = new Button(skin.getDrawable("ui/twitter.png"), skin.getDrawable("ui/twitter_in.png"));
        twitterButton.setPosition(512, 518);

        labelHighscore = new Label("Highscore " + preferencesManager.getScore(), labelStyle);
        labelHighscore.setFontScale(0.6f);
        // The x offset uses the label width measured at creation. setGameoverPopup changes the
        // text later, but the label is not re-centered.
        labelHighscore.setPosition(320-labelHighscore.getWidth()/2, 284);
        labelHighscore.setAlignment(Align.center, Align.center);

    }

    private void initLabels() {
        table = new Table();
        table.setFillParent(true);
        table.align(Align.top | Align.left);

        labelScore = new Label(field.getScore() + "", labelStyle);
        labelLevel = new Label("level:", labelStyle);
        labelLevelUp = new Label("Level up !", labelStyle);
        // The label is centered horizontally on the 640-wide screen using its width at creation.
        labelLevelUp.setPosition(320-labelLevelUp.getWidth()/2, 568);
        labelLevelUp.setVisible(false);


        labelScore.setFontScale(0.6f);
        labelLevel.setFontScale(0.6f);

        table.padTop(5);
        table.add(labelLevel).padLeft(100);
        table.add(labelScore).padLeft(40);
    }
    public void levelUpPopup(){
        // The full animation lasts 4 seconds: a 2-second fade in, then a 2-second fade out.
        labelLevelUp.setVisible(true);
        labelLevelUp.getColor().a = 0;
        labelLevelUp.addAction(Actions.sequence(Actions.fadeIn(2),Actions.fadeOut(2)));

    }
    /**
     * The life box and all life images are stacked at (392, 1060). Exactly which image shows is
     * decided by visibility flags in act().
     */
    private void initImageLife() {
        imageLifeBox = new Image(assetsLoader.getTexture("ui/life_box.png"));
        imageLifeBox.setPosition(392, 1060);
        imageLife3 = new Image(assetsLoader.getTexture("ui/life_3.png"));
        imageLife2 = new Image(assetsLoader.getTexture("ui/life_2.png"));
        imageLife1 = new Image(assetsLoader.getTexture("ui/life_1.png"));

        imageLife4 = new Image(assetsLoader.getTexture("ui/life_4.png"));
        imageLife4.setVisible(false);
        imageLife4Locked = new Image(assetsLoader.getTexture("ui/life_4_locked.png"));
        // With the extra ball purchased, the locked fourth-life image is swapped for the usable
        // one.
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
        pausePopup = new Image(assetsLoader.getTexture("ui/pause_popup.png"));
        pausePopup.setVisible(false);
        tablePauseButton = new Table();

        pauseQuitButton = new Button(skin.getDrawable("ui/quit.png"), skin.getDrawable("ui/quit_in.png"));
        pauseContinueButton = new Button(skin.getDrawable("ui/continue.png"), skin.getDrawable("ui/continue_in.png"));
        pauseSaveButton = new Button(skin.getDrawable("ui/save_quit.png"), skin.getDrawable("ui/save_quit_in.png"));
        // The save button is grayed out and disabled, so it shows but does not respond to clicks.
        pauseSaveButton.setColor(Color.GRAY);
        pauseSaveButton.setDisabled(true);

        // The pause buttons are stacked vertically at the center of the screen, 30 units of
        // padding each, in the order continue, save, quit.
        tablePauseButton.setFillParent(true);
        tablePauseButton.center();
        tablePauseButton.add(pauseContinueButton).pad(30).row();
        tablePauseButton.add(pauseSaveButton).pad(30).row();
        tablePauseButton.add(pauseQuitButton).pad(30).row();
        tablePauseButton.setVisible(false);
    }

    private void initPauseButton() {
        pauseButton = new Button(skin.getDrawable("ui/pause.png"), skin.getDrawable("ui/pause_in.png"));
        pauseButton.setPosition(0, 1062);
    }

    /**
     * Runs once per frame. stage.act runs first, then the text and visibility are updated, and
     * stage.draw runs last, so each frame shows the current state.
     */
    public void act(float delta) {
        stage.act(delta);
        // Both score labels are refreshed every frame, so the game-over score always matches the
        // field.
        labelScore.setText(String.valueOf(field.getScore()));
        labelScore2.setText(String.valueOf(field.getScore()));
        labelLevel.setText("level: " + field.getLevel());
        if (field.getLevel() > level) {
            level = field.getLevel();
            levelUpPopup();
        }

        // On prend la vie actuel de field et on affiche le bon bonhomme sur le vie box
        switch(field.getBallInGoal()){
            case 0:
                // Each branch ends with its own break, so no case falls through into the next one.
                if(preferencesManager.isExtraBallPurchased()){
                    imageLife1.setVisible(false);
                    imageLife2.setVisible(false);
                    imageLife3.setVisible(false);
                    imageLife4.setVisible(true);
                    break;
                }else {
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

        // Every game-over widget follows the flag together on every frame, so showing or hiding
        // them one at a time elsewhere is undone on the next frame.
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

        stage.draw();
    }

    public Stage getStage() {
        return stage;
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    public boolean isGameoverPopup() {
        return gameoverPopup;
    }

    /**
     * The high score text is only refreshed here, so the label picks up any new high score saved
     * before the popup is shown.
     */
    public void setGameoverPopup(boolean gameoverPopup) {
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

    /**
     * Only the stage is disposed here.
     */
    public void dispose() {
        stage.dispose();
    }

    /**
     * This toggles the popup image and its button table together, so the two always have the same
     * visibility.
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
