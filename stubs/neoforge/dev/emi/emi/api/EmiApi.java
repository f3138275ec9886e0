// Stand-in for EMI's EmiApi: EMI's search field text.
package dev.emi.emi.api;

public final class EmiApi {
    private static String searchText = "";
    public static void setSearchText(String text) { searchText = text; }
    public static String getSearchText() { return searchText; }
}
