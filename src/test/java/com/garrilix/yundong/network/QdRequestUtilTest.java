package com.garrilix.yundong.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QdRequestUtilTest {

    @Test
    public void commonParametersGoWithEveryRequest() {
        // location is read from Hawk's KEY_LOCATION, so it is put first.
        Hawk.put("KEY_LOCATION", "深圳市南山区");
        Map<String, String> map = QdRequestUtil.makeAdTypeData("u1", "video");

        assertEquals("u1", map.get("uid"));
        assertEquals("video", map.get("type"));
        assertEquals("1.0", map.get("app_version"));
        assertEquals("1", map.get("version"));
        assertEquals("official", map.get("channel"));
        assertEquals("深圳市南山区", map.get("location"));
        assertEquals("", map.get("imei"));
        // Two numbers joined by a star, such as 480*800.
        assertTrue(map.get("resol").matches("\\d+\\*\\d+"));
        assertTrue(map.containsKey("os_version") && map.containsKey("device_brand") && map.containsKey("pmodel"));
        // Keys must come out in sorted order, the order a TreeMap of the same entries gives.
        assertEquals(new ArrayList<>(new java.util.TreeMap<>(map).keySet()), new ArrayList<>(map.keySet()));
    }

    @Test
    public void endpointParametersOverrideCommonOnes() {
        Hawk.put("KEY_LOCATION", "深圳市南山区");
        Map<String, String> map = QdRequestUtil.makeRecommendListData(1, "7");
        // The endpoint's own location value wins over the one from Hawk.
        assertEquals("1", map.get("location"));
        assertEquals("7", map.get("appId"));
    }

    @Test
    public void addGoldSendsActionAndTaskOnlyWhenGiven() {
        Map<String, String> plain = QdRequestUtil.makeAddGoldData("u1", "sign", "", "");
        assertEquals("1", plain.get("isSubmit"));
        // Empty action and task id are left out, not sent as empty values.
        assertFalse(plain.containsKey("action") || plain.containsKey("taskid"));
        assertFalse(plain.get("data").isEmpty());

        Map<String, String> task = QdRequestUtil.makeAddGoldData("u1", "index_video", "double", "9");
        assertEquals("double", task.get("action"));
        assertEquals("9", task.get("taskid"));
    }
}
