/*
 * Lets the user pick the chat bubble style from a grid of preview images. initRootViews copies the
 * preview ids into a list and builds the adapter, and initViews finds the grid and sets the click
 * listener. initSelection marks the current style and only then attaches the adapter. Tapping a
 * cell other than the selected one stores the style for that position and announces the change.
 */
package cn.talnerex.phonewo.activity.setting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.adapter.BubbleStyleAdapter;
import cn.talnerex.phonewo.custom_view.bubble.BubbleStyle;

import java.util.ArrayList;

/**
 * 气泡样式选择
 */
public class BubbleStyleSetAct extends BaseAct implements AdapterView.OnItemClickListener {

    /**
     * This is looked up by grid position, so its order has to match the preview ids the adapter
     * shows.
     */
    private static final int[] styles = BubbleStyle.getStyles();

    private GridView styleGrid;
    private BubbleStyleAdapter styleAdapter;
    private int currentStyle;
    private int selectedIndex;
    private ArrayList<Integer> previewResIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_mine_set_bubble);

        initRootViews();
        initViews();
        initSelection();
    }

    private void initRootViews() {

        previewResIds = new ArrayList<Integer>();

        // The preview ids are copied into a list of Integer, which the adapter is built with.
        for( int resId: BubbleStyle.getPreviewResIds() )
        {
            previewResIds.add( resId );
        }

        styleAdapter = new BubbleStyleAdapter( this, previewResIds );
    }

    private void initViews() {
        // 设置标题
        getHeader().textView.setText( StringRes2.she_zhi_qi_pao_yang_s );
        styleGrid = (GridView) findViewById(ViewIds.bubble_style_select_gridView);
        styleGrid.setOnItemClickListener( this );
    }

    private void initSelection() {
        // The current style is used directly as the grid position and as selectedIndex, so style
        // values are taken to equal grid positions.
        currentStyle = BubbleStyle.getCurrentStyle();
        selectedIndex = currentStyle;
        styleAdapter.setSelectedPosition( currentStyle );
        // The adapter is attached after the selection is set, so the first draw already highlights
        // the current style.
        styleGrid.setAdapter( styleAdapter );
    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Tapping the cell that is already selected changes nothing.
        if (position != selectedIndex) {
            styleAdapter.setSelectedPosition(position);
            styleAdapter.notifyDataSetChanged();
            selectedIndex = position;
            
            // The style is saved before listeners are notified, so they see the new value.
            BubbleStyle.setStyle( styles[position] );
            BubbleStyle.notifyStyleChanged();
        }
    }

}
