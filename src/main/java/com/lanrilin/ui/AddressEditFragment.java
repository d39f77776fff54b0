/*
 * Edits a saved shipping address. The address arrives as JSON in the arguments and fills the form,
 * and a bottom popup with two lists lets the user pick a province and a city read from the
 * country.xml asset. The picker's listeners write display names, region codes and selected indexes
 * straight into this fragment's package fields, and RegionAdapter reads those indexes to highlight
 * rows. On submit the form is checked field by field and the values go into sharedParams.
 * SaveAddressTask then sends them on a worker thread, and its results come back through
 * EditAddressHandler.
 */
package com.lanrilin.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrilin.R;
import com.lanrilin.base.BaseFragment;
import com.lanrilin.beans.AddressListBean.AddressInfo;
import com.lanrilin.util.PreferenceUtils;
import com.lanrilin.util.StringHolder;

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

public class AddressEditFragment extends BaseFragment implements View.OnClickListener {

	private ImageButton backButton;
	private EditText nameInput;
	private EditText phoneInput;
	private EditText detailInput;
	private ImageButton defaultToggle;
	private Button submitButton;
	/**
	 * Either "0" or "1", mirrored by the toggle icon and sent as defaultShipping.
	 */
	private String defaultFlag;
	/**
	 * Rebuilt from the arguments' JSON in createContentView, so the instance passed to the
	 * constructor is replaced there.
	 */
	private AddressInfo addressInfo;
	private ListView provinceList;
	private ListView cityList;
	PopupWindow popupWindow;
	RegionAdapter provinceAdapter;
	RegionAdapter cityAdapter;
	TextView districtView;
	/**
	 * Display names that are set only by taps in the picker; ConfirmPickerClickListener refuses to
	 * close the picker while either one is null or empty.
	 */
	String selectedProvince;
	String selectedCity;
	/**
	 * country and city hold region codes (a holder's code), and these are what get
	 * submitted. selectedProvince and selectedCity hold display names (name) for the picker text.
	 */
	String country;
	String city;
	/**
	 * Province name joined with city name on confirm; opening and cancelling the picker reset it
	 * to empty.
	 */
	String selectedRegion;
	Handler handler = new EditAddressHandler(this);
	/**
	 * Every parsed city, never filtered, so ProvinceClickListener can rebuild cities from it.
	 */
	List<StringHolder> allCities = new ArrayList<StringHolder>();
	List<StringHolder> provinces = new ArrayList<StringHolder>();
	/**
	 * Cities shown in the picker: it starts as every parsed city and is refilled in place for the
	 * tapped province, so the city adapter keeps holding the same list object.
	 */
	List<StringHolder> cities = new ArrayList<StringHolder>();
	/**
	 * Row positions that RegionAdapter highlights; -1 matches no row, so nothing is highlighted
	 * until the first tap.
	 */
	int selectedProvinceIndex = -1;
	int selectedCityIndex = -1;

	/** The system makes the fragment anew with this when it restores the screen; the address comes back from the arguments. */
	public AddressEditFragment() {
	}

	/**
	 * Keeps the address as JSON in the arguments, so a fragment rebuilt with the empty constructor
	 * can read it back in createContentView.
	 */
	public AddressEditFragment(AddressInfo info) {
		addressInfo = info;
		setArguments(new Bundle());
		getArguments().putString("addressInfo", gson.toJson(info));
	}

	private void saveAddress() {
		// Cleared first so keys from an earlier request do not go out with this one;
		// SaveAddressTask reads this map from another thread.
		sharedParams.clear();
		sharedParams.put("userId",
				PreferenceUtils.getString(context, "uuidToken", ""));
		sharedParams.put("addrId", addressInfo.uuid);
		sharedParams.put("realName", nameInput.getText().toString());
		sharedParams.put("phone", phoneInput.getText().toString());
		// country and city carry region codes, not the names shown in districtView.
		sharedParams.put("country", country);
		sharedParams.put("city", city);
		sharedParams.put("address", detailInput.getText().toString());
		sharedParams.put("defaultShipping", defaultFlag);

		// The reply is handled in SaveAddressTask and comes back through the handler.
		new Thread(new SaveAddressTask(this)).start();
	}

	/**
	 * Checks the fields in form order and reports only the first problem through
	 * sendResultMessage; false stops the save.
	 */
	private boolean validateInput() {
		if (nameInput.getText().toString() == null
				|| nameInput.getText().toString().contentEquals("")) {
			sendResultMessage("请输入正确的收件人姓名");
			return false;
		} else if (phoneInput.getText().toString() == null
				|| phoneInput.getText().toString().contentEquals("")
				|| phoneInput.getText().toString().length() != 11) {
			sendResultMessage("请输入正确的电话号码");
			return false;
		} else if (country == null || country.contentEquals("")) {
			sendResultMessage("请选择正确的省");
			return false;
		} else if (city == null || city.contentEquals("")) {
			sendResultMessage("请选择正确的市");
			return false;
		} else if (detailInput.getText().toString() == null
				|| detailInput.getText().toString().contentEquals("")) {
			sendResultMessage("请输入正确的地址");
			return false;
		}
		return true;
	}

	private void initDistrictPicker() {
		// initPopup must run first, because it creates popupWindow, which the click listener
		// shows.
		initPopup();
		districtView.setOnClickListener(new OpenPickerClickListener(this));
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	public void initPopup() {
		View pickerLayout = LayoutInflater.from(context).inflate(
				R.layout.wheelpopupforcity, null);
		provinceList = (ListView) pickerLayout.findViewById(R.id.list);
		cityList = (ListView) pickerLayout.findViewById(R.id.list1);
		// An alpha of 130 out of 255 makes the picker background partly see-through.
		pickerLayout.getBackground().setAlpha(130);
		pickerLayout.invalidate();
		// The popup spans the full width and is fixed at 1000 pixels high.
		popupWindow = new PopupWindow(pickerLayout, LayoutParams.MATCH_PARENT,
				1000);
		Button cancleButton = (Button) pickerLayout
				.findViewById(R.id.pickcitycancle);
		Button confirmButton = (Button) pickerLayout
				.findViewById(R.id.pickcityconfirm);
		cancleButton.getPaint().setFakeBoldText(true);
		cancleButton.setOnClickListener(new ClosePickerClickListener(this));
		confirmButton.setOnClickListener(new ConfirmPickerClickListener(this));
		// Line breaks are dropped when the asset is read, so the XML arrives as a single line.
		StringBuffer xmlString = readAssetText("country.xml");
		String regionXML = xmlString.toString();
		Log.i("test", "AddressXML " + regionXML);
		try {
			// A parse failure is only printed; the lists then hold whatever was read before it.
			parseRegionXml(regionXML);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		// These locals shadow the fields: the names found go only into the initial district text,
		// and the selectedProvince and selectedCity fields stay unset until a tap.
		String selectedProvince = null;
		String selectedCity = null;
		// There is no break, so if several entries share a code, the last one's name is used.
		for (int i = 0; i < provinces.size(); i++) {
			if (provinces.get(i).code.contentEquals(addressInfo.country)) {
				selectedProvince = provinces.get(i).name;
			}
		}
		// At this point cities still holds every parsed city, so the stored city is looked up
		// across all provinces.
		for (int i = 0; i < cities.size(); i++) {
			if (cities.get(i).code.contentEquals(addressInfo.city)) {
				selectedCity = cities.get(i).name;
				Log.i("test", "city "+selectedCity);
			}
		}
		districtView.setText(selectedProvince + selectedCity);
		popupWindow.setFocusable(true);
		// The adapters hold the provinces and cities lists themselves, so later in-place edits
		// show after notifyDataSetChanged; 1 and 2 tell RegionAdapter which selected index to
		// highlight.
		provinceAdapter = new RegionAdapter(this, context, provinces, 1);
		cityAdapter = new RegionAdapter(this, context, cities, 2);
		provinceList.setAdapter(provinceAdapter);
		cityList.setAdapter(cityAdapter);
		provinceList
				.setOnItemClickListener(new ProvinceClickListener(this));
		cityList.setOnItemClickListener(new CityClickListener(this));
	}

	@Override
	public View createContentView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.v4_edit_address, null);
		// The address is read back from the arguments here, so this method needs the arguments
		// that the one-argument constructor sets.
		addressInfo = gson.fromJson(getArguments().getString("addressInfo"), AddressInfo.class);
		context = getActivity();
		backButton = (ImageButton) rootView.findViewById(R.id.v1_top_back);
		((TextView) rootView.findViewById(R.id.v1_top_title))
				.setText(R.string.v4_edit_address_title);
		nameInput = (EditText) rootView.findViewById(R.id.v4_edit_address_name);
		phoneInput = (EditText) rootView
				.findViewById(R.id.v4_edit_address_phone);
		districtView = (TextView) rootView
				.findViewById(R.id.v4_edit_address_district);
		detailInput = (EditText) rootView
				.findViewById(R.id.v4_edit_address_address);
		defaultToggle = (ImageButton) rootView
				.findViewById(R.id.v4_edit_address_default);
		submitButton = (Button) rootView
				.findViewById(R.id.v4_edit_address_submit);
		// Only "0" and "1" set defaultFlag and the icon.
		if (addressInfo.default_shipping.contentEquals("0")) {
			defaultFlag = "0";
			defaultToggle.setImageResource(R.drawable.v1_box_uncheck);
		} else if (addressInfo.default_shipping.contentEquals("1")) {
			defaultFlag = "1";
			defaultToggle.setImageResource(R.drawable.v1_box_check);
		}
		nameInput.setText(addressInfo.real_name);
		phoneInput.setText(addressInfo.phone);
		// Seeding the codes from the stored address lets an unchanged address pass validation and
		// be sent as it was.
		country = addressInfo.country;
		city = addressInfo.city;
		detailInput.setText(addressInfo.address);
		backButton.setOnClickListener(this);
		defaultToggle.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Runs last, after districtView and addressInfo are set, because initPopup writes the
		// district text from them.
		initDistrictPicker();
		return rootView;
	}

	@Override
	public void onActionReceived(String action) {

	}

	/**
	 * Reads the first four attributes of every item element by position as name, key, spell and
	 * code, so attribute order in the asset matters. Results are appended, and nothing here clears
	 * the lists, so each call adds another copy of every entry.
	 */
	public void parseRegionXml(String xmlData)
			throws XmlPullParserException {
		try {
			ByteArrayInputStream input = new ByteArrayInputStream(
					xmlData.getBytes("UTF-8"));
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser xmlPullParser = pullParserFactory.newPullParser();
			xmlPullParser.setInput(input, "utf-8");
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName = xmlPullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// Only item start tags matter; every other event just advances the parser.
					if ("item".equals(nodeName)) {
						StringHolder holder = new StringHolder();
						holder.setName(xmlPullParser.getAttributeValue(0));
						holder.setKey(xmlPullParser.getAttributeValue(1));
						holder.setSpell(xmlPullParser.getAttributeValue(2));
						holder.setCode(xmlPullParser.getAttributeValue(3));
						// three-character codes are provinces, the rest are cities
						if (xmlPullParser.getAttributeValue(3).length() == 3) {
							provinces.add(holder);
						} else {
							cities.add(holder);
							// A city goes into both lists: cities is later cleared and refilled,
							// while allCities keeps the full set.
							allCities.add(holder);
						}
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads the named asset line by line and joins the lines with no separator; on an IOException
	 * it returns whatever was read before, possibly nothing.
	 */
	public StringBuffer readAssetText(String fileName) {
		StringBuffer sb = new StringBuffer();
		try {
			// requireContext throws if the fragment is not attached to a context.
			InputStream is = requireContext().getAssets().open(fileName);

			InputStreamReader isr = new InputStreamReader(is);

			BufferedReader br = new BufferedReader(isr);
			String str = null;

			while ((str = br.readLine()) != null) {
				sb.append(str);
			}
			br.close();
			isr.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return sb;
	}

	@Override
	public void initViews(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v1_top_back:
			popBackStackAndShowTabs();
			break;
		case R.id.v4_edit_address_default:
			// Flips between "0" and "1", and the icon follows the flag.
			if (defaultFlag.contentEquals("0")) {
				defaultFlag = "1";
				defaultToggle.setImageResource(R.drawable.v1_box_check);
			} else if (defaultFlag.contentEquals("1")) {
				defaultFlag = "0";
				defaultToggle.setImageResource(R.drawable.v1_box_uncheck);
			}
			break;
		case R.id.v4_edit_address_submit:
			// Nothing is sent unless every field passes.
			if (validateInput()) {
				saveAddress();
			}
			break;
		default:
			break;
		}
	}

}
