/* Stand-in for AndroidPicker (cn.qqtheme.framework; not served on Maven Central): a small working replacement with only the members this app calls. */
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Up to three linked wheels: {@code secondList.get(i)} holds the second-level items under first
 * item i, {@code thirdList.get(i).get(j)} the third-level items under second item j. Subclasses build
 * the wheels and read the selected indexes and texts.
 */
public abstract class LinkagePicker extends WheelPicker {
    protected ArrayList<String> firstList = new ArrayList<>();
    protected ArrayList<ArrayList<String>> secondList = new ArrayList<>();
    protected ArrayList<ArrayList<ArrayList<String>>> thirdList = new ArrayList<>();
    protected String selectedFirstText = "";
    protected String selectedSecondText = "";
    protected String selectedThirdText = "";
    protected int selectedFirstIndex = 0;
    protected int selectedSecondIndex = 0;
    protected int selectedThirdIndex = 0;

    public LinkagePicker(Activity activity) {
        super(activity);
    }

    /** Preselects the items with these texts, level by level, before the picker is shown. */
    public void setSelectedItem(String firstText, String secondText, String thirdText) {
        int first = firstList.indexOf(firstText);
        if (first < 0) {
            return;
        }
        selectedFirstIndex = first;
        selectedFirstText = firstText;
        if (first >= secondList.size()) {
            return;
        }
        int second = secondList.get(first).indexOf(secondText);
        if (second < 0) {
            return;
        }
        selectedSecondIndex = second;
        selectedSecondText = secondText;
        if (first >= thirdList.size() || second >= thirdList.get(first).size()) {
            return;
        }
        int third = thirdList.get(first).get(second).indexOf(thirdText);
        if (third >= 0) {
            selectedThirdIndex = third;
            selectedThirdText = thirdText;
        }
    }
}
