/*
 * Robolectric tests cover a failed location request, turning a located city into the server's
 * area, loading a city's districts through BaseInfoCache, the pinyin city list and search, and the
 * store route screen's error state. Before each test, state that outlives tests is reset and one
 * Events subscriber is registered; it is unregistered after. As a result each test reads only the
 * LocationEvent and BaseInfoEvent posts made during it. fix() writes a location to Paper and
 * passes it to MapHelper.uploadLocation, which answers with a LocationEvent.
 */
package com.landario.laobanmeng.user;

import static com.landario.laobanmeng.user.LoginTest.click;
import static com.landario.laobanmeng.user.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.landario.laobanmeng.user.amap.MapRouterActivity;
import com.landario.laobanmeng.user.entity.AreaEntity;
import com.landario.laobanmeng.user.entity.MapLocationEntity;
import com.landario.laobanmeng.user.enums.Status;
import com.landario.laobanmeng.user.event.BaseInfoEvent;
import com.landario.laobanmeng.user.event.LocationEvent;
import com.landario.laobanmeng.user.home.LocationCityActivity;
import com.landario.laobanmeng.user.home.SearchCityActivity;
import com.landario.laobanmeng.user.launcher.SplashActivity;
import com.landario.laobanmeng.user.manager.BaseInfoCache;
import com.landario.laobanmeng.user.manager.MapHelper;
import com.landario.laobanmeng.user.market.StoreActivity;
import com.landario.laobanmeng.user.ui.MainActivity;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Locate the user, areas and cities, the route to a store. */
public class LocationTest extends AppTestBase {
    /**
     * One Events instance per test instance, which JUnit creates anew for each test.
     */
    private final Events events = new Events();

    /** What the app posts on its event bus. */
    public static class Events {
        final List<LocationEvent> locations = new ArrayList<>();
        final List<BaseInfoEvent> baseInfos = new ArrayList<>();

        @Subscribe
        public void on(LocationEvent event) {
            locations.add(event);
        }

        @Subscribe
        public void on(BaseInfoEvent event) {
            baseInfos.add(event);
        }
    }

    @Before
    public void listen() throws Exception {
        // The reset runs before subscribing, so state left by an earlier test does not shape this
        // one's events.
        LoginTest.resetOutlivingState();
        EventBus.getDefault().register(events);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void noLocationCanBeHadHereSoTheDefaultCityStays() {
        // A one-element array lets the anonymous callback set the flag, since captured locals must
        // be effectively final.
        final boolean[] failed = {false};
        MapHelper.getInstance().requestLocation(2000, new MapHelper.LocationCallback() {
            @Override
            public void onLocationSuccess(MapLocationEntity mapLocationEntity) {
            }

            @Override
            public void onLocationFailed() {
                failed[0] = true;
            }

            @Override
            public void onLocationTick() {
            }
        });
        // Each poll advances the clock by 500 ms so MapHelper's timed work can run; the loop ends
        // once onLocationFailed has fired.
        waitFor(() -> {
            runClock(500);
            return failed[0];
        });
        // After the failure there is no temp location, the location city is still 广州, and a fresh
        // main screen shows it in its header.
        assertNull(MapHelper.getInstance().getTempLocation());
        assertEquals("广州", MapHelper.getInstance().getLocationCity().getInnerLocation().getArea_name());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("广州", texts(main.findViewById(R.id.tv_home_head_left)).get(0));
    }

    /** A fix as the map's location client leaves it, then resolved like MapHelper does after it. */
    private static MapLocationEntity fix(String city) {
        MapLocationEntity fix = new MapLocationEntity();
        fix.setCity(city);
        fix.setAddStr(city + "南山大道1号");
        fix.setLatitude(22.53);
        fix.setLongitude(113.93);
        // The fix is written to Paper under map_location_temp_city before uploadLocation is called
        // with it.
        Paper.book().write("map_location_temp_city", fix);
        MapHelper.getInstance().uploadLocation("MapHelper", fix);
        return fix;
    }

    @Test
    public void aLocatedCityIsResolvedToTheServersAreaAndBecomesTheHomeCity() {
        // 深圳市 resolves to the server's area 440300, which becomes both the event's result and
        // MapHelper's current city, and the home header shows its name.
        fix("深圳市");
        waitFor(() -> !events.locations.isEmpty());
        LocationEvent event = events.locations.get(0);
        assertEquals(Status.SUCCESS, event.getStatus());
        assertEquals("440300", event.getResultLocation().getId());
        assertEquals("440300", MapHelper.getInstance().getCurrentCity().getId());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("深圳市", texts(main.findViewById(R.id.tv_home_head_left)).get(0));
    }

    @Test
    public void aCityTheServerDoesNotServeIsNotResolved() {
        // A city the server does not serve gives a FAIL event whose message names the city, and no
        // current city is set.
        fix("拉萨市");
        waitFor(() -> !events.locations.isEmpty());
        assertEquals(Status.FAIL, events.locations.get(0).getStatus());
        assertEquals("暂未开通该城市：拉萨市", events.locations.get(0).getMessage());
        assertNull(MapHelper.getInstance().getCurrentCity());
    }

    @Test
    public void areasAreLoadedFromTheServerOnceThenServedFromTheCache() {
        // The first load waits for the server. The second load's event is asserted right after the
        // call with no waiting, so the cache answers synchronously. An unknown id gives a FAIL
        // event, and nothing is cached for it.
        BaseInfoCache.getInstance().loadAreas("330100", "test");
        waitFor(() -> !events.baseInfos.isEmpty());
        assertEquals(Status.SUCCESS, events.baseInfos.get(0).getStatus());
        List<AreaEntity> areas = BaseInfoCache.getInstance().getAreas("330100");
        assertEquals("上城区", areas.get(0).getArea_name());
        assertEquals("西湖区", areas.get(1).getArea_name());
        // a second load is answered at once, from the cache
        BaseInfoCache.getInstance().loadAreas("330100", "again");
        assertEquals("again", events.baseInfos.get(1).getTag());
        assertEquals(Status.SUCCESS, events.baseInfos.get(1).getStatus());

        BaseInfoCache.getInstance().loadAreas("999999", "test");
        waitFor(() -> events.baseInfos.size() == 3);
        assertEquals(Status.FAIL, events.baseInfos.get(2).getStatus());
        assertEquals("该地区不存在", events.baseInfos.get(2).getMessage());
        assertNull(BaseInfoCache.getInstance().getAreas("999999"));
    }

    @Test
    public void citiesAreListedByPinyinAndFoundByTheirInitials() {
        // Running the splash screen fills the city table; the test waits until it holds five
        // cities.
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> app().getDaoSession().getCityDao().count() == 5);
        LocationCityActivity cities = Robolectric.buildActivity(LocationCityActivity.class).setup().get();
        List<String> shown = ChatTest.screen(cities);
        // lastIndexOf takes each name's last occurrence on screen. Pinyin order puts 北京市 before
        // 广州市 before 杭州市, and the entry just before 广州市 is its letter header G.
        int beijing = shown.lastIndexOf("北京市"), guangzhou = shown.lastIndexOf("广州市"), hangzhou = shown.lastIndexOf("杭州市");
        assertTrue(shown.toString(), beijing >= 0 && beijing < guangzhou && guangzhou < hangzhou);
        assertEquals("G", shown.get(guangzhou - 1));

        SearchCityActivity search = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        // Initials hz match 杭州市 but not 广州市; a Chinese character, 深, matches 深圳市.
        type(search, R.id.edt_Search, "hz");
        List<String> found = ChatTest.screen(search);
        assertTrue(found.toString(), found.contains("杭州市") && !found.contains("广州市"));
        type(search, R.id.edt_Search, "深");
        assertTrue(ChatTest.screen(search).contains("深圳市"));
    }

    @Test
    public void theRouteToAStoreShowsItsErrorWhenNoPointCanBeFound() {
        // Tapping store 3001's address opens the route screen, which shows its title at once.
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class,
                new Intent(app(), StoreActivity.class).putExtra("shop_user_id", "3001")).setup().get();
        click(store, R.id.tv_market_store_address);
        MapRouterActivity route = next(MapRouterActivity.class);
        assertTrue(texts(route.getWindow().getDecorView()).contains(app().getString(R.string.map_router_title)));
        // neither the location client nor the map's geocoding can be reached here
        waitFor(() -> {
            runClock(500);
            return route.findViewById(R.id.fl_base_error).getVisibility() == View.VISIBLE;
        });
        // Once the error view shows, the loading view is gone; retry shows the loading view again.
        assertEquals(View.GONE, route.findViewById(R.id.fl_base_loading).getVisibility());
        click(route, R.id.tv_error_retry);
        assertEquals(View.VISIBLE, route.findViewById(R.id.fl_base_loading).getVisibility());
    }
}
