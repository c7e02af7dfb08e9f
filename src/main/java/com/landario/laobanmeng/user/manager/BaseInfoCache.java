/*
 * A process-wide cache of shared reference data, each part fetched from the server through
 * Retrofit: sub-areas keyed by parent id, design categories and design styles. Each load method
 * returns at once and reports its outcome by posting a BaseInfoEvent on the default EventBus. The
 * event carries the caller's tag so listeners can pick out their own requests, and callers then
 * read the data through the getters. Loading flags, one per area key and one per list, block a
 * second request while one is in flight; such an extra call posts no event.
 */
package com.landario.laobanmeng.user.manager;

import com.landario.laobanmeng.user.entity.AreaEntity;
import com.landario.laobanmeng.user.entity.AreaListResEntity;
import com.landario.laobanmeng.user.entity.DesignCategoryEntity;
import com.landario.laobanmeng.user.entity.DesignCategoryListResEntity;
import com.landario.laobanmeng.user.entity.DesignStyleEntity;
import com.landario.laobanmeng.user.entity.DesignStyleListResEntity;
import com.landario.laobanmeng.user.enums.Status;
import com.landario.laobanmeng.user.event.BaseInfoEvent;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 公共数据管理类，包括地区，设计师分类，标签等
 */

public class BaseInfoCache {
    private static BaseInfoCache instance = new BaseInfoCache();

    /**
     * Sub-area lists keyed by the parent id given to loadAreas. A key is absent while its request
     * runs or after a fetch that did not succeed.
     */
    private Map<String, List<AreaEntity>> areasByParent;
    private List<DesignCategoryEntity> categories;

    private List<DesignStyleEntity> styles;

    /**
     * True for a parent id while its request is in flight. onFinish sets it back to false whatever
     * the outcome.
     */
    private Map<String, Boolean> areaLoading;
    /**
     * Wall-clock time of the last successful fetch for each parent id, used for the 30 minute
     * expiry in loadAreas.
     */
    private Map<String, Long> areaLoadTimes;

    /**
     * In-flight flags for the two lists, reset in the matching onFinish.
     */
    private boolean categoriesLoading;
    private boolean stylesLoading;

    private BaseInfoCache() {
        areasByParent = new HashMap<>();
        categories = new ArrayList<>();
        styles = new ArrayList<>();

        areaLoading = new HashMap<>();
        areaLoadTimes = new HashMap<>();

        categoriesLoading = false;
        stylesLoading = false;
    }

    public static BaseInfoCache getInstance() {
        return instance;
    }

    /**
     * Returns the live reference. Each successful loadCategories replaces it with a new list, so a
     * reference taken earlier keeps the old rows.
     */
    public List<DesignCategoryEntity> getCategories() {
        return categories;
    }

    public List<DesignStyleEntity> getStyles() {
        return styles;
    }

    /**
     * Returns null for a parent id that was never fetched, or whose fetch is running or has
     * failed.
     */
    public List<AreaEntity> getAreas(String parentId) {
        return areasByParent.get(parentId);
    }

    /**
     * Serves the areas under parentId from the cache when present and fresh, and otherwise fetches
     * them. Either way the answer comes as a BaseInfoEvent carrying parentId and tag.
     */
    public void loadAreas(final String parentId, final String tag) {

        Boolean loading = areaLoading.get(parentId);
        if (loading == null || !loading) {
            Long loadTime = areaLoadTimes.get(parentId);
            List<AreaEntity> areaList = getAreas(parentId);
            // 1800000 ms is 30 minutes: a list fetched at time T is served from the cache until T
            // + 1799999 ms and fetched again from T + 1800000. An empty list is treated like a
            // missing one.
            if (areaList == null || areaList.isEmpty() || (loadTime != null && System.currentTimeMillis() - loadTime >= 1800000)) {
                //从网络加载
                areaLoading.put(parentId, true);
                // Dropping the old list makes getAreas return null for the whole request. It stays
                // null if the fetch fails, instead of serving stale rows.
                areasByParent.remove(parentId);
                Map<String, Object> params = new HashMap<>();
                params.put("pid", parentId);
                RetrofitClient.getInstance().getApi().getSubLocation(ParamHelper.formatObjectParams(params)).enqueue(new ApiCallback<AreaListResEntity>() {

                    private AreaListResEntity body;

                    @Override
                    public void handleResponse(Call<AreaListResEntity> call, Response<AreaListResEntity> response) {
                        try {
                            body = response.body();
                            // Status 1 is the success code. On any other value the rows are
                            // discarded, but desc is still kept as the message.
                            if (body.getStatus() == 1) {
                                areasByParent.put(parentId, body.getRows());
                                success = true;
                                areaLoadTimes.put(parentId, System.currentTimeMillis());
                            }
                            errorMessage = body.getDesc();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void handleFailure(Call<AreaListResEntity> call, Throwable t) {

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        BaseInfoEvent event = new BaseInfoEvent(parentId);
                        if (success) {
                            event.setStatus(Status.SUCCESS);
                        } else {
                            event.setStatus(Status.FAIL);
                        }
                        // Clearing the flag on every finish is what lets the next loadAreas for
                        // this parent id go through.
                        areaLoading.put(parentId, false);
                        event.setMessage(errorMessage);
                        event.setTag(tag);
                        EventBus.getDefault().post(event);
                    }
                });

            } else {
                // On a cache hit the success event is posted synchronously, before loadAreas
                // returns, and it carries no message.
                BaseInfoEvent event = new BaseInfoEvent(parentId, Status.SUCCESS, tag);
                EventBus.getDefault().post(event);
                //从缓存中加载
            }
        }
    }

    public void loadCategories(final String tag) {
        // Categories have no expiry, so every call made while no request is in flight goes to the
        // server again.
        if (!categoriesLoading) {
            categoriesLoading = true;

            HashMap<String, Object> params = new HashMap<>();

            RetrofitClient.getInstance().getApi().getDesignCategoryList(ParamHelper.formatObjectParams(params)).enqueue(new ApiCallback<DesignCategoryListResEntity>() {
                private DesignCategoryListResEntity body;

                @Override
                public void handleResponse(Call<DesignCategoryListResEntity> call, Response<DesignCategoryListResEntity> response) {
                    try {
                        body = response.body();
                        if (body.getStatus() == 1) {
                            success = true;
                            // Replaces the reference instead of filling the old list, so a failed
                            // load leaves the previous rows untouched.
                            categories = body.getRows();
                        }
                        errorMessage = body.getDesc();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void handleFailure(Call<DesignCategoryListResEntity> call, Throwable t) {

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Unlike the area events, this event is built without a parent id.
                    BaseInfoEvent event = new BaseInfoEvent();
                    event.setTag(tag);
                    event.setMessage(errorMessage);
                    if (success) {
                        event.setStatus(Status.SUCCESS);
                    } else {
                        event.setStatus(Status.FAIL);
                    }
                    // Reset before posting, so a listener that reacts to the event by calling
                    // loadCategories again is not blocked.
                    categoriesLoading = false;
                    EventBus.getDefault().post(event);
                }
            });
        }
    }

    /**
     * Works like loadCategories, but for the style list and its own in-flight flag, with no
     * expiry.
     */
    public void loadStyles(final String tag) {
        if (!stylesLoading) {
            stylesLoading = true;

            HashMap<String, Object> params = new HashMap<>();

            RetrofitClient.getInstance().getApi().getDesignStyleList(ParamHelper.formatObjectParams(params)).enqueue(new ApiCallback<DesignStyleListResEntity>() {

                private DesignStyleListResEntity body;

                @Override
                public void handleResponse(Call<DesignStyleListResEntity> call, Response<DesignStyleListResEntity> response) {
                    try {
                        body = response.body();
                        if (body.getStatus() == 1) {
                            success = true;
                            // Swaps in the new list reference only on status 1.
                            styles = body.getRows();
                        }
                        errorMessage = body.getDesc();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void handleFailure(Call<DesignStyleListResEntity> call, Throwable t) {

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    BaseInfoEvent event = new BaseInfoEvent();
                    event.setTag(tag);
                    event.setMessage(errorMessage);
                    if (success) {
                        event.setStatus(Status.SUCCESS);
                    } else {
                        event.setStatus(Status.FAIL);
                    }
                    stylesLoading = false;
                    EventBus.getDefault().post(event);
                }
            });
        }
    }


}
