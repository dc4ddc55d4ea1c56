/*
 * Sends small JSON messages about subscriptions, plays and seeks to Amazon SQS queues. Each
 * builder fills a message object with this device's Android ID and the feed or episode data,
 * serializes it with Gson and addresses it to a queue under ROOT_URL. sendMessageRequest performs
 * the send on the RxJava io scheduler, so every public method returns before the message is sent.
 * Send failures are printed and never reach the caller.
 */
package com.quasario.podbyte.service;

import android.content.Context;
import android.provider.Settings;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sqs.AmazonSQSClient;
import com.amazonaws.services.sqs.model.SendMessageRequest;
import com.google.gson.Gson;
import com.quasario.podbyte.model.messaging.PlayMessage;
import com.quasario.podbyte.model.messaging.SeekMessage;
import com.quasario.podbyte.model.messaging.SubscriptionMessage;
import com.quasario.podbyte.model.orm.FeedItemModel;
import com.quasario.podbyte.model.orm.FeedModel;
import com.quasario.podbyte.rxjava.RxObserver;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class MessagingService {

    /**
     * Base queue URL. Each sender appends a queue name to it, such as "play-queue".
     */
    private static final String ROOT_URL = "https://sqs.us-west-2.amazonaws.com/YOUR_AWS_ACCOUNT_ID/";

    private AmazonSQSClient amazonSQSClient;
    private Gson gson;
    private String deviceId;

    public MessagingService(Context ctx){
        // Credentials come from a Cognito identity pool through the caching provider, so no keys
        // are kept in this class.
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
            ctx,
            "YOUR_COGNITO_IDENTITY_POOL_ID",
            Regions.US_WEST_2
        );

        amazonSQSClient = new AmazonSQSClient(credentialsProvider);

        gson = new Gson();

        // ANDROID_ID is read once and put in every message to tell devices apart.
        deviceId = Settings.Secure.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public void sendSubscriptionMessage(FeedModel feedModel) {
        SubscriptionMessage subscriptionMessage = new SubscriptionMessage();
        subscriptionMessage.setDeviceId(deviceId);
        subscriptionMessage.setFeedModelUrl(feedModel.getFeedUrl());

        SendMessageRequest request = new SendMessageRequest(ROOT_URL+"subscription-queue", gson.toJson(subscriptionMessage));

        sendMessageRequest(request);
    }

    public void sendPlayMessage(FeedItemModel feedItemModel) {
        PlayMessage playMessage = new PlayMessage();
        playMessage.setDeviceId(deviceId);
        playMessage.setFeedItemUrl(feedItemModel.getEpisodeUrl());
        playMessage.setGuid(feedItemModel.getGuid());

        SendMessageRequest request = new SendMessageRequest(ROOT_URL+"play-queue", gson.toJson(playMessage));

        sendMessageRequest(request);
    }

    /**
     * Both seek positions are passed through unchanged. skipButton marks seeks made with the skip
     * control rather than by direct seeking.
     */
    public void sendSeekMessage(FeedItemModel feedItemModel, long seekFrom, long seekTo, boolean skipButton) {
        SeekMessage seekMessage = new SeekMessage();
        seekMessage.setDeviceId(deviceId);
        seekMessage.setFeedItemUrl(feedItemModel.getEpisodeUrl());
        seekMessage.setGuid(feedItemModel.getGuid());
        seekMessage.setSeekFrom(seekFrom);
        seekMessage.setSeekTo(seekTo);
        seekMessage.setSkipButton(skipButton);

        SendMessageRequest request = new SendMessageRequest(ROOT_URL+"seek-queue", gson.toJson(seekMessage));

        sendMessageRequest(request);
    }

    /**
     * Wraps the request in a one-item Observable so the network call runs on an io thread. Any
     * exception from the send is caught and printed, and is not retried.
     */
    protected void sendMessageRequest(SendMessageRequest request){
        // The background subscriber reaches the service only through this weak reference.
        WeakReference<MessagingService> weakService = new WeakReference<>(this);

        Observable.just(request)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new RxObserver<SendMessageRequest>() {
                    @Override
                    public void onNext(SendMessageRequest sendMessageRequest) {
                        try {
                            weakService.get().amazonSQSClient.sendMessage(sendMessageRequest);
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                });
    }
}
