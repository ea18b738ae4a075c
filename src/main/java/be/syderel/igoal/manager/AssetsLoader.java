/*
 * AssetsLoader is one shared libGDX AssetManager that queues the game's textures, atlases, sounds,
 * music and fonts in three groups (match, in-game UI, menu) and hands them back by path. Each load
 * method only queues files unless the caller asks it to block. Loading must finish before the
 * typed getters are used, because each getter returns null for any asset that is not yet loaded.
 * All screens reach the same object through getInstance, so they share its loaded assets until
 * dispose clears them.
 */
package be.syderel.igoal.manager;

import be.syderel.igoal.common.Definition;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class AssetsLoader extends AssetManager{

	/**
	 * It is created by the first getInstance call and kept afterwards; dispose clears the assets
	 * but leaves this reference in place.
	 */
	private static AssetsLoader instance;

	/**
	 * The private constructor means that every caller goes through getInstance and shares one
	 * asset store.
	 */
	private AssetsLoader() {
	}

	public static AssetsLoader getInstance() {
		if (instance == null) {
			instance = new AssetsLoader();
		}
		return instance;
	}

	/**
	 * It returns null when the path is unloaded or still queued. Otherwise it sets linear min and
	 * mag filtering on each call, so the shared texture each caller receives is smoothed.
	 */
	public Texture getTexture(String textureDef)  {
		Texture texture = null;
		if (isLoaded(textureDef)) {
			texture = get(textureDef, Texture.class);
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		return texture;
	}

	public TextureAtlas getTextureAtlas(String textureAtlasDef) {
		// This follows the same null-when-not-loaded rule as getTexture, but makes no filter
		// change; the sound, music and font getters below work the same way.
		return isLoaded(textureAtlasDef) ? get(textureAtlasDef, TextureAtlas.class) : null;
	}

	public Sound getSound(String soundDef) {
		return isLoaded(soundDef) ? get(soundDef, Sound.class) : null;
	}

	public Music getMusic(String musicDef) {
		return isLoaded(musicDef) ? get(musicDef, Music.class) : null;
	}

	public BitmapFont getBitmapFont(String fontDef) {
		return isLoaded(fontDef) ? get(fontDef, BitmapFont.class) : null;
	}

	@Override
	public void dispose() {
		// clear unloads and disposes every asset and empties the queue, so a later load call
		// starts from nothing.
		clear();
	}

	/**
	 * This queues every asset the match screen draws or plays. With freezeUntilLoaded false the
	 * call returns at once, and the caller must drive update() until loading is done. With true,
	 * finishLoading blocks until the whole queue is loaded, including anything queued earlier.
	 */
	public void loadGameAssets(boolean freezeUntilLoaded) {
		load(Definition.PLAYER_TEXTURE, Texture.class);
		load(Definition.PLAYER_SHADOW_TEXTURE, Texture.class);
		load(Definition.BALL_SHADOW_TEXTURE, Texture.class);
		load(Definition.BALL_1_ATLAS, TextureAtlas.class);
		load(Definition.BALL_2_ATLAS, TextureAtlas.class);
		load(Definition.BALL_3_ATLAS, TextureAtlas.class);
		load(Definition.GOAL_TEXTURE, Texture.class);
		load(Definition.GRASS_TEXTURE, Texture.class);
		load(Definition.BOMB_TEXTURE, Texture.class);
		load(Definition.BOMB_SHADOW_TEXTURE, Texture.class);
		load(Definition.BONUS_TEXTURE, Texture.class);
		load(Definition.BONUS_IN_ATLAS, TextureAtlas.class);
		load(Definition.BONUS_OUT_ATLAS, TextureAtlas.class);
		load(Definition.CLOUD_1_TEXTURE, Texture.class);
		load(Definition.CLOUD_2_TEXTURE, Texture.class);
		load(Definition.CLOUD_3_TEXTURE, Texture.class);
		load(Definition.FOG_1_TEXTURE, Texture.class);
		load(Definition.FOG_2_TEXTURE, Texture.class);
		load(Definition.FOG_3_TEXTURE, Texture.class);
		load(Definition.FOG_OVERLAY_TEXTURE, Texture.class);
		load(Definition.SHOT_1_SOUND, Sound.class);
		load(Definition.SHOT_2_SOUND, Sound.class);
		load(Definition.SHOT_3_SOUND, Sound.class);
		load(Definition.GOAL_SOUND, Sound.class);
		// The burning-bomb loop is queued as Music because SoundManager fetches it with getMusic,
		// which looks the asset up under that type.
		load(Definition.BOMB_BURNING_SOUND, Music.class);
		load(Definition.BOMB_EXPLODE_SOUND, Sound.class);
		load(Definition.BONUS_HIT_SOUND, Sound.class);
		load(Definition.BONUS_SPAWN_SOUND, Sound.class);
		load(Definition.LEVEL_UP_SOUND, Sound.class);
		load(Definition.WHISTLE_NEW_SOUND, Sound.class);
		load(Definition.WHISTLE_END_SOUND, Sound.class);
		load(Definition.FIELD_CROWD_MUSIC, Music.class);
		// FONT is also queued by the other two load methods, and a repeat load of the same file
		// with the same type does not load a second copy.
		load(Definition.FONT, BitmapFont.class);

		if (freezeUntilLoaded) {
			finishLoading();
		}
	}

	/**
	 * This queues the in-game overlay: life icons, pause buttons, and the game-over and
	 * pause-popup textures, with most buttons paired with a pressed IN variant. The blocking rule
	 * is the same as in loadGameAssets.
	 */
	public void loadGameUiAssets(boolean freezeUntilLoaded) {

		load(Definition.LIFE_1_TEXTURE, Texture.class);
		load(Definition.LIFE_2_TEXTURE, Texture.class);
		load(Definition.LIFE_3_TEXTURE, Texture.class);
		load(Definition.LIFE_4_TEXTURE, Texture.class);
		load(Definition.LIFE_4_LOCKED_TEXTURE, Texture.class);
		load(Definition.LIFE_BOX_TEXTURE, Texture.class);
		load(Definition.PAUSE_TEXTURE, Texture.class);
		load(Definition.PAUSE_IN_TEXTURE, Texture.class);

		load(Definition.FONT, BitmapFont.class);

		// Game over
		load(Definition.GAMEOVER_BACKGROUND_TEXTURE, Texture.class);
		load(Definition.GAMEOVER_QUIT_TEXTURE, Texture.class);
		load(Definition.GAMEOVER_QUIT_IN_TEXTURE, Texture.class);
		// Pause popup
		load(Definition.UI_PAUSE_POPUP, Texture.class);
		load(Definition.UI_CONTINUE_TEXTURE, Texture.class);
		load(Definition.UI_CONTINUE_IN_TEXTURE, Texture.class);
		load(Definition.UI_QUIT_TEXTURE, Texture.class);
		load(Definition.UI_QUIT_IN_TEXTURE, Texture.class);
		load(Definition.UI_SAVE_QUIT_TEXTURE, Texture.class);
		load(Definition.UI_SAVE_QUIT_IN_TEXTURE, Texture.class);
		load(Definition.UI_FACEBOOK_TEXTURE, Texture.class);
		load(Definition.UI_FACEBOOK_IN_TEXTURE, Texture.class);
		load(Definition.UI_TWITTER_TEXTURE, Texture.class);
		load(Definition.UI_TWITTER_IN_TEXTURE, Texture.class);

		if (freezeUntilLoaded) {
			finishLoading();
		}
	}

	/**
	 * This queues the menu screen's textures and its three fonts, with the same blocking rule as
	 * loadGameAssets.
	 */
	public void loadMenuAssets(boolean freezeUntilLoaded) {

		load(Definition.MENU_BACKGROUND_TEXTURE, Texture.class);
		load(Definition.MENU_PLAY_TEXTURE, Texture.class);
		load(Definition.MENU_STORE_TEXTURE, Texture.class);
		load(Definition.MENU_TOP_TEXTURE, Texture.class);
		load(Definition.MENU_PLAY_ICON_TEXTURE, Texture.class);
		load(Definition.MENU_STORE_ICON_TEXTURE, Texture.class);
		load(Definition.MENU_TICKET_ICON_TEXTURE, Texture.class);
		load(Definition.MENU_TOP_ICON_TEXTURE, Texture.class);
		load(Definition.MENU_TICKET_TEXTURE, Texture.class);
		load(Definition.MENU_IGOAL_TEXTURE, Texture.class);
		load(Definition.MENU_TOP5_POPUP_TEXTURE, Texture.class);
		load(Definition.MENU_CLOSE_TEXTURE, Texture.class);
		load(Definition.MENU_CLOSE_IN_TEXTURE, Texture.class);
		load(Definition.MENU_POPUP_TEXTURE, Texture.class);
		load(Definition.MENU_QUESTION_BOMB_TEXTURE, Texture.class);
		load(Definition.MENU_QUESTION_BONUS_TEXTURE, Texture.class);
		load(Definition.MENU_QUESTION_FUMIGENE_TEXTURE, Texture.class);
		load(Definition.MENU_QUESTION_PLAYER_TEXTURE, Texture.class);
		load(Definition.MENU_QUESTION_SHARE_TEXTURE, Texture.class);
		load(Definition.MENU_QUESTION_ICON_TEXTURE, Texture.class);
		load(Definition.MENU_QUESTION_POPUP_TEXTURE, Texture.class);
		load(Definition.MENU_FACEBOOK_ICON_TEXTURE, Texture.class);
		load(Definition.MENU_TWITTER_ICON_TEXTURE, Texture.class);
		load(Definition.MENU_POINTS_ICON_TEXTURE, Texture.class);
		load(Definition.MENU_STORE_BALL_TEXTURE, Texture.class);
		load(Definition.MENU_STORE_SHIELD_TEXTURE, Texture.class);
		load(Definition.MENU_STORE_RESTORE_TEXTURE, Texture.class);
		load(Definition.MENU_STORE_PRICE_TEXTURE, Texture.class);
		load(Definition.MENU_STORE_POPUP_TEXTURE, Texture.class);

		load(Definition.FONT_DROID_SANS, BitmapFont.class);
		load(Definition.FONT_DROID_SANS_BOLD, BitmapFont.class);
		load(Definition.FONT, BitmapFont.class);

		if (freezeUntilLoaded) {
			finishLoading();
		}


	}
}
