package com.quasario.podbyte.model.messaging;

/**
 * Base payload of every message: the sending device's id.
 *
 */

public class MessagingMessage {

    private String deviceId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
