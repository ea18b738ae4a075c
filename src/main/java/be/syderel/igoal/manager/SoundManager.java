/*
 * SoundManager plays the game's effects and looping music through handles fetched once from the
 * shared AssetsLoader. The constructor reads every handle, so the match assets must be loaded
 * before the first getInstance call. If either music asset is missing, the constructor fails on
 * setVolume. Effects play at a fixed volume of 0.6, and the crowd and bomb-burning tracks loop
 * until they are stopped.
 */
package be.syderel.igoal.manager;

import be.syderel.igoal.common.Definition;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class SoundManager {

	private static final float VOLUME = 0.6f;

	private static SoundManager instance;

	private AssetsLoader assetsLoader;

	private Music fieldCrowdMusic;
	private Music bombBurningMusic;

	private Sound shotSound;
	private Sound shotSound2;
	private Sound shotSound3;
	private Sound goalSound;
	private Sound ballCollideSound;
	private Sound bombExplodeSound;
	private Sound bonusSpawnSound;
	private Sound bonusHitSound;
	private Sound whistleNewSound;
	private Sound whistleEndSound;
	private Sound levelUpSound;

	private SoundManager() {
		assetsLoader = AssetsLoader.getInstance();

		fieldCrowdMusic = assetsLoader.getMusic(Definition.FIELD_CROWD_MUSIC);
		bombBurningMusic = assetsLoader.getMusic(Definition.BOMB_BURNING_SOUND);
		shotSound = assetsLoader.getSound(Definition.SHOT_1_SOUND);
		shotSound2 = assetsLoader.getSound(Definition.SHOT_2_SOUND);
		shotSound3 = assetsLoader.getSound(Definition.SHOT_3_SOUND);
		goalSound = assetsLoader.getSound(Definition.GOAL_SOUND);
		// The collision sound reuses the third shot sound, so both names point at one handle.
		ballCollideSound = assetsLoader.getSound(Definition.SHOT_3_SOUND);
		bombExplodeSound = assetsLoader.getSound(Definition.BOMB_EXPLODE_SOUND);
		bonusSpawnSound = assetsLoader.getSound(Definition.BONUS_SPAWN_SOUND);
		bonusHitSound = assetsLoader.getSound(Definition.BONUS_HIT_SOUND);
		whistleNewSound = assetsLoader.getSound(Definition.WHISTLE_NEW_SOUND);
		whistleEndSound = assetsLoader.getSound(Definition.WHISTLE_END_SOUND);
		levelUpSound = assetsLoader.getSound(Definition.LEVEL_UP_SOUND);

		fieldCrowdMusic.setVolume(VOLUME);
		fieldCrowdMusic.setLooping(true);
		bombBurningMusic.setVolume(VOLUME);
		bombBurningMusic.setLooping(true);
	}

	public static SoundManager getInstance() {
		if (instance == null)
			instance = new SoundManager();

		return instance;
	}

	public void playShotSound() {
		shotSound.play(VOLUME);
	}

	public void playShotSound2() {
		shotSound2.play(VOLUME);
	}

	public void playCollideSound() {
		ballCollideSound.play(VOLUME);
	}

	public void playGoalSound() {
		goalSound.play(VOLUME);
	}

	/**
	 * Play the sound of the burning bomb.
	 */
	public void playBombBurningMusic() {
		bombBurningMusic.play();
	}

	/**
	 * Stop the sound of the burning bomb.
	 */
	public void stopBombBurningMusic() {
		if (bombBurningMusic.isPlaying())
			bombBurningMusic.stop();
	}

	/**
	 * Play bomb explosion sound.
	 */
	public void playBombExplodeSound() {
		// The burn loop is stopped first so that it does not go on playing after the explosion.
		stopBombBurningMusic();
		bombExplodeSound.play(VOLUME);
	}

	public void playBonusSpawnSound() {
		bonusSpawnSound.play(VOLUME);
	}

	public void playBonusHitSound() {
		bonusHitSound.play(VOLUME);
	}

	public void playCrowdMusic() {
		// Looping is set again before each start, in case a caller has turned it off on the shared
		// handle.
		if (!fieldCrowdMusic.isLooping())
			fieldCrowdMusic.setLooping(true);
		fieldCrowdMusic.play();
	}

	public void stopCrowdMusic() {
		if (fieldCrowdMusic.isPlaying())
			fieldCrowdMusic.stop();
	}

	public void dispose() {
		// This only drops the singleton reference. The handles still belong to AssetsLoader, and
		// the next getInstance fetches them again.
		instance = null;
	}

    public void playWhistleNewSound() {
		whistleNewSound.play(VOLUME);
	}

	public void playWhistleEndSound() {
		whistleEndSound.play(VOLUME);
	}

	public void playLevelUpSound() {
		levelUpSound.play(VOLUME);
	}
}
