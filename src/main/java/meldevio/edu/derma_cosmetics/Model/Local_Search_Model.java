/*
 * Data holder for one catalogue item, with all eight values as Strings. The Realtime Database maps
 * it through its getters and setters, so getItemName pairs with the key itemName. The local items
 * table fills it column by column.
 */
package meldevio.edu.derma_cosmetics.Model;

/**
 * One catalogue item, as Realtime Database local_items and Items hold it and the local items table
 * keeps it. Sub2Category is "subcategory-company"; image "Null" and alternative "null" mean none.
 */
public class Local_Search_Model {
    private String id, itemName, category, subCategory, sub2Category, company, image, alternative;

    /**
     * DataSnapshot.getValue(Local_Search_Model.class) builds the object with this no-argument
     * constructor before filling its properties. A key missing from the snapshot leaves that field
     * null.
     */
    public Local_Search_Model() {
    }

    /**
     * Takes seven values and leaves sub2Category null. New_Item_List builds that value itself when
     * it writes the local items table, so sub-category "S" and company "C" give "S-C".
     */
    public Local_Search_Model(String id, String itemName, String category, String subCategory, String company, String image, String alternative) {
        this.id = id;
        this.itemName = itemName;
        this.category = category;
        this.subCategory = subCategory;
        this.company = company;
        this.image = image;
        this.alternative = alternative;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getSub2Category() {
        return sub2Category;
    }

    public void setSub2Category(String sub2Category) {
        this.sub2Category = sub2Category;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAlternative() {
        return alternative;
    }

    public void setAlternative(String alternative) {
        this.alternative = alternative;
    }
}
