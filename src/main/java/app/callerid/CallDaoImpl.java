/*
 * Implements CallerIdDao on one RoomDatabase. The constructor prepares an insert or delete adapter
 * for each entity type, plus shared statements for deletes and updates keyed on a column value.
 * Each public write acquires one of these and runs it inside a transaction on that database. List
 * reads return LiveData from the invalidation tracker; its callable maps each cursor row to a
 * model object and runs again when the named table changes. The three existence checks run at once
 * and return a boolean, and tracker routes keep their location list as Gson JSON text.
 */
package app.callerid;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.blocklist.model.BlacklistContact;
import app.blocklist.model.BlockedContact;
import app.blocklist.model.ContactDetails;
import app.blocklist.model.Recording;
import app.blocklist.model.SearchInfo;
import app.geo.types.LatLngListType;
import app.tracker.model.TrackerRoute;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Data access for the blocked-call, blocked-history, blacklist, recording, saved-map and
 * tracker-route tables. Every write binds values by position, so each index in a bind(...) must
 * match the placeholder order of the SQL string its createQuery() returns.
 */
public final class CallDaoImpl implements CallerIdDao {

    /**
     * Every adapter and statement below is created against this same instance, so the transactions
     * that the public methods begin on it enclose the writes those helpers execute.
     */
    public final RoomDatabase database;
    /**
     * Of the six inserters, the blocked-call, history, saved-map and blacklist ones use INSERT OR
     * REPLACE, so a row that clashes on a key replaces the stored one. The recording and tracker
     * ones use INSERT OR ABORT, so a clash makes insert throw.
     */
    public final EntityInsertionAdapter<BlockedContact> blockedCallInserter;
    public final EntityInsertionAdapter<ContactDetails> blockedHistoryInserter;
    public final EntityInsertionAdapter<Recording> recordedCallInserter;
    public final EntityInsertionAdapter<TrackerRoute> trackerHistoryInserter;
    public final EntityInsertionAdapter<SearchInfo> savedMapInserter;
    public final EntityInsertionAdapter<BlacklistContact> blacklistInserter;
    /**
     * Each deleter binds only the entity's key into a single-row DELETE, so every other field of
     * the passed object is ignored. An object whose key is null binds NULL and deletes nothing,
     * because a comparison with NULL is never true in SQL.
     */
    public final EntityDeletionOrUpdateAdapter<BlacklistContact> blacklistDeleter;
    public final EntityDeletionOrUpdateAdapter<SearchInfo> savedMapDeleter;
    public final EntityDeletionOrUpdateAdapter<Recording> recordedCallDeleter;
    public final EntityDeletionOrUpdateAdapter<TrackerRoute> trackerHistoryDeleter;
    public final EntityDeletionOrUpdateAdapter<BlockedContact> blockedCallDeleter;
    /**
     * These statements filter or update by plain values instead of an entity. acquire() hands out
     * the cached compiled statement, or a fresh one if it is already in use, and release() returns
     * it; that is why each method that acquires one releases it on both its success and failure
     * paths.
     */
    public final SharedSQLiteStatement deleteBlockedByNumberStatement;
    public final SharedSQLiteStatement deleteBlacklistByNumberStatement;
    public final SharedSQLiteStatement deleteAllRecordedStatement;

    /**
     * Two-parameter update of isFavourite: updateFavourite binds the flag first and the recording
     * ID second, in the placeholder order of its SQL.
     */
    public final SharedSQLiteStatement updateFavouriteStatement;
    public final SharedSQLiteStatement updateRecordedCallerStatement;
    public final SharedSQLiteStatement updateTrackerNameStatement;
    /**
     * Delete keyed on the Expiry_Date text, used only by deleteExpiredRecordings.
     */
    public final SharedSQLiteStatement deleteRecordedByExpiryStatement;
    /**
     * Delete of blockedCallshistory rows by Number, used by deleteHistoryByNumber.
     */
    public final SharedSQLiteStatement deleteHistoryByNumberStatement;

    /**
     * Only SQL text and bind logic are supplied here. The adapters and shared statements compile
     * their SQL when first acquired, so building this object runs no query, and an invalid SQL
     * string surfaces only on the first call that uses it.
     */
    public CallDaoImpl(final RoomDatabase database) {
        this.database = database;
        // Writes a BlockedContact into blockedCalls, with positions 1 to 5 following the column
        // list ID, Name, Number, isSelected, isEnabled.
        this.blockedCallInserter = new EntityInsertionAdapter<BlockedContact>(database) {

            @Override
            public void bind(SupportSQLiteStatement statement, BlockedContact value) {
                // A null String field is bound as SQL NULL rather than passed to bindString; the
                // same null branch repeats for every text column in every adapter below.
                String text = value.id;
                if (text == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, text);
                }

                text = value.name;
                if (text == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, text);
                }

                text = value.number;
                if (text == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, text);
                }

                // Booleans are stored as integers: true becomes 1 and false 0, and the readers
                // turn any nonzero value back into true.
                statement.bindLong(4, (long) (value.selected ? 1 : 0));
                // The blocked field goes into the isEnabled column. getAllCalls and
                // getBlockedCallsByNumber read isEnabled back into blocked, so the Java and column
                // names differ but the mapping runs the same way in both directions.
                statement.bindLong(5, ((long) (value.blocked ? 1 : 0)));
            }

            @Override
            public String createQuery() {
                // OR REPLACE: inserting a contact that clashes with a stored row on a primary-key
                // or unique column deletes that row and inserts the new one, so insertCall does
                // not throw on a duplicate.
                return "INSERT OR REPLACE INTO `blockedCalls` (`ID`,`Name`,`Number`,`isSelected`,`isEnabled`) VALUES (?,?,?,?,?)";
            }
        };
        // Writes one ContactDetails into blockedCallshistory. Number, carrier, date and time are
        // all stored as text, exactly as the object holds them.
        this.blockedHistoryInserter = new EntityInsertionAdapter<ContactDetails>(database) {

            @Override
            public void bind(SupportSQLiteStatement statement, ContactDetails value) {
                String text = value.id;
                if (text == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, text);
                }

                text = value.number;
                if (text == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, text);
                }

                text = value.carrier;
                if (text == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, text);
                }

                text = value.date;
                if (text == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, text);
                }

                text = value.time;
                if (text == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, text);
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE again, so insertHistory with a clashing key overwrites the earlier
                // history row instead of adding a second one.
                return "INSERT OR REPLACE INTO `blockedCallshistory` (`ID`,`Number`,`Carrier`,`Date`,`Time`) VALUES (?,?,?,?,?)";
            }
        };
        // Writes all thirteen Recording fields: the eleven text fields come first and the two
        // booleans last, in the order of the column list in createQuery.
        this.recordedCallInserter = new EntityInsertionAdapter<Recording>(database) {

            @Override
            public void bind(SupportSQLiteStatement statement, Recording value) {
                String text = value.id;
                if (text == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, text);
                }

                text = value.recName;
                if (text == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, text);
                }

                text = value.callerImage;
                if (text == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, text);
                }

                text = value.callerName;
                if (text == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, text);
                }

                text = value.callerNumber;
                if (text == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, text);
                }

                text = value.path;
                if (text == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, text);
                }

                text = value.type;
                if (text == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, text);
                }

                text = value.date;
                if (text == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, text);
                }

                // expiryDate is stored as Expiry_Date text. deleteExpiredRecordings later matches
                // this column by exact string equality, so the text written here is the text a
                // caller must pass to remove the row.
                text = value.expiryDate;
                if (text == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, text);
                }

                text = value.time;
                if (text == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, text);
                }

                text = value.duration;
                if (text == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, text);
                }

                // isFavourite is stored as 1 or 0. getFavouriteRecordings and updateFavourite use
                // the same encoding, so a recording inserted with true is found by
                // getFavouriteRecordings(true).
                statement.bindLong(12, ((long) (value.isFavourite ? 1 : 0)));
                statement.bindLong(13, ((long) (value.isBlacklisted ? 1 : 0)));
            }

            @Override
            public String createQuery() {
                // OR ABORT: a clash on a key makes insert throw an SQLite constraint exception.
                // insertRecording then skips setTransactionSuccessful, the transaction rolls back,
                // and the exception reaches the caller.
                return "INSERT OR ABORT INTO `recordedCalls` (`ID`,`RecName`,`CallerImage`,`CallerName`,`CallerNumber`,`Path`,`Type`,`Date`,`Expiry_Date`,`Time`,`Duration`,`isFavourite`,`isBlacklisted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Writes a TrackerRoute. Unlike the other adapters, the key id is bound last, at position
        // 11, because id is the last column in this INSERT.
        this.trackerHistoryInserter = new EntityInsertionAdapter<TrackerRoute>(database) {

            @Override
            public void bind(SupportSQLiteStatement statement, TrackerRoute value) {
                String text = value.unit;
                if (text == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, text);
                }

                text = value.distance;
                if (text == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, text);
                }

                text = value.name;
                if (text == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, text);
                }

                text = value.date;
                if (text == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, text);
                }

                // Serialize the location list to JSON
                List<LatLng> locations = value.locationList;
                // locList is stored as one JSON text column. Position 5 is always bound with
                // bindString, with no null branch, because toJson never returns null.
                Gson gson = new Gson();
                // getAllRoutes reads with the same LatLngListType, so a stored route reads back
                // as the list that was written.
                Type type = new LatLngListType().getType();
                // Worked case: an empty list is written as [] and a null list as the text null.
                // getAllRoutes parses [] into an empty list and null back into a null list.
                String _tmp = gson.toJson(locations, type);
                statement.bindString(5, _tmp);

                // Coordinates are kept as text in startLat, startLong, endLat and endLong rather
                // than as numbers, and getAllRoutes reads them back with getString.
                text = value.startLat;
                if (text == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, text);
                }

                text = value.startLong;
                if (text == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, text);
                }

                text = value.endLat;
                if (text == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, text);
                }

                text = value.endLong;
                if (text==null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, text);
                }

                text = value.time;
                if (text == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, text);
                }

                // value.id is a primitive int, so there is no null branch; the bound value feeds
                // nullif(?, 0) in the SQL.
                statement.bindLong(11, value.id);
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound 0 into NULL. A route with id 0 is inserted with a
                // NULL id, which SQLite replaces with a new rowid if id is an INTEGER PRIMARY KEY.
                // A route with id 7 keeps 7, and the insert aborts if 7 already exists.
                return "INSERT OR ABORT INTO `tbl_tracker_history` (`unit`,`distance`,`name`,`date`,`locList`,`startLat`,`startLong`,`endLat`,`endLong`,`time`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }
        };
        // Writes one SearchInfo into tbl_savedMaps. Latitude and longitude arrive as Strings and
        // are stored as text, and the Java field longitude feeds the Longtitude column at position
        // 3.
        this.savedMapInserter = new EntityInsertionAdapter<SearchInfo>(database) {

            @Override
            public void bind(SupportSQLiteStatement statement, SearchInfo value) {
                String text = value.id;
                if (text == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, text);
                }

                text = value.latitude;
                if (text == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, text);
                }

                text = value.longitude;
                if (text == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, text);
                }

                text = value.date;
                if (text == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, text);
                }

                text = value.time;
                if (text == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, text);
                }

                text = value.address;
                if (text == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, text);
                }

            }

            @Override
            public String createQuery() {
                // The column is spelled Longtitude both here and in getAllMaps. The spelling
                // has to match the table's column, so the two places and the table can only change
                // together.
                return "INSERT OR REPLACE INTO `tbl_savedMaps` (`ID`,`Latitude`,`Longtitude`,`Date`,`Time`,`Address`) VALUES (?,?,?,?,?,?)";
            }
        };
        // Same five-field layout as blockedCallInserter but into blacklistNumber, whose key column
        // is spelled id in lowercase.
        this.blacklistInserter = new EntityInsertionAdapter<BlacklistContact>(database) {

            @Override
            public void bind(SupportSQLiteStatement statement, BlacklistContact value) {
                String text = value.id;
                if (text == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, text);
                }

                text = value.name;
                if (text == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, text);
                }

                text = value.number;
                if (text == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, text);
                }

                // selected and blocked go to isSelected and isEnabled, the same flag columns as
                // blockedCalls, and getAllEntries reads them back the same way.
                statement.bindLong(4, ((long) (value.selected ? 1 : 0)));
                statement.bindLong(5, ((long) (value.blocked ? 1 : 0)));
            }

            @Override
            public String createQuery() {
                // OR REPLACE, so insertEntry on a clashing key overwrites the stored blacklist
                // row.
                return "INSERT OR REPLACE INTO `blacklistNumber` (`id`,`Name`,`Number`,`isSelected`,`isEnabled`) VALUES (?,?,?,?,?)";
            }
        };
        this.blacklistDeleter = new EntityDeletionOrUpdateAdapter<BlacklistContact>(database) {

            @Override
            public void bind(SupportSQLiteStatement statement, BlacklistContact value) {
                String text = value.id;
                if (text == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, text);
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `blacklistNumber` WHERE `id` = ?";
            }
        };
        // Saved maps are deleted by their text ID alone; latitude, address and the other fields of
        // the passed object are not compared.
        this.savedMapDeleter = new EntityDeletionOrUpdateAdapter<SearchInfo>(database) {

            @Override
            public void bind(SupportSQLiteStatement statement, SearchInfo value) {
                String text = value.id;
                if (text == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, text);
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `tbl_savedMaps` WHERE `ID` = ?";
            }
        };
        // Recordings are deleted by ID alone, so two objects with the same ID remove the same row.
        this.recordedCallDeleter = new EntityDeletionOrUpdateAdapter<Recording>(database) {

            @Override
            public void bind(SupportSQLiteStatement statement, Recording value) {
                String text = value.id;
                if (text == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, text);
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `recordedCalls` WHERE `ID` = ?";
            }
        };
        // Route ids are primitive ints, so the delete binds a number with no null branch.
        // insertRoute does not write the stored id back into the object, so to delete a route
        // created with id 0, pass the object read back from getAllRoutes, which carries the stored
        // id.
        this.trackerHistoryDeleter = new EntityDeletionOrUpdateAdapter<TrackerRoute>(database) {

            @Override
            public void bind(SupportSQLiteStatement statement, TrackerRoute value) {
                statement.bindLong(1, ((long) value.id));
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `tbl_tracker_history` WHERE `id` = ?";
            }
        };
        this.blockedCallDeleter = new EntityDeletionOrUpdateAdapter<BlockedContact>(database) {

            @Override
            public void bind(SupportSQLiteStatement statement, BlockedContact value) {
                String text = value.id;
                if (text == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, text);
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `blockedCalls` WHERE `ID` = ?";
            }
        };
        // Removes by Number rather than by ID, so every blockedCalls row holding that number goes,
        // whereas blockedCallDeleter removes a single row by its ID.
        this.deleteBlockedByNumberStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                return "DELETE FROM blockedCalls WHERE Number = ?";
            }
        };
        // Same by-number delete for blacklistNumber, used by deleteBlacklistedByNumber.
        this.deleteBlacklistByNumberStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                return "DELETE FROM blacklistNumber WHERE Number = ?";
            }
        };
        // Has no placeholders, so deleteAllRecordings binds nothing before executing it.
        this.deleteAllRecordedStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                return "DELETE FROM recordedCalls";
            }
        };
        // Binds CallerName at 1, CallerNumber at 2 and the key at 3. The lowercase id in WHERE
        // names the ID column, since SQLite column names are case-insensitive.
        this.updateRecordedCallerStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                return "UPDATE recordedCalls SET CallerName =?,CallerNumber =?  WHERE id =?";
            }
        };
        // Single placeholder compared by equality with Expiry_Date; there is no before-or-after
        // comparison.
        this.deleteRecordedByExpiryStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                return "DELETE FROM recordedCalls WHERE Expiry_Date=?";
            }
        };
        this.deleteHistoryByNumberStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                return "DELETE FROM blockedCallshistory WHERE Number = ?";
            }
        };
        // Flag first, ID second: the bind indexes 1 and 2 in updateFavourite depend on this order.
        this.updateFavouriteStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                return "UPDATE recordedCalls SET isFavourite=? WHERE ID=?";
            }
        };
        new AtomicBoolean(false);
        // Name first, route id second, matching the binds in updateRouteName.
        this.updateTrackerNameStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                return "UPDATE tbl_tracker_history SET name =? WHERE id =?";
            }
        };
    }

    /**
     * Every single-entity write in this class follows the same order:
     * assertNotSuspendingTransaction() and beginTransaction(), then the write, then
     * setTransactionSuccessful() only if the write returned normally, and endTransaction() in
     * finally either way. setTransactionSuccessful() must stay inside the try so that a failed
     * write never reaches it.
     */
    @Override
    public void insertRoute(TrackerRoute trackerRoute) {
        // _tmp is the same object as database; the alias only carries the assert and
        // beginTransaction calls.
        RoomDatabase _tmp = this.database;
        _tmp.assertNotSuspendingTransaction();
        _tmp.beginTransaction();

        try {
            // Acquires the adapter's INSERT OR ABORT statement, binds the route and executes it; a
            // clashing id throws here, before setTransactionSuccessful.
            this.trackerHistoryInserter.insert(trackerRoute);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

    }

    @Override
    public void deleteMap(SearchInfo savedInformation) {
        RoomDatabase _tmp = this.database;
        _tmp.assertNotSuspendingTransaction();
        _tmp.beginTransaction();

        try {
            // handle() returns the deleted-row count, which this method discards; a SearchInfo
            // whose ID matches no row deletes nothing and the transaction still commits.
            this.savedMapDeleter.handle(savedInformation);
            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }

    }

    /**
     * Runs "DELETE FROM recordedCalls" with no WHERE clause, so every recording row is removed.
     * The returned int is the number of rows deleted.
     */
    @Override
    public int deleteAllRecordings() {
        int _result;

        RoomDatabase _tmp = this.database;
        _tmp.assertNotSuspendingTransaction();

        // The statement is acquired before beginTransaction and outside the try, so if acquiring
        // fails, no transaction has been opened and none needs ending.
        SupportSQLiteStatement _stmt = this.deleteAllRecordedStatement.acquire();
        RoomDatabase _db = this.database;
        _db.beginTransaction();
        try {

            // executeUpdateDelete returns the number of rows changed: with three recordings stored
            // this returns 3, and with an empty table 0.
            _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();

        } catch (Throwable throwable) {
            // On failure, the transaction ends and the statement is released before the exception
            // is rethrown.
            this.database.endTransaction();
            this.deleteAllRecordedStatement.release(_stmt);
            throw throwable;
        }
        // On the normal path, the transaction ends and the statement is released.
        this.database.endTransaction();
        this.deleteAllRecordedStatement.release(_stmt);
        return _result;
    }

    @Override
    public LiveData<List<Recording>> getAll() {
        // Query with no arguments, acquired once per getAll call. ORDER BY CallerImage DESC sorts
        // by that text column, and rows whose CallerImage is NULL come last, because SQLite orders
        // NULL below every other value.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recordedCalls ORDER BY CallerImage DESC", 0);

        // The callable runs again whenever recordedCalls is written through this database while
        // the LiveData is active. Passing false means the query is not wrapped in its own
        // transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"recordedCalls"}, false, new Callable<List<Recording>>() {

            @Override
            public List<Recording> call() {

                // With maybeCopy false and no cancellation signal, the cursor is read directly and
                // must be closed in finally.
                Cursor _cursor = DBUtil.query(database, _statement, false, null);

                try {
                    // Column indexes are looked up by name once per run, before the loop. A
                    // missing column throws IllegalArgumentException before any row is read, so
                    // renaming a column in the table breaks these reads.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
                    int _cursorIndexOfRecName = CursorUtil.getColumnIndexOrThrow(_cursor, "RecName");
                    int _cursorIndexOfCallerImage = CursorUtil.getColumnIndexOrThrow(_cursor, "CallerImage");
                    int _cursorIndexOfCallerName = CursorUtil.getColumnIndexOrThrow(_cursor, "CallerName");
                    int _cursorIndexOfCallerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CallerNumber");
                    int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "Path");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
                    int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Expiry_Date");
                    int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
                    int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "Duration");
                    int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
                    int _cursorIndexOfIsBlacklisted = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlacklisted");
                    // getCount() only sizes the list's initial capacity; the loop still adds one
                    // element per row.
                    ArrayList<Recording> _result = new ArrayList<>(_cursor.getCount());

                    // The cursor starts before the first row, so moveToNext both advances and
                    // tests. An empty result leaves the list empty, not null.
                    while (_cursor.moveToNext()) {
                        Recording _item;
                        String _tmpId;
                        // Each text column is tested with isNull before getString, so a stored
                        // NULL reaches the Recording as a Java null.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }

                        String _tmpRecName;
                        if (_cursor.isNull(_cursorIndexOfRecName)) {
                            _tmpRecName = null;
                        } else {
                            _tmpRecName = _cursor.getString(_cursorIndexOfRecName);
                        }

                        String _tmpCallerImage;
                        if (_cursor.isNull(_cursorIndexOfCallerImage)) {
                            _tmpCallerImage = null;
                        } else {
                            _tmpCallerImage = _cursor.getString(_cursorIndexOfCallerImage);
                        }

                        String _tmpCallerName;
                        if (_cursor.isNull(_cursorIndexOfCallerName)) {
                            _tmpCallerName = null;
                        } else {
                            _tmpCallerName = _cursor.getString(_cursorIndexOfCallerName);
                        }

                        String _tmpCallerNumber;
                        if (_cursor.isNull(_cursorIndexOfCallerNumber)) {
                            _tmpCallerNumber = null;
                        } else {
                            _tmpCallerNumber = _cursor.getString(_cursorIndexOfCallerNumber);
                        }

                        String _tmpPath;
                        if (_cursor.isNull(_cursorIndexOfPath)) {
                            _tmpPath = null;
                        } else {
                            _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        }

                        String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }

                        String _tmpDate;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmpDate = null;
                        } else {
                            _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        }

                        String _tmpExpiryDate;
                        if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
                            _tmpExpiryDate = null;
                        } else {
                            _tmpExpiryDate = _cursor.getString(_cursorIndexOfExpiryDate);
                        }

                        String _tmpTime;
                        if (_cursor.isNull(_cursorIndexOfTime)) {
                            _tmpTime = null;
                        } else {
                            _tmpTime = _cursor.getString(_cursorIndexOfTime);
                        }

                        String _tmpDuration;
                        if (_cursor.isNull(_cursorIndexOfDuration)) {
                            _tmpDuration = null;
                        } else {
                            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                        }

                        boolean _tmpIsFavourite;
                        // Any nonzero integer reads back as true, matching the 1 or 0 written by
                        // recordedCallInserter.
                        if (_cursor.getInt(_cursorIndexOfIsFavourite) != 0) {
                            _tmpIsFavourite = true;
                        } else {
                            _tmpIsFavourite = false;
                        }

                        boolean _tmpIsBlacklisted;
                        if (_cursor.getInt(_cursorIndexOfIsBlacklisted) != 0) {
                            _tmpIsBlacklisted = true;
                        } else {
                            _tmpIsBlacklisted = false;
                        }

                        // Constructor arguments are positional and mirror the insert's column
                        // order from ID through isBlacklisted; swapping two String arguments here
                        // would compile but exchange those fields.
                        _item = new Recording(_tmpId, _tmpRecName, _tmpCallerImage, _tmpCallerName, _tmpCallerNumber, _tmpPath, _tmpType, _tmpDate, _tmpExpiryDate, _tmpTime, _tmpDuration, _tmpIsFavourite, _tmpIsBlacklisted);
                        _result.add(_item);
                    }

                    return _result;
                } finally {
                    // Closing in finally runs even if a column lookup throws, so a failing
                    // callable does not leave the cursor open.
                    _cursor.close();

                }

            }

            // This overrides Object.finalize, so release() on _statement runs only if and when the
            // collector reclaims this callable, not after each call(). _statement is bound once in
            // the enclosing method and reused by every call() on this callable.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Removes the recordings whose Expiry_Date text equals the argument exactly. The match is plain
     * string equality, so a stored value written in any other format never matches.
     */
    @Override
    public int deleteExpiredRecordings(String expiryDate) {

        // The assert runs before the statement is acquired, so a call from inside a suspending
        // transaction throws without touching the shared statement.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteRecordedByExpiryStatement.acquire();
        // A null argument binds NULL, and Expiry_Date = NULL is never true, so
        // deleteExpiredRecordings(null) returns 0 and removes nothing, not even rows whose
        // Expiry_Date is NULL.
        if (expiryDate == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, expiryDate);
        }
        RoomDatabase _db = this.database;
        _db.beginTransaction();
        int _result;
        try {
            // Counts the recordings that carried exactly that expiry text; the count is returned
            // after the transaction ends.
            _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable throwable) {
            this.database.endTransaction();
            this.deleteRecordedByExpiryStatement.release(_stmt);
            throw throwable;
        }
        this.database.endTransaction();
        this.deleteRecordedByExpiryStatement.release(_stmt);
        return _result;
    }

    @Override
    public void deleteRoute(TrackerRoute trackerRoute) {
        RoomDatabase _tmp = this.database;
        _tmp.assertNotSuspendingTransaction();
        _tmp.beginTransaction();

        try {
            // Deletes by the route's int id only; the name, dates and locations of the passed
            // object play no part.
            this.trackerHistoryDeleter.handle(trackerRoute);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int updateFavourite(String id, boolean isFavourite) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateFavouriteStatement.acquire();
        _stmt.bindLong(1, (long) (isFavourite ? 1 : 0));
        if (id == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, id);
        }
        RoomDatabase _db = this.database;
        _db.beginTransaction();
        int _result;
        try {
            // Setting a flag to its current value still counts the row, since SQLite counts every
            // row the WHERE matched; the result reports a match, not a change of value.
            _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // Unlike the delete methods, the transaction end and the release both run in finally
            // on both paths.
            this.database.endTransaction();
            this.updateFavouriteStatement.release(_stmt);
        }
        return _result;
    }

    @Override
    public LiveData<List<BlockedContact>> getBlockedCallsByNumber(String number) {
        // The number is bound once, when this method runs, and every rerun of the callable reuses
        // that binding, so a different number needs a new call and a new LiveData. A null number
        // matches no rows, since Number = NULL is never true.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM blockedCalls WHERE Number = ?", 1);
        if (number == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, number);
        }

        // Only writes to blockedCalls, such as insertCall, deleteCall and deleteBlockedByNumber,
        // refresh this LiveData.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"blockedCalls"}, false, new Callable<List<BlockedContact>>() {

            @Override
            public List<BlockedContact> call() {
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
                    int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
                    int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
                    int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
                    ArrayList<BlockedContact> _result = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        String _tmpNumber = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
                        // The constructor takes only the three text fields; the two flags are set
                        // on the object afterwards.
                        BlockedContact _item = new BlockedContact(_tmpId, _tmpName, _tmpNumber);
                        // isSelected and isEnabled are read back into selected and blocked, the
                        // reverse of the mapping in blockedCallInserter.
                        _item.selected = _cursor.getInt(_cursorIndexOfIsSelected) != 0;
                        _item.blocked = _cursor.getInt(_cursorIndexOfIsEnabled) != 0;
                        _result.add(_item);
                    }

                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // As in getAll, the bound number stays inside this query object until the callable
                // is collected and release() runs.
                _statement.release();
            }
        });
    }

    @Override
    public void insertCall(BlockedContact blockedContact) {
        RoomDatabase _tmp = this.database;
        _tmp.assertNotSuspendingTransaction();
        _tmp.beginTransaction();

        try {
            // INSERT OR REPLACE, so inserting a contact that clashes with an existing key replaces
            // that row instead of throwing.
            this.blockedCallInserter.insert(blockedContact);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<ContactDetails>> getBlockedHistoryByNumber(String number) {
        // Returns every history row for the number, in an order the SQL does not fix, because the
        // query has no ORDER BY.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM blockedCallshistory WHERE Number = ?", 1);
        if (number == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, number);
        }

        // Refreshes only on writes to blockedCallshistory, such as insertHistory and
        // deleteHistoryByNumber.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"blockedCallshistory"}, false, new Callable<List<ContactDetails>>() {

            @Override
            public List<ContactDetails> call() {
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
                    int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
                    int _cursorIndexOfCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "Carrier");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
                    int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
                    ArrayList<ContactDetails> _result = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        String _tmpNumber = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
                        String _tmpCarrier = _cursor.isNull(_cursorIndexOfCarrier) ? null : _cursor.getString(_cursorIndexOfCarrier);
                        String _tmpDate = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate);
                        String _tmpTime = _cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getString(_cursorIndexOfTime);
                        // ContactDetails is rebuilt from its five text columns in insert order:
                        // ID, Number, Carrier, Date, Time.
                        _result.add(new ContactDetails(_tmpId, _tmpNumber, _tmpCarrier, _tmpDate, _tmpTime));
                    }

                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void insertEntry(BlacklistContact blacklistedNumber) {
        RoomDatabase _tmp = this.database;
        _tmp.assertNotSuspendingTransaction();
        _tmp.beginTransaction();

        try {
            // OR REPLACE: adding an entry again with a clashing key overwrites it rather than
            // adding a second row.
            this.blacklistInserter.insert(blacklistedNumber);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<TrackerRoute>> getAllRoutes() {
        // With no ORDER BY, routes come back in whatever order SQLite scans tbl_tracker_history.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tbl_tracker_history", 0);

        // insertRoute, deleteRoute and updateRouteName all write tbl_tracker_history, so each of
        // them triggers a fresh run of this query.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"tbl_tracker_history"}, false, new Callable<List<TrackerRoute>>() {

            @Override
            public List<TrackerRoute> call() {
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
                    int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    int _cursorIndexOfLocList = CursorUtil.getColumnIndexOrThrow(_cursor, "locList");
                    int _cursorIndexOfStartLat = CursorUtil.getColumnIndexOrThrow(_cursor, "startLat");
                    int _cursorIndexOfStartLong = CursorUtil.getColumnIndexOrThrow(_cursor, "startLong");
                    int _cursorIndexOfEndLat = CursorUtil.getColumnIndexOrThrow(_cursor, "endLat");
                    int _cursorIndexOfEndLong = CursorUtil.getColumnIndexOrThrow(_cursor, "endLong");
                    int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    ArrayList<TrackerRoute> _result = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        String _tmpUnit = _cursor.isNull(_cursorIndexOfUnit) ? null : _cursor.getString(_cursorIndexOfUnit);
                        String _tmpDistance = _cursor.isNull(_cursorIndexOfDistance) ? null : _cursor.getString(_cursorIndexOfDistance);
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        String _tmpDate = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate);
                        String _tmpLocList = _cursor.isNull(_cursorIndexOfLocList) ? null : _cursor.getString(_cursorIndexOfLocList);
                        // Parse the stored JSON back into a location list
                        List<LatLng> _tmpLocations = (List<LatLng>) new Gson().fromJson(_tmpLocList, new LatLngListType().getType());
                        String _tmpStartLat = _cursor.isNull(_cursorIndexOfStartLat) ? null : _cursor.getString(_cursorIndexOfStartLat);
                        String _tmpStartLong = _cursor.isNull(_cursorIndexOfStartLong) ? null : _cursor.getString(_cursorIndexOfStartLong);
                        String _tmpEndLat = _cursor.isNull(_cursorIndexOfEndLat) ? null : _cursor.getString(_cursorIndexOfEndLat);
                        String _tmpEndLong = _cursor.isNull(_cursorIndexOfEndLong) ? null : _cursor.getString(_cursorIndexOfEndLong);
                        String _tmpTime = _cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getString(_cursorIndexOfTime);
                        // id is read with getInt and no null check, because the field is a
                        // primitive int.
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _result.add(new TrackerRoute(_tmpUnit, _tmpDistance, _tmpName, _tmpDate, _tmpLocations, _tmpStartLat, _tmpStartLong, _tmpEndLat, _tmpEndLong, _tmpTime, _tmpId));
                    }

                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Lists all blacklist rows, refreshed by writes to blacklistNumber from insertEntry,
     * deleteEntry and deleteBlacklistedByNumber.
     */
    @Override
    public LiveData<List<BlacklistContact>> getAllEntries() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM blacklistNumber", 0);

        return this.database.getInvalidationTracker().createLiveData(new String[]{"blacklistNumber"}, false, new Callable<List<BlacklistContact>>() {

            @Override
            public List<BlacklistContact> call() {
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // blacklistNumber names its key column id, so this lookup uses lowercase id
                    // where the blockedCalls readers use ID.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
                    int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
                    int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
                    int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
                    ArrayList<BlacklistContact> _result = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        String _tmpNumber = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
                        // The flags are assigned after construction, as in the blockedCalls
                        // readers.
                        BlacklistContact _item = new BlacklistContact(_tmpId, _tmpName, _tmpNumber);
                        _item.selected = _cursor.getInt(_cursorIndexOfIsSelected) != 0;
                        _item.blocked = _cursor.getInt(_cursorIndexOfIsEnabled) != 0;
                        _result.add(_item);
                    }

                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public int deleteBlacklistedByNumber(String number) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteBlacklistByNumberStatement.acquire();
        // A null number binds NULL, which matches no row, so the result is 0.
        if (number == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, number);
        }
        RoomDatabase _db = this.database;
        _db.beginTransaction();
        int _result;
        try {
            _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable throwable) {
            this.database.endTransaction();
            this.deleteBlacklistByNumberStatement.release(_stmt);
            throw throwable;
        }
        // On success the transaction ends before the statement is released, the same order as on
        // the failure path.
        this.database.endTransaction();
        this.deleteBlacklistByNumberStatement.release(_stmt);
        return _result;
    }

    @Override
    public void deleteRecording(Recording recording) {
        RoomDatabase _tmp = this.database;
        _tmp.assertNotSuspendingTransaction();
        _tmp.beginTransaction();

        try {
            // This deletes the database row only; nothing in this method reads or removes the file
            // named by Path.
            this.recordedCallDeleter.handle(recording);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<BlockedContact>> getAllCalls() {
        // Same mapping as getBlockedCallsByNumber but with no filter, so every blocked contact is
        // returned.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM blockedCalls", 0);

        return this.database.getInvalidationTracker().createLiveData(new String[]{"blockedCalls"}, false, new Callable<List<BlockedContact>>() {

            @Override
            public List<BlockedContact> call() {
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
                    int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
                    int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
                    int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
                    ArrayList<BlockedContact> _result = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        String _tmpNumber = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
                        BlockedContact _item = new BlockedContact(_tmpId, _tmpName, _tmpNumber);
                        _item.selected = _cursor.getInt(_cursorIndexOfIsSelected) != 0;
                        _item.blocked = _cursor.getInt(_cursorIndexOfIsEnabled) != 0;
                        _result.add(_item);
                    }

                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Renames the tracker route with this id. executeUpdateDelete()'s result is discarded, so the
     * caller cannot tell whether any row matched.
     */
    @Override
    public void updateRouteName(String name, int id) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateTrackerNameStatement.acquire();
        if (name == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, name);
        }
        // The int id is widened to long for binding, with no null branch.
        _stmt.bindLong(2, id);
        RoomDatabase _db = this.database;
        _db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Releasing in finally returns the shared statement whether or not the update threw.
            this.updateTrackerNameStatement.release(_stmt);
        }
    }

    @Override
    public void saveMap(SearchInfo savedInformation) {
        RoomDatabase _tmp = this.database;
        _tmp.assertNotSuspendingTransaction();
        _tmp.beginTransaction();

        try {
            // INSERT OR REPLACE on tbl_savedMaps: saving a point that clashes with a stored row on
            // a key column overwrites it rather than adding a duplicate.
            this.savedMapInserter.insert(savedInformation);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertHistory(ContactDetails contactDetails) {
        RoomDatabase _tmp = this.database;
        _tmp.assertNotSuspendingTransaction();
        _tmp.beginTransaction();

        try {
            // Each call adds one blockedCallshistory row, or replaces one on a key clash.
            this.blockedHistoryInserter.insert(contactDetails);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteCall(BlockedContact blockedContact) {
        RoomDatabase _tmp = this.database;
        _tmp.assertNotSuspendingTransaction();
        _tmp.beginTransaction();

        try {
            // Removes the blockedCalls row with this contact's ID; the blacklist and history
            // tables are left unchanged.
            this.blockedCallDeleter.handle(blockedContact);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Updates CallerName and CallerNumber of the recording whose id matches, and returns the number
     * of rows updated.
     */
    @Override
    public int updateRecordingCaller(String id, String callerName, String callerNumber) {
        // The argument order (id, callerName, callerNumber) differs from the bind order: the two
        // names are bound at 1 and 2 and id at 3, following the placeholders.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateRecordedCallerStatement.acquire();
        if (callerName == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, callerName);
        }
        if (callerNumber == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, callerNumber);
        }
        // A null id matches no row, so the method returns 0 and changes nothing.
        if (id == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, id);
        }
        RoomDatabase _db = this.database;
        _db.beginTransaction();
        int _result;
        try {
            _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable throwable) {
            this.database.endTransaction();
            this.updateRecordedCallerStatement.release(_stmt);
            throw throwable;
        }
        this.database.endTransaction();
        this.updateRecordedCallerStatement.release(_stmt);
        return _result;
    }

    @Override
    public void deleteEntry(BlacklistContact blacklistedNumber) {
        RoomDatabase _tmp = this.database;
        _tmp.assertNotSuspendingTransaction();
        _tmp.beginTransaction();

        try {
            // Deletes by id only, so other blacklist rows with the same Number remain, whereas
            // deleteBlacklistedByNumber would remove them too.
            this.blacklistDeleter.handle(blacklistedNumber);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<Recording>> getRecordingsByType(String type) {
        // Filters on the exact Type text and keeps getAll's ordering by CallerImage descending; a
        // null type yields an empty list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recordedCalls WHERE Type=? ORDER BY CallerImage DESC", 1);
        if (type == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, type);
        }

        return this.database.getInvalidationTracker().createLiveData(new String[]{"recordedCalls"}, false, new Callable<List<Recording>>() {

            @Override
            public List<Recording> call() {
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
                    int _cursorIndexOfRecName = CursorUtil.getColumnIndexOrThrow(_cursor, "RecName");
                    int _cursorIndexOfCallerImage = CursorUtil.getColumnIndexOrThrow(_cursor, "CallerImage");
                    int _cursorIndexOfCallerName = CursorUtil.getColumnIndexOrThrow(_cursor, "CallerName");
                    int _cursorIndexOfCallerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CallerNumber");
                    int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "Path");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
                    int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Expiry_Date");
                    int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
                    int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "Duration");
                    int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
                    int _cursorIndexOfIsBlacklisted = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlacklisted");
                    ArrayList<Recording> _result = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        String _tmpRecName = _cursor.isNull(_cursorIndexOfRecName) ? null : _cursor.getString(_cursorIndexOfRecName);
                        String _tmpCallerImage = _cursor.isNull(_cursorIndexOfCallerImage) ? null : _cursor.getString(_cursorIndexOfCallerImage);
                        String _tmpCallerName = _cursor.isNull(_cursorIndexOfCallerName) ? null : _cursor.getString(_cursorIndexOfCallerName);
                        String _tmpCallerNumber = _cursor.isNull(_cursorIndexOfCallerNumber) ? null : _cursor.getString(_cursorIndexOfCallerNumber);
                        String _tmpPath = _cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath);
                        String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                        String _tmpDate = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate);
                        String _tmpExpiryDate = _cursor.isNull(_cursorIndexOfExpiryDate) ? null : _cursor.getString(_cursorIndexOfExpiryDate);
                        String _tmpTime = _cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getString(_cursorIndexOfTime);
                        String _tmpDuration = _cursor.isNull(_cursorIndexOfDuration) ? null : _cursor.getString(_cursorIndexOfDuration);
                        boolean _tmpIsFavourite = _cursor.getInt(_cursorIndexOfIsFavourite) != 0;
                        boolean _tmpIsBlacklisted = _cursor.getInt(_cursorIndexOfIsBlacklisted) != 0;
                        _result.add(new Recording(_tmpId, _tmpRecName, _tmpCallerImage, _tmpCallerName, _tmpCallerNumber, _tmpPath, _tmpType, _tmpDate, _tmpExpiryDate, _tmpTime, _tmpDuration, _tmpIsFavourite, _tmpIsBlacklisted));
                    }

                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Recording>> getFavouriteRecordings(boolean isFavourite) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recordedCalls WHERE isFavourite=? ORDER BY CallerImage DESC", 1);
        // The flag is bound as 1 or 0, so getFavouriteRecordings(false) returns rows stored with 0
        // and getFavouriteRecordings(true) returns rows stored with 1.
        _statement.bindLong(1, (long) (isFavourite ? 1 : 0));

        // Refreshes on any recordedCalls write, so an updateFavourite call runs this query again
        // and the row moves between the true and false lists.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"recordedCalls"}, false, new Callable<List<Recording>>() {

            @Override
            public List<Recording> call() {
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
                    int _cursorIndexOfRecName = CursorUtil.getColumnIndexOrThrow(_cursor, "RecName");
                    int _cursorIndexOfCallerImage = CursorUtil.getColumnIndexOrThrow(_cursor, "CallerImage");
                    int _cursorIndexOfCallerName = CursorUtil.getColumnIndexOrThrow(_cursor, "CallerName");
                    int _cursorIndexOfCallerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CallerNumber");
                    int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "Path");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
                    int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Expiry_Date");
                    int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
                    int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "Duration");
                    int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
                    int _cursorIndexOfIsBlacklisted = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlacklisted");
                    ArrayList<Recording> _result = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        String _tmpRecName = _cursor.isNull(_cursorIndexOfRecName) ? null : _cursor.getString(_cursorIndexOfRecName);
                        String _tmpCallerImage = _cursor.isNull(_cursorIndexOfCallerImage) ? null : _cursor.getString(_cursorIndexOfCallerImage);
                        String _tmpCallerName = _cursor.isNull(_cursorIndexOfCallerName) ? null : _cursor.getString(_cursorIndexOfCallerName);
                        String _tmpCallerNumber = _cursor.isNull(_cursorIndexOfCallerNumber) ? null : _cursor.getString(_cursorIndexOfCallerNumber);
                        String _tmpPath = _cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath);
                        String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                        String _tmpDate = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate);
                        String _tmpExpiryDate = _cursor.isNull(_cursorIndexOfExpiryDate) ? null : _cursor.getString(_cursorIndexOfExpiryDate);
                        String _tmpTime = _cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getString(_cursorIndexOfTime);
                        String _tmpDuration = _cursor.isNull(_cursorIndexOfDuration) ? null : _cursor.getString(_cursorIndexOfDuration);
                        boolean _tmpIsFavourite = _cursor.getInt(_cursorIndexOfIsFavourite) != 0;
                        boolean _tmpIsBlacklisted = _cursor.getInt(_cursorIndexOfIsBlacklisted) != 0;
                        _result.add(new Recording(_tmpId, _tmpRecName, _tmpCallerImage, _tmpCallerName, _tmpCallerNumber, _tmpPath, _tmpType, _tmpDate, _tmpExpiryDate, _tmpTime, _tmpDuration, _tmpIsFavourite, _tmpIsBlacklisted));
                    }

                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Removes every blockedCallshistory row whose Number equals the argument exactly, and returns
     * the number of rows deleted.
     */
    @Override
    public int deleteHistoryByNumber(String number) {
        database.assertNotSuspendingTransaction();
        // Removes the whole history for one number in one statement: with five rows for that
        // number, the call returns 5.
        SupportSQLiteStatement _stmt = this.deleteHistoryByNumberStatement.acquire();
        if (number == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, number);
        }
        RoomDatabase _db = this.database;
        _db.beginTransaction();
        int _result;
        try {
            _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable throwable) {
            this.database.endTransaction();
            this.deleteHistoryByNumberStatement.release(_stmt);
            throw throwable;
        }
        this.database.endTransaction();
        this.deleteHistoryByNumberStatement.release(_stmt);
        return _result;
    }

    @Override
    public void insertRecording(Recording recording) {
        RoomDatabase _tmp = this.database;
        _tmp.assertNotSuspendingTransaction();
        _tmp.beginTransaction();

        try {
            // INSERT OR ABORT: inserting again with an existing key throws and rolls back instead
            // of replacing, so changes to a stored recording go through updateFavourite or
            // updateRecordingCaller.
            this.recordedCallInserter.insert(recording);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes every blockedCalls row whose Number equals the argument exactly, and returns the
     * number of rows deleted.
     */
    @Override
    public int deleteBlockedByNumber(String number) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteBlockedByNumberStatement.acquire();
        if (number == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, number);
        }
        RoomDatabase _db = this.database;
        _db.beginTransaction();
        int _result;
        try {
            // Counts every blockedCalls row with that Number, so duplicate entries for one number
            // are all removed and all counted.
            _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable throwable) {
            this.database.endTransaction();
            this.deleteBlockedByNumberStatement.release(_stmt);
            throw throwable;
        }
        this.database.endTransaction();
        this.deleteBlockedByNumberStatement.release(_stmt);
        return _result;
    }

    @Override
    public LiveData<List<SearchInfo>> getAllMaps() {
        // No filter and no ORDER BY; the LiveData refreshes on writes from saveMap and deleteMap.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tbl_savedMaps", 0);

        return this.database.getInvalidationTracker().createLiveData(new String[]{"tbl_savedMaps"}, false, new Callable<List<SearchInfo>>() {

            @Override
            public List<SearchInfo> call() {
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
                    int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Latitude");
                    // The Longtitude column fills the longitude argument, the third one, of
                    // SearchInfo.
                    int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Longtitude");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
                    int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
                    int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "Address");
                    ArrayList<SearchInfo> _result = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        String _tmpLatitude = _cursor.isNull(_cursorIndexOfLatitude) ? null : _cursor.getString(_cursorIndexOfLatitude);
                        String _tmpLongitude = _cursor.isNull(_cursorIndexOfLongitude) ? null : _cursor.getString(_cursorIndexOfLongitude);
                        String _tmpDate = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate);
                        String _tmpTime = _cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getString(_cursorIndexOfTime);
                        String _tmpAddress = _cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress);
                        _result.add(new SearchInfo(_tmpId, _tmpLatitude, _tmpLongitude, _tmpDate, _tmpTime, _tmpAddress));
                    }

                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns whether tbl_savedMaps holds a row with this ID. The query runs and is released on
     * the calling thread, unlike the list queries, which hand a callable to createLiveData.
     */
    @Override
    public boolean mapExists(String id) {
        // EXISTS yields one row holding 1 if any row has this ID and 0 otherwise, so only column 0
        // of the first row is read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM tbl_savedMaps WHERE ID = ?)", 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        // Unlike the writes, only assertNotSuspendingTransaction() runs before this read; no
        // transaction wraps it.
        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // moveToFirst is checked before getInt, so an empty cursor returns false instead of
            // failing.
            return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
        } finally {
            _cursor.close();
            // The query object is released after the cursor is closed, inside finally, so it goes
            // back to the pool even if reading throws.
            _statement.release();
        }
    }

    /**
     * Returns whether blacklistNumber holds any row whose Number equals the argument exactly. It
     * follows the same single-read pattern as mapExists.
     */
    @Override
    public boolean isBlacklisted(String number) {
        // A null number binds NULL, which matches nothing, so isBlacklisted(null) returns false.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM blacklistNumber WHERE Number = ?)", 1);
        if (number == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, number);
        }
        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Matching is exact text, so the same number stored with different spacing or prefix
            // reads as not blacklisted.
            return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns whether blockedCalls holds any row whose Number equals the argument exactly. It
     * follows the same single-read pattern as mapExists.
     */
    @Override
    public boolean isBlocked(String number) {
        // Checks blockedCalls, not blacklistNumber, so a number present only in the blacklist
        // returns false here.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM blockedCalls WHERE Number = ?)", 1);
        if (number == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, number);
        }
        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Returns true when at least one row matches; several rows for one number still give
            // true, since EXISTS only tests for a match.
            return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

}
