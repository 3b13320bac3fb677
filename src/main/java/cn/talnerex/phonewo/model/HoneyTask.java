/*
 * Holds a task's id, reward amounts, progress counts and days in protected fields. Equality covers
 * all six values, so two tasks with the same numbers compare equal and hash alike.
 */
package cn.talnerex.phonewo.model;

import java.io.Serializable;

/**
 * 任务数据实体
 *
 */
@SuppressWarnings("serial")
public class HoneyTask implements Serializable {

	protected int taskId;//任务iD
	protected int experience;//经验
	protected int honey;//蜂蜜
	protected int progress;//总进度
	protected int currentProgress;//当前进度
	protected int days;
		
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + currentProgress;
		result = prime * result + experience;
		result = prime * result + honey;
		result = prime * result + progress;
		result = prime * result + taskId;
		result = prime * result + days;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass rather than instanceof, so an instance of a subclass never equals a plain
		// HoneyTask even when all six fields match.
		if (getClass() != obj.getClass())
			return false;
		HoneyTask other = (HoneyTask) obj;
		if (taskId != other.taskId)
			return false;
		if (currentProgress != other.currentProgress)
			return false;
		if (experience != other.experience)
			return false;
		if (honey != other.honey)
			return false;
		if (progress != other.progress)
			return false;
		if (days != other.days)
			return false;
		return true;
	}

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public void setExperience(int experience) {
		this.experience = experience;
	}

	public int getHoney() {
		return honey;
	}

	public void setHoney(int honey) {
		this.honey = honey;
	}
	
	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
	
	public int getCurrentProgress() {
		return currentProgress;
	}

	public void setCurrentProgress(int currentProgress) {
		this.currentProgress = currentProgress;
	}
	
	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	@Override
	public String toString() {
		return "HoneyTask [taskId=" + taskId + ", experience=" + experience
				+ ", honey=" + honey + ", progress=" + progress
				+ ", currentProgress=" + currentProgress + ", days=" + days
				+ "]";
	}
}
