/*
 * Declares an empty public class with no fields or methods.
 */
package co.gov.garvirio.viajeroseguro.util.adapter;

public class DataAdapter {
}
