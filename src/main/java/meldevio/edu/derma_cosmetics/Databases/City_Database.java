package meldevio.edu.derma_cosmetics.Databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

import meldevio.edu.derma_cosmetics.Model.City_Model;

public class City_Database extends SQLiteAssetHelper {

    private static final String DB_NAME = "city18.sqlite";
    private static final int DB_VER = 1;

    public City_Database(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    public List<City_Model> getCity(String column,String Filter,String order_by)
    {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] sqlSelect = {"City", "Gov", "Area"};
        String sqlTable = "Sheet1";

        qb.setTables(sqlTable);
        // column is joined into the WHERE text, while Filter is bound as an argument, so column
        // must be an existing column of Sheet1. A null order_by leaves the row order to SQLite.
        Cursor c = qb.query(db, sqlSelect, column+" = ?", new String[]{Filter}, null, null, order_by);

        final List<City_Model> result = new ArrayList<>();

        if (c.moveToFirst()) {
            do {
                City_Model item = new City_Model();
                item.setCity(c.getString(c.getColumnIndex("City")));
                item.setGov(c.getString(c.getColumnIndex("Gov")));
                item.setArea(c.getString(c.getColumnIndex("Area")));
                result.add(item);
            } while (c.moveToNext());
        }
        return result;
    }
}
