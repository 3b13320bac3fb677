/*
 * Runnable that acts only in ZOOM mode when the layout is not closing and has image layout params.
 * It then centres the image in its parent and calls setImageWidthAndHeight(95f); TRANSLATION mode
 * does nothing.
 */
package cn.talnerex.phonewo.custom_view;

import android.widget.RelativeLayout;

class TouchCloseZoomTask implements Runnable{
    final TouchCloseLayout layout;
    TouchCloseZoomTask(TouchCloseLayout layout){
        this.layout = layout;
    }

    @Override
    public void run() {
        switch (layout.animationType) {
            case ZOOM:
                if (!layout.shouldClose) {
                    if (null != layout.imageLayoutParams) {
                        layout.imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        layout.setImageWidthAndHeight(95f);
                    }
                }
                break;

            case TRANSLATION:
                break;
        }
    }
    
}
