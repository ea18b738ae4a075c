/*
 * Bridges the platform-independent game to Android by implementing ActionResolver on top of the
 * hosting activity. Each method either posts work to the UI thread or casts the stored context to
 * Activity or MainActivity, so the context must be the MainActivity that creates this object. Each
 * share call builds a new SocialAuth adapter. Its listener, once login completes, asks the user to
 * confirm the post and raises the activity's share bonus. Purchases and restores go to the
 * activity's billing helper and listeners.
 */
package be.syderel.igoal2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import be.syderel.igoal.controller.ActionResolver;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;

public class ActionResolverAndroid implements ActionResolver
{
	Context	appContext;

	/**
	 * Created on the thread that builds this resolver, which is MainActivity.onCreate, so posted
	 * runnables run on the UI thread even when the game calls in from its render thread.
	 */
	Handler	uiThread	= new Handler();
	
	/**
	 * Replaced by each share call; the confirmation dialog posts through whichever adapter is
	 * current when Post is clicked.
	 */
	private SocialAuthAdapter adapter;	
	
	private static final String SHARE_TEXT = "I play iGoooaaal on my Android ! Will you join me ?";
	private static final String SHARE_TEXT_SCORE = "I scored %s points on iGoooaaal on my Android ! Can you do better ?";

	public ActionResolverAndroid(Context appContext)
	{
		this.appContext = appContext;
	}

	/**
	 * Show toast.
	 */
	@Override
	public void showToast(final CharSequence toastMessage)
	{
		uiThread.post(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(appContext, toastMessage, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * To get the bonus reward for a facebook connection in the ticket window.
	 */
	@Override
	public int getBonusShareIntent()
	{
		// Reads the in-memory counter held by MainActivity, which grows by 50 for each confirmed
		// post.
		return ((MainActivity) appContext).getBonusShare();
	}

	/**
	 * Open the ticket window activity intent.
	 */
	@Override
	public void openTicketIntent()
	{
		// Request code 0 is not claimed by the billing helper, so MainActivity.onActivityResult
		// treats the reply as the ticket result and stores the Facebook key that TicketActivity
		// returns.
		Intent intent = new Intent(appContext, TicketActivity.class);
		((Activity) appContext).startActivityForResult(intent, 0);
	}

	/**
	 * Facebook Share.
	 */
	@Override
	public void shareFacebook(final int score)
	{
		((Activity) appContext).runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// A zero score selects the generic invitation instead of the score message.
				if (score == 0)
				{
					adapter = new SocialAuthAdapter(new ResponseListener(SHARE_TEXT));
				}
				else
				{
					adapter = new SocialAuthAdapter(new ResponseListener(String.format(SHARE_TEXT_SCORE, score)));
				}
				// Starts the provider login; ResponseListener.onComplete then shows the
				// confirmation dialog.
				adapter.authorize(appContext, SocialAuthAdapter.Provider.FACEBOOK);
			}
		});
	}

	/**
	 * Twitter share.
	 */
	@Override
	public void shareTwitter(final int score)
	{
		((Activity) appContext).runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (score == 0)
				{
					adapter = new SocialAuthAdapter(new ResponseListener(SHARE_TEXT));
				}
				else
				{
					adapter = new SocialAuthAdapter(new ResponseListener(String.format(SHARE_TEXT_SCORE, score)));
				}
				// Same flow as shareFacebook, but the login goes through Twitter.
				adapter.authorize(appContext, SocialAuthAdapter.Provider.TWITTER);
			}
		});
	}
	
	/**
	 * Holds the message to post and reacts only to a completed login; errors, cancellation and
	 * back are ignored, so the user sees nothing in those cases.
	 */
	private final class ResponseListener implements DialogListener
	{
		private String text;
		
		public ResponseListener(String text)
		{
			this.text = text;
		}
		
		public void onComplete(Bundle values)
		{
			if (text != null)
			{
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(appContext);
				alertDialogBuilder.setTitle("Share");
				// Not cancellable, so the dialog closes only through Post or Cancel.
				alertDialogBuilder.setMessage(text).setCancelable(false).setPositiveButton("Post", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						adapter.updateStatus(ResponseListener.this.text);

						MainActivity mainActivity = (MainActivity) appContext;
						// The bonus rises in steps of 50 while it is at most 100, so it goes 0,
						// 50, 100, 150 and then stays at 150.
						if (mainActivity.getBonusShare() <= 100)
						{
							mainActivity.setBonusShare(mainActivity.getBonusShare() + 50);
						}

						dialog.dismiss();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.dismiss();
					}
				});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}

		}

		@Override
		public void onError(SocialAuthError error)
		{
		}

		@Override
		public void onCancel()
		{
		}

		@Override
		public void onBack()
		{
		}
	}

	@Override
	public void buyInApp(final String sku)
	{
		uiThread.post(new Runnable()
		{
			@Override
			public void run()
			{
				MainActivity mainActivity = (MainActivity) appContext;
				// Request code 10001 returns through MainActivity.onActivityResult, where the
				// billing helper claims it and calls the purchase listener; the last argument is
				// passed as extra data with the purchase request.
				mainActivity.getmHelper().launchPurchaseFlow(((MainActivity) appContext), sku, 10001,
						mainActivity.getmPurchaseFinishedListener(), "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
			}
		});
		
	}

	@Override
	public void restoreInApp()
	{
		// Asks the billing helper for owned items; the answer arrives in MainActivity's inventory
		// listener, which records each restored item.
		uiThread.post(new Runnable()
		{
			@Override
			public void run()
			{
				((MainActivity) appContext).getmHelper().queryInventoryAsync(((MainActivity) appContext).getmGotInventoryListener());
			}
		});
	}
}
