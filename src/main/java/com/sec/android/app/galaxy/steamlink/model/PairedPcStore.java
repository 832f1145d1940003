/*
 * Stores PairedPc records in the paired_pc table of a SQLite database and reads them back. Column
 * arrays describe each table, and the same arrays produce both the CREATE TABLE statements and the
 * query projections. open() must run before any query, because it fetches the shared
 * DatabaseHelper and the writable database that every find, insert, update and delete uses. Rows
 * are turned into PairedPc objects by readPairedPc, and PairedPc objects become rows through
 * toContentValues. The helper also creates a connected_controller table, but no method here reads
 * or writes that table.
 */
package com.sec.android.app.galaxy.steamlink.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PairedPcStore {
    private static final String CONNECTED_CONTROLLER_TABLE = "connected_controller";
    private static final String DATABASE_NAME = "steamlink.db";
    private static final String PAIRED_PC_TABLE = "paired_pc";
    private static final String TAG = PairedPcStore.class.getSimpleName();
    /**
     * Every column has minVersion 1, so at schema version 1 each column shows up in both the table
     * and the projection.
     */
    public static final Column[] CONTROLLER_COLUMNS = {new Column("_id", "INTEGER PRIMARY KEY AUTOINCREMENT", 1), new Column("controller_device_id", "INTEGER", 1), new Column("controller_guid", "TEXT NOT NULL", 1), new Column("controller_name", "TEXT NOT NULL", 1), new Column("controller_type", "INTEGER", 1)};
    public static final Column[] PAIRED_PC_COLUMNS = {new Column("_id", "INTEGER PRIMARY KEY AUTOINCREMENT", 1), new Column("pc_client_id", "INTEGER", 1), new Column("pc_id", "TEXT NOT NULL", 1), new Column("pc_status", "INTEGER", 1), new Column("mac_addresses", "TEXT NOT NULL", 1)};
    /**
     * Static fields are initialised in order, so the projections must stay below the column arrays
     * they read; moved above them, columnNames would receive null.
     */
    private static final String[] PAIRED_PC_PROJECTION = columnNames(PAIRED_PC_COLUMNS, 1);
    private static final String[] CONTROLLER_PROJECTION = columnNames(CONTROLLER_COLUMNS, 1);
    /**
     * Stay null until open() runs, and every query method uses database without a check.
     */
    private DatabaseHelper helper;
    private final Context context;
    private SQLiteDatabase database;

    /**
     * Describes one table column, where minVersion is the lowest schema version that includes it.
     */
    private static class Column {
        public final String name;
        public final String type;
        public final Integer minVersion;

        public Column (String name, String type, Integer minVersion) {
            this.name = name;
            this.type = type;
            this.minVersion = minVersion;
        }
    }

    public PairedPcStore(Context context) {
        this.context = context;
    }

    /**
     * Maps the pc_id column to name and keeps the database _id as rowId, which update and delete
     * rely on.
     */
    private PairedPc readPairedPc(Cursor cursor) {
        PairedPc pairedPc = new PairedPc();
        pairedPc.setRowId(cursor.getLong(cursor.getColumnIndex("_id")));
        pairedPc.setPcClientId(cursor.getLong(cursor.getColumnIndex("pc_client_id")));
        pairedPc.setName(cursor.getString(cursor.getColumnIndex("pc_id")));
        pairedPc.setPcStatus(readNullableInt(cursor, cursor.getColumnIndex("pc_status")));
        pairedPc.setMacAddresses(cursor.getString(cursor.getColumnIndex("mac_addresses")));
        return pairedPc;
    }

    /**
     * Returns null for a SQL NULL; Cursor.getInt on its own would turn that NULL into a number.
     */
    private Integer readNullableInt(Cursor cursor, int columnIndex) {
        if(cursor.isNull(columnIndex)){
            return null;
        }
        return cursor.getInt(columnIndex);
    }

    // Names of the columns that exist at the given schema version
    private static String[] columnNames(Column[] columns, int version) {
        List<String> names = new ArrayList<>();
        for (Column column : columns) {
            if (column.minVersion <= version) {
                names.add(column.name);
            }
        }
        return names.toArray(new String[0]);
    }

    /**
     * For example, paired_pc at version 1 gives "CREATE TABLE paired_pc (_id INTEGER PRIMARY KEY
     * AUTOINCREMENT,pc_client_id INTEGER,...);", with a comma but no space between columns,
     * because the first flag puts the comma only before the second and later columns.
     */
    private static String createTableSql(String tableName, Column[] columns, int version) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(tableName);
        sb.append(" (");
        boolean first = true;
        for (Column column : columns) {
            if (column.minVersion <= version) {
                if (!first) {
                    sb.append(",");
                }
                sb.append(column.name);
                sb.append(" ");
                sb.append(column.type);
                first = false;
            }
        }
        sb.append(");");
        return sb.toString();
    }

    /**
     * Leaves _id out, so an insert lets SQLite assign it and an update never changes it.
     */
    private ContentValues toContentValues(PairedPc pairedPc) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("pc_client_id", pairedPc.getPcClientId());
        contentValues.put("pc_id", pairedPc.getName());
        contentValues.put("pc_status", pairedPc.getPcStatus());
        contentValues.put("mac_addresses", pairedPc.getMacAddresses());
        return contentValues;
    }

    /**
     * For id 5 the selection is "_id=5"; if no row matches, the method returns null.
     */
    public PairedPc findById(long id) {
        PairedPc pairedPc = null;
        StringBuilder sb = new StringBuilder();
        sb.append("_id=");
        sb.append(id);
        Cursor cursor = database.query(PAIRED_PC_TABLE, PAIRED_PC_PROJECTION, sb.toString(), null, null, null, null);
        if (cursor.moveToFirst()) {
            pairedPc = readPairedPc(cursor);
        }
        cursor.close();
        return pairedPc;
    }

    /**
     * SQLiteDatabase.insert returns -1 on failure, which becomes null here; on success the same
     * object comes back with its new rowId set.
     */
    public PairedPc insert(PairedPc pairedPc) {
        long rowId = database.insert(PAIRED_PC_TABLE, null, toContentValues(pairedPc));
        if (rowId == -1) {
            return null;
        }
        pairedPc.setRowId(rowId);
        return pairedPc;
    }

    /**
     * Runs the setup only once, because a later call finds helper already set and just returns
     * this so calls can be chained.
     */
    public PairedPcStore open() {
        if (helper == null) {
            helper = DatabaseHelper.getInstance(context);
            database = helper.getWritableDatabase();
        }
        return this;
    }

    public PairedPc findByClientId(long clientId) {
        StringBuilder sb = new StringBuilder();
        sb.append("pc_client_id='");
        sb.append(clientId);
        sb.append("'");
        Cursor cursor = database.query(PAIRED_PC_TABLE, PAIRED_PC_PROJECTION, sb.toString(), null, null, null, null);
        // Only the first matching row is read, and any further rows with the same client id are
        // ignored.
        PairedPc pairedPc = cursor.moveToFirst() ? readPairedPc(cursor) : null;
        cursor.close();
        return pairedPc;
    }

    public List<PairedPc> findAll() {
        List<PairedPc> pairedPcs = new ArrayList<>();
        Cursor cursor = database.query(PAIRED_PC_TABLE, PAIRED_PC_PROJECTION, null, null, null, null, null);
        // With no rows, moveToFirst leaves the cursor after the last row, so the loop does not run
        // and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            pairedPcs.add(readPairedPc(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return pairedPcs;
    }

    /**
     * Matches on rowId, so a PairedPc that was never inserted or read keeps rowId -1, matches no
     * row and yields false.
     */
    public boolean update(PairedPc pairedPc) {
        long rowId = pairedPc.getRowId();
        ContentValues contentValues = toContentValues(pairedPc);
        int updatedRows = database.update(PAIRED_PC_TABLE, contentValues, "_id = " + rowId, null);
        if (updatedRows > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Like update, this returns false when no row has the object's rowId.
     */
    public boolean delete(PairedPc pairedPc) {
        long rowId = pairedPc.getRowId();
        if (database.delete(PAIRED_PC_TABLE, "_id = " + rowId, null) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Manages the steamlink.db file at schema version 1.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        private static DatabaseHelper instance = null;

        private DatabaseHelper(Context context) {
            super(context, PairedPcStore.DATABASE_NAME, null, 1);
        }

        /**
         * Lazily creates one shared instance bound to the application context, so every store uses
         * the same helper whichever Context opened it.
         */
        public static DatabaseHelper getInstance(Context context) {
            if (instance == null) {
                instance = new DatabaseHelper(context.getApplicationContext());
            }
            return instance;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(createTableSql(PairedPcStore.PAIRED_PC_TABLE, PairedPcStore.PAIRED_PC_COLUMNS, 1));
            db.execSQL(createTableSql(PairedPcStore.CONNECTED_CONTROLLER_TABLE, PairedPcStore.CONTROLLER_COLUMNS, 1));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            StringBuilder sb = new StringBuilder();
            sb.append("Upgrading database from version ");
            sb.append(oldVersion);
            sb.append(" to ");
            sb.append(newVersion);
            Log.w(PairedPcStore.TAG, sb.toString());
        }
    }
}
