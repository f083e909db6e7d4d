/*
 * Shows the legal information layout and adds no behavior of its own.
 */
package co.gov.garvirio.viajeroseguro;

import android.app.Activity;

import com.googlecode.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_informacion_legal)
public class InformacionLegalActivity extends Activity {

	
}
