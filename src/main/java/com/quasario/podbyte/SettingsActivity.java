/*
 * Shows the settings list through SettingsPageRecyclerViewAdapter and imports an OPML file once a
 * file chooser returns one. onActivityResult accepts only results with request code
 * FILE_SELECTOR_ACTION and RESULT_OK, shows a start toast, and runs RxOPMLImporter on the IO
 * scheduler with the returned Uri. When the import completes, it shows a finish toast on the main
 * thread. The adapter needs settingService, so injection must come before the adapter is built in
 * onCreate.
 */
package com.quasario.podbyte;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasario.podbyte.recycler.SettingsPageRecyclerViewAdapter;
import com.quasario.podbyte.rxjava.RxOPMLImporter;
import com.quasario.podbyte.rxjava.RxObserver;
import com.quasario.podbyte.service.SettingService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class SettingsActivity extends AppCompatActivity {

    /**
     * onActivityResult handles only results with this code, so the chooser must be started with
     * it.
     */
    public final static int FILE_SELECTOR_ACTION = 123;

    @BindView(R.id.recycler)
    protected RecyclerView recyclerView;
    @Inject
    protected SettingService settingService;
    protected SettingsPageRecyclerViewAdapter recyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        ButterKnife.bind(this);

        PodbyteApplication.inject(getApplicationContext(), this);

        recyclerViewAdapter = new SettingsPageRecyclerViewAdapter(this, settingService);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recyclerViewAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled chooser or a different request code is ignored, so no import or toast
        // happens.
        if (requestCode == FILE_SELECTOR_ACTION && resultCode == Activity.RESULT_OK) {
            Toast.makeText(this, getText(R.string.toast_start_import_opml), Toast.LENGTH_SHORT).show();
            // The completion toast gets the activity through this weak reference.
            WeakReference<Context> weakActivity = new WeakReference<>(this);
            new RxOPMLImporter(data.getData(), getApplicationContext())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxObserver<String>() {

                        @Override
                        public void onComplete() {
                            Toast.makeText(weakActivity.get(), SettingsActivity.this.getText(R.string.toast_stop_import_opml), Toast.LENGTH_SHORT).show();
                        }

                        // Emitted strings are ignored; only completion is reported to the user.
                        @Override
                        public void onNext(String success) {
                        }
                    });
        }
    }
}
