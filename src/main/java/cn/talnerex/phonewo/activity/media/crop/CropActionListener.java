/*
 * Receives an integer action code from a CropView and returns a boolean.
 */
package cn.talnerex.phonewo.activity.media.crop;

public interface CropActionListener {

    public boolean onAction(CropView v, int action);
}
