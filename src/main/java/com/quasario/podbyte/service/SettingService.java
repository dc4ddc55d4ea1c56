/*
 * Stores user settings in a private SharedPreferences file, one key per setting. Every getter
 * supplies a default for a missing key, and every setter commits synchronously.
 */
package com.quasario.podbyte.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.quasario.podbyte.dao.SubscriptionDao;

public class SettingService {

    protected SharedPreferences sharedPreferences;

    private static final String LAST_AUTO_REFRESH_TIME = "lastAutoRefreshTime";
    private static final String AUTO_DOWNLOAD_REQUIRE_WIFI = "autoDownloadRequireWifi";
    private static final String AUTO_DOWNLOAD_REQUIRE_CHARGING = "autoDownloadRequireCharging";
    private static final String AUTO_DELETE_AFTER_PLAYING = "autoDeleteAfterPlaying";
    private static final String SORT_OPTION = "sortOption";

    public SettingService(Context ctx){
        sharedPreferences = ctx.getSharedPreferences("com.quasario.podbyte.settings", ctx.MODE_PRIVATE);
    }

    /**
     * 0 means no auto refresh has been recorded.
     */
    public long getLastAutoRefreshTime(){
        return sharedPreferences.getLong(LAST_AUTO_REFRESH_TIME, 0);
    }

    public void setLastAutoRefreshTime(long millis){
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong(LAST_AUTO_REFRESH_TIME, millis);
        // commit writes to disk before returning, unlike apply.
        edit.commit();
    }

    /**
     * Each boolean setting is false until it is set.
     */
    public boolean isAutoDownloadRequireWifi(){
        return sharedPreferences.getBoolean(AUTO_DOWNLOAD_REQUIRE_WIFI, false);
    }

    public void setAutoDownloadRequireWifi(boolean val){
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(AUTO_DOWNLOAD_REQUIRE_WIFI, val);
        edit.commit();
    }

    public boolean isAutoDownloadRequireCharging(){
        return sharedPreferences.getBoolean(AUTO_DOWNLOAD_REQUIRE_CHARGING, false);
    }

    public void setAutoDownloadRequireCharging(boolean val){
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(AUTO_DOWNLOAD_REQUIRE_CHARGING, val);
        edit.commit();
    }

    public boolean isAutoDeleteAfterPlaying(){
        return sharedPreferences.getBoolean(AUTO_DELETE_AFTER_PLAYING, false);
    }

    public void setAutoDeleteAfterPlaying(boolean val){
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(AUTO_DELETE_AFTER_PLAYING, val);
        edit.commit();
    }

    /**
     * Stored as the enum ordinal, with SubscribedDate as the default. Reordering or removing
     * SortOption constants changes what stored values mean, and an index past the end throws
     * ArrayIndexOutOfBoundsException.
     */
    public SubscriptionDao.SortOption getSortOption(){
        return SubscriptionDao.SortOption.values()[sharedPreferences.getInt(SORT_OPTION, SubscriptionDao.SortOption.SubscribedDate.ordinal())];
    }

    public void setSortOption(SubscriptionDao.SortOption sortOption){
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(SORT_OPTION, sortOption.ordinal());
        edit.commit();
    }
}
