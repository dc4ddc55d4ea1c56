/*
 * Playback contract: publish subjects for progress, state and the current feed item, plus getters
 * and controls for speed, pause and resume, skipping and seeking.
 */
package com.quasario.podbyte.service;

import com.quasario.podbyte.model.orm.FeedItemModel;

import io.reactivex.subjects.PublishSubject;

public interface MediaPlayer {

    public PublishSubject<Integer> getProgressSubject();

    public PublishSubject<Integer> getStateSubject();

    public PublishSubject<FeedItemModel> getCurrentFeedItemSubject();

    public float getSpeed();

    public void setSpeed(float speed);

    public boolean hasFeedItem();

    public boolean isPlaying();

    public boolean isBuffering();

    Integer getDuration();

    Integer getProgress();

    FeedItemModel getFeedItem();

    void resume();

    void pause();

    void skip(int seconds);

    void seekTo(Integer toTime);
}
