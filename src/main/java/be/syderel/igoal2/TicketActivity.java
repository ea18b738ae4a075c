/*
 * Shows the promotional ticket page in a WebView, with a button that logs the user into Facebook
 * through SocialAuth. A successful login marks the button as registered and sets a RESULT_OK
 * result holding the access key. MainActivity receives and stores that key once this activity
 * finishes through the back button or system back.
 */
package be.syderel.igoal2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;

/**
 * Activity holding the content of the ticket and the social connection.
 */
public class TicketActivity extends Activity
{
	@SuppressWarnings("unused")
	private ActionResolverAndroid	actionResolver;
	private Button					facebookButton;
	private SocialAuthAdapter		adapter;

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket);
		WebView webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setUseWideViewPort(true);
		// With a wide viewport, an initial scale of 1 starts the page at its smallest zoom so its
		// full width is visible.
		webview.setInitialScale(1);
		webview.loadUrl("http://www.promo.example/iphone");
		// Created once per activity, so onComplete reads the key from the same adapter that the
		// button authorized.
		adapter = new SocialAuthAdapter(new ResponseListener());
		ImageView backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				TicketActivity.this.finish();
			}
		});

		facebookButton = (Button) findViewById(R.id.facebook_button);
		facebookButton.setText("I'M IN !");
		facebookButton.setTextColor(Color.WHITE);
		facebookButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				adapter.authorize(TicketActivity.this, SocialAuthAdapter.Provider.FACEBOOK);
			}
		});
	}

	/**
	 * Only a successful login has an effect; errors, cancellation and back leave the button and
	 * the result unchanged.
	 */
	private final class ResponseListener implements DialogListener
	{
		@SuppressLint("NewApi")
		public void onComplete(Bundle values)
		{
			facebookButton.setText("REGISTERED");
			facebookButton.setTextColor(Color.WHITE);
			facebookButton.setAlpha(0.5f);
			// The result is only recorded here and reaches MainActivity.onActivityResult when this
			// activity finishes.
			setResult(RESULT_OK, new Intent().putExtra("facebookKey", adapter.getCurrentProvider().getAccessGrant().getKey()));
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
}
