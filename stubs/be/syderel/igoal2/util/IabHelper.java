package be.syderel.igoal2.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the in-app billing helper; no store is reached. It answers unpaid: a purchase flow
 * ends failed with no purchase and the inventory owns nothing, unless a test marks a product
 * owned with markOwned. The key is not read.
 */
public class IabHelper
{
	public interface OnIabSetupFinishedListener
	{
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener
	{
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface QueryInventoryFinishedListener
	{
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	private final Set<String> owned = new HashSet<>();

	public IabHelper(Context context, String base64PublicKey)
	{
	}

	public void startSetup(OnIabSetupFinishedListener listener)
	{
		// Succeeds at once, unlike the real helper, which reports only after binding the billing
		// service.
		listener.onIabSetupFinished(new IabResult(IabResult.OK, "Setup successful."));
	}

	/**
	 * Ends at once; the payload is not read.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String payload)
	{
		if (owned.contains(sku))
			listener.onIabPurchaseFinished(new IabResult(IabResult.OK, "Success"), new Purchase(sku));
		else
			listener.onIabPurchaseFinished(new IabResult(IabResult.UNPAID, "Not paid: " + sku), null);
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener)
	{
		listener.onQueryInventoryFinished(new IabResult(IabResult.OK, "Inventory refresh successful."), new Inventory(owned));
	}

	/**
	 * The purchase flow ends before any activity result, so none is pending and none is claimed.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	public void dispose()
	{
	}

	/**
	 * For tests only: the store owns this product from now on.
	 */
	public void markOwned(String sku)
	{
		owned.add(sku);
	}
}
