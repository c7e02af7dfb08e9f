package com.landario.laobanmeng.user.ui.view;

import android.app.Activity;

import java.util.ArrayList;

import cn.qqtheme.framework.picker.OptionPicker;

/**
 * Bottom picker dialog with one wheel of texts; confirming hands the chosen index and text to the
 * OnOptionPickListener.
 */
public class OptionPickerDialog extends OptionPicker {

    /**
     * The options go to OptionPicker as given, so the chosen index refers to this list's order.
     */
    public OptionPickerDialog(Activity activity, ArrayList<String> options) {
        super(activity, options);
    }
}
