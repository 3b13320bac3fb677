/*
 * Shows an image together with its attached voice clip. The image path, voice path and clip length
 * arrive as intent extras, which start writes from a PNMessage. onCreate loads the image through a
 * ThumbLoadTask and shows the length followed by a double-quote mark. It also wires a play/stop
 * button and makes a tap on the image close the screen. Any playback is stopped through the shared
 * VoicePlayer whenever the screen pauses.
 */
package cn.talnerex.phonewo.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.ColorRes;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.PlaybackListener;
import cn.talnerex.phonewo.service.VoicePlayer;
import cn.talnerex.phonewo.service.image_loader.ThumbLoadTask;

public class ImageVoiceDetailAct extends BaseAct {

    private SimpleAsyncImageView imageView;
    private ImageView playOrStopView;
    TextView timeLengthView;
    /**
     * Playback listener built once in onCreate and kept on the activity for the life of the
     * screen.
     */
    PlaybackListener recordPlayer;
    String voiceFilePath;
    private String imageFilePath;
    int timeLength;

    private static final String KEY_IMAGE_FILE_PATH = "KEY_IMAGE_FILE_PATH";
    private static final String KEY_VOICE_FILE_PATH = "KEY_VOICE_FILE_PATH";
    private static final String KEY_TIME = "KEY_TIME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_image_voice_detail);
        imageView = (SimpleAsyncImageView) findViewById(ViewIds.image_voice_image);
        playOrStopView = (ImageView) findViewById(ViewIds.play_or_stop_record);
        timeLengthView = (TextView) findViewById(ViewIds.time_length);
        imageFilePath = getIntent().getStringExtra(KEY_IMAGE_FILE_PATH);
        voiceFilePath = getIntent().getStringExtra(KEY_VOICE_FILE_PATH);
        // A missing time extra falls back to 0, which then displays as 0".
        timeLength = getIntent().getIntExtra(KEY_TIME, 0);

        imageView.setImageLoadTask(new ThumbLoadTask(imageFilePath));
        // The length is shown as the number followed by a double quote, e.g. 12 becomes 12".
        timeLengthView.setText(String.valueOf(timeLength) + "\"");
        recordPlayer = new VoicePlayListener(this);

        playOrStopView.setOnClickListener(new PlayVoiceClickListener(this));
        imageView.setOnClickListener(new FinishClickListener(this));

    }

    /**
     * The message supplies its large image path rather than a thumbnail path, and that path is
     * what the detail screen loads.
     */
    public static void start(Context context, PNMessage imageVoiceMessage) {
        Intent intent = new Intent();
        intent.putExtra(KEY_TIME, imageVoiceMessage.getTime());
        intent.putExtra(KEY_IMAGE_FILE_PATH, imageVoiceMessage.getLargeFilePath());
        intent.putExtra(KEY_VOICE_FILE_PATH, imageVoiceMessage.getVoiceFilePath());
        intent.setClass(context, ImageVoiceDetailAct.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    @Override
    protected int getBackgroundResId() {
        // Replaces the base background with this color resource behind the image.
        return ColorRes.color_ff000000;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Because the player is a singleton, pausing this screen stops whatever it is playing.
        // This happens even if the screen is only covered and not finished.
        VoicePlayer.getInstance().stop();
    }
}
