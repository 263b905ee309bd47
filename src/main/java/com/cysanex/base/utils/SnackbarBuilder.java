/*
 * Builds and shows Material snackbars through a chained builder whose setters store the parent
 * view, message, colors, action, style, icon and background until a build call reads them. init
 * stores a fresh builder in a static slot, and the chain methods return either that static builder
 * or this; both are the same object unless init runs again in the middle of a chain. One of four
 * build methods then makes the snackbar: a standard bar, a custom layout with an icon, a layout
 * with a title, or a closable bar with an add button. The static show helpers chain init, a parent
 * choice, a color type, the content and a build call, then show the result. The action listener is
 * held statically, so the latest withAction call from any builder decides what a shown action
 * runs.
 */
package com.cysanex.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.cysanex.base.R;
import com.google.android.material.snackbar.Snackbar;

public class SnackbarBuilder {

    private Context context;
    private View parentView;
    private int backgroundColor;
    private int textColor;
    private Snackbar snackbar;
    private String message;
    private String actionText;
    private SnackbarBuilder.Style style;
    /**
     * Replaced on every init. Chain methods that return it, and the default text color of
     * Style.StyleBuilder, both read it, so they see whichever builder was created last.
     */
    private static SnackbarBuilder sInstance;
    /**
     * Static, so every builder shares it: calling withAction on a new builder replaces the
     * listener that an already shown snackbar's action will call, because dismissListener reads
     * this field at click time.
     */
    private static View.OnClickListener sActionListener;
    /**
     * Kept unless withDuration changes it; buildActionSnackbar ignores it and always uses
     * LENGTH_INDEFINITE.
     */
    private int duration = Snackbar.LENGTH_SHORT;
    private String title;
    /**
     * Zero means no icon: each build method checks for a value above zero before using it.
     */
    private int iconRes;
    /**
     * Zero or less keeps the plain color background; a positive resource id replaces it with that
     * drawable in buildSnackbar and buildSnackbarWithTitle.
     */
    private int backgroundRes;
    /**
     * Set as the action handler by every build that has action text. It dismisses the snackbar
     * first and then forwards the click to the static listener, if one is set.
     */
    private View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (snackbar != null) {
                snackbar.dismiss();
                if (sActionListener != null) {
                    sActionListener.onClick(view);
                }

            }
        }
    };

    /**
     * Private, so a builder can only be made through init, which also records it as the static
     * instance.
     */
    private SnackbarBuilder(Context context) {
        this.context = context;
    }

    /**
     * Must run before any other call, and before a Style.StyleBuilder is created, because that
     * builder reads its default text color from the instance stored here.
     */
    public static SnackbarBuilder init(Context context) {
        sInstance = new SnackbarBuilder(context);
        return sInstance;
    }


    /**
     * Set no parent view, so parent view is contents of activity
     *
     * @return sInstance
     */
    public SnackbarBuilder useActivityContent() {
        // The cast requires context to be an Activity, and the content view is the root that holds
        // the activity's own layout. Colors are reset to their defaults here, so withColorType
        // must come later in the chain to take effect.
        parentView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        applyDefaultColors();
        return sInstance;
    }

    private void applyDefaultColors() {
        textColor = Color.parseColor("#FFFFFF");
        backgroundColor = Color.parseColor("#000000");
    }

    /**
     * Set parent view to snack bar
     *
     * @param view parent view
     * @return sInstance
     */
    public SnackbarBuilder withParent(CoordinatorLayout view) {
        // A null layout falls back to the activity content, which needs an Activity context.
        // Either way the default colors are applied again, so a color type set before this call is
        // overwritten.
        parentView = view;
        if (parentView == null) {
            useActivityContent();
        }
        applyDefaultColors();
        return sInstance;
    }

    /**
     * Set action text and on click listener
     *
     * @param actionText
     * @param listener
     * @return sInstance
     */
    public SnackbarBuilder withAction(String actionText, View.OnClickListener listener) {
        // The text is shown only if it is non-empty at build time. The listener goes into the
        // static slot, where dismissListener finds it after dismissing.
        this.actionText = actionText;
        sActionListener = listener;
        return sInstance;
    }

    /**
     * Assign the style to Style Builder to apply to the snack bar
     *
     * @param styleBuilder
     * @return sInstance
     */
    public SnackbarBuilder withStyle(Style.StyleBuilder styleBuilder) {
        // The style is built right away, so later changes to the StyleBuilder do not reach this
        // builder. applyStyle uses it only when action text is present.
        this.style = styleBuilder.build();
        return sInstance;
    }

    public SnackbarBuilder withBackgroundRes(int resId) {
        this.backgroundRes = resId;
        return this;
    }

    /**
     * set the icon resource
     *
     * @param resId Icon resource Id
     * @return this
     */
    public SnackbarBuilder withIcon(@DrawableRes int resId) {
        this.iconRes = resId;
        return this;
    }

    /**
     * Set Message to the snack bar
     *
     * @param message message to display
     * @return sInstance
     */
    public SnackbarBuilder withMessage(String message) {
        this.message = message;
        return sInstance;
    }

    /**
     * Set duration of snackbar
     *
     * @param duration Snack bar time out
     * @return this
     * @see Snackbar#LENGTH_SHORT
     * @see Snackbar#LENGTH_LONG
     * @see Snackbar#LENGTH_INDEFINITE
     */
    public SnackbarBuilder withDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public SnackbarBuilder withTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * It is used to show colored snack bar on client
     *
     * @param type type takes relative string
     *             ERROR - It's takes Red Color
     *             TYPE_SUCCESS - It's takes Green color
     *             TYPE_WARNING - It's takes Light Blue Color
     *             TYPE_NOTIFICATION - It's take theme color
     * @return sInstance
     */
    public SnackbarBuilder withColorType(String type) {
        // Only the background color changes; the text color stays as the parent choice set it.
        this.backgroundColor = getColorForType(context, type);
        return sInstance;
    }


    /**
     * It is used to get color form the string
     *
     * @param context context
     * @param type    It takes string
     * @return Color value
     */
    public static int getColorForType(Context context, String type) {
        // type must not be null, because a switch on a null String throws NullPointerException. An
        // unknown string falls to the default case, for example "SUCCESS" gets the default while
        // "TYPE_SUCCESS" gets its own constant. TYPE_NOTIFICATION and the literal hex string case
        // share the app's primary color resource.
        switch (type) {
            case "ERROR":
                return Color.parseColor("#FFEE2527");
            case "TYPE_SUCCESS":
                return Color.parseColor("#FF009688");
            case "TYPE_WARNING":
                return Color.parseColor("#FF86ACD3");
            case "TYPE_UPDATE":
                return Color.parseColor("#FFDF28");
            case "TYPE_NOTIFICATION":
            case "#FF0E5AA7":
                return ContextCompat.getColor(context, R.color.color_primary);
            default:
                return Color.parseColor("#000000");
        }
    }

    /**
     * Build the Snack bar and apply the attributes on it
     *
     * @return Snackbar instance
     */
    public Snackbar buildSnackbar() {
        // A parent and a message are both required. Without them nothing is built, and the method
        // returns whatever snackbar this builder built before, which is null for a builder fresh
        // from init.
        if ((parentView != null) && (message != null)) {
            snackbar = Snackbar.make(parentView, this.message, duration);
            // A background resource wins over the color: withBackgroundRes(0) keeps the color from
            // withColorType, while a positive id replaces it.
            if (backgroundRes > 0) {
                snackbar.getView().setBackground(ResourcesCompat.getDrawable(context.getResources(), backgroundRes, null));
            } else {
                snackbar.getView().setBackgroundColor(backgroundColor);
            }

            // The style is applied only when there is an action, because applyStyle styles the
            // action view.
            if (!TextUtils.isEmpty(actionText)) {
                snackbar.setAction(actionText, dismissListener);
                applyStyle(snackbar);
            }

            // The Material layout's default message view is what gets the icon and the line limit.
            TextView textView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);

            if (iconRes > 0) {
                // The icon goes at the start edge, so it sits on the right in right-to-left
                // layouts; the padding value is in pixels.
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
                textView.setCompoundDrawablePadding(40);
            }

            Button buttonView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action);

            // Allows up to five lines of message before the text is cut.
            textView.setMaxLines(5);


            // In right-to-left layouts the action button gets the bold font resource;
            // left-to-right layouts keep the default typeface.
            if (FragmentUtils.isRtlLayout(context)) {
                buttonView.setTypeface(ResourcesCompat.getFont(context, R.font.cairo_bold));
            }

        } else {
            logging.Logger.error("Please call init method and set title also");
        }
        return snackbar;
    }

    /**
     * Build Custom Snackbar that has an image and message
     *
     * @return Snackbar instance
     */
    public Snackbar buildCustomSnackbar() {
        // Unlike buildSnackbar this does not check the parent or message first, so both must be
        // set. The custom layout is inflated and attached inside the snackbar's own layout, and
        // the padding is cleared so the custom view fills the bar.
        snackbar = Snackbar.make(parentView, this.message, duration);
        Snackbar.SnackbarLayout snackBarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        LayoutInflater inflater = LayoutInflater.from(context);
        snackBarLayout.setPadding(0, 0, 0, 0);
        // setMinimumHeight takes pixels.
        snackBarLayout.setMinimumHeight(58);
        View view = inflater.inflate(R.layout.snack_bar_custom_view, snackBarLayout);

        LinearLayout layout = view.findViewById(R.id.view_snackbar);
        // The color goes on the inflated inner layout instead of the snackbar view, and
        // backgroundRes is not read by this build.
        layout.setBackgroundColor(this.backgroundColor);
        TextView snackbarTextView = (TextView) snackBarLayout.findViewById(com.google.android.material.R.id.snackbar_text);
        // INVISIBLE hides the default text but keeps its space, so only the custom message view
        // shows the message.
        snackbarTextView.setVisibility(View.INVISIBLE);
        TextView messageView = view.findViewById(R.id.message_text);
        messageView.setText(message);

        if (!TextUtils.isEmpty(actionText)) {
            snackbar.setAction(actionText, dismissListener);
            applyStyle(snackbar);
        }
        // An icon id of zero or less leaves the image the layout already defines.
        if (iconRes > 0) {
            ImageView imageView = view.findViewById(R.id.imageview_snackbar);
            imageView.setImageResource(iconRes);
        }

        return snackbar;
    }

    /**
     * Built Snack bar that has title,message and action with an icon
     *
     * @return Snackbar instance
     */
    public Snackbar buildSnackbarWithTitle() {
        // Also needs the parent and message to be set. Unlike the custom build, the background
        // goes on the snackbar view itself and honors backgroundRes, and the default padding is
        // kept around the titled layout.
        snackbar = Snackbar.make(parentView, this.message, duration);
        if (backgroundRes > 0) {
            snackbar.getView().setBackground(ResourcesCompat.getDrawable(context.getResources(), backgroundRes, null));
        } else {
            snackbar.getView().setBackgroundColor(backgroundColor);
        }

        Snackbar.SnackbarLayout snackBarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        LayoutInflater inflater = LayoutInflater.from(context);
        snackBarLayout.setMinimumHeight(58);
        View view = inflater.inflate(R.layout.snack_bar_custom_view_with_title, snackBarLayout);
        TextView snackbarTextView = (TextView) snackBarLayout.findViewById(com.google.android.material.R.id.snackbar_text);
        snackbarTextView.setVisibility(View.INVISIBLE);
        TextView titleTextView = view.findViewById(R.id.title_text);
        titleTextView.setText(title);
        TextView messageView = view.findViewById(R.id.message_text);
        messageView.setText(message);
        if (!TextUtils.isEmpty(actionText)) {
            snackbar.setAction(actionText, dismissListener);
            applyStyle(snackbar);
        }
        if (iconRes > 0) {
            ImageView imageView = view.findViewById(R.id.imageview_snackbar);
            imageView.setImageResource(iconRes);
        }
        return snackbar;
    }

    public Snackbar buildActionSnackbar(View.OnClickListener cartActionCallBack) {
        // Empty text and LENGTH_INDEFINITE keep the bar up until the close button or the caller
        // dismisses it. It uses none of the builder's message, colors, action or duration, and it
        // is not stored in the snackbar field, so getSnackbar does not return it.
        Snackbar actionSnackbar = Snackbar.make(parentView, "", Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout snackBarLayout = (Snackbar.SnackbarLayout) actionSnackbar.getView();
        snackBarLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        snackBarLayout.setPadding(0, 0, 0, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.snack_bar_action_button, snackBarLayout);
        ConstraintLayout constraintLayout = view.findViewById(R.id.view_snackbar);
        constraintLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.light_brown));


        // The close button dismisses only this bar. The add button runs the caller's callback and
        // leaves the bar showing.
        constraintLayout.findViewById(R.id.closeButton)
                .setOnClickListener((button) -> {
                    dismissSnackbar(actionSnackbar, button);
                });
        constraintLayout.findViewById(R.id.addItemButton)
                .setOnClickListener(cartActionCallBack);

        return actionSnackbar;
    }


    private static void dismissSnackbar(Snackbar snackbar, View button) {
        snackbar.dismiss();
    }


    /**
     * Holds a fixed copy of a StyleBuilder's settings for the action text; applyStyle reads it
     * through the static accessors.
     */
    public static class Style {
        private float textSize;
        private boolean allCaps;
        private boolean underlined;
        private int textColor;

        public Style(StyleBuilder builder) {
            this.textSize = StyleBuilder.getTextSize(builder);
            this.allCaps = StyleBuilder.isAllCaps(builder);
            this.underlined = StyleBuilder.isUnderlined(builder);
            this.textColor = StyleBuilder.getTextColor(builder);
        }

        static float getTextSize(Style style) {
            return style.textSize;
        }

        static boolean isUnderlined(Style style) {
            return style.underlined;
        }

        static boolean isAllCaps(Style style) {
            return style.allCaps;
        }

        static int getTextColor(Style style) {
            return style.textColor;
        }

        /**
         * Defaults are a text size of 0 (keep the current size), not all caps, underlined, and the
         * text color of the current SnackbarBuilder instance.
         */
        public static class StyleBuilder {
            private float textSize;
            private boolean allCaps = false;
            private boolean underlined = true;
            /**
             * Read when the StyleBuilder is created, so init must already have run. If no parent
             * has been chosen yet, the color is still 0, because applyDefaultColors has not set
             * it.
             */
            private int textColor = SnackbarBuilder.getTextColor(SnackbarBuilder.getInstance());

            public Style build() {
                return new Style(this);
            }

            static float getTextSize(StyleBuilder builder) {
                return builder.textSize;
            }

            static boolean isUnderlined(StyleBuilder builder) {
                return builder.underlined;
            }

            static boolean isAllCaps(StyleBuilder builder) {
                return builder.allCaps;
            }

            static int getTextColor(StyleBuilder builder) {
                return builder.textColor;
            }

            public StyleBuilder withTextColor(int color) {
                this.textColor = color;
                return this;
            }

            public StyleBuilder withTextSize(float textSize) {
                this.textSize = textSize;
                return this;
            }

            public StyleBuilder withUnderlined(boolean isUnderlined) {
                this.underlined = isUnderlined;
                return this;
            }

            public StyleBuilder withAllCaps(boolean isAllCaps) {
                this.allCaps = isAllCaps;
                return this;
            }

        }

    }


    /**
     * Static accessors for builder state. getInstance returns the builder from the most recent
     * init, or null if init has not run.
     */
    static int getTextColor(SnackbarBuilder snackbarBuilder) {
        return snackbarBuilder.textColor;
    }


    static Snackbar getSnackbar(SnackbarBuilder snackbarBuilder) {
        return snackbarBuilder.snackbar;
    }

    static View.OnClickListener getActionListener() {
        return sActionListener;
    }

    static SnackbarBuilder getInstance() {
        return sInstance;
    }


    /**
     * set config properties to snack bar, only for the style share (Action snack bar)
     *
     * @param snackbar
     */
    private void applyStyle(Snackbar snackbar) {
        // The builder's text color is set first as the action color, and a style then overrides
        // it. Only a text size above zero replaces the size, so the default of 0 keeps the
        // existing size.
        snackbar.setActionTextColor(this.textColor);
        TextView textView;
        if (this.style != null) {
            textView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action);
            if (Style.getTextSize(style) > 0) {
                textView.setTextSize(Style.getTextSize(this.style));
            }
            if (Style.isUnderlined(style)) {
                // Underlining replaces the action text with one span over its whole length; for
                // example "Retry" gets a span from 0 to 5.
                SpannableString mSpannableString = new SpannableString(this.actionText);
                mSpannableString.setSpan(new UnderlineSpan(), 0, mSpannableString.length(), 0);
                textView.setText(mSpannableString);
            }
            // All-caps is set in both cases, so the default of false turns off any caps the theme
            // applies.
            textView.setAllCaps(Style.isAllCaps(this.style));
            textView.setTextColor(Style.getTextColor(style));
        }
    }

    /**
     * Shows a snack bar with an action button inside the given layout
     *
     * @param listener
     */
    public static void showInLayoutWithButton(Context context, CoordinatorLayout parent, View.OnClickListener listener) {
        // The listener is the add-button callback. No message or color type is used, so the bar
        // has the fixed colors set in buildActionSnackbar.
        SnackbarBuilder.init(context).withParent(parent).buildActionSnackbar(listener).show();
    }

    /**
     * Show Snack bar
     *
     * @param message
     * @param errorType
     * @param actionText
     * @param listener
     */
    public static void showWithAction(Context context, String message, String errorType, String actionText,
                                      View.OnClickListener listener) {
        // useActivityContent comes before withColorType, so the default colors it applies do not
        // overwrite the type color; context must be an Activity.
        SnackbarBuilder.init(context)
                .useActivityContent()
                .withColorType(errorType)
                .withMessage(message)
                .withAction(actionText, listener)
                .buildSnackbar()
                .show();
    }

    public static void showWithActionAndDuration(Context context, String message, String errorType, String actionText,
                                                 View.OnClickListener listener, int duration) {
        SnackbarBuilder.init(context)
                .useActivityContent()
                .withColorType(errorType)
                .withMessage(message)
                .withDuration(duration)
                .withAction(actionText, listener)
                .buildSnackbar()
                .show();
    }

    public static void showInLayoutWithAction(Context context, String message, String errorType, String actionText,
                                              CoordinatorLayout parent, View.OnClickListener listener) {
        SnackbarBuilder.init(context)
                .withParent(parent)
                .withColorType(errorType)
                .withMessage(message)
                .withAction(actionText, listener)
                .buildSnackbar()
                .show();
    }

    public static void showInLayoutWithActionAndDuration(Context context, String message, String errorType, String actionText,
                                                         CoordinatorLayout parent, View.OnClickListener listener, int duration) {
        SnackbarBuilder.init(context)
                .withParent(parent)
                .withColorType(errorType)
                .withMessage(message)
                .withDuration(duration)
                .withAction(actionText, listener)
                .buildSnackbar()
                .show();
    }

    /**
     * A positive backgroundRes overrides the color from errorType, and a positive iconRes puts an
     * icon at the start of the message.
     */
    public static void showInLayoutWithActionStyle(CoordinatorLayout parent, Context context, String message, String errorType, String actionText,
                                                   View.OnClickListener listener, int duration, int iconRes, int backgroundRes) {
        SnackbarBuilder.init(context)
                .withParent(parent)
                .withColorType(errorType)
                .withMessage(message)
                .withDuration(duration)
                .withIcon(iconRes)
                .withBackgroundRes(backgroundRes)
                .withAction(actionText, listener)
                .buildSnackbar()
                .show();
    }

    /**
     * Uses the titled layout. The title must be set before the build, because
     * buildSnackbarWithTitle reads it there.
     */
    public static void showInLayoutWithTitleAndAction(CoordinatorLayout parent, Context context, String title, String message, String errorType, String actionText,
                                                      View.OnClickListener listener, int duration, int iconRes, int backgroundRes) {
        SnackbarBuilder.init(context)
                .withParent(parent)
                .withColorType(errorType)
                .withTitle(title)
                .withMessage(message)
                .withDuration(duration)
                .withIcon(iconRes)
                .withBackgroundRes(backgroundRes)
                .withAction(actionText, listener)
                .buildSnackbarWithTitle()
                .show();
    }

    /**
     * Uses the custom layout with no action text, so no action button appears, and the background
     * color is applied to the inner layout.
     */
    public static void showInLayoutWithIcon(Context context, String message, String errorType, CoordinatorLayout parent, int iconRes) {
        SnackbarBuilder.init(context)
                .withParent(parent)
                .withColorType(errorType)
                .withMessage(message)
                .withIcon(iconRes)
                .buildCustomSnackbar()
                .show();
    }

    public static void showInLayoutWithIconAndDuration(Context context, String message, String errorType, CoordinatorLayout parent, int iconRes, int duration) {
        SnackbarBuilder.init(context)
                .withParent(parent)
                .withColorType(errorType)
                .withMessage(message)
                .withIcon(iconRes)
                .withDuration(duration)
                .buildCustomSnackbar()
                .show();
    }

}
