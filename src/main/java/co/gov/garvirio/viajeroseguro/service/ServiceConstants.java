/*
 * Holds the server address, the service base URL built from it, and two timeout values.
 */
package co.gov.garvirio.viajeroseguro.service;

public class ServiceConstants {
	public static final String SERVER = "http://servicios.example:8181";
	public static final String ROOT_URL = SERVER	+ "/viajero-seguro-servicios";
	public static final int READ_TIMEOUT = 9000;
	public static final int CONNECT_TIMEOUT = 9000;
}
