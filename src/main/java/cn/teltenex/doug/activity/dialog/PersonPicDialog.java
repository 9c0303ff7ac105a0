/*
 * Shows a two-choice screen and hands clicks on the take-photo and from-album text views to the
 * activity's own onClick, which it can do because the base class supplies the click-listener
 * interface.
 */
package cn.teltenex.doug.activity.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.teltenex.doug.R;
import cn.teltenex.doug.base.BaseActivity;

public class PersonPicDialog extends BaseActivity { 
	
	private TextView tvByPhoto;
	
	private TextView tvFromAlbum;
	
	@Override
	protected int getLayoutId() {
		return R.id.layout_person_pic_dialog;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content is set from activity_person_pic_dialog here, while getLayoutId returns a
		// separate id, layout_person_pic_dialog.
		setContentView(R.layout.activity_person_pic_dialog);
		initialize();
	}
	
	public void initialize() {
		tvByPhoto = (TextView) findViewById(R.id.tv_byphoto);
		tvFromAlbum = (TextView) findViewById(R.id.tv_fromalbum);
		tvByPhoto.setOnClickListener(this);
		tvFromAlbum.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
	}

}
