/*
 * Implements IOrmCURD as a single process-wide instance that turns each DBModel into a call on
 * SqliteHelper. Single operations pass the model's table name, content values and clauses straight
 * through. The bulk operations share bulkTransaction, which runs every model of a list in one
 * transaction on the writable database and reports how many rows went through.
 */
package com.app.commonlibrary.db.org;

import android.database.sqlite.SQLiteDatabase;

import com.app.commonlibrary.db.SqliteHelper;

import java.util.List;

public class OrmSqliteHelper implements IOrmCURD {
    private static final String TAG = "OrmSqliteHelper";

    /**
     * Created eagerly when the class loads, so SqliteHelper.getInstance() must already be usable
     * at that point.
     */
    private static OrmSqliteHelper sInstance = new OrmSqliteHelper();

    private SqliteHelper mHelper;

    private OrmSqliteHelper() {
        mHelper = SqliteHelper.getInstance();
    }

    public static OrmSqliteHelper getInstance() {
        return sInstance;
    }

    @Override
    public long insert(DBModel dbModel) {
        return mHelper.insert(dbModel.getTableName(), dbModel.toContentValues());
    }

    @Override
    public long replace(DBModel dbModel) {
        return mHelper.replace(dbModel.getTableName(), dbModel.toContentValues());
    }

    @Override
    public int update(DBModel dbModel) {
        // Values come from the model's entity and the filter from its whereClause and whereArgs,
        // so one model describes both.
        return mHelper.update(dbModel.getTableName(), dbModel.toContentValues(),
                dbModel.whereClause, dbModel.whereArgs);
    }

    @Override
    public int delete(DBModel dbModel) {
        return mHelper.delete(dbModel.getTableName(), dbModel.whereClause, dbModel.whereArgs);
    }

    @Override
    public <T> T query(DBModel queryModel, Class<T> clazz) {
        // Mapping rows onto clazz is left to SqliteHelper.
        return mHelper.query(clazz, queryModel.distinct, queryModel.getTableName()
                , queryModel.columns, queryModel.selection, queryModel.selectionArgs
                , queryModel.groupBy, queryModel.having, queryModel.orderBy, queryModel.limit);
    }

    @Override
    public <T> List<T> queryList(DBModel queryModel, Class<T> parseClass) {
        return mHelper.queryList(parseClass, queryModel.distinct, queryModel.getTableName()
                , queryModel.columns, queryModel.selection, queryModel.selectionArgs
                , queryModel.groupBy, queryModel.having, queryModel.orderBy, queryModel.limit);
    }

    @Override
    public int bulkInsert(List<? extends DBModel> listDbModel) {
        // Type codes for bulkTransaction: 1 is insert, 2 is replace, 3 is update.
        return bulkTransaction(listDbModel, 1);
    }

    @Override
    public int bulkReplace(List<? extends DBModel> listDbModel) {
        return bulkTransaction(listDbModel, 2);
    }

    @Override
    public int bulkUpdate(List<? extends DBModel> listDbModel) {
        return bulkTransaction(listDbModel, 3);
    }


    /**
     * type: 1 插入, 2 替换, 3 更新。返回已处理的行数，参数为空时返回 -1。
     */
    private int bulkTransaction(List<? extends DBModel> listDbModel, int type) {
        int succeedRow = -1;
        // Only a null list returns -1; an empty list runs an empty transaction and returns 0.
        if (listDbModel == null || listDbModel.size() < 0) {
            return succeedRow;
        }

        SQLiteDatabase sqLiteDatabase = mHelper.getWritableDatabase();
        // The rows commit or roll back together, depending on whether setTransactionSuccessful is
        // reached.
        sqLiteDatabase.beginTransaction();
        DBModel dbModel;
        int failedRow = 0;
        try {
            succeedRow = 0;
            // succeedRow is the loop index. It counts null entries; rows whose call threw or
            // returned -1 are counted in failedRow and taken off at the end, so 5 models with one
            // failing insert return 4.
            for (; succeedRow < listDbModel.size(); succeedRow++) {
                dbModel = listDbModel.get(succeedRow);
                if (dbModel != null) {
                    try {
                        long row = 0;
                        if (type == 1) {
                            // The nullColumnHack argument is null for both insert and replace;
                            // either call returns -1 on failure, which is counted below.
                            row = sqLiteDatabase.insert(dbModel.getTableName(), null, dbModel.toContentValues());
                        } else if (type == 2) {
                            row = sqLiteDatabase.replace(dbModel.getTableName(), null, dbModel.toContentValues());
                        } else if (type == 3) {
                            // The update count is not kept, so row stays 0. An update is counted
                            // as failed only when it throws.
                            sqLiteDatabase.update(dbModel.getTableName(), dbModel.toContentValues(), dbModel.whereClause, dbModel.whereArgs);
                        }
                        if (row == -1) {
                            failedRow++;
                        }
                    } catch (Exception e) {
                        failedRow++;
                        if (SqliteHelper.isDebug()) {

                        }
                    }
                }
            }
            // Reached even when some rows failed, so every row that succeeded is committed.
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            if (SqliteHelper.isDebug()) {

            }
        } finally {
            sqLiteDatabase.endTransaction();
        }

        return succeedRow - failedRow;
    }
}
