package app.callerid;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.blocklist.model.BlacklistContact;
import app.blocklist.model.BlockedContact;
import app.blocklist.model.ContactDetails;
import app.blocklist.model.Recording;
import app.blocklist.model.SearchInfo;
import app.tracker.model.TrackerRoute;

import com.garrilia.studio.apps.gps.personal.tracker.Database.CallerIDRoomDatabase;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Exposes query LiveData from the dao and runs writes and counts on AsyncTasks. Tasks hold the dao
 * and view model through weak references, so a pending task does not keep either alive.
 */
public class CallerIdViewModel extends AndroidViewModel {

    public final String tag = getClass().getSimpleName();
    public LiveData<List<SearchInfo>> maps;
    public LiveData<List<Recording>> numbers;
    public LiveData<List<Recording>> filteredNumbers;
    public LiveData<List<ContactDetails>> notes;
    public LiveData<List<BlockedContact>> calls;
    public LiveData<List<BlacklistContact>> entries;
    public LiveData<List<BlockedContact>> allCalls;
    public LiveData<List<TrackerRoute>> contacts;

    public CallerIDRoomDatabase database;
    public CallerIdDao dao;
    public Application application;

    /**
     * Each query LiveData is created once per view model. filteredNumbers, notes and calls are
     * left null by this constructor.
     */
    public CallerIdViewModel(Application application) {
        super(application);
        this.application = application;

        database = CallerIDRoomDatabase.getInstance(application);
        dao = database.getCallerDao();

        maps = dao.getAllMaps();
        numbers = dao.getAll();
        allCalls = dao.getAllCalls();
        entries = dao.getAllEntries();
        contacts = dao.getAllContacts();
    }

    /**
     * Returns at once; the delete runs on the AsyncTask executor after any tasks already queued.
     * The catch only covers errors thrown while starting the task, not the delete itself.
     */
    public void deleteEntry(BlacklistContact number) {

        WeakReference<CallerIdDao> mReference = new WeakReference<>(dao);
        WeakReference<CallerIdViewModel> viewRef = new WeakReference<>(this);
        try {
            new DeleteEntryTask(mReference,viewRef).execute(number);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as deleteEntry: returns before the row is removed.
     */
    public void deleteCall(BlockedContact number) {

        WeakReference<CallerIdDao> mReference = new WeakReference<>(dao);
        WeakReference<CallerIdViewModel> viewRef = new WeakReference<>(this);
        try {
            new DeleteCallTask(mReference,viewRef).execute(number);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the number to the blacklist; returns before the row is written.
     */
    public void insertEntry(BlacklistContact number) {
        new UpdateEntryTask(new WeakReference<>(dao)).execute(number);
    }

    /**
     * Deletes the recordings whose expiry date is the given "dd/MM/yyyy" date; returns at once.
     */
    public void getCountByDate(String date) {
        new CountByNumberTask(new WeakReference<>(dao)).execute(date);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        Log.i(tag,"View Model Destroyed");
    }

    /**
     * number and type are fixed at construction. Whatever is passed to execute is ignored.
     */
    public static class UpdateLabelTask extends AsyncTask<TrackerRoute, Void, Void> {
        public final WeakReference<CallerIdDao> daoWeakReference;
        public String number;
        public int type;

        public UpdateLabelTask(WeakReference<CallerIdDao> dao, String number, int type) {
            this.daoWeakReference = dao;
            this.number = number;
            this.type = type;
        }

        @Override
        public Void doInBackground(TrackerRoute... numbers) {
            CallerIdDao dao = daoWeakReference.get();
            dao.setType(number,type);
            return null;
        }
    }

    /**
     * Deletes only simpleCS[0]. Extra arguments are ignored, and execute needs at least one.
     */
    public static class DeleteEntryTask extends AsyncTask<BlacklistContact, Void, Void> {

        public final WeakReference<CallerIdDao> daoWeakReference;
        public final WeakReference<CallerIdViewModel> viewRef;

        public DeleteEntryTask(WeakReference<CallerIdDao> rf, WeakReference<CallerIdViewModel> nRf) {
            this.daoWeakReference = rf;
            viewRef = nRf;
        }

        @Override
        public Void doInBackground(BlacklistContact... simpleCS) {
            CallerIdDao dao = daoWeakReference.get();
            dao.deleteEntry(simpleCS[0]);
            return null;
        }

        @Override
        public void onPostExecute(Void nv) {
            CallerIdViewModel viewModel = viewRef.get();
        }
    }

    /**
     * Deletes only calls[0]; execute needs at least one argument.
     */
    public static class DeleteCallTask extends AsyncTask<BlockedContact, Void, Void> {

        public final WeakReference<CallerIdDao> daoWeakReference;
        public final WeakReference<CallerIdViewModel> viewRef;

        public DeleteCallTask(WeakReference<CallerIdDao> rf, WeakReference<CallerIdViewModel> nRf) {
            this.daoWeakReference = rf;
            viewRef = nRf;
        }

        @Override
        public Void doInBackground(BlockedContact... calls) {
            CallerIdDao dao = daoWeakReference.get();
            dao.deleteCall(calls[0]);
            return null;
        }

        @Override
        public void onPostExecute(Void nv) {
            CallerIdViewModel viewModel = viewRef.get();
        }
    }

    /**
     * Writes through insertLog. InsertRecordTask is the one that uses insertContact.
     */
    public static class InsertContactTask extends AsyncTask<TrackerRoute, Void, Void> {

        public final WeakReference<CallerIdDao> daoWeakReference;

        public InsertContactTask(WeakReference<CallerIdDao> dao) {
            this.daoWeakReference = dao;
        }

        @Override
        public Void doInBackground(TrackerRoute... simpleCS) {
            CallerIdDao dao = daoWeakReference.get();
            dao.insertLog(simpleCS[0]);
            return null;
        }
    }

    public static class UpdateCallTask extends AsyncTask<BlockedContact, Void, Void> {
        public final WeakReference<CallerIdDao> daoWeakReference;

        public UpdateCallTask(WeakReference<CallerIdDao> dao) {
            this.daoWeakReference = dao;
        }

        @Override
        public Void doInBackground(BlockedContact... numbers) {
            CallerIdDao dao = daoWeakReference.get();
            dao.updateCall(numbers[0]);
            return null;
        }
    }

    /**
     * The toast is raised in onPostExecute, which runs on the main thread as Toast needs. It uses
     * the application context, so it does not depend on any activity.
     */
    public static class SaveMapTask extends AsyncTask<SearchInfo, Void, Void> {
        public final WeakReference<CallerIdDao> daoWeakReference;
        public final WeakReference<CallerIdViewModel> viewModelWeakReference;

        public SaveMapTask(WeakReference<CallerIdDao> dao, WeakReference<CallerIdViewModel> viewModel) {
            this.daoWeakReference = dao;
            this.viewModelWeakReference = viewModel;
        }

        @Override
        public Void doInBackground(SearchInfo... maps) {
            CallerIdDao dao = daoWeakReference.get();
            dao.saveMap(maps[0]);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            CallerIdViewModel viewModel = viewModelWeakReference.get();
            Toast.makeText(viewModel.application.getApplicationContext(), "Map Saved", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The result type is Integer, but doInBackground always returns null, so onPostExecute
     * receives null.
     */
    public static class DeleteRecordTask extends AsyncTask<SearchInfo, Void, Integer> {
        public final WeakReference<CallerIdDao> daoWeakReference;
        public final WeakReference<CallerIdViewModel> viewModelWeakReference;

        public DeleteRecordTask(WeakReference<CallerIdDao> dao, WeakReference<CallerIdViewModel> viewModel) {
            this.daoWeakReference = dao;
            this.viewModelWeakReference = viewModel;
        }

        @Override
        public Integer doInBackground(SearchInfo... maps) {
            CallerIdDao dao = daoWeakReference.get();
            dao.deleteRecord(maps[0]);
            return null;
        }

        @Override
        public void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            CallerIdViewModel viewModel = viewModelWeakReference.get();
            Toast.makeText(viewModel.application.getApplicationContext(), "Record Deleted", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The count is only reachable through get() on the task; onPostExecute adds nothing to the
     * superclass.
     */
    public static class CountMatchingNameTask extends AsyncTask<String, Void, Integer> {
        public final WeakReference<CallerIdDao> daoWeakReference;

        public CountMatchingNameTask(WeakReference<CallerIdDao> dao) {
            this.daoWeakReference = dao;
        }

        @Override
        public Integer doInBackground(String... params) {
            CallerIdDao dao = daoWeakReference.get();
            return dao.countMatchingName(params[0]);
        }

        @Override
        public void onPostExecute(Integer id) {
            super.onPostExecute(id);
        }
    }

    /**
     * A dao exception is logged and 0 returned. A result of 0 therefore means either no match or a
     * failed query.
     */
    public static class CountPrefixTask extends AsyncTask<String, Void, Integer> {
        public final WeakReference<CallerIdDao> daoWeakReference;

        public CountPrefixTask(WeakReference<CallerIdDao> dao) {
            this.daoWeakReference = dao;
        }

        @Override
        public Integer doInBackground(String... number) {
            CallerIdDao dao = daoWeakReference.get();
            int i = 0;
            try {
                i = dao.countPrefix(number[0]);
            } catch (Exception e) {
                Log.d("DAOEXCEPTION",e.getMessage());
            }
            return i;
        }

        @Override
        public void onPostExecute(Integer i) {
            super.onPostExecute(i);
        }
    }

    /**
     * No catch here: a dao error surfaces as an ExecutionException from get().
     */
    public static class CheckNumberTask extends AsyncTask<String, Void, Boolean> {
        public final WeakReference<CallerIdDao> daoWeakReference;

        public CheckNumberTask(WeakReference<CallerIdDao> dao) {
            this.daoWeakReference = dao;
        }

        @Override
        public Boolean doInBackground(String... number) {
            CallerIdDao dao = daoWeakReference.get();
            return dao.existsNumber(number[0]);
        }

        @Override
        public void onPostExecute(Boolean i) {
            super.onPostExecute(i);
        }
    }

    public static class UpdateEntryTask extends AsyncTask<BlacklistContact, Void, Void> {
        public final WeakReference<CallerIdDao> daoWeakReference;

        public UpdateEntryTask(WeakReference<CallerIdDao> dao) {
            this.daoWeakReference = dao;
        }

        @Override
        public Void doInBackground(BlacklistContact... numbers) {
            CallerIdDao dao = daoWeakReference.get();
            dao.updateEntry(numbers[0]);
            return null;
        }
    }

    /**
     * Like CountPrefixTask, a failed count reads as 0.
     */
    public static class CountAllTask extends AsyncTask<Void, Void, Integer> {
        public final WeakReference<CallerIdDao> daoWeakReference;

        public CountAllTask(WeakReference<CallerIdDao> dao) {
            this.daoWeakReference = dao;
        }

        @Override
        public Integer doInBackground(Void... params) {
            CallerIdDao dao = daoWeakReference.get();
            int i = 0;
            try {
                i = dao.count();
            } catch (Exception e) {
                Log.d("DAOEXCEPTION",e.getMessage());
            }
            return i;
        }

        @Override
        public void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
        }
    }

    public static class InsertRecordTask extends AsyncTask<TrackerRoute, Void, Void> {
        public final WeakReference<CallerIdDao> daoWeakReference;

        public InsertRecordTask(WeakReference<CallerIdDao> reference) {
            this.daoWeakReference = reference;
        }

        @Override
        public Void doInBackground(TrackerRoute... simpleCS) {
            CallerIdDao dao = daoWeakReference.get();
            dao.insertContact(simpleCS[0]);
            return null;
        }
    }

    /**
     * Failures are logged and reported as 0, the same as no rows.
     */
    public static class CountByNumberTask extends AsyncTask<String, Void, Integer> {
        public final WeakReference<CallerIdDao> daoWeakReference;

        public CountByNumberTask(WeakReference<CallerIdDao> dao) {
            this.daoWeakReference = dao;
        }

        @Override
        public Integer doInBackground(String... numbers) {
            CallerIdDao dao = daoWeakReference.get();
            int i = 0;
            try {
                i = dao.countByNumber(numbers[0]);
            } catch (Exception ex) {
                Log.d("DAOEXCEPTION",ex.getMessage());
            }
            return i;
        }

        @Override
        public void onPostExecute(Integer id) {
            super.onPostExecute(id);
        }
    }

    /**
     * Note the order: the constructor takes (name, number, type), and doInBackground passes them
     * to countByFields as made_by=name, number=number, details=type.
     */
    public static class CountRecordsTask extends AsyncTask<Void, Void, Integer> {
        public final WeakReference<CallerIdDao> daoWeakReference;
        public String name;
        public String type;
        public String number;

        public CountRecordsTask(WeakReference<CallerIdDao> dao, String name, String number, String type) {
            this.daoWeakReference = dao;
            this.name = name;
            this.number = number;
            this.type = type;
        }

        /**
         * No catch, so a dao error reaches the caller as an ExecutionException from get().
         */
        @Override
        public Integer doInBackground(Void... voids) {
            CallerIdDao dao = daoWeakReference.get();
            return dao.countByFields(name, number, type);
        }

        @Override
        public void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
        }
    }
}
