/*
 * A TextView whose background is a speech-bubble bitmap stretched like a nine-patch. The bitmap is
 * cut into a 5 by 3 grid of source rectangles, and each piece is drawn into a destination
 * rectangle sized to the view, with the tip column centred at tipPosition across the width. XML
 * attributes pick the direction, which swaps the bitmap and guide fractions, and the tip position.
 * Static helpers run one-time tip views: they hide the tips, show them animated after a delay
 * unless a SharedPreferences flag says they were shown, and on a click remove them and set the
 * flag.
 */
package com.velvara.velvara.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;

import com.velvara.velvara.R;
import com.velvara.velvara.util.Typefaces;
import com.velvara.velvara.util.Views;

import java.util.List;

public class TipBubbleView extends TextView {
    /**
     * Fraction of the view width where the tip's centre is drawn; 0.5 centres it.
     */
    private float tipPosition = 0.5f;
    private TipDirection tipDirection = TipDirection.UP;

    /**
     * Field initializers start with the up-pointing image, and these defaults match the UP case of
     * setTipDirection.
     */
    private Bitmap tipBubbleBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.tip_bubble);
    /**
     * Indexed [column][row], with 5 columns across and 3 rows down. These arrays must be declared
     * before tipBubbleDrawable, because its constructor fills them during field initialization.
     */
    private Rect[][] sourceAreas = new Rect[5][3];
    private Rect[][] destinationAreas = new Rect[5][3];
    /**
     * Scratch guides shared by both drawing passes: 4 y-coordinates bound 3 rows, and 6
     * x-coordinates bound 5 columns.
     */
    private final int[] horizontalGuides = new int[4];
    private final int[] verticalGuides = new int[6];
    /**
     * The tip column's width in bitmap pixels, recomputed as bitmap width times tipPercentage; for
     * example, 500 times 0.0691 gives 34.
     */
    private int tipWidth = 80;
    /**
     * Where the tip sits in the source image, as a fraction of the bitmap width.
     */
    private float originalTipPosition = 0.5f;
    /**
     * The row boundaries as fractions of the bitmap height.
     */
    private float guideH1Percentage = 0.2f;
    private float guideH2Percentage = 0.98f;

    /**
     * The outer column boundaries as fractions of the bitmap width.
     */
    private float guideV1Percentage = 0.05f;
    private float guideV4Percentage = 0.96f;

    private float tipPercentage = 0.0691f;
    /**
     * The flag key, stored in a separate preferences file for each key postfix.
     */
    public static final String KEY_DISPLAYED = "DISPLAYED";
    public enum TipDirection {UP,DOWN}

    @SuppressWarnings("unused")
    public TipBubbleView(Context context) {
        super(context);
        init();
    }

    public TipBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTipPosition(context, attrs, 0);
        init();
    }

    public TipBubbleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTipPosition(context, attrs, defStyle);
        init();
    }

    private void init() {
        // setBackground exists from API 16; older releases use the deprecated setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(tipBubbleDrawable);
        } else {
            //noinspection deprecation
            setBackgroundDrawable(tipBubbleDrawable);
        }
        setTextColor(Color.BLACK);
        // The custom typeface is skipped in the layout editor.
        if (!isInEditMode())
            setTypeface(Typefaces.getTypeFace(getContext(), "DINNextLTPro_Regular.ttf"));
        // Recomputes the tip width for whichever bitmap is now loaded.
        tipWidth = (int) (tipBubbleBitmap.getWidth() * tipPercentage);
    }

    //region Getters/Setters
    public float getTipPosition() { return tipPosition; }
    public void setTipPosition(final float value) {
        // Redraws only on a real change; draw reads tipPosition on every pass.
        if (this.tipPosition != value) {
            this.tipPosition = value;
            invalidate();
        }
    }
    public TipDirection getTipDirection() { return tipDirection; }
    public void setTipDirection(TipDirection value) {
        // Setting UP on a new view changes nothing, because the defaults already describe UP.
        if (this.tipDirection != value) {
            this.tipDirection = value;
            switch (this.tipDirection) {
                case UP:
                    guideH1Percentage = 00.2f;//Height of first part
                    guideH2Percentage = 0.98f;//Distance from the top to the second part
                    tipBubbleBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.tip_bubble);
                    originalTipPosition = 0.5f;
                    tipWidth = (int) (tipBubbleBitmap.getWidth() * tipPercentage);
                    break;
                case DOWN:
                    guideH1Percentage = 0.1f;
                    guideH2Percentage = 0.8f;
                    // For DOWN, the tip sits at 0.287 of the bitmap width in the source image.
                    originalTipPosition = 0.287f;
                    tipBubbleBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.tip_bubble_down);
                    tipWidth = (int) (tipBubbleBitmap.getWidth() * tipPercentage);
                    break;
            }

            invalidate();
        }
    }
    //endregion

    //region TipPosition setup
    private void setTipPosition(Context context, AttributeSet attrs, int defStyle) {
        // Indexes 0 and 1 are positions in the styleable array, and the array is recycled in
        // finally even if reading fails.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TipBubbleView, defStyle, 0);
        try {
            // Assigned directly without invalidate, since this runs during construction.
            tipPosition = a.getFloat(1, 0.5f);
            // The integer is taken as an enum ordinal: 0 for UP, the default, and 1 for DOWN.
            final TipDirection tipDirection = TipDirection.values()[a.getInt(0, 0)];
            setTipDirection(tipDirection);
        } finally {
            a.recycle();
        }
    }
    //endregion

    //region TipBubbles
    @SuppressWarnings("unused")
    public static void showTipViewsAnimated(final List<View> tipViews) {
        // A null list is ignored. Each view starts visible at half scale and fully transparent,
        // then bounces to full over 500 ms. setListener(null) clears any leftover hide listener,
        // which would otherwise remove the view when this animation ends.
        if (tipViews == null) return;
        for(View v : tipViews) {
            v.setVisibility(VISIBLE);
            v.setScaleX(0.5f);
            v.setScaleY(0.5f);
            v.setAlpha(0);
            v.animate().scaleX(1).scaleY(1).alpha(1)
                    .setDuration(500).setInterpolator(new BounceInterpolator())
                    .setListener(null).start();
        }
    }

    @SuppressWarnings("unused")
    public static void hideAndRemoveTipViewsAnimated(final List<View> tipViews) {
        for (final View view: tipViews) {
            // Each view drifts up 10 px and fades to 0.2 over 250 ms. Translation and alpha are
            // then reset before removal, so a reattached view looks normal.
            view.animate().translationY(-10).alpha(.2f).setDuration(250)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setTranslationY(0);
                            view.setAlpha(1);
                            Views.removeFromParent(view);
                        }
                    })
                    .start();
        }
    }

    public static boolean getTipsAlreadyDisplayed(final @NonNull Context context,
                                                  final @NonNull String keyPostfix) {
        final SharedPreferences preferences = getSharedPreferences(context, keyPostfix);
        // Returns false when the flag was never written for this postfix.
        return preferences.getBoolean(KEY_DISPLAYED, false);
    }

    public static void setTipsAlreadyDisplayed(final @NonNull Context context,
                                               final @NonNull String keyPostfix,
                                               final boolean tipDisplayed) {
        final SharedPreferences preferences = getSharedPreferences(context, keyPostfix);
        // apply writes the flag in the background without blocking.
        preferences.edit().putBoolean(KEY_DISPLAYED, tipDisplayed).apply();
    }

    private static SharedPreferences getSharedPreferences(final Context context,
                                                          final String keyPostfix) {
        return context.getSharedPreferences("TIPS_DISPLAYED_" + keyPostfix, Context.MODE_PRIVATE);
    }

    public static void initTipViews(final @NonNull View initialView,
                                    final @NonNull List<View> tipViews,
                                    final @NonNull String keyPostfix,
                                    boolean animateShowTipBubbles) {
        // A null initialView leaves the tip views untouched.
        if (initialView == null) return;
        final Context context = initialView.getContext();
        // All tips are hidden first, so none flash before the delayed show or the removal.
        for (View v : tipViews) v.setVisibility(View.GONE);

        // If the flag is already set, the tips are removed from their parents at once, with no
        // animation and no listeners.
        if (!getTipsAlreadyDisplayed(context, keyPostfix)) {
            // Both listeners replace any existing ones on initialView.
            initialView.setOnTouchListener(new ImageViewTouchShadowOnTouchListener());

            initialView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v ) {
                    hideAndRemoveTipViewsAnimated(tipViews);
                    // After this click, later calls with the same postfix remove the tips
                    // immediately.
                    setTipsAlreadyDisplayed(context, keyPostfix, true);
                }
            });
            // new Handler() binds to the calling thread's looper, so this must run on a looper
            // thread. When animation is off, the tips stay GONE for the caller to show.
            if (animateShowTipBubbles)
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showTipViewsAnimated(tipViews);
                    }
                }, 750);
        } else for (View view: tipViews) Views.removeFromParent(view);
    }

    public static void initTipViews(final @NonNull View initialView,
                                    final @NonNull List<View> tipViews,
                                    final @NonNull String keyPostfix) {
        // Defaults to the animated show.
        initTipViews(initialView, tipViews, keyPostfix, true);
    }
    //endregion

    //region Drawable
    private TipBubbleDrawable tipBubbleDrawable = new TipBubbleDrawable();

    public class TipBubbleDrawable extends Drawable {

        /**
         * Fills the outer arrays with Rects that every draw reuses, so drawing allocates none.
         */
        public TipBubbleDrawable() {
            for (int i = 0; i < 5; i++) {
                for (int j = 0; j < 3; j++) {
                    sourceAreas[i][j] = new Rect();
                }
            }

            for (int i = 0; i < 5; i++) {
                for (int j = 0; j < 3; j++) {
                    destinationAreas[i][j] = new Rect();
                }
            }
        }

        @Override
        public void draw(Canvas canvas) {
            final int bitmapWidth = tipBubbleBitmap.getWidth();
            final int bitmapHeight = tipBubbleBitmap.getHeight();
            final int canvasWidth = canvas.getWidth();
            final int canvasHeight = canvas.getHeight();


            // The source grid must be computed first, because the destination pass reads the
            // corner sizes from sourceAreas.
            divideInto15Areas(bitmapWidth, bitmapHeight);
            mapToDestinationAreas(canvasWidth, canvasHeight);

            for (int i = 0; i < 5; i++) {
                for (int j = 0; j < 3; j++) {
                    // A null paint draws the bitmap pieces unfiltered.
                    canvas.drawBitmap(tipBubbleBitmap, sourceAreas[i][j], destinationAreas[i][j], null);
                }
            }
        }

        private void mapToDestinationAreas(int canvasWidth, int canvasHeight) {
            horizontalGuides[0] = 0;
            horizontalGuides[3] = canvasHeight;

            verticalGuides[0] = 0;
            verticalGuides[5] = canvasWidth;

            // The first row's height and first column's width copy the source top-left corner, so
            // corners are not stretched.
            Rect topLeft = sourceAreas[0][0];
            horizontalGuides[1] = topLeft.bottom;
            verticalGuides[1] = topLeft.right;

            // The tip column keeps tipWidth, centred on tipPosition; for example, width 400,
            // position 0.5 and tipWidth 34 give guides 183 and 217. Columns 1 and 3 and row 1
            // stretch to fill.
            int tipPositionPixel = (int) (canvasWidth * tipPosition);
            verticalGuides[2] = tipPositionPixel - tipWidth / 2;
            verticalGuides[3] = verticalGuides[2] + tipWidth;

            Rect topRight = sourceAreas[4][0];
            // The right column keeps the source top-right piece's width.
            verticalGuides[4] = canvasWidth - (topRight.right - topRight.left);

            Rect bottomLeft = sourceAreas[0][2];
            // The bottom row keeps the source bottom-left piece's height.
            horizontalGuides[2] = canvasHeight - (bottomLeft.bottom - bottomLeft.top);

            for (int i = 0; i < 5; i++) {
                for (int j = 0; j < 3; j++) {
                    Rect destRect = destinationAreas[i][j];
                    int thisH = verticalGuides[i];
                    int nextH = verticalGuides[i + 1];
                    int thisV = horizontalGuides[j];
                    int nextV = horizontalGuides[j + 1];

                    destRect.left = thisH;
                    destRect.right = nextH;
                    destRect.top = thisV;
                    destRect.bottom = nextV;
                }
            }
        }

        private void divideInto15Areas(int bitmapWidth, int bitmapHeight) {
            horizontalGuides[0] = 0;
            horizontalGuides[3] = bitmapHeight;

            verticalGuides[0] = 0;
            verticalGuides[5] = bitmapWidth;

            // For a bitmap 100 px high, UP gives row guides at 20 and 98, and DOWN at 10 and 80.
            horizontalGuides[1] = (int) (guideH1Percentage * bitmapHeight);
            horizontalGuides[2] = (int) (guideH2Percentage * bitmapHeight);

            verticalGuides[1] = (int) (guideV1Percentage * bitmapWidth);
            // Centres the source tip column on originalTipPosition; for example, width 500 and
            // tipWidth 34 give 233 and 267, with the outer guides at 25 and 480.
            verticalGuides[2] = (int) (originalTipPosition * bitmapWidth - tipWidth / 2);
            verticalGuides[3] = (int) (originalTipPosition * bitmapWidth + tipWidth / 2);
            verticalGuides[4] = (int) (guideV4Percentage * bitmapWidth);

            for (int i = 0; i < 5; i++) {
                for (int j = 0; j < 3; j++) {
                    Rect sourceRect = sourceAreas[i][j];
                    int thisH = verticalGuides[i];
                    int nextH = verticalGuides[i + 1];
                    int thisV = horizontalGuides[j];
                    int nextV = horizontalGuides[j + 1];


                    sourceRect.left = thisH;
                    sourceRect.right = nextH;
                    sourceRect.top = thisV;
                    sourceRect.bottom = nextV;
                }
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }
    }
    //endregion
}
