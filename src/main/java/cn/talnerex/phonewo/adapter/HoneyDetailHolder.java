/*
 * Holds the views of one honey record row; HoneyDetailAdapter.newView looks them up once and
 * bindView reads them back.
 */
package cn.talnerex.phonewo.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class HoneyDetailHolder {
    RelativeLayout accountItem;
    TextView event;
    TextView eventResult;
    TextView date;
    final HoneyDetailAdapter adapter;

    HoneyDetailHolder(HoneyDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
