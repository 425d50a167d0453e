/*
 * Holds a node's id, a max and min bound and a files string, with setters only for height, max and
 * min, so id and files stay as the constructor set them.
 */
package de.alrelio;

public class smallNode {

    private int id;
    private int max;
    private int min;
    private String files;
    private int height;

    /**
     * Height is not assigned here, so it reads as 0 until setHeight is called.
     */
    smallNode(int _id, int _max, int _min, String _files) {
        id = _id;
        max = _max;
        min = _min;
        files = _files;
    }

    // set methods
    public void setHeight(int h) {
        height = h;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    // get methods
    public int getID() {
        return id;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getHeight() {
        return height;
    }

    public String getFiles() {
        return files;
    }

    @Override
    public String toString() {
        // The printed height is computed as min minus max rather than read from the height field,
        // so min 2 and max 5 print -3.
        return "ID: " + id + " max: " + max + " min: " + min + " height: " + (min-max);
    }
}
