package com.garrilix.yundong.Bean;

import android.text.TextUtils;

/**
 * A search word. Two words are equal when their names are, so the search history holds each once.
 */
public class SearchHotWordsData {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null names as equal, so nameless words match each other.
        return o instanceof SearchHotWordsData && TextUtils.equals(name, ((SearchHotWordsData) o).name);
    }

    @Override
    public int hashCode() {
        // A null name hashes to 0, consistent with equals, so hash-based sets keep one copy of
        // each word.
        return name == null ? 0 : name.hashCode();
    }
}
