// Stand-in for com.amazonaws.services.sqs.AmazonSQSClient (AWS SDK for Android). No queue service is
// reached: each message is logged as one line, "<queue URL> <body>", under the tag "AmazonSQSClient".
package com.amazonaws.services.sqs;

import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.services.sqs.model.SendMessageRequest;

public class AmazonSQSClient {

    private static final String TAG = "AmazonSQSClient";

    public AmazonSQSClient(CognitoCachingCredentialsProvider credentialsProvider) {
    }

    public void sendMessage(SendMessageRequest request) {
        Log.i(TAG, request.getQueueUrl() + " " + request.getMessageBody());
    }
}
