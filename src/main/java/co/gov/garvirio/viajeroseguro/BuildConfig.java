package co.gov.garvirio.viajeroseguro;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
