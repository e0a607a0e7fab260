/*
 * Gives UI code lifecycle-aware access to the caller-ID data. The constructor fetches five
 * LiveData queries from the DAO once, and writes run on AsyncTask subclasses declared here. Each
 * task takes the DAO through a WeakReference and uses only the first argument passed to execute,
 * while tasks that need more values take them in their constructor. Only deleteEntry, insertCall,
 * insertEntry and deleteExpiredRecordings start tasks from this class; the other public static
 * tasks are built by callers with a DAO reference. SaveMapTask and DeleteMapTask end with a toast,
 * shown through the view model's Application.
 */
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

public class CallerIdViewModel extends AndroidViewModel {

    /**
     * The simple class name, used as the log tag in onCleared.
     */
    public final String tag = getClass().getSimpleName();
    public LiveData<List<SearchInfo>> maps;
    public LiveData<List<Recording>> recordings;
    public LiveData<List<Recording>> filteredRecordings;
    public LiveData<List<ContactDetails>> history;
    public LiveData<List<BlockedContact>> calls;
    public LiveData<List<BlacklistContact>> blacklist;
    public LiveData<List<BlockedContact>> blockedCalls;
    public LiveData<List<TrackerRoute>> routes;

    /**
     * The database and dao are set once in the constructor, and every task this class starts gets
     * a weak reference to dao. application lets SaveMapTask and DeleteMapTask reach a Context for
     * their toasts.
     */
    public CallerIDRoomDatabase database;
    public CallerIdDao dao;
    public Application application;

    /**
     * Each query LiveData is created once per view model. filteredRecordings, history and calls
     * are left null by this constructor.
     */
    public CallerIdViewModel(Application application) {
        super(application);
        this.application = application;

        // Fetching the DAO once here means all LiveData queries and all tasks started by this view
        // model share the same DAO object.
        database = CallerIDRoomDatabase.getInstance(application);
        dao = database.getCallerDao();

        maps = dao.getAllMaps();
        recordings = dao.getAll();
        blockedCalls = dao.getAllCalls();
        blacklist = dao.getAllEntries();
        routes = dao.getAllRoutes();
    }

    /**
     * Queues removal of the blacklist entry and returns. The try covers only errors from execute
     * itself; nothing here catches an exception raised inside the background delete.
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
     * Queues the blocked-call insert and returns at once; as in deleteEntry, the try covers only
     * the act of starting the task.
     */
    public void insertCall(BlockedContact number) {

        WeakReference<CallerIdDao> mReference = new WeakReference<>(dao);
        WeakReference<CallerIdViewModel> viewRef = new WeakReference<>(this);
        try {
            new InsertCallTask(mReference,viewRef).execute(number);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the number to the blacklist; returns before the row is written.
     */
    public void insertEntry(BlacklistContact number) {
        // Unlike deleteEntry and insertCall, no try surrounds this execute call.
        new InsertEntryTask(new WeakReference<>(dao)).execute(number);
    }

    /**
     * Deletes the recordings whose expiry date is the given "dd/MM/yyyy" date; returns at once.
     */
    public void deleteExpiredRecordings(String date) {
        // DeleteExpiredTask logs a failed delete and yields 0, and nothing reads that result, so
        // this caller is not told how many rows went.
        new DeleteExpiredTask(new WeakReference<>(dao)).execute(date);
    }

    /**
     * Runs when the owning scope is finished with this view model. It only logs; tasks already
     * started are not cancelled and finish on their own.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        Log.i(tag,"View Model Destroyed");
    }

    /**
     * name and id are fixed at construction. Whatever is passed to execute is ignored.
     */
    public static class UpdateRouteNameTask extends AsyncTask<TrackerRoute, Void, Void> {
        public final WeakReference<CallerIdDao> daoWeakReference;
        public String name;
        public int id;

        public UpdateRouteNameTask(WeakReference<CallerIdDao> dao, String name, int id) {
            this.daoWeakReference = dao;
            this.name = name;
            this.id = id;
        }

        @Override
        public Void doInBackground(TrackerRoute... routes) {
            CallerIdDao dao = daoWeakReference.get();
            dao.updateRouteName(name, id);
            return null;
        }
    }

    /**
     * Removes only the first BlacklistContact given to execute and returns nothing.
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
     * Inserts only calls[0]; execute needs at least one argument.
     */
    public static class InsertCallTask extends AsyncTask<BlockedContact, Void, Void> {

        public final WeakReference<CallerIdDao> daoWeakReference;
        public final WeakReference<CallerIdViewModel> viewRef;

        public InsertCallTask(WeakReference<CallerIdDao> rf, WeakReference<CallerIdViewModel> nRf) {
            this.daoWeakReference = rf;
            viewRef = nRf;
        }

        @Override
        public Void doInBackground(BlockedContact... calls) {
            CallerIdDao dao = daoWeakReference.get();
            dao.insertCall(calls[0]);
            return null;
        }

        @Override
        public void onPostExecute(Void nv) {
            CallerIdViewModel viewModel = viewRef.get();
        }
    }

    /**
     * Writes through insertRoute.
     */
    public static class InsertRouteTask extends AsyncTask<TrackerRoute, Void, Void> {

        public final WeakReference<CallerIdDao> daoWeakReference;

        public InsertRouteTask(WeakReference<CallerIdDao> dao) {
            this.daoWeakReference = dao;
        }

        @Override
        public Void doInBackground(TrackerRoute... simpleCS) {
            CallerIdDao dao = daoWeakReference.get();
            dao.insertRoute(simpleCS[0]);
            return null;
        }
    }

    /**
     * Deletes the first BlockedContact given to execute; it yields no result and has no
     * onPostExecute of its own.
     */
    public static class DeleteCallTask extends AsyncTask<BlockedContact, Void, Void> {
        public final WeakReference<CallerIdDao> daoWeakReference;

        public DeleteCallTask(WeakReference<CallerIdDao> dao) {
            this.daoWeakReference = dao;
        }

        @Override
        public Void doInBackground(BlockedContact... numbers) {
            CallerIdDao dao = daoWeakReference.get();
            dao.deleteCall(numbers[0]);
            return null;
        }
    }

    /**
     * After the save on the background thread, onPostExecute runs on the main thread and shows
     * "Map Saved" using the view model's Application context. It reads the view model from the
     * weak reference with no null check, so it relies on the view model still being reachable.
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
     * Its Integer result is always null, because deleteMap reports nothing. The "Record Deleted"
     * toast is therefore shown after the call returns, whatever the delete matched, with the same
     * reliance on the weak view model reference as SaveMapTask.
     */
    public static class DeleteMapTask extends AsyncTask<SearchInfo, Void, Integer> {
        public final WeakReference<CallerIdDao> daoWeakReference;
        public final WeakReference<CallerIdViewModel> viewModelWeakReference;

        public DeleteMapTask(WeakReference<CallerIdDao> dao, WeakReference<CallerIdViewModel> viewModel) {
            this.daoWeakReference = dao;
            this.viewModelWeakReference = viewModel;
        }

        @Override
        public Integer doInBackground(SearchInfo... maps) {
            CallerIdDao dao = daoWeakReference.get();
            dao.deleteMap(maps[0]);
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
     * Deletes the blocked-call rows for params[0] and returns the DAO's int. Since onPostExecute
     * adds nothing, only get() exposes that value.
     */
    public static class DeleteBlockedTask extends AsyncTask<String, Void, Integer> {
        public final WeakReference<CallerIdDao> daoWeakReference;

        public DeleteBlockedTask(WeakReference<CallerIdDao> dao) {
            this.daoWeakReference = dao;
        }

        @Override
        public Integer doInBackground(String... params) {
            CallerIdDao dao = daoWeakReference.get();
            return dao.deleteBlockedByNumber(params[0]);
        }

        @Override
        public void onPostExecute(Integer id) {
            super.onPostExecute(id);
        }
    }

    public static class DeleteHistoryTask extends AsyncTask<String, Void, Integer> {
        public final WeakReference<CallerIdDao> daoWeakReference;

        public DeleteHistoryTask(WeakReference<CallerIdDao> dao) {
            this.daoWeakReference = dao;
        }

        @Override
        public Integer doInBackground(String... number) {
            CallerIdDao dao = daoWeakReference.get();
            int i = 0;
            // Any exception is logged and i stays 0, so a result of 0 can mean either no matching
            // rows or a failed delete.
            try {
                i = dao.deleteHistoryByNumber(number[0]);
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
     * Returns the DAO's mapExists answer for number[0] as a Boolean. A caller must use get() to
     * read it, because onPostExecute only calls the superclass.
     */
    public static class MapExistsTask extends AsyncTask<String, Void, Boolean> {
        public final WeakReference<CallerIdDao> daoWeakReference;

        public MapExistsTask(WeakReference<CallerIdDao> dao) {
            this.daoWeakReference = dao;
        }

        @Override
        public Boolean doInBackground(String... number) {
            CallerIdDao dao = daoWeakReference.get();
            return dao.mapExists(number[0]);
        }

        @Override
        public void onPostExecute(Boolean i) {
            super.onPostExecute(i);
        }
    }

    /**
     * Started by insertEntry; inserts the first BlacklistContact only and reports nothing back.
     */
    public static class InsertEntryTask extends AsyncTask<BlacklistContact, Void, Void> {
        public final WeakReference<CallerIdDao> daoWeakReference;

        public InsertEntryTask(WeakReference<CallerIdDao> dao) {
            this.daoWeakReference = dao;
        }

        @Override
        public Void doInBackground(BlacklistContact... numbers) {
            CallerIdDao dao = daoWeakReference.get();
            dao.insertEntry(numbers[0]);
            return null;
        }
    }

    /**
     * Like DeleteHistoryTask, a failed count reads as 0.
     */
    public static class DeleteAllRecordingsTask extends AsyncTask<Void, Void, Integer> {
        public final WeakReference<CallerIdDao> daoWeakReference;

        public DeleteAllRecordingsTask(WeakReference<CallerIdDao> dao) {
            this.daoWeakReference = dao;
        }

        @Override
        public Integer doInBackground(Void... params) {
            CallerIdDao dao = daoWeakReference.get();
            int i = 0;
            try {
                i = dao.deleteAllRecordings();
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

    /**
     * Removes the first TrackerRoute given to execute and returns nothing.
     */
    public static class DeleteRouteTask extends AsyncTask<TrackerRoute, Void, Void> {
        public final WeakReference<CallerIdDao> daoWeakReference;

        public DeleteRouteTask(WeakReference<CallerIdDao> reference) {
            this.daoWeakReference = reference;
        }

        @Override
        public Void doInBackground(TrackerRoute... simpleCS) {
            CallerIdDao dao = daoWeakReference.get();
            dao.deleteRoute(simpleCS[0]);
            return null;
        }
    }

    public static class DeleteExpiredTask extends AsyncTask<String, Void, Integer> {
        public final WeakReference<CallerIdDao> daoWeakReference;

        public DeleteExpiredTask(WeakReference<CallerIdDao> dao) {
            this.daoWeakReference = dao;
        }

        @Override
        public Integer doInBackground(String... numbers) {
            CallerIdDao dao = daoWeakReference.get();
            int i = 0;
            try {
                // The date string goes to the DAO unchanged; on an exception, the message is
                // logged under DAOEXCEPTION and 0 is returned.
                i = dao.deleteExpiredRecordings(numbers[0]);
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
     * Gives the recording with this id the caller's name and number.
     */
    public static class UpdateRecordingCallerTask extends AsyncTask<Void, Void, Integer> {
        public final WeakReference<CallerIdDao> daoWeakReference;
        public String id;
        public String callerNumber;
        public String callerName;

        /**
         * Arguments arrive in the DAO's order (id, name, number) and are stored for
         * doInBackground, so the task is started with execute() and no parameters.
         */
        public UpdateRecordingCallerTask(WeakReference<CallerIdDao> dao, String id, String callerName, String callerNumber) {
            this.daoWeakReference = dao;
            this.id = id;
            this.callerName = callerName;
            this.callerNumber = callerNumber;
        }

        @Override
        public Integer doInBackground(Void... voids) {
            CallerIdDao dao = daoWeakReference.get();
            // Returns the DAO's int unchanged; as with the other counting tasks here, only get()
            // makes it visible.
            return dao.updateRecordingCaller(id, callerName, callerNumber);
        }

        @Override
        public void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
        }
    }
}
