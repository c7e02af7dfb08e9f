/*
 * Full-screen popup that lets the user choose between taking a photo and picking a local image,
 * forwarding the choice to an optional listener. Construction inflates the layout, fills the
 * window and routes the camera, local, cancel and root-area clicks through one onClick switch.
 * Camera and local clicks leave the popup open, so the listener must dismiss it if needed; cancel
 * and a tap on the root area just dismiss.
 */
package com.landario.laobanmeng.user.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.laobanmeng.user.R;

public class PhotoSelectPopup extends PopupWindow implements View.OnClickListener {
    private Context context;
    private RelativeLayout rlMain;

    public void setListener(PhotoSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Optional; when it is null, the camera and local choices do nothing.
     */
    private PhotoSelectListener listener;

    public PhotoSelectPopup(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_photo_select, null);
        setContentView(contentView);

        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        setFocusable(true);
        setOutsideTouchable(true);

        // Matching the window size makes the root layout cover the screen, so its click handler
        // acts as tap-outside-to-close.
        setWidth(WindowManager.LayoutParams.FILL_PARENT);
        setHeight(WindowManager.LayoutParams.FILL_PARENT);

        bindViews(contentView);
    }

    private void bindViews(View view) {

        TextView btnCamera = (TextView) view.findViewById(R.id.btnCamera);
        TextView btnLocal = (TextView) view.findViewById(R.id.btnLocal);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);

        btnCamera.setOnClickListener(this);
        btnLocal.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        rlMain = (RelativeLayout) view.findViewById(R.id.linearContent);
        rlMain.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCamera:
                if (listener != null)
                    listener.onCamera();
                break;
            case R.id.btnLocal:
                if (listener != null)
                    listener.onLocalSelect();
                break;
            case R.id.btnCancel:
                PhotoSelectPopup.this.dismiss();
                break;
            case R.id.linearContent:
                PhotoSelectPopup.this.dismiss();
                break;
            default:
                break;
        }
    }

    public interface PhotoSelectListener {
        void onCamera();

        void onLocalSelect();
    }
}
