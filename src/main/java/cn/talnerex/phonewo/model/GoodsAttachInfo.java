/*
 * Describes one attachment of a goods item: the goods it belongs to, its goods type, its
 * attachment type, its order, its file name and an insertion time. The static codes give the known
 * attchType values.
 */
package cn.talnerex.phonewo.model;

import java.io.Serializable;

public class GoodsAttachInfo implements Serializable {
	
	/**
	 * The codes are not in numeric order of listing. They are thumbnail 1, preview 2, resource
	 * package 3 and large image 7, so a comparison against attchType must use the named constant
	 * rather than a position.
	 */
	public static int TYPE_THUMBNAIL_IMAGE = 1;	//缩略图 
	public static int TYPE_LARGE_IMAGE = 7;		// 大图
	public static int TYPE_ZIP = 3;				//资源包
	public static int TYPE_PREVIEW = 2;			//预览图
	
	private int goodsId;
	private int goodsType;
	private int attchType;
	private int orderId;
	private String attachName;
	private long insertDt;
	
	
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
	public int getAttchType() {
		return attchType;
	}
	public void setAttchType(int attchType) {
		this.attchType = attchType;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public String getAttachName() {
		return attachName;
	}
	public void setAttachName(String attachName) {
		this.attachName = attachName;
	}
	public long getInsertDt() {
		return insertDt;
	}
	public void setInsertDt(long insertDt) {
		this.insertDt = insertDt;
	}
	
	/**
	 * Lists every field, including orderId, which has a setter but no getter in this class.
	 */
	@Override
	public String toString() {
		return "GoodsAttachInfo [goodsId=" + goodsId + ", goodsType=" + goodsType + ", attchType=" + attchType + ", orderId=" + orderId
				+ ", attachName=" + attachName + ", insertDt=" + insertDt + "]";
	}
	
}
