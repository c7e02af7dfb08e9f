/*
 * Base for fragments that load their data lazily. onCreateView inflates one shared frame with
 * header, content, loading and error containers, then runs the subclass hooks in a fixed order.
 * lazyLoad runs the first time the view flag and the visibility hint are both set. switchLayouts
 * shows any mix of the loading, content and error frames, and a retry click on the error view
 * arrives at onAction. A loading dialog is closed through a MessageHandler that holds the fragment
 * weakly; that handler also delivers the minimum-loading-time signal and passes other codes to
 * handleOtherMessage, while onDestroyView resets state so the next view inflates and loads again.
 */
package com.landario.laobanmeng.user.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.callback.ActionCallback;
import com.landario.laobanmeng.user.ui.dialog.LoadingDialog;
import com.landario.laobanmeng.user.ui.view.ErrorView;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public abstract class BaseFragment extends Fragment implements ActionCallback {
    /**
     * Set just before lazyLoad runs and cleared in onDestroyView, so each new view loads at most
     * once.
     */
    protected boolean dataLoaded;
    /**
     * Set after the first view is built; nothing in this class clears it.
     */
    protected boolean viewCreated;
    /**
     * Package-private frames bound from frag_base by bindLayoutContainers; they are null until the
     * first onCreateView.
     */
    FrameLayout headerLayout;
    FrameLayout containerLayout;
    FrameLayout loadingLayout;
    FrameLayout errorLayout;
    /**
     * Mirrors getUserVisibleHint as it was last set through setUserVisibleHint.
     */
    protected boolean visibleToUser;
    protected View rootView;
    protected Context context;
    protected Bundle arguments;
    protected BaseFragment.MessageHandler handler;
    /**
     * Written by recordStartTime and read by ensureMinLoadingTime; it stays 0 if recordStartTime
     * never ran.
     */
    protected long startTime;
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        arguments = this.getArguments();
        this.initData();
    }

    private void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new handler is made on every call, even when the existing rootView is returned.
        handler = new BaseFragment.MessageHandler(this);
        // rootView is null on first creation and after onDestroyView; otherwise the view built
        // earlier is returned unchanged.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_base, container, false);
            // The containers must be bound first, because initWidget, addLoadingView and
            // addErrorView add views into them. viewCreated is set before tryLoadData so that a
            // fragment which is already visible loads at once.
            this.bindLayoutContainers();
            this.initWidget();
            this.addLoadingView();
            this.addErrorView();
            this.initPresenter();
            viewCreated = true;
            tryLoadData();
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: a pager marks this page visible before its view exists, so tryLoadData finds
        // viewCreated false and skips; onCreateView later calls tryLoadData, and the load runs
        // then.
        if (this.getUserVisibleHint()) {
            visibleToUser = true;
            onUserVisible();
        } else {
            visibleToUser = false;
            onUserInvisible();
        }

    }

    protected void onUserVisible() {
        tryLoadData();
    }

    // Loads once, after the view exists and the fragment is visible.
    protected void tryLoadData() {
        if (!dataLoaded && visibleToUser && viewCreated) {
            // The flag is set before lazyLoad, so a call to tryLoadData from inside lazyLoad
            // cannot start a second load.
            dataLoaded = true;
            lazyLoad();
        }

    }

    protected void onUserInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        this.initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Clearing rootView makes the next onCreateView inflate a fresh frame, and resetting
        // dataLoaded lets that view load again.
        rootView = null;
        dataLoaded = false;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (handler != null) {
            // After this, queued messages reach a cleared reference and are dropped.
            handler.clearReference();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    public abstract void initPresenter();

    @Override
    public void onAction() {
    }

    private void bindLayoutContainers() {
        headerLayout = (FrameLayout) rootView.findViewById(R.id.fl_base_header);
        containerLayout = (FrameLayout) rootView.findViewById(R.id.fl_base_container);
        loadingLayout = (FrameLayout) rootView.findViewById(R.id.fl_base_loading);
        errorLayout = (FrameLayout) rootView.findViewById(R.id.fl_base_error);
    }

    public void setContentLayout(int layoutResID) {
        // With attachToRoot true, inflate returns containerLayout itself, so ButterKnife binds
        // this fragment's fields against the whole content container.
        View view = LayoutInflater.from(this.getActivity()).inflate(layoutResID, containerLayout, true);
        ButterKnife.bind(this, view);
    }

    public void addHeaderView(View view) {
        headerLayout.addView(view);
    }

    public void setLoadingLayout(int layoutResID) {
        LayoutInflater.from(this.getActivity()).inflate(layoutResID, loadingLayout, true);
    }

    public void setErrorView(View errorView) {
        errorLayout.addView(errorView);
    }

    public void initWidget() {
    }

    public void addLoadingView() {
        setLoadingLayout(R.layout.view_base_loading);
    }

    public void addErrorView() {
        ErrorView errorView = new ErrorView(this.getContext());
        // A retry click calls onAction, which is empty here so that subclasses can override it.
        errorView.setOnRetryListener(this);
        setErrorView(errorView);
    }

    protected void lazyLoad() {
    }

    /**
     * Each flag is applied on its own. For example, switchLayouts(false, true, false) hides the
     * loading and error frames and shows the content; the header is left as it is.
     */
    public void switchLayouts(boolean isLoading, boolean isContent, boolean isError) {
        setViewVisible(loadingLayout, isLoading);
        setViewVisible(containerLayout, isContent);
        setViewVisible(errorLayout, isError);
    }

    private void setViewVisible(View view, boolean isVisible) {
        if (isVisible) {
            view.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so hidden frames take no room in the layout.
            view.setVisibility(View.GONE);
        }

    }

    private void showLoadingDialog(String msg) {
        // Created once on first use and reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this.getActivity());
        }

        String text;
        // Null or empty text falls back to the common_loading string.
        if (TextUtils.isEmpty(msg)) {
            text = this.getString(R.string.common_loading);
        } else {
            text = msg;
        }

        loadingDialog.setLoadingText(text);
        loadingDialog.show();
    }

    private void showLoadingDialog(int msgResId) {
        this.showLoadingDialog(this.getString(msgResId));
    }

    public void showBlockingLoading(int titleResId) {
        this.showLoadingDialog(titleResId);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The key listener consumes every key, the back key included, so the user cannot close
        // this dialog; only dismissLoadingDialog does.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }

    public void showCancelableLoading(int titleResId) {
        this.showLoadingDialog(titleResId);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Removing the key listener restores normal back-key cancelling, while outside touches
        // still do not close the dialog.
        loadingDialog.setOnKeyListener(null);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            this.ensureHandler();
            // MessageHandler handles message 1 about 100 ms later; nothing is posted if no dialog
            // was ever created.
            handler.sendEmptyMessageDelayed(1, 100L);
        }

    }

    protected void recordStartTime() {
        startTime = System.currentTimeMillis();
    }

    // Posts message 2 no earlier than 1.5 s after recordStartTime().
    protected void ensureMinLoadingTime() {
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - startTime;
        // A negative gap, caused by the clock moving back, counts as no time passed.
        if (interval < 0L) {
            interval = 0L;
        }

        long miniLeftTime2 = 1500L;
        // Example: if loading started 400 ms ago, message 2 is posted after 1100 ms; if it started
        // 2000 ms ago, the message is posted at once.
        if (interval < miniLeftTime2) {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(2, miniLeftTime2 - interval);
            }
        } else {
            handler.sendEmptyMessage(2);
        }

    }

    /**
     * Hook run when message 2 arrives.
     */
    protected void onLoadingDelayed() {
    }

    /**
     * Receives every message code other than 1 and 2.
     */
    public void handleOtherMessage(Message msg) {
    }

    protected void ensureHandler() {
        if (handler == null) {
            handler = new BaseFragment.MessageHandler(this);
        }

    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the fragment alive.
     */
    public static class MessageHandler extends Handler {
        private WeakReference<BaseFragment> reference;

        public MessageHandler(BaseFragment fragment) {
            reference = new WeakReference<>(fragment);
        }

        public void clearReference() {
            reference.clear();
        }

        // 1: dismiss the loading dialog, 2: minimum loading time elapsed
        @Override
        public void handleMessage(Message msg) {
            BaseFragment fragment = reference.get();
            // Messages that arrive after clearReference, or after the fragment is collected, are
            // ignored.
            if (fragment != null) {
                switch (msg.what) {
                    case 1:
                        fragment.loadingDialog.dismiss();
                        break;
                    case 2:
                        fragment.onLoadingDelayed();
                        break;
                    default:
                        fragment.handleOtherMessage(msg);
                }
            }

            super.handleMessage(msg);
        }
    }
}
