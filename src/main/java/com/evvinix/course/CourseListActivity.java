/*
 * Shows a list of course video directories from a server, filtered by course category, type and
 * nature. All three filters share one dropdown list and one adapter. Tapping a header swaps in
 * that filter's items and opens or closes the dropdown. Picking an item updates the selected
 * position and id fields, then requests the list again through initCourseList. The starting
 * category comes from an intent extra used as an index into Constants.getCourseType().
 */
package com.evvinix.course;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import bean.adapter.video.AppVideoDirAdapter;
import bean.adapter.video.DropdownListAdapter;
import bean.course.CourseType;
import bean.result.AppVideoDir;
import bean.result.ResponseMessage;

import com.squareup.okhttp.Request;
import com.evvinix.R;

import common.Constants;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import myview.IconTextView;
import myview.MaxListView;

import utils.IntentUtils;
import utils.StringUtil;
import utils.SysUtils;
import utils.http.OkHttpClientManager;

public class CourseListActivity extends Activity {

	private IconTextView courseTypeIcon, typeIcon, natureIcon;
	private EditText courseSearchView;
	private TextView background, typeView, natureView, courseTypeView;
	private MaxListView dropDownListView;
	private DropdownListAdapter dropdownAdapter;
	private AppVideoDirAdapter dirAdapter;
	private ListView courseListView;
	/**
	 * Holds the latest server result; the row click handler reads from it by position, so it must
	 * stay in step with the adapter's data.
	 */
	private LinkedList<AppVideoDir> dirList;
	
	// Selected positions in the dropdown lists
	private Integer courseType;
	private Integer type;
	private Integer nature;

	/**
	 * Tag of the header last tapped: "courseType", "types" or "nature". The dropdown click handler
	 * branches on it, so showSelectItem must set it before any item can be clicked.
	 */
	private String selectType;
	/**
	 * Whichever list the dropdown currently shows; the clicked position indexes into it.
	 */
	private LinkedList<CourseType> typesList;
	private LinkedList<CourseType> courseTypes = Constants.getCourseType();
	private LinkedList<CourseType> natureList = Constants.getNatureList();
	/**
	 * Ids sent as request parameters. A null typeData or natureData means no filter on that field.
	 * courseTypeData must be non-null because initCourseList calls toString on it.
	 */
	private Long courseTypeData;
	private Long typeData;
	private Long natureData;
	
	/**
	 * All positions start at 0, so with no intent extra the first category is used. Position 0 in
	 * the type and nature lists is treated as no filter.
	 */
	public CourseListActivity() {
		courseType = type = nature = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_list);
		SysUtils.statusBarColor(CourseListActivity.this);
		
		courseTypeView = (TextView) findViewById(R.id.course_type);
		typeView = (TextView) findViewById(R.id.type);
		natureView = (TextView) findViewById(R.id.nature);
		courseSearchView = (EditText) findViewById(R.id.course_search);
		natureIcon = (IconTextView) findViewById(R.id.nature_ic);
		courseTypeIcon = (IconTextView) findViewById(R.id.course_type_ic);
		typeIcon = (IconTextView) findViewById(R.id.type_ic);
		
		// Gaining focus clears it and opens the search screen at once, so the field works as a
		// button rather than an input.
		courseSearchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					courseSearchView.clearFocus();
					Intent intent = new Intent(getApplicationContext(), CourseSearchActivity.class);
					startActivity(intent);
					//activity transform animation
					overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
				}
			}
		});
		
		
		//Course
		courseListView = (ListView) findViewById(R.id.course_list);
	
		dropDownListView = (MaxListView) findViewById(R.id.drop_down_list);
		// Caps the dropdown at 300 dp, converted to pixels for this display.
		int height = SysUtils.dp2px(this, 300);
		dropDownListView.setListViewHeight(height);
		
		background = (TextView) findViewById(R.id.background);
		// Tapping the dim overlay behind the dropdown closes it.
		background.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSelect();
			}
		});
		
		// Must run before initCourseList, which needs courseTypeData set here.
		setParams();
		
		initCourseList();
		
	}
	
	/**
	 * Forces fontScale to 1 so the system font-size setting does not enlarge this screen's text.
	 * It rewrites the configuration whenever the scale differs.
	 */
	@Override 
	public Resources getResources()   
	{   
	    Resources res = super.getResources();  
	    Configuration config = res.getConfiguration();
	    if (config.fontScale!= (float)1){
	        config.fontScale = (float)1;
	        res.updateConfiguration(config, res.getDisplayMetrics());   
		    }   
	    return res;   
	} 

	private void setParams() {
		Intent intent = getIntent();
		// The extra is a numeric string used as a list index. Non-numeric text makes parseInt
		// throw, and an out-of-range index fails in get.
		String courseTypeStr = intent.getStringExtra("courseType");
		if(!StringUtil.isEmpty(courseTypeStr)) {
			courseType = Integer.parseInt(courseTypeStr);
		}
		courseTypeData = courseTypes.get(courseType).getId();
		courseTypeView.setText(courseTypes.get(courseType).getName());
		typesList = courseTypes.get(courseType).getTypes();
		dropdownAdapter = new DropdownListAdapter(typesList, getApplicationContext());
		dropdownAdapter.setOnItemClickListener(new DropdownListAdapter.OnItemClickListener() {
			@Override
			public void onClick(int position) {
				hideSelect();
				// A new category invalidates the old type index, which pointed into the previous
				// category's list. So type resets to 0 and typeData to null, and the adapter
				// switches to the new category's types.
				if(selectType.equals("courseType")) {
					courseType = position;
					type = 0;
					courseTypeData = courseTypes.get(courseType).getId();
					typeData = null;
					typesList = courseTypes.get(courseType).getTypes();
					courseTypeView.setText(courseTypes.get(courseType).getName());
					typeView.setText("类型");
					dropdownAdapter.mData = typesList;
					dropdownAdapter.notifyDataSetChanged();
				}
				else if(selectType.equals("types")) {
					type = position;
					// Position 0 clears the filter. For example, picking position 2 sets typeData
					// to the id of typesList entry 2 and shows that entry's name.
					if(type == 0) {
						typeData = null;
						typeView.setText("类型");
					}
					else {
						typeData = typesList.get(type).getId();
						typeView.setText(typesList.get(type).getName());
					}
				}
				else if(selectType.equals("nature")) {
					nature = position;
					if(nature == 0) {
						natureData = null;
						natureView.setText("性质");
					}
					else {
						natureData = natureList.get(nature).getId();
						natureView.setText(natureList.get(nature).getName());
					}
				}
				// Every pick reloads the list, even if the same item is chosen again.
				initCourseList();
			}
		});
		dropDownListView.setAdapter(dropdownAdapter);
	}
	
	/**
	 * Resets all three headers to the neutral colour with a down arrow; callers then highlight one
	 * header if needed.
	 */
	private void allToDisplay(){
		natureView.setTextColor(ContextCompat.getColor(this, R.color.text_color3));
		natureIcon.setTextColor(ContextCompat.getColor(this, R.color.text_color3));
		natureIcon.setText(R.string.fa_angle_down);
		
		typeView.setTextColor(ContextCompat.getColor(this, R.color.text_color3));
		typeIcon.setTextColor(ContextCompat.getColor(this, R.color.text_color3));
		typeIcon.setText(R.string.fa_angle_down);
		
		courseTypeView.setTextColor(ContextCompat.getColor(this, R.color.text_color3));
		courseTypeIcon.setTextColor(ContextCompat.getColor(this, R.color.text_color3));
		courseTypeIcon.setText(R.string.fa_angle_down);
	}
	
	/**
	 * Reads the tapped view's tag, which must be non-null. It picks the matching data, highlights
	 * that header with an up arrow, then toggles the dropdown.
	 */
	public void showSelectItem(View view) {
		selectType = view.getTag().toString();
		if(selectType.equals("courseType")) {
			typesList = courseTypes;
			allToDisplay();
			courseTypeView.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
			courseTypeIcon.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
			courseTypeIcon.setText(R.string.fa_angle_up);
		}
		else if(selectType.equals("types")) {
			typesList = courseTypes.get(courseType).getTypes();
			allToDisplay();
			
			typeView.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
			typeIcon.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
			typeIcon.setText(R.string.fa_angle_up);
		}
		else if(selectType.equals("nature")) {
			typesList = natureList;
			allToDisplay();
			
			natureView.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
			natureIcon.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
			natureIcon.setText(R.string.fa_angle_up);
		}
		dropdownAdapter.mData = typesList;
		dropdownAdapter.notifyDataSetChanged();
		// An open dropdown is closed even when a different header was tapped; the data has already
		// been swapped, so a second tap opens it with the new list.
		if(dropDownListView.getVisibility() == View.VISIBLE) 
			hideSelect();
		else 
			showSelect();
	}

	private void hideSelect(){
		dropDownListView.setVisibility(View.GONE);
		background.setVisibility(View.GONE);
		allToDisplay();
	}
	
	private void showSelect() {
		dropDownListView.setVisibility(View.VISIBLE);
		background.setVisibility(View.VISIBLE);
	}

	/**
	 * Get the video dir list with parameters,
	 * {cataTpCd, natureTpCd, isCharge}
	 */
	private void initCourseList() {
		// Form parameters. The category is always sent; type and nature only when chosen.
		Map<String, String> map = new HashMap<String, String>();
		map.put("cataTpCd", courseTypeData.toString());
		if(typeData != null) {
			map.put("natureTpCd", typeData + "");
		}
		if(natureData != null) {
			map.put("isCharge", natureData + "");
		}
		OkHttpClientManager.postAsyn("https://www.videocourse.example:4443/app/courseVideo/listVideoDir.do", new OkHttpClientManager.ResultCallback<ResponseMessage<LinkedList<AppVideoDir>>>() {
			@Override
			public void onError(Request request, Exception e) {
				Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(ResponseMessage<LinkedList<AppVideoDir>> response) {
				// A null response leaves the current list unchanged.
				if(response != null) {
					dirList = response.getObject();
					// The first response creates the adapter and row listener. Later responses
					// replace its data and scroll back to the top.
					if(dirAdapter == null) {
						dirAdapter = new AppVideoDirAdapter(dirList, getApplicationContext());
						dirAdapter.setOnItemClickListener(new AppVideoDirAdapter.OnItemClickListener() {
							@Override
							public void onClick(int i) {
								// Reads dirList when the row is tapped, so it reflects the newest
								// response.
								AppVideoDir dir = dirList.get(i);
								IntentUtils.toCoursePlay(dir.getId(), getApplicationContext());
							}
						});
						courseListView.setAdapter(dirAdapter);
					}
					else {
						dirAdapter.mData = dirList;
						dirAdapter.notifyDataSetChanged();
						courseListView.smoothScrollToPositionFromTop(0, 0);
					}
				}
				
			}
			
		}, map);
	}

	public void goBack(View view) {
		finish();
	}
}
