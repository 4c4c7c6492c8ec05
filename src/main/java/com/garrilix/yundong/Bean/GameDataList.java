package com.garrilix.yundong.Bean;

import java.util.List;

/**
 * One page of a list reply: its entries under "list".
 */
public class GameDataList<T> {

    private List<T> list;

    /**
     * Returns the held list itself, not a copy; null if never filled.
     */
    public List<T> getList() {
        return list;
    }
}
