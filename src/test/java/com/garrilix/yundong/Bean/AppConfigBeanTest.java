package com.garrilix.yundong.Bean;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigBeanTest {

    @Test
    public void aConfigFromTheServerSurvivesAParcel() {
        // The JSON covers each kind of nesting: a map keyed by a number string, a list of strings,
        // lists of objects, and a list inside a list element.
        AppConfigBean config = new Gson().fromJson("{\"forceClickSplash\":1,\"ad_position\":{\"4\":{\"type\":2,"
                + "\"splash_screen\":[\"tx1\"]}},\"splash_screen\":[{\"type\":\"tt\",\"ratio\":\"3\"}],"
                + "\"lock_screen\":[{\"type\":\"news\",\"subtype\":[{\"type\":\"a\",\"ratio\":\"1\"}]}]}", AppConfigBean.class);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(config, 0);
        // Rewinds to the start. Without this, readParcelable would read from the end of the
        // written data.
        parcel.setDataPosition(0);
        AppConfigBean read = parcel.readParcelable(AppConfigBean.class.getClassLoader());

        assertEquals(1, read.getForceClickSplash());
        assertEquals("tx1", read.getAdPosition().getTXBean().getSplashScreen().get(0));
        assertEquals("3", read.getSplashScreen().get(0).getRatio());
        assertEquals("a", read.getLockScreen().get(0).getSubtype().get(0).getType());
    }
}
