/*
 * A form for creating a contact from a name, a phone number and an ID card number. Each field has
 * a clear button that is visible only while the field holds text. Pressing the save button copies
 * the three fields into a new Linker and checks it with isValid. An invalid Linker shows a toast;
 * a valid one is sent as a LinkerRequest to "/Api/Linker/add" by an AddLinkerTask. onCreate sets
 * the layout before initViews, because initViews finds every view by id.
 */
package cn.teltenex.doug.linker;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.doug.R;
import cn.teltenex.doug.model.request.LinkerRequest;
import cn.teltenex.doug.bean.Linker;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.http.service.ApiUrls;

import com.loopj.android.http.RequestParams;

public class AddLinkerActivity extends BaseActivity{
	public TextView titleView;
	
	public EditText nameEdit,phoneEdit,idCardEdit;
	public ImageButton clearNameButton,clearPhoneButton,clearIdCardButton;
	public Button saveButton;
	@Override
	protected int getLayoutId() {
		return R.id.activity_add_linker;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initViews, which looks up views in this layout.
		setContentView(R.layout.activity_add_linker);

		initViews();
	}

	@Override
	protected void initViews() {
		initTitleBar();
		// 代码添加TitleBar
		setTitleText("新增联系人");
		imgV_return.setVisibility(View.VISIBLE);
		imgV_peration.setVisibility(View.GONE);

		// The btn_regist view serves as the save button. Its clicks go to onClick below.
		saveButton = (Button) activity.findViewById(R.id.btn_regist);
		saveButton.setText("保存");
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(this);
		
		
		nameEdit =  (EditText) activity.findViewById(R.id.et_linkerName);
		
		phoneEdit =  (EditText) activity.findViewById(R.id.et__phoNum);
		
		idCardEdit =  (EditText) activity.findViewById(R.id.et__IDNum);

		clearNameButton = (ImageButton) activity.findViewById(R.id.imb_clearName);
		clearNameButton.setOnClickListener(new ClearNameListener(this));
		clearPhoneButton = (ImageButton) activity.findViewById(R.id.imb_clearPhoNum);
		clearPhoneButton.setOnClickListener(new ClearPhoneListener(this));
		clearIdCardButton = (ImageButton) activity.findViewById(R.id.imb_clearIDNum);
		clearIdCardButton.setOnClickListener(new ClearIdListener(this));
		
		// These watchers act only after the user edits a field. Until then, the clear buttons keep
		// whatever visibility the layout gives them.
		nameEdit.addTextChangedListener(new ClearIconWatcher(clearNameButton));
		phoneEdit.addTextChangedListener(new ClearIconWatcher(clearPhoneButton));
		idCardEdit.addTextChangedListener(new ClearIconWatcher(clearIdCardButton));
	}
	/**
	 * Only afterTextChanged does anything. Empty text hides the button and any other text shows
	 * it, so a field holding just " " still shows its clear button.
	 */
	class ClearIconWatcher implements TextWatcher{

		ImageButton imageButton;
		public ClearIconWatcher(ImageButton imageButton) {
			this.imageButton = imageButton;
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if("".equals(s.toString())){
				imageButton.setVisibility(View.GONE);
			}else{
				imageButton.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	public void submitNewLinker(){
		Linker linker = new Linker();
		// Field text is copied as typed, without trimming.
		linker.setIdCard(idCardEdit.getText().toString());
		linker.setMobile(phoneEdit.getText().toString());
		linker.setName(nameEdit.getText().toString());
		// An invalid contact shows a toast and sends no request.
		if(!linker.isValid()){
			Toast.makeText(activity, "请填写正确的信息", Toast.LENGTH_SHORT).show();
			return;
		}
		LinkerRequest request = new LinkerRequest();
		request.setLinker(linker);
		RequestParams params = request.getLoadParams(Util);
		String url = ApiUrls.getUrl(Util, "/Api/Linker/add");
		// The linker object goes to the task together with the request parameters built from it.
		new AddLinkerTask(this, activity, url, params, linker).start();
	}

	@Override
	public void onClick(View target) {

		switch (target.getId()) {
		case R.id.btn_regist:
			submitNewLinker();
			break;

		default:
			// Clicks on other ids fall through to the base class's handling.
			super.onClick(target);
			break;
		}
	}
	
}
