/*
 * Variant of FindDetailAct that, after its setup, hides button3 and shows imageView2 with a
 * different more icon wired to ActivityClickListener.
 */
package cn.talnerex.phonewo.activity.find;

import android.os.Bundle;
import android.view.View;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.activity.other.LayoutHolder;

public class MyPostedDetailAct extends FindDetailAct
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setupTitleBar();
    }

    private void setupTitleBar()
    {
        LayoutHolder holder = getTitleHolder();
        holder.button3.setVisibility(View.GONE);
        holder.imageView2.setVisibility(View.VISIBLE);
        holder.imageView2.setImageResource(DrawableResources.ic_more_selector);
        holder.imageView2.setOnClickListener(new ActivityClickListener(this));
    }
}
