/*
 * Shows a user's avatar full screen, starting from where its thumbnail sat on the launching
 * screen. startPreview measures the thumbnail's content box, packs it into a serializable
 * AvartarInfo and passes it with the user id and token as extras. onCreate reads these, builds an
 * AvatarPreviewLayout and picks a placeholder image. It then either shows the cached large avatar
 * file or starts a background download. The download and save tasks report through handleMessage
 * with code 1 (progress), 2 (hide progress) and 3 (bitmap ready).
 */
package cn.talnerex.phonewo.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.talnerex.phonewo.AnimRes;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.custom_view.AvatarPreviewLayout;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.utils.ImageUtils;

import java.io.File;
import java.io.Serializable;

public class AvatarPreViewAct extends BaseAct
{
    AvatarPreviewLayout avatarView;
    private AvatarPreViewAct.AvartarInfo avatarInfo;
    private final String tag = "AvatarPreViewAct";
    private int userId;
    private int avatarToken;

    public static void startPreview( Activity act, int userId, View targetView, String avatarPath, int avatarToken )
    {
        Rect frame = new Rect();
        // The top of the visible display frame is used as the status bar height, so the stored y
        // position is relative to the area below it.
        act.getWindow().getDecorView().getWindowVisibleDisplayFrame( frame );
        int statusBarHeight = frame.top;
        int[] location = new int[2];
        targetView.getLocationInWindow( location );
        // Padding is subtracted so only the drawn image area is recorded; for example, a
        // 100px-wide view with 10px padding on each side gives a width of 80.
        int width = targetView.getWidth() - targetView.getPaddingLeft() - targetView.getPaddingRight();
        int height = targetView.getHeight() - targetView.getPaddingTop() - targetView.getPaddingBottom();
        // Worked example for the vertical position: window y 300, a status bar of 50 and top
        // padding of 10 give a poy of 260.
        int pox = location[0] + targetView.getPaddingLeft();
        int poy = location[1] - statusBarHeight + targetView.getPaddingTop();
        AvatarPreViewAct.AvartarInfo avatarInfo = new AvatarPreViewAct.AvartarInfo( width, height, pox, poy, avatarPath );

        Intent intent = new Intent( act, AvatarPreViewAct.class );
        intent.putExtra( "KEY_AVATAR_LOCATION", avatarInfo );
        intent.putExtra( "KEY_USER_ID", userId );
        intent.putExtra( "KEY_AVATAR_TOKEN", avatarToken );
        act.startActivity( intent );
    }

    public static void startPreview( Activity act, View targetView, String avatarPath )
    {
        // A user id of -1 marks a preview of a local file only, and onCreate then never starts a
        // download.
        startPreview( act, -1, targetView, avatarPath, -1 );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        overridePendingTransition( AnimRes.fade_in_avatar, AnimRes.fade_out_avatar );

        // initRootViews loads avatarInfo, userId and avatarToken from the intent, and everything
        // below uses them.
        initRootViews();

        avatarView = new AvatarPreviewLayout( this, avatarInfo );
        // The placeholder is first taken from the launcher's local path; only if that decodes to
        // null is a resource picked by user id.
        Bitmap defaultBmp = avatarInfo.getDefaultBitmap();

        if( defaultBmp == null )
        {
            // User 10000 gets a fixed super-large default image. Other users get a per-user
            // default, and -1 is mapped to the logged-in user.
            if( userId == 10000 )
            {
                avatarView.setDefauleSRC( BitmapFactory.decodeResource( getResources(),
                        DrawableResources.default_avatar_super_large ) );
            }
            else
            {
                int avatarUserId = userId == -1 ? LoginUserManager.getInstance().getCurrentUser().getUserId() : userId;
                avatarView.setDefauleSRC( getResources().getDrawable(
                        AvatarLoadTask.getDefaultAvatarRes( avatarUserId, AvatarLoadTask.DefaultAvatar.LARGE ) ) );
            }
        }
        else
        {
            avatarView.setDefauleSRC( defaultBmp );
        }

        avatarView.setOnTouchListener( new AvatarPreviewTouchListener(this) );

        setContentView( avatarView );
        // 本地头像都没有，退出
        if( this.userId == -1 )
        {
            // With user id -1 there is nothing to download, so if the local path gave no bitmap
            // the screen closes with the fade transition.
            if( defaultBmp == null )
            {
                finish();
                overridePendingTransition( AnimRes.fade_in_avatar, AnimRes.fade_out_avatar );
            }
        }
        else
        {
            // initViews returns true only when the user isn't 10000 and the cached large avatar
            // file is missing or empty.
            if( initViews() )
            {
                downloadAvatar();
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back is routed to the inner view's exit instead of finishing the activity here.
        avatarView.avatarView.exit();
    }

    private void initRootViews()
    {
        avatarInfo = ( AvatarPreViewAct.AvartarInfo ) getIntent().getSerializableExtra( "KEY_AVATAR_LOCATION" );
        userId = getIntent().getIntExtra( "KEY_USER_ID", -1 );
        // The short startPreview passes -1 as the token; 0 is used only when the extra is absent.
        avatarToken = getIntent().getIntExtra( "KEY_AVATAR_TOKEN", 0 );

        if( avatarInfo == null )
        {
            finish();
            overridePendingTransition( AnimRes.fade_in_avatar, AnimRes.fade_out_avatar );
        }
    }

    /**
     * @return true: 需要下载
     */
    private boolean initViews()
    {
        boolean isNeedDownload = false;
        if( userId == 10000 )
        {
            avatarView.avatarView.setImageResource( AvatarLoadTask
                    .getDefaultAvatarRes( userId, AvatarLoadTask.DefaultAvatar.LARGE ) );
        }
        else
        {
            // A zero-length file counts as missing, so an empty cached file leads to a new
            // download rather than an empty image.
            File file = new File( SdCardManager.getAvatarLargePath( userId ) );
            if( file.exists() && file.length() > 0 )
            {
                Bitmap bitmap = ImageUtils.decodeBitmap( SdCardManager.getAvatarLargePath( userId ) );
                avatarView.setDefauleSRC( bitmap );
                avatarView.hideProgress();
            }
            else
            {
                isNeedDownload = true;
            }
        }
        return isNeedDownload;
    }

    private void downloadAvatar()
    {
        // Progress is reset to 0 before the task starts; the task gets this screen's handler to
        // post codes 1 to 3.
        avatarView.setProgress( 0 );
        ThreadManager.getInstance().submit(
                new AvatarDownloadTask( this, this.userId, avatarToken, this.getMessageHandler() ) );
    }

    @Override
    protected boolean handleMessage( Message message )
    {
        switch( message.what )
        {
            case 1:
            {
                // For code 1, arg1 carries the progress value that is passed to the view.
                avatarView.setProgress( message.arg1 );
            }
                break;
            case 2:
            {
                avatarView.hideProgress();
            }
                break;
            case 3:
            {
                // Code 3 carries the downloaded bitmap in obj. It is shown first, then
                // AvatarSaveTask is submitted with the same user id and handler.
                Bitmap bitmap = ( Bitmap ) message.obj;
                avatarView.setDefauleSRC( bitmap );
                avatarView.hideProgress();
                int userId = this.userId;
                Handler hanldler = this.getMessageHandler();
                ThreadManager.getInstance().submit( new AvatarSaveTask( this, userId, hanldler ) );
            }
                break;
            default:
                break;
        }
        // The result is false for every code, including the ones handled above.
        return false;
    }

    /**
     * AvartarInfo is Serializable so it can travel as an intent extra. It holds the thumbnail's
     * content width and height, its position below the status bar, and the local image path.
     */
    public static class AvartarInfo implements Serializable
    {
        public int width;
        public int height;
        public int pox;
        public int poy;
        public String path;

        public AvartarInfo( int width, int height, int pox, int poy, String path )
        {
            super();
            this.width = width;
            this.height = height;
            this.pox = pox;
            this.poy = poy;
            this.path = path;
        }

        public Bitmap getDefaultBitmap()
        {
            // The file is decoded anew on each call; onCreate calls this once and treats a null
            // result as "no local image".
            return ImageUtils.decodeBitmap( path );
        }

        @Override
        public String toString()
        {
            return "width: " + width + "   height: " + height + "  pox: " + pox + "   poy : " + poy + "  path: " + path;
        }

    }
}
