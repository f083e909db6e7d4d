/*
 * Holds the app's custom map-receive permission name as a string constant for code to use.
 */
package co.gov.garvirio.viajeroseguro;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "co.gov.garvirio.viajeroseguro.permission.MAPS_RECEIVE";
    }
}
