/*
 * Holds one queued database operation (an adapter or a listener, plus an optional error listener)
 * together with the priority and sequence number that the manager's priority queue orders by.
 * compareTo ranks higher priority first and, within equal priority, the smaller number first, so
 * the queue's head is always the next task to run.
 */
package com.os.soft.rad.db;

/**
 * 数据库操作
 * 
 */
class OSDBTask<T> implements Comparable<OSDBTask> {
	// 待执行数据库访问的数据库
	IDBAdapter adapter;
	// 数据库事物
	IDBTranAdapter tranAdapter;
	// 执行数据库操作监听接口
	IDBListener<T> listener;
	// 执行数据库操作异常监听接口
	IDBErrorListener errorListener;
	// 操作的优先级
	private Priority priority = Priority.Low;
	// 是否需要返回UI线程回调结果
	boolean isCallBackUI = false;
	// 操作的编号,用于保证添加到队列的先后顺序。
	private long number = 0l;

	public OSDBTask(String dbName, boolean isUiAdapter) {
		isCallBackUI = isUiAdapter;
	}

	/**
	 * 获得当前任务的编号。
	 * 
	 * @return 当前任务的编号。
	 */
	public long getNumber() {
		return number;
	}

	/**
	 * 设置当前任务的编号。
	 * 
	 * @param number
	 *            当前任务的编号。
	 */
	public void setNumber(long number) {
		this.number = number;
	}

	/**
	 * 操作优先级枚举
	 */
	public enum Priority {
		// 小
		Low(0),
		// 中
		Middle(1),
		// 大
		High(2);

		private Priority(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}

		private int code = 0;
	}

	/**
	 * 设置操作优先级
	 * 
	 * @param priority
	 *            优先级
	 */
	public void setPriority(Priority priority) {
		this.priority = priority;
	}

	/**
	 * 获得操作优先级
	 * 
	 * @return 优先级
	 */
	public Priority getPriority() {
		return priority;
	}

	/**
	 * 比较大小，优先级高的在前，优先级相同时编号小的在前
	 */
	@Override
	public int compareTo(OSDBTask o) {
		int result;
		// Returning 1 when the other task's code is larger places this task after it, so High (2)
		// comes before Middle (1), which comes before Low (0).
		if (o.getPriority().getCode() > this.getPriority().getCode()) {
			result = 1;
		} else if (o.getPriority().getCode() < this.getPriority().getCode()) {
			result = -1;
		} else {
			result = 0;
		}
		// 权重相同时用编号保证先后顺序。
		if (result == 0) {
			// Example: with equal priority, comparing this task numbered 5 to one numbered 3 gives
			// 1, so task 3, enqueued earlier, is polled first.
			if (o.getNumber() < this.getNumber()) {
				result = 1;
			} else if (o.getNumber() > this.getNumber()) {
				result = -1;
			} else {
				result = 0;
			}
		}
		return result;
	}
}
