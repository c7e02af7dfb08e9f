package com.landario.laobanmeng.user.ui;

import android.os.Bundle;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.ui.view.HeaderView;

/**
 * The message centre: the chat conversations (MsgFragment).
 */
public class MsgActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_msg);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        HeaderView headerView = new HeaderView(this);
        headerView.setTitleText(R.string.msg_title);
        setHeaderLayout(headerView);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
    }

    @Override
    public void initData() {
        if (getSupportFragmentManager().findFragmentById(R.id.fl_msg_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_msg_container, new MsgFragment()).commit();
        }
    }
}
