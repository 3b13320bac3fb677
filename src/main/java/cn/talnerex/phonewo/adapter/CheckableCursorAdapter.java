/*
 * Serves as the base for cursor-backed pick lists: subclasses bind the rows, while the package's
 * listener classes write selectedItems, compare its size with maxCount and report the count
 * through selectionListener.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.CursorAdapter;

public abstract class CheckableCursorAdapter<T> extends CursorAdapter {

    protected Context context;
    /**
     * Chosen items keyed by an int id; the subclasses here key it by user id.
     */
    protected SparseArray<T> selectedItems = new SparseArray<T>();
    protected LayoutInflater inflater;
    protected int maxCount;
    protected OnSelectionCountListener2 selectionListener;

    public CheckableCursorAdapter(Context context, Cursor c, int selectionCount) {
        // Passing false turns off automatic requery.
        super(context, c, false);
        this.maxCount = selectionCount;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setSelectionListener(OnSelectionCountListener2 selectionListener) {
        this.selectionListener = selectionListener;
    }
}
