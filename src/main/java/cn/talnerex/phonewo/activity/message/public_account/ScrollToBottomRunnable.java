/*
 * Posted to the list's message queue so it runs after the adapter has been set, then selects using
 * the list view's bottom coordinate to move toward the end.
 */
package cn.talnerex.phonewo.activity.message.public_account;

class ScrollToBottomRunnable implements Runnable {
				
				final PublicAccountQueryCallback callback;
				
				ScrollToBottomRunnable(PublicAccountQueryCallback callback){
					this.callback = callback;
				}
				
				@Override
				public void run() {
					callback.activity.listView.setSelection(callback.activity.listView.getBottom());
				}
			}
