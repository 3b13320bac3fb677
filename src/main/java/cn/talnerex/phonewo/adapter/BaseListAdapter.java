/*
 * Base for list adapters backed by a List, answering count and item lookups. getView calls the
 * subclass's newView only when no recycled view is given, and calls bindView every time. swapItems
 * replaces the list and notifies the attached list view.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;

    private List<T> items;

    public BaseListAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public BaseListAdapter(Context context, List<T> items) {
        this(context);
        this.items = items;
    }

    public abstract View newView(LayoutInflater inflater, int position, T item, ViewGroup parent);

    public abstract void bindView(View view, int position, T item);

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // A null list or an out-of-range position gives null, and getView passes that null item on
        // to newView and bindView.
        return items == null || position < 0 || position >= items.size()?null:items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items move.
        return position;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        if (convertView == null) {
            convertView = newView(inflater, position, item, parent);
        }
        bindView(convertView, position, item);
        return convertView;
    }

    public Context getContext() {
    	return context;
    }
    
    /**
     * Passing the same list again only refreshes and returns null. A different list is stored and
     * the old one is returned. A null list invalidates the adapter, so the view drops its rows.
     */
    public List<T> swapItems(List<T> newItems) {
        if (newItems == items) {
            notifyDataSetChanged();
            return null;
        } else {
            List<T> oldItems = items;
            items = newItems;
            if (newItems != null) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
            return oldItems;
        }
    }

}
