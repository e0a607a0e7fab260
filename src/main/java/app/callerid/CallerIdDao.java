package app.callerid;

import androidx.lifecycle.LiveData;

import app.blocklist.model.BlacklistContact;
import app.blocklist.model.BlockedContact;
import app.blocklist.model.ContactDetails;
import app.blocklist.model.Recording;
import app.blocklist.model.SearchInfo;
import app.tracker.model.TrackerRoute;

import java.util.List;

/**
 * Callers in this package call the LiveData queries directly. Every other method runs inside an
 * AsyncTask, off the main thread.
 */
public interface CallerIdDao {

    int countByNumber(String number);

    int countByFields(String made_by, String number, String details);

    int countNumber(String number);

    void deleteEntry(BlacklistContact simpleC);

    void deleteCall(BlockedContact call);

    void setType(String number,int type);

    void insertNote(ContactDetails details);

    void insertContact(TrackerRoute simpleC);

    void updateCall(BlockedContact call);

    void updateEntry(BlacklistContact simpleC);

    int countPrefix(String number);

    void deleteNumber(Recording number);

    void insertLog(TrackerRoute simpleC);

    void saveNumber(Recording simpleC);

    /**
     * Callers only pass non-null numbers here. The repository returns false for null or empty
     * input without querying.
     */
    boolean isBlocked(String number);

    void deleteRecord(SearchInfo simpleC);

    /**
     * flag receives the wasAttended argument of CallerIdRepository.countMatching.
     */
    int countNumberMatches(String number,boolean flag);

    void saveMap(SearchInfo simpleC);

    boolean existsNumber(String number);

    LiveData<List<Recording>> getAll();

    LiveData<List<Recording>> getFavouriteRecordings(boolean type);

    LiveData<List<Recording>> getRecordingsByType(String number);

    LiveData<List<ContactDetails>> getBlockedHistoryByNumber(String number);

    int countMatchingName(String number);

    /**
     * CheckValidTask only calls this for non-null numbers longer than five characters.
     */
    boolean isValidNumber(String number);

    LiveData<List<SearchInfo>> getAllMaps();

    LiveData<List<TrackerRoute>> getAllContacts();

    int count();

    LiveData<List<BlacklistContact>> getAllEntries();

    LiveData<List<BlockedContact>> getAllCalls();

    LiveData<List<BlockedContact>> getBlockedCallsByNumber(String number);
}
