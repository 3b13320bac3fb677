package cn.talnerex.phonewo.model;

/**
 * A mutable holder that a caller creates, hands to a database callback and reads once the callback
 * has run. Each caller uses the fields it needs; the others keep their defaults (null, 0, false).
 * Object fields are cast back by the reader.
 */
public class ResultHolder {

	public Object value;
	public Object message;
	public Object cursor;
	public Object friendMap;
	public Object groupIds;

	public String text;
	public String stringResult;

	public int count;
	public int intValue;
	public int memberCount;
	public int friendsState;

	public boolean flag;
	public boolean found;
	public boolean exists;
	public boolean success;
	public boolean booleanResult;
}
