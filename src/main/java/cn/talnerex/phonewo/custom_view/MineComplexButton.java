/*
 * Frame that inflates its own layout and, once in the constructor, wraps the number, title and tip
 * text views, plus itself, in a holder.
 */
package cn.talnerex.phonewo.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;

public class MineComplexButton extends FrameLayout {

    private MineComplexButtonHolder holder;

    public MineComplexButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews();
    }

    private void inflateViews() {
        View.inflate(getContext(), LayoutIds.view_mine_complex_button, this);
        holder = createHolder(this);
    }

    /**
     * Returns the holder built at construction; it is null if building failed.
     */
    public MineComplexButtonHolder getHolder() {
        return holder;
    }

    /**
     * Any exception while building, such as a ClassCastException when an id names a non-TextView,
     * is printed and yields a null holder. A missing id only leaves its field null.
     */
    private MineComplexButtonHolder createHolder(View root) {
        MineComplexButtonHolder holder = null;

        try {
            holder = new MineComplexButtonHolder(this);

            holder.numberView = (TextView) root.findViewById(ViewIds.complex_number);
            holder.titleView = (TextView) root.findViewById(ViewIds.complex_title);
            holder.tipView = (TextView) root.findViewById(ViewIds.complex_tip);
            holder.rootView = root;

        } catch (Exception e) {
            e.printStackTrace();
            holder = null;
        }

        return holder;
    }
}
