package be.syderel.igoal2.util;

/**
 * Stand-in for the billing helper's result: a response code, 0 for success, and a message.
 */
public class IabResult
{
	static final int OK = 0;
	static final int UNPAID = 1;

	private final int response;
	private final String message;

	public IabResult(int response, String message)
	{
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess()
	{
		return response == OK;
	}

	public boolean isFailure()
	{
		return !isSuccess();
	}

	@Override
	public String toString()
	{
		return message + " (response: " + response + ")";
	}
}
