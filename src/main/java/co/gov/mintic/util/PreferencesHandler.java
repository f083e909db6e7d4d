package co.gov.mintic.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one handler of its usage preferences: whether the how-to screen has been seen. The
 * value is kept in SharedPreferences, so it lasts across starts.
 */
public class PreferencesHandler {

	private static final String ARCHIVO = "co.gov.mintic.util.preferencias";
	private static final String COMO_USAR_VISTO = "como_usar_visto";

	private static PreferencesHandler instance;

	private final Context context;

	private PreferencesHandler(Context context) {
		this.context = context;
	}

	public static synchronized PreferencesHandler getInstance(Context context) {
		Context aplicacion = context.getApplicationContext();
		if (instance == null || instance.context != aplicacion) {
			instance = new PreferencesHandler(aplicacion);
		}
		return instance;
	}

	/** True until howToShowed() has been called. */
	public boolean firstUsage() {
		return !preferencias().getBoolean(COMO_USAR_VISTO, false);
	}

	public void howToShowed() {
		preferencias().edit().putBoolean(COMO_USAR_VISTO, true).commit();
	}

	private SharedPreferences preferencias() {
		return context.getSharedPreferences(ARCHIVO, Context.MODE_PRIVATE);
	}
}
