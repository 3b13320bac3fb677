/*
 * Routes download callbacks to one cell's progress wheel and posts every UI change to it with
 * View.post. Each callback first checks that the wheel still exists and that its tag still names
 * the same file. This matters because GoodsAdapter retags recycled wheels for other cells, and
 * stale events must not move them.
 */
package cn.talnerex.phonewo.adapter;

import cn.talnerex.phonewo.custom_view.ProgressWheel;
import cn.talnerex.phonewo.listeners.AbstractCallbackListener;
import cn.talnerex.phonewo.service.http.HttpUtils.HttpErrorType;

class ProgressWheelListener extends AbstractCallbackListener<ProgressWheel> {

    final GoodsAdapter adapter;

    ProgressWheelListener(GoodsAdapter adapter, ProgressWheel target) {
        super(target);
        this.adapter = adapter;
    }

    @Override
    public void onError(String tag, HttpErrorType errorType) {
        ProgressWheel progressWheel = get();
        if (progressWheel != null && tag.equals(progressWheel.getTag())) {
            progressWheel.post(new HideWheelOnErrorTask(this, progressWheel));
        }
    }

    @Override
    public void onResult(String tag, int statusCode, String filePath) {
        ProgressWheel progressWheel = get();
        // Completion is matched on the file path rather than on the tag argument.
        if (progressWheel != null && filePath.equals(progressWheel.getTag())) {
        	progressWheel.post(new HideWheelOnCompleteTask(this, progressWheel));
        }
    }

    @Override
    public void onProgress(String tag, int current, int total, int progress) {
        ProgressWheel progressWheel = get();
        if (progressWheel != null && tag.equals(progressWheel.getTag())) {
            progressWheel.post(new UpdateWheelProgressTask(this, progressWheel, progress));
        }
    }

}
