/*
 * Provides one manager per database name. Each manager owns a single-thread executor that drains a
 * priority queue of tasks against one shared OSDataBase. Callers get a manager from getInstance
 * and submit work through either executeInDataBase overload; enqueue numbers the task and starts a
 * drain loop only when none is running, and the loop ends once the queue is empty. Listener tasks
 * compute their result on the worker thread and post onLoadDataCompleted to the main looper, while
 * adapter tasks run with no completion callback. Call setTableNameForValidation before the first
 * getInstance for that name, because the constructor reads the table name once.
 */
package com.os.soft.rad.db;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.os.soft.rad.context.AppContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 数据库(SQLite)管理类。<br>
 * 该类按数据库名提供单例的数据库服务。<br>
 * <br>
 * 对同一个数据库所有操作均在同一个线程中按优先级及先进先出原则执行。<br>
 * 提供根据执行结果的回调机制，可以保证回调方法的执行点都在UI线程中执行。<br>
 * 执行操作中的异常，如果有错误回调接口，则回调一次错误回调接口，并记Error级别的日志；
 * 在错误回调方法中的异常均不处理并将抛出，不回调数据操作回调方法。<br>
 */
public class OSDBManager {
	// 缓存数据库(SQLite)管理类单例HashMap
	private static Map<String, OSDBManager> map = Collections.synchronizedMap(new HashMap<String, OSDBManager>());
	// 保存数据库表名（用于校验数据库是否包含该表），初始化数据库前代码中写入,通过setTableNameForValidation方法设置。
	private static HashMap<String, String> tableNameMap = new HashMap<String, String>();

	/**
	 * 创建一个数据库（SQLite）管理器，使用的数据库名为dbName。
	 */
	private OSDBManager(String dbName) {
		// The constructor is the only place that reads tableNameMap, so a table name set for this
		// database after the first getInstance call is never validated. Opening the writable
		// database runs the helper's create, upgrade and open callbacks right away, on the calling
		// thread.
		currentName = dbName;
		OSSQLiteOpenHelper helper = new OSSQLiteOpenHelper(dbName, tableNameMap.get(dbName), null, AppContext.getAppVersionCode());
		// Foreign-key enforcement is a per-connection setting in SQLite, so it is switched on once
		// here, on the connection the helper keeps open.
		helper.getWritableDatabase().execSQL("PRAGMA foreign_keys = ON");
		db = new OSDataBase(helper);
	}

	// 执行数据库操作线程池
	private ExecutorService executorService = Executors.newSingleThreadExecutor();
	// 保存操作事物的队列
	private PriorityBlockingQueue<OSDBTask<?>> queue = new PriorityBlockingQueue<OSDBTask<?>>();
	// 用于保证回调方法的执行点都在UI线程中执行。
	private Handler handler = new Handler(Looper.getMainLooper());
	// 当前线程池是否执行任务，防止重复提交执行任务。
	private volatile boolean executorRunning = false;
	// 当前数据库名称
	private String currentName = null;
	// 当前数据库
	private OSDataBase db = null;
	// 当前任务的数量。
	private long number = 0l;

	/**
	 * 获取数据库（SQLite）管理器
	 * 
	 * @param dbName
	 *            数据库名
	 * @return 数据库（SQLite）管理器
	 */
	public static OSDBManager getInstance(String dbName) {
		OSDBManager manager;
		// This is a double-checked lookup. The unlocked containsKey keeps the common path free of
		// the lock, and the second check inside the lock stops two threads from creating two
		// managers for one name.
		if (!map.containsKey(dbName)) {
			synchronized (map) {
				if (!map.containsKey(dbName)) {
					manager = new OSDBManager(dbName);
					map.put(dbName, manager);
				} else {
					manager = map.get(dbName);
				}
			}
		} else {
			manager = map.get(dbName);
		}
		return manager;
	}

	/**
	 * 将数据库操作放入待执行队列
	 * 
	 * @param task
	 *            数据库操作任务。
	 */
	private void enqueue(OSDBTask<?> task) {
		synchronized (this) {
			// number only changes under this lock, so each task gets a strictly increasing number,
			// and compareTo uses it to keep first-in-first-out order among equal priorities. For
			// example, three Low tasks enqueued in turn get 1, 2 and 3 and run in that order.
			number++;
			task.setNumber(number);
			queue.add(task);
			// The flag is checked and set under the same lock the drain loop holds when it finds
			// the queue empty. A task added just as the loop exits therefore always starts a new
			// loop, and that loop waits behind the current one on the executor's single thread.
			if (!executorRunning) {
				executorRunning = true;
				executorService.execute(new ExecutorTask());
			}
		}
	}

	/**
	 * 待执行线程池使用的Runnable。
	 */
	private class ExecutorTask implements Runnable {
		@Override
		public void run() {
			OSDBTask<?> operation;
			try {
				while (true) {
					// 与enqueue使用同一把锁，避免任务入队时执行线程恰好退出
					synchronized (OSDBManager.this) {
						// poll takes the head by compareTo: the highest priority first, then the
						// lowest number.
						operation = queue.poll();
						if (operation == null) {
							executorRunning = false;
							return;
						}
					}
					try {
						executeOperation(operation);
					} catch (Exception e) {
						if (operation.errorListener != null) {
							operation.errorListener.error(e);
						}
						Log.e(Thread.currentThread().getName(), "执行数据库操作时报错，数据库名：" + currentName, e);
					}
				}
			} finally {
				executorRunning = false;
			}
		}
	}

	/**
	 * 执行数据库操作
	 * 
	 * @param operation
	 *            数据库操作任务。
	 */
	private <T> void executeOperation(final OSDBTask<T> operation) {
		if (operation.isCallBackUI) {
			// doLoadData runs on the worker thread, and only the completion callback is posted to
			// the main thread. If doLoadData throws, the post is never reached, so the error
			// listener runs and onLoadDataCompleted does not.
			final T result = operation.listener.doLoadData(db);
			handler.post(new Runnable() {
				@Override
				public void run() {
					operation.listener.onLoadDataCompleted(result);
				}
			});
		} else {
			operation.adapter.execute(db);
		}
	}

	/**
	 * 异步执行数据库操作。
	 * 
	 * @param adapter
	 *            待执行数据库访问的数据库方法
	 * @param listeners
	 *            如果有，只使用第一个。监听器接收出错信息。
	 */
	public void executeInDataBase(IDBAdapter adapter, IDBErrorListener... listeners) {
		OSDBTask<?> task = new OSDBTask<Object>(currentName, false);
		// Only the first error listener is kept. A null or empty varargs array leaves none, and
		// failures are then only logged.
		if (listeners != null && listeners.length > 0) {
			task.errorListener = listeners[0];
		}
		task.adapter = adapter;
		enqueue(task);
	}

	/**
	 * 异步执行数据库操作，并获得泛型数据对象，此方法会在完成后回调UI线程中的数据加载结束方法接收泛型数据。
	 * 
	 * @param listener
	 *            待执行数据访问的数据库监听器
	 * @param listeners
	 *            如果有，只使用第一个。监听器接收出错信息。
	 */
	public <T> void executeInDataBase(IDBListener<T> listener, IDBErrorListener... listeners) {
		// true marks this as a callback task, which makes executeOperation take the listener path.
		OSDBTask<T> task = new OSDBTask<T>(currentName, true);
		if (listeners != null && listeners.length > 0) {
			task.errorListener = listeners[0];
		}
		task.listener = listener;
		enqueue(task);
	}
	
	/**   
	 * 用于校验数据库是否包含该表。如果校验出表不存在会重新执行建表sql。<p>
	 * 需要在各个模块需要访问的第一行代码中设置表名，<b>初始化数据库前代码中写入</b>。<p>
	 * @param dbName  数据库名，如果为空此方法不做修改。
	 * @param tableName  表名，如果为空则不校验。
	 */
	public static synchronized void setTableNameForValidation(String dbName, String tableName) {
		// A null or empty database name is ignored. A null or empty table name is still stored,
		// and it makes validateDb skip the check for that database.
		if (TextUtils.isEmpty(dbName))
			return;
		tableNameMap.put(dbName, tableName);
	}
}
