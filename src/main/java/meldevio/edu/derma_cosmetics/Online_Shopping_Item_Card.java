/*
 * Shows one product whose fields arrive as Intent extras, lets the user pick a quantity and adds
 * it to the local cart table. The quantity label is the shared state. The plus and minus buttons
 * rewrite it, a text watcher turns each new value into the button's price text and enabled state,
 * and the add button reads it, writes the cart and resets it to "0". The `added` flag carries the
 * fact that a cart write happened into that watcher call, so the button can show a success
 * message. Other controls hand the same fields to the edit screen or the image to the zoom screen.
 */
package meldevio.edu.derma_cosmetics;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import meldevio.edu.derma_cosmetics.Databases.Cart_Database;
import meldevio.edu.derma_cosmetics.Model.Cart_Model;

public class Online_Shopping_Item_Card extends AppCompatActivity {
    ImageView flag, increase_btn, decrease_btn, img_item, edit_icon;
    TextView added_qnt, item_price, desc, item_id, en_name, ar_name, brand;
    Button add_btn;
    FloatingActionButton floatingActionButton;
    /**
     * Kept only in memory and starts false each time the activity is created; nothing here
     * persists the favourite state.
     */
    boolean love = false;
    /**
     * Set by the add button just before it resets the quantity, read and cleared by the text
     * watcher.
     */
    boolean added = false;
    /**
     * Raw extras as received; any extra the caller did not send is null here.
     */
    String ar_name_, eng_name_, price_, img_item_, desc_, item_id_, brand_, company_, category_;
    Cart_Database cart_database;
    MediaPlayer mp, mp_fav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_shopping__item__card);
        added_qnt = findViewById(R.id.qnt_added);
        item_id = findViewById(R.id.item_id);
        brand = findViewById(R.id.brand);
        desc = findViewById(R.id.desc);
        en_name = findViewById(R.id.en_name);
        img_item = findViewById(R.id.img_item);
        increase_btn = findViewById(R.id.increase_btn);
        decrease_btn = findViewById(R.id.decrease_btn);
        flag = findViewById(R.id.flag);
        edit_icon = findViewById(R.id.edit_icon);
        floatingActionButton = findViewById(R.id.btnLove);
        add_btn = findViewById(R.id.add_btn);
        item_price = findViewById(R.id.item_price);
        ar_name = findViewById(R.id.ar_name);
        cart_database = new Cart_Database(this);
        // Two players so the add and favourite sounds can play independently; both are released in
        // onDestroy.
        mp = MediaPlayer.create(this, R.raw.sound7);
        mp_fav = MediaPlayer.create(this, R.raw.sound7);
        // The keys read here differ from those sent to the edit screen below ("item_price" vs
        // "price", "en_name" vs "eng_name").
        price_ = getIntent().getStringExtra("item_price");
        ar_name_ = getIntent().getStringExtra("ar_name");
        eng_name_ = getIntent().getStringExtra("en_name");
        item_id_ = getIntent().getStringExtra("item_id");
        img_item_ = getIntent().getStringExtra("img_link");
        desc_ = getIntent().getStringExtra("desc");
        brand_ = getIntent().getStringExtra("brand");
        company_ = getIntent().getStringExtra("company");
        category_ = getIntent().getStringExtra("category");
        item_id.setText(item_id_);
        ar_name.setText(ar_name_);
        en_name.setText(eng_name_);
        brand.setText(brand_);
        item_price.setText(price_);
        desc.setText(desc_);
        edit_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Online_Shopping_Item_Card.this, New_Shopping_Item_Add.class);
                intent.putExtra("item_id", item_id_);
                intent.putExtra("price",price_);
                intent.putExtra("ar_name",ar_name_);
                intent.putExtra("eng_name",eng_name_);
                intent.putExtra("desc",desc_);
                intent.putExtra("brand",brand_);
                intent.putExtra("company",company_);
                intent.putExtra("category",category_);
                intent.putExtra("img_link",img_item_);
                startActivity(intent);
            }
        });
        // A null or blank link skips loading, leaving whatever image the layout supplies.
        if (img_item_ != null && !(img_item_.trim().isEmpty()))
            Picasso.get().load(img_item_).into(img_item, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {

                }
            });
        increase_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label's text must parse as an int. The cap means a tap at 500 leaves it at
                // 500.
                int quantity = Integer.parseInt(added_qnt.getText().toString().trim());
                if (quantity < 500) {
                    added_qnt.setText(String.valueOf(quantity + 1));
                }
            }
        });
        decrease_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Floor of 0: a tap at 0 changes nothing, so the watcher is not triggered.
                int quantity = Integer.parseInt(added_qnt.getText().toString().trim());
                if (quantity > 0) {
                    added_qnt.setText(String.valueOf(quantity - 1));
                }
            }
        });
        img_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Online_Shopping_Item_Card.this, Zoom_Image.class);
                intent.putExtra("image", img_item_);
                startActivity(intent);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        });
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty result means the item is not yet in the cart, so a new row is inserted.
                // Otherwise the picked amount is added to the stored one, e.g. stored "3" plus
                // picked "2" is written back as "5".
                if (cart_database.get_Item(item_id_).size() == 0)
                    cart_database.insert_item_to_cart(item_id_, added_qnt.getText().toString().trim());
                else {
                    int total_quantity = Integer.parseInt(cart_database.get_Item(item_id_).get(0).getQuantity()) + Integer.parseInt(added_qnt.getText().toString().trim());
                    cart_database.update(item_id_, String.valueOf(total_quantity));
                }
                mp.start();
                // Order matters. setText below runs afterTextChanged synchronously, and that call
                // must already see added == true to show the success text.
                added = true;
                added_qnt.setText("0");
            }
        });
        added_qnt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Total is quantity times the parsed price, e.g. 3 × "12.5" gives 37.5, shown as
                // "Add to Cart (37.5 E.P)". price_ must parse as a float or this throws.
                float price = Integer.parseInt(added_qnt.getText().toString().trim()) * Float.parseFloat(price_);
                // Any positive quantity enables the button; 0 disables it in both branches below.
                if (Integer.parseInt(added_qnt.getText().toString().trim()) > 0) {
                    add_btn.setEnabled(true);
                    add_btn.setText("Add to Cart (" + price + " E.P)");
                    add_btn.setTextColor(getResources().getColor(R.color.white));
                } else {
                    add_btn.setEnabled(false);
                    // After an add, the text colour is left as it was and only the text changes.
                    // Clearing `added` makes a later return to 0 through the minus button show the
                    // plain gray label.
                    if (!added) {
                        add_btn.setTextColor(getResources().getColor(R.color.gray));
                        add_btn.setText("Add to Cart");
                    } else {
                        add_btn.setText("Item added successfully");
                        added = false;
                    }
                }
            }
        });
        // love is always false at this point, so the black heart is shown first.
        if (love) floatingActionButton.setImageResource(R.drawable.ic_red_heart_24);
        else floatingActionButton.setImageResource(R.drawable.ic_black_heart_24);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only turning the favourite on plays the sound and shows the snackbar; turning it
                // off just swaps the icon.
                if (love) {
                    love = false;
                    floatingActionButton.setImageResource(R.drawable.ic_black_heart_24);
                } else {
                    mp_fav.start();
                    love = true;
                    Snackbar.make(v, "Item added to favorite", Snackbar.LENGTH_SHORT).show();
                    floatingActionButton.setImageResource(R.drawable.ic_red_heart_24);
                }
            }
        });
        setFlag(brand_);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees both players when the screen is destroyed.
        mp.release();
        mp_fav.release();
    }

    /**
     * Chooses the flag drawable by exact, case-sensitive string match on brand_. A value matching
     * no case leaves the flag view's current image in place.
     */
    private void setFlag(String country) {
        switch (brand_) {

            case "China":
                flag.setImageDrawable(getDrawable(R.drawable.flag_ch));
                break;
            case "Egypt":
                flag.setImageDrawable(getDrawable(R.drawable.flag_eg));
                break;
            case "America":
                flag.setImageDrawable(getDrawable(R.drawable.flag_us));
                break;
            case "Australia":
                flag.setImageDrawable(getDrawable(R.drawable.flag_as));
                break;
            case "Italy":
                flag.setImageDrawable(getDrawable(R.drawable.flag_it));
                break;
            case "Finland":
                flag.setImageDrawable(getDrawable(R.drawable.flag_fi));
                break;
            case "Sweden":
                flag.setImageDrawable(getDrawable(R.drawable.flag_sw));
                break;
            case "Germany":
                flag.setImageDrawable(getDrawable(R.drawable.flag_gm));
                break;
            case "France":
                flag.setImageDrawable(getDrawable(R.drawable.flag_fr));
                break;
            case "Spain":
                flag.setImageDrawable(getDrawable(R.drawable.flag_sp));
                break;
            case "Japan":
                flag.setImageDrawable(getDrawable(R.drawable.flag_ja));
                break;
            case "Emirates":
                flag.setImageDrawable(getDrawable(R.drawable.flag_ae));
                break;
            case "Switzerlan":
                flag.setImageDrawable(getDrawable(R.drawable.flag_sz));
                break;
            case "Mexico":
                flag.setImageDrawable(getDrawable(R.drawable.flag_mx));
                break;
            case "Greece":
                flag.setImageDrawable(getDrawable(R.drawable.flag_gr));
                break;
            case "Brazil":
                flag.setImageDrawable(getDrawable(R.drawable.flag_br));
                break;
            case "United Kingdom":
                flag.setImageDrawable(getDrawable(R.drawable.flag_uk));
                break;
            case "Canada":
                flag.setImageDrawable(getDrawable(R.drawable.flag_ca));
                break;
            case "Lebanon":
                flag.setImageDrawable(getDrawable(R.drawable.flag_le));
                break;
            case "Saudi Arabia":
                flag.setImageDrawable(getDrawable(R.drawable.flag_sa));
                break;
            case "Turkey":
                flag.setImageDrawable(getDrawable(R.drawable.flag_tu));
                break;
        }
    }
}
