/*
 * Plain holder for one cart line, with every value kept as a String. Only id and quantity have
 * setters, so the other five fields keep what the seven-argument constructor gave them.
 */
package meldevio.edu.derma_cosmetics.Model;

/**
 * One line of the cart: the item, its name and picture, the quantity and the prices, as text.
 */
public class Cart_Model {
    /**
     * Prices and quantity are text, so any sum must parse them first.
     */
    private String id, name, quantity, image, original_price, offer_price, offer;

    /**
     * Leaves every field null, and only setId and setQuantity can fill it afterwards.
     */
    public Cart_Model() {
    }

    public Cart_Model(String id, String name, String quantity, String image, String original_price, String offer_price, String offer) {
        this.id = id;
        this.name = name;
        this.quantity = quantity;
        this.image = image;
        this.original_price = original_price;
        this.offer_price = offer_price;
        this.offer = offer;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getImage() {
        return image;
    }

    public String getOriginal_Price() {
        return original_price;
    }

    public String getOffer_Price() {
        return offer_price;
    }

    public String getOffer() {
        return offer;
    }
}
