package com.garrilia.studio.apps.gps.personal.tracker.Database;

import android.content.Context;

import app.callerid.CallerIdDao;
import g.s.s;
import g.u.k_2;

public abstract class CallerIDRoomDatabase extends k_2 {

    public static volatile CallerIDRoomDatabase instance;
    /**
     * Double-checked locking: once set, the volatile read skips the lock. The inner check stops
     * two racing threads from building two instances.
     */
    public static CallerIDRoomDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (CallerIDRoomDatabase.class) {
                if (instance == null) {
                    k_2.a builder = s.f(context.getApplicationContext(), CallerIDRoomDatabase.class, "caller_database");
                    builder.a(MIGRATION_2_3);
                    instance = (CallerIDRoomDatabase) builder.b();
                }
            }
        }
        return instance;
    }

    //Migration object needed to perform the migration
    public static final g.u.r.a MIGRATION_2_3 = new g.u.r.a(2, 3) {
        @Override
        public void a(g.w.a.b db) {

            // SQLite only adds a NOT NULL column that has a non-null default, so DEFAULT 0 is
            // required. Rows already present read 0.
            db.p("ALTER TABLE `blockedCalls` ADD  `isSelected` INTEGER DEFAULT 0 NOT NULL");
            db.p("ALTER TABLE `blockedCalls` ADD  `isEnabled` INTEGER DEFAULT 0 NOT NULL ");

            db.p("ALTER TABLE `blacklistNumber` ADD  `isSelected` INTEGER DEFAULT 0 NOT NULL");
            db.p("ALTER TABLE `blacklistNumber` ADD  `isEnabled` INTEGER DEFAULT 0 NOT NULL");
        }
    };


    public abstract CallerIdDao getCallerDao();

}
