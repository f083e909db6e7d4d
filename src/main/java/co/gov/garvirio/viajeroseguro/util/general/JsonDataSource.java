package co.gov.garvirio.viajeroseguro.util.general;

import java.io.InputStream;

/**
 * An interface with a method to return the data list
 * as an {@code InputStream}.
 * 
 */
public interface JsonDataSource{
    /**
     * Supplies the data list as a stream the caller reads and parses.
     */
    public InputStream getDataList();
}
