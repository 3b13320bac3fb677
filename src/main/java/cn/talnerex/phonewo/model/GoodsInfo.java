/*
 * Holds a goods item's catalogue data: ids, type codes, counts, state, name, descriptions, size,
 * price, open time and its attachments grouped in a map with integer keys. The name and
 * description getters return an empty string whenever PinyinUtils.isBlank reports the stored value
 * as blank. toString flattens all fields, including each map entry, into one readable line.
 * Several fields, such as lifeDays, assessStar and goodsSize, have only setters here and are read
 * back only in toString.
 */
package cn.talnerex.phonewo.model;

import cn.talnerex.phonewo.utils.PinyinUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoodsInfo implements Serializable{
	

	private int goodsId;
	private int goodsType;
	private int faceType;
	private int lifeDays;
	private int assessStar;
	private int attachNum;
	private int goodsState;
	private int limitUid;
	private int orderId;
	private String goodsName;
	private String goodsDesc;
	private String assessDesc;
	/**
	 * Size and price start at 0.0, the same value Java gives an unset float field.
	 */
	private float goodsSize = 0.0f;
	private float goodsPrice = 0.0f;
	private long openDt;
	/**
	 * Attachment lists grouped by an integer key. The field stays null until setAttachs is called,
	 * and getAttachs hands back the stored map itself, so changes made through it change this
	 * object.
	 */
	private HashMap<Integer, ArrayList<GoodsAttachInfo>> attachs;
	
	
	public int getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}
	public int getGoodsType() {
		return goodsType;
	}
	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}
	
	public int getFaceType() {
		return faceType;
	}
	public void setFaceType(int faceType) {
		this.faceType = faceType;
	}
	public void setLifeDays(int lifeDays) {
		this.lifeDays = lifeDays;
	}
	public void setAssessStar(int assessStar) {
		this.assessStar = assessStar;
	}
	public void setAttachNum(int attachNum) {
		this.attachNum = attachNum;
	}
	public void setGoodsState(int goodsState) {
		this.goodsState = goodsState;
	}
	public void setLimitUid(int limitUid) {
		this.limitUid = limitUid;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public String getGoodsName() {
		// When the stored name counts as blank, callers get "" instead. The field itself is left
		// as it was, so toString may still print null.
		return PinyinUtils.isBlank(goodsName) ? "" : goodsName;	// 非空
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getGoodsDesc() {
		// Uses the same blank-to-empty rule as getGoodsName, applied to the description.
		return PinyinUtils.isBlank(goodsDesc) ? "" : goodsDesc; // 非空
	}
	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}
	public void setAssessDesc(String assessDesc) {
		this.assessDesc = assessDesc;
	}
	public void setGoodsSize(float goodsSize) {
		this.goodsSize = goodsSize;
	}
	public float getGoodsPrice() {
		return goodsPrice;
	}
	public void setGoodsPrice(float goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
	public long getOpenDt() {
		return openDt;
	}
	public void setOpenDt(long openDt) {
		this.openDt = openDt;
	}
	public HashMap<Integer, ArrayList<GoodsAttachInfo>> getAttachs() {
		return attachs;
	}
	public void setAttachs(HashMap<Integer, ArrayList<GoodsAttachInfo>> attachs) {
		this.attachs = attachs;
	}
	@Override
	public String toString() {
		
		// Builds the scalar fields first. The attachment part is appended separately because it
		// needs a loop over the map.
		String info = "GoodsInfo [goodsId=" + goodsId + ", goodsType=" + goodsType + ", faceType=" + faceType + ", lifeDays=" + lifeDays + ", assessStar=" + assessStar
				+ ", attachNum=" + attachNum + ", goodsState=" + goodsState + ", limitUid=" + limitUid + ", orderId=" + orderId + ", goodsName=" + goodsName
				+ ", goodsDesc=" + goodsDesc + ", assessDesc=" + assessDesc + ", goodsSize=" + goodsSize + ", goodsPrice=" + goodsPrice + ", openDt=" + openDt;
		
		info += ", attachs=[";
		// A null map prints as "attachs=[]" and does not throw. Each entry prints as { key ---
		// list }, for example " { 1 --- [GoodsAttachInfo [...]] } ", and entries follow HashMap
		// iteration order, not key order.
		if (attachs != null) {
			for(Map.Entry<Integer, ArrayList<GoodsAttachInfo>> a : attachs.entrySet()) {
				info += " { ";
				info += a.getKey();
				info += " --- ";
				info += a.getValue();
				info += " } ";
			}
		}
		info += "]";
		return info;
	}
	

	

	
}
