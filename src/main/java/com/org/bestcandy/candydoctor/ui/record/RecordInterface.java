/*
 * Abstract callback for health record screens: it implements BaseUICallBack and offers one success
 * hook per record type, covering blood glucose, blood pressure, height and weight, hemoglobin, and
 * daily diet and sport energy, each taking that request's response bean. Every hook has an empty
 * body, so a subclass overrides only the ones its screen needs.
 */
package com.org.bestcandy.candydoctor.ui.record;

import com.org.bestcandy.candydoctor.ui.record.response.GetBloodGlucoseRecordResbean;
import com.org.bestcandy.candydoctor.ui.record.response.GetBloodPressureRecordResbean;
import com.org.bestcandy.candydoctor.ui.record.response.GetDietEnergyByDayResbean;
import com.org.bestcandy.candydoctor.ui.record.response.GetHeightWeightRecordResbean;
import com.org.bestcandy.candydoctor.ui.record.response.GetHemoglobinRecordResbean;
import com.org.bestcandy.candydoctor.ui.record.response.GetSportEnergyByDayResbean;
import com.org.bestcandy.common.network.BaseUICallBack;

/**
 *     
* @Description: 健康记录界面
 */
public abstract class RecordInterface implements BaseUICallBack{

	/**
	 * Left empty here, so a success for a hook a subclass did not override is silently ignored.
	 */
	public void getBloodGlucoseRecordSuccess(GetBloodGlucoseRecordResbean resbean){}

	public void getBloodPressureRecordSuccess(GetBloodPressureRecordResbean resbean) {}

	public void getHeightWeightRecordSuccess(GetHeightWeightRecordResbean resbean) {}

	public void getHemoglobinRecordSuccess(GetHemoglobinRecordResbean resbean){}

	public void getDietEnergyByDaySuccess(GetDietEnergyByDayResbean resbean){}

	public void getSportEnergyByDaySuccess(GetSportEnergyByDayResbean resbean){}
}
