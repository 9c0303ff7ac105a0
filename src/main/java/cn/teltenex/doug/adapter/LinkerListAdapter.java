/*
 * Shows editable name, mobile and ID card fields for each contact and writes every edit straight
 * back into that row's Linker as the text changes. Each row gets a freshly inflated view, and bind
 * pairs one EditText with a FieldSetter that stores into one field of the row's contact, so the
 * list itself always holds the latest input.
 */
package cn.teltenex.doug.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import java.util.List;

import cn.teltenex.doug.R;
import cn.teltenex.doug.bean.Linker;

/**
 * 填写几个联系人：每行的输入直接写进它的联系人
 */
public class LinkerListAdapter extends BaseAdapter {
	private Activity activity;
	private List<Linker> linkers;

	public LinkerListAdapter(Activity activity, List<Linker> linkers) {
		this.activity = activity;
		this.linkers = linkers;
	}

	@Override
	public int getCount() {
		return linkers.size();
	}

	@Override
	public Object getItem(int position) {
		return linkers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 每行一个新视图，输入框的监听不会串到别的联系人
		View view = LayoutInflater.from(activity).inflate(R.layout.list_item_edit_linker, parent, false);
		final Linker linker = linkers.get(position);
		bind((EditText) view.findViewById(R.id.et_linkerName), linker.getName(), new FieldSetter() {
			public void set(String s) {
				linker.setName(s);
			}
		});
		bind((EditText) view.findViewById(R.id.et__phoNum), linker.getMobile(), new FieldSetter() {
			public void set(String s) {
				linker.setMobile(s);
			}
		});
		bind((EditText) view.findViewById(R.id.et__IDNum), linker.getIdCard(), new FieldSetter() {
			public void set(String s) {
				linker.setIdCard(s);
			}
		});
		return view;
	}

	/**
	 * Stores a field's new text into one chosen field of one Linker.
	 */
	interface FieldSetter {
		void set(String s);
	}

	/**
	 * Sets the current value before adding the watcher, so filling the field does not write back
	 * into the Linker. Watchers would pile up if the same EditText were bound again, which the new
	 * view per row prevents.
	 */
	private void bind(EditText edit, String value, final FieldSetter setter) {
		edit.setText(value);
		edit.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			public void afterTextChanged(Editable s) {
				// Runs after every keystroke, so the Linker matches the field even if the user
				// leaves without any confirm step.
				setter.set(s.toString());
			}
		});
	}
}
