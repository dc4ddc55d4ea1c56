/*
 * Shows a three-page player screen with show notes at page 0, the player at page 1 and the queue
 * at page 2, starting on the player. Tapping a header container moves the pager to its page, and a
 * page-change stream bolds the header of the shown page and sets the other two to normal. The page
 * indices used by the tap handlers, the page-change switch and PlayerFragmentPager.getItem must
 * stay in step. The toolbar's close icon acts as the back button.
 */
package com.quasario.podbyte;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasario.podbyte.fragment.PlayerFragment;
import com.quasario.podbyte.fragment.PlayerQueueFragment;
import com.quasario.podbyte.fragment.ShowNotesFragment;
import com.quasario.podbyte.rxjava.RxObserver;
import com.quasario.podbyte.rxjava.RxViewPagerPageChange;
import com.quasario.podbyte.service.MediaPlayer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class PlayerActivity extends AppCompatActivity {

    @BindView(R.id.notesHeader)
    protected TextView notes;
    @BindView(R.id.queueHeader)
    protected TextView queue;
    @BindView(R.id.playerHeader)
    protected TextView player;
    @BindView(R.id.pager)
    protected ViewPager viewPager;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    protected PlayerFragmentPager playerFragmentPager;

    protected MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_player);

        // Binding must come after setContentView and before the pager and headers are used below.
        ButterKnife.bind(this);

        playerFragmentPager = new PlayerFragmentPager(getSupportFragmentManager());
        viewPager.setAdapter(playerFragmentPager);
        viewPager.setCurrentItem(1);

        // The subscriber reaches the headers through a weak reference to the activity instead of
        // holding the activity directly.
        WeakReference<PlayerActivity> weakActivity = new WeakReference<>(this);
        RxViewPagerPageChange.fromViewPager(viewPager)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<Integer>() {
                    @Override
                    public void onNext(Integer page) {
                        // Page 2 and any other index fall to default, which bolds the queue
                        // header; for example, page 0 bolds notes and sets player and queue to
                        // normal.
                        switch (page) {
                            case 0:
                                weakActivity.get().notes.setTypeface(null, Typeface.BOLD);
                                weakActivity.get().player.setTypeface(null, Typeface.NORMAL);
                                weakActivity.get().queue.setTypeface(null, Typeface.NORMAL);
                                break;
                            case 1:
                                weakActivity.get().notes.setTypeface(null, Typeface.NORMAL);
                                weakActivity.get().player.setTypeface(null, Typeface.BOLD);
                                weakActivity.get().queue.setTypeface(null, Typeface.NORMAL);
                                break;
                            default:
                                weakActivity.get().notes.setTypeface(null, Typeface.NORMAL);
                                weakActivity.get().player.setTypeface(null, Typeface.NORMAL);
                                weakActivity.get().queue.setTypeface(null, Typeface.BOLD);
                                break;
                        }
                    }
                });

        // Sets the starting bold header directly to match setCurrentItem(1), so the headers are
        // right before any page-change event is handled.
        player.setTypeface(null, Typeface.BOLD);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.close));
        setSupportActionBar(toolbar);
        // Up navigation is enabled so the close icon calls onSupportNavigateUp, which behaves like
        // the back button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @OnClick(R.id.notesHeaderContainer)
    public void notesTapped() {
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.playerHeaderContainer)
    public void playerTapped() {
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.queueHeaderContainer)
    public void queueTapped() {
        viewPager.setCurrentItem(2);
    }

    /**
     * Supplies the three page fragments; each adapter creates its fragments once, and getItem
     * returns those same instances.
     */
    protected class PlayerFragmentPager extends FragmentPagerAdapter {

        PlayerFragment playerFragment = new PlayerFragment();
        ShowNotesFragment showNotesFragment = new ShowNotesFragment();
        PlayerQueueFragment playerQueueFragment = new PlayerQueueFragment();

        public PlayerFragmentPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Index 1 is the player and 0 the notes; 2 and any other index return the queue,
            // matching the header order.
            switch (i) {
                case 1:
                    return playerFragment;
                case 0:
                    return showNotesFragment;
                default:
                    return playerQueueFragment;
            }
        }

        @Override
        public int getCount() {
            // Fixed page count; the tap handlers use exactly indices 0 to 2.
            return 3;
        }
    }

}
