/*
 * Video preview screen with a square preview area as wide as the screen. onCreate reads thumbnail
 * and video paths and URLs from the intent, sizes the views, attaches player listeners, submits a
 * LoadVideoTask behind a loading dialog, and then starts the thumbnail load. Message 1 drives a
 * progress bar in thousandths of the duration and reschedules itself while the video plays.
 * Subclasses can override the empty event hooks, any click finishes the screen, and onStop stops
 * playback.
 */
package cn.talnerex.phonewo.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.image_loader.ImageLoadTask;
import cn.talnerex.phonewo.utils.PinyinUtils;

public class VideoPreviewAct extends BaseAct implements View.OnClickListener {
    /**
     * These are intent extra keys. start fills all of them except KEY_LOOP, so loop falls back to
     * its default of true.
     */
    static final String KEY_LOOP = "KEY_LOOP";
    static final String KEY_THUMB_PATH = "KEY_THUMB_PATH";
    static final String KEY_THUMB_URL = "KEY_THUMB_URL";
    static final String KEY_VIDEO_PATH = "KEY_VIDEO_PATH";
    static final String KEY_VIDEO_URL = "KEY_VIDEO_URL";

    VideoView videoView;
    ProgressBar progressBar;
    TextView tvDuration;
    protected TextView timeText;
    boolean loop;

    private SimpleAsyncImageView thumbView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_video_preview);
        Intent intent = getIntent();
        loop = intent.getBooleanExtra(KEY_LOOP, true);
        String thumbPath = intent.getStringExtra(KEY_THUMB_PATH);
        String thumbUrl = intent.getStringExtra(KEY_THUMB_URL);
        String videoPath = intent.getStringExtra(KEY_VIDEO_PATH);
        String videoUrl = intent.getStringExtra(KEY_VIDEO_URL);
        initViews();
        // The listeners are attached before the load is submitted, so they are already in place
        // when the player reports prepare, error or completion. The error listener also receives
        // videoPath.
        setupVideoListeners(videoPath);
        loadVideo(videoPath, videoUrl);

        // perform image loading
        if (!PinyinUtils.isBlank(thumbUrl) && !PinyinUtils.isBlank(thumbPath)) {
            thumbView.setImageLoadTask(new ImageLoadTask(thumbUrl, thumbPath));
        }
    }

    private void initViews() {
        thumbView = (SimpleAsyncImageView) findViewById(ViewIds.saiv_thumb);
        videoView = (VideoView) findViewById(ViewIds.video_view);
        progressBar = (ProgressBar) findViewById(ViewIds.progress_bar);
        tvDuration = (TextView) findViewById(ViewIds.tv_duration);
        timeText = (TextView) findViewById(ViewIds.traceless_video_time);
        // the preview area is a square as wide as the screen
        int width = getResources().getDisplayMetrics().widthPixels;
        videoView.getLayoutParams().height = width;
        thumbView.getLayoutParams().height = width;
        // The bar works in thousandths of the video, matching the ratio computed in
        // updateProgress.
        progressBar.setMax(1000);
        // Places the video surface above the window's other views.
        videoView.setZOrderOnTop(true);
    }

    private void setupVideoListeners(String videoPath)
    {
        videoView.setOnErrorListener(new DeleteBrokenFileOnErrorListener(this, videoPath));
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
    }

    protected void onVideoEvent(VideoView view, int what) {
        // to be implemented by the subclasses
    }

    protected void onPlaybackEvent(int what) {
        // to be implemented by the subclasses
    }

    protected void onVideoStart() {

    }

    protected void onVideoStop() {

    }

    private void loadVideo(String videoPath, String videoUrl) {
        showLoadingDialog(PromptDialog.iconProgress, StringRes2.zheng_zai_jia_zai); // loading
        ThreadManager.getInstance().submit(new LoadVideoTask(this, this, videoPath, videoUrl));
    }

    /**
     * Returns the current position in milliseconds and sets the bar to position*1000/duration. For
     * example, 4500 ms of 9000 ms gives 500. When the duration is 0 or negative, the bar is left
     * unchanged.
     */
    private int updateProgress() {
        int duration = videoView.getCurrentPosition();
        int total = videoView.getDuration();
        if (total > 0) {
            // The product is computed as a long so that positions beyond about 2,147,483 ms do not
            // overflow int before the division.
            long ratio = ((long)duration) * 1000 / total;
            progressBar.setProgress((int) ratio);
        }
        return duration;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                int duration = updateProgress();
                if (videoView.isPlaying()) {
                    // schedule the next update at the next full second
                    Message message = getMessageHandler().obtainMessage(1);
                    // The delay lines the next tick up with the next whole second of playback; at
                    // 4300 ms it waits 700 ms. Once the video is not playing, no further tick is
                    // queued.
                    getMessageHandler().sendMessageDelayed(message, 1000 - duration % 1000);
                }
                break;
            }
        }
        // Returns true for every message, including what values it does not handle.
        return true;
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onStop() {
        // Playback stops whenever the screen leaves view, before the base class's onStop runs.
        videoView.stopPlayback();
        super.onStop();
    }

    /**
     * Starts the preview with default looping, since this helper never sets KEY_LOOP.
     */
    public static void start
        (Context c, String thumbPath, String thumbUrl, String videoPath, String videoUrl) {
        Intent intent = new Intent(c, VideoPreviewAct.class);
        intent.putExtra(KEY_THUMB_PATH, thumbPath);
        intent.putExtra(KEY_THUMB_URL, thumbUrl);
        intent.putExtra(KEY_VIDEO_PATH, videoPath);
        intent.putExtra(KEY_VIDEO_URL, videoUrl);
        c.startActivity(intent);
    }
}
