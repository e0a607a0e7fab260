package app.callerid;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.blocklist.model.BlacklistedNumber;
import app.blocklist.model.BlockedContact;
import app.blocklist.model.ContactDetails;
import app.blocklist.model.Recording;
import app.blocklist.model.SearchInfo;
import app.geo.types.LatLngListReadType;
import app.geo.types.LatLngListWriteType;
import app.tracker.model.TrackerRoute;

import c.e.f.j_2;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import g.s.s;
import g.u.e;
import g.u.f_2;
import g.u.k_2;
import g.u.m_2;
import g.u.p_2;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Data access for the blocked-call, blocked-history, blacklist, recording, saved-map and
 * tracker-route tables. Every write binds values by position, so each index in an e(...) must
 * match the placeholder order of the SQL string its c() returns.
 */
public final class CallDaoImpl implements CallerIdDao {

    public final k_2 database;
    public final f_2<BlockedContact> blockedCallInserter;
    public final f_2<ContactDetails> blockedHistoryInserter;
    public final f_2<Recording> recordedCallInserter;
    public final f_2<TrackerRoute> trackerHistoryInserter;
    public final f_2<SearchInfo> savedMapInserter;
    public final f_2<BlacklistedNumber> blacklistInserter;
    public final e<BlacklistedNumber> blacklistDeleter;
    public final e<SearchInfo> savedMapDeleter;
    public final e<Recording> recordedCallDeleter;
    public final e<TrackerRoute> trackerHistoryDeleter;
    public final e<BlockedContact> blockedCallDeleter;
    public final p_2 deleteBlockedByNumberStatement;
    public final p_2 deleteBlacklistByNumberStatement;
    public final p_2 deleteAllRecordedStatement;

    public final p_2 updateFavouriteStatement;
    public final p_2 updateRecordedCallerStatement;
    public final p_2 updateTrackerNameStatement;
    public final p_2 deleteRecordedByExpiryStatement;
    public final p_2 deleteHistoryByNumberStatement;

    public CallDaoImpl(final k_2 database) {
        this.database = database;
        this.blockedCallInserter = new f_2<BlockedContact>(database) {

            @Override
            public void e(g.w.a.f_2 statement, BlockedContact value) {
                String text = value.id;
                if (text == null) {
                    statement.y(1);
                } else {
                    statement.q(1, text);
                }

                text = value.name;
                if (text == null) {
                    statement.y(2);
                } else {
                    statement.q(2, text);
                }

                text = value.number;
                if (text == null) {
                    statement.y(3);
                } else {
                    statement.q(3, text);
                }

                // Booleans are stored as 1 or 0. The readers treat any nonzero value as true.
                statement.Q(4, (long) (value.isSelected ? 1 : 0));
                statement.Q(5, ((long) (value.isEnabled ? 1 : 0)));
            }

            @Override
            public String c() {
                // With OR REPLACE, a row that conflicts on a unique or primary key replaces the
                // existing one. Inserting the same key again therefore updates the row rather than
                // failing.
                return "INSERT OR REPLACE INTO `blockedCalls` (`ID`,`Name`,`Number`,`isSelected`,`isEnabled`) VALUES (?,?,?,?,?)";
            }
        };
        this.blockedHistoryInserter = new f_2<ContactDetails>(database) {

            @Override
            public void e(g.w.a.f_2 statement, ContactDetails value) {
                String text = value.id;
                if (text == null) {
                    statement.y(1);
                } else {
                    statement.q(1, text);
                }

                text = value.number;
                if (text == null) {
                    statement.y(2);
                } else {
                    statement.q(2, text);
                }

                text = value.carrier;
                if (text == null) {
                    statement.y(3);
                } else {
                    statement.q(3, text);
                }

                text = value.date;
                if (text == null) {
                    statement.y(4);
                } else {
                    statement.q(4, text);
                }

                text = value.time;
                if (text == null) {
                    statement.y(5);
                } else {
                    statement.q(5, text);
                }
            }

            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `blockedCallshistory` (`ID`,`Number`,`Carrier`,`Date`,`Time`) VALUES (?,?,?,?,?)";
            }
        };
        this.recordedCallInserter = new f_2<Recording>(database) {

            @Override
            public void e(g.w.a.f_2 statement, Recording value) {
                String text = value.id;
                if (text == null) {
                    statement.y(1);
                } else {
                    statement.q(1, text);
                }

                text = value.recName;
                if (text == null) {
                    statement.y(2);
                } else {
                    statement.q(2, text);
                }

                text = value.callerImage;
                if (text == null) {
                    statement.y(3);
                } else {
                    statement.q(3, text);
                }

                text = value.callerName;
                if (text == null) {
                    statement.y(4);
                } else {
                    statement.q(4, text);
                }

                text = value.callerNumber;
                if (text == null) {
                    statement.y(5);
                } else {
                    statement.q(5, text);
                }

                text = value.path;
                if (text == null) {
                    statement.y(6);
                } else {
                    statement.q(6, text);
                }

                text = value.type;
                if (text == null) {
                    statement.y(7);
                } else {
                    statement.q(7, text);
                }

                text = value.date;
                if (text == null) {
                    statement.y(8);
                } else {
                    statement.q(8, text);
                }

                text = value.expiryDate;
                if (text == null) {
                    statement.y(9);
                } else {
                    statement.q(9, text);
                }

                text = value.time;
                if (text == null) {
                    statement.y(10);
                } else {
                    statement.q(10, text);
                }

                text = value.duration;
                if (text == null) {
                    statement.y(11);
                } else {
                    statement.q(11, text);
                }

                // Both flags are stored as 1 or 0, matching the 1/0 that updateFavourite writes
                // and getFavouriteRecordings filters on.
                statement.Q(12, ((long) (value.isFavourite ? 1 : 0)));
                statement.Q(13, ((long) (value.isBlacklisted ? 1 : 0)));
            }

            @Override
            public String c() {
                // With OR ABORT, a conflict on a unique or primary-key column fails this insert
                // instead of overwriting the existing row. This differs from the OR REPLACE
                // inserts used for blockedCalls, blockedCallshistory, tbl_savedMaps and
                // blacklistNumber.
                return "INSERT OR ABORT INTO `recordedCalls` (`ID`,`RecName`,`CallerImage`,`CallerName`,`CallerNumber`,`Path`,`Type`,`Date`,`Expiry_Date`,`Time`,`Duration`,`isFavourite`,`isBlacklisted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.trackerHistoryInserter = new f_2<TrackerRoute>(database) {

            @Override
            public void e(g.w.a.f_2 statement, TrackerRoute value) {
                String text = value.unit;
                if (text == null) {
                    statement.y(1);
                } else {
                    statement.q(1, text);
                }

                text = value.distance;
                if (text == null) {
                    statement.y(2);
                } else {
                    statement.q(2, text);
                }

                text = value.name;
                if (text == null) {
                    statement.y(3);
                } else {
                    statement.q(3, text);
                }

                text = value.date;
                if (text == null) {
                    statement.y(4);
                } else {
                    statement.q(4, text);
                }

                // Serialize the location list to JSON
                List<LatLng> locations = value.locList;
                // locList is stored as one JSON text column. Position 5 is always bound with q,
                // with no null branch, because writer.toString() never returns null.
                Gson gson = new Gson();
                // The write uses LatLngListWriteType and getAllLogs reads with LatLngListReadType.
                // Both must describe the same List<LatLng> shape for a stored route to read back
                // as the list that was written.
                Type type = new LatLngListWriteType().b;
                StringWriter writer = new StringWriter();
                try {
                    if (gson.g) {
                        writer.write(")]}'\n");
                    }
                    c.e.f.x.c_2 jsonWriter = new c.e.f.x.c_2(writer);
                    if (gson.i) {
                        jsonWriter.h = "  ";
                        jsonWriter.i = ": ";
                    }
                    jsonWriter.m = gson.f;
                    gson.f(locations, type, jsonWriter);
                } catch (IOException ioException) {
                    // e(...) declares no checked exceptions, so the IOException has to be rethrown
                    // wrapped in j_2. That means j_2 must be an unchecked type.
                    throw new j_2(ioException);
                }
                String _tmp = writer.toString();
                statement.q(5, _tmp);

                text = value.startLat;
                if (text == null) {
                    statement.y(6);
                } else {
                    statement.q(6, text);
                }

                text = value.startLong;
                if (text == null) {
                    statement.y(7);
                } else {
                    statement.q(7, text);
                }

                text = value.endLat;
                if (text == null) {
                    statement.y(8);
                } else {
                    statement.q(8, text);
                }

                text = value.endLong;
                if (text==null) {
                    statement.y(9);
                } else {
                    statement.q(9, text);
                }

                text = value.time;
                if (text == null) {
                    statement.y(10);
                } else {
                    statement.q(10, text);
                }

                // id is bound last because the SQL lists it last, inside nullif. Moving it means
                // moving the column name, the placeholder and this index together.
                statement.Q(11, value.id);
            }

            @Override
            public String c() {
                // nullif(?, 0) turns an id of 0 into NULL before it reaches the id column. A route
                // with id 0 is inserted with a NULL id, while a route with id 7 is inserted as 7.
                return "INSERT OR ABORT INTO `tbl_tracker_history` (`unit`,`distance`,`name`,`date`,`locList`,`startLat`,`startLong`,`endLat`,`endLong`,`time`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }
        };
        this.savedMapInserter = new f_2<SearchInfo>(database) {

            @Override
            public void e(g.w.a.f_2 statement, SearchInfo value) {
                String text = value.id;
                if (text == null) {
                    statement.y(1);
                } else {
                    statement.q(1, text);
                }

                text = value.latitude;
                if (text == null) {
                    statement.y(2);
                } else {
                    statement.q(2, text);
                }

                text = value.longitude;
                if (text == null) {
                    statement.y(3);
                } else {
                    statement.q(3, text);
                }

                text = value.date;
                if (text == null) {
                    statement.y(4);
                } else {
                    statement.q(4, text);
                }

                text = value.time;
                if (text == null) {
                    statement.y(5);
                } else {
                    statement.q(5, text);
                }

                text = value.address;
                if (text == null) {
                    statement.y(6);
                } else {
                    statement.q(6, text);
                }

            }

            @Override
            public String c() {
                // The column is spelled Longtitude both here and in getAllRecords. The spelling
                // has to match the table's column, so the two places and the table can only change
                // together.
                return "INSERT OR REPLACE INTO `tbl_savedMaps` (`ID`,`Latitude`,`Longtitude`,`Date`,`Time`,`Address`) VALUES (?,?,?,?,?,?)";
            }
        };
        this.blacklistInserter = new f_2<BlacklistedNumber>(database) {

            @Override
            public void e(g.w.a.f_2 statement, BlacklistedNumber value) {
                String text = value.id;
                if (text == null) {
                    statement.y(1);
                } else {
                    statement.q(1, text);
                }

                text = value.name;
                if (text == null) {
                    statement.y(2);
                } else {
                    statement.q(2, text);
                }

                text = value.number;
                if (text == null) {
                    statement.y(3);
                } else {
                    statement.q(3, text);
                }

                statement.Q(4, ((long) (value.isSelected ? 1 : 0)));
                statement.Q(5, ((long) (value.isEnabled ? 1 : 0)));
            }

            @Override
            public String c() {
                // This table's key column is lowercase id, while the other tables use ID. The
                // delete and the reader for this table use id to match.
                return "INSERT OR REPLACE INTO `blacklistNumber` (`id`,`Name`,`Number`,`isSelected`,`isEnabled`) VALUES (?,?,?,?,?)";
            }
        };
        // Each deleter matches on the key column only; the other fields of the value passed in are
        // ignored.
        this.blacklistDeleter = new e<BlacklistedNumber>(database) {

            @Override
            public void e(g.w.a.f_2 statement, BlacklistedNumber value) {
                String text = value.id;
                if (text == null) {
                    statement.y(1);
                } else {
                    statement.q(1, text);
                }
            }

            @Override
            public String c() {
                return "DELETE FROM `blacklistNumber` WHERE `id` = ?";
            }
        };
        this.savedMapDeleter = new e<SearchInfo>(database) {

            @Override
            public void e(g.w.a.f_2 statement, SearchInfo value) {
                String text = value.id;
                if (text == null) {
                    statement.y(1);
                } else {
                    statement.q(1, text);
                }
            }

            @Override
            public String c() {
                return "DELETE FROM `tbl_savedMaps` WHERE `ID` = ?";
            }
        };
        this.recordedCallDeleter = new e<Recording>(database) {

            @Override
            public void e(g.w.a.f_2 statement, Recording value) {
                String text = value.id;
                if (text == null) {
                    statement.y(1);
                } else {
                    statement.q(1, text);
                }
            }

            @Override
            public String c() {
                return "DELETE FROM `recordedCalls` WHERE `ID` = ?";
            }
        };
        this.trackerHistoryDeleter = new e<TrackerRoute>(database) {

            @Override
            public void e(g.w.a.f_2 statement, TrackerRoute value) {
                // The route's int id is widened to long for binding, matching how the inserter
                // binds it.
                statement.Q(1, ((long) value.id));
            }

            @Override
            public String c() {
                return "DELETE FROM `tbl_tracker_history` WHERE `id` = ?";
            }
        };
        this.blockedCallDeleter = new e<BlockedContact>(database) {

            @Override
            public void e(g.w.a.f_2 statement, BlockedContact value) {
                String text = value.id;
                if (text == null) {
                    statement.y(1);
                } else {
                    statement.q(1, text);
                }
            }

            @Override
            public String c() {
                return "DELETE FROM `blockedCalls` WHERE `ID` = ?";
            }
        };
        this.deleteBlockedByNumberStatement = new p_2(database) {

            @Override
            public String c() {
                return "DELETE FROM blockedCalls WHERE Number = ?";
            }
        };
        this.deleteBlacklistByNumberStatement = new p_2(database) {

            @Override
            public String c() {
                return "DELETE FROM blacklistNumber WHERE Number = ?";
            }
        };
        this.deleteAllRecordedStatement = new p_2(database) {

            @Override
            public String c() {
                return "DELETE FROM recordedCalls";
            }
        };
        this.updateRecordedCallerStatement = new p_2(database) {

            @Override
            public String c() {
                return "UPDATE recordedCalls SET CallerName =?,CallerNumber =?  WHERE id =?";
            }
        };
        this.deleteRecordedByExpiryStatement = new p_2(database) {

            @Override
            public String c() {
                return "DELETE FROM recordedCalls WHERE Expiry_Date=?";
            }
        };
        this.deleteHistoryByNumberStatement = new p_2(database) {

            @Override
            public String c() {
                return "DELETE FROM blockedCallshistory WHERE Number = ?";
            }
        };
        this.updateFavouriteStatement = new p_2(database) {

            @Override
            public String c() {
                return "UPDATE recordedCalls SET isFavourite=? WHERE ID=?";
            }
        };
        new AtomicBoolean(false);
        this.updateTrackerNameStatement = new p_2(database) {

            @Override
            public String c() {
                return "UPDATE tbl_tracker_history SET name =? WHERE id =?";
            }
        };
    }

    /**
     * Every single-entity write in this class follows the same order: b(), a() and g(), then the
     * write, then l() only if the write returned normally, and h() in finally either way. l() must
     * stay inside the try so that a failed write never reaches it.
     */
    @Override
    public void insertLog(TrackerRoute trackerRoute) {
        k_2 _tmp = this.database;
        _tmp.b();
        _tmp.a();
        _tmp.g();

        try {
            this.trackerHistoryInserter.f(trackerRoute);
            database.l();
        } finally {
            database.h();
        }

    }

    @Override
    public void deleteRecord(SearchInfo savedInformation) {
        k_2 _tmp = this.database;
        _tmp.b();
        _tmp.a();
        _tmp.g();

        try {
            this.savedMapDeleter.f(savedInformation);
            database.l();

        } finally {
            database.h();
        }

    }

    /**
     * Despite its name, this runs "DELETE FROM recordedCalls" with no WHERE clause, so every
     * recording row is removed. The returned int is whatever s() yields for that delete.
     */
    @Override
    public int count() {
        int _result;

        k_2 _tmp = this.database;
        _tmp.b();

        g.w.a.f_2 _stmt = this.deleteAllRecordedStatement.a();
        k_2 _db = this.database;
        _db.a();
        _db.g();
        try {

            _result = _stmt.s();
            this.database.l();

        } catch (Throwable throwable) {
            // On failure, h() runs and the statement is handed to d(_stmt) before the exception is
            // rethrown.
            this.database.h();
            this.deleteAllRecordedStatement.d(_stmt);
            throw throwable;
        }
        // On the normal path, h() runs, and a is cleared only when _stmt is the same object as the
        // holder's c.
        this.database.h();
        p_2 _holder = this.deleteAllRecordedStatement;
        if (_stmt == _holder.c) {
            _holder.a.set(false);
        }
        return _result;
    }

    @Override
    public LiveData<List<Recording>> getAll() {
        // ORDER BY CallerImage DESC sorts by whatever is stored in CallerImage. For text values
        // the order is character by character, so "9" sorts above "10".
        final m_2 _statement = m_2.I("SELECT * FROM recordedCalls ORDER BY CallerImage DESC", 0);

        // Each call() re-runs the query from scratch and closes its cursor before returning. The
        // array names recordedCalls, the only table the query reads.
        return this.database.e.b(new String[]{"recordedCalls"}, false, new Callable<List<Recording>>() {

            @Override
            public List<Recording> call() {

                Cursor _cursor = g.u.s.b.b(database, _statement, false, null);

                try {
                    int _cursorIndexOfId = s.g(_cursor, "ID");
                    int _cursorIndexOfRecName = s.g(_cursor, "RecName");
                    int _cursorIndexOfCallerImage = s.g(_cursor, "CallerImage");
                    int _cursorIndexOfCallerName = s.g(_cursor, "CallerName");
                    int _cursorIndexOfCallerNumber = s.g(_cursor, "CallerNumber");
                    int _cursorIndexOfPath = s.g(_cursor, "Path");
                    int _cursorIndexOfType = s.g(_cursor, "Type");
                    int _cursorIndexOfDate = s.g(_cursor, "Date");
                    int _cursorIndexOfExpiryDate = s.g(_cursor, "Expiry_Date");
                    int _cursorIndexOfTime = s.g(_cursor, "Time");
                    int _cursorIndexOfDuration = s.g(_cursor, "Duration");
                    int _cursorIndexOfIsFavourite = s.g(_cursor, "isFavourite");
                    int _cursorIndexOfIsBlacklisted = s.g(_cursor, "isBlacklisted");
                    // The list is sized from getCount so it does not grow while rows are added.
                    ArrayList<Recording> _result = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        Recording _item;
                        String _tmpId;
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

                        // The argument order here must match Recording's constructor. Any column
                        // stored as NULL comes back as a null string.
                        _item = new Recording(_tmpId, _tmpRecName, _tmpCallerImage, _tmpCallerName, _tmpCallerNumber, _tmpPath, _tmpType, _tmpDate, _tmpExpiryDate, _tmpTime, _tmpDuration, _tmpIsFavourite, _tmpIsBlacklisted);
                        _result.add(_item);
                    }

                    return _result;
                } finally {
                    _cursor.close();

                }

            }

            // This overrides Object.finalize, so W() on _statement runs only if and when the
            // collector reclaims this callable, not after each call(). _statement is bound once in
            // the enclosing method and reused by every call() on this callable.
            @Override
            public void finalize() {
                _statement.W();
            }
        });
    }

    /**
     * Despite its name, this deletes rather than counts. It removes the recordings whose
     * Expiry_Date text equals the argument exactly. The match is plain string equality, so a
     * stored value written in any other format never matches.
     */
    @Override
    public int countByNumber(String expiryDate) {

        database.b();
        g.w.a.f_2 _stmt = this.deleteRecordedByExpiryStatement.a();
        if (expiryDate == null) {
            _stmt.y(1);
        } else {
            _stmt.q(1, expiryDate);
        }
        k_2 _db = this.database;
        _db.a();
        _db.g();
        int _result;
        try {
            _result = _stmt.s();
            this.database.l();
        } catch (Throwable throwable) {
            this.database.h();
            this.deleteRecordedByExpiryStatement.d(_stmt);
            throw throwable;
        }
        this.database.h();
        p_2 _holder = this.deleteRecordedByExpiryStatement;
        if (_stmt == _holder.c) {
            _holder.a.set(false);
        }
        return _result;
    }

    @Override
    public void deleteLog(TrackerRoute trackerRoute) {
        k_2 _tmp = this.database;
        _tmp.b();
        _tmp.a();
        _tmp.g();

        try {
            this.trackerHistoryDeleter.f(trackerRoute);
            database.l();
        } finally {
            database.h();
        }
    }

    @Override
    public int updateFavourite(String id, boolean isFavourite) {
        database.b();
        g.w.a.f_2 _stmt = this.updateFavouriteStatement.a();
        // The flag is stored as 1 or 0 at position 1, and the ID goes to position 2, matching "SET
        // isFavourite=? WHERE ID=?".
        _stmt.Q(1, (long) (isFavourite ? 1 : 0));
        if (id == null) {
            _stmt.y(2);
        } else {
            _stmt.q(2, id);
        }
        k_2 _db = this.database;
        _db.a();
        _db.g();
        int _result;
        try {
            _result = _stmt.s();
            this.database.l();
        } finally {
            // Unlike the delete methods, a failure here does not go through d(_stmt). h() and the
            // check on c run in finally on both paths.
            this.database.h();
            p_2 _holder = this.updateFavouriteStatement;
            if (_stmt == _holder.c) {
                _holder.a.set(false);
            }
        }
        return _result;
    }

    /**
     * Returns blocked contacts with exactly this Number. The statement is bound once here, so
     * every later call() queries the same number.
     */
    @Override
    public LiveData<List<BlockedContact>> getBlockedCallsByNumber(String number) {
        final m_2 _statement = m_2.I("SELECT * FROM blockedCalls WHERE Number = ?", 1);
        if (number == null) {
            _statement.y(1);
        } else {
            _statement.q(1, number);
        }

        return this.database.e.b(new String[]{"blockedCalls"}, false, new Callable<List<BlockedContact>>() {

            @Override
            public List<BlockedContact> call() {
                Cursor _cursor = g.u.s.b.b(database, _statement, false, null);
                try {
                    int _cursorIndexOfId = s.g(_cursor, "ID");
                    int _cursorIndexOfName = s.g(_cursor, "Name");
                    int _cursorIndexOfNumber = s.g(_cursor, "Number");
                    int _cursorIndexOfIsSelected = s.g(_cursor, "isSelected");
                    int _cursorIndexOfIsEnabled = s.g(_cursor, "isEnabled");
                    ArrayList<BlockedContact> _result = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        String _tmpNumber = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
                        BlockedContact _item = new BlockedContact(_tmpId, _tmpName, _tmpNumber);
                        // Any nonzero isSelected or isEnabled value reads as true. Both are set
                        // after construction because the constructor takes only ID, name and
                        // number.
                        _item.isSelected = _cursor.getInt(_cursorIndexOfIsSelected) != 0;
                        _item.isEnabled = _cursor.getInt(_cursorIndexOfIsEnabled) != 0;
                        _result.add(_item);
                    }

                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.W();
            }
        });
    }

    @Override
    public void insertBlockedCall(BlockedContact blockedContact) {
        k_2 _tmp = this.database;
        _tmp.b();
        _tmp.a();
        _tmp.g();

        try {
            this.blockedCallInserter.f(blockedContact);
            database.l();
        } finally {
            database.h();
        }
    }

    /**
     * Returns history rows with exactly this Number. The statement is bound once here, so every
     * later call() queries the same number.
     */
    @Override
    public LiveData<List<ContactDetails>> getBlockedHistoryByNumber(String number) {
        final m_2 _statement = m_2.I("SELECT * FROM blockedCallshistory WHERE Number = ?", 1);
        if (number == null) {
            _statement.y(1);
        } else {
            _statement.q(1, number);
        }

        return this.database.e.b(new String[]{"blockedCallshistory"}, false, new Callable<List<ContactDetails>>() {

            @Override
            public List<ContactDetails> call() {
                Cursor _cursor = g.u.s.b.b(database, _statement, false, null);
                try {
                    int _cursorIndexOfId = s.g(_cursor, "ID");
                    int _cursorIndexOfNumber = s.g(_cursor, "Number");
                    int _cursorIndexOfCarrier = s.g(_cursor, "Carrier");
                    int _cursorIndexOfDate = s.g(_cursor, "Date");
                    int _cursorIndexOfTime = s.g(_cursor, "Time");
                    ArrayList<ContactDetails> _result = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        String _tmpNumber = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
                        String _tmpCarrier = _cursor.isNull(_cursorIndexOfCarrier) ? null : _cursor.getString(_cursorIndexOfCarrier);
                        String _tmpDate = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate);
                        String _tmpTime = _cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getString(_cursorIndexOfTime);
                        _result.add(new ContactDetails(_tmpId, _tmpNumber, _tmpCarrier, _tmpDate, _tmpTime));
                    }

                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.W();
            }
        });
    }

    @Override
    public void insertBlacklisted(BlacklistedNumber blacklistedNumber) {
        k_2 _tmp = this.database;
        _tmp.b();
        _tmp.a();
        _tmp.g();

        try {
            this.blacklistInserter.f(blacklistedNumber);
            database.l();
        } finally {
            database.h();
        }
    }

    /**
     * There is no ORDER BY here, so rows come back in whatever order SQLite returns them.
     */
    @Override
    public LiveData<List<TrackerRoute>> getAllLogs() {
        final m_2 _statement = m_2.I("SELECT * FROM tbl_tracker_history", 0);

        return this.database.e.b(new String[]{"tbl_tracker_history"}, false, new Callable<List<TrackerRoute>>() {

            @Override
            public List<TrackerRoute> call() {
                Cursor _cursor = g.u.s.b.b(database, _statement, false, null);
                try {
                    int _cursorIndexOfUnit = s.g(_cursor, "unit");
                    int _cursorIndexOfDistance = s.g(_cursor, "distance");
                    int _cursorIndexOfName = s.g(_cursor, "name");
                    int _cursorIndexOfDate = s.g(_cursor, "date");
                    int _cursorIndexOfLocList = s.g(_cursor, "locList");
                    int _cursorIndexOfStartLat = s.g(_cursor, "startLat");
                    int _cursorIndexOfStartLong = s.g(_cursor, "startLong");
                    int _cursorIndexOfEndLat = s.g(_cursor, "endLat");
                    int _cursorIndexOfEndLong = s.g(_cursor, "endLong");
                    int _cursorIndexOfTime = s.g(_cursor, "time");
                    int _cursorIndexOfId = s.g(_cursor, "id");
                    ArrayList<TrackerRoute> _result = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        String _tmpUnit = _cursor.isNull(_cursorIndexOfUnit) ? null : _cursor.getString(_cursorIndexOfUnit);
                        String _tmpDistance = _cursor.isNull(_cursorIndexOfDistance) ? null : _cursor.getString(_cursorIndexOfDistance);
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        String _tmpDate = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate);
                        // This column holds the JSON written by trackerHistoryInserter, and the
                        // next lines parse it back into the location list for every row.
                        String _tmpLocList = _cursor.isNull(_cursorIndexOfLocList) ? null : _cursor.getString(_cursorIndexOfLocList);
                        // Parse the stored JSON back into a location list
                        List<LatLng> _tmpLocations = (List<LatLng>) new Gson().c(_tmpLocList, new LatLngListReadType().b);
                        String _tmpStartLat = _cursor.isNull(_cursorIndexOfStartLat) ? null : _cursor.getString(_cursorIndexOfStartLat);
                        String _tmpStartLong = _cursor.isNull(_cursorIndexOfStartLong) ? null : _cursor.getString(_cursorIndexOfStartLong);
                        String _tmpEndLat = _cursor.isNull(_cursorIndexOfEndLat) ? null : _cursor.getString(_cursorIndexOfEndLat);
                        String _tmpEndLong = _cursor.isNull(_cursorIndexOfEndLong) ? null : _cursor.getString(_cursorIndexOfEndLong);
                        String _tmpTime = _cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getString(_cursorIndexOfTime);
                        // id is the only tracker column read without a null check, and it becomes
                        // the route's int id.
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
                _statement.W();
            }
        });
    }

    @Override
    public LiveData<List<BlacklistedNumber>> getAllBlacklisted() {
        final m_2 _statement = m_2.I("SELECT * FROM blacklistNumber", 0);

        return this.database.e.b(new String[]{"blacklistNumber"}, false, new Callable<List<BlacklistedNumber>>() {

            @Override
            public List<BlacklistedNumber> call() {
                Cursor _cursor = g.u.s.b.b(database, _statement, false, null);
                try {
                    int _cursorIndexOfId = s.g(_cursor, "id");
                    int _cursorIndexOfName = s.g(_cursor, "Name");
                    int _cursorIndexOfNumber = s.g(_cursor, "Number");
                    int _cursorIndexOfIsSelected = s.g(_cursor, "isSelected");
                    int _cursorIndexOfIsEnabled = s.g(_cursor, "isEnabled");
                    ArrayList<BlacklistedNumber> _result = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        String _tmpNumber = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
                        BlacklistedNumber _item = new BlacklistedNumber(_tmpId, _tmpName, _tmpNumber);
                        _item.isSelected = _cursor.getInt(_cursorIndexOfIsSelected) != 0;
                        _item.isEnabled = _cursor.getInt(_cursorIndexOfIsEnabled) != 0;
                        _result.add(_item);
                    }

                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.W();
            }
        });
    }

    /**
     * Removes every blacklist row with this Number, not just one. The match is exact text, so a
     * number stored with spaces does not match the same digits without them.
     */
    @Override
    public int deleteBlacklistedByNumber(String number) {
        database.b();
        g.w.a.f_2 _stmt = this.deleteBlacklistByNumberStatement.a();
        if (number == null) {
            _stmt.y(1);
        } else {
            _stmt.q(1, number);
        }
        k_2 _db = this.database;
        _db.a();
        _db.g();
        int _result;
        try {
            _result = _stmt.s();
            this.database.l();
        } catch (Throwable throwable) {
            this.database.h();
            this.deleteBlacklistByNumberStatement.d(_stmt);
            throw throwable;
        }
        this.database.h();
        p_2 _holder = this.deleteBlacklistByNumberStatement;
        if (_stmt == _holder.c) {
            _holder.a.set(false);
        }
        return _result;
    }

    @Override
    public void deleteRecording(Recording recording) {
        k_2 _tmp = this.database;
        _tmp.b();
        _tmp.a();
        _tmp.g();

        try {
            this.recordedCallDeleter.f(recording);
            database.l();
        } finally {
            database.h();
        }
    }

    @Override
    public LiveData<List<BlockedContact>> getAllBlockedCalls() {
        final m_2 _statement = m_2.I("SELECT * FROM blockedCalls", 0);

        return this.database.e.b(new String[]{"blockedCalls"}, false, new Callable<List<BlockedContact>>() {

            @Override
            public List<BlockedContact> call() {
                Cursor _cursor = g.u.s.b.b(database, _statement, false, null);
                try {
                    int _cursorIndexOfId = s.g(_cursor, "ID");
                    int _cursorIndexOfName = s.g(_cursor, "Name");
                    int _cursorIndexOfNumber = s.g(_cursor, "Number");
                    int _cursorIndexOfIsSelected = s.g(_cursor, "isSelected");
                    int _cursorIndexOfIsEnabled = s.g(_cursor, "isEnabled");
                    ArrayList<BlockedContact> _result = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        String _tmpNumber = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
                        BlockedContact _item = new BlockedContact(_tmpId, _tmpName, _tmpNumber);
                        _item.isSelected = _cursor.getInt(_cursorIndexOfIsSelected) != 0;
                        _item.isEnabled = _cursor.getInt(_cursorIndexOfIsEnabled) != 0;
                        _result.add(_item);
                    }

                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.W();
            }
        });
    }

    /**
     * Renames the tracker route with this id. s()'s result is discarded, so the caller cannot tell
     * whether any row matched.
     */
    @Override
    public void updateLogName(String name, int id) {
        database.b();
        g.w.a.f_2 _stmt = this.updateTrackerNameStatement.a();
        if (name == null) {
            _stmt.y(1);
        } else {
            _stmt.q(1, name);
        }
        // The int id is widened to long and bound second, matching "SET name =? WHERE id =?".
        _stmt.Q(2, id);
        k_2 _db = this.database;
        _db.a();
        _db.g();
        try {
            _stmt.s();
            this.database.l();
        } finally {
            this.database.h();
            p_2 _holder = this.updateTrackerNameStatement;
            if (_stmt == _holder.c) {
                _holder.a.set(false);
            }
        }
    }

    @Override
    public void insertRecord(SearchInfo savedInformation) {
        k_2 _tmp = this.database;
        _tmp.b();
        _tmp.a();
        _tmp.g();

        try {
            this.savedMapInserter.f(savedInformation);
            database.l();
        } finally {
            database.h();
        }
    }

    @Override
    public void insertBlockedHistory(ContactDetails contactDetails) {
        k_2 _tmp = this.database;
        _tmp.b();
        _tmp.a();
        _tmp.g();

        try {
            this.blockedHistoryInserter.f(contactDetails);
            database.l();
        } finally {
            database.h();
        }
    }

    @Override
    public void deleteBlockedCall(BlockedContact blockedContact) {
        k_2 _tmp = this.database;
        _tmp.b();
        _tmp.a();
        _tmp.g();

        try {
            this.blockedCallDeleter.f(blockedContact);
            database.l();
        } finally {
            database.h();
        }
    }

    /**
     * Updates CallerName and CallerNumber of the recording whose id matches, and returns s()'s
     * result for the update.
     */
    @Override
    public int updateCaller(String id, String callerName, String callerNumber) {
        // Binding follows the SQL order, not the parameter list: callerName is 1, callerNumber is
        // 2 and id is 3. The WHERE clause uses lowercase id while the table's column is ID, which
        // still works because SQLite matches column names without regard to case.
        database.b();
        g.w.a.f_2 _stmt = this.updateRecordedCallerStatement.a();
        if (callerName == null) {
            _stmt.y(1);
        } else {
            _stmt.q(1, callerName);
        }
        if (callerNumber == null) {
            _stmt.y(2);
        } else {
            _stmt.q(2, callerNumber);
        }
        if (id == null) {
            _stmt.y(3);
        } else {
            _stmt.q(3, id);
        }
        k_2 _db = this.database;
        _db.a();
        _db.g();
        int _result;
        try {
            _result = _stmt.s();
            this.database.l();
        } catch (Throwable throwable) {
            this.database.h();
            this.updateRecordedCallerStatement.d(_stmt);
            throw throwable;
        }
        this.database.h();
        p_2 _holder = this.updateRecordedCallerStatement;
        if (_stmt == _holder.c) {
            _holder.a.set(false);
        }
        return _result;
    }

    @Override
    public void deleteBlacklisted(BlacklistedNumber blacklistedNumber) {
        k_2 _tmp = this.database;
        _tmp.b();
        _tmp.a();
        _tmp.g();

        try {
            this.blacklistDeleter.f(blacklistedNumber);
            database.l();
        } finally {
            database.h();
        }
    }

    /**
     * Same columns and ordering as getAll, but limited to rows whose Type text equals the argument
     * exactly.
     */
    @Override
    public LiveData<List<Recording>> getRecordingsByType(String type) {
        final m_2 _statement = m_2.I("SELECT * FROM recordedCalls WHERE Type=? ORDER BY CallerImage DESC", 1);
        if (type == null) {
            _statement.y(1);
        } else {
            _statement.q(1, type);
        }

        return this.database.e.b(new String[]{"recordedCalls"}, false, new Callable<List<Recording>>() {

            @Override
            public List<Recording> call() {
                Cursor _cursor = g.u.s.b.b(database, _statement, false, null);
                try {
                    int _cursorIndexOfId = s.g(_cursor, "ID");
                    int _cursorIndexOfRecName = s.g(_cursor, "RecName");
                    int _cursorIndexOfCallerImage = s.g(_cursor, "CallerImage");
                    int _cursorIndexOfCallerName = s.g(_cursor, "CallerName");
                    int _cursorIndexOfCallerNumber = s.g(_cursor, "CallerNumber");
                    int _cursorIndexOfPath = s.g(_cursor, "Path");
                    int _cursorIndexOfType = s.g(_cursor, "Type");
                    int _cursorIndexOfDate = s.g(_cursor, "Date");
                    int _cursorIndexOfExpiryDate = s.g(_cursor, "Expiry_Date");
                    int _cursorIndexOfTime = s.g(_cursor, "Time");
                    int _cursorIndexOfDuration = s.g(_cursor, "Duration");
                    int _cursorIndexOfIsFavourite = s.g(_cursor, "isFavourite");
                    int _cursorIndexOfIsBlacklisted = s.g(_cursor, "isBlacklisted");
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
                _statement.W();
            }
        });
    }

    @Override
    public LiveData<List<Recording>> getFavouriteRecordings(boolean isFavourite) {
        final m_2 _statement = m_2.I("SELECT * FROM recordedCalls WHERE isFavourite=? ORDER BY CallerImage DESC", 1);
        // The flag is converted to the same 1/0 encoding the writers use, so true matches rows
        // stored as 1 and false matches rows stored as 0.
        _statement.Q(1, (long) (isFavourite ? 1 : 0));

        return this.database.e.b(new String[]{"recordedCalls"}, false, new Callable<List<Recording>>() {

            @Override
            public List<Recording> call() {
                Cursor _cursor = g.u.s.b.b(database, _statement, false, null);
                try {
                    int _cursorIndexOfId = s.g(_cursor, "ID");
                    int _cursorIndexOfRecName = s.g(_cursor, "RecName");
                    int _cursorIndexOfCallerImage = s.g(_cursor, "CallerImage");
                    int _cursorIndexOfCallerName = s.g(_cursor, "CallerName");
                    int _cursorIndexOfCallerNumber = s.g(_cursor, "CallerNumber");
                    int _cursorIndexOfPath = s.g(_cursor, "Path");
                    int _cursorIndexOfType = s.g(_cursor, "Type");
                    int _cursorIndexOfDate = s.g(_cursor, "Date");
                    int _cursorIndexOfExpiryDate = s.g(_cursor, "Expiry_Date");
                    int _cursorIndexOfTime = s.g(_cursor, "Time");
                    int _cursorIndexOfDuration = s.g(_cursor, "Duration");
                    int _cursorIndexOfIsFavourite = s.g(_cursor, "isFavourite");
                    int _cursorIndexOfIsBlacklisted = s.g(_cursor, "isBlacklisted");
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
                _statement.W();
            }
        });
    }

    /**
     * Removes every blockedCallshistory row whose Number equals the argument exactly, and returns
     * s()'s result for that delete.
     */
    @Override
    public int deleteBlockedHistoryByNumber(String number) {
        database.b();
        g.w.a.f_2 _stmt = this.deleteHistoryByNumberStatement.a();
        if (number == null) {
            _stmt.y(1);
        } else {
            _stmt.q(1, number);
        }
        k_2 _db = this.database;
        _db.a();
        _db.g();
        int _result;
        try {
            _result = _stmt.s();
            this.database.l();
        } catch (Throwable throwable) {
            this.database.h();
            this.deleteHistoryByNumberStatement.d(_stmt);
            throw throwable;
        }
        this.database.h();
        p_2 _holder = this.deleteHistoryByNumberStatement;
        if (_stmt == _holder.c) {
            _holder.a.set(false);
        }
        return _result;
    }

    @Override
    public void insertRecording(Recording recording) {
        k_2 _tmp = this.database;
        _tmp.b();
        _tmp.a();
        _tmp.g();

        try {
            this.recordedCallInserter.f(recording);
            database.l();
        } finally {
            database.h();
        }
    }

    /**
     * Removes every blockedCalls row whose Number equals the argument exactly, and returns s()'s
     * result for that delete.
     */
    @Override
    public int deleteBlockedCallByNumber(String number) {
        database.b();
        g.w.a.f_2 _stmt = this.deleteBlockedByNumberStatement.a();
        if (number == null) {
            _stmt.y(1);
        } else {
            _stmt.q(1, number);
        }
        k_2 _db = this.database;
        _db.a();
        _db.g();
        int _result;
        try {
            _result = _stmt.s();
            this.database.l();
        } catch (Throwable throwable) {
            this.database.h();
            this.deleteBlockedByNumberStatement.d(_stmt);
            throw throwable;
        }
        this.database.h();
        p_2 _holder = this.deleteBlockedByNumberStatement;
        if (_stmt == _holder.c) {
            _holder.a.set(false);
        }
        return _result;
    }

    @Override
    public LiveData<List<SearchInfo>> getAllRecords() {
        final m_2 _statement = m_2.I("SELECT * FROM tbl_savedMaps", 0);

        return this.database.e.b(new String[]{"tbl_savedMaps"}, false, new Callable<List<SearchInfo>>() {

            @Override
            public List<SearchInfo> call() {
                Cursor _cursor = g.u.s.b.b(database, _statement, false, null);
                try {
                    int _cursorIndexOfId = s.g(_cursor, "ID");
                    int _cursorIndexOfLatitude = s.g(_cursor, "Latitude");
                    // This uses the same Longtitude spelling as the insert. The model field is
                    // longitude, but the lookup must use the column name as the table has it.
                    int _cursorIndexOfLongitude = s.g(_cursor, "Longtitude");
                    int _cursorIndexOfDate = s.g(_cursor, "Date");
                    int _cursorIndexOfTime = s.g(_cursor, "Time");
                    int _cursorIndexOfAddress = s.g(_cursor, "Address");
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
                _statement.W();
            }
        });
    }

    /**
     * Returns whether tbl_savedMaps holds a row with this ID. The query runs and is released on
     * the calling thread, unlike the list queries, which hand a callable to database.e.b.
     */
    @Override
    public boolean recordExists(String id) {
        final m_2 _statement = m_2.I("SELECT EXISTS(SELECT * FROM tbl_savedMaps WHERE ID = ?)", 1);
        if (id == null) {
            _statement.y(1);
        } else {
            _statement.q(1, id);
        }
        // Unlike the writes, only b() runs before this read; no a(), g(), l() or h() wraps it.
        database.b();
        Cursor _cursor = g.u.s.b.b(database, _statement, false, null);
        try {
            // EXISTS yields one row holding 0 or 1. The moveToFirst check still returns false,
            // rather than throwing, if the cursor comes back empty.
            return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
        } finally {
            // The cursor and then the statement are released in finally, so an exception while
            // reading still closes both.
            _cursor.close();
            _statement.W();
        }
    }

    /**
     * Returns whether blacklistNumber holds any row whose Number equals the argument exactly. It
     * follows the same single-read pattern as recordExists.
     */
    @Override
    public boolean isBlacklisted(String number) {
        final m_2 _statement = m_2.I("SELECT EXISTS(SELECT * FROM blacklistNumber WHERE Number = ?)", 1);
        if (number == null) {
            _statement.y(1);
        } else {
            _statement.q(1, number);
        }
        database.b();
        Cursor _cursor = g.u.s.b.b(database, _statement, false, null);
        try {
            return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
        } finally {
            _cursor.close();
            _statement.W();
        }
    }

    /**
     * Returns whether blockedCalls holds any row whose Number equals the argument exactly. It
     * follows the same single-read pattern as recordExists.
     */
    @Override
    public boolean isBlocked(String number) {
        final m_2 _statement = m_2.I("SELECT EXISTS(SELECT * FROM blockedCalls WHERE Number = ?)", 1);
        if (number == null) {
            _statement.y(1);
        } else {
            _statement.q(1, number);
        }
        database.b();
        Cursor _cursor = g.u.s.b.b(database, _statement, false, null);
        try {
            return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
        } finally {
            _cursor.close();
            _statement.W();
        }
    }

}
