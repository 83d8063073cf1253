/*
 * Placeholder for the patient's detection task list ui.chat.activitys.taskdetection.
 * PatientTaskDetectionListActivity (src/main/java), which comes into the build with the detection tasks. The patient
 * information tab compiles against this name only: the pom puts stubs/pending on javac's source path
 * with -implicit:none, so no class of it enters the app; the tests and the start command compile it (an
 * empty screen of that name). Delete this file when the real one compiles.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys.taskdetection;

public class PatientTaskDetectionListActivity extends android.app.Activity {
}
