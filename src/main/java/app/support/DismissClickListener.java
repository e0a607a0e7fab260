package app.support;

import android.content.DialogInterface;

/** Dismisses any alert dialog passed to it. */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * Holds no state, so one shared instance serves every dialog; the public constructor still
     * permits more.
     */
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    public DismissClickListener() {
        super();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
