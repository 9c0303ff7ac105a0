/*
 * Shows the weekend reservation layout, with no listeners or data handling.
 */
package cn.teltenex.doug.activity_travel;

import android.app.Activity;
import android.os.Bundle;

import cn.teltenex.doug.R;

public class activity_Reservation extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weekend_reservation);
	}
}
