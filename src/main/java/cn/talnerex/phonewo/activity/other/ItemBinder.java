/*
 * Callback that LockController.unlock runs to show an item's unlocked controls.
 */
package cn.talnerex.phonewo.activity.other;

interface ItemBinder{
    void bind(LockController c, ItemViews views);
}
