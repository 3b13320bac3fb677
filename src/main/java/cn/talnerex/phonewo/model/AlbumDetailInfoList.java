/*
 * Bundles a list of HoneyPosted items with a finish flag, a symbol string and a count in one
 * Serializable value. The finish flag is set only through the four-argument constructor and is
 * read through isFinish.
 */
package cn.talnerex.phonewo.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumDetailInfoList implements Serializable {

	private boolean finish;
	private String symbol;
	private int count;
	/**
	 * Starts as an empty list, so getList on a default-built instance returns an empty list, not
	 * null. setList and the full constructor store the caller's list reference directly.
	 */
	private ArrayList<HoneyPosted> List = new ArrayList<HoneyPosted>();

	public AlbumDetailInfoList() {

	}

	public AlbumDetailInfoList(boolean finish, ArrayList<HoneyPosted> list,
			String symbol, int count) {
		super();
		this.finish = finish;
		List = list;
		this.symbol = symbol;
		this.count = count;
	}

	public ArrayList<HoneyPosted> getList() {
		return List;
	}

	public void setList(ArrayList<HoneyPosted> list) {
		List = list;
	}

	public boolean isFinish() {
		return finish;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
