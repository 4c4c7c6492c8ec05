package com.garrilix.yundong.Bean;

/**
 * Asks the home tab to reload its header tasks.
 */
public class GetTaskListEvent {
}
