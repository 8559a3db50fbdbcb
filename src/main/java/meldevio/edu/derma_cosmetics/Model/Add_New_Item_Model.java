/*
 * Holds one catalog item as a plain mutable bean: six strings (item name, benefits, uses, results,
 * image link, ingredient name) and four boxed Integers (company, id, category, subcategory).
 * Callers fill it through one of four constructors or the setters and read it back through
 * matching getters. No method validates or transforms a value, so each getter returns exactly what
 * was last stored, and any field never set stays null.
 */
package meldevio.edu.derma_cosmetics.Model;

public class Add_New_Item_Model {

    private String Ingr_Name,Item_Name,Benefits,Uses,Results,Image_Link;
    /**
     * These are boxed Integer rather than int, so an unset company, id, category or subcategory
     * reads as null, not 0; unboxing one to int while null throws NullPointerException.
     */
    private Integer Company,Id, Category, SubCategory;

    /**
     * Leaves all ten fields null until the setters fill them.
     */
    public Add_New_Item_Model() {
    }

    /**
     * The parameter order is item name, benefits, uses, results, image link, ingredient name, then
     * company, id, category, subcategory, which differs from the field declaration order, so
     * positional arguments must follow this signature.
     */
    public Add_New_Item_Model(String item_Name, String benefits, String uses, String results, String image_Link, String ingr_Name, Integer company, Integer id, Integer category, Integer subCategory) {
        Item_Name = item_Name;
        Benefits = benefits;
        Uses = uses;
        Results = results;
        Image_Link = image_Link;
        Ingr_Name = ingr_Name;
        Company = company;
        Id=id;
        Category=category;
        SubCategory=subCategory;
    }

    /**
     * Sets only the ingredient name; the other nine fields stay null.
     */
    public Add_New_Item_Model(String ingr_Name) {
        Ingr_Name = ingr_Name;
    }

    /**
     * Pairs an ingredient name with an id and leaves the item text, company, category and
     * subcategory null.
     */
    public Add_New_Item_Model(String ingr_Name, Integer id) {
        Ingr_Name = ingr_Name;
        Id = id;
    }

    public String getItem_Name() {
        return Item_Name;
    }

    public void setItem_Name(String item_Name) {
        Item_Name = item_Name;
    }

    public String getBenefits() {
        return Benefits;
    }

    public void setBenefits(String benefits) {
        Benefits = benefits;
    }

    public String getUses() {
        return Uses;
    }

    public void setUses(String uses) {
        Uses = uses;
    }

    public String getResults() {
        return Results;
    }

    public void setResults(String results) {
        Results = results;
    }

    public String getImage_Link() {
        return Image_Link;
    }

    public void setImage_Link(String image_Link) {
        Image_Link = image_Link;
    }

    public String getIngr_Name() {
        return Ingr_Name;
    }

    public void setIngr_Name(String ingr_Name) {
        Ingr_Name = ingr_Name;
    }

    public Integer getCompany() {
        return Company;
    }

    public void setCompany(Integer company) {
        Company = company;
    }

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public Integer getCategory() {
        return Category;
    }

    public void setCategory(Integer category) {
        Category = category;
    }

    public Integer getSubCategory() {
        return SubCategory;
    }

    public void setSubCategory(Integer subCategory) {
        SubCategory = subCategory;
    }
}
