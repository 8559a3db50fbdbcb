/*
 * Wraps a single Item_name string with a getter and setter; the no-argument constructor leaves it
 * null.
 */
package meldevio.edu.derma_cosmetics.Model;

public class Search_Model {
    private String Item_name;

    public Search_Model() {
    }

    public Search_Model(String item_name) {
        Item_name = item_name;
    }

    public String getItem_name() {
        return Item_name;
    }

    public void setItem_name(String item_name) {
        Item_name = item_name;
    }
}
