/*
 * Runs an action exactly once, on the call that marks the last of the named conditions as
 * satisfied.
 */
package com.os.auction.utils;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * 对一个事件设置多个前置条件，当所有前置条件都顺利达成之后才进行下一步操作.
 * 使用例子：
 * <code>
 * new Barrier(runnable,new String[]{"aa","bb","cc","dd"}).onConditionSatisfied("aa");
 * </code>
 */
public class Barrier {

	private volatile boolean hasFinished = false;
	private final Map<String, Boolean> mConditions;
	private final Runnable mAction;

	public Barrier(Runnable action, @NonNull String... conditions) {
		checkNotNull(conditions);
		mConditions = new HashMap<>();
		mAction = checkNotNull(action);

		for (String condition : conditions) {
			mConditions.put(checkNotNull(condition), false);
		}
	}

	/**
	 * Under the object's lock, the first call that leaves no false value sets hasFinished and runs
	 * the action on the calling thread; later calls return at once. A key not given to the
	 * constructor is added as true and never blocks. With conditions "aa" and "bb", calling "aa"
	 * does nothing visible, then "bb" runs the action. With no conditions, the first call with any
	 * key runs it.
	 */
	public void onConditionSatisfied(String key) {
		synchronized (this) {
			if (hasFinished) {
				return;
			}
			mConditions.put(key, true);
			if (!mConditions.values().contains(false)) {
				hasFinished = true;
				mAction.run();
			}
		}

	}
}
