package de.alrelio;

import java.awt.Color;

/**
 * Holds one search string with its colour; found starts false and changes only through setFound,
 * and the constructor is package-private, so instances come from de.alrelio.
 */
public class searchKey {

    private String search;
    private Color color;
    private boolean found = false;

    // constructor
    searchKey(String s, Color c) {
        search = s;
        color = c;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color c) {
        color = c;
    }

    public boolean isFound() {
        return found;
    }

    public void setFound(boolean found) {
        this.found = found;
    }

}
