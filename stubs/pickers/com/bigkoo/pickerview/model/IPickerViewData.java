/*
 * Stand-in for the picker library's IPickerViewData (com.bigkoo.pickerview, not served): an item
 * that gives the text its wheel shows.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
