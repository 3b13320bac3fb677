/*
 * Lists the image buckets (albums) and builds them in a background thread. onActivityCreated
 * reuses buckets cached in the activity, or, when there are none, starts with an empty ordered
 * map, shows the wait view and turns on the recent-photos entry; either way it then starts
 * BucketLoaderThread. The thread queries the media store once for all bucket keys and once per
 * bucket for its count and cover, filling bucketMap. It then posts DataReadyUpdater or
 * NoDataUpdater to the handler, so onLoadFinished runs on the handler's thread, stores the map in
 * the activity and refreshes the list.
 */
package cn.talnerex.phonewo.activity.media.album;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.media.album.gallery.ImageSource;
import cn.talnerex.phonewo.utils.Logger;

public class AlbumListFragment extends Fragment implements SelectionListener {

    private static String logTag = "ImagesListFragment";

    AlbumActivity activity;
    ListView listView;
    View emptyView;
    private View waitView;
    /**
     * Keyed by bucket id; a fresh map is a LinkedHashMap, so the recent bucket, put first, stays
     * first.
     */
    HashMap<String, ImageBucket> bucketMap;
    /**
     * The same list object the adapter holds; refreshList refills it in place.
     */
    private List<ImageBucket> bucketList;

    BucketListAdapter adapter;

    private Handler handler = new Handler();

    private Thread loaderThread;
    /**
     * Volatile because the worker reads it while onLoadFinished sets it; once set, a running scan
     * stops early.
     */
    volatile boolean loadDone = false;


    /**
     * 是否添加最近照片相册
     */
    public boolean showRecent;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Logger.log(logTag, "onActivityCreated");
        activity = (AlbumActivity) getActivity();
        activity.setStage(-1);
        activity.setCallback(this);
        bucketMap = activity.getBuckets();
        if (bucketMap == null) {
            showRecent = true;
            bucketMap = new LinkedHashMap<String, ImageBucket>();

            // Uses the views found in onViewCreated, which runs before onActivityCreated.
            waitView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            waitView.setVisibility(View.GONE);
        }
        bucketList = new ArrayList<ImageBucket>();
        bucketList.addAll(bucketMap.values());
        adapter = new BucketListAdapter(getActivity(), bucketList);
        listView.setAdapter(adapter);
        // Runs even with cached buckets, so their counts and covers are refreshed.
        startLoading();


    }

    private void startLoading() {
        loadDone = false;
        loaderThread = new BucketLoaderThread(this, "GalleryPicker Worker");
        loaderThread.start();
    }


    final void loadIfPending() {
        if (loadDone) {
            return;
        }
        loadBuckets();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.view_images_list, null);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        listView = (ListView) view.findViewById(ViewIds.listView1);
        emptyView = view.findViewById(ViewIds.no_images);
        waitView = view.findViewById(ViewIds.wait_view);

        listView.setOnItemClickListener(new BucketItemClickListener(this));
        super.onViewCreated(view, savedInstanceState);
    }


    private void loadBuckets() {
        scanBuckets(bucketMap);
    }

    private void scanBuckets(Map<String, ImageBucket> buckets) {
        if (loadDone) {
            return;
        }
        ImageSource imageList = queryImages(null, activity.getContentResolver());

        // With no images at all the source is closed and the empty state is posted.
        if (imageList.getCount() < 1) {
            imageList.close();
            handler.post(new NoDataUpdater(this));
            return;
        }
        if (showRecent) {
            ImageBucket bucket = new ImageBucket(activity.getString(StringRes2.zui_jin_zhao_pian), ImageBucket.recentBucketId);
            bucket.setCover(imageList.getItem(0));

            // Example: 250 images give a count of 100 with maxCount 100, and 40 images give 40.
            if (imageList.getCount() < ImageBucket.maxCount) {
                bucket.setImageCount(imageList.getCount());
            } else {
                bucket.setImageCount(ImageBucket.maxCount);
            }
            buckets.put(ImageBucket.recentBucketId, bucket);
        }

        // Read before close, because it comes from the same source.
        HashMap<String, String> keys = imageList.getBucketMap();

        // release the cursor resource
        imageList.close();

        for (Map.Entry<String, String> entry : keys.entrySet()) {

            if (loadDone) {
                return;
            }
            Logger.log(logTag, " key " + entry.getKey() + " values " + entry.getValue());
            String key = entry.getKey();
            if (key == null) {
                continue;
            }
            ImageSource bucketList = queryImages(entry.getKey(), activity.getContentResolver());
            if (bucketList.getCount() > 0) {
                // An existing bucket is reused so its selected count is kept.
                ImageBucket parent = buckets.get(key);
                if (parent == null) {
                    parent = new ImageBucket(entry.getValue(), entry.getKey());
                }
                parent.setImageCount(bucketList.getCount());
                parent.setCover(bucketList.getItem(0));
                buckets.put(key, parent);
                bucketList.close();

            }
        }

        handler.post(new DataReadyUpdater(this));

    }

    protected void onLoadFinished() {
        loadDone = true;
        activity.setBuckets(bucketMap);
        waitView.setVisibility(View.GONE);
        if (bucketMap.size() < 1) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            refreshList();
            // Cleared so later scans leave the recent bucket as it is.
            showRecent = false;
        }
    }

    private void refreshList() {
        bucketList.clear();
        bucketList.addAll(bucketMap.values());
        adapter.notifyDataSetChanged();
    }

    private ImageSource queryImages(String bucket, ContentResolver cr) {
        ImageManager.ImageListParam listParam = buildParam(bucket);
        ImageSource imageList = ImageManager.makeImageList(cr, listParam);
        return imageList;
    }

    private ImageManager.ImageListParam buildParam(String bucket) {
        ImageManager.ImageListParam param;
        // The same fixed arguments the grid uses when showVideo is false.
        param = ImageManager.getImageListParam(ImageManager.DataLocation.EXTERNAL,
                1, 2, bucket);
        return param;
    }


    @Override
    public void onImageChecked(Uri uri, boolean checked) {
        // Rebuilds the rows so the selection marks show the new counts.
        refreshList();
    }

}
