/*
 * Handles the result of a verification step. Success requests data with type 5 and hands it to
 * LoginIdCallback; failure clears the loading state.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.base.BooleanCallback;
import cn.talnerex.phonewo.service.share.ResourceReleaser;

class LoginIdVerifyCallback implements BooleanCallback
{
	final LoginAct activity;
	final ResourceReleaser verifier;
	final boolean flag;
	
	LoginIdVerifyCallback(LoginAct activity, ResourceReleaser verifier, boolean flag)
	{
		this.activity = activity;
		this.verifier = verifier;
		this.flag = flag;
	}
	
	@Override
	public void onResult(boolean result)
	{
		// On success the loading state is left for later steps.
		if(result)
		{
			verifier.verify(5, new LoginIdCallback(this));
		}
		else
		{
			activity.dismissLoadingState();
			// When flag is set, a failure also closes the login screen.
			if(flag)
			{
				activity.finish();
			}
		}
	}
}
