package com.os.soft.rad.db;

/**
 * 执行数据库操作接口
 * 
 */
public interface IDBAdapter {
	/**
	 * 执行数据库操作
	 * 
	 * @param db
	 *            待执行数据库访问的数据库
	 */
	void execute(OSDataBase db);
}
