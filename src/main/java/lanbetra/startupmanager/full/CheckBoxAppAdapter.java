/*
 * Builds one row per AppInfo entirely in code, with no layout resource. Each row has an icon, a
 * single-line white label and a checkbox showing the entry's enabled flag. getCount reads the list
 * size on each call, so changes to items show on the next redraw. A tap on the checkbox goes to
 * CheckBoxClickListener, which turns startup on or off for that package through the fragment.
 */
package lanbetra.startupmanager.full;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class CheckBoxAppAdapter extends BaseAdapter {
	public CheckBoxAppAdapter(StartupFragment startupFragment, List list) {
		this.fragment = startupFragment;
		this.items = list;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int pos) {
		// Item and id are both the position; listeners read AppInfo entries from items directly.
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	@SuppressWarnings("deprecation")
	public View getView(int pos, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call builds a brand-new row.
		LinearLayout linearLayout = new LinearLayout(this.fragment.getActivity());
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setPadding(4, 4, 4, 4);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		ImageView imageView = new ImageView(this.fragment.getActivity());
		// The icon is set as a background, so it is stretched to the 30 by 30 size given when it
		// is added below.
		imageView.setBackgroundDrawable(((AppInfo) this.items.get(pos)).icon);
		TextView textView = new TextView(this.fragment.getActivity());
		textView.setText(((AppInfo) this.items.get(pos)).label);
		textView.setTextSize(15.0f);
		textView.setPadding(8, 0, 0, 0);
		textView.setTextColor(Color.WHITE);
		textView.setSingleLine();
		textView.setGravity(Gravity.CENTER_VERTICAL);
		CheckBox checkBox = new CheckBox(this.fragment.getActivity());
		// A new CheckBox starts unchecked, so only the enabled case needs setChecked.
		if (((AppInfo) this.items.get(pos)).enabled) {
			checkBox.setChecked(true);
			checkBox.setButtonDrawable(R.drawable.checkbox_on);
		} else {
			checkBox.setButtonDrawable(R.drawable.checkbox_off);
		}
		checkBox.setOnClickListener(new CheckBoxClickListener(this, pos, checkBox));
		linearLayout.addView(imageView, 30, 30);
		// A weight of 1.0 gives the label all the width left after the icon and the checkbox,
		// which pushes the checkbox to the right edge.
		linearLayout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
		linearLayout.addView(checkBox);
		return linearLayout;
	}

	public List items;

	final StartupFragment fragment;
}
