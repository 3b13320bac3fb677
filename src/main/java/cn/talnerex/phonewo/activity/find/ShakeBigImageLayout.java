/*
 * Layout that inflates the shake big-image view into itself and gathers its image view, progress
 * wheel and load-failed layout into a ShakeBigImageViews holder. The holder is filled in the
 * constructor, so getHolder normally returns it with all three views set.
 */
package cn.talnerex.phonewo.activity.find;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.ProgressWheel;
import cn.talnerex.phonewo.custom_view.ShakeImageView;

class ShakeBigImageLayout extends RelativeLayout {

    private ShakeBigImageViews holder;

    final PublishPrivateTalkAct publishActivity;

    public ShakeBigImageLayout(PublishPrivateTalkAct publishActivity, Context context) {
        super(context);
        this.publishActivity = publishActivity;
        initViews();
    }

    private void initViews(){

        View.inflate(getContext(), LayoutIds.view_shake_big_image, this);

        holder = new ShakeBigImageViews(this);

        holder.imageView = (ShakeImageView)findViewById(ViewIds.shake_big_image_view);
        holder.progressWheel = (ProgressWheel)findViewById(ViewIds.shake_progress_wheel);
        holder.loadFailedLayout = (RelativeLayout)findViewById(ViewIds.load_failed_layout);

    }

    /**
     * If holder were null, this returns a new holder whose view fields are null, without storing
     * it.
     */
    public ShakeBigImageViews getHolder(){
        return holder != null ? holder :  new ShakeBigImageViews(this);
    }

}
