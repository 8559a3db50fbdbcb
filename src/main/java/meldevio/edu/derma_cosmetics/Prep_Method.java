/*
 * Shows the ingredients and procedure of one preparation, chosen by number from the intent extras,
 * and exports them as an A4 PDF that goes to the system print service and then to an external
 * viewer. onCreate fills the ingredient list from Prep_Local_Database and the procedure text from
 * Prep_Platform_Database. The print button calls print(), which asks for storage write permission
 * through Dexter and, once it is granted, calls createPDFFile. createPDFFile writes the file, then
 * stores its path in created_pdf_path, which printPDF reads. The ph extra switches both the
 * on-screen pH panel and the PDF pH section.
 */
package meldevio.edu.derma_cosmetics;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.print.PrintManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Header;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;
import com.itextpdf.text.pdf.draw.VerticalPositionMark;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;

import meldevio.edu.derma_cosmetics.Common.Common;
import meldevio.edu.derma_cosmetics.Databases.Prep_Local_Database;
import meldevio.edu.derma_cosmetics.Databases.Prep_Platform_Database;
import meldevio.edu.derma_cosmetics.PDF_Adapter.PdfDocumentAdapter;
import meldevio.edu.derma_cosmetics.ViewHolder.Prep_method_Adapter;

public class Prep_Method extends AppCompatActivity {
    TextView procedure,procedure_title,title;
    Prep_Platform_Database platform_database;
    Prep_method_Adapter adapter;
    /**
     * created_pdf_path is set by createPDFFile and read by printPDF, so printPDF needs
     * createPDFFile to have run first.
     */
    String prep_number,prep_title,ph,created_pdf_path;
    RecyclerView.LayoutManager layoutManager;
    Prep_Local_Database prep_Local_database;
    RecyclerView recyclerView;
    Button print_btn;
    /**
     * Rebuilt for every ingredient row inside createPDFFile.
     */
    NumberFormat formatter;
    LinearLayout ph_layout;
    /**
     * Holds the user's mail under the key "shared_mail"; it is read when filling the PDF creator
     * field.
     */
    SharedPreferences sharedPreferences_mail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prep__method);
        title = findViewById(R.id.prep_title);
        procedure_title = findViewById(R.id.procedure_title);
        procedure = findViewById(R.id.procedure);
        print_btn = findViewById(R.id.print_btn);
        // All three extras come from the launching activity; prep_number keys both database
        // lookups below.
        prep_number = getIntent().getStringExtra("prep_number");
        prep_title = getIntent().getStringExtra("prep_title");
        ph = getIntent().getStringExtra("ph");
        procedure_title.setPaintFlags(procedure_title.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ph_layout = findViewById(R.id.ph_layout);
        title.setText(prep_title);
        // Only the exact string "True" shows the pH panel; any other value leaves it at its layout
        // default.
        if(ph.equals("True"))
        {
            ph_layout.setVisibility(View.VISIBLE);
        }
        sharedPreferences_mail =getSharedPreferences("shared_mail",MODE_PRIVATE);
        recyclerView = findViewById(R.id.recycler_method);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        prep_Local_database = new Prep_Local_Database(this);
        // The list shows the rows filter_in_method returns for this preparation number;
        // createPDFFile queries the same rows again for the PDF table.
        adapter = new Prep_method_Adapter(this, prep_Local_database.filter_in_method(prep_number));
        recyclerView.setAdapter(adapter);
        platform_database = new Prep_Platform_Database(this);
        // get(0) needs the platform table to hold at least one row for prep_number; the first
        // row's procedure is shown.
        procedure.setText(platform_database.getPrep_ByID(prep_number).get(0).getProcedure());
        print_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                print();
            }
        });
    }
    /**
     * createPDFFile only runs once WRITE_EXTERNAL_STORAGE has been granted.
     */
    private void print() {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        // Every export writes the same file name under the app path, so each print
                        // replaces the previous PDF.
                        String pdf_path = Common.getAppPath(Prep_Method.this) + "Derma_cosmetic_prep.pdf";
                        createPDFFile(pdf_path);
                        // Reattaches the same handler, so a later tap again goes through the
                        // permission check and rebuilds the file.
                        print_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                print();
                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Explains the need for the permission; Ok then goes on to request it.
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Prep_Method.this);
                        alertDialog.setTitle("Request Permission");
                        alertDialog.setMessage("Please Enable Storage Permission first for app to complete printing pdf file");
                        alertDialog.setCancelable(false);
                        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                token.continuePermissionRequest();
                            }
                        });
                        alertDialog.show();
                    }
                }).check();
    }

    /**
     * Builds the PDF at path, sends it to printing, then tries to open it in a viewer; I/O and
     * iText errors are caught here and do not escape to the caller.
     */
    private void createPDFFile(String path) {
        created_pdf_path = path;
        // Removes any earlier export first, so the FileOutputStream below starts from an empty
        // file.
        if(new File(path).exists())
        {
            new File(path).delete();
        }
        try {
            Document document = new Document();
            //save
            PdfWriter pdfWriter = PdfWriter.getInstance(document,new FileOutputStream(path));
            // open to write
            document.open();
            // Setting
            document.setPageSize(PageSize.A4);
            document.addCreationDate();// provide the date in document
            document.addAuthor("Derma Cosmetics");
            // The creator field gets the stored mail, or "_" when no mail has been saved.
            if(sharedPreferences_mail.getString("shared_mail",null) != null)
            {
                document.addCreator(sharedPreferences_mail.getString("shared_mail",null));
            }
            else {
                document.addCreator("_");
            }
            //    Font Setting
            BaseColor colorAccent = new BaseColor(0,153,204,255);
            // Custom Font
            BaseFont fontName = BaseFont.createFont("res/font/roboto_black.ttf","UTF-8",true);
            BaseFont fontName_light = BaseFont.createFont("res/font/roboto_light.ttf","UTF-8",true);

            Header header = new Header("Dema Cosmetics","5445454");
            document.add(header);
            Font title_font = new Font(fontName, 28.0f,
                    Font.BOLD, BaseColor.BLACK);
            // The blank item after the title uses the 28 pt font purely as vertical spacing.
            addNewItem(document,prep_title, Element.ALIGN_CENTER,title_font);
            addNewItem(document,"     ", Element.ALIGN_LEFT,title_font);
            Font table_Title = new Font(fontName, 18.0f,
                    Font.NORMAL, BaseColor.BLACK);
            Font table_value = new Font(fontName_light, 18.0f,
                    Font.NORMAL, BaseColor.BLACK);
            // The spaces in this heading line up by hand with the spaces in each ingredient row
            // below; no table object is used.
            addNewItem(document,"PHASE    W/W %               Content",Element.ALIGN_LEFT,table_Title);
            addLineSeparator(document);
            // The header/footer page event is registered only after the title and column heading
            // rows have been added.
            pdfWriter.setPageEvent(new PdfDocumentAdapter.HeaderFooterPageEvent());

            // Each loop pass queries filter_in_method again and reads row i, so the row count must
            // stay the same during the loop.
            int size = prep_Local_database.filter_in_method(prep_number).size();
            for(int i=0;i<size;i++)
            {
                String phase = prep_Local_database.filter_in_method(prep_number).get(i).getPhase();
                String number= prep_Local_database.filter_in_method(prep_number).get(i).getEdit_value().toString();
                // The stored value must parse as a float; it is formatted below rather than
                // printed as stored.
                float s = Float.parseFloat(number);
                // Uses US form, whatever the device locale, with exactly two decimals. For example,
                // 5 becomes "5.00" and 1234.5 becomes "1,234.50".
                formatter = NumberFormat.getNumberInstance(Locale.US);
                formatter.setMinimumFractionDigits(2);
                formatter.setMaximumFractionDigits(2);
                // Turns any Arabic-Indic digits into ASCII. Digits map to 0-9 and
                // U+066B becomes '.', while ',' and U+066C grouping marks are dropped. For
                // example, "1,234.50" becomes "1234.50".
                String formatted = formatter.format(s).replace("\u0661","1").replace("\u0662","2").replace("\u0663","3")
                        .replace("\u0664","4").replace("\u0665","5").replace("\u0666","6").replace("\u0667","7")
                        .replace("\u0668","8").replace("\u0669","9").replace("\u0660","0").replace("\u066b",".")
                        .replace(",","").replace("\u066c","");
                String content = prep_Local_database.filter_in_method(prep_number).get(i).getCont_name();
                // Only the exact lowercase "water" is capitalised; other names are printed as
                // stored.
                if(content.equals("water"))
                {
                    content="Water";
                }
                // Wider values get one space fewer on each side so the content column stays
                // roughly aligned. For example, "5.00" has length 4 and takes the else branch,
                // while "12.50" has length 5 and takes this branch.
                if(formatted.length() > 4)
                {
                    addNewItem(document,"     "+phase+"          "+ formatted+"        "+content,Element.ALIGN_LEFT,table_value);
                }
                else {
                    addNewItem(document,"     "+phase+"           "+ formatted+"         "+content,Element.ALIGN_LEFT,table_value);
                }
            }

            addLineSeparator(document);
            addNewItem(document,"     ",Element.ALIGN_LEFT,title_font);
            // Uses the same "True" test as onCreate, so the PDF pH section matches the on-screen
            // panel.
            if(ph.equals("True"))
            {
                addNewItem(document,"PH Adjuster :",Element.ALIGN_LEFT,table_Title);
                addNewItem(document,"- Triethanolamine to Increase PH.",Element.ALIGN_LEFT,table_value);
                addNewItem(document,"- Citric acid to Decrease PH.",Element.ALIGN_LEFT,table_value);
                addNewItem(document,"     ",Element.ALIGN_LEFT,title_font);
            }
            addNewItem(document,"Procedure :",Element.ALIGN_LEFT,table_Title);
            // The procedure comes from the TextView filled in onCreate, trimmed of surrounding
            // whitespace.
            addNewItem(document,""+procedure.getText().toString().trim(),Element.ALIGN_LEFT,table_value);
            // The document must be closed before printPDF and the viewer read the file, or the PDF
            // is incomplete.
            document.close();

            printPDF();
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
            intent.setDataAndType(Uri.parse("file:///" + path), "application/pdf");
            try {
                // With no installed app able to view PDFs, the exception message is shown as a
                // toast instead.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // IOException, which includes font loading failures, is both shown to the user and
            // logged; the other two errors are only logged.
            Toast.makeText(this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void addHeader(Document document, String text, int align, Font font) throws DocumentException {

    }

    /**
     * The VerticalPositionMark chunk between the two texts pushes the right text to the right
     * margin on the same line.
     */
    private void addNewItemWithleftAndRight(Document document, String textleft, String textRight, Font textleftFont, Font textRightFont) throws DocumentException {
        Chunk chunkTextLeft = new Chunk(textleft,textleftFont);
        Chunk chunkTextRight = new Chunk(textRight,textRightFont);
        Paragraph paragraph = new Paragraph(chunkTextLeft);
        paragraph.add(new Chunk(new VerticalPositionMark()));
        paragraph.add(chunkTextRight);
        document.add(paragraph);
    }

    /**
     * Draws a grey-black line at alpha 68 of 255, with an empty paragraph above and below it for
     * spacing.
     */
    private void addLineSeparator(Document document) throws DocumentException {
        LineSeparator lineSeparator = new LineSeparator();
        lineSeparator.setLineColor(new BaseColor(0,0,0,68));
        addLineSpace(document);
        document.add(new Chunk(lineSeparator));
        addLineSpace(document);
    }

    private void addLineSpace(Document document) throws DocumentException {
        document.add(new Paragraph(""));
    }

    /**
     * Each call adds one paragraph holding a single chunk in the given font and alignment.
     */
    private void addNewItem(Document document, String text, int align, Font font) throws DocumentException {
        Chunk chunk = new Chunk(text,font);
        Paragraph paragraph = new Paragraph(chunk);
        paragraph.setAlignment(align);
        document.add(paragraph);
    }
    private void printPDF()
    {
        // Hands the file at created_pdf_path to the Android print framework through
        // PdfDocumentAdapter, under the job name "Derma_cosmetic_prep".
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        try {
            PdfDocumentAdapter printDocumentAdapter = new PdfDocumentAdapter(this, created_pdf_path);
            printManager.print("Derma_cosmetic_prep", printDocumentAdapter, null);
        }catch (Exception e)
        {
            // Any failure while building or sending the print job is only shown as a toast.
            Toast.makeText(this, ""+e, Toast.LENGTH_SHORT).show();
        }
    }
}
