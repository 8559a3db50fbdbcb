/*
 * Holds a company entry as five string fields, including its Id, with three constructors that set
 * different subsets and setters for the rest.
 */
package meldevio.edu.derma_cosmetics.Model;

public class Company_Model {
    /**
     * Every field, Id included, is a String; Sub2Category is set by no constructor, only by
     * setSub2Category, so it stays null unless that setter is called.
     */
    private String Company,SubCategory,Sub2Category,Image,Id;

    public Company_Model() {
    }

    /**
     * subCategory comes first and company second, the reverse of the field order, so swapping the
     * two arguments silently swaps the fields; Id and Sub2Category stay null.
     */
    public Company_Model(String subCategory, String company, String image) {
        Company = company;
        Image = image;
        SubCategory=subCategory;
    }

    /**
     * Same argument order as above but without an image; Image, Id and Sub2Category stay null.
     */
    public Company_Model(String subCategory, String company) {
        Company = company;
        SubCategory=subCategory;
    }

    /**
     * The only constructor that sets Id, which leads the argument list.
     */
    public Company_Model(String id, String subCategory, String company, String image) {
        Id = id;
        Company = company;
        Image = image;
        SubCategory=subCategory;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getSubCategory() {
        return SubCategory;
    }

    public void setSubCategory(String subCategory) {
        SubCategory = subCategory;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getSub2Category() {
        return Sub2Category;
    }

    public void setSub2Category(String sub2Category) {
        Sub2Category = sub2Category;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }
}
