/*
 * Builds and shows the app's dialogs from a few shared pieces. The message, confirm and rating
 * dialogs all funnel into one showMessageDialog that inflates dialog_tips, hides an empty title or
 * message and wires both buttons through bindButton. The choice, list and trim dialogs build their
 * views in code; the choice and trim ones are AlertDialogs, and the trim picker hands its result
 * back as a tag on the view passed to ok. Every method but createListDialog shows the dialog
 * before returning it.
 */
package com.obsavel.videoeditor.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obsavel.videoeditor.tool.BaseDialog;
import com.obsavel.videoeditor.tool.DensityUtil;
import com.video.convert.vidcompact.videocompressor.R;

import org.stagex.danmaku.helper.SystemUtility;

/**
 * The app's dialogs. Message and confirm dialogs use the layout dialog_tips: an OK button runs
 * its listener and closes the dialog, and so does the cancel button.
 */
public class DialogUtil {
    /** The radio buttons' ids, in the order of the items. */
    private static final int[] CHOICE_IDS = {R.id.rb_0, R.id.rb_1, R.id.rb_2, R.id.rb_3};

    /** A message with an OK button. */
    public static Dialog showMessageDialog(Context context, String msg, boolean cancelable) {
        // An empty title hides the title view; with no listeners and okOnly true, the single OK
        // button just closes.
        return showMessageDialog(context, "", msg, cancelable, false, null, null, null, true);
    }

    /** A message with an OK button that runs ok. */
    public static Dialog showMessageDialog(Context context, String msg, String title, View.OnClickListener ok) {
        // The argument order differs from the long form: here the message comes before the title.
        return showMessageDialog(context, title, msg, true, false, ok, null, null, true);
    }

    /**
     * A dialog with a title (none when empty), a message, OK and, unless okOnly, cancel; onDismiss
     * hears when it closes.
     */
    public static Dialog showMessageDialog(Context context, String title, String msg, boolean cancelable,
                                           boolean cancelOnTouchOutside, final View.OnClickListener ok,
                                           final View.OnClickListener cancel,
                                           DialogInterface.OnDismissListener onDismiss, boolean okOnly) {
        final Dialog dialog = new BaseDialog(context, R.style.fade_dialog_style);
        // The layout must be set before the findViewById calls below, which find nothing without
        // it.
        dialog.setContentView(R.layout.dialog_tips);
        dialog.setCancelable(cancelable);
        if (cancelOnTouchOutside) {
            dialog.setCanceledOnTouchOutside(true);
        }
        // A null listener is allowed and means no callback.
        dialog.setOnDismissListener(onDismiss);
        TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
        titleView.setText(title);
        // An empty or null title collapses with GONE, so no blank line is left above the message.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        TextView msgView = (TextView) dialog.findViewById(R.id.dialog_content_tip);
        msgView.setText(msg);
        msgView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        bindButton(dialog, R.id.bt_dialog_ok, ok);
        bindButton(dialog, R.id.bt_dialog_cancel, cancel);
        // The cancel button is already wired; hiding it only keeps it from being tapped.
        if (okOnly) {
            dialog.findViewById(R.id.bt_dialog_cancel).setVisibility(View.GONE);
        }
        dialog.show();
        return dialog;
    }

    private static void bindButton(final Dialog dialog, int id, final View.OnClickListener listener) {
        dialog.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first, while the dialog is still showing, and then the dialog
                // always closes.
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    /** A question with OK (runs ok) and cancel. */
    public static Dialog showConfirmDialog(Context context, String title, String msg, boolean cancelable,
                                           View.OnClickListener ok) {
        return showMessageDialog(context, title, msg, cancelable, false, ok, null, null, false);
    }

    public static Dialog showConfirmDialog(Context context, String title, String msg, boolean cancelable,
                                           View.OnClickListener ok, View.OnClickListener cancel) {
        return showMessageDialog(context, title, msg, cancelable, false, ok, cancel, null, false);
    }

    public static Dialog showConfirmDialog(Context context, String title, String msg, boolean cancelable,
                                           boolean cancelOnTouchOutside, View.OnClickListener ok,
                                           View.OnClickListener cancel) {
        return showMessageDialog(context, title, msg, cancelable, cancelOnTouchOutside, ok, cancel, null, false);
    }

    /** Asks to rate the app: "feedback" and "rate" buttons. */
    public static Dialog showEvaluateDialog(Context context, View.OnClickListener feedback,
                                            View.OnClickListener evaluate) {
        // Rate goes into the OK slot and feedback into cancel, the reverse of the parameter order;
        // the empty message hides the content view, and a tap outside closes the dialog.
        Dialog dialog = showMessageDialog(context, context.getString(R.string.setting_rate), "", true, true,
                evaluate, feedback, null, false);
        ((TextView) dialog.findViewById(R.id.bt_dialog_ok)).setText(R.string.setting_rate);
        ((TextView) dialog.findViewById(R.id.bt_dialog_cancel)).setText(R.string.setting_feedback);
        return dialog;
    }

    /**
     * Offers items as radio buttons with the ids rb_0 ... rb_3 (at most four), checkedIndex checked
     * (-1 none); a pick goes to listener and closes the dialog.
     */
    public static Dialog showSingleChoiceDialog(Context context, String title, String[] items, int checkedIndex,
                                                final RadioGroup.OnCheckedChangeListener listener) {
        RadioGroup group = new RadioGroup(context);
        int padding = DensityUtil.dip2px(context, 16);
        group.setPadding(padding, padding, padding, padding);
        for (int i = 0; i < items.length; i++) {
            RadioButton button = new RadioButton(context);
            // Each button takes a fixed id, so items may hold at most CHOICE_IDS.length entries,
            // and the checkedId the listener receives maps back to the item by its position in
            // CHOICE_IDS.
            button.setId(CHOICE_IDS[i]);
            button.setText(items[i]);
            group.addView(button);
        }
        // The check happens before the listener is attached, so the preset choice neither calls
        // listener nor closes the dialog; an index out of range, such as -1, leaves all buttons
        // unchecked.
        if (checkedIndex >= 0 && checkedIndex < items.length) {
            group.check(CHOICE_IDS[checkedIndex]);
        }
        // The dialog is shown before the listener is set, because the listener needs this dialog
        // in order to dismiss it.
        final Dialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(group).show();
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only a change fires this, so tapping the item already checked leaves the dialog
                // open.
                listener.onCheckedChanged(group, checkedId);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /** Offers items; a pick goes to listener with its index. */
    public static Dialog showSingleChoiceDialog(Context context, String title, String[] items, int checkedIndex,
                                                DialogInterface.OnClickListener listener) {
        // AlertDialog keeps a single-choice list open after a pick; listener gets the
        // DialogInterface and the item's index, and it must dismiss the dialog to close it.
        return new AlertDialog.Builder(context).setTitle(title)
                .setSingleChoiceItems(items, checkedIndex, listener).show();
    }

    /** A dialog (not shown yet) with a title over a list; a tap on a row goes to onItemClick. */
    public static BaseDialog createListDialog(Context context, String title, ListAdapter adapter,
                                              AdapterView.OnItemClickListener onItemClick) {
        // Unlike the others, this dialog is not shown; the caller shows it, and row taps close it
        // only if onItemClick does.
        BaseDialog dialog = new BaseDialog(context, R.style.fade_dialog_style);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.color.white);
        int padding = DensityUtil.dip2px(context, 16);
        TextView titleView = new TextView(context);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setTextColor(context.getResources().getColor(R.color.text_dark));
        titleView.setText(title);
        layout.addView(titleView);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClick);
        layout.addView(listView);
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * Sets a time range within 0..duration ms, starting from start..end, with a bar for each end.
     * On OK the view handed to ok carries the new range as its tag, int[]{start, end}; cancel
     * just closes. position is where the player stands, and changes nothing here.
     */
    public static Dialog showTrimTimePicker(Context context, final View.OnClickListener ok,
                                            final View.OnClickListener cancel, int duration, int position,
                                            int start, int end) {
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtil.dip2px(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        final SeekBar startBar = addTimeBar(layout, duration, start);
        final SeekBar endBar = addTimeBar(layout, duration, end);
        // ok is called without a null check, so it must be given; the AlertDialog's buttons close
        // the dialog themselves after their handlers run.
        return new AlertDialog.Builder(context).setTitle(R.string.set_time).setView(layout)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int a = startBar.getProgress();
                        int b = endBar.getProgress();
                        // The two bars move independently and may cross, so the ends are sorted:
                        // start at 9000 and end at 4000 give {4000, 9000}.
                        layout.setTag(new int[]{Math.min(a, b), Math.max(a, b)});
                        ok.onClick(layout);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel may be null; the dialog closes either way.
                        if (cancel != null) {
                            cancel.onClick(layout);
                        }
                    }
                }).show();
    }

    /** A "mm:ss" label over a bar of 0..duration ms at value. */
    private static SeekBar addTimeBar(LinearLayout layout, int duration, int value) {
        final TextView label = new TextView(layout.getContext());
        // The first text is set here, because the listener is attached only after setProgress and
        // so misses the starting value.
        label.setText(SystemUtility.getTimeMinSecFormt(value));
        layout.addView(label);
        SeekBar bar = new SeekBar(layout.getContext());
        // The max must come before the progress, since setProgress clamps to the current max, 100
        // by default: 5000 ms set first would become 100.
        bar.setMax(duration);
        bar.setProgress(value);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This fires for drags and for changes made in code alike, so the label always
                // matches the bar.
                label.setText(SystemUtility.getTimeMinSecFormt(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The bar is added after its label, so each label sits above its bar, with the start pair
        // first.
        layout.addView(bar);
        return bar;
    }
}
