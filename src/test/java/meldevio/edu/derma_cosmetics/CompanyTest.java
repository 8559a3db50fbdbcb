/*
 * Robolectric tests for the Company screen, which lists the brands of one class from local_company
 * and opens a brand's products. The company helper launches it with the same value for Ref and
 * ToolBar. The tests follow the route from home through Skin, the Ref "Company" case, and the
 * error toasts. They also check that a logo is not needed and that a refused read leaves the sync
 * preferences unset.
 */
package meldevio.edu.derma_cosmetics;

import static meldevio.edu.derma_cosmetics.ProductsTest.*;
import static meldevio.edu.derma_cosmetics.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseRules;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import meldevio.edu.derma_cosmetics.Databases.Company_Database;

@RunWith(RobolectricTestRunner.class)
public class CompanyTest {

    /**
     * Ref and ToolBar always get the same value, and company(null) puts null into both.
     */
    private static Company company(String ref) {
        Company company = Robolectric.buildActivity(Company.class,
                new Intent(context(), Company.class).putExtra("Ref", ref).putExtra("ToolBar", ref)).setup().get();
        idle();
        return company;
    }

    @Before
    public void silver() {
        pref("SILVER", "SILVER");
    }

    /**
     * Row 0 of Skin leads to a Company list of Brand A and Brand B. Opening Brand B's row lists
     * only Pore Gel.
     */
    @Test
    public void listsTheCompaniesOfItsClassAndOpensTheirProducts() throws InterruptedException {
        seedCatalogue();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.skin).performClick();
        Skin skin = follow(home, Skin.class);
        row(skin.findViewById(R.id.recycler_product), 0).performClick();
        Company company = follow(skin, Company.class);

        RecyclerView list = company.findViewById(R.id.recycler_product);
        assertEquals(List.of("Brand A", "Brand B"), rows(list, 2));
        row(list, 1).performClick();
        Products products = follow(company, Products.class);
        assertEquals(List.of("Pore Gel"), rows(products.findViewById(R.id.recycler_product), 1));
    }

    @Test
    public void companyRefListsTheBrandsAndOpensAllTheirProducts() throws InterruptedException {
        seedCatalogue();
        Company company = company("Company");
        RecyclerView list = company.findViewById(R.id.recycler_product);
        assertEquals(List.of("Brand A"), rows(list, 1));
        row(list, 0).performClick();
        // peek leaves the intent in place, so follow can still start Products from it. ToolBar is
        // the brand name lowercased, so "Brand A" gives "brand a".
        Intent opened = shadowOf(company).peekNextStartedActivity();
        assertEquals("True", opened.getStringExtra("Company"));
        assertEquals("brand a", opened.getStringExtra("ToolBar"));
        Products products = follow(company, Products.class);
        assertEquals(List.of("Bright Serum", "Clear Cream"), rows(products.findViewById(R.id.recycler_product), 2));
    }

    /**
     * Fifty entries are written to local_company under class Filler. Opening that class then
     * toasts the load error and lists nothing.
     */
    @Test
    public void fiftyCompaniesOrNoRefShowAnError() {
        seedCatalogue();
        Map<String, Object> fifty = new HashMap<>();
        for (int i = 0; i < 50; i++) {
            fifty.put("f" + i, ProductsTest.company("Filler", "Filler " + i));
        }
        FirebaseDatabase.getInstance().getReference("local_company").setValue(fifty);
        Company company = company("Filler");
        assertEquals("error in loading data", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shown(company.findViewById(R.id.recycler_product)));

        // A local Company_Database row is present, yet a null Ref still toasts "Error : Filter
        // null" and lists nothing.
        new Company_Database(context()).insert_local_company("Filler", "Filler 50", "Filler-Filler 50", "logo");
        company = company(null);
        assertEquals("Error : Filter null", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shown(company.findViewById(R.id.recycler_product)));
    }

    @Test
    public void aCompanyWithoutALogoIsListed() throws InterruptedException {
        seedCatalogue();
        // Blanking one company's image still lists both Acne brands.
        FirebaseDatabase.getInstance().getReference("local_company/a1/image").setValue("");
        assertEquals(List.of("Brand A", "Brand B"), rows(company("Acne").findViewById(R.id.recycler_product), 2));
    }

    @Test
    public void aRefusedCompanyReadLeavesTheSyncUndone() {
        seedCatalogue();
        // With local_company refused, neither shared_done_update nor shared_last_updated_items is
        // written, so the sync stays undone.
        DatabaseRules.refuse("local_company");
        company("Acne");
        assertNull(pref("shared_done_update"));
        assertNull(pref("shared_last_updated_items"));
    }
}
