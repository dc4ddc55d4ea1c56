/*
 * Shows a modal whose seek bar reads and sets the playback speed of the MediaPlayer given through
 * setMediaPlayerService. That setter has to be called before the dialog is created for the bar to
 * start at the current speed. Progress maps linearly to speed, 0.1x per step from 0.5x at progress
 * 0, and the title repeats the chosen speed.
 */
package com.quasario.podbyte.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.quasario.podbyte.R;
import com.quasario.podbyte.service.MediaPlayer;

public class SpeedSelectionDialog extends DialogFragment {

    protected SeekBar speedSeekBar;
    protected TextView title;

    protected MediaPlayer mediaPlayerService;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.modal_speed_selection, null);
        builder.setView(view);

        // Fills speedSeekBar and title through SpeedSelectionDialog_ViewBinding, and the lines
        // below need both.
        ButterKnife.bind(this, view);

        // Without a player the dialog starts at 1x, and later moves only change the title.
        float speed = 1f;
        if (mediaPlayerService != null) {
            speed = mediaPlayerService.getSpeed();
        }
        // Inverse of the mapping in onProgressChanged: 1.0x gives 10 * 0.5 = 5, and 1.5x gives 10.
        int progress = (int) (10 * (speed - .5));
        speedSeekBar.setProgress(progress);
        title.setText(getString(R.string.modal_speed_selection_speed) + " " + speed + "x");

        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the player, so programmatic setProgress calls never push
                // a speed.
                if (fromUser) {
                    // Progress 0 gives 0.5x and progress 5 gives 1.0x.
                    float speed = progress / 10f + .5f;
                    if (mediaPlayerService != null) {
                        mediaPlayerService.setSpeed(speed);
                    }
                    title.setText(getString(R.string.modal_speed_selection_speed) + " " + speed + "x");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        return builder.create();
    }

    public MediaPlayer getMediaPlayerService() {
        return mediaPlayerService;
    }

    public void setMediaPlayerService(MediaPlayer mediaPlayerService) {
        this.mediaPlayerService = mediaPlayerService;
    }
}
