/*
 * Second step of a shop-order after-sales request: the user picks return or exchange, picks a
 * reason, writes a note and attaches photos, then submits. Photos come from the camera (request
 * 201) or the gallery (request 1002). They are compressed, wrapped as ImageUploadEntity objects in
 * the images list and handed to ImageUploadHelper, and each UploadEvent on EventBus redraws the
 * grid. Reasons, the product and the order id come from the hosting ShopRefundActivity, so the
 * fragment only works inside that activity. Submitting needs a chosen reason and an upload message
 * on every image, sends the service type plus one, and on success finishes the host with
 * RESULT_OK.
 */
package com.landario.laobanmeng.user.user.shoporder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.qqtheme.framework.picker.OptionPicker;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.adapter.UploadImageAdapter;
import com.landario.laobanmeng.user.entity.BaseResEntity;
import com.landario.laobanmeng.user.entity.ImageUploadEntity;
import com.landario.laobanmeng.user.entity.ServerReasonEntity;
import com.landario.laobanmeng.user.entity.ShopOrderListInfoProductEntity;
import com.landario.laobanmeng.user.event.UploadEvent;
import com.landario.laobanmeng.user.explore.ExplorePictureActivity;
import com.landario.laobanmeng.user.manager.ImageUploadHelper;
import com.landario.laobanmeng.user.manager.PhotoHelper;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseFragment;
import com.landario.laobanmeng.user.ui.dialog.SelectPicDialog;
import com.landario.laobanmeng.user.ui.view.MeasuredGridView;
import com.landario.laobanmeng.user.ui.view.OptionPickerDialog;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.DrawableUtils;
import com.landario.laobanmeng.user.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * <pre>
 *     desc   ：店铺服务第二步（退款原因,退款说明等）
 * </pre>
 */

public class RefundStep2Frag extends BaseFragment {
    @BindView(R.id.txt_title_service)
    TextView txtTitleService;
    @BindView(R.id.rel_service)
    RelativeLayout relService;
    @BindView(R.id.txt_service)
    TextView txtService;
    @BindView(R.id.img_dot_service)
    TextView imgDotService;
    @BindView(R.id.img_arrow_service)
    ImageView imgArrowService;
    @BindView(R.id.txt_reason)
    TextView txtReason;
    @BindView(R.id.img_dot_reason)
    TextView imgDotReason;
    @BindView(R.id.img_arrow_reason)
    ImageView imgArrowReason;
    @BindView(R.id.edt_desc)
    EditText edtDesc;
    @BindView(R.id.gv_refund_step2)
    MeasuredGridView gvRefundStep2;
    @BindView(R.id.txt_title_reason)
    TextView txtTitleReason;
    @BindView(R.id.rel_reason)
    RelativeLayout relReason;
    @BindView(R.id.tv_refund_submit)
    TextView tvRefundSubmit;

    //服务类型 0：退货，1：换货
    private int refundType;

    /**
     * Camera-or-gallery chooser, created once in initPhotoDialog and shown from the grid's add
     * cell.
     */
    private SelectPicDialog photoDialog;
    /**
     * Static, so it is shared by every instance of this fragment; it is set when the camera is
     * launched and read back in the request-201 branch of onActivityResult.
     */
    private static String photoPath;

    /**
     * Attached photos in display order. The gallery branch rebuilds this list with clear and
     * addAll rather than reassigning the field, and submission reads each entry's status and
     * message.
     */
    private List<ImageUploadEntity> images = new ArrayList<>();
    private UploadImageAdapter imageAdapter;

    private boolean uploading;//标识是否有图片还在上传中

    /**
     * Built once in initServicePicker over refundTypeNames; the index it reports becomes
     * refundType.
     */
    private OptionPickerDialog servicePicker;
    /**
     * Rebuilt on every showReasonPicker call that finds reasons; onDestroy dismisses it if it is
     * still showing.
     */
    private OptionPickerDialog reasonPicker;
    /**
     * Holds two display names whose list index is used directly as refundType, so it must keep
     * exactly that order.
     */
    private ArrayList<String> refundTypeNames = new ArrayList<>();

    /**
     * Null until a reason is picked and again after the service type changes; submitRefund refuses
     * to send while it is null.
     */
    private ServerReasonEntity selectedReason; //被选择的退货原因


    /**
     * Reads the service type chosen in step one from the "type" argument and falls back to 0 when
     * there are no arguments. The value must be 0 or 1, because initServicePicker uses it as an
     * index into the two names.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(arguments != null){
            refundType = arguments.getInt("type");
        }else {
            refundType = 0;
        }

    }

    /**
     * The setup calls below write to views from R.layout.frag_refund_step2, so the layout is set
     * first. The EventBus registration made here is undone in onDestroyView.
     */
    @Override
    public void initPresenter() {
        setContentLayout(R.layout.frag_refund_step2);
        EventBus.getDefault().register(this);
        initServicePicker();
        initImageGrid();
        initPhotoDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 初始化服务类型选择器
     */
    private void initServicePicker() {

        refundTypeNames.add(getString(R.string.shop_refund_type_1));
        refundTypeNames.add(getString(R.string.shop_refund_type_2));


        servicePicker = new OptionPickerDialog(getActivity(),refundTypeNames);
        servicePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // The picked index is later sent as refundType + 1, so picking index 1 sends type
                // 2.
                refundType = index;
                updateReasonLabels(item);
                //切换退货/换货服务后，清空已选择的退货/换货原因
                selectedReason = null;
            }
        });
        // the labels follow the service chosen in step one
        updateReasonLabels(refundTypeNames.get(refundType));

    }


    /**
     * 跟新退货/换货相关字段的文字标签
     */
    private void updateReasonLabels(String item) {
        // Writes the picked name to the service field, then picks the reason title, reason text
        // and note hint from refundType, so refundType must already hold the new value. Any value
        // other than 0 gets the exchange wording.
        txtService.setText(item);
        if(refundType == 0){
            txtTitleReason.setText("退货原因");
            txtReason.setText("退货原因");
            edtDesc.setHint("退货说明");
        }else{
            txtTitleReason.setText("换货原因");
            txtReason.setText("换货原因");
            edtDesc.setHint("换货说明");
        }
    }
    /**
     * Connects the grid's cell actions to the images list, the photo dialog, the picture viewer
     * and ImageUploadHelper.
     */
    private void initImageGrid() {
        imageAdapter = new UploadImageAdapter(getActivity(), images);
        imageAdapter.setListener(new UploadImageAdapter.ImageActionListener() {
            @Override
            public void onDeleteClick(ImageUploadEntity entity) {
                // Deleting only drops the entry locally; after this, the upload check and the
                // photos string no longer see it.
                images.remove(entity);
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAddClick(int position) {
                // photoDialog is created in initPhotoDialog, which initPresenter runs right after
                // this method, so it exists by the time any cell is tapped.
                photoDialog.show();
            }

            @Override
            public void onPreviewClick(ImageUploadEntity entity) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                // The cast holds because images is created as an ArrayList. The whole list and the
                // index of the tapped entry are passed so the viewer can open on that picture.
                bundle.putSerializable("list", (ArrayList<ImageUploadEntity>) images);
                bundle.putInt("position", images.indexOf(entity));
                ActivityNavigator.startActivityWithBundle(getActivity(), ExplorePictureActivity.class, bundle);
            }

            @Override
            public void onRetryClick(ImageUploadEntity entity) {
                // Retries only this one entry, while the result handlers call uploadAll on the
                // whole list.
                ImageUploadHelper.getInstance().upload(entity);
            }

        });
        gvRefundStep2.setAdapter(imageAdapter);
    }
    /**
     * The null check keeps a single dialog instance; the listener is set again on every call.
     */
    private void initPhotoDialog() {
        if (photoDialog == null) {
            photoDialog = new SelectPicDialog(getActivity());
        }
        photoDialog.setListener(new SelectPicDialog.Listener() {
            @Override
            public void onTakePicture() {
                // Stores the path the camera will write to, which the request-201 branch
                // compresses and uploads.
                photoPath = PhotoHelper.getInstance().takePhotoInFragment(RefundStep2Frag.this,
                        201);
            }

            @Override
            public void onSelectLocal() {
                // Passes 9 and the origin paths of the photos already attached. The result handler
                // then treats the returned list as the complete new selection, not as an addition.
                PhotoHelper.getInstance().openGalleryInFragment(RefundStep2Frag.this,
                        9, ImageUploadHelper.getInstance().getOriginPaths(images));
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageUploadEvent(UploadEvent<ImageUploadEntity> event) {
        // Runs on the main thread and only redraws the grid whenever an UploadEvent is posted.
        imageAdapter.notifyDataSetChanged();
        if (uploading) {
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1002 with result code 1000 is the gallery return; the list under
        // "gallery_result_list_data" is handled as the whole selection.
        if (requestCode == 1002) {
            if (resultCode == 1000) {
                //选择图片返回
                List<PhotoInfo> newPhotos = (List) data.getSerializableExtra("gallery_result_list_data");
                if (newPhotos != null && newPhotos.size() > 0) {
                    // The background work uses a copy, and images itself is only changed in the
                    // UI-thread runnable below.
                    final List<ImageUploadEntity> current = new ArrayList<ImageUploadEntity>(images);
                    MainApp.getInstance().getExecutorService().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                List<ImageUploadEntity> newUploadImages = new ArrayList<ImageUploadEntity>();
                                //过滤掉重复的
                                Iterator<ImageUploadEntity> i = current.iterator();
                                ImageUploadEntity entity = null;
                                // Keeps an existing entry only if the gallery still returns its
                                // origin path, and drops entries that are no longer selected. For
                                // example, with A and B attached and the gallery returning B and
                                // C, current ends as [B] and newPhotos as [C].
                                while (i.hasNext()) {
                                    entity = i.next();
                                    boolean contains = false;

                                    for (PhotoInfo photoInfo : newPhotos) {

                                        if (photoInfo.getPhotoPath().equals(entity.getOriginPath())) {
                                            contains = true;
                                            // A matched photo is removed from newPhotos so it is
                                            // not compressed and added a second time. The break
                                            // right after ends the for-each before its iterator
                                            // reads the changed list.
                                            newPhotos.remove(photoInfo);
                                            break;
                                        }
                                    }
                                    if (!contains) {
                                        // Removing through the iterator lets current shrink in the
                                        // middle of the loop.
                                        i.remove();
                                    }
                                }

                                // Whatever remains in newPhotos is new. Each photo is compressed
                                // to a local copy, hashed from its original file and given status
                                // 0; continuing the example, C is added and current becomes [B,
                                // C].
                                for (PhotoInfo photoInfo : newPhotos) {
                                    String originPath = photoInfo.getPhotoPath();
                                    Log.i("RefundStep2Frag", "onActivityResult: path=" + originPath);
                                    String localPath = DrawableUtils.compressImage(originPath,false);
                                    ImageUploadEntity imageUploadEntity = new ImageUploadEntity();
                                    imageUploadEntity.setLocalPath(localPath);
                                    imageUploadEntity.setOriginPath(originPath);
                                    imageUploadEntity.setFileMd5(FileUtil.getFileMd5(originPath));
                                    imageUploadEntity.setUploadStatus(0);
                                    newUploadImages.add(imageUploadEntity);
                                }

                                current.addAll(newUploadImages);
                                // This runs on an executor thread, so the list update and the
                                // adapter refresh have to be posted back to the UI thread.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Replaces the list contents in place, then passes every
                                        // entry to uploadAll, including kept ones such as B in the
                                        // example.
                                        images.clear();
                                        images.addAll(current);
                                        ImageUploadHelper.getInstance().uploadAll(images);
                                        imageAdapter.notifyDataSetChanged();
                                    }
                                });
                            } catch (Exception e) {
                                // A failure in compressing or hashing discards the whole selection
                                // change, and images keeps its previous contents.
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } else if (requestCode == 201) {
            // Camera return: the photo at photoPath is compressed, added to the system gallery and
            // appended to images, then the whole list is passed to uploadAll.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    String localPath = DrawableUtils.compressImage(photoPath, true);
                    DrawableUtils.addToGallery(getActivity(), new File(photoPath));

                    ImageUploadEntity imageUploadEntity = new ImageUploadEntity();
                    imageUploadEntity.setLocalPath(localPath);
                    imageUploadEntity.setOriginPath(photoPath);
                    imageUploadEntity.setFileMd5(FileUtil.getFileMd5(photoPath));
                    imageUploadEntity.setUploadStatus(0);
                    images.add(imageUploadEntity);
                    imageAdapter.notifyDataSetChanged();
                    ImageUploadHelper.getInstance().uploadAll(images);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * The service picker is only shown when it is not already on screen; the reason picker is
     * rebuilt by showReasonPicker.
     */
    @OnClick({R.id.imgArrowService, R.id.imgArrowReason,R.id.tv_refund_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgArrowService:
                if (!servicePicker.isShowing()) {
                    servicePicker.show();
                }
                break;
            case R.id.imgArrowReason:
                showReasonPicker();
                break;
            case R.id.tv_refund_submit:
                submitRefund();
                break;
        }
    }
    /**
     * When loadServerReasons returns null, this tap shows nothing and the host's
     * loadServerReasons(true) has been called, so the user must tap again later. Each successful
     * tap builds a new picker from the current names.
     */
    public void showReasonPicker() {
        reasonNames = loadServerReasons();
        if (reasonNames != null) {
            reasonPicker = new OptionPickerDialog(getActivity(), reasonNames);
            reasonPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int index, String item) {
                    List<ServerReasonEntity> reasons = ((ShopRefundActivity) getActivity()).getServerReasons();
                    // The index maps into getServerReasons() because the names were built from
                    // that same list in the same order.
                    selectedReason = reasons.get(index);
                    txtReason.setText(item);
                }
            });
            if (!reasonPicker.isShowing()) {
                reasonPicker.show();
            }
        }
    }

    /**
     * Content strings of the host's reasons in the host's order, as last built by
     * showReasonPicker.
     */
    private ArrayList<String> reasonNames;

    /**
     * Returns null rather than an empty list when the host has no reasons, which showReasonPicker
     * uses to skip the picker. A null or empty host list also calls the host's
     * loadServerReasons(true).
     */
    private ArrayList<String> loadServerReasons() {
        List<ServerReasonEntity> reasons = ((ShopRefundActivity) getActivity()).getServerReasons();
        ArrayList<String> result = null;
        if (reasons == null || reasons.isEmpty()) {
            ((ShopRefundActivity) getActivity()).loadServerReasons(true);
        } else {
            result = new ArrayList<String>();
            for (ServerReasonEntity item : reasons) {
                result.add(item.getContent());
            }
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any picker still on screen when the fragment is destroyed.
        if (servicePicker != null && servicePicker.isShowing()) {
            servicePicker.dismiss();
        }
        if (reasonPicker != null && reasonPicker.isShowing()) {
            reasonPicker.dismiss();
        }
    }
    /**
     * 是否所有的图片都上传完毕
     *
     * @return 所有图片全部上传完毕返回true,否则返回false
     */
    private boolean allImagesUploaded() {
        // Returns false as soon as any entry has upload status 2 or an empty message, so an entry
        // without a message blocks submission. An empty list returns true.
        for (ImageUploadEntity imageUploadEntity : images) {
            if (imageUploadEntity.getUploadStatus() == 2 || TextUtils.isEmpty
                    (imageUploadEntity.getMessage())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Joins each entry's message with commas and deletes the trailing one, so messages m1 and m2
     * give "m1,m2". With no images it returns null, and null is what gets sent as photos.
     */
    private String buildPhotoMessages() {
        if (images != null && !images.isEmpty()) {
            StringBuilder sbPath = new StringBuilder();
            for (ImageUploadEntity imageUploadEntity : images) {
                sbPath.append(imageUploadEntity.getMessage()).append(",");
            }
            sbPath.deleteCharAt(sbPath.length() - 1);
            return sbPath.toString();
        }
        return null;
    }


    /**
     * Checks the reason first, then the images, and only then shows the blocking loader, so a
     * rejected tap leaves no dialog open.
     */
    private void submitRefund(){
        if(selectedReason == null){
            MainApp.getInstance().showToast("还没有选择原因");
            return;
        }
        if(!allImagesUploaded()){
            MainApp.getInstance().showToast("还有图片在上传中");
            return;
        }

        showBlockingLoading(R.string.common_process_ing);

        // The product and order id are read from the host ShopRefundActivity; this cast fails in
        // any other host.
        ShopOrderListInfoProductEntity refundProduct = ((ShopRefundActivity)getActivity()).getRefundProduct();
        String order_id = ((ShopRefundActivity)getActivity()).getOrderId();

        Map<String,Object> params = new HashMap<>();
        params.put("order_good_id",refundProduct.getId());
        params.put("order_id",order_id);
        params.put("reason_id",selectedReason.getId());
        params.put("message",edtDesc.getText().toString().trim());
        params.put("user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("sessionid",UserManager.getInstance().getUser().getSessionid());
        // The server's type is one-based: refundType 0 is sent as 1 and 1 as 2.
        params.put("type",refundType+1);
        params.put("photos",buildPhotoMessages());


        RetrofitClient.getInstance().getApiService().shopApplyServer(ParamHelper.formatObjectParams(params))
                .enqueue(new ApiCallback<BaseResEntity>() {
                    @Override
                    public void handleResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                        try {
                            BaseResEntity baseResEntity = response.body();
                            // success stays false unless the body reports status 1. A null body
                            // throws here and is caught, leaving success false.
                            if(baseResEntity.getStatus() == 1){
                                success = true;
                            }
                            errorMessage = baseResEntity.getDesc();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void handleFailure(Call<BaseResEntity> call, Throwable t) {

                    }

                    @Override
                    public void applyDefaultError() {
                        super.applyDefaultError();
                        // The reply can arrive after the fragment is detached, and isAdded guards
                        // the getActivity calls below.
                        if (!isAdded()) {
                            return;
                        }
                        dismissLoadingDialog();
                        // On success the host finishes with RESULT_OK, which makes the
                        // finished-order detail screen reload. The server's desc is shown as a
                        // toast in either case.
                        if(success){
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                        MainApp.getInstance().showToast(errorMessage);
                    }
                });
    }

}
