package be.syderel.igoal2.util;

/**
 * Stand-in for the billing helper's purchase: only the product it is for.
 */
public class Purchase
{
	private final String sku;

	Purchase(String sku)
	{
		this.sku = sku;
	}

	public String getSku()
	{
		return sku;
	}
}
