/*
 * Holds one record as plain mutable state: an Integer ID, the Title, Procedure and PH strings, and
 * five parallel groups of seventeen String slots each. The groups are named Cont_Name, Min_Conc,
 * Max_Conc, Min_Number and Max_Number, with suffixes 1 through 17. A caller fills an instance
 * either in one call through the all-arguments constructor, or through the empty constructor
 * followed by any mix of setters, and reads it back through the matching getters. No method reads
 * any field other than its own, so there is no required call order and no derived value. Nothing
 * is validated, parsed or converted on the way in or out.
 */
package meldevio.edu.derma_cosmetics.Model;

/**
 * Each accessor pair touches exactly one field, so an instance has no invariants of its own; any
 * rule linking fields, such as one slot's minimum and maximum, must be kept by the code that fills
 * it.
 */
public class Prep_Platform_Model {
    /**
     * Boxed Integer rather than int, so it starts as null until set; a caller unboxing getID()
     * into an int before anything was stored gets a NullPointerException.
     */
    private Integer ID ;
    /**
     * This field, Procedure and PH are single values outside the numbered groups, and they stay
     * null after the empty constructor until their setters run.
     */
    private String  Title ;
    private String Procedure ;
    private String PH ;
    /**
     * First of five groups sharing the suffixes 1 to 17. The suffix is the only thing that lines a
     * Cont_Name slot up with the Min_Conc, Max_Conc, Min_Number and Max_Number slots of the same
     * number, since no array or list ties them together and no method walks them by index.
     */
    private String Cont_Name_1 ,Cont_Name_2,Cont_Name_3,Cont_Name_4,Cont_Name_5,
            Cont_Name_6,Cont_Name_7,Cont_Name_8,Cont_Name_9,Cont_Name_10,Cont_Name_11,
            Cont_Name_12,Cont_Name_13,Cont_Name_14,Cont_Name_15,Cont_Name_16,Cont_Name_17;
    /**
     * Held as String even though paired with Max_Conc, so no numeric comparison or range check
     * happens here; whatever text the caller passes, or null, is stored and returned unchanged.
     */
    private String Min_Conc_1 ,Min_Conc_2 ,Min_Conc_3 ,Min_Conc_4 ,Min_Conc_5 ,Min_Conc_6 ,Min_Conc_7 ,Min_Conc_8,Min_Conc_9,Min_Conc_10
            ,Min_Conc_11,Min_Conc_12,Min_Conc_13,Min_Conc_14,Min_Conc_15,Min_Conc_16,Min_Conc_17;
    /**
     * Nothing compares this with the Min_Conc of the same suffix, so a maximum below its minimum
     * is kept as given.
     */
    private String Max_Conc_1 ,Max_Conc_2,Max_Conc_3,Max_Conc_4,Max_Conc_5,Max_Conc_6,Max_Conc_7,Max_Conc_8,Max_Conc_9,Max_Conc_10,
            Max_Conc_11,Max_Conc_12,Max_Conc_13,Max_Conc_14,Max_Conc_15,Max_Conc_16,Max_Conc_17;
    /**
     * Also text; for example a value of "3" in Min_Number_2 and "1" in Max_Number_2 is accepted
     * and returned exactly so.
     */
    private String Min_Number_1,Min_Number_2,Min_Number_3,Min_Number_4,Min_Number_5,Min_Number_6,Min_Number_7,Min_Number_8,Min_Number_9,
            Min_Number_10,Min_Number_11,Min_Number_12,Min_Number_13,Min_Number_14,Min_Number_15,Min_Number_16,Min_Number_17;
    /**
     * Last group; its slots receive parameters 73 to 89 of the full constructor.
     */
    private String Max_Number_1,Max_Number_2,Max_Number_3,Max_Number_4,Max_Number_5,Max_Number_6,Max_Number_7,Max_Number_8,Max_Number_9,Max_Number_10,
            Max_Number_11,Max_Number_12,Max_Number_13,Max_Number_14,Max_Number_15,Max_Number_16,Max_Number_17;

    /**
     * Leaves every field null; a caller using it must call the setters for whatever it needs, and
     * any getter whose setter has not yet run returns null.
     */
    public Prep_Platform_Model() {
    }

    /**
     * Takes 89 arguments in a fixed order: ID, title, procedure and PH at positions 1 to 4, then
     * the seventeen Cont_Name values at 5 to 21, Min_Conc at 22 to 38, Max_Conc at 39 to 55,
     * Min_Number at 56 to 72 and Max_Number at 73 to 89. For example, Min_Conc_5 is argument 4 +
     * 17 + 5 = 26. Every argument after the first is a String, so the compiler accepts any
     * reordering of them, and a shifted argument lands in the wrong slot without an error.
     */
    public Prep_Platform_Model(Integer ID, String title, String procedure, String PH, String cont_Name_1, String cont_Name_2, String cont_Name_3, String cont_Name_4, String cont_Name_5, String cont_Name_6, String cont_Name_7, String cont_Name_8, String cont_Name_9, String cont_Name_10, String cont_Name_11, String cont_Name_12, String cont_Name_13, String cont_Name_14, String cont_Name_15, String cont_Name_16, String cont_Name_17, String min_Conc_1, String min_Conc_2, String min_Conc_3, String min_Conc_4, String min_Conc_5, String min_Conc_6, String min_Conc_7, String min_Conc_8, String min_Conc_9, String min_Conc_10, String min_Conc_11, String min_Conc_12, String min_Conc_13, String min_Conc_14, String min_Conc_15, String min_Conc_16, String min_Conc_17, String max_Conc_1, String max_Conc_2, String max_Conc_3, String max_Conc_4, String max_Conc_5, String max_Conc_6, String max_Conc_7, String max_Conc_8, String max_Conc_9, String max_Conc_10, String max_Conc_11, String max_Conc_12, String max_Conc_13, String max_Conc_14, String max_Conc_15, String max_Conc_16, String max_Conc_17, String min_Number_1, String min_Number_2, String min_Number_3, String min_Number_4, String min_Number_5, String min_Number_6, String min_Number_7, String min_Number_8, String min_Number_9, String min_Number_10, String min_Number_11, String min_Number_12, String min_Number_13, String min_Number_14, String min_Number_15, String min_Number_16, String min_Number_17, String max_Number_1, String max_Number_2, String max_Number_3, String max_Number_4, String max_Number_5, String max_Number_6, String max_Number_7, String max_Number_8, String max_Number_9, String max_Number_10, String max_Number_11, String max_Number_12, String max_Number_13, String max_Number_14, String max_Number_15, String max_Number_16, String max_Number_17) {
        // this. is required here because the parameter ID has the same name as the field, and
        // without it the parameter would be assigned to itself.
        this.ID = ID;
        // No this. is needed because the parameter is lowercase title while the field is Title;
        // Java names are case-sensitive, so the bare name refers to the field.
        Title = title;
        Procedure = procedure;
        // Same shadowing as ID: parameter and field are both PH, so dropping this. would leave the
        // field null.
        this.PH = PH;
        // Each group's assignments run in suffix order, and every parameter maps to the field with
        // the same suffix, so cont_Name_1 becomes Cont_Name_1 and so on through 17.
        Cont_Name_1 = cont_Name_1;
        Cont_Name_2 = cont_Name_2;
        Cont_Name_3 = cont_Name_3;
        Cont_Name_4 = cont_Name_4;
        Cont_Name_5 = cont_Name_5;
        Cont_Name_6 = cont_Name_6;
        Cont_Name_7 = cont_Name_7;
        Cont_Name_8 = cont_Name_8;
        Cont_Name_9 = cont_Name_9;
        Cont_Name_10 = cont_Name_10;
        Cont_Name_11 = cont_Name_11;
        Cont_Name_12 = cont_Name_12;
        Cont_Name_13 = cont_Name_13;
        Cont_Name_14 = cont_Name_14;
        Cont_Name_15 = cont_Name_15;
        Cont_Name_16 = cont_Name_16;
        Cont_Name_17 = cont_Name_17;
        // Second group starts here; parameters 22 to 38 go to Min_Conc_1 through Min_Conc_17.
        Min_Conc_1 = min_Conc_1;
        Min_Conc_2 = min_Conc_2;
        Min_Conc_3 = min_Conc_3;
        Min_Conc_4 = min_Conc_4;
        Min_Conc_5 = min_Conc_5;
        Min_Conc_6 = min_Conc_6;
        Min_Conc_7 = min_Conc_7;
        Min_Conc_8 = min_Conc_8;
        Min_Conc_9 = min_Conc_9;
        Min_Conc_10 = min_Conc_10;
        Min_Conc_11 = min_Conc_11;
        Min_Conc_12 = min_Conc_12;
        Min_Conc_13 = min_Conc_13;
        Min_Conc_14 = min_Conc_14;
        Min_Conc_15 = min_Conc_15;
        Min_Conc_16 = min_Conc_16;
        Min_Conc_17 = min_Conc_17;
        // Parameters 39 to 55 go to Max_Conc_1 through Max_Conc_17; a null argument is stored as
        // is, with no default substituted.
        Max_Conc_1 = max_Conc_1;
        Max_Conc_2 = max_Conc_2;
        Max_Conc_3 = max_Conc_3;
        Max_Conc_4 = max_Conc_4;
        Max_Conc_5 = max_Conc_5;
        Max_Conc_6 = max_Conc_6;
        Max_Conc_7 = max_Conc_7;
        Max_Conc_8 = max_Conc_8;
        Max_Conc_9 = max_Conc_9;
        Max_Conc_10 = max_Conc_10;
        Max_Conc_11 = max_Conc_11;
        Max_Conc_12 = max_Conc_12;
        Max_Conc_13 = max_Conc_13;
        Max_Conc_14 = max_Conc_14;
        Max_Conc_15 = max_Conc_15;
        Max_Conc_16 = max_Conc_16;
        Max_Conc_17 = max_Conc_17;
        // Parameters 56 to 72 go to Min_Number_1 through Min_Number_17.
        Min_Number_1 = min_Number_1;
        Min_Number_2 = min_Number_2;
        Min_Number_3 = min_Number_3;
        Min_Number_4 = min_Number_4;
        Min_Number_5 = min_Number_5;
        Min_Number_6 = min_Number_6;
        Min_Number_7 = min_Number_7;
        Min_Number_8 = min_Number_8;
        Min_Number_9 = min_Number_9;
        Min_Number_10 = min_Number_10;
        Min_Number_11 = min_Number_11;
        Min_Number_12 = min_Number_12;
        Min_Number_13 = min_Number_13;
        Min_Number_14 = min_Number_14;
        Min_Number_15 = min_Number_15;
        Min_Number_16 = min_Number_16;
        Min_Number_17 = min_Number_17;
        // Parameters 73 to 89 form the last block; together the five blocks assign 85 of the 89
        // arguments, and the other four go to ID, Title, Procedure and PH above.
        Max_Number_1 = max_Number_1;
        Max_Number_2 = max_Number_2;
        Max_Number_3 = max_Number_3;
        Max_Number_4 = max_Number_4;
        Max_Number_5 = max_Number_5;
        Max_Number_6 = max_Number_6;
        Max_Number_7 = max_Number_7;
        Max_Number_8 = max_Number_8;
        Max_Number_9 = max_Number_9;
        Max_Number_10 = max_Number_10;
        Max_Number_11 = max_Number_11;
        Max_Number_12 = max_Number_12;
        Max_Number_13 = max_Number_13;
        Max_Number_14 = max_Number_14;
        Max_Number_15 = max_Number_15;
        Max_Number_16 = max_Number_16;
        Max_Number_17 = max_Number_17;
    }

    /**
     * Returns the stored reference, which is null after the empty constructor unless setID has
     * run.
     */
    public Integer getID() {
        return ID;
    }

    /**
     * Overwrites any earlier value, including one from the constructor; passing null clears it.
     */
    public void setID(Integer ID) {
        this.ID = ID;
    }

    /**
     * Returns whatever the constructor or setTitle last stored, or null if neither did.
     */
    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getProcedure() {
        return Procedure;
    }

    /**
     * Assigns through the bare field name, which works because the parameter is the lowercase
     * procedure.
     */
    public void setProcedure(String procedure) {
        Procedure = procedure;
    }

    /**
     * Returns the text exactly as stored; no conversion to a number happens, so callers that need
     * a value must parse it themselves and handle a null or unparsable string.
     */
    public String getPH() {
        return PH;
    }

    /**
     * Uses this. for the same shadowing reason as the constructor does.
     */
    public void setPH(String PH) {
        this.PH = PH;
    }

    /**
     * The Cont_Name accessors from here to suffix 17 are uniform. Each getter returns only its own
     * slot and each setter replaces only its own slot, so setting suffix 3 never touches suffix 4
     * or any other group.
     */
    public String getCont_Name_1() {
        return Cont_Name_1;
    }

    /**
     * Setters may be called in any order and any number of times; the last call wins.
     */
    public void setCont_Name_1(String cont_Name_1) {
        Cont_Name_1 = cont_Name_1;
    }

    public String getCont_Name_2() {
        return Cont_Name_2;
    }

    public void setCont_Name_2(String cont_Name_2) {
        Cont_Name_2 = cont_Name_2;
    }

    public String getCont_Name_3() {
        return Cont_Name_3;
    }

    public void setCont_Name_3(String cont_Name_3) {
        Cont_Name_3 = cont_Name_3;
    }

    public String getCont_Name_4() {
        return Cont_Name_4;
    }

    public void setCont_Name_4(String cont_Name_4) {
        Cont_Name_4 = cont_Name_4;
    }

    public String getCont_Name_5() {
        return Cont_Name_5;
    }

    public void setCont_Name_5(String cont_Name_5) {
        Cont_Name_5 = cont_Name_5;
    }

    public String getCont_Name_6() {
        return Cont_Name_6;
    }

    public void setCont_Name_6(String cont_Name_6) {
        Cont_Name_6 = cont_Name_6;
    }

    public String getCont_Name_7() {
        return Cont_Name_7;
    }

    public void setCont_Name_7(String cont_Name_7) {
        Cont_Name_7 = cont_Name_7;
    }

    public String getCont_Name_8() {
        return Cont_Name_8;
    }

    public void setCont_Name_8(String cont_Name_8) {
        Cont_Name_8 = cont_Name_8;
    }

    public String getCont_Name_9() {
        return Cont_Name_9;
    }

    public void setCont_Name_9(String cont_Name_9) {
        Cont_Name_9 = cont_Name_9;
    }

    public String getCont_Name_10() {
        return Cont_Name_10;
    }

    public void setCont_Name_10(String cont_Name_10) {
        Cont_Name_10 = cont_Name_10;
    }

    public String getCont_Name_11() {
        return Cont_Name_11;
    }

    public void setCont_Name_11(String cont_Name_11) {
        Cont_Name_11 = cont_Name_11;
    }

    public String getCont_Name_12() {
        return Cont_Name_12;
    }

    public void setCont_Name_12(String cont_Name_12) {
        Cont_Name_12 = cont_Name_12;
    }

    public String getCont_Name_13() {
        return Cont_Name_13;
    }

    public void setCont_Name_13(String cont_Name_13) {
        Cont_Name_13 = cont_Name_13;
    }

    public String getCont_Name_14() {
        return Cont_Name_14;
    }

    public void setCont_Name_14(String cont_Name_14) {
        Cont_Name_14 = cont_Name_14;
    }

    public String getCont_Name_15() {
        return Cont_Name_15;
    }

    public void setCont_Name_15(String cont_Name_15) {
        Cont_Name_15 = cont_Name_15;
    }

    public String getCont_Name_16() {
        return Cont_Name_16;
    }

    public void setCont_Name_16(String cont_Name_16) {
        Cont_Name_16 = cont_Name_16;
    }

    /**
     * Cont_Name_17 is the highest suffix; there is no slot 18, so a caller with more than
     * seventeen entries has nowhere in this class to put them.
     */
    public String getCont_Name_17() {
        return Cont_Name_17;
    }

    public void setCont_Name_17(String cont_Name_17) {
        Cont_Name_17 = cont_Name_17;
    }

    /**
     * Min_Conc accessors for suffixes 1 to 17; the getter returns text, not a number, so "0.5" and
     * ".5" stay distinct strings.
     */
    public String getMin_Conc_1() {
        return Min_Conc_1;
    }

    public void setMin_Conc_1(String min_Conc_1) {
        Min_Conc_1 = min_Conc_1;
    }

    public String getMin_Conc_2() {
        return Min_Conc_2;
    }

    public void setMin_Conc_2(String min_Conc_2) {
        Min_Conc_2 = min_Conc_2;
    }

    public String getMin_Conc_3() {
        return Min_Conc_3;
    }

    public void setMin_Conc_3(String min_Conc_3) {
        Min_Conc_3 = min_Conc_3;
    }

    public String getMin_Conc_4() {
        return Min_Conc_4;
    }

    public void setMin_Conc_4(String min_Conc_4) {
        Min_Conc_4 = min_Conc_4;
    }

    public String getMin_Conc_5() {
        return Min_Conc_5;
    }

    public void setMin_Conc_5(String min_Conc_5) {
        Min_Conc_5 = min_Conc_5;
    }

    public String getMin_Conc_6() {
        return Min_Conc_6;
    }

    public void setMin_Conc_6(String min_Conc_6) {
        Min_Conc_6 = min_Conc_6;
    }

    public String getMin_Conc_7() {
        return Min_Conc_7;
    }

    public void setMin_Conc_7(String min_Conc_7) {
        Min_Conc_7 = min_Conc_7;
    }

    public String getMin_Conc_8() {
        return Min_Conc_8;
    }

    public void setMin_Conc_8(String min_Conc_8) {
        Min_Conc_8 = min_Conc_8;
    }

    public String getMin_Conc_9() {
        return Min_Conc_9;
    }

    public void setMin_Conc_9(String min_Conc_9) {
        Min_Conc_9 = min_Conc_9;
    }

    public String getMin_Conc_10() {
        return Min_Conc_10;
    }

    public void setMin_Conc_10(String min_Conc_10) {
        Min_Conc_10 = min_Conc_10;
    }

    public String getMin_Conc_11() {
        return Min_Conc_11;
    }

    public void setMin_Conc_11(String min_Conc_11) {
        Min_Conc_11 = min_Conc_11;
    }

    public String getMin_Conc_12() {
        return Min_Conc_12;
    }

    public void setMin_Conc_12(String min_Conc_12) {
        Min_Conc_12 = min_Conc_12;
    }

    public String getMin_Conc_13() {
        return Min_Conc_13;
    }

    public void setMin_Conc_13(String min_Conc_13) {
        Min_Conc_13 = min_Conc_13;
    }

    public String getMin_Conc_14() {
        return Min_Conc_14;
    }

    public void setMin_Conc_14(String min_Conc_14) {
        Min_Conc_14 = min_Conc_14;
    }

    public String getMin_Conc_15() {
        return Min_Conc_15;
    }

    public void setMin_Conc_15(String min_Conc_15) {
        Min_Conc_15 = min_Conc_15;
    }

    public String getMin_Conc_16() {
        return Min_Conc_16;
    }

    public void setMin_Conc_16(String min_Conc_16) {
        Min_Conc_16 = min_Conc_16;
    }

    public String getMin_Conc_17() {
        return Min_Conc_17;
    }

    public void setMin_Conc_17(String min_Conc_17) {
        Min_Conc_17 = min_Conc_17;
    }

    /**
     * Max_Conc accessors; neither setter in a pair checks the other, so calling setMax_Conc_1
     * before setMin_Conc_1 is as valid as the reverse.
     */
    public String getMax_Conc_1() {
        return Max_Conc_1;
    }

    public void setMax_Conc_1(String max_Conc_1) {
        Max_Conc_1 = max_Conc_1;
    }

    public String getMax_Conc_2() {
        return Max_Conc_2;
    }

    public void setMax_Conc_2(String max_Conc_2) {
        Max_Conc_2 = max_Conc_2;
    }

    public String getMax_Conc_3() {
        return Max_Conc_3;
    }

    public void setMax_Conc_3(String max_Conc_3) {
        Max_Conc_3 = max_Conc_3;
    }

    public String getMax_Conc_4() {
        return Max_Conc_4;
    }

    public void setMax_Conc_4(String max_Conc_4) {
        Max_Conc_4 = max_Conc_4;
    }

    public String getMax_Conc_5() {
        return Max_Conc_5;
    }

    public void setMax_Conc_5(String max_Conc_5) {
        Max_Conc_5 = max_Conc_5;
    }

    public String getMax_Conc_6() {
        return Max_Conc_6;
    }

    public void setMax_Conc_6(String max_Conc_6) {
        Max_Conc_6 = max_Conc_6;
    }

    public String getMax_Conc_7() {
        return Max_Conc_7;
    }

    public void setMax_Conc_7(String max_Conc_7) {
        Max_Conc_7 = max_Conc_7;
    }

    public String getMax_Conc_8() {
        return Max_Conc_8;
    }

    public void setMax_Conc_8(String max_Conc_8) {
        Max_Conc_8 = max_Conc_8;
    }

    public String getMax_Conc_9() {
        return Max_Conc_9;
    }

    public void setMax_Conc_9(String max_Conc_9) {
        Max_Conc_9 = max_Conc_9;
    }

    public String getMax_Conc_10() {
        return Max_Conc_10;
    }

    public void setMax_Conc_10(String max_Conc_10) {
        Max_Conc_10 = max_Conc_10;
    }

    public String getMax_Conc_11() {
        return Max_Conc_11;
    }

    public void setMax_Conc_11(String max_Conc_11) {
        Max_Conc_11 = max_Conc_11;
    }

    public String getMax_Conc_12() {
        return Max_Conc_12;
    }

    public void setMax_Conc_12(String max_Conc_12) {
        Max_Conc_12 = max_Conc_12;
    }

    public String getMax_Conc_13() {
        return Max_Conc_13;
    }

    public void setMax_Conc_13(String max_Conc_13) {
        Max_Conc_13 = max_Conc_13;
    }

    public String getMax_Conc_14() {
        return Max_Conc_14;
    }

    public void setMax_Conc_14(String max_Conc_14) {
        Max_Conc_14 = max_Conc_14;
    }

    public String getMax_Conc_15() {
        return Max_Conc_15;
    }

    public void setMax_Conc_15(String max_Conc_15) {
        Max_Conc_15 = max_Conc_15;
    }

    public String getMax_Conc_16() {
        return Max_Conc_16;
    }

    public void setMax_Conc_16(String max_Conc_16) {
        Max_Conc_16 = max_Conc_16;
    }

    public String getMax_Conc_17() {
        return Max_Conc_17;
    }

    public void setMax_Conc_17(String max_Conc_17) {
        Max_Conc_17 = max_Conc_17;
    }

    /**
     * Min_Number accessors for suffixes 1 to 17, with the same one-slot behaviour as the groups
     * above.
     */
    public String getMin_Number_1() {
        return Min_Number_1;
    }

    public void setMin_Number_1(String min_Number_1) {
        Min_Number_1 = min_Number_1;
    }

    public String getMin_Number_2() {
        return Min_Number_2;
    }

    public void setMin_Number_2(String min_Number_2) {
        Min_Number_2 = min_Number_2;
    }

    public String getMin_Number_3() {
        return Min_Number_3;
    }

    public void setMin_Number_3(String min_Number_3) {
        Min_Number_3 = min_Number_3;
    }

    public String getMin_Number_4() {
        return Min_Number_4;
    }

    public void setMin_Number_4(String min_Number_4) {
        Min_Number_4 = min_Number_4;
    }

    public String getMin_Number_5() {
        return Min_Number_5;
    }

    public void setMin_Number_5(String min_Number_5) {
        Min_Number_5 = min_Number_5;
    }

    public String getMin_Number_6() {
        return Min_Number_6;
    }

    public void setMin_Number_6(String min_Number_6) {
        Min_Number_6 = min_Number_6;
    }

    public String getMin_Number_7() {
        return Min_Number_7;
    }

    public void setMin_Number_7(String min_Number_7) {
        Min_Number_7 = min_Number_7;
    }

    public String getMin_Number_8() {
        return Min_Number_8;
    }

    public void setMin_Number_8(String min_Number_8) {
        Min_Number_8 = min_Number_8;
    }

    public String getMin_Number_9() {
        return Min_Number_9;
    }

    public void setMin_Number_9(String min_Number_9) {
        Min_Number_9 = min_Number_9;
    }

    public String getMin_Number_10() {
        return Min_Number_10;
    }

    public void setMin_Number_10(String min_Number_10) {
        Min_Number_10 = min_Number_10;
    }

    public String getMin_Number_11() {
        return Min_Number_11;
    }

    public void setMin_Number_11(String min_Number_11) {
        Min_Number_11 = min_Number_11;
    }

    public String getMin_Number_12() {
        return Min_Number_12;
    }

    public void setMin_Number_12(String min_Number_12) {
        Min_Number_12 = min_Number_12;
    }

    public String getMin_Number_13() {
        return Min_Number_13;
    }

    public void setMin_Number_13(String min_Number_13) {
        Min_Number_13 = min_Number_13;
    }

    public String getMin_Number_14() {
        return Min_Number_14;
    }

    public void setMin_Number_14(String min_Number_14) {
        Min_Number_14 = min_Number_14;
    }

    public String getMin_Number_15() {
        return Min_Number_15;
    }

    public void setMin_Number_15(String min_Number_15) {
        Min_Number_15 = min_Number_15;
    }

    public String getMin_Number_16() {
        return Min_Number_16;
    }

    public void setMin_Number_16(String min_Number_16) {
        Min_Number_16 = min_Number_16;
    }

    public String getMin_Number_17() {
        return Min_Number_17;
    }

    public void setMin_Number_17(String min_Number_17) {
        Min_Number_17 = min_Number_17;
    }

    /**
     * Max_Number accessors, the last group, for suffixes 1 to 17.
     */
    public String getMax_Number_1() {
        return Max_Number_1;
    }

    public void setMax_Number_1(String max_Number_1) {
        Max_Number_1 = max_Number_1;
    }

    public String getMax_Number_2() {
        return Max_Number_2;
    }

    public void setMax_Number_2(String max_Number_2) {
        Max_Number_2 = max_Number_2;
    }

    public String getMax_Number_3() {
        return Max_Number_3;
    }

    public void setMax_Number_3(String max_Number_3) {
        Max_Number_3 = max_Number_3;
    }

    public String getMax_Number_4() {
        return Max_Number_4;
    }

    public void setMax_Number_4(String max_Number_4) {
        Max_Number_4 = max_Number_4;
    }

    public String getMax_Number_5() {
        return Max_Number_5;
    }

    public void setMax_Number_5(String max_Number_5) {
        Max_Number_5 = max_Number_5;
    }

    public String getMax_Number_6() {
        return Max_Number_6;
    }

    public void setMax_Number_6(String max_Number_6) {
        Max_Number_6 = max_Number_6;
    }

    public String getMax_Number_7() {
        return Max_Number_7;
    }

    public void setMax_Number_7(String max_Number_7) {
        Max_Number_7 = max_Number_7;
    }

    public String getMax_Number_8() {
        return Max_Number_8;
    }

    public void setMax_Number_8(String max_Number_8) {
        Max_Number_8 = max_Number_8;
    }

    public String getMax_Number_9() {
        return Max_Number_9;
    }

    public void setMax_Number_9(String max_Number_9) {
        Max_Number_9 = max_Number_9;
    }

    public String getMax_Number_10() {
        return Max_Number_10;
    }

    public void setMax_Number_10(String max_Number_10) {
        Max_Number_10 = max_Number_10;
    }

    public String getMax_Number_11() {
        return Max_Number_11;
    }

    public void setMax_Number_11(String max_Number_11) {
        Max_Number_11 = max_Number_11;
    }

    public String getMax_Number_12() {
        return Max_Number_12;
    }

    public void setMax_Number_12(String max_Number_12) {
        Max_Number_12 = max_Number_12;
    }

    public String getMax_Number_13() {
        return Max_Number_13;
    }

    public void setMax_Number_13(String max_Number_13) {
        Max_Number_13 = max_Number_13;
    }

    public String getMax_Number_14() {
        return Max_Number_14;
    }

    public void setMax_Number_14(String max_Number_14) {
        Max_Number_14 = max_Number_14;
    }

    public String getMax_Number_15() {
        return Max_Number_15;
    }

    public void setMax_Number_15(String max_Number_15) {
        Max_Number_15 = max_Number_15;
    }

    public String getMax_Number_16() {
        return Max_Number_16;
    }

    public void setMax_Number_16(String max_Number_16) {
        Max_Number_16 = max_Number_16;
    }

    /**
     * Last getter; like every other getter here it has no side effects, so repeated calls return
     * the same reference until setMax_Number_17 runs.
     */
    public String getMax_Number_17() {
        return Max_Number_17;
    }

    /**
     * Last setter; no other field changes as a result of this call.
     */
    public void setMax_Number_17(String max_Number_17) {
        Max_Number_17 = max_Number_17;
    }
}
