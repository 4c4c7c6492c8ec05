package com.garrilix.yundong.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garrilix.yundong.Bean.TxAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    private static TxAdInfo ad(String orderId, String name, int coins) {
        TxAdInfo info = new TxAdInfo();
        info.setOrderId(orderId);
        info.setADname(name);
        info.setAdPackageName("com.example.game");
        info.setAppPackName("com.example.host");
        info.setAdType("video");
        info.setProductId(3);
        info.setCoinNum(coins);
        info.setChannelId(8);
        return info;
    }

    @Test
    public void bothDaosSaveCheckFindAndDeleteRows() {
        AdInfoDao adDao = AdInfoDao.getInstance();
        DownInfoDao downDao = DownInfoDao.getInstance();

        adDao.save(ad("o1", "first", 50));
        // check matches on the order id even when the name and coin count differ.
        assertTrue(adDao.check(ad("o1", null, 0)));
        assertTrue(adDao.checkByOrderId("o1"));
        // checkByPackage looks at the ad's package, not the host app's.
        assertTrue(adDao.checkByPackage("com.example.game"));
        assertFalse(adDao.checkByPackage("com.example.host"));
        // The two DAOs keep separate rows: an order saved through AdInfoDao is unknown to
        // DownInfoDao.
        assertFalse(downDao.checkByOrderId("o1"));

        // a second save of the same order updates its row
        adDao.save(ad("o1", "second", 80));
        TxAdInfo found = adDao.find();
        assertEquals("second", found.getADname());
        assertEquals(80, found.getCoinNum());
        assertEquals(3, found.getProductId());
        assertEquals("video", found.getAdType());

        // Deleting the only order leaves find() returning null.
        adDao.deleteAllById("o1");
        assertFalse(adDao.checkByOrderId("o1"));
        assertNull(adDao.find());

        downDao.save(ad("d1", "down", 10));
        downDao.save(ad("d2", "down", 20));
        assertTrue(downDao.checkByOrderId("d2"));
        // delete() removes every row. A later save still works and becomes what find() returns.
        downDao.delete();
        assertNull(downDao.find());
        downDao.save(ad("d3", "after", 5));
        assertEquals("d3", downDao.find().getOrderId());
    }
}
