/*
 * Defines the extra functions the message input box can offer. Each constant carries a media-type
 * number, an icon drawable id and a text resource id. MessageInputBox reads the icon and text to
 * build each tile, and uses the key to find that tile again.
 */
package cn.talnerex.phonewo.custom_view.input_box;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.StringRes2;

public enum EMsgExtraFunctions {
    CALL(-10001, DrawableResources.img_call_selector,StringRes2.mian_fei_tong_hua),

    PHOTO(2,DrawableResources.img_camera_selector, StringRes2.pai_she_zhao_pian),
    ALBUM(2,DrawableResources.img_picture_selector, StringRes2.xiang_ce),

    VOICE(1, DrawableResources.img_voice_selector, StringRes2.yu_yin),

    VIDEO(2, DrawableResources.icon,StringRes2.shi_pin),
    CARD(2, DrawableResources.icon, StringRes2.ming_pian),
    LOCATION(2, DrawableResources.icon, StringRes2.wei_zhi),
    GIF(2, DrawableResources.icon, StringRes2.gif),
    WHISPER(2, DrawableResources.icon, StringRes2.mi_xin);


    EMsgExtraFunctions(int mediaType, int iconId, int textId){
        this.mediaType = mediaType;
        this.textId = textId;
        this.iconId = iconId;
    }

    private int mediaType;
    private int iconId;
    private int textId;

    public int getIconId() {
        return iconId;
    }

    public int getTextId() {
        return textId;
    }

    public String getKey(){
        return mediaType + "-" + textId + "-" + iconId;
    }
}
