package com.garrilix.yundong.Bean;

/**
 * Reply of a gold report; the app reads none of its fields.
 */
public class ReportGoldBean {
}
