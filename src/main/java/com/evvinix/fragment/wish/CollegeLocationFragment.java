/*
 * Lets a student enter an in-school rank percentage and grades for three subjects, then saves them
 * and redraws a rainbow chart. onCreateView binds every view before requesting earlier position
 * data, because the async callback writes into those views and fills subjectTpCds. One wheel
 * picker serves all three grade rows: currentSubject records which row opened it, and select1 to
 * select3 keep each row's wheel index. Saving posts the rank, the score type and the chosen grades
 * as form fields and, on success, rebuilds the rainbow view.
 */
package com.evvinix.fragment.wish;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import bean.adapter.ArraWheelAdapter;
import bean.result.ResponseMessage;
import bean.wish.DoPositionRst;
import bean.wish.UserScoreSubjects;

import com.contrarywind.view.WheelView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Request;
import com.evvinix.CollegeLocationActivity;
import com.evvinix.R;

import common.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myview.RainbowView;

import utils.IntentUtils;
import utils.StringUtil;
import utils.SysUtils;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

/**
 * 
 * 文件名：CollegeLocationFragment.java 描述： 学校定位
 */
public class CollegeLocationFragment extends Fragment {
	private View view;
	/**
	 * Shared by every instance and filled once in the static block. Index 0 is the prompt text,
	 * not a grade; it is also what an empty row shows, and saving skips it.
	 */
	private static List<String> selectList = new ArrayList<String>(); // 加3成绩列表

	private TextView score1, subject1, score2, subject2, score3, subject3; // 学科分数
	private EditText percentView; // 校内排名比例
	private RainbowView rainbowView;

	private Context context;
	private KProgressHUD loadingView; // 加载组件

	private RelativeLayout wheelGroup; // 转轮窗口
	private TextView wheelCancel, wheelSelect; // 取消选择
	private WheelView wheelView; // 选择条

	private String selectType1, selectType2, selectType3; // 保存选中的加三项目类型
	/**
	 * Wheel indexes into selectList for each row. 0 means the prompt, so a row with no known grade
	 * opens the wheel at the top.
	 */
	private int select1 = 0, select2 = 0, select3 = 0;
	/**
	 * Which row the next wheel confirmation writes to. Only the score1, score2 and score3 click
	 * listeners set it, to 1, 2 or 3.
	 */
	private int currentSubject = 1; // 当前选中的学科
	
	private String scoreTpCd = Constants.COLLEGE_LOCATION.toString(); // 分数档次码
	/**
	 * Subject codes in the same order as rows 1 to 3. It stays empty until the position request
	 * succeeds with subjects, and then no grades are sent.
	 */
	private List<String> subjectTpCds = new ArrayList<String>(); // 学科类别码

	static {
		selectList.add("请选择加三成绩");
		selectList.add("A+");
		selectList.add("A");
		selectList.add("B+");
		selectList.add("B");
		selectList.add("B-");
		selectList.add("C+");
		selectList.add("C");
		selectList.add("C-");
		selectList.add("D+");
		selectList.add("D");
		selectList.add("E");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_wish_college_location,
				container, false);
		subject1 = (TextView) view.findViewById(R.id.subject1);
		subject2 = (TextView) view.findViewById(R.id.subject2);
		subject3 = (TextView) view.findViewById(R.id.subject3);
		score1 = (TextView) view.findViewById(R.id.score1);
		score2 = (TextView) view.findViewById(R.id.score2);
		score3 = (TextView) view.findViewById(R.id.score3);
		percentView = (EditText) view.findViewById(R.id.percent);
		rainbowView = (RainbowView) view.findViewById(R.id.rainbow);
		// The same init call is repeated after a successful save to redraw the chart.
		rainbowView.showLocationBtn(false);
		rainbowView.init(Constants.COLLEGE_LOCATION, true, (FragmentActivity) getActivity(), true); // 初始化学校选择彩虹图

		wheelGroup = (RelativeLayout) view.findViewById(R.id.wheel_group);
		wheelCancel = (TextView) view.findViewById(R.id.wheel_cancel);
		wheelSelect = (TextView) view.findViewById(R.id.wheel_select);
		wheelView = (WheelView) view.findViewById(R.id.wheelview);
		wheelView.setAdapter(new ArraWheelAdapter(selectList));
		wheelView.setCyclic(false);
		loadingView = KProgressHUD.create(getActivity())
				.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("请稍候...")
				.setCancellable(true).setAnimationSpeed(1).setDimAmount(0.5f);

		getPositionMsg();
		setListener();
		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void onAttach(Activity context) {
		super.onAttach(context);
		if (Build.VERSION.SDK_INT < 23) {
			this.context = context;
		}
	}

	/**
	 * 添加监听器
	 */
	private void setListener() {
		score1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentSubject = 1;
				initWheelView(select1);
			}
		});
		score2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentSubject = 2;
				initWheelView(select2);
			}
		});
		score3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentSubject = 3;
				initWheelView(select3);
			}
		});
		wheelCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wheelGroup.setVisibility(View.GONE);
			}
		});
		wheelSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row is chosen by currentSubject, and any value other than 1 or 2 falls
				// through to row 3. The grade text is kept in selectTypeN for saving, and the
				// index in selectN so the wheel reopens there.
				int selectIndex = wheelView.getCurrentItem();
				if (currentSubject == 1) {
					select1 = selectIndex;
					selectType1 = selectList.get(selectIndex);
					score1.setText(selectType1);
				} else if (currentSubject == 2) {
					select2 = selectIndex;
					selectType2 = selectList.get(selectIndex);
					score2.setText(selectType2);
				} else {
					select3 = selectIndex;
					selectType3 = selectList.get(selectIndex);
					score3.setText(selectType3);
				}
				wheelGroup.setVisibility(View.GONE);
			}
		});
		// Tapping the dimmed background closes the picker like cancel, leaving the row unchanged.
		view.findViewById(R.id.wheel_background).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						wheelGroup.setVisibility(View.GONE);
					}
				});
		percentView.addTextChangedListener(new TextWatcher() { // 输入框输入值监听
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s){
				// Keeps the rank between 1 and 100. Text that is empty or not all digits stays at
				// the default 1, so nothing changes. All-digit text too large for int becomes 101
				// and is clamped. For example, "0" becomes "1" and "150" becomes "100" with the
				// cursor after the third character. The rewrite fires this watcher again, but the
				// new value is in range, so it stops.
				int percent = 1;
				try {
					percent = Integer.parseInt(s.toString());
				} catch (NumberFormatException e) {
					e.printStackTrace();
					if (s.toString().matches("\\d+")) percent = 101;
				}
				if (percent < 1) {
					percentView.setText("1");
					percentView.setSelection(1);
				} else if (percent > 100) {
					percentView.setText("100");
					percentView.setSelection(3);
				}
			}
		});
		((TextView) view.findViewById(R.id.to_rainbow))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						saveSchoolScore();
					}
				});
		TextView oneKeyWish = (TextView) view.findViewById(R.id.to_one_key_wish);
		// The one-key wish entry shows only when UserUtil.isShangHai is true. The activity closes
		// only if the navigation call returns true.
		if(UserUtil.isShangHai(context)){
			oneKeyWish.setVisibility(View.VISIBLE);
			oneKeyWish.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(IntentUtils.toDreamListOrOneKey(1, (FragmentActivity) getActivity())) {
						getActivity().finish();
					}
				}
			});
		}
	}

	/**
	 * 显示转轮模态窗
	 */
	private void initWheelView(int select) {
		wheelGroup.setVisibility(View.VISIBLE);
		wheelView.setCurrentItem(select);
	}

	/**
	 * 获取定位资料
	 */
	private void getPositionMsg() {
		// The score type code goes in the query string. The callback below returns the saved rank
		// rate and the subject rows.
		String url = "https://www.campus-app.example:4443/app/admin/wish/doPosition.do"+"?scoreTpCd="+Constants.COLLEGE_LOCATION;
		OkHttpClientManager.getAsyn(url,new OkHttpClientManager.ResultCallback<ResponseMessage<DoPositionRst>>(){

			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				
			}

			@Override
			public void onResponse(ResponseMessage<DoPositionRst> responseMessage) {
				try {
					if (responseMessage.getStatus()) {
						DoPositionRst rst = responseMessage.getObject();
						if (rst != null) {
							if (rst.getScore() != null
									&& rst.getScore().getRankRate() != null) {
								// The rank rate is shown as an int, so any fractional part is
								// dropped.
								percentView.setText(""
										+ rst.getScore().getRankRate()
												.intValue());
							}
							// Rows 1 to 3 are filled from subjects 0, 1 and 2. A list with only
							// one or two entries throws at get, and the catch below logs it,
							// leaving the later rows and all subject codes unset.
							if (rst.getSubjects().size() > 0) {
								// 加三成绩
								String scoreStr1 = rst.getSubjects().get(0)
										.getRankValue();
								subject1.setText(rst.getSubjects().get(0)
										.getSubjectTpName());
								// A blank or "0" grade counts as no grade. The row shows the
								// prompt and selectType1 stays null, so saving leaves this subject
								// out.
								if (StringUtil.isEmpty(scoreStr1) || scoreStr1.equals("0")) { // 无成绩显示共用选择内容
									score1.setText("请选择加三成绩");
								} else {
									selectType1 = scoreStr1;
									score1.setText(scoreStr1);
								}
								String scoreStr2 = rst.getSubjects().get(1)
										.getRankValue();
								subject2.setText(rst.getSubjects().get(1)
										.getSubjectTpName());
								if (StringUtil.isEmpty(scoreStr2) || scoreStr2.equals("0")) {
									score2.setText("请选择加三成绩");
								} else {
									selectType2 = scoreStr2;
									score2.setText(scoreStr2);
								}
								String scoreStr3 = rst.getSubjects().get(2)
										.getRankValue();
								subject3.setText(rst.getSubjects().get(2)
										.getSubjectTpName());
								if (StringUtil.isEmpty(scoreStr3) || scoreStr3.equals("0")) {
									score3.setText("请选择加三成绩");
								} else {
									selectType3 = scoreStr3;
									score3.setText(scoreStr3);
								}
								// This must run after all three score texts are set, because it
								// reads them to place the wheel indexes.
								initSelectPoint();

								// 初始化保存学科类别码
								subjectTpCds.add(rst.getSubjects().get(0)
										.getSubjectTpCd().toString());
								subjectTpCds.add(rst.getSubjects().get(1)
										.getSubjectTpCd().toString());
								subjectTpCds.add(rst.getSubjects().get(2)
										.getSubjectTpCd().toString());
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			
			
			}});
		
	}

	/**
	 * 保存学校定位分数
	 * */
	private void saveSchoolScore() {
		if (StringUtil.isEmpty(percentView.getText().toString())) {
			SysUtils.toastShort(context, "请输入校内排名比例");
			return;
		}
		// Assumes the host activity is CollegeLocationActivity. focusId is sent only when it is
		// not empty.
		String focusId = ((CollegeLocationActivity) getActivity()).focusId; // 主关注项ID
        Map<String, String> map = new HashMap<String, String>();
		map.put("record.rankRate", percentView.getText().toString());
		map.put("record.scoreTpCd", scoreTpCd);
		if(!StringUtil.isEmpty(focusId)){
			map.put("focusId", focusId);	
		}
		
		// The index counts only the subjects actually sent, so the array has no gaps. With rows 1
		// and 3 graded, row 1 becomes subjects[0] and row 3 becomes subjects[1].
		int count = 0;
		// 是否选择了成绩，已选的学科按顺序连续编号
		if (subjectTpCds.size() > 0 && !StringUtil.isEmpty(selectType1) && !selectType1.equals("0")
				&& !selectType1.equals(selectList.get(0))) {
			map.put("subjects[" + count + "].subjectTpCd", subjectTpCds.get(0));
			map.put("subjects[" + count + "].rankValue", selectType1);
			count++;
		}
		if (subjectTpCds.size() > 1 && !StringUtil.isEmpty(selectType2) && !selectType2.equals("0")
				&& !selectType2.equals(selectList.get(0))) {
			map.put("subjects[" + count + "].subjectTpCd", subjectTpCds.get(1));
			map.put("subjects[" + count + "].rankValue", selectType2);
			count++;
		}
		if (subjectTpCds.size() > 2 && !StringUtil.isEmpty(selectType3) && !selectType3.equals("0")
				&& !selectType3.equals(selectList.get(0))) {
			map.put("subjects[" + count + "].subjectTpCd", subjectTpCds.get(2));
			map.put("subjects[" + count + "].rankValue", selectType3);
		}

		// Both callbacks dismiss the progress HUD before showing any message.
		loadingView.show();
		String url = "https://www.campus-app.example:4443/app/admin/wish/saveSchoolScore2.do";
		OkHttpClientManager.postAsyn(url,new OkHttpClientManager.ResultCallback<ResponseMessage>(){

			@Override
			public void onError(Request request, Exception e) {
				loadingView.dismiss();
				e.printStackTrace();
				SysUtils.toastShort(context, "保存失败，请检查网络后重试");
			}

			@Override
			public void onResponse(ResponseMessage responseMessage) {
				loadingView.dismiss();
				if (responseMessage.getStatus()) {
					// The chart is rebuilt with the same arguments as in onCreateView, so it shows
					// the newly saved data.
					rainbowView.init(Constants.COLLEGE_LOCATION, true, (FragmentActivity) getActivity(), true);
					SysUtils.toastShort(context, "已生成该定位彩虹图");
				} else {
					// On failure the server's own message is shown as the toast.
					SysUtils.toastShort(context, responseMessage.getMessage());
				}
			
			}}, map);
		
		
	}

	/*
	 * 初始化加三项目分数
	 */
	private void initSelectPoint() {
		// Each row's text is matched against the grade list to find its wheel index. Text matching
		// no entry leaves that index at its previous value, which starts at 0.
		String tx1 = score1.getText().toString();
		String tx2 = score2.getText().toString();
		String tx3 = score3.getText().toString();
		for (int i = 0; i < selectList.size(); i++) {
			if (selectList.get(i).equals(tx1)) {
				select1 = i;
			}
			if (selectList.get(i).equals(tx2)) {
				select2 = i;
			}
			if (selectList.get(i).equals(tx3)) {
				select3 = i;
			}
		}
	}
}
