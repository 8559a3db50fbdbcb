/*
 * Tests the preparation platform screen for a Body Balm recipe. The recipe is seeded on the server
 * side through putDocument, and the chosen ingredients go into a local table through
 * Prep_Local_Database. Each test seeds what it needs, then start builds the screen for preparation
 * 1 and reads labels, colours and visibilities back. generate taps the generate button and reports
 * either the next screen or the refusal message. Local rows are keyed by "1_" plus the slot's
 * content name, which is how the tests query them with filterContents.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import meldevio.edu.derma_cosmetics.Databases.Prep_Local_Database;
import meldevio.edu.derma_cosmetics.Databases.Prep_Platform_Database;
import meldevio.edu.derma_cosmetics.Model.Prep_Local_Model;
import meldevio.edu.derma_cosmetics.ViewHolder.Prep_Adapter;

@RunWith(RobolectricTestRunner.class)
public class PrepPlatformTest {
    private ActivityController<Prep_Platform> controller;
    private Prep_Platform platform;

    /** Body Balm: a base (Butter, 1 item) and Oils (0 to 20 %, 1 or 2 items); no other slot. */
    static void putBodyBalm() {
        Object[] fields = {"Title", "Body Balm", "Procedure", "Melt the butter, add the oils, pour.", "PH", "False",
                "Cont_Name_1", "Butter", "Min_Conc_1", "50", "Max_Conc_1", "95", "Min_Number_1", "1", "Max_Number_1", "1",
                "Cont_Name_2", "Oils", "Min_Conc_2", "0", "Max_Conc_2", "20", "Min_Number_2", "1", "Max_Number_2", "2"};
        putDocument("Prep_Platform/1", fields);
        // Slots 3 to 17 get the literal string "null" as their name, and the test expects those
        // slots hidden, as layout_cont_3 shows.
        for (int slot = 3; slot <= 17; slot++) {
            putDocument("Prep_Platform/1", "Cont_Name_" + slot, "null");
        }
    }

    /**
     * Inserts one chosen ingredient for preparation 1 with content "1_" plus content, so choose(2,
     * ..., "oils", ...) is later found by filterContents("1_oils"). The last argument is the
     * concentration that the totals and range checks read.
     */
    static void choose(int slot, String id, String name, String content, float min, float max, float value) {
        new Prep_Local_Database(context()).insert(slot, id, "Body Balm", 1, name, name + " notes", "A",
                "1_" + content, min, max, value, "True", "A" + slot);
    }

    @Before
    public void open() {
        signIn("silver.user@mail.example");
        putBodyBalm();
        // Every test starts with the base slot holding one butter at 50 %, the bottom of its 50 to
        // 95 % range, so the Oils slot decides each outcome.
        choose(1, "1_0", "Shea Butter", "butter", 50f, 95f, 50f);
    }

    private void start() {
        controller = Robolectric.buildActivity(Prep_Platform.class,
                new Intent(context(), Prep_Platform.class).putExtra("prep_number", "1")).setup();
        platform = controller.get();
        idle();
        // After the first idle, a pause and resume runs the resume path again, followed by a
        // second idle, so assertions read the screen after both the startup and the resume work
        // have run.
        controller.pause().resume();
        idle();
    }

    private String text(int id) {
        return ((TextView) platform.findViewById(id)).getText().toString();
    }

    private int color(int id) {
        return ((TextView) platform.findViewById(id)).getCurrentTextColor();
    }

    /**
     * Returns the class name of the started activity when the tap opens a screen, otherwise the
     * latest alert dialog's message, so one string tells success and each refusal apart.
     */
    private String generate() {
        platform.findViewById(R.id.generate_btn).performClick();
        Intent method = shadowOf(platform).getNextStartedActivity();
        return method != null ? method.getComponent().getClassName()
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void downloadsThePlatformOnceAndShowsTheUsedSlots() {
        start();
        assertEquals(1, new Prep_Platform_Database(context()).getPrep_ByID("1").size());
        assertEquals("Butter", text(R.id.cont_name_1));
        assertEquals("Oils", text(R.id.cont_name_2));
        assertEquals(View.VISIBLE, platform.findViewById(R.id.layout_cont_2).getVisibility());
        assertEquals(View.GONE, platform.findViewById(R.id.layout_cont_3).getVisibility());
        // The server copy changes between two starts, yet "Oils" is still shown, so the screen
        // reads the copy it stored locally on the first visit instead of downloading again.
        putDocument("Prep_Platform/1", "Cont_Name_2", "Changed");
        start();
        assertEquals("Oils", text(R.id.cont_name_2));
    }

    /**
     * Worked numbers: Argan Oil at 12.5 % lies inside Oils' 0 to 20 %, so the slot total reads
     * 12.5 in green and the base gets 100 − 12.5 = 87.5. Adding Jojoba Oil at 10 % gives 22.5,
     * above 20, which turns the total red. The German locale checks the totals still print with a
     * dot.
     */
    @Test
    @Config(qualifiers = "de") // a locale that writes a decimal comma
    public void totalsGiveTheBaseTheRestAndColourTheRanges() {
        choose(2, "1_1", "Argan Oil", "oils", 0f, 20f, 12.5f);
        start();
        assertEquals("12.5", text(R.id.total_conc_2));
        assertEquals("87.5", text(R.id.total_conc_1));
        assertEquals(platform.getResources().getColor(R.color.Green), color(R.id.total_conc_2));
        choose(2, "1_2", "Jojoba Oil", "oils", 0f, 20f, 10f);
        start();
        assertEquals("22.5", text(R.id.total_conc_2));
        assertEquals(platform.getResources().getColor(R.color.Red), color(R.id.total_conc_2));
    }

    @Test
    public void generateRefusesTooFewItemsAndValuesOutOfRangeThenOpensTheMethod() {
        start();
        // Only the butter is chosen, so Oils holds 0 items against its minimum of 1, and the
        // refusal also reveals that slot's empty message. The expected text has two spaces and is
        // matched exactly.
        assertEquals("Please Keep Item minimum number  in valid range", generate());
        assertEquals(View.VISIBLE, platform.findViewById(R.id.empty_msg_2).getVisibility());
        choose(2, "1_1", "Argan Oil", "oils", 0f, 20f, 25f);
        start();
        // 25 % is above Oils' 20 % maximum, so the count check now passes and the concentration
        // check refuses.
        assertEquals("Please Keep Item Concentration  in valid range", generate());
        // Deleting the 25 % row first leaves the 15 % row as the only Argan Oil entry, inside 0 to
        // 20, so generate opens Prep_Method.
        new Prep_Local_Database(context()).delete_by_cont_id("1_1");
        choose(2, "1_1", "Argan Oil", "oils", 0f, 20f, 15f);
        start();
        assertEquals(Prep_Method.class.getName(), generate());
    }

    @Test
    public void editingAConcentrationMarksItAndRemovingDeletesIt() {
        choose(2, "1_1", "Argan Oil", "oils", 0f, 20f, 10f);
        start();
        RecyclerView oils = platform.findViewById(R.id.recycler_2);
        View row = oils.findViewHolderForAdapterPosition(0).itemView;
        ((EditText) row.findViewById(R.id.cont_conc1)).setText("30");
        // Typing into the row's concentration field writes through to the local table and flags
        // the row "False" for valid. It also recomputes the totals at once: oils 30 and base 100 −
        // 30 = 70.
        assertEquals("False", new Prep_Local_Database(context()).filterContents("1_oils").get(0).getValid());
        assertEquals("30", text(R.id.total_conc_2));
        assertEquals("70", text(R.id.total_conc_1));
        // Remove deletes the row from the table straight away, while the list only shrinks after
        // idle lets the screen refresh.
        row.findViewById(R.id.cont_remove1).performClick();
        assertEquals(0, new Prep_Local_Database(context()).filterContents("1_oils").size());
        idle();
        assertEquals(0, shown(platform.findViewById(R.id.recycler_2)));
    }

    @Test
    public void aReusedRowShowsAndEditsOnlyItsOwnItem() {
        choose(2, "1_1", "Argan Oil", "oils", 0f, 20f, 10f);
        choose(2, "1_2", "Jojoba Oil", "oils", 0f, 20f, 5f);
        start();
        // The base rows come first and the oils after them, so adapter positions are 0 Shea
        // Butter, 1 Argan Oil and 2 Jojoba Oil.
        List<Prep_Local_Model> rows = new Prep_Local_Database(context()).filterContents("1_butter");
        rows.addAll(new Prep_Local_Database(context()).filterContents("1_oils"));
        RecyclerView.Adapter adapter = new Prep_Adapter(platform, rows);
        // A scrolling list binds one holder to the base, then to each oil in turn.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(platform.findViewById(R.id.recycler_2), 0);
        EditText conc = holder.itemView.findViewById(R.id.cont_conc1);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertTrue(conc.isEnabled());
        adapter.onBindViewHolder(holder, 2);
        // After the holder is rebound to position 2, typing 8 must change only Jojoba Oil, and
        // Argan Oil must keep its 10. These assertions catch an edit landing on an item the holder
        // showed earlier.
        conc.setText("8");
        List<Prep_Local_Model> oils = new Prep_Local_Database(context()).filterContents("1_oils");
        assertEquals(Float.valueOf(10f), oils.get(0).getEdit_value());
        assertEquals(Float.valueOf(8f), oils.get(1).getEdit_value());
    }

    @Test
    public void selectButtonOpensTheSlotsPicker() {
        start();
        platform.findViewById(R.id.select_btn_2).performClick();
        Intent select = shadowOf(platform).getNextStartedActivity();
        assertEquals(Prep_Select_Item.class.getName(), select.getComponent().getClassName());
        // Every extra comes from slot 2 of the platform: recycler_ref is the slot number,
        // max_number is Max_Number_2 of 2, and content_name is Cont_Name_2.
        assertEquals(2, select.getIntExtra("recycler_ref", 0));
        assertEquals(2, select.getIntExtra("max_number", 0));
        assertEquals("Oils", select.getStringExtra("content_name"));
    }

    @Test
    public void otherPreparationShowsOnlyTheActivationDialogToSilver() {
        // With both SILVER values set to "SILVER", preparation 2 is expected to show only the
        // activation dialog and leave the activity open.
        pref("SILVER", "SILVER");
        Prep_Platform gated = Robolectric.buildActivity(Prep_Platform.class,
                new Intent(context(), Prep_Platform.class).putExtra("prep_number", "2")).setup().get();
        assertEquals("This Preparation is Only for Activated Account",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(gated.isFinishing());
    }

    @Test
    public void preparationMissingOnTheServerOnlyReportsIt() {
        // Preparation 3 has no seeded document, so after idle the screen reports an error toast
        // and hides its progress bar.
        pref("SILVER", "GOLD");
        Prep_Platform missing = Robolectric.buildActivity(Prep_Platform.class,
                new Intent(context(), Prep_Platform.class).putExtra("prep_number", "3")).setup().get();
        idle();
        assertEquals("ERROR : Please Contact Admin", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, missing.findViewById(R.id.progress_platform).getVisibility());
    }

    @Test
    public void bodyBalmPrototypeListsTheChosenIngredients() {
        Prep_Body_Balm_2 balm = Robolectric.buildActivity(Prep_Body_Balm_2.class).setup().get();
        idle();
        RecyclerView chosen = balm.findViewById(R.id.recycler_lipids);
        // The prototype screen lists the Shea Butter row chosen in open, which is the only local
        // row in this test.
        assertEquals(1, shown(chosen));
        assertEquals("Shea Butter", ((TextView) chosen.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cont_name1)).getText().toString());
    }
}
