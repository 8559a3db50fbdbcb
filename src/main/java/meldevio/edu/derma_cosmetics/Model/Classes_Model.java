/*
 * Stores three strings named Type, Btn and Class_Name as a mutable bean whose getters return
 * exactly what the constructor or setters last stored.
 */
package meldevio.edu.derma_cosmetics.Model;

public class Classes_Model {
    private String Type,Btn,Class_Name;

    /**
     * All three fields start null until set.
     */
    public Classes_Model() {
    }

    /**
     * Arguments go in the order type, btn, class name, and all are Strings, so the compiler cannot
     * catch swapped values.
     */
    public Classes_Model(String type, String btn, String class_Name) {
        Type = type;
        Btn = btn;
        Class_Name = class_Name;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getBtn() {
        return Btn;
    }

    public void setBtn(String btn) {
        Btn = btn;
    }

    public String getClass_Name() {
        return Class_Name;
    }

    public void setClass_Name(String class_Name) {
        Class_Name = class_Name;
    }
}
