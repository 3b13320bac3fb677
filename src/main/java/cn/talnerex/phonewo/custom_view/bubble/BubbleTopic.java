/*
 * A chat bubble view that shows a message's text and an image inside an inflated layout, and
 * implements BubbleMessageView so a host can bind, show and hide it. refreshView decides
 * everything from the message's assist field. The literal "NOEXISTS" gets a colored placeholder
 * and a delete-click listener. Assist text that parses as JSON into a HoneyPosted gets an
 * asynchronously loaded rounded image and a topic-click listener. Any other assist gets only a
 * colored placeholder. All instances draw their colors from one static generator, and every
 * drawable uses the corner radius read once at construction.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.talnerex.phonewo.DimenRes;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.base.BubbleMessageView;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.http.HttpParamsBuilder;
import cn.talnerex.phonewo.service.image_loader.HoneyImageLoadTask;
import cn.talnerex.phonewo.utils.RandomColorGenerator;

import com.tinkling.support.graphics.RoundColorDrawable;

import org.json.JSONObject;

public class BubbleTopic extends FrameLayout implements BubbleMessageView {
    private static final String TAG = "BubbleTopic";
    /**
     * Static, so every bubble takes successive colors from the same generator; a placeholder's
     * color depends on how many colors were drawn before it, not on the message.
     */
    private static final RandomColorGenerator RANDOM_COLOR = new RandomColorGenerator();

    /**
     * Created once in init and reused; refreshView only swaps its message field.
     */
    private TopicDeleteClickListener mNoexistsListener;
    private View mContainer;
    private SimpleAsyncImageView mImgae;
    private TextView mContent;
    /**
     * Corner radius in pixels, read once in init and applied to placeholders and loaded images
     * alike.
     */
    private float mRadius;

    public BubbleTopic(Context context) {
        this(context, null);
    }

    public BubbleTopic(Context context, BubbleStyle style) {
        super(context);
        init(style);
    }

    /**
     * Must run before refreshView or setBubbleStyle, since both use the views found here; inflate
     * attaches the layout directly to this FrameLayout.
     */
    private void init(BubbleStyle style) {
        inflate(getContext(), LayoutIds.view_bubble_topic, this);
        mContainer = findViewById(ViewIds.container);
        mContent = (TextView) findViewById(ViewIds.tv_content);
        mImgae = (SimpleAsyncImageView) findViewById(ViewIds.saiv_image);
        if (style != null) {
            mContent.setTextColor(style.senderTextColor);
        }
        // getDimensionPixelOffset truncates to whole pixels; the result is kept as a float for the
        // drawable and display-option setters.
        mRadius = getResources().getDimensionPixelOffset(
                DimenRes.corners_radius);

        mNoexistsListener = new TopicDeleteClickListener(BubbleTopic.this);
    }

    @Override
    public void release() {
    }

    @Override
    public int getShortMessageType() {
        return -10002;
    }

    @Override
    public int getMediaType() {
        return -10001;
    }

    @Override
    public void refreshView(View parentView, PNMessage pnMessage) {
        // Clears the listener left from the previous message first, so a reused bubble whose new
        // assist yields no HoneyPosted ends up with no click handler.
        mContainer.setOnClickListener(null);
        mContent.setText(pnMessage.getContent());
        // Every branch below starts from a reset image view before it sets a drawable or a load
        // task.
        mImgae.reset();
        // The single TopicDeleteClickListener is shared across refreshes. Its message field is
        // overwritten each time, so it always points at the message most recently bound.
        if ("NOEXISTS".equals(pnMessage.getAssist())) {
            mNoexistsListener.message = pnMessage;
            mContainer.setOnClickListener(mNoexistsListener);
            // The NOEXISTS check runs before JSON parsing, so that literal never reaches the
            // parser.
            mImgae.setImageDrawable(new RoundColorDrawable(
                    RANDOM_COLOR.nextColor(), mRadius));
            return;
        }
        JSONObject assistJson = null;
        // Any failure, including a null or non-JSON assist, is caught by the broad catch and
        // leaves assistJson null, which leads to the placeholder branch.
        try {
            assistJson = new JSONObject(pnMessage.getAssist());
        } catch (Exception e) {
        }
        if (assistJson == null) {
            mImgae.setImageDrawable(new RoundColorDrawable(
                    RANDOM_COLOR.nextColor(), mRadius));
            return;
        }
        HoneyPosted honeyPosted = HttpParamsBuilder
                .parseHoneyPosted(assistJson);
        // A null HoneyPosted leaves the reset image with no placeholder and no click listener.
        if (honeyPosted != null) {
            HoneyImageLoadTask imageLoadTask = new HoneyImageLoadTask(
                    honeyPosted, true);
            // The load task gets the same radius and its own fresh random-color placeholder, so
            // loading and fallback images have the same rounded shape.
            imageLoadTask.getDisplayOptions().setCornerRadius(mRadius);
            imageLoadTask.getDisplayOptions().setPlaceholder(new RoundColorDrawable(
                    RANDOM_COLOR.nextColor(), mRadius));
            mImgae.setImageLoadTask(imageLoadTask);
            // A new TopicClickListener is built on each refresh and captures this message and
            // HoneyPosted, unlike the reused delete listener.
            mContainer.setOnClickListener(new TopicClickListener(
                    BubbleTopic.this, pnMessage, honeyPosted));
        }
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void setBubbleStyle(BubbleStyle style) {
        if (style != null) {
            mContent.setTextColor(style.senderTextColor);
        }
    }
}
