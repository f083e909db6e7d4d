/*
 * Shows and hides a single progress dialog with a custom layout for the bound activity, running
 * both calls on the UI thread.
 */
package co.gov.garvirio.viajeroseguro.util.general;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import co.gov.garvirio.viajeroseguro.R;

import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.annotations.RootContext;
import com.googlecode.androidannotations.annotations.UiThread;

@EBean
public class ProgressDialogManager {

	@RootContext
	Activity activity;

	private ProgressDialog dialog;

	@UiThread
	public void show(Integer personalMessageResId) {
		// A second show while the dialog is still up is ignored, so its message stays unchanged.
		if (dialog == null || !dialog.isShowing()) {
			dialog = new ProgressDialog(activity);
			dialog.show();
			View v = activity.getLayoutInflater().inflate(R.layout.custom_progressdialog, null);
			// Null or 0 keeps the layout's own text.
			if (personalMessageResId != null && personalMessageResId != 0) {
				TextView tc = (TextView) v.findViewById(R.id.textView1);
				tc.setText(activity.getString(personalMessageResId));
			}
			dialog.setContentView(v);
		}
	}

	@UiThread
	public void dismiss() {
		// Does nothing if show never ran or the dialog is already gone.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
