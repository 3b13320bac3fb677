/*
 * Works out which of the app's processes is running and performs startup and low-memory work only
 * for that process. getProcessType resolves the process once from its name and caches the number,
 * and onCreate and onLowMemory branch on it; only the main process configures the shared
 * ImageLoader and clears caches. A static instance set in the constructor backs getAppContext and
 * recordEvent.
 */
package cn.talnerex.phonewo;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import cn.talnerex.phonewo.service.CalllandManager;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.SdCardManager.GlobalDir;
import cn.talnerex.phonewo.service.cache.CacheManager;
import cn.talnerex.phonewo.service.image_loader.ContextImageDownloader;
import cn.talnerex.phonewo.utils.KeyboardUtils;

import com.baidu.frontia.FrontiaApplication;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class PNApplication  extends FrontiaApplication{
	private static PNApplication instance;
	/**
	 * Stays -1 until a process name matches one of the three known names; an unmatched process
	 * keeps -1 and is looked up again on every call.
	 */
	private static int processType = -1;//1,main process ; 2, remote process; 3, media process

	public PNApplication() {
		instance = this;
	}

	/** 获取当前进程的type, 1,主进程 ; 2, remote进程; 3,media进程*/
	public static int getProcessType() {
		if(-1==processType) {
			String processName = KeyboardUtils.getProcessName(getAppContext());
			if("cn.talnerex.phonewo".equals(processName)) {
				processType = 1;
			}else if("cn.talnerex.phonewo:remote".equals(processName)) {
				processType = 2;
			}else if("cn.talnerex.phonewo:media".equals(processName)) {
				processType = 3;
			}
		}
		return processType;
	}

	public static Context getAppContext(){
		// Depends on the constructor having run, since instance is null until then.
		return instance.getApplicationContext();
	}

	@Override
	public void onLowMemory() {
		if(getProcessType() == 1) {
			CacheManager.getInstance().clearAll();
			ImageLoader.getInstance().clearMemoryCache();
		}
		super.onLowMemory();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if(getProcessType() == 1) {
			com.baidu.mobstat.e.a("YOUR_BAIDU_MOBSTAT_APP_KEY");
			com.baidu.mobstat.e.a(this, String.valueOf(KeyboardUtils.getChannel()), true);
			FrontiaApplication.a(this);
			ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getApplicationContext());
			config.denyCacheImageMultipleSizesInMemory();
			config.defaultDisplayImageOptions(
					new DisplayImageOptions.Builder()
							.bitmapConfig(Bitmap.Config.RGB_565)
							.cacheInMemory(true)
							.cacheOnDisk(true)
							.resetViewBeforeLoading(true)
							.build()
			);
			// Memory class divided by 8, capped at 4, then used as megabytes and converted to
			// bytes: 64 gives 8, capped to 4 MB; 24 gives 3 MB; anything under 8 gives 0 by
			// integer division.
			int memClass = ((ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() / 8;
			memClass = memClass > 4 ? 4 : memClass;
			config.memoryCacheSize(memClass * 1024 * 1024);
			config.diskCache(new UnlimitedDiscCache(new File(SdCardManager.getGlobalDirPath(GlobalDir.IMAGES)), null, new HashCodeFileNameGenerator()));
			config.diskCacheSize(50 * 1024 * 1024); //50 Mb
			config.imageDownloader(new ContextImageDownloader(this));
			ImageLoader.getInstance().init(config.build());
			CalllandManager.getInstance();
		}else if(getProcessType() == 3){
		}else {
			// Runs for the remote process and also when getProcessType returns -1 for an
			// unrecognised name.
			com.baidu.a.a.f.a(getAppContext(), false);
		}
	}

	/**
	 * Static, so any code can record an event without holding a Context, as long as the
	 * application has been created.
	 */
	public static void recordEvent(String eventId, String label) {
		com.baidu.mobstat.e.a(getAppContext(), eventId, label);
	}
}
