/*
 * Lets the user pick images from device albums, up to a caller-given limit, and returns their file
 * paths. start() passes the limit as an extra. onCreate sets up the image loader, reads the limit
 * and shows a bucket-list fragment. openBucket swaps in a grid fragment on the back stack while
 * the header tracks which stage is showing. Other classes supply the bucket map, selection
 * listener and previewer through setters. removeSelected keeps a bucket's selected count in step
 * with the selection map and refreshes the strip of chosen thumbnails. Confirming returns each
 * selected item's path as an MRL.Image list with RESULT_OK.
 */
package cn.talnerex.phonewo.activity.media.album;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.R;
import cn.talnerex.phonewo.activity.media.MRL;
import cn.talnerex.phonewo.activity.media.album.gallery.MediaItem;
import cn.talnerex.phonewo.utils.Logger;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

//选择图片页面，包含两个大的的Fragment,目录列表和图片列表
public class AlbumActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	//正在显示目录列表,进入这个页面时,会显示图片目录列表
	public static final int SHOWING_ALBUM_LIST = -1;
	//正在显示图片列表 可以返回
	public static final int SHOWING_IMAGE_LIST = 0;

	/**
	 * Intent extra carrying the selection limit; onCreate falls back to 9 when it is absent.
	 */
	private static final String EXTRA_MAX_COUNT = "max_count";

	private HorizontaList selectedImageList;
	private TextView titleView;
	private Button okButton;
	private Button leftButton;
	private Button rightButton;
	private ImageView leftImage;
	/**
	 * Upper bound on selections, passed with the current count into the OK button's text.
	 */
	private int maxCount;
	/**
	 * False when at most one image may be chosen; the selected strip is then hidden.
	 */
	private boolean selectable = true;

	// 图片目录集合,目录id为key
	LinkedHashMap<String, ImageBucket> bucketMap;
	// 当前正在查看哪个目录
	private String currentBucketId;
	/**
	 * Told a media URI and false whenever a selection is removed here; may be null, so every use
	 * checks it first.
	 */
	SelectionListener callback;

	/**
	 * Optional full-image previewer; while it is showing, Back hides it instead of leaving the
	 * current stage.
	 */
	private ImagePreviewer previewHelper;

	/**
	 * Launches the picker for a result. The result arrives either with RESULT_OK and the "mrls"
	 * list, or with code 1 from the header image button.
	 */
	public static void start(Activity act, int requestCode, int maxCount) {
		Intent it = new Intent(act, AlbumActivity.class);
		it.putExtra(EXTRA_MAX_COUNT, maxCount);
		act.startActivityForResult(it, requestCode);
	}

	/**
	 * Selected items keyed by id; a LinkedHashMap keeps pick order, so both the strip and the
	 * result follow it.
	 */
	Map<Long, AlbumItem> selectedItems;

	private View selectView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initImageLoader(getBaseContext());
		selectedItems = new LinkedHashMap<Long, AlbumItem>();
		// A missing extra gives 9, a limit below 1 finishes the activity, and a limit of exactly 1
		// turns off multi-select.
		maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 9);
		if (maxCount < 1) {
			finish();
		}
		if (maxCount <= 1) {
			selectable = false;
		} else {
			selectable = true;
		}
		setContentView(LayoutIds.activity_image_album);
		initViews();
		// After a restore the fragment manager re-creates the shown fragment, so the list fragment
		// is added only on a fresh start.
		if (savedInstanceState == null) {
			showBucketList();
		}
	}

	/**
	 * Binds the header and selection-bar views and routes their clicks to onClick. It also makes
	 * the selected strip call back into this activity to unselect an item.
	 */
	private void initViews() {
		leftButton = (Button) findViewById(R.id.sys_header_btn_left);
		rightButton = (Button) findViewById(R.id.sys_header_btn_right);
		leftImage = (ImageView) findViewById(R.id.sys_header_img_left);
		titleView = (TextView) findViewById(R.id.sys_header_title);
		okButton = (Button) findViewById(R.id.check_ok);
		selectView = findViewById(R.id.select_view);
		leftImage.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		if (!selectable)
			selectView.setVisibility(View.GONE);
		selectedImageList = (HorizontaList) findViewById(R.id.check_image);
		selectedImageList.setItemClick(new AlbumItemClickListener(this));
	}

	// 当前是否显示图片列表,初始状态为显示图片目录列表
	private int stage = SHOWING_ALBUM_LIST;

	/**
	 * Records the stage and redraws the header to match it.
	 */
	public void setStage(int stage){
		this.stage = stage;
		updateHeader(stage);
	}

	/**
	 * In the list stage the title is fixed and the image back button shows. In the grid stage the
	 * text back button shows and the title is the current bucket's name, so currentBucketId must
	 * already be set and present in bucketMap. Either way the OK button is refreshed.
	 */
	void updateHeader(int stage) {
		if (stage == SHOWING_ALBUM_LIST) {
			titleView.setText(getString(R.string.zhao_pian));
			leftButton.setVisibility(View.GONE);
			leftImage.setVisibility(View.VISIBLE);
		} else if (stage == SHOWING_IMAGE_LIST) {
			leftButton.setVisibility(View.VISIBLE);
			leftImage.setVisibility(View.GONE);
			ImageBucket bucket = bucketMap.get(currentBucketId);
			titleView.setText(bucket.getName());
		}
		updateOkButton();
	}

	private void updateOkButton() {
		// Confirm stays disabled until at least one image is chosen.
		okButton.setEnabled(selectedItems.size() > 0);
		okButton.setText(getString(R.string.wan_cheng_1d_2d, selectedItems.size(), maxCount));
	}


	/**
	 * Rebuilds the whole thumbnail strip from selectedItems and scrolls it to the end so the
	 * newest pick is visible.
	 */
	public void refreshSelection(){
		updateOkButton();
		selectedImageList.setItems(selectedItems);
		selectedImageList.populateViews();
		selectedImageList.scrollToRight();
	}

	/**
	 * currentBucketId is set before updateHeader reads it for the title. The grid fragment gets
	 * the id as its "bucketId" argument and goes on the back stack, so Back returns to the list.
	 */
	public void openBucket(ImageBucket bucket) {
		final AlbumGridFragment search = new AlbumGridFragment();
		Bundle args = new Bundle();
		currentBucketId = bucket.getBucketId();
		args.putString("bucketId", bucket.getBucketId());
		search.setArguments(args);
		android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.album_container, search);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
		stage = SHOWING_IMAGE_LIST;
		updateHeader(stage);
	}

	/**
	 * Uses add rather than replace and skips the back stack, so this list is the bottom screen and
	 * Back from it leaves the activity.
	 */
	public void showBucketList() {
		AlbumListFragment frg = new AlbumListFragment();
		final android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.add(R.id.album_container, frg).commit();
		stage = SHOWING_ALBUM_LIST;
	}

	public HashMap<String, ImageBucket> getBuckets() {
		return bucketMap;
	}

	/**
	 * Callers must pass a LinkedHashMap; any other HashMap makes this cast throw
	 * ClassCastException.
	 */
	public void setBuckets(HashMap<String, ImageBucket> buckets) {
		this.bucketMap = (LinkedHashMap<String, ImageBucket>) buckets;
	}

	public Map<Long, AlbumItem> getSelectedItems() {
		return selectedItems;
	}

	public void setSelectedItems(Map<Long, AlbumItem> selectedItems) {
		this.selectedItems = selectedItems;
	}

	@Override
	public void onBackPressed() {
		// A visible preview is closed first; otherwise default handling pops the grid fragment or
		// closes the activity.
		if(previewHelper != null && previewHelper.isShowing()){
			previewHelper.hide();
		}else {
			updateHeader(stage);
			super.onBackPressed();
		}
	}

	/**
	 * Builds one MRL.Image per selected item, in pick order. Each item's media must be
	 * non-null.
	 */
	public void finishWithResult(){
		ArrayList<MRL.Image> results = new ArrayList<MRL.Image>();
		for (Map.Entry<Long,AlbumItem> entry : selectedItems.entrySet()){
			MediaItem origin = entry.getValue().getMedia();
			MRL.Image image = new MRL.Image();
			image.setFilePath(origin.getPath());
			results.add(image);
		}
		Intent intent = new Intent();
		// putParcelableArrayListExtra requires MRL.Image to be Parcelable; the caller reads the
		// list back under "mrls".
		intent.putParcelableArrayListExtra("mrls",results);
		setResult(RESULT_OK,intent);
		finish();
	}

	void goBack(){
		onBackPressed();
	}

	void closeActivity(){
		finish();
	}

	@Override
	public void onClick(View v) {
		// The text back button pops one level and the right button closes without setting a
		// result. OK returns the selection, and the header image button finishes with result code
		// 1.
		int viewId = v.getId();
		if(viewId == R.id.sys_header_btn_left){
			goBack();
		}else if(viewId == R.id.sys_header_btn_right){
			closeActivity();
		}else if(viewId == R.id.check_ok){
			finishWithResult();
		}else if(viewId == R.id.sys_header_img_left){
			// Code 1 differs from both RESULT_OK (-1) and RESULT_CANCELED (0).
			setResult(1);
			finish();
		}
	}

	public SelectionListener getCallback() {
		return callback;
	}

	public void setCallback(SelectionListener callback) {
		this.callback = callback;
	}



	public ImagePreviewer getPreviewHelper() {
		return previewHelper;
	}

	public void setPreviewHelper(ImagePreviewer previewer) {
		this.previewHelper = previewer;
	}

	public int getMaxCount() {
		return maxCount;
	}

	/**
	 * Configures the global ImageLoader singleton in onCreate, before setContentView, so it is
	 * ready when fragments load thumbnails.
	 */
	void initImageLoader(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		int memClass = activityManager.getMemoryClass();

		Logger.log("AlbumActivity", " can use Memory   " + memClass);
		// Worked example: with a 64 MB memory class, 1024*1024*64/4 = 16,777,216 bytes go to the
		// LRU memory cache.
		int memSize = 1024 * 1024 * memClass / 4;
		// use 1/4 of total memory size
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(DrawableResources.dauft_image).showImageOnFail(DrawableResources.dauft_image).showImageOnLoading(DrawableResources.dauft_image).cacheInMemory(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// Memory-cached bitmaps are decoded no larger than 480x800 and use RGB_565 at 2 bytes per
		// pixel. The disk cache is capped at 20 MB with MD5 file names. The options become the
		// default for every display call.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.memoryCacheExtraOptions(480, 800)
				.memoryCache(new LruMemoryCache(memSize)).memoryCacheSize(memSize)
				.memoryCacheSizePercentage(13)
				.diskCacheSize(20 * 1024 * 1024) // 20 Mb
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.imageDownloader(new BaseImageDownloader(context))
				.defaultDisplayImageOptions(options).build();

		ImageLoader.getInstance().init(config);
	}

	/**
	 * A click on a row holding an AlbumItem unselects it, the same way AlbumItemClickListener
	 * does.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		AlbumItem item = (AlbumItem) adapterView.getItemAtPosition(index);
		if(item != null){
			removeSelected(item.getId());
			if(callback != null)
				callback.onImageChecked(item.getMedia().getUri(), false);
		}
	}

	/**
	 * The id must be currently selected and its bucket id must be present in bucketMap, since both
	 * lookups are dereferenced directly. The bucket's count drops by one before the OK button and
	 * strip refresh.
	 */
	public void removeSelected(long id) {
		AlbumItem _id = selectedItems.remove(id);
		ImageBucket bucket = bucketMap.get(_id.getBucketId());
		bucket.setSelectedCount(bucket.getSelectedCount()-1);
		refreshSelection();
	}

	public boolean isSelectable() {
		return selectable;
	}

	public void showToast(int resId,int length){
		Toast.makeText(this,resId,length).show();
	}
}
