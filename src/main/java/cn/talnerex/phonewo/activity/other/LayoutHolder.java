package cn.talnerex.phonewo.activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Plain public holder with no behaviour, holding cached views that callers fill in and read.
 */
public class LayoutHolder {
    public ImageView imageView1;
    public View divider;
    public TextView textView;
    public Button button1;
    public Button button2;
    public Button button3;
    public ImageView imageView2;
    public RelativeLayout layout;
}
