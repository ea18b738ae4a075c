package org.brickred.socialauth.android;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the social sign-in library, which no registry here serves, and for the networks
 * behind it: authorize signs in at once with a fresh key, and updateStatus logs what it would post.
 */
public class SocialAuthAdapter
{
	public enum Provider
	{
		FACEBOOK, TWITTER
	}

	public static class AccessGrant
	{
		private final String key = UUID.randomUUID().toString();

		public String getKey()
		{
			return key;
		}
	}

	public static class AuthProvider
	{
		private final AccessGrant accessGrant = new AccessGrant();

		public AccessGrant getAccessGrant()
		{
			return accessGrant;
		}
	}

	private final DialogListener listener;
	private AuthProvider currentProvider;

	public SocialAuthAdapter(DialogListener listener)
	{
		this.listener = listener;
	}

	public void authorize(Context context, Provider provider)
	{
		// The provider is ignored here; the real adapter opens that network's sign-in dialog.
		currentProvider = new AuthProvider();
		listener.onComplete(new Bundle());
	}

	public AuthProvider getCurrentProvider()
	{
		return currentProvider;
	}

	public void updateStatus(String status)
	{
		Log.i("SocialAuthAdapter", "status: " + status);
	}
}
