/*
 * Uploads local image files and reports each state change as an UploadEvent on EventBus's default
 * bus, while also recording that state on the entity. Entities are deduplicated by origin path
 * through a shared map. A path that is already uploading or already uploaded is answered from the
 * cached entity instead of being sent again. upload uses a plain enqueued Retrofit call, and
 * uploadWithProgress also posts a SENDING event for each progress callback. uploadAll feeds a list
 * into uploadWithProgress, and getOriginPaths and joinMessages summarise a batch.
 */
package com.landario.laobanmeng.user.manager;

import android.text.TextUtils;

import com.landario.laobanmeng.user.entity.ImageUploadEntity;
import com.landario.laobanmeng.user.entity.UploadResEntity;
import com.landario.laobanmeng.user.enums.UploadFileType;
import com.landario.laobanmeng.user.enums.UploadStatus;
import com.landario.laobanmeng.user.event.UploadEvent;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.net.UploadCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 图片上传管理
 */

public class ImageUploadHelper {
    /**
     * Created eagerly; every caller shares the same path map.
     */
    private static ImageUploadHelper instance = new ImageUploadHelper();

    public static ImageUploadHelper getInstance() {
        return instance;
    }


    /**
     * Maps an origin path to the entity last registered or started for it. Nothing in this class
     * removes entries, so a path that succeeded once is answered from this cache for as long as
     * the instance lives.
     */
    private Map<String, ImageUploadEntity> entitiesByOriginPath = new HashMap<>();
    private Map<String, List<ImageUploadEntity>> entityGroups = new HashMap<>();

    private ImageUploadHelper() {

    }

    /**
     * Returns true only for an existing file that is not a directory. A null local path makes the
     * File constructor throw NullPointerException, which is caught here and gives false.
     */
    private boolean isLocalFileValid(ImageUploadEntity entity){
        try {
            File file = new File(entity.getLocalPath());
            return file.exists() && !file.isDirectory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reuses another entity's finished upload of the same origin path: it copies that entity's
     * message and relative path and posts SUCCESS without a request.
     */
    private void applyCachedResult(UploadEvent<ImageUploadEntity>  uploadEvent, ImageUploadEntity to, ImageUploadEntity from){
        to.setMessage(from.getMessage());
        to.setRelative_path(from.getRelative_path());
        to.setUploadStatus(UploadStatus.SUCCESS.getStatus());
        uploadEvent.setStatus(UploadStatus.SUCCESS);
        EventBus.getDefault().post(uploadEvent);
    }

    /**
     * Marks the entity SENDING without starting a request, because another entity with the same
     * origin path is already in flight.
     */
    private void markSending(UploadEvent<ImageUploadEntity>  uploadEvent, ImageUploadEntity to){
        uploadEvent.setStatus(UploadStatus.SENDING);
        to.setUploadStatus(UploadStatus.SENDING.getStatus());
        EventBus.getDefault().post(uploadEvent);
    }

    private void markError(UploadEvent<ImageUploadEntity>  uploadEvent, ImageUploadEntity to){
        to.setUploadStatus(UploadStatus.ERROR.getStatus());
        uploadEvent.setStatus(UploadStatus.ERROR);
        EventBus.getDefault().post(uploadEvent);
    }

    /**
     * 上传图片文件
     */
    public synchronized void upload(final ImageUploadEntity entity) throws NullPointerException {
        final UploadEvent<ImageUploadEntity> uploadEvent = createUploadEvent(entity);
        // An entity that is already uploaded, or is itself the one uploading for its path, only
        // re-announces its state and is never sent again.
        if (UploadStatus.SUCCESS.getStatus() == entity.getUploadStatus()) {
            uploadEvent.setStatus(UploadStatus.SUCCESS);
            EventBus.getDefault().post(uploadEvent);
        }else if(UploadStatus.SENDING.getStatus() == entity.getUploadStatus()
                && entitiesByOriginPath.get(entity.getOriginPath()) == entity){
            uploadEvent.setStatus(UploadStatus.SENDING);
            EventBus.getDefault().post(uploadEvent);
        }else {
            // Only a cached SENDING or SUCCESS status short-circuits. A cached FAIL or ERROR falls
            // through to a new attempt, so failed paths can be retried. For example, if entity A
            // with path p is SENDING, a later entity B with path p is marked SENDING and the
            // method returns.
            ImageUploadEntity cachedEntity = entitiesByOriginPath.get(entity.getOriginPath());
            if (cachedEntity != null) {
                if (cachedEntity.getUploadStatus() == UploadStatus.SENDING.getStatus()) {
                    markSending(uploadEvent,entity);
                    return;
                }else if (cachedEntity.getUploadStatus() == UploadStatus.SUCCESS.getStatus()) {
                    applyCachedResult(uploadEvent,entity,cachedEntity);
                    return;
                }
            }else {
                // The first entity for a path is registered before the file check, so an entity
                // that fails the check stays cached with ERROR, and the next call for that path
                // tries again.
                entitiesByOriginPath.put(entity.getOriginPath(), entity);
            }

            // The key is the origin path, but the file that is checked and sent is the local path.
            // An empty origin path is an error even when the local file exists.
            if (TextUtils.isEmpty(entity.getOriginPath()) || !isLocalFileValid(entity)) {
                markError(uploadEvent,entity);
                return;
            }

            // The status and map entry are set before enqueueing so that a later call for the same
            // path sees SENDING. The put also replaces a cached FAIL or ERROR entity with this
            // one.
            entity.setUploadStatus(UploadStatus.SENDING.getStatus());
            entitiesByOriginPath.put(entity.getOriginPath(), entity);
            RetrofitClient.getInstance().uploadImage(new File(entity.getLocalPath())).enqueue(new Callback<UploadResEntity>() {
                // Each request has its own event object, separate from the one used for the
                // immediate outcomes above.
                private UploadEvent<ImageUploadEntity> event = createUploadEvent(entity);
                @Override
                public void onResponse(Call<UploadResEntity> call, Response<UploadResEntity> response) {
                    try {
                        event.setPayload(entity);
                        event.setFileType(UploadFileType.IMAGE);
                        UploadResEntity res = response != null ? response.body() : null;
                        // Only a body with status 1 counts as success. A null body or any other
                        // status gives FAIL, an exception while reading the result (for example a
                        // missing result map) gives ERROR, and a transport failure gives FAIL in
                        // onFailure.
                        if (res != null && res.getStatus() == 1) {
                            String message = res.getResultMap().getMessage();
                            String relative_path = res.getResultMap().getRelative_path();
                            entity.setRelative_path(relative_path);
                            entity.setMessage(message);
                            entity.setUploadStatus(UploadStatus.SUCCESS.getStatus());
                            event.setStatus(UploadStatus.SUCCESS);
                            EventBus.getDefault().post(event);
                        } else {
                            event.setStatus(UploadStatus.FAIL);
                            entity.setUploadStatus(UploadStatus.FAIL.getStatus());
                            EventBus.getDefault().post(event);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        event.setStatus(UploadStatus.ERROR);
                        entity.setUploadStatus(UploadStatus.ERROR.getStatus());
                        EventBus.getDefault().post(event);
                    }
                }

                @Override
                public void onFailure(Call<UploadResEntity> call, Throwable t) {
                    entity.setUploadStatus(UploadStatus.FAIL.getStatus());
                    event.setPayload(entity);
                    event.setFileType(UploadFileType.IMAGE);
                    event.setStatus(UploadStatus.FAIL);
                    EventBus.getDefault().post(event);
                }
            });

        }
    }

    /**
     * 上传图片文件且监听进度
     */
    public synchronized void uploadWithProgress(final ImageUploadEntity entity) {
        // Follows the same caching and validation steps as upload; only the request type and
        // progress reporting differ.
        final UploadEvent<ImageUploadEntity> uploadEvent = createUploadEvent(entity);
        if (UploadStatus.SUCCESS.getStatus() == entity.getUploadStatus()) {
            uploadEvent.setStatus(UploadStatus.SUCCESS);
            EventBus.getDefault().post(uploadEvent);
        }else if(UploadStatus.SENDING.getStatus() == entity.getUploadStatus()
                && entitiesByOriginPath.get(entity.getOriginPath()) == entity){
            uploadEvent.setStatus(UploadStatus.SENDING);
            EventBus.getDefault().post(uploadEvent);
        }else {
            ImageUploadEntity cachedEntity = entitiesByOriginPath.get(entity.getOriginPath());
            if (cachedEntity != null) {
                if (cachedEntity.getUploadStatus() == UploadStatus.SENDING.getStatus()) {
                    markSending(uploadEvent,entity);
                    return;
                }else if (cachedEntity.getUploadStatus() == UploadStatus.SUCCESS.getStatus()) {
                    applyCachedResult(uploadEvent,entity,cachedEntity);
                    return;
                }
            }else {
                entitiesByOriginPath.put(entity.getOriginPath(), entity);
            }

            if (TextUtils.isEmpty(entity.getOriginPath()) || !isLocalFileValid(entity)) {
                markError(uploadEvent,entity);
                return;
            }

            entity.setUploadStatus(UploadStatus.SENDING.getStatus());
            entitiesByOriginPath.put(entity.getOriginPath(), entity);
            RetrofitClient.getInstance().uploadImageWithProgress(new File(entity.getLocalPath()), new UploadCallback<UploadResEntity>() {
                private UploadEvent<ImageUploadEntity> event = createUploadEvent(entity);

                @Override
                public void onProgress(long total, long current) {
                    super.onProgress(total, current);
                    entity.setUploadStatus(UploadStatus.SENDING.getStatus());
                    // Converts bytes to a whole percentage; for example, 512 sent of 2048 gives
                    // 512 * 100 / 2048 = 25.
                    entity.setProgress((int) (current * 100.0f / total));

                    event.setPayload(entity);
                    event.setFileType(UploadFileType.IMAGE);
                    event.setStatus(UploadStatus.SENDING);
                    EventBus.getDefault().post(event);
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onResult(Call<UploadResEntity> call, Response<UploadResEntity> response) {
                    try {
                        event.setPayload(entity);
                        event.setFileType(UploadFileType.IMAGE);
                        // Success requires status 1 and fills the message and relative path. A
                        // non-1 status or null body gives FAIL, and an exception while reading
                        // gives ERROR.
                        UploadResEntity res = response.body();
                        if (res != null && res.getStatus() == 1) {
                            String message = res.getResultMap().getMessage();
                            String relative_path = res.getResultMap().getRelative_path();
                            entity.setRelative_path(relative_path);
                            entity.setMessage(message);
                            event.setStatus(UploadStatus.SUCCESS);
                            entity.setUploadStatus(UploadStatus.SUCCESS.getStatus());
                            EventBus.getDefault().post(event);
                        } else {
                            event.setStatus(UploadStatus.FAIL);
                            entity.setUploadStatus(UploadStatus.FAIL.getStatus());
                            EventBus.getDefault().post(event);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        event.setStatus(UploadStatus.ERROR);
                        entity.setUploadStatus(UploadStatus.ERROR.getStatus());
                        EventBus.getDefault().post(event);
                    }
                }

                @Override
                public void onFailure(Call<UploadResEntity> call, Throwable t) {
                    entity.setUploadStatus(UploadStatus.FAIL.getStatus());
                    event.setPayload(entity);
                    event.setFileType(UploadFileType.IMAGE);
                    event.setStatus(UploadStatus.FAIL);
                    EventBus.getDefault().post(event);
                }
            });
        }
    }

    /**
     * 上传一组图片
     */

    public void uploadAll(List<ImageUploadEntity> entities) {
        // A null or empty list is ignored, and null entities or entities with an empty local path
        // are skipped without any event. Each remaining entity goes through the synchronized
        // uploadWithProgress one at a time, while the requests themselves finish asynchronously.
        if (entities == null || entities.isEmpty()) return;
        for (ImageUploadEntity entity : entities) {
            if (entity == null || TextUtils.isEmpty(entity.getLocalPath())) continue;
            uploadWithProgress(entity);
        }
    }

    /**
     * The status is left unset; each caller sets it before posting.
     */
    public UploadEvent<ImageUploadEntity> createUploadEvent(ImageUploadEntity entity){
        UploadEvent<ImageUploadEntity> uploadEvent = new UploadEvent<>();
        uploadEvent.setPayload(entity);
        uploadEvent.setFileType(UploadFileType.IMAGE);
        return uploadEvent;
    }

    /**
     * Returns null rather than an empty list for null or empty input, and keeps input order.
     */
    public ArrayList<String> getOriginPaths(List<ImageUploadEntity> entities) {
        ArrayList<String> originPaths = null;
        if (entities != null && !entities.isEmpty()) {
            originPaths = new ArrayList<>();
            for (ImageUploadEntity entity : entities) {
                originPaths.add(entity.getOriginPath());
            }
        }
        return originPaths;
    }

    /**
     * Joins each entity's message with commas and strips the trailing comma; for example, messages
     * "a" and "b" give "a,b". A null message is appended as the text "null", and null or empty
     * input returns null.
     */
    public String joinMessages(List<ImageUploadEntity> entities) {
        String messages = null;
        if (entities != null && !entities.isEmpty()) {
            StringBuffer messageBuffer = new StringBuffer();
            for (ImageUploadEntity entity : entities) {
                messageBuffer.append(entity.getMessage());
                messageBuffer.append(",");
            }
            if (messageBuffer.length() > 0) {
                messageBuffer.deleteCharAt(messageBuffer.length() - 1);
            }
            messages = messageBuffer.toString();
        }
        return messages;
    }
}
