/*
 * Long-press callback that AvatarPreviewLayout installs on its avatar view, keeping a reference to
 * that layout.
 */
package cn.talnerex.phonewo.custom_view;

class AvatarLongPressListener implements LongPressListener{
    final AvatarPreviewLayout layout;
    AvatarLongPressListener(AvatarPreviewLayout previewLayout){
        this.layout = previewLayout;
    }
    @Override
    public void onLongPress() {
    }
    
}
