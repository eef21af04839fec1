/*
 * Shows and edits the user's profile. It fetches the user's details from the server, fills the
 * name, phone, region, school, exam-year and subject-choice widgets, and posts the edited values
 * back. onCreate binds the views and starts the fetch. The async response runs initInfo, which
 * sets the shared id fields, then the region picker, the preselected subjects and the year radio
 * group, in that order. Subject taps keep the subjects list of course codes in step with the
 * button tags, and saving validates the form before posting it with the three chosen codes.
 */
package com.evvinix.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import bean.SysAddr;
import bean.course.Course;
import bean.result.ResponseMessage;
import bean.user.SysUser;
import bean.user.UserInfo2;
import bean.wish.TotalPeopleRank;

import com.squareup.okhttp.Request;
import com.evvinix.R;
import com.evvinix.SchoolSearchActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myview.IosDialog;

import utils.SharedHelper;
import utils.StringUtil;
import utils.SysUtils;
import utils.UserUtil;
import utils.http.OkHttpClientManager;

public class SettingUserActivity extends FragmentActivity {

    private TextView loginAccountView;
    private TextView phoneNumberView;
    private TextView addressView;
    private TextView schoolView;
    private EditText realNameView;
    private EditText nickNameView;
    /**
     * Starts as the subject_layout panel; initInfo swaps it to subject_layout2 when gkType is 1,
     * so later show and hide calls act on whichever panel is active.
     */
    private LinearLayout subjectLayout;

    /**
     * Snapshots of the two edit fields; checkSave reloads them from the views just before
     * validation, so the values set in initInfo are only initial ones.
     */
    private String realNameStr;
    private String nickNameStr;
    /**
     * Set only for a login type other than 1 that has no school yet; it makes checkSave ask for
     * confirmation before saving.
     */
    private boolean canEditCollege;

    /**
     * Course codes of the chosen subjects, as strings from getSubjectTpCd; saving needs exactly
     * three when subjectType is 0, and saveUserInfo sends them in list order.
     */
    private List<String> subjects = new ArrayList();
    /**
     * Filled from the server in initInfo and changed by the region dialog, the school search
     * result and the year radio group; checkForm requires provinceId, schoolId and numberOf to be
     * non-null.
     */
    private Integer provinceId;
    private Integer cityId;
    private Integer countryId;
    private Long numberOf;
    private Long schoolId;
    private Long classId;
    /**
     * A value of 2 locks the year radio buttons for non-teacher logins and makes subjectClick
     * ignore taps.
     */
    private Integer momType;

    /**
     * Index of the last region picked in the dialog, used as the preselected item when the dialog
     * opens again.
     */
    private int whichAddress = 0;
    /**
     * Recomputed whenever numberOf changes: it becomes 1 when the year from setting.getYear3 is
     * greater than numberOf.
     */
    private int subjectType = 0;//0 选三 1 不选科
    /**
     * True when gkType is 1; it selects the second set of subject views and requires 70410006 or
     * 70410007 among the picks.
     */
    private boolean isSubject312 = false;

    /**
     * Read once in initView; its getYear3 is the threshold year compared with numberOf, and when
     * it is null the subject panel stays visible.
     */
    private TotalPeopleRank setting;

    /**
     * From the fetched info; 1 shows the login account row and disables year editing for
     * non-teacher logins.
     */
    private Integer loginType;

    /**
     * initView must run before getUserInfo because the async response writes into the views it
     * binds; the save button goes through checkSave so nothing is posted unvalidated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_user);
        SysUtils.statusBarColor(this);
        initView();
        getUserInfo();
        ((TextView)findViewById(R.id.do_save)).setOnClickListener((v)->{
            checkSave();
        });

        SysUtils.setTouchListener(findViewById(R.id.view_group), this);
        SysUtils.statusBarColor(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //字体大小始终为1
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration newconfig = res.getConfiguration();
        // Resetting fontScale to 1 on each lookup keeps text sizes independent of the system font
        // setting; updateConfiguration runs only when the scale differs.
        if (newconfig.fontScale != 1) {// 非默认值
            newconfig.fontScale = 1f;
            res.updateConfiguration(newconfig, res.getDisplayMetrics());
        }
        return res;
    }

    private void initView() {
        loginAccountView = (TextView)findViewById(R.id.login_account);
        phoneNumberView = (TextView)findViewById(R.id.phone_number);
        schoolView = (TextView)findViewById(R.id.school);
        addressView = (TextView)findViewById(R.id.address);
        realNameView = (EditText)findViewById(R.id.real_name);
        nickNameView = (EditText)findViewById(R.id.nick_name);
        subjectLayout = (LinearLayout)findViewById(R.id.subject_layout);
        setting = UserUtil.getAuthSetting(this);
    }

    /**
     * Takes the school search result whatever the request or result code; name and id are applied
     * independently, and Long.parseLong throws NumberFormatException on a non-numeric id.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null) {
            if(!StringUtil.isEmpty(data.getStringExtra("schoolName"))){
                schoolView.setText(data.getStringExtra("schoolName"));
            }
            if(!StringUtil.isEmpty(data.getStringExtra("schoolId"))){
                schoolId = Long.parseLong(data.getStringExtra("schoolId"));
            }
        }
    }

    /**
     * Sends only a millisecond timestamp; a non-null UserInfo2 goes to initInfo, while a failure
     * only shows a toast and leaves the form empty.
     */
    public void getUserInfo(){
        Map<String, String> params = new HashMap<>();
        params.put("timestamp",new Date().getTime() + "");
        OkHttpClientManager.postAsyn("https://www.campus-app.example:4443/app/user/getPsInfo.do" , new OkHttpClientManager.ResultCallback<UserInfo2>(){
            @Override
            public void onError(Request request, Exception e){
                SysUtils.toastShort(SettingUserActivity.this, "获取用户信息失败，请稍后重试");
            }

            @Override
            public void onResponse(UserInfo2 response){
                if(response != null){
                    initInfo(response);
                }
            }
        },params);
    }


    /**
     * Order matters: the ids, loginType, momType and isSubject312 must be set before
     * initAddressSelect, autoSelect and initRadioGroup, which read them.
     */
    private void initInfo(UserInfo2 userInfo2) {
        List<SysAddr> sysAddrs = userInfo2.getAddrs();
        SysUser sysUser = userInfo2.getUser();
        this.loginType = userInfo2.getLoginType();
        this.momType = sysUser.getMomType();
        this.numberOf = sysUser.getNumberOf();
        this.classId = sysUser.getClassId();
        realNameStr = sysUser.getRealName();
        nickNameStr = sysUser.getNickName();
        // A user with a school takes all region ids from that school; otherwise only provinceId
        // comes from the ext user, and cityId and countryId stay null and are left out on save.
        if(sysUser.getSchoolId() != null) {
            this.schoolId = sysUser.getSchoolId();
            if (sysUser.getSchool() != null) {
                this.cityId = sysUser.getSchool().getCityId();
                this.countryId = sysUser.getSchool().getCountryId();
                schoolView.setText(sysUser.getSchool().getSchoolName());
                this.provinceId = sysUser.getSchool().getProvinceId();
            }
        }else if(sysUser.getExtUser() != null && sysUser.getExtUser().getProvinceId() != null){
            this.provinceId  = sysUser.getExtUser().getProvinceId().intValue();
        }

        // The panel is switched before its visibility is set below, so only the active panel is
        // shown or hidden.
        if(userInfo2.getGkType() != null &&  userInfo2.getGkType().intValue() == 1){
            this.isSubject312 = true;
            subjectLayout = (LinearLayout)findViewById(R.id.subject_layout2);
        }

        // Example: with getYear3 at 2022 and numberOf 2021, 2022 > 2021 gives subjectType 1 and a
        // hidden panel; with numberOf 2022, or a null numberOf or setting, subjectType is 0 and
        // three subjects are required.
        if(this.numberOf != null && this.setting != null && this.setting.getYear3().intValue() > this.numberOf.intValue()){
            this.subjectType = 1;
            subjectLayout.setVisibility(View.GONE);
        }else{
            this.subjectType = 0;
            subjectLayout.setVisibility(View.VISIBLE);
        }

        // A single offered region overwrites the provinceId set above.
        initAddressSelect(sysAddrs);
        autoSelect(userInfo2.getCourses());
        initRadioGroup();
        // Type-1 logins see the account row; teacher logins can edit the real name and see the
        // login account, others get a read-only real name and see the group id number instead.
        if(loginType.intValue() == 1){
            ((LinearLayout)loginAccountView.getParent()).setVisibility(View.VISIBLE);
            if(UserUtil.getTeacherLogin(this)){
                realNameView.setFocusable(true);
                realNameView.setFocusableInTouchMode(true);
                realNameView.setClickable(true);
                loginAccountView.setText(sysUser.getLoginAccount());
            }else {
                realNameView.setFocusable(false);
                realNameView.setFocusableInTouchMode(false);
                realNameView.setClickable(false);
                loginAccountView.setText(sysUser.getGroupIdNumber());
            }
        } else {
            realNameView.setFocusable(true);
            realNameView.setFocusableInTouchMode(true);
            realNameView.setClickable(true);
            ((LinearLayout)loginAccountView.getParent()).setVisibility(View.GONE);
            // The school row opens the search screen only when no school is set, and the search
            // needs a province id, so the region must be chosen first.
            if(schoolId == null){
                canEditCollege = true;
                schoolView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(provinceId == null){
                            SysUtils.toastShort(SettingUserActivity.this,"请先选择地区");
                        }else {
                            Intent intent = new Intent(SettingUserActivity.this, SchoolSearchActivity.class);
                            // The province id travels as a string extra; the chosen school comes
                            // back through onActivityResult with request code 0.
                            intent.putExtra("provinceId",provinceId.toString());
                            SettingUserActivity.this.startActivityForResult(intent, 0);
                            //使用下面方法设置切换动画
                            overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                        }

                    }
                });
            }
        }

        realNameView.setText(sysUser.getRealName());
        nickNameView.setText(sysUser.getNickName());
        phoneNumberView.setText(sysUser.getCellphone());
    }




    /**
     * One region is applied directly with no picker; otherwise a single-choice dialog of region
     * names is attached to the address row, and an empty list also takes that branch with no
     * items.
     */
    private void initAddressSelect(List<SysAddr> sysAddrs) {
        if(sysAddrs.size() == 1){
            this.provinceId = sysAddrs.get(0).getId().intValue();
            addressView.setText(sysAddrs.get(0).getName());
            // Only region 330000 shows the extra technology subject buttons; the comparison
            // unboxes provinceId.
            if(this.provinceId == 330000){
                findViewById(R.id.technology).setVisibility(View.VISIBLE);
                findViewById(R.id.technology2).setVisibility(View.VISIBLE);
            }
        }else {
            String[] temp = new String[sysAddrs.size()];
            for(int i=0;i<sysAddrs.size();i++){
                temp[i] = sysAddrs.get(i).getName();
            }
            addressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(SettingUserActivity.this).setTitle("请选择地区").setSingleChoiceItems(temp, whichAddress, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            whichAddress = which;
                            // Picking a different region clears the chosen school, since the
                            // school search is per province; picking the same region keeps it.
                            if(provinceId != null && !provinceId.equals(sysAddrs.get(which).getId().intValue())){
                                schoolView.setText("");
                                schoolId = null;
                            }
                            provinceId = sysAddrs.get(which).getId().intValue();
                            addressView.setText(sysAddrs.get(which).getName());
                            dialog.dismiss();
                            if(provinceId.intValue() == 330000){
                                findViewById(R.id.technology).setVisibility(View.VISIBLE);
                                findViewById(R.id.technology2).setVisibility(View.VISIBLE);
                            }else {
                                subjects.remove("70410010");
                                findViewById(R.id.technology).setVisibility(View.GONE);
                                findViewById(R.id.technology2).setVisibility(View.GONE);
                                TextView tx1 = (TextView)findViewById(R.id.xin_xi);
                                TextView tx2 = (TextView)findViewById(R.id.xin_xi2);
                                tx1.setBackgroundResource(R.drawable.button_unselect);
                                tx2.setBackgroundResource(R.drawable.button_unselect);
                                tx1.setTextColor(ContextCompat.getColor(SettingUserActivity.this, R.color.text_color));
                                tx2.setTextColor(ContextCompat.getColor(SettingUserActivity.this, R.color.text_color));
                                tx1.setTag("0");
                                tx2.setTag("0");
                            }
                        }
                    }).show();
                }
            });
        }
    }

    /**
     * Labels the three year buttons from a comma-separated shared preference, or from the three
     * default years; the preference must hold at least three entries, since years[2] is read.
     */
    private void initRadioGroup(){
        RadioGroup rg = (RadioGroup)findViewById(R.id.radio_number_of);
        RadioButton rb1 = (RadioButton)findViewById(R.id.year_1);
        RadioButton rb2 = (RadioButton)findViewById(R.id.year_2);
        RadioButton rb3 = (RadioButton)findViewById(R.id.year_3);
        String yearStr = SharedHelper.get("YEAR_SETTING_NUMBER_OF",getApplicationContext());
        String[] years = {"2020","2021","2022"};
        if(!StringUtil.isEmpty(yearStr)){
            years = yearStr.split(",");
        }
        rb1.setText(years[0]);
        rb2.setText(years[1]);
        rb3.setText(years[2]);

        // Example: numberOf 2021 with labels 2020,2021,2022 checks year_2; a year not among the
        // labels leaves nothing checked. This runs before the listener is attached, so it does not
        // recompute subjectType.
        if(this.numberOf != null){
            if(years[0].equals(numberOf.toString())){
                rg.check(R.id.year_1);
            }else if(years[1].equals(numberOf.toString())){
                rg.check(R.id.year_2);
            }else if(years[2].equals(numberOf.toString())){
                rg.check(R.id.year_3);
            }
        }
        // For non-teacher logins the year is locked when the login type is 1, a year is already
        // set, or momType is 2; teacher logins keep the buttons enabled.
        if((loginType.intValue() == 1 || this.numberOf != null || this.momType.intValue() == 2) && !UserUtil.getTeacherLogin(this)){
            for (int i = 0; i < rg.getChildCount(); i++) {
                (rg.getChildAt(i)).setEnabled(false);
            }
        }
        rg.setOnCheckedChangeListener((group, checkedId)-> {
            //获取到选中按钮的id后根据id获取实例
            RadioButton radioButton = (RadioButton) findViewById(checkedId);
            // The button label is the year itself, so it is parsed straight into numberOf and the
            // subject panel rule from initInfo is applied again.
            this.numberOf = Long.parseLong(radioButton.getText().toString());
            if(this.setting != null && this.setting.getYear3().intValue() > this.numberOf.intValue()){
                this.subjectType = 1;
                subjectLayout.setVisibility(View.GONE);
            }else{
                this.subjectType = 0;
                subjectLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reads the edit fields first so checkForm sees the current text; the negative dialog button
     * does nothing, leaving the form open for changes.
     */
    private void checkSave(){
        realNameStr = realNameView.getText().toString();
        nickNameStr = nickNameView.getText().toString();

        if(!checkForm()){
            return;
        }
        if(canEditCollege){
            new IosDialog(this).setMessage("所在高中和高考年份一旦填写，不支持修改。这两个信息涉及到精准定位、志愿填报等多个功能，请如实填写。").setPositiveButton("确认无误", view -> {
                saveUserInfo();
            }).setNegativeButton("返回修改", view -> {}).show();
        }else{
            saveUserInfo();
        }
    }

    /**
     * Relies on checkForm having passed: numberOf, schoolId and provinceId are dereferenced
     * without null checks, while the optional ids are sent only when present.
     */
    private void saveUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("sysUser.realName",realNameStr);
        params.put("sysUser.nickName",nickNameStr);
        params.put("sysUser.numberOf",this.numberOf.toString());
        params.put("sysUser.schoolId",this.schoolId.toString());
        params.put("extUser.provinceId",this.provinceId.toString());
        if(this.cityId != null)params.put("extUser.cityId",this.cityId.toString());
        if(this.countryId != null)params.put("extUser.countryId",this.countryId.toString());
        if(this.classId != null)params.put("sysUser.classId",this.classId.toString());

        String url = "https://www.campus-app.example:4443/app/user/saveInfo.do";
        // With subjectType 0 the three codes are appended as repeated subject query parameters;
        // checkForm already ensured there are exactly three. In the gkType-1 layout one of them
        // must be 70410006 or 70410007, or saving stops with a toast. With subjectType 1 no
        // subjects are sent.
        if(subjectType == 0){
            if(!isSubject312 || (subjects.contains("70410007") || subjects.contains("70410006"))) {
                url = "https://www.campus-app.example:4443/app/user/saveInfo.do" + "?subject=" + subjects.get(0) + "&subject=" + subjects.get(1) + "&subject=" + subjects.get(2);
            }else{
                SysUtils.toastShort(this, "至少选择一门首选科目");
                return;
            }
        }
        OkHttpClientManager.postAsyn(url , new OkHttpClientManager.ResultCallback<ResponseMessage>(){
            @Override
            public void onError(Request request, Exception e){
                e.printStackTrace();
                SysUtils.toastShort(SettingUserActivity.this, "保存失败，请稍后重试");
            }

            @Override
            public void onResponse(ResponseMessage response){
                // Any response, whatever its message, refreshes the cached user info and button
                // permissions, then shows the server's message.
                UserUtil.refreshUserInfo(SettingUserActivity.this);
                UserUtil.refreshBtnAuth(SettingUserActivity.this);
                SysUtils.toastShort(SettingUserActivity.this, response.getMessage());
            }
        },params);
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast; the nickname is
     * optional but, when given, follows the same special-character rule as the real name.
     */
    private boolean checkForm(){
        if(this.provinceId == null){
            SysUtils.toastShort(this,"请选择地区");
            return false;
        }
        if(this.schoolId == null){
            SysUtils.toastShort(this,"请选择学校");
            return false;
        }
        if(this.numberOf == null){
            SysUtils.toastShort(this,"请选择高考年份");
            return false;
        }
        if(subjectType == 0 && subjects.size() != 3){
            SysUtils.toastShort(this, "请完成加三选科");
            return false;
        }
        if(StringUtil.isEmpty(realNameStr)){
            SysUtils.toastShort(this, "真实姓名不能为空");
            return false;
        }
        if(StringUtil.isContainSpecialStr(realNameStr)){
            SysUtils.toastShort(this, "真实姓名不能包含特殊字符");
            return false;
        }
        if(!StringUtil.isEmpty(nickNameStr) && StringUtil.isContainSpecialStr(nickNameStr)){
            SysUtils.toastShort(this, "昵称不能包含特殊字符");
            return false;
        }
        return true;
    }

    public void goBack(View view){
        finish();
    }

    /**
     * Tag "0" marks an unselected button and "1" a selected one, as set by toSelectStyle and
     * toUnSelectStyle.
     */
    public void subjectClick(View view) {
        if(this.momType.intValue() == 2) return;
        TextView tx = (TextView)view;
        String subjectTpCd = getSubjectTpCd(tx.getText().toString());
        if(view.getTag().equals("0")){
            // In the gkType-1 layout 70410007 and 70410006 exclude each other, so picking one
            // drops the other; with two picks already made and neither of these among them, a
            // third pick is refused.
            if(isSubject312){
                if(subjectTpCd.equals("70410007")){
                    subjects.remove("70410006");
                    toUnSelectStyle((TextView)findViewById(R.id.li_shi2));
                }else if(subjectTpCd.equals("70410006")){
                    subjects.remove("70410007");
                    toUnSelectStyle((TextView)findViewById(R.id.wu_li2));
                }else if(subjects.size() >= 2){
                    if(!subjects.contains("70410006") && !subjects.contains("70410007")){
                        SysUtils.toastShort(this, "至少选择一门首选科目");
                        return;
                    }
                }
            }
            // Adding is capped at three and skips codes already present; a tap beyond three leaves
            // the button unselected without a message.
            if(!subjects.contains(subjectTpCd) && subjects.size() < 3){
                toSelectStyle(tx);
                subjects.add(subjectTpCd);
            }
        }else{
            // Deselecting always restyles the button, even when its code was not in the list.
            if(subjects.contains(subjectTpCd)){
                subjects.remove(subjectTpCd);
            }
            toUnSelectStyle(tx);
        }
    }

    /**
     * Maps a button label to its course code; any other label gives an empty string.
     */
    private String getSubjectTpCd(String label){
        if(label.equals("政治")){
            return "70410005";
        }else if(label.equals("历史")){
            return "70410006";
        }else if(label.equals("地理")){
            return "70410004";
        }else if(label.equals("物理")){
            return "70410007";
        }else if(label.equals("化学")){
            return "70410008";
        }else if(label.equals("生物")){
            return "70410009";
        }else if(label.equals("信息")){
            return "70410010";
        }
        return "";
    }

    /**
     * Must run after isSubject312 is set, since it picks the view set from it; course ids outside
     * the mapped codes are skipped.
     */
    private void autoSelect(List<Course> courses){
        for(Course course : courses){
            Long courseId = course.getCourseId();
            if(courseId.equals(70410004L)){//地理
                toSelectStyle((TextView)findViewById(isSubject312 ? R.id.di_li2 : R.id.di_li));
                subjects.add("70410004");
            }else if(courseId.equals(70410005L)){//政治
                toSelectStyle((TextView)findViewById(isSubject312 ? R.id.zheng_zhi2 : R.id.zheng_zhi));
                subjects.add("70410005");
            }else if(courseId.equals(70410006L)){//历史
                toSelectStyle((TextView)findViewById(isSubject312 ? R.id.li_shi2 : R.id.li_shi));
                subjects.add("70410006");
            }else if(courseId.equals(70410007L)){//物理
                toSelectStyle((TextView)findViewById(isSubject312 ? R.id.wu_li2 : R.id.wu_li));
                subjects.add("70410007");
            }else if(courseId.equals(70410008L)){//化学
                toSelectStyle((TextView)findViewById(isSubject312 ? R.id.hua_xue2 : R.id.hua_xue));
                subjects.add("70410008");
            }else if(courseId.equals(70410009L)){//生物
                toSelectStyle((TextView)findViewById(isSubject312 ? R.id.sheng_wu2 : R.id.sheng_wu));
                subjects.add("70410009");
            }else if(courseId.equals(70410010L)){//信息
                toSelectStyle((TextView)findViewById(isSubject312 ? R.id.xin_xi2 : R.id.xin_xi));
                subjects.add("70410010");
            }
        }
    }

    /**
     * The tag set here is what subjectClick reads to decide between adding and removing.
     */
    private void toSelectStyle(TextView tx){
        tx.setBackgroundResource(R.drawable.button_inselect);
        tx.setTextColor(ContextCompat.getColor(SettingUserActivity.this, R.color.white));
        tx.setTag("1");
    }

    private void toUnSelectStyle(TextView tx){
        tx.setBackgroundResource(R.drawable.button_unselect);
        tx.setTextColor(ContextCompat.getColor(SettingUserActivity.this, R.color.text_color));
        tx.setTag("0");
    }
}
