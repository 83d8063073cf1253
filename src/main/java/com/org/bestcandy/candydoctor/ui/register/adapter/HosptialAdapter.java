/*
 * Lists hospitals by name and filters them by a name substring, writing each result back into the
 * list the adapter shows. notifyDataSetChanged saves a full copy for later filters to search, so
 * it must be called after new data is loaded.
 */
package com.org.bestcandy.candydoctor.ui.register.adapter;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import com.org.bestcandy.candydoctor.ui.register.response.GetHospitalListResbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院列表，可按医院名称过滤；过滤结果写回传入的列表，所以列表的位置与显示的一致
 */
public class HosptialAdapter extends NameListAdapter<GetHospitalListResbean.HospitalList> implements Filterable {

	private List<GetHospitalListResbean.HospitalList> all;

	public HosptialAdapter(Context context, List<GetHospitalListResbean.HospitalList> list) {
		super(context, list);
	}

	@Override
	String getName(GetHospitalListResbean.HospitalList item) {
		return item.getHospitalName();
	}

	/**
	 * 列表换了新数据时记下全部医院，过滤从它们中挑选
	 */
	@Override
	public void notifyDataSetChanged() {
		all = new ArrayList<GetHospitalListResbean.HospitalList>(list);
		super.notifyDataSetChanged();
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				List<GetHospitalListResbean.HospitalList> found = new ArrayList<GetHospitalListResbean.HospitalList>();
				// Until notifyDataSetChanged has run, all is null and filtering reads list, which
				// may already hold an earlier filter's narrower result.
				for (GetHospitalListResbean.HospitalList item : all == null ? list : all) {
					// A null constraint keeps every item; otherwise matching is a case-sensitive
					// substring test, so "People" keeps "City People Hospital", an empty string
					// keeps every named item, and a null name never matches.
					if (constraint == null || (item.getHospitalName() != null
							&& item.getHospitalName().contains(constraint))) {
						found.add(item);
					}
				}
				FilterResults results = new FilterResults();
				results.values = found;
				results.count = found.size();
				return results;
			}

			@Override
			@SuppressWarnings("unchecked")
			protected void publishResults(CharSequence constraint, FilterResults results) {
				list.clear();
				list.addAll((List<GetHospitalListResbean.HospitalList>) results.values);
				// This calls the parent method directly, because this class's override would copy
				// the filtered list into all and hide the other hospitals from later filters.
				HosptialAdapter.super.notifyDataSetChanged();
			}
		};
	}
}
