/*
 * Serializable holder for a pickup point and a drop point, each kept as latitude and longitude
 * doubles and read or written through plain getters and setters.
 */
package com.LorveDex.models;

import java.io.Serializable;

public class RideRequestModel implements Serializable {

    /**
     * All four coordinates start at 0.0, so a coordinate that was never set cannot be told apart
     * from a real zero value.
     */
    private double pickupLattitude = 0.0;
    private double pickupLongitude = 0.0;
    private double dropLattitude = 0.0;
    private double dropLongitude = 0.0;

    public double getPickupLattitude() {
        return pickupLattitude;
    }

    public void setPickupLattitude(double pickupLattitude) {
        this.pickupLattitude = pickupLattitude;
    }

    public double getPickupLongitude() {
        return pickupLongitude;
    }

    public void setPickupLongitude(double pickupLongitude) {
        this.pickupLongitude = pickupLongitude;
    }

    public double getDropLattitude() {
        return dropLattitude;
    }

    public void setDropLattitude(double dropLattitude) {
        this.dropLattitude = dropLattitude;
    }

    public double getDropLongitude() {
        return dropLongitude;
    }

    public void setDropLongitude(double dropLongitude) {
        this.dropLongitude = dropLongitude;
    }
}
