/*
 * Frames every screen built on it: setContentView puts the given layout into a container beside
 * header, loading and error frames, binds views, then runs initHeader, initViews and initData in
 * that order. showState picks which of the three lower frames is visible, and the error view's
 * retry comes back as onAction. A handler tied to the screen by a weak reference delivers messages
 * to onMessage and the delayed end of a minimum loading time to onLoadFinished. onDestroy drops
 * pending messages and closes the loading dialog.
 */
package com.landario.laobanmeng.user.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.callback.ActionCallback;
import com.landario.laobanmeng.user.ui.dialog.LoadingDialog;
import com.landario.laobanmeng.user.ui.view.ErrorView;

import java.lang.ref.WeakReference;

/**
 * Base of the app's screens: the layout goes into a frame with header, loading and error parts
 * (as in BaseFragment), the views are bound, then initHeader(), initViews() and initData() run.
 */
public abstract class BaseActivity extends AppCompatActivity implements ActionCallback {
    protected Bundle intentExtras;
    protected Handler handler;
    private FrameLayout headerLayout;
    private FrameLayout containerLayout;
    private FrameLayout loadingLayout;
    private FrameLayout errorLayout;
    private LoadingDialog loadingDialog;
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so that it is ready when setContentView, called by the subclass after
        // super.onCreate, reaches initData.
        intentExtras = getIntent().getExtras();
        // Created on the main thread, so its messages run there.
        handler = new MessageHandler(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.frag_base);
        headerLayout = (FrameLayout) findViewById(R.id.fl_base_header);
        containerLayout = (FrameLayout) findViewById(R.id.fl_base_container);
        loadingLayout = (FrameLayout) findViewById(R.id.fl_base_loading);
        errorLayout = (FrameLayout) findViewById(R.id.fl_base_error);
        LayoutInflater.from(this).inflate(layoutResID, containerLayout, true);
        LayoutInflater.from(this).inflate(R.layout.view_base_loading, loadingLayout, true);
        ErrorView errorView = new ErrorView(this);
        errorView.setOnRetryListener(this);
        errorLayout.addView(errorView);
        // Content is shown by default; a screen that wants the loading view switches to it in
        // initData.
        showState(false, true, false);
        // Binding follows the inflation into the container and precedes the init hooks, so
        // initViews can use bound fields.
        ButterKnife.bind(this);
        initHeader();
        initViews();
        initData();
    }

    public void initHeader() {
    }

    protected void initViews() {
    }

    public void initData() {
    }

    @Override
    public void onAction() {
    }

    public void onMessage(Message message) {
    }

    public void setHeaderLayout(View view) {
        headerLayout.removeAllViews();
        headerLayout.addView(view);
    }

    public void showState(boolean isLoading, boolean isContent, boolean isError) {
        loadingLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        containerLayout.setVisibility(isContent ? View.VISIBLE : View.GONE);
        errorLayout.setVisibility(isError ? View.VISIBLE : View.GONE);
    }

    public void showUncancelableLoading(int resId) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setLoadingText(getString(resId));
        loadingDialog.setCanceledOnTouchOutside(false);
        // Consuming every key, back included, together with ignoring outside touches, leaves
        // hideLoading as the only way to close the dialog.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void recordStartTime() {
        startTime = System.currentTimeMillis();
    }

    // onLoadFinished() runs no earlier than 1.5 s after recordStartTime().
    protected void dismissAfterMinDisplay() {
        // Example: called 400 ms after recordStartTime the delay is 1100 ms, and called after 2000
        // ms it is 0; a clock set backwards counts as 0 ms elapsed, giving the full 1500 ms.
        long interval = Math.max(0L, System.currentTimeMillis() - startTime);
        handler.sendEmptyMessageDelayed(MessageHandler.LOAD_FINISHED, Math.max(0L, 1500L - interval));
    }

    protected void onLoadFinished() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages, a pending LOAD_FINISHED included, so no hook runs after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        hideLoading();
    }

    private static class MessageHandler extends Handler {
        static final int LOAD_FINISHED = -2;
        /**
         * The weak reference lets a destroyed screen be collected while messages are still queued;
         * once it is cleared, messages are dropped.
         */
        private final WeakReference<BaseActivity> reference;

        MessageHandler(BaseActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = reference.get();
            if (activity == null) {
                return;
            }
            // LOAD_FINISHED goes to onLoadFinished; a message with any other what goes to
            // onMessage.
            if (msg.what == LOAD_FINISHED) {
                activity.onLoadFinished();
            } else {
                activity.onMessage(msg);
            }
        }
    }
}
