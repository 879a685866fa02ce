/*
 * Android screen where the user puts a photo under a decorative frame, applies one of sixteen
 * image effects, adds movable text stickers and saves the result as a JPEG. onCreate binds the
 * views and loads the starting photo and frame, initViews wires the frame and effect lists and the
 * text OK/Cancel buttons, and onClick toggles which list or panel inside optionLayout is shown. A
 * new photo comes from the camera or gallery, goes through CropImageActivity (request code 5) and
 * ends up in AppConfig.editBitmap. ApplyEffectTask filters that bitmap off the main thread into
 * filteredBitmap. save() renders saveLayout to a file, then shows an interstitial ad, a rating
 * dialog or the result screen. Several views are static fields so that the static hideRunnable,
 * setTimerCall and recyclerViewVisibilityChange can reach them.
 */
package com.vallevia.gardenphotoframes.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jaouan.revealator.Revealator;
import com.vallevia.gardenphotoframes.R;
import com.vallevia.gardenphotoframes.adapters.ImageAdapter;
import com.vallevia.gardenphotoframes.filters.ImageFilters;
import com.vallevia.gardenphotoframes.fragments.ColorFragment;
import com.vallevia.gardenphotoframes.fragments.FontFragment;
import com.vallevia.gardenphotoframes.fragments.KeyboardFragment;
import com.vallevia.gardenphotoframes.fragments.TextPagerAdapter;
import com.vallevia.gardenphotoframes.clipart.ClipArt;
import com.vallevia.gardenphotoframes.crop.CropData;
import com.vallevia.gardenphotoframes.crop.CropImageActivity;
import com.vallevia.gardenphotoframes.listeners.ImageTouchListener;
import com.vallevia.gardenphotoframes.listeners.RecyclerTouchListener;
import com.vallevia.gardenphotoframes.utils.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class EditingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate; openCamera, openCameraGallery and startIntent use it as
     * their Context.
     */
    public static Context appContext;
    /**
     * optionLayout holds the frame list, the effect list and the text panel; saveLayout is the
     * composed picture, whose ClipArt children are the text stickers and which save() captures.
     */
    public static RelativeLayout optionLayout, saveLayout;
    public static EditText messageEditText;
    public static RelativeLayout textDialogLayout;
    /**
     * Camera output target, frame.jpg in the external storage root; set in onCreate and openCamera
     * and read back when the camera result arrives.
     */
    public static File frameFile;
    /**
     * Fallback interstitial, loaded in onCreate only when ads are on and SplashScreen has none;
     * save() sets it to null once it has been closed.
     */
    public static InterstitialAd interstitialAd;
    static RecyclerView frameGallery, effectsRecyclerView;
    public static RelativeLayout bottomButtonsLayout;
    /**
     * Schedules hideRunnable; hideRunCount only numbers the runs in the log tag.
     */
    static Handler handler = new Handler();
    static int hideRunCount = 0;

    TextView titleText;
    Dialog dialog;
    LinearLayout cameraGalleryButton, frameButton, effectButton, textButton, saveButton, toolButtons;
    ImageView userImageView, selectedFrameView;
    /**
     * Result of the last effect, shown by ApplyEffectTask.onPostExecute; starts as the unfiltered
     * photo.
     */
    Bitmap filteredBitmap;
    ViewPager textViewPager;
    TabLayout textTabLayout;
    AlertDialog.Builder dialogBuilder;
    AlertDialog alertDialog;
    ImageFilters imageFilters;
    /**
     * Together with textColor and textTypeface, a snapshot of the sticker being edited, which text
     * Cancel restores in edit mode.
     */
    public String savedText;
    Bitmap savedBitmap;

    /**
     * selectedIndex is the tapped effect position that ApplyEffectTask switches on; frameIndex is
     * the starting frame taken from AppConfig.
     */
    int selectedIndex, frameIndex;
    File folder;
    File imageFile;
    Uri frameUri;
    ImageAdapter frameAdapter;
    ImageAdapter effectAdapter;
    private ImageView textOkButton, textCancelButton;
    TextView editLabel, framesLabel, textLabel, effectLabel, saveLabel;
    ImageView editIcon, framesIcon, textIcon, effectIcon, saveIcon;
    Button exitButton;
    Button cancelButton;
    /**
     * True while the text panel edits an existing sticker (set by showtextVisible_click), false
     * when it creates a new one (reset by the text button).
     */
    boolean textEditMode = false;
    /**
     * Ids for new ClipArt views, starting at 1 and rising by one with each sticker added.
     */
    int nextViewId = 1;
    /**
     * Counts successful saves. With no ad ready, the rating dialog appears while it is 3 to 6.
     * Like sets it to 7, so the next save makes 8 and the dialog never returns; Remind me later
     * sets it to 0, so it returns three saves later.
     */
    int saveCount = 0;
    /**
     * Effect thumbnails; position i in this list selects case i in ApplyEffectTask, and position 0
     * is the unfiltered photo.
     */
    int[] effectDrawables = {R.drawable.original, R.drawable.effect1, R.drawable.effect02,
            R.drawable.effect03, R.drawable.effect04,
            R.drawable.effect05, R.drawable.effect06, R.drawable.effect07,
            R.drawable.effect08, R.drawable.effect09, R.drawable.effect10,
            R.drawable.effect11, R.drawable.effect12, R.drawable.effect13,
            R.drawable.effect14, R.drawable.effect15};
    public int textColor = Color.WHITE;
    public Typeface textTypeface = Typeface.DEFAULT;
    /**
     * The camera and gallery request codes tell the results apart in onActivityResult; the crop
     * result comes back as 5.
     */
    int cameraRequestCode = 121;
    int galleryRequestCode = 212;

    /**
     * Gives each ClipArt whose selectionLayout is visible the new text bitmap, text, font and
     * colour, then redraws saveLayout. If no sticker is selected, nothing changes.
     */
    void updateClipArtText(Bitmap bitmap, String text, int color, Typeface typeface) {
        int i;
        for (i = 0; i < saveLayout.getChildCount(); i++) {
            if (saveLayout.getChildAt(i) instanceof ClipArt) {
                if (((ClipArt) saveLayout.getChildAt(i)).selectionLayout.getVisibility() == View.VISIBLE) {
                    Log.e("chk cmng", "show");
                    ((ClipArt) saveLayout.getChildAt(i)).imageView.setImageBitmap(bitmap);
                    ((ClipArt) saveLayout.getChildAt(i)).text = text;
                    ((ClipArt) saveLayout.getChildAt(i)).typeface = typeface;
                    ((ClipArt) saveLayout.getChildAt(i)).color = color;
                    saveLayout.invalidate();
                }
            }
        }
    }

    /**
     * Calls disableAll on every ClipArt child of saveLayout and skips other children. It runs
     * before a new sticker is added, before the photo chooser opens and before save.
     */
    public void disableall() {
        int i = 0;
        while (i < saveLayout.getChildCount()) {
            if (saveLayout.getChildAt(i) instanceof ClipArt)
                ((ClipArt) saveLayout.getChildAt(i)).disableAll();
            i++;
        }
    }


    /**
     * setCancelable(false) stops Back and outside touches from closing it; only the two buttons
     * act. FEATURE_NO_TITLE must be requested before setContentView. The width
     * is the screen width divided by 1.1, e.g. 1080 -> 981 px.
     */
    public void exitDialog() {
        this.dialog = new Dialog(this);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.dialog_title);
        this.dialog.getWindow().setLayout((int) (AppConfig.screenWidth / 1.1d), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.dialog.show();
        this.dialog.setCancelable(false);
        this.titleText = this.dialog.findViewById(R.id.txt_title);
        this.titleText.setText("Are you sure you want to exit this page?");
        this.cancelButton = this.dialog.findViewById(R.id.btn_cancel);
        this.cancelButton.setText("No");
        this.exitButton = this.dialog.findViewById(R.id.btn_exit);
        this.exitButton.setText("Yes");
        this.exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes closes the whole editing screen; No below only closes the dialog.
                EditingActivity.this.finish();
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EditingActivity.this.dialog.cancel();
            }
        });
    }


    /**
     * Shows both lists as single horizontal rows: StaggeredGridLayoutManager with one span.
     */
    public void initViews() {
        this.frameAdapter = new ImageAdapter(this, null, AppConfig.frames, AppConfig.screenHeight, AppConfig.screenWidth, false);
        frameGallery.setAdapter(this.frameAdapter);
        frameGallery.setHasFixedSize(true);
        frameGallery.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        this.effectAdapter = new ImageAdapter(this, effectDrawables, null, AppConfig.screenWidth, AppConfig.screenHeight, true);
        effectsRecyclerView.setAdapter(this.effectAdapter);
        effectsRecyclerView.setHasFixedSize(true);
        effectsRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        // A tap stores the effect position and then starts the task, which reads selectedIndex in
        // the background.
        effectsRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this.getApplicationContext(), effectsRecyclerView, new RecyclerTouchListener.RecyclerClickListener() {
            public void onClick(View view, int position) {
                EditingActivity.this.selectedIndex = position;
                // A new task object per tap, because an AsyncTask instance can only be executed
                // once.
                new ApplyEffectTask().execute("");
            }

            public void onLongClick(View view, int position) {
            }
        }));
        frameGallery.addOnItemTouchListener(new RecyclerTouchListener(this.getApplicationContext(), frameGallery, new RecyclerTouchListener.RecyclerClickListener() {
            public void onClick(View view, int position) {
                // The tapped position indexes AppConfig.frames directly, the same array the frame
                // adapter was built from.
                EditingActivity.this.selectedFrameView.setImageResource(AppConfig.frames[position]);
            }

            public void onLongClick(View view, int position) {
            }
        }));
        this.saveButton.setOnClickListener(this);
        this.cameraGalleryButton.setOnClickListener(this);
        this.frameButton.setOnClickListener(this);
        this.effectButton.setOnClickListener(this);
        this.textButton.setOnClickListener(this);
        // Both panels start hidden, so the first tool tap takes the "panel closed" branch in
        // onClick.
        optionLayout.setVisibility(View.GONE);
        textDialogLayout.setVisibility(View.GONE);
        disableall();
        textOkButton.setOnClickListener(new View.OnClickListener() {
            private Bitmap textBitmap;

            // OK closes the colour reveal and the panels in every case. With text, it renders it
            // with AppConfig.textColor and the edit text's current font, then updates the selected
            // sticker (edit mode) or deselects all and adds a new sticker.
            public void onClick(View view) {
                revealOptionsPanel();
                optionLayout.setVisibility(View.GONE);
                textDialogLayout.setVisibility(View.GONE);
                String text = messageEditText.getText().toString();
                // Empty text shows a toast and creates or changes no sticker. This also keeps
                // textAsBitmap from being asked for a zero-width bitmap.
                if (text.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please Enter Text", Toast.LENGTH_SHORT).show();
                } else {
                    this.textBitmap = EditingActivity.this.textAsBitmap(text, AppConfig.textColor, messageEditText.getTypeface());
                    if (textEditMode) {
                        updateClipArtText(this.textBitmap, text, AppConfig.textColor, messageEditText.getTypeface());
                        Log.e("i m in ", "==  " + text);
                    } else {
                        Log.e("i m in new  ", "==  " + text);
                        disableall();
                        ClipArt clipArt = new ClipArt(EditingActivity.this, this.textBitmap, AppConfig.textColor, messageEditText.getTypeface(), messageEditText.getText().toString());
                        // Each sticker gets a distinct id from the running counter.
                        clipArt.setId(nextViewId++);
                        saveLayout.addView(clipArt);
                        // Tapping a sticker deselects every sticker.
                        clipArt.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                disableall();
                            }
                        });
                    }
                }
                textDialogLayout.setVisibility(View.GONE);
            }
        });
        // In edit mode Cancel puts the snapshot from showtextVisible_click back into the edit
        // text. In new-text mode it resets the defaults, including the global AppConfig.textColor.
        this.textCancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                revealOptionsPanel();
                if (EditingActivity.this.textEditMode) {
                    messageEditText.setText(EditingActivity.this.savedText);
                    messageEditText.setTextColor(EditingActivity.this.textColor);
                    messageEditText.setTypeface(EditingActivity.this.textTypeface);
                } else {
                    AppConfig.textColor = Color.WHITE;
                    EditingActivity.this.textColor = Color.WHITE;
                    EditingActivity.this.savedText = "";
                    EditingActivity.this.textTypeface = Typeface.DEFAULT;
                }
                optionLayout.setVisibility(View.GONE);
                textDialogLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Both the camera and gallery paths load the picture into AppConfig.selectedBitmap, record its
     * source and URI for the crop screen, and start CropImageActivity with request code 5.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.cameraRequestCode && resultCode == RESULT_OK) {
            Uri imgpath = Uri.fromFile(frameFile);
            try {
                // If decoding fails, the exception is only printed and the crop screen still
                // starts with the previous selectedBitmap.
                AppConfig.selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imgpath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppConfig.fromCamera = true;
            CropData.imageUri = imgpath;
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("editmainchk", 1);
            startActivityForResult(intent, 5);
        } else if (requestCode == this.galleryRequestCode && resultCode == RESULT_OK) {
            try {
                AppConfig.fromCamera = false;
                // Any failure here, such as a decode error, is logged and the crop screen is not
                // opened.
                AppConfig.selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                Intent intent1 = new Intent(this, CropImageActivity.class);
                intent1.putExtra("editmainchk", 1);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                CropData.imageUri = data.getData();
                startActivityForResult(intent1, 5);
            } catch (Exception e2) {
                e2.printStackTrace();
                Log.e("Image  Error", "****" + e2.getMessage());
            }
        } else if (requestCode == 5) {
            // The crop result's string extra is only logged; the image shown is whatever
            // AppConfig.selectedBitmap holds now.
            String res = data.getStringExtra("redy");
            // editBitmap becomes the base that every later effect reads, so effects apply to the
            // new photo from scratch.
            AppConfig.editBitmap = AppConfig.selectedBitmap;
            userImageView.setImageBitmap(AppConfig.editBitmap);
            userImageView.setVisibility(View.VISIBLE);
            Log.e("result", "****" + res);
        }
    }

    @SuppressLint("NewApi")
    public void onBackPressed() {

        // super is not called, so Back only opens the exit dialog and never
        // finishes the activity directly.
        AppConfig.textColor = Color.WHITE;
        // AppConfig.textColor is reset before the dialog shows, whatever the user answers.
        exitDialog();
    }

    /**
     * Each tool button toggles. If the panel is open and showing that tool's list, everything
     * closes and all buttons are dimmed. Otherwise that tool's list is shown and the others are
     * hidden.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // The camera/gallery tool lights the edit button (code 1) and opens the chooser, which
            // itself hides optionLayout.
            case R.id.imgCameraGallery:
                revealOptionsPanel();
                setValAlphaclicks(1);
                openCameraGallery();
                return;
            case R.id.imgEffect:
                revealOptionsPanel();
                optionLayout.setBackgroundColor(Color.TRANSPARENT);
                effectsRecyclerView.setBackgroundColor(Color.TRANSPARENT);
                // An open panel showing the effect list closes completely. In both other states
                // (closed, or open on another list) the effect list is shown and the effect button
                // lit.
                if (optionLayout.getVisibility() == View.VISIBLE) {
                    if (effectsRecyclerView.getVisibility() == View.VISIBLE) {
                        optionLayout.setVisibility(View.GONE);
                        frameGallery.setVisibility(View.GONE);
                        textDialogLayout.setVisibility(View.GONE);
                        effectsRecyclerView.setVisibility(View.GONE);
                        setValAlphaclicks(0);
                        return;
                    }
                    optionLayout.setVisibility(View.VISIBLE);
                    frameGallery.setVisibility(View.GONE);
                    textDialogLayout.setVisibility(View.GONE);
                    effectsRecyclerView.setVisibility(View.VISIBLE);
                    setValAlphaclicks(4);
                    return;
                }
                optionLayout.setVisibility(View.VISIBLE);
                frameGallery.setVisibility(View.GONE);
                textDialogLayout.setVisibility(View.GONE);
                effectsRecyclerView.setVisibility(View.VISIBLE);
                setValAlphaclicks(4);
                return;
            case R.id.imgFrame:
                revealOptionsPanel();
                optionLayout.setBackgroundColor(Color.TRANSPARENT);
                frameGallery.setBackgroundColor(Color.TRANSPARENT);
                // Same toggle rule as effects, but for the frame list and highlight code 2.
                if (optionLayout.getVisibility() == View.VISIBLE) {
                    if (frameGallery.getVisibility() == View.VISIBLE) {
                        optionLayout.setVisibility(View.GONE);
                        frameGallery.setVisibility(View.GONE);
                        setValAlphaclicks(0);
                        textDialogLayout.setVisibility(View.GONE);
                        effectsRecyclerView.setVisibility(View.GONE);
                        return;
                    }
                    optionLayout.setVisibility(View.VISIBLE);
                    effectsRecyclerView.setVisibility(View.GONE);
                    textDialogLayout.setVisibility(View.GONE);
                    frameGallery.setVisibility(View.VISIBLE);
                    setValAlphaclicks(2);
                    return;
                }
                optionLayout.setVisibility(View.VISIBLE);
                effectsRecyclerView.setVisibility(View.GONE);
                textDialogLayout.setVisibility(View.GONE);
                frameGallery.setVisibility(View.VISIBLE);
                setValAlphaclicks(2);
                return;
            case R.id.imgsave:
                // Code 5 leaves every button dimmed, because setValAlphaclicks re-dims save in
                // that case.
                setValAlphaclicks(5);
                save();
                return;
            case R.id.imgText:
                // The text button always clears the snapshot and edit text first, so the panel
                // opens for a new sticker, never in edit mode.
                this.textEditMode = false;
                this.textColor = Color.WHITE;
                this.savedText = "";
                this.textTypeface = Typeface.DEFAULT;
                messageEditText.setText("");
                messageEditText.setCursorVisible(true);
                revealOptionsPanel();
                if (optionLayout.getVisibility() == View.VISIBLE) {
                    if (textDialogLayout.getVisibility() == View.VISIBLE) {
                        optionLayout.setVisibility(View.GONE);
                        frameGallery.setVisibility(View.GONE);
                        textDialogLayout.setVisibility(View.GONE);
                        effectsRecyclerView.setVisibility(View.GONE);
                        setValAlphaclicks(0);
                        return;
                    }
                    optionLayout.setVisibility(View.VISIBLE);
                    // An opaque white background, unlike the transparent one of the other panels.
                    optionLayout.setBackgroundColor(Color.WHITE);
                    // bringToFront draws the text panel above its siblings in the parent, so it is
                    // not covered by the picture.
                    optionLayout.bringToFront();
                    textDialogLayout.setVisibility(View.VISIBLE);
                    frameGallery.setVisibility(View.GONE);
                    effectsRecyclerView.setVisibility(View.GONE);
                    setValAlphaclicks(3);
                    return;
                }
                optionLayout.setVisibility(View.VISIBLE);
                optionLayout.setBackgroundColor(Color.WHITE);
                textDialogLayout.setVisibility(View.VISIBLE);
                frameGallery.setVisibility(View.GONE);
                effectsRecyclerView.setVisibility(View.GONE);
                setValAlphaclicks(3);
                return;
            default:
                return;
        }
    }


    @SuppressLint("Range")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_act);
        appContext = this;
        // An own ad is loaded only when SplashScreen has none, so save() shows the splash ad when
        // it is loaded and uses this one otherwise.
        if (AppConfig.showAds && SplashScreen.interstitialAd == null) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial_Ad_id_entryonsave));
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        this.imageFilters = new ImageFilters(this);
        bottomButtonsLayout = findViewById(R.id.rel_btm_btns);

        saveLabel = findViewById(R.id.save_txt_main);
        saveIcon = findViewById(R.id.save_img_main);
        editLabel = findViewById(R.id.edit_txt_main);
        editIcon = findViewById(R.id.edit_img_main);

        framesIcon = findViewById(R.id.frams_img_main);
        framesLabel = findViewById(R.id.frams_txt_main);
        textIcon = findViewById(R.id.text_img_main);
        textLabel = findViewById(R.id.text_txt_main);
        effectIcon = findViewById(R.id.efct_img_main);
        effectLabel = findViewById(R.id.efct_txt_main);

        messageEditText = findViewById(R.id.messageEditText);
        this.textViewPager = findViewById(R.id.txtmviewpager);
        // Three pages in order: fonts, keyboard and colours. Tabs 0 and 2 get icons and tab 1
        // shows the keyboard title text.
        TextPagerAdapter textAdapter = new TextPagerAdapter(getSupportFragmentManager());
        textAdapter.addFragment(FontFragment.newInstance(), "");
        textAdapter.addFragment(KeyboardFragment.newInstance(), getResources().getString(R.string.keybrdtext));
        textAdapter.addFragment(ColorFragment.newInstance(), "");
        this.textViewPager.setAdapter(textAdapter);
        this.textTabLayout = findViewById(R.id.texttabsdatshow);
        this.textTabLayout.setupWithViewPager(this.textViewPager);
        this.textTabLayout.getTabAt(0).setIcon(R.drawable.ic_text_kaybrd);
        this.textTabLayout.getTabAt(2).setIcon(R.drawable.ic_text_color);
        // TabLayout reports the old tab as unselected before the new one as selected. Both icons
        // reset first, then tab 0 or 2 gets its highlighted icon; choosing tab 1 leaves both
        // plain.
        this.textTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabReselected(TabLayout.Tab tab) {
            }

            public void onTabSelected(TabLayout.Tab tab) {
                textViewPager.setCurrentItem(tab.getPosition());
                if (tab.getPosition() == 0) {
                    textTabLayout.getTabAt(0).setIcon(R.drawable.ic_keyboard_clk);
                    textTabLayout.getTabAt(2).setIcon(R.drawable.ic_text_color);
                } else if (tab.getPosition() == 2) {
                    textTabLayout.getTabAt(0).setIcon(R.drawable.ic_text_kaybrd);
                    textTabLayout.getTabAt(2).setIcon(R.drawable.ic_color_clk);
                }
            }

            public void onTabUnselected(TabLayout.Tab tab) {
                textTabLayout.getTabAt(0).setIcon(R.drawable.ic_text_kaybrd);
                textTabLayout.getTabAt(2).setIcon(R.drawable.ic_text_color);
            }
        });
        saveLayout = findViewById(R.id.save_rel);
        optionLayout = findViewById(R.id.optionlayout);
        optionLayout.setBackgroundColor(Color.TRANSPARENT);
        this.toolButtons = findViewById(R.id.lin_prms_st_btns);
        // The tool column is one ninth of the screen height wide, e.g. 1920 / 9 = 213 px.
        this.toolButtons.setLayoutParams(new RelativeLayout.LayoutParams(AppConfig.screenHeight / 9, ViewGroup.LayoutParams.MATCH_PARENT));
        this.selectedFrameView = findViewById(R.id.uderFrameSelected);
        this.frameIndex = AppConfig.selectedFrameIndex;
        // AppConfig.selectedFrameIndex must be a valid index into AppConfig.frames.
        this.selectedFrameView.setImageResource(AppConfig.frames[this.frameIndex]);
        this.userImageView = findViewById(R.id.userImage);
        textDialogLayout = findViewById(R.id.textDialogLinear);
        effectsRecyclerView = findViewById(R.id.effectsrecyclerView);
        try {
            // With no selected bitmap, no image is shown; the touch listener is attached either
            // way, so a photo picked later can be moved too.
            if (AppConfig.selectedBitmap != null) {
                AppConfig.editBitmap = AppConfig.selectedBitmap;
                this.userImageView.setImageBitmap(AppConfig.editBitmap);
                this.filteredBitmap = AppConfig.editBitmap;
            }
            // ImageTouchListener gets the activity; the image view's touches go through it.
            this.userImageView.setOnTouchListener(new ImageTouchListener(this));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        this.saveButton = findViewById(R.id.imgsave);
        this.cameraGalleryButton = findViewById(R.id.imgCameraGallery);
        this.frameButton = findViewById(R.id.imgFrame);
        this.effectButton = findViewById(R.id.imgEffect);
        this.textButton = findViewById(R.id.imgText);
        frameGallery = findViewById(R.id.framegallery);
        this.textOkButton = findViewById(R.id.textOk);
        this.textCancelButton = findViewById(R.id.textCancel);
        // OK and Cancel are squares of one eighth of the screen width, e.g. 1080 / 8 = 135 px.
        this.textOkButton.getLayoutParams().width = AppConfig.screenWidth / 8;
        this.textOkButton.getLayoutParams().height = AppConfig.screenWidth / 8;
        this.textCancelButton.getLayoutParams().width = AppConfig.screenWidth / 8;
        this.textCancelButton.getLayoutParams().height = AppConfig.screenWidth / 8;
        File root = new File(Environment.getExternalStorageDirectory() + File.separator);
        // The same path that openCamera sets, so onActivityResult can read it.
        frameFile = new File(root, "frame.jpg");
        initViews();
        setValAlphaclicks(0);
        // First auto-hide of the bottom buttons after 5 s; setTimerCall restarts this countdown.
        handler.postDelayed(hideRunnable, 5000);
        bottomButtonsLayout.setVisibility(View.VISIBLE);

    }

    public void onResume() {
        // The keyboard stays closed when the screen is entered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onResume();
    }


    public void onStart() {
        // The same hidden-keyboard mode as in onResume, set before super.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onStart();
    }

    public void onSupportActionModeFinished(ActionMode mode) {
        super.onSupportActionModeFinished(mode);
    }

    /**
     * Starts the system camera so that it writes the photo to frameFile; the result comes back
     * with cameraRequestCode.
     */
    public void openCamera() {
        File root = new File(Environment.getExternalStorageDirectory() + File.separator);
        frameFile = new File(root, "frame.jpg");
        this.frameUri = Uri.fromFile(frameFile);
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, this.frameUri);
        } else {
            File newFile = new File(this.frameUri.getPath());
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".provider", newFile));
        }
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // With no app able to handle ACTION_IMAGE_CAPTURE, nothing is started and nothing is
        // shown.
        if (takePictureIntent.resolveActivity(appContext.getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, this.cameraRequestCode);
        }
    }

    /**
     * Feature views are looked up before create and show. The window background is made
     * transparent both before and after show. The size is set after show: width 1080 - 1080 / 12 =
     * 990 and height 1920 / 2 - 1920 / 15 = 960 - 128 = 832 on a 1080x1920 screen. A touch outside
     * does not close it.
     */
    public void openCameraGallery() {
        disableall();
        optionLayout.setVisibility(View.GONE);
        this.dialogBuilder = new AlertDialog.Builder(appContext);
        final View dialogView = ((LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.opn_cam_gal_lay, null);
        this.dialogBuilder.setView(dialogView);
        LinearLayout linear_main = dialogView.findViewById(R.id.lincam);
        // The chooser's content fills the screen width and one 4.5th of the height, e.g. 1920 /
        // 4.5 = 426 px.
        linear_main.setLayoutParams(new RelativeLayout.LayoutParams(AppConfig.screenWidth, (int) (AppConfig.screenHeight / 4.5d)));
        LinearLayout OpenCamera = dialogView.findViewById(R.id.OpenCamera);
        LinearLayout OpenGallery = dialogView.findViewById(R.id.OpenGallery);
        linear_main.setBackgroundColor(getResources().getColor(R.color.white));
        TextView cancelText = dialogView.findViewById(R.id.cancelimagegall);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel also dims every tool button again (code 0).
                alertDialog.dismiss();
                setValAlphaclicks(0);
            }
        });
        this.alertDialog = this.dialogBuilder.create();
        this.alertDialog.setCanceledOnTouchOutside(false);
        this.alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.alertDialog.show();
        this.alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.alertDialog.getWindow().setGravity(Gravity.CENTER);
        this.alertDialog.getWindow().setLayout(AppConfig.screenWidth - (AppConfig.screenWidth / 12), (AppConfig.screenHeight / 2) - (AppConfig.screenHeight / 15));
        OpenCamera.setOnClickListener(new View.OnClickListener() {
            // Camera and Gallery each dismiss the chooser before starting their own activity.
            public void onClick(View view) {
                EditingActivity.this.alertDialog.dismiss();
                EditingActivity.this.openCamera();
            }
        });
        OpenGallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EditingActivity.this.alertDialog.dismiss();
                EditingActivity.this.openGallery();
            }
        });
    }

    public void openGallery() {
        // Any app that handles ACTION_PICK on the external image store can answer; the chosen URI
        // arrives in onActivityResult as data.getData().
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.galleryRequestCode);
    }

    /**
     * Uses the same dialog_title layout and the same titleText, cancelButton and exitButton fields
     * as exitDialog, with other labels. It appears only from save().
     */
    public void rateUsDialog() {
        final Dialog rateDialog = new Dialog(this);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setContentView(R.layout.dialog_title);
        rateDialog.getWindow().setLayout((int) (AppConfig.screenWidth / 1.1d), ViewGroup.LayoutParams.WRAP_CONTENT);
        rateDialog.show();
        rateDialog.setCancelable(false);
        this.titleText = rateDialog.findViewById(R.id.txt_title);
        this.titleText.setText("Did you like this page?");
        this.cancelButton = rateDialog.findViewById(R.id.btn_cancel);
        this.cancelButton.setText("Remind me later");
        this.exitButton = rateDialog.findViewById(R.id.btn_exit);
        this.exitButton.setText("Like");
        this.exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // 7 is outside the 3..6 prompt range, and save() only increments from here, so the
                // prompt never returns after Like.
                EditingActivity.this.saveCount = 7;
                rateDialog.cancel();
                try {
                    EditingActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + EditingActivity.this.getPackageName())));
                } catch (Exception e) {
                    Log.e(" Eror Message", " Error " + e.getMessage());
                    EditingActivity.this.startIntent();
                }
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Back to 0, so the prompt returns once the count is back in range, three saves
                // later.
                EditingActivity.this.saveCount = 0;
                rateDialog.cancel();
                EditingActivity.this.startIntent();
            }
        });
    }

    /**
     * Renders saveLayout through its drawing cache into savedBitmap, writes it as a full-quality
     * JPEG and asks the media scanner to index it, then decides what to show next.
     */
    public void save() {
        disableall();
        saveLayout.setDrawingCacheEnabled(true);
        // The bitmap is taken while the cache is enabled; turning the cache off afterwards returns
        // the layout to normal drawing.
        this.savedBitmap = Bitmap.createBitmap(saveLayout.getDrawingCache());
        saveLayout.setDrawingCacheEnabled(false);

        // A fixed hidden folder and file name, so each save overwrites the same Image.jpg.
        this.folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.vallevia");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        this.imageFile = new File(folder.getAbsolutePath(), "Image.jpg");
        if (!this.imageFile.exists()) {
            try {
                this.imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            FileOutputStream out = new FileOutputStream(imageFile);
            this.savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            this.scanMediaFile(this.imageFile);
            // Only a successful write counts. With ads on: splash ad if loaded, else own ad if
            // loaded, else rating prompt (count 3..6) or result screen. With ads off the result
            // screen always follows and the rating prompt never shows.
            saveCount++;
            if (AppConfig.showAds) {
                if (SplashScreen.interstitialAd != null && SplashScreen.interstitialAd.isLoaded()) {
                    SplashScreen.interstitialAd.show();
                    SplashScreen.interstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            Log.e(" Ad loading ", "  ========   Save screen  ===========   ");
                            // After the ad is closed the reference is cleared, so this ad is not
                            // shown on a later save, and the result screen opens.
                            SplashScreen.interstitialAd = null;
                            EditingActivity.this.startIntent();
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();

                        }
                    });
                } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            Log.e(" Ad loading ", "  ========   Save screen  ===========   ");
                            interstitialAd = null;
                            EditingActivity.this.startIntent();
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();

                        }
                    });

                } else {
                    if (saveCount >= 3 && saveCount < 7) {
                        rateUsDialog();

                    } else {
                        startIntent();
                    }
                }
            } else {
                startIntent();

            }

        } catch (IOException e2) {
            e2.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
        }
    }


    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(photo));
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Dims all five buttons (icon alpha 150 of 255, white50 label) and then fully lights one: 1
     * edit, 2 frames, 3 text, 4 effects. 0, 5 and any other value leave all dimmed.
     */
    public void setValAlphaclicks(int val) {
        this.saveIcon.setAlpha(150);
        this.saveLabel.setTextColor(getResources().getColor(R.color.white50));
        this.editIcon.setAlpha(150);
        this.editLabel.setTextColor(getResources().getColor(R.color.white50));
        this.framesIcon.setAlpha(150);
        this.framesLabel.setTextColor(getResources().getColor(R.color.white50));
        this.textIcon.setAlpha(150);
        this.textLabel.setTextColor(getResources().getColor(R.color.white50));
        this.effectIcon.setAlpha(150);
        this.effectLabel.setTextColor(getResources().getColor(R.color.white50));
        switch (val) {
            case 1:
                this.editIcon.setAlpha(255);
                this.editLabel.setTextColor(getResources().getColor(R.color.white));
                return;
            case 2:
                this.framesIcon.setAlpha(255);
                this.framesLabel.setTextColor(getResources().getColor(R.color.white));
                return;
            case 3:
                this.textIcon.setAlpha(255);
                this.textLabel.setTextColor(getResources().getColor(R.color.white));
                return;
            case 4:
                this.effectIcon.setAlpha(255);
                this.effectLabel.setTextColor(getResources().getColor(R.color.white));
                return;
            case 5:
                this.saveIcon.setAlpha(150);
                this.saveLabel.setTextColor(getResources().getColor(R.color.white50));
                return;
            default:
                return;
        }
    }

    /**
     * Opens the text panel to edit the selected ClipArt. It also stores that ClipArt's text,
     * colour and font, so Cancel can restore them, and loads its colour into AppConfig.textColor
     * for OK. If several are selected, the last one wins. If none is selected, the edit text
     * keeps its previous content.
     */
    public void showtextVisible_click() {
        // The bottom buttons are shown again, since hideRunnable may have hidden them.
        this.bottomButtonsLayout.setVisibility(View.VISIBLE);
        revealOptionsPanel();
        optionLayout.setVisibility(View.VISIBLE);
        optionLayout.setBackgroundColor(Color.WHITE);
        textDialogLayout.setVisibility(View.VISIBLE);
        frameGallery.setVisibility(View.GONE);
        effectsRecyclerView.setVisibility(View.GONE);
        setValAlphaclicks(3);
        this.textEditMode = true;
        for (int i = 0; i < saveLayout.getChildCount(); i++) {
            if (saveLayout.getChildAt(i) instanceof ClipArt) {
                if (((ClipArt) saveLayout.getChildAt(i)).selectionLayout.getVisibility() == View.VISIBLE) {
                    String text = ((ClipArt) saveLayout.getChildAt(i)).text;
                    int tColor = ((ClipArt) saveLayout.getChildAt(i)).color;
                    Typeface tFont = ((ClipArt) saveLayout.getChildAt(i)).typeface;
                    messageEditText.setText(text);
                    messageEditText.setTypeface(tFont);
                    messageEditText.setTextColor(tColor);
                    this.textColor = tColor;
                    AppConfig.textColor = tColor;
                    this.savedText = text;
                    this.textTypeface = tFont;
                    messageEditText.setCursorVisible(true);
                    // Puts the caret after the last character of the loaded text.
                    messageEditText.setSelection(text.length());
                }
            }
        }
    }

    /**
     * Opens the result screen with the saved file's path. imageFile is set only in save(), so a
     * save must come first, as in every call here.
     */
    public void startIntent() {
        Intent intent = new Intent(appContext, ShowScrenActivity.class);
        intent.putExtra("imgsavechk", "no");
        intent.putExtra("final_image_path", imageFile.getAbsolutePath());
        startActivity(intent);
    }

    /**
     * Draws the text, anti-aliased and with a black shadow, into a bitmap that fits it exactly.
     */
    public Bitmap textAsBitmap(String text, int color, Typeface textFont) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(45.0f);
        paint.setColor(color);
        paint.setTypeface(textFont);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setShadowLayer(1.0f, 0.0f, 0.0f, Color.BLACK);
        // ascent() is negative above the baseline, so baseline = -ascent. Height = descent +
        // baseline rounded, width = measured text rounded: with ascent -42 and descent 11, height
        // is (int)(53.5) = 53.
        float baseline = -paint.ascent();
        Bitmap image = Bitmap.createBitmap((int) (paint.measureText(text) + 0.5f), (int) (paint.descent() + baseline + 0.5f), Bitmap.Config.ARGB_8888);
        new Canvas(image).drawText(text, 0.0f, baseline, paint);
        return image;
    }

    /**
     * Applies the effect chosen by selectedIndex to AppConfig.editBitmap in the background. A
     * progress dialog blocks input meanwhile, and onPostExecute shows filteredBitmap. Every effect
     * starts from editBitmap, so effects replace each other rather than stack.
     */
    public class ApplyEffectTask extends AsyncTask<String, Boolean, Boolean> {
        ProgressDialog pddialog = new ProgressDialog(EditingActivity.this);
        Runnable pRunnable;

        protected Boolean doInBackground(String... strings) {
            this.pRunnable = new Runnable() {
                public void run() {
                }
            };
            // Cases 0 to 15 match the sixteen effectDrawables positions. Case 0 restores the
            // unfiltered photo; any other index leaves filteredBitmap as it was.
            switch (EditingActivity.this.selectedIndex) {
                case 0:
                    EditingActivity.this.filteredBitmap = AppConfig.editBitmap;
                    break;
                case 1:
                    EditingActivity.this.filteredBitmap = EditingActivity.this.imageFilters.applyShadingFilter(AppConfig.editBitmap, Color.GREEN);
                    break;
                case 2:
                    EditingActivity.this.filteredBitmap = EditingActivity.this.imageFilters.applyShadingFilter(AppConfig.editBitmap, Color.YELLOW);
                    break;
                case 3:
                    EditingActivity.this.filteredBitmap = EditingActivity.this.imageFilters.applyBoostEffect(AppConfig.editBitmap, 3, 67.0f);
                    break;
                case 4:
                    EditingActivity.this.filteredBitmap = EditingActivity.this.imageFilters.applyBoostEffect(AppConfig.editBitmap, 1, 40.0f);
                    break;
                case 5:
                    EditingActivity.this.filteredBitmap = EditingActivity.this.imageFilters.applyMeanRemovalEffect(AppConfig.editBitmap);
                    break;
                case 6:
                    EditingActivity.this.filteredBitmap = EditingActivity.this.imageFilters.applyEngraveEffect(AppConfig.editBitmap);
                    break;
                case 7:
                    EditingActivity.this.filteredBitmap = EditingActivity.this.imageFilters.applyShadingFilter(AppConfig.editBitmap, Color.CYAN);
                    break;
                case 8:
                    EditingActivity.this.filteredBitmap = EditingActivity.this.imageFilters.applyBrightnessEffect(AppConfig.editBitmap, 80);
                    EditingActivity.this.runOnUiThread(this.pRunnable);
                    break;
                case 9:
                    EditingActivity.this.filteredBitmap = EditingActivity.this.imageFilters.applyContrastEffect(AppConfig.editBitmap, 40d);
                    EditingActivity.this.runOnUiThread(this.pRunnable);
                    break;
                case 10:
                    EditingActivity.this.filteredBitmap = EditingActivity.this.imageFilters.applyBlackFilter(AppConfig.editBitmap);

                    break;
                case 11:
                    EditingActivity.this.filteredBitmap = EditingActivity.this.imageFilters.applySepiaToningEffect(AppConfig.editBitmap, 10, 1.5d, 0.6d, 0.12d);
                    EditingActivity.this.runOnUiThread(this.pRunnable);
                    break;
                case 12:
                    EditingActivity.this.filteredBitmap = EditingActivity.this.imageFilters.applyBoostEffect(AppConfig.editBitmap, 3, 25.0f);
                    EditingActivity.this.runOnUiThread(this.pRunnable);
                    break;
                case 13:
                    EditingActivity.this.filteredBitmap = ImageFilters.createSepiaToningEffect(AppConfig.editBitmap, 100, 0.7d, 0.3d, 1.59d);
                    EditingActivity.this.runOnUiThread(this.pRunnable);
                    break;
                case 14:
                    EditingActivity.this.filteredBitmap = EditingActivity.this.imageFilters.applyTintEffect(AppConfig.editBitmap, 100);
                    EditingActivity.this.runOnUiThread(this.pRunnable);
                    break;
                case 15:
                    EditingActivity.this.filteredBitmap = EditingActivity.this.imageFilters.applyGaussianBlurEffect(AppConfig.editBitmap);

                    break;
            }
            return false;
        }

        protected void onPreExecute() {
            try {
                // Tries the styled dialog first and falls back to the default style if that
                // constructor throws.
                this.pddialog = new ProgressDialog(EditingActivity.this, R.style.MyAlertDialogStyle);
            } catch (Exception e) {
                e.printStackTrace();
                this.pddialog = new ProgressDialog(EditingActivity.this);
            }
            this.pddialog.setTitle("Loading Effect..!");
            this.pddialog.setMessage("Please wait..");
            this.pddialog.setCancelable(false);
            this.pddialog.show();
            super.onPreExecute();
        }

        protected void onPostExecute(Boolean aBoolean) {
            // Runs on the main thread after the filter, so it can close the dialog and set the
            // image view.
            this.pddialog.cancel();
            EditingActivity.this.userImageView.setImageBitmap(EditingActivity.this.filteredBitmap);
            new Handler().removeCallbacks(this.pRunnable);
            super.onPostExecute(aBoolean);
        }
    }

    // Slides the bottom buttons out when no option panel is open.
    static Runnable hideRunnable = new Runnable() {
        // Hides the bottom buttons only when no option panel is open and they are visible. It
        // slides them right by their own width over 100 ms and does not reschedule itself.
        public void run() {
            Log.e("cntchk ==  " + hideRunCount++, "call run 1000");
            if (optionLayout.getVisibility() == View.GONE && bottomButtonsLayout.getVisibility() == View.VISIBLE) {
                TranslateAnimation ani = new TranslateAnimation(1.0f, bottomButtonsLayout.getWidth(), 1.0f, 1.0f);
                ani.setDuration(100);
                bottomButtonsLayout.startAnimation(ani);
                bottomButtonsLayout.setVisibility(View.GONE);
            }

        }
    };

    /**
     * Drops any pending hide and posts a new one in 5 s, so repeated calls push it back: calls at
     * 0 s and 3 s hide at 8 s.
     */
    public static void setTimerCall() {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 5000);
    }

    /**
     * Hides both lists but leaves optionLayout and the text panel as they are.
     */
    public static void recyclerViewVisibilityChange() {
        frameGallery.setVisibility(View.GONE);
        effectsRecyclerView.setVisibility(View.GONE);
    }

    // Closes the revealed color panel back into its anchor when the anchor is hidden.
    private void revealOptionsPanel() {


        // Returns unless a colour anchor exists and is GONE, the state in which the colour panel
        // is revealed.
        if (ColorFragment.revealAnchor == null || ColorFragment.revealAnchor.getVisibility() != View.GONE) {
            return;
        }

        // The anchor is made visible first so that the unreveal animation has a target to shrink
        // into.
        ColorFragment.revealAnchor.setVisibility(View.VISIBLE);
        Revealator.unreveal(ColorFragment.revealedPanel)
                .to(ColorFragment.revealAnchor)
                .withCurvedTranslation()
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {

                    }
                })
                .start();

    }
}
