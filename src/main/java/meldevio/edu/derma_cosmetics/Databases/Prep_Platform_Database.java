/*
 * Gives the app read and write access to a table named Sheet1 inside a SQLite database that ships
 * with the app and is opened through SQLiteAssetHelper. Each row has an ID, a Title, a Procedure,
 * a PH value and seventeen numbered slots, each slot made of a Cont_Name, a Min_Conc, a Max_Conc,
 * a Min_Number and a Max_Number column. getPrep_ByID turns the rows matching one ID into
 * Prep_Platform_Model objects, insert_prep_platform writes one such row from 89 separate
 * arguments, and cleanTable empties the table. All three methods reach the same database through
 * the helper's readable or writable handle, so nothing has to be opened first.
 */
package meldevio.edu.derma_cosmetics.Databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

import meldevio.edu.derma_cosmetics.Model.Prep_Platform_Model;

/**
 * Extends SQLiteAssetHelper instead of creating the schema in code, so the table layout comes from
 * the bundled database file and the column names used below must match that file exactly.
 */
public class Prep_Platform_Database extends SQLiteAssetHelper {

    //this is name of database and version
    private static final String DB_NAME = "prep_platform782.sqlite";
    /**
     * Compared on each open with the version stored in the opened database; raising it makes the
     * helper treat the existing copy as one that needs an upgrade.
     */
    private static final int DB_VER = 1;

    /**
     * Only passes the name and version on; no database is opened until one of the methods below
     * asks for a handle. The null argument keeps the default cursor factory.
     */
    public Prep_Platform_Database(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    /**
     * Returns every Sheet1 row whose ID equals the given text as a new model, in the order the
     * query yields them. When no row matches, the result is an empty list and not null. If the
     * table holds the same ID twice, both rows come back as separate entries.
     */
    public List<Prep_Platform_Model> getPrep_ByID(String ID){
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        // The projection lists 89 columns: four fixed ones, then slots 1 to 17 for each of five
        // kinds. Every name read back below through getColumnIndex has to appear here, because a
        // name absent from the cursor gives index -1 and the read at that index fails.
        String[] sqlSELECT = {"ID","Title","Procedure",
                "PH",
                " Cont_Name_1","Cont_Name_2","Cont_Name_3","Cont_Name_4","Cont_Name_5","Cont_Name_6","Cont_Name_7","Cont_Name_8","Cont_Name_9","Cont_Name_10","Cont_Name_11","Cont_Name_12","Cont_Name_13","Cont_Name_14","Cont_Name_15","Cont_Name_16","Cont_Name_17",
                " Min_Conc_1","Min_Conc_2","Min_Conc_3","Min_Conc_4","Min_Conc_5","Min_Conc_6","Min_Conc_7","Min_Conc_8","Min_Conc_9","Min_Conc_10","Min_Conc_11","Min_Conc_12","Min_Conc_13","Min_Conc_14","Min_Conc_15","Min_Conc_16","Min_Conc_17",
                "Max_Conc_1","Max_Conc_2","Max_Conc_3","Max_Conc_4","Max_Conc_5","Max_Conc_6","Max_Conc_7","Max_Conc_8","Max_Conc_9","Max_Conc_10","Max_Conc_11","Max_Conc_12","Max_Conc_13","Max_Conc_14","Max_Conc_15","Max_Conc_16","Max_Conc_17",
                "Min_Number_1","Min_Number_2","Min_Number_3","Min_Number_4","Min_Number_5","Min_Number_6","Min_Number_7","Min_Number_8","Min_Number_9","Min_Number_10","Min_Number_11","Min_Number_12","Min_Number_13","Min_Number_14","Min_Number_15","Min_Number_16","Min_Number_17",
                "Max_Number_1","Max_Number_2","Max_Number_3","Max_Number_4","Max_Number_5","Max_Number_6","Max_Number_7","Max_Number_8","Max_Number_9","Max_Number_10","Max_Number_11","Max_Number_12","Max_Number_13","Max_Number_14","Max_Number_15","Max_Number_16","Max_Number_17"
        };
        // Sheet1 is the only table this class uses; the insert and the delete below name the same
        // table.
        qb.setTables("Sheet1");
        // The ID is bound to the ? placeholder as a selection argument instead of being joined
        // into the SQL text, so its characters are compared as a value. No grouping, having or
        // ordering is applied.
        Cursor c = qb.query(db,sqlSELECT,"ID = ?",new String[]{ID},null,null,null);

        // Filled row by row and returned to the caller; the cursor is closed before the return, so
        // only this list outlives the query.
        final List<Prep_Platform_Model> result = new ArrayList<>();
        // moveToFirst returns false on an empty cursor, which skips the do-while entirely; without
        // this test the loop body would read from a cursor that has no current row.
        if (c.moveToFirst())
        {
            do{
                // A new model for each row, so each list entry holds the values of exactly one
                // row.
                Prep_Platform_Model prep_platform_model = new Prep_Platform_Model();
                // ID is read as an int, while every other column, including PH and the
                // concentration and number limits, is read as a string; a NULL column therefore
                // reaches the model as null.
                prep_platform_model.setID(c.getInt(c.getColumnIndex("ID")));
                prep_platform_model.setTitle(c.getString(c.getColumnIndex("Title")));
                prep_platform_model.setProcedure(c.getString(c.getColumnIndex("Procedure")));
                prep_platform_model.setPH(c.getString(c.getColumnIndex("PH")));
                // The slot columns are copied in groups of five, one group per slot from 1 to 17,
                // each group in the order name, minimum and maximum concentration, minimum and
                // maximum number.
                prep_platform_model.setCont_Name_1(c.getString(c.getColumnIndex("Cont_Name_1")));
                prep_platform_model.setMin_Conc_1(c.getString(c.getColumnIndex("Min_Conc_1")));
                prep_platform_model.setMax_Conc_1(c.getString(c.getColumnIndex("Max_Conc_1")));
                prep_platform_model.setMin_Number_1(c.getString(c.getColumnIndex("Min_Number_1")));
                prep_platform_model.setMax_Number_1(c.getString(c.getColumnIndex("Max_Number_1")));

                prep_platform_model.setCont_Name_2(c.getString(c.getColumnIndex("Cont_Name_2")));
                prep_platform_model.setMin_Conc_2(c.getString(c.getColumnIndex("Min_Conc_2")));
                prep_platform_model.setMax_Conc_2(c.getString(c.getColumnIndex("Max_Conc_2")));
                prep_platform_model.setMin_Number_2(c.getString(c.getColumnIndex("Min_Number_2")));
                prep_platform_model.setMax_Number_2(c.getString(c.getColumnIndex("Max_Number_2")));

                prep_platform_model.setCont_Name_3(c.getString(c.getColumnIndex("Cont_Name_3")));
                prep_platform_model.setMin_Conc_3(c.getString(c.getColumnIndex("Min_Conc_3")));
                prep_platform_model.setMax_Conc_3(c.getString(c.getColumnIndex("Max_Conc_3")));
                prep_platform_model.setMin_Number_3(c.getString(c.getColumnIndex("Min_Number_3")));
                prep_platform_model.setMax_Number_3(c.getString(c.getColumnIndex("Max_Number_3")));

                prep_platform_model.setCont_Name_4(c.getString(c.getColumnIndex("Cont_Name_4")));
                prep_platform_model.setMin_Conc_4(c.getString(c.getColumnIndex("Min_Conc_4")));
                prep_platform_model.setMax_Conc_4(c.getString(c.getColumnIndex("Max_Conc_4")));
                prep_platform_model.setMin_Number_4(c.getString(c.getColumnIndex("Min_Number_4")));
                prep_platform_model.setMax_Number_4(c.getString(c.getColumnIndex("Max_Number_4")));

                prep_platform_model.setCont_Name_5(c.getString(c.getColumnIndex("Cont_Name_5")));
                prep_platform_model.setMin_Conc_5(c.getString(c.getColumnIndex("Min_Conc_5")));
                prep_platform_model.setMax_Conc_5(c.getString(c.getColumnIndex("Max_Conc_5")));
                prep_platform_model.setMin_Number_5(c.getString(c.getColumnIndex("Min_Number_5")));
                prep_platform_model.setMax_Number_5(c.getString(c.getColumnIndex("Max_Number_5")));

                prep_platform_model.setCont_Name_6(c.getString(c.getColumnIndex("Cont_Name_6")));
                prep_platform_model.setMin_Conc_6(c.getString(c.getColumnIndex("Min_Conc_6")));
                prep_platform_model.setMax_Conc_6(c.getString(c.getColumnIndex("Max_Conc_6")));
                prep_platform_model.setMin_Number_6(c.getString(c.getColumnIndex("Min_Number_6")));
                prep_platform_model.setMax_Number_6(c.getString(c.getColumnIndex("Max_Number_6")));

                prep_platform_model.setCont_Name_7(c.getString(c.getColumnIndex("Cont_Name_7")));
                prep_platform_model.setMin_Conc_7(c.getString(c.getColumnIndex("Min_Conc_7")));
                prep_platform_model.setMax_Conc_7(c.getString(c.getColumnIndex("Max_Conc_7")));
                prep_platform_model.setMin_Number_7(c.getString(c.getColumnIndex("Min_Number_7")));
                prep_platform_model.setMax_Number_7(c.getString(c.getColumnIndex("Max_Number_7")));

                prep_platform_model.setCont_Name_8(c.getString(c.getColumnIndex("Cont_Name_8")));
                prep_platform_model.setMin_Conc_8(c.getString(c.getColumnIndex("Min_Conc_8")));
                prep_platform_model.setMax_Conc_8(c.getString(c.getColumnIndex("Max_Conc_8")));
                prep_platform_model.setMin_Number_8(c.getString(c.getColumnIndex("Min_Number_8")));
                prep_platform_model.setMax_Number_8(c.getString(c.getColumnIndex("Max_Number_8")));

                prep_platform_model.setCont_Name_9(c.getString(c.getColumnIndex("Cont_Name_9")));
                prep_platform_model.setMin_Conc_9(c.getString(c.getColumnIndex("Min_Conc_9")));
                prep_platform_model.setMax_Conc_9(c.getString(c.getColumnIndex("Max_Conc_9")));
                prep_platform_model.setMin_Number_9(c.getString(c.getColumnIndex("Min_Number_9")));
                prep_platform_model.setMax_Number_9(c.getString(c.getColumnIndex("Max_Number_9")));

                prep_platform_model.setCont_Name_10(c.getString(c.getColumnIndex("Cont_Name_10")));
                prep_platform_model.setMin_Conc_10(c.getString(c.getColumnIndex("Min_Conc_10")));
                prep_platform_model.setMax_Conc_10(c.getString(c.getColumnIndex("Max_Conc_10")));
                prep_platform_model.setMin_Number_10(c.getString(c.getColumnIndex("Min_Number_10")));
                prep_platform_model.setMax_Number_10(c.getString(c.getColumnIndex("Max_Number_10")));

                prep_platform_model.setCont_Name_11(c.getString(c.getColumnIndex("Cont_Name_11")));
                prep_platform_model.setMin_Conc_11(c.getString(c.getColumnIndex("Min_Conc_11")));
                prep_platform_model.setMax_Conc_11(c.getString(c.getColumnIndex("Max_Conc_11")));
                prep_platform_model.setMin_Number_11(c.getString(c.getColumnIndex("Min_Number_11")));
                prep_platform_model.setMax_Number_11(c.getString(c.getColumnIndex("Max_Number_11")));

                prep_platform_model.setCont_Name_12(c.getString(c.getColumnIndex("Cont_Name_12")));
                prep_platform_model.setMin_Conc_12(c.getString(c.getColumnIndex("Min_Conc_12")));
                prep_platform_model.setMax_Conc_12(c.getString(c.getColumnIndex("Max_Conc_12")));
                prep_platform_model.setMin_Number_12(c.getString(c.getColumnIndex("Min_Number_12")));
                prep_platform_model.setMax_Number_12(c.getString(c.getColumnIndex("Max_Number_12")));

                prep_platform_model.setCont_Name_13(c.getString(c.getColumnIndex("Cont_Name_13")));
                prep_platform_model.setMin_Conc_13(c.getString(c.getColumnIndex("Min_Conc_13")));
                prep_platform_model.setMax_Conc_13(c.getString(c.getColumnIndex("Max_Conc_13")));
                prep_platform_model.setMin_Number_13(c.getString(c.getColumnIndex("Min_Number_13")));
                prep_platform_model.setMax_Number_13(c.getString(c.getColumnIndex("Max_Number_13")));

                prep_platform_model.setCont_Name_14(c.getString(c.getColumnIndex("Cont_Name_14")));
                prep_platform_model.setMin_Conc_14(c.getString(c.getColumnIndex("Min_Conc_14")));
                prep_platform_model.setMax_Conc_14(c.getString(c.getColumnIndex("Max_Conc_14")));
                prep_platform_model.setMin_Number_14(c.getString(c.getColumnIndex("Min_Number_14")));
                prep_platform_model.setMax_Number_14(c.getString(c.getColumnIndex("Max_Number_14")));

                prep_platform_model.setCont_Name_15(c.getString(c.getColumnIndex("Cont_Name_15")));
                prep_platform_model.setMin_Conc_15(c.getString(c.getColumnIndex("Min_Conc_15")));
                prep_platform_model.setMax_Conc_15(c.getString(c.getColumnIndex("Max_Conc_15")));
                prep_platform_model.setMin_Number_15(c.getString(c.getColumnIndex("Min_Number_15")));
                prep_platform_model.setMax_Number_15(c.getString(c.getColumnIndex("Max_Number_15")));

                prep_platform_model.setCont_Name_16(c.getString(c.getColumnIndex("Cont_Name_16")));
                prep_platform_model.setMin_Conc_16(c.getString(c.getColumnIndex("Min_Conc_16")));
                prep_platform_model.setMax_Conc_16(c.getString(c.getColumnIndex("Max_Conc_16")));
                prep_platform_model.setMin_Number_16(c.getString(c.getColumnIndex("Min_Number_16")));
                prep_platform_model.setMax_Number_16(c.getString(c.getColumnIndex("Max_Number_16")));

                prep_platform_model.setCont_Name_17(c.getString(c.getColumnIndex("Cont_Name_17")));
                prep_platform_model.setMin_Conc_17(c.getString(c.getColumnIndex("Min_Conc_17")));
                prep_platform_model.setMax_Conc_17(c.getString(c.getColumnIndex("Max_Conc_17")));
                prep_platform_model.setMin_Number_17(c.getString(c.getColumnIndex("Min_Number_17")));
                prep_platform_model.setMax_Number_17(c.getString(c.getColumnIndex("Max_Number_17")));

                // Added only after all 89 setters have run, so the list never holds a partly
                // filled model.
                result.add(prep_platform_model);
            }while (c.moveToNext());
        }
        // Closing releases the cursor's resources; the database handle itself stays open for later
        // calls through the helper.
        c.close();
        return result;
    }


    /**
     * Builds one row from its arguments and inserts it into Sheet1, returning true when SQLite
     * accepts it and false when it does not. The arguments after PH come in seventeen groups of
     * five in the same order as the columns; since all of them except ID are strings, the compiler
     * cannot notice two swapped arguments, so callers must keep that order.
     */
    public boolean insert_prep_platform(Integer ID,String Title, String Procedure,String PH,
                       String Cont_Name_1,String Min_Conc_1,String Max_Conc_1,String Min_Number_1,String Max_Number_1,
                       String Cont_Name_2,String Min_Conc_2,String Max_Conc_2,String Min_Number_2,String Max_Number_2,
                       String Cont_Name_3,String Min_Conc_3,String Max_Conc_3,String Min_Number_3,String Max_Number_3,
                       String Cont_Name_4,String Min_Conc_4,String Max_Conc_4,String Min_Number_4,String Max_Number_4,
                       String Cont_Name_5,String Min_Conc_5,String Max_Conc_5,String Min_Number_5,String Max_Number_5,
                       String Cont_Name_6,String Min_Conc_6,String Max_Conc_6,String Min_Number_6,String Max_Number_6,
                       String Cont_Name_7,String Min_Conc_7,String Max_Conc_7,String Min_Number_7,String Max_Number_7,
                       String Cont_Name_8,String Min_Conc_8,String Max_Conc_8,String Min_Number_8,String Max_Number_8,
                       String Cont_Name_9,String Min_Conc_9,String Max_Conc_9,String Min_Number_9,String Max_Number_9,
                       String Cont_Name_10,String Min_Conc_10,String Max_Conc_10,String Min_Number_10,String Max_Number_10,
                       String Cont_Name_11,String Min_Conc_11,String Max_Conc_11,String Min_Number_11,String Max_Number_11,
                       String Cont_Name_12,String Min_Conc_12,String Max_Conc_12,String Min_Number_12,String Max_Number_12,
                       String Cont_Name_13,String Min_Conc_13,String Max_Conc_13,String Min_Number_13,String Max_Number_13,
                       String Cont_Name_14,String Min_Conc_14,String Max_Conc_14,String Min_Number_14,String Max_Number_14,
                       String Cont_Name_15,String Min_Conc_15,String Max_Conc_15,String Min_Number_15,String Max_Number_15,
                       String Cont_Name_16,String Min_Conc_16,String Max_Conc_16,String Min_Number_16,String Max_Number_16,
                       String Cont_Name_17,String Min_Conc_17,String Max_Conc_17,String Min_Number_17,String Max_Number_17)
    {

        // Opening for writing can trigger the first copy of the bundled database if no earlier
        // call has done so.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();


        // ID is given explicitly instead of being left for SQLite to assign; if the table in the
        // bundled file declares ID unique, a repeated ID makes the insert fail and the method
        // return false.
        cv.put("ID", ID);
        cv.put("Title", Title);
        cv.put("Procedure", Procedure);
        cv.put("PH", PH);

        // Each put pairs a column name with the argument of the same name; a key that matches no
        // column in Sheet1 makes the whole insert fail.
        cv.put("Cont_Name_1", Cont_Name_1);
        cv.put("Min_Conc_1", Min_Conc_1);
        cv.put("Max_Conc_1", Max_Conc_1);
        cv.put("Min_Number_1", Min_Number_1);
        cv.put("Max_Number_1", Max_Number_1);

        cv.put("Cont_Name_2", Cont_Name_2);
        cv.put("Min_Conc_2", Min_Conc_2);
        cv.put("Max_Conc_2", Max_Conc_2);
        cv.put("Min_Number_2", Min_Number_2);
        cv.put("Max_Number_2", Max_Number_2);

        cv.put("Cont_Name_3", Cont_Name_3);
        cv.put("Min_Conc_3", Min_Conc_3);
        cv.put("Max_Conc_3", Max_Conc_3);
        cv.put("Min_Number_3", Min_Number_3);
        cv.put("Max_Number_3", Max_Number_3);

        cv.put("Cont_Name_4", Cont_Name_4);
        cv.put("Min_Conc_4", Min_Conc_4);
        cv.put("Max_Conc_4", Max_Conc_4);
        cv.put("Min_Number_4", Min_Number_4);
        cv.put("Max_Number_4", Max_Number_4);

        cv.put("Cont_Name_5", Cont_Name_5);
        cv.put("Min_Conc_5", Min_Conc_5);
        cv.put("Max_Conc_5", Max_Conc_5);
        cv.put("Min_Number_5", Min_Number_5);
        cv.put("Max_Number_5", Max_Number_5);

        cv.put("Cont_Name_6", Cont_Name_6);
        cv.put("Min_Conc_6", Min_Conc_6);
        cv.put("Max_Conc_6", Max_Conc_6);
        cv.put("Min_Number_6", Min_Number_6);
        cv.put("Max_Number_6", Max_Number_6);

        cv.put("Cont_Name_7", Cont_Name_7);
        cv.put("Min_Conc_7", Min_Conc_7);
        cv.put("Max_Conc_7", Max_Conc_7);
        cv.put("Min_Number_7", Min_Number_7);
        cv.put("Max_Number_7", Max_Number_7);

        cv.put("Cont_Name_8", Cont_Name_8);
        cv.put("Min_Conc_8", Min_Conc_8);
        cv.put("Max_Conc_8", Max_Conc_8);
        cv.put("Min_Number_8", Min_Number_8);
        cv.put("Max_Number_8", Max_Number_8);

        cv.put("Cont_Name_9", Cont_Name_9);
        cv.put("Min_Conc_9", Min_Conc_9);
        cv.put("Max_Conc_9", Max_Conc_9);
        cv.put("Min_Number_9", Min_Number_9);
        cv.put("Max_Number_9", Max_Number_9);

        cv.put("Cont_Name_10", Cont_Name_10);
        cv.put("Min_Conc_10", Min_Conc_10);
        cv.put("Max_Conc_10", Max_Conc_10);
        cv.put("Min_Number_10", Min_Number_10);
        cv.put("Max_Number_10", Max_Number_10);

        cv.put("Cont_Name_11", Cont_Name_11);
        cv.put("Min_Conc_11", Min_Conc_11);
        cv.put("Max_Conc_11", Max_Conc_11);
        cv.put("Min_Number_11", Min_Number_11);
        cv.put("Max_Number_11", Max_Number_11);

        cv.put("Cont_Name_12", Cont_Name_12);
        cv.put("Min_Conc_12", Min_Conc_12);
        cv.put("Max_Conc_12", Max_Conc_12);
        cv.put("Min_Number_12", Min_Number_12);
        cv.put("Max_Number_12", Max_Number_12);

        cv.put("Cont_Name_13", Cont_Name_13);
        cv.put("Min_Conc_13", Min_Conc_13);
        cv.put("Max_Conc_13", Max_Conc_13);
        cv.put("Min_Number_13", Min_Number_13);
        cv.put("Max_Number_13", Max_Number_13);

        cv.put("Cont_Name_14", Cont_Name_14);
        cv.put("Min_Conc_14", Min_Conc_14);
        cv.put("Max_Conc_14", Max_Conc_14);
        cv.put("Min_Number_14", Min_Number_14);
        cv.put("Max_Number_14", Max_Number_14);

        cv.put("Cont_Name_15", Cont_Name_15);
        cv.put("Min_Conc_15", Min_Conc_15);
        cv.put("Max_Conc_15", Max_Conc_15);
        cv.put("Min_Number_15", Min_Number_15);
        cv.put("Max_Number_15", Max_Number_15);

        cv.put("Cont_Name_16", Cont_Name_16);
        cv.put("Min_Conc_16", Min_Conc_16);
        cv.put("Max_Conc_16", Max_Conc_16);
        cv.put("Min_Number_16", Min_Number_16);
        cv.put("Max_Number_16", Max_Number_16);

        cv.put("Cont_Name_17", Cont_Name_17);
        cv.put("Min_Conc_17", Min_Conc_17);
        cv.put("Max_Conc_17", Max_Conc_17);
        cv.put("Min_Number_17", Min_Number_17);
        cv.put("Max_Number_17", Max_Number_17);


        // insert returns the new row's ID, or -1 when SQLite reports an error, which it logs
        // instead of throwing; the null second argument has no effect here because cv always holds
        // 89 entries.
        long res = db.insert("Sheet1",null,cv);
        // Only -1 counts as failure; any other row ID, including 0, is reported as success.
        if(res==-1)
            return false;
        else
            return true;
    }

    /**
     * Deletes every row of Sheet1 in the copied database, leaving the table and its columns in
     * place; getPrep_ByID then returns an empty list for any ID until rows are inserted again.
     * Nothing is returned, so a failure shows up only as an exception from execSQL.
     */
    public void cleanTable()
    {
        SQLiteDatabase db = getWritableDatabase();
        // String.format returns this text unchanged because it holds no format specifiers; with no
        // WHERE clause the statement removes all rows in one step.
        db.execSQL(String.format("DELETE FROM Sheet1"));
    }
}
