package com.org.bestcandy.candydoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.WelcomeActivity;
import com.org.bestcandy.candydoctor.ui.homepage.activitys.HomeFragmentActivity;
import com.org.bestcandy.candydoctor.ui.patient.activitys.GroupSortManageActivity;
import com.org.bestcandy.candydoctor.ui.patient.activitys.SearchCustomerListActivity;
import com.org.bestcandy.candydoctor.ui.patient.bean.ContactData;
import com.org.bestcandy.candydoctor.ui.patient.bean.GroupData;
import com.org.bestcandy.candydoctor.ui.patient.dao.ContactDataDao;
import com.org.bestcandy.common.util.view.dslv.DragSortListView;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The patient tab: the list by groups, kept in the local database and reloaded on a new version. */
public class PatientTest extends AppTestBase {

    @Test
    public void patientTabListsTheDoctorsPatientsByGroup() {
        ExpandableListView list = openPatientTab();
        assertEquals("[默认分组 2: 李秀英 赵桂兰, 重点关注 2: 张建国 王小明, 新患者 2: 刘洋 陈静]", groups(list));
        assertEquals("6", ((TextView) screens.current().findViewById(R.id.patientCountTv)).getText().toString());

        list.expandGroup(1);
        screens.waitFor("rows of 重点关注", () -> list.getChildCount() > 3);
        View row = rowOf(list, "张建国");
        assertEquals(View.VISIBLE, row.findViewById(R.id.customer_is_star_iv).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.customer_is_vip_iv).getVisibility());
        assertEquals("高血压", ((TextView) row.findViewById(R.id.patient_sick_tips_tv)).getText().toString());
        assertEquals("近期空腹血糖偏高", ((TextView) row.findViewById(R.id.customer_description_tv)).getText().toString());

        ContactData stored = new ContactDataDao(app()).getContactByMoblie("13900000001");
        assertEquals("customer_13900000001", stored.getEmChatId());
        assertEquals("高血压,肥胖", stored.getLabel());
        assertEquals(1, new SharePref(app()).getVipUserVersion());
    }

    @Test
    public void groupsAreAddedRenamedDeletedAndReorderedByDrag() {
        ExpandableListView list = openPatientTab();
        GroupSortManageActivity manage = openGroupManage();
        click(manage, R.id.right_btn);
        answerDialog("复诊");
        screens.waitFor(HomeFragmentActivity.class);
        screens.waitFor("the new group", () -> list.getExpandableListAdapter().getGroupCount() == 4);

        DragSortListView groups = (DragSortListView) openGroupManage().findViewById(R.id.group_manage_dslv);
        groups.performItemClick(groups.getChildAt(1), 1, 1);
        answerDialog("重点随访");
        screens.waitFor("the new name", () -> "重点随访".equals(((GroupData) groups.getAdapter().getItem(1)).getName()));
        click(screens.current(), R.id.interrogation_header_back_iv);
        screens.waitFor("the renamed group", () -> groups(list).contains("重点随访 2: 张建国 王小明"));

        manage = openGroupManage();
        click(manage, R.id.right_btn2);
        DragSortListView rows = (DragSortListView) manage.findViewById(R.id.group_manage_dslv);
        screens.waitFor("delete marks", () -> rows.getChildAt(3).findViewById(R.id.remove_group_iv).isShown());
        rows.getChildAt(2).findViewById(R.id.remove_group_iv).performClick();
        ((AlertDialog) screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screens.waitFor(HomeFragmentActivity.class);
        screens.waitFor("patients of 新患者 in 默认分组",
                () -> groups(list).equals("[默认分组 4: 李秀英 赵桂兰 刘洋 陈静, 重点随访 2: 张建国 王小明, 复诊 0:]"));

        manage = openGroupManage();
        click(manage, R.id.right_btn3);
        DragSortListView sort = (DragSortListView) manage.findViewById(R.id.group_manage_dslv);
        screens.waitFor("drag handles", () -> sort.getChildAt(0).findViewById(R.id.drag_handle).isShown());
        drag(sort, 0, 2);
        click(manage, R.id.opreate_group_tv);
        screens.waitFor(HomeFragmentActivity.class);
        screens.waitFor("the new order", () -> groups(list).startsWith("[重点随访 2: 张建国 王小明, 复诊 0:, 默认分组 4:"));
    }

    @Test
    public void searchFindsTheDoctorsPatientsByNameOrMobile() {
        openPatientTab();
        click(screens.current(), R.id.search_patient_layout);
        SearchCustomerListActivity search = screens.waitFor(SearchCustomerListActivity.class);
        ListView results = (ListView) search.findViewById(R.id.searchCustomerResultListView);
        ((EditText) search.findViewById(R.id.searchpatient_et)).setText("张");
        screens.waitFor("张建国", () -> results.getChildCount() == 1);
        assertEquals("张建国", ((TextView) results.getChildAt(0).findViewById(R.id.search_customer_name_tv)).getText().toString());

        // 孙伟 and 周敏 are not this doctor's patients
        ((EditText) search.findViewById(R.id.searchpatient_et)).setText("1390000000");
        screens.waitFor("all six", () -> results.getChildCount() == 6);
    }

    GroupSortManageActivity openGroupManage() {
        click(screens.current(), R.id.patient_group_manager_tv);
        GroupSortManageActivity manage = screens.waitFor(GroupSortManageActivity.class);
        DragSortListView groups = (DragSortListView) manage.findViewById(R.id.group_manage_dslv);
        screens.waitFor("the group rows", () -> groups.getChildCount() == groups.getAdapter().getCount());
        return manage;
    }

    void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        screens.run(Duration.ofMillis(200));
    }

    /** Types into the input dialog and confirms it. */
    void answerDialog(String text) {
        AlertDialog dialog = (AlertDialog) screens.dialog();
        ((EditText) dialog.findViewById(R.id.dialog_name_et)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Holds the drag handle of one row and lets go over another. */
    void drag(DragSortListView list, int from, int to) {
        View handle = list.getChildAt(from).findViewById(R.id.drag_handle);
        Rect rect = new Rect();
        handle.getDrawingRect(rect);
        list.offsetDescendantRectToMyCoords(handle, rect);
        View target = list.getChildAt(to);
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        float y = (target.getTop() + target.getBottom()) / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, rect.centerX(), y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, rect.centerX(), y, 0));
    }

    /** Logs doctor 1001 in from the app's start and opens the patient tab until the contacts are in. */
    ExpandableListView openPatientTab() {
        storeLogin("token-1001");
        screens.launch(WelcomeActivity.class);
        screens.waitFor(HomeFragmentActivity.class);
        screens.view("患者").performClick();
        screens.waitFor("the patient list", () -> screens.current().findViewById(R.id.patientListView) != null);
        ExpandableListView list = (ExpandableListView) screens.current().findViewById(R.id.patientListView);
        screens.waitFor("the patients", () -> patients(list) == 6);
        return list;
    }

    static int patients(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        int count = 0;
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
            count += adapter.getChildrenCount(g);
        }
        return count;
    }

    /** Each group as "name count: patients". */
    static String groups(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> groups = new ArrayList<String>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            GroupData group = (GroupData) adapter.getGroup(g);
            StringBuilder sb = new StringBuilder(group.getName() + " " + group.getUserCount() + ":");
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                sb.append(" ").append(((ContactData) adapter.getChild(g, c)).getCustomerName());
            }
            groups.add(sb.toString());
        }
        return groups.toString();
    }

    static View rowOf(ExpandableListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = (TextView) list.getChildAt(i).findViewById(R.id.contactsDoctorName);
            if (tv != null && name.contentEquals(tv.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }
}
