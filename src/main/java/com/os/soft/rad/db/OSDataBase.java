/*
 * Wraps the helper's SQLite connection with query, execute, insert, delete and update calls, which
 * the manager hands to task adapters and listeners on its worker thread. query copies each row
 * into a map from column name to string value and then closes the cursor; getLastInsertId is built
 * on query. The three transaction methods pass straight through to the writable database, but only
 * while isInTran is false.
 */
package com.os.soft.rad.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 数据库类
 * 
 */
public class OSDataBase {
	private static final String SELECT_LAST_INSERT_ID = "SELECT LAST_INSERT_ROWID() AS id";

	OSDataBase(OSSQLiteOpenHelper helper) {
		this.helper = helper;
	}

	// 是否在事物标记
	boolean isInTran = false;

	/**
	 * 查询方法
	 * 
	 * @param sql
	 *            查询SQL语句
	 * @param selectionArgs
	 *            查询语句参数,参见sql
	 * @return 查询结果，没有数据时为null
	 */
	public ArrayList<HashMap<String, String>> query(String sql, String... selectionArgs) {
		// Every method asks the helper for the database on each call, and the helper returns the
		// connection it already holds open, so reads and writes here share that connection.
		Cursor rawQuery = helper.getReadableDatabase().rawQuery(sql, selectionArgs);
		ArrayList<HashMap<String, String>> resultList = new ArrayList<HashMap<String, String>>();
		try {
			// A query with no rows returns null rather than an empty list, so callers must check
			// for null.
			if (rawQuery != null && rawQuery.getCount() != 0) {

				while (rawQuery.moveToNext()) {
					HashMap<String, String> map = new HashMap<String, String>();
					for (int i = 0; i < rawQuery.getColumnCount(); i++) {
						// Every column is read as a string, so numbers come back as text and SQL
						// NULL comes back as a null map value. If two columns share a name, only
						// the last one's value is kept.
						map.put(rawQuery.getColumnName(i), rawQuery.getString(i));
					}
					resultList.add(map);
				}
			} else {
				resultList = null;
			}
		} finally {
			if (rawQuery != null && !rawQuery.isClosed()) {
				rawQuery.close();
			}
		}
		return resultList;
	}

	/**
	 * 执行SQL语句
	 * 
	 * @param sql
	 *            SQL语句
	 * @param bindArgs
	 *            SQL语句参数
	 */
	public void execute(String sql, Object... bindArgs) {
		// Null or empty arguments go to the one-argument execSQL, because the overload that takes
		// bind arguments rejects a null array.
		if (bindArgs == null || bindArgs.length == 0) {
			helper.getWritableDatabase().execSQL(sql);
		} else {
			helper.getWritableDatabase().execSQL(sql, bindArgs);
		}
	}

	/**
	 * 向表插入数据
	 * 
	 * @param tableName
	 *            要插入数据的表的名称
	 * @param nullColumnHack
	 *            插入数据为空时可设为NULL的列名
	 * @param initialValues
	 *            要插入到表中的数据行。
	 * @return 新插入行的ID，出错时为-1
	 */
	public long insert(String tableName, String nullColumnHack, ContentValues initialValues) {
		return helper.getWritableDatabase().insert(tableName, nullColumnHack, initialValues);
	}

	/**
	 * 删除数据
	 * 
	 * @param tableName
	 *            要删除数据的表的名称
	 * @param whereClause
	 *            删除语句的where子句，如果为空删除所有，否则删除满足条件。
	 * @param whereArgs
	 *            删除格式参数。
	 * @return 删除的行数
	 */
	public long delete(String tableName, String whereClause, String... whereArgs) {
		return helper.getWritableDatabase().delete(tableName, whereClause, whereArgs);
	}

	/**
	 * 修改数据
	 * 
	 * @param table
	 *            要修改数据的表的名称
	 * @param values
	 *            要修改数据的表的数据内容。
	 * @param whereClause
	 *            修改语句的where子句，如果为空修改所有，否则修改满足条件。
	 * @param whereArgs
	 *            修改格式参数。
	 * @return 修改的行数
	 */
	public long update(String table, ContentValues values, String whereClause, String... whereArgs) {
		return helper.getWritableDatabase().update(table, values, whereClause, whereArgs);
	}

	/**
	 * 获得最后插入（insert）后的自增主键
	 * 
	 * @return 主键值
	 */
	public String getLastInsertId() {
		// LAST_INSERT_ROWID is tracked per connection, so this reads the rowid of the last insert
		// made through the helper's connection. The value comes back as the string from the column
		// aliased id.
		ArrayList<HashMap<String, String>> query = query(SELECT_LAST_INSERT_ID);
		HashMap<String, String> hashMap = query.get(0);
		return hashMap.get("id");
	}

	/**
	 * 开始数据库事物。在事物内部不能包含事物操作，即不能调事物操作方法。
	 */
	public void beginTransaction() {
		// beginTransaction, setTransactionSuccessful and endTransaction must be called in that
		// order, with endTransaction in a finally block. All three do nothing while isInTran is
		// true.
		if (!isInTran) {
			helper.getWritableDatabase().beginTransaction();
		}
	}

	/**
	 * 设置当前事物执行成功。在事物内部不能包含事物操作，即不能调事物操作方法。
	 */
	public void setTransactionSuccessful() {
		if (!isInTran) {
			helper.getWritableDatabase().setTransactionSuccessful();
		}
	}

	/**
	 * 结束当前事物。在事物内部不能包含事物操作，即不能调事物操作方法。
	 */
	public void endTransaction() {
		if (!isInTran) {
			helper.getWritableDatabase().endTransaction();
		}
	}

	// 数据库帮助类
	private OSSQLiteOpenHelper helper;
}
