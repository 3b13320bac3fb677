/*
 * Holds the built-in face table as three static arrays kept in parallel by index: the text codes,
 * the normal drawables and the opaque drawables. Nothing is computed here; the three getters just
 * hand out the arrays. A caller turns a code into a picture by finding the code's index in
 * getCodes() and reading the same index from whichever icon array it needs. The table is fixed
 * when the class loads, and nothing in this class changes it afterwards.
 */
package cn.talnerex.phonewo.model;

import cn.talnerex.phonewo.DrawableResources;

/**
 * The built-in faces. A face is written into message text as a three-character code, "/" and two
 * letters; getCodes()[i] is drawn with getIconIds()[i], or with getOpaqueIconIds()[i] (the
 * face_b_ drawables) where the text is shown on a plain background.
 */
public class EmojiResources {

	/**
	 * Sixty codes, each exactly three characters long, "/" then two lowercase letters, with no
	 * code repeated. A code's position is its key into both icon arrays. A new face must therefore
	 * go in at the same index in all three arrays. Reordering one array without the others shows
	 * the wrong picture for every code from the changed index onward.
	 */
	private static final String[] CODES = {
			"/by", "/bx", "/bs", "/bt", "/bz", "/bk", "/cc", "/cy", "/dk", "/dx",
			"/dy", "/ee", "/em", "/fd", "/fn", "/fk", "/gg", "/gf", "/gl", "/hn",
			"/hp", "/hx", "/hh", "/hy", "/hu", "/jk", "/kl", "/kn", "/ln", "/lh",
			"/mm", "/nx", "/ot", "/px", "/qd", "/qe", "/qq", "/ss", "/sh", "/sr",
			"/sz", "/tj", "/tx", "/wb", "/wq", "/ws", "/wx", "/we", "/wl", "/wn",
			"/xs", "/xl", "/yx", "/yw", "/yq", "/yn", "/zj", "/zy", "/zk", "/zt"
	};

	/**
	 * Holds the drawable for each code at the same index, sixty entries in the same order as the
	 * face_b_ array below. Its length must match CODES, or an index taken from CODES can fall past
	 * the end and throw ArrayIndexOutOfBoundsException.
	 */
	private static final int[] ICON_IDS = {
			DrawableResources.face_baiyan, DrawableResources.face_biexiao,
			DrawableResources.face_bishi, DrawableResources.face_bitichong,
			DrawableResources.face_bizui, DrawableResources.face_bukaixin,
			DrawableResources.face_chouchu, DrawableResources.face_ciya,
			DrawableResources.face_daku, DrawableResources.face_daxiao,
			DrawableResources.face_deyi, DrawableResources.face_e,
			DrawableResources.face_emo, DrawableResources.face_fendou,
			DrawableResources.face_fennu, DrawableResources.face_fuck,
			DrawableResources.face_ganga, DrawableResources.face_gaofushuai,
			DrawableResources.face_guilian, DrawableResources.face_han,
			DrawableResources.face_haopapa, DrawableResources.face_heixian,
			DrawableResources.face_hengheng, DrawableResources.face_huaiyi,
			DrawableResources.face_huanhu, DrawableResources.face_jingkong,
			DrawableResources.face_kelian, DrawableResources.face_kun,
			DrawableResources.face_leiniu, DrawableResources.face_lenghan,
			DrawableResources.face_maimeng, DrawableResources.face_niux,
			DrawableResources.face_outu, DrawableResources.face_paoxiao,
			DrawableResources.face_qiaoda, DrawableResources.face_qie,
			DrawableResources.face_qinqin, DrawableResources.face_sese,
			DrawableResources.face_shihua, DrawableResources.face_shuairen,
			DrawableResources.face_shuizhaole, DrawableResources.face_taijiong,
			DrawableResources.face_touxiao, DrawableResources.face_wabikong,
			DrawableResources.face_weiqu, DrawableResources.face_weisuo,
			DrawableResources.face_weixiao, DrawableResources.face_weixie,
			DrawableResources.face_wuliao, DrawableResources.face_wunai,
			DrawableResources.face_xinsui, DrawableResources.face_xiusile,
			DrawableResources.face_yinxian, DrawableResources.face_yiwen,
			DrawableResources.face_youqian, DrawableResources.face_yun,
			DrawableResources.face_zaijian, DrawableResources.face_zhayan,
			DrawableResources.face_zhuakuang, DrawableResources.face_zhutou
	};

	/**
	 * The opaque twin of ICON_IDS: entry i is the face_b_ drawable for the face at ICON_IDS[i], so
	 * both icon arrays stay sixty long and in one order.
	 */
	private static final int[] OPAQUE_ICON_IDS = {
			DrawableResources.face_b_baiyan, DrawableResources.face_b_biexiao,
			DrawableResources.face_b_bishi, DrawableResources.face_b_bitichong,
			DrawableResources.face_b_bizui, DrawableResources.face_b_bukaixin,
			DrawableResources.face_b_chouchu, DrawableResources.face_b_ciya,
			DrawableResources.face_b_daku, DrawableResources.face_b_daxiao,
			DrawableResources.face_b_deyi, DrawableResources.face_b_e,
			DrawableResources.face_b_emo, DrawableResources.face_b_fendou,
			DrawableResources.face_b_fennu, DrawableResources.face_b_fuck,
			DrawableResources.face_b_ganga, DrawableResources.face_b_gaofushuai,
			DrawableResources.face_b_guilian, DrawableResources.face_b_han,
			DrawableResources.face_b_haopapa, DrawableResources.face_b_heixian,
			DrawableResources.face_b_hengheng, DrawableResources.face_b_huaiyi,
			DrawableResources.face_b_huanhu, DrawableResources.face_b_jingkong,
			DrawableResources.face_b_kelian, DrawableResources.face_b_kun,
			DrawableResources.face_b_leiniu, DrawableResources.face_b_lenghan,
			DrawableResources.face_b_maimeng, DrawableResources.face_b_niux,
			DrawableResources.face_b_outu, DrawableResources.face_b_paoxiao,
			DrawableResources.face_b_qiaoda, DrawableResources.face_b_qie,
			DrawableResources.face_b_qinqin, DrawableResources.face_b_sese,
			DrawableResources.face_b_shihua, DrawableResources.face_b_shuairen,
			DrawableResources.face_b_shuizhaole, DrawableResources.face_b_taijiong,
			DrawableResources.face_b_touxiao, DrawableResources.face_b_wabikong,
			DrawableResources.face_b_weiqu, DrawableResources.face_b_weisuo,
			DrawableResources.face_b_weixiao, DrawableResources.face_b_weixie,
			DrawableResources.face_b_wuliao, DrawableResources.face_b_wunai,
			DrawableResources.face_b_xinsui, DrawableResources.face_b_xiusile,
			DrawableResources.face_b_yinxian, DrawableResources.face_b_yiwen,
			DrawableResources.face_b_youqian, DrawableResources.face_b_yun,
			DrawableResources.face_b_zaijian, DrawableResources.face_b_zhayan,
			DrawableResources.face_b_zhuakuang, DrawableResources.face_b_zhutou
	};

	/**
	 * Returns the shared array itself, not a copy, so a write into it changes the codes every
	 * later caller sees; only read from it.
	 */
	public static String[] getCodes() {
		return CODES;
	}

	/**
	 * Same shared array as the field, under the same read-only rule; index it with a position
	 * found in getCodes().
	 */
	public static int[] getIconIds() {
		return ICON_IDS;
	}

	/**
	 * Same sharing rule as getCodes(). The indexes match getIconIds() exactly, so switching
	 * between the two changes only the look, never which face is drawn.
	 */
	public static int[] getOpaqueIconIds() {
		return OPAQUE_ICON_IDS;
	}
}
