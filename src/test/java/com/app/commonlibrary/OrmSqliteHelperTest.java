/*
 * Drives one OrmSqliteHelper instance through a full run on a hand-made person table. Each step
 * builds a DBModel, either from a Person for writes or from the class with clauses for reads and
 * deletes. It then checks the count or rows returned and the data left for the next step.
 */
package com.app.commonlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.commonlibrary.db.DbClassInfo;
import com.app.commonlibrary.db.DbFieldInfo;
import com.app.commonlibrary.db.SqliteHelper;
import com.app.commonlibrary.db.org.DBModel;
import com.app.commonlibrary.db.org.OrmSqliteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The library's ORM on real SQLite: insert, replace, update, delete, query, queryList and bulkInsert. */
@RunWith(RobolectricTestRunner.class)
public class OrmSqliteHelperTest {
    @DbClassInfo(tableName = "person")
    public static class Person {
        @DbFieldInfo(columnName = "name") public String name;
        /**
         * age is private, yet the test reads it back after a query, so the mapping must fill
         * non-public fields.
         */
        @DbFieldInfo(columnName = "age") private int age;

        public Person() {
        }

        Person(String name, int age) {
            this.name = name;
            this.age = age;
        }
    }

    /**
     * Query model that matches one person by name, passing the name as a bound argument.
     */
    private static DBModel byName(String name) {
        DBModel q = new DBModel(Person.class);
        q.selection = "name = ?";
        q.selectionArgs = new String[]{name};
        return q;
    }

    @Test
    public void crudRoundTrip() {
        SqliteHelper.init(RuntimeEnvironment.getApplication());
        // The table is made directly so that name is the primary key, which later replace and
        // bulk-insert steps depend on.
        SqliteHelper.getInstance().getWritableDatabase()
                .execSQL("CREATE TABLE person (name TEXT PRIMARY KEY, age INTEGER)");
        OrmSqliteHelper orm = OrmSqliteHelper.getInstance();

        // The quote inside "x'y" checks that a value containing an SQL quote character survives
        // the round trip.
        assertTrue(orm.insert(new DBModel(new Person("x'y", 3))) > 0);
        orm.insert(new DBModel(new Person("b", 5)));
        assertEquals(3, orm.query(byName("x'y"), Person.class).age);

        DBModel names = new DBModel(Person.class);
        names.columns = new String[]{"name"};
        names.orderBy = "age";
        // A single column read into String.class gives plain values. Ordering by age puts x'y (3)
        // before b (5).
        assertEquals(Arrays.asList("x'y", "b"), orm.queryList(names, String.class));

        DBModel up = new DBModel(new Person("b", 9));
        up.whereClause = "name = ?";
        up.whereArgs = new String[]{"b"};
        assertEquals(1, orm.update(up));
        // Because name is the key, replace swaps out b's row rather than adding a second one.
        orm.replace(new DBModel(new Person("b", 11)));
        assertEquals(11, orm.query(byName("b"), Person.class).age);

        DBModel del = new DBModel(Person.class);
        del.whereClause = "age > ?";
        del.whereArgs = new String[]{"10"};
        // Only b, now age 11, is over 10, so exactly one row goes and x'y (3) stays.
        assertEquals(1, orm.delete(del));
        assertNull(orm.query(byName("b"), Person.class));
        assertEquals(1, orm.queryList(new DBModel(Person.class), Person.class).size());

        // a bulk insert counts the rows written: the second "c" breaks the key
        assertEquals(1, orm.bulkInsert(Arrays.asList(new DBModel(new Person("c", 1)), new DBModel(new Person("c", 2)))));
        // The first "c" row, age 1, is the one that remains.
        assertEquals(1, orm.query(byName("c"), Person.class).age);
    }
}
