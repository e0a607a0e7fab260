/*
 * Implements the abstract database. createOpenHelper hands the configured SQLite helper factory a
 * RoomOpenHelper delegate at schema version 3. That delegate creates the tables on a fresh file,
 * checks each table's real layout, and records the database handle on open.
 * createInvalidationTracker names the six tables that observers can watch, and clearAllTables
 * empties those six in one transaction. getCallerDao lazily builds one DAO bound to this instance.
 * clearAllTables depends on the open helper, since it asks getOpenHelper for a writable database.
 */
package com.garrilia.studio.apps.gps.personal.tracker.Database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.callerid.CallDaoImpl;
import app.callerid.CallerIdDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The CREATE statements in createAllTables, the expected layouts in onValidateSchema, the table
 * list in createInvalidationTracker, clearAllTables and the two hash
 * strings describe one schema and must be changed together.
 */
public final class CallerIDRoomDatabase_Impl extends
        CallerIDRoomDatabase {
    /**
     * Volatile, so the unlocked first read in getCallerDao sees a fully built DAO that another
     * thread published.
     */
    public volatile CallerIdDao callerDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 3 is the schema version stored in the file. An older file makes RoomOpenHelper run
        // the registered migrations up to 3, such as MIGRATION_2_3 for a version-2 file, before
        // validation.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // IF NOT EXISTS lets this statement run on a file that already holds some of these
                // tables without failing.
                db.execSQL("CREATE TABLE IF NOT EXISTS `blockedCalls` (`ID` TEXT NOT NULL, `Name` TEXT NOT NULL, `Number` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
                // The unique index makes a second blockedCalls row with the same Number fail on
                // insert, so each number appears at most once there. blacklistNumber has no such
                // index.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_blockedCalls_Number` ON `blockedCalls` (`Number`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_savedMaps` (`ID` TEXT NOT NULL, `Latitude` TEXT NOT NULL, `Longtitude` TEXT NOT NULL, `Date` TEXT NOT NULL, `Time` TEXT NOT NULL, `Address` TEXT NOT NULL, PRIMARY KEY(`ID`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `blockedCallshistory` (`ID` TEXT NOT NULL, `Number` TEXT NOT NULL, `Carrier` TEXT NOT NULL, `Date` TEXT NOT NULL, `Time` TEXT NOT NULL, PRIMARY KEY(`ID`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `recordedCalls` (`ID` TEXT NOT NULL, `RecName` TEXT NOT NULL, `CallerImage` TEXT NOT NULL, `CallerName` TEXT NOT NULL, `CallerNumber` TEXT NOT NULL, `Path` TEXT NOT NULL, `Type` TEXT NOT NULL, `Date` TEXT NOT NULL, `Expiry_Date` TEXT NOT NULL, `Time` TEXT NOT NULL, `Duration` TEXT NOT NULL, `isFavourite` INTEGER NOT NULL, `isBlacklisted` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `blacklistNumber` (`id` TEXT NOT NULL, `Name` TEXT NOT NULL, `Number` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // AUTOINCREMENT makes SQLite assign id on insert and never reuse the id of a
                // deleted row. The other tables have TEXT keys declared NOT NULL, so the caller
                // must supply them.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_tracker_history` (`unit` TEXT NOT NULL, `distance` TEXT NOT NULL, `name` TEXT NOT NULL, `date` TEXT NOT NULL, `locList` TEXT NOT NULL, `startLat` TEXT NOT NULL, `startLong` TEXT NOT NULL, `endLat` TEXT NOT NULL, `endLong` TEXT NOT NULL, `time` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // room_master_table keeps the identity hash in row 42. RoomOpenHelper compares
                // that stored hash with the one passed to its constructor on later opens, to
                // detect a file built for a different schema.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '83ab0c2b26b8543f0e406cae6ed69b74')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops the six data tables but leaves room_master_table. RoomOpenHelper calls
                // this when it rebuilds a file destructively instead of migrating, and then
                // recreates the tables through createAllTables.
                db.execSQL("DROP TABLE IF EXISTS `blockedCalls`");
                db.execSQL("DROP TABLE IF EXISTS `tbl_savedMaps`");
                db.execSQL("DROP TABLE IF EXISTS `blockedCallshistory`");
                db.execSQL("DROP TABLE IF EXISTS `recordedCalls`");
                db.execSQL("DROP TABLE IF EXISTS `blacklistNumber`");
                db.execSQL("DROP TABLE IF EXISTS `tbl_tracker_history`");
                List<? extends RoomDatabase.Callback> _callbacks = CallerIDRoomDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        Objects.requireNonNull(_callback);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List<? extends RoomDatabase.Callback> _callbacks = CallerIDRoomDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        Objects.requireNonNull(_callback);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the invalidation tracker and the callbacks run, so
                // anything they trigger that reads mDatabase sees this handle.
                CallerIDRoomDatabase_Impl.this.mDatabase = db;
                // Sets up the invalidation tracker on this handle, so later writes to the six
                // tracked tables can notify observers.
                CallerIDRoomDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> _callbacks = CallerIDRoomDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        // Each registered callback hears of the open after the tracker is ready,
                        // in list order.
                        _callback.onOpen(db);
                    }
                }
            }

            // No work is needed after a migration. RoomOpenHelper still validates the resulting
            // layout with onValidateSchema.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Drops any full-text-search sync triggers in the file before migrations change
                // its tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Checks the six tables in a fixed order and returns failure at the first mismatch.
            // The message names the table and its model class and prints the expected and found
            // layouts. RoomOpenHelper turns a failed result into an exception, so the database
            // does not open with a layout the DAO cannot use.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columnsBlockedCalls = new HashMap<String, TableInfo.Column>(5);
                // Column arguments are name, SQL type, NOT NULL flag, position in the primary key
                // (1 for the single key column, 0 for every other column), default value and a
                // final flag. Each must agree with what SQLite reports for the file.
                _columnsBlockedCalls.put("ID", new TableInfo.Column("ID", "TEXT", true, 1, null, 1));
                _columnsBlockedCalls.put("Name", new TableInfo.Column("Name", "TEXT", true, 0, null, 1));
                _columnsBlockedCalls.put("Number", new TableInfo.Column("Number", "TEXT", true, 0, null, 1));
                _columnsBlockedCalls.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, 1));
                _columnsBlockedCalls.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBlockedCalls = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBlockedCalls = new HashSet<TableInfo.Index>(1);
                // The expected index is unique on Number, so a file that lacks the unique index
                // from createAllTables fails here.
                _indicesBlockedCalls.add(new TableInfo.Index("index_blockedCalls_Number", true, Arrays.asList("Number")));
                final TableInfo _infoBlockedCalls = new TableInfo("blockedCalls", _columnsBlockedCalls, _foreignKeysBlockedCalls, _indicesBlockedCalls);
                // Reads this table's actual columns, foreign keys and indices from the open file.
                final TableInfo _existingBlockedCalls = TableInfo.read(db, "blockedCalls");
                // A difference in this table stops validation, so the tables after it are not
                // checked until this one matches.
                if (!_infoBlockedCalls.equals(_existingBlockedCalls)) {
                    return new RoomOpenHelper.ValidationResult(false, "blockedCalls(com.garrilia.studio.apps.gps.personal.tracker.Models.ModelBlockCall).\n"
                            + " Expected:\n" + _infoBlockedCalls + "\n"
                            + " Found:\n" + _existingBlockedCalls);
                }
                final HashMap<String, TableInfo.Column> _columnstblSavedMaps = new HashMap<String, TableInfo.Column>(6);
                _columnstblSavedMaps.put("ID", new TableInfo.Column("ID", "TEXT", true, 1, null, 1));
                _columnstblSavedMaps.put("Latitude", new TableInfo.Column("Latitude", "TEXT", true, 0, null, 1));
                // Longtitude is spelled exactly as in its CREATE TABLE. Changing the spelling in
                // only one place makes this check fail for every file.
                _columnstblSavedMaps.put("Longtitude", new TableInfo.Column("Longtitude", "TEXT", true, 0, null, 1));
                _columnstblSavedMaps.put("Date", new TableInfo.Column("Date", "TEXT", true, 0, null, 1));
                _columnstblSavedMaps.put("Time", new TableInfo.Column("Time", "TEXT", true, 0, null, 1));
                _columnstblSavedMaps.put("Address", new TableInfo.Column("Address", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeystblSavedMaps = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicestblSavedMaps = new HashSet<TableInfo.Index>(0);
                final TableInfo _infotblSavedMaps = new TableInfo("tbl_savedMaps", _columnstblSavedMaps, _foreignKeystblSavedMaps, _indicestblSavedMaps);
                final TableInfo _existingtblSavedMaps = TableInfo.read(db, "tbl_savedMaps");
                if (!_infotblSavedMaps.equals(_existingtblSavedMaps)) {
                    return new RoomOpenHelper.ValidationResult(false, "tbl_savedMaps(com.garrilia.studio.apps.gps.personal.tracker.Models.ModelSavedMaps).\n"
                            + " Expected:\n" + _infotblSavedMaps + "\n"
                            + " Found:\n" + _existingtblSavedMaps);
                }
                final HashMap<String, TableInfo.Column> _columnsBlockedCallshistory = new HashMap<String, TableInfo.Column>(5);
                // Like the other TEXT keys, ID is a NOT NULL primary key with position 1. No index
                // is expected besides the primary key.
                _columnsBlockedCallshistory.put("ID", new TableInfo.Column("ID", "TEXT", true, 1, null, 1));
                _columnsBlockedCallshistory.put("Number", new TableInfo.Column("Number", "TEXT", true, 0, null, 1));
                _columnsBlockedCallshistory.put("Carrier", new TableInfo.Column("Carrier", "TEXT", true, 0, null, 1));
                _columnsBlockedCallshistory.put("Date", new TableInfo.Column("Date", "TEXT", true, 0, null, 1));
                _columnsBlockedCallshistory.put("Time", new TableInfo.Column("Time", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBlockedCallshistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBlockedCallshistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBlockedCallshistory = new TableInfo("blockedCallshistory", _columnsBlockedCallshistory, _foreignKeysBlockedCallshistory, _indicesBlockedCallshistory);
                final TableInfo _existingBlockedCallshistory = TableInfo.read(db, "blockedCallshistory");
                if (!_infoBlockedCallshistory.equals(_existingBlockedCallshistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "blockedCallshistory(com.garrilia.studio.apps.gps.personal.tracker.Models.ModelBlockCallHistory).\n"
                            + " Expected:\n" + _infoBlockedCallshistory + "\n"
                            + " Found:\n" + _existingBlockedCallshistory);
                }
                final HashMap<String, TableInfo.Column> _columnsRecordedCalls = new HashMap<String, TableInfo.Column>(13);
                // recordedCalls expects thirteen columns, matching the initial map capacity.
                // Adding a column means updating this map, the CREATE statement and the identity
                // hash together.
                _columnsRecordedCalls.put("ID", new TableInfo.Column("ID", "TEXT", true, 1, null, 1));
                _columnsRecordedCalls.put("RecName", new TableInfo.Column("RecName", "TEXT", true, 0, null, 1));
                _columnsRecordedCalls.put("CallerImage", new TableInfo.Column("CallerImage", "TEXT", true, 0, null, 1));
                _columnsRecordedCalls.put("CallerName", new TableInfo.Column("CallerName", "TEXT", true, 0, null, 1));
                _columnsRecordedCalls.put("CallerNumber", new TableInfo.Column("CallerNumber", "TEXT", true, 0, null, 1));
                _columnsRecordedCalls.put("Path", new TableInfo.Column("Path", "TEXT", true, 0, null, 1));
                _columnsRecordedCalls.put("Type", new TableInfo.Column("Type", "TEXT", true, 0, null, 1));
                _columnsRecordedCalls.put("Date", new TableInfo.Column("Date", "TEXT", true, 0, null, 1));
                _columnsRecordedCalls.put("Expiry_Date", new TableInfo.Column("Expiry_Date", "TEXT", true, 0, null, 1));
                _columnsRecordedCalls.put("Time", new TableInfo.Column("Time", "TEXT", true, 0, null, 1));
                _columnsRecordedCalls.put("Duration", new TableInfo.Column("Duration", "TEXT", true, 0, null, 1));
                _columnsRecordedCalls.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", true, 0, null, 1));
                _columnsRecordedCalls.put("isBlacklisted", new TableInfo.Column("isBlacklisted", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRecordedCalls = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRecordedCalls = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRecordedCalls = new TableInfo("recordedCalls", _columnsRecordedCalls, _foreignKeysRecordedCalls, _indicesRecordedCalls);
                final TableInfo _existingRecordedCalls = TableInfo.read(db, "recordedCalls");
                if (!_infoRecordedCalls.equals(_existingRecordedCalls)) {
                    return new RoomOpenHelper.ValidationResult(false, "recordedCalls(com.garrilia.studio.apps.gps.personal.tracker.Models.ModelRecording).\n"
                            + " Expected:\n" + _infoRecordedCalls + "\n"
                            + " Found:\n" + _existingRecordedCalls);
                }
                final HashMap<String, TableInfo.Column> _columnsBlacklistNumber = new HashMap<String, TableInfo.Column>(5);
                // This table's key is spelled id, not ID, matching its own CREATE TABLE rather
                // than the blockedCalls one.
                _columnsBlacklistNumber.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsBlacklistNumber.put("Name", new TableInfo.Column("Name", "TEXT", true, 0, null, 1));
                _columnsBlacklistNumber.put("Number", new TableInfo.Column("Number", "TEXT", true, 0, null, 1));
                _columnsBlacklistNumber.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, 1));
                _columnsBlacklistNumber.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBlacklistNumber = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBlacklistNumber = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBlacklistNumber = new TableInfo("blacklistNumber", _columnsBlacklistNumber, _foreignKeysBlacklistNumber, _indicesBlacklistNumber);
                final TableInfo _existingBlacklistNumber = TableInfo.read(db, "blacklistNumber");
                if (!_infoBlacklistNumber.equals(_existingBlacklistNumber)) {
                    return new RoomOpenHelper.ValidationResult(false, "blacklistNumber(com.garrilia.studio.apps.gps.personal.tracker.Models.ModelBlacklist).\n"
                            + " Expected:\n" + _infoBlacklistNumber + "\n"
                            + " Found:\n" + _existingBlacklistNumber);
                }
                final HashMap<String, TableInfo.Column> _columnstblTrackerHistory = new HashMap<String, TableInfo.Column>(11);
                _columnstblTrackerHistory.put("unit", new TableInfo.Column("unit", "TEXT", true, 0, null, 1));
                _columnstblTrackerHistory.put("distance", new TableInfo.Column("distance", "TEXT", true, 0, null, 1));
                _columnstblTrackerHistory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnstblTrackerHistory.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                _columnstblTrackerHistory.put("locList", new TableInfo.Column("locList", "TEXT", true, 0, null, 1));
                _columnstblTrackerHistory.put("startLat", new TableInfo.Column("startLat", "TEXT", true, 0, null, 1));
                _columnstblTrackerHistory.put("startLong", new TableInfo.Column("startLong", "TEXT", true, 0, null, 1));
                _columnstblTrackerHistory.put("endLat", new TableInfo.Column("endLat", "TEXT", true, 0, null, 1));
                _columnstblTrackerHistory.put("endLong", new TableInfo.Column("endLong", "TEXT", true, 0, null, 1));
                _columnstblTrackerHistory.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, 1));
                // id is the only INTEGER key column, the one AUTOINCREMENT fills. HashMap order
                // does not affect the comparison; only the set of columns matters.
                _columnstblTrackerHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeystblTrackerHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicestblTrackerHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infotblTrackerHistory = new TableInfo("tbl_tracker_history", _columnstblTrackerHistory, _foreignKeystblTrackerHistory, _indicestblTrackerHistory);
                final TableInfo _existingtblTrackerHistory = TableInfo.read(db, "tbl_tracker_history");
                if (!_infotblTrackerHistory.equals(_existingtblTrackerHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "tbl_tracker_history(com.garrilia.studio.apps.gps.personal.tracker.Tracker.Model.TrackerHistory).\n"
                            + " Expected:\n" + _infotblTrackerHistory + "\n"
                            + " Found:\n" + _existingtblTrackerHistory);
                }
                // Reached only when all six tables match their expected layouts.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "83ab0c2b26b8543f0e406cae6ed69b74", "e587f3a127ff92dc34a4a652dec4e898");
        Context context = config.context;
        String name = config.name;
        // Fails before any SQLite helper is built when the configuration carries no context.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The RoomOpenHelper becomes the SQLite callback, so opening the returned helper is what
        // drives table creation, migrations, validation and onOpen.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no full-text shadow tables and no views, so only
        // the six named tables are tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "blockedCalls", "tbl_savedMaps", "blockedCallshistory", "recordedCalls", "blacklistNumber", "tbl_tracker_history");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _result = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO needs no type converters, so its list is empty.
        _result.put(CallerIdDao.class, Collections.emptyList());
        return _result;
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        assertNotMainThread();
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            // All six deletes share one transaction. If any delete throws, endTransaction runs
            // without the success mark and rolls back, so no table is left partly cleared.
            beginTransaction();
            _db.execSQL("DELETE FROM `blockedCalls`");
            _db.execSQL("DELETE FROM `tbl_savedMaps`");
            _db.execSQL("DELETE FROM `blockedCallshistory`");
            _db.execSQL("DELETE FROM `recordedCalls`");
            _db.execSQL("DELETE FROM `blacklistNumber`");
            _db.execSQL("DELETE FROM `tbl_tracker_history`");
            // This only marks success; the commit itself happens in endTransaction.
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public CallerIdDao getCallerDao() {
        // The common case returns the cached DAO without locking. The second check under this
        // instance's lock stops two threads from each creating a CallDaoImpl.
        if (callerDao != null) {
            return callerDao;
        } else {
            synchronized(this) {
                if(callerDao == null) {
                    callerDao = new CallDaoImpl(this);
                }
                return callerDao;
            }
        }
    }
}
