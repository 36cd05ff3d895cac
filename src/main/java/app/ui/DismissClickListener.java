/*
 * Closes the dialog that reports the click, for any button index and any kind value; nothing else
 * runs after the dismiss.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * Dialog button listener that dismisses the dialog.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    private final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: dialog.dismiss(); return;
            default: dialog.dismiss(); return;
        }
    }
}
