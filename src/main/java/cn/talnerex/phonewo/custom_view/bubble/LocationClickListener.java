/*
 * Shows the location's description as a short toast when a location bubble is tapped; as a plain
 * View.OnClickListener it acts on every tap, with no flag checks.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.view.View;
import android.widget.Toast;

import cn.talnerex.phonewo.model.LocationInfo;

class LocationClickListener implements android.view.View.OnClickListener {

    final LocationInfo place;
    final BubbleLocation bubble;

    LocationClickListener(BubbleLocation bubblelocation, LocationInfo locationinfo) {
        super();
        bubble = bubblelocation;
        place = locationinfo;
    }

    public void onClick(View view) {
        Toast.makeText(view.getContext(), place.getDescription(), 0).show();
    }
}
