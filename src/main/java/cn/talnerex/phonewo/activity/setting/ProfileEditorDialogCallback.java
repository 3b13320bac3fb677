/*
 * A ScrollableChild for the profile editor. Its scroll view is the editor's content container.
 */
package cn.talnerex.phonewo.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.talnerex.phonewo.custom_view.ScrollableChild;

class ProfileEditorDialogCallback implements ScrollableChild
{
    final ProfileEditorAct editor;

    ProfileEditorDialogCallback(ProfileEditorAct editor_)
    {
        editor = editor_;
    }

    @Override
    public View getScrollView()
    {
        return editor.getContentContainer();
    }

    /**
     * Calling this ends the editor: the current text goes into a result under "new_value" with
     * RESULT_OK, the activity finishes, and false is returned.
     */
    @Override
    public boolean isAtTop()
    {
        Bundle bundle = new Bundle();

        bundle.putString("new_value", editor.editText.getText().toString());

        Intent intent = new Intent();
        intent.putExtras(bundle);

        editor.setResult(Activity.RESULT_OK, intent);

        editor.finish();

        return false;
    }
}
