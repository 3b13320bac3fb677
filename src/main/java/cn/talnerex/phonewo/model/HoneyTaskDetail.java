package cn.talnerex.phonewo.model;

/**
 * A honey task as its detail screen shows it: the task plus its type and description.
 */
@SuppressWarnings("serial")
public class HoneyTaskDetail extends HoneyTask {

	private int taskType;			// 0 daily task, 1 goal task
	private String taskDetail;

	/**
	 * Copies the task's values. A null task leaves them unchanged.
	 */
	public void setInfo(HoneyTask task) {
		if (task != null) {
			taskId = task.taskId;
			experience = task.experience;
			honey = task.honey;
			progress = task.progress;
			currentProgress = task.currentProgress;
			days = task.days;
		}
	}

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public String getTaskDetail() {
		return taskDetail;
	}

	public void setTaskDetail(String taskDetail) {
		this.taskDetail = taskDetail;
	}
}
