/*
 * Builds a settings row with a title and a checkbox, and keeps the checked state in a field so it
 * survives rebuilding the view. Checkbox changes flow through ToggleCheckedChangeListener into
 * that field and then into onToggled. A row tap goes to onClick, which toggles the box when the
 * item is clickable and then calls the optional click listener.
 */
package cn.talnerex.phonewo.activity.setting.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;

public abstract class ToggleSettingItem extends SimpleSettingItem {
    public ToggleSettingItem(int title, boolean initValue) {
        super(title);
        checked = initValue;
    }

    /**
     * Package-private so ToggleCheckedChangeListener can write it; it seeds the checkbox each time
     * getItemView runs.
     */
    boolean checked;
    private CheckBox checkBox;
    private View.OnClickListener clickListener;

    public void setChecked(boolean val){
        checked = val;
        if(checkBox != null){
            // Once the view exists, CompoundButton.setChecked fires the change listener whenever
            // the state differs, so onToggled also runs for programmatic changes.
            checkBox.setChecked(val);
        }
    }

    public boolean isChecked(){
        // Reports the stored state while no view is built.
        return checkBox != null ? checkBox.isChecked() : checked;
    }

    public abstract void onToggled(CompoundButton button, boolean value);

    @Override
    public View getItemView(Context context, int i, View view, ViewGroup viewGroup) {
        View itemView =  LayoutInflater.from(context).inflate(LayoutIds.view_mine_toggle_item, null);
        checkBox = (CheckBox)itemView.findViewById(ViewIds.settings_toggle_item_checkbox);
        setTitleView((TextView)itemView.findViewById(ViewIds.settings_toggle_item_title));
        getTitleView().setText(getTitleResId());
        // Set before the listener is attached, so restoring the stored state does not call
        // onToggled.
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(new ToggleCheckedChangeListener(this));
        itemView.setOnClickListener(new ToggleSettingItemClickListener(this, context));
        return itemView;
    }

    public void setClickListener(View.OnClickListener listener){
        clickListener = listener;
    }

    @Override
    public void onClick(Context context) {
        if(clickable){
            checkBox.toggle();
        }
        if(clickListener != null){
            // The listener receives a null View.
            clickListener.onClick(null);
        }
    }
}
