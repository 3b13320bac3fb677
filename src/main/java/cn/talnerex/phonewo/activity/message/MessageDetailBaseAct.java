/*
 * Base screen for a message conversation: a message list under a header slot, a full-screen
 * background image, and an input box with a press-to-record view. Subclasses fill the header
 * through setHeaderView and supply refreshContent, onInputBoxReady and onInputBoxAttached.
 * onCreate sets up the sliding menu and layout, then finds the views, then wires the input box;
 * the later steps use the views found earlier. Touch, key and activity-result events are offered
 * to the input box first. While a recording is in progress, it takes every touch.
 */
package cn.talnerex.phonewo.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.PressRecorderView;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.custom_view.input_box.MessageDataSource;
import cn.talnerex.phonewo.custom_view.input_box.MessageInputBox;
import cn.talnerex.phonewo.custom_view.slidingmenu.app.SlidingActivity;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.VoicePlayer;
import cn.talnerex.phonewo.utils.KeyboardUtils;

public abstract class MessageDetailBaseAct extends SlidingActivity implements MessageDataSource {
    private LinearLayout headerContainer;
    protected SimpleAsyncImageView backImage;
    public ListView messageList;
    protected MessageInputBox messageInputBox;
    private PressRecorderView recorderView;
    /**
     * Starts at 48 and is replaced in onCreate by the screen height minus 48 dp in pixels. For
     * example, a 1920 px screen at 3x density gives 1920 - 144 = 1776.
     */
    int listMaxHeight = 48;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sliding is switched off, and the behind view gets an empty frame with the menu_frame id.
        setupSlidingMenu();
        setContentView(LayoutIds.activity_message_detail_base);
        // Must run before setupInputBox and loadEnterToSendSetting, which use the input box it
        // finds. It also calls onInputBoxReady, so subclasses receive the box before its listeners
        // are set.
        initViews();
        setupInputBox();
        // 2042 refreshes content, 2053 reloads the enter-to-send setting, and 2075 reloads the
        // face list.
        registerMessageIds(new int[]{2042, 2053, 2075});
        loadEnterToSendSetting();
        // Posted to the dispatcher's handler, so the task runs after onCreate has returned rather
        // than during it.
        MessageDispatcher.getHandler().post(new InputBoxShowTask(this));

        listMaxHeight = KeyboardUtils.getScreenHeight() - KeyboardUtils.dpToPx(this, 48.0F);
        getSlidingMenuOverlay().setInTouchFrame(new TouchPassThroughListener(this));
    }

    private void setupSlidingMenu() {
        getSlidingMenu().setSlidingEnabled(false);
        FrameLayout menuFrame = new FrameLayout(this);
        menuFrame.setId(ViewIds.menu_frame);
        setBehindContentView(menuFrame);
    }

    private void loadEnterToSendSetting() {
        // Defaults to false when the user has never saved the setting.
        messageInputBox.setSoftpadEnterToSend(SharedStorageManager.getInstance().getUserStorage().getBoolean("SDKEY_ENTER_TO_SEND", false));
    }

    private void setupInputBox() {
        messageInputBox.setOnSendListener(this);
        messageInputBox.setOnRecordCallback(recorderView, 50);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While recording, each touch goes only to the input box and the normal dispatch is
        // skipped, so neither the list nor the sliding menu can take the recording gesture.
        if (messageInputBox.isRecording()) {
            messageInputBox.dispatchTouchEvent(event);
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press strictly inside the list's vertical span hides the keyboard and resets
                // the input box, and the event still goes on to normal dispatch. For example, a
                // list at y 200 with height 800 reacts to raw y strictly between 200 and 1000.
                int[] location = new int[2];
                messageList.getLocationOnScreen(location);
                if (event.getRawY() > location[1] &&
                        event.getRawY() < (location[1] + messageList.getHeight())) {
                    KeyboardUtils.hideKeyboard(this);
                    messageInputBox.resetToDefault();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void initViews() {
        backImage = (SimpleAsyncImageView) findViewById(ViewIds.back_image);
        backImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams layoutParams = backImage.getLayoutParams();
        // Sized to the full display in pixels, so the centre-cropped background covers the screen.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        backImage.setLayoutParams(layoutParams);
        messageList = (ListView) findViewById(ViewIds.message_list);
        headerContainer = (LinearLayout) findViewById(ViewIds.header_container);
        recorderView = (PressRecorderView) findViewById(ViewIds.press_recorder_view);
        messageInputBox = (MessageInputBox) findViewById(ViewIds.message_input_box);
        // The recorder reports the end of a recording to the input box's listener.
        recorderView.setOnRecorderOverListener(messageInputBox.getRecorderOverListener());
        onInputBoxReady(messageInputBox);
    }

    protected void setHeaderView(View view) {
        // Removes any previous header first, so only one header view is kept.
        headerContainer.removeAllViews();
        headerContainer.addView(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The input box sees each result first, and only results it does not handle reach the base
        // class.
        if (!messageInputBox.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The input box and the shared voice player are released before the base onDestroy runs.
        messageInputBox.release();
        VoicePlayer.getInstance().release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (messageInputBox.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2042: {
                refreshContent();
                return true;
            }
            case 2053: {
                loadEnterToSendSetting();
                return true;
            }
            case 2075:
                messageInputBox.getMessageInputBoxFace().loadFaceList(false);
                return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        // A recording still running when the screen pauses is finished through the input box
        // before the base pause.
        if (messageInputBox.isRecording()) {
            messageInputBox.onRecordFinished(true);
        }
        super.onPause();
    }

    protected abstract void refreshContent();

    protected abstract void onInputBoxReady(MessageInputBox messageInputBox);

    protected abstract void onInputBoxAttached(MessageInputBox messageInputBox);
}
