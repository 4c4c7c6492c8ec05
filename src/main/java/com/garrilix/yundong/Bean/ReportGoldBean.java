package com.garrilix.yundong.Bean;

/**
 * Reply of the sign and gold reports: whether today is signed, the run of signed days, the gold
 * (of today's sign, or after doubling it) and the id of a sign record that can still be doubled.
 */
public class ReportGoldBean {
    private int isSign;
    private int signDays;
    private int gold;
    private String doubleRecordId;

    /**
     * The server sends 1 for signed. Any other value, 0 included, reads as not signed.
     */
    public boolean isSign() {
        return isSign == 1;
    }

    public int getSignDays() {
        return signDays;
    }

    public int getGold() {
        return gold;
    }

    public String getDoubleRecordId() {
        return doubleRecordId;
    }
}
