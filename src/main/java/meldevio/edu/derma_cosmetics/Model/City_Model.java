/*
 * Stores three strings named City, Gov and Area, each with a getter and setter and no validation.
 */
package meldevio.edu.derma_cosmetics.Model;

public class City_Model {
    private String City,Gov,Area;

    /**
     * Leaves all three fields null.
     */
    public City_Model() {
    }

    /**
     * Arguments go in the order city, gov, area, and all three are Strings, so swapped arguments
     * still compile.
     */
    public City_Model(String city, String gov, String area) {
        City = city;
        Gov = gov;
        Area = area;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getGov() {
        return Gov;
    }

    public void setGov(String gov) {
        Gov = gov;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }
}
