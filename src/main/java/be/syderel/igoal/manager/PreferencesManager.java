package be.syderel.igoal.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Lazily created singleton over one Preferences store named "preferences".
 */
public class PreferencesManager {


	// ***********************
	// *** Static members ***
	// ***********************

	private static PreferencesManager instance;

	
	
	// ********************
	// *** Constructors ***
	// ********************
	
	private PreferencesManager() {
	}

	/**
	 * Gdx.app must already exist, because the field initialiser reads the preferences during
	 * construction.
	 */
	public static PreferencesManager getInstance() {
		if (instance == null)
			instance = new PreferencesManager();

		return instance;
	}

	// *********************
	// *** Internal data ***
	// *********************
	
	private Preferences preferences = Gdx.app.getPreferences("preferences");

	/**
	 * Not flushed here; the score persists only after commit() is called.
	 */
	public void saveScore(int value) {
		preferences.putInteger("score", value);
	}

	public void saveFacebookKey(String value) {
		preferences.putString("facebookKey", value);
	}

	public String getFacebookKey() {
		// Returns an empty string when no key has been saved.
		return preferences.getString("facebookKey", "");
	}

	// *************************
	// *** Methods accessors ***
	// *************************

	public int getScore() {
		// Returns 0 when no score has been saved.
		return preferences.getInteger("score", 0);
	}

	/**
	 * Save the purchase of the extra ball.
	 */
	public void saveExtraBallPurchase() {
		preferences.putBoolean("extraBall", true);
		// Purchases are flushed at once, unlike the score and the key.
		commit();
	}

	/**
	 * Save the purchase of the bomb shield.
	 */
	public void saveBombShieldPurchase() {
		preferences.putBoolean("bombShield", true);
		commit();
	}

	/**
	 * Return true if bomb shield is already purchased.
	 */
	public boolean isBombShieldPurchased() {
		return preferences.getBoolean("bombShield", false);
	}

	/**
	 * Return true if the extra ball is already purchased.
	 */
	public boolean isExtraBallPurchased() {
		return preferences.getBoolean("extraBall", false);
	}

	/**
	 * Writes all pending puts to storage.
	 */
	public void commit() {
		preferences.flush();
	}
}
