package com.pririnia.runpig.tools.push;

/**
 * Keeps the push service's registration id of this device for the home screen.
 */
public class PushRegistrar {
    String registrationId;

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getRegistrationId() {
        return registrationId;
    }
}
