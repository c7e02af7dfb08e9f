/*
 * Looks up the two RecyclerViews of a CategoryClassifyActivity layout and stores them in the
 * activity's fields. unbind clears them, and it may run only once, because a second call finds
 * target null and throws.
 */
package com.landario.laobanmeng.user.market;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.landario.laobanmeng.user.R;

public class CategoryClassifyBinder<T extends CategoryClassifyActivity> implements Unbinder {
	protected T target;

	public CategoryClassifyBinder(T target, Finder finder, Object source) {
		this.target = target;

		// Throws if the id is missing from source or the view is not a RecyclerView; the quoted
		// text only names the field in that error.
		target.rvCategory = finder.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
		target.rvSubCatrgory = finder.findRequiredViewAsType(source, R.id.rv_subCatrgory, "field 'rvSubCatrgory'", RecyclerView.class);
	}

	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.rvCategory = null;
		target.rvSubCatrgory = null;

		this.target = null;
	}
}
