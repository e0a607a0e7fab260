/*
 * Declares the data operations that the caller-ID repository and view model run: writes, updates
 * and deletes for recordings, blocked calls, blacklist entries, call history, saved maps and
 * tracker routes, plus boolean lookups and queries that return LiveData lists. In the shown code,
 * every method that returns a plain value or void is called inside an AsyncTask's doInBackground.
 * The view model's constructor calls five of the LiveData queries directly, without a task.
 */
package app.callerid;

import androidx.lifecycle.LiveData;

import app.blocklist.model.BlacklistContact;
import app.blocklist.model.BlockedContact;
import app.blocklist.model.ContactDetails;
import app.blocklist.model.Recording;
import app.blocklist.model.SearchInfo;
import app.tracker.model.TrackerRoute;

import java.util.List;

public interface CallerIdDao {

    /**
     * DeleteExpiredTask passes the date string through unchanged, logs any exception thrown here
     * and then reports 0.
     */
    int deleteExpiredRecordings(String expiryDate);

    int updateRecordingCaller(String id, String callerName, String callerNumber);

    int deleteBlacklistedByNumber(String number);

    void deleteEntry(BlacklistContact blacklistedNumber);

    void insertCall(BlockedContact blockedContact);

    void updateRouteName(String name, int id);

    void insertHistory(ContactDetails contactDetails);

    void deleteRoute(TrackerRoute trackerRoute);

    void deleteCall(BlockedContact blockedContact);

    void insertEntry(BlacklistContact blacklistedNumber);

    int deleteHistoryByNumber(String number);

    void deleteRecording(Recording recording);

    void insertRoute(TrackerRoute trackerRoute);

    void insertRecording(Recording recording);

    /**
     * Called only by CheckBlockedTask, which skips the call for a null number; the repository's
     * isBlocked also answers false for an empty one before any task starts.
     */
    boolean isBlocked(String number);

    void deleteMap(SearchInfo savedInformation);

    /**
     * UpdateFavouriteTask returns this int unchanged, so the repository's updateFavourite hands
     * back exactly what this method returns.
     */
    int updateFavourite(String id, boolean isFavourite);

    void saveMap(SearchInfo savedInformation);

    boolean mapExists(String id);

    LiveData<List<Recording>> getAll();

    LiveData<List<Recording>> getFavouriteRecordings(boolean isFavourite);

    LiveData<List<Recording>> getRecordingsByType(String type);

    LiveData<List<ContactDetails>> getBlockedHistoryByNumber(String number);

    int deleteBlockedByNumber(String number);

    /**
     * CheckBlacklistedTask only calls this for non-null numbers longer than five characters.
     */
    boolean isBlacklisted(String number);

    LiveData<List<SearchInfo>> getAllMaps();

    LiveData<List<TrackerRoute>> getAllRoutes();

    int deleteAllRecordings();

    LiveData<List<BlacklistContact>> getAllEntries();

    LiveData<List<BlockedContact>> getAllCalls();

    LiveData<List<BlockedContact>> getBlockedCallsByNumber(String number);
}
