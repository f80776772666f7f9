/*
 * Opens the app's SQLite file at schema version 41 and creates or migrates its cache tables.
 * onUpgrade walks through version thresholds in a fixed order, dropping, recreating or rebuilding
 * tables so that existing rows keep every column the new schema still has. It then calls onCreate
 * to add any tables that are still absent. The migration helpers share getColumnNames and
 * joinColumns to build an INSERT ... SELECT over the columns both schemas have in common.
 */
package com.galbeto.sdk.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galbeto.sdk.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // Raising this version number is what makes Android call onUpgrade with the stored version
        // on an existing database.
        super(context, "dating.db", null, 41);
    }

    /**
     * Creates all cache tables.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(MessagesCache.CREATE_TABLE_SQL);
        database.execSQL(MessengerListCache.CREATE_TABLE_SQL);
        database.execSQL(VisitorsCache.CREATE_TABLE_SQL);
        database.execSQL(WinksCache.CREATE_TABLE_SQL);
        database.execSQL(MatchesCache.CREATE_TABLE_SQL);
        database.execSQL(WhoLikedMeCache.CREATE_TABLE_SQL);
        database.execSQL(AskForTable.CREATE_TABLE_SQL);
        database.execSQL(MessengerRestrictionsCache.CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase database, int oldVersion, int newVersion) {
        Logger.log("DatabaseHelper","onUpgrade " + oldVersion + "->" + newVersion);

        // drop every table except winks and visitors
        if (oldVersion < 30) {
            // For an old version of 29, every user table except winks and visitors is dropped here
            // and recreated empty by onCreate at the end.
            List<String> tables = getTableNames(database);
            tables.remove(WinksCache.TABLE_NAME);
            tables.remove(VisitorsCache.TABLE_NAME);

            String[] array = new String[tables.size()];
            tables.toArray(array);

            dropTables(database, array);
        }

        // remove old table 
        if (oldVersion < 32) {
            // For an old version of 30 or 31 this drops messages, so the later tableExists guards
            // skip it and onCreate creates it empty.
            dropTables(database, MessagesCache.TABLE_NAME);
        }

        // copy messenger list data into the restrictions table and rebuild the messenger list table
        if (oldVersion < 36 && tableExists(database, MessengerListCache.TABLE_NAME)) {
            createAndCopy(database, MessengerListCache.TABLE_NAME,
                    MessengerRestrictionsCache.TABLE_NAME, MessengerRestrictionsCache.CREATE_TABLE_SQL);
            rebuildTable(database, MessengerListCache.TABLE_NAME, MessengerListCache.CREATE_TABLE_SQL);
        }

        // These checks run in the order written, not by version. For old version 34 the messenger
        // list block runs first, then each of the following four blocks recreates messages if that
        // table exists.
        if (oldVersion < 35 && tableExists(database, MessagesCache.TABLE_NAME)) {
            recreateTable(database, MessagesCache.TABLE_NAME, MessagesCache.CREATE_TABLE_SQL);
        }

        if (oldVersion < 37 && tableExists(database, MessagesCache.TABLE_NAME)) {
            recreateTable(database, MessagesCache.TABLE_NAME, MessagesCache.CREATE_TABLE_SQL);
        }

        if (oldVersion < 38 && tableExists(database, MessengerListCache.TABLE_NAME)) {
            rebuildTable(database, MessengerRestrictionsCache.TABLE_NAME, MessengerRestrictionsCache.CREATE_TABLE_SQL);
            if (tableExists(database, MessagesCache.TABLE_NAME)) {
                recreateTable(database, MessagesCache.TABLE_NAME, MessagesCache.CREATE_TABLE_SQL);
            }
        }

        if (oldVersion < 41 && tableExists(database, MessagesCache.TABLE_NAME)) {
            recreateTable(database, MessagesCache.TABLE_NAME, MessagesCache.CREATE_TABLE_SQL);
        }

        // create any missing tables
        onCreate(database);
    }

    private List<String> getTableNames(final SQLiteDatabase database) {
        List<String> tables = new ArrayList<>();

        String sql = "SELECT * FROM sqlite_master WHERE type='table';";
        Cursor cursor = database.rawQuery(sql, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Index 1 is the name column of sqlite_master; the metadata tables kept by Android and
            // SQLite are excluded so they are never dropped.
            String name = cursor.getString(1);
            boolean reserved = name.equals("android_metadata") || name.equals("sqlite_sequence");
            if (!reserved) {
                tables.add(name);
            }
            cursor.moveToNext();
        }

        cursor.close();

        return tables;
    }

    private void dropTables(SQLiteDatabase database, String... tables) {
        for (String table : tables) {
            database.execSQL("DROP TABLE IF EXISTS " + table);
        }
    }

    /**
     * Renames the table, creates it anew and copies back the shared columns.
     */
    private void recreateTable(SQLiteDatabase database, String table, String sql) {
        String prevTable = "temp_" + table;
        database.execSQL("ALTER table " + table + " RENAME TO '" + prevTable + "'");
        // The new schema is created under the original name, so the given create statement must
        // name the table passed in.
        database.execSQL(sql);        

        List<String> prevColumns = getColumnNames(database, prevTable);
        List<String> currentColumns = getColumnNames(database, table);

        // Only columns in both schemas are copied: old (a, b, c) and new (a, c, d) give INSERT
        // INTO t (a,c) SELECT a,c from temp_t, leaving d at its default.
        prevColumns.retainAll(currentColumns);

        String columns = joinColumns(prevColumns);

        String insert = "INSERT INTO %s (%s) SELECT %s from %s";
        String recreate = String.format(insert, table, columns, columns, prevTable);
        database.execSQL(recreate);        

        database.execSQL("DROP TABLE " + prevTable);
    }

    /**
     * Builds a copy under a temporary name, moves the shared columns over,
     * drops the original and renames the copy.
     */
    private void rebuildTable(SQLiteDatabase database, String table, String sql) {

        String prevTable = "temp_" + table;

        // Unlike recreateTable, this builds the new schema first under the temp_ name by rewriting
        // the table name inside the create statement, and drops the original only after its rows
        // are copied.
        String updated = sql.replace(table, prevTable);
        database.execSQL(updated);        

        List<String> currentColumns = getColumnNames(database, table);
        List<String> prevColumns = getColumnNames(database, prevTable);

        currentColumns.retainAll(prevColumns);

        String columns = joinColumns(currentColumns);

        String insert = "INSERT INTO %s (%s) SELECT %s from %s";
        String recreate = String.format(insert, prevTable, columns, columns, table);
        database.execSQL(recreate);        

        dropTables(database, table);

        // The rename gives the rebuilt table back its original name so that later steps and
        // onCreate find it.
        database.execSQL("ALTER table " + prevTable + " RENAME TO '" + table + "'");
    }

    /**
     * Creates the target table and copies the shared columns of the source table into it.
     */
    private void createAndCopy(SQLiteDatabase database, String source, String target,
            String targetTableSql) {
        // create the target table
        database.execSQL(targetTableSql);        

        // copy data from source table to target
        List<String> matchesColumns = getColumnNames(database, source);
        List<String> messengersColumns = getColumnNames(database, target);

        matchesColumns.retainAll(messengersColumns);

        String columns = joinColumns(matchesColumns);

        String insert = "INSERT INTO %s (%s) SELECT %s from %s";
        String deprecatedUserInsert = String.format(insert, target, columns, columns, source);

        // The source table is left in place; rows are only added to the target.
        database.execSQL(deprecatedUserInsert);        
    }

    private List<String> getColumnNames(SQLiteDatabase db, String tableName) {
        List<String> columns = null;
        Cursor cursor = null;
        try {
            // LIMIT 1 is enough because the cursor reports column names even when the table has no
            // rows.
            cursor = db.rawQuery("select * from " + tableName + " limit 1", null);
            // Arrays.asList is wrapped in an ArrayList because callers remove items with
            // retainAll, which a fixed-size list rejects.
            columns = cursor != null ? new ArrayList<>(Arrays.asList(cursor.getColumnNames())) : null;
        } catch (Exception e) {
            // On any query failure the error is logged and null is returned.
            Logger.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return columns;
    }

    private String joinColumns(List<String> array) {
        // Produces a comma list such as a,b,c; an empty list gives an empty string.
        StringBuilder builder = new StringBuilder();
        int n = array.size();
        for (int i = 0; i < n; ++i) {
            if (i != 0) {
                builder.append(",");
            }
            builder.append(array.get(i));
        }
        return builder.toString();
    }

    boolean tableExists(SQLiteDatabase db, String tableName) {
        // A null name or a null or closed database counts as no table, and no query is run.
        if (tableName == null || db == null || !db.isOpen()) {
            return false;
        }
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[] {"table", tableName });
        if (!cursor.moveToFirst()) {
            return false;
        }
        int count = cursor.getInt(0);
        cursor.close();
        return count > 0;
    }

}
