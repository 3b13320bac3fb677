/*
 * Shows the logged-in user's own space. A header carries settings and publish buttons, and below
 * it come a photo preview grid and a private-talk preview. The overridden hooks build and reuse
 * these views. The space detail is fetched again through AlbumService when message 2027 succeeds
 * or when 2046 arrives; the 2046 fetch waits for onResume while the screen is paused. Tapping the
 * first photo cell starts publishing, and any other cell opens the detail screen with the shown
 * posts.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.album.AlbumDetailBaseAct;
import cn.talnerex.phonewo.activity.album.PublishAct;
import cn.talnerex.phonewo.custom_view.NonScrollGridView;
import cn.talnerex.phonewo.model.AlbumDetailInfoList;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.upload.UploadService;
import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.util.ArrayList;
import java.util.List;

public class MySpaceAct extends BaseSpaceAct implements AdapterView.OnItemClickListener {

    /**
     * Photo posts last passed to createPhotoView; onItemClick hands them to the detail screen.
     */
    private List<HoneyPosted>       posts;

    private View talkLayout2, talkHeaderView, photoHeaderView, noTalkView;
    private NonScrollGridView photoGridView;
    private TextView talkText, talkCountView, publishView;
    private ImageView talkImage;

    /**
     * Set when a 2046 arrives while paused, so that onResume runs the fetch once.
     */
    private boolean needRefresh = false;


    @Override protected void initRootViews() {
        // Adds 2027 to the handled messages so that a successful result triggers a fetch.
        registerMessageIds(new int[] { 2027 });
        ImageView mySpaceProfileEntry = (ImageView) findViewById2(ViewIds.space_header_button);

        mySpaceProfileEntry.setImageResource(DrawableResources.ic_my_space_setting_selector);
        mySpaceProfileEntry.setOnClickListener( new MySpaceProfileClickListener(this) );

        // The publish button is wired only when headerHolder exists.
        if ( headerHolder != null ) {
            ViewAnimUtils.setVisibilityChanged(headerHolder.imageView2, View.VISIBLE);
            headerHolder.imageView2.setImageResource(DrawableResources
                    .ic_selector_add_publish_2);
            headerHolder.imageView2.setOnClickListener(new MySpacePublishEntryClickListener(this));
        }

        bgImageView.setOnClickListener(new MySpaceBgClickListener(this));
    }

    @Override protected void initViews() {
    }

    /**
     * Always the logged-in user, whatever the intent holds.
     */
    @Override protected int getTargetUserId() {
        return LoginUserManager.getInstance().getCurrentUser().getUserId();
    }

    /**
     * A stored background picture is loaded on a worker thread. Otherwise a URL is built from
     * userId and queued as an upload task when it is not blank.
     */
    @Override protected void prepareHeader() {
        String bgPic = SharedStorageManager.getInstance().getUserStorage()
                .getString("SDKEY_ZONE_BACKGROUND");

        if ( PinyinUtils.isBlank(bgPic) ) {
            SdCardManager.getZoneBgPath();
            bgPic = AlbumService.buildBlogClientUrl( userId );
            if ( !PinyinUtils.isBlank(bgPic) ) {
                UploadService
                        .getInstance().addTask(
                                true,
                                65539,
                                bgPic,
                                "",
                                ""
                        );
            }
        } else {
            ThreadManager.getInstance().submit(new MySpaceAvatarLoadTask( this, this, bgPic ));
        }
    }

    @Override protected View createPhotoView(ViewGroup parent , List<HoneyPosted> list) {
        View v;

        // Inflated once and reused on later calls; each call only rebinds the adapter.
        if ( photoHeaderView == null ) {
            v = getLayoutInflater().inflate(LayoutIds.view_space_photo , parent,false);
            photoHeaderView = v;

            photoGridView = (NonScrollGridView) photoHeaderView.findViewById(ViewIds.photo_grid_view);
            photoGridView.setOnItemClickListener(this);
        } else v = photoHeaderView;

        this.posts = list;
        // a list of eight posts is shown without its last one
        if ( list != null && list.size() == 8 ) {
            // Copies the list before removing, so the caller's list and the posts field keep all
            // eight. For example, eight posts are bound as seven while onItemClick still indexes
            // all eight.
            List<HoneyPosted> thatList = new ArrayList<>(list);
            thatList.remove(8 - 1);
            photoGridView.setAdapter(new MySpaceAdapter(this, thatList));
        }
        else  photoGridView.setAdapter(new MySpaceAdapter(this , list));

        return v;
    }

    @Override
    protected View createWhisperView(ViewGroup parent, List<HoneyPosted> whisper, String symbol, int count) {
        View v;

        // Inflated once, with its listeners attached once; later calls only refresh the content.
        if ( talkHeaderView == null ) {
            v = getLayoutInflater().inflate(LayoutIds.view_space_private_talk, parent, false);

            talkLayout2 = v.findViewById(ViewIds.talk_layout);
            talkImage = (ImageView) v.findViewById(ViewIds.talk_image);
            talkText = (TextView) v.findViewById(ViewIds.talk_text);
            noTalkView = v.findViewById(ViewIds.space_no_talk);
            talkCountView = (TextView) v.findViewById(ViewIds.space_talk_num);
            publishView = (TextView) v.findViewById(ViewIds.space_publish);
            talkHeaderView = v;

            talkCountView.setOnClickListener(new MySpaceTalkClickListener(this));
            publishView.setOnClickListener(new MySpacePrivateTalkPublishListener(this));
        }
        else v = talkHeaderView;

        // A negative count leaves the count text unchanged; zero shows the text but makes it
        // unclickable.
        if ( count >= 0 ) {
            if ( count > 0 ) {
                talkCountView.setClickable(true);
            } else {
                talkCountView.setClickable(false);
            }

            talkCountView.setText(getString(StringRes2.dong_tai_d, count));
        }

        // Only the first whisper is previewed; its click listener gets the whole list and the
        // symbol.
        if ( whisper != null && whisper.size() > 0 ) {
            ViewAnimUtils.setVisibilityChanged(noTalkView, View.GONE);
            ViewAnimUtils.setVisibilityChanged(talkLayout2, View.VISIBLE);

            this.loadPostedThumb(talkImage , whisper.get(0));
            talkText.setText(whisper.get(0).getContent());
            talkLayout2.setOnClickListener(new MySpaceFindListClickListener(this, whisper, symbol));
        } else {
            ViewAnimUtils.setVisibilityChanged(noTalkView, View.VISIBLE);
            ViewAnimUtils.setVisibilityChanged(talkLayout2, View.GONE);
        }

        // detailListLayout is shown only when detailListView has rows.
        if ( detailListView.getAdapter() != null
                && ! detailListView.getAdapter().isEmpty())
        {
            ViewAnimUtils.setVisibilityChanged(detailListLayout, View.VISIBLE);
        } else {
            ViewAnimUtils.setVisibilityChanged(detailListLayout, View.GONE);
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before fetching, so each deferred fetch runs once.
        if ( needRefresh ) {
            needRefresh = false;
            AlbumService.getInstance().fetchSpaceDetail("MySpaceAct", userId);
        }
    }

    @Override protected boolean handleMessage(Message m) {
        switch ( m.what ) {
            case 2027:
                Bundle extras = m.getData();
                int result = extras.getInt("KEY_RESULT", -1);
                if ( result == 0 ) {
                    // Fetches only on success; a failure is consumed with no action.
                    AlbumService.getInstance().fetchSpaceDetail("MySpaceAct", userId);
                }
                return true;

            case 2046:
                // 2046 is consumed here and never reaches the superclass handler.
                if ( this.isPaused() ) {
                    needRefresh = true;
                } else {
                    AlbumService.getInstance().fetchSpaceDetail("MySpaceAct", userId);
                }
                return true;

            default:
                // Any other id goes to the superclass handler.
                return super.handleMessage(m);
        }
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 opens publishing with request code 100. Other positions are shifted down by
        // one into posts, so position 3 opens the post at index 2.
        if ( position == 0 ) {
            PublishAct.startForResult(this, 100);
            return;
        }

        // Wraps posts together with photoSymbol and photoCount for the detail screen.
        AlbumDetailInfoList albumInfoList = new AlbumDetailInfoList();
        albumInfoList.setList((ArrayList<HoneyPosted>) posts);
        albumInfoList.setSymbol(photoSymbol);
        albumInfoList.setCount(photoCount);

        // Uses an empty name and gender 0 when userDetail is null.
        AlbumDetailBaseAct.startDetailWithData(
                this,
                0,
                userId,
                userDetail == null ? "" : userDetail.getName(),
                userDetail == null ? 0 : userDetail.getGender(),
                albumInfoList,
                position - 1,
                1
        );
    }
}
