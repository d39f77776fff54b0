/*
 * Builds the new-address form, lets the user pick a province and city from a popup list, and posts
 * the entered address on a background thread. createContentView reads the "mode" argument to
 * choose the submit label and sets the default-shipping flag to "1". It then builds the picker
 * popup, which loads country.xml from assets, parses its item tags into provinces and allRegions,
 * and binds the province and city lists through OptionAdapter. A submit click runs validateInput
 * first. Only when name, phone, province, city and address are all non-empty does submitAddress
 * fill sharedParams and start AddAddressTask.
 */
package com.lanrilin.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import com.lanrilin.R;
import com.lanrilin.base.BaseFragment;
import com.lanrilin.util.PreferenceUtils;
import com.lanrilin.util.StringHolder;

/**
 * 新建地址页面
 */
public class AddAddressFragment extends BaseFragment implements View.OnClickListener {
	private ImageButton backButton, defaultCheck;
	private EditText nameEdit, phoneEdit, addressEdit;
	private Button submitButton;
	/**
	 * 0 selects the submit0 label; any other value selects submit1.
	 */
	private int mode;
	/**
	 * Holds "1" or "0" and is sent unchanged as the defaultShipping parameter.
	 */
	private String defaultShipping;

	TextView districtView;
	OptionAdapter provinceAdapter, cityAdapter;
	PopupWindow pickerPopup;
	private ListView provinceList, cityList;
	/**
	 * province and city are the values sent with the request; validateInput rejects either one
	 * when it is null or empty.
	 */
	String provinceText, cityText, province, city, districtName;
	Handler handler = new AddressHandler(this);

	/**
	 * Items from country.xml are split into two lists. Provinces are those whose code attribute
	 * has length 3; every other item goes into allRegions. The index fields use -1 for "nothing
	 * picked yet".
	 */
	List<StringHolder> allRegions = new ArrayList<StringHolder>();
	List<StringHolder> provinces = new ArrayList<StringHolder>();
	List<StringHolder> cities = new ArrayList<StringHolder>();
	int provinceIndex = -1;
	int cityIndex = -1;

	/** The system makes the fragment anew with this when it restores the screen; the mode comes back from the arguments. */
	public AddAddressFragment() {
	}

	/**
	 * The mode goes into the arguments bundle as well as the field, because createContentView
	 * reads it from the arguments.
	 */
	public AddAddressFragment(int mode) {
		this.mode = mode;
		setArguments(new Bundle());
		getArguments().putInt("mode", mode);
	}

	@Override
	public void onActionReceived(String action) {
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public View createContentView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.v4_add_new_address, null);
		// Reading the arguments rather than the field gives a re-created instance, whose field
		// starts at 0, the stored mode.
		mode = getArguments().getInt("mode");
		context = getContext();
		backButton = (ImageButton) rootView.findViewById(R.id.v1_top_back);
		((TextView) rootView.findViewById(R.id.v1_top_title)).setText(R.string.v4_add_new_address_title);

		nameEdit = (EditText) rootView.findViewById(R.id.v4_add_new_address_name);
		phoneEdit = (EditText) rootView.findViewById(R.id.v4_add_new_address_phone);
		districtView = (TextView) rootView.findViewById(R.id.v4_add_new_address_district);
		addressEdit = (EditText) rootView.findViewById(R.id.v4_add_new_address_address);
		defaultCheck = (ImageButton) rootView.findViewById(R.id.v4_add_new_address_default);
		submitButton = (Button) rootView.findViewById(R.id.v4_add_new_address_submit);

		if (mode == 0)
			submitButton.setText(requireContext().getString(R.string.v4_add_new_address_submit0));
		else
			submitButton.setText(requireContext().getString(R.string.v4_add_new_address_submit1));

		// A new address starts as the default shipping address, and the checkbox is drawn checked
		// to match.
		defaultShipping = "1";
		defaultCheck.setImageResource(R.drawable.v1_box_check);

		backButton.setOnClickListener(this);
		defaultCheck.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		// The popup is built here, so country.xml is read and parsed each time the content view is
		// created.
		initDistrictPicker();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v1_top_back:
			popBackStackAndShowTabs();
			break;
		case R.id.v4_add_new_address_default: {
			// Flips the flag and its icon together: "0" becomes "1" with the checked box, and "1"
			// becomes "0" with the unchecked one.
			if (defaultShipping.contains("0")) {
				defaultShipping = "1";
				defaultCheck.setImageResource(R.drawable.v1_box_check);
			} else if (defaultShipping.contains("1")) {
				defaultShipping = "0";
				defaultCheck.setImageResource(R.drawable.v1_box_uncheck);
			}
			break;
		}
		case R.id.v4_add_new_address_submit:
			// When a field is empty, validateInput shows a message and the request is not sent.
			if (validateInput())
				submitAddress();
			break;
		default:
			break;
		}
	}

	/*
	 * 提交新建地址
	 */
	private void submitAddress() {
		// The map is cleared so keys from an earlier request are not sent again. AddAddressTask
		// takes its own copy before its thread starts.
		sharedParams.clear();
		// The user id comes from the stored uuidToken preference, or an empty string if none is
		// saved.
		sharedParams.put("userId", PreferenceUtils.getString(context, "uuidToken", ""));
		sharedParams.put("realName", nameEdit.getText().toString());
		sharedParams.put("phone", phoneEdit.getText().toString());
		// The picked province is sent under the key "country".
		sharedParams.put("country", province);
		sharedParams.put("city", city);
		sharedParams.put("address", addressEdit.getText().toString());
		sharedParams.put("defaultShipping", defaultShipping);
		
		// The request runs on its own thread; AddAddressTask reports the outcome.
		new Thread(new AddAddressTask(this)).start();
	}

	private boolean validateInput() {
		// Checks run in form order, so only the first empty field is reported. For example, with
		// both name and phone empty, only the name message appears.
		if (nameEdit.getText().toString() == null || nameEdit.getText().toString().contentEquals("")) {
			sendResultMessage("请输入正确的用户名");
			return false;
		}else if (phoneEdit.getText().toString() == null || phoneEdit.getText().toString().contentEquals("")) {
			sendResultMessage("请输入正确的电话号码");
			return false;
		} else if (province == null || province.contentEquals("")) {
			sendResultMessage("请选择正确的省");
			return false;
		} else if (city == null || city.contentEquals("")) {
			sendResultMessage("请选择正确的市");
			return false;
		} else if (addressEdit.getText().toString() == null || addressEdit.getText().toString().contentEquals("")) {
			sendResultMessage("请输入正确的地址");
			return false;
		} else
			return true;
	}

	/**
	 * The popup is built once, and tapping the district view shows it through
	 * PopupShowClickListener.
	 */
	private void initDistrictPicker() {
		initPickerPopup();
		districtView.setOnClickListener(new PopupShowClickListener(this));
	}

	public void initPickerPopup() {
		View contentView = LayoutInflater.from(context).inflate(R.layout.wheelpopupforcity, null);

		provinceList = (ListView) contentView.findViewById(R.id.list);
		cityList = (ListView) contentView.findViewById(R.id.list1);
		// Alpha 130 of the 0–255 range makes the popup background partly transparent.
		contentView.getBackground().setAlpha(130);
		contentView.invalidate();

		// The popup matches the parent's width, has a fixed height of 1000 pixels, and is
		// focusable.
		pickerPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, 1000, true);
		pickerPopup.setOutsideTouchable(false);
		pickerPopup.setBackgroundDrawable(new BitmapDrawable());

		Button cancle = (Button) contentView.findViewById(R.id.pickcitycancle);
		Button confirm = (Button) contentView.findViewById(R.id.pickcityconfirm);
		cancle.getPaint().setFakeBoldText(true);
		cancle.setOnClickListener(new PopupDismissListener(this));
		confirm.setOnClickListener(new RegionConfirmListener(this));
		
		// The whole asset becomes one string before parsing.
		String addressXML = readAssetText("country.xml").toString();
		Log.i("test", "AddressXML "+addressXML);
		parseRegionXml(addressXML);
		
		// The two adapters get types 1 and 2. cities is empty at this point, so the city list
		// shows nothing until that list gets entries.
		provinceAdapter = new OptionAdapter(this, context, provinces, 1);
		cityAdapter = new OptionAdapter(this, context, cities, 2);

		provinceList.setAdapter(provinceAdapter);
		cityList.setAdapter(cityAdapter);

		provinceList.setOnItemClickListener(new AddAddressProvinceClickListener(this));
		cityList.setOnItemClickListener(new AddAddressCityClickListener(this));
	}
	/**
	 * Reads the asset line by line and joins the lines with no separators. On an IOException the
	 * stack trace is printed and the text read so far, possibly empty, is returned.
	 */
	public StringBuffer readAssetText(String fileName){
		StringBuffer text = new StringBuffer();
		try{
			InputStream input = requireContext().getAssets().open(fileName);
			InputStreamReader reader = new InputStreamReader(input);
			BufferedReader bufferedReader = new BufferedReader(reader);
			
			String lineStr = null;
			while((lineStr = bufferedReader.readLine()) != null)
				text.append(lineStr);
			bufferedReader.close();
			reader.close();
			input.close();
		}catch(IOException e){
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * The string is encoded back to UTF-8 bytes and the parser is told the same charset. Parsing
	 * walks every event but acts only on item start tags. Any parse or I/O error prints a trace
	 * and ends parsing, and the lists keep what was already added.
	 */
	public void parseRegionXml(String xmlStr) {
		try {
			ByteArrayInputStream inputStr = new ByteArrayInputStream(xmlStr.getBytes("UTF-8"));
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();

			// 设置输入
			parser.setInput(inputStr, "utf-8");
			int eventType = parser.getEventType();

			// 如果没有读到文档的末尾，就一直解析
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// getName is null for text events; "item".equals(nodeName) is false for null, so
				// those events are skipped.
				String nodeName = parser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("item".equals(nodeName)) {
						StringHolder regions = new StringHolder();
						// Attributes are read by position, not by name, so their order in each
						// item tag sets name, key, spell and code.
						regions.setName(parser.getAttributeValue(0));
						regions.setKey(parser.getAttributeValue(1));
						regions.setSpell(parser.getAttributeValue(2));
						regions.setCode(parser.getAttributeValue(3));

						// 第四个属性长度为3的条目作为省份，其余放入全部地区
						if(parser.getAttributeValue(3).length() == 3)
							provinces.add(regions);
						else
							allRegions.add(regions);
						
					} 
					break;
				}
				// Advances to the next event; the loop ends at END_DOCUMENT.
				eventType = parser.next();// 继续向下解析
			}

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
