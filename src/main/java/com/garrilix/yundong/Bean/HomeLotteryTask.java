package com.garrilix.yundong.Bean;

/**
 * The home feed's lucky-wheel row; it carries no data.
 */
public class HomeLotteryTask {
}
