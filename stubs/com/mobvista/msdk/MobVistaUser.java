// Stand-in for the Mobvista SDK (com.mobvista.msdk): the user data reported to the SDK.
package com.mobvista.msdk;

/**
 * Keeps none of the values it is given.
 */
public class MobVistaUser {
    public void setGender(int gender) {
    }

    public void setAge(int age) {
    }

    public void setLat(double lat) {
    }

    public void setLng(double lng) {
    }
}
