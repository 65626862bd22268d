package com.os.soft.rad.db;

/**
 * 执行数据库报错监听接口
 *
 */
public interface IDBErrorListener {
    /**
     * 执行数据库操作报错的回调方法。
     * @param exception 数据库操作报错的异常
     */
    void error(Exception exception);
}
