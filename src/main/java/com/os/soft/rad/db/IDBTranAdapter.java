package com.os.soft.rad.db;

/**
 * 执行数据库事物操作接口
 * 
 */
public interface IDBTranAdapter {
	/**
	 * 执行数据库事物操作
	 * 
	 * @param db
	 *            待执行数据库访问的数据库
	 * @return 是否操作成功
	 */
	boolean execute(OSDataBase db);
}
