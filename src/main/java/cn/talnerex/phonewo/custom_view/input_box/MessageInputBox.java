/*
 * Builds a two-page chat input bar. A pager holds a normal page and a traceless page, both
 * inflated from the same layout and each wrapped in an InputViewHolder; getViewHolder picks
 * whichever page normalMode marks. The bar switches between inputHeight and allHeight as a shared
 * face panel is shown or hidden and the soft keyboard is hidden or raised, and the back key
 * collapses it. Typed text, long text saved to a file, recorded voice and picked images all leave
 * through the MessageDataSource given to setOnSendListener. That call also binds the click and
 * touch listeners, so it must come before the controls react. Extra-function tiles are added in
 * rows of four per page and kept in a map for lookup, and release tears this state down.
 */
package cn.talnerex.phonewo.custom_view.input_box;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.phonewo.DimenRes;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.adapter.ViewPagerAdapter;
import cn.talnerex.phonewo.activity.media.MRL;
import cn.talnerex.phonewo.base.Releasable;
import cn.talnerex.phonewo.common.Typed.EImageType;
import cn.talnerex.phonewo.custom_view.CViewPager;
import cn.talnerex.phonewo.custom_view.OnInputStartListener;
import cn.talnerex.phonewo.model.EndpointPair;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.VoicePlayer;
import cn.talnerex.phonewo.service.record.RecordResultHandler;
import cn.talnerex.phonewo.utils.ImageUtils;
import cn.talnerex.phonewo.utils.KeyboardUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import com.audio.VoiceRecorder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageInputBox extends RelativeLayout implements Releasable {
    private CViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Expanded height, read from a dimension resource. currentHeight equals it while the panel
     * area is open.
     */
    private int allHeight;
    private int inputHeight;
    /**
     * Height last applied by setInputHeight or setAllHeight. It starts at 0, because rootParams
     * starts at inputHeight and setInputHeight skips an unchanged height. So it stays 0 until the
     * bar is first expanded.
     */
    private int currentHeight;
    ExtraFunctionClickListener2 functionItemClickListener;
    /**
     * Tile holders keyed by getKey() plus the page flag, e.g. "2-T-Itrue" for a tile on the normal
     * page.
     */
    private Map<String, ItemViewHolder> functionHolders;
    MessageDataSource sendListener;
    private int screenWidth;

    /**
     * Tiles added to the traceless page so far. Each multiple of four starts a new row.
     */
    private int tracelessItemCount;

    /**
     * True while page 0 is current. It selects the holder, the flag passed with text messages, and
     * the value of getSmsType.
     */
    boolean normalMode;
    InputViewHolder normalHolder;
    InputViewHolder tracelessHolder;
    VoiceRecorder recorder;
    /**
     * Cleared by setPrivateMode. It gates pager swiping and whether showTextMode brings the
     * page-switch rows back.
     */
    boolean touchable;
    InputBoxView recordCallback;
    InputBoxCallback softPadShowListener;
    VisibilityChangeListener privateModeListener;
    private View rootView;
    private RelativeLayout.LayoutParams rootParams;
    MessageInputBoxFace face;
    private LinearLayout normalRow;
    private LinearLayout tracelessRow;
    private int normalItemCount = 0;
    /**
     * Guards only the two tile counters. Row creation and view adding happen outside it.
     */
    private Object lock = new Object();
    /**
     * Makes setOnSendListener bind the holders' listeners just once.
     */
    private boolean listenersBound = false;
    boolean recording = false;
    boolean recordCancelled = false;
    boolean recordable = true;
    private boolean dynamicEmotion = true;
    private boolean enterToSend = true;
    private boolean inputable = true;
    /**
     * Set by showRecordMode and cleared by showTextMode. While it is set, setPrivateMode keeps
     * swiping off.
     */
    boolean recordMode = false;
    private boolean sendStarted = false;
    boolean pending = false;
    private OnInputStartListener recorderOverListener = new RecordStartListener(this);


    public MessageInputBox(Context context) {
        super(context);
        initView(context);
    }

    public MessageInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Returns the holder of whichever page normalMode marks as current. Most text and record-view
     * actions go through it.
     */
    public InputViewHolder getViewHolder() {
        return normalMode ? normalHolder : tracelessHolder;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setOnPrivateModeChangeListener(VisibilityChangeListener privateModeListener) {
        this.privateModeListener = privateModeListener;
    }

    private void initView(Context context) {
        functionHolders = new HashMap<>();
        normalHolder = new InputViewHolder(this);
        tracelessHolder = new InputViewHolder(this);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        touchable = true;
        inputable = true;
        normalMode = true;
        allHeight = (int) getResources().getDimension(DimenRes.input_box_all_height);
        inputHeight = (int) getResources().getDimension(DimenRes.input_box_height);
        rootView = inflate(getContext(), LayoutIds.view_message_input_box, null);
        // The root starts at inputHeight, the collapsed state.
        rootParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                inputHeight);
        rootView.setLayoutParams(rootParams);
        viewPager = (CViewPager) rootView.findViewById(ViewIds.message_input_box_view_pager);
        // Swiping stays off until setSmsMode or setPrivateMode sets it from touchable.
        viewPager.setOnTouchable(false);
        List<View> pages = new ArrayList<>();

        // Both pages inflate the same layout. Their page indicators are set in opposite focus
        // states so each page marks itself.
        View normalLayout = inflate(getContext(), LayoutIds.view_message_input_normal, null);
        bindViews(normalHolder, normalLayout);
        normalHolder.faceLayout.setBackgroundResource(DrawableResources.input_bg);
        normalHolder.bottomLayout.setBackgroundResource(DrawableResources.bg_sms_extra_function_normal);
        normalHolder.editText.setHint(StringRes2.pu_tong_mo_shi_hdqh);
        normalHolder.emojiIcon.setBackgroundResource(DrawableResources.input_viewpager_focus);
        normalHolder.extraIcon.setBackgroundResource(DrawableResources.input_viewpager_unfocus);

        pages.add(normalLayout);

        View tracelessLayout = inflate(getContext(), LayoutIds.view_message_input_normal, null);
        bindViews(tracelessHolder, tracelessLayout);
        tracelessHolder.faceLayout.setBackgroundResource(DrawableResources.input_traceless_bg);
        tracelessHolder.bottomLayout.setBackgroundResource(DrawableResources.bg_sms_extra_function_traceless);
        tracelessHolder.editText.setHint(StringRes2.wu_heng_mo_shi_hdqh);
        tracelessHolder.emojiIcon.setBackgroundResource(DrawableResources.input_viewpager_unfocus);
        tracelessHolder.extraIcon.setBackgroundResource(DrawableResources.input_viewpager_focus);

        // Only the traceless page's edit text gets this length watcher.
        tracelessHolder.editText.addTextChangedListener(new MessageInputLengthWatcher(this));

        pages.add(tracelessLayout);
        pagerAdapter = new ViewPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new FacePageChangeListener(this));
        face = (MessageInputBoxFace) rootView.findViewById(ViewIds.message_input_box_face);

        face.setFaceClickListener(new FaceInputListener(this));
        recorder = new VoiceRecorder();
        addView(rootView);
    }

    /**
     * Passes the callback and key straight to the recorder. release later clears them with (null,
     * 0).
     */
    public void setOnRecordCallback(InputBoxView callback, int uniqueKey) {
        recordCallback = callback;
        recorder.setRecordListener(callback, uniqueKey);
    }

    /**
     * If the bar is expanded, it collapses to text mode and raises the soft keyboard on the
     * current page. Otherwise it opens the panel area through showFace.
     */
    public void toggleKeyboard() {
        if (currentHeight == allHeight) {
            showTextMode();
            resetToDefault();
            KeyboardUtils.showKeyboard(getContext(), getViewHolder().editText, 0);
        } else {
            showFace();
        }
    }

    /**
     * Switches both pages from typing to the hold-to-record view. The send button shows the
     * keyboard icon, the record view appears, the edit text is removed and the page-switch rows
     * hide.
     */
    final void showRecordMode() {
        recordMode = true;
        normalHolder.sendButton.setImageResource(DrawableResources.input_keyboard);
        normalHolder.sendButton.setBackgroundResource(DrawableResources.input_normal_cb_bg);
        ViewAnimUtils.setVisibilityChanged(normalHolder.contentView, View.VISIBLE);
        ViewAnimUtils.setVisibilityChanged(normalHolder.editText, View.GONE);
        tracelessHolder.sendButton.setImageResource(DrawableResources.input_keyboard);
        tracelessHolder.sendButton.setBackgroundResource(DrawableResources.input_normal_cb_bg);
        ViewAnimUtils.setVisibilityChanged(tracelessHolder.contentView, View.VISIBLE);
        ViewAnimUtils.setVisibilityChanged(tracelessHolder.editText, View.GONE);
        normalHolder.rootLayout.setVisibility(View.GONE);
        tracelessHolder.rootLayout.setVisibility(View.GONE);
    }

    /**
     * Reverses showRecordMode on both pages. Each send button shows the record icon when its
     * trimmed text is empty and the send icon otherwise; "  " counts as empty. Page-switch rows
     * return only while touchable, and focus moves to the current page's edit text.
     */
    final void showTextMode() {
        recordMode = false;
        if (normalHolder.editText.getText().toString().trim().equals("")) {
            normalHolder.sendButton.setImageResource(DrawableResources.input_record);
        } else {
            normalHolder.sendButton.setImageResource(DrawableResources.input_send);
        }
        normalHolder.sendButton.setBackgroundResource(DrawableResources.input_normal_cb_bg_blue_selector);
        ViewAnimUtils.setVisibilityChanged(normalHolder.contentView, View.GONE);
        ViewAnimUtils.setVisibilityChanged(normalHolder.editText, View.VISIBLE);
        tracelessHolder.sendButton.setImageResource(DrawableResources.input_record);
        if (tracelessHolder.editText.getText().toString().trim().equals("")) {
            tracelessHolder.sendButton.setImageResource(DrawableResources.input_record);
        } else {
            tracelessHolder.sendButton.setImageResource(DrawableResources.input_send);
        }
        tracelessHolder.sendButton.setBackgroundResource(DrawableResources.input_normal_cb_bg_blue_selector);
        ViewAnimUtils.setVisibilityChanged(tracelessHolder.contentView, View.GONE);
        ViewAnimUtils.setVisibilityChanged(tracelessHolder.editText, View.VISIBLE);
        if (isTouchable()) {
            normalHolder.rootLayout.setVisibility(View.VISIBLE);
            tracelessHolder.rootLayout.setVisibility(View.VISIBLE);
        }
        getViewHolder().editText.requestFocus();
    }

    /**
     * Makes the face panel visible, hides the soft keyboard and expands the bar to allHeight. It
     * sets the voiceButton and extraButton icons to input_extra and input_keyboard on both pages.
     */
    public void showKeyboard() {
        normalHolder.voiceButton.setImageResource(DrawableResources.input_extra);
        normalHolder.extraButton.setImageResource(DrawableResources.input_keyboard);
        tracelessHolder.voiceButton.setImageResource(DrawableResources.input_extra);
        tracelessHolder.extraButton.setImageResource(DrawableResources.input_keyboard);
        showTextMode();
        ViewAnimUtils.setVisibilityChanged(face, View.VISIBLE);
        // From the collapsed state, the expansion is deferred 50 ms through PostInitRunnable after
        // the keyboard is hidden. When the bar is not at inputHeight, which includes the initial
        // currentHeight of 0, it expands at once.
        if (currentHeight == inputHeight) {
            KeyboardUtils.hideKeyboard((Activity) getContext());
            postDelayed(new PostInitRunnable(this), 50);
        } else {
            KeyboardUtils.hideKeyboard((Activity) getContext());
            onKeyboardShown();
        }
    }

    final void onKeyboardShown() {
        setAllHeight();
    }

    /**
     * Hides the face panel and expands the bar to allHeight, setting both buttons' icons to
     * input_keyboard and input_face. The same 50 ms deferral applies from the collapsed state,
     * here through PostLayoutRunnable.
     */
    public void showFace() {
        normalHolder.voiceButton.setImageResource(DrawableResources.input_keyboard);
        normalHolder.extraButton.setImageResource(DrawableResources.input_face);
        tracelessHolder.voiceButton.setImageResource(DrawableResources.input_keyboard);
        tracelessHolder.extraButton.setImageResource(DrawableResources.input_face);
        ViewAnimUtils.setVisibilityChanged(face, View.GONE);
        showTextMode();
        if (currentHeight == inputHeight) {
            KeyboardUtils.hideKeyboard((Activity) getContext());
            postDelayed(new PostLayoutRunnable(this), 50);
        } else {
            KeyboardUtils.hideKeyboard((Activity) getContext());
            onFaceShown();
        }
    }

    final void onFaceShown() {
        setAllHeight();
    }

    /**
     * Applies inputHeight only when the layout params differ, so repeated calls cause no relayout.
     * currentHeight changes only together with the params.
     */
    private void setInputHeight() {
        if (rootParams != null) {
            if (rootParams.height != inputHeight) {
                currentHeight = inputHeight;
                rootParams.height = inputHeight;
                rootView.setLayoutParams(rootParams);
            }
        }
    }

    private void setAllHeight() {
        if (rootParams != null) {
            if (rootParams.height != allHeight) {
                currentHeight = allHeight;
                rootParams.height = allHeight;
                rootView.setLayoutParams(rootParams);
            }
        }
    }

    /**
     * Collapses to inputHeight, hides the face panel and restores the default icons on both pages.
     * It leaves the soft keyboard and the text/record mode as they are.
     */
    public void resetToDefault() {
        setInputHeight();
        ViewAnimUtils.setVisibilityChanged(face, View.GONE);
        normalHolder.voiceButton.setImageResource(DrawableResources.input_extra);
        normalHolder.extraButton.setImageResource(DrawableResources.input_face);
        tracelessHolder.voiceButton.setImageResource(DrawableResources.input_extra);
        tracelessHolder.extraButton.setImageResource(DrawableResources.input_face);
    }

    public void setRecordable(boolean recordable) {
        this.recordable = recordable;
        setRecordState(normalHolder);
        setRecordState(tracelessHolder);
    }

    public void setEnter(boolean enter) {
        enterToSend = enter;
    }

    /**
     * With empty text, the button is enabled only if recording is allowed, and it shows the record
     * or send icon accordingly. With text, it is enabled and shows send. inputable is then ANDed
     * in, so recordable true with inputable false still leaves the button disabled.
     */
    private void setRecordState(InputViewHolder holder) {
        if (holder.editText.length() <= 0) {
            holder.sendButton.setEnabled(recordable);
            holder.sendButton.setImageResource(recordable
                    ? DrawableResources.input_record
                    : DrawableResources.input_send);
        } else {
            holder.sendButton.setEnabled(true);
            holder.sendButton.setImageResource(DrawableResources.input_send);
        }
        if (holder.sendButton.isEnabled()) {
            holder.sendButton.setEnabled(inputable);
        }
    }

    /**
     * Acts only when the value actually changes.
     */
    public void setInputable(boolean inputable) {
        if (this.inputable != inputable) {
            this.inputable = inputable;
            setInputableState(normalHolder);
            setInputableState(tracelessHolder);
        }
    }

    /**
     * Enables or disables every control on one page. An enabled send button with empty text then
     * follows recordable, as in setRecordState.
     */
    private void setInputableState(InputViewHolder holder) {
        holder.editText.setEnabled(inputable);
        holder.sendButton.setEnabled(inputable);
        holder.voiceButton.setEnabled(inputable);
        holder.extraButton.setEnabled(inputable);
        holder.contentView.setEnabled(inputable);
        if (holder.sendButton.isEnabled()) {
            if (holder.editText.length() == 0) {
                holder.sendButton.setEnabled(recordable);
            }
        }
    }

    public void setEnableDynamicEmotion(boolean enableDynamicEmotion) {
        this.dynamicEmotion = enableDynamicEmotion;
    }

    public boolean isNormalMode() {
        return normalMode;
    }

    /**
     * Switches page without animation.
     */
    public void setSendType(boolean normalMode) {
        setSmsMode(normalMode, false);
    }

    /**
     * Page 0 is the normal page and page 1 the traceless one. It also marks sendStarted and
     * reapplies swiping from touchable alone, without recordMode.
     */
    public void setSmsMode(boolean on, boolean withAnim) {
        sendStarted = true;
        this.normalMode = on;
        viewPager.setOnTouchable(touchable);
        viewPager.switchPage(on ? 0 : 1, withAnim);
    }

    /**
     * isOff true clears the normal page's hint and hides its page-switch row; false restores both.
     * Only the normal page changes.
     */
    public void setPrivateMode(boolean isOff) {
        touchable = !isOff;
        viewPager.setOnTouchable(touchable && !recordMode);
        if (isOff) {
            normalHolder.editText.setHint("");
            normalHolder.rootLayout.setVisibility(GONE);
        } else {
            normalHolder.editText.setHint(StringRes2.pu_tong_mo_shi_hdqh);
            normalHolder.rootLayout.setVisibility(VISIBLE);
        }
    }

    public boolean isTouchable() {
        return touchable;
    }

    public void setOnSoftPadShowListener(InputBoxCallback listener) {
        softPadShowListener = listener;
    }

    public void setOnFunctionItemClickListener(ExtraFunctionClickListener2 listener) {
        functionItemClickListener = listener;
    }

    /**
     * Collapses the bar, raises the keyboard on the current page, then runs CallbackRunnable after
     * 50 ms.
     */
    final void showKeyboardDelayed() {
        resetToDefault();
        KeyboardUtils.showKeyboard(getContext(), getViewHolder().editText, 0);
        postDelayed(new CallbackRunnable(this), 50);
    }

    /**
     * Wires one page's controls with listener objects of its own. The record view's touch listener
     * receives its own fresh PointF.
     */
    private void bindListeners(InputViewHolder holder) {
        holder.editText.setOnClickListener(new InputBoxClickListener(this));
        holder.editText.addTextChangedListener(new SendButtonTextWatcher(this));
        holder.sendButton.setOnClickListener(new SendClickListener(this, holder));
        holder.voiceButton.setOnClickListener(new ToggleClickListener(this));
        PointF p = new PointF();
        holder.contentView.setOnTouchListener(new VoiceTouchListener(this, p));
        holder.extraButton.setOnClickListener(new KeyboardToggleListener(this));
    }

    /**
     * true makes both edit texts single-line with the Done action and an editor-action listener,
     * using a different listener class per page. false returns them to multi-line with no action
     * and no listener.
     */
    public void setSoftpadEnterToSend(boolean enter) {
        if (enter) {
            normalHolder.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            normalHolder.editText.setSingleLine(true);
            normalHolder.editText.setOnEditorActionListener(new SecondaryEditorActionListener(this));
            tracelessHolder.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            tracelessHolder.editText.setSingleLine(true);
            tracelessHolder.editText.setOnEditorActionListener(new EditorActionListener(this));
        } else {
            normalHolder.editText.setImeOptions(EditorInfo.IME_NULL);
            normalHolder.editText.setSingleLine(false);
            normalHolder.editText.setOnEditorActionListener(null);
            tracelessHolder.editText.setImeOptions(EditorInfo.IME_NULL);
            tracelessHolder.editText.setSingleLine(false);
            tracelessHolder.editText.setOnEditorActionListener(null);
        }
    }

    /**
     * Hands the pair to the data source together with the JSON and message it returns for index 4.
     * Nothing happens when no data source is set.
     */
    final void sendInputMessage(EndpointPair pair) {
        if (sendListener != null) {
            JSONObject jsonObject = sendListener.getJsonAt(4);
            PNMessage message = sendListener.getMessageAt(4);
            sendListener.addMessage(pair, jsonObject, message);
        }
    }

    /**
     * Behaviour depends on which view the current page shows. In text mode, blank text switches to
     * record mode, collapses the bar, hides the keyboard and reports onInputHide; other text is
     * cleared from the box and sent. When the record view is showing, the call returns to text
     * mode, raises the keyboard and reports onInputShow.
     */
    final void sendMessage() {
        EditText editText = getViewHolder().editText;
        String value = editText.getText().toString().trim();
        if (!ViewAnimUtils.isVisible(getViewHolder().contentView)) {
            if (PinyinUtils.isBlank(value)) {
                resetToDefault();
                showRecordMode();
                KeyboardUtils.hideKeyboard((Activity) getContext());
                if (softPadShowListener != null) {
                    softPadShowListener.onInputHide();
                }
            } else {
                getViewHolder().editText.setVisibility(View.VISIBLE);
                editText.setText("");
                if (sendListener != null) {
                    // Text over 140 characters, e.g. 200, is sent with its first 140 as content
                    // while the full text is saved to a file under the index-8 folder. The file
                    // name goes into the JSON as "f". If saving fails, the text is put back into
                    // the box and nothing is sent.
                    if (value.length() > 140) {
                        JSONObject jsonObject = sendListener.getJsonAt(8);
                        PNMessage message = sendListener.getMessageAt(8);
                        message.setContent(value.substring(0, 140));
                        String textResource = sendListener.getTextResource(8);
                        String largePath = sendListener.getStringAt(8) + textResource;
                        boolean isSaved = KeyboardUtils.saveTextToFile(largePath, value);

                        if (isSaved) {
                            message.setLargeFilePath(largePath);
                            try {
                                jsonObject.put("f", textResource);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            sendListener.addJsonMessage(jsonObject, message);
                        } else {
                            editText.setText(value);
                        }
                    } else {
                        // Short text goes with the index-0 JSON and message plus the current page
                        // flag.
                        JSONObject jsonObject = sendListener.getJsonAt(0);
                        PNMessage message = sendListener.getMessageAt(0);
                        sendListener.addTextMessage(value, normalMode, jsonObject, message);
                    }
                }
            }
        } else {
            showTextMode();
            KeyboardUtils.showKeyboard(getContext(), getViewHolder().editText, 0);
            if (softPadShowListener != null) {
                softPadShowListener.onInputShow();
            }
        }
    }

    /**
     * willCancel only ever sets recordCancelled; nothing here clears it. The recorder is stopped
     * only if it is running, and the record view's background is reset only if a recording was
     * marked as in progress.
     */
    public void onRecordFinished(boolean willCancel) {
        if (willCancel) {
            recordCancelled = true;
        }
        if (recorder.isRecording()) {
            recorder.stop();
        }
        if (recording) {
            getViewHolder().contentView.setBackgroundResource(DrawableResources.bg_input_press_recorder);
        }
        recording = false;
    }

    /**
     * Gets a resource name, its file path and a folder from the data source, all for index 1. It
     * stops any playing voice, then starts recording; the result comes back through
     * RecordResultHandler and VoiceRecordCallbackImpl. sendListener must be set, since it is used
     * here without a check.
     */
    final void sendVoiceMessage() {
        String path = sendListener.getTextResource(1);
        String filePath = sendListener.getTextForKey(path, 1);
        String folderPath = sendListener.getStringAt(1);
        VoicePlayer.getInstance().stop();
        recorder.start(folderPath, path, new RecordResultHandler(filePath, new VoiceRecordCallbackImpl(this, path)));
    }

    /**
     * Ids resolve inside each page's own view. voiceButton is found by the id extra and
     * extraButton by the id face.
     */
    private void bindViews(InputViewHolder holder, final View view) {
        holder.editText = (EditText) view.findViewById(ViewIds.edit_text);
        holder.bottomLayout = (LinearLayout) view.findViewById(ViewIds.func_container);
        holder.sendButton = (ImageButton) view.findViewById(ViewIds.send);
        holder.voiceButton = (ImageButton) view.findViewById(ViewIds.extra);
        holder.extraButton = (ImageButton) view.findViewById(ViewIds.face);
        holder.contentView = view.findViewById(ViewIds.press_record);
        holder.faceLayout = (FrameLayout) view.findViewById(ViewIds.container);
        holder.rootLayout=(RelativeLayout) view.findViewById(ViewIds.message_bottom_change_viewpage_icon_rl);
        holder.extraIcon=(ImageView)view.findViewById(ViewIds.message_change_model_right);
        holder.emojiIcon=(ImageView)view.findViewById(ViewIds.message_change_model_left);
    }

    /**
     * type is a bit mask: bit 1 adds a tile to the normal page and bit 2 to the traceless page, so
     * 3 adds to both. Each tile is a quarter of the screen width, so 1080 px gives 270 px. A new
     * horizontal row starts whenever the page's count is a multiple of four, so the fifth tile
     * opens row two.
     */
    public void addFunctions(EMsgExtraFunctions function, int type, boolean enable) {
        int deviceW = screenWidth;
        int itemWidth = deviceW / 4;
        if ((type & 1) == 1) {
            View item = createFunctionView(function, true, enable);
            item.setOnClickListener(new ExtraFunctionClickListener(this, function, item));
            if (normalItemCount % 4 == 0) {
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                normalRow = new LinearLayout(getContext());
                normalRow.setLayoutParams(params1);
                normalRow.setOrientation(LinearLayout.HORIZONTAL);
                normalHolder.bottomLayout.addView(normalRow);
            }
            synchronized (lock) {
                normalItemCount++;
            }
            LayoutParams params2 = new LayoutParams(itemWidth,
                    getResources().getDimensionPixelSize(DimenRes.input_box_extra_button_height));

            item.setPadding(0, KeyboardUtils.dpToPx(getContext(), 12), 0, 0);
            item.setLayoutParams(params2);
            normalRow.addView(item);
        }
        if ((type & 2) == 2) {
            View item = createFunctionView(function, false, enable);
            item.setOnClickListener(new ExtraFunctionClickListener(this, function, item));
            if (tracelessItemCount % 4 == 0) {
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tracelessRow = new LinearLayout(getContext());
                tracelessRow.setLayoutParams(params1);
                tracelessRow.setOrientation(LinearLayout.HORIZONTAL);
                tracelessHolder.bottomLayout.addView(tracelessRow);
            }
            synchronized (lock) {
                tracelessItemCount++;
            }
            LinearLayout.LayoutParams params2 =
                    new LinearLayout.LayoutParams(itemWidth, getResources().getDimensionPixelSize(DimenRes.input_box_extra_button_height));
            item.setPadding(0, KeyboardUtils.dpToPx(getContext(), 12), 0, 0);
            item.setLayoutParams(params2);
            tracelessRow.addView(item);
        }
    }

    /**
     * Inflates one tile with the function's icon and text. The text color depends on the page, and
     * the red dot shows only when enable is true. The holder is stored under getKey() plus
     * isNormal, so adding the same function twice to one page replaces the earlier map entry.
     */
    private View createFunctionView(EMsgExtraFunctions function, boolean isNormal, boolean enable) {
        View item = inflate(getContext(), LayoutIds.view_message_input_box_function, null);
        ImageView img = (ImageView) item.findViewById(ViewIds.image);
        img.setImageResource(function.getIconId());
        TextView txt = (TextView) item.findViewById(ViewIds.text);
        ImageView dot = (ImageView) item.findViewById(ViewIds.redTip);
        txt.setText(function.getTextId());
        txt.setTextColor(isNormal ? Color.parseColor("#757572") : Color.parseColor("#c9c9c9"));
        ViewAnimUtils.setVisibilityChanged(dot, enable ? View.VISIBLE : GONE);
        ItemViewHolder containerH = new ItemViewHolder(this);
        containerH.rootView = item;
        containerH.textView = txt;
        containerH.iconView = dot;
        containerH.imageView = img;
        functionHolders.put(function.getKey() + isNormal, containerH);
        return item;
    }

    /**
     * Returns null for a null function, or for a function never added to that page.
     */
    public ItemViewHolder getFunctionHolder(EMsgExtraFunctions function, boolean isNormal) {
        if (function == null) {
            return null;
        }
        ItemViewHolder item = functionHolders.get(function.getKey() + isNormal);
        return item;
    }

    /**
     * Returns 101 for the normal page and 102 otherwise.
     */
    public int getSmsType() {
        return normalMode ? 101 : 102;
    }

    /**
     * Handles only request code 100; any other code returns false, and a null intent still returns
     * true. Each MRL is compressed into a large copy and, only if that works, a small copy named
     * with "_s", using the limit values 737280 and 60000. Success sends a flagged message with
     * both paths, and failure sends a false flag with null data. An empty or missing list sends
     * one failure, and any exception returns false while messages already sent stay sent.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        boolean result = true;
        switch (requestCode) {
            case 100:
                if (data != null) {
                    try {
                        ArrayList<MRL> mrlArrayList = data.getParcelableArrayListExtra("mrls");
                        if (mrlArrayList != null && !mrlArrayList.isEmpty()) {
                            int size = mrlArrayList.size();
                            // The loop checks the data source on every pass and stops once it is
                            // null.
                            for (int i = 0; sendListener != null && i < size; i++) {
                                JSONObject jsonObject = sendListener.getJsonAt(2);
                                PNMessage message = sendListener.getMessageAt(2);
                                String path = mrlArrayList.get(i).getFilePath();
                                String textResource = sendListener.getTextResource(2);
                                String largePath = sendListener.getStringAt(2) + textResource;
                                String smallPath = textResource + "_s";

                                smallPath = sendListener.getStringAt(2) + smallPath;
                                boolean isSaved = ImageUtils.compressImage(EImageType.JPEG, largePath, path, 720 * 1024);
                                //发送时预览图
                                isSaved = isSaved && ImageUtils.compressImage(EImageType.JPEG, smallPath, path, 60 * 1000);
                                if (isSaved) {
                                    message.setLargeFilePath(largePath);
                                    message.setSmallFilePath(smallPath);
                                    jsonObject.put("f", textResource);
                                    if (sendListener != null) {
                                        sendListener.addFlaggedMessage(true, normalMode, jsonObject, message);
                                    }
                                } else {
                                    if (sendListener != null) {
                                        sendListener.addFlaggedMessage(false, normalMode, null, null);
                                    }
                                }
                            }
                        } else {
                            if (sendListener != null) {
                                sendListener.addFlaggedMessage(false, normalMode, null, null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = false;
                    }
                }
                break;

            default:
                result = false;
        }
        return result;
    }

    public boolean isSendStarted() {
        return sendStarted;
    }

    /**
     * Binds both pages' listeners on the first call only; later calls just replace the data
     * source. Controls respond only after this has run once.
     */
    public void setOnSendListener(MessageDataSource listener) {
        if (!listenersBound) {
            listenersBound = true;
            bindListeners(normalHolder);
            bindListeners(tracelessHolder);
        }
        sendListener = listener;
    }

    /**
     * Ends the box's use. Tiles, face and pager views are cleared, and the recorder is released
     * and set to null. Voice methods and a second release must not run afterwards.
     */
    @Override
    public void release() {
        if (functionHolders != null) {
            functionHolders.clear();
        }
        if (face != null) {
            face.release();
        }
        if (normalHolder != null) {
            normalHolder.bottomLayout.removeAllViews();
        }
        if (tracelessHolder != null) {
            tracelessHolder.bottomLayout.removeAllViews();
        }
        recordCallback = null;
        recorder.setRecordListener(null, 0L);
        recorder.release();
        recorder = null;
        sendListener = null;
        recordCallback = null;
        softPadShowListener = null;
        viewPager.removeAllViews();
    }

    /**
     * Back collapses an expanded bar and consumes the key. Every other case returns false and
     * leaves the event for others.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentHeight == allHeight) {
                resetToDefault();
                return true;
            }
        }
        return false;
    }

    public MessageInputBoxFace getMessageInputBoxFace() {
        return face;
    }

    /**
     * Returns the one listener created with the box.
     */
    public OnInputStartListener getRecorderOverListener() {
        return recorderOverListener;
    }
}
