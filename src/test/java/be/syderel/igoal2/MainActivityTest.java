/*
 * Runs MainActivity under Robolectric, with the libGDX Android backend instrumented and graphics
 * shadowed. Before each test, the PreferencesManager singleton is dropped, the activity is set up,
 * and the resolver's openTicketIntent is called, so the intent it starts for a result can be
 * captured. The ticket tests build TicketActivity from that intent. Its result is fed back to
 * MainActivity with receiveResult, as Android would when the page returns.
 */
package be.syderel.igoal2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;

import be.syderel.igoal.GameHarness;
import be.syderel.igoal.Igoal;
import be.syderel.igoal.manager.PreferencesManager;

import com.badlogic.gdx.Gdx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The Android start as Android runs it: MainActivity, and the ticket page it opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.badlogic.gdx.backends.android", shadows = ShadowAndroidGraphics.class)
public class MainActivityTest {

	private MainActivity activity;
	private Intent ticketIntent;

	@Before
	public void start() {
		// Dropped first, so an instance left by another test is not reused.
		GameHarness.reset(PreferencesManager.class);
		// setup takes the activity through create and resume, after which the libGDX app is
		// running.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		((Igoal) activity.getApplicationListener()).getActionResolver().openTicketIntent();
		// Takes the intent from Robolectric's list of activities started for a result.
		ticketIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	@Test
	public void mainActivityRunsTheGameWithTheAndroidResolver() {
		// The Android backend makes the activity itself Gdx.app.
		assertSame(activity, Gdx.app);
		Igoal game = (Igoal) activity.getApplicationListener();
		assertTrue(game.getActionResolver() instanceof ActionResolverAndroid);
	}

	@Test
	public void ticketPageShowsThePromotionAndBackFinishesIt() {
		assertEquals(TicketActivity.class.getName(), ticketIntent.getComponent().getClassName());
		TicketActivity ticket = Robolectric.buildActivity(TicketActivity.class, ticketIntent).setup().get();
		WebView webview = ticket.findViewById(R.id.webview);
		// The page's WebView loads the promotion address, and its sign-in button shows its initial
		// label.
		assertEquals("http://www.promo.example/iphone", shadowOf(webview).getLastLoadedUrl());
		assertEquals("I'M IN !", ((Button) ticket.findViewById(R.id.facebook_button)).getText().toString());
		// The back button finishes the ticket activity.
		ticket.findViewById(R.id.back_button).performClick();
		assertTrue(ticket.isFinishing());
	}

	@Test
	public void ticketSignInSavesTheKeyAndACancelSavesNothing() {
		TicketActivity ticket = Robolectric.buildActivity(TicketActivity.class, ticketIntent).setup().get();
		ShadowActivity shadowTicket = shadowOf(ticket);
		// A cancel with no data saves no key.
		shadowOf(activity).receiveResult(ticketIntent, Activity.RESULT_CANCELED, null);
		assertEquals("", PreferencesManager.getInstance().getFacebookKey());

		Button facebook = ticket.findViewById(R.id.facebook_button);
		// After the press, the button reads REGISTERED, and the page sets RESULT_OK with a
		// non-empty key under "facebookKey".
		facebook.performClick();
		assertEquals("REGISTERED", facebook.getText().toString());
		assertEquals(Activity.RESULT_OK, shadowTicket.getResultCode());
		String key = shadowTicket.getResultIntent().getStringExtra("facebookKey");
		assertFalse(key.isEmpty());

		// Handing that result to MainActivity saves the key, read both through PreferencesManager
		// and directly from the "preferences" store.
		shadowOf(activity).receiveResult(ticketIntent, shadowTicket.getResultCode(), shadowTicket.getResultIntent());
		assertEquals(key, PreferencesManager.getInstance().getFacebookKey());
		assertEquals(key, Gdx.app.getPreferences("preferences").getString("facebookKey"));
	}
}
