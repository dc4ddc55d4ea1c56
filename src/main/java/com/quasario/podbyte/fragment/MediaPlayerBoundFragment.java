/*
 * Keeps fragments bound to MediaPlayerService from onStart to onStop, and turns the service
 * callbacks into handleConnect and handleDisconnect for subclasses. The connected flag lets a
 * disconnect reach the subclass only after a connect, and only once.
 */
package com.quasario.podbyte.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.fragment.app.Fragment;

import com.quasario.podbyte.service.MediaPlayer;
import com.quasario.podbyte.service.MediaPlayerService;

public abstract class MediaPlayerBoundFragment extends Fragment {

    protected ServiceConnection serviceConnection;
    private boolean connected;

    public MediaPlayerBoundFragment() {
        super();
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                connected = true;
                // The cast only succeeds when the binder is a MediaPlayerServiceBinder, which
                // hands out the player directly.
                MediaPlayerService.MediaPlayerServiceBinder binder = (MediaPlayerService.MediaPlayerServiceBinder) service;
                MediaPlayer mediaPlayer = binder.getMediaPlayer();
                handleConnect(mediaPlayer);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                if (connected) {
                    handleDisconnect();
                }
                connected = false;
            }
        };
    }

    public abstract void handleConnect(MediaPlayer mediaPlayer);

    public abstract void handleDisconnect();

    @Override
    public void onStart() {
        super.onStart();
        Context context = getActivity();
        Intent playerIntent = new Intent(getActivity(), MediaPlayerService.class);
        // BIND_AUTO_CREATE starts the service if it is not running. The connection callback comes
        // later, so the player is not available yet when onStart returns.
        context.bindService(playerIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unbinding does not call onServiceDisconnected, so the subclass is told here instead.
        getActivity().unbindService(serviceConnection);
        if (connected) {
            handleDisconnect();
        }
        connected = false;
    }
}
