/*
 * Data holder for one shop product, made of twelve String values that the Realtime Database maps
 * through the getters and setters. Each property key follows its getter, so getOffer_price pairs
 * with offer_price and getName_english with name_english. Nothing here converts or checks a value,
 * so price and offer_price must be parsed before any arithmetic.
 */
package meldevio.edu.derma_cosmetics.Model;

/**
 * One product of the shop, as Realtime Database raw_materials and Shopping_Items hold it and the
 * local shop table keeps it. Price and offer_price are numbers in text; offer is "TRUE" for an offer.
 */
public class Online_Shopping_Model {
    /**
     * Every field starts null and stays null unless the constructor or a setter fills it. A
     * snapshot that lacks a key leaves that field null.
     */
    private String id, name_arabic, name_english, company, category, price, offer_price, offer, available, image, desc, brand;

    /**
     * DataSnapshot.getValue(Class) builds the object with this constructor and then fills it
     * through the setters.
     */
    public Online_Shopping_Model() {
    }

    /**
     * The arguments follow the field order, all twelve of them, and all are Strings. A swapped
     * price and offer_price still compiles.
     */
    public Online_Shopping_Model(String id, String name_arabic, String name_english, String company, String category, String price, String offer_price, String offer, String available, String image, String desc, String brand) {
        this.id = id;
        this.name_arabic = name_arabic;
        this.name_english = name_english;
        this.company = company;
        this.category = category;
        this.price = price;
        this.offer_price = offer_price;
        this.offer = offer;
        this.available = available;
        this.image = image;
        this.desc = desc;
        this.brand = brand;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName_arabic() {
        return name_arabic;
    }

    public void setName_arabic(String name_arabic) {
        this.name_arabic = name_arabic;
    }

    public String getName_english() {
        return name_english;
    }

    public void setName_english(String name_english) {
        this.name_english = name_english;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOffer_price() {
        return offer_price;
    }

    public void setOffer_price(String offer_price) {
        this.offer_price = offer_price;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    /**
     * No accepted values for available are set here, so whatever text the source holds is returned
     * as it is.
     */
    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
