/*
 * Opens the asset file named by a RequestInfo as a new stream on each getDataList call. The caller
 * owns that stream and must close it.
 */
package co.gov.garvirio.viajeroseguro.util.general;

import java.io.IOException;
import java.io.InputStream;

/**
 * A JsonDataSource over a JSON file bundled in the app's assets.
 */
public class LocalJsonDataSource implements JsonDataSource {

	private RequestInfo requestInfo;

	public LocalJsonDataSource(RequestInfo requestInfo) {
		this.requestInfo = requestInfo;
	}

	@Override
	public InputStream getDataList() {
		try {
			return requestInfo.getContext().getAssets().open(requestInfo.getRutaArchivo());
		} catch (IOException e) {
			// A missing or unreadable asset becomes an unchecked IllegalStateException that
			// carries the path.
			throw new IllegalStateException("No se pudo leer " + requestInfo.getRutaArchivo(), e);
		}
	}
}
