/*
 * Renders each face pack of the shop list. newView inflates a row and keeps its views in a
 * GoodsListHolder tag. bindView fills that holder from the GoodsInfo, including an asynchronously
 * loaded PNG thumbnail.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.common.Typed;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.GoodsAttachInfo;
import cn.talnerex.phonewo.model.GoodsInfo;
import cn.talnerex.phonewo.service.image_loader.ImageLoadTask3;

/**
 * The face shop list: each face pack with its thumbnail, name, description and price (or "free").
 */
public class GoodsListAdapter extends BaseListAdapter<GoodsInfo> {

    public GoodsListAdapter(Context context) {
        super(context);
    }

    @Override
    public View newView(LayoutInflater inflater, int position, GoodsInfo item, ViewGroup parent) {
        // Passing the parent with false gives the row layout params from the list without
        // attaching it, because the list attaches it itself.
        View view = inflater.inflate(LayoutIds.view_face_list_item, parent, false);
        // Storing the holder as the tag means bindView does not have to call findViewById again on
        // recycled rows.
        GoodsListHolder holder = new GoodsListHolder();
        holder.thumbnail = (SimpleAsyncImageView) view.findViewById(ViewIds.face_item_head);
        holder.name = (TextView) view.findViewById(ViewIds.face_item_name);
        holder.description = (TextView) view.findViewById(ViewIds.face_item_text);
        holder.price = (TextView) view.findViewById(ViewIds.face_item_price);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, GoodsInfo item) {
        // The cast holds only for views made by newView above.
        GoodsListHolder holder = (GoodsListHolder) view.getTag();
        // Needs at least one thumbnail attach, as the detail screen does.
        holder.thumbnail.setImageLoadTask(new ImageLoadTask3(null,
                item.getAttachs().get(GoodsAttachInfo.TYPE_THUMBNAIL_IMAGE).get(0),
                Typed.EImageType.PNG));
        holder.name.setText(item.getGoodsName());
        holder.description.setText(item.getGoodsDesc());
        // The check is an exact float comparison. A price of 0 shows the free text, while 1.5
        // shows "1.5" and 6 shows "6.0" through String.valueOf.
        if (item.getGoodsPrice() != 0.0f) {
            holder.price.setText(String.valueOf(item.getGoodsPrice()));
        } else {
            holder.price.setText(StringRes2.mian_fei);
        }
    }
}
