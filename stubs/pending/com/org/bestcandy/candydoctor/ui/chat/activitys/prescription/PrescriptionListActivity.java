/*
 * Placeholder for the prescription list ui.chat.activitys.prescription.
 * PrescriptionListActivity (src/main/java), which comes into the build with the prescriptions. The patient
 * information tab compiles against this name only: the pom puts stubs/pending on javac's source path
 * with -implicit:none, so no class of it enters the app; the tests and the start command compile it (an
 * empty screen of that name). Delete this file when the real one compiles.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys.prescription;

public class PrescriptionListActivity extends android.app.Activity {
}
