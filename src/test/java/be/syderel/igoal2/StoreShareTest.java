/*
 * Drives MainActivity's store and sharing through the ActionResolver the game holds, with the stub
 * billing helper and social sign-in standing in for the store and networks. Each test gets a fresh
 * activity and reset preferences, calls the resolver, then idles the main looper before checking
 * toasts, saved purchases or the share bonus.
 */
package be.syderel.igoal2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import be.syderel.igoal.GameHarness;
import be.syderel.igoal.Igoal;
import be.syderel.igoal.controller.ActionResolver;
import be.syderel.igoal.manager.PreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The store and sharing as MainActivity joins them, through ActionResolverAndroid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.badlogic.gdx.backends.android", shadows = ShadowAndroidGraphics.class)
public class StoreShareTest {

	private MainActivity activity;
	private ActionResolver resolver;

	@Before
	public void start() {
		// Runs before the activity is built, so the activity starts from reset preferences.
		GameHarness.reset(PreferencesManager.class);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		resolver = ((Igoal) activity.getApplicationListener()).getActionResolver();
	}

	@Test
	public void unpaidPurchaseBuysNothing() {
		resolver.buyInApp("extra_ball");
		// Runs the tasks queued on the main looper, so work the resolver posts there is done
		// before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error purchasing"));
		assertFalse(PreferencesManager.getInstance().isExtraBallPurchased());
	}

	@Test
	public void ownedProductsAreSavedByPurchaseAndRestore() {
		// Without this the stub purchase flow ends unpaid, as in the test above.
		activity.getmHelper().markOwned("extra_ball");
		resolver.buyInApp("extra_ball");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Extra ball purchased", ShadowToast.getTextOfLatestToast());
		assertTrue(PreferencesManager.getInstance().isExtraBallPurchased());
		assertFalse(PreferencesManager.getInstance().isBombShieldPurchased());

		// Marked only after the purchase, so the bomb shield can only come from the restore's
		// inventory query.
		activity.getmHelper().markOwned("bomb_shield");
		resolver.restoreInApp();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(PreferencesManager.getInstance().isBombShieldPurchased());
	}

	@Test
	public void eachPostedShareRaisesTheNextRoundsBonusUpTo150() {
		// The expected bonus after each posted share: it grows by 50 per share and stays at 150 on
		// the fourth.
		int[] bonuses = { 50, 100, 150, 150 };
		for (int bonus : bonuses) {
			resolver.shareFacebook(0);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Share", shadowOf(dialog).getTitle().toString());
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(bonus, resolver.getBonusShareIntent());
		}
	}
}
