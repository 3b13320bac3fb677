/*
 * Maps an 11-digit mobile number to a "province city" string. init must run first: it makes sure
 * the call-source data file exists on storage, copying it from a raw resource when absent. It then
 * hands that file's path to the push interface's loadCallSrcInfo and parses the area XML resource
 * into a map from index to AreaInfo. lookupArea asks the same interface for the number's index and
 * reads the map. release empties this shared static state, after which lookups return "".
 */
package cn.talnerex.phonewo.service.push;

import android.content.Context;
import android.text.TextUtils;

import cn.talnerex.phonewo.RawResourceIds;
import cn.talnerex.phonewo.model.AreaInfo;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.utils.AreaInfoXmlHandler;
import cn.talnerex.phonewo.utils.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class AreaInfoLookup {

	private static Context context = null;
	private static Map<Integer, AreaInfo> areaMap = null;

	public static boolean init(Context ctx) {
		InputStream is = null;
		try {
			context = ctx;
			// Set before parsing, so a failure part way leaves an empty map rather than the
			// previous one; the parsed map replaces it only on success.
			areaMap = new HashMap<Integer, AreaInfo>();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			is = context.getResources().openRawResource(
					RawResourceIds.area_info);
			AreaInfoXmlHandler handler = new AreaInfoXmlHandler();
			File callSrcFile = new File(SdCardManager.callSrcDir);
			if(!callSrcFile.exists()) {
				InputStream sis = context.getResources().openRawResource(
						RawResourceIds.callsrc);
				FileUtils.copyStream(sis, SdCardManager.callSrcDir);
			}
			PushManager.getInstance().getPcpInterface().loadCallSrcInfo(SdCardManager.callSrcDir);
			parser.parse(is, handler);
			areaMap = handler.getAreaMap();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception ignored) {
				}
			}
		}
		
		return true;
	}
	
	public static void release() {
		areaMap.clear();
		areaMap = null;
		context = null;
	}
	
	
	public static String lookupArea(String phone) {
		if(TextUtils.isEmpty(phone)) {
			return "";
		}
		// Removes the +86 prefix, so "+86" followed by 11 digits passes the length check. Numbers
		// starting with 0 are rejected.
		phone = phone.replace("+86", "");
		if(phone.length() != 11 || phone.charAt(0) == '0') {
			return "";
		}
		if(areaMap == null) {
			return "";
		}
		int idx = PushManager.getInstance().getPcpInterface().getCallSrcIdx(phone);
		// 0xFFFF is the index value treated as no match.
		if (idx == 0xFFFF) {
			return "";
		}
		AreaInfo areaInfo = areaMap.get(idx);
		if (areaInfo == null) {
			return "";
		}
		return areaInfo.getProvince() + " " + areaInfo.getCity();
	}
}
