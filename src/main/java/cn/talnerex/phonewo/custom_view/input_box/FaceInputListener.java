/*
 * Connects the face panel's callbacks to the input box's edit text and sending. Deletion and
 * insertion both work at the cursor of the edit text in the view holder that getViewHolder
 * returns, so they land in whichever holder that is. Opening the face list starts FaceListAct, and
 * adding an endpoint pair passes it straight to the input box to be sent.
 */
package cn.talnerex.phonewo.custom_view.input_box;

import android.content.Intent;
import android.text.SpannableString;

import cn.talnerex.phonewo.activity.other.FaceListAct;
import cn.talnerex.phonewo.base.MessageListCallback;
import cn.talnerex.phonewo.model.EmojiResources;
import cn.talnerex.phonewo.model.EndpointPair;

class FaceInputListener implements MessageListCallback{



    final MessageInputBox inputBox;

    FaceInputListener(MessageInputBox inputBox) {
        this.inputBox = inputBox;
    }

    @Override
    public void refreshItems() {
        int index = inputBox.getViewHolder().editText.getSelectionStart();
        // With the cursor at the start there is nothing to delete.
        if (index == 0)
            return;

        // By default a single character before the cursor is removed.
        int deleteAt = index - 1;
        // a face code is three characters long and is deleted as a whole
        if (index >= 3) {
            // Example: with the cursor at 5, characters 2 to 4 are compared with every face code;
            // on a match all three are deleted, otherwise only character 4.
            String threeLetters = inputBox.getViewHolder().editText.getText().subSequence(index - 3, index).toString();
            // The search stops at the first matching code.
            for (int i = 0; i < EmojiResources.getCodes().length; ++i) {
                if (EmojiResources.getCodes()[i].equals(threeLetters)) {
                    deleteAt = index - 3;
                    break;
                }
            }
        }
        inputBox.getViewHolder().editText.getText().delete(deleteAt, index);
    }

    @Override
    public void showSpan(int i, SpannableString spannableString) {
        int index = inputBox.getViewHolder().editText.getSelectionStart();
        inputBox.getViewHolder().editText.getText().insert(index, spannableString);
    }

    @Override
    public void clearItems() {
        Intent intent = new Intent(inputBox.getContext(), FaceListAct.class);
        inputBox.getContext().startActivity(intent);
    }

    @Override
    public void addItem(EndpointPair endpointPair) {
        inputBox.sendInputMessage(endpointPair);
    }

    @Override
    public void removeItem(EndpointPair endpointPair) {

    }
}
