/*
 * Runs the one-screen editor where text views and image stickers are stacked on a StickerView over
 * a background, then saved as an image file. onCreate finds the views, adds one starting text and
 * wires the buttons. Three tab buttons switch between the text, background and sticker toolbars.
 * Each text-effect button builds a handler from the Efect package for the current text and hides
 * the toolbars while that handler's panel is open. Actions on a text find it through getChild, and
 * a failed lookup ends in the nullview dialog. Picks and permission grants return through
 * onActivityResult and onRequestPermissionsResult by integer request codes, and onBackPressed
 * reapplies the effects and restores the toolbars.
 */
package com.daltalor.text3d.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.daltalor.text3d.Adapter.StickerAdapter;
import com.daltalor.text3d.CustomView.CustomDialog;
import com.daltalor.text3d.CustomView.CustomTextview;
import com.daltalor.text3d.Efect.BlurEffect;
import com.daltalor.text3d.Efect.EmbossEfect;
import com.daltalor.text3d.Efect.LongshadowEfect;
import com.daltalor.text3d.Efect.ReflectionEfect;
import com.daltalor.text3d.Efect.ShadowEfect;
import com.daltalor.text3d.Efect.StrokeEffect;
import com.daltalor.text3d.Efect.TextSizeEfect;
import com.daltalor.text3d.Efect.TextureEfect;
import com.daltalor.text3d.Efect.ThreeDEfect;
import com.daltalor.text3d.Efect.circularEfect;
import com.daltalor.text3d.PhotexConstant;
import com.daltalor.text3d.R;
import com.daltalor.text3d.RequestPermisstion;
import com.daltalor.text3d.SelectFont;
import com.daltalor.text3d.util.ScreenSize;
import com.kobakei.ratethisapp.RateThisApp;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

/**
 * Acts as its own click listener for the buttons routed into onClick, and as the StickerAdapter
 * callback, so a tap in the sticker sheet arrives in StickerAdapterOnclick.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, StickerAdapter.StickerAdapterOnclickListenner {

    public static final int RC_FONT = 23;
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    /**
     * Set in onCreate to the newest instance and returned by getInstance. It is null until the
     * first onCreate runs.
     */
    public static MainActivity mainActivity;
    /**
     * Static, so one value is shared by every instance. The text-size button passes editcolor into
     * each new TextSizeEfect.
     */
    public static int editcolor = 0;
    public static int shadowcolor = 0;
    public static int strokecolor = 0;
    /**
     * Filled in onCreate from the default display's metrics, in pixels.
     */
    public int width;
    public int height;
    public RelativeLayout btnText, btnBackground, btnSticker;
    public LinearLayout bottomBarButtonView;
    public HorizontalScrollView svTextProperty;
    public Button btnAddText, btnTextSize, btnFont, btnTextColor, btnDeleteText, btnTexture, btnThreeD, btnStroke, btnReflection, btnLongShadow, btnCircular, btnBlur, btnEmboss, btnShadow;
    public RelativeLayout btnDownload;
    public Button btnAddBgImg, btnAddBgColor, btnGallerySticker;

    ImageView img_edittext;
    Button btnGalleryStickerIcon;
    LinearLayout ln_thangbo;
    RequestPermisstion permisstion;
    RelativeLayout container;
    ScaleGestureDetector scaleGestureDetector;
    float dX;
    float dY;
    float d = 0f;
    /**
     * The text built by addnewText in onCreate. The pinch handler always resizes this view. Texts
     * added later through addTextDialog are kept only as children of stickerView, so pinching
     * never reaches them.
     */
    CustomTextview customTextview;
    /**
     * Asset file names under Sticker, listed once in initDialogSticker. The array stays empty when
     * listing fails.
     */
    String[] listSticker;
    int buttonCounter;
    /**
     * Bottom sheet built once in initDialogSticker and shown again on each openDialogSticker call.
     */
    BaseBottomDialog bottomDialogSticker;
    /**
     * Latest text-size handler. onBackPressed calls applyChange on it once it is non-null.
     */
    TextSizeEfect edittextHandler;
    /**
     * File chosen by the latest getImagePath call. It is read after a save to pass its path to
     * ResultActivity.
     */
    File fineNameImage;
    String[] fontList;
    int[] color;
    ArrayList<String> fontListArray;
    Context context;
    private StickerView stickerView;
    private ImageView fromGallery;
    /**
     * Request code of the texture image picker. onActivityResult sends that result to
     * onSelectFromGalleryResult, and a grant of permission code 4 reopens the picker with it.
     */
    private int SELECT_FILE = 0;
    /**
     * Colour for new texts, starting at red in onCreate. addnewText and addTextDialog pass it to
     * setShadowColor, and the text colour picker updates it.
     */
    private int colorText;
    /**
     * Image handed to each new TextureEfect. It starts as the colors drawable and is replaced by
     * the latest successful texture pick, so later texture clicks reuse the picked image.
     */
    private Bitmap bitmapForShader;
    private ArrayList<String> listImages;
    private Typeface fontDefault;
    private String fontNameDefault;
    /**
     * Callback given to SelectFont. It is assigned in onCreate after the font button's listener,
     * which works because that listener reads the field only when clicked, after onCreate has
     * finished.
     */
    private SelectFont.selectFontListener fontListener;
    private LinearLayout texture1, textSize1, gradients1, shadow1, threeD1, emboss1, blur1, stroke1, circular1, longshadow1, reflection1;
    /**
     * Effect handlers. Each is replaced by a fresh instance on every click of its button whose
     * text lookup succeeds, and is kept afterwards so onBackPressed can call its apply method
     * again.
     */
    private ThreeDEfect threedhandler;
    private TextureEfect textureEfect;
    private Shader shader;
    private HorizontalScrollView svBgProperty, svStickerProperty;
    private ShadowEfect shadowEfect;
    private StrokeEffect StrokeEffect;
    private circularEfect circularEfect;
    private LongshadowEfect longshadowEfect;
    private ReflectionEfect reflectionEfect;
    Matrix savedMatrix = new Matrix();
    PointF startPoint = new PointF();
    private ImageView ivBgGallery;

    private BlurEffect blurEffect;
    private EmbossEfect embossEfect;
    ArrayList<Integer> colors;
    /**
     * Modal spinner set up in initProgressbar. The user cannot cancel it, so every path that shows
     * it has to dismiss it in code.
     */
    private ProgressDialog progressBar;


    /**
     * Loads the tapped file from the Sticker asset folder, whose names came from the listing in
     * initDialogSticker. It adds the file to stickerView as a BitmapStickerIcon, with 0 as the
     * second argument. When the asset cannot be opened, the stack trace is printed and nothing is
     * added.
     */
    @Override
    public void StickerAdapterOnclick(String sticker) {
        try {
            Drawable drawable = Drawable.createFromStream(getAssets().open("Sticker/" + sticker), null);
            BitmapStickerIcon deleteIcon = new BitmapStickerIcon(drawable, 0);
            stickerView.addSticker(deleteIcon);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Order matters here. The progress dialog and sticker sheet are built first, and views are
     * looked up before anything uses them. colorText and bitmapForShader get their defaults before
     * addnewText and the effect buttons read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initProgressbar();
        initDialogSticker();
        // Published before any listener can run, so getInstance returns this activity.
        MainActivity.mainActivity = this;
        container = (RelativeLayout) findViewById(R.id.rl_container);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;


        // Pinch detection for the whole activity. onTouchEvent feeds it each touch that no child
        // view consumed, and simpleOnScaleGestureListener resizes the first text.
        scaleGestureDetector = new ScaleGestureDetector(this, new simpleOnScaleGestureListener());


        // Tab buttons. Each shows one toolbar and hides the other two.
        this.btnText = (RelativeLayout) findViewById(R.id.btnText);
        this.btnBackground = (RelativeLayout) findViewById(R.id.btnBackground);
        this.btnSticker = (RelativeLayout) findViewById(R.id.btnSticker);

        this.btnAddText = (Button) findViewById(R.id.btn_AddText);
        this.btnTextSize = (Button) findViewById(R.id.btn_TextSize);
        this.btnFont = (Button) findViewById(R.id.btn_Font);
        this.img_edittext = (ImageView) findViewById(R.id.img_edittext);
        this.btnDeleteText = (Button) findViewById(R.id.btn_DeleteText);
        this.btnTextColor = (Button) findViewById(R.id.btn_TextColor);
        this.btnTexture = (Button) findViewById(R.id.btn_Texture);
        this.btnGalleryStickerIcon = (Button) findViewById(R.id.btn_GalleryStickerIcon);
        this.btnShadow = (Button) findViewById(R.id.btn_Shadow);
        this.btnThreeD = (Button) findViewById(R.id.btn_ThreeD);
        this.btnBlur = (Button) findViewById(R.id.btn_Blur);
        this.btnEmboss = (Button) findViewById(R.id.btn_Emboss);
        this.btnStroke = (Button) findViewById(R.id.btn_Stroke);
        this.btnCircular = (Button) findViewById(R.id.btn_Circular);
        this.btnLongShadow = (Button) findViewById(R.id.btn_LongShadow);
        this.btnReflection = (Button) findViewById(R.id.btn_Reflection);
        this.btnAddBgColor = (Button) findViewById(R.id.btnAddBgColor);
        this.btnAddBgImg = (Button) findViewById(R.id.btnAddBgImg);
        this.ivBgGallery = (ImageView) findViewById(R.id.img_background);
        this.btnGallerySticker = (Button) findViewById(R.id.btn_GallerySticker);

        this.btnDownload = (RelativeLayout) findViewById(R.id.btnDownload);


        // Per-effect panels. Each effect button shows its own panel and hides the others, and
        // onBackPressed hides all of them.
        this.texture1 = (LinearLayout) findViewById(R.id.texture1);
        this.textSize1 = (LinearLayout) findViewById(R.id.textSize1);
        this.gradients1 = (LinearLayout) findViewById(R.id.gradients1);
        this.shadow1 = (LinearLayout) findViewById(R.id.shadow1);
        this.threeD1 = (LinearLayout) findViewById(R.id.threeD1);
        this.emboss1 = (LinearLayout) findViewById(R.id.emboss1);
        this.blur1 = (LinearLayout) findViewById(R.id.blur1);
        this.stroke1 = (LinearLayout) findViewById(R.id.stroke1);
        this.circular1 = (LinearLayout) findViewById(R.id.circular1);
        this.ln_thangbo = (LinearLayout) findViewById(R.id.ln_thangbo);
        this.longshadow1 = (LinearLayout) findViewById(R.id.longshadow1);
        this.reflection1 = (LinearLayout) findViewById(R.id.reflection1);
        // The three toolbars switched by the tabs. An open effect panel hides svTextProperty and
        // bottomBarButtonView, and onBackPressed shows both again.
        this.svTextProperty = (HorizontalScrollView) findViewById(R.id.rl_effect);
        this.svBgProperty = (HorizontalScrollView) findViewById(R.id.svBgProperty);
        this.svStickerProperty = (HorizontalScrollView) findViewById(R.id.rl_sticker);

        this.bottomBarButtonView = (LinearLayout) findViewById(R.id.bottomMenu);

        this.fromGallery = (ImageView) findViewById(R.id.selectFromGallery);
        this.stickerView = (StickerView) findViewById(R.id.sticker_view);


        // Default texture image, used by TextureEfect until a gallery pick replaces it.
        this.bitmapForShader = BitmapFactory.decodeResource(getResources(), R.drawable.colors);
        colorText = Color.RED;
        listImages = new ArrayList<>();

        // Default font asset name. onFontSelected overwrites it with each picked font.
        fontNameDefault = "DefauFont2.otf";
        // Helper for the storage checks used by the save, exit, gallery sticker and texture flows.
        permisstion = new RequestPermisstion(this);

        // Needs stickerView and colorText set above. It gives the canvas one text, so the effect
        // buttons have a target from the start.
        addnewText();



        btnText.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                MainActivity.this.svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.this.svBgProperty.setVisibility(View.GONE);
                MainActivity.this.svStickerProperty.setVisibility(View.GONE);
            }
        });


        btnBackground.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                MainActivity.this.svBgProperty.setVisibility(View.VISIBLE);
                MainActivity.this.svTextProperty.setVisibility(View.GONE);
                MainActivity.this.svStickerProperty.setVisibility(View.GONE);
            }
        });

        btnSticker.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                MainActivity.this.svStickerProperty.setVisibility(View.VISIBLE);
                MainActivity.this.svBgProperty.setVisibility(View.GONE);
                MainActivity.this.svTextProperty.setVisibility(View.GONE);
            }
        });


        btnAddText.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Opens the dialog with an empty field. OK adds a new text as the last child,
                // which getChild then picks.
                addTextDialog("");
            }
        });




        // Shows the size panel and builds a TextSizeEfect for the newest text, passing editcolor.
        // It applies the current settings before opening the handler's controls.
        btnTextSize.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                MainActivity.this.textSize1.setVisibility(View.VISIBLE);
                MainActivity.this.texture1.setVisibility(View.GONE);
                MainActivity.this.gradients1.setVisibility(View.GONE);
                MainActivity.this.shadow1.setVisibility(View.GONE);
                MainActivity.this.threeD1.setVisibility(View.GONE);
                MainActivity.this.emboss1.setVisibility(View.GONE);
                MainActivity.this.blur1.setVisibility(View.GONE);
                MainActivity.this.stroke1.setVisibility(View.GONE);
                MainActivity.this.circular1.setVisibility(View.GONE);
                MainActivity.this.longshadow1.setVisibility(View.GONE);
                MainActivity.this.reflection1.setVisibility(View.GONE);

                try {
                    // getChild throws when the canvas holds no text, which lands in the catch. It
                    // also checks that the child at the returned index is a CustomTextview, so
                    // this cast holds.
                    CustomTextview customTextview = (CustomTextview) MainActivity.this.stickerView.getChildAt(MainActivity.this.getChild());
                    edittextHandler = new TextSizeEfect(MainActivity.this, customTextview, editcolor);
                    edittextHandler.applyChange();
                } catch (Exception e) {
                    CustomDialog.showdialog(MainActivity.this, getString(R.string.nullview));
                }

                // Once a handler has been built, a later failed lookup leaves the previous one in
                // the field, and this branch still opens it.
                if (edittextHandler != null) {
                    edittextHandler.buttonClick();
                    // The open panel hides the text toolbar and bottom bar, and Back is what
                    // brings them back.
                    edittextHandler.container_texsize.setVisibility(View.VISIBLE);
                    MainActivity.this.svTextProperty.setVisibility(View.GONE);
                    MainActivity.this.bottomBarButtonView.setVisibility(View.GONE);
                }
            }
        });

        btnGalleryStickerIcon.setOnClickListener(this);


        // Lists the Font assets on each click. On an IOException the array stays the empty one set
        // just above, and the picker opens with no fonts.
        btnFont.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                fontList = new String[]{};

                try {
                    fontList = getAssets().list("Font");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                SelectFont selectFont = new SelectFont(MainActivity.this, new ArrayList<>(Arrays.asList(fontList)), fontListener);
                selectFont.show();
            }
        });

        // Sets the picked font on the newest text, loading it from Font/ plus the picked name.
        fontListener = new SelectFont.selectFontListener() {
            @Override
            public void onFontSelected(String fontName) {
                try {
                    CustomTextview customTextview = (CustomTextview) MainActivity.this.stickerView.getChildAt(MainActivity.this.getChild());
                    customTextview.setTypeface(Typeface.createFromAsset(MainActivity.this.getAssets(), "Font/" + fontName));
                } catch (Exception e) {
                    CustomDialog.showdialog(MainActivity.this, getString(R.string.nullview));
                }
                // Runs even when the text lookup failed, so the stored default always follows the
                // last pick.
                fontNameDefault = fontName;
            }
        };


        // Removes the newest text from stickerView. The next getChild call then finds the text
        // below it, or throws when none is left.
        btnDeleteText.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {


                try {
                    CustomTextview customTextview = (CustomTextview) MainActivity.this.stickerView.getChildAt(MainActivity.this.getChild());
                    MainActivity.this.stickerView.removeView(customTextview);
                } catch (Exception e) {
                    CustomDialog.showdialog(MainActivity.this, getString(R.string.nullview));
                }
            }
        });


        // Colour picker with a flower wheel. Live selection changes are ignored, and only the OK
        // button takes effect.
        btnTextColor.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {


                ColorPickerDialogBuilder
                        .with(MainActivity.this)
                        .setTitle(getString(R.string.choseColor))
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })
                        .setPositiveButton(getString(R.string.ok), new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                                try {
                                    CustomTextview customTextview = (CustomTextview) MainActivity.this.stickerView.getChildAt(MainActivity.this.getChild());
                                    // colorText changes only after a text was found, so a failed
                                    // lookup keeps the old colour for later texts.
                                    colorText = selectedColor;
                                    // Uses setShadowColor, the same call that addnewText and
                                    // addTextDialog use for new texts, then redraws the view.
                                    customTextview.setShadowColor(colorText);
                                    customTextview.invalidate();

                                } catch (Exception e) {
                                    CustomDialog.showdialog(MainActivity.this, getString(R.string.nullview));
                                }
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        })
                        .build()
                        .show();


            }
        });


        // Shows the texture panel and builds a TextureEfect from the newest text, the shader field
        // and bitmapForShader, so an earlier gallery pick is reused.
        btnTexture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainActivity.this.texture1.setVisibility(View.VISIBLE);
                MainActivity.this.textSize1.setVisibility(View.GONE);
                MainActivity.this.gradients1.setVisibility(View.GONE);
                MainActivity.this.shadow1.setVisibility(View.GONE);
                MainActivity.this.threeD1.setVisibility(View.GONE);
                MainActivity.this.emboss1.setVisibility(View.GONE);
                MainActivity.this.blur1.setVisibility(View.GONE);
                MainActivity.this.stroke1.setVisibility(View.GONE);
                MainActivity.this.circular1.setVisibility(View.GONE);
                MainActivity.this.longshadow1.setVisibility(View.GONE);
                MainActivity.this.reflection1.setVisibility(View.GONE);
                try {

                    CustomTextview customTextview = (CustomTextview) MainActivity.this.stickerView.getChildAt(MainActivity.this.getChild());
                    MainActivity.this.textureEfect = new TextureEfect(MainActivity.this, customTextview, null, null, MainActivity.this.shader, MainActivity.this.bitmapForShader);

                } catch (Exception e) {
                    CustomDialog.showdialog(MainActivity.this, getString(R.string.nullview));
                }

                // The gallery image view gets a new listener on every texture click. With read
                // permission it opens the picker under SELECT_FILE; otherwise it asks with code 4,
                // and a grant opens the same picker.
                fromGallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (permisstion.checkPermissionForReadExStorage()) {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), SELECT_FILE);
                        } else {
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
                        }


                    }
                });

                // Apply first, then hide the toolbars and open the handler's container and
                // controls. The same order repeats for the other effects.
                if (MainActivity.this.textureEfect != null) {
                    MainActivity.this.textureEfect.applyTexture();
                    MainActivity.this.svTextProperty.setVisibility(View.GONE);
                    MainActivity.this.bottomBarButtonView.setVisibility(View.GONE);

                    MainActivity.this.textureEfect.container_texture.setVisibility(View.VISIBLE);
                    MainActivity.this.textureEfect.buttonClick();
                }
            }
        });

        // Shadow follows the texture sequence: show shadow1, build a ShadowEfect for the newest
        // text, apply it, open its container and hide the toolbars.
        btnShadow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainActivity.this.shadow1.setVisibility(View.VISIBLE);
                MainActivity.this.textSize1.setVisibility(View.GONE);
                MainActivity.this.gradients1.setVisibility(View.GONE);
                MainActivity.this.texture1.setVisibility(View.GONE);
                MainActivity.this.threeD1.setVisibility(View.GONE);
                MainActivity.this.emboss1.setVisibility(View.GONE);
                MainActivity.this.blur1.setVisibility(View.GONE);
                MainActivity.this.stroke1.setVisibility(View.GONE);
                MainActivity.this.circular1.setVisibility(View.GONE);
                MainActivity.this.longshadow1.setVisibility(View.GONE);
                MainActivity.this.reflection1.setVisibility(View.GONE);

                try {

                    CustomTextview customTextview = (CustomTextview) MainActivity.this.stickerView.getChildAt(MainActivity.this.getChild());
                    MainActivity.this.shadowEfect = new ShadowEfect(MainActivity.this, customTextview);

                } catch (Exception e) {
                    CustomDialog.showdialog(MainActivity.this, getString(R.string.nullview));
                }

                if (MainActivity.this.shadowEfect != null) {
                    MainActivity.this.shadowEfect.applyShadow();
                    MainActivity.this.shadowEfect.container_shadow.setVisibility(View.VISIBLE);
                    MainActivity.this.svTextProperty.setVisibility(View.GONE);
                    MainActivity.this.bottomBarButtonView.setVisibility(View.GONE);
                    MainActivity.this.shadowEfect.buttonClick();
                }
            }
        });

        // Same sequence for the 3D effect, through ThreeDEfect and its applyingThreeDEffect.
        btnThreeD.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainActivity.this.threeD1.setVisibility(View.VISIBLE);
                MainActivity.this.textSize1.setVisibility(View.GONE);
                MainActivity.this.gradients1.setVisibility(View.GONE);
                MainActivity.this.texture1.setVisibility(View.GONE);
                MainActivity.this.shadow1.setVisibility(View.GONE);
                MainActivity.this.emboss1.setVisibility(View.GONE);
                MainActivity.this.blur1.setVisibility(View.GONE);
                MainActivity.this.stroke1.setVisibility(View.GONE);
                MainActivity.this.circular1.setVisibility(View.GONE);
                MainActivity.this.longshadow1.setVisibility(View.GONE);
                MainActivity.this.reflection1.setVisibility(View.GONE);
                try {

                    CustomTextview customTextview = (CustomTextview) MainActivity.this.stickerView.getChildAt(MainActivity.this.getChild());
                    MainActivity.this.threedhandler = new ThreeDEfect(MainActivity.this, customTextview);


                } catch (Exception e) {
                    CustomDialog.showdialog(MainActivity.this, getString(R.string.nullview));
                }

                if (MainActivity.this.threedhandler != null) {
                    MainActivity.this.threedhandler.applyingThreeDEffect();
                    MainActivity.this.threedhandler.container_threed.setVisibility(View.VISIBLE);
                    MainActivity.this.svTextProperty.setVisibility(View.GONE);
                    MainActivity.this.bottomBarButtonView.setVisibility(View.GONE);
                    MainActivity.this.threedhandler.buttonClick();

                }
            }
        });


        // Same sequence for blur, through BlurEffect and its applyEffect.
        btnBlur.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainActivity.this.blur1.setVisibility(View.VISIBLE);
                MainActivity.this.textSize1.setVisibility(View.GONE);
                MainActivity.this.emboss1.setVisibility(View.GONE);
                MainActivity.this.gradients1.setVisibility(View.GONE);
                MainActivity.this.texture1.setVisibility(View.GONE);
                MainActivity.this.shadow1.setVisibility(View.GONE);
                MainActivity.this.threeD1.setVisibility(View.GONE);
                MainActivity.this.emboss1.setVisibility(View.GONE);
                MainActivity.this.stroke1.setVisibility(View.GONE);
                MainActivity.this.circular1.setVisibility(View.GONE);
                MainActivity.this.longshadow1.setVisibility(View.GONE);
                MainActivity.this.reflection1.setVisibility(View.GONE);

                try {

                    CustomTextview customTextview = (CustomTextview) MainActivity.this.stickerView.getChildAt(MainActivity.this.getChild());
                    MainActivity.this.blurEffect = new BlurEffect(MainActivity.this, customTextview);

                } catch (Exception e) {
                    CustomDialog.showdialog(MainActivity.this, getString(R.string.nullview));
                }

                if (MainActivity.this.blurEffect != null) {
                    MainActivity.this.blurEffect.applyEffect();
                    MainActivity.this.blurEffect.container_blur.setVisibility(View.VISIBLE);
                    MainActivity.this.blurEffect.buttonClick();
                    MainActivity.this.svTextProperty.setVisibility(View.GONE);
                    MainActivity.this.bottomBarButtonView.setVisibility(View.GONE);
                }
            }
        });

        // Same sequence for emboss, through EmbossEfect and its applyEmboss.
        btnEmboss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainActivity.this.emboss1.setVisibility(View.VISIBLE);
                MainActivity.this.textSize1.setVisibility(View.GONE);
                MainActivity.this.blur1.setVisibility(View.GONE);
                MainActivity.this.gradients1.setVisibility(View.GONE);
                MainActivity.this.texture1.setVisibility(View.GONE);
                MainActivity.this.shadow1.setVisibility(View.GONE);
                MainActivity.this.threeD1.setVisibility(View.GONE);
                MainActivity.this.stroke1.setVisibility(View.GONE);
                MainActivity.this.circular1.setVisibility(View.GONE);
                MainActivity.this.longshadow1.setVisibility(View.GONE);
                MainActivity.this.reflection1.setVisibility(View.GONE);

                try {

                    CustomTextview customTextview = (CustomTextview) MainActivity.this.stickerView.getChildAt(MainActivity.this.getChild());
                    MainActivity.this.embossEfect = new EmbossEfect(MainActivity.this, customTextview);

                } catch (Exception e) {
                    CustomDialog.showdialog(MainActivity.this, getString(R.string.nullview));
                }

                if (MainActivity.this.embossEfect != null) {
                    MainActivity.this.embossEfect.applyEmboss();
                    MainActivity.this.embossEfect.container_emboss.setVisibility(View.VISIBLE);
                    MainActivity.this.embossEfect.buttonClick();
                    MainActivity.this.svTextProperty.setVisibility(View.GONE);
                    MainActivity.this.bottomBarButtonView.setVisibility(View.GONE);
                }
            }
        });

        // Same sequence for stroke. The field is named StrokeEffect like its class, and Java still
        // reads the name after new as the class and the name after MainActivity.this as the field.
        btnStroke.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainActivity.this.stroke1.setVisibility(View.VISIBLE);
                MainActivity.this.textSize1.setVisibility(View.GONE);
                MainActivity.this.blur1.setVisibility(View.GONE);
                MainActivity.this.emboss1.setVisibility(View.GONE);
                MainActivity.this.gradients1.setVisibility(View.GONE);
                MainActivity.this.texture1.setVisibility(View.GONE);
                MainActivity.this.shadow1.setVisibility(View.GONE);
                MainActivity.this.threeD1.setVisibility(View.GONE);
                MainActivity.this.emboss1.setVisibility(View.GONE);
                MainActivity.this.circular1.setVisibility(View.GONE);
                MainActivity.this.longshadow1.setVisibility(View.GONE);
                MainActivity.this.reflection1.setVisibility(View.GONE);

                try {
                    CustomTextview customTextview = (CustomTextview) MainActivity.this.stickerView.getChildAt(MainActivity.this.getChild());
                    MainActivity.this.StrokeEffect = new StrokeEffect(MainActivity.this, customTextview);

                } catch (Exception e) {
                    CustomDialog.showdialog(MainActivity.this, getString(R.string.nullview));
                }

                if (MainActivity.this.StrokeEffect != null) {
                    MainActivity.this.StrokeEffect.applyStroke();
                    MainActivity.this.StrokeEffect.container_stroke.setVisibility(View.VISIBLE);
                    MainActivity.this.StrokeEffect.buttonClick();
                    MainActivity.this.svTextProperty.setVisibility(View.GONE);
                    MainActivity.this.bottomBarButtonView.setVisibility(View.GONE);
                }
            }
        });


        // Same sequence for the circular effect. The field and class share the name circularEfect,
        // and they are resolved the same way as for stroke.
        btnCircular.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainActivity.this.circular1.setVisibility(View.VISIBLE);
                MainActivity.this.textSize1.setVisibility(View.GONE);
                MainActivity.this.stroke1.setVisibility(View.GONE);
                MainActivity.this.blur1.setVisibility(View.GONE);
                MainActivity.this.emboss1.setVisibility(View.GONE);
                MainActivity.this.gradients1.setVisibility(View.GONE);
                MainActivity.this.texture1.setVisibility(View.GONE);
                MainActivity.this.shadow1.setVisibility(View.GONE);
                MainActivity.this.threeD1.setVisibility(View.GONE);
                MainActivity.this.emboss1.setVisibility(View.GONE);
                MainActivity.this.longshadow1.setVisibility(View.GONE);
                MainActivity.this.reflection1.setVisibility(View.GONE);

                try {
                    CustomTextview customTextview = (CustomTextview) MainActivity.this.stickerView.getChildAt(MainActivity.this.getChild());
                    MainActivity.this.circularEfect = new circularEfect(MainActivity.this, customTextview);
                } catch (Exception e) {
                    CustomDialog.showdialog(MainActivity.this, getString(R.string.nullview));
                }

                if (MainActivity.this.circularEfect != null) {
                    MainActivity.this.circularEfect.applyEffect();
                    MainActivity.this.circularEfect.container_circular.setVisibility(View.VISIBLE);
                    MainActivity.this.circularEfect.buttonClick();
                    MainActivity.this.svTextProperty.setVisibility(View.GONE);
                    MainActivity.this.bottomBarButtonView.setVisibility(View.GONE);
                }
            }
        });


        // Same sequence for the long shadow, through LongshadowEfect and its ApplyEffect.
        btnLongShadow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainActivity.this.longshadow1.setVisibility(View.VISIBLE);
                MainActivity.this.textSize1.setVisibility(View.GONE);
                MainActivity.this.circular1.setVisibility(View.GONE);
                MainActivity.this.stroke1.setVisibility(View.GONE);
                MainActivity.this.blur1.setVisibility(View.GONE);
                MainActivity.this.emboss1.setVisibility(View.GONE);
                MainActivity.this.gradients1.setVisibility(View.GONE);
                MainActivity.this.texture1.setVisibility(View.GONE);
                MainActivity.this.shadow1.setVisibility(View.GONE);
                MainActivity.this.threeD1.setVisibility(View.GONE);
                MainActivity.this.emboss1.setVisibility(View.GONE);
                MainActivity.this.reflection1.setVisibility(View.GONE);

                try {

                    CustomTextview customTextview = (CustomTextview) MainActivity.this.stickerView.getChildAt(MainActivity.this.getChild());
                    MainActivity.this.longshadowEfect = new LongshadowEfect(MainActivity.this, customTextview);

                } catch (Exception e) {
                    CustomDialog.showdialog(MainActivity.this, getString(R.string.nullview));
                }

                if (MainActivity.this.longshadowEfect != null) {
                    MainActivity.this.longshadowEfect.ApplyEffect();
                    MainActivity.this.longshadowEfect.container_longshadow.setVisibility(View.VISIBLE);
                    MainActivity.this.longshadowEfect.buttonClick();
                    MainActivity.this.svTextProperty.setVisibility(View.GONE);
                    MainActivity.this.bottomBarButtonView.setVisibility(View.GONE);
                }
            }
        });

        // Same sequence for the reflection, through ReflectionEfect and its ApplyReflection.
        btnReflection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainActivity.this.reflection1.setVisibility(View.VISIBLE);
                MainActivity.this.textSize1.setVisibility(View.GONE);
                MainActivity.this.longshadow1.setVisibility(View.GONE);
                MainActivity.this.circular1.setVisibility(View.GONE);
                MainActivity.this.stroke1.setVisibility(View.GONE);
                MainActivity.this.blur1.setVisibility(View.GONE);
                MainActivity.this.emboss1.setVisibility(View.GONE);
                MainActivity.this.gradients1.setVisibility(View.GONE);
                MainActivity.this.texture1.setVisibility(View.GONE);
                MainActivity.this.shadow1.setVisibility(View.GONE);
                MainActivity.this.threeD1.setVisibility(View.GONE);
                MainActivity.this.emboss1.setVisibility(View.GONE);

                try {

                    CustomTextview customTextview = (CustomTextview) MainActivity.this.stickerView.getChildAt(MainActivity.this.getChild());
                    MainActivity.this.reflectionEfect = new ReflectionEfect(MainActivity.this, customTextview);

                } catch (Exception e) {
                    CustomDialog.showdialog(MainActivity.this, getString(R.string.nullview));
                }

                if (MainActivity.this.reflectionEfect != null) {
                    MainActivity.this.reflectionEfect.ApplyReflection();
                    MainActivity.this.reflectionEfect.container_reflection.setVisibility(View.VISIBLE);
                    MainActivity.this.reflectionEfect.buttonClick();
                    MainActivity.this.svTextProperty.setVisibility(View.GONE);
                    MainActivity.this.bottomBarButtonView.setVisibility(View.GONE);
                }
            }
        });

        // These five go through this class's onClick switch, as btnGalleryStickerIcon does above.
        this.btnAddBgColor.setOnClickListener(this);
        this.btnAddBgImg.setOnClickListener(this);
        this.btnGallerySticker.setOnClickListener(this);
        this.btnDownload.setOnClickListener(this);
        this.img_edittext.setOnClickListener(this);

        // Logs an analytics event each time onCreate runs, and that includes recreation after a
        // configuration change.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("action", "vao_app");
        mFirebaseAnalytics.logEvent("vao_app", bundle);


        // Rate app dialog
        RateThisApp.Config config = new RateThisApp.Config(1, 5);
        config.setTitle(R.string.my_own_title);
        config.setMessage(R.string.my_own_message);
        config.setYesButtonText(R.string.my_own_rate);
        config.setNoButtonText(R.string.my_own_thanks);
        config.setCancelButtonText(R.string.my_own_cancel);
        // Points the rate button at this package's store page, built from getPackageName.
        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        config.setUrl(url);
        // init stores the config. RateThisApp.onCreate then records this launch, which
        // showRateDialogIfNeeded checks against the values given to Config.
        RateThisApp.init(config);

        RateThisApp.onCreate(this);

        // Any exception from showing the rate dialog is swallowed, so it cannot stop the editor
        // from opening.
        try {
            RateThisApp.showRateDialogIfNeeded(MainActivity.this);
        } catch (Exception e) {
        }


    }


    /**
     * Builds the first text from the app name at size 26, which the one-argument setTextSize reads
     * as sp, and uses the current colorText. It is kept in customTextview for the pinch handler.
     */
    private void addnewText() {
        customTextview = new CustomTextview(this);
        customTextview.setText(getString(R.string.app_name));
        customTextview.setTextSize(26.0f);
        customTextview.setShadowColor(colorText);

        customTextview.setLayoutParams(getLayoutParam());

        stickerView.addView(customTextview);
    }

    /**
     * Returns the instance stored by the latest onCreate, or null before any onCreate has run.
     */
    public static MainActivity getInstance() {
        return MainActivity.mainActivity;
    }

    /**
     * Fresh params for each text: the full width and height of the parent, weight 1, centred.
     */
    private ViewGroup.LayoutParams getLayoutParam() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = 1.0f;
        lp.gravity = Gravity.CENTER;
        return lp;
    }


    /**
     * Asset names are read once, before the sheet's view exists. bindView later builds the grid
     * from them, and the sheet is half the screen height and closes on an outside tap.
     */
    private void initDialogSticker() {
        listSticker = new String[]{};
        try {
            listSticker = getAssets().list("Sticker");
        } catch (IOException e) {
            e.printStackTrace();
        }

        bottomDialogSticker = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        initDialogStickerControl(v);
                    }
                })
                .setLayoutRes(R.layout.dialog_layout)
                .setDimAmount(0.1f)
                .setCancelOutside(true)
                .setTag("BottomDialog")
                .setHeight(ScreenSize.getScreenHeight() / 2);
    }

    /**
     * Runs each time the sheet's view is bound and makes a new adapter over the same names in a
     * five-column grid. Taps come back to StickerAdapterOnclick through this activity.
     */
    private void initDialogStickerControl(View v) {

        final StickerAdapter stickerAdapter = new StickerAdapter(this, new ArrayList<String>(Arrays.asList(listSticker)), MainActivity.this);
        RecyclerView rv_sticker = (RecyclerView) v.findViewById(R.id.rc_sticker);
        rv_sticker.setLayoutManager(new GridLayoutManager(this, 5));
        rv_sticker.setAdapter(stickerAdapter);

    }

    /**
     * Not cancellable, so the download and gallery-sticker paths dismiss it themselves.
     */
    private void initProgressbar() {
        progressBar = new ProgressDialog(this);
        progressBar.setMessage("Loading...");
        progressBar.setCancelable(false);
    }

    /**
     * Background colour picker. OK paints the container and hides the gallery background image so
     * the colour can show; a later background image pick makes that view visible again.
     */
    private void openDialogSelectColor() {

        ColorPickerDialogBuilder
                .with(MainActivity.this)
                .setTitle(getString(R.string.choseColor))
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton(getString(R.string.ok), new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                        container.setBackgroundColor(selectedColor);
                        ivBgGallery.setVisibility(View.INVISIBLE);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                })
                .build()
                .show();


    }

    /**
     * Dispatches by view id for the buttons that registered this activity as their listener. Ids
     * not listed fall through to default and do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddBgColor: {
                openDialogSelectColor();
                break;
            }

            case R.id.btnAddBgImg: {

                // Opens the background picker under request code 10 directly, with no permission
                // check in this branch.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 10);


                break;
            }

            case R.id.btnDownload: {


                // With write permission the canvas is saved at once. Otherwise it requests
                // permission code 1, and onRequestPermissionsResult saves on a grant.
                if (permisstion.checkPermissionForWriteExStorage()) {

                    // save runs within this call on the main thread, so the dialog is shown and
                    // dismissed around it in the same handler.
                    progressBar.show();
                    stickerView.save(getImagePath());
                    Toast.makeText(this, getString(R.string.saveSucsses), Toast.LENGTH_SHORT).show();
                    // getImagePath, called inside the save argument, has already set
                    // fineNameImage, so its path is ready here. The activity then finishes and
                    // leaves ResultActivity on top.
                    ResultActivity.start(this, fineNameImage.toString());
                    progressBar.dismiss();
                    finish();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
                break;
            }

            case R.id.btn_GallerySticker: {


                // Read permission gates the gallery sticker picker, request code 11. Without it,
                // permission code 2 is requested, and a grant opens the picker.
                if (permisstion.checkPermissionForReadExStorage()) {

                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 11);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                }

                break;
            }


            case R.id.btn_GalleryStickerIcon: {
                openDialogSticker();
                break;
            }

            // Edits the newest text, prefilling the dialog with its current string.
            case R.id.img_edittext: {


                try {
                    CustomTextview customTextview = (CustomTextview) stickerView.getChildAt(getChild());
                    String text = customTextview.getText().toString();
                    editTextDialog(text);
                } catch (Exception e) {
                    CustomDialog.showdialog(MainActivity.this, getString(R.string.nullview));
                }
                break;
            }

            default:
                break;
        }
    }


    /**
     * On OK, it looks up the newest text again at that moment and replaces its string. Cancel only
     * dismisses.
     */
    public void editTextDialog(String text) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        final EditText edittext = new EditText(this);
        edittext.setText(text);

        alert.setTitle(getString(R.string.addtext));


        alert.setView(edittext);

        alert.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                CustomTextview customTextview = (CustomTextview) MainActivity.this.stickerView.getChildAt(MainActivity.this.getChild());
                customTextview.setText(edittext.getText().toString());
            }
        });

        alert.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        alert.show();
    }

    /**
     * Picks the text that the effect buttons act on. This is the CustomTextview child of
     * stickerView with the highest index, which is the newest text still present. Example:
     * children [text, sticker, text] give 2. When no child is a CustomTextview it throws, and
     * the callers' catch blocks show the nullview dialog.
     */
    private int getChild() {
        int y = 0;
        // Starts at getChildCount, one past the last index. getChildAt gives null there, and
        // instanceof is false, so the first real test is the last child.
        for (int i = MainActivity.this.stickerView.getChildCount(); i >= 0; i--) {
            if (MainActivity.this.stickerView.getChildAt(i) instanceof CustomTextview) {
                y = i;
                break;
            }
            // Resets y to 0 after each miss, so when nothing matches, the check below tests index
            // 0.
            y = 0;
        }
        // Covers both an empty view and one holding only stickers. Index 0 is returned only when
        // it really holds a text.
        if (!(MainActivity.this.stickerView.getChildAt(y) instanceof CustomTextview)) {
            throw new IllegalStateException("no text on the canvas");
        }
        return y;
    }

    /**
     * Shows the sheet built in initDialogSticker. Its grid is bound when the sheet's view is
     * created.
     */
    private void openDialogSticker() {
        bottomDialogSticker.show(getSupportFragmentManager());
    }

    /**
     * Creates the 3D Text folder under external storage when it is missing. It names the file IMG_
     * plus the current time in PhotexConstant's format, with .jpg, and stores it in fineNameImage
     * for the callers to read after saving.
     */
    private File getImagePath() {
        File direct = new File(Environment.getExternalStorageDirectory() + "/3D Text");

        if (!direct.exists()) {
            direct.mkdirs();
        }

        this.fineNameImage = new File(direct, "IMG_" + PhotexConstant.pictureNameDateFormat.format(new Date()) + ".jpg");
        return this.fineNameImage;
    }


    /**
     * Yes saves and then finishes, or asks for write permission with code 3, whose grant saves and
     * finishes. No finishes without saving.
     */
    public void appExitDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);


        alert.setTitle(getString(R.string.exit));
        alert.setMessage(getString(R.string.exit3));


        alert.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {


                if (permisstion.checkPermissionForWriteExStorage()) {
                    stickerView.save(getImagePath());
                    finish();
                } else {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                }
            }
        });

        alert.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                finish();
            }
        });

        alert.show();
    }


    /**
     * OK adds a new text built like the one from addnewText, with the typed string and the current
     * colorText; an empty string is added as it is. Being the last child, it becomes getChild's
     * target for the effect buttons.
     */
    public void addTextDialog(String text) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        final EditText edittext = new EditText(this);
        edittext.setText(text);


        alert.setTitle(getString(R.string.addtext));


        alert.setView(edittext);

        alert.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {


                CustomTextview ct = new CustomTextview(MainActivity.this);
                ct.setLayoutParams(MainActivity.this.getLayoutParam());
                ct.setText(edittext.getText().toString());
                ct.setTextSize(26.0f);

                ct.setShadowColor(MainActivity.this.colorText);
                stickerView.addView(ct);
            }
        });

        alert.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }

        });

        alert.show();
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Picker request codes: SELECT_FILE (0) is the texture image, 10 the background, 11 a
        // gallery sticker. They are separate from permission codes 1 to 4 in
        // onRequestPermissionsResult. Like the other two, this branch runs only for a completed
        // pick; a cancelled one leaves the texture as it was.
        if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
            onSelectFromGalleryResult(data);
        }

        // Makes the background image view visible before loading, which undoes the hiding done by
        // the colour picker. Glide loads the picked URI with the launcher icon as a placeholder. A
        // null data Intent throws here, and its message is shown in a toast.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {

            try {
                ivBgGallery.setVisibility(View.VISIBLE);
                Uri uriImage = data.getData();

                Glide.with(this).load(uriImage).placeholder(R.mipmap.ic_launcher).into(ivBgGallery);

            } catch (Exception e) {
                Toast.makeText(mainActivity, e.getMessage() + "", Toast.LENGTH_SHORT).show();
            }

        }

        // The spinner is shown before decoding. addIcon dismisses it on both its branches, and the
        // catch dismisses it when decoding or scaling throws.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {

            try {

                Uri uriImage = data.getData();

                progressBar.show();
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uriImage);
                addIcon(bitmap);

            } catch (Exception e) {
                e.printStackTrace();
                progressBar.dismiss();
            }

        }

    }

    /**
     * Scales the picked image to 420 px wide, keeping its aspect ratio, and adds it as a
     * DrawableSticker. For 1000x500 the ratio is 2 and the sticker is 420x210; for 300x600 the
     * ratio is 0.5 and it is 420x840. A ratio above 840 rounds the height to 0, createScaledBitmap
     * throws, and the caller's catch dismisses the spinner.
     */
    private void addIcon(Bitmap bitmap) {
        if (bitmap != null) {
            float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
            // These locals hide the screen-size fields of the same names inside this method.
            int width = 420;
            int height = Math.round(width / ratio);

            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);

            Drawable drawable = new BitmapDrawable(newBitmap);

            stickerView.addSticker(new DrawableSticker(drawable));


            progressBar.dismiss();
        } else {
            progressBar.dismiss();
            CustomDialog.showdialog(this, getString(R.string.erro));
        }
    }


    /**
     * With no data, or an image that cannot be read, bm stays null: the error dialog is shown and
     * the texture stays as it was. When the editor was made again while the picker was open,
     * textureEfect does not exist yet, and the picked image waits for the texture button.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;

        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bm == null) {
            CustomDialog.showdialog(this, getString(R.string.erro));
            return;
        }
        this.bitmapForShader = bm;
        // Pushes the image into the current texture handler and redraws the text at once.
        if (this.textureEfect != null) {
            this.textureEfect.setBitmap(bm);
            this.textureEfect.applyTexture();
        }
    }


    /**
     * Draws the text into a square ARGB bitmap whose side is the larger of the text width and the
     * ascent-plus-descent height. Text 200 px wide and 50 tall gives 200x200 drawn at x 0; text 30
     * wide and 50 tall gives 50x50 drawn at x 25 - 15 = 10. Empty text gives a square as tall as
     * the font, and a textSize of 0 makes both sides 0, so createBitmap throws.
     */
    public Bitmap textAsBitmap(String text, float textSize, int textColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) paint.measureText(text);
        int height = (int) (baseline + paint.descent());
        int trueWidth = width;
        // square bitmap, text centred horizontally
        if (width > height) {
            height = width;
        } else {
            width = height;
        }
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        // The halves use integer division, so odd sizes round down. The baseline sits one ascent
        // below the top, so the text hugs the top edge.
        canvas.drawText(text, (width / 2) - (trueWidth / 2), baseline, paint);
        return image;
    }


    /**
     * Only touches that no child view consumed reach here. Each one goes to the scale detector and
     * is reported as handled.
     */
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);

        return true;
    }


    /**
     * Calls the apply method of each handler built so far, apart from embossEfect, then hides
     * every effect panel and shows the text toolbar and bottom bar. super is never called, so Back
     * does not close the activity from here.
     */
    public void onBackPressed() {
        if (edittextHandler != null) {
            edittextHandler.applyChange();
        }

        if (textureEfect != null) {
            textureEfect.applyTexture();
        }

        if (threedhandler != null) {
            threedhandler.applyingThreeDEffect();
        }

        if (shadowEfect != null) {
            shadowEfect.applyShadow();
        }

        if (blurEffect != null) {
            blurEffect.applyEffect();
        }

        if (StrokeEffect != null) {
            StrokeEffect.applyStroke();
        }

        if (circularEfect != null) {
            circularEfect.applyEffect();
        }

        if (longshadowEfect != null) {
            longshadowEfect.ApplyEffect();
        }

        if (reflectionEfect != null) {
            reflectionEfect.ApplyReflection();
        }


        textSize1.setVisibility(View.GONE);
        texture1.setVisibility(View.GONE);
        gradients1.setVisibility(View.GONE);
        shadow1.setVisibility(View.GONE);
        threeD1.setVisibility(View.GONE);
        emboss1.setVisibility(View.GONE);
        blur1.setVisibility(View.GONE);
        stroke1.setVisibility(View.GONE);
        circular1.setVisibility(View.GONE);
        longshadow1.setVisibility(View.GONE);
        reflection1.setVisibility(View.GONE);
        svTextProperty.setVisibility(View.VISIBLE);
        bottomBarButtonView.setVisibility(View.VISIBLE);
    }

    /**
     * Launches this activity from the given context with a plain explicit Intent.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        context.startActivity(starter);
    }


    /**
     * Codes 1 to 4 match the requests made by the download, gallery sticker, exit and texture
     * flows. Only grantResults[0] is checked, since each request asks for one permission. A grant
     * repeats the blocked action, and a denial only logs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: { // Save

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Same steps as the download button, without the progress dialog.
                    stickerView.save(getImagePath());
                    Toast.makeText(this, getString(R.string.saveSucsses), Toast.LENGTH_SHORT).show();
                    ResultActivity.start(this, fineNameImage.toString());
                    finish();

                } else {
                    Log.e("check_permisstion", "fail: ");
                }
                break;
            }
            case 2: { // Gallery Sticker

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.e("check_permisstion", "ok: ");
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 11);

                } else {
                    Log.e("check_permisstion", "fail: ");

                }
                break;
            }

            case 3: { // Exit
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.e("check_permisstion", "ok: ");
                    // Saves and finishes like the Yes button of appExitDialog, then shows the
                    // success toast.
                    stickerView.save(getImagePath());
                    finish();
                    Toast.makeText(this, getString(R.string.saveSucsses), Toast.LENGTH_SHORT).show();


                } else {
                    Log.e("check_permisstion", "fail: ");

                }
                break;
            }

            case 4: { // Texture image
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.e("check_permisstion", "ok: ");
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), SELECT_FILE);
                } else {
                    Log.e("check_permisstion", "fail: ");

                }
                break;
            }

            default:
                break;
        }

        // super is called for every code after the local handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Resizes the first text, held in the customTextview field, on a pinch. It reads the size in
     * pixels and writes it back with COMPLEX_UNIT_PX, so the factor is applied once; the
     * one-argument setTextSize would read the number as sp and enlarge it again by the density.
     * For example, 78 px with a factor of 1.1 gives 85.8 px.
     */
    public class simpleOnScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public boolean onScale(ScaleGestureDetector detector) {


            float size = customTextview.getTextSize();

            Log.d("TextSizeStart", String.valueOf(size));
            float factor = detector.getScaleFactor();
            Log.d("Factor", String.valueOf(factor));
            float product = size * factor;
            Log.d("TextSize", String.valueOf(product));
            customTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, product);
            size = customTextview.getTextSize();
            Log.d("TextSizeEnd", String.valueOf(size));


            // Returning true marks this step as handled, so the detector measures the next factor
            // from this step instead of adding up movement.
            return true;
        }
    }
}
