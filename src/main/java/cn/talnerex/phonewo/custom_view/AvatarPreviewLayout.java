/*
 * Avatar preview screen. It inflates its own layout into itself and sets up the avatar view with
 * the width and position carried by the info object. It also exposes a progress wheel and a
 * circular default image. The context must be an Activity, because setup() receives it cast to
 * one. setProgress() and hideProgress() switch the wheel between VISIBLE and GONE, and
 * setDefauleSRC() crops a bitmap to a circle before showing it.
 */
package cn.talnerex.phonewo.custom_view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.setting.AvatarPreViewAct.AvartarInfo;
import cn.talnerex.phonewo.utils.ImageUtils;

public class AvatarPreviewLayout extends RelativeLayout {

    private Context context;
    public AvatarAnimationView avatarView;
    public ProgressWheel progressWheel;
    private AvartarInfo info;

    public AvatarPreviewLayout(Context context, AvartarInfo info) {
        super(context);
        init(context, info);
    }
    
    private void init(Context context, AvartarInfo info){
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this layout as root puts the inflated views directly under it, so the
        // lookups below find them.
        View view = inflater.inflate(LayoutIds.activity_avatar_preview, this);
        avatarView = (AvatarAnimationView) view.findViewById(ViewIds.avatar_view);
        progressWheel = (ProgressWheel) view.findViewById(ViewIds.progress_wheel);
        this.info = info;
        PointF pointF = new PointF(this.info.pox, this.info.poy);
        // A context that is not an Activity throws ClassCastException here.
        avatarView.setup((Activity)this.context, this.info.width, pointF);
        avatarView.setOnLongPressListener(new AvatarLongPressListener(this));
    }
    
    public void setProgress(int percent){
        // The first progress update makes a hidden wheel visible, so callers need not show it
        // first.
        if(progressWheel.getVisibility()==View.GONE){
            progressWheel.setVisibility(View.VISIBLE);
        }
        progressWheel.setProgress(percent);
    }
    
    public void hideProgress(){
        if(progressWheel.getVisibility()==View.VISIBLE){
            progressWheel.setVisibility(View.GONE);
        }
    }

    public void setDefauleSRC(Drawable drawable){
        if(drawable instanceof BitmapDrawable){
            // Only bitmap-backed drawables are used; any other drawable is ignored.
            setDefauleSRC(((BitmapDrawable)drawable).getBitmap());
        }
    }
    public void setDefauleSRC(Bitmap bitmap){
        // Null or recycled bitmaps are skipped; the radius is half the width, so a bitmap 200 px
        // wide is cropped with radius 100.
        if(bitmap!=null&&!bitmap.isRecycled()){
            Bitmap dst = ImageUtils.circleCrop(bitmap, bitmap.getWidth() / 2f);
            avatarView.setImageBitmap(dst);
        }
    }
    
}
