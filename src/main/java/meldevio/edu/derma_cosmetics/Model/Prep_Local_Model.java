/*
 * Holds one row of local preparation data: three boxed Integers, eight strings and three Float
 * values named Min, Max and Edit_value. The full constructor sets them all at once, or the setters
 * set them one by one. No method checks that Edit_value lies between Min and Max or that Min is
 * not above Max, so getters return the stored values unchanged.
 */
package meldevio.edu.derma_cosmetics.Model;

public class Prep_Local_Model {
    /**
     * Boxed Integer, so an unset value is null, and unboxing it to int throws
     * NullPointerException.
     */
    private Integer ID,Recycler_ref,Category_number;
    /**
     * Valid and Sorting are Strings, so any flag or order they carry is compared as text; sorted
     * as text, "10" comes before "9".
     */
    private String Cont_id,Category,Cont_desc,Cont_name,Phase,Filter,Valid,Sorting;
    /**
     * Boxed single-precision Float holds about seven significant digits, so a value such as 0.1 is
     * stored approximately and equality checks on Min, Max or Edit_value should allow for
     * rounding.
     */
    private Float Min,Max,Edit_value;

    public Prep_Local_Model() {
    }

    /**
     * Arguments group the three Integers first, then the eight Strings, then min, max and edit
     * value; neighbouring parameters of the same type, such as min and max, can be swapped without
     * a compile error.
     */
    public Prep_Local_Model(Integer ID, Integer recycler_ref, Integer category_number, String cont_id, String category, String cont_desc, String cont_name, String phase, String filter, String valid, String sorting, Float min, Float max, Float edit_value) {
        // The this qualifier is needed because the parameter ID has exactly the field's name; the
        // other parameters differ from their fields in case, so they assign without it.
        this.ID = ID;
        Recycler_ref = recycler_ref;
        Category_number = category_number;
        Cont_id = cont_id;
        Category = category;
        Cont_desc = cont_desc;
        Cont_name = cont_name;
        Phase = phase;
        Filter = filter;
        Valid = valid;
        Sorting = sorting;
        Min = min;
        Max = max;
        Edit_value = edit_value;
    }

    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    public Integer getRecycler_ref() {
        return Recycler_ref;
    }

    public void setRecycler_ref(Integer recycler_ref) {
        Recycler_ref = recycler_ref;
    }

    public Integer getCategory_number() {
        return Category_number;
    }

    public void setCategory_number(Integer category_number) {
        Category_number = category_number;
    }

    public String getCont_id() {
        return Cont_id;
    }

    public void setCont_id(String cont_id) {
        Cont_id = cont_id;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getCont_desc() {
        return Cont_desc;
    }

    public void setCont_desc(String cont_desc) {
        Cont_desc = cont_desc;
    }

    public String getCont_name() {
        return Cont_name;
    }

    public void setCont_name(String cont_name) {
        Cont_name = cont_name;
    }

    public String getPhase() {
        return Phase;
    }

    public void setPhase(String phase) {
        Phase = phase;
    }

    public String getFilter() {
        return Filter;
    }

    public void setFilter(String filter) {
        Filter = filter;
    }

    public String getValid() {
        return Valid;
    }

    public void setValid(String valid) {
        Valid = valid;
    }

    public String getSorting() {
        return Sorting;
    }

    public void setSorting(String sorting) {
        Sorting = sorting;
    }

    public Float getMin() {
        return Min;
    }

    public void setMin(Float min) {
        Min = min;
    }

    public Float getMax() {
        return Max;
    }

    public void setMax(Float max) {
        Max = max;
    }

    public Float getEdit_value() {
        return Edit_value;
    }

    public void setEdit_value(Float edit_value) {
        Edit_value = edit_value;
    }
}
