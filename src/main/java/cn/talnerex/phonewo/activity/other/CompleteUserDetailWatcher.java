/*
 * Watches the nickname input, refreshing the submit state after each edit and cutting the text
 * back to 20 characters.
 */
package cn.talnerex.phonewo.activity.other;

import android.text.Editable;
import android.text.TextWatcher;

class CompleteUserDetailWatcher implements TextWatcher
{
	final CompleteUserDetailAct activity;
	
	CompleteUserDetailWatcher(CompleteUserDetailAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
	{
	}
	
	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
	{
	}
	
	@Override
	public void afterTextChanged(final Editable s)
	{
		activity.updateSubmitState();
		
		// With 23 characters the text is cut to the first 20 and the cursor is put at the end. The
		// setText call triggers this method again, which then finds 20 characters and stops.
		if(activity.nicknameInput.getText().toString().length() > 20)
		{
			activity.nicknameInput.setText(activity.nicknameInput.getText().toString().substring(0, 20));
			activity.nicknameInput.setSelection(20);
		}
	}
}
