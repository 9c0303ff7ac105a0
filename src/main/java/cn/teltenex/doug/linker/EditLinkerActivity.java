/*
 * Edits an existing contact passed in the intent as a Serializable under "key_edit_linker".
 * loadLinkerFromIntent must run before initViews, because initViews fills the three fields from
 * the loaded linker. Saving compares the fields with the stored values. An unchanged form just
 * closes the screen. A changed one is written into the linker, validated, and sent to
 * "/Api/Linker/update" by an UpdateLinkerTask. Deleting first asks for confirmation in a dialog.
 * The dialog's listeners receive this activity, and deleteLinker sends only the linker id to
 * "/Api/Linker/delete".
 */
package cn.teltenex.doug.linker;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltenex.doug.R;
import cn.teltenex.doug.model.request.DeleteLinkerRequest;
import cn.teltenex.doug.model.request.LinkerRequest;
import cn.teltenex.doug.bean.Linker;
import cn.teltenex.doug.base.BaseActivity;
import cn.teltenex.http.service.ApiUrls;

import com.loopj.android.http.RequestParams;

public class EditLinkerActivity extends BaseActivity{
	public TextView titleView;
	
	public EditText nameEdit,phoneEdit,idCardEdit;
	public ImageButton clearNameButton,clearPhoneButton,clearIdCardButton;
	public RelativeLayout deleteLinkerLayout;
	public Button saveButton;
	/**
	 * Stays null when the intent has no extras or no such key. The form then starts empty, and
	 * save and delete both do nothing.
	 */
	Linker linker;
	@Override
	protected int getLayoutId() {
		return R.id.activity_edit_linker;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_linker);
		// Loading must come first so that initViews can prefill the fields.
		loadLinkerFromIntent();
		initViews();
	}

	public void loadLinkerFromIntent(){
		 try {
				Intent intent = activity.getIntent();
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					linker = (Linker)bundle.getSerializable("key_edit_linker");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	
	}

	@Override
	protected void initViews() {
		initTitleBar();
		// 代码添加TitleBar
		setTitleText("编辑联系人");
		imgV_return.setVisibility(View.VISIBLE);
		imgV_peration.setVisibility(View.GONE);

		saveButton = (Button) activity.findViewById(R.id.btn_regist);
		saveButton.setText("保存");
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(this);
		
		
		nameEdit =  (EditText) activity.findViewById(R.id.et_linkerName);
		
		phoneEdit =  (EditText) activity.findViewById(R.id.et__phoNum);
		
		idCardEdit =  (EditText) activity.findViewById(R.id.et__IDNum);

		clearNameButton = (ImageButton) activity.findViewById(R.id.imb_clearName);
		clearNameButton.setOnClickListener(new EditClearNameListener(this));
		clearPhoneButton = (ImageButton) activity.findViewById(R.id.imb_clearPhoNum);
		clearPhoneButton.setOnClickListener(new EditClearPhoneListener(this));
		clearIdCardButton = (ImageButton) activity.findViewById(R.id.imb_clearIDNum);
		clearIdCardButton.setOnClickListener(new EditClearIdListener(this));
		
		// The watchers are added before the prefill below. Setting non-empty stored values
		// therefore makes the matching clear buttons visible.
		nameEdit.addTextChangedListener(new ClearIconWatcher(clearNameButton));
		phoneEdit.addTextChangedListener(new ClearIconWatcher(clearPhoneButton));
		idCardEdit.addTextChangedListener(new ClearIconWatcher(clearIdCardButton));
		
		deleteLinkerLayout = (RelativeLayout)findViewById(R.id.rl_deleteLinker);
		deleteLinkerLayout.setOnClickListener(this);
		
		if(linker!=null){
			nameEdit.setText(linker.getName());
			phoneEdit.setText(linker.getMobile());
			idCardEdit.setText(linker.getIdCard());
		}
	}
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
	
	public void saveLinker(){
		String name = nameEdit.getText().toString();
		String mobile = phoneEdit.getText().toString();
		String idCard = idCardEdit.getText().toString();
		
		// Without a linker there is no id to update, so saving does nothing, as deletion does.
		if(linker==null){
			return;
		}
		// An unchanged form closes the screen without a request. A field whose stored value is
		// null never counts as unchanged, so such a contact always goes on to validation and
		// update.
		if(linker.getName()!= null && linker.getName().equals(name)
				&& linker.getMobile()!=null && linker.getMobile().equals(mobile)
				&& linker.getIdCard()!= null && linker.getIdCard().equals(idCard)){
			//没有数据修改
			activity.finish();
			return;
		}
		// The new values are written into the loaded linker itself, and that same object is sent
		// in the update request.
		linker.setName(name);
		linker.setMobile(mobile);
		linker.setIdCard(idCard);
		// An invalid contact shows a toast and sends no request.
		if(!linker.isValid()){
			Toast.makeText(activity, "请填写正确的信息", Toast.LENGTH_SHORT).show();
			return;
		}
		
		LinkerRequest request = new LinkerRequest();
		request.setLinker(linker);
		RequestParams params = request.getLoadParams(Util);
		String url = ApiUrls.getUrl(Util, "/Api/Linker/update");
		new UpdateLinkerTask(this,activity,url,params).start();
	}
	public void deleteLinker(){
		if(linker!=null){
			DeleteLinkerRequest request = new DeleteLinkerRequest();
			// Only the linker's id is put in the delete request.
			request.setLinkerId(linker.getLinkerId());
			RequestParams params = request.getLoadParams(Util);
			String url = ApiUrls.getUrl(Util, "/Api/Linker/delete");
			new DeleteLinkerTask(this,activity,url,params).start();
		}
	}
	@Override
	public void onClick(View target) {

		switch (target.getId()) {
		case R.id.btn_regist:
			saveLinker();
			break;
		case R.id.rl_deleteLinker:
			 // This case only opens the dialog and does not call deleteLinker. The dialog's
			 // confirm and cancel buttons each get a listener holding this activity.
			 new AlertDialog.Builder(activity)  
	         .setTitle("删除联系人") 
	         .setMessage("是否确定要删除联系人？")  
	         .setPositiveButton("确定",new ConfirmDeleteListener(this))  
	         .setNegativeButton("取消",new CancelDeleteListener(this))
	         .create()
	         .show();
	         break;
		default:
			// Clicks on other ids fall through to the base class's handling.
			super.onClick(target);
			break;
		}
	}
	
}
