/*
 * Picks a chat background for either the global setting (user id 0) or one user. Camera and album
 * picks arrive through onImageChosen, and the gallery row opens ChatBgDownAct with the same user
 * id. Either way the choice is stored and message 2042 is dispatched; the message carries the user
 * id only for a per-user change.
 */
package cn.talnerex.phonewo.activity.other.bg_select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.UserConfigManager;

import java.io.File;

/**
 * desc 聊天背景选择
 */
public class ChatBgSelectAct extends BaseBgSelectAct {

    /**
     * Package-private so ChatDownloadClickListener can forward it; 0 selects the global
     * background.
     */
    int userId = 0;

    public static void start(Context context, int userId) {
        Intent intent = new Intent(context, ChatBgSelectAct.class);
        intent.putExtra("KEY_USER_ID", userId);
        context.startActivity(intent);
    }

    /**
     * Starts without KEY_USER_ID, so userId stays 0 and the global background is the one edited.
     */
    public static void startDefault(Context context) {
        Intent intent = new Intent(context, ChatBgSelectAct.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        userId = this.getIntent().getIntExtra("KEY_USER_ID", 0);
        super.onCreate(savedInstanceState);

        titleBar.textView.setText(StringRes2.liao_tian_bei_jing);

        if(userId != 0) {
            viewHolder.tipView.setText(StringRes2.ying_yong_dao_dang_qian_Liao_tian_bei_jing);
        } else {
            viewHolder.tipView.setText(StringRes2.she_zhi_de_bei_jing_jiang_yyd);
        }

        viewHolder.galleryLayout.setOnClickListener(new ChatDownloadClickListener(this));
    }

    @Override
    protected void onImageChosen(String path) {
        if(userId == 0) {
            File file = new File(path);
            String newPath = SdCardManager.getChatBgPath();
            // The picked file is moved to the chat background path; if the rename fails, nothing
            // is stored or dispatched.
            if(file.renameTo(new File(newPath))) {
                SharedStorageManager.getInstance().getUserStorage().put("SDKEY_CHAT_BACKGROUND", (Object) newPath);
                MessageDispatcher.getInstance().dispatch(2042);
            }
        } else {
            UserConfig config = UserConfigManager.getInstance().getConfig(userId);
            if(config != null) {
                // Per-user choices leave the picked file where it is; only the global branch moves
                // it.
                config.setMessageBgPath(path);
                UserConfigManager.getInstance().saveConfig(config);

                Bundle bundle = new Bundle();
                bundle.putInt("KEY_USER_ID", userId);
                MessageDispatcher.getInstance().dispatch(2042, bundle);
            }
        }
    }

    @Override
    protected int initRootViews() {
        // Screen width and height are passed as the two sizes to startCropForPurpose, e.g. 1080
        // and 1920 on a 1080x1920 display.
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected int initViews() {
        return getResources().getDisplayMetrics().heightPixels;
    }
}
