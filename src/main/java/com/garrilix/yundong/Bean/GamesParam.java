package com.garrilix.yundong.Bean;

/**
 * A game list's query: the category id and its rank flag.
 */
public class GamesParam {

    private int id;
    /**
     * rank is an int flag sent alongside the category id.
     */
    private int rank;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
