package com.garrilix.yundong.Bean;

import java.util.List;

/**
 * A list reply: its entries under "list".
 */
public class ResponseList<T> {

    /**
     * Holds one page's entries of type T.
     */
    private List<T> list;
}
