/*
 * Shows a page-loaded list of push messages of one type, chosen when the fragment is created.
 * newInstance stores the type in the arguments and onCreate reads it into msgType. Each page
 * request from the refresh base class then sends that type with the logged-in user's id and
 * session id. initData installs an adapter over the base class's data list, which renders each
 * message's time, bracketed title and text.
 */
package com.landario.laobanmeng.user.user;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.adapter.BaseXRecyclerAdapter;
import com.landario.laobanmeng.user.entity.BasePageResEntity;
import com.landario.laobanmeng.user.entity.PushMsgEntity;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseRefreshFragment;
import com.landario.laobanmeng.user.ui.view.xrecyclerview.XRecyclerView;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class PushMsgFragment extends BaseRefreshFragment<PushMsgEntity> {

    private String msgType;
    /**
     * This MessageFormat pattern wraps the title in 【】. For example, a title of Order shipped is
     * shown as 【Order shipped】.
     */
    private String titleFormat = "【{0}】";

    /**
     * Use this instead of the constructor: the type travels in the arguments Bundle, which Android
     * restores when it recreates the fragment.
     */
    public static PushMsgFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        PushMsgFragment fragment = new PushMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readMsgType();
    }

    private void readMsgType() {
        // If arguments is null, msgType stays null. If arguments is present but has no "type"
        // entry, getString falls back to "order".
        if (arguments != null) {
            msgType = arguments.getString("type", "order");
        }
    }

    @Override
    public void initData() {
        setAdapter(new PushMsgAdapter(getRecyclerView(), getDataList()));
    }

    @Override
    public Call<BasePageResEntity<PushMsgEntity>> createPageCall(int index) {
        // createPageParams supplies the paging entries for index. The next three puts add the type
        // filter and the user's id and session. getUser() is dereferenced here, so this needs a
        // logged-in user.
        Map<String, Object> params = ParamHelper.createPageParams(index);
        params.put("msgtype", msgType);
        params.put("user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        return RetrofitClient.getInstance().getApiService().getListMsg(ParamHelper.formatObjectParams(params));
    }


    public class PushMsgAdapter extends BaseXRecyclerAdapter<PushMsgEntity> implements View.OnClickListener {
        public PushMsgAdapter(XRecyclerView view, List<PushMsgEntity> data) {
            super(view, R.layout.item_push_msg, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PushMsgEntity item) {
            helper.setOnClickListener(R.id.ll_item_content, this);
            // The message is stored as a tag on the clickable row, so a click handler can recover
            // the tapped item from the view alone.
            helper.setTag(R.id.ll_item_content, R.id.item_tag, item);
            helper.setText(R.id.tv_item_time, item.getCreate_date());
            helper.setText(R.id.tv_item_title, MessageFormat.format(titleFormat, item.getTitle()));
            helper.setText(R.id.tv_item_content, item.getMessage());


        }

        @Override
        public void onClick(View v) {

        }
    }
}
