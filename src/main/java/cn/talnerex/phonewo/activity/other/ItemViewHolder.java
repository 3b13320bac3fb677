/*
 * Holds references to a list row's name label and action button.
 */
package cn.talnerex.phonewo.activity.other;

import android.widget.Button;
import android.widget.TextView;

class ItemViewHolder {
    TextView nameView;
    Button actionButton;
}
