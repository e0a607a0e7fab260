/*
 * Wraps the caller-ID DAO for code that holds a Context, running each database call on an
 * AsyncTask so it happens off the calling thread. The write methods (insert, deleteRecording,
 * insertHistory) start a task and return at once. isBlocked, isBlacklisted and updateFavourite
 * also start a task, but then wait on get() for its result, so they return only after the query
 * ends, and any exception becomes false or 0. Each task gets the DAO through a WeakReference made
 * fresh per call, while the dao field keeps the strong reference for as long as the repository
 * lives.
 */
package app.callerid;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.blocklist.model.ContactDetails;
import app.blocklist.model.Recording;

import com.garrilia.studio.apps.gps.personal.tracker.Database.CallerIDRoomDatabase;

import java.lang.ref.WeakReference;

public class CallerIdRepository {
    public String tag;
    public CallerIdDao dao;
    public CallerIDRoomDatabase database;

    /**
     * Takes any Context; the database comes from CallerIDRoomDatabase.getInstance with it, and its
     * DAO is cached in dao for every later task.
     */
    public CallerIdRepository(Context application) {
        database = CallerIDRoomDatabase.getInstance(application);
        dao = database.getCallerDao();
    }

    /**
     * Deletes the blacklist rows for strings[0] and yields the DAO's int. Since onPostExecute only
     * calls the superclass, a caller sees that value only through get().
     */
    public static class DeleteBlacklistedTask extends AsyncTask<String,Void,Integer> {

        public final WeakReference<CallerIdDao> daoWeakReference;

        public DeleteBlacklistedTask(WeakReference<CallerIdDao> dao){
            this.daoWeakReference = dao;
        }

        @Override
        public Integer doInBackground(String... strings) {
            CallerIdDao dao = daoWeakReference.get();
            return dao.deleteBlacklistedByNumber(strings[0]);
        }

        @Override
        public void onPostExecute(Integer aInt) {
            super.onPostExecute(aInt);
        }
    }

    /**
     * Writes only the first Recording given to execute. The Integer result is always null, so
     * get() on this task would give null, not a count.
     */
    public static class InsertRecordingTask extends AsyncTask<Recording, Void, Integer> {

        public final WeakReference<CallerIdDao> daoWeakReference;
        public final WeakReference<CallerIdRepository> repositoryWeakReference;

        public InsertRecordingTask(WeakReference<CallerIdDao> dao, WeakReference<CallerIdRepository> repository) {
            this.daoWeakReference = dao;
            this.repositoryWeakReference = repository;
        }

        @Override
        public Integer doInBackground(Recording... numbers) {
            CallerIdDao dao = daoWeakReference.get();
            dao.insertRecording(numbers[0]);
            return null;
        }

        @Override
        public void onPostExecute(Integer aInteger) {
            super.onPostExecute(aInteger);
            CallerIdRepository repository = repositoryWeakReference.get();
        }
    }

    /**
     * Answers false without touching the DAO when params[0] is null; otherwise returns the DAO's
     * isBlocked result as a boxed Boolean.
     */
    public static class CheckBlockedTask extends AsyncTask<String, Void, Boolean> {

        public final WeakReference<CallerIdDao> daoWeakReference;

        public CheckBlockedTask(WeakReference<CallerIdDao> dao) {
            this.daoWeakReference = dao;
        }

        @Override
        public Boolean doInBackground(String... params) {
            CallerIdDao dao = daoWeakReference.get();
            boolean isBlocked = false;
            if (params[0] != null) {
                isBlocked = dao.isBlocked(params[0]);
            }
            return isBlocked;
        }

        @Override
        public void onPostExecute(Boolean boo) {
            super.onPostExecute(boo);
        }
    }

    /**
     * Gives false unless params[0] is longer than five characters: "12345" never reaches the DAO,
     * while "123456" is looked up.
     */
    public static class CheckBlacklistedTask extends AsyncTask<String, Void, Boolean> {

        public final WeakReference<CallerIdDao> daoWeakReference;

        public CheckBlacklistedTask(WeakReference<CallerIdDao> dao) {
            this.daoWeakReference = dao;
        }

        @Override
        public Boolean doInBackground(String... params) {
            CallerIdDao dao = daoWeakReference.get();
            boolean isValid = false;
            if (params[0]!=null && params[0].length()>5){
                isValid = dao.isBlacklisted(params[0]);
            }
            return isValid;
        }

        @Override
        public void onPostExecute(Boolean boo) {
            super.onPostExecute(boo);
        }
    }

    /**
     * Its arguments come in through the constructor, so it is started with execute() and no
     * parameters. The boolean is boxed into isFavourite and unboxed again for the DAO call.
     */
    public static class UpdateFavouriteTask extends AsyncTask<Void, Void, Integer> {
        public final WeakReference<CallerIdDao> daoWeakReference;
        public String id;
        public Boolean isFavourite;

        public UpdateFavouriteTask(WeakReference<CallerIdDao> dao, String id, boolean isFavourite) {
            this.daoWeakReference = dao;
            this.id = id;
            this.isFavourite = isFavourite;
        }

        @Override
        public Integer doInBackground(Void... voids) {
            CallerIdDao dao = daoWeakReference.get();
            return dao.updateFavourite(id, isFavourite);
        }

        @Override
        public void onPostExecute(Integer id) {
            super.onPostExecute(id);
        }
    }

    /**
     * Deletes the first Recording given to execute and always returns null.
     */
    public static class DeleteRecordingTask extends AsyncTask<Recording, Void, Void> {

        public final WeakReference<CallerIdDao> daoWeakReference;
        public final WeakReference<CallerIdRepository> repositoryWeakReference;

        public DeleteRecordingTask(WeakReference<CallerIdDao> dao, WeakReference<CallerIdRepository> repository) {
            this.daoWeakReference = dao;
            this.repositoryWeakReference = repository;
        }

        @Override
        public Void doInBackground(Recording... numbers) {
            CallerIdDao dao = daoWeakReference.get();
            // An exception from the DAO is logged under DAOEXCEPTION and swallowed, so whoever
            // started the task is not told whether the row was removed.
            try {
                dao.deleteRecording(numbers[0]);
            } catch (Exception e) {
                Log.d("DAOEXCEPTION", e.getMessage());
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            CallerIdRepository repository = repositoryWeakReference.get();
        }
    }

    /**
     * Inserts only the first ContactDetails given to execute; like DeleteRecordingTask, it logs a
     * DAO exception under DAOEXCEPTION and carries on.
     */
    public static class InsertHistoryTask extends AsyncTask<ContactDetails, Void, Void> {

        public final WeakReference<CallerIdDao> daoWeakReference;
        public final WeakReference<CallerIdRepository> repositoryWeakReference;

        public InsertHistoryTask(WeakReference<CallerIdDao> dao, WeakReference<CallerIdRepository> repository) {
            this.daoWeakReference = dao;
            this.repositoryWeakReference = repository;
        }

        @Override
        public Void doInBackground(ContactDetails... simpleCS) {
            CallerIdDao dao = daoWeakReference.get();
            try {
                dao.insertHistory(simpleCS[0]);
            } catch (Exception e) {
                Log.d("DAOEXCEPTION", e.getMessage());
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            CallerIdRepository repository = repositoryWeakReference.get();
        }
    }

    /**
     * Returns as soon as the task is queued. The try only covers what execute itself throws, while
     * failures inside the delete are handled in the task.
     */
    public void deleteRecording(Recording number) {

        WeakReference<CallerIdDao> mReference = new WeakReference<>(dao);
        WeakReference<CallerIdRepository> repository = new WeakReference<>(this);
        try {
            new DeleteRecordingTask(mReference, repository).execute(number);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a recording; returns before the row is written.
     */
    public void insert(Recording recording) {
        // Unlike deleteRecording and insertHistory, nothing here catches an exception thrown by
        // execute.
        new InsertRecordingTask(new WeakReference<>(dao), new WeakReference<>(this)).execute(recording);
    }

    /**
     * Queues the history insert and returns; a DAO failure is only logged by InsertHistoryTask.
     */
    public void insertHistory(ContactDetails number) {

        WeakReference<CallerIdDao> mReference = new WeakReference<>(dao);
        WeakReference<CallerIdRepository> repository = new WeakReference<>(this);
        try {
            new InsertHistoryTask(mReference, repository).execute(number);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronous despite the AsyncTask: get() holds the calling thread until the background
     * lookup ends.
     */
    public boolean isBlocked(String phoneNumber) {
        // A null or empty number answers false without starting a task.
        if(phoneNumber == null || phoneNumber.length()<=0)return false;
        WeakReference<CallerIdDao> mReference = new WeakReference<>(dao);
        boolean isBlocked = false;
        try {
            // Interruption or any failure inside the task lands in the catch, leaving isBlocked at
            // false.
            isBlocked = new CheckBlockedTask(mReference).execute(phoneNumber).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isBlocked;
    }

    /**
     * Null or empty input returns false here, and CheckBlacklistedTask also rejects anything five
     * characters or shorter. Any failure in the task also gives false.
     */
    public boolean isBlacklisted(String phoneNumber) {
        if(phoneNumber == null || phoneNumber.length()<=0)return false;
        WeakReference<CallerIdDao> mReference = new WeakReference<>(dao);
        boolean isValid = false;
        try {
            // Waits on get() in the same way as isBlocked, so the caller gets the finished answer,
            // not a pending one.
            isValid = new CheckBlacklistedTask(mReference).execute(phoneNumber).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isValid;
    }

    /**
     * Unlike isBlocked and isBlacklisted, this has no null check. Interruption or a failed query
     * returns 0.
     */
    public int updateFavourite(String id, boolean isFavourite) {

        WeakReference<CallerIdRepository> mRepository = new WeakReference<>(this);
        WeakReference<CallerIdDao> mReference = new WeakReference<>(dao);
        Integer records = 0;
        try {
            // The id and flag travel through the task's constructor, which is why execute() is
            // called with no arguments; get() returns the DAO's int from updateFavourite.
            records = new UpdateFavouriteTask(mReference, id, isFavourite).execute().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return records;
    }
}
