package com.org.bestcandy.candydoctor.ui.patient.activitys;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.bean.CustomerDetail;
import com.org.bestcandy.candydoctor.ui.chat.handrequest.CustomerInfoHR;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.CustomerInfoInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.SaveCustomerAllInfoReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.SaveCustomerDetailResbean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.patient.bean.PatientSickInfoConfigSelectBean;
import com.org.bestcandy.candydoctor.ui.register.NumberSelectDialogCallBack;
import com.org.bestcandy.candydoctor.ui.register.SelectDialogCallBack;
import com.org.bestcandy.candydoctor.utils.ImageUtils;
import com.org.bestcandy.candydoctor.utils.ShowPhotoUtil;
import com.org.bestcandy.candydoctor.utils.view.CustomDatePickerDialog;
import com.org.bestcandy.common.util.CLog;
import com.org.bestcandy.common.util.view.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Views register this activity as their click listener, so every tap on a field arrives in onClick
 * and is dispatched there by view id.
 */
public class PatientSickInfoActivity extends BaseActivity implements NumberPicker.OnValueChangeListener, NumberPicker.Formatter, NumberPicker.OnScrollListener {
	/** 并发症 **/
	private static final int REQUEST_CODE_FOR_COMPLICATION = 19;
	/** 强度 **/
	private static final int REQUEST_CODE_FOR_LABOR = 10;
	/** 症状 **/
	private static final int REQUEST_CODE_FOR_SYMPTOM = 11;
	/** 家族病 **/
	private static final int REQUEST_CODE_FOR_FAMILY_DISEASE = 12;
	/** ADD_DIAGNOSE_REQUEST_CODE **/
	private static final int REQUEST_CODE_FOR_ADD_DIAGNOSE = 13;
	/** 饮食 **/
	private static final int REQUEST_CODE_FOR_DIET = 14;
	/** 睡眠 **/
	private static final int REQUEST_CODE_FOR_SLEEP = 15;
	/** 运动 **/
	private static final int REQUEST_CODE_FOR_EXERCISE = 16;
	/** 糖尿病类型 **/
	private static final int REQUEST_CODE_FOR_DIABETES_TYPE = 17;
	/** 治疗方案 **/
	private static final int REQUEST_CODE_FOR_TREATMENT_TYPE = 18;
	@ViewInject(R.id.patient_basicinfo_name_et)
	private EditText patient_basicinfo_name_et;
	@ViewInject(R.id.patient_basicinfo_borndate_tv)
	private TextView patient_basicinfo_borndate_tv;
	@ViewInject(R.id.patient_basicinfo_phonenumber_tv)
	private TextView patient_basicinfo_phonenumber_tv;
	@ViewInject(R.id.patient_basicinfo_height_tv)
	private TextView patient_basicinfo_height_tv;
	@ViewInject(R.id.patient_basicinfo_weight_tv)
	private TextView patient_basicinfo_weight_tv;
	@ViewInject(R.id.patient_basicinfo_laborIntensity_tv)
	private TextView patient_basicinfo_laborIntensity_tv;
	@ViewInject(R.id.patient_basicinfo_diabetic_switch)
	private Switch patient_basicinfo_diabetic_switch;
	@ViewInject(R.id.patient_basicinfo_otherDiseases_switch)
	private Switch patient_basicinfo_otherDiseases_switch;
	@ViewInject(R.id.patient_basicinfo_symptom_tv)
	private TextView patient_basicinfo_symptom_tv;
	@ViewInject(R.id.patient_basicinfo_familyDisease_tv)
	private TextView patient_basicinfo_familyDisease_tv;
	@ViewInject(R.id.patient_basicinfo_add_diagnose_tv)
	private TextView patient_basicinfo_add_diagnose_tv;
	@ViewInject(R.id.patient_basicinfo_sex_tv)
	private TextView patient_basicinfo_sex_tv;
	/**
	 * Visible only while the diabetic switch is checked; initView sets this once for the loaded
	 * value and the switch listener keeps it in step afterwards.
	 */
	@ViewInject(R.id.diabetic_details_info_layout)
	private LinearLayout diabetic_details_info_layout;
	@ViewInject(R.id.patient_diabetic_diagnosisDate_tv)
	private TextView patient_diabetic_diagnosisDate_tv;
	@ViewInject(R.id.patient_diabetic_complication_tv)
	private TextView patient_diabetic_complication_tv;
	@ViewInject(R.id.patient_diabetic_type_tv)
	private TextView patient_diabetic_type_tv;

	/**
	 * Holds one other_disease_item row for each chosen disease. Each row's tag is that disease's
	 * id, which the disease-time picker and collectSaveData read back.
	 */
	@ViewInject(R.id.other_disease_layout)
	private LinearLayout other_disease_layout;
	@ViewInject(R.id.patient_diabetic_treatment_tv)
	private TextView patient_diabetic_treatment_tv;

	@ViewInject(R.id.interrogation_header_back_iv)
	ImageView interrogation_header_back_iv;
	LayoutInflater mLayoutInflater;

	/**
	 * In this layout and the sleep and exercise layouts below, child i is the row for question i
	 * of its questionnaire. onActivityResult uses the returned position as an index into both the
	 * child views and the matching answer list, so rows must be added in question order and
	 * nothing else may be added.
	 */
	@ViewInject(R.id.followup_eatsport_layout)
	private LinearLayout followup_eatsport_layout;

	@ViewInject(R.id.followup_sleep_layout)
	private LinearLayout followup_sleep_layout;

	@ViewInject(R.id.followup_exercise_layout)
	private LinearLayout followup_exercise_layout;

	@ViewInject(R.id.patient_name_tv)
	private TextView patient_name_tv;
	@ViewInject(R.id.patient_name_phone_tv)
	private TextView patient_name_phone_tv;
	@ViewInject(R.id.contactsDoctorHeaderImg)
	private CircleImageView contactsDoctorHeaderImg;
	@ViewInject(R.id.right_btn)
	private ImageView right_btn;
	@ViewInject(R.id.right_btn2)
	private ImageView right_btn2;
	@ViewInject(R.id.right_btn3)
	private ImageView right_btn3;
	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;
	/**
	 * Three separate date dialogs: one for the birthday, one shared by all other-disease rows for
	 * their times, and one for the diabetes diagnosis date. Each has its own confirm listener set
	 * in initListners.
	 */
	CustomDatePickerDialog borndateDatePicker;

	CustomDatePickerDialog mListDatePicker;
	CustomDatePickerDialog diagnosisDatePicker;
	/**
	 * One request bean, created in onCreate and refilled by collectSaveData on every save.
	 */
	private SaveCustomerAllInfoReqBean reqBean;

	/**
	 * Scratch list reused by every selection case in onClick. It is cleared and refilled just
	 * before each launch, and it is created only in initView.
	 */
	private List<PatientSickInfoConfigSelectBean> configSelectList;

	private String tag = PatientSickInfoActivity.class.getSimpleName();
	CustomerDetail customerDetails;

	/**
	 * Id of the other-disease row whose time is being edited. DiagonseTimeClick sets it just
	 * before opening mListDatePicker, and that picker's confirm listener uses it to find the row.
	 */
	private String updateid;
	/**
	 * Height and weight start empty, then take the loaded values or whatever the number dialogs
	 * return. collectSaveData sends them as they stand.
	 */
	private String saveHeight = "";
	/**
	 * Written only by changeDate: the year, the one-based month and the day of the last date set
	 * through mDateSetListener.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Has no initial value, so it stays null and is sent as null when no labor-intensity item is
	 * selected and none is picked.
	 */
	private String saveLaborIntensityId;// 劳动程度
	private String saveDiabeticTypeID = "";// 糖尿病类型
	private String saveTreatmentId = "";// 糖尿病治疗
	/**
	 * Created in initView, even when their source lists are empty, and cleared and rebuilt by
	 * onActivityResult. saveDiseaseList alone is rebuilt from the rows in other_disease_layout on
	 * each save.
	 */
	private List<SaveCustomerAllInfoReqBean.DiseaseList> saveDiseaseList;// 其他疾病
	private List<SaveCustomerAllInfoReqBean.SymptomList> saveSymptomList;// 症状
	private List<SaveCustomerAllInfoReqBean.FamilyDiseaseList> saveFamilyDiseaseList;// 家族病
	private List<SaveCustomerAllInfoReqBean.ComplicationsList> saveComplicationList;// 并发症
	private String saveWeight = "";
	/**
	 * Each answer list inside these holds one item per question, in the same order as the rows in
	 * the matching followup layout.
	 */
	private SaveCustomerAllInfoReqBean.Diet saveDiet;
	private SaveCustomerAllInfoReqBean.Sleep saveSleep;
	private SaveCustomerAllInfoReqBean.Exercise saveExercise;
	/**
	 * Set to true by each edit path and back to false when the save request replies.
	 */
	boolean isEdit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflater and the three pickers must exist before initView, which inflates rows, and
		// before initListners, which attaches the picker confirm listeners.
		mLayoutInflater = LayoutInflater.from(mContext);
		borndateDatePicker = new CustomDatePickerDialog(mContext);
		mListDatePicker = new CustomDatePickerDialog(mContext);
		diagnosisDatePicker = new CustomDatePickerDialog(mContext);
		// Null when the extra is missing. In that case initView fills nothing and leaves
		// configSelectList and the save lists unset.
		customerDetails = (CustomerDetail) getIntent().getSerializableExtra("customerDetails");
		reqBean = new SaveCustomerAllInfoReqBean();
		initView();
		initListners();
	}

	/**
	 * Fills every view and save field from customerDetails and attaches the per-row listeners. All
	 * of the work is guarded by the null check, and right_btn is shown only when there are details
	 * to save.
	 */
	private void initView() {
		if (customerDetails != null) {
			right_btn.setImageResource(R.drawable.ic_done_white_24dp);
			right_btn.setVisibility(View.VISIBLE);

			configSelectList = new ArrayList<PatientSickInfoConfigSelectBean>();
			patient_name_tv.setText(customerDetails.getName());
			patient_name_phone_tv.setText(customerDetails.getMobile());
			patient_basicinfo_name_et.setText(customerDetails.getName());
			patient_basicinfo_borndate_tv.setText(customerDetails.getBirthday());
			ImageLoader.getInstance().displayImage(customerDetails.getPortrait(), contactsDoctorHeaderImg, ImageUtils.getDisplayImageOptions(R.drawable.user_defaultxxhdpi));
			// Maps the sex code to its label: "1" gives 男 and "2" gives 女. Any other code leaves
			// the layout's own text, which collectSaveData then maps to "2" because it is not 男.
			if (customerDetails.getSex().equals("1")) {
				patient_basicinfo_sex_tv.setText("男");
			} else if (customerDetails.getSex().equals("2")) {
				patient_basicinfo_sex_tv.setText("女");
			}
			patient_basicinfo_height_tv.setText(customerDetails.getHeight());
			saveHeight = customerDetails.getHeight();
			patient_basicinfo_weight_tv.setText(customerDetails.getWeight());
			saveWeight = customerDetails.getWeight();
			patient_basicinfo_phonenumber_tv.setText(customerDetails.getMobile());
			List<CustomerDetail.LaborIntensityList> laborIntensityList = customerDetails.getLaborIntensityList();
			// Labor intensity is single choice. The first item marked selected supplies both the
			// shown name and saveLaborIntensityId, and the break stops the scan there.
			if (laborIntensityList != null && !laborIntensityList.isEmpty()) {
				String laborName = "";
				for (int i = 0; i < laborIntensityList.size(); i++) {
					// 强度
					if (laborIntensityList.get(i).isSelected()) {
						laborName = laborIntensityList.get(i).getName();
						saveLaborIntensityId = laborIntensityList.get(i).getLaborIntensityId();
						break;
					}
				}
				patient_basicinfo_laborIntensity_tv.setText(laborName);
			}
			// 糖尿病类型
			List<CustomerDetail.DiabetesTypeList> diabetesTypeList = customerDetails.getDiabetesTypeList();
			if (diabetesTypeList != null && !diabetesTypeList.isEmpty()) {
				// This loop has no break, so when several types are marked selected, the last one
				// sets both the text and saveDiabeticTypeID. When none is selected, the id stays
				// "".
				for (int i = 0; i < diabetesTypeList.size(); i++) {
					if (diabetesTypeList.get(i).isSelected()) {
						patient_diabetic_type_tv.setText(diabetesTypeList.get(i).getName());
						saveDiabeticTypeID = diabetesTypeList.get(i).getDiabetesId();// 糖尿病类型
						// id
					}
				}
			}
			patient_diabetic_diagnosisDate_tv.setText(customerDetails.getDiagnosisDate());
			List<CustomerDetail.TreatmentList> treatmentList = customerDetails.getTreatmentList();
			// 治疗方案
			if (treatmentList != null && !treatmentList.isEmpty()) {
				for (int i = 0; i < treatmentList.size(); i++) {
					if (treatmentList.get(i).isSelected()) {
						patient_diabetic_treatment_tv.setText(treatmentList.get(i).getName());
						saveTreatmentId = treatmentList.get(i).getTreatmentId();
						break;
					}
				}
			}
			List<CustomerDetail.ComplicationsList> complicationList = customerDetails.getComplicationsList();
			// Created before the null check so that later clear and add calls in onActivityResult
			// and collectSaveData always have a list to work on.
			saveComplicationList = new ArrayList<SaveCustomerAllInfoReqBean.ComplicationsList>();
			// 并发症
			if (complicationList != null && !complicationList.isEmpty()) {
				StringBuilder complication = new StringBuilder();
				for (int i = 0; i < complicationList.size(); i++) {
					if (complicationList.get(i).isSelected()) {
						// Selected names are joined with three spaces after each one. For example,
						// selected items A and C out of A, B, C give the text "A   C   " and two
						// save items, each keeping its id and time.
						complication.append(complicationList.get(i).getName() + "   ");
						SaveCustomerAllInfoReqBean.ComplicationsList complicationtemlistItem = new SaveCustomerAllInfoReqBean.ComplicationsList();
						complicationtemlistItem.setComplicationsId(complicationList.get(i).getComplicationsId());
						complicationtemlistItem.setTime(complicationList.get(i).getTime());
						saveComplicationList.add(complicationtemlistItem);
					}
				}
				patient_diabetic_complication_tv.setText(complication);
			}

			// TextUtils.equals copes with a null value, so the switch is off only when the value
			// is exactly "0". Null or any other value turns it on.
			patient_basicinfo_diabetic_switch.setChecked(!TextUtils.equals(customerDetails.getDiabetic(), "0"));
			patient_basicinfo_otherDiseases_switch.setChecked(customerDetails.isOtherDiseases());
			if (patient_basicinfo_diabetic_switch.isChecked()) {
				diabetic_details_info_layout.setVisibility(View.VISIBLE);
			} else {
				diabetic_details_info_layout.setVisibility(View.GONE);
			}
			// The listener is attached after the initial setChecked, so the loaded value does not
			// pass through it. That is why the layout visibility is set directly just above.
			patient_basicinfo_diabetic_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						diabetic_details_info_layout.setVisibility(View.VISIBLE);
					} else {
						diabetic_details_info_layout.setVisibility(View.GONE);
					}
				}
			});
			patient_basicinfo_otherDiseases_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				}
			});

			List<CustomerDetail.DiseaseList> diseaseList = customerDetails.getDiseaseList();
			saveDiseaseList = new ArrayList<SaveCustomerAllInfoReqBean.DiseaseList>();
			// 其他疾病
			for (int i = 0; i < diseaseList.size(); i++) {
				if (diseaseList.get(i).isSelected()) {
					View view = mLayoutInflater.inflate(R.layout.other_disease_item, null);
					ImageView deleteIV = (ImageView) view.findViewById(R.id.remove_disease_iv);
					TextView name = (TextView) view.findViewById(R.id.disease_name);
					TextView time = (TextView) view.findViewById(R.id.disease_time);
					name.setText(diseaseList.get(i).getName());
					time.setText(diseaseList.get(i).getTime());
					time.setOnClickListener(new DiagonseTimeClick(diseaseList.get(i).getDiseaseId()));
					view.setTag(diseaseList.get(i).getDiseaseId());
					deleteIV.setOnClickListener(new DeleteClickListener(view));
					other_disease_layout.addView(view);
				}

			}
			List<CustomerDetail.SymptomList> mSymptomList = customerDetails.getSymptomList();
			saveSymptomList = new ArrayList<SaveCustomerAllInfoReqBean.SymptomList>();
			// 症状
			if (mSymptomList != null && !mSymptomList.isEmpty()) {
				StringBuilder symptom = new StringBuilder();
				for (int i = 0; i < mSymptomList.size(); i++) {
					if (mSymptomList.get(i).isSelected()) {
						symptom.append(mSymptomList.get(i).getName() + "   ");
						SaveCustomerAllInfoReqBean.SymptomList symptomItem = new SaveCustomerAllInfoReqBean.SymptomList();
						symptomItem.setSymptomId(mSymptomList.get(i).getSymptomId());
						symptomItem.setType(mSymptomList.get(i).getType());
						saveSymptomList.add(symptomItem);
					}
				}
				patient_basicinfo_symptom_tv.setText(symptom);
			}
			// 家族病
			List<CustomerDetail.FamilyDiseaseList> mFamilyDisearseList = customerDetails.getFamilyDiseaseList();
			saveFamilyDiseaseList = new ArrayList<SaveCustomerAllInfoReqBean.FamilyDiseaseList>();
			if (mFamilyDisearseList != null && !mFamilyDisearseList.isEmpty()) {
				StringBuilder mFamilyDisearse = new StringBuilder();
				for (int i = 0; i < mFamilyDisearseList.size(); i++) {
					if (mFamilyDisearseList.get(i).isSelected()) {
						mFamilyDisearse.append(mFamilyDisearseList.get(i).getName() + "   ");
						SaveCustomerAllInfoReqBean.FamilyDiseaseList familyDiseaseItem = new SaveCustomerAllInfoReqBean.FamilyDiseaseList();
						familyDiseaseItem.setFamilyDiseaseId(mFamilyDisearseList.get(i).getFamilyDiseaseId());
						saveFamilyDiseaseList.add(familyDiseaseItem);
					}
				}
				patient_basicinfo_familyDisease_tv.setText(mFamilyDisearse);
			}
			// 饮食
			CustomerDetail.Diet diet = customerDetails.getDiet();
			saveDiet = new SaveCustomerAllInfoReqBean.Diet();
			// The questionnaire id comes from the loaded diet. Each question's answer item starts
			// with the question id and takes an option id only if one of the question's options is
			// marked selected.
			saveDiet.setQuestionnaireId(diet.getId());
			List<SaveCustomerAllInfoReqBean.AnswerList> answerDietList = new ArrayList<SaveCustomerAllInfoReqBean.AnswerList>();
			List<CustomerDetail.QuestionList> questionList = diet.getQuestionList();
			if (questionList != null && !questionList.isEmpty()) {
				for (int i = 0; i < questionList.size(); i++) {
					View view = mLayoutInflater.inflate(R.layout.followup_add_item_layout, null);
					TextView leftcontent = (TextView) view.findViewById(R.id.followup_left_content_tv);
					leftcontent.setText(questionList.get(i).getContent());
					SaveCustomerAllInfoReqBean.AnswerList answerItem = new SaveCustomerAllInfoReqBean.AnswerList();// 答卷
					answerItem.setQuestionId(questionList.get(i).getId());
					// The click listener is set again for each option with the same arguments, so
					// in effect one listener is left per row, as long as the question has at least
					// one option. If several options are selected, the last one decides the option
					// id and the shown text. If none is, the option id stays unset and
					// collectSaveData later drops that answer.
					for (int j = 0; j < questionList.get(i).getQuestionOptionList().size(); j++) {
						TextView rightContent = (TextView) view.findViewById(R.id.followup_right_content_tv);
						if (questionList.get(i).getQuestionOptionList().get(j).isSelected()) {
							answerItem.setOptionId(questionList.get(i).getQuestionOptionList().get(j).getId());
							rightContent.setText(questionList.get(i).getQuestionOptionList().get(j).getContent());
							// The position passed on is i, the question index, which is both the
							// index of this row in followup_eatsport_layout and the index of
							// answerItem in answerDietList.
							rightContent.setOnClickListener(new AddViewClickListener(questionList.get(i).getQuestionOptionList(), REQUEST_CODE_FOR_DIET, i));
						} else {// 如果没有被选中
							rightContent.setOnClickListener(new AddViewClickListener(questionList.get(i).getQuestionOptionList(), REQUEST_CODE_FOR_DIET, i));
						}
					}
					answerDietList.add(answerItem);
					followup_eatsport_layout.addView(view);
				}
				saveDiet.setAnswerList(answerDietList);
			}
			// 睡眠
			CustomerDetail.Sleep sleep = customerDetails.getSleep();
			// Sleep follows the same build as diet: one row and one answer item per question, with
			// matching indices, in followup_sleep_layout.
			saveSleep = new SaveCustomerAllInfoReqBean.Sleep();
			saveSleep.setQuestionnaireId(sleep.getId());
			List<SaveCustomerAllInfoReqBean.AnswerList> answerSleepList = new ArrayList<SaveCustomerAllInfoReqBean.AnswerList>();// 答卷
			List<CustomerDetail.QuestionList> sleepQuestionList = sleep.getQuestionList();
			if (sleepQuestionList != null && !sleepQuestionList.isEmpty()) {
				for (int i = 0; i < sleepQuestionList.size(); i++) {
					SaveCustomerAllInfoReqBean.AnswerList answerItem = new SaveCustomerAllInfoReqBean.AnswerList();
					answerItem.setQuestionId(sleepQuestionList.get(i).getId());
					View view = mLayoutInflater.inflate(R.layout.followup_add_item_layout, null);
					TextView leftcontent = (TextView) view.findViewById(R.id.followup_left_content_tv);
					leftcontent.setText(sleepQuestionList.get(i).getContent());
					for (int j = 0; j < sleepQuestionList.get(i).getQuestionOptionList().size(); j++) {
						TextView rightContent = (TextView) view.findViewById(R.id.followup_right_content_tv);
						if (sleepQuestionList.get(i).getQuestionOptionList().get(j).isSelected()) {
							answerItem.setOptionId(sleepQuestionList.get(i).getQuestionOptionList().get(j).getId());
							rightContent.setText(sleepQuestionList.get(i).getQuestionOptionList().get(j).getContent());
							rightContent.setOnClickListener(new AddViewClickListener(sleepQuestionList.get(i).getQuestionOptionList(), REQUEST_CODE_FOR_SLEEP, i));
						} else {// 没有被选中的
							rightContent.setOnClickListener(new AddViewClickListener(sleepQuestionList.get(i).getQuestionOptionList(), REQUEST_CODE_FOR_SLEEP, i));
						}
					}
					answerSleepList.add(answerItem);
					followup_sleep_layout.addView(view);
				}
				saveSleep.setAnswerList(answerSleepList);
			}
			// 运动
			CustomerDetail.Exercise exercise = customerDetails.getExercise();
			// Exercise follows the same build again, into followup_exercise_layout, with
			// REQUEST_CODE_FOR_EXERCISE as the request code for its rows.
			saveExercise = new SaveCustomerAllInfoReqBean.Exercise();
			saveExercise.setQuestionnaireId(exercise.getId());
			List<CustomerDetail.QuestionList> exerciseQuestionList = exercise.getQuestionList();
			List<SaveCustomerAllInfoReqBean.AnswerList> answerExerciseList = new ArrayList<SaveCustomerAllInfoReqBean.AnswerList>();
			if (exerciseQuestionList != null && !exerciseQuestionList.isEmpty()) {
				for (int i = 0; i < exerciseQuestionList.size(); i++) {
					SaveCustomerAllInfoReqBean.AnswerList answerItem = new SaveCustomerAllInfoReqBean.AnswerList();
					answerItem.setQuestionId(exerciseQuestionList.get(i).getId());
					View view = mLayoutInflater.inflate(R.layout.followup_add_item_layout, null);
					TextView leftcontent = (TextView) view.findViewById(R.id.followup_left_content_tv);
					leftcontent.setText(exerciseQuestionList.get(i).getContent());
					for (int j = 0; j < exerciseQuestionList.get(i).getQuestionOptionList().size(); j++) {
						TextView rightContent = (TextView) view.findViewById(R.id.followup_right_content_tv);
						if (exerciseQuestionList.get(i).getQuestionOptionList().get(j).isSelected()) {
							answerItem.setOptionId(exerciseQuestionList.get(i).getQuestionOptionList().get(j).getId());
							rightContent.setText(exerciseQuestionList.get(i).getQuestionOptionList().get(j).getContent());
							rightContent.setOnClickListener(new AddViewClickListener(exerciseQuestionList.get(i).getQuestionOptionList(), REQUEST_CODE_FOR_EXERCISE, i));
						} else {// 没有被选中的
							rightContent.setOnClickListener(new AddViewClickListener(exerciseQuestionList.get(i).getQuestionOptionList(), REQUEST_CODE_FOR_EXERCISE, i));
						}
					}
					answerExerciseList.add(answerItem);
					followup_exercise_layout.addView(view);
				}
				saveExercise.setAnswerList(answerExerciseList);
			}
			interrogation_header_back_iv.setOnClickListener(this);

		}

	}

	/**
	 * Attaches this activity as the click listener for every editable field and for the save and
	 * back buttons, then sets what each date dialog does on confirm.
	 */
	private void initListners() {
		interrogation_header_back_iv.setOnClickListener(this);
		patient_basicinfo_sex_tv.setOnClickListener(this);
		patient_basicinfo_height_tv.setOnClickListener(this);
		patient_basicinfo_weight_tv.setOnClickListener(this);
		patient_basicinfo_borndate_tv.setOnClickListener(this);
		patient_basicinfo_laborIntensity_tv.setOnClickListener(this);
		patient_basicinfo_symptom_tv.setOnClickListener(this);
		patient_basicinfo_familyDisease_tv.setOnClickListener(this);
		patient_basicinfo_add_diagnose_tv.setOnClickListener(this);
		patient_diabetic_type_tv.setOnClickListener(this);
		patient_diabetic_diagnosisDate_tv.setOnClickListener(this);
		patient_diabetic_treatment_tv.setOnClickListener(this);
		patient_diabetic_complication_tv.setOnClickListener(this);
		right_btn.setOnClickListener(this);
		borndateDatePicker.setConfirmPressedListener(new CustomDatePickerDialog.OnConfirmPressedListener() {
			public void onConfirmPressed(String year, String month, String day) {
				// The year, month and day strings are joined with hyphens exactly as the dialog
				// passes them. No padding is added here.
				String time = year + "-" + month + "-" + day;
				patient_basicinfo_borndate_tv.setText(time);
			}
		});
		mListDatePicker.setConfirmPressedListener(new CustomDatePickerDialog.OnConfirmPressedListener() {
			public void onConfirmPressed(String year, String month, String day) {
				String time = year + "-" + month + "-" + day;
				// Rows are found by comparing each row's tag, a disease id, with updateid. Every
				// row whose tag matches gets the new time, and a confirm with no matching row
				// changes nothing.
				if (other_disease_layout != null && other_disease_layout.getChildCount() != 0) {
					for (int i = 0; i < other_disease_layout.getChildCount(); i++) {
						View view = other_disease_layout.getChildAt(i);
						String id = (String) view.getTag();
						CLog.e("tag", "id is:" + id + " and updateid is :  " + updateid);
						if (id.equals(updateid)) {
							TextView diseaseTimeTv = (TextView) view.findViewById(R.id.disease_time);
							diseaseTimeTv.setText(time);
						}

					}
				}

			}
		});
		diagnosisDatePicker.setConfirmPressedListener(new CustomDatePickerDialog.OnConfirmPressedListener() {
			public void onConfirmPressed(String year, String month, String day) {
				String time = year + "-" + month + "-" + day;
				patient_diabetic_diagnosisDate_tv.setText(time);
			}
		});
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_patient_sick_info_layout;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.patient_basicinfo_borndate_tv:
			borndateDatePicker.show();
			break;
		case R.id.patient_basicinfo_sex_tv:
			ShowPhotoUtil sex = new ShowPhotoUtil();
			// The dialog offers 男 and 女, and both callbacks just show the chosen label. No save
			// field is written here, because collectSaveData reads the sex from this text.
			sex.showSelectDiaLog(mContext, new SelectDialogCallBack() {

				@Override
				public void button2Click(String name) {
					isEdit = true;
					patient_basicinfo_sex_tv.setText(name);
				}

				@Override
				public void button1Click(String name) {
					isEdit = true;
					patient_basicinfo_sex_tv.setText(name);
				}
			}, "男", "女");
			break;
		case R.id.patient_basicinfo_height_tv:
			ShowPhotoUtil height = new ShowPhotoUtil();
			// The picked height is both shown and kept in saveHeight. The weight case below works
			// the same way with saveWeight.
			height.showSelectHeightNumberDiaLog(mContext, new NumberSelectDialogCallBack() {
				@Override
				public void buttonClick(String name) {
					isEdit = true;
					patient_basicinfo_height_tv.setText(name);
					saveHeight = name;
				}
			});

			break;
		case R.id.patient_basicinfo_weight_tv:
			ShowPhotoUtil weight = new ShowPhotoUtil();
			weight.showSelectWeightNumberDiaLog(mContext, new NumberSelectDialogCallBack() {
				@Override
				public void buttonClick(String name) {
					isEdit = true;
					patient_basicinfo_weight_tv.setText(name);
					saveWeight = name;
				}
			});

			break;
		case R.id.patient_basicinfo_laborIntensity_tv:
			// The selected flags come from customerDetails as it was loaded. The result handlers
			// change the save fields and the texts but not these flags, so the selection screen
			// always opens with the originally loaded choice marked.
			configSelectList.clear();
			List<CustomerDetail.LaborIntensityList> laborIntensityList = customerDetails.getLaborIntensityList();
			if (laborIntensityList != null && !laborIntensityList.isEmpty()) {
				for (int i = 0; i < laborIntensityList.size(); i++) {
					PatientSickInfoConfigSelectBean bean = new PatientSickInfoConfigSelectBean();
					bean.setId(laborIntensityList.get(i).getLaborIntensityId());
					bean.setName(laborIntensityList.get(i).getName());
					bean.setSelected(laborIntensityList.get(i).isSelected());
					configSelectList.add(bean);
				}
				Intent intents = new Intent(mContext, PatientSickInfoConfigSelectListActivity.class);
				intents.putExtra("configSelectList", (Serializable) configSelectList);
				// singleChoice true for labor intensity, diabetes type and treatment. Their result
				// cases read only element 0 of the returned list.
				intents.putExtra("singleChoice", true);
				startActivityForResult(intents, REQUEST_CODE_FOR_LABOR);
			}

			break;
		case R.id.patient_diabetic_type_tv:
			configSelectList.clear();
			List<CustomerDetail.DiabetesTypeList> diabetesList = customerDetails.getDiabetesTypeList();
			if (diabetesList != null && !diabetesList.isEmpty()) {
				for (int i = 0; i < diabetesList.size(); i++) {
					PatientSickInfoConfigSelectBean bean = new PatientSickInfoConfigSelectBean();
					bean.setId(diabetesList.get(i).getDiabetesId());
					bean.setSelected(diabetesList.get(i).isSelected());
					bean.setName(diabetesList.get(i).getName());
					configSelectList.add(bean);
				}
				Intent intents = new Intent(mContext, PatientSickInfoConfigSelectListActivity.class);
				intents.putExtra("configSelectList", (Serializable) configSelectList);
				intents.putExtra("singleChoice", true);
				startActivityForResult(intents, REQUEST_CODE_FOR_DIABETES_TYPE);
			}
			break;
		case R.id.patient_diabetic_diagnosisDate_tv:
			diagnosisDatePicker.show();
			break;
		case R.id.patient_diabetic_treatment_tv:// 治疗方案
			configSelectList.clear();
			List<CustomerDetail.TreatmentList> treatmentList = customerDetails.getTreatmentList();
			if (treatmentList != null && !treatmentList.isEmpty()) {
				for (int i = 0; i < treatmentList.size(); i++) {
					PatientSickInfoConfigSelectBean bean = new PatientSickInfoConfigSelectBean();
					bean.setId(treatmentList.get(i).getTreatmentId());
					bean.setSelected(treatmentList.get(i).isSelected());
					bean.setName(treatmentList.get(i).getName());
					configSelectList.add(bean);
				}
				Intent intents = new Intent(mContext, PatientSickInfoConfigSelectListActivity.class);
				intents.putExtra("configSelectList", (Serializable) configSelectList);
				intents.putExtra("singleChoice", true);
				startActivityForResult(intents, REQUEST_CODE_FOR_TREATMENT_TYPE);
			}

			break;
		case R.id.patient_diabetic_complication_tv:// 并发症
			configSelectList.clear();
			List<CustomerDetail.ComplicationsList> complicationList = customerDetails.getComplicationsList();
			if (complicationList != null && !complicationList.isEmpty()) {
				for (int i = 0; i < complicationList.size(); i++) {
					PatientSickInfoConfigSelectBean bean = new PatientSickInfoConfigSelectBean();
					bean.setId(complicationList.get(i).getComplicationsId());
					bean.setTime(complicationList.get(i).getTime());
					bean.setSelected(complicationList.get(i).isSelected());
					bean.setName(complicationList.get(i).getName());
					configSelectList.add(bean);
				}
				Intent intents = new Intent(mContext, PatientSickInfoConfigSelectListActivity.class);
				intents.putExtra("configSelectList", (Serializable) configSelectList);
				// Complications, other diseases, symptoms and family diseases open in
				// multiple-choice mode. Complications and other diseases also carry each item's
				// time.
				intents.putExtra("singleChoice", false);
				startActivityForResult(intents, REQUEST_CODE_FOR_COMPLICATION);
			}

			break;
		case R.id.patient_basicinfo_add_diagnose_tv:
			configSelectList.clear();
			List<CustomerDetail.DiseaseList> list = customerDetails.getDiseaseList();
			if (list != null && !list.isEmpty()) {
				for (int i = 0; i < list.size(); i++) {
					PatientSickInfoConfigSelectBean bean = new PatientSickInfoConfigSelectBean();
					bean.setId(list.get(i).getDiseaseId());
					bean.setSelected(list.get(i).isSelected());
					bean.setName(list.get(i).getName());
					bean.setTime(list.get(i).getTime());
					configSelectList.add(bean);
				}
				Intent intents = new Intent(mContext, PatientSickInfoConfigSelectListActivity.class);
				intents.putExtra("configSelectList", (Serializable) configSelectList);
				intents.putExtra("singleChoice", false);
				startActivityForResult(intents, REQUEST_CODE_FOR_ADD_DIAGNOSE);
			}

			break;
		case R.id.patient_basicinfo_symptom_tv:
			configSelectList.clear();
			List<CustomerDetail.SymptomList> mSymptomList = customerDetails.getSymptomList();
			if (mSymptomList != null && !mSymptomList.isEmpty()) {
				for (int i = 0; i < mSymptomList.size(); i++) {
					PatientSickInfoConfigSelectBean bean = new PatientSickInfoConfigSelectBean();
					bean.setId(mSymptomList.get(i).getSymptomId());
					bean.setSelected(mSymptomList.get(i).isSelected());
					bean.setName(mSymptomList.get(i).getName());
					configSelectList.add(bean);
				}
				Intent intents = new Intent(mContext, PatientSickInfoConfigSelectListActivity.class);
				intents.putExtra("configSelectList", (Serializable) configSelectList);
				intents.putExtra("singleChoice", false);
				startActivityForResult(intents, REQUEST_CODE_FOR_SYMPTOM);
			}

			break;
		case R.id.patient_basicinfo_familyDisease_tv:
			configSelectList.clear();
			List<CustomerDetail.FamilyDiseaseList> mFamilyDisearseList = customerDetails.getFamilyDiseaseList();
			if (mFamilyDisearseList != null && !mFamilyDisearseList.isEmpty()) {
				for (int i = 0; i < mFamilyDisearseList.size(); i++) {
					PatientSickInfoConfigSelectBean bean = new PatientSickInfoConfigSelectBean();
					bean.setId(mFamilyDisearseList.get(i).getFamilyDiseaseId());
					bean.setSelected(mFamilyDisearseList.get(i).isSelected());
					bean.setName(mFamilyDisearseList.get(i).getName());
					configSelectList.add(bean);
				}
				Intent intents = new Intent(mContext, PatientSickInfoConfigSelectListActivity.class);
				intents.putExtra("configSelectList", (Serializable) configSelectList);
				intents.putExtra("singleChoice", false);
				startActivityForResult(intents, REQUEST_CODE_FOR_FAMILY_DISEASE);
			}

			break;
		case R.id.interrogation_header_back_iv:
			// Leaves without saving, so any edits not yet sent are dropped.
			showFinishActivity();
			break;
		case R.id.right_btn:
			// Collects all fields into reqBean and sends them. The screen closes only after a
			// successful reply, in RRes.
			collectSaveData();
			break;
		default:
			break;
		}
	}

	/**
	 * Marks the form as edited and writes the picked date into the birthday text in padded form
	 * through changeDate.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			isEdit = true;
			changeDate(year, monthOfYear, dayOfMonth);
		}
	};

	/**
	 * monthOfYear is zero-based, as DatePickerDialog passes it, so one is added and single-digit
	 * months and days get a leading zero. For example, monthOfYear 8 and day 7 give "09" and "07",
	 * while monthOfYear 9 and day 10 give "10" and "10".
	 */
	private void changeDate(int year, int monthOfYear, int dayOfMonth) {
		mYear = year;
		String mm;
		if (monthOfYear < 9) {
			mMonth = monthOfYear + 1;
			mm = "0" + mMonth;
		} else {
			mMonth = monthOfYear + 1;
			mm = String.valueOf(mMonth);
		}
		String dd;
		if (dayOfMonth <= 9) {
			mDay = dayOfMonth;
			dd = "0" + mDay;
		} else {
			mDay = dayOfMonth;
			dd = String.valueOf(mDay);
		}
		mDay = dayOfMonth;
		patient_basicinfo_borndate_tv.setText(String.valueOf(mYear) + "-" + mm + "-" + dd);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initCommonView() {
		interrogation_header_name_tv.setText("病情信息");
		right_btn.setVisibility(View.GONE);
		right_btn2.setVisibility(View.GONE);
		right_btn3.setVisibility(View.GONE);
	}

	private void reqSaveCustomerDetails() {
		SaveCustomerAllInfoReqBean req = new SaveCustomerAllInfoReqBean();

		CustomerInfoHR custmInfoHR = new CustomerInfoHR(new RRes(), mContext);
		custmInfoHR.reqSaveCustomerAllInfo(mContext, tag, req);
	}

	@Override
	public void onScrollStateChange(NumberPicker view, int scrollState) {
	}

	@Override
	public String format(int value) {
		return null;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

	}

	/**
	 * Applies a selection returned by PatientSickInfoConfigSelectListActivity to the view and save
	 * field that match the request code. Single-choice cases read element 0 of "list", and
	 * multiple-choice cases rebuild their whole save list from the items flagged selected.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CLog.e(tag, "data is null ? :" + (data == null));
		// Any result other than RESULT_OK, such as backing out of the list, leaves every field and
		// view as it was.
		if (resultCode == RESULT_OK) {
			isEdit = true;
			switch (requestCode) {
			case REQUEST_CODE_FOR_LABOR: // 劳动强度
				List<PatientSickInfoConfigSelectBean> resultList = (List<PatientSickInfoConfigSelectBean>) data.getSerializableExtra("list");
				// An empty result leaves the previous labor choice in place. The diabetes-type and
				// treatment cases below do the same.
				if (!resultList.isEmpty()) {
					String id = resultList.get(0).getId();
					String name = resultList.get(0).getName();
					patient_basicinfo_laborIntensity_tv.setText(name);
					saveLaborIntensityId = id;
				}

				break;
			case REQUEST_CODE_FOR_ADD_DIAGNOSE:
				// 增加新的view
				List<PatientSickInfoConfigSelectBean> resultListAddDiagnose = (List<PatientSickInfoConfigSelectBean>) data.getSerializableExtra("list");
				// All rows are dropped and rebuilt from the result, so the returned list replaces
				// the old set. Every returned item becomes a row; no isSelected filter is applied
				// here, unlike the other multiple-choice cases.
				other_disease_layout.removeAllViews();
				for (int i = 0; i < resultListAddDiagnose.size(); i++) {
					View view = mLayoutInflater.inflate(R.layout.other_disease_item, null);
					ImageView deleteIV = (ImageView) view.findViewById(R.id.remove_disease_iv);
					TextView name = (TextView) view.findViewById(R.id.disease_name);
					TextView time = (TextView) view.findViewById(R.id.disease_time);
					name.setText(resultListAddDiagnose.get(i).getName());
					view.setTag(resultListAddDiagnose.get(i).getId());
					time.setText(resultListAddDiagnose.get(i).getTime());
					time.setOnClickListener(new DiagonseTimeClick(resultListAddDiagnose.get(i).getId()));
					deleteIV.setOnClickListener(new DeleteClickListener(view));
					other_disease_layout.addView(view);
				}
				break;
			case REQUEST_CODE_FOR_DIET:
				List<PatientSickInfoConfigSelectBean> resultListDiet = (List<PatientSickInfoConfigSelectBean>) data.getSerializableExtra("list");

				// The index of the question row echoed back by the selection screen, with -1 when
				// the extra is missing. It indexes both saveDiet's answer list and the child of
				// followup_eatsport_layout, which stay aligned because initView built them in the
				// same order.
				int position = data.getIntExtra("mPosition", -1);
				if (!resultListDiet.isEmpty()) {
					String id = resultListDiet.get(0).getId();
					String name = resultListDiet.get(0).getName();
					saveDiet.getAnswerList().get(position).setOptionId(id);
					TextView tv = (TextView) followup_eatsport_layout.getChildAt(position).findViewById(R.id.followup_right_content_tv);
					tv.setText(name);
				}

				break;
			case REQUEST_CODE_FOR_SLEEP:
				List<PatientSickInfoConfigSelectBean> resultListSleep = (List<PatientSickInfoConfigSelectBean>) data.getSerializableExtra("list");
				int positionSleep = data.getIntExtra("mPosition", -1);
				if (!resultListSleep.isEmpty()) {
					String id = resultListSleep.get(0).getId();
					String name = resultListSleep.get(0).getName();
					CLog.e(tag, "saveSleep.getAnswerList() size is : " + saveSleep.getAnswerList().size());

					// Same index pairing as diet: the answer item and the row at positionSleep are
					// updated together, so both stay in step.
					saveSleep.getAnswerList().get(positionSleep).setOptionId(id);
					TextView tv = (TextView) followup_sleep_layout.getChildAt(positionSleep).findViewById(R.id.followup_right_content_tv);
					tv.setText(name);
				}

				break;
			case REQUEST_CODE_FOR_EXERCISE:
				List<PatientSickInfoConfigSelectBean> resultListExercise = (List<PatientSickInfoConfigSelectBean>) data.getSerializableExtra("list");
				int positionExercise = data.getIntExtra("mPosition", -1);
				if (!resultListExercise.isEmpty()) {
					String id = resultListExercise.get(0).getId();
					String name = resultListExercise.get(0).getName();
					// Same index pairing again, for the exercise answer list and
					// followup_exercise_layout.
					saveExercise.getAnswerList().get(positionExercise).setOptionId(id);
					TextView tv = (TextView) followup_exercise_layout.getChildAt(positionExercise).findViewById(R.id.followup_right_content_tv);
					tv.setText(name);
				}

				break;
			case REQUEST_CODE_FOR_DIABETES_TYPE:
				List<PatientSickInfoConfigSelectBean> resultType = (List<PatientSickInfoConfigSelectBean>) data.getSerializableExtra("list");
				if (!resultType.isEmpty()) {
					String id = resultType.get(0).getId();
					String name = resultType.get(0).getName();
					patient_diabetic_type_tv.setText(name);
					saveDiabeticTypeID = id;
				}
				break;
			case REQUEST_CODE_FOR_TREATMENT_TYPE:
				List<PatientSickInfoConfigSelectBean> resultTreatment = (List<PatientSickInfoConfigSelectBean>) data.getSerializableExtra("list");
				if (!resultTreatment.isEmpty()) {
					String id = resultTreatment.get(0).getId();
					String name = resultTreatment.get(0).getName();
					patient_diabetic_treatment_tv.setText(name);
					saveTreatmentId = id;
				}
				break;
			case REQUEST_CODE_FOR_SYMPTOM: // 症状
				// The list is cleared before the result is read. A null or empty result therefore
				// leaves no symptoms to send while the old text stays on screen, and the same
				// holds for the complication and family-disease cases.
				saveSymptomList.clear();
				List<PatientSickInfoConfigSelectBean> list = (List<PatientSickInfoConfigSelectBean>) data.getSerializableExtra("list");
				if (list != null && !list.isEmpty()) {
					StringBuilder symptom = new StringBuilder();
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).isSelected()) {
							symptom.append(list.get(i).getName() + "   ");
							SaveCustomerAllInfoReqBean.SymptomList symptomItem = new SaveCustomerAllInfoReqBean.SymptomList();
							// Only the id is copied here. The load path in initView also copies
							// the symptom type, so items picked here are sent without it.
							symptomItem.setSymptomId(list.get(i).getId());
							saveSymptomList.add(symptomItem);
						}
					}
					patient_basicinfo_symptom_tv.setText(symptom);
				}

				break;
			case REQUEST_CODE_FOR_COMPLICATION:// 并发症
				saveComplicationList.clear();
				List<PatientSickInfoConfigSelectBean> resultComplication = (List<PatientSickInfoConfigSelectBean>) data.getSerializableExtra("list");

				if (resultComplication != null && !resultComplication.isEmpty()) {
					StringBuilder complicationStrb = new StringBuilder();
					for (int i = 0; i < resultComplication.size(); i++) {
						if (resultComplication.get(i).isSelected()) {
							complicationStrb.append(resultComplication.get(i).getName() + "   ");
							SaveCustomerAllInfoReqBean.ComplicationsList complicationlistitem = new SaveCustomerAllInfoReqBean.ComplicationsList();
							complicationlistitem.setComplicationsId(resultComplication.get(i).getId());
							// Complication times carried through the selection screen are kept
							// with each id.
							complicationlistitem.setTime(resultComplication.get(i).getTime());
							saveComplicationList.add(complicationlistitem);
						}
					}
					patient_diabetic_complication_tv.setText(complicationStrb);
				}

				break;
			case REQUEST_CODE_FOR_FAMILY_DISEASE: // 家族病
				saveFamilyDiseaseList.clear();
				List<PatientSickInfoConfigSelectBean> resultFamilyDisease = (List<PatientSickInfoConfigSelectBean>) data.getSerializableExtra("list");
				if (resultFamilyDisease != null && !resultFamilyDisease.isEmpty()) {
					StringBuilder mFamilyDisearse = new StringBuilder();
					for (int i = 0; i < resultFamilyDisease.size(); i++) {
						if (resultFamilyDisease.get(i).isSelected()) {
							mFamilyDisearse.append(resultFamilyDisease.get(i).getName() + "   ");
							SaveCustomerAllInfoReqBean.FamilyDiseaseList familyDiseaseItem = new SaveCustomerAllInfoReqBean.FamilyDiseaseList();
							familyDiseaseItem.setFamilyDiseaseId(resultFamilyDisease.get(i).getId());
							saveFamilyDiseaseList.add(familyDiseaseItem);
						}
					}
					patient_basicinfo_familyDisease_tv.setText(mFamilyDisearse);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Builds reqBean from the current state and sends it. Ids and lists come from the save fields,
	 * while name, birthday, diagnosis date and sex are read from the view texts, and other
	 * diseases are read from the rows still in other_disease_layout.
	 */
	private void collectSaveData() {
		showProgressDialog();// 显示加载框
		// The token is read from SharePref each time a save is started.
		reqBean.setToken(new SharePref(mContext).getToken());
		reqBean.setCustomerMobile(customerDetails.getMobile());
		reqBean.setName(patient_basicinfo_name_et.getText().toString());
		reqBean.setBirthday(patient_basicinfo_borndate_tv.getText().toString());

		// Anything other than 男 is sent as "2", including the layout's default text when no sex
		// was loaded or chosen.
		if (patient_basicinfo_sex_tv.getText().toString().equals("男")) {
			reqBean.setSex("1");
		} else {
			reqBean.setSex("2");
		}
		reqBean.setDiabetesType(saveDiabeticTypeID);
		reqBean.setDiagnosisDate(patient_diabetic_diagnosisDate_tv.getText().toString());
		reqBean.setTreatmentId(saveTreatmentId);
		// When no complications are chosen, the setter is skipped, and reqBean keeps whatever
		// complication list it held before.
		if (!saveComplicationList.isEmpty()) {
			reqBean.setComplicationsList(saveComplicationList);
		}
		reqBean.setHeight(saveHeight);
		reqBean.setWeight(saveWeight);
		reqBean.setLaborIntensityId(saveLaborIntensityId);
		reqBean.setDiabetic(patient_basicinfo_diabetic_switch.isChecked());
		reqBean.setOtherDiseases(patient_basicinfo_otherDiseases_switch.isChecked());
		reqBean.setSymptomList(saveSymptomList);
		// Rebuilt from the rows on every save, so rows added by a result or removed with a delete
		// icon are reflected. Each item takes its id from the row tag and its time from the row's
		// time text.
		saveDiseaseList.clear();
		for (int i = 0; i < other_disease_layout.getChildCount(); i++) {
			View view = other_disease_layout.getChildAt(i);
			TextView view1 = (TextView) view.findViewById(R.id.disease_name);
			TextView time = (TextView) view.findViewById(R.id.disease_time);
			SaveCustomerAllInfoReqBean.DiseaseList diseaseItem = new SaveCustomerAllInfoReqBean.DiseaseList();
			diseaseItem.setDiseaseId((String) view.getTag());
			diseaseItem.setTime(time.getText().toString());
			saveDiseaseList.add(diseaseItem);
		}
		// Questions with no chosen option are removed from copies of the answer lists, so the
		// lists behind the rows keep one item per row. A questionnaire left with no answers is
		// sent as null below.
		List<SaveCustomerAllInfoReqBean.AnswerList> dietAnswers = new ArrayList<SaveCustomerAllInfoReqBean.AnswerList>(saveDiet.getAnswerList());
		List<SaveCustomerAllInfoReqBean.AnswerList> sleepAnswers = new ArrayList<SaveCustomerAllInfoReqBean.AnswerList>(saveSleep.getAnswerList());
		List<SaveCustomerAllInfoReqBean.AnswerList> exerciseAnswers = new ArrayList<SaveCustomerAllInfoReqBean.AnswerList>(saveExercise.getAnswerList());
		Iterator<SaveCustomerAllInfoReqBean.AnswerList> iter = dietAnswers.iterator();
		while (iter.hasNext()) {
			SaveCustomerAllInfoReqBean.AnswerList answer = iter.next();
			if (TextUtils.isEmpty(answer.getOptionId())) {
				iter.remove();
			}
		}
		iter = sleepAnswers.iterator();
		while (iter.hasNext()) {
			SaveCustomerAllInfoReqBean.AnswerList answer = iter.next();
			if (TextUtils.isEmpty(answer.getOptionId())) {
				iter.remove();
			}
		}
		iter = exerciseAnswers.iterator();
		while (iter.hasNext()) {
			SaveCustomerAllInfoReqBean.AnswerList answer = iter.next();
			if (TextUtils.isEmpty(answer.getOptionId())) {
				iter.remove();
			}
		}
		reqBean.setDiseaseList(saveDiseaseList);
		reqBean.setFamilyDiseaseList(saveFamilyDiseaseList);
		if (dietAnswers.isEmpty()) {
			reqBean.setDiet(null);
		} else {
			SaveCustomerAllInfoReqBean.Diet sendDiet = new SaveCustomerAllInfoReqBean.Diet();
			// The questionnaire id is taken from customerDetails again rather than from saveDiet;
			// the sleep and exercise blocks below do the same.
			sendDiet.setQuestionnaireId(customerDetails.getDiet().getId());
			sendDiet.setAnswerList(dietAnswers);
			reqBean.setDiet(sendDiet);
		}

		if (sleepAnswers.isEmpty()) {
			reqBean.setSleep(null);
		} else {
			SaveCustomerAllInfoReqBean.Sleep sendSleep = new SaveCustomerAllInfoReqBean.Sleep();
			sendSleep.setQuestionnaireId(customerDetails.getSleep().getId());
			sendSleep.setAnswerList(sleepAnswers);
			reqBean.setSleep(sendSleep);
		}

		if (exerciseAnswers.isEmpty()) {
			reqBean.setExercise(null);
		} else {
			SaveCustomerAllInfoReqBean.Exercise sendExercise = new SaveCustomerAllInfoReqBean.Exercise();
			sendExercise.setQuestionnaireId(customerDetails.getExercise().getId());
			sendExercise.setAnswerList(exerciseAnswers);
			reqBean.setExercise(sendExercise);
		}

		// RRes receives the reply and closes the progress dialog whether the save succeeds or
		// fails.
		CustomerInfoHR custmInfoHR = new CustomerInfoHR(new RRes(), mContext);
		custmInfoHR.reqSaveCustomerAllInfo(mContext, tag, reqBean);
		showProgressDialog();// 显示加载框
	}

	// 退出页面
	private void showFinishActivity() {
		// Closes the screen without sending anything.
		finish();
	}

	/**
	 * 返回键退出页面
	 */
	@SuppressWarnings("static-access")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and closes the screen the same way the header back icon
		// does. All other keys go to the default handling.
		if (keyCode == event.KEYCODE_BACK) {
			showFinishActivity();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Click listener for one questionnaire row. It launches the single-choice selection screen
	 * with that question's options, using the questionnaire's request code and the row position,
	 * which come back in onActivityResult.
	 */
	class AddViewClickListener implements View.OnClickListener {
		List<CustomerDetail.QuestionOptionList> questionOptionList;
		int mType;
		int mPosition;

		AddViewClickListener(List<CustomerDetail.QuestionOptionList> list, int type, int position) {
			this.questionOptionList = list;
			this.mType = type;
			this.mPosition = position;
		}

		@Override
		public void onClick(View v) {
			List<PatientSickInfoConfigSelectBean> mList = new ArrayList<PatientSickInfoConfigSelectBean>();
			PatientSickInfoConfigSelectBean bean;
			for (int i = 0; i < questionOptionList.size(); i++) {
				bean = new PatientSickInfoConfigSelectBean();
				bean.setId(questionOptionList.get(i).getId());
				bean.setName(questionOptionList.get(i).getContent());
				// The option flags come from the loaded details, so the option chosen earlier on
				// this screen is not the one marked when the list reopens.
				bean.setSelected(questionOptionList.get(i).isSelected());
				mList.add(bean);
			}
			Intent intents = new Intent(mContext, PatientSickInfoConfigSelectListActivity.class);
			intents.putExtra("configSelectList", (Serializable) mList);
			intents.putExtra("singleChoice", true);
			intents.putExtra("type", mType);
			intents.putExtra("mPosition", mPosition);
			// mType doubles as the request code, which sends the result to the diet, sleep or
			// exercise case in onActivityResult.
			startActivityForResult(intents, mType);

		}
	}

	class DeleteClickListener implements View.OnClickListener {

		/**
		 * The whole row this icon belongs to. Removing it from the layout also removes that
		 * disease from the next save, because collectSaveData reads only the rows still present.
		 */
		View mView;

		public DeleteClickListener(View view) {
			mView = view;
		}

		@Override
		public void onClick(View v) {
			other_disease_layout.removeView(mView);
		}
	}

	// 其他疾病的时间
	class DiagonseTimeClick implements View.OnClickListener {
		/**
		 * Disease id of the row whose time text was tapped.
		 */
		String mId = "";

		DiagonseTimeClick(String id) {
			this.mId = id;
		}

		@Override
		public void onClick(View v) {
			// updateid is shared by every row and read by the one shared picker, so it must be set
			// before the dialog is shown, as it is here.
			updateid = mId;
			mListDatePicker.show();
		}
	}

	/**
	 * Callback for the save request. Each reply clears isEdit and closes the progress dialog. Only
	 * success shows a toast and finishes the screen; the failure paths leave the form open with
	 * its values unchanged.
	 */
	class RRes extends CustomerInfoInterface {

		@Override
		public void saveCustomerAllInfoSucess(SaveCustomerDetailResbean bean) {
			super.saveCustomerAllInfoSucess(bean);
			isEdit = false;
			closeProgressDialog();// 关闭加载框
			showTextToast(mContext, "保存患者信息成功");
			// The outer activity is qualified here, since this is an inner class.
			PatientSickInfoActivity.this.finish();
		}

		@Override
		public void onFail(String errorMessage) {
			// A business failure keeps the screen and its data as they are, so the user can try
			// saving again.
			isEdit = false;
			closeProgressDialog();// 关闭加载框
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			isEdit = false;
			closeProgressDialog();// 关闭加载框
		}

	}
}
