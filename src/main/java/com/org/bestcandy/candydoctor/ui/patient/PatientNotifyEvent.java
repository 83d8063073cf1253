/*
 * An empty class with no fields or methods, so an instance carries only its type.
 */
package com.org.bestcandy.candydoctor.ui.patient;

public class PatientNotifyEvent {
}
