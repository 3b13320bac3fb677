/*
 * Shows one store goods item, its name, description, thumbnail, price and preview pages, and lets
 * the user download or use its zip attachment. The item comes either as a serialized GoodsInfo
 * extra or by id through AlbumService, whose reply arrives as message 2074 in handleMessage. Both
 * paths end in bindGoods, which picks the zip attachment, fills the views and chooses the button's
 * listener from the attachment's state on disk and in user storage. initViews starts the
 * DownloadTask for the zip. finish asks for confirmation while that task is unfinished.
 */
package cn.talnerex.phonewo.activity.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.R;
import cn.talnerex.phonewo.adapter.ViewPagerAdapter;
import cn.talnerex.phonewo.common.Typed;
import cn.talnerex.phonewo.custom_view.CViewPager;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.custom_view.StoreADViewer;
import cn.talnerex.phonewo.model.GoodsAttachInfo;
import cn.talnerex.phonewo.model.GoodsInfo;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.http.DownloadTask;
import cn.talnerex.phonewo.service.image_loader.ImageLoadTask3;
import cn.talnerex.phonewo.utils.PinyinUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceDownloadAct extends BaseAct {

    /**
     * Takes the number of preview attachments from bindGoods.
     */
    StoreADViewer previewViewer;
    /**
     * Null until initViews starts a download; finish checks it to decide whether to ask before
     * closing.
     */
    DownloadTask downloadTask;
    /**
     * First TYPE_ZIP attachment of the goods, or null when there is none; zipPath is its local
     * target path.
     */
    GoodsAttachInfo zipAttach;
    private String zipPath;
    FaceDownloadViewHolder viewHolder;

    private SimpleAsyncImageView thumbnailView;
    private GoodsInfo goodsInfo;
    private ImageView closeButton;
    private View backgroundView;
    private TextView nameView;
    private TextView descView;
    private CViewPager viewPager;
    private String taskTag;
    private ImageView priceImage;
    private TextView freeChargeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_face_download);
        // Subscribes to 2074, the goods-item reply that handleMessage binds.
        registerMessageIds(new int[]{
                2074
        });
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        initRootViews();
        // KEY_ASSIST takes precedence when both extras are present; the id path waits for message
        // 2074 with a progress dialog shown.
        if (intent.hasExtra("KEY_ASSIST")) {
            goodsInfo = (GoodsInfo) intent.getSerializableExtra("KEY_ASSIST");
            if(goodsInfo != null) {
                bindGoods();
            }
        }
        else if (intent.hasExtra("goods_id")) {
            showLoadingDialog(PromptDialog.iconProgress, 0);
            taskTag = "FaceDownloadAct" + System.currentTimeMillis();
            AlbumService.getInstance().fetchGoodsItem(taskTag, 1, intent.getIntExtra("goods_id", -1));
        }
    }

    private void initRootViews() {
        viewHolder = new FaceDownloadViewHolder(this);
        thumbnailView = (SimpleAsyncImageView) findViewById(R.id.small_image);
        nameView = (TextView) findViewById(R.id.goods_name);
        descView = (TextView) findViewById(R.id.desc);
        backgroundView = findViewById(R.id.background);
        backgroundView.setOnClickListener(new FaceDownloadFinishListener(this));
        viewPager = (CViewPager) findViewById(R.id.view_pager);
        viewHolder.button = (Button) findViewById(R.id.download);
        viewHolder.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        closeButton = (ImageView) findViewById(R.id.goods_detail_close);
        closeButton.setOnClickListener(new FaceDownloadBackListener(this));
        freeChargeView = (TextView) findViewById(R.id.goods_detail_free_charge);
        priceImage = (ImageView) findViewById(R.id.goods_price_image);
        previewViewer = (StoreADViewer) findViewById(R.id.viewer);
    }

    @Override
    protected boolean hasTouchClose() {
        return false;
    }

    final void initViews() {
        // With no zip attachment there is nothing to download, so a failure prompt is shown and
        // postDelayedRetry is called.
        if (zipAttach == null) {
            showLoadingDialog(PromptDialog.iconFailed, 0);
            postDelayedRetry();
            return;
        }
        // Shows the progress bar in place of the button while the zip downloads from the
        // attachment URL into zipPath.
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        viewHolder.button.setVisibility(View.INVISIBLE);
        downloadTask = new DownloadTask(AlbumService.buildGoodsAttachUrl(zipAttach), zipPath, new FaceDownloadHttpCallback(this, this));
        downloadTask.start();
    }

    /**
     * 标记表情为已使用
     * 并且通知
     */
    final void markEmojiUsed(String tag) {
        // The stored value is a JSON object that maps each used emoji tag to a time. A blank value
        // starts an empty object.
        String emojiListString = SharedStorageManager.getInstance().getUserStorage()
                .getString("SDKEY_USE_DYNAMIC_EMOJI_INFO", "");
        JSONObject jo;
        try {
            if (!PinyinUtils.isBlank(emojiListString)) {
                jo = new JSONObject(emojiListString);
            } else {
                jo = new JSONObject();
            }
            // Records the server time under the tag, replacing any earlier time. A JSONException
            // or RemoteException leaves storage unchanged and skips the 2075 dispatch.
            jo.put(tag, ServiceClient.getInstance().getDataService().getServerTime());
            SharedStorageManager.getInstance().getUserStorage()
                    .put("SDKEY_USE_DYNAMIC_EMOJI_INFO", jo.toString());
            MessageDispatcher.getInstance().dispatch(2075);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void bindGoods() {
        try {
            // Any exception while picking the attachment, such as a missing or empty zip list,
            // leaves zipAttach null, so the button falls through to FaceDownloadButtonListener
            // below.
            zipAttach = goodsInfo.getAttachs().get(GoodsAttachInfo.TYPE_ZIP).get(0);
            if (zipAttach != null) {
                zipPath = SdCardManager.getGoodsAttachPath(zipAttach);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            zipAttach = null;
        }
        nameView.setText(goodsInfo.getGoodsName());
        descView.setText(goodsInfo.getGoodsDesc());

        // 缩略图
        thumbnailView.setImageLoadTask(new ImageLoadTask3(null,
                goodsInfo.getAttachs()
                        .get(GoodsAttachInfo.TYPE_THUMBNAIL_IMAGE).get(0),
                Typed.EImageType.PNG));

        // A non-zero price shows the price icon and amount and sets the button to
        // R.string.gou_mai; a zero price shows the R.string.mian_fei label instead.
        if (goodsInfo.getGoodsPrice() != 0.0f) {
            priceImage.setVisibility(View.VISIBLE);
            freeChargeView.setText(String.valueOf(goodsInfo.getGoodsPrice()));
            viewHolder.button.setText(R.string.gou_mai);
        } else {
            priceImage.setVisibility(View.GONE);
            freeChargeView.setBackgroundResource(DrawableResources.bg_face_item_anim);
            freeChargeView.setTextColor(Color.WHITE);
            freeChargeView.setText(R.string.mian_fei);
        }

        if (goodsInfo.getAttachs().get(GoodsAttachInfo.TYPE_PREVIEW) != null)
            previewViewer.setSize(goodsInfo.getAttachs().get(GoodsAttachInfo.TYPE_PREVIEW).size());

        if (zipAttach != null && !PinyinUtils.isBlank(zipAttach.getAttachName())) {
            // The tag is the attachment name with ".zip" removed, e.g. "pack.zip" gives "pack". It
            // names the emoji folder and is the key used in the used-emoji JSON.
            String tag = zipAttach.getAttachName().replace(".zip", "");
            File emojiinfoFile = new File(SdCardManager.dynamicEmojiDir
                    + tag + SdCardManager.fileSeparator + "emojiinfo.xml");
            // An emojiinfo.xml in the tag's folder counts as installed. The button is disabled
            // when the tag is already recorded as used; otherwise it gets a listener carrying the
            // tag.
            if (emojiinfoFile.exists() && emojiinfoFile.isFile()) {
                String emojiListString = SharedStorageManager.getInstance().getUserStorage()
                        .getString("SDKEY_USE_DYNAMIC_EMOJI_INFO", "");
                JSONObject jo;
                try {
                    if (!PinyinUtils.isBlank(emojiListString)) {
                        jo = new JSONObject(emojiListString);
                    } else {
                        jo = new JSONObject();
                    }
                    if (jo.has(tag)) {
                        viewHolder.button.setText(R.string.yi_shi_yong);
                        viewHolder.button.setEnabled(false);
                    } else {
                        viewHolder.button.setText(R.string.shi_yong);
                        viewHolder.button.setOnClickListener(new FaceDownloadItemClickListener(this, tag));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // The zip is named but its emojiinfo.xml is not on disk, so the retry listener is
                // attached.
                viewHolder.button.setOnClickListener(new FaceDownloadRetryListener(this));
            }
        } else {
            viewHolder.button.setOnClickListener(new FaceDownloadButtonListener(this));
        }

        ArrayList<GoodsAttachInfo> previewAttachs = goodsInfo.getAttachs().get(GoodsAttachInfo.TYPE_PREVIEW);
        // A null preview list returns early and leaves the pager as it is; an empty list hides it.
        if (previewAttachs == null) {
            return;
        }
        int size = previewAttachs.size();
        if (size <= 0) {
            viewPager.setVisibility(View.GONE);
            return;
        }
        List<View> viewList = new ArrayList<View>();
        for (int i = 0; i < size; i++) {
            GoodsAttachInfo attach = previewAttachs.get(i);
            // One center-cropped async image per preview attachment, loaded as JPEG with the
            // attachment's local path.
            SimpleAsyncImageView imageWithNumView = new SimpleAsyncImageView(getActivityContext());
            imageWithNumView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageWithNumView.setImageLoadTask(new ImageLoadTask3(null,
                    attach, SdCardManager
                    .getGoodsAttachPath(attach),
                    Typed.EImageType.JPEG));
            viewList.add(imageWithNumView);
        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(viewList);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOnPageChangeListener(new FaceDownloadPageListener(this, viewList, previewAttachs));
    }


    /**
     * Each static starter sets one of the two extras that onCreate reads and uses a fade
     * transition.
     */
    public static void startWithGoods(Activity activity, GoodsInfo goodsInfo) {
        Intent intent = new Intent(activity, FaceDownloadAct.class);
        intent.putExtra("KEY_ASSIST", goodsInfo);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    public static void startWithGoodsId(Activity activity, int goodsId) {
        Intent intent = new Intent(activity, FaceDownloadAct.class);
        intent.putExtra("goods_id", goodsId);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        Bundle data = msg.getData();
        boolean handled = false;
        switch (msg.what) {
            case 2074: {
                int resultCode = data
                        .getInt("KEY_RESULT", -1);
                // A result of -1 shows a failure prompt and schedules a retry, and the message is
                // left reported as unhandled.
                if (resultCode == -1) {
                    showLoadingDialog(PromptDialog.iconFailed, 0);
                    postDelayedRetry();
                    break;
                }
                dismissLoadingState();
                try {
                    // A bad payload is treated like a failed fetch: the failure prompt is shown
                    // and a retry is scheduled.
                    goodsInfo = (GoodsInfo) data.getSerializable("KEY_ASSIST");
                    if (goodsInfo != null) {
                        bindGoods();
                    }
                } catch (Exception e) {
                    showLoadingDialog(PromptDialog.iconFailed, 0);
                    postDelayedRetry();
                    e.printStackTrace();
                }
                handled = true;
            }
            break;
            default:
                break;
        }
        return handled;
    }

    @Override
    protected int getBackgroundResId() {
        return DrawableResources.translucent_background;
    }

    @Override
    public void finish() {
        // While the download runs, closing shows a confirmation dialog and returns without
        // finishing. The dialog buttons get DialogExitListener and DialogDismissListener.
        if (downloadTask != null && !downloadTask.isFinished()) {
            new AlertDialog.Builder(getActivityContext())
                    .setTitle(
                        R.string.cao_zuo)
                    .setMessage(
                        R.string.shi_fou_que_ren_qu_xxz)
                    .setPositiveButton(
                            R.string.que_ding,
                            new DialogExitListener(this))
                    .setNegativeButton(
                            R.string.qu_xiao,
                            new DialogDismissListener(this))
                    .create().show();
            return;
        }
        super.finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the back key through finish, so back also asks for confirmation during a
        // download.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
