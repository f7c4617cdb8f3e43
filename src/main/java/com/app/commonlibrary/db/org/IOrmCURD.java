/*
 * CRUD contract over DBModel. It covers single-row insert, replace, update and delete, queries
 * mapped onto a given class, and bulk variants over lists of models.
 */
package com.app.commonlibrary.db.org;

import java.util.List;

public interface IOrmCURD {

    long insert(DBModel dbModel);

    long replace(DBModel dbModel);

    int update(DBModel dbModel);

    int delete(DBModel dbModel);

    <T> T query(DBModel queryModel, Class<T> clazz);

    <T> List<T> queryList(DBModel queryModel, Class<T> clazz);

    int bulkInsert(List<? extends DBModel> listDbModel);

    int bulkReplace(List<? extends DBModel> listDbModel);

    int bulkUpdate(List<? extends DBModel> listDbModel);
}
