/*
 * Stores a group id and two dot state values, one for tip messages and one for join applications.
 * All three are set only through the three-argument constructor; the no-argument constructor
 * leaves them at 0.
 */
package cn.talnerex.phonewo.model;

import java.io.Serializable;

public class GroupConfig implements Serializable{

	private int groupId;
	private int dotTipState;	// 系统消息（看后消失的）
	private int dotApplyState;	// 群申请
	
	public GroupConfig() {
		
	}

	public GroupConfig(int groupId, int dotTipState, int dotApplyState) {
		this.groupId = groupId;
		this.dotTipState = dotTipState;
		this.dotApplyState = dotApplyState;
	}

	public int getGroupId() {
		return groupId;
	}

	public int getDotTipState() {
		return dotTipState;
	}

	public int getDotApplyState() {
		return dotApplyState;
	}

	
}
