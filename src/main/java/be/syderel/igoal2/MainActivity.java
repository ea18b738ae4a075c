/*
 * Hosts the libGDX game and owns the Google Play in-app billing helper that the game reaches
 * through ActionResolverAndroid. onCreate starts the helper's setup and then launches the game
 * with a resolver bound to this activity. Purchase and restore replies arrive at the two listener
 * fields, which record unlocked items in PreferencesManager. Activity results go first to the
 * billing helper. Any result it does not claim is read as the ticket screen's reply carrying a
 * Facebook key. The share bonus is an in-memory counter read and raised by the resolver.
 */
package be.syderel.igoal2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import be.syderel.igoal.Igoal;
import be.syderel.igoal.common.Utils;
import be.syderel.igoal.manager.PreferencesManager;
import be.syderel.igoal2.util.IabHelper;
import be.syderel.igoal2.util.IabResult;
import be.syderel.igoal2.util.Inventory;
import be.syderel.igoal2.util.Purchase;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.analytics.tracking.android.EasyTracker;

public class MainActivity extends AndroidApplication
{
	private static final String	TAG				= "MainActivity";
	/**
	 * Kept only in this field, so it starts again at 0 whenever the activity is recreated.
	 */
	private int					bonusShare		= 0;

	/**
	 * Set to null in onDestroy, so callers reaching it through getmHelper must run while the
	 * activity is alive.
	 */
	private IabHelper			mHelper;

	public IabHelper.OnIabPurchaseFinishedListener getmPurchaseFinishedListener()
	{
		return mPurchaseFinishedListener;
	}

	public IabHelper.QueryInventoryFinishedListener getmGotInventoryListener()
	{
		return mGotInventoryListener;
	}

	public void setmPurchaseFinishedListener(IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener)
	{
		this.mPurchaseFinishedListener = mPurchaseFinishedListener;
	}

	public void setmGotInventoryListener(IabHelper.QueryInventoryFinishedListener mGotInventoryListener)
	{
		this.mGotInventoryListener = mGotInventoryListener;
	}

	/** Listener that's called when we finish querying the items and subscriptions we own */
	IabHelper.QueryInventoryFinishedListener	mGotInventoryListener	= new IabHelper.QueryInventoryFinishedListener()
																		{
																			// On failure the error is shown and nothing is
																			// saved; otherwise each item is checked on its own,
																			// so one restore can unlock both extra_ball and
																			// bomb_shield.
																			public void onQueryInventoryFinished(IabResult result, Inventory inventory)
																			{
																				if (result.isFailure())
																				{
																					Log.d(TAG, "Error retrieving item: " + result);
																					Toast.makeText(MainActivity.this, "Error retrieving item: " + result, Toast.LENGTH_LONG).show();
																					return;
																				}
																				else if (inventory.hasPurchase("extra_ball"))
																				{
																					PreferencesManager.getInstance().saveExtraBallPurchase();
																					Log.d(TAG, "restore: extra_ball");
																					Toast.makeText(MainActivity.this, "Extra ball restored", Toast.LENGTH_LONG).show();
																				}
																				if (inventory.hasPurchase("bomb_shield"))
																				{
																					PreferencesManager.getInstance().saveBombShieldPurchase();
																					Log.d(TAG, "restore: bomb_shield");
																					Toast.makeText(MainActivity.this, "Bomb shield restored", Toast.LENGTH_LONG).show();
																				}
																			}
																		};

	/**
	 * Called by the billing helper after a purchase started through buyInApp; a purchase carries
	 * one SKU, so at most one branch saves, and an unknown SKU is ignored.
	 */
	IabHelper.OnIabPurchaseFinishedListener		mPurchaseFinishedListener	= new IabHelper.OnIabPurchaseFinishedListener()
																			{
																				public void onIabPurchaseFinished(IabResult result, Purchase purchase)
																				{
																					// A failed purchase returns before purchase is read.
																					if (result.isFailure())
																					{
																						Log.d(TAG, "Error purchasing: " + result);
																						Toast.makeText(MainActivity.this, "Error purchasing: " + result, Toast.LENGTH_LONG).show();
																						return;
																					}
																					else if (purchase.getSku().equals("extra_ball"))
																					{
																						PreferencesManager.getInstance().saveExtraBallPurchase();
																						Log.d(TAG, "purchase: extra_ball");
																						Toast.makeText(MainActivity.this, "Extra ball purchased", Toast.LENGTH_LONG).show();
																						// give user access to premium content and update the UI
																					}
																					else if (purchase.getSku().equals("bomb_shield"))
																					{
																						PreferencesManager.getInstance().saveBombShieldPurchase();
																						Log.d(TAG, "purchase: bomb_shield");
																						Toast.makeText(MainActivity.this, "Bomb shield purchased", Toast.LENGTH_LONG).show();
																						// give user access to premium content and update the UI
																					}
																				}
																			};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// Zero tells libGDX not to sleep after handling touch events.
		cfg.touchSleepTime = 0;
		String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAr/3ssFBc6SO6z0GmGPGm+w9XHK5YC8rcJrD0vLFI15tizd+Oedl+sg0M9nWc4R3b4ib3e4mVMi5KO0bwRxGwm5Rjq2LoqaywbycuAK9wjA1cThIqPRKDEC/vVNR4Ch+bUlRAVE4a0GEbxM7YnoZ2g7TG6WplLuz7dYGv0nME9koVJ/geJqKpzNyZtY/XivhhSZ9sp9Dsak92NyUkUjQsEbyt4nzrzydnCmL9N/RKdZvTKoCwNnZr721LHKKvDjJMOPwhDjCnPMHgJKFP22HyKxH4/ves8LQOcpY9rr9KJJVHNrH7YQAY0bL7G99yhLeQWzg1nLk/8+TLMAiOGj0E6wIDAQAB";
		// The billing helper is given this Base64 public key for checking purchase data.
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		// Setup completes asynchronously; a failure is only logged, and the game starts either
		// way.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
		{
			public void onIabSetupFinished(IabResult result)
			{
				if (!result.isSuccess())
				{
					// Oh noes, there was a problem.
					Log.d(TAG, "Problem setting up In-app Billing: " + result);
				}
			}
		});
		// The resolver receives this activity as its context, which its casts to Activity and
		// MainActivity depend on.
		initialize(new Igoal(new ActionResolverAndroid(this)), cfg);
	}

	/**
	 * Results for the billing request code are consumed by the helper, which then calls
	 * mPurchaseFinishedListener; all other results fall through to the ticket handling below.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data))
		{
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			Utils.log(null, "result code: " + resultCode);
			// RESULT_OK here comes from TicketActivity after a Facebook login, and its facebookKey
			// extra is saved and committed to preferences.
			if (resultCode == RESULT_OK)
			{
				Utils.log(null, "facebook code: " + data.getStringExtra("facebookKey"));
				PreferencesManager.getInstance().saveFacebookKey(data.getStringExtra("facebookKey"));
				PreferencesManager.getInstance().commit();
			}
			// Only results the billing helper did not claim reach the superclass.
			super.onActivityResult(requestCode, resultCode, data);
		}
		else
		{
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Analytics tracking is started and stopped in step with the activity's start and stop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Releases the billing connection; the null check covers a helper that was never set or
		// was cleared through setmHelper.
		if (mHelper != null) mHelper.dispose();
		mHelper = null;
	}

	/**
	 * Read by ActionResolverAndroid for the ticket bonus and raised there by 50 after each
	 * confirmed post.
	 */
	public int getBonusShare()
	{
		return bonusShare;
	}

	public void setBonusShare(int bonusShare)
	{
		this.bonusShare = bonusShare;
	}

	public IabHelper getmHelper()
	{
		return mHelper;
	}

	public void setmHelper(IabHelper mHelper)
	{
		this.mHelper = mHelper;
	}

}
