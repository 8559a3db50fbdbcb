/*
 * Carries one ingredient record, a number, a code reference, a name and an action title, text and
 * image, all kept as strings with plain getters and setters.
 */
package meldevio.edu.derma_cosmetics.Model;

public class Ingr_Model {
    /**
     * Number is a String, so any ordering or arithmetic on it must parse it first; compared as
     * text, "10" sorts before "9".
     */
    private String Number,Ing_Code_Ref,Ing_Name,Action_Title,Action,Action_Image;

    /**
     * Leaves all six fields null until the setters fill them.
     */
    public Ingr_Model() {
    }

    /**
     * Sets all six fields in declaration order: number, code reference, name, action title,
     * action, action image; every parameter is a String, so a misplaced argument still compiles.
     */
    public Ingr_Model(String number, String ing_Code_Ref, String ing_Name, String action_Title, String action, String action_Image) {
        Number = number;
        Ing_Code_Ref = ing_Code_Ref;
        Ing_Name = ing_Name;
        Action_Title = action_Title;
        Action = action;
        Action_Image = action_Image;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getIng_Code_Ref() {
        return Ing_Code_Ref;
    }

    public void setIng_Code_Ref(String ing_Code_Ref) {
        Ing_Code_Ref = ing_Code_Ref;
    }

    public String getIng_Name() {
        return Ing_Name;
    }

    public void setIng_Name(String ing_Name) {
        Ing_Name = ing_Name;
    }

    public String getAction_Title() {
        return Action_Title;
    }

    public void setAction_Title(String action_Title) {
        Action_Title = action_Title;
    }

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    public String getAction_Image() {
        return Action_Image;
    }

    public void setAction_Image(String action_Image) {
        Action_Image = action_Image;
    }
}
