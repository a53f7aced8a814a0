/*
 * Builds a dialog for choosing the screen lock method and saves the choice to the same preferences
 * file the tap detector opens. Tapping a row checks its radio button. A check change while the
 * dialog is showing stores the choice and closes the dialog, and a tap on the parent view closes
 * it without saving. The constructor only builds the dialog and does not show it.
 */
package app.screenoff;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import draranor.screenonoff.doubletaptoscreenoff.R;

public class LockMethodDialog {

    public SharedPreferences prefs;
    public Dialog dialog;
    public View parentView, timeOutBlock, adminBlock;
    public RadioButton adminButton, timeoutButton;
    public RadioGroup methodGroup;

    @SuppressLint("ResourceType")
    public LockMethodDialog(Context context) {
        prefs = context.getSharedPreferences("DoubleTapScreenOnOffSharePreference", Context.MODE_PRIVATE);
        dialog = new Dialog(context, R.style.AlertDialogCustom);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.screen_lock_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Dims the screen behind the transparent dialog to 80 percent.
        dialog.getWindow().getAttributes().dimAmount = 0.80f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        adminButton = dialog.findViewById(R.id.admin);
        methodGroup = dialog.findViewById(R.id.group);
        timeoutButton = dialog.findViewById(R.id.timeout);
        adminBlock = dialog.findViewById(R.id.admin_block);
        parentView = dialog.findViewById(R.id.parent);
        timeOutBlock = dialog.findViewById(R.id.time_out_block);

        // Each whole row is clickable and forwards the click to its radio button, which fires the
        // group listener.
        adminBlock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adminButton.setChecked(true);
            }
        });

        timeOutBlock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                timeoutButton.setChecked(true);
            }
        });

        methodGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checks made while the dialog is not showing, such as setting the current choice
                // before showing it, are neither saved nor cause the dialog to close.
                if (dialog.isShowing()) {
                    SharedPreferences.Editor editor = prefs.edit();
                    // Stored as 0 for the admin button and 1 for any other checked id.
                    if (checkedId != R.id.admin) {
                        editor.putInt("SCREEN_LOCK_METHOD", 1);
                    } else {
                        editor.putInt("SCREEN_LOCK_METHOD", 0);
                    }
                    editor.apply();
                    dialog.dismiss();
                }
            }

        });

        parentView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

}
