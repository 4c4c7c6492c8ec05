package com.garrilix.yundong.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garrilix.yundong.Bean.CountInfo;
import com.garrilix.yundong.Bean.ResponseInfo;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataParseCommTest {

    @Test
    public void envelopeOfSuccessKeepsResultAsJsonText() throws Exception {
        // Here result holds an object; it comes back as JSON text that has to be parsed again.
        ResponseInfo info = DataParseComm.parseResponseInfo("{\"code\":200,\"msg\":\"ok\",\"result\":{\"gold\":30}}");
        assertEquals(200, info.getStatus());
        assertEquals("ok", info.getMessage());
        assertEquals(30, new JSONObject(info.getResult()).getInt("gold"));
    }

    @Test
    public void envelopeOfErrorCarriesItsTextInResult() {
        // On an error code, result is a plain string carrying the message.
        ResponseInfo info = DataParseComm.parseResponseInfo("{\"code\":400,\"msg\":\"error\",\"result\":\"验证码错误\"}");
        assertEquals(400, info.getStatus());
        assertEquals("验证码错误", info.getResult());
    }

    @Test
    public void wrongTypedCodeStopsReadingTheRest() {
        // A string where the int code belongs stops parsing: status stays 0 and result stays null,
        // even though msg and result are present.
        ResponseInfo info = DataParseComm.parseResponseInfo("{\"code\":\"x\",\"msg\":\"m\",\"result\":\"r\"}");
        assertEquals(0, info.getStatus());
        assertNull(info.getResult());
    }

    @Test
    public void emptyOrTooShortInputGivesNull() {
        assertNull(DataParseComm.parseResponseInfo(""));
        // A list whose only record has no fields gives null rather than an empty list, as do empty
        // and non-JSON input.
        assertNull(DataParseComm.parseCountInfoList("[{}]"));
        assertNull(DataParseComm.parseCountInfoList("not json"));
    }

    @Test
    public void countListReadsEachRecord() {
        List<CountInfo> list = DataParseComm.parseCountInfoList(
                "[{\"type\":\"签到\",\"money\":\"20\",\"create_time\":\"2026-12-01\"},{\"type\":\"视频\",\"money\":\"50\"}]");
        assertEquals(2, list.size());
        assertEquals("签到", list.get(0).getCountName());
        assertEquals("20", list.get(0).getMoney());
        assertEquals("2026-12-01", list.get(0).getCreateTime());
        assertEquals("视频", list.get(1).getCountName());
        assertNull(list.get(1).getCreateTime());
    }
}
