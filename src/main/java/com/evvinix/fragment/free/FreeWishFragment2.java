/*
 * Lets the user enter a school rank percentage and pick a letter grade for each of three subjects,
 * then saves them. onCreateView inflates the form and binds a wheel picker that lives in the host
 * activity's layout. It then requests the saved position data and wires the listeners. Tapping a
 * score label records the active subject in currentSubject and opens the wheel at that subject's
 * stored index. Confirming writes the chosen label back to that subject. getPositionMsg fills
 * labels, subject codes and indexes from the server, and saveSchoolScore posts the percentage plus
 * each subject that has a real grade.
 */
package com.evvinix.fragment.free;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.adapter.ArraWheelAdapter;
import bean.result.ResponseMessage;
import bean.wish.DoPositionRst;

import com.contrarywind.view.WheelView;
import com.squareup.okhttp.Request;
import com.evvinix.R;

import common.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.StringUtil;
import utils.SysUtils;
import utils.http.OkHttpClientManager;

public class FreeWishFragment2 extends Fragment {

	/**
	 * Wheel entries; index 0 is the placeholder prompt, and positions match selectTypes, so an
	 * index from one list can be looked up in the other.
	 */
	private static List<String> selectList = new ArrayList<String>();
	/**
	 * Same labels as selectList, held as an array; initSelectPoint and saveSchoolScore compare
	 * against it, and selectTypes[0] means no grade has been chosen.
	 */
	private static String[] selectTypes = new String[] { "请选择加三成绩", "A+", "A", "B+", "B", "B-", "C+", "C",
			"C-", "D+", "D", "E" };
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

	private View view;

	private TextView subject1, subject2, subject3;
	private TextView score1, score2, score3;

	private EditText percentView;

	/**
	 * wheel
	 */
	private RelativeLayout wheelGroup;
	private TextView wheelCancel, wheelSelect;
	private WheelView wheelView;

	/**
	 * Wheel indexes of each subject's current grade, used to reopen the picker where the user left
	 * it; 0 is the placeholder.
	 */
	private int select1 = 0, select2 = 0, select3 = 0;

	/**
	 * Grade value sent on save for each subject: either a wheel label or the raw rankValue from
	 * the server, which may be null, empty or "0" when unset.
	 */
	private String selectType1, selectType2, selectType3;

	private String scoreTpCd = Constants.COLLEGE_LOCATION.toString(); // 分数类型

	/**
	 * Subject codes in server order, filled by getPositionMsg; saveSchoolScore pairs index 0, 1
	 * and 2 with selectType1, selectType2 and selectType3, and checks the size before each use.
	 */
	private List<String> subjectTpCds = new ArrayList<String>(); // 科目类型

	// 当前的科目 , 1,2,3
	private int currentSubject = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_wish_one_key_2, container,
				false);

		subject1 = (TextView) view.findViewById(R.id.subject1);
		subject2 = (TextView) view.findViewById(R.id.subject2);
		subject3 = (TextView) view.findViewById(R.id.subject3);
		score1 = (TextView) view.findViewById(R.id.score1);
		score2 = (TextView) view.findViewById(R.id.score2);
		score3 = (TextView) view.findViewById(R.id.score3);

		percentView = (EditText) view.findViewById(R.id.percent);

		// The wheel views are looked up in the activity rather than in this fragment's view, so
		// the host activity's layout must already hold them when onCreateView runs.
		wheelGroup = (RelativeLayout) getActivity().findViewById(
				R.id.wheel_group);
		wheelCancel = (TextView) getActivity().findViewById(R.id.wheel_cancel);
		wheelSelect = (TextView) getActivity().findViewById(R.id.wheel_select);
		wheelView = (WheelView) getActivity().findViewById(R.id.wheelview);

		wheelView.setAdapter(new ArraWheelAdapter(selectList));
		wheelView.setCyclic(false);

		// The request is asynchronous; the labels keep their layout text until the response
		// arrives.
		getPositionMsg();

		setListener();

		return view;
	}

	private void setListener() {
		score1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Recorded so the confirm handler knows which subject's index and label to update.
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

		percentView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Starts at 1 so that an empty or non-numeric entry passes both range checks and
				// is left alone.
				int goal = 1;
				try {
					goal = Integer.parseInt(s.toString());
				} catch (NumberFormatException e) {
					e.printStackTrace();
					// A digit-only string that still failed to parse exceeds the int range, so it
					// is treated as too large and clamped to 100 below.
					if (s.toString().matches("\\d+")) goal = 101;
				}

				// Example: "0" or "-5" becomes "1", and "250" becomes "100"; the selection puts
				// the cursor after the new text. Setting the text re-enters this watcher, but the
				// new value is in range, so it stops there.
				if (goal < 1) {
					percentView.setText("1");
					percentView.setSelection(1);
				} else if (goal > 100) {
					percentView.setText("100");
					percentView.setSelection(3);
				}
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
				int select = wheelView.getCurrentItem();
				// The picked index maps straight into selectList, so choosing the placeholder
				// stores the prompt text, which saveSchoolScore later skips; any currentSubject
				// other than 1 or 2 updates subject 3.
				if (currentSubject == 1) {
					select1 = select;

					selectType1 = selectList.get(select1);
					score1.setText(selectType1);
				} else if (currentSubject == 2) {
					select2 = select;

					selectType2 = selectList.get(select2);
					score2.setText(selectType2);
				} else {
					select3 = select;

					selectType3 = selectList.get(select3);
					score3.setText(selectType3);
				}

				wheelGroup.setVisibility(View.GONE);
			}
		});

		// Tapping the dimmed background dismisses the picker without changing any selection, just
		// as cancel does.
		getActivity().findViewById(R.id.wheel_background).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						wheelGroup.setVisibility(View.GONE);
					}
				});


	}

	/**
	 * Shows the shared picker and scrolls it to the given index, which is the stored select value
	 * of the tapped subject.
	 */
	private void initWheelView(int select) {
		wheelGroup.setVisibility(View.VISIBLE);

		wheelView.setCurrentItem(select);
	}

	private void getPositionMsg() {

		String url = "https://app.example:4443/app/admin/wish/doPosition.do" + "?scoreTpCd=" + scoreTpCd;
		OkHttpClientManager.getAsyn(url,
				new OkHttpClientManager.ResultCallback<ResponseMessage<DoPositionRst>>() {

					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
					}

					@Override
					public void onResponse(ResponseMessage<DoPositionRst> msg) {
						try {
							// Nothing changes unless the status is true and an object is present;
							// any exception thrown while filling the views is printed and
							// swallowed.
							if (msg.getStatus()) {
								DoPositionRst result = msg.getObject();
								if (result != null) {
									if (result.getScore() != null && result.getScore().getRankRate() != null) {
										percentView.setText("" + result.getScore().getRankRate().intValue());
									}

									if (result.getSubjects().size() > 0) {
										final String selectType = result.getSubjects().get(0).getRankValue();

										subject1.setText(result.getSubjects().get(0)
												.getSubjectTpName());
										selectType1 = selectType;
										// An empty or "0" rank value means no grade, so the prompt
										// is shown while selectType1 keeps the raw value;
										// saveSchoolScore rejects both forms.
										if (StringUtil.isEmpty(selectType) || selectType.equals("0")) {
											score1.setText("请选择加三成绩");
										} else {
											score1.setText(selectType + "");
										}
										final String selectType_2 = result.getSubjects().get(1).getRankValue();

										subject2.setText(result.getSubjects().get(1)
												.getSubjectTpName());
										selectType2 = selectType_2;
										if (StringUtil.isEmpty(selectType_2) || selectType_2.equals("0")) {
											score2.setText("请选择加三成绩");
										} else {
											score2.setText(selectType_2 + "");
										}

										final String selectType_3 = result.getSubjects().get(2).getRankValue();
										subject3.setText(result.getSubjects().get(2)
												.getSubjectTpName());
										selectType3 = selectType_3;
										if (StringUtil.isEmpty(selectType_3) || selectType_3.equals("0")) {
											score3.setText("请选择加三成绩");
										} else {
											score3.setText(selectType_3 + "");
										}

										// Codes are appended in subject order so that indexes 0 to
										// 2 line up with selectType1 to selectType3.
										subjectTpCds.add(result.getSubjects().get(0)
												.getSubjectTpCd().toString());
										subjectTpCds.add(result.getSubjects().get(1)
												.getSubjectTpCd().toString());
										subjectTpCds.add(result.getSubjects().get(2)
												.getSubjectTpCd().toString());

										// Runs after the labels are set because it maps the label
										// text back to wheel indexes.
										initSelectPoint();
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	public void saveSchoolScore() {
		// An empty percentage stops the save with a toast; the text watcher already keeps any
		// typed number within 1 to 100.
		if (StringUtil.isEmpty(percentView.getText().toString())) {
			SysUtils.toastShort(getActivity(), "请输入校内排名比例");
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("record.rankRate", percentView.getText().toString());
		params.put("record.scoreTpCd", scoreTpCd);

		// i counts only the subjects actually sent, so indexes stay contiguous. If subject 1 has
		// no grade but subjects 2 and 3 are "A" and "B", they go out as subjects[0] and
		// subjects[1].
		int i = 0;
		if (subjectTpCds.size() > 0 && !StringUtil.isEmpty(selectType1) && !selectType1.equals("0") && !selectType1.equals(selectTypes[0])) {
			params.put("subjects[" + i + "].subjectTpCd",
					subjectTpCds.get(0));
			params.put("subjects[" + i + "].rankValue", selectType1);
			i++;
		}

		if (subjectTpCds.size() > 1 && !StringUtil.isEmpty(selectType2) && !selectType2.equals("0") && !selectType2.equals(selectTypes[0])) {
			params.put("subjects[" + i + "].subjectTpCd",
					subjectTpCds.get(1));
			params.put("subjects[" + i + "].rankValue", selectType2);
			i++;
		}

		// Last subject, so i is not advanced afterwards.
		if (subjectTpCds.size() > 2 && !StringUtil.isEmpty(selectType3) && !selectType3.equals("0") && !selectType3.equals(selectTypes[0])) {
			params.put("subjects[" + i + "].subjectTpCd",
					subjectTpCds.get(2));
			params.put("subjects[" + i + "].rankValue", selectType3);
		}

		OkHttpClientManager.postAsyn("https://app.example:4443/app/admin/wish/saveSchoolScore.do",
				new OkHttpClientManager.ResultCallback<ResponseMessage>() {

					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
						SysUtils.toastShort(getActivity(), "网络异常，保存失败");
					}

					@Override
					public void onResponse(ResponseMessage msg) {
						// On success the parent fragment, cast to FreeWishFragment, gets toPage3
						// and then reloadRainbow; otherwise the server's message is shown as a
						// toast.
						if (msg.getStatus()) {
							FreeWishFragment parentFragment = (FreeWishFragment) getParentFragment();
							parentFragment.toPage3();
							parentFragment.reloadRainbow();
						} else {
							SysUtils.toastShort(getActivity(), msg.getMessage());
						}
					}
				}, params);
	}

	/**
	 * Matches each label's text against selectTypes to recover wheel indexes; a label whose text
	 * is not in the list keeps its previous index.
	 */
	private void initSelectPoint() {
		String point1 = score1.getText().toString();
		String point2 = score2.getText().toString();
		String point3 = score3.getText().toString();

		for (int i = 0; i < selectTypes.length; i++) {
			if (selectTypes[i].equals(point1)) {
				select1 = i;
			}

			if (selectTypes[i].equals(point2)) {
				select2 = i;
			}

			if (selectTypes[i].equals(point3)) {
				select3 = i;
			}
		}
	}
}
