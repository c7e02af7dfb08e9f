/* Stand-in for hongyang FlowLayout (not served on Maven Central): a small working replacement with only the members this app calls. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A {@link FlowLayout} of tags from a {@link TagAdapter}. Once a select listener is set, tapping a
 * tag checks or unchecks it (at most {@code maxSelectCount} at a time; with 1, the tapped tag
 * replaces the checked one) and the listener gets the checked positions. A disabled layout ignores
 * taps.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter tagAdapter;
    private int maxSelectCount = -1;
    /**
     * The checked positions are held only here. The library saves and restores them with the
     * view's instance state. This stub does not, so they are lost when the view is recreated.
     */
    private final Set<Integer> selected = new LinkedHashSet<>();
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    /**
     * No XML attributes are read, so a max_select set in a layout file has no effect in this stub,
     * unlike the library, which reads it. The limit comes only from setMaxSelectCount.
     */
    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        adapter.setOnDataChangedListener(new Runnable() {
            @Override
            public void run() {
                showTags();
            }
        });
        showTags();
    }

    /** At most this many tags can be checked at once; -1 for no limit. */
    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
        if (count > 0 && selected.size() > count) {
            selected.clear();
            for (int i = 0; i < getChildCount(); i++) {
                ((TagView) getChildAt(i)).setChecked(false);
            }
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            listenToTag((TagView) getChildAt(i), i);
        }
    }

    @SuppressWarnings("unchecked")
    private void showTags() {
        removeAllViews();
        selected.clear();
        Set<Integer> preChecked = tagAdapter.getPreCheckedList();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tag = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            TagView tagView = new TagView(getContext());
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            if (lp != null) {
                tagView.setLayoutParams(generateLayoutParams(lp));
            } else {
                MarginLayoutParams margins = new MarginLayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int m = (int) (5 * getResources().getDisplayMetrics().density);
                margins.setMargins(m, m, m, m);
                tagView.setLayoutParams(margins);
            }
            tag.setDuplicateParentStateEnabled(true);
            tagView.addView(tag, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(tagView);
            if (preChecked.contains(i)) {
                tagView.setChecked(true);
                selected.add(i);
            }
            if (onSelectListener != null) {
                listenToTag(tagView, i);
            }
        }
    }

    private void listenToTag(final TagView tagView, final int position) {
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEnabled()) {
                    toggleTag(tagView, position);
                }
            }
        });
    }

    private void toggleTag(TagView tagView, int position) {
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            selected.remove(position);
        } else if (maxSelectCount == 1 && selected.size() == 1) {
            int previous = selected.iterator().next();
            ((TagView) getChildAt(previous)).setChecked(false);
            selected.clear();
            tagView.setChecked(true);
            selected.add(position);
        } else if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
            return;
        } else {
            tagView.setChecked(true);
            selected.add(position);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selected));
        }
    }
}
