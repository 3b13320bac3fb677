/*
 * Shows the images of one bucket, or of the recent-photos bucket, in a grid and keeps the
 * selection in step with the activity. The bucket id comes from the fragment arguments;
 * onActivityCreated builds the media query from it and gives the resulting ImageSource to
 * AlbumGridAdapter, and onDestroyView writes the selection back and closes the source. Check
 * changes go through GridCheckChangeListener into handleCheckChanged, which adds or removes an
 * AlbumItem keyed by media id and adjusts the owning bucket's selected count. onImageChecked lets
 * the activity push a check made elsewhere back into the visible checkbox.
 */
package cn.talnerex.phonewo.activity.media.album;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.Toast;

import java.util.Map;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.media.album.gallery.ImageSource;
import cn.talnerex.phonewo.activity.media.album.gallery.MediaItem;
import cn.talnerex.phonewo.utils.Logger;

public class AlbumGridFragment extends Fragment implements SelectionListener {
    private GridView gridView;
    ImageSource imageList;
    String bucketId;
    AlbumGridAdapter adapter;


    AlbumActivity activity;



    /**
     * Selected items keyed by media id, taken from the activity in onViewCreated and handed back
     * after each change and in onDestroyView.
     */
    Map<Long, AlbumItem> selectedItems;

    private int mediaType;
    private boolean showVideo;

    // 最近照片模式
    boolean recentMode;
    private ImageManager.ImageListParam listParam;


    /**
     * One instance serves every cell; code that changes a box silently reattaches this same
     * listener.
     */
    CompoundButton.OnCheckedChangeListener checkListener = new GridCheckChangeListener(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.view_image_grid, null);



        // Assigned here because onViewCreated and every later callback use it.
        activity = (AlbumActivity) getActivity();
        activity.setStage(0);

        activity.setCallback(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bucketId = getArguments().getString("bucketId");

        gridView = (GridView) view.findViewById(ViewIds.gridView1);
        selectedItems = activity.getSelectedItems();
        mediaType = 1;

        // The arguments must carry a bucketId, since equals is called on it directly.
        recentMode = bucketId.equals(ImageBucket.recentBucketId);

        gridView.setOnItemClickListener(new GridItemClickListener(this));

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        boolean isContent = ImageManager.hasStorage(false);


        // Recent mode queries with a null bucket id instead of the synthetic recent id.
        if (recentMode) {
            listParam = buildListParam(isContent, null);
        } else {
            listParam = buildListParam(isContent, bucketId);
        }
        imageList = ImageManager.makeImageList(activity.getContentResolver(), listParam);

        Logger.log("ImageGridFrag", " mAllImage  " + imageList.getCount());
        adapter = new AlbumGridAdapter(this, activity, imageList);
        adapter.setCheckListener(checkListener);
        adapter.setImageList(imageList);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The selection is handed back before the source is closed.
        activity.setSelectedItems(selectedItems);

        imageList.close();

    }


    private ImageManager.ImageListParam buildListParam(boolean isContent, String bucketId) {
        ImageManager.ImageListParam param;
        // Without storage the grid gets the empty parameter set.
        if (!isContent) {
            param = ImageManager.getEmptyImageListParam();
        } else {
            // With showVideo false the third argument is 2.
            param = ImageManager.getImageListParam(ImageManager.DataLocation.EXTERNAL,
                    mediaType, showVideo ? 1 : 2, bucketId);
        }
        return param;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The checkbox tag holds the Uri set by the adapter; ContentUris.parseId takes the media id
     * from its last path segment.
     */
    void handleCheckChanged(final CompoundButton buttonView, boolean isChecked) {
        Uri uri = (Uri) buttonView.getTag();
        long id = ContentUris.parseId(uri);

        MediaItem imageEntry = imageList.getItemByUri(uri);
        String parentId = getBucketKey(imageEntry);
        ImageBucket parent = null;
        if (parentId != null) {
            parent = activity.getBuckets().get(parentId);
        }

        // A check selects only if the file still exists and selectImage accepts it; an uncheck
        // removes the id and lowers the bucket's selected count by one.
        if (isChecked) {
            boolean fileExist = BitmapUtils.fileExists(imageEntry.getPath());
            if (fileExist) {
                fileExist = selectImage(uri);
            } else {
                activity.showToast(StringRes2.tu_pian_bu_cun_zai, Toast.LENGTH_LONG);
            }
            if (!fileExist) {
                //点击时图片不存在，或者选照片失败
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(false);
                buttonView.setOnCheckedChangeListener(checkListener);
            }
        } else {
            selectedItems.remove(id);

            // update bucket
            parent.setSelectedCount(parent.getSelectedCount() - 1);
        }
        // Runs for both checks and unchecks, so the activity always sees the current map.
        activity.setSelectedItems(selectedItems);
        activity.refreshSelection();
    }


    /**
     * 记录选中数据
     */
    boolean selectImage(Uri uri) {
        long id = ContentUris.parseId(uri);

        MediaItem imageEntry = imageList.getItemByUri(uri);
        String key = getBucketKey(imageEntry);
        if (key == null) {
            return false;
        }

        ImageBucket parent = activity.getBuckets().get(key);
        if (parent == null) {
            return false;
        }


        if (selectedItems.size() < activity.getMaxCount()) {

            AlbumItem item = new AlbumItem(imageEntry.getPath(), imageEntry.getTitle(), id);

            item.setMedia(imageEntry);
            item.setBucketId(key);

            selectedItems.put(id, item);

            // update bucket
            parent.setSelectedCount(parent.getSelectedCount() + 1);

        } else {
            // The toast is formatted with the current selection size.
            Toast.makeText(activity, activity.getString(StringRes2.ni_zui_duo_neng_xuan_z1dztp, selectedItems.size()), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * In recent mode the key comes from the file's parent directory, e.g. path /sdcard/DCIM/a.jpg
     * gives /sdcard/DCIM, which ImageManager turns into a bucket id. A path without a slash makes
     * substring throw, and the catch falls back to an empty key.
     */
    private String getBucketKey(MediaItem imageEntry) {
        String key;
        if (recentMode) {
            String path = imageEntry.getPath();
            try {
                path = path.substring(0, path.lastIndexOf("/"));

            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
            key = ImageManager.getBucketId(path);
        } else {
            key = bucketId;
        }
        return key;
    }

    /**
     * Acts only when the Uri belongs to this grid's source; a check is recorded here through
     * selectImage before the visible box is updated.
     */
    @Override
    public void onImageChecked(Uri uri, boolean checked) {

        Logger.log("ImageGridFrag", " onchange  " + selectedItems.size());

        // 判断当前页面是否需要更新
        if (imageList.getItemByUri(uri) != null) {
            int index = imageList.indexOf(imageList.getItemByUri(uri));


            Logger.log("ImageGridFrag", " mBucketId   " + bucketId + " index " + index);


            // 刷新右下角已选数量
            if (checked) {
                selectImage(uri);
                activity.refreshSelection();
            }

            if (isIndexVisible(index)) {
                // Child views are indexed from the first visible position, e.g. first visible 20
                // and index 23 give child 3.
                View selectView = gridView.getChildAt(index - gridView.getFirstVisiblePosition());
                if (selectView != null) {
                    CheckBox checkBox = (CheckBox) selectView.findViewById(ViewIds.checkBox);
                    // 取消事件监听后重置状态再添加
                    checkBox.setOnCheckedChangeListener(null);
                    checkBox.setChecked(checked);
                    checkBox.setOnCheckedChangeListener(checkListener);
                } else {
                    // If the child cannot be found, the whole grid is redrawn.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 判断某一项原来的View是否仍可见
     */
    private boolean isIndexVisible(int index) {
        int firstitem = gridView.getFirstVisiblePosition();
        int listitem = gridView.getLastVisiblePosition();

        Logger.log("ImageGridFrag", " firstitem  " + firstitem + "  listitem   " + listitem + "  index " + index);

        // Both ends are inclusive.
        if (index >= firstitem && index <= listitem) {
            return true;
        }
        return false;
    }


}
