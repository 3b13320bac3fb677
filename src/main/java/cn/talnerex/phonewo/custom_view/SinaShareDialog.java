/*
 * Share dialog with an editable text box and cancel, submit and title buttons, all routed through
 * one click handler to a ShareDialogListener. Submitting appends a space and the fixed suffix to
 * the typed text, so "hi" with suffix "#tag" becomes "hi #tag". Cancel and submit dismiss the
 * dialog only when a listener is set.
 */
package cn.talnerex.phonewo.custom_view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;

public class SinaShareDialog extends Dialog implements View.OnClickListener {
	private TextView cancelButton;
	private TextView titleView;
	private TextView sureButton;
	private EditText contentEdit;
	private ShareDialogListener listener;
	private String suffix;

	public SinaShareDialog(Context context, int theme,
			ShareDialogListener listener, String suffix) {
		super(context, theme);
		init(context, listener, suffix);
	}

	private void init(Context context, ShareDialogListener l, String suffix) {
		this.listener = l;
		setContentView(LayoutIds.view_share_sina);
		cancelButton = (TextView) findViewById(ViewIds.cancel);
		titleView = (TextView) findViewById(ViewIds.title);
		sureButton = (TextView) findViewById(ViewIds.sure);
		contentEdit = (EditText) findViewById(ViewIds.content);
		this.suffix = suffix;
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		titleView.setOnClickListener(this);
	}

	public void setContent(String content) {
		if (contentEdit != null) {
			contentEdit.setText(content);
			// The content must not be null, because its length is used to place the caret at the
			// end.
			contentEdit.setSelection(content.length());
		}
	}

	@Override
	public void onClick(View v) {
		// Buttons are told apart by view id; any other id falls through without effect.
		int viewId = v.getId();
		if (viewId == ViewIds.cancel) {
			if (listener != null) {
				listener.onCancel();
				dismiss();
			}
		} else if (viewId == ViewIds.title) {
			if (listener != null) {
				listener.onTitleClick();
			}
		} else if (viewId == ViewIds.sure) {
			if (listener != null) {
				String text = contentEdit.getText().toString();
				String content = text + " " + suffix;
				listener.onSubmit(content);
				dismiss();
			}
		}
	}
}
