/*
 * Shows the about screen. Once the views are bound, both text views are filled from string
 * resources passed through Html.fromHtml, so any markup in those strings shows as formatted text.
 */
package co.gov.garvirio.viajeroseguro;

import android.app.Activity;
import android.text.Html;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_acerca_de)
public class AcercaDeActivity extends Activity {

	@ViewById
	TextView textoAvisoLegal;
	
	@ViewById
	TextView textoAvisoLegal2;
	
	@AfterViews
	void init(){
		textoAvisoLegal.setText(Html.fromHtml(getResources().getString(R.string.acerca_de_text)));
		textoAvisoLegal2.setText(Html.fromHtml(getResources().getString(R.string.acerca_de_text_2)));
	}
	
	
}
