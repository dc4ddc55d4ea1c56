/*
 * Downloads episodes through the Android DownloadManager and reports progress as status events
 * keyed by episode guid. startDownload enqueues a request, stores the download id on the persisted
 * feed item and registers the id in downloadingItems. One shared 250 ms interval then polls the
 * manager for every tracked id. handleCompletedDownload finds the item by download id, records
 * success or failure and calls stopMonitoring, which drops the id and disposes the poller once no
 * ids remain. The map and the monitoring flag are the state shared between callers and the polling
 * thread.
 */
package com.quasario.podbyte.service;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.google.common.hash.Hashing;
import com.quasario.podbyte.dao.FeedItemModelDao;
import com.quasario.podbyte.model.orm.FeedItemModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class DownloadService {

    private DownloadManager downloadManager;
    /**
     * Maps a DownloadManager id to its feed item. Callers add and remove entries while the poller
     * reads them on the computation scheduler, which is why a concurrent map is used.
     */
    private Map<Long, FeedItemModel> downloadingItems;
    /**
     * True from the first startMonitor until a stopMonitoring call empties the map, so only one
     * interval exists at a time.
     */
    private boolean isMonitoringDownloads;
    private Disposable progressDisposable;
    private FeedItemModelDao feedItemModelDao;
    private Context context;
    /**
     * Serialized because onNext is called from both caller threads and the polling thread.
     */
    private final Subject<DownloadService.DownloadStatus> statusSubject = PublishSubject.<DownloadService.DownloadStatus>create().toSerialized();

    public DownloadService(Context ctx, FeedItemModelDao feedItemModelDao){
        // Keeps the application context, so the service never holds on to an Activity.
        this.context = ctx.getApplicationContext();
        this.feedItemModelDao = feedItemModelDao;
        downloadManager = (DownloadManager)ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadingItems = new ConcurrentHashMap<>();
    }

    /**
     * Returns without doing anything when a pending, running or paused download already has this
     * exact URL. Otherwise it enqueues, emits STARTED at 0.0, starts monitoring and then saves the
     * download id. handleCompletedDownload depends on that saved id, through
     * feedItemForDownloadId.
     */
    public void startDownload(FeedItemModel feedItemModel){
        if(isDownloading(feedItemModel.getEpisodeUrl())){
            return;
        }

        Uri downloadUri = Uri.parse(feedItemModel.getEpisodeUrl());
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setTitle(feedItemModel.getTitle());
        request.setDescription(feedItemModel.getDescription());

        // The file name is the 40-character hex SHA-1 of the episode URL, so the same URL always
        // maps to the same file in the app's external Podcasts directory.
        request.setDestinationInExternalFilesDir(context.getApplicationContext(), Environment.DIRECTORY_PODCASTS, Hashing.sha1().hashString(feedItemModel.getEpisodeUrl(), Charset.defaultCharset()).toString());
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.allowScanningByMediaScanner();

        Long downloadId = downloadManager.enqueue(request);

        statusSubject.onNext(new DownloadStatus(feedItemModel.getGuid(), DOWNLOAD_STATUS.STARTED, 0.0));

        startMonitor(feedItemModel, downloadId);

        // Reloads the stored item by guid and sets the id on that copy, not on the argument,
        // before persisting it.
        FeedItemModel feedItem = feedItemModelDao.getForKey(feedItemModel.getGuid());
        feedItem.setDownloadId(downloadId);
        feedItemModelDao.persist(feedItem);

    }

    /**
     * Reads the single row for this id. Nothing but closing the cursor happens when the manager
     * has no row or no stored item carries this download id. A successful status marks the item
     * downloaded and emits FINISHED at 100. Any other status, such as a failure, emits ERROR at 0.
     * Both paths stop monitoring the id.
     */
    public void handleCompletedDownload(Long downloadId){
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);

        int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);

        if (c.moveToFirst()) {
            FeedItemModel downloadedFeedItemModel = feedItemModelDao.feedItemForDownloadId(downloadId);

            if(downloadedFeedItemModel != null){
                int status = c.getInt(columnIndex);
                if(status == DownloadManager.STATUS_SUCCESSFUL){
                    if(downloadedFeedItemModel != null){
                        downloadedFeedItemModel.setDownloaded(true);
                        feedItemModelDao.persist(downloadedFeedItemModel);
                        stopMonitoring(downloadId);
                        statusSubject.onNext(new DownloadStatus(downloadedFeedItemModel.getGuid(), DOWNLOAD_STATUS.FINISHED, 100.0));
                    }
                }else{
                    stopMonitoring(downloadId);
                    statusSubject.onNext(new DownloadStatus(downloadedFeedItemModel.getGuid(), DOWNLOAD_STATUS.ERROR, 0.0));
                }
            }

        }

        c.close();
    }

    /**
     * The status filter combines three bit flags, so one query returns every unfinished download.
     * The URIs are compared with exact string equality. On an empty cursor, moveToFirst leaves it
     * after the last row, the loop is skipped and the result is false.
     */
    protected boolean isDownloading(String url){
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterByStatus(
                DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED
        );

        Cursor cur = downloadManager.query(query);

        int columnIndex = cur.getColumnIndex(DownloadManager.COLUMN_URI);

        boolean retVal = false;

        cur.moveToFirst();
        while (!cur.isAfterLast()){
            if(cur.getString(columnIndex).equals(url)){
                retVal = true;
            }

            cur.moveToNext();
        }

        cur.close();

        return retVal;
    }

    /**
     * Deletes the episode file if it exists, then clears the downloaded flag either way. The
     * DownloadManager entry and the stored download id are left as they are.
     */
    public void removeDownload(FeedItemModel feedItemModel) {
        FeedItemModel feedItem = feedItemModelDao.getForKey(feedItemModel.getGuid());
        String filePath = feedItem.filePath(context);
        File file = new File(filePath);
        if(file.exists()){
            file.delete();
        }

        feedItem.setDownloaded(false);
        feedItemModelDao.persist(feedItem);
    }

    /**
     * Registers the id before the flag check, so a download started while the interval is already
     * running is picked up on its next tick.
     */
    protected void startMonitor(FeedItemModel feedItemModel, Long downloadId){

        downloadingItems.put(downloadId, feedItemModel);

        // The subscriber reaches the service only through this weak reference.
        WeakReference<DownloadService> weakService = new WeakReference<>(this);

        if(!isMonitoringDownloads) {
            // poll the download manager for progress of the tracked downloads
            progressDisposable = Observable.interval(250, TimeUnit.MILLISECONDS, Schedulers.computation())
                    .subscribeOn(Schedulers.computation())
                    .observeOn(Schedulers.computation())
                    .subscribe(new Consumer<Long>() {

                        @Override
                        public void accept(Long along) throws Exception {

                            DownloadManager.Query query = new DownloadManager.Query();
                            // SUCCESSFUL is included so that a download that finished between
                            // ticks still reports its final progress until stopMonitoring removes
                            // it from the map.
                            query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_SUCCESSFUL);
                            Cursor c = weakService.get().downloadManager.query(query);


                            for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                                Long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));

                                // Rows for downloads this instance is not tracking are skipped.
                                // One lookup, as a finished download may be removed meanwhile.
                                FeedItemModel downloadingItem = weakService.get().downloadingItems.get(id);
                                if (downloadingItem != null) {

                                    long bytesDownloadedSoFar = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                    long bytesTotal = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                                    Double progress = 0.0;
                                    // The total size is -1 while it is unknown, and progress then
                                    // stays 0.0. For example, 5,242,880 of 20,971,520 bytes gives
                                    // 25.0.
                                    if (bytesTotal != -1) {
                                        progress = (bytesDownloadedSoFar * 100.0 / bytesTotal);
                                    }


                                    // Each tick emits STARTED with the current percentage, so
                                    // subscribers see repeated STARTED events with rising
                                    // progress.
                                    weakService.get().statusSubject.onNext(new DownloadStatus(downloadingItem.getGuid(), DOWNLOAD_STATUS.STARTED, progress));
                                }
                            }
                            c.close();
                        }
                    });

                isMonitoringDownloads = true;
        }
    }

    /**
     * Removing an id that is not tracked has no effect on the map. Once the map is empty, the
     * interval is disposed and the flag is reset, so the next startMonitor creates a new interval.
     */
    protected void stopMonitoring(Long downloadId){
        downloadingItems.remove(downloadId);
        if(downloadingItems.size()<1 && isMonitoringDownloads) {
            progressDisposable.dispose();
            isMonitoringDownloads = false;
        }
    }

    public Subject<DownloadService.DownloadStatus> getStatusSubject() {
        return statusSubject;
    }

    /**
     * STARTED marks both the enqueue event and every progress tick.
     */
    public enum DOWNLOAD_STATUS{
        STARTED,
        FINISHED,
        ERROR
    }

    /**
     * An inner, non-static class, so each event keeps a reference to its DownloadService. Progress
     * is a percentage from 0 to 100.
     */
    public class DownloadStatus{
        private String guid;
        private DOWNLOAD_STATUS downloadStatus;
        private Double progress;

        public DownloadStatus(String guid, DOWNLOAD_STATUS status, Double progress){
            this.guid = guid;
            this.downloadStatus = status;
            this.progress = progress;
        }

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public DOWNLOAD_STATUS getDownloadStatus() {
            return downloadStatus;
        }

        public void setDownloadStatus(DOWNLOAD_STATUS downloadStatus) {
            this.downloadStatus = downloadStatus;
        }

        public Double getProgress() {
            return progress;
        }

        public void setProgress(Double progress) {
            this.progress = progress;
        }
    }
}
