package co.gov.garvirio.viajeroseguro.util.general;

import java.util.regex.Pattern;

/**
 * Checks the form of an email address: a local part, one '@' and a domain whose last label has
 * two letters or more.
 */
public class ValidadorCorreo {

	private static final Pattern PATRON_CORREO = Pattern
			.compile("^[_A-Za-z0-9+-]+(\\.[_A-Za-z0-9+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	public boolean validar(String correo) {
		return PATRON_CORREO.matcher(correo).matches();
	}
}
