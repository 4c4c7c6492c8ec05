package com.garrilix.yundong.Bean;

/**
 * A gap between the me tab's groups of rows.
 */
public class HomeMeDivider {
}
