/*
 * Click handler for the clear button that empties the owning ClearableEditText's inner EditText
 * through its holder.
 */
package cn.talnerex.phonewo.custom_view;

import android.view.View;

class ClearableClickListener implements View.OnClickListener{

    final ClearableEditText editText;
    ClearableClickListener(ClearableEditText editText){
        this.editText = editText;
    }
    @Override
    public void onClick(View v) {
        editText.holder.editText.setText("");
    }
    
};
