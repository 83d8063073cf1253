/*
 * Placeholder for the sickness information screen ui.patient.activitys.PatientSickInfoActivity
 * (src/main/java), which comes into the build with the patient area. The patient information tab
 * compiles against this name only: the pom puts stubs/pending on javac's source path with
 * -implicit:none, so no class of it enters the app (a tap that opens it fails until its area comes
 * in). Delete this file when the real one compiles.
 */
package com.org.bestcandy.candydoctor.ui.patient.activitys;

public class PatientSickInfoActivity extends android.app.Activity {
}
