/*
 * Full-screen, transparent popup that shows a grid driven by an adapter the caller supplies, and
 * dismisses when the surrounding content layout is tapped. The adapter is attached once in init
 * and no item click listener is set here, so item clicks and data changes belong to the adapter
 * and its owner.
 */
package com.landario.laobanmeng.user.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.adapter.TabAdapter;

public class TabPopup extends PopupWindow{
    private GridView gridView;
    private LinearLayout llMain;

    private Context context;
    private TabAdapter adapter;

    public TabPopup(Context context, TabAdapter adapter) {
        super(context);
        this.context = context;
        this.adapter = adapter;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_tab, null);
        setContentView(view);
        // The background is transparent rather than dimmed, so the screen underneath stays
        // visible; it is still set so that outside touches register.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        setFocusable(true);
        setOutsideTouchable(true);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.FILL_PARENT);
        gridView = (GridView) view.findViewById(R.id.gv_tab);
        gridView.setAdapter(adapter);

        llMain = (LinearLayout) view.findViewById(R.id.ll_tab_content);
        llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabPopup.this.dismiss();
            }
        });
    }
}
