package be.syderel.igoal.desktop;

import be.syderel.igoal.Igoal;
import be.syderel.igoal.controller.ActionResolver;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: the game in a window of the 640x1136 layout's proportions. The desktop has no
 * toasts, sharing, ticket page or store, so its ActionResolver only logs what was asked.
 */
public class DesktopLauncher {

	private static final String TAG = "DesktopLauncher";

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("iGoal");
		// 480x852 keeps the 640x1136 layout's proportions: 480/640 = 852/1136 = 0.75.
		config.setWindowedMode(480, 852);
		new Lwjgl3Application(new Igoal(new ActionResolver() {
			// Every call below is logged only; nothing reaches a platform service.
			public void showToast(CharSequence c) {
				Gdx.app.log(TAG, "showToast: " + c);
			}

			// The desktop grants no share bonus, so a round adds nothing to its starting score.
			public int getBonusShareIntent() {
				return 0;
			}

			public void shareTwitter(int score) {
				Gdx.app.log(TAG, "shareTwitter: " + score);
			}

			public void shareFacebook(int score) {
				Gdx.app.log(TAG, "shareFacebook: " + score);
			}

			public void openTicketIntent() {
				Gdx.app.log(TAG, "openTicketIntent");
			}

			public void buyInApp(String idProduct) {
				Gdx.app.log(TAG, "buyInApp: " + idProduct);
			}

			public void restoreInApp() {
				Gdx.app.log(TAG, "restoreInApp");
			}
		}), config);
	}
}
