/*
 * Wraps every subclass's layout in a shared base frame that holds a voice status bar and a content
 * container. It also registers the activity with ActivityStack and registers messageHandler with
 * MessageDispatcher for a growing set of message ids. onCreate inflates the frame before
 * subclasses call setContentView, and setContentView adds their views into contentContainer, so
 * subclasses must call super.onCreate first. Loading dialogs are shown at once, after a delay, or
 * held by pendingLoadingShow until onResume when the activity is paused. onDestroy unregisters and
 * nulls messageHandler, so toast and delayed-check requests made afterwards are dropped.
 */
package cn.talnerex.phonewo.activity.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.custom_view.PromptDialogBuilder;
import cn.talnerex.phonewo.custom_view.TouchCloseHost;
import cn.talnerex.phonewo.custom_view.TouchCloseLayout;
import cn.talnerex.phonewo.service.ActivityStack;
import cn.talnerex.phonewo.service.CalllandManager;
import cn.talnerex.phonewo.service.ImageHelper;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.NotificationHelper;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.utils.KeyboardUtils;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseAct extends FragmentActivity implements TouchCloseHost {
    /**
     * Only sets the flag; onResume reads it, so the bar disappears on the next resume even during
     * a call or chatroom.
     */
    public void markVoiceBarHidden() {
		voiceBarHidden = true;
	}

	/**
	 * Subclasses return false to skip the redirect to MainAct when ServiceClient is not ready.
	 */
	protected boolean shouldCheckLogin(){
    	return true;
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(shouldCheckLogin() && !ServiceClient.getInstance().isReady()){
			Intent intent = new Intent(getBaseContext(), MainAct.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getBaseContext().startActivity(intent);
			finish();
		}
		final int backgroundResId = getBackgroundResId();
		// Only positive resource ids are applied, so a subclass returning 0 keeps the window's own
		// background.
		if(backgroundResId > 0) {
			getWindow().setBackgroundDrawableResource(backgroundResId);
		}
		// initViews must run first because initRootViews tests contentContainer and adds to
		// rootView, and initViews sets both.
		initViews();
		initRootViews();
		ActivityStack.getInstance().pushActivity(this);
		// With the default registerOnCreate of true this registers 2024 and 2025;
		// setRegisterOnCreate(false) only has an effect if it is called before this line runs.
		registerMessageIds(registerOnCreate ? new int[] { 2024, 2025 } : new int[] { 2025 });
		// registerMessageIds accumulates, so after this call the whole set of six ids is
		// registered.
		registerMessageIds(2098, 2135, 2136, 2128);
		if(hasTouchClose()) {
			// rootBackgroundImage is the ImageView inserted by initRootViews, or null when
			// contentContainer was not found.
			touchCloseLayout.setup(hasTouchClose(),hasTouchCloseLayout(), rootBackgroundImage, getActivityName());
			touchCloseLayout.setTouchCloseListener(new BaseActContentProvider(this));
		}
		// While a call is active, volume keys control the voice call stream
		if (CalllandManager.getInstance().isCallActive()
				&& savedVolumeStream == CALL_ACTIVE_NONE) {
			// CALL_ACTIVE_NONE (-1) means no stream has been saved; the re-check under volumeLock
			// keeps an already saved stream from being overwritten by STREAM_VOICE_CALL.
			synchronized (volumeLock) {
				if (savedVolumeStream == CALL_ACTIVE_NONE) {
					savedVolumeStream = getVolumeControlStream();
					setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
				}
			}
		}
	}

	/**
	 * Inserts the background ImageView at index 0 so it draws behind the inflated base layout,
	 * then finds the TouchCloseLayout by id.
	 */
	private void initRootViews() {
		if(contentContainer != null) {
			 rootBackgroundImage = new ImageView(this);
			 rootView.addView(rootBackgroundImage, 0);
		}
        touchCloseLayout = (TouchCloseLayout) findViewById(ViewIds.base_activity_root);
	}
	private ImageView rootBackgroundImage;
	
	protected void showErrorDialog(Context context, int err) {
	    showErrorDialogCancelable(context, err, true);
	}

	/**
	 * The dialog is built once and reused, so a later call with a different err only re-shows the
	 * first dialog. sTouchCloseEnabled is static and so is shared by all BaseAct instances.
	 * Example: err 1020023 gives gai_hao_ma_bei_feng with que_ding, 1020024 gives
	 * ni_de_zhang_hao_you_yyyzwgbfj with que_ding, and any other code gives
	 * ni_de_feng_mi_zhang_hao_zqtdf with chong_xin_deng_lu.
	 */
	protected void showErrorDialogCancelable(Context context, int err, boolean cancelable) {
	    BaseAct.sTouchCloseEnabled = cancelable;
	    if (alertDialog == null) {
	        int message = StringRes2.ni_de_feng_mi_zhang_hao_zqtdf, buttonText = StringRes2.chong_xin_deng_lu;
            if (err == 1020023) {
                message = StringRes2.gai_hao_ma_bei_feng;
                buttonText = StringRes2.que_ding;
            } else if (err == 1020024) {
                buttonText = StringRes2.que_ding;
                message = StringRes2.ni_de_zhang_hao_you_yyyzwgbfj;
            }

            alertDialog = new AlertDialog.Builder(context)
            .setTitle(StringRes2.ti_shi).setMessage(message).setPositiveButton(buttonText, new ExitConfirmClickListener(this)).setCancelable(false).create();
        }
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
	}
	
	/**
	 * Subclasses react here to the ids they registered; the boolean reports whether the id was
	 * handled, as in BaseVeifyAct where unknown ids return false.
	 */
	protected abstract boolean handleMessage(Message msg);
	
    public final Context getActivityContext() {
        // Holds this activity; it is assigned at field initialisation.
        return activityContext;
    }

    private void initViews() {
    	 rootView = (ViewGroup)findViewById(android.R.id.content);
    	 // Clears whatever android.R.id.content held, then inflates activity_base into it, so the
    	 // base frame replaces any earlier content.
    	 rootView.removeAllViews();
    	 LayoutInflater.from(this).inflate(LayoutIds.activity_base, rootView);
    	 voiceStatusBar = (ViewGroup) findViewById(ViewIds.base_activity_voice_status_bar);
    	 voiceStatusLabel = (TextView) voiceStatusBar.findViewById(ViewIds.voice_status_bar_lable);
    	 contentContainer = (FrameLayout) findViewById(ViewIds.base_activity_content_container);
    	 voiceStatusBar.setOnClickListener(new ChatEntryClickListener(this));
    }
    
	@Override
	public void setContentView(int layoutResID) {
		// Inflating with a null parent means the XML root's layout params are not resolved against
		// contentContainer. contentContainer exists only after initViews, so this must run after
		// super.onCreate.
		View view = LayoutInflater.from(this).inflate(layoutResID, null);
		MessageDispatcher.getHandler().post(new BaseActBackgroundRunnable(this, view));
		contentContainer.addView(view);
	}
	
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
	    // params is not passed on; the view is added with contentContainer's default layout
	    // params.
	    MessageDispatcher.getHandler().post(new BaseActBackgroundRunnableAlt(this, view));
		contentContainer.addView(view);
	}

    protected int getBackgroundResId() {
        return DrawableResources.phonenest_background;
    }

	public void setRegisterOnCreate(boolean registerOnCreate) {
		this.registerOnCreate = registerOnCreate;
	}

    /**
     * Registers the given message ids with the message dispatcher.
     *
     * @param msgIds
     */
    protected final void registerMessageIds(int... msgIds) {
        // Ids collect in a HashSet, so duplicates collapse, and each call re-registers the entire
        // set. A null array is ignored, and an empty array re-registers the existing ids.
        if (msgIds != null) {
        	for (int msgId : msgIds) {
        		registeredMessageIds.add(msgId);
        	}
        	MessageDispatcher.getInstance().register(true, messageHandler, registeredMessageIds);
        }
    }

    private final int MSG_TOAST = -1000;

    public final Handler getMessageHandler() {
        return messageHandler;
    }

    public final void sendToastMessage(String text) {
	    // messageHandler is nulled in onDestroy, so toasts requested after destruction are
	    // silently dropped; the text travels in msg.obj with what set to MSG_TOAST.
	    if (messageHandler != null) {
	    	Message msg = messageHandler.obtainMessage();
	    	msg.what = MSG_TOAST;
	    	msg.obj = text;
	    	msg.sendToTarget();
	    }
	}

    public final void showToastRes(int text) {
        // The resource is resolved on the caller's thread before the message is queued.
        sendToastMessage(getString(text));
    }

    @Override
    protected void onDestroy() {
    	// Unregistering first stops new dispatches; removing callbacks then drops pending
    	// countdown ticks and delayed dialog tasks before the handler is nulled.
    	MessageDispatcher.getInstance().unregister(messageHandler);
    	messageHandler.removeCallbacksAndMessages(null);
    	messageHandler = null;
    	dismissLoadingState();
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
        if(touchCloseLayout != null) {
        	touchCloseLayout.release();
        }
    }
    
    /**
     * Walks the tree depth-first. Children are processed before their parent is emptied, and
     * AdapterView is skipped because it does not support removeAllViews. ImageViews have their
     * image and background drawable callbacks cleared, other leaf views only their background, so
     * the drawables no longer reference the views.
     */
    public static final void unbindViews(View view) {
        if (view != null) {
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindViews(((ViewGroup) view).getChildAt(i));
                }
                if (!(view instanceof AdapterView)) {
                	((ViewGroup) view).removeAllViews();
                }
            } else if (view instanceof ImageView) {
                Drawable mDrawable = ((ImageView) view).getDrawable();
                if (mDrawable != null) {
                    mDrawable.setCallback(null);
                }
                mDrawable = view.getBackground();
                if (mDrawable != null) {
                    mDrawable.setCallback(null);
                }
            } else {
                if (view.getBackground() != null) {
                	view.getBackground();
                	Drawable mDrawable = view.getBackground();
                	if (mDrawable != null) {
                        mDrawable.setCallback(null);
                    }
                }
            }
        }
    }
    
    public String getActivityName() {
    	// Computed lazily and cached as the simple class name on the first call.
    	if(TextUtils.isEmpty(activityName)) {
    		this.activityName = getClass().getSimpleName();
    	}
        return activityName;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	// Only when touchCloseOnTouch is enabled, as BasePhoneVeifyAct does, any touch first hides
    	// a shown soft keyboard; the event is still dispatched normally.
    	if (touchCloseOnTouch && KeyboardUtils.isKeyboardShown()) {
    		KeyboardUtils.hideKeyboard(this);
    	}
		return super.dispatchTouchEvent(ev);
	}

    @Override
    protected void onResume() {
    	// A ServiceSyncTask is queued on the thread pool on every resume.
    	ThreadManager.getInstance().submit(new ServiceSyncTask(this));
    	try {
			// && binds tighter than ||, so the bar is hidden when there is no data-service call,
			// no chatroom and no active CalllandManager call, or whenever voiceBarHidden is set.
			if(!ServiceClient.getInstance().getDataService().isInCall()
					&& !ServiceClient.getInstance().getDataService().isInChatroom()
					&& !CalllandManager.getInstance().isCallActive() || voiceBarHidden) {
				voiceStatusBar.setVisibility(View.GONE);
			} else {
				// When both a chatroom and a call are active, the chatroom label wins.
				if (ServiceClient.getInstance().getDataService().isInChatroom()) {
					voiceStatusLabel.setText(StringRes2.dian_ji_fan_hui_yu_yin_hui_hua);
				} else {
					voiceStatusLabel.setText(StringRes2.dian_ji_ke_fan_hui_th);
				}
				voiceStatusBar.setVisibility(View.VISIBLE);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    	NotificationHelper.getInstance().cancelAll();
		// paused is cleared before the deferred dialog is replayed below, so any new show requests
		// from here on display immediately.
		paused = false;
        super.onResume();
        if(pendingLoadingShow && loadingDialog != null && !loadingDialog.isShowing()) {
        	loadingDialog.show();
        }
        com.baidu.mobstat.e.a(this); 
    }

    @Override
    protected void onPause() {
        // paused is set before super.onPause, so dialog requests during pausing are deferred to
        // onResume.
        paused = true;
        super.onPause();
   	    com.baidu.mobstat.e.b(this); 
   	    
   	    // Only for a logged-in user (non-zero id), and only when no stacked activity is still
   	    // visible, sync mode drops to 0 and ImageHelper is re-initialised.
   	    if(LoginUserManager.getInstance().getCurrentUser().getUserId() != 0) {
   	    	if(!ActivityStack.getInstance().hasVisibleActivity()) {
   	    		ServiceClient.getInstance().setSyncMode((byte) 0);
   	    		ImageHelper.initForXiaomi();
   	    	}
   	    }
    }

    public boolean isPaused() {
    	return paused;
    }
    
    public int dpToPx(float dp) {
        // Adding 0.5 before truncation rounds positive results to the nearest pixel; for example,
        // density 1.5 and 5 dp give 7.5 + 0.5 = 8.
        return (int) ((getResources().getDisplayMetrics().density * dp) + 0.5f);
    }
    
    /**
     * Looks up each header view under anchor and wires button1 to BackClickListener. Any
     * exception, including a missing left button that makes setOnClickListener throw, is caught
     * and yields null, so callers must null-check the result.
     */
    public final LayoutHolder initHeader(View anchor) {
    	LayoutHolder headerViews = null;
    	try {
	    	headerViews = new LayoutHolder();
	    	 headerViews.layout = (RelativeLayout) anchor.findViewById(ViewIds.sys_header_container);
	         headerViews.button1 = (Button) anchor.findViewById(ViewIds.sys_header_btn_left);
	         headerViews.button1.setOnClickListener(new BackClickListener(this));
	         headerViews.button2 = (Button) anchor.findViewById(ViewIds.sys_header_button_left);
	         headerViews.imageView1 = (ImageView)anchor.findViewById(ViewIds.sys_header_img_left);

	         headerViews.button3 = (Button) anchor.findViewById(ViewIds.sys_header_btn_right);
	         headerViews.imageView2 = (ImageView) anchor.findViewById(ViewIds.sys_header_img_right);

	         headerViews.textView = (TextView) anchor.findViewById(ViewIds.sys_header_title);
	         headerViews.divider = anchor.findViewById(ViewIds.sys_header_dot_righr);
    	} catch (Exception e) {
			e.printStackTrace();
			headerViews = null;
		}
        return headerViews;
    }
    
    public final LayoutHolder getHeader() {
        // Searches the whole decor view and builds a fresh holder on each call, re-attaching the
        // back listener every time.
        return initHeader(getWindow().getDecorView());
    }
    
    /**
     * BaseVeifyAct overrides this and consults it in onKeyDown to swallow the back key.
     */
    protected boolean shouldHandleBackKey() {
    	return true;
    }
    
	public void setTouchCloseOnTouch(boolean touchCloseOnTouch) {
		this.touchCloseOnTouch = touchCloseOnTouch;
	}
	
	protected PromptDialog getLoadingDialog() {
		return loadingDialog;
	}

	/**
	 * Replaces any current dialog, then shows it now or defers it to onResume when paused.
	 */
	public PromptDialog showLoadingDialogText(int icon, String msg) {
		buildLoadingDialogText(icon, msg);
		if(!isPaused()) {
			loadingDialog.show();
		} else {
			pendingLoadingShow = true;
		}
		return loadingDialog;
	}
	
	public PromptDialog showLoadingDialog(int icon, int msg) {
		// Uses a 200 ms delay, so requests that finish quickly can be dismissed before the dialog
		// appears.
		return showLoadingDialogDelayed(icon, msg, 200);
	}

	public PromptDialog showLoadingDialogDelayed(int icon, int msg, int delayMillis) {
		buildLoadingDialog(icon, msg);
		if (!isPaused()) {
			synchronized (delayLock) {
				// The flag is written under delayLock before the ShowDialogTask is posted;
				// dismissLoadingState clears it.
				delayedLoadingDismiss = true;
			}
			messageHandler.postDelayed(new ShowDialogTask(this), delayMillis);
		} else {
			pendingLoadingShow = true;
		}
        return loadingDialog;
	}

    public PromptDialog showLoadingDialogNow(int icon, int msg) {
		buildLoadingDialog(icon, msg);
		if (!isPaused()) {
			loadingDialog.show();
		} else {
			pendingLoadingShow = true;
		}
        return loadingDialog;
    }
	
	/**
	 * A showing dialog is dismissed before it is replaced, so only the newest dialog is held.
	 */
	private void buildLoadingDialog(int icon, int msg) {
		if(loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = new PromptDialogBuilder(getActivityContext()).setMessageRes(msg).setIcon(icon).create();
	}
	
	private void buildLoadingDialogText(int icon, String msg) {
		if(loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = new PromptDialogBuilder(getActivityContext()).setMessage(msg).setIcon(icon).create();
	}
	
	public void dismissLoadingState() {
		// Clearing pendingLoadingShow stops onResume from re-showing a dialog that was deferred
		// while paused.
		pendingLoadingShow = false;
		if(loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (delayedLoadingDismiss) {
			synchronized (delayLock) {
				delayedLoadingDismiss = false;
			}
		}
	}
	
	public void postDelayedRetry() {
		// Schedules BaseActUpdateRunnable after 1500 ms; the verify screens call this after
		// showing a failure dialog.
		postDelayedCheck(1500);
	}
	
	public void startActivityOf(Class<? extends BaseAct> clazz) {
		Intent intent = new Intent(getActivityContext() , clazz);
		startActivity(intent);
	}
	
    public void postDelayedCheck(final int delay) {
        // Nothing is posted once onDestroy has nulled messageHandler.
        if (messageHandler != null) {
        	messageHandler.postDelayed(new BaseActUpdateRunnable(this), delay);
        }
    }
    
    private ViewGroup rootView;
    private AlertDialog alertDialog;
    ViewGroup voiceStatusBar;
    TextView voiceStatusLabel;
    FrameLayout contentContainer;
    PromptDialog loadingDialog;
    boolean voiceBarHidden;
    Object volumeLock = new Object();
	/**
	 * Stays at CALL_ACTIVE_NONE until onCreate, during an active call, stores the previous volume
	 * stream here.
	 */
	int savedVolumeStream = CALL_ACTIVE_NONE;
	
    /**
     * Static, so the last showErrorDialogCancelable call sets it for every BaseAct.
     */
    static boolean sTouchCloseEnabled = true;
    private final static int CALL_ACTIVE_NONE = -1;
    
	private boolean paused = false,
					 registerOnCreate = true,
					 touchCloseOnTouch = false;
	/**
	 * pendingLoadingShow is set when a show request arrives while paused and is honoured in
	 * onResume; delayedLoadingDismiss is true while a delayed show is outstanding.
	 */
	boolean pendingLoadingShow = false,
			delayedLoadingDismiss = false;
    Object delayLock = new Object();
    private TouchCloseLayout touchCloseLayout;
    private Set<Integer> registeredMessageIds = new HashSet<Integer>();
    private Context activityContext = this;
    /**
     * Handler(Callback) binds to the looper of the thread that constructs the activity.
     */
    private Handler messageHandler = new Handler(new ActMessageHandler(this));
    private String activityName;
    
    @Override
    public TouchCloseLayout getTouchCloseLayout() {
		// This is null when no view with id base_activity_root was found.
		return touchCloseLayout;
	}
    
	@Override
	public String getScreenName() {
		return getActivityName();
	}
	
	@Override
	public Activity getActivity() {
		return this;
	}

	/**
	 * Subclasses return false to skip the touch-close setup in onCreate, as BaseVeifyAct does.
	 */
	protected boolean hasTouchClose() {
        return true;
    }

    protected boolean hasTouchCloseLayout() {
        return true;
    }
    
	
	public View getContentContainer() {
		return contentContainer;
	}
	
	@SuppressWarnings("unchecked")
	public <T extends View> T findViewById2(int id) {
		return (T) findViewById(id);
	}
	
}
