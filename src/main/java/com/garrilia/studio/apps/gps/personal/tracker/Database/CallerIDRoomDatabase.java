/*
 * Keeps one process-wide Room database in the file caller_database and an upgrade step from
 * version 2 to 3. getInstance builds it lazily with double-checked locking and registers
 * MIGRATION_2_3, which Room applies when it opens a version-2 file.
 */
package com.garrilia.studio.apps.gps.personal.tracker.Database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.callerid.CallerIdDao;

public abstract class CallerIDRoomDatabase extends RoomDatabase {

    public static volatile CallerIDRoomDatabase instance;
    /**
     * The application context keeps the singleton from holding an activity, and the second null
     * check under the class lock stops two threads from building two databases.
     */
    public static CallerIDRoomDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (CallerIDRoomDatabase.class) {
                if (instance == null) {
                    RoomDatabase.Builder<CallerIDRoomDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), CallerIDRoomDatabase.class, "caller_database");
                    builder.addMigrations(MIGRATION_2_3);
                    instance = builder.build();
                }
            }
        }
        return instance;
    }

    //Migration object needed to perform the migration
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {

            // NOT NULL columns can be added only with a DEFAULT, so existing rows get 0 in each
            // new flag.
            db.execSQL("ALTER TABLE `blockedCalls` ADD  `isSelected` INTEGER DEFAULT 0 NOT NULL");
            db.execSQL("ALTER TABLE `blockedCalls` ADD  `isEnabled` INTEGER DEFAULT 0 NOT NULL ");

            db.execSQL("ALTER TABLE `blacklistNumber` ADD  `isSelected` INTEGER DEFAULT 0 NOT NULL");
            db.execSQL("ALTER TABLE `blacklistNumber` ADD  `isEnabled` INTEGER DEFAULT 0 NOT NULL");
        }
    };


    public abstract CallerIdDao getCallerDao();

}
