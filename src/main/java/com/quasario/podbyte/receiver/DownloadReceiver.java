/*
 * Passes a finished download to DownloadService: each broadcast first fills the injected service,
 * then hands over the id in the intent's DownloadManager.EXTRA_DOWNLOAD_ID extra.
 */
package com.quasario.podbyte.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quasario.podbyte.PodbyteApplication;
import com.quasario.podbyte.service.DownloadService;

import javax.inject.Inject;

public class DownloadReceiver extends BroadcastReceiver {

    @Inject protected DownloadService downloadService;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection has to happen before the next lines, because downloadService is set only here
        // and would otherwise still be null.
        PodbyteApplication.inject(context, this);

        // An intent without the extra gives -1, which is passed to handleCompletedDownload as it
        // is.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        downloadService.handleCompletedDownload(downloadId);
    }
}
