/*
 * Describes one selectable ingredient entry: id, name, description, phase, minimum and maximum
 * concentration, content, and a main title with its number, all kept as strings. One constructor
 * fills all nine fields and the other only name, description and content; the setters fill the
 * rest.
 */
package meldevio.edu.derma_cosmetics.Model;

public class Prep_Select_Item_Model {
    /**
     * These fields have package-private access, so other classes in this package can read and
     * write them directly, bypassing the setters; Min_conc and Max_conc are text and must be
     * parsed before any numeric comparison.
     */
    String Ing_Name,Description,Content,Ing_ID,Phase,Min_conc,Max_conc,Main_Title,Main_Title_No;

    public Prep_Select_Item_Model() {
    }

    /**
     * Argument order is id, name, description, phase, min, max, content, main title, title number,
     * which differs from the field order; every parameter is a String, so a misplaced argument
     * compiles silently.
     */
    public Prep_Select_Item_Model(String ing_ID, String ing_Name, String description, String phase, String min_conc, String max_conc, String content, String main_Title, String main_Title_No) {
        Ing_ID = ing_ID;
        Ing_Name = ing_Name;
        Description = description;
        Phase = phase;
        Min_conc = min_conc;
        Max_conc = max_conc;
        Content = content;
        Main_Title = main_Title;
        Main_Title_No = main_Title_No;
    }

    /**
     * Fills only name, description and content; the id, phase, both concentrations and both title
     * fields stay null.
     */
    public Prep_Select_Item_Model(String ing_Name, String description, String content) {
        Ing_Name = ing_Name;
        Description = description;
        Content = content;
    }

    public String getIng_ID() {
        return Ing_ID;
    }

    public void setIng_ID(String ing_ID) {
        Ing_ID = ing_ID;
    }

    public String getIng_Name() {
        return Ing_Name;
    }

    public void setIng_Name(String ing_Name) {
        Ing_Name = ing_Name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getPhase() {
        return Phase;
    }

    public void setPhase(String phase) {
        Phase = phase;
    }

    public String getMin_conc() {
        return Min_conc;
    }

    public void setMin_conc(String min_conc) {
        Min_conc = min_conc;
    }

    public String getMax_conc() {
        return Max_conc;
    }

    public void setMax_conc(String max_conc) {
        Max_conc = max_conc;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getMain_Title() {
        return Main_Title;
    }

    public void setMain_Title(String main_Title) {
        Main_Title = main_Title;
    }

    public String getMain_Title_No() {
        return Main_Title_No;
    }

    public void setMain_Title_No(String main_Title_No) {
        Main_Title_No = main_Title_No;
    }
}
