// Stand-in for com.amazonaws.services.sqs.model.SendMessageRequest (AWS SDK for Android).
package com.amazonaws.services.sqs.model;

public class SendMessageRequest {

    private final String queueUrl;
    private final String messageBody;

    public SendMessageRequest(String queueUrl, String messageBody) {
        this.queueUrl = queueUrl;
        this.messageBody = messageBody;
    }

    public String getQueueUrl() {
        return queueUrl;
    }

    public String getMessageBody() {
        return messageBody;
    }
}
