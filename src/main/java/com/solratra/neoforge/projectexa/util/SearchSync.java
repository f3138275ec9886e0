package com.solratra.neoforge.projectexa.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * A recipe viewer whose search field follows the tablet's search text. Registering again under
 * the same id replaces the earlier entry, so a viewer that reloads its plugins keeps one.
 */
public final class SearchSync {
    private static final List<SearchSync> SYNCS = new ArrayList<>();
    private final String id;
    private final Consumer<String> setSearchText;

    public SearchSync(String id, Consumer<String> setSearchText) {
        this.id = id;
        this.setSearchText = setSearchText;
    }

    public static void register(SearchSync sync) {
        SYNCS.removeIf(other -> other.id.equals(sync.id));
        SYNCS.add(sync);
    }

    /**
     * Hands the text to every registered viewer.
     */
    public static void sync(String text) {
        for (SearchSync sync : SYNCS) sync.setSearchText.accept(text);
    }
}
