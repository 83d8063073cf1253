/*
 * Empty-bodied hooks for detection task results: the task list, creating a task, a patient's task
 * list, and creating a customer's task.
 */
package com.org.bestcandy.candydoctor.ui.chat.interfaceback;

import com.org.bestcandy.candydoctor.ui.chat.response.CreateCustomerDetectionTaskResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.CreateDetectionTaskResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetDetectionListResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetPatientDetectionListTaskResbean;
import com.org.bestcandy.common.network.BaseUICallBack;

public abstract class TaskDetectionInterface implements BaseUICallBack {
	public void getTaskDetectionListSuccess(GetDetectionListResbean result) {
	}

	public void createDetectionTaskSuccess(CreateDetectionTaskResbean result) {
	}

    public void getPatientDetectionTaskListSuccess(GetPatientDetectionListTaskResbean resbean) {

    }

    /**
     * Distinct from createDetectionTaskSuccess: it takes a different response type, so an override
     * of one is never called for the other.
     */
    public void createCustomerDetectionTaskSuccess(CreateCustomerDetectionTaskResbean resbean) {

    }
}
