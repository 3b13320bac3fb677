package cn.talnerex.phonewo.service.push;

import android.os.Bundle;

/**
 * Single-method callback that receives push data packed in a Bundle.
 */
public interface PushCallback {
    void handle(Bundle bundle);
}
