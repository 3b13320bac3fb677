package cn.talnerex.phonewo.activity.setting;

import android.graphics.Bitmap;

import cn.talnerex.phonewo.utils.ImageUtils;

import java.io.Serializable;

/**
 * This is Serializable so it can travel as an Intent extra. It holds the target's content size,
 * its position below the status bar, and the local avatar path.
 */
public class AvatarPreViewAct$AvartarInfo implements Serializable
{
    public int width;
    public int height;
    public int pox;
    public int poy;
    public String path;

    public AvatarPreViewAct$AvartarInfo( int width, int height, int pox, int poy, String path )
    {
        super();
        this.width = width;
        this.height = height;
        this.pox = pox;
        this.poy = poy;
        this.path = path;
    }

    /**
     * The file is decoded on every call, and no bitmap is kept in this object.
     */
    public Bitmap getDefaultBitmap()
    {
        return ImageUtils.decodeFile( path );
    }

    @Override
    public String toString()
    {
        return "width: " + width + "   height: " + height + "  pox: " + pox + "   poy : " + poy + "  path: " + path;
    }

}
