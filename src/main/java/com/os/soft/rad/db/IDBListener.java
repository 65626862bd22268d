package com.os.soft.rad.db;

/**
 * 执行数据库操作监听接口
 * 
 * @param <T>
 *            加载数据库的结果类型
 */
public interface IDBListener<T> {
	/**
	 * 接收查询到的数据对象，如果没有查询到数据，为空
	 * 
	 * @param t
	 *            查询到的数据对象
	 */
	void onLoadDataCompleted(T t);

	/**
	 * 查询数据库结果并返回。
	 * 
	 * @param db
	 *            待执行数据库访问的数据库
	 * @return 查询结果数据
	 */
	T doLoadData(OSDataBase db);
}
