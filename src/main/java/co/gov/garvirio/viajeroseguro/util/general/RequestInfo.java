package co.gov.garvirio.viajeroseguro.util.general;

import android.content.Context;

/**
 * Where a data source reads from: the context whose assets hold the file, and the file's path.
 */
public class RequestInfo {

	private Context context;
	private String rutaArchivo;

	public RequestInfo(Context context, String rutaArchivo) {
		this.context = context;
		this.rutaArchivo = rutaArchivo;
	}

	public Context getContext() {
		return context;
	}

	public String getRutaArchivo() {
		return rutaArchivo;
	}
}
