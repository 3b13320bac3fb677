/*
 * Offers camera and album as image sources and hands the chosen file's path to the subclass. A
 * click on either source starts ImageSelectAct with request code 1 and the two sizes from
 * initRootViews and initViews. The result comes back through onActivityResult, which resolves the
 * URI to a path and calls onImageChosen when the path is not blank. Subclasses handle the gallery
 * row and the tip text.
 */
package cn.talnerex.phonewo.activity.other.bg_select;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.media.ImageSelectAct;
import cn.talnerex.phonewo.activity.media.MediaUtils;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.utils.PinyinUtils;

public abstract class BaseBgSelectAct extends BaseAct implements View.OnClickListener {

    protected LayoutHolder titleBar;
    /**
     * Built at field initialisation, so subclasses can use it after super.onCreate. Its view
     * fields stay null until setupViews runs.
     */
    protected final SelectViews viewHolder = new SelectViews(this);

    protected abstract int initRootViews();
    protected abstract int initViews();
    protected abstract void onImageChosen(String path);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(LayoutIds.activity_base_bg_select);
        this.setupViews();
    }

    private void setupViews() {
        titleBar = this.getHeader();

        viewHolder.cameraLayout = (RelativeLayout)this.findViewById(ViewIds.from_camera_layout);
        viewHolder.albumLayout = (RelativeLayout)this.findViewById(ViewIds.from_album_layout);

        viewHolder.tipView = (TextView)this.findViewById(ViewIds.set_global_tip);
        viewHolder.galleryLayout = (RelativeLayout)this.findViewById(ViewIds.from_beautiful_gallery_layout);

        viewHolder.cameraLayout.setOnClickListener(this);
        // Only the camera and album rows get a listener here; galleryLayout has none until a
        // subclass sets one.
        viewHolder.albumLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == ViewIds.from_camera_layout) {
            ImageSelectAct.startCropForPurpose(this, 1, ImageSelectAct.Purpose.CAMERA, this.initRootViews(), this.initViews());

        } else if(id == ViewIds.from_album_layout) {
            ImageSelectAct.startCropForPurpose(this, 1, ImageSelectAct.Purpose.ALBUM, this.initRootViews(), this.initViews());

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and other request codes skip the callback, but the super call below
        // runs for every result.
        if(requestCode == 1 && resultCode == RESULT_OK) {
            String path = MediaUtils.getPathFromUri(this, data.getData());
            if(!PinyinUtils.isBlank(path)) {
                this.onImageChosen(path);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Reports every message as unhandled; this screen registers no message ids.
        return false;
    }
}
