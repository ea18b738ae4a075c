package be.syderel.igoal.manager;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Shared AssetManager that lazily creates a single instance; the lazy check is not synchronised,
 * so it assumes one thread.
 */
public class AssetsLoader extends AssetManager{

	private static AssetsLoader instance;

	private AssetsLoader() {
	}

	public static AssetsLoader getInstance() {
		if (instance == null) {
			instance = new AssetsLoader();
		}
		return instance;
	}

	/**
	 * Returns null while the asset is not yet loaded, so callers must check. Linear filtering is
	 * set again on every call.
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
		// Like the other getters, this returns null until loading finishes instead of blocking.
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
		// Unloads every asset but keeps the singleton, so the loaders can be called again on the
		// same instance.
		clear();
	}

	/**
	 * Queues the in-game assets. If the flag is false, loading goes on only as update() is called,
	 * and the getters return null until then.
	 */
	public void loadGameAssets(boolean FreezeUntilLoaded) {
		load("player/player.png", Texture.class);
		load("player/player_shadow.png", Texture.class);
		load("ball/ball_shadow.png", Texture.class);
		load("ball/ball_rotation_1.pack", TextureAtlas.class);
		load("ball/ball_rotation_2.pack", TextureAtlas.class);
		load("ball/ball_rotation_3.pack", TextureAtlas.class);
		load("field/goal.png", Texture.class);
		load("field/grass.png", Texture.class);
		load("bomb/bomb.png", Texture.class);
		load("bomb/bomb_shadow.png", Texture.class);
		load("bonus/bonus.png", Texture.class);
		load("bonus/bonus_out.pack", TextureAtlas.class);
		load("bonus/bonus_in.pack", TextureAtlas.class);
		load("cloud/cloud_1.png", Texture.class);
		load("cloud/cloud_2.png", Texture.class);
		load("cloud/cloud_3.png", Texture.class);
		load("fog/fog_1.png", Texture.class);
		load("fog/fog_2.png", Texture.class);
		load("fog/fog_3.png", Texture.class);
		load("fog/overlay.png", Texture.class);
		load("ball/shot_1.mp3", Sound.class);
		load("ball/shot_2.mp3", Sound.class);
		load("ball/shot_3.mp3", Sound.class);
		load("ball/goal.mp3", Sound.class);
		load("bomb/burning.mp3", Music.class);
		load("bomb/explode.mp3", Sound.class);
		load("bonus/hit.mp3", Sound.class);
		load("bonus/spawn.mp3", Sound.class);
		load("levelup.mp3", Sound.class);
		load("whistle_new.mp3", Sound.class);
		load("whistle_end.mp3", Sound.class);
		load("field/crowd.mp3", Music.class);
		// This font is queued by all three loaders; a repeated load of an already queued path is
		// counted as a reference, not loaded twice.
		load("sniglet.fnt", BitmapFont.class);

		if (FreezeUntilLoaded) {
			finishLoading();
		}
	}

	/**
	 * Queues the HUD, pause and game-over assets; the flag works as in loadGameAssets.
	 */
	public void loadGameUiAssets(boolean FreezeUntilLoaded) {

		load("ui/life_1.png", Texture.class);
		load("ui/life_2.png", Texture.class);
		load("ui/life_3.png", Texture.class);
		load("ui/life_4.png", Texture.class);
		load("ui/life_4_locked.png", Texture.class);
		load("ui/life_box.png", Texture.class);
		load("ui/pause.png", Texture.class);
		load("ui/pause_in.png", Texture.class);

		load("sniglet.fnt", BitmapFont.class);

		// Game over
		load("gameover/background.png", Texture.class);
		load("gameover/quit.png", Texture.class);
		load("gameover/quit_in.png", Texture.class);
		// Pause popup
		load("ui/pause_popup.png", Texture.class);
		load("ui/continue.png", Texture.class);
		load("ui/continue_in.png", Texture.class);
		load("ui/quit.png", Texture.class);
		load("ui/quit_in.png", Texture.class);
		load("ui/save_quit.png", Texture.class);
		load("ui/save_quit_in.png", Texture.class);
		load("ui/facebook.png", Texture.class);
		load("ui/facebook_in.png", Texture.class);
		load("ui/twitter.png", Texture.class);
		load("ui/twitter_in.png", Texture.class);

		if (FreezeUntilLoaded) {
			finishLoading();
		}
	}

	/**
	 * Queues the menu assets; the flag works as in loadGameAssets.
	 */
	public void loadMenuAssets(boolean FreezeUntilLoaded) {

		load("menu/background.png", Texture.class);
		load("menu/new/play.png", Texture.class);
		load("menu/new/store.png", Texture.class);
		load("menu/new/top.png", Texture.class);
		load("menu/play_icon.png", Texture.class);
		load("menu/store_icon.png", Texture.class);
		load("menu/ticket_icon.png", Texture.class);
		load("menu/top_icon.png", Texture.class);
		load("menu/new/ticket.png", Texture.class);
		load("menu/igoal.png", Texture.class);
		load("menu/top5.png", Texture.class);
		load("menu/close.png", Texture.class);
		load("menu/close_in.png", Texture.class);
		load("menu/popup.png", Texture.class);
		load("menu/question_bomb.png", Texture.class);
		load("menu/question_bonus.png", Texture.class);
		load("menu/question_fumigene.png", Texture.class);
		load("menu/question_player.png", Texture.class);
		load("menu/question_share.png", Texture.class);
		load("menu/question_icon.png", Texture.class);
		load("menu/question_popup.png", Texture.class);
		load("menu/facebook_icon.png", Texture.class);
		load("menu/twitter_icon.png", Texture.class);
		load("menu/points_icon.png", Texture.class);
		load("menu/store_ball.png", Texture.class);
		load("menu/store_shield.png", Texture.class);
		load("menu/store_restore.png", Texture.class);
		load("menu/store_price.png", Texture.class);
		load("menu/store_popup.png", Texture.class);

		load("droidsans.fnt", BitmapFont.class);
		load("droidsans_bold.fnt", BitmapFont.class);
		load("sniglet.fnt", BitmapFont.class);

		if (FreezeUntilLoaded) {
			finishLoading();
		}


	}
}
