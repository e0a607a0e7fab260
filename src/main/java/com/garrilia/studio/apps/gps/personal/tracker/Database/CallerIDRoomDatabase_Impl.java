package com.garrilia.studio.apps.gps.personal.tracker.Database;

import android.content.Context;

import app.callerid.CallDaoImpl;
import app.callerid.CallerIdDao;
import g.u.j_2;
import g.u.k_2;
import g.u.l_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The CREATE statements in a, the expected layouts in g, the table list in c and the two hash
 * strings describe one schema and must be changed together.
 */
public final class CallerIDRoomDatabase_Impl extends
        CallerIDRoomDatabase {
    public volatile CallerIdDao callerDao;

    @Override
    public g.w.a.c_2 d(g.u.c_2 config) {
        // The 3 passed here matches the target version of MIGRATION_2_3.
        l_2 openHelper = new l_2(config, new l_2.a(3) {
            @Override
            public void a(g.w.a.b db) {
                // IF NOT EXISTS makes each statement do nothing for a table that already exists,
                // so running this again leaves existing data in place.
                db.p("CREATE TABLE IF NOT EXISTS `blockedCalls` (`ID` TEXT NOT NULL, `Name` TEXT NOT NULL, `Number` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
                // Because of the unique index, a second blockedCalls row with an existing Number
                // is rejected, even under a different ID.
                db.p("CREATE UNIQUE INDEX IF NOT EXISTS `index_blockedCalls_Number` ON `blockedCalls` (`Number`)");
                db.p("CREATE TABLE IF NOT EXISTS `tbl_savedMaps` (`ID` TEXT NOT NULL, `Latitude` TEXT NOT NULL, `Longtitude` TEXT NOT NULL, `Date` TEXT NOT NULL, `Time` TEXT NOT NULL, `Address` TEXT NOT NULL, PRIMARY KEY(`ID`))");
                db.p("CREATE TABLE IF NOT EXISTS `blockedCallshistory` (`ID` TEXT NOT NULL, `Number` TEXT NOT NULL, `Carrier` TEXT NOT NULL, `Date` TEXT NOT NULL, `Time` TEXT NOT NULL, PRIMARY KEY(`ID`))");
                db.p("CREATE TABLE IF NOT EXISTS `recordedCalls` (`ID` TEXT NOT NULL, `RecName` TEXT NOT NULL, `CallerImage` TEXT NOT NULL, `CallerName` TEXT NOT NULL, `CallerNumber` TEXT NOT NULL, `Path` TEXT NOT NULL, `Type` TEXT NOT NULL, `Date` TEXT NOT NULL, `Expiry_Date` TEXT NOT NULL, `Time` TEXT NOT NULL, `Duration` TEXT NOT NULL, `isFavourite` INTEGER NOT NULL, `isBlacklisted` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
                // This table's key column is lower-case id, unlike ID in the other tables. The
                // check below uses the same spelling.
                db.p("CREATE TABLE IF NOT EXISTS `blacklistNumber` (`id` TEXT NOT NULL, `Name` TEXT NOT NULL, `Number` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // AUTOINCREMENT stops SQLite from handing out the id of a deleted row again.
                db.p("CREATE TABLE IF NOT EXISTS `tbl_tracker_history` (`unit` TEXT NOT NULL, `distance` TEXT NOT NULL, `name` TEXT NOT NULL, `date` TEXT NOT NULL, `locList` TEXT NOT NULL, `startLat` TEXT NOT NULL, `startLong` TEXT NOT NULL, `endLat` TEXT NOT NULL, `endLong` TEXT NOT NULL, `time` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // OR REPLACE on the fixed id 42 keeps a single row, so recreating overwrites the
                // stored hash instead of adding a second row. This string must equal the first
                // hash passed after the callback.
                db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '83ab0c2b26b8543f0e406cae6ed69b74')");
            }

            @Override
            public void b(g.w.a.b db) {
                // Only the six app tables are dropped; room_master_table stays.
                db.p("DROP TABLE IF EXISTS `blockedCalls`");
                db.p("DROP TABLE IF EXISTS `tbl_savedMaps`");
                db.p("DROP TABLE IF EXISTS `blockedCallshistory`");
                db.p("DROP TABLE IF EXISTS `recordedCalls`");
                db.p("DROP TABLE IF EXISTS `blacklistNumber`");
                db.p("DROP TABLE IF EXISTS `tbl_tracker_history`");
                List<k_2.b> _callbacks = CallerIDRoomDatabase_Impl.this.h;
                if (_callbacks != null) {
                    for (k_2.b _callback : _callbacks) {
                        Objects.requireNonNull(_callback);
                    }
                }
            }

            @Override
            public void c(g.w.a.b db) {
                List<k_2.b> _callbacks = CallerIDRoomDatabase_Impl.this.h;
                if (_callbacks != null) {
                    for (k_2.b _callback : _callbacks) {
                        Objects.requireNonNull(_callback);
                    }
                }
            }

            @Override
            public void d(g.w.a.b db) {
                // a_4 is set before i(db) and the callbacks run, so anything they trigger that
                // reads a_4 sees this handle.
                CallerIDRoomDatabase_Impl.this.a_4 = db;
                CallerIDRoomDatabase_Impl.this.i(db);
                List<k_2.b> _callbacks = CallerIDRoomDatabase_Impl.this.h;
                if (_callbacks != null) {
                    for (k_2.b _callback : _callbacks) {
                        _callback.a(db);
                    }
                }
            }

            @Override
            public void e(g.w.a.b db) {
            }

            @Override
            public void f(g.w.a.b db) {
                g.u.s.b.a(db);
            }

            @Override
            public l_2.b g(g.w.a.b db) {
                // Expected layout for each table, in the same order as the CREATE statements. In
                // each column entry the fourth argument is 1 only for the key column, matching
                // that table's PRIMARY KEY clause. Each map is sized to its column count.
                final HashMap<String, g.u.s.c_2.a> _columnsBlockedCalls = new HashMap<String, g.u.s.c_2.a>(5);
                _columnsBlockedCalls.put("ID", new g.u.s.c_2.a("ID", "TEXT", true, 1, null, 1));
                _columnsBlockedCalls.put("Name", new g.u.s.c_2.a("Name", "TEXT", true, 0, null, 1));
                _columnsBlockedCalls.put("Number", new g.u.s.c_2.a("Number", "TEXT", true, 0, null, 1));
                _columnsBlockedCalls.put("isSelected", new g.u.s.c_2.a("isSelected", "INTEGER", true, 0, null, 1));
                _columnsBlockedCalls.put("isEnabled", new g.u.s.c_2.a("isEnabled", "INTEGER", true, 0, null, 1));
                final HashSet<g.u.s.c_2.b> _foreignKeysBlockedCalls = new HashSet<g.u.s.c_2.b>(0);
                final HashSet<g.u.s.c_2.d> _indicesBlockedCalls = new HashSet<g.u.s.c_2.d>(1);
                // The index name, uniqueness and column must match the CREATE UNIQUE INDEX
                // statement exactly.
                _indicesBlockedCalls.add(new g.u.s.c_2.d("index_blockedCalls_Number", true, Arrays.asList("Number")));
                final g.u.s.c_2 _infoBlockedCalls = new g.u.s.c_2("blockedCalls", _columnsBlockedCalls, _foreignKeysBlockedCalls, _indicesBlockedCalls);
                final g.u.s.c_2 _existingBlockedCalls = g.u.s.c_2.a(db, "blockedCalls");
                // The first mismatch returns a false result with the expected and found layouts.
                // The tables after it are not checked.
                if (!_infoBlockedCalls.equals(_existingBlockedCalls)) {
                    // The text names the table, its model class and both layouts, so it shows
                    // which side differs.
                    return new l_2.b(false, "blockedCalls(com.garrilia.studio.apps.gps.personal.tracker.Models.ModelBlockCall).\n"
                            + " Expected:\n" + _infoBlockedCalls + "\n"
                            + " Found:\n" + _existingBlockedCalls);
                }
                final HashMap<String, g.u.s.c_2.a> _columnstblSavedMaps = new HashMap<String, g.u.s.c_2.a>(6);
                _columnstblSavedMaps.put("ID", new g.u.s.c_2.a("ID", "TEXT", true, 1, null, 1));
                _columnstblSavedMaps.put("Latitude", new g.u.s.c_2.a("Latitude", "TEXT", true, 0, null, 1));
                // Longtitude is spelled as in the CREATE statement; correcting only one side fails
                // this check.
                _columnstblSavedMaps.put("Longtitude", new g.u.s.c_2.a("Longtitude", "TEXT", true, 0, null, 1));
                _columnstblSavedMaps.put("Date", new g.u.s.c_2.a("Date", "TEXT", true, 0, null, 1));
                _columnstblSavedMaps.put("Time", new g.u.s.c_2.a("Time", "TEXT", true, 0, null, 1));
                _columnstblSavedMaps.put("Address", new g.u.s.c_2.a("Address", "TEXT", true, 0, null, 1));
                final HashSet<g.u.s.c_2.b> _foreignKeystblSavedMaps = new HashSet<g.u.s.c_2.b>(0);
                final HashSet<g.u.s.c_2.d> _indicestblSavedMaps = new HashSet<g.u.s.c_2.d>(0);
                final g.u.s.c_2 _infotblSavedMaps = new g.u.s.c_2("tbl_savedMaps", _columnstblSavedMaps, _foreignKeystblSavedMaps, _indicestblSavedMaps);
                final g.u.s.c_2 _existingtblSavedMaps = g.u.s.c_2.a(db, "tbl_savedMaps");
                if (!_infotblSavedMaps.equals(_existingtblSavedMaps)) {
                    return new l_2.b(false, "tbl_savedMaps(com.garrilia.studio.apps.gps.personal.tracker.Models.ModelSavedMaps).\n"
                            + " Expected:\n" + _infotblSavedMaps + "\n"
                            + " Found:\n" + _existingtblSavedMaps);
                }
                final HashMap<String, g.u.s.c_2.a> _columnsBlockedCallshistory = new HashMap<String, g.u.s.c_2.a>(5);
                _columnsBlockedCallshistory.put("ID", new g.u.s.c_2.a("ID", "TEXT", true, 1, null, 1));
                _columnsBlockedCallshistory.put("Number", new g.u.s.c_2.a("Number", "TEXT", true, 0, null, 1));
                _columnsBlockedCallshistory.put("Carrier", new g.u.s.c_2.a("Carrier", "TEXT", true, 0, null, 1));
                _columnsBlockedCallshistory.put("Date", new g.u.s.c_2.a("Date", "TEXT", true, 0, null, 1));
                _columnsBlockedCallshistory.put("Time", new g.u.s.c_2.a("Time", "TEXT", true, 0, null, 1));
                final HashSet<g.u.s.c_2.b> _foreignKeysBlockedCallshistory = new HashSet<g.u.s.c_2.b>(0);
                final HashSet<g.u.s.c_2.d> _indicesBlockedCallshistory = new HashSet<g.u.s.c_2.d>(0);
                final g.u.s.c_2 _infoBlockedCallshistory = new g.u.s.c_2("blockedCallshistory", _columnsBlockedCallshistory, _foreignKeysBlockedCallshistory, _indicesBlockedCallshistory);
                final g.u.s.c_2 _existingBlockedCallshistory = g.u.s.c_2.a(db, "blockedCallshistory");
                if (!_infoBlockedCallshistory.equals(_existingBlockedCallshistory)) {
                    return new l_2.b(false, "blockedCallshistory(com.garrilia.studio.apps.gps.personal.tracker.Models.ModelBlockCallHistory).\n"
                            + " Expected:\n" + _infoBlockedCallshistory + "\n"
                            + " Found:\n" + _existingBlockedCallshistory);
                }
                final HashMap<String, g.u.s.c_2.a> _columnsRecordedCalls = new HashMap<String, g.u.s.c_2.a>(13);
                _columnsRecordedCalls.put("ID", new g.u.s.c_2.a("ID", "TEXT", true, 1, null, 1));
                _columnsRecordedCalls.put("RecName", new g.u.s.c_2.a("RecName", "TEXT", true, 0, null, 1));
                _columnsRecordedCalls.put("CallerImage", new g.u.s.c_2.a("CallerImage", "TEXT", true, 0, null, 1));
                _columnsRecordedCalls.put("CallerName", new g.u.s.c_2.a("CallerName", "TEXT", true, 0, null, 1));
                _columnsRecordedCalls.put("CallerNumber", new g.u.s.c_2.a("CallerNumber", "TEXT", true, 0, null, 1));
                _columnsRecordedCalls.put("Path", new g.u.s.c_2.a("Path", "TEXT", true, 0, null, 1));
                _columnsRecordedCalls.put("Type", new g.u.s.c_2.a("Type", "TEXT", true, 0, null, 1));
                _columnsRecordedCalls.put("Date", new g.u.s.c_2.a("Date", "TEXT", true, 0, null, 1));
                _columnsRecordedCalls.put("Expiry_Date", new g.u.s.c_2.a("Expiry_Date", "TEXT", true, 0, null, 1));
                _columnsRecordedCalls.put("Time", new g.u.s.c_2.a("Time", "TEXT", true, 0, null, 1));
                _columnsRecordedCalls.put("Duration", new g.u.s.c_2.a("Duration", "TEXT", true, 0, null, 1));
                _columnsRecordedCalls.put("isFavourite", new g.u.s.c_2.a("isFavourite", "INTEGER", true, 0, null, 1));
                _columnsRecordedCalls.put("isBlacklisted", new g.u.s.c_2.a("isBlacklisted", "INTEGER", true, 0, null, 1));
                final HashSet<g.u.s.c_2.b> _foreignKeysRecordedCalls = new HashSet<g.u.s.c_2.b>(0);
                final HashSet<g.u.s.c_2.d> _indicesRecordedCalls = new HashSet<g.u.s.c_2.d>(0);
                final g.u.s.c_2 _infoRecordedCalls = new g.u.s.c_2("recordedCalls", _columnsRecordedCalls, _foreignKeysRecordedCalls, _indicesRecordedCalls);
                final g.u.s.c_2 _existingRecordedCalls = g.u.s.c_2.a(db, "recordedCalls");
                if (!_infoRecordedCalls.equals(_existingRecordedCalls)) {
                    return new l_2.b(false, "recordedCalls(com.garrilia.studio.apps.gps.personal.tracker.Models.ModelRecording).\n"
                            + " Expected:\n" + _infoRecordedCalls + "\n"
                            + " Found:\n" + _existingRecordedCalls);
                }
                final HashMap<String, g.u.s.c_2.a> _columnsBlacklistNumber = new HashMap<String, g.u.s.c_2.a>(5);
                _columnsBlacklistNumber.put("id", new g.u.s.c_2.a("id", "TEXT", true, 1, null, 1));
                _columnsBlacklistNumber.put("Name", new g.u.s.c_2.a("Name", "TEXT", true, 0, null, 1));
                _columnsBlacklistNumber.put("Number", new g.u.s.c_2.a("Number", "TEXT", true, 0, null, 1));
                _columnsBlacklistNumber.put("isSelected", new g.u.s.c_2.a("isSelected", "INTEGER", true, 0, null, 1));
                _columnsBlacklistNumber.put("isEnabled", new g.u.s.c_2.a("isEnabled", "INTEGER", true, 0, null, 1));
                final HashSet<g.u.s.c_2.b> _foreignKeysBlacklistNumber = new HashSet<g.u.s.c_2.b>(0);
                final HashSet<g.u.s.c_2.d> _indicesBlacklistNumber = new HashSet<g.u.s.c_2.d>(0);
                final g.u.s.c_2 _infoBlacklistNumber = new g.u.s.c_2("blacklistNumber", _columnsBlacklistNumber, _foreignKeysBlacklistNumber, _indicesBlacklistNumber);
                final g.u.s.c_2 _existingBlacklistNumber = g.u.s.c_2.a(db, "blacklistNumber");
                if (!_infoBlacklistNumber.equals(_existingBlacklistNumber)) {
                    return new l_2.b(false, "blacklistNumber(com.garrilia.studio.apps.gps.personal.tracker.Models.ModelBlacklist).\n"
                            + " Expected:\n" + _infoBlacklistNumber + "\n"
                            + " Found:\n" + _existingBlacklistNumber);
                }
                final HashMap<String, g.u.s.c_2.a> _columnstblTrackerHistory = new HashMap<String, g.u.s.c_2.a>(11);
                _columnstblTrackerHistory.put("unit", new g.u.s.c_2.a("unit", "TEXT", true, 0, null, 1));
                _columnstblTrackerHistory.put("distance", new g.u.s.c_2.a("distance", "TEXT", true, 0, null, 1));
                _columnstblTrackerHistory.put("name", new g.u.s.c_2.a("name", "TEXT", true, 0, null, 1));
                _columnstblTrackerHistory.put("date", new g.u.s.c_2.a("date", "TEXT", true, 0, null, 1));
                _columnstblTrackerHistory.put("locList", new g.u.s.c_2.a("locList", "TEXT", true, 0, null, 1));
                _columnstblTrackerHistory.put("startLat", new g.u.s.c_2.a("startLat", "TEXT", true, 0, null, 1));
                _columnstblTrackerHistory.put("startLong", new g.u.s.c_2.a("startLong", "TEXT", true, 0, null, 1));
                _columnstblTrackerHistory.put("endLat", new g.u.s.c_2.a("endLat", "TEXT", true, 0, null, 1));
                _columnstblTrackerHistory.put("endLong", new g.u.s.c_2.a("endLong", "TEXT", true, 0, null, 1));
                _columnstblTrackerHistory.put("time", new g.u.s.c_2.a("time", "TEXT", true, 0, null, 1));
                // Here the key column is id, an INTEGER, unlike the TEXT keys of the other tables.
                _columnstblTrackerHistory.put("id", new g.u.s.c_2.a("id", "INTEGER", true, 1, null, 1));
                final HashSet<g.u.s.c_2.b> _foreignKeystblTrackerHistory = new HashSet<g.u.s.c_2.b>(0);
                final HashSet<g.u.s.c_2.d> _indicestblTrackerHistory = new HashSet<g.u.s.c_2.d>(0);
                final g.u.s.c_2 _infotblTrackerHistory = new g.u.s.c_2("tbl_tracker_history", _columnstblTrackerHistory, _foreignKeystblTrackerHistory, _indicestblTrackerHistory);
                final g.u.s.c_2 _existingtblTrackerHistory = g.u.s.c_2.a(db, "tbl_tracker_history");
                if (!_infotblTrackerHistory.equals(_existingtblTrackerHistory)) {
                    return new l_2.b(false, "tbl_tracker_history(com.garrilia.studio.apps.gps.personal.tracker.Tracker.Model.TrackerHistory).\n"
                            + " Expected:\n" + _infotblTrackerHistory + "\n"
                            + " Found:\n" + _existingtblTrackerHistory);
                }
                // Reached only when all six tables match.
                return new l_2.b(true, null);
            }
        }, "83ab0c2b26b8543f0e406cae6ed69b74", "e587f3a127ff92dc34a4a652dec4e898");
        Context context = config.b;
        String name = config.c;
        // A null context stops creation here with an exception instead of failing later.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final g.w.a.c_2.b _sqliteConfig = new g.w.a.c_2.b(context, name, openHelper, false);
        final g.w.a.c_2 _helper = config.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public j_2 c() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Must name the same six tables as the CREATE statements.
        return new j_2(this, _shadowTablesMap, _viewTables, "blockedCalls", "tbl_savedMaps", "blockedCallshistory", "recordedCalls", "blacklistNumber", "tbl_tracker_history");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> e() {
        final HashMap<Class<?>, List<Class<?>>> _result = new HashMap<Class<?>, List<Class<?>>>();
        _result.put(CallerIdDao.class, Collections.emptyList());
        return _result;
    }

    @Override
    public CallerIdDao getCallerDao() {
        // Built lazily, once per database object. After first use the volatile read skips the
        // lock, and the re-check under the lock stops two threads from creating separate
        // CallDaoImpl instances.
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
